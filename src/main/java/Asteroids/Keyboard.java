package Asteroids;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps track of which keys are held down
 */
public class Keyboard extends KeyAdapter {
	/** The keyboard that the game window reports to */
	public static final Keyboard theKeyboard = new Keyboard();

	private final Set<Integer> myHeldKeys = ConcurrentHashMap.newKeySet();

	/**
	 * @param keyCode A key code, such as KeyEvent.VK_W
	 * @return true while that key is held down
	 */
	public boolean isPressed(int keyCode) {
		return myHeldKeys.contains(keyCode);
	}

	/**
	 * Marks the key as held
	 * 
	 * @param e The key event
	 */
	@Override
	public void keyPressed(KeyEvent e) {
		myHeldKeys.add(e.getKeyCode());
	}

	/**
	 * Marks the key as no longer held
	 * 
	 * @param e The key event
	 */
	@Override
	public void keyReleased(KeyEvent e) {
		myHeldKeys.remove(e.getKeyCode());
	}
}
