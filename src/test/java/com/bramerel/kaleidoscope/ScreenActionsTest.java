/*
 * Drives the drawing screen through Robolectric with native graphics, one test per user action.
 * Every test starts from the screen built in start(), with ads off, a one-tile grid and mounted
 * storage, and calls stroke() first where it needs something drawn. A click that posts work is
 * followed by idle(), which runs the main looper's queue so that dialogs, toasts and started
 * intents exist before the asserts read them. The net rule records the requests the screen makes,
 * and the referrer check waits on that record.
 */
package com.bramerel.kaleidoscope;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bramerel.kaleidoscope.dialog.CancelDialogActivity;
import com.taldetor.android.AppSession;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import garteto.ads.AdPolicy;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import testsupport.StandIn;

/** Jobs 7-12 of the drawing screen: clear, preview, save, menu, back key, wallpaper and results. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenActionsTest {

    @Rule public StandIn net = new StandIn();

    /**
     * The shadow of this application records activities started through it, and its package
     * manager is where the export tests install the companion.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Built fresh for each test in start(); a test that needs a second screen builds it with
     * newScreen() and leaves this field as it is.
     */
    private KaleidoscopeActivity act;

    @Before
    public void start() throws Exception {
        // The ad policy is set from a one-entry JSON list before any screen is built, so every
        // screen is created under the same ad setting.
        AdPolicy.update(new JSONArray("[\"no_ads\"]"));
        // These statics keep their values between tests, so they are reset here: no overlay, a 1
        // by 1 grid and no spacing, which makes a saved image just the drawing; the points mode
        // test changes gridRows later.
        KaleidoscopeActivity.overlayShown = false;
        KaleidoscopeActivity.gridRows = KaleidoscopeActivity.gridColumns = 1;
        KaleidoscopeActivity.tileSpacing = 0;
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // a card is in
        // Built last, after the statics and the storage state above are in place.
        act = newScreen();
    }

    /**
     * After a stroke the point beside the centre is green; the settings button asks before
     * clearing, and the point reads black only after the positive button and an idle.
     */
    @Test
    public void clearAsksThenEmptiesTheCanvas() {
        stroke(act);
        // Confirms the stroke reached the view, so the black check below shows a real change and
        // not a canvas that was empty from the start.
        assertEquals(Color.GREEN, besideCentre());
        act.findViewById(R.id.settingsButton).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(act.getString(R.string.mirror_select_option_for_image), shadowOf(ask).getTitle().toString());
        // idle() lets any work the click posts finish before the pixel is read.
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Color.BLACK, besideCentre());
    }

    /**
     * The preview saves the drawing and shows it; the wallpaper button there opens the grid
     * options, whose three bars set rows, columns and spacing for a new render of the preview.
     */
    @Test
    public void previewShowsSavedDrawingAndItsOptionsRenderAGrid() throws Exception {
        stroke(act);
        openPreview();
        View overlay = act.findViewById(R.id.previewOverlay);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertEquals(View.GONE, act.findViewById(R.id.loadingLabel).getVisibility());
        // The preview leaves the saved path in the shared AppSession, directly under the
        // recent_dir folder of external storage.
        File saved = new File(AppSession.getInstance().getSavedPath());
        assertEquals(new File(Environment.getExternalStorageDirectory(), act.getString(R.string.recent_dir)), saved.getParentFile());
        Bitmap shown = ((BitmapDrawable) ((ImageView) act.findViewById(R.id.previewView)).getDrawable()).getBitmap();
        int side = shown.getWidth(); // the square drawing
        assertEquals(side, shown.getHeight());

        act.findViewById(R.id.set_wallpaper_button).performClick();
        Dialog options = ShadowDialog.getLatestDialog();
        // label() reads the name shown beside each value view; the views keep the ids hue_value
        // and saturation_value while their bars set rows and columns.
        assertEquals("Rows", label(options, R.id.hue_value));
        assertEquals("Columns", label(options, R.id.saturation_value));
        ((SeekBar) options.findViewById(1)).setProgress(2); // 3 rows
        ((SeekBar) options.findViewById(2)).setProgress(1); // 2 columns
        ((SeekBar) options.findViewById(3)).setProgress(60); // 10 px apart
        options.findViewById(R.id.dialog_button_ok).performClick();
        idle();
        // previewBitmap is read after idle(), once the grid render has replaced the single
        // drawing.
        Bitmap grid = act.previewBitmap;
        // A tile is a third of the square side, by integer division: with a side of 480 the tile
        // is 160, the grid is 2*160+10 = 330 wide and 3*160+20 = 500 tall, with one 10 px gap
        // between the two columns and two gaps between the three rows.
        int tile = side / 3;
        assertEquals(2 * tile + 10, grid.getWidth());
        assertEquals(3 * tile + 20, grid.getHeight());
        // x = tile+5 is halfway across the 10 px gap after the first column, at mid-height of the
        // first row.
        assertEquals(Color.BLACK, grid.getPixel(tile + 5, tile / 2)); // the gap between columns
        // Compares the middle of the top-left tile with the middle of the bottom-right one (second
        // column, third row), each shifted by the gaps before it, so the last tile must repeat the
        // first.
        assertEquals(grid.getPixel(tile / 2, tile / 2), grid.getPixel(tile + 10 + tile / 2, 2 * tile + 20 + tile / 2));

        // Back hides the overlay and clears the static overlayShown, which start() otherwise
        // resets for each test.
        act.findViewById(R.id.back_button).performClick();
        assertEquals(View.GONE, overlay.getVisibility());
        assertFalse(KaleidoscopeActivity.overlayShown);
    }

    /**
     * Saving from the preview writes a PNG straight into external storage and reports its path in
     * a toast; with storage unmounted the same button reports that there is no card.
     */
    @Test
    public void saveWritesAPngUnderExternalStorageOrSaysThereIsNoCard() throws Exception {
        stroke(act);
        openPreview();
        act.findViewById(R.id.save_button).performClick();
        String toast = ShadowToast.getTextOfLatestToast();
        // The toast is the saved_to text, a space, then the absolute path, so the path is
        // recovered by cutting off that prefix.
        String prefix = act.getString(R.string.mirror_image_saved_to) + " ";
        assertTrue(toast, toast.startsWith(prefix));
        File png = new File(toast.substring(prefix.length()));
        assertEquals(Environment.getExternalStorageDirectory(), png.getParentFile());
        // The name is image_file_prefix, an underscore, one or more digits and .png; with a prefix
        // of img, img_42.png would match.
        assertTrue(png.getName(), png.getName().matches(act.getString(R.string.image_file_prefix) + "_\\d+\\.png"));
        byte[] bytes = Files.readAllBytes(png.toPath());
        // These are the first two bytes of the PNG signature; the mask turns Java's signed byte
        // into 0x89 for the comparison.
        assertEquals(0x89, bytes[0] & 0xff);
        assertEquals('P', bytes[1]);

        // The screen reads the storage state at each save, so changing it on the same screen is
        // enough for the second click.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        act.findViewById(R.id.save_button).performClick();
        assertEquals(act.getString(R.string.mirror_no_sd_card), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Saving needs the file at getImagePath that the preview wrote; with it deleted, the save
     * fails and the screen reports the no_space_on_SDcard text.
     */
    @Test
    public void saveWithTheDrawingsFileGoneSaysItFailed() {
        stroke(act);
        openPreview();
        // assertTrue shows the preview really wrote the file, since deleting a file that does not
        // exist returns false.
        assertTrue(new File(act.getImagePath()).delete());
        act.findViewById(R.id.save_button).performClick();
        assertEquals(act.getString(R.string.no_space_on_SDcard), ShadowToast.getTextOfLatestToast());
    }

    /**
     * A result carrying mode 2 makes the drawing portrait; a save writes the whole drawing, and a
     * 2 by 2 grid tiles it at half size with the spacing of 0 set in start().
     */
    @Test
    public void pointsModeSavesTheWholePortraitDrawingAndGridTilesInItsShape() {
        // onActivityResult is called directly with request code 123 and a "mode" extra; no
        // activity is started for it.
        act.onActivityResult(123, Activity.RESULT_OK, new Intent().putExtra("mode", 2));
        android.util.DisplayMetrics dm = act.getResources().getDisplayMetrics();
        // The height leaves 40 dp of the display out: at density 1.5 that is 60 px, and the cast
        // drops any fraction.
        int w = dm.widthPixels, h = dm.heightPixels - (int) (40 * dm.density); // taller than wide
        assertEquals(w + "x" + h, savedSize());
        KaleidoscopeActivity.gridRows = KaleidoscopeActivity.gridColumns = 2; // 2 rows of 2 half-size tiles
        // The halves use integer division, so an odd side loses a pixel: w = 481 gives 240 * 2 =
        // 480.
        assertEquals(w / 2 * 2 + "x" + h / 2 * 2, savedSize());
    }

    /**
     * With the companion package installed, menu item 3 saves the drawing under
     * sd_storage_location and starts the share screen in the save_and_export_pkg package, with the
     * file path as data and fixed extras.
     */
    @Test
    public void exportSavesTheImageAndStartsTheCompanionShareScreen() {
        PackageInfo picsin = new PackageInfo();
        picsin.packageName = act.getString(R.string.picsin_pkg);
        // A PackageInfo carrying only the package name is enough for the screen to treat the
        // companion as installed.
        shadowOf(app.getPackageManager()).installPackage(picsin);
        stroke(act);
        menu(act, 3);
        // menu() returns before the share screen has been started, so the test polls until the
        // application records it.
        StandIn.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent share = shadowOf(app).getNextStartedActivity();
        assertEquals(act.getString(R.string.save_and_export_pkg), share.getComponent().getPackageName());
        assertEquals("com.taldetor.android.ui.share.SaveExportActivity", share.getComponent().getClassName());
        // The intent's data is a bare file path, not a content or file URI, so it is turned
        // straight into a File.
        File image = new File(share.getData().toString());
        assertTrue(image.isFile());
        assertEquals(new File(Environment.getExternalStorageDirectory(), act.getString(R.string.sd_storage_location)), image.getParentFile());
        assertTrue(image.getName().startsWith(act.getString(R.string.app_name) + "_"));
        assertEquals(act.getPackageName(), share.getStringExtra("package"));
        assertEquals("imitate invalid", share.getStringExtra("fbToken"));
        assertEquals(act.getString(R.string.msg_email_text), share.getStringExtra("body"));
        assertEquals("Kaleidoscope", share.getStringExtra("picsInGalleryCategory"));
        // The progress dialog shown during the export must be closed once the share screen has
        // started.
        assertFalse(act.progressDialog.isShowing());
    }

    /**
     * Without the companion, item 3 offers it; accepting opens its market page with a referrer and
     * sends the same referrer to the tracking address.
     */
    @Test
    public void exportWithoutTheCompanionOffersItAndInstallGoesToTheMarket() {
        menu(act, 3);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(act.getString(R.string.app_name), shadowOf(offer).getTitle().toString());
        assertEquals(act.getString(R.string.export_promo_text), shadowOf(offer).getMessage().toString());
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent market = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        String referrer = "from=com.bramerel.kaleidoscope_Kaleidoscope&to=picsin&campaign=Kaleidoscope_export_picsin&action=1";
        // The referrer is URL-encoded into the market link with the platform default encoder, but
        // it goes raw into the tracking URL below.
        assertEquals("market://details?id=" + act.getString(R.string.picsin_pkg) + "&referrer="
                + java.net.URLEncoder.encode(referrer), market.getDataString());
        // The tracking request is sent in the background, so the test waits until the net rule has
        // recorded it.
        StandIn.await(() -> net.got("http://tracking.example/app/referrer.php?" + referrer));
    }

    /**
     * Menu item 4 toggles the gallery bar and its own title; items 0 and 1 open a like page and
     * this app's own market page.
     */
    @Test
    public void menuTogglesToolbarAndOpensLikeAndCommentPages() {
        View bar = act.findViewById(R.id.galleryBar);
        Menu menu = menu(act, 4);
        assertEquals(View.GONE, bar.getVisibility());
        // The title names what the menu offered when it was prepared: the bar was still visible
        // then, so it offers to hide it.
        assertEquals(act.getString(R.string.mirror_hide_toolbar), menu.findItem(4).getTitle());
        assertEquals(act.getString(R.string.mirror_show_toolbar), menu(act, 4).findItem(4).getTitle());
        assertEquals(View.VISIBLE, bar.getVisibility());

        // getNextStartedActivity also removes the intent from the queue, so each read returns the
        // activity the next selection started.
        menu(act, 0);
        assertEquals("http://photoapps.example/android/photo/photoid/fblike.html",
                shadowOf(app).getNextStartedActivity().getDataString());
        menu(act, 1);
        assertEquals("market://details?id=" + act.getPackageName(), shadowOf(app).getNextStartedActivity().getDataString());
    }

    /**
     * Back first closes an open preview; with no saved promo response it asks to quit, and with
     * one it starts the promo screen and kills the process only on an OK result.
     */
    @Test
    public void backClosesPreviewThenShowsPromoOrExitDialog() throws Exception {
        openPreview();
        back(act);
        assertEquals(View.GONE, act.findViewById(R.id.previewOverlay).getVisibility());

        // With the promo_apps_response private file removed, back falls through to the exit
        // dialog.
        app.deleteFile("promo_apps_response");
        back(act);
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(act.getString(R.string.exit_text), shadowOf(exit).getTitle().toString());
        // The negative button quits the app; it is checked by its text.
        assertEquals("Quit", exit.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        exit.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(act.isFinishing());

        // A second screen is needed because the first one is finishing.
        KaleidoscopeActivity again = newScreen();
        // One app entry in the cached response is enough for back to start the promo screen for
        // result 215 in place of the exit dialog.
        try (FileOutputStream out = app.openFileOutput("promo_apps_response", 0)) {
            out.write("[{\"package\":\"com.example.other\",\"app_name\":\"Other\"}]".getBytes());
        }
        back(again);
        ShadowActivity.IntentForResult promo = shadowOf(again).getNextStartedActivityForResult();
        assertEquals(215, promo.requestCode);
        assertEquals("com.taldetor.android.promo.PromoActivity", promo.intent.getComponent().getClassName());
        assertEquals(again.getString(R.string.app_id), promo.intent.getStringExtra("appId"));
        // Processes killed earlier are cleared, so the checks below see only what these results
        // do.
        ShadowProcess.clearKilledProcesses();
        // A cancelled promo result keeps the app running; an OK result, even with an empty intent,
        // kills this process.
        shadowOf(again).receiveResult(promo.intent, Activity.RESULT_CANCELED, null);
        assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
        shadowOf(again).receiveResult(promo.intent, Activity.RESULT_OK, new Intent());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    /**
     * Once prepareSave has written the drawing, dialog 7 asks first; its positive button sets the
     * file at getImagePath as the system wallpaper and shows a success toast.
     */
    @Test
    public void wallpaperDialogSetsTheSavedDrawing() {
        stroke(act);
        assertTrue(act.prepareSave());
        act.showDialog(7);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(act.getString(R.string.mirror_dialog_exit_title), shadowOf(ask).getTitle().toString());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(act.getString(R.string.mirror_set_wallpaper_success), ShadowToast.getTextOfLatestToast());
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertNotNull(wallpaper);
        // sameAs compares size and pixels, so the wallpaper must match the saved file pixel for
        // pixel.
        assertTrue(wallpaper.sameAs(android.graphics.BitmapFactory.decodeFile(act.getImagePath())));
    }

    /**
     * Results from the cancel dialog: share keeps the screen open and, with no companion
     * installed, shows the export offer; save to card writes the file and finishes; the OK control
     * finishes.
     */
    @Test
    public void cancelDialogResultsFinishSaveOrExport() {
        stroke(act);
        cancelDialogChoice(act, R.id.shareLayout);
        assertFalse(act.isFinishing());
        assertEquals(act.getString(R.string.export_promo_text),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // The same screen is used again because the share choice did not finish it.
        cancelDialogChoice(act, R.id.saveToSDLayout);
        assertTrue(act.isFinishing());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(act.getString(R.string.mirror_image_saved_to)));
        assertTrue(new File(act.getImagePath()).isFile());

        // A fresh screen, because act is finishing after the save choice.
        KaleidoscopeActivity other = newScreen();
        cancelDialogChoice(other, R.id.cancel_button_ok);
        assertTrue(other.isFinishing());
    }

    // --- driving the screen

    private KaleidoscopeActivity newScreen() {
        // setup() runs create, start, post-create and resume and makes the window visible, so
        // views have their sizes before the tests draw on them or measure them.
        KaleidoscopeActivity screen = Robolectric.buildActivity(KaleidoscopeActivity.class).setup().get();
        // firstLaunch is cleared only after setup, so this screen's own creation sees whatever
        // value the flag held.
        KaleidoscopeSettings.firstLaunch = false;
        return screen;
    }

    /** A caller starts the cancel dialog for request 22; the user taps the given control there. */
    private void cancelDialogChoice(KaleidoscopeActivity screen, int controlId) {
        // The screen starts the dialog itself, so its shadow records the request under code 22 and
        // can later accept a result for it.
        screen.startActivityForResult(new Intent(screen, CancelDialogActivity.class), 22);
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        // The dialog is built from the intent the screen recorded, so it gets exactly the extras
        // the screen sent.
        Activity dialog = Robolectric.buildActivity(CancelDialogActivity.class, started.intent).setup().get();
        dialog.findViewById(controlId).performClick();
        // The result is read after the click that sets it and handed to the screen as an
        // onActivityResult for that request.
        shadowOf(screen).receiveResult(started.intent, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
        idle();
    }

    private void openPreview() {
        // The preview renders and saves the drawing, and idle() lets that finish before the
        // overlay is checked.
        act.findViewById(R.id.previewButton).performClick();
        idle();
    }

    /** Selects the item with the given id from the activity's own options menu. */
    private static Menu menu(KaleidoscopeActivity screen, int id) {
        // RoboMenu gives the screen a menu to fill without an action bar; calling create and then
        // prepare follows the order the system uses before a selection.
        Menu menu = new RoboMenu(screen);
        screen.onCreateOptionsMenu(menu);
        screen.onPrepareOptionsMenu(menu);
        // The id must belong to an item the screen added, otherwise findItem returns null and the
        // handler gets null.
        screen.onOptionsItemSelected(menu.findItem(id));
        idle();
        // Returned so that callers can read titles as they stand after the selection.
        return menu;
    }

    private static void back(KaleidoscopeActivity screen) {
        // The screen must report the back key as handled.
        assertTrue(screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        idle();
    }

    /** A stroke from 100,100 to the right, in the brush's green. */
    private static void stroke(KaleidoscopeActivity screen) {
        View view = (View) screen.drawView;
        // Event times run from 0 to 5, and every point lies on y = 100, from x = 100 to x = 140 in
        // 10 px steps.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int i = 1; i <= 4; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(0, i, MotionEvent.ACTION_MOVE, 100 + 10 * i, 100, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(0, 5, MotionEvent.ACTION_UP, 140, 100, 0));
    }

    /** The colour the draw view shows 30 px right of the symmetry centre. */
    private int besideCentre() {
        View view = (View) act.drawView;
        // The view is drawn into an offscreen bitmap of its own size; the NATIVE graphics mode on
        // the class makes these pixels real.
        Bitmap b = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new android.graphics.Canvas(b));
        android.util.DisplayMetrics dm = act.getResources().getDisplayMetrics();
        // The centre is half the width and half of the height less 50 dp, rounded: on a 480 by 800
        // display at density 1.5, y = round((800 - 75) / 2) = 363 and x = 240 + 30 = 270.
        return b.getPixel(dm.widthPixels / 2 + 30, Math.round((dm.heightPixels - 50 * dm.density) / 2f));
    }

    /** Width x height of the image that saving the drawing writes. */
    private String savedSize() {
        // prepareSave writes the file at getImagePath and reports success; the size is then read
        // back from that file.
        assertTrue(act.prepareSave());
        Bitmap saved = android.graphics.BitmapFactory.decodeFile(act.getImagePath());
        return saved.getWidth() + "x" + saved.getHeight();
    }

    /** The name shown before a bar's value label. */
    private static String label(Dialog dialog, int valueId) {
        // The value label's parent holds the bar's name as its first child.
        return ((TextView) ((ViewGroup) dialog.findViewById(valueId).getParent()).getChildAt(0)).getText().toString();
    }

    private static void idle() {
        // Runs the tasks queued on the main looper; the screen's clicks and results post work
        // there.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
