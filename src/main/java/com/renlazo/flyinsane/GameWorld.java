package com.renlazo.flyinsane;

import com.renlazo.flyinsane.engine.EventBus;
import com.renlazo.flyinsane.engine.NamedItem;
import com.renlazo.flyinsane.engine.TickerBase;
import com.renlazo.flyinsane.markers.Marker;

import java.util.Random;
import java.util.Vector;

/**
 * Moves obstacles on a timer, checks the ship's circle against them, and scores when the ship
 * reaches the target rectangle.
 */
public class GameWorld extends TickerBase {

	private boolean collided;
	private int score = 0;
	private Random random = new Random();

	private Vector<Bouncer> obstacles = new Vector<Bouncer>();
	private Rect2 targetRect = new Rect2();
	private boolean targetCaught = false;
	private String mode;


	public String getMode() {
		return mode;
	}


	public Vector<Bouncer> getObstacles() {
		return obstacles;
	}


	public Rect2 getTargetRect() {
		return targetRect;
	}

	public Ship getShip() {
		return ship;
	}

	

	/**
	 * Must run before the first tick. spawnObstacles appends, so calling this twice doubles the
	 * obstacles.
	 */
	public void setScreenSize(int width, int height) {
		this.screenWidth = width;
		this.screenHeight = height;
		placeTarget();
		configureShip();

		spawnObstacles();
	}

	public void spawnObstacles() {
		// mode must not be null. Expert mode adds a fifth obstacle near the bottom centre.
		if (mode.equalsIgnoreCase("expertMode")) {
			obstacles
					.add(new Bouncer((int) ((getScreenWidth() >> 1) - getScreenWidth() * 0.02 / 2),
							 (int) (getScreenHeight()- getScreenHeight() * 0.12),
									(int) ( getScreenWidth() * 0.2), (int) ( getScreenHeight() * 0.1), true,
							true, getScreenWidth()* 0.004f,getScreenHeight()* 0.004f));
			
			
		}
		obstacles.add(new Bouncer((int) ( getScreenWidth() * 0.02),
				(int) ( getScreenHeight() * 0.02),
				(int) ( getScreenWidth() * 0.2), (int) ( getScreenHeight() * 0.1), true,
				true, getScreenWidth()* 0.004f,  getScreenHeight()* 0.004f));
		
		obstacles
				.add(new Bouncer(getScreenWidth() - (int) ( getScreenWidth() * 0.2),
						(int) (getScreenHeight() * 0.02), (int) ( getScreenWidth() * 0.18),
						(int) ( getScreenHeight() * 0.18), false,
						true,  getScreenWidth() * 0.004f,  getScreenHeight() * 0.004f));
		obstacles
				.add(new Bouncer((int) ( getScreenWidth()* 0.02), getScreenHeight() - (int) ( getScreenWidth()* 0.2),
						(int) ( getScreenWidth()* 0.08), (int) (getScreenWidth()* 0.18),
						true, false, getScreenWidth()* 0.004f,  getScreenHeight()* 0.004f));
		obstacles
				.add(new Bouncer(getScreenWidth() - (int) ( getScreenWidth() * 0.16), getScreenHeight() - (int) (getScreenHeight() * 0.12),
						(int) ( getScreenWidth() * 0.14), (int) ( getScreenHeight() * 0.1),
						false, false,  getScreenWidth() * 0.004f,getScreenHeight() * 0.004f));
		
		
	}

	private void placeTarget() {
		int targetWidth = (int) (getScreenWidth() * 0.12);
		int halfWidth = targetWidth >> 1;
        // nextInt needs a positive bound, so the size must exceed targetWidth. Width 1000 gives
        // targetWidth 120, halfWidth 60, and x in [60, 940).
        int x = random.nextInt(getScreenWidth() - targetWidth) + halfWidth;
		// The vertical margin uses the width too.
		int y = random.nextInt(getScreenHeight() - targetWidth) + halfWidth;
		targetRect.setX(x);
		targetRect.setY(y);
		targetRect.setWidth(halfWidth);
		targetRect.setHeight(halfWidth);
	}

	private void configureShip() {
		// Width 1080 gives lives and level 108 and radius 54.
		ship.setLives((int) ( getScreenWidth() * 0.1));
		ship.setLevel((int) ( getScreenWidth() * 0.1));
		ship.setRadius((int) (( getScreenWidth() * 0.1) /2));
		ship.setPosX(getScreenWidth() >> 1);
		ship.setPosY(getScreenHeight() >> 1);
	}

	/**
	 * Clears the list first because spawnObstacles appends. The score is kept.
	 */
	public void reset() {
		obstacles.removeAllElements();
		placeTarget();
		configureShip();

		spawnObstacles();
		collided = false;
		notifyHost();
	}

