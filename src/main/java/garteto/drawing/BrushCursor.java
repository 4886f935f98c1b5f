/*
 * Draws a small preview of the brush inside its own view. The constructor converts the centre
 * offset and radius from dp to whole pixels once, and mode picks the smaller or larger set of
 * sizes. onDraw then paints a circle in the brush colour with the given mask filter, or a resource
 * bitmap when the colour is zero. That bitmap is decoded on the first draw and reused afterwards.
 */
package garteto.drawing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.MaskFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

/**
 * Cursor preview of the brush: a filled circle when color is nonzero, otherwise a bitmap stretched
 * over a square twice the half-size.
 */
public class BrushCursor extends View
{
    public static int MODE_SMALL = 0;
    public static int MODE_LARGE = 1;
    private float sizeX = 17.0f;
    private float sizeY = 17.0f;
    private int radius = 16;
    private final Paint paint;
    private int color = 0;
    private Bitmap bitmap = null;
    
    public BrushCursor(final Context context, final int color, final MaskFilter maskFilter, final int mode) {
        super(context);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.color = color;
        // Each value is converted from dp to pixels and cut to a whole pixel; at a density of 2.0,
        // 17 dp becomes 34 px.
        this.sizeX = (float)(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.sizeX, context.getResources().getDisplayMetrics());
        this.sizeY = (float)(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.sizeY, context.getResources().getDisplayMetrics());
        this.radius = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float)this.radius, context.getResources().getDisplayMetrics());
        // Small mode replaces the 17 dp centre and 16 dp radius with 14 dp and 13 dp, so the
        // circle still stays inside the square of twice the centre offset.
        if (mode == MODE_SMALL) {
            this.sizeX = (float)(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14.0f, context.getResources().getDisplayMetrics());
            this.sizeY = (float)(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14.0f, context.getResources().getDisplayMetrics());
            this.radius = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 13.0f, context.getResources().getDisplayMetrics());
        }
        // A color of 0 is transparent, so it selects the bitmap branch instead of the circle.
        this.paint.setColor(color);
        // The mask filter only affects the circle, because the bitmap branch draws with a fresh
        // Paint.
        this.paint.setMaskFilter(maskFilter);
    }
    
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        if (this.color != 0) {
            // The circle is centred at (sizeX, sizeY), so with the large sizes it sits 17 dp from
            // the top-left corner with a 16 dp radius.
            canvas.drawCircle(this.sizeX, this.sizeY, (float)this.radius, this.paint);
        }
        else {
            // The target square spans from 0 to twice the centre offset; a 34 px offset gives a 68
            // by 68 square.
            final Rect rect = new Rect(0, 0, (int)(this.sizeX * 2.0f), (int)(this.sizeY * 2.0f));
            if (this.bitmap == null) {
                // Decoded only on the first bitmap draw and kept in the field for later frames.
                this.bitmap = BitmapFactory.decodeResource(this.getContext().getResources(), 2130837508);
            }
            canvas.drawBitmap(this.bitmap, null, rect, new Paint());
        }
    }
}
