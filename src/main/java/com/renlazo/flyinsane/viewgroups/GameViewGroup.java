/*
 * Lays out up to four game screen children: the first two stacked as a top half and the remainder,
 * the third covering the whole group, and the fourth scaled from a 1280x1920 reference and
 * centered over the second. onMeasure takes the whole offered size and sizes the children, and
 * onLayout then positions them from those measured sizes.
 */
package com.renlazo.flyinsane.viewgroups;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class GameViewGroup extends ViewGroup {

	public GameViewGroup(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public GameViewGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GameViewGroup(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);

		setMeasuredDimension(width, height);

		int w = MeasureSpec.makeMeasureSpec(getMeasuredWidth(),
				MeasureSpec.EXACTLY);
		// This rounds half the height up for odd sizes: 1921 gives 1921 - 960 = 961.
		int h = MeasureSpec.makeMeasureSpec(getMeasuredHeight()
				- (int) (getMeasuredHeight() * 0.5), MeasureSpec.EXACTLY);

		// First child takes the top half, second child the rest
		if (getChildAt(0) != null && getChildAt(1) != null) {
			measureChild(getChildAt(0), w, h);
			// This is computed after the first child is measured, so the second child gets exactly
			// what the first left: with a group 1920 high and a first child 960 high, the second
			// gets 960.
			h = MeasureSpec.makeMeasureSpec(getMeasuredHeight()
					- (getChildAt(0).getMeasuredHeight()), MeasureSpec.EXACTLY);
			measureChild(getChildAt(1), w, h);
		}

		// Third child gets the group's own specs
		if (getChildAt(2) != null) {
			measureChild(getChildAt(2), widthMeasureSpec, heightMeasureSpec);
		}

		// Fourth child is scaled from a 1280x1920 reference size
		if (getChildAt(3) != null) {
			// For a 1080x1920 group this gives 1080*822/1280 = 693 wide (integer division) and
			// 1920*200/1920 = 200 high.
			w = MeasureSpec.makeMeasureSpec(getMeasuredWidth() * 822 / 1280,
					MeasureSpec.EXACTLY);
			h = MeasureSpec.makeMeasureSpec(getMeasuredHeight() * 200 / 1920,
					MeasureSpec.EXACTLY);
			measureChild(getChildAt(3), w, h);
		}

	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Stack the first two children vertically
		View child = getChildAt(0);
		if (child != null) {
			int top = 0;
			int left = 0;
			child.layout(left, top, top + child.getMeasuredWidth(),
					top + child.getMeasuredHeight());
			View child2 = getChildAt(1);
			top = getChildAt(0).getMeasuredHeight();
			if (child2 != null)
				child2.layout(left, top, left + child2.getMeasuredWidth(), top
						+ child2.getMeasuredHeight());
		}
		child = getChildAt(2);
		if (child != null) {
			child.layout(0, 0, child.getMeasuredWidth(),
					child.getMeasuredHeight());
		}
		// Center the fourth child over the second one
		child = getChildAt(3);
		if (child != null) {
			int left = (getMeasuredWidth() >> 1)
					- (child.getMeasuredWidth() >> 1);
			// This assumes the first two children exist. It centers the fourth child vertically on
			// the second: with heights 960, 960 and 200, top = 960 + 480 - 100 = 1340.
			int top = getChildAt(0).getMeasuredHeight()
					+ (getChildAt(1).getMeasuredHeight() >> 1)
					- (child.getMeasuredHeight() >> 1);
			child.layout(left, top, left + child.getMeasuredWidth(),
					top + child.getMeasuredHeight());
		}

	}

}
