// Stand-in for AndEngine's Scene.
package org.andengine.entity.scene;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.input.touch.TouchEvent;

public class Scene extends Entity {
    private SpriteBackground background;
    private IOnSceneTouchListener listener;

    public SpriteBackground getBackground() { return background; }
    public void setBackground(SpriteBackground background) { this.background = background; }
    public void setOnSceneTouchListener(IOnSceneTouchListener listener) { this.listener = listener; }
    /**
     * Ignored here, while AndEngine then binds a touch's later events to its down area.
     */
    public void setTouchAreaBindingOnActionDownEnabled(boolean enabled) { }
    public boolean onSceneTouchEvent(TouchEvent event) { return listener != null && listener.onSceneTouchEvent(this, event); }
}
