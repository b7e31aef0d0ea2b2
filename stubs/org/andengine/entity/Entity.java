// Stand-in for AndEngine's Entity.
package org.andengine.entity;

import java.util.ArrayList;
import java.util.List;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.modifier.IEntityModifier;

public class Entity {
    private final List<Entity> children = new ArrayList<>();
    private final List<TimerHandler> handlers = new ArrayList<>();
    private final List<IEntityModifier> modifiers = new ArrayList<>();
    private float x, y, rotation, scale = 1, red = 1, green = 1, blue = 1, alpha = 1;

    public Entity() { }
    public Entity(float x, float y) { setPosition(x, y); }
    /**
     * This stub does no parent check, while AndEngine's attachChild throws when the child already
     * has a parent.
     */
    public void attachChild(Entity child) { children.add(child); }
    public void detachChild(Entity child) { children.remove(child); }
    public int getChildCount() { return children.size(); }
    public Entity getChildByIndex(int index) { return children.get(index); }
    public float getX() { return x; }
    public float getY() { return y; }
    public void setPosition(float x, float y) { this.x = x; this.y = y; }
    public float getRotation() { return rotation; }
    public void setRotation(float rotation) { this.rotation = rotation; }
    public float getScaleX() { return scale; }
    public void setScale(float scale) { this.scale = scale; }
    public float getRed() { return red; }
    public float getGreen() { return green; }
    public float getBlue() { return blue; }
    public void setColor(float red, float green, float blue) { this.red = red; this.green = green; this.blue = blue; }
    public float getAlpha() { return alpha; }
    public void setAlpha(float alpha) { this.alpha = alpha; }
    public void registerUpdateHandler(TimerHandler handler) { handlers.add(handler); }
    public void unregisterUpdateHandler(TimerHandler handler) { handlers.remove(handler); }
    public void registerEntityModifier(IEntityModifier modifier) { modifiers.add(modifier); }

    public void onUpdate(float seconds) {
        for (int i = handlers.size() - 1; i >= 0; i--) handlers.get(i).onUpdate(seconds);
        // Finished modifiers stay registered and run again here, while AndEngine by default
        // unregisters a modifier once it finishes.
        for (IEntityModifier modifier : modifiers) modifier.onUpdate(seconds, this);
        for (Entity child : children) child.onUpdate(seconds);
    }
}
