package Asteroids;

import static org.junit.Assert.assertEquals;

import java.awt.Canvas;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.rules.ExternalResource;

/**
 * Test helpers: input as the window's listeners receive it, and a look into the
 * scene under GameObject.ROOT
 */
class Scenes {
	static final Canvas SOURCE = new Canvas();

	/** Presses (down) or releases a key through Keyboard.theKeyboard */
	static void key(int keyCode, boolean down) {
		KeyEvent e = new KeyEvent(SOURCE, down ? KeyEvent.KEY_PRESSED : KeyEvent.KEY_RELEASED, 0, 0, keyCode,
				KeyEvent.CHAR_UNDEFINED);
		if (down)
			Keyboard.theKeyboard.keyPressed(e);
		else
			Keyboard.theKeyboard.keyReleased(e);
	}

	/** Starts a level the way a state change does */
	static Level start(Level level) {
		level.init(new GameEngine(null));
		return level;
	}

	static <T> List<T> all(Class<T> type) {
		List<T> found = new ArrayList<>();
		for (GameObject g : GameObject.ALL_OBJECTS)
			if (type.isInstance(g))
				found.add(type.cast(g));
		return found;
	}

	static <T> T one(Class<T> type) {
		List<T> found = all(type);
		assertEquals(type.getSimpleName(), 1, found.size());
		return found.get(0);
	}

	static Object field(Object o, String name) {
		for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(o);
			} catch (NoSuchFieldException e) {
				continue;
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		}
		throw new AssertionError("no field " + name);
	}

	/** The strings of every Text in the scene */
	static List<String> texts() {
		List<String> texts = new ArrayList<>();
		for (Text t : all(Text.class))
			texts.add((String) field(t, "text"));
		return texts;
	}

	/** The Level that the scene's HUD shows */
	static Level shownLevel() {
		return (Level) field(one(HUD.class), "level");
	}

	/** Keeps the best score file of the working folder as it was found */
	static class ScoreFile extends ExternalResource {
		static final Path DATA = Paths.get("data");
		private byte[] kept;

		@Override
		protected void before() throws IOException {
			kept = Files.exists(DATA) ? Files.readAllBytes(DATA) : null;
			Files.deleteIfExists(DATA);
		}

		@Override
		protected void after() {
			try {
				Files.deleteIfExists(DATA);
				if (kept != null)
					Files.write(DATA, kept);
			} catch (IOException e) {
				throw new AssertionError(e);
			}
		}
	}
}
