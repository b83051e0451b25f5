package Asteroids;

import com.jogamp.opengl.GL2;

/**
 * The Heads-Up display that is always in the same place, no matter where the
 * camera angle is
 */
public class HUD extends GameObject {
    private Level level;
    private Text score; // score in the top right corner
    private Text difficulty; // difficulty at the bottom

    /**
     * The constructor of the object
     *
     * @param parent the parent GameObject
     * @param level the level to pull data from
     */
    public HUD(GameObject parent, Level level) {
	super(parent);

	this.level = level;

	// top right corner
	score = new Text(this, "");
	// Positions are in the HUD's coordinates, which follow its parent.
	score.setPosition(.35, .85);

	// bottom center
	difficulty = new Text(this, "Level " + level.getDifficulty(), true);
	difficulty.setPosition(0, -.9);
	difficulty.setScale(2);
    }

    /**
     * Update the game logic
     * @param dt delta time
     */
    @Override
    public void update(double dt) {
	// %07d pads the score to seven digits, so 1500 shows as "Score: 0001500".
	score.setText(String.format("Score: %07d", level.getScore()));
    }

    /**
     *  Draw the HUD
     * @param gl the drawing surface
     */
    @Override
    public void drawSelf(GL2 gl) {
	gl.glColor4d(1.0, 0.4, 0.4, 1.0);

	// A single glBegin covers every heart, so drawHeart must only emit vertices: four triangles,
	// or 12 vertices, per heart.
	gl.glBegin(GL2.GL_TRIANGLES);

	//draw one heart per remaining life
	for(int i = 0;i < level.getLives();++i) {
	    drawHeart(gl, i);
	}

	gl.glEnd();
    }

    /**
     * Draw a single heart
     *
     * @param gl the drawing surface
     * @param offset the location of the heart
     */
    private void drawHeart(GL2 gl, int offset) {
	// Each heart sits .12 to the right of the previous one: heart 0 has x = .04 and heart 2 has x
	// = .28.
	double x = .04 + offset * .12;
	gl.glVertex2d(-.87 + x, .88);
	gl.glVertex2d(-.89 + x, .91);
	gl.glVertex2d(-.92 + x, .88);

	gl.glVertex2d(-.92 + x, .88);
	gl.glVertex2d(-.95 + x, .91);
	gl.glVertex2d(-.97 + x, .88);

	gl.glVertex2d(-.97 + x, .88);
	gl.glVertex2d(-.92 + x, .82);
	gl.glVertex2d(-.92 + x, .88);

	gl.glVertex2d(-.92 + x, .88);
	gl.glVertex2d(-.92 + x, .82);
	gl.glVertex2d(-.87 + x, .88);
    }
}
