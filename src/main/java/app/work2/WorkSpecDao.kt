/*
 * Wraps a DatabaseHolder and sends every operation through NetworkCalls.execute, passing a query
 * object that carries its arguments. The reads pass true then false and cast the untyped result to
 * a nullable Seconds or WorkState. The writes pass false then true. The two Int-returning writes
 * cast the result to Number and narrow it with toInt.
 */
package app.work2

import app.database.DatabaseHolder
import app.calls.NetworkCalls
import app.dispatch.IdQuery
import app.dispatch.StateQuery
import app.util3.WorkState

class WorkSpecDao(val database: DatabaseHolder) {
  val helper: EntityAdapter = EntityAdapter(5)

  public fun getWorkSpecById(id: String): Seconds? {
    val query = IdQuery(id, 7)
    return NetworkCalls.execute(database, true, false, query) as Seconds?
  }

  public fun getStateById(id: String): WorkState? {
    val query = IdQuery(id, 8)
    return NetworkCalls.execute(database, true, false, query) as WorkState?
  }

  public fun setState(state: Int, workSpecId: String) {
    val idQuery = RefreshRequest(state, workSpecId)
    NetworkCalls.execute(database, false, true, idQuery)
  }

  public fun setStopReason(stopReason: Int, workSpecId: String) {
    // This request takes the id first and stopReason second, plus a trailing 1, which is the
    // reverse of the argument order setState uses.
    val idQuery = RefreshRequest(workSpecId, stopReason, 1)
    NetworkCalls.execute(database, false, true, idQuery)
  }

  public fun setLastEnqueueTime(lastEnqueueTime: Long, id: String) {
    val query = LongStringQuery(lastEnqueueTime, 1, id)
    NetworkCalls.execute(database, false, true, query)
  }

  public fun incrementGeneration(value: Long, id: String): Int {
    val query = LongStringQuery(value, 0, id)
    // The result must be a Number, or the cast throws ClassCastException.
    return (NetworkCalls.execute(database, false, true, query) as Number).toInt()
  }

  public fun updateState(state: WorkState, id: String): Int {
    val idQuery = StateQuery(8, state, id)
    return (NetworkCalls.execute(database, false, true, idQuery) as Number).toInt()
  }
}
