/*
 * Draws a hue bar, a saturation bar and a colour ring around a filled centre circle, and lets the
 * user build a colour by touch and confirm it by tapping the centre. A touch on the hue bar picks
 * a hue that reseeds both the saturation bar and the ring. A touch on the saturation bar reseeds
 * only the ring. Other touches either press the centre or, when it is not pressed, take a colour
 * from the ring by angle. The current colour is held as centerPaint's colour, and the listener
 * gets it when a press that began in the centre also ends there.
 */
package com.bramerel.kaleidoscope.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

class ColorWheelView extends View {
	/**
	 * These sizes start out in dp and become pixels in the constructor. For example, at density 2
	 * wheelRadius 90 becomes 180.
	 */
	private int wheelRadius = 90;
	private int centerX = 150;
	private int centerY = 200;
	private int centerRadius = 25;
	private int centerHitRadius = 32;

	private int barRight = 270;
	private int barHeight = 10;
	private int barLeft = 30;
	private int barTop = 25;

	private float barStrokeWidth = 10;
	private float wheelStrokeWidth = 25;
	private float centerStrokeWidth = 5;

	private Paint huePaint;
	private Paint saturationPaint;
	private Paint wheelPaint;
	private Paint centerPaint;
	private boolean centerPressed;
	private boolean centerTouched;
	private ColorSelectedListener listener;
	/**
	 * Seven stops run from red back to red, so the hue bar has the same colour at both ends.
	 * interpolateColor spaces them evenly, one stop every sixth of the bar.
	 */
	private final int[] hueColors = { 0xffff0000, 0xffff00ff, 0xff0000ff,
			0xff00ffff, 0xff00ff00, 0xffffff00, 0xffff0000, };
	/**
	 * wheelColors and saturationColors are replaced rather than changed in place on each update.
	 * onDraw builds fresh shaders from them.
	 */
	private int[] wheelColors;
	private int[] saturationColors;
	private Shader hueShader = null;
	private Shader saturationShader = null;
	private Shader wheelShader = null;
	private int saturationOffset = 50;
	private int brightnessOffset = 100;
	private int labelOffset = 10;
	private float labelTextSize = 12.0f;

	private Paint labelPaint;

