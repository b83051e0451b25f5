package Asteroids;

import java.util.ArrayList;
import java.util.List;

/**
 * A spiral-shaped game object
 */
public class SpiralGameObject extends ConcavePolygonalGameObject {
    // use the default spiral specifications
    public SpiralGameObject(GameObject parent) {
        // Defaults: start radius .2, growth .02 per radian, band width .05, 5 turns, and a step of
        // 1 radian.
        this(parent, .2, .02, .05, 5, 1, new double[] {.5, 1, .5, 1} , new double[] {1, 1, 1, 1});
    }

    /**
     * Create a spiral with the given specifications
     * @param parent the parent of the spiral
     * @param startRadius the starting radius of the spiral
     * @param radiusGrowth how much the radius grows per radian
     * @param width the width between arcs of the spiral
     * @param revs the number of full rotations to make
     * @param dt the accuracy of the shape
     * @param fillColour the colour to be used to fill the spiral
     * @param lineColour the colour to be used to draw the outline
     */
    public SpiralGameObject(GameObject parent,
                                 double startRadius,
                                 double radiusGrowth,
                                 double width,
                                 double revs,
                                 double dt,
                                 double[] fillColour,
                                 double[] lineColour) {
        super(parent, makePolygon(startRadius, radiusGrowth, width, revs, dt), fillColour, lineColour);
    }

    /**
     * Create the spiral
     *
     * @param startRadius the starting radius of the spiral
     * @param radiusGrowth how much the radius grows per radian
     * @param width the width between arcs of the spiral
     * @param revs the number of full rotations to make
     * @param dt the accuracy of the shape
     * @return the shape of the spiral
     */
    public static List<double[]> makePolygon(double startRadius, double radiusGrowth, double width, double revs, double dt){
        List<double[]> points = new ArrayList<>();

        double theta = 0;
        double max = revs * 2 * Math.PI;

        // dt must be positive or this loop never ends. It traces the outer edge outward.
        while(theta < max){
            double r = startRadius + radiusGrowth * theta;
            points.add(new double[] {r * Math.cos(theta), r * Math.sin(theta)});
            theta += dt;
        }

        // Steps back through the same angles to 0, so the polygon closes as a band. For example,
        // with dt = 1 and 4.2 turns, both edges use thetas 0 to 26.
        while(theta > 0) {
            theta -= dt;
            // The inner edge is inset by width. For the eyes, it starts at .1 - .025 = .075.
            double r = startRadius - width + radiusGrowth * theta;
            points.add(new double[] {r * Math.cos(theta), r * Math.sin(theta)});
        }

        return points;
    }
}
