/*
 * Draws finger strokes as a kaleidoscope. Each stroke is recorded relative to the view centre,
 * then drawn once per segment at a rotated angle and once more mirrored, each time with three
 * stacked paints: a thin core and two wider, fainter halos. Touch-down starts a Path, each move
 * extends it, and onDraw shows it live over a square off-screen bitmap. On touch-up the path, its
 * paints and its segment count are copied into parallel history lists and stamped into that
 * bitmap. Undo rebuilds the bitmap from the history minus its last entry, and saving tiles the
 * bitmap into a grid written as a PNG through ImageSaver.
 */
package garteto.drawing;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.bramerel.kaleidoscope.KaleidoscopeActivity;
import com.taldetor.android.AppLog;
import com.taldetor.android.AppSession;

import java.io.File;
import java.util.ArrayList;

import garteto.common.ImageSaver;
import garteto.common.StorageChecker;
import garteto.common.ToastHelper;
import garteto.ads.AdPolicy;

public class KaleidoscopeView extends View implements PaintSurface {
    private int snapTolerance = 10;
    private Bitmap canvasBitmap = null;
    private Canvas bitmapCanvas = null;
    private Bitmap exportBitmap = null;
    private Canvas exportCanvas = null;
    int screenWidth = 0;
    int screenHeight = 0;
    int bitmapWidth = 0;
    int bitmapHeight = 0;
    float centerX = 0.0F;
    float centerY = 0.0F;
    private Paint outerPaint = null;
    private Paint corePaint = null;
    private Paint midPaint = null;
    private int bottomOffset = 90;
    private int backgroundColor = Color.BLUE;
    private float lastX = 0.0F;
    private float lastY = 0.0F;
    private int offsetX = 0;
    private int offsetY = 0;
    private int segments = 6;
    /**
     * The five history lists are parallel: entry i of each list belongs to the same finished
     * stroke, so every add and every remove must touch all five lists together.
     */
    private ArrayList pathHistory = new ArrayList();
    private ArrayList corePaintHistory = new ArrayList();
    private ArrayList midPaintHistory = new ArrayList();
    private ArrayList outerPaintHistory = new ArrayList();
    private ArrayList segmentHistory = new ArrayList();
    private int strokeWidth = 2;
    private int paintColor;
    private float lastDeltaX;
    private float lastDeltaY;
    private Path currentPath;
    public static boolean mirrorEnabled = true;
    public static boolean rotationEnabled = true;
    public static int defaultSegments = 8;
    private Paint bitmapPaint;
    private int stepCount;

