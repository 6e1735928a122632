/*
 * Callable whose work depends on mode. Mode 0 submits a DispatchRunnable, which wraps the given
 * Callable and j3.i_2 argument, to the owner's z and returns what submit returns. Other modes
 * query the WorkDatabase held by u3.c_2 and append the rows matched by DispatchFunction(id, 14) to
 * the caller's list, then call b(id) on db.w().
 */
package app.work

import androidx.work.impl.WorkDatabase
import app.dispatch.DispatchFunction
import app.dispatch2.DispatchRunnable
import java.util.concurrent.Callable

class WorkCallable(private val owner: Any?, private val collection: Any?, private val argument: Any?, private val mode: Int) : Callable<Any?> {

    override fun call(): Any? = when (mode) {
        0 -> (owner as U5.f_2).z.submit(DispatchRunnable(10, collection as Callable<*>, argument as j3.i_2))
        else -> run {
            val state = owner as u3.c_2
            val ids = collection as ArrayList<Any?>
            val id = argument as String
            val db: WorkDatabase = state.e
            val dao = db.x()
            // Results are appended to the list passed in rather than returned. This runs before
            // b(id), and the branch's value is whatever b(id) returns.
            ids.addAll(G3.a_2.w(dao.a, true, false, DispatchFunction(id, 14)) as List<Any?>)
            db.w().b(id)
        }
    }
}
