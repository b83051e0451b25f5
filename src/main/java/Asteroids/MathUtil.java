package Asteroids;

/**
 * Static helpers for angles, 2D vectors and 3x3 homogeneous matrices, stored as
 * double[row][col] with the translation in column 2
 */
public class MathUtil {

	/**
	 * Gives the same angle in the range [-180, 180)
	 * 
	 * @param angle An angle in degrees
	 * @return The equivalent angle in [-180, 180)
	 */
	public static double normaliseAngle(double angle) {
		return ((angle % 360) + 540) % 360 - 180;
	}

	/**
	 * Creates a 3x3 identity matrix
	 * 
	 * @return The identity matrix
	 */
	public static double[][] identityMatrix() {
		return new double[][] { { 1, 0, 0 }, { 0, 1, 0 }, { 0, 0, 1 } };
	}

	/**
	 * Creates a matrix that translates by the vector v
	 * 
	 * @param v The 2D translation
	 * @return The translation matrix
	 */
	public static double[][] translationMatrix(double[] v) {
		return new double[][] { { 1, 0, v[0] }, { 0, 1, v[1] }, { 0, 0, 1 } };
	}

	/**
	 * Creates a matrix that rotates anticlockwise by the given angle
	 * 
	 * @param angle The angle in degrees
	 * @return The rotation matrix
	 */
	public static double[][] rotationMatrix(double angle) {
		double c = Math.cos(Math.toRadians(angle));
		double s = Math.sin(Math.toRadians(angle));
		return new double[][] { { c, -s, 0 }, { s, c, 0 }, { 0, 0, 1 } };
	}

	/**
	 * Creates a matrix that scales both axes by the same factor
	 * 
	 * @param scale The scale factor
	 * @return The scale matrix
	 */
	public static double[][] scaleMatrix(double scale) {
		return new double[][] { { scale, 0, 0 }, { 0, scale, 0 }, { 0, 0, 1 } };
	}

	/**
	 * Multiplies two 3x3 matrices
	 * 
	 * @param p The left matrix
	 * @param q The right matrix
	 * @return The product p * q
	 */
	public static double[][] multiply(double[][] p, double[][] q) {
		double[][] m = new double[3][3];
		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 3; j++) {
				for (int k = 0; k < 3; k++) {
					m[i][j] += p[i][k] * q[k][j];
				}
			}
		}
		return m;
	}

	/**
	 * Multiplies a 3x3 matrix by a 3-vector
	 * 
	 * @param m The matrix
	 * @param v The vector, with 1 as its third part for a point and 0 for a
	 *          direction
	 * @return The product m * v
	 */
	public static double[] multiply(double[][] m, double[] v) {
		double[] u = new double[3];
		for (int i = 0; i < 3; i++) {
			for (int k = 0; k < 3; k++) {
				u[i] += m[i][k] * v[k];
			}
		}
		return u;
	}

	/**
	 * Gives the length of a 2D vector
	 * 
	 * @param v The vector
	 * @return The length of (v[0], v[1])
	 */
	public static double magnitude(double[] v) {
		return Math.sqrt(dotProduct(v, v));
	}

	/**
	 * Gives the dot product of two 2D vectors
	 * 
	 * @param a The first vector
	 * @param b The second vector
	 * @return a[0] * b[0] + a[1] * b[1]
	 */
	public static double dotProduct(double[] a, double[] b) {
		return a[0] * b[0] + a[1] * b[1];
	}
}
