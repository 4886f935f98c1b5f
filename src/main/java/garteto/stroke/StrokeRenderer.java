/*
 * Drawing that StrokeView hands onDraw, alpha and width changes to.
 */
package garteto.stroke;

import android.graphics.Canvas;

public interface StrokeRenderer {

	public void draw(Canvas canvas);
	
	public void setAlpha(int alpha);
	
	public void setStrokeWidth(int strokeWidth);
}
