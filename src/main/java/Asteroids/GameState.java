package Asteroids;

/**
 * A simpler interface for the engine to use
 */
public interface GameState {
    /**
     * The genuine constructor of the object
     * @param engine the game engine being used
     */
    void init(GameEngine engine);

    /**
     * Switch to the next game state
     * @param nextState the state to change to
     */
    void changeState(GameState nextState);
}
