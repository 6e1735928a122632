/*
 * Adapts a stored flag and content function into a two-argument callback. Kind 0 treats content as
 * a no-argument function for EntryListFactory.render, and other kinds treat it as a two-argument
 * function for NetworkCalls.render.
 */
package compose

import calls.NetworkCalls
import entrylist.EntryListFactory
import l0.k
import l0.u_2

class ComposeLambdaPair(private val flag: Boolean, private val content: Function<*>, private val changed: Int, private val kind: Int) : Function2<u_2, Int, Unit> {
    override fun invoke(composer: u_2, unused: Int) {
        when (kind) {
            0 -> (content as Function0<Unit>).let { fn ->
                val v = k.v((changed or 1))
                EntryListFactory.render(flag, fn, composer, v)
            }
            else -> (content as Function2<u_2, Int, Unit>).let { fn ->
                val v = k.v((changed or 1))
                NetworkCalls.render(flag, fn, composer, v)
            }
        }
    }
}
