package Asteroids;

import java.util.Arrays;
import java.util.Random;

/**
 * Represents the "level" game state
 */
public class Level implements GameState {
    private static final Random rand = new Random(); // the random number generator all levels share

    public static final int LEVEL_WIDTH = 1;
    public static final int LEVEL_HEIGHT = 1;

    public static final int MAX_LIVES = 3;
    
    private int lives;
    private int score;
    private int difficulty;

    private GameEngine engine;

    /**
     * Constructor to begin at level 1
     */
    public Level(){
        // Starts at difficulty 1 with score 0 and MAX_LIVES lives.
        this(1, 0, MAX_LIVES);
    }

    /**
     * Constructor to set the difficulty and lives left
     *
     * @param difficulty the difficulty of the level, and the number of asteroids
     * @param score the player's score
     * @param lives the number of lives you can lose before the game ends
     */
    public Level(int difficulty, int score, int lives) {
        this.difficulty = difficulty;
        this.score = score;
        this.lives = lives;
    }
    
    @Override
    public void init(GameEngine engine) {
        this.engine = engine;
        // The engine must be stored first because resetLevel calls engine.setCamera.
        resetLevel();
    }

    @Override
    public void changeState(GameState nextState) {
        nextState.init(engine);
    }
    
    public int getLives() {
        return lives;
    }

    /**
     * Removes a life, and resets the level if any remain, or switches to
     * death screen if you lose all your lives
     */
    public void loseLife() {
        --lives;

        // Only a count of exactly zero leads to the death screen. Otherwise the scene is rebuilt
        // with the same score and difficulty.
        if(lives == 0) {
            changeState(new DeathScreen(score));
        }else {
            resetLevel();
        }
    }

    public int getScore() {
        return score;
    }

    /**
     * Add onto the user's score
     * @param score the number of points to add
     */
    public void addScore(int score) {
        this.score += score;
    }
    
    public int getDifficulty() {
        return difficulty;
    }

    /**
     * Reset the level
     */
    private void resetLevel() {
        // clear the previous layers
        GameObject.ROOT.destroy();
        // destroy() removed ROOT from ALL_OBJECTS as well, so it has to be re-registered before
        // new objects attach to it.
        GameObject.ALL_OBJECTS.add(GameObject.ROOT);
        
        /*** create the main camera ***/
        Camera camera = new Camera(GameObject.ROOT);
        camera.setBackground(new float[]{.4f, .4f, .4f, 0.f});
        engine.setCamera(camera);
        
        /***
         * create the main layer, which will exist regardless of camera
         * effects, will be used for UI components
         ***/
        FunkyWorld world = new FunkyWorld(GameObject.ROOT);
        world.setScale(.99);
        GameObject layer = new GameObject(world);
        world.setLayer(layer);
        
        new HUD(world, this);
        
        //actually create the user_controlled object
        new Player(layer, this);

        double[][] points = {
                {.08, .08},
                {-.08, .08},
                {-.08, -.08},
                {.08, -.08}
        };
        double[] fill = {0, 1, 0, 1};
        double[] line = {1, 1, 1, 1};
        // A random sign times 30 to 59 degrees. For example, nextInt(2) = 0 and nextInt(30) = 5
        // give -35.
        double angle = (rand.nextInt(2) * 2 - 1) * (rand.nextInt(30) + 30);
        double rad_angle = Math.toRadians(angle);
        // About 1.414 units per second.
        double speed = Math.sqrt(2);
        double[] velocity = {
                speed * Math.cos(rad_angle),
                speed * Math.sin(rad_angle)};

        // use the larger asteroid constructor
        Asteroid asteroid = new Asteroid(
                layer,
                Arrays.asList(points),
                fill,
                line,
                velocity,
                difficulty);

        // Starts at y = 1.5, which is above the top wall's inner edge at 1.005.
        asteroid.setPosition(0,1.5);
        asteroid.setRotation(angle);

        double[] greyFill = {.4, .4, .4, 1.};

        // include walls to stop asteroids moving outside the playing field
        new PolygonalGameObject(world, Arrays.asList(new double[][]{
                {4*LEVEL_WIDTH, LEVEL_HEIGHT + .005},
                {4*LEVEL_WIDTH, 4*LEVEL_HEIGHT},
                {-4*LEVEL_WIDTH, 4*LEVEL_HEIGHT},
                {-4*LEVEL_WIDTH, LEVEL_HEIGHT + .005}}),
                greyFill, null);

        new PolygonalGameObject(world, Arrays.asList(new double[][]{
                {4*LEVEL_WIDTH, -LEVEL_HEIGHT-.005},
                {-4*LEVEL_WIDTH, -LEVEL_HEIGHT-.005},
                {-4*LEVEL_WIDTH, -4*LEVEL_HEIGHT},
                {4*LEVEL_WIDTH, -4*LEVEL_HEIGHT}}),
                greyFill, null);

        new PolygonalGameObject(world, Arrays.asList(new double[][]{
                {LEVEL_WIDTH + .005, 4*LEVEL_HEIGHT},
                {LEVEL_WIDTH + .005, -4*LEVEL_HEIGHT},
                {4*LEVEL_WIDTH, -4*LEVEL_HEIGHT},
                {4*LEVEL_WIDTH, 4*LEVEL_HEIGHT}}),
                greyFill, null);

        new PolygonalGameObject(world, Arrays.asList(new double[][]{
                {-LEVEL_WIDTH - .005, 4*LEVEL_HEIGHT},
                {-4*LEVEL_WIDTH, 4*LEVEL_HEIGHT},
                {-4*LEVEL_WIDTH, -4*LEVEL_HEIGHT},
                {-LEVEL_WIDTH - .005, -4*LEVEL_HEIGHT}}),
                greyFill, null);
    }
}
