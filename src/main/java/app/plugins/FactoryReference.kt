/*
 * Wraps the no-argument ValidatorConfig constructor as a Kotlin function reference, so each invoke
 * builds a new ValidatorConfig and INSTANCE is the shared zero-arity reference.
 */
package app.plugins

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Function reference to the [ValidatorConfig] constructor.
 */
class FactoryReference(
    arity: Int,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : FunctionReferenceImpl(arity, owner, name, signature, flags), () -> Any? {

    override fun invoke(): Any? = ValidatorConfig()

    companion object {
        @JvmField
        val INSTANCE = FactoryReference(0, ValidatorConfig::class.java, "<init>", "<init>()V", 0)
    }
}
