/*
 * An invisible view that swallows touches: onTouchEvent returns true for every event, so touches
 * landing inside its bounds are not passed on to views beneath it. It also records its center on
 * each layout pass and holds a flag set through setEnableView.
 */
package com.renlazo.flyinsane.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

public class TouchBlocker extends View {

	private Paint paint = new Paint();
	private int centerX;
	private int centerY;
	
	private boolean enabled;

	public TouchBlocker(Context context) {
		super(context);
		paint.setColor(Color.RED);
		enabled = true;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);

		// Shifting by one halves the size and drops any odd pixel: a width of 101 gives 50.
		centerX = getWidth() >> 1;
		centerY = getHeight() >> 1;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onDraw(Canvas canvas) {
	}

	// Consumes every touch event
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return true;
	}

	public void setEnableView(boolean b) {
		
		this.enabled = b;
	}
	

}
