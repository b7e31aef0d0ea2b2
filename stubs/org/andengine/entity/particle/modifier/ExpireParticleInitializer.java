// Stand-in for AndEngine's ExpireParticleInitializer.
package org.andengine.entity.particle.modifier;

import org.andengine.entity.Entity;
import org.andengine.entity.particle.Particle;
import org.andengine.entity.particle.initializer.IParticleInitializer;

public class ExpireParticleInitializer<T extends Entity> implements IParticleInitializer<T> {
    private final float life;

    public ExpireParticleInitializer(float life) { this.life = life; }
    /**
     * Only stored; unlike AndEngine, it never expires particles.
     */
    public void onInitializeParticle(Particle<T> particle) { particle.life = life; }
}
