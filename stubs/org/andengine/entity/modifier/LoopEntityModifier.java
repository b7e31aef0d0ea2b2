// Stand-in for AndEngine's LoopEntityModifier.
package org.andengine.entity.modifier;

import org.andengine.entity.Entity;

public class LoopEntityModifier implements IEntityModifier {
    private final IEntityModifier modifier;

    public LoopEntityModifier(IEntityModifier modifier) { this.modifier = modifier; }

    public float onUpdate(float seconds, Entity entity) {
        for (float left = seconds, used = 1; left > 0 && used > 0; left -= used) {
            used = modifier.onUpdate(left, entity);
            if (modifier.isFinished()) modifier.reset();
        }
        return seconds;
    }

    public boolean isFinished() { return false; }
    public void reset() { modifier.reset(); }
}
