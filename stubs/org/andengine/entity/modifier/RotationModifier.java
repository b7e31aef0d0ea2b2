// Stand-in for AndEngine's RotationModifier.
package org.andengine.entity.modifier;

import org.andengine.entity.Entity;

public class RotationModifier extends SingleValueSpanEntityModifier {
    public RotationModifier(float duration, float from, float to) { super(duration, from, to, Entity::setRotation); }
}
