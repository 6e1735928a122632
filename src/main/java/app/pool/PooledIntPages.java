/*
 * Declares an empty final subclass of MainComposables with no members of its own.
 */
package app.pool;

import definitions.MainComposables;

public final class PooledIntPages extends MainComposables {
}
