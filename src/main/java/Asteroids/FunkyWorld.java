package Asteroids;

import java.util.Arrays;
import java.util.Random;

/**
 * A class representing a specially created world (or mini-stage) on which level
 * hazards lurk
 * 
 * 
 */
public class FunkyWorld extends PolygonalGameObject {

	/**
	 * An object used to generate random numbers
	 */
	private static final Random rand = new Random();

	/**
	 * The points describing this funky world. For this object, it will be a simple
	 * square centred at the origin with sides of length 2
	 */
	private static final double[][] POINTS = new double[][] { { 1, 1 }, { -1, 1 }, { -1, -1 }, { 1, -1 } };

	/**
	 * The fill colour of this object, this will always be black
	 */
	private static final double[] FILL_COLOUR = new double[] { 0, 0, 0, 1 };

	/**
	 * The line colour of this object, this will always be white
	 */
	private static final double[] LINE_COLOUR = new double[] { 1, 1, 1, 1 };

	/**
	 * Whether or not the world should currently be rotating
	 */
	private boolean shouldRotate = false;

	/**
	 * Whether or not the world should currently be scaling
	 */
	private boolean shouldScale = false;

	/**
	 * The base scale of the world, which will be used when performing scaling
	 */
	private double baseScale = 1.0;

	/**
	 * The time that has passed since the last scaling has started
	 */
	private double scaleTime = 0.0;

	/**
	 * The time that has passed since the last rotation has started
	 */
	private double rotateTime = 0.0;

	/**
	 * The total time that the world should be scaling for
	 */
	private double stopScalingTime = 0.0;

	/**
	 * The total time that the world should be rotating for
	 */
	private double stopRotatingTime = 0.0;

	/**
	 * A reference to the layer that is in front of the FunkyWorld object, which any
	 * spawned traps should be in front of. If set to null, spawned traps will be
	 * spawned in this object, else they will be spawned within the layer
	 */
	private GameObject layer = null;
	
	/**
	 * How much time remains before the next trap is spawned
	 */
	private double trapGenTime = 8.0;

	/**
	 * Creates a new FunkyWorld object, originating at the origin using POINTS as
	 * the points for this PolygonalGameObject, with a black fill colour and white
	 * line colour
	 * 
	 * @param parent The parent of this GameObject
	 * @see PolygonalGameObject
	 */
	public FunkyWorld(GameObject parent) {
		// Arrays.asList wraps the shared static POINTS, so every FunkyWorld gets the same point
		// arrays.
		super(parent, Arrays.asList(POINTS), FILL_COLOUR, LINE_COLOUR);
	}

	/**
	 * Sets the value of the layer in front of this object
	 * 
	 * @param layer The new layer to set, which any spawned traps should be placed
	 *              as children of
	 */
	public void setLayer(GameObject layer) {
		this.layer = layer;
	}

	/**
	 * Sets shouldScale to true if shouldScale was originally false. If shouldScale
	 * is already true, the stopScalingTime will be increased instead by the
	 * provided length parameter
	 * 
	 * @param length The amount to increase stopScalingTime by if shouldScale is
	 *               currently true, or the total time to keep shouldScale true for
	 */
	public void startScaling(double length) {
		// An active effect is extended, not restarted, so scaleTime, and with it the sine phase,
		// carries on.
		if (!shouldScale) {
			shouldScale = true;
			scaleTime = 0;
			stopScalingTime = length;
		} else {
			stopScalingTime += length;
		}
	}

	/**
	 * Sets shouldRotate to true if shouldRotate was originally false. If
	 * shouldRotate is already true, the stopRotatingTime will be increased instead
	 * by the provided length parameter
	 * 
	 * @param length The amount to increase stopRotatingTime by if shouldRotate is
	 *               currently true, or the total time to keep shouldRotate true for
	 */
	public void startRotating(double length) {
		if (!shouldRotate) {
			shouldRotate = true;
			rotateTime = 0;
			stopRotatingTime = length;
		} else {
			stopRotatingTime += length;
		}
	}

	/**
	 * Sets the new base scale of this GameObject, overridden to store a different
	 * scale internally (baseScale vs super.scale)
	 * 
	 * @param scale The new scale to set as the base scale
	 * 
	 * @see GameObject
	 */
	@Override
	public void setScale(double scale) {
		// Only the target changes. performTraps moves the drawn scale toward baseScale at 0.7 per
		// second, or snaps it once within 0.01.
		baseScale = scale;
	}

	/**
	 * Scales the base scale of this GameObject by the specified value, overridden
	 * to modify the baseScale internally (baseScale vs super.scale)
	 * 
	 * @param scale The factor to multiply the base scale by
	 * 
	 * @see GameObject
	 */
	@Override
	public void scale(double scale) {
		baseScale *= scale;
	}

	/**
	 * Generates and performs traps according to how much time has passed since the
	 * last GameEngine tick
	 * 
	 * @param dt How much time has passed since the last GameEngine tick, in seconds
	 * 
	 * @see PolygonalGameObject
	 */
	@Override
	public void update(double dt) {
		generateTraps(dt);
		performTraps(dt);
	}

