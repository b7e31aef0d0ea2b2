// Stand-in for AndEngine's SpriteParticleSystem.
package org.andengine.entity.particle;

import java.util.ArrayList;
import java.util.List;
import org.andengine.entity.Entity;
import org.andengine.entity.particle.emitter.PointParticleEmitter;
import org.andengine.entity.particle.initializer.IParticleInitializer;
import org.andengine.entity.particle.modifier.SingleValueSpanParticleModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class SpriteParticleSystem extends Entity {
    private final PointParticleEmitter emitter;
    private final float rateMin, rateMax;
    private final int max;
    private final ITextureRegion region;
    private final VertexBufferObjectManager vbom;
    private final List<IParticleInitializer<Sprite>> initializers = new ArrayList<>();
    private final List<SingleValueSpanParticleModifier<Sprite>> modifiers = new ArrayList<>();
    private final List<Particle<Sprite>> particles = new ArrayList<>();
    private boolean spawnEnabled = true;
    private float due;

    public SpriteParticleSystem(PointParticleEmitter emitter, float rateMin, float rateMax, int max, ITextureRegion region, VertexBufferObjectManager vbom) {
        this.emitter = emitter;
        this.rateMin = rateMin;
        this.rateMax = rateMax;
        this.max = max;
        this.region = region;
        this.vbom = vbom;
    }

    public void setParticlesSpawnEnabled(boolean enabled) { spawnEnabled = enabled; }
    public void addParticleInitializer(IParticleInitializer<Sprite> initializer) { initializers.add(initializer); }
    public void addParticleModifier(SingleValueSpanParticleModifier<Sprite> modifier) { modifiers.add(modifier); }

    @Override
    public void onUpdate(float seconds) {
        super.onUpdate(seconds);
        for (int i = particles.size() - 1; i >= 0; i--) {
            Particle<Sprite> particle = particles.get(i);
            particle.onUpdate(seconds);
            if (particle.age < particle.life) {
                for (SingleValueSpanParticleModifier<Sprite> modifier : modifiers) modifier.onUpdateParticle(particle);
            } else {
                particles.remove(i);
                detachChild(particle.entity);
            }
        }
        for (due += spawnEnabled ? seconds * (rateMin + (float) Math.random() * (rateMax - rateMin)) : 0; due >= 1; due--) {
            // A spawn that falls due while the system is full is dropped here. AndEngine carries
            // it over until there is room.
            if (particles.size() >= max) continue;
            Particle<Sprite> particle = new Particle<>(new Sprite(emitter.getX(), emitter.getY(), region, vbom));
            for (IParticleInitializer<Sprite> initializer : initializers) initializer.onInitializeParticle(particle);
            particles.add(particle);
            // Particles join the system as children here, so getChildCount counts them.
            // AndEngine's ParticleSystem keeps them in its own array and draws them itself.
            attachChild(particle.entity);
        }
    }
}
