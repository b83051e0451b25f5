/*
 * Draws the game's states through GameEngine into a 640x640 offscreen JOGL surface, reads each
 * frame's pixels back to check colours, and feeds clicks and moves into Mouse.theMouse as pixel
 * events. The engine, surface and pixel buffer are static and shared by all tests, so show sets
 * the size back each time.
 */
package Asteroids;

import static Asteroids.Scenes.*;
import static org.junit.Assert.*;

import java.awt.event.MouseEvent;
import java.nio.ByteBuffer;

import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;

import com.jogamp.opengl.GL;
import com.jogamp.opengl.GLAutoDrawable;
import com.jogamp.opengl.GLCapabilities;
import com.jogamp.opengl.GLDrawableFactory;
import com.jogamp.opengl.GLEventListener;
import com.jogamp.opengl.GLOffscreenAutoDrawable;
import com.jogamp.opengl.GLProfile;

/**
 * The jobs that need drawing: the engine draws real frames into an offscreen
 * GL surface, and clicks go through Mouse.theMouse as pixels
 */
public class GLJobsTest {
	@Rule
	public ScoreFile scoreFile = new ScoreFile();

	private static final GameEngine engine = new GameEngine(null);
	private static GLOffscreenAutoDrawable drawable;
	private static ByteBuffer pixels;

	@BeforeClass
	public static void openSurface() {
		try {
			GLProfile profile = GLProfile.getDefault();
			drawable = GLDrawableFactory.getFactory(profile).createOffscreenAutoDrawable(null,
					new GLCapabilities(profile), null, 640, 640);
		} catch (Throwable e) {
			// A failed assumption in @BeforeClass skips the whole class where no GL surface can be
			// made.
			Assume.assumeNoException("JOGL cannot load here", e);
		}
		drawable.addGLEventListener(engine);
		// Added after the engine, so on each display it runs once the engine has drawn and reads
		// back that frame.
		drawable.addGLEventListener(new GLEventListener() {
			public void init(GLAutoDrawable d) {
			}

			public void dispose(GLAutoDrawable d) {
			}

			public void reshape(GLAutoDrawable d, int x, int y, int w, int h) {
			}

			public void display(GLAutoDrawable d) {
				pixels = ByteBuffer.allocate(d.getSurfaceWidth() * d.getSurfaceHeight() * 4);
				d.getGL().glReadPixels(0, 0, d.getSurfaceWidth(), d.getSurfaceHeight(), GL.GL_RGBA,
						GL.GL_UNSIGNED_BYTE, pixels);
			}
		});
	}

	/** Enters the state in a 640x640 window and draws a frame */
	private static void show(GameState state) {
		state.init(engine);
		drawable.setSurfaceSize(640, 640);
		drawable.display();
	}

	/** The RGB of the pixel at x, y counted from the top left, as last drawn */
	private static int[] rgb(int x, int y) {
		// glReadPixels gives the bottom row first, so y is flipped: in 640x640, (5, 5) starts at
		// byte (634 * 640 + 5) * 4. The & 255 turns Java's signed bytes into 0 to 255.
		int i = ((drawable.getSurfaceHeight() - 1 - y) * drawable.getSurfaceWidth() + x) * 4;
		return new int[] { pixels.get(i) & 255, pixels.get(i + 1) & 255, pixels.get(i + 2) & 255 };
	}

	private static void mouse(int id, int x, int y) {
		MouseEvent e = new MouseEvent(SOURCE, id, 0, 0, x, y, 1, false, MouseEvent.BUTTON1);
		if (id == MouseEvent.MOUSE_PRESSED)
			Mouse.theMouse.mousePressed(e);
		else
			Mouse.theMouse.mouseMoved(e);
	}

	@Test
	public void beginStartsLevelOneOnlyWhenClickedOnTheButton() {
		show(new MainMenu());
		assertArrayEquals(new int[] { 0, 255, 0 }, rgb(5, 5));
		assertArrayEquals(new int[] { 0, 0, 255 }, rgb(210, 470));
		// In 640x640 the view spans -1 to 1, so pixel (100, 512) is at (-0.6875, -0.6), left of
		// the Begin button, and (320, 512) is at (0, -0.6), on it.
		mouse(MouseEvent.MOUSE_PRESSED, 100, 512);
		drawable.display();
		assertTrue(all(Player.class).isEmpty());

		mouse(MouseEvent.MOUSE_PRESSED, 320, 512);
		drawable.display();
		drawable.display();
		assertEquals(3, shownLevel().getLives());
		assertTrue(texts().contains("Level 1"));
		assertTrue(texts().contains("Score: 0000000"));
		assertArrayEquals("field", new int[] { 0, 0, 0 }, rgb(100, 200));
		assertArrayEquals("face", new int[] { 153, 51, 51 }, rgb(347, 326));
	}

	@Test
	public void leftClickShootsInALevel() {
		show(new Level());
		Player player = one(Player.class);
		player.update(0.3);
		assertTrue(all(Shot.class).isEmpty());
		mouse(MouseEvent.MOUSE_PRESSED, 100, 100);
		drawable.display();
		assertEquals(1, all(Shot.class).size());
		// The press is latched for one Mouse.update only, so the next frame must fire no second
		// shot.
		drawable.display();
		player.update(0.3);
		assertEquals("one shot a click", 1, all(Shot.class).size());
	}

	@Test
	public void playAgainStartsANewGame() {
		show(new DeathScreen(700));
		assertArrayEquals(new int[] { 255, 0, 0 }, rgb(5, 5));
		mouse(MouseEvent.MOUSE_PRESSED, 320, 512);
		drawable.display();
		Level level = shownLevel();
		assertEquals(3, level.getLives());
		assertEquals(0, level.getScore());
		assertEquals(1, level.getDifficulty());
	}

	@Test
	public void resizingKeepsTheFieldWholeAndUndistortedAndClicksOnTheButton() {
		show(new MainMenu());
		// Camera.reshape gives 400x800 a view of -1 to 1 across and -2 to 2 up, so pixel (400,
		// 200) maps to view (1, 1).
		drawable.setSurfaceSize(400, 800);
		mouse(MouseEvent.MOUSE_MOVED, 400, 200);
		drawable.display();
		assertArrayEquals(new double[] { 1, 1 }, Mouse.theMouse.getPosition(), 0.01);

		// At 900x500 x spans -1.8 to 1.8: pixel x 700 is (700 / 450 - 1) * 1.8 = 1, and row 0 is y
		// 1. Pixel (450, 400) is at (0, -0.6), on the button.
		drawable.setSurfaceSize(900, 500);
		mouse(MouseEvent.MOUSE_MOVED, 700, 0);
		drawable.display();
		assertArrayEquals(new double[] { 1, 1 }, Mouse.theMouse.getPosition(), 0.01);
		mouse(MouseEvent.MOUSE_PRESSED, 450, 400);
		drawable.display();
		assertEquals(1, all(Player.class).size());
	}
}
