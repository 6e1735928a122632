/*
 * Dispatches on a fixed integer variant to one of several unrelated actions, each using the stored
 * Long and casting the untyped receiver to the type that action needs. The actions are a workspec
 * query mapped to Seconds, a blur shadow draw, a text span, reminder deletion, resuming a pending
 * callback, a preference write, and building animation shapes. The shape branches chain: an outer
 * variant registers a path on a ShapeLayerScope with a new StateFactory, and that inner variant
 * later runs on a fill or stroke scope to set the builder's provider. The value is passed down
 * unchanged, and both fields are fixed at construction.
 */
package app.work2

import app.lambdas.ShadowDrawCallback
import app.shadow.drawBlurShadow
import app.util.AppUtils
import app.util3.BackoffPolicy
import app.util3.Constraints
import app.util3.Data
import app.util3.NetworkType
import app.util3.OutOfQuotaPolicy
import app.util3.WorkState
import app.render.Alignment
import app.render.SpanKeys
import app.render.SpanValue
import app.ui.text.CaretMode
import app.semantics.TextBuilder
import app.main.MainComposables
import app.network.NetworkRequestCompat
import app.dbutil.getColumnIndexOrThrow
import app.sqlite.SQLiteConnection
import com.google.android.gms.internal.ads.z0_2
import app.prefs.Preferences
import app.settings.PreferenceKeys
import app.animation.FillScope
import app.animation.StrokeScope
import app.animation.ShapeLayerScope
import app.animation.ShapeBuilder
import app.draw.RenderContext
import app.graphics.BlurLayer
import app.graphics.Shadow
import app.pending.PendingCallback

/**
 * variant picks the branch in invoke, and value is the one Long argument every branch uses,
 * whether as a bound SQL parameter, a span or blur argument, a stored preference, an action
 * argument or a value handed to nested builders.
 */
