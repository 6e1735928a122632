/*
 * Immutable interval entry pairing a key function, a type function and item content.
 * NativeAdCarouselState stores one per added range, and ItemContentLambda reads its scope to
 * render an item.
 */
package app.carousel;

import app.compose.ContentAnimator;
import app.lazylayout.IntervalEntry;

import kotlin.jvm.functions.Function1;

public final class CarouselKeyTypeEntry implements IntervalEntry {
    public final Function1 keyProvider;
    public final Function1 typeProvider;
    public final ContentAnimator scope;


    public CarouselKeyTypeEntry(Function1 keyProvider, Function1 typeProvider, ContentAnimator scope) {
        this.keyProvider = keyProvider;
        this.typeProvider = typeProvider;
        this.scope = scope;
    }

    @Override
    public final Function1 getKey() {
        return keyProvider;
    }

    @Override
    public final Function1 getType() {
        return typeProvider;
    }
}
