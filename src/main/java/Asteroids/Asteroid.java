package Asteroids;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * A class representing an asteroid that splits into more asteroids when destroyed
 *
 */
public class Asteroid extends PolygonalGameObject {

	/**
	 * Used to generate random numbers used for the asteroid splits
	 */
	private static final Random rand = new Random();

	/**
	 * The amount of time the asteroid takes to fade away once destroyed
	 */
	private static final double DEATH_LENGTH = 0.5;

	/**
	 * The animated velocity of the asteroid
	 */
	private double[] velocity;

	/**
	 * Remaining amount of splits that this asteroid will generate when destroyed
	 */
	private int remainingSplits;

	/**
	 * Whether or not the asteroid is currently dead
	 */
	private boolean dead = false;

	/**
	 * The time that the asteroid has been dead for
	 */
	private double deathTimer = 0.0;

	/**
	 * The colour the asteroid was filled in with before it was destroyed
	 */
	private double[] oldFillColour = null;

	/**
	 * The colour of the edges of the asteroid before it was destroyed
	 */
	private double[] oldLineColour = null;

	/**
	 * Creates a new asteroid with the specified initial configuration
	 * 
	 * @param parent          The parent of this GameObject
	 * @param points          A list of all the polygon points describing this
	 *                        asteroid
	 * @param fillColour      The initial fill colour of this asteroid
	 * @param lineColour      The initial line colour of this asteroid
	 * @param velocity        The initial animation velocity of this asteroid
	 * @param remainingSplits The number of times this asteroid can split before it
	 *                        stops spawning more asteroids
	 */
	public Asteroid(GameObject parent, List<double[]> points, double[] fillColour, double[] lineColour, double[] velocity,
			int remainingSplits) {
		super(parent, points, fillColour, lineColour);
		// Cloned so the caller can reuse or change its array without moving this asteroid.
		this.velocity = velocity.clone();
		this.remainingSplits = remainingSplits;
	}

	/**
	 * Checks whether the asteroid is dead or not
	 * 
	 * @return true if the asteroid is currently dead, false otherwise
	 */
	public boolean isDead() {
		return dead;
	}

	/**
	 * If the asteroid is currently dead, it will fade away over DEATH_LENGTH
	 * seconds before destroying itself. If the asteroid is not dead, it will
	 * recalculate its position every frame according to its animation velocity
	 */
	public void update(double dt) {
		if (dead) {
			deathTimer += dt;
			if (deathTimer < DEATH_LENGTH) {
				double[] fill = new double[4];
				double[] line = new double[4];
				// Fades linearly from 1 to 0; at deathTimer 0.25 with DEATH_LENGTH 0.5 every
				// channel, alpha included, is halved.
				double deathScale = 1 - deathTimer / DEATH_LENGTH;
				for (int i = 0; i < 4; i++) {
					// oldFillColour and oldLineColour are non-null here, because dead only becomes
					// true in split(), which sets both first.
					fill[i] = oldFillColour[i] * deathScale;
					line[i] = oldLineColour[i] * deathScale;
				}
				this.setFillColour(fill);
				this.setLineColour(line);
			} else {
				this.destroy();
			}
		} else {
			// Parent-space transform, built as translate * rotate * scale, to get the bounding box
			// of the drawn shape.
			double[][] mat = MathUtil.translationMatrix(this.getPosition());
			mat = MathUtil.multiply(mat, MathUtil.rotationMatrix(this.getRotation()));
			mat = MathUtil.multiply(mat, MathUtil.scaleMatrix(this.getScale()));
			ArrayList<double[]> global = new ArrayList<>();
			for (double[] p : this.getPoints()) {
				global.add(MathUtil.multiply(mat, new double[] { p[0], p[1], 1.0 }));
			}
			// The ±1000000 starting values assume every transformed point lies inside that range.
			double top = -1000000, bottom = 1000000, right = -1000000, left = 1000000;
			for (double[] p : global) {
				if (p[0] > right) {
					right = p[0];
				}
				if (p[0] < left) {
					left = p[0];
				}
				if (p[1] > top) {
					top = p[1];
				}
				if (p[1] < bottom) {
					bottom = p[1];
				}
			}
			// Wrap once the whole box has left the [-1, 1] view and is still moving outward.
			// Example: position x -1.3 with points ±0.2 gives left -1.5, so x becomes 1.5 and the
			// box sits at 1.3..1.7, just off the other edge. The velocity test stops it from
			// wrapping straight back.
			if (right < -1 && velocity[0] < 0) {
				this.setPosition(-left, this.getPosition()[1]);
			}
			if (left > 1 && velocity[0] > 0) {
				this.setPosition(-right, this.getPosition()[1]);
			}
			if (top < -1 && velocity[1] < 0) {
				this.setPosition(this.getPosition()[0], -bottom);
			}
			if (bottom > 1 && velocity[1] > 0) {
				this.setPosition(this.getPosition()[0], -top);
			}
			this.translate(dt * velocity[0], dt * velocity[1]);
		}
	}

