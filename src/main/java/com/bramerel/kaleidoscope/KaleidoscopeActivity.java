/*
 * Runs a full-screen drawing screen that places one of three drawing views in drawContainer and
 * swaps them when the mode chooser returns a new mode. Toolbar buttons, the options menu and
 * numbered dialogs all act on whichever view drawView currently points at. Line settings come back
 * through onActivityResult and are applied through the brush listener and the filter helpers,
 * which coordinate through savedColor and the paint's xfermode. A preview overlay rebuilds a tiled
 * bitmap on the UI thread from the static grid fields. The static flags and grid values outlive
 * any one instance, so onDestroy and resetState put them back to their defaults.
 */
package com.bramerel.kaleidoscope;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.EmbossMaskFilter;
import android.graphics.MaskFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bramerel.TaldetorAdLauncher;
import com.bramerel.kaleidoscope.dialog.ChooseKaleidoscopeModeDialogActivity;
import com.bramerel.kaleidoscope.dialog.ColorPickerDialog;
import com.bramerel.kaleidoscope.dialog.KaleidoscopeOptionsDialog;
import com.bramerel.kaleidoscope.dialog.LinePropertiesDialogActivity;
import com.bramerel.kaleidoscope.dialog.SingleSliderDialog;
import com.taldetor.android.AppLog;
import com.taldetor.android.AppSession;
import com.taldetor.android.ads.AdHelper;
import com.taldetor.android.ads.TaldetorAdView;
import com.taldetor.android.promo.PromoManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import garteto.ads.AdPolicy;
import garteto.drawing.BrushCursor;
import garteto.drawing.KaleidoscopeView;
import garteto.drawing.MirrorKaleidoscopeView;
import garteto.drawing.PaintSurface;
import garteto.drawing.ShapeBrushView;
import garteto.session.AppSettings;
import garteto.prefs.RecentImageStore;
import garteto.common.Analytics;
import garteto.common.DialogHelper;
import garteto.common.ExportPromoDialog;
import garteto.common.ImageSaver;
import garteto.common.StorageChecker;
import garteto.common.ToastHelper;

import org.json.JSONObject;

/**
 * Drawing screen that shows one draw view chosen by mode: 1 is MirrorKaleidoscopeView, 2 is
 * ShapeBrushView and 3 is KaleidoscopeView. drawView always points at the active one.
 */
public class KaleidoscopeActivity extends Activity implements View.OnClickListener {
    public static int drawingType = 1;
    /**
     * Holds the last non-zero line type returned by the line properties screen: 1 means no filter,
     * 2 blur, 3 emboss and 4 eraser. It is sent back to that screen as "type".
     */
    public static int lineType = 1;
    /**
     * True while the preview overlay is showing. In that state onClick ignores the toolbar
     * buttons, and the back key leaves the preview instead of showing the promo.
     */
    public static boolean overlayShown = false;
    /**
     * Set when an export thread starts, so exportImage will not start another one. onResume and
     * onDestroy clear it.
     */
    public static boolean exporting = false;
    /**
     * Tiling used for the preview. setKaleidoscopeParams changes it only when rows and columns are
     * both non-zero, and resetState puts it back to 1 x 1 with no spacing.
     */
    public static int tileSpacing = 0;
    public static int gridRows = 1, gridColumns = 1;
    private TaldetorAdView adView;
    PaintSurface drawView = null;
    ImageView previewImage = null;
    /**
     * Recycled and set to null before each rebuild and when the preview closes. previewImage is
     * cleared first so the view never keeps a recycled bitmap.
     */
    Bitmap previewBitmap = null;
    private RelativeLayout previewOverlay = null;
    /**
     * Brush colour saved when the eraser is turned on. The filter helpers and applyPaintType put
     * it back only when it is non-zero, so 0 means nothing is saved, and showColorPicker resets it
     * to 0.
     */
    private int savedColor = 0;
    /**
     * Both filters are built once and reused. activeFilter points at one of them, or is null, and
     * the brush cursor preview draws with it.
     */
    private MaskFilter embossFilter = new EmbossMaskFilter(new float[]{1, 1, 1}, 0.4f, 6, 3.5f),

