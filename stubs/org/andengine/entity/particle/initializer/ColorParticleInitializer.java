// Stand-in for AndEngine's ColorParticleInitializer.
package org.andengine.entity.particle.initializer;

import org.andengine.entity.Entity;
import org.andengine.entity.particle.Particle;

public class ColorParticleInitializer<T extends Entity> implements IParticleInitializer<T> {
    private final float red, green, blue;

    public ColorParticleInitializer(float red, float green, float blue) { this.red = red; this.green = green; this.blue = blue; }
    public void onInitializeParticle(Particle<T> particle) { particle.entity.setColor(red, green, blue); }
}
