/*
 * Wraps a coroutine context as an element that can be found under its companion Key.
 */
package ktor.client.core

import kotlin.coroutines.CoroutineContext

class CallContextElement(
    val callContext: CoroutineContext) : CoroutineContext.Element {

    override val key: CoroutineContext.Key<*>
        get() = Key

    companion object Key : CoroutineContext.Key<CallContextElement>
}
