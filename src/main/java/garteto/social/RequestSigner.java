package garteto.social;

import android.content.Context;

import com.taldetor.android.AppLog;

import garteto.session.AppSettings;
import garteto.util.DigestSigner;

/**
 * Signs data sent for the user with the app's secret, and reports errors to the log.
 */
public class RequestSigner
{
    private static final String TAG = RequestSigner.class.getSimpleName();
    
    /**
     * The secret is the setting sign_secret, or the package name when that is missing.
     */
    public static String sign(final Context context, final String data) {
        // The package name is used only when sign_secret is absent; an empty sign_secret value is
        // still used as the secret.
        final String secret = AppSettings.getInstance().getProperties().getProperty("sign_secret", context.getPackageName());
        return new DigestSigner(secret).sign(data);
    }
    
    /**
     * Logs the error with the package and the user it happened to.
     */
    public static void report(final Context context, final Exception error, final String userId) {
        // The error appears as text and is also passed for its stack trace; a null userId prints
        // as "null".
        AppLog.error(TAG, context.getPackageName() + " user " + userId + ": " + error, error);
    }
}
