/*
 * Pairs a tag string with a work spec id that may be null.
 */
package app.work2

class TagPair(
  val tag: String,
  val workSpecId: String?,
)
