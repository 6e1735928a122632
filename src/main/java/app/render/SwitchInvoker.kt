/*
 * Runs one of several four-argument functions chosen by id, casting each untyped argument to the
 * type that branch expects. The branches build a render context, emit a list entry, pick step
 * keyframe values, interpolate float arrays element by element, or draw an active or inactive
 * icon. A wrong argument type for the chosen id throws ClassCastException at the cast.
 */
package app.render

import android.content.Context
import animation.AnimatedContentScope
import content.ListEntries
import images.ImageFactory
import keyframes.ListKeyframeScope
import keyframes.StepKeyframeScope
import kotlin.coroutines.CoroutineContext
import layout.LayoutModifiers
import lazy.ItemScope
import math.MathUtils
import model.IconFactory
import modifier.BaseModifier
import platform.PlatformServices
import app.util.StringResource
import resources.Strings
import runtime.Composer
import strings.LazyStrings
import theme.ColorLocals
import theme.ColorPalette
import theme.ThemedIcons
import values.AnimatedValue

// One class for several four-argument lambdas; [id] selects which one runs.
public class SwitchInvoker(public val id: Int) : Function4<Any?, Any?, Any?, Any?, Any?> {
   override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
      return when (id) {
         // Packs the four arguments unchanged into a new RenderContext.
         0 -> {
            val coroutineContext = p1 as CoroutineContext
            val context = p2 as Context
            val options = p3 as RenderOptions
            val services = p4 as PlatformServices
            RenderContext(coroutineContext, context, options, services)
         }
         1 -> {
            p1 as ItemScope
            p2 as Int
            val composer = p3 as Composer
            val changed = p4 as Int
            // Runs the entry only when shouldExecute allows it for the change bits; otherwise
            // skipToGroupEnd lets the composer pass over the group's content.
            if (composer.shouldExecute(changed and 1, (changed and 0x81) != 128)) {
               ListEntries.entry(0, composer)
            } else {
               composer.skipToGroupEnd()
            }
            Unit
         }
         2 -> {
            p1 as StepKeyframeScope
            val start = p2 as AnimatedValue
            val end = p3 as AnimatedValue
            val fraction = p4 as Float
            // Jumps to the end value only once the animation has finished.
            if (fraction == 1.0f) end else start
         }
         // Same rule as id 2: any fraction below 1.0, even 0.999, yields start.
         3 -> {
            p1 as StepKeyframeScope
            val start = p2 as AnimatedValue
            val end = p3 as AnimatedValue
            val fraction = p4 as Float
            if (fraction == 1.0f) end else start
         }
         4 -> {
            val scope = p1 as ListKeyframeScope
            val start = p2 as FloatArray
            val end = p3 as FloatArray
            val fraction = p4 as Float
            // Easing is applied once, so every element shares the same eased progress.
            val progress = scope.keyframe.easing.transform(fraction)
            // Only the common prefix is interpolated: sizes 3 and 2 give a 2-element list, and an
            // empty array gives an empty list.
            val size = Math.min(start.size, end.size)
            val list = ArrayList<Float>(size)
            for (i in 0 until size) {
               list.add(MathUtils.lerp(start[i], end[i], progress))
            }
            list
         }
         // Identical to id 4.
         5 -> {
            val scope = p1 as ListKeyframeScope
            val start = p2 as FloatArray
            val end = p3 as FloatArray
            val fraction = p4 as Float
            val progress = scope.keyframe.easing.transform(fraction)
            val size = Math.min(start.size, end.size)
            val list = ArrayList<Float>(size)
            for (i in 0 until size) {
               list.add(MathUtils.lerp(start[i], end[i], progress))
            }
            list
         }
         else -> {
            p1 as AnimatedContentScope
            val active = p2 as Boolean
            val composer = p3 as Composer
            p4 as Int
            val modifier = BaseModifier.instance
            // Each branch opens its own replace group with a distinct key and closes it with
            // end(false), so switching state replaces the icon content instead of reusing the
            // other branch's slots.
            if (active) {
               composer.startReplaceGroup(-44237642)
               val icon = IconFactory.activeIcon()
               val description = Strings.stringResource(LazyStrings.activeLabel.value as StringResource, composer)
               // Tint comes from the palette read through the composer, so it follows whatever
               // palette the surrounding composition provides.
               val tint = (composer.consume(ColorLocals.localPalette) as ColorPalette).activeColor
               ThemedIcons.icon(icon, description, LayoutModifiers.padding(modifier, 8), tint, composer, 384, 0)
               composer.end(false)
            } else {
               composer.startReplaceGroup(-43892550)
               val icon = ImageFactory.inactiveIcon()
               val description = Strings.stringResource(LazyStrings.inactiveLabel.value as StringResource, composer)
               val tint = (composer.consume(ColorLocals.localPalette) as ColorPalette).inactiveColor
               ThemedIcons.icon(icon, description, LayoutModifiers.padding(modifier, 8), tint, composer, 384, 0)
               composer.end(false)
            }
            // Returns Unit because all drawing happens through the composer.
            Unit
         }
      }
   }
}
