/*
 * Paints glowing dots around fixed anchor points. Touch-down picks a colour (and, in random mode,
 * a shape), and each move draws eight reflections of the finger's offset from the touch-down point
 * around every anchor of the current shape. Before each move's dots, the whole bitmap gets a
 * nearly transparent wash in the background colour, so older dots fade into trails. Meanwhile the
 * dot size pulses and, unless a fixed colour is set, one colour channel drifts. Drawing goes into
 * a screen-sized bitmap shown by onDraw, and saving tiles that bitmap into a grid as the
 * kaleidoscope view does.
 */
package garteto.drawing;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.bramerel.kaleidoscope.KaleidoscopeActivity;
import com.bramerel.kaleidoscope.KaleidoscopeSettings;
import com.taldetor.android.AppLog;
import com.taldetor.android.AppSession;

import java.io.File;
import java.util.Random;

import garteto.common.ImageSaver;
import garteto.common.StorageChecker;
import garteto.common.ToastHelper;
import garteto.ads.AdPolicy;

public class ShapeBrushView extends View implements PaintSurface {
    /**
     * Anchor points as x, y pairs in bitmap coordinates. The shape setters fill the first one to
     * five entries, and drawFrame reads the first shapeType of them.
     */
    private float[][] points = new float[15][2];
    /**
     * The number of anchors, 1 to 5, or 6 while random mode waits for the next touch.
     */
    private int shapeType = 5;
    private Paint brushPaint = new Paint();
    private int backgroundColor = Color.BLACK;
    private boolean randomShape = false;
    private boolean useFixedColor = false;
    private boolean growing = false;
    private int brushColor = Color.BLACK;
    private float radius;
    private float touchX;
    private float touchY;
    private boolean redIncreasing;
    private boolean greenIncreasing;
    private boolean blueIncreasing;
    private Paint centerPaint;
    private Paint backgroundPaint;
    /**
     * The dot scale passed to drawDot. It moves up or down by 0.1 per move, and growing holds the
     * direction.
     */
    private float zoomFactor = 2.0F;
    private int currentColor;
    private Bitmap drawingBitmap = null;
    private Canvas drawingCanvas = null;
    private Bitmap exportBitmap = null;
    private Canvas exportCanvas = null;
    private int screenWidth = 0;
    private int screenHeight = 0;
    private int bitmapWidth = 0;
    private int bitmapHeight = 0;
    private int offsetX = 0;
    private int offsetY = 0;
    public static boolean shapeEnabled = true;
    public static int defaultStrokes = 8;
    private int bottomOffset = 90;

