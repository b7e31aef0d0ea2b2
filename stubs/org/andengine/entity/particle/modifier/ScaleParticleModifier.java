// Stand-in for AndEngine's ScaleParticleModifier.
package org.andengine.entity.particle.modifier;

import org.andengine.entity.Entity;

public class ScaleParticleModifier<T extends Entity> extends SingleValueSpanParticleModifier<T> {
    public ScaleParticleModifier(float fromTime, float toTime, float from, float to) { super(fromTime, toTime, from, to, Entity::setScale); }
}
