/*
 * Provides one composition local for the lifecycle owner, chosen once when the object is first
 * initialized. It is the platform's getLocalLifecycleOwner result when that loads and is not
 * deprecated, and otherwise a new static local built from ResourceSetFactory(29).
 */
package ui.lifecycle

import app.resources.ResourceSetFactory
import l0.CompositionLocal
import l0.StaticProvidableCompositionLocal
import w2.ClassLoaderAnchor

object LifecycleOwnerLocal {
    @JvmField
    val defaultLifecycleOwnerLocal: CompositionLocal<Any> = findLifecycleOwnerLocal()
        ?: StaticProvidableCompositionLocal(ResourceSetFactory(29))

    // Reuses the platform's local unless that one is marked deprecated.
    @Suppress("UNCHECKED_CAST")
    private fun findLifecycleOwnerLocal(): CompositionLocal<Any>? = runCatching {
        // Any failure here, such as a missing class or method or a null class loader, is caught by
        // runCatching and becomes null, which selects the fallback.
        val clazz = ClassLoaderAnchor::class.java.classLoader!!
            .loadClass("androidx.compose.ui.platform.AndroidCompositionLocals_androidKt")
        val method = clazz.getMethod("getLocalLifecycleOwner")
        val annotation = method.annotations.find { it is Deprecated }
        // runCatching is inline, so this return exits findLifecycleOwnerLocal directly with null.
        if (annotation != null) return null
        // A result that is not a CompositionLocal also becomes null through the safe cast.
        method.invoke(null) as? CompositionLocal<Any>
    }.getOrNull()
}
