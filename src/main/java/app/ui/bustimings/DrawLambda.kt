/*
 * Draw and animation callbacks chosen by index. The cache-scope entries (0 and 2) register a
 * content-draw callback with the next index. That callback draws the content, then a vertical
 * gradient over it from startColor at the top to endColor. The last branch recolors named layers
 * of a Lottie animation.
 */
package app.ui.bustimings

import draw.CacheDrawScope
import drawscope.DrawScope
import filters.ColorCallback
import gradients.Brushes
import graphics.Color
import lottie.DynamicPropertiesScope
import node.ContentDrawScope

class DrawLambda(
    val index: Int,
    val startColor: Long,
    val endColor: Long,
) : Function1<Any?, Any?> {
  override fun invoke(p1: Any?): Any? {
    when (index) {
      0 -> {
        val cacheScope = p1 as CacheDrawScope
        // The inner callback is created here and handed to the cache scope, so the gradient
        // drawing runs on each draw pass.
        return cacheScope.onDrawWithContent(DrawLambda(1, startColor, endColor))
      }
      1 -> {
        val contentScope = p1 as ContentDrawScope
        // Content is drawn first so the gradient rect lands on top of it rather than underneath.
        contentScope.drawContent()
        val pairs = arrayOf(Pair(0.0f, Color(startColor)), Pair(1.0f, Color(endColor)))
        DrawScope.drawRect(contentScope, Brushes.verticalGradient(pairs), 0L, 0L, 0.0f, null, 9, 62)
        return Unit
      }
      2 -> {
        val cacheScope = p1 as CacheDrawScope
        return cacheScope.onDrawWithContent(DrawLambda(3, startColor, endColor))
      }
      3 -> {
        val contentScope = p1 as ContentDrawScope
        contentScope.drawContent()
        val pairs = arrayOf(Pair(0.0f, Color(startColor)), Pair(1.0f, Color(endColor)))
        DrawScope.drawRect(contentScope, Brushes.verticalGradient(pairs), 0L, 0L, 0.0f, null, 9, 62)
        return Unit
      }
      else -> {
        val propertiesScope = p1 as DynamicPropertiesScope
        val color = startColor
        propertiesScope.setProperty(arrayOf("buss", "Path 3"), ColorCallback(21, color))
        propertiesScope.setProperty(arrayOf("buss", "Path 68"), ColorCallback(22, color))
        propertiesScope.setProperty(arrayOf("buss", "Path 100"), ColorCallback(23, color))
        propertiesScope.setProperty(arrayOf("buss", "Path 97"), ColorCallback(24, color))
        propertiesScope.setProperty(arrayOf("buss", "Path 63"), ColorCallback(25, color))
        propertiesScope.setProperty(arrayOf("buss", "Path 44"), ColorCallback(26, color))
        // The "**" key path matches every nested layer under "fl", so all of them get the start
        // color.
        propertiesScope.setProperty(arrayOf("fl", "**"), ColorCallback(27, color))
        propertiesScope.setProperty(arrayOf("fl", "Shape Layer 2"), ColorCallback(8, color))
        // The standalone Shape Layer 1 and Path 115 take the end color instead.
        val shapeColor = endColor
        propertiesScope.setProperty(arrayOf("Shape Layer 1"), ColorCallback(9, shapeColor))
        propertiesScope.setProperty(arrayOf("Path 115"), ColorCallback(10, shapeColor))
        return Unit
      }
    }
  }
}
