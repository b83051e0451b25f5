/*
 * Rebuilds the scene graph as the start screen: init clears everything under ROOT, installs a new
 * camera, and hangs a Begin button and instruction text directly on ROOT. The engine passed to
 * init is kept so that changeState, called through the button, can hand it to the next state.
 */
package Asteroids;

import java.awt.Color;

/**
 * The main menu, where the game starts
 */
public class MainMenu implements GameState {
    /**
     * Set in init; changeState uses it, so init must run first.
     */
    private GameEngine engine;

    @Override
    public void init(GameEngine engine) {
	this.engine = engine;

	//clear the previous layers
	GameObject.ROOT.destroy();
	// destroy() also removes ROOT from ALL_OBJECTS, so it is re-added here.
	GameObject.ALL_OBJECTS.add(GameObject.ROOT);

	//create the camera
	Camera camera = new Camera(GameObject.ROOT);
	camera.setBackground(new float[]{0.f, 1.f, 0.f, 0.f});
	engine.setCamera(camera);

	//add all the UI components, and add them to the root GameObject
	double[] fillColour = {0, 0, 1, 1};
	double[] lineColour = {0, 0, 0, 1};
	Button btn = new Button(GameObject.ROOT, this, "Begin", .25, .1, fillColour, lineColour);
	btn.setPosition(0, -.6);
	btn.setScale(3);
	// A new Level is built each time the menu opens, so play restarts at difficulty 1, score 0 and
	// full lives.
	btn.setNextState(new Level());
	
	Text title = new Text(GameObject.ROOT, "ASTEROIDS", true);
	title.setColor(Color.BLACK);
	title.setPosition(0, .7);
	title.setScale(4.5);

	Text instructions = new Text(GameObject.ROOT, "Instructions:", false);
	instructions.setColor(Color.BLACK);
	instructions.setPosition(-.9, .35);
	instructions.setScale(1.5);

	Text move = new Text(GameObject.ROOT, "- Use W, A, S and D to move around");
	move.setColor(Color.BLACK);
	move.setPosition(-.85, .24);

	Text shoot = new Text(GameObject.ROOT, "- Press the space bar to shoot");
	shoot.setColor(Color.BLACK);
	shoot.setPosition(-.85, .14);

	Text hit = new Text(GameObject.ROOT, "- Destroy all the coloured boxes");
	hit.setColor(Color.BLACK);
	hit.setPosition(-.85, .04);

	Text warn = new Text(GameObject.ROOT, "- Beware! Purple boxes will do odd things if hit");
	warn.setColor(Color.BLACK);
	warn.setPosition(-.85, -.06);

	Text lose = new Text(GameObject.ROOT, "- Don't run into anything, or you'll die!");
	lose.setColor(Color.BLACK);
	lose.setPosition(-.85, -.16);
    }

    @Override
    public void changeState(GameState nextState) {
	nextState.init(engine);
    }
}
