/*
 * Adapts four-argument item content to a three-argument ContentAnimator. Mode 0 expects a
 * CarouselSpecHolder receiver and every other mode a GridItemScope, and both paths handle the
 * change flags the same way.
 */
package app.carousel;

import app.compose.ContentAnimator;
import app.grid.GridItemScope;
import app.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

public final class CarouselSlotLambda implements Function4 {
    public final int mode;
    public final ContentAnimator content;


    public CarouselSlotLambda(ContentAnimator content, int mode) {
        this.mode = mode;
        this.content = content;
    }

    @Override
    public final Object invoke(Object o1, Object o2, Object o3, Object o4) {
        switch (mode) {
            case 0: {
                CarouselSpecHolder carouselSpecHolder = (CarouselSpecHolder) o1;
                ((Integer) o2).getClass();
                Composer composer = (Composer) o3;
                int i = (Integer) o4;
                // When bits 1 and 2 are clear, the receiver's change state fills them in: 4 if
                // changed, 2 if not.
                if ((i & 6) == 0) {
                    i |= composer.changed(carouselSpecHolder) ? 4 : 2;
                }
                // Example: flags 0 with an unchanged receiver become 2, and 2 & 0x83 is 2, not
                // 130, so the second argument is true.
                if (composer.shouldExecute(i & 1, (i & 0x83) != 130)) {
                    // Only bits 1 to 3 reach the content; bit 0 and all higher bits are dropped.
                    Integer changedFlags = i & 0xe;
                    content.invoke(carouselSpecHolder, composer, changedFlags);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default: {
                GridItemScope item = (GridItemScope) o1;
                ((Integer) o2).getClass();
                Composer composer = (Composer) o3;
                int i = (Integer) o4;
                if ((i & 6) == 0) {
                    i |= composer.changed(item) ? 4 : 2;
                }
                if (composer.shouldExecute(i & 1, (i & 0x83) != 130)) {
                    Integer changedFlags = i & 0xe;
                    content.invoke(item, composer, changedFlags);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
