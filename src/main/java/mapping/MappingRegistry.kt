/*
 * Holds bindings under a composite string key, alongside two sets and a list. An id from
 * IdGenerator is taken at construction, and equality and hashing use only that id, so registries
 * with equal contents still differ unless their ids match.
 */
package mapping

import binding.Binding
import ids.IdGenerator
import naming.ClassNames

class MappingRegistry {
    val id = IdGenerator.generate()

    val classes = mutableSetOf<Any?>()

    val mappings = mutableMapOf<String, Binding>()

    val names = mutableSetOf<Any?>()

    val entries = mutableListOf<Any?>()

    // key format: "<class name>:<qualifier value or empty>:<class name part>"
    fun addMapping(binding: Binding) {
        // A binding whose name resolves to x.Y, with no implLayer and className Z, is stored under
        // x.Y::Z. A later binding with the same key replaces it.
        binding.obfDesc.also { obf ->
            mappings[ClassNames.fullName(obf.obfuscatedName) + ':' +
                    (obf.implLayer?.value
                        ?:
                        "") +
                    ':' + obf.className] = binding
        }
    }


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return when(other) {
            !is MappingRegistry -> false
            else -> other.id == id
        }
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }
}
