/*
 * Pins down the rules the gameplay tests rest on: MathUtil's matrix order and angle range,
 * GameEngine.contains on concave turned polygons, reparenting, triangulation, asteroid value,
 * splitting and wrapping, the player's limits, the best-score file and trap timing. Most tests
 * build objects under GameObject.ROOT with worked numbers.
 */
package Asteroids;

import static Asteroids.Scenes.*;
import static org.junit.Assert.*;

import java.awt.event.KeyEvent;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Rule;
import org.junit.Test;

/**
 * The rules that the player's jobs rest on
 */
public class RulesTest {
	@Rule
	public ScoreFile scoreFile = new ScoreFile();

	/**
	 * A 0.16-wide square about the origin, the shape of each test asteroid.
	 */
	private static final List<double[]> SQUARE = Arrays
			.asList(new double[][] { { .08, .08 }, { -.08, .08 }, { -.08, -.08 }, { .08, -.08 } });
	private static final double[] GREEN = { 0, 1, 0, 1 };

	@Test
	public void matricesTurnAnticlockwiseAndApplyRightToLeft() {
		// T(1, 2) · R(90) · S(2) acts right to left on (1, 0): scaled to (2, 0), turned to (0, 2),
		// moved to (1, 4).
		double[][] m = MathUtil.multiply(MathUtil.translationMatrix(new double[] { 1, 2 }),
				MathUtil.multiply(MathUtil.rotationMatrix(90), MathUtil.scaleMatrix(2)));
		assertArrayEquals(new double[] { 1, 4, 1 }, MathUtil.multiply(m, new double[] { 1, 0, 1 }), 1e-9);
		// A third part of 0 skips the translation column, leaving (0, 2).
		assertArrayEquals("a direction is not moved", new double[] { 0, 2, 0 },
				MathUtil.multiply(m, new double[] { 1, 0, 0 }), 1e-9);
		assertArrayEquals(m[1], MathUtil.multiply(MathUtil.identityMatrix(), m)[1], 0);
		// magnitude reads only the first two parts, so the trailing 1 is ignored.
		assertEquals(5, MathUtil.magnitude(new double[] { 3, 4, 1 }), 0);
		assertEquals(-5, MathUtil.dotProduct(new double[] { 1, 2 }, new double[] { -1, -2 }), 0);
	}

	@Test
	public void anglesNormaliseIntoMinus180To180() {
		// Java's % keeps the sign, so -190 becomes -190 + 540 = 350, then 350 % 360 - 180 = 170;
		// 180 maps to -180 because the range stops short of 180.
		double[][] cases = { { 180, -180 }, { -180, -180 }, { 540, -180 }, { -190, 170 }, { 725, 5 }, { -0.5, -0.5 },
				{ 179.5, 179.5 } };
		for (double[] c : cases)
			assertEquals("angle " + c[0], c[1], MathUtil.normaliseAngle(c[0]), 1e-9);
	}

	@Test
	public void containsHandlesConcaveShapesAndVerticesLevelWithThePoint() {
		PolygonalGameObject u = new PolygonalGameObject(GameObject.ROOT, Arrays.asList(new double[][] { { 0, 0 },
				{ 3, 0 }, { 3, 3 }, { 2, 3 }, { 2, 1 }, { 1, 1 }, { 1, 3 }, { 0, 3 } }), GREEN, null);
		u.setPosition(1, 1);
		u.setRotation(90);
		u.setScale(0.5);
		// global = (1 - y / 2, 1 + x / 2) for a local (x, y)
		assertTrue(GameEngine.contains(u, new double[] { 0, 1.25 }));
		// Inverted, (0, 1.75) is local (1.5, 2), inside the notch between x 1 and 2 above y 1;
		// (0.75, 1.75) is local (1.5, 0.5), below it; (0.5, 3) is local x 4, outside.
		assertFalse("in the notch", GameEngine.contains(u, new double[] { 0, 1.75 }));
		assertTrue(GameEngine.contains(u, new double[] { 0.75, 1.75 }));
		assertFalse(GameEngine.contains(u, new double[] { 0.5, 3 }));

		PolygonalGameObject diamond = new PolygonalGameObject(GameObject.ROOT,
				Arrays.asList(new double[][] { { 1, 0 }, { 0, 1 }, { -1, 0 }, { 0, -1 } }), GREEN, null);
		assertTrue(GameEngine.contains(diamond, new double[] { 0, 0 }));
		// (-2, 0) is level with two vertices but outside.
		assertFalse(GameEngine.contains(diamond, new double[] { -2, 0 }));
		assertFalse(GameEngine.contains(diamond, new double[] { 0, 2 }));
	}