	/**
	 * Gets the score value given by this asteroid when it is destroyed according to
	 * the formula 100 + (4 - remainingSplits)*30 + 100*MathUtil.magnitude(asteroid
	 * velocity)
	 * 
	 * @return The score value of this asteroid
	 */
	public int getValue() {
		int score = 100;
		// Clamped so that more than 4 remaining splits never lowers the score. Example: 2 splits
		// left and speed 0.5 give 100 + 60 + 50 = 210; += truncates the double part to int.
		score += Math.max(4 - remainingSplits, 0) * 30;
		score += MathUtil.magnitude(velocity) * 100;
		return score;
	}

	/**
	 * Mark this asteroid as dead, and if there are still remaining splits, spawn
	 * between 2 and 3 child asteroids with random angles. If there are no remaining
	 * splits, nothing will be spawned
	 * 
	 * @param inAngle The angle rotation of this asteroid, used to have spawned
	 *                child asteroid's trajectories point in the direction this
	 *                asteroid came from
	 */
	public void split(double inAngle) {
		// The fade colours are captured now, so the fade starts from the colour shown at the
		// moment of the hit.
		dead = true;
		this.oldFillColour = this.getFillColour().clone();
		this.oldLineColour = this.getLineColour().clone();

		if (remainingSplits > 0) {
			// Children are created while this asteroid is shrunk; the scale is restored by scale(1
			// / 0.85) after the loop.
			this.scale(0.85);
			double[] fillColour = this.getFillColour().clone();
			// remainingSplits is at least 1 here, so there is no division by zero. Red moves
			// toward 1 and green toward 0 by this fraction: halfway with 2 splits left, fully red
			// with 1.
			double fraction = 1.0 / remainingSplits;
			fillColour[0] += (1.0 - fillColour[0]) * fraction;
			fillColour[1] += (0.0 - fillColour[1]) * fraction;
			// Either 2 or 3 children.
			int num_splits = rand.nextInt(2) + 2;
			for (int i = 0; i < num_splits; i++) {
				// Each child moves at 0.7 to 1.05 times the parent's speed.
				double speed = rand.nextDouble() * 0.35 + 0.7;
				// Whole degrees from inAngle - 135 to inAngle + 134.
				double angle = inAngle - 135 + rand.nextInt(270);
				double[][] mat = MathUtil.rotationMatrix(angle);
				// A third component of 0 rotates the velocity as a direction without adding any
				// translation.
				double[] vel = MathUtil.multiply(mat,
						new double[] { this.velocity[0] * speed, this.velocity[1] * speed, 0 });

				Asteroid obj = new Asteroid(this, this.getPoints(), fillColour, this.getLineColour(), vel,
						remainingSplits - 1);
				obj.setParent(this.getParent());
				obj.setRotation(angle);
			}
			this.scale(1 / 0.85);
		}
	}
}
