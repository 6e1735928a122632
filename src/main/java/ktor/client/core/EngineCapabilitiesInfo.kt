package ktor.client.core

import app.attributes.TypedAttributeKey
import app.plugins.DefaultCapability
import app.reflect.TypeDescriptor
import kotlin.reflect.typeOf

object EngineCapabilitiesInfo {
    /**
     * Attribute key for the map from each engine capability to its value; the descriptor's full
     * type may be null.
     */
    val engineCapabilitiesInfo: TypedAttributeKey<MutableMap<EngineCapability<*>, Any>> = TypedAttributeKey(
        "EngineCapabilities",
        TypeDescriptor(
            MutableMap::class,
            // The full type is left out when it cannot be built at runtime
            try {
                typeOf<MutableMap<EngineCapability<*>, Any>>()
            } catch (e: Throwable) {
                null
            }
        )
    )

    init {
        setOf(DefaultCapability.instance)
    }
}
