/*
 * Keeps a thread-safe registry of node keys and named module scopes, seeded at construction with a
 * single root scope under the shared root key and name.
 */
package app.nodes

import config.NodeConfig
import keys.NodeKey
import scopes.ModuleScope
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

class NodeRegistry(val config: NodeConfig) {

    companion object {
        val rootKey: NodeKey = NodeKey("_root_")
    }

    val nodes: MutableSet<NodeKey> = Collections.newSetFromMap(ConcurrentHashMap())
    val nodesByName = ConcurrentHashMap<String, ModuleScope>()

    val rootNode = ModuleScope(rootKey, "_root_", null, config, 8)

    /**
     * Runs after rootNode is built, because property initializers and init blocks execute in
     * declaration order.
     */
    init {
        nodes += rootKey
        nodesByName["_root_"] = rootNode
    }
}
