/*
 * Custom view that draws one vector stroke loaded from a raw resource, styled by a mask mode. The
 * constructor loads the path, sets color, width and alpha on a Paint, builds the mask filters and
 * shifts the path by a density-scaled offset. onDraw then picks a filter for the mode, scales the
 * canvas and draws. The setters change the paint or mode and invalidate, and pass alpha and width
 * on to a StrokeRenderer delegate when one is set. When useDelegate is on, onDraw leaves all
 * drawing to that delegate.
 */
package garteto.stroke;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.EmbossMaskFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Join;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.util.TypedValue;
import android.view.View;
import java.io.InputStream;
import garteto.path.PathLoader;

public class StrokeView extends View {

	private Path basePath = null;
	/**
	 * Selects the look in onDraw: 1 plain, 2 blurred, 3 embossed, 4 gray outline; other values
	 * keep whatever mask filter the paint last had.
	 */
	private int maskMode = 0;
	private float strokeWidth = 20.0f;
	private boolean useDelegate = false; 
	private Path strokePath = null; 
	
	private StrokeRenderer delegate = null;
	
	private Paint paint = new Paint();
	
	private EmbossMaskFilter embossFilter = null;
	
	private BlurMaskFilter blurFilter = null; 
	
	public StrokeView(Context context, int pathColor, int maskMode, int strokeAlpha, float strokeWidth, float strokeLength) {
		super(context);
		
		PathLoader pl = new PathLoader();
		// raw resource holding the stroke path data
		InputStream is = getContext().getResources().openRawResource(2131034112); 
		
		pl.load(is, null);
		// The loaded path is read from PathLoader's static sharedPath right after load.
		basePath = PathLoader.sharedPath;
		
		// A color of 0, which is fully transparent black, cannot be requested; it falls back to
		// green.
		if (pathColor == 0) {
			pathColor = Color.GREEN; 
		}
		
		// Must be assigned before initPaint, which halves it for the paint's width.
		this.strokeWidth = strokeWidth;
		
		this.maskMode = maskMode; 
		
		initFilters();
		initPaint(pathColor, strokeAlpha);
		initStrokePath(basePath);
		
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if(useDelegate) {
			delegate.draw(canvas);
		} else {
			switch (maskMode) {
				case 1:
					paint.setMaskFilter(null);
				break;
				case 2: 
					paint.setMaskFilter(blurFilter);
				break;
				case 3:
					paint.setMaskFilter(embossFilter);
				break;
				case 4: 
					// A separate gray paint at half the width; this branch returns early, so
					// super.onDraw and the main paint are skipped.
					Paint p = new Paint();
					p.setStyle(Style.STROKE);
					p.setStrokeWidth(strokeWidth/2);
					p.setAntiAlias(true);
					p.setColor(Color.GRAY);
					p.setStrokeJoin(Join.ROUND);
					p.setStrokeCap(Cap.ROUND);
					
					// Uneven scale from dp factors: at density 2.0 it is 5 by 2.4, and it
					// stretches the stroke width by the same uneven amounts.
					canvas.scale(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2.5f, getResources().getDisplayMetrics()), 
							TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.2f, getResources().getDisplayMetrics()));
					canvas.drawPath(strokePath, p);
					
					return;
			}
		
			super.onDraw(canvas);
			
			canvas.scale(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2.5f, getResources().getDisplayMetrics()), 
					TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.2f, getResources().getDisplayMetrics()));
			
			canvas.drawPath(strokePath, paint);
		}
	}
	
	private void initStrokePath(Path strokePathSrc) {
		strokePath = new Path();
		
		Matrix matrix = new Matrix();
		
		// The path is shifted 15dp right and down in path units before the canvas scale, so at
		// density 2.0 the 30px offset ends up as 150 by 72 pixels on screen.
		float tx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics()); 
		float ty = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());
		
		matrix.preTranslate(tx,ty);
		strokePath.addPath(strokePathSrc,matrix);
	}
	
	private void initFilters() {
		embossFilter = new EmbossMaskFilter(new float[]{1, 1, 1}, 0.4f, 6, 3.5f);
	    blurFilter = new BlurMaskFilter(4, BlurMaskFilter.Blur.NORMAL);
	}
	
	private void initPaint(int pathColor, int strokeAlpha) {
		paint = new Paint();
		paint.setStyle(Style.STROKE);
		paint.setStrokeJoin(Join.ROUND);
		paint.setStrokeCap(Cap.ROUND);
		paint.setAntiAlias(true);
		
		paint.setStrokeWidth(strokeWidth/2);
		paint.setColor(pathColor);
		paint.setAlpha(strokeAlpha);
	}
	
	public void setMaskMode(int maskMode) {
		this.maskMode = maskMode; 
		this.invalidate();
	}

	public void setStrokeAlpha(int alpha) {
		if (delegate != null) {
			delegate.setAlpha(alpha);
		}
		paint.setAlpha(alpha);
		this.invalidate();
	}
	
	public void setStrokeSize(float size) {
		// Width gains one: size 10 gives a paint width of 6 and a strokeWidth of 11, so the mode 4
		// outline then uses 5.5, and the delegate gets the truncated int 10.
		paint.setStrokeWidth(size/2 + 1);
		if (this.delegate != null) {
			this.delegate.setStrokeWidth((int)size);
		}
		strokeWidth = size + 1;
		this.invalidate();
	}
}
