/*
 * Bundles many small, unrelated actions into one no-argument function object. The kind set at
 * construction picks a branch of invoke, and source and otherSource are cast to whatever that
 * branch needs. Many branches pass otherSource, or part of it, to a callback held in source and
 * return Unit. Others build and return a message, a descriptor, a name map, preferences or a file.
 * A kind with no branch of its own treats source as a ValueSink, and a wrong pairing of kind and
 * arguments fails only when invoke reaches the first cast.
 */
package parsing

import accessibility.AccessibilityStateListener

import actions.ActionItem

import alerts.AlertItem

import android.content.Context
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.os.Build
import android.view.accessibility.AccessibilityManager

import atomic.AtomicCount

import bridges.ListenerBridge

import channels.ValueSink

import choices.ChoiceItem

import collection.MutableSlotSet
import collection.SlotSet

import compat.AccessibilityApi33

import coroutines.CoroutineBuilders

import descriptors.DescriptorBuilders

import dialogs.DialogHandle

import dispatch.Dispatcher

import entries.EntryChange
import entries.EntryHolder
import entries.EntrySelection
import entries.EntryUpdate

import enums.EnumSerializerBase
import enums.EnumTypeDescriptor
import enums.GeneratedDescriptor

import holders.CountHolder

import app.home.AlertViewModel
import app.home.HomeViewModel2
import app.home.QuickSetupCompletionLambda

import json.AlternativeNames
import json.JsonFormat

import jsonchecks.JsonFormatException
import jsonchecks.NamingChecks

import kotlin.jvm.internal.Ref

import lambdas.ValueLambda

import lifecycle.ScopeProvider

import lists.CollectionOps

import logging.Logger

import network.NetworkConstraintLog
import network.SharedNetworkCallback

import options.OptionItem
import options.OptionToggle

import outcomes.Outcome

import pairs.ItemPair

import panel.PanelMode

import prefs.PreferenceStoreSpec

import progress.FinishedState
import progress.ProgressState

import runtime.MutableValue
import runtime.Observer
import runtime.ReleaseHandle
import runtime.TrackingObserver

import schema.Descriptor
import schema.KindValues
import schema.SerializerKinds

import serial.ContextSerializer
import serial.DescriptorBuilderAction

import state.NetworkListener
import state.StateHolder
import state.StateValue

import status.CompletedStatus
import status.Status

import storage.StorageFiles

import tasks.ViewModelTask

import tracking.TrackedItem
import tracking.Tracker

