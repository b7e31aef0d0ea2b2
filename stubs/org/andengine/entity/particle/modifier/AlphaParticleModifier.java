// Stand-in for AndEngine's AlphaParticleModifier.
package org.andengine.entity.particle.modifier;

import org.andengine.entity.Entity;

public class AlphaParticleModifier<T extends Entity> extends SingleValueSpanParticleModifier<T> {
    public AlphaParticleModifier(float fromTime, float toTime, float from, float to) { super(fromTime, toTime, from, to, Entity::setAlpha); }
}