	private int screenWidth;
	private int screenHeight;
	private Ship ship;


	private int getScreenWidth() {
		return screenWidth;
	}

	private int getScreenHeight() {
		return screenHeight;
	}

	@Override
	protected boolean filter(Marker event) {
		return true;
	}

	@Override
	protected void handle(Marker event) {
		// Only the dimensions change. Obstacles and the target are not laid out again.
		if (event instanceof ScreenSize) {
			ScreenSize info = (ScreenSize) event;
			this.screenWidth = info.getWidth();
			this.screenHeight = info.getHeight();
		} else if (event instanceof PointEvent) {
			PointEvent touch = (PointEvent) event;
			// The event's coordinates are added to the ship position as offsets.
			ship.move(touch.getX(), touch.getY());
		}
	}

	@Override
	protected boolean checkCollision(Marker event) {
		collided = collidesWithObstacle();
		return collided;
	}

	/**
	 * Circle against rectangle: clamps the ship centre into each obstacle and compares that
	 * distance with the radius. Stops at the first hit.
	 */
	private boolean collidesWithObstacle() {
		boolean hasCollided = false;
		for (int a = 0; a < obstacles.size(); a++) {
			double shipX = ship.getPosX();
			double shipY = ship.getPosY();
			double targetX;
			double targetY;

			// Find the closest x point from the center of circle within the
			// rectangle
			if (shipX < obstacles.get(a).getX()) {
				targetX = obstacles.get(a).getX();
			} else if (shipX > (obstacles.get(a).getX() + obstacles.get(a)
					.getWidth())) {
				targetX = (obstacles.get(a).getX() + obstacles.get(a)
						.getWidth());
			} else {
				targetX = shipX;
			}

			// Find the closest y point from the center of circle within the
			// rectangle
			if (shipY < obstacles.get(a).getY()) {
				targetY = obstacles.get(a).getY();
			} else if (shipY > (obstacles.get(a).getY() + obstacles.get(a)
					.getHeight())) {
				targetY = (obstacles.get(a).getY() + obstacles.get(a)
						.getHeight());
			} else {
				targetY = shipY;
			}

			// Determine the distance from the center of the circle to the
			// closest point of the rectangle
			double distance = distance(shipX, shipY, targetX, targetY);

			// If that distance is less than the radius then there must be a
			// collision
			if (distance < ship.getRadius()) {
				hasCollided = true;
				break;
			}
		}
		return hasCollided;
	}

	public double distance(double x1, double y1, double x2, double y2) {

		// Horizontal distance between pointA and pointB
		double xDiff = Math.abs(x1 - x2);

		// Vertical distance between pointA and pointB
		double yDiff = Math.abs(y1 - y2);

		// Determine the distance using a^2 + b^2 = c^2
		return Math.sqrt((xDiff * xDiff) + (yDiff * yDiff));
	}

	@Override
	protected boolean consumesEvent(Marker event) {
		return false;
	}

	@Override
	public NamedItem getItem() {
		return null;
	}

	public GameWorld(Ship ship, String mode) {
		this.ship = ship;
		this.mode = mode;
	}

	@Override
	protected void tick() {
		// After a collision nothing moves until reset clears the flag.
		if (!paused && !collided) {
			updateObstacles();
			handleCatch();
			// Dispatching runs checkCollision, which sets collided.
			EventBus.getInstance().dispatch(new NullListener());
		}
	}

	private void relocateTarget() {
		// Keeps the stored height away from both edges. Height 60 and screen height 1920 give y in
		// [60, 1860).
		int y = targetRect.getHeight()
				+ random.nextInt(this.screenHeight - (targetRect.getHeight() * 2));
		int x = targetRect.getWidth()
				+ random.nextInt(screenWidth - (targetRect.getWidth() * 2));
		targetRect.setX(x);
		targetRect.setY(y);
	}

	private void updateObstacles() {
		for (Bouncer bouncer : obstacles) {
			bouncer.bounceWithin(this.screenWidth, this.screenHeight);
		}
	}

	private void handleCatch() {
		if (touchesTarget()) {
			// targetCaught only ever becomes true here.
			setTargetCaught(true);
			setScore(getScore() + 1);
			relocateTarget();
		}
	}

	private boolean touchesTarget() {
		// The threshold is half the stored width (a quarter of the target width), truncated, plus
		// the ship radius.
		return (Math.sqrt(Math.pow((targetRect.getX() - ship.getPosX()), 2) + Math
				.pow((targetRect.getY() - ship.getPosY()), 2)) < (int) (targetRect
				.getWidth() * 0.5) + ship.getRadius());
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public boolean isCollided() {
		return collided;
	}

	public void setTargetCaught(boolean targetCaught) {
		this.targetCaught = targetCaught;
	}

	public boolean isTargetCaught() {
		return targetCaught;
	}

}
