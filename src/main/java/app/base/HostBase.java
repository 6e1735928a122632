/*
 * Abstract class adding no members of its own to Resolver.
 */
package app.base;

import app.core.Resolver;

public abstract class HostBase extends Resolver {
}
