// Stand-in for AndEngine's Particle.
package org.andengine.entity.particle;

import org.andengine.entity.Entity;

public class Particle<T extends Entity> {
    public final T entity;
    public float age, life = Float.POSITIVE_INFINITY, vx, vy, ax, ay;

    Particle(T entity) { this.entity = entity; }

    /**
     * Nothing compares age to life, unlike AndEngine.
     */
    void onUpdate(float seconds) {
        age += seconds;
        vx += ax * seconds;
        vy += ay * seconds;
        entity.setPosition(entity.getX() + vx * seconds, entity.getY() + vy * seconds);
    }
}
