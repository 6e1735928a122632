/*
 * Implements many small callback interfaces in one class, and the methods that branch do so on the
 * id given to the constructor. adjust recomputes one boundary of a selection and then moves a
 * collapsed selection by one character. apply turns a crash report into UTF-8 JSON bytes. then
 * reacts to a finished enqueue task by deleting the sent report file. notifyListener and create
 * dispatch on id to a transition callback or a registrar factory, while the remaining members are
 * fixed no-ops or identity functions.
 */
package app.render

import android.util.Log
import com.google.android.gms.internal.measurement.H1_2
import com.google.firebase.datatransport.TransportRegistrar
import com.google.firebase.installations.FirebaseInstallationsRegistrar
import components.ComponentContainer
import easing.Easing
import java.nio.charset.Charset
import java.text.BreakIterator
import keyframes.ValueKeyframeScope
import kotlin.jvm.internal.Ref
import logging.Logger
import math.MathUtils
import model.CrashReport
import owner.Owner
import registry.ComponentFactory
import reports.ReportWithSession
import runtime.Cancellable
import runtime.Handle
import selection.SelectionHelpers
import serialization.ReportJsonTransform
import tasks.Task
import tasks.TaskContinuation
import text.TextLayoutResult
import transition.Transition
import transition.TransitionListener
import transition.TransitionNotification
import transport.Transformer

// Shared implementation of several callback interfaces; [id] selects the behaviour.
public class DispatchingCallback(public val id: Int) : SelectionAdjustment, Cancellable, TaskContinuation, TransitionNotification, Transformer, ComponentFactory, Handle, Easing {

   /**
    * The owner argument is not stored; every instance built this way has id 2.
    */
   public constructor(owner: Owner) : this(2)

   /**
    * When B holds no Selection, the result comes straight from adjustToBoundaries with the initial
    * boundary and nothing below runs.
    */
   override fun adjust(layout: H1_2): Selection {
      val previous = layout.B as Selection?
      if (previous == null) {
         return SelectionHelpers.adjustToBoundaries(layout, BoundaryFunctions.initialBoundary)
      }
      var anchor = previous.end
      var start = previous.start
      val info = layout.C as SelectableInfo
      val moved: Position
      val end: Position
      // When A is true, start is recomputed and the old end stays fixed; anchor is rebound to the
      // old start so the check below compares the recomputed position with the one it replaces.
      if (layout.A) {
         moved = SelectionHelpers.updateSelectionBoundary(layout, info, start)
         end = anchor
         anchor = start
         start = moved
      } else {
         // Otherwise the end is recomputed from the old end while start stays as it was.
         end = SelectionHelpers.updateSelectionBoundary(layout, info, anchor)
         moved = end
      }
      // An unchanged recomputed boundary returns the earlier Selection object itself, so callers
      // see no new value.
      if (moved == anchor) {
         return previous
      }
      // Crossed when d() reports CROSSED, or COLLAPSED with start after end; for example,
      // COLLAPSED with start offset 5 and end offset 3 gives true.
      val crossed = layout.d() == CrossStatus.CROSSED || layout.d() == CrossStatus.COLLAPSED && start.offset > end.offset
      var selection = Selection(start, end, crossed)
      val current = layout.C as SelectableInfo
      val newStart = selection.start
      val newEnd = selection.end
      // Within one selectable, a span with different offsets is returned at once; equal offsets
      // fall through to the one-character move below.
      if (newStart.selectableId == newEnd.selectableId) {
         if (newStart.offset != newEnd.offset) {
            return selection
         }
      } else {
         // Across two selectables, the selection counts as collapsed only if the leading handle
         // (start if crossed, else end) is at offset 0 and the other sits at the length of the
         // text in C; anything else is returned unchanged.
         val handlesCrossed = selection.handlesCrossed
         if ((if (handlesCrossed) newStart else newEnd).offset != 0) {
            return selection
         }
         val other = if (handlesCrossed) newEnd else newStart
         if ((current.textLayout as TextLayoutResult).layoutInput.text.text.length != other.offset) {
            return selection
         }
         Ref.BooleanRef().element = true
      }
      // The selection is collapsed: move the dragged handle by one character.
      val text = (current.textLayout as TextLayoutResult).layoutInput.text.text
      val previousSelection = layout.B as Selection?
      val isStartHandle = layout.A
      // Empty text leaves the collapsed selection exactly as built.
      if (previousSelection != null && text.length != 0) {
         val layoutText = (current.textLayout as TextLayoutResult).layoutInput.text.text
         val offset = current.offset
         val length = layoutText.length
         var reversed = false
         // At offset 0 the handle can only move forward; following(0) gives the first character
         // boundary, e.g. 1 for "abc", or the end of a whole multi-unit grapheme. Moving start
         // forward marks the handles crossed, moving end forward does not.
         if (offset == 0) {
            val characterInstance = BreakIterator.getCharacterInstance()
            characterInstance.setText(layoutText)
            val following = characterInstance.following(0)
            if (isStartHandle) {
               selection = selection.copy(start = SelectionHelpers.changeOffset(selection.start, current, following), handlesCrossed = true)
            } else {
               selection = selection.copy(end = SelectionHelpers.changeOffset(selection.end, current, following), handlesCrossed = false)
            }
         } else if (offset == length) {
            val characterInstance = BreakIterator.getCharacterInstance()
            characterInstance.setText(layoutText)
            val preceding = characterInstance.preceding(length)
            if (isStartHandle) {
               selection = selection.copy(start = SelectionHelpers.changeOffset(selection.start, current, preceding), handlesCrossed = false)
            } else {
               selection = selection.copy(end = SelectionHelpers.changeOffset(selection.end, current, preceding), handlesCrossed = true)
            }
         } else {
            if (previousSelection.handlesCrossed) {
               reversed = true
            }
            val boundary: Int
            // A xor the earlier crossed flag picks the direction: true moves back with preceding,
            // false moves forward with following. E.g. "abc", offset 1, A true, not crossed:
            // preceding(1) gives 0.
            if (isStartHandle xor reversed) {
               val characterInstance = BreakIterator.getCharacterInstance()
               characterInstance.setText(layoutText)
               boundary = characterInstance.preceding(offset)
            } else {
               val characterInstance = BreakIterator.getCharacterInstance()
               characterInstance.setText(layoutText)
               boundary = characterInstance.following(offset)
            }
            // In the middle case the crossed flag keeps the earlier selection's value instead of
            // being derived from the new offsets.
            if (isStartHandle) {
               selection = selection.copy(start = SelectionHelpers.changeOffset(selection.start, current, boundary), handlesCrossed = reversed)
            } else {
               selection = selection.copy(end = SelectionHelpers.changeOffset(selection.end, current, boundary), handlesCrossed = reversed)
            }
         }
      }
      return selection
   }

