package Asteroids;

import com.jogamp.opengl.GL2;

import java.util.ArrayList;
import java.util.List;

/**
 * The base class for game objects, and the parent of all others
 */
public class GameObject {
	/**
	 * Must stay declared before ROOT: static fields initialise in order, and ROOT's constructor
	 * adds itself to this list.
	 */
	public static final List<GameObject> ALL_OBJECTS = new ArrayList<>();
	public static final GameObject ROOT = new GameObject();
	
	private GameObject myParent;
	private List<GameObject> myChildren;
	
	private double myRotation;
	private double myScale;
        private double[] myTranslation;
	
	private boolean amShowing;

	//constructor for the root
	private GameObject() {
		myParent = null;
		myChildren = new ArrayList<>();
		
		myRotation = 0;
		myScale = 1;
		myTranslation = new double[2];
                myTranslation[0] = 0;
                myTranslation[1] = 0;
		
		amShowing = true;
		
		ALL_OBJECTS.add(this);
	}
	
	//constructor to be used for all other objects
	public GameObject(GameObject parent) {
		myParent = parent;
		myChildren = new ArrayList<>();
		// The parent must not be null. Every other object gets a parent, so only ROOT has none.
		parent.myChildren.add(this);
		
		myRotation = 0;
		myScale = 1;
		myTranslation = new double[2];
                myTranslation[0] = 0;
                myTranslation[1] = 0;
		
		amShowing = true;
		
		ALL_OBJECTS.add(this);
	}
	
	//get rid of all traces of this object
	public void destroy() {
		// Iterates over a copy because each child's destroy() removes it from myChildren while the
		// loop is running.
		List<GameObject> childrenList = new ArrayList<>(myChildren);
		for(GameObject child : childrenList)
			child.destroy();
		
		// ROOT has no parent, but it is still removed from ALL_OBJECTS, so callers that destroy
		// ROOT add it back.
		if(myParent != null)
			myParent.myChildren.remove(this);
		
		ALL_OBJECTS.remove(this);
	}
	
	public GameObject getParent() {
		return myParent;
	}
	
	public List<GameObject> getChildren() {
		// Returns the live list, so changes made through it change the hierarchy.
		return myChildren;
	}
	
	public double getRotation() {
		return myRotation;
	}
	
	public void setRotation(double rotation) {
		myRotation = MathUtil.normaliseAngle(rotation);
	}
	
	public void rotate(double angle) {
		myRotation += angle;
		myRotation = MathUtil.normaliseAngle(myRotation);
	}
	
	public double getScale() {
		return myScale;
	}
	
	public void setScale(double scale) {
		myScale = scale;
	}
	
	public void scale(double factor) {
		myScale *= factor;
	}
	
	public double[] getPosition() {
		// Returns a copy, so editing the result never moves the object.
		double[] position = new double[2];
                position[0] = myTranslation[0];
                position[1] = myTranslation[1];
		return position;
	}
	
	public void setPosition(double x, double y) {
		myTranslation[0] = x;
                myTranslation[1] = y;
	}
	
	public void translate(double dx, double dy) {
		myTranslation[0] += dx;
                myTranslation[1] += dy;
	}
	
	public boolean isShowing() {
		return amShowing;
	}
	
	public void show(boolean showing) {
		amShowing = showing;
	}
	
	/**
	 * Called every frame, for updating any internal data
	 * 
	 * @param dt The time elapsed since the last update
	 */
	public void update(double dt) {}
	
	/**
	 * Called every frame, to actually display this particular object. Does not
	 * draw any children it many have. Call draw() to draw those.
	 * 
	 * @param gl The GL object used to draw this
	 */
	public void drawSelf(GL2 gl) {}
	
