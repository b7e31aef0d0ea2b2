// Stand-in for AndEngine's TouchEvent.
package org.andengine.input.touch;

/**
 * Coordinates only; AndEngine's also has action, pointer ID.
 */
public class TouchEvent {
    private final float x, y;

    public TouchEvent(float x, float y) { this.x = x; this.y = y; }
    public float getX() { return x; }
    public float getY() { return y; }
}
