// Stand-in for AndEngine's SingleValueSpanEntityModifier.
package org.andengine.entity.modifier;

import java.util.function.BiConsumer;
import org.andengine.entity.Entity;

public class SingleValueSpanEntityModifier implements IEntityModifier {
    private final float duration, from, to;
    private final BiConsumer<Entity, Float> setter;
    private float elapsed;

    protected SingleValueSpanEntityModifier(float duration, float from, float to, BiConsumer<Entity, Float> setter) {
        this.duration = duration;
        this.from = from;
        this.to = to;
        this.setter = setter;
    }

    public float onUpdate(float seconds, Entity entity) {
        float used = Math.min(seconds, duration - elapsed);
        elapsed += used;
        setter.accept(entity, from + (to - from) * elapsed / duration);
        return used;
    }

    public boolean isFinished() { return elapsed >= duration; }
    public void reset() { elapsed = 0; }
}
