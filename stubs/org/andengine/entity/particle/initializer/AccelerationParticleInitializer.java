// Stand-in for AndEngine's AccelerationParticleInitializer.
package org.andengine.entity.particle.initializer;

import org.andengine.entity.Entity;
import org.andengine.entity.particle.Particle;

public class AccelerationParticleInitializer<T extends Entity> implements IParticleInitializer<T> {
    private final float x, y;

    public AccelerationParticleInitializer(float x, float y) { this.x = x; this.y = y; }
    public void onInitializeParticle(Particle<T> particle) { particle.ax = x; particle.ay = y; }
}
