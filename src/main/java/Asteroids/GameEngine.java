package Asteroids;

import com.jogamp.opengl.GL2;
import com.jogamp.opengl.GLAutoDrawable;
import com.jogamp.opengl.GLEventListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The GameEngine in charge of handling the general operations of the game,
 * including updating the GameObject's properties and displaying their new
 * properties on the screen. It also maintains the tree structure, where the
 * root of the tree is stored in the GameObject ROOT
 * 
 *
 */
public class GameEngine implements GLEventListener {
	/** The camera through which we are viewing the scene */
	private Camera myCamera;

	/** Stores the last recorded time */
	private long myTime;

	private FPSCounter fps = new FPSCounter();

	/**
	 * Creates a new GameEngine with the specified camera
	 * 
	 * @param camera The camera to view the scene through
	 */
	public GameEngine(Camera camera) {
		// The camera may be null until setCamera is called; reshape and display require it to be
		// set by then.
		this.myCamera = camera;
	}

	/**
	 * Sets the current camera to view the scene through, can be used to change the
	 * camera during runtime
	 * 
	 * @param camera The new camera to view the scene through
	 */
	public void setCamera(Camera camera) {
		this.myCamera = camera;
	}

	public void init(GLAutoDrawable drawable) {
		// Setting the clock here keeps the first dt from being measured from the epoch.
		myTime = System.currentTimeMillis();
	}

	public void dispose(GLAutoDrawable drawable) {
	}

	public void reshape(GLAutoDrawable drawable, int x, int y, int width, int height) {
		final GL2 gl = drawable.getGL().getGL2();
		myCamera.reshape(gl, x, y, width, height);
		Mouse.theMouse.reshape(gl);
	}

	public void display(GLAutoDrawable drawable) {
		final GL2 gl = drawable.getGL().getGL2();
		// The view is set before the mouse reads its position and before anything is drawn in that
		// frame.
		myCamera.setView(gl);

		// Update the current mouse information
		Mouse.theMouse.update(gl);

		// Update the GameObjects to the current scene
		update();

		// Draw all the GameObjects
		GameObject.ROOT.draw(gl);
		
		// Drawn last, so the FPS text sits on top of the scene.
		this.fps.draw(gl);
	}

	/**
	 * Updates every GameObject by invoking GameObject.update(double) with the time
	 * passed since the last update
	 * 
	 * @see GameObject
	 */
	private void update() {
		long time = System.currentTimeMillis();
		// Milliseconds to seconds, e.g. 16 ms gives dt 0.016; the resolution is 1 ms.
		double dt = (time - myTime) / 1000.0;
		myTime = time;
		
		this.fps.update(dt);
		
		/*
		 * Create a copy of the list of ALL_OBJECTS to iterate through, as it may become
		 * a concurrent modification exception when traversing the list and changing
		 * which elements it contains, due to the fact that all GameObject have access
		 * to the static list ALL_OBJECTS
		 */
		List<GameObject> objects = new ArrayList<GameObject>(GameObject.ALL_OBJECTS);
		// Objects created during this pass are first updated next frame; objects removed during it
		// still get this update.
		for (GameObject g : objects) {
			g.update(dt);
		}
	}

	/**
	 * Finds GameObjects that overlap/collide with the point p on the screen. This
	 * is only valid for GameObjects that have corner points
	 * 
	 * @param p The point to determine whether the user's cursor has collided with
	 * @return A list of GameObjects that collide with point p
	 * @see GameObject
	 * @see PolygonalGameObject
	 */
	public static List<GameObject> collision(double[] p) {
		List<GameObject> hit = new ArrayList<GameObject>();
		for (GameObject g : GameObject.ALL_OBJECTS) {
			if (!(g instanceof PolygonalGameObject))
				continue;
			PolygonalGameObject o = (PolygonalGameObject) g;
			if (contains(o, p)) {
				hit.add(o);
			}
		}
		return hit;
	}

	/**
	 * Determines whether the point p is inside the polygon described by the node
	 * using its corner points using the raycasting method. This method only works
	 * for non-self intersecting polygons (both simple and concave are fine)
	 * 
	 * @param o The GameObject holding the points which describe the polygon
	 * @param p The point to determine being inside or not
	 * @return true if p is in the GameObject o's polygon, false otherwise
	 * 
	 * @see GameObject
	 * @see PolygonalGameObject
	 */
	public static boolean contains(PolygonalGameObject o, double[] p) {
		// The corners are taken to global coordinates, so p must be in global coordinates as well.
		double[][] mat = o.getGlobalModelviewMatrix();
		List<double[]> points = new ArrayList<>();
		for (double[] x : o.getPoints()) {
			double[] glob = MathUtil.multiply(mat, new double[] { x[0], x[1], 1 });
			points.add(new double[] { glob[0], glob[1] });
		}
		int hits = 0;
		for (int i = 0; i < points.size(); i++) {
			int j = (i + 1) % points.size();
			double[] a = points.get(i);
			double[] b = points.get(j);
			// Where a horizontal line through p meets this edge, as a fraction from a to b. A
			// horizontal edge gives an infinite or NaN t, which fails the range test, so that edge
			// is skipped.
			double t = (p[1] - a[1]) / (b[1] - a[1]);
			// Horizontal distance from p to the crossing point; only crossings at or to the right
			// of p count.
			double u = a[0] - p[0] + (b[0] - a[0]) * t;
			// A crossing exactly at an edge's lower endpoint is skipped, so a vertex shared by two
			// edges is not counted twice.
			if ((0 <= t && t <= 1) && (u >= 0) && (Math.min(a[1], b[1]) != p[1])) {
				hits++;
			}
		}
		// An odd number of crossings means p is inside.
		if ((hits % 2) == 1) {
			return true;
		}
		return false;
	}
}
