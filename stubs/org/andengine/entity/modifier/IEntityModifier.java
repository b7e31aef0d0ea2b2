// Stand-in for AndEngine's IEntityModifier: onUpdate moves the entity on by at most the seconds given and returns those it used.
package org.andengine.entity.modifier;

import org.andengine.entity.Entity;

public interface IEntityModifier {
    float onUpdate(float seconds, Entity entity);
    boolean isFinished();
    void reset();
}
