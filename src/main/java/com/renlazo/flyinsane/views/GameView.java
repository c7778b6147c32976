/*
 * Draws one frame of the game each time the view is invalidated: a solid background, the obstacles
 * and catch target taken from the GameWorld held by EventBus, and the player Ship clamped inside
 * the view. Until setGameStarted(true) is called, every layout pass reports the view's size to
 * that GameWorld, so the world's screen size follows size changes only before the game starts. The
 * obstacle list and target read during the last draw are kept for the two getters, which return
 * null before the first draw.
 */
package com.renlazo.flyinsane.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import com.renlazo.flyinsane.Bouncer;
import com.renlazo.flyinsane.GameWorld;
import com.renlazo.flyinsane.R;
import com.renlazo.flyinsane.Rect2;
import com.renlazo.flyinsane.Ship;
import com.renlazo.flyinsane.engine.EventBus;
import com.renlazo.flyinsane.util.BitmapCache;

import java.util.Random;
import java.util.Vector;

public class GameView extends View{

	private Vector<Bouncer> boxes;
	private Rect2 catcher;
	private boolean gameStarted;
	
	private Paint boxPaint = new Paint();/*Paint for obstacles*/
	private Paint fillPaint = new Paint();
	Paint p = new Paint();
	Random r = new Random();
	private Ship player;
	private String label;
	private Bitmap catcherBitmap;
	private Bitmap playerBitmap;
	
	public GameView(final Context context,Ship player,String label) {
		super(context);
		this.player = player;
		this.label = label;
		// The target bitmap comes from the shared cache, while the player bitmap is decoded fresh
		// for each view.
		catcherBitmap = BitmapCache.getBitmap(R.drawable.chocolate, getContext());
		playerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.character);
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		
		boxPaint.setColor(Color.RED);
		boxPaint.setStyle(Paint.Style.STROKE);
		boxPaint.setStrokeWidth(5);
		boxPaint.setStyle(Paint.Style.FILL);
		
		if(!gameStarted)
		((GameWorld)(EventBus.getInstance().getGame())).setScreenSize(getWidth(), getHeight());
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		/** Background Drawing **/
		fillPaint.setColor(0xffffd614);
		canvas.drawRect(0, 0, getWidth(), getHeight(), fillPaint);
		
		GameWorld game = ((GameWorld)EventBus.getInstance().getGame());
				
		boxes = game.getObstacles();
		catcher = game.getTargetRect();
		
		/** Drawing Obstacles **/
		for (int index = 0; index < boxes.size(); index++) {
			// Obstacles use x and y as their top-left corner, unlike the target below.
			int l = boxes.get(index).getX();
			int t = boxes.get(index).getY();
			int r = boxes.get(index).getX() + boxes.get(index).getWidth();
			int b = boxes.get(index).getY() + boxes.get(index).getHeight();
			Rect rect = new Rect(l, t, r, b);
			canvas.drawRect(rect, boxPaint);
		}
		// The target's x and y are its center, and its width and height are half-extents: x 100
		// with width 30 draws from 70 to 130.
		int l = catcher.getX() - catcher.getWidth();
		int t = catcher.getY() - catcher.getHeight();
		int r = catcher.getX() + catcher.getWidth();
		int b = catcher.getY() + catcher.getHeight();
		canvas.drawBitmap(catcherBitmap,null,new Rect(l, t, r, b),null);

		/** Draw Player **/
		fillPaint.setColor(Color.RED);
		// Keep the player inside the view bounds
		if (player.getPosX() - player.getRadius() < 0) {
			// These clamps change the Ship itself, so drawing also corrects the game state: with
			// radius 20, posX 5 becomes 20.
			player.setPosX(0 + player.getRadius());
		}
		if (player.getPosY() - player.getRadius() < 0) {
			player.setPosY(0 + player.getRadius());
		}
		if (player.getPosX() + player.getRadius() > getWidth()) {
			player.setPosX(getWidth() - player.getRadius());
		}
		if (player.getPosY() + player.getRadius() > getHeight()) {
			player.setPosY(getHeight() - player.getRadius());
		}
		float l1 = player.getPosX() - player.getRadius();
		float t1 = player.getPosY() - player.getRadius();
		float r1 = player.getPosX() + player.getRadius();
		float b1 = player.getPosY() + player.getRadius();
		canvas.drawBitmap(playerBitmap,null,new RectF(l1, t1, r1, b1),null);
	}
	
	public Vector<Bouncer> getBoxesVector() {
		return boxes;
	}
	
	public Rect2 getCatchingObject() {
		return catcher;
	}
	
	public void setGameStarted(boolean gameStarted) {
		this.gameStarted = gameStarted;
	}
	
}
