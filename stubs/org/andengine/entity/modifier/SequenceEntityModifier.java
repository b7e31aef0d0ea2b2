// Stand-in for AndEngine's SequenceEntityModifier.
package org.andengine.entity.modifier;

import org.andengine.entity.Entity;

public class SequenceEntityModifier implements IEntityModifier {
    private final IEntityModifier[] modifiers;
    private int current;

    /**
     * An empty list gives a sequence already finished in this stub; AndEngine throws
     * IllegalArgumentException.
     */
    public SequenceEntityModifier(IEntityModifier... modifiers) { this.modifiers = modifiers; }

    public float onUpdate(float seconds, Entity entity) {
        float left = seconds;
        while (!isFinished()) {
            left -= modifiers[current].onUpdate(left, entity);
            if (!modifiers[current].isFinished()) break;
            current++;
        }
        return seconds - left;
    }

    public boolean isFinished() { return current == modifiers.length; }

    public void reset() {
        current = 0;
        for (IEntityModifier modifier : modifiers) modifier.reset();
    }
}