    public KaleidoscopeView(Context context) {
        super(context);
        if (!AdPolicy.shouldShowAds()) {
            this.bottomOffset = this.bottomOffset - 50;
        }

        // The reserved bottom strip (90, or 40 without ads) is in dp and becomes
        // pixels for this screen density.
        this.bottomOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) this.bottomOffset, context.getResources().getDisplayMetrics());
        this.paintColor = Color.WHITE;
        this.outerPaint = new Paint();
        this.outerPaint.setAntiAlias(true);
        this.outerPaint.setDither(true);
        this.outerPaint.setStyle(Paint.Style.STROKE);
        this.outerPaint.setStrokeJoin(Paint.Join.ROUND);
        this.outerPaint.setStrokeCap(Paint.Cap.ROUND);
        this.outerPaint.setStrokeWidth((float) (this.strokeWidth * 6));
        this.outerPaint.setColor(this.paintColor);
        // The outer and middle halos are fainter than the core.
        this.outerPaint.setAlpha(40);
        this.corePaint = new Paint();
        this.corePaint.setColor(this.paintColor);
        this.corePaint.setAntiAlias(true);
        this.corePaint.setDither(true);
        this.corePaint.setStyle(Paint.Style.STROKE);
        this.corePaint.setStrokeJoin(Paint.Join.ROUND);
        this.corePaint.setStrokeCap(Paint.Cap.ROUND);
        this.corePaint.setStrokeWidth((float) this.strokeWidth);
        this.corePaint.setAlpha(100);
        this.midPaint = new Paint();
        this.midPaint.setAntiAlias(true);
        this.midPaint.setDither(true);
        this.midPaint.setStyle(Paint.Style.STROKE);
        this.midPaint.setStrokeJoin(Paint.Join.ROUND);
        this.midPaint.setStrokeCap(Paint.Cap.ROUND);
        this.midPaint.setStrokeWidth((float) (this.strokeWidth * 3));
        this.midPaint.setColor(this.paintColor);
        this.midPaint.setAlpha(40);
        this.screenHeight = context.getResources().getDisplayMetrics().heightPixels - this.bottomOffset;
        this.screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // The bitmap is square and sized to the larger screen side, so it covers the view
        // whichever side is longer.
        this.bitmapWidth = Math.max(this.screenWidth, this.screenHeight);
        this.bitmapHeight = this.bitmapWidth;
        // Example: a 1080x1920 screen at density 3 reserves 270 px, which leaves a 1080x1650 view.
        // The bitmap is then 1650x1650, offsetX is (1080-1650)/2 = -285 and offsetY is 0, so the
        // overflow is split evenly on both sides.
        this.offsetX = (this.screenWidth - this.bitmapWidth) / 2;
        this.offsetY = (this.screenHeight - this.bitmapHeight) / 2;
        // Path coordinates are stored relative to this centre, and drawSymmetric translates them
        // back to it.
        this.centerX = (float) this.screenWidth / 2.0F;
        this.centerY = (float) this.screenHeight / 2.0F;
        this.canvasBitmap = Bitmap.createBitmap(this.bitmapWidth, this.bitmapHeight, Bitmap.Config.ARGB_8888);
        this.bitmapCanvas = new Canvas(this.canvasBitmap);
        this.currentPath = new Path();
        this.bitmapPaint = new Paint(Paint.DITHER_FLAG);
    }

    /**
     * Re-reads the display size but keeps the same bitmap and only recentres it. Example: with the
     * 1650 bitmap and a 1920x810 view, offsetX becomes 135 and offsetY becomes -420, so the bitmap
     * centre (135+825, -420+825) lands on the new view centre (960, 405).
     */
    @Override
    public void refreshMetrics() {
        this.screenHeight = this.getContext().getResources().getDisplayMetrics().heightPixels - this.bottomOffset;
        this.screenWidth = this.getContext().getResources().getDisplayMetrics().widthPixels;
        this.offsetX = (this.screenWidth - this.bitmapWidth) / 2;
        this.offsetY = (this.screenHeight - this.bitmapHeight) / 2;
        this.centerX = (float) this.screenWidth / 2.0F;
        this.centerY = (float) this.screenHeight / 2.0F;
        this.invalidate();
    }

    @Override
    public void clearCanvas() {
        // The lists are replaced rather than cleared, and the bitmap canvas then gets a fresh
        // blank bitmap of the same size.
        this.pathHistory = new ArrayList();
        this.outerPaintHistory = new ArrayList();
        this.midPaintHistory = new ArrayList();
        this.corePaintHistory = new ArrayList();
        this.segmentHistory = new ArrayList();
        this.stepCount = 0;
        this.recreateBitmap();
        this.invalidate();
    }

    @Override
    public void release() {
        // onDraw draws nothing while canvasBitmap is null.
        if (this.canvasBitmap != null) {
            this.canvasBitmap.recycle();
            this.canvasBitmap = null;
        }

        this.bitmapCanvas = null;
        this.exportCanvas = null;
    }

    /**
     * The new count applies to the stroke in progress and to later strokes; finished strokes keep
     * the count saved with them in segmentHistory.
     */
    public void setSegments(int segments) {
        this.segments = segments;
    }

    public void setSnapTolerance(int snapTolerance) {
        this.snapTolerance = snapTolerance;
    }

    /**
     * The halo widths follow as 3x and 6x the core, so a width of 2 gives 2, 6 and 12 px. The
     * history holds copies of the older paints, so past strokes keep their widths.
     */
    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        this.midPaint.setStrokeWidth((float) (strokeWidth * 3));
        this.corePaint.setStrokeWidth((float) strokeWidth);
        this.outerPaint.setStrokeWidth((float) (strokeWidth * 6));
    }

    public int getSegments() {
        return this.segments;
    }

    public int getSnapTolerance() {
        return this.snapTolerance;
    }

    public int getStrokeWidth() {
        return this.strokeWidth;
    }

    /**
     * Resets the live path and starts it at the touch point, shifted into centre-relative
     * coordinates; the zeroed deltas mark a fresh stroke.
     */
    private void startStroke(float x, float y) {
        this.currentPath.reset();
        this.lastX = x - this.centerX;
        this.lastY = y - this.centerY;
        this.currentPath.moveTo(this.lastX, this.lastY);
        this.lastDeltaX = 0.0F;
        this.lastDeltaY = 0.0F;
    }

    /**
     * Swaps in a blank bitmap of the same size and rebinds the existing bitmapCanvas to it, so
     * everything that draws through bitmapCanvas now reaches the new bitmap.
     */
    private void recreateBitmap() {
        this.canvasBitmap.recycle();
        this.canvasBitmap = null;
        this.canvasBitmap = Bitmap.createBitmap(this.bitmapWidth, this.bitmapHeight, Bitmap.Config.ARGB_8888);
        this.bitmapCanvas.setBitmap(this.canvasBitmap);
    }

    // Redraws every stroke except the last one, then drops the last one from the history.
    private void redrawHistory() {
        this.recreateBitmap();

        // The history must be non-empty, which undo checks. With one stroke, lastIndex is 0, the
        // loop draws nothing and the bitmap ends blank.
        int lastIndex = this.pathHistory.size() - 1;
        for (int index = 0; index < lastIndex; ++index) {
            // Each stroke is replayed with its own saved paints and segment count, not with the
            // current settings.
            this.drawSymmetric((Path) this.pathHistory.get(index), (Paint) this.outerPaintHistory.get(index), (Paint) this.midPaintHistory.get(index), (Paint) this.corePaintHistory.get(index), ((Integer) this.segmentHistory.get(index)).intValue(), this.bitmapCanvas, this.offsetX, this.offsetY);
        }

        this.pathHistory.remove(lastIndex);
        this.midPaintHistory.remove(lastIndex);
        this.outerPaintHistory.remove(lastIndex);
        this.corePaintHistory.remove(lastIndex);
        this.segmentHistory.remove(lastIndex);
        this.invalidate();
    }

    @Override
    public void undo() {
        // An empty history makes undo do nothing, which keeps redrawHistory from computing a
        // lastIndex of -1.
        if (this.pathHistory.size() != 0) {
            --this.stepCount;
            this.redrawHistory();
        }
    }

    private void extendStroke(float x, float y) {
        float relativeX = x - this.centerX;
        float relativeY = y - this.centerY;
        float moveX = Math.abs(relativeX - this.lastX);
        float moveY = Math.abs(relativeY - this.lastY);
        if (moveX >= 4.0F || moveY >= 4.0F) {
            // The deltas are taken before snapping, so they hold the finger's real movement.
            this.lastDeltaX = relativeX - this.lastX;
            this.lastDeltaY = relativeY - this.lastY;
            // Snap to the previous coordinate when the movement stays within the tolerance
            if (Math.abs(this.lastX - relativeX) <= (float) this.snapTolerance) {
                relativeX = this.lastX;
            }

            if (Math.abs(this.lastY - relativeY) <= (float) this.snapTolerance) {
                relativeY = this.lastY;
            }

            this.lastX = relativeX;
            this.lastY = relativeY;
        }

        // After a move of 4 px or more, the control point and the end point are the same snapped
        // point, so this adds a straight segment to it.
        this.currentPath.quadTo(relativeX, relativeY, this.lastX, this.lastY);
    }

    /**
     * Draws the finished path into the bitmap using the bitmap's origin, then empties the path so
     * onDraw stops drawing it live.
     */
    private void stampPath() {
        this.drawSymmetric(this.currentPath, this.outerPaint, this.corePaint, this.midPaint, this.segments, this.bitmapCanvas, this.offsetX, this.offsetY);
        this.currentPath.reset();
    }

    // Draws the path once per segment around the centre, plus a mirrored copy of each.
    private void drawSymmetric(Path path, Paint firstPaint, Paint secondPaint, Paint thirdPaint, int segmentCount, Canvas canvas, int originX, int originY) {
        float angle = 0;

        for (int segment = 0; segment < segmentCount; ++segment) {
            // The angle runs 360/n, 2*360/n and so on up to 360; for 6 segments that is 60, 120,
            // ..., 360. A count of 0 or less skips the loop, so the division is never reached.
            angle += 360.0F / segmentCount;
            canvas.save();
            // On the bitmap, the screen centre sits at centerX - offsetX. With centerX 540 and
            // offsetX -285 that is 825, the middle of the 1650 bitmap. onDraw passes 0, 0 because
            // it draws on the view itself.
            canvas.translate(this.centerX - (float) originX, this.centerY - (float) originY);
            canvas.rotate(angle);
            canvas.drawPath(path, firstPaint);
            canvas.drawPath(path, secondPaint);
            canvas.drawPath(path, thirdPaint);
            canvas.restore();
            canvas.save();
            canvas.translate(this.centerX - (float) originX, this.centerY - (float) originY);
            // The flip comes before the rotation in canvas order, so the path is first rotated and
            // then reflected left-right across the vertical line through the centre.
            canvas.scale(-1.0F, 1.0F);
            canvas.rotate(angle);
            canvas.drawPath(path, firstPaint);
            canvas.drawPath(path, secondPaint);
            canvas.drawPath(path, thirdPaint);
            canvas.restore();
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        // ACTION_UP falls through into default and stops at its break, so it never reaches the
        // MOVE case below. Returning true keeps the view receiving the rest of each gesture.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.startStroke(x, y);
                this.invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // pushStroke must copy currentPath before stampPath resets it; in the other order
                // the history would get an empty path.
                this.pushStroke();
                this.stampPath();
                this.invalidate();
            default:
                break;
            case MotionEvent.ACTION_MOVE:
                this.extendStroke(x, y);
                this.invalidate();
        }

        return true;
    }

    /**
     * The path and the three paints are copied so that later resets and setStrokeWidth calls
     * cannot alter the saved stroke. The segment count is boxed to Integer to fit the raw list.
     */
    private void pushStroke() {
        this.pathHistory.add(new Path(this.currentPath));
        this.midPaintHistory.add(new Paint(this.midPaint));
        this.outerPaintHistory.add(new Paint(this.outerPaint));
        this.corePaintHistory.add(new Paint(this.corePaint));
        this.segmentHistory.add(this.segments);
        ++this.stepCount;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Draws in layers from bottom to top: background fill, a 5 px centre marker in the outer
        // paint, the finished-stroke bitmap at its offset, then the stroke in progress.
        if (this.canvasBitmap != null) {
            canvas.drawColor(this.backgroundColor);
            canvas.drawCircle(this.centerX, this.centerY, 5.0F, this.outerPaint);
            canvas.drawBitmap(this.canvasBitmap, (float) this.offsetX, (float) this.offsetY, this.bitmapPaint);
            this.drawSymmetric(this.currentPath, this.outerPaint, this.corePaint, this.midPaint, this.segments, canvas, 0, 0);
        }

    }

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
    public void saveImage() {
        if (!StorageChecker.isAvailable()) {
            // The numeric arguments here and below are string resource ids, used for the toast
            // messages and for ImageSaver's first argument.
            ToastHelper.showToast((Activity) this.getContext(), this.getContext().getString(2131165244));
        } else {
            this.renderExportBitmap();
            String fileName = "recent_" + System.currentTimeMillis();
            // The file name falls back to recent_ plus the current time. Once a save has
            // succeeded, AppSession holds its absolute path and later saves reuse it.
            if (AppSession.getInstance().getSavedPath() != null) {
                fileName = AppSession.getInstance().getSavedPath();
            }

            // exportBitmap is null when every allocation in renderExportBitmap failed. It is
            // recycled right after saving in either case, since only this call uses it.
            File file = this.exportBitmap == null ? null : ImageSaver.save(this.getResources().getString(2131165270), fileName, this.exportBitmap, (Activity) this.getContext(), Bitmap.CompressFormat.PNG, false) ;
            if (this.exportBitmap != null) {
                this.exportBitmap.recycle();
                this.exportBitmap = null;
            }

            if (file == null) {
                ToastHelper.showToast((Activity) this.getContext(), this.getContext().getString(2131165380));
            } else {
                String absolutePath = file.getAbsolutePath();
                AppSession.getInstance().setSavedPath(absolutePath);
                ((KaleidoscopeActivity) this.getContext()).recentImageStore.setRecentImagePath(absolutePath);
            }
        }

    }

    // Tiles the drawing into a grid on the export bitmap, shrinking it if memory runs out.
    private void renderExportBitmap() {
        float scaleDown = 1.0F;
        int columns = KaleidoscopeActivity.gridColumns;
        int rows = KaleidoscopeActivity.gridRows;
        int spacing = KaleidoscopeActivity.tileSpacing;
        // This equals width / max(columns, rows). Example: a 1650 bitmap with 3 columns, 2 rows
        // and spacing 10 gives tileSize 550 and an export of 3*550+2*10 = 1670 by 2*550+10 = 1110.
        int tileSize = Math.min(this.canvasBitmap.getWidth() / columns, this.canvasBitmap.getWidth() / rows);
        Bitmap tile;
        // A 1x1 grid uses the live bitmap unscaled, and the recycle checks below skip it so the
        // drawing survives the export.
        if (columns == 1 && rows == 1) {
            tile = this.canvasBitmap;
        } else {
            tile = Bitmap.createScaledBitmap(this.canvasBitmap, tileSize, tileSize, true);
        }

        int exportWidth = Math.abs(columns * tileSize + (columns - 1) * spacing);
        int exportHeight = Math.abs(rows * tileSize + (rows - 1) * spacing);

        try {
            this.exportBitmap = Bitmap.createBitmap(exportWidth, exportHeight, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError error) {
            error.printStackTrace();

            // Up to two retries at 1/1.5 then 1/2 of the size; if both fail, exportBitmap stays
            // null and nothing is drawn, so saveImage saves nothing.
            for (int attempts = 2; attempts != 0; --attempts)
                try {
                    System.gc();
                    // scaleDown is 1.5 on the first retry and 2.0 on the second. For example,
                    // 1670x1110 becomes 1113x740, then 835x555.
                    scaleDown += 0.5F;
                    this.exportBitmap = Bitmap.createBitmap((int) ((float) exportWidth / scaleDown), (int) ((float) exportHeight / scaleDown), Bitmap.Config.ARGB_8888);
                    break;
                } catch (OutOfMemoryError retryError) {
                }

            // The first OutOfMemoryError is logged even when a retry succeeded.
            AppLog.error(error.toString());
            if (this.exportBitmap == null)
                return;
        }

        Canvas canvas = new Canvas(this.exportBitmap);
        // The background is filled first because a new bitmap starts transparent and the drawing
        // bitmap holds only strokes.
        canvas.drawColor(this.backgroundColor);
        Bitmap scaledTile;
        if (scaleDown != 1.0F) {
            // The tile shrinks by the same factor as the export bitmap, and the intermediate tile
            // is recycled unless it is the live drawing.
            scaledTile = Bitmap.createScaledBitmap(tile, (int) ((float) tile.getWidth() / scaleDown), (int) ((float) tile.getHeight() / scaleDown), true);
            if (tile != this.canvasBitmap && tile != null) {
                tile.recycle();
            }
        } else {
            scaledTile = tile;
        }

        for (int column = 0; column < columns; ++column) {
            for (int row = 0; row < rows; ++row) {
                // Offsets shrink by the same divisor as the bitmap, so after a shrink the tiles
                // still fill it.
                canvas.drawBitmap(scaledTile, (float) ((tileSize + spacing) * column) / scaleDown, (float) ((tileSize + spacing) * row) / scaleDown, new Paint());
            }
        }

        if (scaledTile != this.canvasBitmap && scaledTile != null)
            scaledTile.recycle();
    }

    /**
     * This method and the other empty overrides below leave the view unchanged; brush colour,
     * opacity and filters stay as the constructor set them.
     */
    @Override
    public void setSpeed(int speed) {
    }

    @Override
    public void setOpacity(int opacity) {
    }

    @Override
    public void setBrushColor(int color) {
    }

    @Override
    public void setCanvasColor(int color) {
    }

    @Override
    public Paint getBrushPaint() {
        // Returns null rather than any of the three stroke paints.
        return null;
    }

    @Override
    public void setMirrorCount(int count) {
    }

    @Override
    public int getCanvasColor() {
        // This is always the blue set at construction, because nothing in this view assigns
        // backgroundColor.
        return this.backgroundColor;
    }

    @Override
    public void clearMaskFilter() {
    }

    @Override
    public void setEmbossFilter() {
    }

    @Override
    public void setBlurFilter() {
    }

    @Override
    public void setDrawingType(int drawingType) {
    }
}