class ActionRunner(
  val kind: Int,
  val source: Any?,
  val otherSource: Any?,
) : () -> Any? {

  /**
   * Casts to function types check only that the object is a function, so a callback with other
   * parameter types fails only when it uses its argument.
   */
  @Suppress("UNCHECKED_CAST")
  override fun invoke(): Any? {
    return when (kind) {
      // Builds an error text from the count of digits found in a row and the length the parser
      // expects; the message is returned, not thrown.
      0 -> {
        val digitCount = source as Ref.IntRef
        val parser = otherSource as DigitRunParser
        "Only found ${digitCount.element} digits in a row, but need to parse ${parser.expectedLength()}"
      }

      1 -> {
        val newValue = source as StateValue
        val holder = otherSource as StateHolder
        // Nothing happens when the new value equals the holder's current one; otherwise matching
        // entries are removed, and the scope's owner, if both exist, is told to invalidate that
        // scope.
        if (newValue != holder.value) {
          CollectionOps.removeMatching(holder.entries, ValueLambda(newValue, 17))
          val scope = holder.scope
          if (scope != null) {
            val owner = scope.owner
            if (owner != null) {
              owner.invalidate(scope, null)
            }
          }
        }
        Unit
      }

      2 -> {
        val listener = source as AccessibilityStateListener
        val manager = otherSource as AccessibilityManager
        // The main listener is removed first, then its touch exploration and services
        // sub-listeners, skipping any that are null.
        manager.removeAccessibilityStateChangeListener(listener)
        val touchListener = listener.touchListener
        if (touchListener != null) {
          manager.removeTouchExplorationStateChangeListener(touchListener)
        }
        // The services state listener API exists only from API level 33, so below that only the
        // first two listeners are removed.
        if (Build.VERSION.SDK_INT >= 33) {
          val servicesListener = listener.servicesListener
          if (servicesListener != null) {
            AccessibilityApi33.removeServicesStateListener(
              manager,
              ListenerBridge.toServicesStateListener(servicesListener)
            )
          }
        }
        Unit
      }

      3 -> {
        val callback = source as (Any?, Any?) -> Any?
        val pair = otherSource as ItemPair
        // The pair is spread into the callback's two arguments.
        callback.invoke(pair.first, pair.second)
        Unit
      }

      4 -> {
        val holder = source as CountHolder
        val handle = otherSource as ReleaseHandle
        // The handle is released only if the counter reads exactly zero at this moment.
        if ((holder.counter as AtomicCount).get() == 0) {
          handle.release()
        }
        Unit
      }

      5 -> {
        val invalidator: SlotSet = source as MutableSlotSet
        val states = otherSource as Observer
        val stateValues = invalidator.elements
        val metadata = invalidator.metadata
        // Every metadata word except the last is scanned: with three words slotCount is 1, so
        // words 0 and 1 are visited, and with fewer than two words nothing is.
        val slotCount = metadata.size - 2
        if (slotCount >= 0) {
          var slotIndex = 0
          while (true) {
            var metadataChunk = metadata[slotIndex]
            // Each metadata word covers eight slots; only slots whose byte is below 0x80 are visited.
            if (((metadataChunk.inv() shl 7) and metadataChunk and -9187201950435737472L) != -9187201950435737472L) {
              // This gives 8 for words before slotCount and 7 for the word at slotCount, where
              // slotIndex - slotCount is 0, its inverse is -1, and the unsigned shift leaves 1.
              val bitCount = 8 - ((slotIndex - slotCount).inv() ushr 31)
              for (chunkIndex in 0 until bitCount) {
                // The low byte belongs to the current slot, and shifting right by 8 after each
                // slot brings the next byte down; slot 3 of word 2 maps to element 19.
                if ((metadataChunk and 0xFFL) < 128L) {
                  val stateAtSlot = stateValues[(slotIndex shl 3) + chunkIndex]
                  (states as TrackingObserver).recordRead(stateAtSlot)
                }
                metadataChunk = metadataChunk shr 8
              }
              // Only the word at slotCount is short, so the scan ends after it.
              if (bitCount != 8) {
                break
              }
            }
            if (slotIndex == slotCount) {
              break
            }
            slotIndex++
          }
        }
        Unit
      }

      6 -> {
        (source as (ActionItem) -> Any?).invoke(otherSource as ActionItem)
        Unit
      }

      7 -> {
        val serialName = source as String
        val serializer = otherSource as ContextSerializer
        // Builds a descriptor under the given serial name with the default kind and no type
        // parameters, passing the serializer to DescriptorBuilderAction as the builder action.
        DescriptorBuilders.buildDescriptor(
          serialName,
          SerializerKinds.defaultKind,
          arrayOf<Descriptor>(),
          DescriptorBuilderAction(serializer, 0)
        )
      }

      8 -> {
        // Mode 0 is the private mode; the named preferences are returned as the result.
        val sharedPreferences: SharedPreferences =
          (source as Context).getSharedPreferences(otherSource as String, 0)
        sharedPreferences
      }

      9 -> {
        val viewModel = source as AlertViewModel
        val expanded = otherSource as MutableValue<Boolean>
        // The flag is flipped first, so the mode follows its new value: expanded gives DEFAULT,
        // collapsed gives SEMI_OPEN, and that mode goes to a ViewModelTask launched in the view
        // model's scope.
        expanded.value = !expanded.value
        val mode = if (expanded.value) PanelMode.DEFAULT else PanelMode.SEMI_OPEN
        CoroutineBuilders.launch(
          ScopeProvider.scopeOf(viewModel),
          null,
          null,
          ViewModelTask(viewModel, mode, null, 16),
          3
        )
        Unit
      }

      10 -> {
        (source as (ChoiceItem) -> Any?).invoke(otherSource as ChoiceItem)
        Unit
      }

      11 -> {
        val context = source as Context?
        val spec = otherSource as PreferenceStoreSpec
        // The context must not be null; the !! throws a NullPointerException before any file is
        // named.
        val appContext = context!!
        val name = spec.name
        // The file name is the spec name plus .preferences_pb, so settings becomes
        // settings.preferences_pb.
        StorageFiles.dataFile(appContext, name + ".preferences_pb")
      }

      12 -> {
        val tracker = source as Tracker
        val item = otherSource as TrackedItem
        (tracker.dispatcher as Dispatcher).submit(item)
        Unit
      }

      13 -> {
        (source as (EntrySelection) -> Any?).invoke(otherSource as EntrySelection)
        Unit
      }

      14 -> {
        (source as (Any?) -> Any?).invoke((otherSource as EntryHolder).entry)
        Unit
      }

      15 -> {
        val first = source as () -> Any?
        val second = otherSource as () -> Any?
        first()
        second()
        Unit
      }

      16 -> {
        (source as (EntryChange) -> Any?).invoke(otherSource as EntryChange)
        Unit
      }

      17 -> {
        (source as (Any?) -> Any?).invoke((otherSource as EntryUpdate).payload)
        Unit
      }

      18 -> {
        val status = source as Status
        val onCompleted = otherSource as () -> Any?
        if (status is CompletedStatus) {
          onCompleted()
        }
        Unit
      }

      19 -> {
        val enumSerializer = source as EnumSerializerBase
        val serialName = otherSource as String
        val elements = enumSerializer.values
        val indices: GeneratedDescriptor = EnumTypeDescriptor(
          serialName,
          elements.size
        )
        // Each enum value's name is added as an element in the order of values, with false passed
        // for each.
        for (element in elements) {
          indices.addElement(element.name, false)
        }
        indices
      }

      20 -> {
        (source as (OptionItem) -> Any?).invoke(otherSource as OptionItem)
        Unit
      }

      21 -> {
        val descriptor = source as Descriptor
        val namingStrategy = otherSource as JsonFormat
        // A LinkedHashMap keeps names in the order they are found, mapping each alternative name
        // to its element index.
        val allNames: MutableMap<String, Int> = LinkedHashMap()
        val customNamingStrategy = namingStrategy.configuration
        NamingChecks.check(descriptor, namingStrategy)
        val elementCount = descriptor.elementCount()
        for (index in 0 until elementCount) {
          // singleOrNull gives null when an element has no AlternativeNames annotation or more
          // than one, so such elements add no names.
          val originalNames = descriptor.elementAnnotations(index).filterIsInstance<AlternativeNames>().singleOrNull()?.names()
          if (originalNames != null) {
            for (name in originalNames) {
              val displayCategory = if (descriptor.kind() == KindValues.enumKind) "enum value" else "property"
              // A name already claimed, by another element or earlier in the same list, aborts the
              // build; if elements 0 and 2 both list id, the error names element 0 as the holder.
              if (name in allNames) {
                throw JsonFormatException(
                  "The suggested name '$name' for $displayCategory ${descriptor.elementName(index)} " +
                          "is already one of the names for $displayCategory " +
                          "${descriptor.elementName(allNames.getValue(name))} in $descriptor"
                )
              }
              allNames[name] = index
            }
          }
        }
        // An empty result is returned as emptyMap instead of the mutable map.
        if (allNames.isEmpty()) {
          emptyMap<String, Int>()
        } else {
          allNames
        }
      }

      22 -> {
        (source as (OptionToggle) -> Any?).invoke(otherSource as OptionToggle)
        Unit
      }

      23 -> {
        val dialog = source as DialogHandle
        (otherSource as MutableValue<Boolean>).value = false
        dialog.dismiss()
        Unit
      }

      24 -> {
        (source as (Outcome) -> Any?).invoke(otherSource as Outcome)
        Unit
      }

      25 -> {
        val progress = source as ProgressState
        val onFinished = otherSource as () -> Any?
        if (progress is FinishedState) {
          onFinished()
        }
        Unit
      }

      26 -> {
        val listener = source as NetworkListener
        val manager = otherSource as ConnectivityManager
        // Under the shared lock this listener is removed; only when no requests remain is the
        // shared callback unregistered and the registration flag and cached state reset.
        synchronized(SharedNetworkCallback.lock) {
          val requests = SharedNetworkCallback.requests
          requests.remove(listener)
          if (requests.isEmpty()) {
            Logger.get().debug(NetworkConstraintLog.TAG, "NetworkRequestConstraintController unregister shared callback")
            manager.unregisterNetworkCallback(SharedNetworkCallback.callback)
            SharedNetworkCallback.isRegistered = false
            SharedNetworkCallback.cachedState = null
            SharedNetworkCallback.hasCachedState = false
          }
        }
        Unit
      }

      27 -> {
        (source as (AlertItem) -> Any?).invoke(otherSource as AlertItem)
        Unit
      }

      28 -> {
        val viewModel = source as HomeViewModel2
        val onComplete = otherSource as () -> Any?
        CoroutineBuilders.launch(
          ScopeProvider.scopeOf(viewModel),
          null,
          null,
          QuickSetupCompletionLambda(viewModel, null),
          3
        )
        // onComplete is called directly in this call, right after launch returns.
        onComplete()
        Unit
      }

      else -> {
        (source as ValueSink).accept(otherSource)
        Unit
      }
    }
  }

}
