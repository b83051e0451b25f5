package Asteroids;

import com.jogamp.opengl.GLCapabilities;
import com.jogamp.opengl.GLProfile;
import com.jogamp.opengl.awt.GLJPanel;
import com.jogamp.opengl.util.FPSAnimator;

import javax.swing.JFrame;
import javax.swing.WindowConstants;

/**
 * The entry point class for the OpenGL Asteroids game
 * 
 *
 */
public class Game {

	public static void main(String[] args) {
		// Create the OpenGL rendering canvas
		GLProfile profile = GLProfile.getDefault();
		GLCapabilities capabilities = new GLCapabilities(profile);
		GLJPanel panel = new GLJPanel(capabilities);

		// The camera starts null. menu.init sets it before the listener is attached and the
		// animator starts, because reshape and display dereference it.
		GameEngine engine = new GameEngine(null);

		MainMenu menu = new MainMenu();
		menu.init(engine);

		panel.addGLEventListener(engine);
		panel.addMouseListener(Mouse.theMouse);
		panel.addMouseMotionListener(Mouse.theMouse);
		panel.addKeyListener(Keyboard.theKeyboard);

		// Create an animator that drives canvas' display() at the specified FPS.
		final FPSAnimator animator = new FPSAnimator(60);
		animator.add(panel);
		animator.start();

		JFrame frame = new JFrame("Asteroids");
		frame.add(panel);
		frame.setSize(640, 640);
		frame.setVisible(true);
		frame.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
	}
}
