/*
 * An asteroid worth no points that, when split while other asteroids remain, makes the world start
 * rotating and/or scaling, then splits as usual.
 */
package Asteroids;

import java.util.List;

public class TrapAsteroid extends Asteroid {
	private static final double[] FILL_COLOUR = {1,0.5,1,1};
	private static final double[] LINE_COLOUR = {1,1,1,1};

	private FunkyWorld world;

	private boolean rotateTrap;
	private boolean scaleTrap;

	public TrapAsteroid(GameObject parent, FunkyWorld inWorld,
		List<double[]> inPoints,double[] inVelocity,
		boolean inRotateTrap, boolean inScaleTrap) {

		super(parent,inPoints,FILL_COLOUR,LINE_COLOUR,inVelocity,0);
		world = inWorld;
		rotateTrap = inRotateTrap;
		scaleTrap = inScaleTrap;
	}

	@Override
	public int getValue() {
		return 0;
	}

	@Override
	public void split(double inAngle) {
		// If this is the last asteroid, don't spring the trap
		int numAsteroids = 0;
		// The count includes this asteroid itself, so a total of 1 means it is the last one and no
		// trap fires.
		for(GameObject obj : GameObject.ALL_OBJECTS) {
			if(obj instanceof Asteroid) numAsteroids++;
		}
		if(numAsteroids > 1) {
			if(rotateTrap) { // Rotate trap
				world.startRotating(10);
			}
			if(scaleTrap) { // Scale trap
				world.startScaling(10);
			}
		}
		// The normal split happens whether or not a trap fired.
		super.split(inAngle);
	}
}
