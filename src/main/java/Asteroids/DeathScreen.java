package Asteroids;

import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.NoSuchElementException;
import java.util.Scanner;

/**
 * A class representing the death screen, where the user's score is displayed,
 * as well as their best achieved score and where the user can start a new level
 *
 */
public class DeathScreen implements GameState {

	/**
	 * The path of the file used to store the user's best achieved score
	 */
	private static final String SCORE_FILE = "./data";

	/**
	 * The GameEngine in charge running the state of the game
	 */
	private GameEngine engine;

	/**
	 * The user's latest score that they have attained
	 */
	private int score;

	/**
	 * The user's best score that they have ever attained
	 */
	private int bestScore;

	/**
	 * Creates a DeathScreen with the user's most recent score score
	 * 
	 * @param score The user's score that they attained
	 */
	public DeathScreen(int score) {
		this.score = score;

		/*
		 * Reads the user's best score from the SCORE_FILE safely using a try block
		 */
		try (Scanner sc = new Scanner(new FileReader(SCORE_FILE))) {
			// Only the first integer in the file is read.
			bestScore = sc.nextInt();
		} catch (FileNotFoundException e) {
			// If the file was not found, assume a score of 0
			bestScore = 0;
			System.out.println("Score file not found");
		} catch (NoSuchElementException e) {
			// If the file is empty or badly formatted, assume a score of 0
			bestScore = 0;
			System.out.println("Bad score file");
		}

		/*
		 * If the new score was better than the user's best score so far, overwrite the
		 * SCORE_FILE to have the new score as the best score
		 */
		if (score > bestScore) {
			// PrintWriter truncates the file, so it ends up holding only the new score.
			try (PrintWriter pw = new PrintWriter(SCORE_FILE, "UTF-8")) {
				pw.println(score);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Once initialised, this DeathScreen will mutate according to the value of
	 * score to display the most relevant information to the user.
	 * 
	 * The DeathScreen will display the GAME OVER title at the top of the screen, as
	 * well as the score the user achieved before dying. If the user's score
	 * exceeded their best score, this DeathScreen will also display New high score
	 * to the user, else their best score will be displayed. It also includes a blue
	 * play again button, which once pressed, will navigate the user to a newly
	 * started level of the game
	 * 
	 * @see Text
	 * @see Button
	 */
	public void init(GameEngine engine) {
		this.engine = engine;
		// Tears down the previous scene under ROOT and re-adds ROOT to ALL_OBJECTS before this
		// screen's objects are attached to it.
		GameObject.ROOT.destroy();
		GameObject.ALL_OBJECTS.add(GameObject.ROOT);
		Camera camera = new Camera(GameObject.ROOT);
		camera.setBackground(new float[] { 1, 0, 0, 0 });
		engine.setCamera(camera);

		double[] fillColour = new double[] { 0.0, 0.0, 1.0, 1.0 };
		double[] lineColour = new double[] { 0.0, 0.0, 0.0, 1.0 };

		/*
		 * Creates the play again button to take the user to a new level
		 */
		Button btn = new Button(GameObject.ROOT, this, "Play Again", 0.42, 0.1, fillColour, lineColour);
		btn.setPosition(0.0, -0.6);
		// A scale of 2.5 makes the button 1.05 by 0.25 in parent units.
		btn.setScale(2.5);
		// The Level is built now but only initialised when the button calls changeState.
		btn.setNextState(new Level());

		/*
		 * Creates the text object which displays the final score to the user
		 */
		String scoreMessage = String.format("Final score: %d", score);
		Text text = new Text(GameObject.ROOT, scoreMessage, true);
		text.setPosition(0.0, -0.05);
		text.setScale(2.5);

		/*
		 * Creates the text object which displays the best score of the user if it was
		 * not beat by the user's final score, else a New high score message will be
		 * displayed
		 */
		String bestMessage;
		// bestScore still holds the value read from the file, because the constructor never
		// overwrites it; this is the same test that decided the write.
		if (score > bestScore) {
			bestMessage = "New high score!";
		} else {
			bestMessage = String.format("Best score: %d", bestScore);
		}
		Text best = new Text(GameObject.ROOT, bestMessage, true);
		best.setPosition(0.0, -0.25);
		best.setScale(2.5);

		/*
		 * Creates the heading text object which displays GAME OVER at the top of the
		 * screen
		 */
		Text title = new Text(GameObject.ROOT, "GAME OVER", true);
		title.setPosition(0.0, 0.7);
		title.setScale(3.5);
	}

	/**
	 * Changes the current state of the game, by initialising the nextState using
	 * the same GameEngine that was previously passed into this DeathScreen
	 * 
	 * @see Camera
	 * @see GameEngine
	 * @see GameState
	 */
	@Override
	public void changeState(GameState nextState) {
		// Uses the engine given to init(); before init() it is null.
		nextState.init(engine);
	}
}
