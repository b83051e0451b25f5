package Asteroids;

import com.jogamp.opengl.GL2;

/**
 * The GameObject through which the scene is viewed. The square from -1 to 1 on
 * both axes of its local coordinates is always wholly in view
 */
public class Camera extends GameObject {
	private float[] myBackground = { 0, 0, 0, 1 };

	/**
	 * Creates a new camera
	 * 
	 * @param parent The parent of this GameObject
	 */
	public Camera(GameObject parent) {
		super(parent);
	}

	/**
	 * @param background The RGBA colour the view is cleared to
	 */
	public void setBackground(float[] background) {
		myBackground = background;
	}

	/**
	 * Sets the projection so that the square from -1 to 1 is centred and
	 * undistorted in a window of any shape
	 * 
	 * @param gl     The GL object to set the projection on
	 * @param x      The left of the viewport
	 * @param y      The bottom of the viewport
	 * @param width  The width of the viewport
	 * @param height The height of the viewport
	 */
	public void reshape(GL2 gl, int x, int y, int width, int height) {
		double aspect = (double) Math.max(width, 1) / Math.max(height, 1);
		double w = Math.max(aspect, 1);
		double h = Math.max(1 / aspect, 1);
		gl.glMatrixMode(GL2.GL_PROJECTION);
		gl.glLoadIdentity();
		gl.glOrtho(-w, w, -h, h, -1, 1);
		gl.glMatrixMode(GL2.GL_MODELVIEW);
	}

	/**
	 * Clears the view to the background colour and loads the modelview matrix as
	 * the inverse of this camera's global transform
	 * 
	 * @param gl The GL object to set the view on
	 */
	public void setView(GL2 gl) {
		gl.glClearColor(myBackground[0], myBackground[1], myBackground[2], myBackground[3]);
		gl.glClear(GL2.GL_COLOR_BUFFER_BIT);
		gl.glMatrixMode(GL2.GL_MODELVIEW);
		gl.glLoadIdentity();
		double scale = getGlobalScale();
		double[] position = getGlobalPosition();
		gl.glScaled(1 / scale, 1 / scale, 1);
		gl.glRotated(-getGlobalRotation(), 0, 0, 1);
		gl.glTranslated(-position[0], -position[1], 0);
	}
}
