package Asteroids;

import com.jogamp.opengl.GL2;
import com.jogamp.opengl.glu.GLU;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.HashSet;
import java.util.Set;

/**
 * Keeps track of the cursor's position in global coordinates and of which
 * buttons were pressed since the previous frame
 */
public class Mouse extends MouseAdapter {
	/** The mouse that the game window reports to */
	public static final Mouse theMouse = new Mouse();

	private final GLU myGLU = new GLU();
	private final int[] myViewport = new int[4];
	private final double[] myProjection = new double[16];
	private final double[] myModelview = new double[16];

	private int myPixelX;
	private int myPixelY;
	private double[] myPosition = new double[2];
	private Set<Integer> myNewPresses = new HashSet<>();
	private Set<Integer> myPresses = new HashSet<>();

	/**
	 * Keeps the viewport and projection, which map pixels to the view. Called
	 * after the camera's reshape
	 * 
	 * @param gl The GL object holding the new viewport and projection
	 */
	public synchronized void reshape(GL2 gl) {
		gl.glGetIntegerv(GL2.GL_VIEWPORT, myViewport, 0);
		gl.glGetDoublev(GL2.GL_PROJECTION_MATRIX, myProjection, 0);
	}

	/**
	 * Turns the cursor's last pixel position into global coordinates and latches
	 * the buttons pressed since the previous update. Called once a frame, after
	 * the camera's setView
	 * 
	 * @param gl The GL object holding the camera's modelview matrix
	 */
	public synchronized void update(GL2 gl) {
		gl.glGetDoublev(GL2.GL_MODELVIEW_MATRIX, myModelview, 0);
		double[] global = new double[4];
		// AWT counts pixels down from the top, OpenGL up from the bottom.
		myGLU.gluUnProject(myPixelX, myViewport[3] - myPixelY, 0, myModelview, 0, myProjection, 0,
				myViewport, 0, global, 0);
		myPosition = new double[] { global[0], global[1] };
		myPresses = myNewPresses;
		myNewPresses = new HashSet<>();
	}

	/**
	 * @param button A button, such as MouseEvent.BUTTON1
	 * @return true in the frame after that button was pressed
	 */
	public synchronized boolean wasPressed(int button) {
		return myPresses.contains(button);
	}

	/**
	 * @return The cursor's global {x, y} as of the last update
	 */
	public synchronized double[] getPosition() {
		return myPosition.clone();
	}

	/**
	 * Records the press and where it happened
	 * 
	 * @param e The mouse event
	 */
	@Override
	public synchronized void mousePressed(MouseEvent e) {
		myNewPresses.add(e.getButton());
		mouseMoved(e);
	}

	/**
	 * Records the cursor's pixel position
	 * 
	 * @param e The mouse event
	 */
	@Override
	public synchronized void mouseMoved(MouseEvent e) {
		myPixelX = e.getX();
		myPixelY = e.getY();
	}

	/**
	 * Records the cursor's pixel position while a button is held
	 * 
	 * @param e The mouse event
	 */
	@Override
	public void mouseDragged(MouseEvent e) {
		mouseMoved(e);
	}
}