    blurFilter = new BlurMaskFilter(8, BlurMaskFilter.Blur.NORMAL);
    MaskFilter activeFilter = null;
    int selectedColor = 0;
    ProgressDialog progressDialog = null;
    private int lineThickness = 12;
    /**
     * Field initialisers run in order, so this starts at the same value as lineThickness, which is
     * 12.
     */
    public int pendingThickness = this.lineThickness;
    public int opacity = 255;
    /**
     * Built with the activity on the UI thread. Runnables posted by setKaleidoscopeParams
     * therefore run later on that same thread.
     */
    private final Handler handler = new Handler();
    private RelativeLayout drawContainer = null;
    /**
     * Holds 1, 2 or 3 as returned by the mode chooser. switchMode sets it back to 1 when the view
     * for mode 2 or 3 cannot be built.
     */
    private int mode = 1;
    /**
     * Each mode view is built at most once and then kept, so its state survives switching to
     * another mode and back.
     */
    private MirrorKaleidoscopeView mainModeView = null;
    private ShapeBrushView pointsModeView = null;
    private KaleidoscopeView colorModeView = null;
    public RecentImageStore recentImageStore = null;
    /**
     * switchMode replaces all three arrays together for the new mode, just before it builds a new
     * GalleryAdapter(this).
     */
    int[] iconResIds = KaleidoscopeSettings.ICON_RES_IDS;
    int[] actionCodes = KaleidoscopeSettings.ACTION_CODES;
    int[] labelResIds = KaleidoscopeSettings.LABEL_RES_IDS;
    private Gallery modeGallery = null;
    private boolean toolbarHidden = false;
    private Handler uiHandler = new Handler();
    /**
     * Zero-based row of the points shape list. showPointsDialog sets it from the view's shape type
     * before the dialog opens.
     */
    int pendingShapeIndex = 1;
    /**
     * Each listener gets this activity and is created once with it, so every dialog that uses one
     * shares the same instance.
     */
    private View.OnClickListener toolClickListener = new ToolbarClickListener(this);
    com.bramerel.kaleidoscope.dialog.ColorSelectedListener lineColorListener = new LineColorListener(this);
    com.bramerel.kaleidoscope.dialog.ColorSelectedListener backgroundColorListener = new BackgroundColorListener(this);
    BrushValueListener brushSettingsListener = new BrushValueListener(this);
    com.bramerel.kaleidoscope.dialog.ValueChangeListener segmentCountListener = new SegmentCountListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which is called a few lines
        // below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);


        // getImagePath falls back to this store when the session has no current image path.
        this.recentImageStore = new RecentImageStore(this);

        setContentView(R.layout.kaleidoscope_activity);

        // initViews only wires the buttons and the gallery, so it can run before any drawing view
        // exists.
        this.initViews();

        KaleidoscopeSettings.firstLaunch = true;
        // The mode 1 view is the starting drawView, which matches the initial value of mode.
        mainModeView = new MirrorKaleidoscopeView(this);
        drawView = mainModeView;
        drawContainer = (RelativeLayout) findViewById(R.id.drawContainer);
        drawContainer.addView((View) drawView);

        RelativeLayout adLayout = (RelativeLayout) findViewById(R.id.adLayout);
        // Ads are added only when the policy allows them and the ad layout exists in the inflated
        // layout.
        if (AdPolicy.shouldShowAds() && adLayout != null) {
            adLayout.setVisibility(View.VISIBLE);
            adView = new TaldetorAdView(this);
            adLayout.addView(adView);

            AdHelper.startMobclix(this);
            TaldetorAdLauncher.loadAd(adView);
        } else {
            adLayout.setVisibility(View.GONE);
        }



        // Gives each launch a unique session name, "recent_" followed by the current time in
        // milliseconds.
        AppSession.getInstance().setCurrentName(
                "recent_"
                        + System.currentTimeMillis());