   /**
    * Serializes the report to a JSON string and returns its UTF-8 bytes; an input that is not a
    * CrashReport throws ClassCastException.
    */
   override fun apply(o: Any?): Any? {
      val report = o as CrashReport
      return ReportJsonTransform.instance.reportToJson(report).toByteArray(Charset.forName("UTF-8"))
   }

   /**
    * Always reports not cancelled, and cancel below does nothing, so this handle keeps no state.
    */
   override fun isCancelled(): Boolean {
      return false
   }

   /**
    * Identity easing: each fraction maps to itself, e.g. 0.25 stays 0.25.
    */
   override fun transform(value: Float): Float {
      return value
   }

   override fun cancel() {
   }

   /**
    * Ids 12 to 15 pick start, end, cancel and pause in that order; every other id calls resume.
    */
   override fun notifyListener(listener: TransitionListener, transition: Transition, reversed: Boolean) {
      when (id) {
         12 -> listener.onTransitionStart(transition)
         13 -> listener.onTransitionEnd(transition)
         14 -> listener.onTransitionCancel(transition)
         15 -> listener.onTransitionPause()
         else -> listener.onTransitionResume()
      }
   }

   /**
    * Every id other than 18, 19 and 20 falls to the installations registrar, so an unexpected id
    * still builds a component rather than failing.
    */
   override fun create(container: ComponentContainer): Any? {
      return when (id) {
         18 -> TransportRegistrar.c(container)
         19 -> TransportRegistrar.b(container)
         20 -> TransportRegistrar.a(container)
         else -> FirebaseInstallationsRegistrar.a(container)
      }
   }

   /**
    * Interpolates only index 0 of each array, passing the fraction through the keyframe's easing
    * first; an empty array throws.
    */
   public fun lerpFirst(scope: ValueKeyframeScope, start: FloatArray, end: FloatArray, fraction: Float): Float {
      return when (id) {
         26 -> MathUtils.lerp(start[0], end[0], scope.keyframe.easing.transform(fraction))
         else -> MathUtils.lerp(start[0], end[0], scope.keyframe.easing.transform(fraction))
      }
   }

   /**
    * Returns true whenever the task succeeded, even if the report file could not be deleted, since
    * that failure is only logged as a warning; a failed task logs its exception and returns false.
    */
   override fun then(task: Task): Any? {
      val enqueued: Boolean
      if (task.isSuccessful()) {
         val report = task.getResult() as ReportWithSession
         val logger = Logger.instance
         logger.debug("Crashlytics report successfully enqueued to DataTransport: " + report.sessionId)
         val reportFile = report.reportFile
         // The file is removed only after a successful enqueue, so a report whose enqueue failed
         // stays on disk.
         val deleted = reportFile.delete()
         enqueued = true
         if (deleted) {
            logger.debug("Deleted report file: " + reportFile.getPath())
         } else {
            logger.warn("Crashlytics could not delete report file: " + reportFile.getPath(), null)
         }
      } else {
         Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", task.getException())
         enqueued = false
      }
      return enqueued
   }
}
