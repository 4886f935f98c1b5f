/*
 * Declares what a drawing view offers its host: lifecycle hooks, clear and undo, saving, brush,
 * canvas and filter settings, and re-reading display metrics. Both views here implement it, some
 * methods with empty bodies.
 */
package garteto.drawing;

import android.graphics.Paint;

public interface PaintSurface
{
	    void onPause();

	    void onResume();

	    void onDestroy();

	    void clearCanvas();

	    void undo();

	    void setOpacity(int opacity);

	    void saveImage();

	    void setSpeed(int speed);

	    void setCanvasColor(int color);

	    void setBrushColor(int color);

	    void setMirrorCount(int count);

	    Paint getBrushPaint();

	    int getCanvasColor();

	    void release();

	    void refreshMetrics();

	    void clearMaskFilter();

	    void setEmbossFilter();

	    void setBlurFilter();

	    void setStrokeWidth(int width);

	    void setDrawingType(int drawingType);

}
