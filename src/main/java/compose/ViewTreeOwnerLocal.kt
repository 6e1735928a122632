package compose

import android.content.Context
import android.content.ContextWrapper
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import com.google.android.gms.internal.measurement.I1_2
import d.v_2
import l0.F_2

/**
 * Composition local holding an explicitly provided owner; it is null by default.
 */
val LocalViewTreeOwner = F_2(UuidLambda.NULL_SECOND)

/**
 * Lookup order matters: an explicit value wins over view tags, which win over the context chain.
 */
object ViewTreeOwnerLocal {
    /**
     * Returns the provided owner, else the first owner tagged on the current view or one of
     * its parents, else the first owner found while unwrapping the current context.
     */
    @Composable
    fun findViewTreeOwner(): v_2? =
        LocalViewTreeOwner.current
            ?: LocalView.current.let { currentView ->
                generateSequence(currentView) { I1_2.A(it) as? View }
                    .mapNotNull { it.getTag(androidx.compose.ui.R.id.compose_view_saveable_id_tag) as? v_2 }
                    .firstOrNull()
            }
                ?: LocalContext.current.let { context ->
                    var ctx: Context? = context
                    // Stops at the first context that is not a wrapper, returning null if no owner
                    // was found on the way.
                    while (ctx is ContextWrapper) {
                        if (ctx is v_2) {
                            return@let ctx as v_2
                        }
                        ctx = ctx.baseContext
                    }
                    null
                }
}
