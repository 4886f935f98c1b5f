/*
 * Drives the kaleidoscope drawing screen under Robolectric with native graphics and checks its
 * output pixel by pixel. start fixes the static settings that carry over between tests (no_ads, no
 * overlay, a 1 by 1 grid, no tile spacing, 8 segments) before building the activity, so every test
 * draws on the same known canvas. The helpers pick a tool by its action code in the gallery,
 * replay dialogs and activity results, feed touch strokes and render a view into a bitmap to read
 * its pixels. idle runs the main looper, so that posted work has finished before the checks.
 */
package com.bramerel.kaleidoscope;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.EmbossMaskFilter;
import android.graphics.Paint;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bramerel.kaleidoscope.dialog.ChooseKaleidoscopeModeDialogActivity;
import com.bramerel.kaleidoscope.dialog.ColorPickerDialog;
import com.bramerel.kaleidoscope.dialog.LinePropertiesDialogActivity;
import com.bramerel.kaleidoscope.dialog.SingleSliderDialog;

import garteto.ads.AdPolicy;
import garteto.drawing.BrushCursor;
import garteto.drawing.KaleidoscopeView;
import garteto.drawing.MirrorKaleidoscopeView;
import garteto.drawing.ShapeBrushView;
import garteto.path.PathLoader;
import garteto.stroke.StrokeView;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import testsupport.StandIn;

