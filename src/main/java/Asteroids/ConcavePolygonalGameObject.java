package Asteroids;

import com.jogamp.opengl.GL2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Class to represent a possibly concave polygonal GameObject
 * 
 *
 */
public class ConcavePolygonalGameObject extends PolygonalGameObject {

	/**
	 * The triangles that are formed by this GameObject's polygon used to fill in
	 * the object with the specified fill colour
	 */
	private List<List<double[]>> triangles = new ArrayList<List<double[]>>();

	/**
	 * Create a new PolygonalGameObject with the specified parent and points
	 * 
	 * @param parent     The parent of this PolygonalGameObject
	 * @param points     The points describing this polygon, each being in a list of
	 *                   size 2 containing the x and y coordinates of that point,
	 *                   going in a clockwise or anticlockwise direction
	 * @param fillColour The initial fill colour of this GameObject
	 * @param lineColour The initial line colour of this GameObject
	 * 
	 * 
	 * @see GameObject
	 */
	public ConcavePolygonalGameObject(GameObject parent, List<double[]> points, double[] fillColour,
			double[] lineColour) {
		super(parent, points, fillColour, lineColour);
		// Triangles are built once here; the fill in drawSelf only reads the stored list.
		this.convertToTriangles();
	}

	/**
	 * Changes the points of this PolygonalGameObject, calling
	 * convertToTriangles() so the correct triangles representing the new polygon
	 * are in this object
	 */
	@Override
	public void setPoints(List<double[]> points) {
		super.setPoints(points);
		// Discard the triangles of the previous polygon
		this.triangles = new ArrayList<List<double[]>>();
		this.convertToTriangles();
	}

	/**
	 * Draws the PolygonalGameObject on the specified GL2 context with the current
	 * model-view matrix stored in the object. If the object has a fill colour, the
	 * interior of the polygon will be filled in with the fill colour of the
	 * object as convex triangles, else it will be left hollow. If the object has a
	 * line colour, its border will be drawn using that colour
	 * 
	 * @param gl The OpenGL context to use for drawing
	 * 
	 * @see GL2
	 */
	public void drawSelf(GL2 gl) {
		if (this.getFillColour() != null) {
			gl.glColor4d(this.getFillColour()[0], this.getFillColour()[1], this.getFillColour()[2],
					this.getFillColour()[3]);
			gl.glBegin(GL2.GL_TRIANGLES);
			for (List<double[]> t : triangles) {
				for (double[] p : t) {
					gl.glVertex2d(p[0], p[1]);
				}
			}
			gl.glEnd();
		}
		if (this.getLineColour() != null) {
			gl.glColor4d(this.getLineColour()[0], this.getLineColour()[1], this.getLineColour()[2],
					this.getLineColour()[3]);
			gl.glBegin(GL2.GL_LINE_LOOP);
			for (double[] p : this.getPoints()) {
				gl.glVertex2d(p[0], p[1]);
			}
			gl.glEnd();
		}
	}

	/**
	 * Converts the points stored in this GameObject returned by getPoints() into a
	 * list of triangles, used to fill in the polygon in drawSelf(GL2)
	 * 
	 * @see GL2
	 */
	private void convertToTriangles() {
		// With fewer than 3 points no triangles are made, and the fill draws nothing.
		if (this.getPoints() == null || this.getPoints().size() < 3) {
			return;
		}
		// A working copy, because ear vertices are removed from it and the object's own points
		// must stay intact.
		List<double[]> points = new ArrayList<>(this.getPoints());
		// The corner test below is for anticlockwise points, so clockwise ones (a negative signed
		// area) are reversed first.
		double twiceArea = 0;
		for (int i = 0; i < points.size(); i++) {
			double[] p = points.get(i), q = points.get((i + 1) % points.size());
			twiceArea += p[0] * q[1] - q[0] * p[1];
		}
		if (twiceArea < 0) {
			Collections.reverse(points);
		}
		boolean did_change;
		// Ear clipping. Each pass cuts off one ear and starts again; it stops when a full pass
		// finds no ear.
		do {
            did_change = false;

            corners: for (int curr = 0; curr < points.size(); curr++) {
				int prev = (curr - 1 + points.size()) % points.size();
				int next = (curr + 1) % points.size();
				double[] a = points.get(prev);
				double[] b = points.get(curr);
				double[] c = points.get(next);

				double[] x = new double[] { a[0] - b[0], a[1] - b[1] };
				double[] y = new double[] { c[0] - b[0], c[1] - b[1] };

				// For anticlockwise points, a positive cross product of (a-b) and (c-b) marks b as
				// a reflex corner, which cannot be an ear.
				if (x[0] * y[1] - y[0] * x[1] > 0) { // if polygon is concave here
					continue;
				}
				for (int i = 0; i < points.size(); i++) {
					if (i == prev || i == curr || i == next) {
						continue;
					}
					double[] p = points.get(i);
					double[] v0 = new double[] { c[0] - a[0], c[1] - a[1] };
					double[] v1 = new double[] { b[0] - a[0], b[1] - a[1] };
					double[] v2 = new double[] { p[0] - a[0], p[1] - a[1] };

					double d00 = MathUtil.dotProduct(v0, v0);
					double d01 = MathUtil.dotProduct(v0, v1);
					double d02 = MathUtil.dotProduct(v0, v2);
					double d11 = MathUtil.dotProduct(v1, v1);
					double d12 = MathUtil.dotProduct(v1, v2);

					// Barycentric coordinates of p relative to a, with u along a->c and v along
					// a->b.
					double inv = 1.0 / (d00 * d11 - d01 * d01);

					double u = (d11 * d02 - d01 * d12) * inv;
					double v = (d00 * d12 - d01 * d02) * inv;

					// A point on edge a-b or a-c counts as inside, which blocks the ear; a point
					// on edge b-c does not.
					if (u >= 0 && v >= 0 && u + v < 1) { // if a point inside the triangle was found
						continue corners;
					}
				}

				triangles.add(new ArrayList<double[]>(Arrays.asList(a, b, c))); // add the triangle to the list
				points.remove(curr); // remove the corner vertex from the list of points
				did_change = true;
				// The removal shifted the indices, so scanning starts again from index 0.
				break; // start re-processing the polygon
			}
		} while (did_change);
	}
}