	/**
	 * Draw the object and all of its children
	 * 
	 * @param gl The GL object used to draw this
	 */
	public void draw(GL2 gl) {
		if(!amShowing)
			return;
		// Push and pop keep this object's transform from leaking into its siblings.
		gl.glPushMatrix();
		//transform to correct coordinates
		gl.glTranslated(myTranslation[0], myTranslation[1], 0);
		gl.glRotated(myRotation, 0, 0, 1);
		gl.glScaled(myScale, myScale, 1);
		//draw the object itself
		drawSelf(gl);
		//draw the children
		for(GameObject child : myChildren)
			child.draw(gl);
		gl.glPopMatrix();
	}

	//get this object's global coordinates (relative to the topmost GameObject)
	public double[] getGlobalPosition() {
		double[][] mat = getGlobalModelviewMatrix();
		// The matrices are 3x3 homogeneous, so column 2 holds the translation.
		return new double[] {mat[0][2], mat[1][2]};
	}
	
	public double getGlobalRotation() {
		if(myParent != null)
			return MathUtil.normaliseAngle(myParent.getGlobalRotation() + myRotation);
		else
			return myRotation;
	}
	
	public double getGlobalScale() {
		if(myParent != null)
			return myParent.getGlobalScale() * myScale;
		else
			return myScale;
	}

	//get this object's global transformation matrix
	public double[][] getGlobalModelviewMatrix() {
		double[][] mat;
		
		//start with the parent's transform (or the identity matrix)
		if(myParent != null)
			mat = myParent.getGlobalModelviewMatrix();
		else
			mat = MathUtil.identityMatrix();
		
		//multiply that by the current matrix (in reverse order)
		mat = MathUtil.multiply(mat, MathUtil.translationMatrix(myTranslation));
		mat = MathUtil.multiply(mat, MathUtil.rotationMatrix(myRotation));
		mat = MathUtil.multiply(mat, MathUtil.scaleMatrix(myScale));
		
		return mat;
	}
	
	//change which object this object is a child of, while keeping it in the
	//same global location
	public void setParent(GameObject parent) {
		// Captured before re-parenting. The rest of this method rebuilds translation, rotation and
		// scale so that the new parent's matrix times the local transform reproduces this matrix.
		// ROOT has no parent and cannot be re-parented here.
		double[][] global = getGlobalModelviewMatrix();
		
		//change the object hierarchy
		myParent.myChildren.remove(this);
		myParent = parent;
		myParent.myChildren.add(this);
		
		double[][] mat = myParent.getGlobalModelviewMatrix();
		
		//calculate the translation component
		if(Math.abs(mat[0][0]) < 1e-3) {
			myTranslation[0] = mat[0][1] * (global[1][2] - mat[1][2]) + mat[1][1] * (mat[0][2] - global[0][2]);
			myTranslation[0] /= mat[1][0] * mat[0][1] - mat[0][0] * mat[1][1];

			myTranslation[1] = global[0][2] - mat[0][2] - mat[0][0]*myTranslation[0];
			myTranslation[1] /= mat[0][1];
		} else {
			myTranslation[1] = mat[0][0] * (global[1][2] - mat[1][2]) + mat[1][0] * (mat[0][2] - global[0][2]);
			myTranslation[1] /= mat[0][0] * mat[1][1] - mat[1][0] * mat[0][1];

			myTranslation[0] = global[0][2] - mat[0][2] - mat[0][1]*myTranslation[1];
			myTranslation[0] /= mat[0][0];
		}
		
		mat = MathUtil.multiply(mat, MathUtil.translationMatrix(myTranslation));
		
		//calculate the rotation component
		myRotation = Math.atan2(mat[0][0], mat[1][0]);
		myRotation -= Math.atan2(global[0][0], global[1][0]);
		myRotation = MathUtil.normaliseAngle(Math.toDegrees(myRotation));
		mat = MathUtil.multiply(mat, MathUtil.rotationMatrix(myRotation));
		
		// Scale is the ratio of the first columns' lengths, which relies on scale being uniform.
		myScale = Math.hypot(global[0][0], global[1][0]) / Math.hypot(mat[0][0], mat[1][0]);
	}
}
