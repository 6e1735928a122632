/*
 * Readable value with a duration and an enabled flag, loaded through a suspending fetch.
 */
package model;

import kotlin.coroutines.Continuation;
import kotlin.time.Duration;

public interface Reading {
    Double getValue();

    Duration getDuration();

    Boolean isEnabled();

    Object fetch(Continuation continuation);
}