class StateFactory(
  val variant: Int,
  val value: Long,
) : Function1<Any, Any?> {
  /**
   * The receiver is cast to the type the chosen branch needs, so a receiver of another type makes
   * the cast throw ClassCastException. Only variants 0, 1 and 7 return a value early; every other
   * branch ends at the final return of Unit.
   */
  override fun invoke(receiver: Any): Any? {
    when (variant) {
      0 -> {
        val _connection = receiver as SQLiteConnection
        // Keeps rows whose last_enqueue_time is at or after value and whose state is one of three
        // stored codes, newest enqueue first; with value 1000, a row enqueued at 1000 is kept and
        // one enqueued at 999 is dropped.
        val _stmt = _connection.prepare("SELECT * FROM workspec WHERE last_enqueue_time >= ? AND state IN (2, 3, 5) ORDER BY last_enqueue_time DESC")
        try {
          val _argIndex = 1
          _stmt.bindLong(_argIndex, value)
          // Column positions are resolved once before the loop, so each row read below uses fixed
          // indexes rather than column names.
          val _columnIndexOfId = getColumnIndexOrThrow(_stmt, "id")
          val _columnIndexOfState = getColumnIndexOrThrow(_stmt, "state")
          val _columnIndexOfWorkerClassName = getColumnIndexOrThrow(_stmt, "worker_class_name")
          val _columnIndexOfInputMergerClassName = getColumnIndexOrThrow(_stmt, "input_merger_class_name")
          val _columnIndexOfInput = getColumnIndexOrThrow(_stmt, "input")
          val _columnIndexOfOutput = getColumnIndexOrThrow(_stmt, "output")
          val _columnIndexOfInitialDelay = getColumnIndexOrThrow(_stmt, "initial_delay")
          val _columnIndexOfIntervalDuration = getColumnIndexOrThrow(_stmt, "interval_duration")
          val _columnIndexOfFlexDuration = getColumnIndexOrThrow(_stmt, "flex_duration")
          val _columnIndexOfRunAttemptCount = getColumnIndexOrThrow(_stmt, "run_attempt_count")
          val _columnIndexOfBackoffPolicy = getColumnIndexOrThrow(_stmt, "backoff_policy")
          val _columnIndexOfBackoffDelayDuration = getColumnIndexOrThrow(_stmt, "backoff_delay_duration")
          val _columnIndexOfLastEnqueueTime = getColumnIndexOrThrow(_stmt, "last_enqueue_time")
          val _columnIndexOfMinimumRetentionDuration = getColumnIndexOrThrow(_stmt, "minimum_retention_duration")
          val _columnIndexOfScheduleRequestedAt = getColumnIndexOrThrow(_stmt, "schedule_requested_at")
          val _columnIndexOfRunInForeground = getColumnIndexOrThrow(_stmt, "run_in_foreground")
          val _columnIndexOfOutOfQuotaPolicy = getColumnIndexOrThrow(_stmt, "out_of_quota_policy")
          val _columnIndexOfPeriodCount = getColumnIndexOrThrow(_stmt, "period_count")
          val _columnIndexOfGeneration = getColumnIndexOrThrow(_stmt, "generation")
          val _columnIndexOfNextScheduleTimeOverride = getColumnIndexOrThrow(_stmt, "next_schedule_time_override")
          val _columnIndexOfNextScheduleTimeOverrideGeneration = getColumnIndexOrThrow(_stmt, "next_schedule_time_override_generation")
          val _columnIndexOfStopReason = getColumnIndexOrThrow(_stmt, "stop_reason")
          val _columnIndexOfTraceTag = getColumnIndexOrThrow(_stmt, "trace_tag")
          val _columnIndexOfBackoffOnSystemInterruptions = getColumnIndexOrThrow(_stmt, "backoff_on_system_interruptions")
          val _columnIndexOfRequiredNetworkType = getColumnIndexOrThrow(_stmt, "required_network_type")
          val _columnIndexOfRequiredNetworkRequest = getColumnIndexOrThrow(_stmt, "required_network_request")
          val _columnIndexOfRequiresCharging = getColumnIndexOrThrow(_stmt, "requires_charging")
          val _columnIndexOfRequiresDeviceIdle = getColumnIndexOrThrow(_stmt, "requires_device_idle")
          val _columnIndexOfRequiresBatteryNotLow = getColumnIndexOrThrow(_stmt, "requires_battery_not_low")
          val _columnIndexOfRequiresStorageNotLow = getColumnIndexOrThrow(_stmt, "requires_storage_not_low")
          val _columnIndexOfTriggerContentUpdateDelay = getColumnIndexOrThrow(_stmt, "trigger_content_update_delay")
          val _columnIndexOfTriggerMaxContentDelay = getColumnIndexOrThrow(_stmt, "trigger_max_content_delay")
          val _columnIndexOfContentUriTriggers = getColumnIndexOrThrow(_stmt, "content_uri_triggers")
          // Starts empty, so a query that matches no rows returns an empty list rather than null.
          val _result = ArrayList<Seconds>()
          while (_stmt.step()) {
            val _item: Seconds
            val _tmpId: String
            _tmpId = _stmt.getText(_columnIndexOfId)
            val _tmpState: WorkState
            // Integer columns come back as 64-bit values and are narrowed with toInt before the
            // AppUtils converters map them to enum-like types.
            _tmpState = AppUtils.toWorkState(_stmt.getLong(_columnIndexOfState).toInt())
            val _tmpWorkerClassName: String
            _tmpWorkerClassName = _stmt.getText(_columnIndexOfWorkerClassName)
            val _tmpInputMergerClassName: String
            _tmpInputMergerClassName = _stmt.getText(_columnIndexOfInputMergerClassName)
            val _tmpInput: Data
            val _tmp: ByteArray
            _tmp = _stmt.getBlob(_columnIndexOfInput)
            _tmpInput = MainComposables.dataFromBytes(_tmp)
            val _tmpOutput: Data
            val _tmp_1: ByteArray
            _tmp_1 = _stmt.getBlob(_columnIndexOfOutput)
            _tmpOutput = MainComposables.dataFromBytes(_tmp_1)
            val _tmpInitialDelay: Long
            _tmpInitialDelay = _stmt.getLong(_columnIndexOfInitialDelay)
            val _tmpIntervalDuration: Long
            _tmpIntervalDuration = _stmt.getLong(_columnIndexOfIntervalDuration)
            val _tmpFlexDuration: Long
            _tmpFlexDuration = _stmt.getLong(_columnIndexOfFlexDuration)
            val _tmpRunAttemptCount: Int
            _tmpRunAttemptCount = _stmt.getLong(_columnIndexOfRunAttemptCount).toInt()
            val _tmpBackoffPolicy: BackoffPolicy
            _tmpBackoffPolicy = AppUtils.toBackoffPolicy(_stmt.getLong(_columnIndexOfBackoffPolicy).toInt())
            val _tmpBackoffDelayDuration: Long
            _tmpBackoffDelayDuration = _stmt.getLong(_columnIndexOfBackoffDelayDuration)
            val _tmpLastEnqueueTime: Long
            _tmpLastEnqueueTime = _stmt.getLong(_columnIndexOfLastEnqueueTime)
            val _tmpMinimumRetentionDuration: Long
            _tmpMinimumRetentionDuration = _stmt.getLong(_columnIndexOfMinimumRetentionDuration)
            val _tmpScheduleRequestedAt: Long
            _tmpScheduleRequestedAt = _stmt.getLong(_columnIndexOfScheduleRequestedAt)
            val _tmpRunInForeground: Boolean
            val _tmp_2: Int
            _tmp_2 = _stmt.getLong(_columnIndexOfRunInForeground).toInt()
            // Stored integers become Booleans by a nonzero test: 0 is false and any other value,
            // such as 1 or 2, is true. The requires_ columns below use the same rule.
            _tmpRunInForeground = _tmp_2 != 0
            val _tmpOutOfQuotaPolicy: OutOfQuotaPolicy
            _tmpOutOfQuotaPolicy = AppUtils.toOutOfQuotaPolicy(_stmt.getLong(_columnIndexOfOutOfQuotaPolicy).toInt())
            val _tmpPeriodCount: Int
            _tmpPeriodCount = _stmt.getLong(_columnIndexOfPeriodCount).toInt()
            val _tmpGeneration: Int
            _tmpGeneration = _stmt.getLong(_columnIndexOfGeneration).toInt()
            val _tmpNextScheduleTimeOverride: Long
            _tmpNextScheduleTimeOverride = _stmt.getLong(_columnIndexOfNextScheduleTimeOverride)
            val _tmpNextScheduleTimeOverrideGeneration: Int
            _tmpNextScheduleTimeOverrideGeneration = _stmt.getLong(_columnIndexOfNextScheduleTimeOverrideGeneration).toInt()
            val _tmpStopReason: Int
            _tmpStopReason = _stmt.getLong(_columnIndexOfStopReason).toInt()
            // trace_tag may be NULL, so isNull is checked before reading text, and a SQL NULL
            // stays a Kotlin null instead of being read as text.
            val _tmpTraceTag: String?
            if (_stmt.isNull(_columnIndexOfTraceTag)) {
              _tmpTraceTag = null
            } else {
              _tmpTraceTag = _stmt.getText(_columnIndexOfTraceTag)
            }
            // Three-way result: SQL NULL stays null, 0 becomes false and any other integer, for
            // example 2, becomes true.
            val _tmpBackoffOnSystemInterruptions: Boolean?
            val _tmp_3: Int?
            if (_stmt.isNull(_columnIndexOfBackoffOnSystemInterruptions)) {
              _tmp_3 = null
            } else {
              _tmp_3 = _stmt.getLong(_columnIndexOfBackoffOnSystemInterruptions).toInt()
            }
            _tmpBackoffOnSystemInterruptions = _tmp_3?.let { it != 0 }
            val _tmpRequiredNetworkType: NetworkType
            _tmpRequiredNetworkType = AppUtils.toNetworkType(_stmt.getLong(_columnIndexOfRequiredNetworkType).toInt())
            val _tmpRequiredNetworkRequest: NetworkRequestCompat
            val _tmp_4: ByteArray
            _tmp_4 = _stmt.getBlob(_columnIndexOfRequiredNetworkRequest)
            _tmpRequiredNetworkRequest = AppUtils.deserializeIdSet(_tmp_4)
            val _tmpRequiresCharging: Boolean
            val _tmp_5: Int
            _tmp_5 = _stmt.getLong(_columnIndexOfRequiresCharging).toInt()
            _tmpRequiresCharging = _tmp_5 != 0
            val _tmpRequiresDeviceIdle: Boolean
            val _tmp_6: Int
            _tmp_6 = _stmt.getLong(_columnIndexOfRequiresDeviceIdle).toInt()
            _tmpRequiresDeviceIdle = _tmp_6 != 0
            val _tmpRequiresBatteryNotLow: Boolean
            val _tmp_7: Int
            _tmp_7 = _stmt.getLong(_columnIndexOfRequiresBatteryNotLow).toInt()
            _tmpRequiresBatteryNotLow = _tmp_7 != 0
            val _tmpRequiresStorageNotLow: Boolean
            val _tmp_8: Int
            _tmp_8 = _stmt.getLong(_columnIndexOfRequiresStorageNotLow).toInt()
            _tmpRequiresStorageNotLow = _tmp_8 != 0
            val _tmpTriggerContentUpdateDelay: Long
            _tmpTriggerContentUpdateDelay = _stmt.getLong(_columnIndexOfTriggerContentUpdateDelay)
            val _tmpTriggerMaxContentDelay: Long
            _tmpTriggerMaxContentDelay = _stmt.getLong(_columnIndexOfTriggerMaxContentDelay)
            val _tmp_9: ByteArray
            _tmp_9 = _stmt.getBlob(_columnIndexOfContentUriTriggers)
            val _tmpContentUriTriggers = AppUtils.deserializeUriSet(_tmp_9)
            val _tmpConstraints: Constraints
            // The constraint columns are grouped into one Constraints object, which Seconds
            // receives in place of the separate fields.
            _tmpConstraints = Constraints(_tmpRequiredNetworkRequest, _tmpRequiredNetworkType, _tmpRequiresCharging, _tmpRequiresDeviceIdle, _tmpRequiresBatteryNotLow, _tmpRequiresStorageNotLow, _tmpTriggerContentUpdateDelay, _tmpTriggerMaxContentDelay, _tmpContentUriTriggers)
            _item = Seconds(_tmpId, _tmpState, _tmpWorkerClassName, _tmpInputMergerClassName, _tmpInput, _tmpOutput, _tmpInitialDelay, _tmpIntervalDuration, _tmpFlexDuration, _tmpConstraints, _tmpRunAttemptCount, _tmpBackoffPolicy, _tmpBackoffDelayDuration, _tmpLastEnqueueTime, _tmpMinimumRetentionDuration, _tmpScheduleRequestedAt, _tmpRunInForeground, _tmpOutOfQuotaPolicy, _tmpPeriodCount, _tmpGeneration, _tmpNextScheduleTimeOverride, _tmpNextScheduleTimeOverrideGeneration, _tmpStopReason, _tmpTraceTag, _tmpBackoffOnSystemInterruptions)
            _result.add(_item)
          }
          return _result
        } finally {
          // Closing in finally releases the statement even when a column lookup or a row
          // conversion throws partway through the loop.
          _stmt.close()
        }
      }
      1 -> {
        val ctx = receiver as RenderContext
        // Half of the width kept in the upper 32 bits of the packed size.
        val radius: Float = Float.fromBits((ctx.sizeSource.packedSize() shr 32).toInt()) / 2.0f
        // Float.fromBits reinterprets the bits rather than converting an integer, so upper bits
        // holding 200.0f give a radius of 100.0f. The same radius is used for both the shadow and
        // the draw callback.
        val shadow: Shadow = drawBlurShadow(ctx, radius)
        // The result of ctx.draw is returned as this branch's value instead of Unit.
        return ctx.draw(ShadowDrawCallback(radius, shadow, BlurLayer(5, value), 2))
      }
      2 -> {
        val builder = receiver as TextBuilder
        // Adds one span under SpanKeys.KEY whose value carries the stored Long. The builder is
        // changed in place, and the branch returns Unit.
        builder.addSpan(SpanKeys.KEY,
          SpanValue(CaretMode.Cursor, value, Alignment.Middle, true))
      }
      3 -> {
        val _connection = receiver as SQLiteConnection
        // Deletes the reminder whose id equals value; a single step runs the statement, and an id
        // with no matching row deletes nothing.
        val _stmt = _connection.prepare("DELETE FROM reminders WHERE id = ?")
        try {
          val _argIndex = 1
          _stmt.bindLong(_argIndex, value)
          _stmt.step()
        } finally {
          _stmt.close()
        }
      }
      4 -> {
        val _connection = receiver as SQLiteConnection
        // Runs the same delete as variant 3.
        val _stmt = _connection.prepare("DELETE FROM reminders WHERE id = ?")
        try {
          val _argIndex = 1
          _stmt.bindLong(_argIndex, value)
          _stmt.step()
        } finally {
          _stmt.close()
        }
      }
      5 -> {
        val _connection = receiver as SQLiteConnection
        // Runs the same delete as variants 3 and 4.
        val _stmt = _connection.prepare("DELETE FROM reminders WHERE id = ?")
        try {
          val _argIndex = 1
          _stmt.bindLong(_argIndex, value)
          _stmt.step()
        } finally {
          _stmt.close()
        }
      }
      6 -> {
        val pending = receiver as PendingCallback
        // If either action or sheetCallback is null, the branch returns Unit at once and nothing
        // is resumed.
        val action = pending.action ?: return Unit
        val cont = pending.sheetCallback ?: return Unit
        // runCatching turns an exception from action into a failed Result, so the continuation is
        // resumed with that failure instead of the exception leaving invoke.
        val result = runCatching { action(value) }
        cont.resumeWith(result)
      }
      7 -> {
        val storeUtil = receiver as Preferences
        storeUtil.putLong(PreferenceKeys.KEY, value)
        // This is the only branch that returns null rather than Unit or a computed value.
        return null
      }
      8 -> {
        val branch0 = receiver as ShapeLayerScope
        // Registers a stroke shape built by variant 17, which casts its receiver to StrokeScope
        // and then to ShapeBuilder.
        branch0.shape(
          path = arrayOf("Shape 1", "Stroke 1"),
          builder = StateFactory(17, value),
        )
      }
      9 -> {
        val branch0 = receiver as ShapeLayerScope
        // Same as variant 8, but the shape is built by variant 16.
        branch0.shape(
          path = arrayOf("Shape 1", "Stroke 1"),
          builder = StateFactory(16, value),
        )
      }
      10 -> {
        val branch0 = receiver as ShapeLayerScope
        // Registers a fill path built by variant 14, which expects a FillScope that is also a
        // ShapeBuilder.
        branch0.path(
          path = arrayOf("Path 115", "Fill 1"),
          builder = StateFactory(14, value),
        )
      }
      11 -> {
        // Variants 11 to 20 are the leaf builders. Each one casts the scope to ShapeBuilder, so a
        // scope that is not one throws. It then replaces the provider with a z0_2 made from a
        // fixed code and value.
        val branch0 = receiver as FillScope
        (branch0 as ShapeBuilder).provider = z0_2(11, value)
      }
      12 -> {
        val branch0 = receiver as FillScope
        (branch0 as ShapeBuilder).provider = z0_2(6, value)
      }
      13 -> {
        val branch0 = receiver as FillScope
        (branch0 as ShapeBuilder).provider = z0_2(8, value)
      }
      14 -> {
        val branch0 = receiver as FillScope
        (branch0 as ShapeBuilder).provider = z0_2(5, value)
      }
      15 -> {
        val branch0 = receiver as FillScope
        (branch0 as ShapeBuilder).provider = z0_2(7, value)
      }
      16 -> {
        // Within this class, the stroke leaf builders 16 and 17 are reached only from variants 9
        // and 8, which register shapes rather than paths.
        val branch0 = receiver as StrokeScope
        (branch0 as ShapeBuilder).provider = z0_2(13, value)
      }
      17 -> {
        val branch0 = receiver as StrokeScope
        (branch0 as ShapeBuilder).provider = z0_2(12, value)
      }
      18 -> {
        val branch0 = receiver as FillScope
        (branch0 as ShapeBuilder).provider = z0_2(10, value)
      }
      19 -> {
        val branch0 = receiver as FillScope
        (branch0 as ShapeBuilder).provider = z0_2(9, value)
      }
      20 -> {
        val branch0 = receiver as FillScope
        (branch0 as ShapeBuilder).provider = z0_2(4, value)
      }
      21 -> {
        val branch0 = receiver as ShapeLayerScope
        // Fill path built by leaf variant 20.
        branch0.path(
          path = arrayOf("Path 3", "Fill 1"),
          builder = StateFactory(20, value),
        )
      }
      22 -> {
        val branch0 = receiver as ShapeLayerScope
        // Fill path built by leaf variant 12.
        branch0.path(
          path = arrayOf("Path 68", "Fill 1"),
          builder = StateFactory(12, value),
        )
      }
      23 -> {
        val branch0 = receiver as ShapeLayerScope
        // Fill path built by leaf variant 15.
        branch0.path(
          path = arrayOf("Path 100", "Fill 1"),
          builder = StateFactory(15, value),
        )
      }
      24 -> {
        val branch0 = receiver as ShapeLayerScope
        // Fill path built by leaf variant 13.
        branch0.path(
          path = arrayOf("Path 97", "Fill 1"),
          builder = StateFactory(13, value),
        )
      }
      25 -> {
        val branch0 = receiver as ShapeLayerScope
        // Fill path built by leaf variant 19.
        branch0.path(
          path = arrayOf("Path 63", "Fill 1"),
          builder = StateFactory(19, value),
        )
      }
      26 -> {
        val branch0 = receiver as ShapeLayerScope
        // Fill path built by leaf variant 18.
        branch0.path(
          path = arrayOf("Path 44", "Fill 1"),
          builder = StateFactory(18, value),
        )
      }
      else -> {
        // Any variant not matched above, including negative ones and anything above 26, lands here
        // and uses leaf variant 11.
        val branch0 = receiver as ShapeLayerScope
        branch0.path(
          path = arrayOf("**", "Fill 1"),
          builder = StateFactory(11, value),
        )
      }
    }
    return Unit
  }
}
