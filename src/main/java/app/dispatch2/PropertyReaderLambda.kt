/*
 * Reads the READ_KEY entry from a node's config properties; anything other than a Node fails the
 * cast.
 */
package app.dispatch2

import nodes.Node
import nodes.NodeProperties
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

object PropertyReaderLambda : Lambda<Any?>(1), Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        val readers = (p1 as Node).config()
        return readers.properties.get(NodeProperties.READ_KEY)
    }
}
