package Asteroids;

import com.jogamp.opengl.GL2;
import com.jogamp.opengl.util.gl2.GLUT;

/**
 * A class used to display the number of frames/ticks in the last 1 second. The
 * FPS value will update every GRANULARITY seconds
 * 
 *
 */
public class FPSCounter {

	/**
	 * The duration to cycle between each FPS update
	 */
	private static final double GRANULARITY = 1;

	/**
	 * The number of frames/ticks that have been performed since the last FPS
	 * update or overall if the FPS has not been updated yet
	 */
	private int numFrames = 0;

	/**
	 * The time passed since the last FPS update
	 */
	private double timePassed = 0.0;

	/**
	 * The latest FPS value that has been calculated using numFrames and timePassed
	 */
	private double FPS = 0.0;

	/**
	 * Updates the FPS according to how much time has passed since the last tick.
	 * Once the timePassed passes the GRANULARITY duration constraint, the FPS value
	 * is updated according to the formula numFrames/timePassed, else it will only
	 * modify the numFrames and timePassed values
	 * 
	 * @param dt How much time has passed since the last tick
	 */
	public void update(double dt) {
		timePassed += dt;
		numFrames++;

		/*
		 * If the time passed constraint passes GRANULARITY, update the FPS and reset
		 * the necessary fields
		 */
		if (timePassed >= GRANULARITY) {
			// Example: 61 frames in 1.01 s give 60.40. Resetting to 0 throws away any time past
			// GRANULARITY.
			FPS = numFrames / timePassed;
			numFrames = 0;
			timePassed = 0;
		}
	}

	/**
	 * Draws the FPS value on the screen. NOTE: The FPS display does not move with
	 * the camera. Rather, it is fixed at the bottom-left of the screen. This
	 * operation reverts the model-view matrix to the identity (no modification in
	 * terms of scale, position or rotation)
	 * 
	 * @param gl The GL2 context instance to use for drawing the FPS
	 * 
	 * @see GL2
	 */
	public void draw(GL2 gl) {
		// Stash the current modification information of the model-view matrix on the
		// stack
		gl.glPushMatrix();

		// Load the identity matrix
		gl.glLoadIdentity();

		// A new GLUT object is created on every draw.
		GLUT glut = new GLUT();
		gl.glColor4d(1.0, 1.0, 1.0, 1.0);
		// The position is in the coordinates left by glLoadIdentity, so the text stays put as the
		// camera moves. The first second shows 0.00.
		gl.glRasterPos2d(-0.95, -0.95);
		glut.glutBitmapString(GLUT.BITMAP_9_BY_15, String.format("FPS: %.2f", FPS));
		
		// Pop the previous model-view matrix modification information from the stack
		gl.glPopMatrix();
	}
}
