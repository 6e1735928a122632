/*
 * Describes a modifier element holding seven settings, creating a node from them with g and
 * pushing the same seven into an existing node with h. equals and hashCode let two elements with
 * the same settings count as one, with onClick matched by identity.
 */
package app.dispatch

internal class StateModifierElement(val state: E.j_2?, val textStyle: A.z0_2?, val singleLine: Boolean, val readOnly: Boolean, val label: String?, val options: j1.j_2?, val onClick: Function0<*>) : b1.d0<A.N_2>() {
    override fun equals(other: Any?): Boolean { if (this === other) { return true }
        if (other == null || StateModifierElement::class.java != other.javaClass) { return false }
        other as StateModifierElement
        // onClick is compared by reference, so two distinct lambdas with the same body make
        // elements unequal.
        return state == other.state && textStyle == other.textStyle && singleLine == other.singleLine && readOnly == other.readOnly && label == other.label && options == other.options && onClick === other.onClick }
    override fun g(): A.N_2 = A.N_2(state, textStyle, singleLine, readOnly, label, options, onClick)
    /**
     * Passes the same seven values as g, in the same order, to the existing node.
     */
    override fun h(node: A.N_2) { node.c1(state, textStyle, singleLine, readOnly, label, options, onClick) }
    override fun hashCode(): Int { var res = (state?.hashCode() ?: 0) * 31
        res = p8.o_2.e(p8.o_2.e((res + (textStyle?.hashCode() ?: 0)) * 31, 31, singleLine), 31, readOnly); res = (res + (label?.hashCode() ?: 0)) * 31
        // Only options.a feeds the hash, and onClick is added last without the factor 31.
        res = (res + (options?.let { java.lang.Integer.hashCode(it.a) } ?: 0)) * 31; return onClick.hashCode() + res }
}
