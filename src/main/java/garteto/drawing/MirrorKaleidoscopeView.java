/*
 * Turns touch strokes into kaleidoscope drawings. Each stroke is built as a path relative to its
 * touch-down point and is drawn once per segment around the screen centre, plus a horizontally
 * mirrored copy. Finished strokes are baked into a square off-screen bitmap. Their path, paint
 * copy and segment count go into three parallel lists, so undo can rebuild that bitmap from
 * scratch. saveImage tiles the bitmap into a grid set on the activity, retrying at smaller sizes
 * when memory runs out, and writes a PNG. The other overrides adjust the single shared brush paint
 * and background colour.
 */
package garteto.drawing;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.EmbossMaskFilter;
import android.graphics.MaskFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.bramerel.kaleidoscope.KaleidoscopeActivity;
import com.bramerel.kaleidoscope.KaleidoscopeSettings;
import com.taldetor.android.AppLog;
import com.taldetor.android.AppSession;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

import garteto.common.ImageSaver;
import garteto.common.ToastHelper;
import garteto.common.StorageChecker;
import garteto.ads.AdPolicy;

public class MirrorKaleidoscopeView extends View implements PaintSurface
{
    /**
     * Holds the last count passed to setSegments before rounding, shared by all instances; the
     * static block starts it at 8.
     */
    public static int requestedSegments;
    /**
     * Goes up once per finished stroke, down on undo, and back to zero on clear.
     */
    private int strokeCount;
    private float lastY;
    private Paint brushPaint;
    private MaskFilter blurFilter;
    private MaskFilter embossFilter;
    private Canvas bitmapCanvas;
    private int brushAlpha;
    private int strokeWidth;
    private int bottomMargin;
    private int canvasColor;
    /**
     * drawX and drawY place the bitmap's top-left corner in view coordinates; they go negative
     * when the square is larger than the screen on that axis, which keeps it centred.
     */
    private int drawX;
    private int[] colors;
    /**
     * The rotation count actually used for drawing, which can differ from requestedSegments after
     * rounding.
     */
    private int segments;
    /**
     * Index-aligned with pathHistory and segmentHistory, so entry i of all three describes the
     * same stroke.
     */
    private ArrayList paintHistory;
    private ArrayList segmentHistory;
    private int drawY;
    private float lastX;
    private Path currentPath;
    private Paint bitmapPaint;
    /**
     * Holds only finished strokes on a transparent background; the background colour is painted
     * separately, so changing it needs no replay.
     */
    private Bitmap symmetryBitmap;
    private Canvas outputCanvas;
    private Bitmap outputBitmap;
    private ArrayList pathHistory;
    int screenHeight;
    int screenWidth;
    /**
     * Width and height are always equal, set to the longer usable screen side.
     */
    int bitmapWidth;
    int bitmapHeight;
    float centerX;
    float centerY;
    /**
     * The touch-down point, subtracted from later points so every stroke starts at the path
     * origin.
     */
    private float offsetX;
    private float offsetY;
    private int padding;
    
    static {
        MirrorKaleidoscopeView.requestedSegments = 8;
    }
    