    public ShapeBrushView(Context context) {
        super(context);
        if (!AdPolicy.shouldShowAds()) {
            this.bottomOffset = this.bottomOffset - 50;
        }

        // Converted from dp so the strip under the view has the same physical height on every
        // density.
        this.bottomOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) this.bottomOffset, context.getResources().getDisplayMetrics());
        this.screenHeight = context.getResources().getDisplayMetrics().heightPixels - this.bottomOffset;
        this.screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // Unlike the kaleidoscope view, the bitmap matches the view size, so offsetX and offsetY
        // start at 0.
        this.drawingBitmap = Bitmap.createBitmap(this.screenWidth, this.screenHeight, Bitmap.Config.ARGB_8888);
        this.drawingCanvas = new Canvas(this.drawingBitmap);
        this.bitmapWidth = this.drawingBitmap.getWidth();
        this.bitmapHeight = this.drawingBitmap.getHeight();
        this.offsetX = (this.screenWidth - this.bitmapWidth) / 2;
        this.offsetY = (this.screenHeight - this.bitmapHeight) / 2;
        // This call must come after the bitmap size is known, because the anchors are fractions of
        // bitmapWidth and bitmapHeight.
        this.applyShapeType();
        this.brushPaint = new Paint();
        this.backgroundPaint = new Paint();
        this.backgroundPaint.setColor(this.backgroundColor);
        // Alpha 2 of 255: each move's wash shifts the bitmap only slightly toward the background,
        // so dots fade over many moves.
        this.backgroundPaint.setAlpha(2);
        this.centerPaint = new Paint();
        this.centerPaint.setColor(Color.WHITE);
        this.centerPaint.setAntiAlias(true);
    }

    /**
     * Keeps the old bitmap and recentres it; anchors stay in bitmap coordinates. For example, a
     * 1080x1650 bitmap in a 1920x810 view gets offsetX 420 and offsetY -420.
     */
    @Override
    public void refreshMetrics() {
        this.screenHeight = this.getContext().getResources().getDisplayMetrics().heightPixels - this.bottomOffset;
        this.screenWidth = this.getContext().getResources().getDisplayMetrics().widthPixels;
        this.offsetX = (this.screenWidth - this.drawingBitmap.getWidth()) / 2;
        this.offsetY = (this.screenHeight - this.drawingBitmap.getHeight()) / 2;
    }

    // Index 5 (shape type 6) picks a random shape on every touch.
    public void selectShape(int index) {
        // Turns the 0-based index into a shape type, so 0 gives one centre point and 4 gives five
        // points.
        ++index;
        if (index == 6) {
            this.randomShape = true;
        } else {
            this.randomShape = false;
        }

        this.shapeType = index;
        this.applyShapeType();
    }

    public int getShapeType() {
        return this.shapeType;
    }

    /**
     * Type 6 matches no branch, so the anchors stay as they were until beginTouch picks a type
     * from 1 to 5.
     */
    private void applyShapeType() {
        if (this.shapeType == 1) {
            this.setCenterPoint();
        } else if (this.shapeType == 2) {
            this.setTwoPoints();
        } else if (this.shapeType == 3) {
            this.setTriangle();
        } else if (this.shapeType == 4) {
            this.setFourPoints();
        } else if (this.shapeType == 5) {
            this.setFivePoints();
        }

    }

    private void setCenterPoint() {
        this.shapeType = 1;
        // Integer division runs before the float cast, so every anchor sits on a whole pixel.
        this.points[0][0] = (float) (this.bitmapWidth / 2);
        this.points[0][1] = (float) (this.bitmapHeight / 2);
    }

    private void setTwoPoints() {
        this.shapeType = 2;
        this.points[0][0] = (float) (this.bitmapWidth / 3);
        this.points[0][1] = (float) (this.bitmapHeight / 2);
        this.points[1][0] = (float) (this.bitmapWidth * 2 / 3);
        this.points[1][1] = (float) (this.bitmapHeight / 2);
    }

    private void setFourPoints() {
        this.shapeType = 4;
        this.points[0][0] = (float) (this.bitmapWidth * 3 / 4);
        this.points[0][1] = (float) (this.bitmapHeight / 4);
        this.points[1][0] = (float) (this.bitmapWidth / 4);
        this.points[1][1] = (float) (this.bitmapHeight / 4);
        this.points[2][0] = (float) (this.bitmapWidth * 3 / 4);
        this.points[2][1] = (float) (this.bitmapHeight * 3 / 4);
        this.points[3][0] = (float) (this.bitmapWidth / 4);
        this.points[3][1] = (float) (this.bitmapHeight * 3 / 4);
    }

    /**
     * The centre plus the same four quarter-point corners as setFourPoints.
     */
    private void setFivePoints() {
        this.shapeType = 5;
        this.points[0][0] = (float) (this.bitmapWidth / 2);
        this.points[0][1] = (float) (this.bitmapHeight / 2);
        this.points[1][0] = (float) (this.bitmapWidth / 4);
        this.points[1][1] = (float) (this.bitmapHeight / 4);
        this.points[2][0] = (float) (this.bitmapWidth * 3 / 4);
        this.points[2][1] = (float) (this.bitmapHeight * 3 / 4);
        this.points[3][0] = (float) (this.bitmapWidth / 4);
        this.points[3][1] = (float) (this.bitmapHeight * 3 / 4);
        this.points[4][0] = (float) (this.bitmapWidth * 3 / 4);
        this.points[4][1] = (float) (this.bitmapHeight / 4);
    }

    /**
     * Example for a 1080x1650 bitmap: apex (540, 550) and base corners (270, 1100) and (810,
     * 1100).
     */
    private void setTriangle() {
        this.shapeType = 3;
        this.points[0][0] = (float) (this.bitmapWidth / 2);
        this.points[0][1] = (float) (this.bitmapHeight / 3);
        this.points[1][0] = (float) (this.bitmapWidth / 4);
        this.points[1][1] = (float) (this.bitmapHeight * 2 / 3);
        this.points[2][0] = (float) (this.bitmapWidth * 3 / 4);
        this.points[2][1] = (float) (this.bitmapHeight * 2 / 3);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Parts of the bitmap never drawn on stay transparent and show this colour.
        canvas.drawColor(this.backgroundColor);
        canvas.drawBitmap(this.drawingBitmap, (float) this.offsetX, (float) this.offsetY, new Paint());
        super.onDraw(canvas);
    }

    /**
     * Stores the touch-down point, which drawFrame measures every move against.
     */
    public void beginTouch(float x, float y) {
        this.touchX = x;
        this.touchY = y;
        Random random = new Random();
        float red;
        if (this.randomShape) {
            // nextInt(5) + 1 gives 1 to 5, always a type that applyShapeType handles.
            this.shapeType = random.nextInt(5) + 1;
            this.applyShapeType();
        }

        if (KaleidoscopeSettings.firstLaunch) {
            // A random colour turns drift back on even if setBrushColor fixed a colour earlier.
            this.useFixedColor = false;

            // Pick random colours until one is bright enough
            do {
                // nextInt(255) yields 0 to 254 per channel. For example, 200, 100, 30 sums to 330
                // and is kept, while 100, 100, 100 is rejected and drawn again.
                red = (float) random.nextInt(255);
                float green = (float) random.nextInt(255);
                float blue = (float) random.nextInt(255);
                if (red + green + blue >= 320.0F) {
                    this.currentColor = Color.rgb((int) red, (int) green, (int) blue);
                    break;
                }
            } while (true);
        } else {
            // useFixedColor is left as it is here, so this brush colour is only a starting point
            // that drifts unless setBrushColor fixed it.
            this.currentColor = this.brushColor;
            this.brushPaint.setColor(this.brushColor);
        }

        this.invalidate();
    }

    /**
     * Layers one dot: two filled discs of radius 20 and 10 times scale at alpha 5, overlapping so
     * the middle is denser, then a ring of radius 8 at alpha 60 and a white centre of radius 2. It
     * changes the style, alpha and antialiasing of the paint it is given.
     */
    private void drawDot(float x, float y, float scale, Paint paint) {
        paint.setStyle(Paint.Style.FILL);
        paint.setAlpha(5);
        paint.setAntiAlias(false);
        this.drawingCanvas.drawCircle(x, y, 20.0F * scale, paint);
        this.drawingCanvas.drawCircle(x, y, 10.0F * scale, paint);
        paint.setAlpha(60);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(scale);
        paint.setAntiAlias(true);
        this.drawingCanvas.drawCircle(x, y, 8.0F * scale, paint);
        this.drawingCanvas.drawCircle(x, y, 2.0F * scale, this.centerPaint);
    }

    public void drawFrame(float x, float y) {
        // Let the dot size swing between 1 and 3
        if (this.zoomFactor < 3.0F && this.growing) {
            this.zoomFactor = (float) ((double) this.zoomFactor + 0.1D);
        } else {
            this.growing = false;
        }

        if (this.zoomFactor > 1.0F && !this.growing) {
            this.zoomFactor = (float) ((double) this.zoomFactor - 0.1D);
        } else {
            this.growing = true;
        }

        // radius is 1 for every shape, so dx and dy are the raw distances from the current point
        // back to the touch-down point.
        this.radius = 1.0F;
        if (this.shapeType == 1 || this.shapeType == 2) {
            this.radius = 1.0F;
        }

        float dx = (this.touchX - x) / this.radius;
        float dy = (this.touchY - y) / this.radius;
        int red = Color.red(this.currentColor);
        int blue = Color.blue(this.currentColor);
        int green = Color.green(this.currentColor);
        // Each move fades the whole bitmap a little before the new dots go on top.
        this.drawingCanvas.drawPaint(this.backgroundPaint);
        if (!this.useFixedColor) {
            // Shift one random colour channel up or down by 5, bouncing between 30 and 255
            Random random = new Random();
            // Only one of the three channels changes per move; the other two keep their values.
            int channel = random.nextInt(3);
            if (channel == 0) {
                // Example: red 253 rising becomes 258, which is over 255, so it returns to 253 and
                // starts falling. Red 32 falling becomes 27, which is under 30, so it returns to
                // 32 and starts rising.
                if (this.redIncreasing) {
                    red += 5;
                    if (red > 255) {
                        this.redIncreasing = false;
                        red += -5;
                    }
                } else {
                    red -= 5;
                    if (red < 30) {
                        red += 5;
                        this.redIncreasing = true;
                    }
                }
            } else if (channel == 1) {
                if (this.greenIncreasing) {
                    green += 5;
                    if (green > 255) {
                        this.greenIncreasing = false;
                        green += -5;
                    }
                } else {
                    green -= 5;
                    if (green < 30) {
                        green += 5;
                        this.greenIncreasing = true;
                    }
                }
            } else if (channel == 2) {
                if (this.blueIncreasing) {
                    blue += 5;
                    if (blue > 255) {
                        this.blueIncreasing = false;
                        blue += -5;
                    }
                } else {
                    blue -= 5;
                    if (blue < 30) {
                        blue += 5;
                        this.blueIncreasing = true;
                    }
                }
            }

            // setColor also resets the alpha to 255, which drawDot then overrides for each layer.
            this.currentColor = Color.rgb(red, green, blue);
            this.brushPaint.setColor(this.currentColor);
        }

        // Per anchor, the eight offsets are (±dx, ±dy) and (±dy, ±dx): the four rotations and four
        // reflections of the offset. Example: touch-down (500, 500) and finger (530, 510) give dx
        // -30 and dy -10, so dots land at the anchor plus (-30, -10), (30, 10), (-10, -30), (10,
        // 30), (-30, 10), (30, -10), (-10, 30) and (10, -30).
        for (int index = 0; index < this.shapeType; ++index) {
            this.drawDot(this.points[index][0] + dx, this.points[index][1] + dy, this.zoomFactor, this.brushPaint);
            this.drawDot(this.points[index][0] - dx, this.points[index][1] - dy, this.zoomFactor, this.brushPaint);
            this.drawDot(this.points[index][0] + dy, this.points[index][1] + dx, this.zoomFactor, this.brushPaint);
            this.drawDot(this.points[index][0] - dy, this.points[index][1] - dx, this.zoomFactor, this.brushPaint);
            this.drawDot(this.points[index][0] + dx, this.points[index][1] - dy, this.zoomFactor, this.brushPaint);
            this.drawDot(this.points[index][0] - dx, this.points[index][1] + dy, this.zoomFactor, this.brushPaint);
            this.drawDot(this.points[index][0] + dy, this.points[index][1] - dx, this.zoomFactor, this.brushPaint);
            this.drawDot(this.points[index][0] - dy, this.points[index][1] + dx, this.zoomFactor, this.brushPaint);
        }

        this.invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        // Down sets the colour and start point, and move draws; other actions, including up, do
        // nothing. Returning true keeps the rest of each gesture coming.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.beginTouch(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                this.drawFrame(x, y);
        }

        return true;
    }

    @Override
    public void setCanvasColor(int color) {
        this.backgroundColor = color;
        // setColor takes the colour's own alpha, so setAlpha must follow it. The wash becomes
        // alpha 4, stronger than the constructor's 2.
        this.backgroundPaint.setColor(color);
        this.backgroundPaint.setAlpha(4);
        this.invalidate();
    }

    @Override
    public void release() {
        // Frees the drawing bitmap and drops both canvases; the other drawing methods expect them
        // to be set.
        if (this.drawingBitmap != null) {
            this.drawingBitmap.recycle();
            this.drawingBitmap = null;
        }

        this.drawingCanvas = null;
        this.exportCanvas = null;
    }

    @Override
    public void clearCanvas() {
        // Rebinds the same drawingCanvas to a blank transparent bitmap of the stored size, so
        // drawFrame keeps drawing through it.
        this.drawingBitmap.recycle();
        this.drawingBitmap = null;
        this.drawingBitmap = Bitmap.createBitmap(this.bitmapWidth, this.bitmapHeight, Bitmap.Config.ARGB_8888);
        this.drawingCanvas.setBitmap(this.drawingBitmap);
    }

    /**
     * No stroke history is kept here, so undo has nothing to act on.
     */
    @Override
    public void undo() {
    }

    /**
     * Fixes the colour and stops the drift in drawFrame. beginTouch clears useFixedColor again
     * whenever KaleidoscopeSettings.firstLaunch is true.
     */
    @Override
    public void setBrushColor(int color) {
        this.brushPaint.setColor(color);
        this.brushColor = color;
        this.useFixedColor = true;
    }

    @Override
    public Paint getBrushPaint() {
        // Returns the live paint, so a caller's changes to it show up in later dots.
        return this.brushPaint;
    }

    @Override
    public void setOpacity(int opacity) {
    }

    @Override
    public void saveImage() {
        // Same flow as the kaleidoscope view: render the grid, save it as a PNG under the last
        // saved path or a recent_ time name, recycle the export bitmap, then record the path or
        // show the failure toast.
        if (!StorageChecker.isAvailable()) {
            ToastHelper.showToast((Activity) this.getContext(), this.getContext().getString(2131165244));
        } else {
            this.renderExportBitmap();
            String fileName = "recent_" + System.currentTimeMillis();
            if (AppSession.getInstance().getSavedPath() != null) {
                fileName = AppSession.getInstance().getSavedPath();
            }

            File file = this.exportBitmap == null ? null : ImageSaver.save(this.getResources().getString(2131165270), fileName, this.exportBitmap, (Activity) this.getContext(), Bitmap.CompressFormat.PNG, false);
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
        // The bitmap is not square here, so each tile keeps its shape: the width and the height
        // are both divided by the larger of the column and row counts.
        int tileSize = Math.min(this.drawingBitmap.getWidth() / columns, this.drawingBitmap.getWidth() / rows);
        // Example for 1080x1650 with 3 columns, 2 rows and spacing 10: tiles are 360x550 and the
        // export is 3*360+2*10 = 1100 by 2*550+10 = 1110.
        int tileHeight = Math.min(this.drawingBitmap.getHeight() / columns, this.drawingBitmap.getHeight() / rows);
        Bitmap tile;
        // A 1x1 grid draws the live bitmap itself; the checks before each recycle keep it from
        // being freed.
        if (columns == 1 && rows == 1) {
            tile = this.drawingBitmap;
        } else {
            tile = Bitmap.createScaledBitmap(this.drawingBitmap, tileSize, tileHeight, true);
        }

        int exportWidth = Math.abs(columns * tileSize + (columns - 1) * spacing);
        int exportHeight = Math.abs(rows * tileHeight + (rows - 1) * spacing);

        try {
            this.exportBitmap = Bitmap.createBitmap(exportWidth, exportHeight, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError error) {
            error.printStackTrace();

            // Up to two retries at 1/1.5 then 1/2 of the size; if both fail, exportBitmap stays
            // null and nothing is drawn, so saveImage saves nothing.
            for (int attempts = 2; attempts != 0; --attempts)
                try {
                    System.gc();
                    // scaleDown becomes 1.5, then 2.0 if that allocation fails too.
                    scaleDown += 0.5F;
                    this.exportBitmap = Bitmap.createBitmap((int) ((float) exportWidth / scaleDown), (int) ((float) exportHeight / scaleDown), Bitmap.Config.ARGB_8888);
                    break;
                } catch (OutOfMemoryError retryError) {
                }

            AppLog.error(error.toString());
            if (this.exportBitmap == null)
                return;
        }

        Canvas canvas = new Canvas(this.exportBitmap);
        canvas.drawColor(this.backgroundColor);
        Bitmap scaledTile;
        // scaleDown stays 1.0 unless a retry succeeded, so the tile is rescaled only after a
        // shrink.
        if (scaleDown != 1.0F) {
            scaledTile = Bitmap.createScaledBitmap(tile, (int) ((float) tile.getWidth() / scaleDown), (int) ((float) tile.getHeight() / scaleDown), true);
            if (tile != this.drawingBitmap && tile != null) {
                tile.recycle();
            }
        } else {
            scaledTile = tile;
        }

        for (int column = 0; column < columns; ++column) {
            for (int row = 0; row < rows; ++row) {
                // Each step is the unscaled tile width or height plus spacing, divided by
                // scaleDown to match the shrunken bitmap.
                canvas.drawBitmap(scaledTile, (float) ((tileSize + spacing) * column) / scaleDown, (float) ((tileHeight + spacing) * row) / scaleDown, new Paint());
            }
        }

        if (scaledTile != this.drawingBitmap && scaledTile != null)
            scaledTile.recycle();
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy() {
    }

    /**
     * This method and the other empty overrides here change nothing in this view.
     */
    @Override
    public void setSpeed(int speed) {
    }

    @Override
    public void setMirrorCount(int count) {
    }

    @Override
    public int getCanvasColor() {
        // Follows setCanvasColor, and is BLACK until that is called.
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

    /**
     * Stroke width has no effect on this brush, whose dot sizes come from zoomFactor.
     */
    @Override
    public void setStrokeWidth(int width) {
    }
}
