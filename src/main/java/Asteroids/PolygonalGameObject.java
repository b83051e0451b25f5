package Asteroids;

import com.jogamp.opengl.GL2;

import java.util.List;

/**
 * A GameObject drawn as a polygon, filled and outlined with RGBA colours
 */
public class PolygonalGameObject extends GameObject {
	private List<double[]> myPoints;
	private double[] myFillColour;
	private double[] myLineColour;

	/**
	 * Creates a new polygon
	 * 
	 * @param parent     The parent of this GameObject
	 * @param points     The corners of the polygon, in order
	 * @param fillColour The RGBA fill colour, or null for no fill
	 * @param lineColour The RGBA outline colour, or null for no outline
	 */
	public PolygonalGameObject(GameObject parent, List<double[]> points, double[] fillColour,
			double[] lineColour) {
		super(parent);
		// Stored directly: subclasses override setPoints and are not yet set up here.
		myPoints = points;
		myFillColour = fillColour;
		myLineColour = lineColour;
	}

	/**
	 * @return The corners of the polygon
	 */
	public List<double[]> getPoints() {
		return myPoints;
	}

	/**
	 * @param points The new corners of the polygon
	 */
	public void setPoints(List<double[]> points) {
		myPoints = points;
	}

	/**
	 * @return The RGBA fill colour, or null for no fill
	 */
	public double[] getFillColour() {
		return myFillColour;
	}

	/**
	 * @param fillColour The RGBA fill colour, or null for no fill
	 */
	public void setFillColour(double[] fillColour) {
		myFillColour = fillColour;
	}

	/**
	 * @return The RGBA outline colour, or null for no outline
	 */
	public double[] getLineColour() {
		return myLineColour;
	}

	/**
	 * @param lineColour The RGBA outline colour, or null for no outline
	 */
	public void setLineColour(double[] lineColour) {
		myLineColour = lineColour;
	}

	/**
	 * Fills the polygon with the fill colour and outlines it with the line colour,
	 * skipping whichever is null
	 * 
	 * @param gl The GL object used to draw this
	 */
	@Override
	public void drawSelf(GL2 gl) {
		drawPoints(gl, myFillColour, GL2.GL_POLYGON);
		drawPoints(gl, myLineColour, GL2.GL_LINE_LOOP);
	}

	private void drawPoints(GL2 gl, double[] colour, int mode) {
		if (colour == null)
			return;
		gl.glColor4d(colour[0], colour[1], colour[2], colour[3]);
		gl.glBegin(mode);
		for (double[] p : myPoints)
			gl.glVertex2d(p[0], p[1]);
		gl.glEnd();
	}
}
