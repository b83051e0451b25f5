package Asteroids;

import java.util.Arrays;

/**
 * A class for displaying the user's playing character (currently a smily face)
 */
public class MyCoolGameObject extends CircularGameObject {
    // the specifications of the mouth
    private static final double[][] SMILE_POINTS = {
        {.5, -.34},
        {0, -.1},
        {-.6, -.5},
        {.1, -.3},
        {.6, -.5}};
    private static final double[] SMILE_FILL_COLOUR = {1, 1, 1, 1};
    private static final double[] SMILE_LINE_COLOUR = {0, 0, 0, 0};

    // the specifications of the eyes
    private static final double[] EYE_FILL_COLOUR = {.2, .7, .8, 1};
    private static final double[] EYE_LINE_COLOUR = {1, 1, 1, 1};

    // the specifications of the face
    private static final double[] FACE_FILL_COLOUR = {.6, .2, .2, 1};
    private static final double[] FACE_LINE_COLOUR = {0, 0, 0, 1};

    private SpiralGameObject leftEye;
    private SpiralGameObject rightEye;
    private ConcavePolygonalGameObject mouth;
    private double time = 0; // the current lifetime in seconds, used for animation

    /**
     * Default construtor attaches to the root
     */
    public MyCoolGameObject(){
        this(GameObject.ROOT);
    }
    
    public MyCoolGameObject(GameObject parent) {
        // The face has radius 1, so any scale set on this object gives the face's radius directly.
        super(parent, 1., FACE_FILL_COLOUR, FACE_LINE_COLOUR);

        // Both spirals start at radius .1, grow .01 per radian and have a band width of .025, with
        // a step of 1 radian. They differ only in turns: 4.2 here and 3.4 for the right eye.
        leftEye = new SpiralGameObject(
                this,
                .1,
                .010,
                .025,
                4.2,
                1.,
                EYE_FILL_COLOUR,
                EYE_LINE_COLOUR);
        rightEye = new SpiralGameObject(
                this,
                .1,
                .010,
                .025,
                3.4,
                1.,
                EYE_FILL_COLOUR,
                EYE_LINE_COLOUR);

        mouth = new ConcavePolygonalGameObject(
                this,
                Arrays.asList(SMILE_POINTS),
                SMILE_FILL_COLOUR,
                SMILE_LINE_COLOUR);

        // The left eye starts a quarter turn ahead of the right.
        leftEye.setRotation(90);
        
        leftEye.setPosition(-.38, .38);
        rightEye.setPosition(.4, .4);
   }

   @Override
    public void update(double dt) {
        time += dt;
        
        //eyes spin
        leftEye.rotate(180 * dt);
        rightEye.rotate(180 * dt);

        //mouth bobs up and down continuously while rotating
        mouth.setRotation(Math.sin(time * 2.8) * 20);
        mouth.setPosition(0, Math.sin(time*2.4) * .2);
    }
}
