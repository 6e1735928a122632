/*
 * A single Function0 whose action depends on mode. Most modes write a fixed Boolean into state and
 * return Unit. The rest read state and return something derived from it, such as content built
 * from a stored builder function or a required layout coordinates object. Every mode from 0 to 28
 * has its own case, so only values outside that range reach the default.
 */
package app.carousel;

import app.errors.Errors;
import app.grid.GridIntervalContent;
import app.layout.LayoutCoordinates;
import app.lazylayout.LazyItemProvider;
import app.loader.LoadResult;
import app.runtime.MutableState;
import app.runtime.StateHolderRef;

import java.util.List;

import kotlin.KotlinNothingValueException;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class StateValueProvider implements Function0 {
    public final int mode;
    public final MutableState state;

    public StateValueProvider(MutableState state, int mode) {
        this.mode = mode;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        return switch (mode) {
            // Modes 9, 12, 15, 16, 17, 19, 21, 22, 25, 26 and 27 write TRUE; modes 8, 10, 11, 13,
            // 14, 18, 20, 24 and 28 write FALSE.
            case 16 -> {
                state.setValue(Boolean.TRUE);
                yield Unit.INSTANCE;
            }
            // The state must hold the builder function, which the new instance runs immediately
            // during construction.
            case 0 -> new NativeAdCarouselState((Function1) state.getValue());
            // flag modes set the state to a fixed Boolean and return Unit
            case 24 -> {
                state.setValue(Boolean.FALSE);
                yield Unit.INSTANCE;
            }
            // Same pattern for grid content.
            case 1 -> new GridIntervalContent((Function1) state.getValue());
            case 19 -> {
                state.setValue(Boolean.TRUE);
                yield Unit.INSTANCE;
            }
            case 25 -> {
                state.setValue(Boolean.TRUE);
                yield Unit.INSTANCE;
            }
            case 20 -> {
                state.setValue(Boolean.FALSE);
                yield Unit.INSTANCE;
            }
            case 12 -> {
                state.setValue(Boolean.TRUE);
                yield Unit.INSTANCE;
            }
            case 9 -> {
                state.setValue(Boolean.TRUE);
                yield Unit.INSTANCE;
            }
            case 17 -> {
                state.setValue(Boolean.TRUE);
                yield Unit.INSTANCE;
            }
            case 26 -> {
                state.setValue(Boolean.TRUE);
                yield Unit.INSTANCE;
            }
            case 3 -> {
                // This is the only mode that accepts a null state, returning null; every other
                // mode calls a method on state.
                StateHolderRef holder = (StateHolderRef) state;
                yield holder != null ? (List<?>) holder.getValue() : null;
            }
            case 4 -> {
                Boolean raw = (Boolean) state.getValue();
                // A null stored value fails on unboxing with NullPointerException; otherwise the
                // Boolean is returned reboxed.
                yield ((boolean) raw);
            }
            case 5 -> {
                LayoutCoordinates d = (LayoutCoordinates) state.getValue();
                // A missing value goes to Errors.illegalState with a fixed message, and the throw
                // after that call keeps the branch from ever yielding null, even if the call
                // returns.
                if (d == null) {
                    Errors.illegalState("Required value was null.");
                    throw new KotlinNothingValueException();
                }
                yield d;
            }
            case 6 -> {
                LayoutCoordinates d = (LayoutCoordinates) state.getValue();
                if (d == null) {
                    Errors.illegalState("Required value was null.");
                    throw new KotlinNothingValueException();
                }
                yield d;
            }
            case 7 -> {
                LayoutCoordinates d = (LayoutCoordinates) state.getValue();
                if (d == null) {
                    Errors.illegalState("Required value was null.");
                    throw new KotlinNothingValueException();
                }
                yield d;
            }
            case 15 -> {
                state.setValue(Boolean.TRUE);
                yield Unit.INSTANCE;
            }
            case 21 -> {
                state.setValue(Boolean.TRUE);
                yield Unit.INSTANCE;
            }
            case 13 -> {
                state.setValue(Boolean.FALSE);
                yield Unit.INSTANCE;
            }
            // Runs the stored Function0 and casts its result to the lazy item provider type.
            case 2 -> (LazyItemProvider) ((Function0) state.getValue()).invoke();
            case 10 -> {
                state.setValue(Boolean.FALSE);
                yield Unit.INSTANCE;
            }
            case 27 -> {
                state.setValue(Boolean.TRUE);
                yield Unit.INSTANCE;
            }
            case 22 -> {
                state.setValue(Boolean.TRUE);
                yield Unit.INSTANCE;
            }
            case 18 -> {
                state.setValue(Boolean.FALSE);
                yield Unit.INSTANCE;
            }
            case 11 -> {
                state.setValue(Boolean.FALSE);
                yield Unit.INSTANCE;
            }
            case 28 -> {
                state.setValue(Boolean.FALSE);
                yield Unit.INSTANCE;
            }
            case 14 -> {
                state.setValue(Boolean.FALSE);
                yield Unit.INSTANCE;
            }
            case 8 -> {
                state.setValue(Boolean.FALSE);
                yield Unit.INSTANCE;
            }
            // Returns the stored value, only cast to LoadResult, so a null value passes straight
            // through.
            case 23 -> (LoadResult) state.getValue();
            default -> {
                // Reached only for modes below 0 or above 28.
                state.setValue(Boolean.FALSE);
                yield Unit.INSTANCE;
            }
        };
    }
}