        PromoManager.getInstance().loadApps(this, getString(R.string.app_package), getString(R.string.config_version), getString(R.string.app_id));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (drawView != null) {
            // Lets the current view recompute its sizes after a change such as rotation.
            drawView.refreshMetrics();
        }
    }

    @Override
    protected void onResume() {
        // Clears the export guard when the activity comes back, so a new export can start.
        exporting = false;
        super.onResume();
    }

    private void initViews() {
        findViewById(R.id.previewButton).setOnClickListener(this);
        findViewById(R.id.modeChangeButton).setOnClickListener(this);
        findViewById(R.id.undoButton).setOnClickListener(this);
        findViewById(R.id.settingsButton).setOnClickListener(this);
        this.modeGallery = (Gallery) this.findViewById(R.id.modeGallery);
        this.modeGallery.setAdapter(new GalleryAdapter(this));
        // Selects gallery position 1, the second item, without animation.
        this.modeGallery.setSelection(1, false);
        this.modeGallery.setAnimationDuration(0);
        this.modeGallery.invalidate();
        this.modeGallery.setOnItemClickListener(new GalleryItemClickListener(this));
    }

    /**
     * Sends the current line settings to the line properties screen. Its result comes back under
     * request code 19, and the "lineThikness" key must match the one read there. Calling getPaint
     * for the alpha also clears any eraser xfermode.
     */
    final void openLinePropertiesDialog() {
        Intent i = new Intent(this, LinePropertiesDialogActivity.class);
        i.putExtra("lineThikness", lineThickness);
        i.putExtra("opacity", this.getPaint().getAlpha());
        i.putExtra("selectedColor", selectedColor);
        i.putExtra("type", lineType);
        i.putExtra("currentDrawingType", drawingType);
        i.putExtra("forBrushes", false);
        startActivityForResult(i, 19);
    }

    /**
     * Each mode has its own settings dialog: mode 1 uses dialog 4, mode 2 the points dialog and
     * mode 3 the brush settings dialog. Any other mode value opens nothing.
     */
    final void showModeDialog() {
        if (mode == 1)
            showDialog(4);
        if (mode == 2)
            showPointsDialog();
        if (mode == 3)
            showBrushSettingsDialog();
    }

    /**
     * Removes the current view, picks the view for mode and adds it back. A mode view is built
     * once and reused. If building it runs out of memory, the main view is used again, mode goes
     * back to 1 to match it, and the gallery items stay as they were.
     */
    private void switchMode() {
        // The current view is removed first, so the container holds only the view that drawView
        // points at when the switch ends.
        drawContainer.removeView((View) drawView);
        switch (mode) {
            case 1:
                if (mainModeView == null)
                    mainModeView = new MirrorKaleidoscopeView(this);
                drawView = mainModeView;
                ((Button) findViewById(R.id.undoButton)).setVisibility(View.VISIBLE);
                iconResIds = KaleidoscopeSettings.ICON_RES_IDS;
                actionCodes = KaleidoscopeSettings.ACTION_CODES;
                labelResIds = KaleidoscopeSettings.LABEL_RES_IDS;
                modeGallery.setAdapter(new GalleryAdapter(this));
                break;

            case 2:
                // A view that fails to build stays null, so picking the same mode later tries to
                // build it again.
                if (pointsModeView == null) {
                    try {
                        pointsModeView = new ShapeBrushView(this);
                    } catch (OutOfMemoryError err) {
                        ToastHelper.showToast(this, R.string.mirror_not_enough_mem);
                        if (mainModeView != null)
                            drawView = mainModeView;
                        mode = 1;
                        break;
                    }
                }
                // This line is reached only after the view was built or already existed.
                drawView = pointsModeView;
                ((Button) findViewById(R.id.undoButton)).setVisibility(View.INVISIBLE);
                iconResIds = KaleidoscopeSettings.ICON_RES_IDS_SUBSET;
                actionCodes = KaleidoscopeSettings.ACTION_CODES_SUBSET;
                labelResIds = KaleidoscopeSettings.LABEL_RES_IDS_SUBSET;
                modeGallery.setAdapter(new GalleryAdapter(this));
                break;

            case 3:
                if (colorModeView == null) {
                    try {
                        colorModeView = new KaleidoscopeView(this);
                    } catch (OutOfMemoryError err) {
                        ToastHelper.showToast(this, R.string.mirror_not_enough_mem);
                        if (mainModeView != null)
                            drawView = mainModeView;
                        mode = 1;
                        break;
                    }
                }
                drawView = colorModeView;
                ((Button) findViewById(R.id.undoButton)).setVisibility(View.VISIBLE);
                iconResIds = KaleidoscopeSettings.SINGLE_ICON_RES;
                actionCodes = KaleidoscopeSettings.SINGLE_ACTION_CODE;
                labelResIds = KaleidoscopeSettings.SINGLE_LABEL_RES;
                modeGallery.setAdapter(new GalleryAdapter(this));
                break;
        }

        drawContainer.addView((View) drawView);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.addMenuItems(menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu is rebuilt each time it opens, so item 4 reads hide or show to match
        // toolbarHidden.
        menu.clear();
        this.addMenuItems(menu);

        return super.onPrepareOptionsMenu(menu);
    }

    private void addMenuItems(Menu menu) {
        // Items use ids 0, 1, 3 and 4, which onOptionsItemSelected matches. Any other id goes to
        // the superclass.
        MenuItem exportMenuItem =  menu.add(Menu.NONE, 3, Menu.NONE, this.getResources().getString(R.string.mirror_export_menu));
        exportMenuItem.setIcon(android.R.drawable.ic_menu_share);
        if (!toolbarHidden){
            menu.add(Menu.NONE, 4, Menu.NONE, getResources().getString(R.string.mirror_hide_toolbar))
                    .setIcon(android.R.drawable.ic_menu_view);
        }else {
            menu.add(Menu.NONE, 4, Menu.NONE, getResources().getString(R.string.mirror_show_toolbar))
                    .setIcon(android.R.drawable.ic_menu_view);
        }
        MenuItem likeMenuItem = menu.add(Menu.NONE, 0, Menu.NONE, getResources().getString(R.string.mirror_like_app));
        likeMenuItem.setIcon(R.drawable.ic_options_menu_like);
        MenuItem commentMenuItem = menu.add(Menu.NONE, 1, Menu.NONE, getResources().getString(R.string.mirror_comment_this_app));
        commentMenuItem.setIcon(R.drawable.ic_options_menu_comment);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case 0:
                Analytics.getInstance(KaleidoscopeActivity.this).trackEvent("menu_dialog_like_app");

                ShareIntentHelper.openFacebookLikePage(KaleidoscopeActivity.this);
                break;
            case 1:
                Analytics.getInstance(KaleidoscopeActivity.this).trackEvent("menu_comment_page");

                ShareIntentHelper.openAppMarket(KaleidoscopeActivity.this);
                break;
            case 3:
                Analytics.getInstance(KaleidoscopeActivity.this).trackEvent("menu_dialog_export");
                exportImage();
                break;
            case 4:
                Analytics.getInstance(KaleidoscopeActivity.this).trackEvent("menu_hide_toolbar");
                toggleToolbar();
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }

    private void toggleToolbar() {
        if (!toolbarHidden) {
            findViewById(R.id.galleryBar).setVisibility(View.GONE);
            toolbarHidden = true;
        } else {
            findViewById(R.id.galleryBar).setVisibility(View.VISIBLE);
            toolbarHidden = false;
        }
    }

    final void showColorPicker(com.bramerel.kaleidoscope.dialog.ColorSelectedListener listener, boolean showTransparentButton) {
        // Drops the eraser's saved colour, so a later filter change cannot bring back a colour
        // chosen before this pick. The picker starts from the current brush colour.
        savedColor = 0;
        ColorPickerDialog dialog = new ColorPickerDialog(this, listener, drawView.getBrushPaint().getColor(),
                showTransparentButton);
        if (!dialog.isShowing())
            dialog.show();
    }

    @Override
    public void onClick(View view) {
        // While the preview overlay is showing, every toolbar click is ignored.
        if (!overlayShown) {
            if (view.getId() == R.id.undoButton) {
                drawView.undo();
            }
            if (view.getId() == R.id.settingsButton) {
                showDialog(3);
            }
            if (view.getId() == R.id.modeChangeButton) {
                Intent changeModeIntent = new Intent(KaleidoscopeActivity.this, ChooseKaleidoscopeModeDialogActivity.class);
                // The chooser's result arrives under request code 123, where mode is read and
                // switchMode runs.
                startActivityForResult(changeModeIntent, 123);
            }

            if (view.getId() == R.id.previewButton) {
                enterPreviewMode();
            }
        }
    }

    private void showPointsDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setCancelable(true);
        dialogBuilder.setTitle("Points");
        // Shape types start at 1 and list indexes at 0, so shape 1 selects row 0; OK without a tap
        // keeps the checked row. The cast needs drawView to be the mode 2 view.
        pendingShapeIndex = ((ShapeBrushView) drawView).getShapeType() - 1;
        dialogBuilder.setSingleChoiceItems(R.array.points_shape, pendingShapeIndex, new SelectedIndexListener(this));
        dialogBuilder.setPositiveButton(R.string.mirror_ok, new ShapeConfirmListener(this));
        AlertDialog pointsTypeDialog = dialogBuilder.create();
        pointsTypeDialog.show();
    }

    private void showBrushSettingsDialog() {
        // Every cast to KaleidoscopeView needs drawView to be the mode 3 view, and showModeDialog
        // calls this method only in mode 3.
        RelativeLayout brushSettingsView = (RelativeLayout) LayoutInflater.from(KaleidoscopeActivity.this).inflate(R.layout.brush_settings, null);

        SeekBar snapSeekBar = (SeekBar) brushSettingsView.findViewById(R.id.snapSeekBar);
        // Each seek bar, and later its label, starts at the view's current value, so they agree
        // before any drag.
        snapSeekBar.setProgress(((KaleidoscopeView) drawView).getSnapTolerance());

        SeekBar lineWidthSeekBar = (SeekBar) brushSettingsView.findViewById(R.id.lineWidthSeekBar);
        lineWidthSeekBar.setProgress(((KaleidoscopeView) drawView).getStrokeWidth());

        SeekBar segmentSeekBar = (SeekBar) brushSettingsView.findViewById(R.id.segmentsSeekBar);
        segmentSeekBar.setProgress(((KaleidoscopeView) drawView).getSegments());

        snapSeekBar.setOnSeekBarChangeListener(new SnapToleranceLabelListener(this, brushSettingsView, snapSeekBar));

        lineWidthSeekBar.setOnSeekBarChangeListener(new LineWidthLabelListener(this, brushSettingsView, lineWidthSeekBar));
        segmentSeekBar.setOnSeekBarChangeListener(new SegmentsLabelListener(this, brushSettingsView, segmentSeekBar));

        ((TextView) brushSettingsView.findViewById(R.id.snapValue)).setText(Integer.toString(((KaleidoscopeView) drawView).getSnapTolerance()));
        ((TextView) brushSettingsView.findViewById(R.id.lineWidthLabel)).setText(Integer.toString(((KaleidoscopeView) drawView).getStrokeWidth()));
        ((TextView) brushSettingsView.findViewById(R.id.segmentsLabel)).setText(Integer.toString(((KaleidoscopeView) drawView).getSegments()));

        setTheme(R.style.Theme);
        // Uses a translucent, full-screen dialog with no title to hold the inflated settings
        // layout.
        final Dialog brushDialog = new Dialog(KaleidoscopeActivity.this, android.R.style.Theme_Translucent_NoTitleBar);
        brushDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        brushDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        brushDialog.setContentView(brushSettingsView);

        ((Button) brushSettingsView.findViewById(R.id.okButton)).setOnClickListener(new ApplySettingsClickListener(this, snapSeekBar, lineWidthSeekBar, segmentSeekBar, brushDialog));

        brushDialog.show();
    }

    public void exportImage() {
        // The receiving package defaults to a string resource. A matching key in the config's
        // settings JSON overrides it.
        String packageName = getString(R.string.picsin_pkg);
        JSONObject root = AppSettings.getInstance().getConfig().getSettingsJson();

        if (root != null && root.has("picsin_package")) {
            packageName = root.optString("picsin_package", getString(R.string.picsin_pkg));
        }
        if (ToastHelper.isAppInstalled(this, packageName)) {
            if (!StorageChecker.isAvailable()) {
                ToastHelper.showToast(this, "No SD card Available!");
            } else {
                // The guard stops a second save-and-share thread while the first is running, until
                // onResume clears the flag.
                if (!exporting) {
                    exporting = true;
                    // The progress dialog is indeterminate and cancelable, and it is shown before
                    // the thread starts.
                    progressDialog = ProgressDialog.show(this, "", getString(R.string.mirror_loading), false, true);
                    new SaveAndShareThread(KaleidoscopeActivity.this).start();
                }
            }
        } else {
            // The target app is missing, so offer it instead of exporting
            String sourceString = "from=" + getString(R.string.app_package) + "_" + getString(R.string.app_name)
                    + "&to=" + getString(R.string.info) + "&campaign=" + getString(R.string.app_name)
                    + "_export_" + getString(R.string.info) + "&action=1";

            new ExportPromoDialog(this, packageName, null, getString(R.string.export_promo_text), sourceString, getString(R.string.app_package), getString(R.string.app_name)).show();
        }
    }

    private void enterPreviewMode() {
        if (!overlayShown) {
            overlayShown = true;
            previewOverlay = (RelativeLayout) findViewById(R.id.previewOverlay);
            previewOverlay.setVisibility(View.VISIBLE);
            // The overlay takes the canvas colour, so the tiled preview sits on the same
            // background as the drawing.
            previewOverlay.setBackgroundColor(drawView.getCanvasColor());
            previewImage = (ImageView) findViewById(R.id.previewView);
            // All-zero arguments keep the current rows, columns and spacing and only rebuild the preview.
            setKaleidoscopeParams(0, 0, 0);

            // All four overlay buttons share one listener, which tells them apart.
            findViewById(R.id.back_button).setOnClickListener(toolClickListener);
            findViewById(R.id.save_button).setOnClickListener(toolClickListener);
            findViewById(R.id.export_button).setOnClickListener(toolClickListener);
            findViewById(R.id.set_wallpaper_button).setOnClickListener(toolClickListener);
        }
    }

    final void exitPreviewMode() {
        // Also handles the case where no preview bitmap was built, so it can run whenever the back
        // key is pressed in preview.
        if (previewBitmap != null) {
            previewImage.setImageBitmap(null);
            previewBitmap.recycle();
            previewBitmap = null;
        }

        if (previewOverlay != null)
            previewOverlay.setVisibility(View.GONE);

        overlayShown = false;
    }

    public void applyPaintType(int pathType) {

        Paint paint = this.getPaint();

        // This puts back the colour saved by enableEraser when one was saved; pathType is not
        // read.
        if (savedColor != 0) {
            paint.setColor(savedColor);
        }

    }

    private void useNoFilter() {
        Paint paint = this.getPaint();
        if (savedColor != 0) {
            paint.setColor(savedColor);
        }
        // activeFilter is set before refreshBrushPreview because the cursor is built from it.
        // drawView is then told to clear its own filter separately.
        activeFilter = null;
        refreshBrushPreview();
        drawView.clearMaskFilter();
    }

    private void useEmbossFilter() {
        Paint paint = this.getPaint();
        if (savedColor != 0) {
            paint.setColor(savedColor);
        }
        // Same order as useNoFilter: first the cursor filter, then the preview, then the view's
        // emboss filter.
        activeFilter = embossFilter;
        refreshBrushPreview();
        drawView.setEmbossFilter();
    }

    private void useBlurFilter() {
        Paint paint = this.getPaint();
        if (savedColor != 0) {
            paint.setColor(savedColor);
        }
        // Same order as useNoFilter, ending with the view's blur filter.
        activeFilter = blurFilter;
        refreshBrushPreview();
        drawView.setBlurFilter();
    }

    public Paint getPaint() {
        Paint p = drawView.getBrushPaint();
        // Every call clears the xfermode, so any code that fetches the paint this way also ends
        // eraser mode. enableEraser sets CLEAR only after its own call.
        p.setXfermode(null);
        return p;
    }

    public void enableEraser() {
        // useNoFilter runs first, which may put back an earlier saved colour. The current colour
        // is then saved so the filter helpers can restore it later, and PorterDuff CLEAR makes
        // strokes erase pixels to transparent.
        useNoFilter();
        Paint p = this.getPaint();
        savedColor = p.getColor();
        p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    final void saveToSdCard() {
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            // The file name is the prefix resource, an underscore, the current milliseconds and
            // ".png".
            String imageName = this.getString(R.string.image_file_prefix) + "_" + System.currentTimeMillis() + ".png";
            File exportedFile = null;
            try {
                // Copies the file at getImagePath, so prepareSave must have written the image
                // first. A missing source file leaves exportedFile null, which shows the no-space
                // message.
                exportedFile = ImageSaver.saveImage(this, null, imageName, new FileInputStream(getImagePath()), true);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            if (exportedFile == null)
                ToastHelper.showToast(this, R.string.no_space_on_SDcard);
            else
                ToastHelper.showToast(this, getString(R.string.mirror_image_saved_to) + " " + exportedFile.getAbsolutePath());
        } else {
            Log.d(AppLog.TAG, "No SDcard installed");
            ToastHelper.showToast(this, R.string.mirror_no_sd_card);
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        // With showDialog, the platform keeps the dialog built here for each id and reuses it on
        // later calls, so each case runs once per activity.
        switch (id) {
            case 3:
                // Dialog 3 is opened by the settings button: cancel goes to CancelAlertListener
                // and OK to ClearCanvasListener.
                dialog = new AlertDialog.Builder(this).setTitle(this.getResources().getString(R.string.mirror_select_option_for_image)).setNegativeButton(this.getResources().getString(R.string.mirror_cancel),
                        new CancelAlertListener(this)).setPositiveButton(this.getResources().getString(R.string.mirror_ok),
                        new ClearCanvasListener(this)).create();
                break;
            case 4:
                // The slider reports to segmentCountListener. showModeDialog opens it for mode 1.
                dialog = new SingleSliderDialog(this, segmentCountListener);
                break;
            case 5:
                dialog = new KaleidoscopeOptionsDialog(this);
                break;
            case 6:
                dialog = new AlertDialog.Builder(this).
                        setTitle(this.getResources().getString(R.string.mirror_dialog_savesd_title)).
                        setNegativeButton(this.getResources().getString(R.string.mirror_cancel),
                                new CancelDialogListener(this)).
                        setPositiveButton(this.getResources().getString(R.string.mirror_image_save),
                                new SdCardSaveListener(this)).
                        create();
                break;
            case 7:
                dialog = new AlertDialog.Builder(this).
                        setTitle(this.getResources().getString(R.string.mirror_dialog_exit_title)).
                        setNegativeButton(this.getResources().getString(R.string.mirror_cancel),
                                new CancelPromptListener(this)).
                        setPositiveButton(this.getResources().getString(R.string.mirror_ok),
                                new SetWallpaperListener(this)).
                        create();
                break;
            default:
                dialog = super.onCreateDialog(id);
                break;
        }
        return dialog;
    }

    final void setAsWallpaper() {
        // Reads the same path that saving uses: the session image first, then the recent store.
        String path = getImagePath();
        Bitmap b = BitmapFactory.decodeFile(path);
        try {
            this.setWallpaper(b);
            Toast.makeText(KaleidoscopeActivity.this, R.string.mirror_set_wallpaper_success, Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(KaleidoscopeActivity.this, R.string.mirror_set_wallpaper_fail, Toast.LENGTH_SHORT).show();
        }
    }

    final void refreshBrushPreview() {
        // Looks up the view with id 11. When it is not in the current layout, nothing is redrawn.
        LinearLayout settingsBar = (LinearLayout) findViewById(11);
        if (settingsBar != null) {
            settingsBar.removeAllViews();
        } else {
            return;
        }
        // The cursor shows the selected colour with the active filter, or with no filter when
        // activeFilter is null.
        BrushCursor cursor = new BrushCursor(this, selectedColor, activeFilter, BrushCursor.MODE_SMALL);
        settingsBar.addView(cursor);
    }

    public void setKaleidoscopeParams(int rows, int columns, int spacing) {
        // If rows or columns is 0, the stored rows, columns and spacing stay unchanged. This is how
        // enterPreviewMode re-renders with the current values.
        if (rows != 0 && columns != 0) {
            KaleidoscopeActivity.gridRows = rows;
            KaleidoscopeActivity.gridColumns = columns;
            KaleidoscopeActivity.tileSpacing = spacing;
        }

        // The old bitmap is freed before the rebuild is posted, so two full previews are never
        // held at once.
        if (previewBitmap != null) {
            previewImage.setImageBitmap(null);
            previewBitmap.recycle();
            previewBitmap = null;
        }

        TextView loadingLabel = (TextView) findViewById(R.id.loadingLabel);
        loadingLabel.setVisibility(View.VISIBLE);
        // The rebuild is posted, not run directly, so it runs on the UI thread after this call
        // returns, with the loading label already set visible.
        handler.post(new LoadBitmapRunnable(this, loadingLabel));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed: in preview it closes the overlay, otherwise it shows
        // the promo or exit dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (overlayShown)
                exitPreviewMode();
            else
                showPromo();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showPromo(){
        // With cached apps the promo screen opens under code 215, and onActivityResult ends the
        // process when that screen returns RESULT_OK. Otherwise the exit dialog is shown with
        // empty lists.
        if (PromoManager.getInstance().hasCachedApps()) {
            Intent promoIntent = new Intent();
            promoIntent.setClassName(this.getPackageName(), "com.taldetor.android.promo.PromoActivity");
            promoIntent.putExtra("appType", getString(R.string.app_package));
            promoIntent.putExtra("appId", getString(R.string.app_id));
            promoIntent.putExtra("configVersion", getString(R.string.config_version));
            startActivityForResult(promoIntent, 215);
        }else{
            DialogHelper.showExitDialog(this, uiHandler, getString(R.string.exit_text), new String[0], new String[0],
                    getString(R.string.app_name), getString(R.string.app_package));
        }
    }

    private void resetState() {
        // Clears the current view only; other mode views that were built keep their state until
        // the activity is gone.
        drawView.clearCanvas();
        drawView.setDrawingType(1);
        KaleidoscopeActivity.gridRows = 1;
        KaleidoscopeActivity.gridColumns = 1;
        KaleidoscopeActivity.tileSpacing = 0;
        System.gc();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static flags outlive this instance, so they are reset here to keep a new launch from
        // starting in preview or export state.
        overlayShown = false;
        exporting = false;
        resetState();
        Runtime r = Runtime.getRuntime();
        r.gc();

        // Ads are stopped only when they were started, which is exactly when adView was created in
        // onCreate.
        if (adView != null)
            AdHelper.stopMobclix(this, adView);
    }

    /**
     * Returns true only after the view has saved its image to writable storage. Callers must check
     * this before reading getImagePath.
     */
    final boolean prepareSave() {
        boolean result = false;
        if (ImageSaver.isStorageWritable(this)) {
            drawView.saveImage();
            result = true;
        }
        return result;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled, so cancelling any child screen changes nothing,
        // including the code 215 promo case.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 123:
                    // Expects the chooser to send "mode" in its extras. The mode view may have
                    // changed, so its metrics are refreshed next.
                    mode = data.getExtras().getInt("mode");
                    this.switchMode();
                    drawView.refreshMetrics();
                    break;
                case 19:
                    Bundle extras = data.getExtras();
                    // Thickness and opacity are stored, then passed to the brush listener, opacity
                    // first.
                    pendingThickness = extras.getInt("lineThikness");
                    lineThickness = pendingThickness;
                    opacity = extras.getInt("opacity");

                    // A local read from the extras; it goes to drawView and to the type 6 check
                    // below.
                    int drawingType = extras.getInt("currentDrawingType");
                    drawView.setDrawingType(drawingType);
                    brushSettingsListener.onOpacityChanged(opacity);
                    brushSettingsListener.onThicknessChanged(pendingThickness);

                    int type = extras.getInt("type");
                    // A type of 0 leaves the filter and lineType as they were. For example, type 2
                    // stores lineType 2 and switches to blur, while type 4 turns on the eraser.
                    if (type != 0) {
                        KaleidoscopeActivity.lineType = type;
                        if (type == 1) {
                            useNoFilter();
                        }
                        if (type == 2) {
                            useBlurFilter();
                        }
                        if (type == 3) {
                            useEmbossFilter();
                        }
                        if (type == 4) {
                            enableEraser();
                        }
                        if (drawingType == 6)
                            this.applyPaintType(type);
                    }
                    break;
                case 22:
                    // The result names the button pressed. "button_saveSD" finishes only when
                    // prepareSave succeeds, and it returns either way, as "button_share" does
                    // after starting an export.
                    String actionName = data.getExtras().getString("button");
                    if (actionName.equals("button_ok")) {
                        finish();
                    }
                    if (actionName.equals("button_saveSD")) {
                        if (prepareSave()) {
                            Analytics.getInstance(KaleidoscopeActivity.this).trackEvent("clicks",
                                    "cancel_dialog_save_sd", "clicked", 1);
                            saveToSdCard();
                            finish();
                        }
                        return;
                    }
                    if (actionName.equals("button_share")) {
                        Analytics.getInstance(KaleidoscopeActivity.this).trackEvent("clicks",
                                "cancel_dialog_share", "clicked", 1);
                        exportImage();
                        return;
                    }
                    break;
                case 8:
                    finish();
                    break;
                default:
                    break;

            }
            // Returning from the promo screen ends the app
            if(requestCode == 215){
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        }
    }

    /*
     * -----------------------------------------------------------------------------------------------------------------------
     * ----------------------- GETTER METHODS ------------------------------
     * -----------------------------------------------------------------------------
     */

    public String getImagePath() {
        // The session's current image path takes priority. The recent store is used only when the
        // session has none.
        String sessionImagePath = AppSession.getInstance().getCurrentImagePath();
        if (sessionImagePath != null) {
            return sessionImagePath;
        }
        return recentImageStore.getRecentImagePath();
    }

}
