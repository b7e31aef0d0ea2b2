// Stand-in for AndEngine's span particle modifiers: the value is from until fromTime, to after toTime.
package org.andengine.entity.particle.modifier;

import java.util.function.BiConsumer;
import org.andengine.entity.Entity;
import org.andengine.entity.particle.Particle;

public class SingleValueSpanParticleModifier<T extends Entity> {
    private final float fromTime, toTime, from, to;
    private final BiConsumer<T, Float> setter;

    protected SingleValueSpanParticleModifier(float fromTime, float toTime, float from, float to, BiConsumer<T, Float> setter) {
        this.fromTime = fromTime;
        this.toTime = toTime;
        this.from = from;
        this.to = to;
        this.setter = setter;
    }

    public void onUpdateParticle(Particle<T> particle) {
        // AndEngine sets from at spawn, then writes only while age is inside the span.
        setter.accept(particle.entity, from + (to - from) * Math.max(0, Math.min(1, (particle.age - fromTime) / (toTime - fromTime))));
    }
}
