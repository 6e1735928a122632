/*
 * Runs one settings read or write, chosen by the id given at construction, against the session
 * when invoked. Reads return the first value from one of the session's flows, and writes run a
 * single DataStore edit with a FlagToggler or PageSaver transform.
 */
package app.busstop.settings

import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.runBlocking
import kotlin.coroutines.EmptyCoroutineContext

internal class SessionTask(
    private val id: Int,
    private val session: BusStopSettings,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope) =
        when (id) {
            // Yields 0 if the sync token flow completes without emitting.
            0 -> session.syncTokenFlow().firstOrNull() ?: 0
            1 -> session.dataStore.edit(FlagToggler(0, session))
            // The page index is read before the edit starts and handed to PageSaver.
            2 ->
                session.dataStore.edit(
                    PageSaver(session.pageIndexFlow().first(), session)
                )
            3 ->
                // A positive sync token answers true without reading the stored flag.
                if (runBlocking(EmptyCoroutineContext) {
                        session.syncTokenFlow().firstOrNull() ?: 0
                    } > 0
                ) {
                    true
                } else {
                    // With a token of 0 or none, the stored guide flag decides, and an empty flow
                    // gives false.
                    session.guideEncouragedFlow().firstOrNull() ?: false
                }
            // first throws NoSuchElementException on an empty flow, unlike the firstOrNull reads.
            4 -> session.languagePreferenceFlow().first()
            // Ids here differ from FlagToggler ids: 5, 6 and 8 to 12 map to 1, 2 and 4 to 8, and
            // any other id to 9.
            5 -> session.dataStore.edit(FlagToggler(1, session))
            6 -> session.dataStore.edit(FlagToggler(2, session))
            7 -> session.cityFlow().first()
            8 -> session.dataStore.edit(FlagToggler(4, session))
            9 -> session.dataStore.edit(FlagToggler(5, session))
            10 -> session.dataStore.edit(FlagToggler(6, session))
            11 -> session.dataStore.edit(FlagToggler(7, session))
            12 -> session.dataStore.edit(FlagToggler(8, session))
            else -> session.dataStore.edit(FlagToggler(9, session))
        }
}
