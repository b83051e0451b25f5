package Asteroids;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

/**
 * The class responsible for the user-controlled object
 */
public class Player extends MyCoolGameObject {
    // common used values
    private static final double SIZE = .1;

    private static final double SHOT_SIZE = .3;
    private static final double SHOT_WAIT = .3;

    private static final double ACCELERATION = 2.5;
    private static final double MOVE_SPEED = 1;
    private static final double TURN_SPEED = 305;

    private double timer = 0;
    private double speed = 0;
    private Level level;

    private boolean isDead = false;

    public Player(GameObject parent, Level level) {
        super(parent);
        this.level = level;
        // A radius-1 face scaled by .1 gives a player of radius .1.
        setScale(SIZE);
    }

    @Override
    public void update(double dt) {
        // Runs even while dying, so the face keeps animating during the death spin.
        super.update(dt);
        
        if(isDead) {
            // Shrinking .05 per second from a scale of .1 takes 2 seconds, while spinning three
            // turns per second.
            if(getScale() <= 0) {
                level.loseLife();
            }else {
                //spin until completely gone
                rotate(360*3*dt);
                setScale(getScale() - .05*dt);
            }
        }else {
            // checkVictory may change the state, which rebuilds the scene.
            checkVictory();
            testCollisions();

            handleInput(dt);
            move(dt);
        }
    }

    /**
     * Turn at the correct speed, and shoot when the spacebar or left mouse
     * button is pressed
     *
     * @param dt the time elapsed since the last update
     */
    private void handleInput(double dt) {
        //escape back to the main menu
        if(Keyboard.theKeyboard.isPressed(KeyEvent.VK_ESCAPE)){
            //game over, go back to the main menu
            level.changeState(new MainMenu());
            return;
        }

        // accelerates headings
        //decelerates towards 0 otherwise
        boolean up = Keyboard.theKeyboard.isPressed(KeyEvent.VK_W);
        boolean down = Keyboard.theKeyboard.isPressed(KeyEvent.VK_S);
        
        // move forward or backward
        if (up){
            // Speed is clamped to ±MOVE_SPEED. At 2.5 per second, going from 0 to full speed takes
            // .4 seconds.
            speed = Math.min(MOVE_SPEED, speed + dt * ACCELERATION);
        }else if(down) {
            // Reversing against the current direction also brakes in the block below, so at twice
            // the rate.
            speed = Math.max(-MOVE_SPEED, speed - dt * ACCELERATION);
        }

        // deccelerate whenever user isn't moving backward or forward,
        // is decelerating, or is moving backward while moving forward or
        // vice versa
        if (!(up || down) || (speed > 0 && down) || (speed < 0 && up)){
            // Never past 0, so a coasting player comes to rest.
            speed -= Math.copySign(Math.min(dt * ACCELERATION, Math.abs(speed)), speed);
        }

        // change heading
        if (Keyboard.theKeyboard.isPressed(KeyEvent.VK_A)){
            // Positive angles turn counter-clockwise, at 305 degrees per second.
            rotate(dt * TURN_SPEED);
        }

        if (Keyboard.theKeyboard.isPressed(KeyEvent.VK_D)) {
            rotate(dt * -TURN_SPEED);
        }

        // shoot shots every 0.3 seconds
        timer += dt;

        if (timer >= SHOT_WAIT && (Mouse.theMouse.wasPressed(MouseEvent.BUTTON1)
                || Keyboard.theKeyboard.isPressed(KeyEvent.VK_SPACE))) {
            timer = 0;
            // Made as a child of the player, so the offset (0, 1) and rotation 90 are in the
            // player's frame, along its heading. setParent then keeps that global placement while
            // detaching it from the player's later movement.
            Shot shot = new Shot(this, level, SHOT_SIZE, speed);
            shot.setPosition(0, 1);
            shot.setRotation(90);

            //add them as children of the main layer
            shot.setParent(getParent());
        }
    }
    
    private void move(double dt) {
        // The +90 is needed because at rotation 0 the face's forward direction is +y.
        double x = speed*Math.cos(Math.toRadians(getRotation() + 90));
        double y = speed*Math.sin(Math.toRadians(getRotation() + 90));

        translate(dt*x, dt*y);
        
        //make sure to keep them on the map
        if(getPosition()[0] > .9 * level.LEVEL_WIDTH)
            setPosition(.9 * level.LEVEL_WIDTH, getPosition()[1]);
        if(getPosition()[0] < -.9 * level.LEVEL_WIDTH)
            setPosition(-.9 * level.LEVEL_WIDTH, getPosition()[1]);
        
        if(getPosition()[1] > .9 * level.LEVEL_HEIGHT)
            setPosition(getPosition()[0], .9 * level.LEVEL_HEIGHT);
        if(getPosition()[1] < -.9 * level.LEVEL_HEIGHT)
            setPosition(getPosition()[0], -.9 *  level.LEVEL_HEIGHT);
    }
    
    private void testCollisions() {
        // Each of the player's points is taken to global coordinates (homogeneous 1) and tested
        // against every live asteroid.
        double[][] mat = getGlobalModelviewMatrix();
        for(double[] point : getPoints()) {
            double[] global = MathUtil.multiply(mat, new double[] {point[0], point[1], 1});
            
            for(GameObject object : GameObject.ALL_OBJECTS) {
                if(object instanceof Asteroid) {
                    Asteroid a = (Asteroid) object;
                    if(!a.isDead() && GameEngine.contains(a, global)) {
                        //start the death animation
                        isDead = true;
                        return;
                    }
                }
            }
        }
    }

    /**
     * Check for victory, and if there are no asteroids remaining, go to the
     * next level
     */
    private void checkVictory() {
        for(GameObject obj : GameObject.ALL_OBJECTS) {
            // Any registered Asteroid blocks victory, whether dead or not.
            if(obj instanceof Asteroid) {
                return;
            }
        }

        // if you're here, you must have destoryed all the asteroids -> VICTORY!
        int difficulty = level.getDifficulty();
        int score = level.getScore();
        int lives = level.getLives();
        // The bonus is difficulty × 1000. Clearing level 2 with 3500 points starts level 3 with
        // 5500, keeping the same lives.
        level.changeState(new Level(difficulty + 1, score + difficulty * 1000, lives));
    }
}
