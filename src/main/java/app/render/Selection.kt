/*
 * Holds a selection's two boundary positions and whether they are crossed.
 */
package app.render

public data class Selection(
   public val start: Position,
   public val end: Position,
   public val handlesCrossed: Boolean
)
