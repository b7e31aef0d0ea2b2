// Stand-in for AndEngine's RotationParticleInitializer.
package org.andengine.entity.particle.initializer;

import org.andengine.entity.Entity;
import org.andengine.entity.particle.Particle;

public class RotationParticleInitializer<T extends Entity> implements IParticleInitializer<T> {
    private final float min, max;

    public RotationParticleInitializer(float min, float max) { this.min = min; this.max = max; }
    public void onInitializeParticle(Particle<T> particle) { particle.entity.setRotation(min + (float) Math.random() * (max - min)); }
}