	@Test
	public void reparentingKeepsTheGlobalPlaceTurnAndSize() {
		GameObject a = new GameObject(GameObject.ROOT);
		a.setPosition(.3, -.2);
		a.setRotation(40);
		a.setScale(2);
		GameObject b = new GameObject(GameObject.ROOT);
		b.setPosition(-.5, .1);
		b.setRotation(90);
		b.setScale(.5);
		// 50 under a turns the child to 90 degrees globally
		for (double turn : new double[] { -70, 20, 100, 0, 50 }) {
			// A fresh child for each turn; its global matrix under a must survive a move to b and
			// back to a.
			GameObject o = new GameObject(a);
			o.setPosition(.1, .2);
			o.setRotation(turn);
			o.setScale(.3);
			double[][] global = o.getGlobalModelviewMatrix();
			o.setParent(b);
			// setParent must also move the child between the parents' children lists.
			assertTrue(b.getChildren().contains(o) && !a.getChildren().contains(o));
			for (int i = 0; i < 3; i++)
				assertArrayEquals("turn " + turn, global[i], o.getGlobalModelviewMatrix()[i], 1e-9);
			o.setParent(a);
			for (int i = 0; i < 3; i++)
				assertArrayEquals("turn " + turn, global[i], o.getGlobalModelviewMatrix()[i], 1e-9);
		}
	}

	@Test
	public void mouthIsCutIntoTrianglesCoveringItsAreaInEitherDirection() {
		PolygonalGameObject mouth = (PolygonalGameObject) field(new MyCoolGameObject(), "mouth");
		List<double[]> clockwise = new ArrayList<>(mouth.getPoints());
		// Reversed, the same outline is wound clockwise, so triangulation is checked both ways.
		Collections.reverse(clockwise);
		for (PolygonalGameObject o : Arrays.asList(mouth,
				new ConcavePolygonalGameObject(GameObject.ROOT, clockwise, GREEN, null))) {
			@SuppressWarnings("unchecked")
			List<List<double[]>> triangles = (List<List<double[]>>) field(o, "triangles");
			double area = 0;
			for (List<double[]> t : triangles)
				area += area(t);
			// Overlapping or missing triangles would sum to a different area than the outline's.
			assertEquals(area(o.getPoints()), area, 1e-9);
		}
	}

	/**
	 * Shoelace formula, with abs dropping the winding's sign: the unit square (0,0), (1,0), (1,1),
	 * (0,1) gives twice = 2, area 1.
	 */
	private static double area(List<double[]> points) {
		double twice = 0;
		for (int i = 0; i < points.size(); i++) {
			double[] p = points.get(i), q = points.get((i + 1) % points.size());
			twice += p[0] * q[1] - q[0] * p[1];
		}
		return Math.abs(twice / 2);
	}

	@Test
	public void asteroidValueRewardsSpeedAndFewerSplits() {
		// By the formula in JobsTest, speed 0.5 and 2 splits give 100 + 2 * 30 + 50 = 210; with 6
		// splits the split term counts as 0, giving 150.
		assertEquals(210, new Asteroid(GameObject.ROOT, SQUARE, GREEN, GREEN, new double[] { .3, .4 }, 2).getValue());
		assertEquals("more than 4 splits", 150,
				new Asteroid(GameObject.ROOT, SQUARE, GREEN, GREEN, new double[] { .3, .4 }, 6).getValue());
	}

	@Test
	public void splitMakesTwoOrThreeSlowerOrEqualRedderChildrenWithOneSplitFewer() {
		Set<Integer> counts = new HashSet<>();
		// The child count varies, so 40 runs are needed to see both 2 and 3.
		for (int n = 0; n < 40; n++) {
			Asteroid a = new Asteroid(GameObject.ROOT, SQUARE, GREEN, GREEN, new double[] { .6, .8 }, 2);
			a.setPosition(.2, .3);
			a.setScale(2);
			List<Asteroid> before = all(Asteroid.class);
			a.split(0);
			assertEquals(2, a.getScale(), 1e-9);
			List<Asteroid> children = all(Asteroid.class);
			children.removeAll(before);
			counts.add(children.size());
			for (Asteroid c : children) {
				// Children are halfway from the parent's green to red.
				assertArrayEquals(new double[] { .5, .5, 0, 1 }, c.getFillColour(), 1e-9);
				assertArrayEquals(a.getGlobalPosition(), c.getGlobalPosition(), 1e-9);
				assertEquals(1.7, c.getGlobalScale(), 1e-9);
				// With one split left a child is worth 100 + 3 * 30 + speed * 100, so speed is
				// recovered as (value - 190) / 100.
				double speed = (c.getValue() - 190) / 100.0;
				assertTrue("1 split left, speed " + speed, speed >= .69 && speed < 1.05);
				c.destroy();
			}
			a.destroy();
		}
		assertEquals(new HashSet<>(Arrays.asList(2, 3)), counts);
	}