/** Jobs 1-6 of the drawing screen: draw and undo, colours, symmetry, line properties, modes. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawingToolsTest {

    @Rule public StandIn net = new StandIn();

    private KaleidoscopeActivity act;
    private float cx, cy;

    @Before
    public void start() throws Exception {
        // These statics persist across tests in one process and the activity reads them when it is
        // built, so they are set first.
        AdPolicy.update(new JSONArray("[\"no_ads\"]"));
        KaleidoscopeActivity.overlayShown = false;
        KaleidoscopeActivity.gridRows = KaleidoscopeActivity.gridColumns = 1;
        KaleidoscopeActivity.tileSpacing = 0;
        // With 8 segments a copy of each stroke lies on every 45 degree ray, which the first
        // test's pixel checks rely on.
        MirrorKaleidoscopeView.requestedSegments = 8;
        act = Robolectric.buildActivity(KaleidoscopeActivity.class).setup().get();
        // the brush keeps its own green instead of a random colour per stroke
        KaleidoscopeSettings.firstLaunch = false;
        DisplayMetrics dm = act.getResources().getDisplayMetrics();
        cx = dm.widthPixels / 2f;
        // The centre is taken in the height left after 50 dp is subtracted; pixel() reads the draw
        // view at these coordinates, so they must match the point the view mirrors around.
        cy = (dm.heightPixels - 50 * dm.density) / 2f;
    }

    @Test
    public void strokeIsDrawnMirroredAroundTheCentreAndUndone() {
        // The stroke starts at 100,100 in view coordinates and runs 40 px to the right.
        stroke(40, 0);
        // the stroke runs 30 px right of the centre; its copies and mirror images lie on every
        // 45 degree ray (8 segments), nothing between them
        assertEquals(Color.GREEN, pixel(cx + 30, cy));
        assertEquals(Color.GREEN, pixel(cx - 30, cy));
        assertEquals(Color.GREEN, pixel(cx, cy + 30));
        // cx + 21, cy - 21 is 30 px along the 45 degree ray (30 × cos 45° ≈ 21.2), so it lies on a
        // copy.
        assertEquals(Color.GREEN, pixel(cx + 21, cy - 21));
        // cx + 28, cy + 12 is about 30 px out at roughly 23 degrees, midway between the 0 and 45
        // degree rays, so it stays black.
        assertEquals(Color.BLACK, pixel(cx + 28, cy + 12));
        // Undo removes the stroke from every mirrored position together, so both the original ray
        // and a copy turn black again.
        act.findViewById(R.id.undoButton).performClick();
        assertEquals(Color.BLACK, pixel(cx + 30, cy));
        assertEquals(Color.BLACK, pixel(cx, cy + 30));
    }

    @Test
    public void lineColourSwatchAndCentreSetBrushAndCursorResetGoesRandom() {
        // Action code 11 is the line colour tool; its picker shows the reset button, unlike the
        // background picker.
        tool(11);
        ColorPickerDialog picker = (ColorPickerDialog) ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, picker.findViewById(R.id.colorReset).getVisibility());
        picker.findViewById(R.id.layout_red_holder).performClick();
        // Tapping the wheel centre confirms the swatch just chosen and closes the picker.
        tapWheelCentre(picker);
        assertFalse(picker.isShowing());
        assertEquals(Color.RED, act.drawView.getBrushPaint().getColor());
        assertFalse(KaleidoscopeSettings.firstLaunch);
        // The gallery cell is found by id 11, the same number as its action code; its last child
        // is the cursor that previews the brush colour.
        ViewGroup cursorCell = act.findViewById(11);
        BrushCursor cursor = (BrushCursor) cursorCell.getChildAt(cursorCell.getChildCount() - 1);
        assertEquals(Color.RED, drawn(cursor).getPixel(cursor.getWidth() / 2, cursor.getHeight() / 2));

        tool(11);
        // Reset sets firstLaunch back to true and selectedColor to 0, so strokes go back to a
        // random colour each.
        ShadowDialog.getLatestDialog().findViewById(R.id.colorReset).performClick();
        assertTrue(KaleidoscopeSettings.firstLaunch);
        assertEquals(0, act.selectedColor);
    }

    @Test
    public void backgroundColourFillsTheCanvas() {
        // Action code 16 opens the same picker for the canvas background, without the reset
        // button.
        tool(16);
        ColorPickerDialog picker = (ColorPickerDialog) ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, picker.findViewById(R.id.colorReset).getVisibility());
        picker.findViewById(R.id.layout_blue_holder).performClick();
        tapWheelCentre(picker);
        assertEquals(Color.BLUE, act.drawView.getCanvasColor());
        // Pixel 5,5 lies far from any stroke, so it shows the fill alone.
        assertEquals(Color.BLUE, pixel(5, 5));
    }

    @Test
    public void symmetryOkSetsRoundedSegmentCountAndCancelRestoresTheBar() {
        // In the mirror mode, action code 17 opens the symmetry slider.
        tool(17);
        Dialog slider = ShadowDialog.getLatestDialog();
        assertTrue(slider instanceof SingleSliderDialog);
        SeekBar bar = slider.findViewById(1);
        bar.setProgress(12); // 13 segments asked, 15 drawn: with mirrors a ray every 12 degrees
        slider.findViewById(R.id.dialog_button_ok).performClick();
        // Progress 12 gives 13 segments, progress plus one, and the static keeps the count as
        // asked even when more are drawn.
        assertEquals(13, MirrorKaleidoscopeView.requestedSegments);
        stroke(40, 0);
        // 29.3, 6.2 is 30 px out at 12 degrees (30 × cos 12° ≈ 29.3, 30 × sin 12° ≈ 6.2), the
        // first ray after 0 once 15 segments are drawn.
        assertEquals(Color.GREEN, pixel(cx + 29.3f, cy + 6.2f)); // 12 degrees: 8 segments have none
        // -20.1, -22.3 is 30 px out at 228 degrees, a multiple of 12 (19 × 12) but neither of 45
        // nor of 360/13 ≈ 27.7.
        assertEquals(Color.GREEN, pixel(cx - 20.1f, cy - 22.3f)); // 228 degrees: 13 have none

        tool(17);
        bar.setProgress(3);
        slider.findViewById(R.id.dialog_button_cancel).performClick();
        // Cancel throws away the moved bar: its progress returns to 12 and its label still shows
        // 13.
        assertEquals(12, bar.getProgress());
        // substring(2) drops the two characters the label puts before the number.
        assertEquals("13", ((TextView) slider.findViewById(R.id.seekbar_value)).getText().toString().substring(2));
    }

    @Test
    public void segmentCountsAboveTwelveRiseToADivisorOf360() throws Exception {
        MirrorKaleidoscopeView view = (MirrorKaleidoscopeView) act.drawView;
        // Reflection reads the private segments field, the count the view actually draws, which it
        // does not expose.
        java.lang.reflect.Field segments = MirrorKaleidoscopeView.class.getDeclaredField("segments");
        segments.setAccessible(true);
        // Each pair is asked then drawn: up to 12 the count is kept, above 12 it rises to the next
        // divisor of 360, so 13 gives 15, 16 gives 18, 19 gives 20 and 21 to 23 give 24.
        int[][] cases = {{5, 5}, {12, 12}, {13, 15}, {16, 18}, {19, 20}, {21, 24}, {23, 24}, {24, 24}};
        for (int[] c : cases) {
            view.setSegments(c[0]);
            assertEquals("asked " + c[0], c[1], segments.getInt(view));
            // requestedSegments keeps the asked count, which the symmetry slider's label shows.
            assertEquals(c[0], MirrorKaleidoscopeView.requestedSegments);
        }
    }

    @Test
    public void linePropertiesDialogReturnsThicknessOpacityAndType() {
        // Action code 12 starts LinePropertiesDialogActivity for a result with request code 19
        // instead of showing a dialog, so the test builds that activity from the sent intent and
        // hands its result back.
        tool(12);
        ShadowActivity.IntentForResult started = shadowOf(act).getNextStartedActivityForResult();
        assertEquals(19, started.requestCode);
        Activity dialog = Robolectric.buildActivity(LinePropertiesDialogActivity.class, started.intent).setup().get();
        RelativeLayout box = dialog.findViewById(R.id.dialogcanvascontainer);
        StrokeView preview = (StrokeView) box.getChildAt(box.getChildCount() - 1);
        // The preview draws the shared path, so the path must already be loaded; more than 50
        // coloured pixels in a 300 by 100 box show that a line was drawn.
        assertFalse(PathLoader.sharedPath.isEmpty());
        preview.layout(0, 0, 300, 100);
        assertTrue(countNonTransparent(drawn(preview)) > 50);
        dialog.findViewById(R.id.btnLine2).performClick(); // blur
        assertTrue(dialog.findViewById(R.id.btnLine2).isSelected());
        ((SeekBar) dialog.findViewById(1)).setProgress(20);
        ((SeekBar) dialog.findViewById(2)).setProgress(128);
        // Slider 1 sets thickness and slider 2 opacity, as the brush checks below show; OK
        // finishes the dialog with them and the type in its result intent.
        dialog.findViewById(R.id.dialog_button_ok).performClick();
        assertTrue(dialog.isFinishing());
        // receiveResult delivers that intent to the drawing activity as if the dialog had returned
        // it.
        shadowOf(act).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(dialog).getResultIntent());

        Paint brush = act.drawView.getBrushPaint();
        assertEquals(20f, brush.getStrokeWidth(), 0f);
        assertEquals(128, brush.getAlpha());
        assertTrue(brush.getMaskFilter() instanceof BlurMaskFilter);
        // btnLine2 selects line type 2, the blur, which both the mask filter and the static
        // lineType record.
        assertEquals(2, KaleidoscopeActivity.lineType);
    }

    @Test
    public void lineTypesSwitchFilterAndEraser() {
        Paint brush = act.drawView.getBrushPaint();
        tool(11);
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_white_holder).performClick();
        tapWheelCentre((ColorPickerDialog) ShadowDialog.getLatestDialog());
        assertEquals(0, Color.alpha(cursorRim())); // a sharp dot in the gallery's cursor
        // Each change goes through the same result path as the line dialog, without opening it.
        lineType(2);
        assertTrue(brush.getMaskFilter() instanceof BlurMaskFilter);
        assertTrue(Color.alpha(cursorRim()) > 0); // now blurred beyond its edge
        lineType(3);
        assertTrue(brush.getMaskFilter() instanceof EmbossMaskFilter);
        // An emboss stroke is drawn first, so the eraser stroke below has something to clear.
        stroke(40, 0);
        lineType(4); // eraser: a stroke over the first one clears it
        assertNull(brush.getMaskFilter());
        stroke(40, 0);
        // The pixel where both strokes ran is black again, the bare canvas.
        assertEquals(Color.BLACK, pixel(cx + 30, cy));
        lineType(1);
        // Type 1 restores a plain line: no transfer mode is left from the eraser, and the white
        // chosen earlier is back.
        assertNull(brush.getXfermode());
        assertEquals(Color.WHITE, brush.getColor());
        stroke(40, 0);
        assertEquals(Color.WHITE, pixel(cx + 30, cy));
    }

    @Test
    public void modesSwitchViewAndToolsAndOpenTheirDialogs() {
        // The Y mirror mode replaces the draw view with a ShapeBrushView and offers three tools,
        // with undo hidden.
        chooseMode(R.id.imgMirrorY);
        assertTrue(drawViewInContainer() instanceof ShapeBrushView);
        assertEquals(3, ((Gallery) act.findViewById(R.id.modeGallery)).getAdapter().getCount());
        assertEquals(View.INVISIBLE, act.findViewById(R.id.undoButton).getVisibility());
        tool(17);
        AlertDialog points = (AlertDialog) ShadowDialog.getLatestDialog();
        // Tool 17 here opens a single-choice list of six shapes; position 4 is shape 5, so a
        // position maps to shape position + 1, and item 2 below gives shape 3.
        assertEquals(6, points.getListView().getAdapter().getCount());
        assertEquals(4, points.getListView().getCheckedItemPosition()); // shape 5 to start
        points.getButton(AlertDialog.BUTTON_POSITIVE).performClick(); // OK without a tap keeps it
        // The chosen shape reaches the view through the main looper, so it is idled before the
        // check.
        idle();
        assertEquals(5, ((ShapeBrushView) act.drawView).getShapeType());
        tool(17);
        points = (AlertDialog) ShadowDialog.getLatestDialog();
        points.getListView().performItemClick(null, 2, 2);
        points.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(3, ((ShapeBrushView) act.drawView).getShapeType());

        // The XY mirror mode uses a KaleidoscopeView with one tool, whose settings dialog starts
        // at 6 segments.
        chooseMode(R.id.imgMirrorXY);
        KaleidoscopeView neon = (KaleidoscopeView) drawViewInContainer();
        assertEquals(1, ((Gallery) act.findViewById(R.id.modeGallery)).getAdapter().getCount());
        tool(17);
        Dialog settings = ShadowDialog.getLatestDialog();
        SeekBar snap = settings.findViewById(R.id.snapSeekBar);
        SeekBar width = settings.findViewById(R.id.lineWidthSeekBar);
        SeekBar segments = settings.findViewById(R.id.segmentsSeekBar);
        assertEquals("6", label(settings, R.id.segmentsLabel));
        // Each bar updates its label while the dialog is open, and OK then hands all three values
        // to the view.
        snap.setProgress(30);
        width.setProgress(7);
        segments.setProgress(12);
        assertEquals("30", label(settings, R.id.snapValue));
        assertEquals("7", label(settings, R.id.lineWidthLabel));
        assertEquals("12", label(settings, R.id.segmentsLabel));
        settings.findViewById(R.id.okButton).performClick();
        assertFalse(settings.isShowing());
        assertEquals(30, neon.getSnapTolerance());
        assertEquals(7, neon.getStrokeWidth());
        assertEquals(12, neon.getSegments());

        // The X mirror mode brings back the MirrorKaleidoscopeView and its four tools.
        chooseMode(R.id.imgMirrorX);
        assertTrue(drawViewInContainer() instanceof MirrorKaleidoscopeView);
        assertEquals(4, ((Gallery) act.findViewById(R.id.modeGallery)).getAdapter().getCount());
    }

    // --- driving the screen

    private void tool(int code) {
        Gallery gallery = act.findViewById(R.id.modeGallery);
        for (int i = 0; i < gallery.getAdapter().getCount(); i++) {
            // actionCodes is indexed like the gallery adapter, so i is the position of both the
            // code and the item; an unknown code clicks nothing, and only the checks after it
            // fail.
            if (act.actionCodes[i] == code) {
                // The click gets a newly made item view, as the adapter would supply it for
                // position i.
                gallery.performItemClick(gallery.getAdapter().getView(i, null, gallery), i, 0);
            }
        }
        // Dialogs and results posted by the click run only once the main looper is idled.
        idle();
    }

    private void lineType(int type) {
        // Thickness 12, full opacity and drawing type 1 are held fixed, so only the line type
        // changes between calls.
        Intent data = new Intent().putExtra("type", type).putExtra("lineThikness", 12)
                .putExtra("opacity", 255).putExtra("currentDrawingType", 1);
        // The extras are handed to onActivityResult directly under request code 19, the code the
        // line properties tool uses.
        act.onActivityResult(19, Activity.RESULT_OK, data);
    }

    /** The gallery's brush cursor 3 px right of its 13 px dot. */
    private int cursorRim() {
        ViewGroup cell = act.findViewById(11);
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        // The cursor is drawn into a fresh transparent bitmap, so any alpha at the read pixel
        // comes from the cursor alone.
        cell.getChildAt(cell.getChildCount() - 1).draw(new Canvas(bitmap));
        return bitmap.getPixel(30, 14);
    }

    private void chooseMode(int imageId) {
        // The mode chooser is started for request code 123; its result code and intent are handed
        // back as the chooser set them, then the looper is idled so the new draw view is in place.
        act.findViewById(R.id.modeChangeButton).performClick();
        ShadowActivity.IntentForResult started = shadowOf(act).getNextStartedActivityForResult();
        assertEquals(123, started.requestCode);
        Activity chooser = Robolectric.buildActivity(ChooseKaleidoscopeModeDialogActivity.class, started.intent).setup().get();
        chooser.findViewById(imageId).performClick();
        shadowOf(act).receiveResult(started.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        idle();
    }

    private View drawViewInContainer() {
        ViewGroup container = act.findViewById(R.id.drawContainer);
        // A mode change must swap the draw view rather than add a second one, so the container
        // holds exactly the activity's current drawView.
        assertEquals(1, container.getChildCount());
        assertTrue(container.getChildAt(0) == act.drawView);
        return container.getChildAt(0);
    }

    /** A stroke that starts at 100,100 and moves by dx,dy, as the finger gives it. */
    private void stroke(float dx, float dy) {
        View view = (View) act.drawView;
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int i = 1; i <= 4; i++) {
            // Four moves spread the distance evenly, 10 px each for dx 40, so the view gets a
            // continuous path and not only its end points; rising event times keep the events in
            // order.
            view.dispatchTouchEvent(MotionEvent.obtain(0, i, MotionEvent.ACTION_MOVE, 100 + dx * i / 4, 100 + dy * i / 4, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(0, 5, MotionEvent.ACTION_UP, 100 + dx, 100 + dy, 0));
    }

    private void tapWheelCentre(ColorPickerDialog picker) {
        View wheel = ((ViewGroup) picker.findViewById(R.id.colorWheelLayout)).getChildAt(0);
        float density = act.getResources().getDisplayMetrics().density;
        // 150, 200 dp is treated as the wheel's centre and scaled by density to pixels, because
        // touch events carry pixel coordinates.
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 150 * density, 200 * density, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 1, MotionEvent.ACTION_UP, 150 * density, 200 * density, 0));
        idle();
    }

    private int pixel(float x, float y) {
        // Each call renders the whole view into a new bitmap and rounds to the nearest pixel, so a
        // point such as cx + 29.3 reads the pixel under it.
        return drawn((View) act.drawView).getPixel(Math.round(x), Math.round(y));
    }

    private static Bitmap drawn(View view) {
        // ARGB_8888 keeps the alpha channel that the cursor and preview checks read.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static int countNonTransparent(Bitmap bitmap) {
        int n = 0;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                // A pixel counts when its alpha is not zero, whatever its colour.
                n += Color.alpha(bitmap.getPixel(x, y)) != 0 ? 1 : 0;
            }
        }
        return n;
    }

    private static String label(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static void idle() {
        // Runs every task posted to the main looper so far.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
