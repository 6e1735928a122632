package app.util2

object BlockFormatUtils {
    // True when current equals target, or when current is one balanced pair of
    // parentheses around the whole text and its trimmed inside equals target.
    fun matchesParenthesized(current: String, target: String?): Boolean {
        if (current == target) return true
        if (current.isEmpty()) return false
        var depth = 0
        for ((index, ch) in current.withIndex()) {
            // A string that does not open with a parenthesis cannot be a wrapped form, so it is
            // rejected before any counting.
            if (index == 0 && ch != '(') return false
            if (ch == '(') {
                depth++
            } else if (ch == ')') {
                depth--
                if (depth == 0 && index != current.length - 1) return false
            }
        }
        // For "( x )" and target "x", the depth ends at zero and the inside " x " trims to "x", so
        // this returns true.
        return depth == 0 && current.substring(1, current.length - 1).trim() == target
    }

    fun formatBlock(entries: Collection<*>): String {
        // An empty collection yields " }" with no separators or entry lines.
        return if (entries.isNotEmpty()) {
            M9.d_2.R(entries.joinToString(",\n", prefix = "\n", postfix = "\n"))+ "},"
        } else {
            " }"
        }
    }

    fun formatInline(entries: Collection<*>): String {
        return M9.d_2.R(entries.joinToString(","))+ M9.d_2.R(" }")
    }

    fun formatInlineBlock(entries: Collection<*>): String {
        return M9.d_2.R(entries.joinToString(","))+ M9.d_2.R("},")
    }
}
