package ktor.client.core

import app.attributes.TypedAttributeKey
import app.coroutine.core.AttributeKey
import app.di.KoinConfigBuilder
import app.reflect.TypeDescriptor
import kotlin.reflect.typeOf

object ClientKeys {
    /**
     * CallExecutor adds this key to the coroutine context of every call it runs.
     */
    val callContextKey = AttributeKey("call-context")
    val clientConfigInfo = TypedAttributeKey<KoinConfigBuilder<*>>(
        "client-config",
        TypeDescriptor(
            KoinConfigBuilder::class,
            // The full type is left out when it cannot be built at runtime
            try {
                typeOf<KoinConfigBuilder<*>>()
            } catch (e: Throwable) {
                null
            }
        )
    )
}
