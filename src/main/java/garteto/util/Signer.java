package garteto.util;

/**
 * Signs a string: the same data and key always give the same signature.
 */
public interface Signer {

    /**
     * Deterministic: signing the same data twice must give equal strings.
     */
    String sign(String data);

}
