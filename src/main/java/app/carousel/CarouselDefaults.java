/*
 * Holds a shared empty carousel layout result and a composable helper that remembers a saveable
 * Agent. The static initializer builds DefaultState once, at class load, from zero sizes and
 * offsets, an empty item list, vertical orientation, a coroutine scope over the empty context and
 * the default density. rememberBusRouteState caches its factory in the composer and hands it, with
 * Agent.SAVER, to rememberSaveable.
 */
package app.carousel;

import app.coroutines.ChannelBridge;
import app.factories.FactoryLambda;
import app.helpers.CollectionUtils;
import app.lambdas.Orientation;
import app.runtime.Composer;
import app.runtime.ComposerConstants;
import app.saveable.SaveableKt;
import app.saver.StateSaver;
import app.scope.ContextScope;
import app.units.Constraints;
import app.units.Density;

import kotlin.collections.EmptyList;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;

public abstract class CarouselDefaults {
    public static final CarouselLayoutResult DefaultState;

    static {
        PlaceholderLayoutInfo placeholderLayoutInfo = new PlaceholderLayoutInfo();
        EmptyList emptyList = EmptyList.INSTANCE;
        Orientation orientation = Orientation.Vertical;
        ContextScope scope = ChannelBridge.scopeOf(EmptyCoroutineContext.INSTANCE);
        Density density = CollectionUtils.defaultDensity();
        long constraints = Constraints.create(0, 0, 15);
        DefaultState = new CarouselLayoutResult(null, 0, false, 0.0F, placeholderLayoutInfo, 0.0F, false, scope, density, constraints, emptyList, 0, 0, 0, orientation, 0, 0);
    }

    public static final Agent rememberBusRouteState(Composer composer) {
        Object[] inputs = new Object[0];
        StateSaver saver = Agent.SAVER;
        // Bitwise OR rather than || makes both changedInt calls run on every pass, so the composer
        // sees the same call sequence each time.
        boolean changed = composer.changedInt(0) | composer.changedInt(0);
        Object factory = composer.rememberedValue();
        // The factory is rebuilt only when a change is reported or the slot is still empty, so
        // later compositions reuse the stored instance.
        if (changed || factory == ComposerConstants.EMPTY) {
            factory = new FactoryLambda(25);
            composer.updateRememberedValue(factory);
        }
        return (Agent) SaveableKt.rememberSaveable(inputs, saver, (Function0) factory, composer, 0);
    }
}
