package Asteroids;

import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.List;

/**
 * A class representing a clickable rectangular button that takes the user to
 * the next particular state if the button has been clicked
 * 
 *
 */
public class Button extends PolygonalGameObject {

	/**
	 * The current state that this button belongs to
	 */
	private GameState curr;

	/**
	 * The state that will be navigated to if this button is clicked
	 */
	private GameState next;

	/**
	 * Creates a new button that will navigate the user to the state specified using
	 * setNextState(GameState) once it is clicked
	 * 
	 * @param parent     The parent of this GameObject
	 * @param curr       The current state this button will belong to
	 * @param message    The text to be displayed on this button
	 * @param w          The width of this button
	 * @param h          The height of this button
	 * @param fillColour The initial fill colour of this button (optional)
	 * @param lineColour The initial line colour of this button (optional)
	 * @see GameObject
	 * @see Text
	 * @see Mouse
	 * @see GameState
	 */
	public Button(GameObject parent, GameState curr, String message, double w, double h, double[] fillColour,
			double[] lineColour) {
		// makePolygon takes half-extents, so the rectangle is w by h and centred on the button's
		// origin.
		super(parent, makePolygon(w / 2, h / 2), fillColour, lineColour);
		this.curr = curr;
		// Until setNextState is called, update() ignores clicks on this button.
		this.next = null;

		// Display the message in the centre of the button
		Text text = new Text(this, message, true);
		text.setPosition(0.0, 0.015);
	}

	/**
	 * Sets the state that the user will be navigated to after this button has been
	 * clicked
	 * 
	 * @param next The state that the user will navigate to after this button is
	 *             clicked
	 * @see GameState
	 */
	public void setNextState(GameState next) {
		this.next = next;
	}

	/**
	 * When this button has been clicked by the mouse, navigate the user to the next
	 * state
	 * 
	 * @see Mouse
	 */
	public void update(double dt) {
		// The cheap checks run first. The point-in-polygon test, which needs a matrix product for
		// every corner, runs only on a press when a next state is set.
		if (Mouse.theMouse.wasPressed(MouseEvent.BUTTON1) && this.next != null
				&& GameEngine.contains(this, Mouse.theMouse.getPosition())) {
			this.curr.changeState(this.next);
		}
	}

	/**
	 * Generates a rectangle with the specified dimensions
	 * 
	 * @param w The width of the rectangle to generate
	 * @param h The height of the rectangle to generate
	 * @return A List of 4 2D points representing a rectangle with the specified
	 *         width and height
	 */
	private static List<double[]> makePolygon(double w, double h) {
		// Corners run anticlockwise from the top-right. contains() and the outline both need them
		// in polygon order. The list is fixed-size.
		return Arrays.asList(new double[][] { { w, h }, { -w, h }, { -w, -h }, { w, -h } });
	}
}
