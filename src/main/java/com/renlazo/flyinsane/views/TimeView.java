/*
 * Shows a mm:ss countdown that a java.util.Timer decrements once a second on its own thread,
 * starting at 01:60. start schedules the task only when none is pending, and stop cancels it but
 * keeps the Timer for a later start; reset only restores the starting values. Because ticks run
 * off the UI thread, the counters are volatile and the task redraws through postInvalidate.
 */
package com.renlazo.flyinsane.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.renlazo.flyinsane.util.DisplayUtils;
import com.renlazo.flyinsane.util.Logger;

import java.util.Timer;
import java.util.TimerTask;

public class TimeView extends View{

	private TimerTask timerTask;
	private Paint textPaint = new Paint();
	private volatile int seconds = 60;
	private volatile int minutes = 1;
	private Timer timer = new Timer();
	
	public TimeView(Context context) {
		super(context);
		post(new Runnable() {
			@Override
			public void run() {
			}
		});
	}

	public TimeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		textPaint.setColor(Color.WHITE);
		textPaint.setTextSize(DisplayUtils.toPixels(20, getContext()));
	}

	public TimeView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		// Passing the view height as y puts the text baseline on the bottom edge.
		canvas.drawText(getTime(), 0, getHeight(), textPaint);
	}

	public String getTime(){
		String seconds,minutes;
		// Single digits get a leading zero: 5 becomes "05".
		seconds = this.seconds > 9 ? ""+this.seconds : "0"+this.seconds;
		minutes = this.minutes > 9 ? ""+this.minutes : "0"+this.minutes;
		return ""+minutes+":"+seconds;
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The size is fixed at 60 by 20 dp, whatever the parent offers.
		setMeasuredDimension((int)DisplayUtils.toPixels(60, getContext()), (int)DisplayUtils.toPixels(20, getContext()));
	}

	public void reset(){
		
		this.seconds = 60;
		this.minutes = 1;
	}
	
	public void start(){
		
		Logger.log("Start Time", "====Start");
		
		if(timerTask == null){
			timerTask = new TimerTask() {
				@Override
				public void run() {
					
					TimeView.this.seconds--;
					// When seconds drop below zero, a minute is taken and seconds restart at 59:
					// 01:00 becomes 00:59.
					if(TimeView.this.seconds < 0) {
						TimeView.this.minutes--;
						TimeView.this.seconds = 59;
						
						if(TimeView.this.minutes < 0)
							TimeView.this.minutes = 60;
					}
					
					TimeView.this.postInvalidate();
				}
			};	
			
			// The zero delay makes the first tick run at once, so 01:60 turns into 01:59 right
			// after start.
			timer.schedule(timerTask, 0, 1000);
		}
		
	}
	
	public void stop(){
		if(timerTask != null){
			timerTask.cancel();
			timerTask = null;
		}
	}
	
	@Override
	protected void onDetachedFromWindow() {
		// The view is detached when its screen closes, so the Timer thread ends with it.
		timer.cancel();
		super.onDetachedFromWindow();
	}

	public int getSeconds() {
		return seconds;
	}

	public void setSeconds(int seconds) {
		this.seconds = seconds;
	}

	public int getMin() {
		return minutes;
	}

	public void setMin(int min) {
		this.minutes = min;
	}
}
