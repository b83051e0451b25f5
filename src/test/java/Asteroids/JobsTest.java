/*
 * Checks the player's jobs without a display: each test enters a state through the Scenes helpers,
 * drives objects by calling their update(dt) itself, and reads back positions, object counts,
 * score, lives and on-screen texts. Keys go through the shared keyboard, and the ScoreFile rule is
 * in force for the tests that touch the best score.
 */
package Asteroids;

import static Asteroids.Scenes.*;
import static org.junit.Assert.*;

import java.awt.event.KeyEvent;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;

/**
 * One test a job of the player's that needs no display, through the states and
 * objects as Game and GameEngine join them; time passes through update(dt)
 */
public class JobsTest {
	@Rule
	public ScoreFile scoreFile = new ScoreFile();

	/**
	 * Keyboard.theKeyboard is a single static instance, so a key one test leaves held would still
	 * read as held in the next.
	 */
	@After
	public void releaseKeys() {
		for (int k : new int[] { KeyEvent.VK_W, KeyEvent.VK_A, KeyEvent.VK_SPACE, KeyEvent.VK_ESCAPE })
			key(k, false);
	}

	@Test
	public void flySpeedsUpSlowsAndTurns() {
		start(new Level());
		Player player = one(Player.class);
		key(KeyEvent.VK_W, true);
		for (int i = 0; i < 5; i++)
			player.update(0.1);
		double y = player.getPosition()[1];
		player.update(0.1);
		// After half a second of thrust a 0.1 s step covers 0.1: a top speed of 1 unit a second.
		assertEquals("full speed", 0.1, player.getPosition()[1] - y, 1e-9);
		key(KeyEvent.VK_W, false);
		y = player.getPosition()[1];
		player.update(0.1);
		assertEquals("slows when released", 0.075, player.getPosition()[1] - y, 1e-9);
		// Two coasting steps of 0.2 s must leave the ship still for the third.
		for (int i = 0; i < 2; i++)
			player.update(0.2);
		y = player.getPosition()[1];
		player.update(0.2);
		assertEquals("comes to rest", y, player.getPosition()[1], 0);
		key(KeyEvent.VK_A, true);
		player.update(0.1);
		assertEquals(30.5, player.getRotation(), 1e-9);
	}

	@Test
	public void shotsLeaveTheNoseAlongTheHeadingAtMostEveryThirdOfASecond() {
		Level level = start(new Level());
		Player player = one(Player.class);
		// rotationMatrix turns anticlockwise, so at 90 degrees the ship's up (0, 1) points along
		// (-1, 0), and the shot starts 0.1 along it.
		player.setRotation(90);
		key(KeyEvent.VK_SPACE, true);
		player.update(0.3);
		Shot shot = one(Shot.class);
		assertSame(player.getParent(), shot.getParent());
		assertArrayEquals(new double[] { -0.1, 0 }, shot.getPosition(), 1e-9);
		assertEquals(0.03, shot.getScale(), 1e-9);
		// At most one shot every third of a second: still one at 0.5 s, a second at 0.6 s.
		player.update(0.2);
		assertEquals(1, all(Shot.class).size());
		player.update(0.1);
		assertEquals(2, all(Shot.class).size());

		shot.update(0.5);
		// From -0.1 to -0.5 in 0.5 s is a speed of 0.8; three more steps would reach -1.7, past
		// the edge, where the shot is removed.
		assertArrayEquals(new double[] { -0.5, 0 }, shot.getPosition(), 1e-9);
		for (int i = 0; i < 3; i++)
			shot.update(0.5);
		assertFalse("gone past the edge", GameObject.ALL_OBJECTS.contains(shot));
		assertEquals(0, level.getScore());
	}

	@Test
	public void hitAsteroidScoresSplitsRedderAndFades() {
		Level level = start(new Level());
		Asteroid asteroid = one(Asteroid.class);
		asteroid.setPosition(0.5, 0.5);
		int value = asteroid.getValue();
		Shot shot = new Shot(asteroid.getParent(), level, 0.03, 0);
		shot.setPosition(0.5, 0.5);
		// A zero step lets the shot meet the asteroid where it stands without moving.
		shot.update(0);

		assertEquals(value, level.getScore());
		one(HUD.class).update(0);
		// %07d pads to seven digits: a value of 210 shows as Score: 0000210.
		assertTrue(texts().contains(String.format("Score: %07d", value)));
		assertTrue(asteroid.isDead());
		assertFalse(GameObject.ALL_OBJECTS.contains(shot));
		List<Asteroid> children = all(Asteroid.class);
		children.remove(asteroid);
		assertTrue(children.size() == 2 || children.size() == 3);
		for (Asteroid child : children) {
			assertSame(asteroid.getParent(), child.getParent());
			assertArrayEquals(new double[] { 1, 0, 0, 1 }, child.getFillColour(), 1e-9);
		}
		// A child has no splits left, so the count grows only by the original, now dead.
		children.get(0).split(0);
		assertEquals("no splits left", children.size() + 1, all(Asteroid.class).size());

		// The dead asteroid fades to half alpha in 0.25 s and is removed by 0.55 s.
		asteroid.update(0.25);
		assertEquals(0.5, asteroid.getFillColour()[3], 1e-9);
		asteroid.update(0.3);
		assertFalse(GameObject.ALL_OBJECTS.contains(asteroid));
	}

	@Test
	public void asteroidsDriftAndWrap() {
		start(new Level());
		Asteroid asteroid = one(Asteroid.class);
		asteroid.setPosition(0, 0);
		asteroid.update(0.5);
		// Half a second from the origin covers √2 / 2, a speed of √2.
		assertEquals(Math.sqrt(2) / 2, MathUtil.magnitude(asteroid.getPosition()), 1e-9);
		// The level's asteroid always moves right.
		asteroid.setPosition(1.2, 0);
		asteroid.update(0.01);
		assertTrue(asteroid.getPosition()[0] < -1.2);
	}

