/*
 * Holds two mutable int offsets and builds an item animation element from three specs. All three
 * share the same 0 and 400 parameters, and only the middle spec carries an offset threshold.
 */
package app.carousel;

import app.animation.AnimationSpecs;
import app.animation.DecayAnimationSpec;
import app.lazylayout.AnimateItemElement;
import app.runtime.MutableIntValue;
import app.units.IntOffset;

public final class CarouselSpecHolder {
    public MutableIntValue leftOffset;
    public MutableIntValue rightOffset;

    public static AnimateItemElement createOffsetSpec(CarouselSpecHolder holder) {
        DecayAnimationSpec leftSpec = AnimationSpecs.animationSpec(0.0f, 400.0f, null, 5);
        long threshold = 1;
        // Packs the same value into both 32-bit halves of the offset
        DecayAnimationSpec middleSpec = AnimationSpecs.animationSpec(0.0f, 400.0f, new IntOffset(threshold & 0xffffffffL | threshold << 32), 1);
        DecayAnimationSpec rightSpec = AnimationSpecs.animationSpec(0.0f, 400.0f, null, 5);
        return new AnimateItemElement(leftSpec, middleSpec, rightSpec);
    }
}
