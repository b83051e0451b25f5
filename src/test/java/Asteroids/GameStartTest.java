package Asteroids;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Robot;
import java.util.Arrays;

import org.junit.Assume;
import org.junit.Test;

/**
 * The game started as a player starts it: its window as the screen shows it
 */
public class GameStartTest {
	@Test
	public void gameOpensTheMenuWithAFrameRate() throws Exception {
		Assume.assumeFalse("no display", GraphicsEnvironment.isHeadless());
		Game.main(new String[0]);
		Frame frame = Arrays.stream(Frame.getFrames()).filter(f -> f.getTitle().equals("Asteroids")).findFirst()
				.get();
		assertEquals(640, frame.getWidth());
		assertEquals(640, frame.getHeight());
		assertTrue(Scenes.texts().containsAll(Arrays.asList("ASTEROIDS", "Instructions:", "Begin")));

		Robot robot = new Robot();
		Point at = ((javax.swing.JFrame) frame).getContentPane().getLocationOnScreen();
		int w = ((javax.swing.JFrame) frame).getContentPane().getWidth();
		int h = ((javax.swing.JFrame) frame).getContentPane().getHeight();
		// The FPS text starts at (-0.95, -0.95); the first second it reads 0.00.
		Thread.sleep(1500);
		assertEquals("background", Color.GREEN, robot.getPixelColor(at.x + 5, at.y + 5));
		// The Begin button spans x from -0.375 to 0.375 and y from -0.75 to -0.45
		assertEquals("button", Color.BLUE, robot.getPixelColor(at.x + w * 33 / 100, at.y + h * 74 / 100));
		boolean text = false;
		for (int x = 0; x < 80; x++)
			for (int y = 0; y < 14; y++)
				text |= robot.getPixelColor(at.x + w / 40 + x, at.y + h * 39 / 40 - y).equals(Color.WHITE);
		assertTrue("FPS text", text);
		frame.dispose();
	}
}
