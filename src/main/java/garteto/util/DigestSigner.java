package garteto.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Signs with the MD5 of the data followed by a secret (none with the no-argument constructor), as
 * 32 lower-case hex digits; the signature is also safe as a file name.
 */
public class DigestSigner implements Signer {

    private final String secret;

    public DigestSigner() {
        // With no secret, the signature is the plain MD5 of the data.
        this("");
    }

    public DigestSigner(String secret) {
        this.secret = secret;
    }

    @Override
    public String sign(String data) {
        try {
            // The secret follows the data: for data "a" and secret "b", the digest is taken of
            // "ab".
            byte[] digest = MessageDigest.getInstance("MD5").digest((data + secret).getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff maps the signed byte to 0..255, so 0x05 prints as "05"; 16 bytes give
                // 32 digits.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5 and UTF-8, so these are rethrown unchecked.
            throw new IllegalStateException(e);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

}