    public MirrorKaleidoscopeView(final Context context) {
        super(context);
        this.symmetryBitmap = null;
        this.bitmapCanvas = null;
        this.outputBitmap = null;
        this.outputCanvas = null;
        this.screenWidth = 0;
        this.screenHeight = 0;
        this.bitmapWidth = 0;
        this.bitmapHeight = 0;
        this.centerX = 0.0f;
        this.centerY = 0.0f;
        this.brushAlpha = 255;
        this.strokeWidth = 12;
        this.bottomMargin = 100;
        this.canvasColor = Color.BLACK;
        this.offsetX = 0.0f;
        this.offsetY = 0.0f;
        this.drawX = 0;
        this.drawY = 0;
        this.colors = new int[] { -6689536, -16711728, -65793, -395521, -16753298, -35840, -1310976, -13238528, -16726529, -14679942, -13172661, -12058587, -65287, -65450, -65516 };
        this.segments = 8;
        this.pathHistory = new ArrayList();
        this.paintHistory = new ArrayList();
        this.segmentHistory = new ArrayList();
        this.padding = 0;
        // Without ads the reserved bottom strip shrinks from 100 to 50 dp before it is converted
        // to pixels.
        if (!AdPolicy.shouldShowAds()) {
            this.bottomMargin -= 50;
        }
        this.bottomMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float)this.bottomMargin, context.getResources().getDisplayMetrics());
        (this.brushPaint = new Paint()).setAntiAlias(true);
        this.brushPaint.setDither(true);
        this.brushPaint.setStyle(Paint.Style.STROKE);
        this.brushPaint.setStrokeJoin(Paint.Join.ROUND);
        this.brushPaint.setStrokeCap(Paint.Cap.ROUND);
        this.brushPaint.setStrokeWidth(8.0f);
        this.brushPaint.setColor(Color.GREEN);
        this.screenHeight = this.getContext().getResources().getDisplayMetrics().heightPixels - this.bottomMargin;
        this.screenWidth = this.getContext().getResources().getDisplayMetrics().widthPixels;
        // A 1080 by 1720 usable area gives a 1720 square, so drawX is (1080 - 1720) / 2 = -320 and
        // drawY is 0.
        this.bitmapHeight = Math.max(this.screenWidth, this.screenHeight) + this.padding;
        this.bitmapWidth = this.bitmapHeight;
        this.drawX = (this.screenWidth - this.bitmapWidth) / 2;
        this.drawY = (this.screenHeight - this.bitmapHeight) / 2;
        this.centerX = this.screenWidth / 2.0f;
        this.centerY = this.screenHeight / 2.0f;
        this.symmetryBitmap = Bitmap.createBitmap(this.bitmapWidth, this.bitmapHeight, Bitmap.Config.ARGB_8888);
        this.bitmapCanvas = new Canvas(this.symmetryBitmap);
        this.currentPath = new Path();
        this.bitmapPaint = new Paint(Paint.DITHER_FLAG);
        // The filters are built once, so the filter setters can compare them by reference.
        this.embossFilter = new EmbossMaskFilter(new float[] { 1.0f, 1.0f, 1.0f }, 0.4f, 6.0f, 3.5f);
        this.blurFilter = new BlurMaskFilter(8.0f, BlurMaskFilter.Blur.NORMAL);
    }
    
    /**
     * Recomputes the screen-based placement and centre without reallocating the bitmap, so only
     * where it is drawn and the rotation centre move.
     */
    @Override
    public void refreshMetrics() {
        this.screenHeight = this.getContext().getResources().getDisplayMetrics().heightPixels - this.bottomMargin;
        this.screenWidth = this.getContext().getResources().getDisplayMetrics().widthPixels;
        this.drawX = (this.screenWidth - this.bitmapWidth) / 2;
        this.drawY = (this.screenHeight - this.bitmapHeight) / 2;
        this.centerX = this.screenWidth / 2.0f;
        this.centerY = this.screenHeight / 2.0f;
        this.invalidate();
    }
    
    /**
     * The stroke always begins at (0, 0); because drawing translates to the screen centre, every
     * stroke radiates from the centre wherever the finger lands.
     */
    private void touchStart(final float offsetX, final float offsetY) {
        this.currentPath.reset();
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.currentPath.moveTo(0.0f, 0.0f);
        this.lastX = 0.0f;
        this.lastY = 0.0f;
    }
    
    /**
     * Movements under 4 px on both axes are ignored; otherwise a quadratic curve uses the previous
     * point as control and ends at the midpoint, so a last point of (0, 0) and a relative touch at
     * (10, 2) add quadTo(0, 0, 5, 1).
     */
    private void touchMove(final float x, final float y) {
        final float dx = Math.abs(x - this.offsetX - this.lastX);
        final float dy = Math.abs(y - this.offsetY - this.lastY);
        if (dx >= 4.0f || dy >= 4.0f) {
            this.currentPath.quadTo(this.lastX, this.lastY, (this.lastX + (x - this.offsetX)) / 2.0f, (this.lastY + (y - this.offsetY)) / 2.0f);
            this.lastX = x - this.offsetX;
            this.lastY = y - this.offsetY;
        }
    }
    
    /**
     * Color.rgb gives an opaque colour, so the chosen opacity is applied again afterwards.
     */
    private void randomizeColor() {
        final Random random = new Random();
        this.brushPaint.setColor(Color.rgb(random.nextInt(256), random.nextInt(256), random.nextInt(256)));
        this.brushPaint.setAlpha(this.brushAlpha);
    }
    
    /**
     * Passing drawX and drawY as left and top maps the screen centre into bitmap coordinates: a
     * centre of 540 with drawX -320 lands at 860, the middle of a 1720 bitmap.
     */
    private void commitPath() {
        this.drawSymmetric(this.currentPath, this.brushPaint, this.segments, this.bitmapCanvas, this.drawX, this.drawY);
        this.currentPath.reset();
    }
    
    // Draws the path once per segment around the center, plus a mirrored copy of each.
    private void drawSymmetric(final Path path, final Paint paint, final int segmentCount, final Canvas canvas, final int left, final int top) {
        // The angle is increased before each use, so the first copy is rotated one step and the
        // last lands at 360 degrees, the unrotated position.
        float angle = 0;
        for (int i = 0; i < segmentCount; ++i) {
            // The step keeps its fraction, so counts that do not divide 360 are spaced evenly too;
            // e.g. 7 segments give steps of about 51.4 degrees ending at 360.
            angle += 360.0f / segmentCount;
            canvas.save();
            canvas.translate(this.centerX - left, this.centerY - top);
            canvas.rotate(angle);
            canvas.drawPath(path, paint);
            canvas.restore();
            canvas.save();
            canvas.translate(this.centerX - left, this.centerY - top);
            // Flipping before rotating mirrors the copy across the vertical axis through the
            // centre, so mirrored copies turn the opposite way; 8 segments give 16 drawn copies,
            // and a count of zero or less draws nothing.
            canvas.scale(-1.0f, 1.0f);
            canvas.rotate(angle);
            canvas.drawPath(path, paint);
            canvas.restore();
        }
    }
    
    /**
     * The path and paint are copied so the later path reset and any brush change leave the stored
     * stroke as it was.
     */
    private void saveHistory() {
        this.pathHistory.add(new Path(this.currentPath));
        this.paintHistory.add(new Paint(this.brushPaint));
        this.segmentHistory.add(this.segments);
        ++this.strokeCount;
    }
    
    // Redraws every stroke except the last one, then drops it from the history.
    private void removeLastStroke() {
        // The bitmap is swapped for a blank one, then strokes 0 to size-2 are replayed; undo
        // checks that the list is not empty first.
        this.resetBitmap();
        final int i = this.pathHistory.size() - 1;
        for (int j = 0; j < i; ++j) {
            this.drawSymmetric((Path)this.pathHistory.get(j), (Paint)this.paintHistory.get(j), (int)this.segmentHistory.get(j), this.bitmapCanvas, this.drawX, this.drawY);
        }
        this.pathHistory.remove(i);
        this.paintHistory.remove(i);
        this.segmentHistory.remove(i);
        this.invalidate();
    }
    
    public boolean onTouchEvent(final MotionEvent motionEvent) {
        boolean handled;
        // While the overlay is shown the event is not consumed and nothing is drawn.
        if (KaleidoscopeActivity.overlayShown) {
            handled = false;
        }
        else {
            final float x = motionEvent.getX();
            final float y = motionEvent.getY();
            handled = true;
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    // When the flag is set, every new stroke gets a fresh random colour.
                    if (KaleidoscopeSettings.firstLaunch) {
                        this.randomizeColor();
                    }
                    this.touchStart(x, y);
                    this.invalidate();
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    this.touchMove(x, y);
                    this.invalidate();
                    break;
                }
                case MotionEvent.ACTION_UP: {
                    // History must be saved before the commit, because commitPath resets
                    // currentPath.
                    this.saveHistory();
                    this.commitPath();
                    this.invalidate();
                    break;
                }
            }
        }
        return handled;
    }
    
    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        if (this.symmetryBitmap != null) {
            // Drawn in layers: background, a small ring at the centre in the brush paint, the
            // finished strokes, then the live stroke with zero offsets because this canvas is
            // already in view coordinates.
            canvas.drawColor(this.canvasColor);
            canvas.drawCircle(this.centerX, this.centerY, 5.0f, this.brushPaint);
            canvas.drawBitmap(this.symmetryBitmap, (float)this.drawX, (float)this.drawY, this.bitmapPaint);
            this.drawSymmetric(this.currentPath, this.brushPaint, this.segments, canvas, 0, 0);
        }
    }
    
    @Override
    public void saveImage() {
        if (!StorageChecker.isAvailable()) {
            ToastHelper.showToast((Activity)this.getContext(), this.getContext().getString(2131165244));
        }
        else {
            this.buildOutputBitmap();
            final String defaultName = "recent_" + System.currentTimeMillis();
            String fileName;
            // A previously saved path is reused as the name when one exists; otherwise a
            // time-based name is used.
            if (AppSession.getInstance().getSavedPath() != null) {
                fileName = AppSession.getInstance().getSavedPath();
            }
            else {
                fileName = defaultName;
            }
            // outputBitmap stays null when buildOutputBitmap gave up, and then no file is written.
            final File file = (this.outputBitmap == null) ? null : ImageSaver.save(this.getResources().getString(2131165270), fileName, this.outputBitmap, (Activity)this.getContext(), Bitmap.CompressFormat.PNG, false);
            if (this.outputBitmap != null) {
                // The grid bitmap is only needed for the save, so it is freed right away.
                this.outputBitmap.recycle();
                this.outputBitmap = null;
            }
            if (file == null) {
                ToastHelper.showToast((Activity)this.getContext(), this.getContext().getString(2131165380));
            }
            else {
                final String absolutePath = file.getAbsolutePath();
                // The saved path is stored so later saves reuse it, and it is also passed to the
                // activity's recent-image store.
                AppSession.getInstance().setSavedPath(absolutePath);
                ((KaleidoscopeActivity)this.getContext()).recentImageStore.setRecentImagePath(absolutePath);
            }
        }
    }
    
    private void buildOutputBitmap() {
        // Tiles the drawing into columns by rows, with spacing between the
        // tiles.
        final int columns = KaleidoscopeActivity.gridColumns;
        final int rows = KaleidoscopeActivity.gridRows;
        final int spacing = KaleidoscopeActivity.tileSpacing;
        // The width is used for both divisions, which works because the bitmap is square; 1720 px
        // with 3 columns and 2 rows gives min(573, 860) = 573.
        final int tileSize = Math.min(this.symmetryBitmap.getWidth() / columns, this.symmetryBitmap.getWidth() / rows);
        Bitmap symmetryBitmap;
        // A single tile uses the live bitmap at full size without scaling.
        if (columns == 1 && rows == 1) {
            symmetryBitmap = this.symmetryBitmap;
        }
        else {
            symmetryBitmap = Bitmap.createScaledBitmap(this.symmetryBitmap, tileSize, tileSize, true);
        }
        // With 3 columns of 573 px and 10 px spacing, the output is 3 * 573 + 2 * 10 = 1739 px
        // wide.
        final int outputWidth = Math.abs(columns * tileSize + (columns - 1) * spacing);
        final int outputHeight = Math.abs(rows * tileSize + (rows - 1) * spacing);
        float downscale = 1.0f;
        try {
            this.outputBitmap = Bitmap.createBitmap(outputWidth, outputHeight, Bitmap.Config.ARGB_8888);
        }
        catch (OutOfMemoryError outOfMemoryError) {
            outOfMemoryError.printStackTrace();
            // Retry a limited number of times with a smaller output size.
            for (int retries = 2; retries != 0; --retries) {
                try {
                    System.gc();
                    downscale += 0.5f;
                    this.outputBitmap = Bitmap.createBitmap((int)(outputWidth / downscale), (int)(outputHeight / downscale), Bitmap.Config.ARGB_8888);
                    break;
                }
                catch (OutOfMemoryError retryError) {
                    continue;
                }
            }
            AppLog.error(outOfMemoryError.toString());
            // If all attempts fail there is nothing to draw on, and saveImage saves nothing.
            if (this.outputBitmap == null) {
                return;
            }
        }
        final Canvas canvas = new Canvas(this.outputBitmap);
        canvas.drawColor(this.canvasColor);
        // After a downscale the tile is shrunk by the same divisor, so it matches the smaller
        // output.
        if (downscale != 1.0f) {
            final Bitmap scaledBitmap = Bitmap.createScaledBitmap(symmetryBitmap, (int)(symmetryBitmap.getWidth() / downscale), (int)(symmetryBitmap.getHeight() / downscale), true);
            // Only an intermediate scaled copy is freed, never the live drawing bitmap.
            if (symmetryBitmap != this.symmetryBitmap && symmetryBitmap != null) {
                symmetryBitmap.recycle();
            }
            symmetryBitmap = scaledBitmap;
        }
        for (int j = 0; j < columns; ++j) {
            for (int k = 0; k < rows; ++k) {
                // Tile positions shrink by the same divisor as the output, so after a downscale the
                // tiles still fill it.
                canvas.drawBitmap(symmetryBitmap, (float)((tileSize + spacing) * j) / downscale, (float)((tileSize + spacing) * k) / downscale, new Paint());
            }
        }
        // Frees the tile copy made for the grid or the downscale, leaving the live bitmap
        // untouched.
        if (symmetryBitmap != this.symmetryBitmap && symmetryBitmap != null) {
            symmetryBitmap.recycle();
        }
    }
    
    @Override
    public Paint getBrushPaint() {
        return this.brushPaint;
    }
    
    @Override
    public void release() {
        if (this.symmetryBitmap != null) {
            this.symmetryBitmap.recycle();
            this.symmetryBitmap = null;
        }
        this.bitmapCanvas = null;
        this.outputCanvas = null;
    }
    
    @Override
    public void clearCanvas() {
        this.pathHistory = new ArrayList();
        this.paintHistory = new ArrayList();
        this.segmentHistory = new ArrayList();
        this.canvasColor = Color.BLACK;
        this.strokeCount = 0;
        this.resetBitmap();
        this.invalidate();
    }
    
    /**
     * Keeps the same size and points the existing drawing canvas at the new blank bitmap instead
     * of building a new canvas.
     */
    private void resetBitmap() {
        this.symmetryBitmap.recycle();
        this.symmetryBitmap = null;
        this.symmetryBitmap = Bitmap.createBitmap(this.bitmapWidth, this.bitmapHeight, Bitmap.Config.ARGB_8888);
        this.bitmapCanvas.setBitmap(this.symmetryBitmap);
    }
    
    @Override
    public void setEmbossFilter() {
        if (this.brushPaint.getMaskFilter() != this.embossFilter) {
            this.brushPaint.setMaskFilter(this.embossFilter);
        }
        this.brushPaint.setAlpha(this.brushAlpha);
    }
    
    @Override
    public void setBlurFilter() {
        if (this.brushPaint.getMaskFilter() != this.blurFilter) {
            this.brushPaint.setMaskFilter(this.blurFilter);
        }
        this.brushPaint.setAlpha(this.brushAlpha);
    }
    
    @Override
    public void clearMaskFilter() {
        this.brushPaint.setMaskFilter(null);
        this.brushPaint.setAlpha(this.brushAlpha);
    }
    
    @Override
    public void setStrokeWidth(final int strokeWidth) {
        // An opacity of zero is raised back to full, so changing the width always leaves a visible
        // brush.
        if (this.brushAlpha == 0) {
            this.brushAlpha = 255;
        }
        this.brushPaint.setAlpha(this.brushAlpha);
        this.strokeWidth = strokeWidth;
        this.brushPaint.setStrokeWidth((float)this.strokeWidth);
    }
    
    @Override
    public void setOpacity(final int brushAlpha) {
        this.brushAlpha = brushAlpha;
        this.brushPaint.setAlpha(this.brushAlpha);
    }
    
    @Override
    public void setBrushColor(final int color) {
        this.brushPaint.setColor(color);
        this.brushPaint.setAlpha(this.brushAlpha);
    }
    
    @Override
    public void setCanvasColor(final int canvasColor) {
        this.canvasColor = canvasColor;
        this.invalidate();
    }
    
    @Override
    public void undo() {
        if (this.pathHistory.size() != 0) {
            --this.strokeCount;
            this.removeLastStroke();
        }
    }
    
    // Counts above 12 are raised to the next divisor of 360, up to 24.
    public void setSegments(final int requestedSegments) {
        // 13 becomes 15, since 13 and 14 do not divide 360; above 24 the loop does not run and the
        // previous count stays.
        if (requestedSegments > 12) {
            for (int i = requestedSegments; i <= 24; ++i) {
                if (360 % i == 0) {
                    this.segments = i;
                    break;
                }
            }
        }
        else {
            this.segments = requestedSegments;
        }
        // The raw request is stored even when the count used for drawing was rounded or left
        // unchanged.
        MirrorKaleidoscopeView.requestedSegments = requestedSegments;
    }
    
    @Override
    public void setDrawingType(final int drawingType) {
        // Stores the type on a static activity field rather than on this view.
        KaleidoscopeActivity.drawingType = drawingType;
    }
    
    @Override
    public int getCanvasColor() {
        return this.canvasColor;
    }

    /**
     * These lifecycle and animation hooks need no work here, because this view only redraws in
     * response to touch and setter calls.
     */
    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void setSpeed(final int speed) {
    }

    @Override
    public void setMirrorCount(final int count) {
    }
}
