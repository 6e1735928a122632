/*
 * Wraps a shader brush and an alpha as a text foreground style. Equality and hashing use both
 * values, so two styles with equal brushes but different alphas are not equal.
 */
package graphics.brushstyle

import H0.Brush
import H0.Color
import H0.ShaderBrush

class BrushStyle(val value: ShaderBrush, @JvmField val alpha: Float) : TextForegroundStyle {
    override fun getAlpha(): Float {
        return alpha
    }

    override fun getColor(): Color {
        return Color.Unspecified
    }

    override fun getBrush(): Brush {
        return value
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is BrushStyle) return false
        if (value != other.value) return false
        // Float.compareTo treats NaN as equal to NaN and 0.0 as different from -0.0.
        // Float.hashCode does the same, so equal alphas always hash alike.
        return alpha.compareTo(other.alpha) == 0
    }

    override fun hashCode(): Int {
        return value.hashCode() * 31 + alpha.hashCode()
    }

    override fun toString(): String {
        return "BrushStyle(value=$value, alpha=$alpha)"
    }
}
