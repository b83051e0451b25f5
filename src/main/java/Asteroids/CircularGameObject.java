package Asteroids;

import java.util.ArrayList;
import java.util.List;

/**
 * Class to represent a CircularGameObject with a specified radius consisting
 * of 32 points evenly placed along the perimeter of a circle
 *
 */
public class CircularGameObject extends PolygonalGameObject {

	/**
	 * The number of points used to generate the circle
	 */
	private static final int NUM_POINTS = 32;

	/**
	 * Creates a new circle with radius 1 at the origin with the specified initial
	 * fill and line colours
	 * 
	 * @param parent     The parent of this GameObject
	 * @param fillColour The initial fill colour of this GameObject
	 * @param lineColour The initial line colour of this GameObject
	 * 
	 * @see GameObject
	 */
	public CircularGameObject(GameObject parent, double[] fillColour, double[] lineColour) {
		// Radius 1 gives a circle of diameter 2.
		this(parent, 1, fillColour, lineColour);
	}

	/**
	 * Creates a new circle with the specified radius at the origin with the
	 * specified initial fill and line colours
	 * 
	 * @param parent     The parent of this GameObject
	 * @param radius     The radius of the circle
	 * @param fillColour The initial fill colour of this GameObject
	 * @param lineColour The initial line colour of this GameObject
	 * 
	 * @see GameObject
	 */
	public CircularGameObject(GameObject parent, double radius, double[] fillColour, double[] lineColour) {
		super(parent, makePolygon(radius), fillColour, lineColour);
	}

	/**
	 * Generates a List of NUM_POINTS 2D points placed along the perimeter of a
	 * circle with the specified radius centred at the origin
	 * 
	 * @param radius The radius of the circle
	 * @return A List of 2D points starting at Cartesian coordinate (radius,0.0) and
	 *         extending anticlockwise around the circumference separated by
	 *         360/NUM_POINTS degrees
	 */
	public static List<double[]> makePolygon(double radius) {
		// A new list is built on every call, so one caller's changes never reach another object.
		ArrayList<double[]> points = new ArrayList<>();
		for (int i = 0; i < NUM_POINTS; i++) {
			// Points are 360 / 32 = 11.25 degrees apart; i = 8 gives (0, radius) and i = 16 gives
			// (-radius, 0).
			points.add(new double[] { radius * Math.cos(Math.toRadians(360.0 / NUM_POINTS * i)),
					radius * Math.sin(Math.toRadians(360.0 / NUM_POINTS * i)) });
		}
		return points;
	}
}
