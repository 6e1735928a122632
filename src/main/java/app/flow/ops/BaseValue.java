/*
 * Abstract base for evaluable block nodes; it adds nothing to BlockNode.
 */
package app.flow.ops;

import app.flow.BlockNode;

public abstract class BaseValue extends BlockNode {
}