	ColorWheelView(Context context,
			ColorSelectedListener listener, int initialColor) {
		super(context);
		
		// Each conversion casts to int, so any fractional pixel is dropped.
		wheelRadius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, wheelRadius, context.getResources().getDisplayMetrics());
		centerX = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, centerX, context.getResources().getDisplayMetrics());
		centerY = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, centerY, context.getResources().getDisplayMetrics());
		centerRadius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, centerRadius, context.getResources().getDisplayMetrics());
		centerHitRadius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, centerHitRadius, context.getResources().getDisplayMetrics());

		barRight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, barRight, context.getResources().getDisplayMetrics());
		barHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, barHeight, context.getResources().getDisplayMetrics());
		barStrokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, barStrokeWidth, context.getResources().getDisplayMetrics());
		
		barLeft = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, barLeft, context.getResources().getDisplayMetrics());
		barTop = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, barTop, context.getResources().getDisplayMetrics());
		// Uses sp rather than dp, so the label follows the user's font scale. The int cast makes
		// it a whole number of pixels.
		labelTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, labelTextSize, context.getResources().getDisplayMetrics());
		
		saturationOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, saturationOffset, context.getResources().getDisplayMetrics());
		brightnessOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, brightnessOffset, context.getResources().getDisplayMetrics());
		labelOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, labelOffset, context.getResources().getDisplayMetrics());
		
		this.listener = listener;
		
		// The ring runs colour, white, colour, so it matches at the 0 and 1 ends. Saturation
		// runs from opaque black to the colour.
		wheelColors = new int[]{initialColor, Color.WHITE, initialColor};
		saturationColors = new int[]{Color.BLACK, initialColor};
		// The hue shader is built once because hueColors never changes. The saturation and ring
		// shaders are rebuilt in onDraw because their colours change.
		hueShader = new LinearGradient(barLeft, barTop , barRight, barHeight, hueColors, null, Shader.TileMode.CLAMP);

		huePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		huePaint.setShader(hueShader);
		huePaint.setStyle(Paint.Style.STROKE);
		huePaint.setStrokeWidth(barStrokeWidth);

		saturationPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		saturationPaint.setStyle(Paint.Style.STROKE);
		saturationPaint.setStrokeWidth(barStrokeWidth);
		wheelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		wheelPaint.setStyle(Paint.Style.STROKE);
		wheelPaint.setStrokeWidth(wheelStrokeWidth);

		centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		centerPaint.setColor(initialColor);
		centerPaint.setStrokeWidth(centerStrokeWidth);

		labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		labelPaint.setColor(Color.WHITE);
		labelPaint.setTextSize(labelTextSize);
	}

	/**
	 * The saturation and ring shaders are rebuilt on every draw from the current arrays, so a
	 * change to those arrays shows after invalidate. The canvas is moved to the wheel centre
	 * before the ring and circle are drawn. Those shapes are drawn around (0, 0), so they line up
	 * with the SweepGradient centred at the origin.
	 */
	protected void onDraw(Canvas canvas) {
		canvas.drawText("Hue", barLeft, barTop - labelOffset, labelPaint);
		canvas.drawRect(barLeft, barTop, barRight, barHeight + barTop, huePaint);
		
		canvas.drawText("Saturation", barLeft, barTop + saturationOffset - labelOffset, labelPaint);
		saturationShader = new LinearGradient(barLeft, barTop + saturationOffset , barRight, barHeight + saturationOffset + barTop, saturationColors, null, Shader.TileMode.CLAMP);
		saturationPaint.setShader(saturationShader);
		canvas.drawRect(barLeft, barTop + saturationOffset, barRight,barHeight + saturationOffset + barTop, saturationPaint);
		
		canvas.drawText("Brightness", barLeft, barTop + brightnessOffset, labelPaint);
		wheelShader = new SweepGradient(0f, 0f, wheelColors, null);
		wheelPaint.setShader(wheelShader);
		// The oval is inset by half the stroke width so the outer edge of the stroke falls at
		// wheelRadius. At density 1 that is 90 - 25 / 2 = 77.5.
		float f = wheelRadius - this.wheelPaint.getStrokeWidth() * 0.5F;
		canvas.translate(centerX, centerY);
		canvas.drawOval(new RectF(-f, -f, f, f), wheelPaint);
		canvas.drawCircle(0.0F, 0.0F, centerRadius, centerPaint);
		
		// While the centre is pressed, an outline ring one stroke width wider is drawn in the same
		// colour. The style is then set back to FILL so the next centre circle is filled.
		if (centerPressed) {
			int color = centerPaint.getColor();
			centerPaint.setStyle(Paint.Style.STROKE);
			canvas.drawCircle(0.0F, 0.0F, centerRadius
					+ centerPaint.getStrokeWidth(), centerPaint);
			centerPaint.setStyle(Paint.Style.FILL);
			centerPaint.setColor(color);
		}
	}

	/**
	 * The scaled difference is rounded. For example, lerp(0, 255, 0.5) gives 0 + round(127.5) =
	 * 128.
	 */
	private int lerp(int start, int end, float fraction) {
		return start + Math.round((end - start) * fraction);
	}

	/**
	 * Spreads the stops evenly over 0 to 1 and blends each ARGB channel between the two stops on
	 * either side of the fraction. With the seven hueColors and a fraction of 0.25, position is
	 * 1.5, so 0xffff00ff and 0xff0000ff mix half and half, giving 0xff8000ff. A fraction at or
	 * beyond 0 or 1 takes the end stop, which also keeps index + 1 in range.
	 */
	private int interpolateColor(int[] color, float fraction) {
		int result;
		if (fraction <= 0.0F)
			result = color[0];
		else if (fraction >= 1.0F)
			result = color[(-1 + color.length)];
		else {
			float position = fraction * (-1 + color.length);
			int index = (int) position;
			fraction = position - index;
			int startColor = color[index];
			int endColor = color[(index + 1)];
			result = Color.argb(lerp(Color.alpha(startColor), Color.alpha(endColor), fraction),
					lerp(Color.red(startColor), Color.red(endColor), fraction), lerp(
							Color.green(startColor), Color.green(endColor), fraction), lerp(
							Color.blue(startColor), Color.blue(endColor), fraction));
		}
		return result;
	}

	/**
	 * The hue bar is tested first and the saturation bar second. Only touches outside both reach
	 * the centre and ring logic. Bar touches act on every action, including moves, so dragging
	 * along a bar updates the colour continuously. The method returns true so the view keeps
	 * receiving the gesture.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		float touchX = event.getX();
		float touchY = event.getY();
		
		// The hit band extends below the drawn bar by the stroke width plus 30 pixels, so the
		// touch target is taller than the bar itself.
		if ( (touchX >= barLeft && touchX <= barRight) && (touchY >= barTop && touchY <= barHeight + barStrokeWidth + barTop + 30) ) {
			// Gives the position along the bar from 0 to 1. For example, at density 1 the bar
			// spans 30 to 270, so a touch at x 150 gives 0.5.
			float ratio = (touchX - barLeft) / (barRight - barLeft);
			int hueColor = interpolateColor(hueColors, ratio);
			wheelColors = new int[]{hueColor, Color.WHITE, hueColor};
			// A new hue resets the saturation bar to run from black to that hue, and the ring to
			// run between that hue and white.
			saturationColors = new int[]{Color.BLACK, hueColor};
			centerPaint.setColor(hueColor);
			invalidate();
		} else if ( (touchX >= barLeft && touchX <= barRight) 
				&& (touchY >= barTop + saturationOffset
				&& touchY <= barHeight + barStrokeWidth + saturationOffset + barTop + 30) ) {
			float ratio = (touchX - barLeft) / (barRight - barLeft);
			// This samples the current saturationColors, so the result depends on the last hue
			// chosen. The saturation bar itself is left as it is.
			int saturationColor = interpolateColor(saturationColors, ratio);
			wheelColors = new int[]{saturationColor, Color.WHITE, saturationColor};
			centerPaint.setColor(saturationColor);
			invalidate();
		} else {
			float dx = event.getX() - centerX;
			float dy = event.getY() - centerY;
			boolean inCenter;
			// The distance to the wheel centre, truncated to an int, is compared with
			// centerHitRadius, which is larger than the drawn centre circle.
			if ((int) Math.sqrt(dx * dx + dy * dy) <= centerHitRadius)
				inCenter = true;
			else
				inCenter = false;
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// A press starts only on ACTION_DOWN. A down touch elsewhere clears centerPressed
				// and falls through to the ring pick below.
				this.centerPressed = inCenter;
				if (inCenter) {
					this.centerTouched = true;
					invalidate();
					return true;
				}
				break;
			case MotionEvent.ACTION_UP:
				// The colour is reported only when the press began in the centre and the finger is
				// still inside it on release. Releasing outside only clears the press.
				if (this.centerPressed) {
					if (inCenter)
						this.listener.onColorSelected(this.centerPaint
								.getColor());
					this.centerPressed = false;
					invalidate();
				}
				return true;
			case MotionEvent.ACTION_MOVE:
				break;
			// Any other action, such as a cancel, is consumed with no change.
			default:
				return true;
			}
			// This is reached only for a down touch outside the centre and for moves. While the
			// centre is held, moves only track whether the finger is inside, and the view redraws
			// when that changes. Otherwise the ring colour under the finger becomes the current
			// colour.
			if (this.centerPressed) {
				if (this.centerTouched != inCenter) {
					this.centerTouched = inCenter;
					invalidate();
				}
			} else {
				// pick the colour on the wheel from the touch angle
				float angle = (float) Math.atan2(dy, dx) / 6.283185F;
				if (angle < 0.0F)
					angle += 1.0F;
				this.centerPaint.setColor(interpolateColor(wheelColors, angle));
				invalidate();
			}
		}
		return true;
	}
	/**
	 * Sets the current colour and reseeds the ring and saturation bar from it, as a hue-bar touch
	 * does, but does not notify the listener.
	 */
	public void setColor(final int color){
		centerPaint.setColor(color);
		wheelColors = new int[]{color, Color.WHITE, color};
		saturationColors = new int[]{Color.BLACK, color};
		invalidate();
	}
}
