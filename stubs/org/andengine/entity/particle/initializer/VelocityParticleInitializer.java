// Stand-in for AndEngine's VelocityParticleInitializer.
package org.andengine.entity.particle.initializer;

import org.andengine.entity.Entity;
import org.andengine.entity.particle.Particle;

public class VelocityParticleInitializer<T extends Entity> implements IParticleInitializer<T> {
    private final float minX, maxX, minY, maxY;

    public VelocityParticleInitializer(float minX, float maxX, float minY, float maxY) {
        this.minX = minX;
        this.maxX = maxX;
        this.minY = minY;
        this.maxY = maxY;
    }

    public void onInitializeParticle(Particle<T> particle) {
        particle.vx = minX + (float) Math.random() * (maxX - minX);
        particle.vy = minY + (float) Math.random() * (maxY - minY);
    }
}