	@Test
	public void asteroidsWrapOnlyWhenLeavingTheView() {
		Asteroid a = new Asteroid(GameObject.ROOT, SQUARE, GREEN, GREEN, new double[] { 1, 1 }, 0);
		a.setPosition(-1.2, 1.2);
		a.update(0.1);
		// Velocity (1, 1) for 0.1 s: x goes from -1.2 to -1.1, coming in, and is kept; y leaves
		// past 1.2 and reappears at -1.18.
		assertArrayEquals("coming in on x, leaving on y", new double[] { -1.1, -1.18 }, a.getPosition(), 1e-9);
		a = new Asteroid(GameObject.ROOT, SQUARE, GREEN, GREEN, new double[] { -1, -1 }, 0);
		a.setPosition(-1.2, -1.2);
		a.update(0.1);
		assertArrayEquals(new double[] { 1.18, 1.18 }, a.getPosition(), 1e-9);
	}

	@Test
	public void deadAsteroidsNeitherScoreNorKill() {
		Level level = start(new Level());
		Asteroid asteroid = one(Asteroid.class);
		asteroid.setPosition(0, 0);
		asteroid.split(0);
		for (Asteroid a : all(Asteroid.class))
			if (a != asteroid)
				a.destroy();
		Shot shot = new Shot(asteroid.getParent(), level, 0.03, 0);
		// The only asteroid left is the one that split and died, so the shot must survive and
		// score nothing, and the ship keeps its scale of 0.1.
		shot.update(0);
		assertTrue(GameObject.ALL_OBJECTS.contains(shot));
		assertEquals(0, level.getScore());
		Player player = one(Player.class);
		player.update(0.1);
		assertEquals(0.1, player.getScale(), 0);
	}

	@Test
	public void playerReversesAtFullSpeedAndStaysInTheField() {
		start(new Level());
		Player player = one(Player.class);
		key(KeyEvent.VK_S, true);
		for (int i = 0; i < 5; i++)
			player.update(0.1);
		double y = player.getPosition()[1];
		player.update(0.1);
		// Held S gives a reverse top speed of 1 unit a second; ten more steps leave the ship at
		// -0.9.
		assertEquals(-0.1, player.getPosition()[1] - y, 1e-9);
		for (int i = 0; i < 10; i++)
			player.update(0.1);
		key(KeyEvent.VK_S, false);
		assertEquals(-0.9, player.getPosition()[1], 1e-9);
		player.setRotation(-90);
		key(KeyEvent.VK_W, true);
		for (int i = 0; i < 30; i++)
			player.update(0.1);
		key(KeyEvent.VK_W, false);
		// At -90 degrees up points along +x, so thrust stops the ship at x 0.9.
		assertArrayEquals(new double[] { 0.9, -0.9 }, player.getPosition(), 1e-9);
	}

	@Test
	public void scoreFileThatIsEmptyOrUnreadableCountsAsZeroAndAnEqualScoreIsNoRecord() throws Exception {
		// Unparsable text counts as a best of 0, so 100 is a record and is written back.
		Files.write(ScoreFile.DATA, "not a number".getBytes());
		new DeathScreen(100).init(new GameEngine(null));
		assertTrue(texts().contains("New high score!"));
		assertEquals("100", new String(Files.readAllBytes(ScoreFile.DATA)).trim());

		new DeathScreen(100).init(new GameEngine(null));
		assertTrue(texts().contains("Best score: 100"));

		Files.delete(ScoreFile.DATA);
		new DeathScreen(0).init(new GameEngine(null));
		assertTrue(texts().contains("Best score: 0"));
		// A score of 0 is no record, so no file is made.
		assertFalse(Files.exists(ScoreFile.DATA));

		Files.write(ScoreFile.DATA, new byte[0]);
		new DeathScreen(0).init(new GameEngine(null));
		assertTrue(texts().contains("Best score: 0"));
	}

	@Test
	public void trapsNeedAnotherAsteroidAndExtendARunningEffect() {
		start(new Level());
		one(Asteroid.class).destroy();
		FunkyWorld world = one(FunkyWorld.class);
		world.update(8);
		TrapAsteroid trap = one(TrapAsteroid.class);
		world.update(100);
		assertEquals("one trap at a time", 1, all(TrapAsteroid.class).size());
		// With no other asteroid, splitting the trap sets off no effect.
		trap.split(0);
		world.update(1);
		assertEquals(0, world.getRotation(), 0);
		assertEquals(0.99, world.getScale(), 0);

		world.startRotating(1);
		world.update(0.5);
		world.startRotating(1);
		world.update(1.4);
		// The spin runs on across both calls: 0.5 s plus 1.4 s is 1.9 s at 36 degrees a second,
		// 68.4.
		assertEquals(36 * 1.9, world.getRotation(), 1e-9);
	}
}
