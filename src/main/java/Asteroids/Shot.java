package Asteroids;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's shots.
 */
public class Shot extends PolygonalGameObject {
    //specifications for shot
    private static final double[] LINE_COLOUR = {1, 1, 1, 1};
    private static final double[] FILL_COLOUR = {.8, .8, .8, .8};

    /**
     * Reversing at full speed (-1) gives a shot speed of -.2, so the shot travels backward.
     */
    private static final double SPEED_BONUS = .8;//difference between shot speed and user speed

    private static final double BOUNDARY_GRACE = .05; // shot can extend .05 past the boundrary before it gets destroy

    private static final int NUM_POINTS = 6; // number of points on the polygon

    private double size;
    private double speed;
    private Level level;

    /**
     * The constructor of the object
     *
     * @param parent the parent object
     * @param level the level the shot exists in
     * @param size the size of the shot
     * @param base_speed the speed of the user
     */
    public Shot(GameObject parent, Level level, double size, double base_speed) {
        // A unit-radius hexagon, scaled by size afterwards.
        super(parent, makePolygon(), FILL_COLOUR, LINE_COLOUR);

        this.level = level;
        this.size = size;
        speed = base_speed + SPEED_BONUS; // shoot faster than user

        scale(size);
    }

    @Override
    public void update(double dt) {
        // move the correct amount
        double distance = speed * dt;
        // Shots move along their own x axis (rotation 0 points along +x), unlike the player, which
        // adds 90.
        double angle = Math.toRadians(getRotation());

        double x = distance * Math.cos(angle);
        double y = distance * Math.sin(angle);

        translate(x, y);

        // remove ourself if out of bounds
        if (Math.abs(getPosition()[0]) > level.LEVEL_WIDTH + size + BOUNDARY_GRACE) {
            destroy();
            return;
        }
        if (Math.abs(getPosition()[1]) > level.LEVEL_HEIGHT + size + BOUNDARY_GRACE) {
            destroy();
            return;
        }

        // check collisions with each asteroid
        double[][] mat = getGlobalModelviewMatrix();
        for (double[] p : getPoints()) {
            double[] g = MathUtil.multiply(mat, new double[]{p[0], p[1], 1});
            for (GameObject obj : GameObject.ALL_OBJECTS) {
                if (obj instanceof Asteroid) {
                    Asteroid a = (Asteroid) obj;
                    if (!a.isDead() && GameEngine.contains(a, g)) {
                        // Score is added before the split, and split gets the shot's heading. The
                        // return prevents any further use of the destroyed shot.
                        level.addScore(a.getValue());
                        a.split(getRotation()); // hit asteroid

                        //calls destroy() to remove itself
                        destroy();

                        return;
                    }
                }
            }
        }
    }

    /**
     * Create the shape of the shot
     * @return the shape of the shot
     */
    private static List<double[]> makePolygon() {
        List<double[]> poly = new ArrayList<>();
        for (int i = 0; i < NUM_POINTS; i++) {
            // Six vertices at 60-degree steps on the unit circle.
            double theta = i * 2 * Math.PI / NUM_POINTS;
            poly.add(new double[]{Math.cos(theta), Math.sin(theta)});
        }
        return poly;
    }
}
