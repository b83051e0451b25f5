package Asteroids;

import com.jogamp.opengl.GL2;
import com.jogamp.opengl.util.awt.TextRenderer;

import java.awt.Color;
import java.awt.Font;
import java.awt.geom.Rectangle2D;

/**
 * A game object that displays text
 */
public class Text extends GameObject {
    //the scaling of the text to reasonable sizes
    public static final float SCALE = .003f;
    
    private TextRenderer renderer;
    private Color color = Color.WHITE;
    /**
     * Field initialisers run before the constructor body, so this font is already set when the
     * renderer is built.
     */
    private Font font = new Font(Font.SANS_SERIF, Font.PLAIN, 24);
    private String text;
    
    private boolean centre; // whether or not this should be centered

    /**
     * Construct the object empty, attaching to the specified parent
     * @param parent the parent of the object to attach to
     */
    public Text(GameObject parent) {
        this(parent, "");
    }

    /**
     * Construct the text with content "text"
     * @param parent the parent of the object
     * @param text the content of the text
     */
    public Text(GameObject parent, String text){
        this(parent, text, false);
    }
    
     /**
     * Construct the text with content "text", and possible centring
     * @param parent the parent of the text
     * @param text the content
     * @param centre weather or not to centre the text
     */
    public Text(GameObject parent, String text, boolean centre){
        super(parent);
        
        this.text = text;
        renderer = new TextRenderer(font);
        
        this.centre = centre;
    }

    /**
     * Set the font to be used
     * @param font the new font to be displayed
     */
    public void setFont(Font font) {
        this.font = font;
        // The renderer is tied to the font it was created with, so changing the font requires a
        // new one. Freeing the old one's texture needs the GL context current, as it is in update.
        renderer.dispose();
        renderer = new TextRenderer(font);
    }

    /**
     * Set the colour of the text
     * @param color the new colour of the text (invoked before displaying new text)
     */
    public void setColor(Color color) {
        this.color = color;
    }

    /**
     * Set the string to be displayed
     * @param text the new string to be displayed
     */
    public void setText(String text) {
        this.text = text;
    }
    
    @Override
    public void drawSelf(GL2 gl) {
        gl.glPushMatrix();
        
        renderer.setColor(color);
        
        renderer.begin3DRendering();

        float x = 0, y = 0;

        // Offsets by half the scaled bounds to centre the text on the origin. For example, text
        // 200 units wide gives x = -.3.
        if(centre) {
            Rectangle2D bounds = renderer.getBounds(text);
            x = -(float) (bounds.getMaxX() - bounds.getMinX()) * SCALE / 2;
            y = -(float) (bounds.getMaxY() - bounds.getMinY()) * SCALE / 2;
        }
        
        // Drawn in the current modelview, so this object's position, rotation and scale apply.
        // SCALE shrinks a 24-point glyph to about .072 units.
        renderer.draw3D(text, x, y, 0, SCALE);
        
        renderer.flush();
        renderer.end3DRendering();
        
        gl.glPopMatrix();
    }
}