	/**
	 * If there isn't a trap asteroid already in the game, counts down the time
	 * until the next trap and, once it runs out, spawns a new trap asteroid with
	 * the following properties:
	 * 
	 * Rotate trap state is true with 1/2 probability, scale trap state is true with
	 * 5/8 probability. Spawn location is 2.5x the velocity from the origin, at a
	 * random angle. Asteroid size is between 0.1 and 0.2 of the size of the
	 * FunkyWorld. The next trap is due between 3 and 7 seconds later
	 * 
	 * @param dt The amount of time which has passed since the last tick
	 * @see TrapAsteroid
	 */
	private void generateTraps(double dt) {
		// At most one TrapAsteroid exists at a time, anywhere in the game, and the countdown is
		// frozen while one exists.
		for (GameObject obj : GameObject.ALL_OBJECTS) {
			if (obj instanceof TrapAsteroid) {
				return;
			}
		}
		
		trapGenTime -= dt;
		
		if (trapGenTime <= 0) {
			// state is 0..7. Even values (4 of 8) rotate and odd values (4 of 8) scale, and 0 does
			// both, so the odds are 1/2 for rotate and 5/8 for scale.
			int state = rand.nextInt(8);
			boolean rotateTrap = state % 2 == 0;
			boolean scaleTrap = state % 2 == 1;
			if (state == 0) {
				scaleTrap = true;
				rotateTrap = true;
			}
			// Falls back to this object when no layer is set.
			GameObject parent = layer;
			if (parent == null) {
				parent = this;
			}
			// Scale from 0.1 to 0.2.
			double size = 0.1 + rand.nextDouble()*0.1;
			double angle = rand.nextInt(360);
			double radians = Math.toRadians(angle);
			// Speed from 0.5 to 0.8, so the spawn point is 1.25 to 2.0 from the origin, in the
			// same direction as the velocity.
			double speed = 0.5 + rand.nextDouble()*0.3;
			double[] velocity = new double[] {speed * Math.cos(radians), speed * Math.sin(radians)};
			// Five points on the unit circle, 72 degrees apart.
			double[][] points = new double[][] { { 1, 0 }, { 0.309017, 0.951057 }, { -0.809017, 0.587785 },
				{ -0.809017, -0.587785 }, { 0.309017, -0.951057 } };
			TrapAsteroid trap = new TrapAsteroid(parent, this, Arrays.asList(points), velocity, rotateTrap, scaleTrap);
			trap.setPosition(velocity[0]*2.5, velocity[1]*2.5);
			trap.setRotation(angle);
			trap.setScale(size);
			// Whole seconds from 3 to 7.
			trapGenTime = rand.nextInt(5)+3;
		}
	}

	/**
	 * If shouldScale is true, the scale of this FunkyWorld will be animated using a
	 * sine wave relative to the baseScale according to the formula
	 * ((sin(scaleTime)/3+1) * baseScale) where changing super.scale will animate
	 * the FunkyWorld
	 * 
	 * If shouldRotate is true, the total rotation of this FunkyWorld will be
	 * increased by 36 * dt
	 * 
	 * Otherwise the scale and rotation are gradually returned to baseScale and 0
	 * 
	 * @param dt The amount of time which has passed since the last tick
	 */
	private void performTraps(double dt) {
		// Both timers keep running while an effect is off; startScaling and startRotating reset
		// them to 0.
		scaleTime += dt;
		rotateTime += dt;

		// An effect stops once its elapsed time reaches its length, even within the same tick it
		// started.
		if (scaleTime >= stopScalingTime) {
			shouldScale = false;
		}
		if (rotateTime >= stopRotatingTime) {
			shouldRotate = false;
		}

		if (shouldScale) {
			// sin takes seconds as radians, so the scale swings between 2/3 and 4/3 of baseScale,
			// one cycle every 2π ≈ 6.28 s.
			super.setScale((Math.sin(scaleTime) / 3 + 1) * this.baseScale);
		} else if (Math.abs(super.getScale() - baseScale) > 0.0001) { // if we have not reached a good position
			if (Math.abs(super.getScale() - baseScale) < 0.01) {
				super.setScale(baseScale); // avoid oscillation between scales
			} else if (super.getScale() > baseScale) {
				// Returns at 0.7 per second, clamped so it never overshoots baseScale. Going from
				// 4/3 back to 1 takes under half a second.
				super.setScale(Math.max(baseScale, super.getScale() - 0.7 * dt));
			} else {
				super.setScale(Math.min(baseScale, super.getScale() + 0.7 * dt));
			}
		}

		if (shouldRotate) {
			// 36 degrees per second, one full turn every 10 s.
			this.rotate(36 * dt);
		} else if (Math.abs(this.getRotation()) > 0.0001) { // if we have not reached a good position
			if (Math.abs(this.getRotation()) < 0.01) {
				this.setRotation(0);
			} else if (this.getRotation() > 0) {
				// Unwinds at the same 36 degrees per second, clamped so it never passes 0.
				this.setRotation(Math.max(0, this.getRotation() - 36 * dt));
			} else {
				this.setRotation(Math.min(0, this.getRotation() + 36 * dt));
			}
		}
	}
}
