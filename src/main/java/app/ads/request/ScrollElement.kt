/*
 * Describes a modifier element: create builds a ScrollElementNode from its four properties, and
 * update copies them onto an existing node. The node is invalidated only when the layout direction
 * or the enabled flag changed, and an enabled change also refreshes the node's state first. equals
 * and hashCode use the same four properties, so elements with equal properties compare equal.
 */
package app.ads.request

import app.hashing.HashCodes
import app.lambdas.LayoutAxis
import app.ui.modifier.ElementNode
import app.ui.node.NodeElement
import app.ui.node.NodeInvalidation

internal class ScrollElement(
    val onClick: () -> Unit,
    val interactionSource: ScrollInteraction,
    val layoutDirection: LayoutAxis,
    val isEnabled: Boolean
) : NodeElement() {
    /**
     * The click lambda and direction are compared by identity, so a freshly created lambda with
     * the same body makes the elements unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other is ScrollElement) {
            val otherClick = other.onClick
            if (onClick === otherClick && interactionSource == other.interactionSource &&
                layoutDirection === other.layoutDirection && isEnabled == other.isEnabled
            ) {
                return true
            }
        }
        return false
    }

    override fun create(): ElementNode {
        val node = ScrollElementNode(
            onClick,
            interactionSource,
            layoutDirection,
            isEnabled,
        )
        return node
    }

    override fun update(node: ElementNode) {
        val previous = node as ScrollElementNode
        previous.onClick = onClick
        previous.interactionSource = interactionSource
        val previousDir = previous.layoutDirection
        val currentDir = layoutDirection
        if (previousDir !== currentDir) {
            previous.layoutDirection = currentDir
            NodeInvalidation.invalidate(previous)
        }
        val previousEnabled = previous.isEnabled
        val currentEnabled = isEnabled
        if (previousEnabled == currentEnabled) return
        previous.isEnabled = currentEnabled
        previous.refreshState()
        NodeInvalidation.invalidate(previous)
    }

    override fun hashCode(): Int {
        val i = onClick.hashCode() * 31
        val i1 = (interactionSource.hashCode() + i) * 31
        val e = HashCodes.combine((layoutDirection.hashCode() + i1) * 31, 31, isEnabled)
        return false.hashCode() + e
    }
}
