/*
 * A view that draws nothing and takes exactly the size part of whatever spec its parent offers,
 * ignoring the spec mode.
 */
package com.renlazo.flyinsane.views;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

public class BlankView extends View {

	public BlankView(Context context) {
		super(context);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		
		// Unlike View's default measuring, no minimum size or background size is considered.
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
	}

}