	@Test
	public void trapAsteroidTurnsTheFieldFunky() {
		Level level = start(new Level());
		FunkyWorld world = one(FunkyWorld.class);
		// No trap by 7.9 s, one by 8.1 s, under the player's parent.
		world.update(7.9);
		assertTrue(all(TrapAsteroid.class).isEmpty());
		world.update(0.2);
		TrapAsteroid trap = one(TrapAsteroid.class);
		assertSame(one(Player.class).getParent(), trap.getParent());

		trap.setPosition(0.5, -0.5);
		Shot shot = new Shot(trap.getParent(), level, 0.03, 0);
		shot.setPosition(0.5, -0.5);
		shot.update(0);
		assertTrue(trap.isDead());
		assertEquals(0, level.getScore());
		boolean spins = (boolean) field(trap, "rotateTrap"), pulses = (boolean) field(trap, "scaleTrap");
		assertTrue(spins || pulses);
		world.update(9.9);
		// Spinning runs at 36 degrees a second: 9.9 s gives 356.4, normalised to -3.6. Pulsing
		// multiplies the base scale 0.99 by 1 + sin(t) / 3. After 20 s more both are back at 0 and
		// 0.99.
		assertEquals(spins ? 36 * 9.9 - 360 : 0, world.getRotation(), 1e-9);
		assertEquals(pulses ? (Math.sin(9.9) / 3 + 1) * 0.99 : 0.99, world.getScale(), 1e-9);
		world.update(20);
		assertEquals(0, world.getRotation(), 1e-9);
		assertEquals(0.99, world.getScale(), 1e-9);

		trap.update(1);
		// With the trap gone, none is back 2.9 s later, and one is after 4.2 s more.
		world.update(2.9);
		assertTrue(all(TrapAsteroid.class).isEmpty());
		world.update(4.2);
		assertEquals(1, all(TrapAsteroid.class).size());
	}

	@Test
	public void dyingCostsALifeAndRestartsTheLevel() {
		Level level = start(new Level());
		level.addScore(300);
		Player player = one(Player.class);
		one(Asteroid.class).setPosition(0, 0);
		player.update(0.1);
		player.update(0.5);
		assertNotEquals(0, player.getRotation(), 1e-9);
		// A hit turns the ship and shrinks it from 0.1 to 0.075.
		assertEquals(0.075, player.getScale(), 1e-9);
		for (int i = 0; i < 6 && GameObject.ALL_OBJECTS.contains(player); i++)
			player.update(0.5);
		assertFalse(GameObject.ALL_OBJECTS.contains(player));
		// Death restarts the same level with a life fewer and the score kept, its asteroid back at
		// (0, 1.5).
		assertSame(level, shownLevel());
		assertEquals(2, level.getLives());
		assertEquals(300, level.getScore());
		assertArrayEquals(new double[] { 0, 1.5 }, one(Asteroid.class).getPosition(), 1e-9);
		assertTrue(texts().contains("Level 1"));
	}

	@Test
	public void lastLifeLostShowsGameOverAndKeepsTheBest() throws Exception {
		Level level = start(new Level(1, 500, 1));
		level.loseLife();
		assertTrue(texts().containsAll(Arrays.asList("GAME OVER", "Final score: 500", "New high score!")));
		assertEquals("500", new String(Files.readAllBytes(ScoreFile.DATA)).trim());

		start(new Level(1, 200, 1)).loseLife();
		assertTrue(texts().containsAll(Arrays.asList("Final score: 200", "Best score: 500")));
	}

	@Test
	public void clearingALevelStartsTheNextWithABonus() {
		start(new Level(2, 500, 2));
		one(Asteroid.class).destroy();
		one(Player.class).update(0.01);
		Level next = shownLevel();
		assertEquals(3, next.getDifficulty());
		assertEquals(2500, next.getScore());
		assertEquals(2, next.getLives());
		assertTrue(texts().contains("Level 3"));
		// 100 + (4 - 3 splits) * 30 + speed √2 * 100
		assertEquals(271, one(Asteroid.class).getValue());
	}

	@Test
	public void escapeGoesBackToTheMenu() {
		start(new Level());
		key(KeyEvent.VK_ESCAPE, true);
		one(Player.class).update(0.01);
		assertTrue(all(Player.class).isEmpty());
		assertTrue(texts().containsAll(Arrays.asList("ASTEROIDS", "Begin")));
	}

	@Test
	public void frameRateUpdatesEverySecond() {
		FPSCounter fps = new FPSCounter();
		for (int i = 0; i < 3; i++)
			fps.update(0.3);
		// Three 0.3 s frames are under a second, so the rate still reads 0; the fourth makes 1.2
		// s, giving 4 / 1.2 frames a second.
		assertEquals(0.0, (double) field(fps, "FPS"), 0);
		fps.update(0.3);
		assertEquals(4 / 1.2, (double) field(fps, "FPS"), 1e-9);
	}

	@Test
	public void collisionFindsThePolygonsHoldingAPoint() {
		start(new Level());
		// (0, 0.05) lies in the ship and the funky field but not the asteroid; (5, 5) is in
		// nothing.
		List<GameObject> hit = GameEngine.collision(new double[] { 0, 0.05 });
		assertTrue(hit.contains(one(Player.class)));
		assertTrue(hit.contains(one(FunkyWorld.class)));
		assertFalse(hit.contains(one(Asteroid.class)));
		assertTrue(GameEngine.collision(new double[] { 5, 5 }).isEmpty());
	}
}
