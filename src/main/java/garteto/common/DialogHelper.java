/*
 * Builds and shows the app's alert dialogs (a generic confirm box, two update prompts, a rate
 * prompt and an exit menu) and starts an info screen by intent. Each dialog sends its button
 * clicks to a small listener class, so what a button does lives in that listener, not here. The
 * methods keep no state, and every call builds a new dialog from the context it is given.
 */
package garteto.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import java.net.URLDecoder;

import com.taldetor.android.UpdateCallback;

public class DialogHelper {

    public static void showAlertDialog(Activity activity, int titleId, int messageId, 
            int positiveId, int negativeId, int iconId) {
        Dialog alert = new AlertDialog.Builder(activity)
                .setIcon(iconId)
                .setTitle(titleId)
                .setMessage(messageId)
                .setPositiveButton(positiveId, new AlertOkListener(activity))
                .setNegativeButton(negativeId, new AlertCancelListener())
                .create();
        // The dialog is shown only while the activity is not finishing, because adding a window
        // for a finishing activity can fail with a bad token error.
        if (!activity.isFinishing() && alert != null && !alert.isShowing()) {
            alert.show();
        }
    }
    
    public static void startInfoDialog(String iconUrl, String title, String desc, String message,
            Activity activity, Integer requestCode) {

        Intent intent = new Intent();
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // The target is named by a class string, so the intent resolves only if that activity is
        // declared under the calling app's own package name.
        intent.setClassName(activity.getPackageName(), "com.taldetor.android.activity.InfoDialogActivity");
        intent.putExtra("iconUrl", iconUrl);
        intent.putExtra("title", title);
        intent.putExtra("desc", desc);
        intent.putExtra("message", message);
        
        // A null requestCode starts the screen without asking for a result. Any other value,
        // including the 0 that RewardedFullScreen passes, sends the result back to the activity's
        // onActivityResult.
        if(requestCode == null) {
            activity.startActivity(intent);
        }else{
            activity.startActivityForResult(intent, requestCode);
        }
    }
    
    public static void showUpdateDialog(Context context, String appName, String appShortName, String appType, String url,
            String updateText, boolean ourOwn, String promoQuery, UpdateCallback callback) {
        
        String referrerPerform = "http://tracker.example/promo/referrer.php?from=" + appType + "_" + appShortName + "&campaign=update&action=1&to=" + url;
        
        // check that the icon exists before accessing it
        int icon = ResourceLookup.hasResource(context, "drawable", "icon")? ResourceLookup
                .getResourceId(context, "drawable", "icon") : android.R.drawable.ic_dialog_info;
        
        // This prompt URL-decodes the text before showing it and stays cancelable. Cancel and
        // dismiss each reach the callback through their own listener.
        new AlertDialog.Builder(context)
                .setIcon(icon)
                .setTitle("Update " + appName)
                .setMessage(URLDecoder.decode(updateText))
                .setPositiveButton("Update", new UpdateDialogOkListener(appType, appShortName, url, 
                        ourOwn, context, promoQuery, callback))
                .setNegativeButton(context.getString(android.R.string.cancel), new UpdateCancelListener(callback))
                .setOnCancelListener(new UpdateDismissListener(callback))
                .create()
                .show();
    }

    public static void showUpdateDialogForActivity(Activity activity, String appName, String appShortName, String appType, String url,
            String updateText, boolean ourOwn, String promoQuery, UpdateCallback callback) {

        // check that the icon exists before accessing it
        int icon = ResourceLookup.hasResource(activity, "drawable", "icon")? ResourceLookup
                .getResourceId(activity, "drawable", "icon") : android.R.drawable.ic_dialog_info;
        
        // Unlike showUpdateDialog, the text is shown as given and the dialog cannot be cancelled,
        // so the OK button and its listener are the only way to close it.
        new AlertDialog.Builder(activity)
                .setIcon(icon)
                .setTitle("Update " + appName)
                .setMessage(updateText)
                .setPositiveButton(android.R.string.ok, new ActivityUpdateOkListener(appType, appShortName, url, ourOwn,
                        activity, promoQuery, callback))
                .setCancelable(false)
                .create()
                .show();
    }

    /**
     * The icon is looked up with no fallback, unlike the update dialogs, and the dialog has a
     * single button.
     */
    public static void showRateDialog(Context context, Handler h) {
        new AlertDialog.Builder(context).setIcon(ResourceLookup.getDrawableId(context, "icon")).setTitle("Please comment and rate 5 stars!")
                .setPositiveButton("Click here.", new RateClickListener(context)).create().show();
    }

    /**
     * The actions become list items whose positions go to ExitDialogListener, so their order must
     * match its cases. Item 0 and item 1 each open a promo page using the promoQueries entry at
     * the same index.
     */
    public static void showExitDialog(Activity activity, Handler handler, String title, String[] actions,
            String[] promoQueries, String appShortName, String appType) {
        // Quit sits on the negative button and Cancel on the positive one. Each reports to the
        // shared callbacks before it finishes the activity or closes the dialog.
        new AlertDialog.Builder(activity)
                .setIcon(ResourceLookup.getDrawableId(activity, "icon"))
                .setTitle(title)
                .setItems(actions, new ExitDialogListener(appShortName, appType, activity, promoQueries))
                .setNegativeButton("Quit", new FinishActivityListener(activity))
                .setPositiveButton(activity.getString(android.R.string.cancel), new CancelDialogListener()).create().show();
    }
}
