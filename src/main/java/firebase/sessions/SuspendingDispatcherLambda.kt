/*
 * Implements many unrelated suspending bodies in one suspend-lambda class, chosen by caseIndex: a
 * fallback session emit, script-runtime helpers (run a code block, return module exports, cancel a
 * timer, define a property, declare a parameter, assign a call result, batch processing, walk up
 * property groups), HTTP client pipeline stages (receive, response transform, body saving, retry,
 * body transform), a map-then-emit flow step and two view-model lookups. invoke is the entry
 * point; it builds a fresh instance for each call that carries the case, the captured object and
 * both arguments, then starts it with invokeSuspend at label 0. invokeSuspend is a resumable state
 * machine: before each suspending call it stores the values it still needs in firstArg, secondArg
 * or outer and advances label, and when resumed it picks up at that label with the awaited value
 * in result. Resuming an instance whose label has no branch throws IllegalStateException, so
 * invoke must always come before any resume.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package firebase.sessions

import android.util.Log
import app.attributes.ResponseAttributes
import app.batch.BatchProcessor
import app.batch.ChannelAdapter
import app.body.BodySaver
import app.busstop.CodeFormat
import app.client.ClientCallHandler
import app.client.call.ClientCall
import app.collections.Lists
import app.content.NullBody
import app.coroutine.Conversions
import app.coroutine.EmptyArgument
import app.coroutine.ErrorKinds
import app.coroutine.ErrorNode
import app.coroutine.Errors
import app.coroutine.Node
import app.coroutine.PropertyAccessor
import app.coroutine.PropertySettable
import app.coroutine.UndefinedValue
import app.coroutine.ValueResolver
import app.dispatch.BlockExecutor
import app.dispatch.TextJoiner
import app.flow.EvalContext
import app.flow.FunctionHandler
import app.flow.ResultEntry
import app.flow.TimerRegistry
import app.flow.ops.ParameterHolder
import app.home.AlertViewModel
import app.home.HomeViewModel2
import app.home.TutorialItemsLambda
import app.jobs.TimerJob
import app.loader.CacheOwner
import app.location.Coordinates
import app.objects.ObjectOperations
import app.parser.BlockBuilder
import app.parser.BlockKind
import app.parser.BuilderFactory
import app.pipeline.PipelineConfig
import app.pipeline.RequestPipeline
import app.pipeline.TransformScope
import app.plugins.BodySaving
import app.plugins.RetryPolicy
import app.request.RequestBuilder
import app.response.ClientResponse
import app.response.ResponseContainer
import app.settings.DisplaySettings
import app.stages.StageContext
import app.status.LoadStatus
import app.streams.FlowCollectorRef
import app.text.Lexer
import app.types.TypeInfo
import app.util.formatCode
import app.util.runtime
import app.values.JsValues
import io.github.alexzhirkevich.compottie.internal.animation.PropertyGroup
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.cancel
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

/**
 * Suspend lambda shared by several call sites; [caseIndex] selects the body that runs.
 */
class SuspendingDispatcherLambda : SuspendLambda, Function3<Any?, Any?, Any?, Any?> {
    /**
     * Resume point inside the selected case: 0 is the first entry, and each case sets the next
     * value just before a call that may suspend, so the next invokeSuspend continues after that
     * call.
     */
    @JvmField
    var label = 0

    /**
     * Holds the first invoke argument on entry and, in several cases, a value that must outlive a
     * suspension; it is set to null before the last suspending call so the finished frame does not
     * keep it.
     */
    @JvmField
    var firstArg: Any? = null

    /**
     * Holds the second invoke argument on entry (the first one in cases 6, 11 and 13) and, like
     * firstArg, doubles as a slot for values kept across a suspension.
     */
    @JvmField
    var secondArg: Any? = null

    /**
     * Fixed at construction, and both invoke and invokeSuspend branch on it; in invoke any value
     * above 17 falls into the last branch, which builds its instance with 18.
     */
    @JvmField
    val caseIndex: Int

    /**
     * Captured receiver for most cases (datastore, view model, handler, config and similar); cases
     * 6 and 11 have none and use this slot for the second invoke argument instead, and case 6
     * reuses it as scratch space across a suspension.
     */
    @JvmField
    var outer: Any? = null

    /**
     * Used by cases 6 and 11, which capture no object; they pass an arity of 3 to match the
     * Function3 shape.
     */
    constructor(arity: Int, completion: Continuation<Any?>?, caseIndex: Int) : super(arity, completion) {
        this.caseIndex = caseIndex
    }

    /**
     * Main constructor: arity is always 3, and outer is the object the selected body reads its
     * dependencies from.
     */
    constructor(outer: Any?, completion: Continuation<Any?>?, caseIndex: Int) : super(3, completion) {
        this.caseIndex = caseIndex
        this.outer = outer
    }

    /**
     * Only for the map-then-emit body: caseIndex is fixed at 14 and the given two-argument
     * function is stored as the transform to apply to each value.
     */
    constructor(function: Function2<Any?, Any?, Any?>?, completion: Continuation<Any?>?) : super(3, completion) {
        caseIndex = 14
        outer = function as SuspendLambda?
    }

    /**
     * p1 and p2 are the lambda's two arguments and p3 is the caller's continuation. Each branch
     * copies caseIndex and outer into a new instance, so this object can be invoked many times and
     * concurrently, and returns either the body's result or COROUTINE_SUSPENDED when the body
     * suspended and will resume p3 later.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (caseIndex) {
            0 -> {
                // The casts check argument types up front, so a wrong type fails here with
                // ClassCastException before any body code runs.
                val lam = SuspendingDispatcherLambda(outer as SessionDatastore?, p3 as Continuation<Any?>?, 0)
                lam.firstArg = p1 as FlowCollectorRef?
                lam.secondArg = p2 as Throwable?
                return lam.invokeSuspend(Result.success(Unit))
            }
            1 -> {
                val lam = SuspendingDispatcherLambda(outer as CacheOwner?, p3 as Continuation<Any?>?, 1)
                lam.firstArg = p1 as EvalContext?
                lam.secondArg = p2 as List<*>?
                return lam.invokeSuspend(Result.success(Unit))
            }
            2 -> {
                val lam = SuspendingDispatcherLambda(outer as CacheOwner?, p3 as Continuation<Any?>?, 2)
                lam.firstArg = p1 as EvalContext?
                lam.secondArg = p2 as List<*>?
                return lam.invokeSuspend(Result.success(Unit))
            }
            3 -> {
                val lam = SuspendingDispatcherLambda(outer as TimerRegistry?, p3 as Continuation<Any?>?, 3)
                lam.firstArg = p1 as EvalContext?
                lam.secondArg = p2 as List<*>?
                return lam.invokeSuspend(Result.success(Unit))
            }
            4 -> {
                val lam = SuspendingDispatcherLambda(outer as AlertViewModel?, p3 as Continuation<Any?>?, 4)
                lam.firstArg = p1 as List<*>?
                lam.secondArg = p2 as CodeFormat?
                return lam.invokeSuspend(Result.success(Unit))
            }
            5 -> {
                val lam = SuspendingDispatcherLambda(outer as HomeViewModel2?, p3 as Continuation<Any?>?, 5)
                lam.firstArg = p1 as Coordinates?
                lam.secondArg = p2 as LoadStatus?
                return lam.invokeSuspend(Result.success(Unit))
            }
            6 -> {
                // No captured object here: the context goes into secondArg and the argument list
                // into outer, which leaves firstArg free for the target during the key conversion.
                val lam = SuspendingDispatcherLambda(3, p3 as Continuation<Any?>?, 6)
                lam.secondArg = p1 as EvalContext?
                lam.outer = p2 as List<*>?
                return lam.invokeSuspend(Result.success(Unit))
            }
            7 -> {
                val lam = SuspendingDispatcherLambda(outer as PropertySettable?, p3 as Continuation<Any?>?, 7)
                lam.firstArg = p1 as EvalContext?
                lam.secondArg = p2 as List<*>?
                return lam.invokeSuspend(Result.success(Unit))
            }
            8 -> {
                val lam = SuspendingDispatcherLambda(outer as ParameterHolder?, p3 as Continuation<Any?>?, 8)
                lam.firstArg = p1 as EvalContext?
                lam.secondArg = p2 as Node?
                return lam.invokeSuspend(Result.success(Unit))
            }
            9 -> {
                val lam = SuspendingDispatcherLambda(outer as ClientCallHandler?, p3 as Continuation<Any?>?, 9)
                // The subject is stored without a cast because the body itself checks that it is a
                // ClientCall and throws a descriptive error otherwise.
                lam.firstArg = p1 as StageContext?
                lam.secondArg = p2
                return lam.invokeSuspend(Result.success(Unit))
            }
            10 -> {
                // outer is a two-argument suspending function that the body applies to the
                // response.
                val lam = SuspendingDispatcherLambda(
                    outer as Function2<Any?, Any?, Any?>?,
                    p3 as Continuation<Any?>?,
                    10
                )
                lam.firstArg = p1 as StageContext?
                lam.secondArg = p2 as ClientResponse?
                return lam.invokeSuspend(Result.success(Unit))
            }
            11 -> {
                // Same layout as case 6: context in secondArg and response in outer.
                val lam = SuspendingDispatcherLambda(3, p3 as Continuation<Any?>?, 11)
                lam.secondArg = p1 as StageContext?
                lam.outer = p2 as ClientResponse?
                return lam.invokeSuspend(Result.success(Unit))
            }
            12 -> {
                val lam = SuspendingDispatcherLambda(outer as PipelineConfig?, p3 as Continuation<Any?>?, 12)
                lam.firstArg = p1 as RequestPipeline?
                lam.secondArg = p2 as RequestBuilder?
                return lam.invokeSuspend(Result.success(Unit))
            }
            13 -> {
                // The container is only type-checked here; the body reads the container again from
                // the pipeline context's subject rather than from this argument.
                p2 as ResponseContainer?
                val lam = SuspendingDispatcherLambda(
                    outer as Function5<Any?, Any?, Any?, Any?, Any?, Any?>?,
                    p3 as Continuation<Any?>?,
                    13
                )
                lam.secondArg = p1 as StageContext?
                return lam.invokeSuspend(Result.success(Unit))
            }
            14 -> {
                // The one-argument-less constructor fixes caseIndex at 14, so no index is passed.
                val lam = SuspendingDispatcherLambda(
                    outer as SuspendLambda? as Function2<Any?, Any?, Any?>?,
                    p3 as Continuation<Any?>?
                )
                // The flow collector that receives the transformed value; the raw value goes
                // untyped into secondArg.
                lam.firstArg = p1 as FlowCollectorRef?
                lam.secondArg = p2
                return lam.invokeSuspend(Result.success(Unit))
            }
            15 -> {
                val lam = SuspendingDispatcherLambda(outer as TutorialItemsLambda?, p3 as Continuation<Any?>?, 15)
                lam.firstArg = p1 as Triple<*, *, *>?
                lam.secondArg = p2 as Triple<*, *, *>?
                return lam.invokeSuspend(Result.success(Unit))
            }
            16 -> {
                val lam = SuspendingDispatcherLambda(outer as FunctionHandler?, p3 as Continuation<Any?>?, 16)
                lam.firstArg = p1 as EvalContext?
                lam.secondArg = p2 as List<*>?
                return lam.invokeSuspend(Result.success(Unit))
            }
            17 -> {
                val lam = SuspendingDispatcherLambda(outer as BatchProcessor?, p3 as Continuation<Any?>?, 17)
                lam.firstArg = p1 as EvalContext?
                lam.secondArg = p2 as List<*>?
                return lam.invokeSuspend(Result.success(Unit))
            }
            else -> {
                // Every caseIndex not matched above, including 18 itself, runs the group-walking
                // body.
                val lam = SuspendingDispatcherLambda(outer as ChannelAdapter?, p3 as Continuation<Any?>?, 18)
                lam.firstArg = p1 as EvalContext?
                lam.secondArg = p2 as List<*>?
                return lam.invokeSuspend(Result.success(Unit))
            }
        }
    }

    /**
     * result carries the outcome of the call the body last suspended on; getOrThrow rethrows a
     * failure from it, and on first entry it is a success of Unit that is only checked. A body
     * either returns its value, returns COROUTINE_SUSPENDED after storing state and bumping label,
     * or hands the continuation to a final call and returns that call's result directly.
     */
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        // Script-runtime cases return this value when there is nothing to give back, such as a
        // missing argument.
        val undefined: Any? = UndefinedValue
        when (caseIndex) {
            0 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val collector = firstArg as FlowCollectorRef
                        val error = secondArg as Throwable
                        // A new session is generated with a null argument and wrapped with two
                        // null fields, so the flow still gets a session after datastore
                        // initialisation failed.
                        val session = (outer as SessionDatastore).sessionGenerator.generateNewSession(null)
                        val event = SessionFallbackEvent(session, null, null)
                        Log.d(
                            "FirebaseSessions",
                            "Init session datastore failed with exception message: " + error.message +
                                ". Emit fallback session " + session.sessionId
                        )
                        // The collector is dropped from the field before suspending; the label 1
                        // branch only needs to see whether emit failed.
                        firstArg = null
                        label = 1
                        // Emitting may suspend; when it returns without suspending, control falls
                        // through to return Unit directly.
                        if (collector.emit(event, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    // Emit has finished; getOrThrow only rethrows a failure that the emit
                    // reported.
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            1 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val context = firstArg as EvalContext
                        val list = secondArg as List<*>
                        // An empty argument list, or an EmptyArgument in first position, yields
                        // undefined without parsing anything.
                        if (list.size > 0) {
                            val first = list[0]
                            if (first != EmptyArgument) {
                                val node = first as Node?
                                val code = (node?.render(context)).toString()
                                val cache = outer as CacheOwner?
                                val source = "{\n" + code + "\n}"
                                val keywords = BuilderFactory.keywords
                                // Tokens pass through the builder and then BlockBuilder.build, and
                                // the resulting list is parsed as a single Block by
                                // BlockBuilder.block.
                                val tokens = BuilderFactory.builder(Lexer.tokens(source).listIterator(), false)
                                val iterator = BlockBuilder.build(tokens).listIterator()
                                val tree = BlockBuilder.block(iterator, BlockKind.Block, true, emptyList<Any?>(), 8)
                                val executor = BlockExecutor(cache, tree)
                                firstArg = null
                                label = 1
                                // The executor's result is returned as-is: a direct value ends the
                                // call, and COROUTINE_SUSPENDED means label 1 will later return
                                // the resumed value.
                                return executor.run(context, this)
                            }
                        }
                        return undefined
                    }
                    1 -> return result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
            }
            2 -> {
                val handlers: Map<Any?, Any?>
                val key: Any?
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val context = firstArg as EvalContext
                        val list = secondArg as List<*>
                        // Registered handlers are looked up by the evaluated key of the first
                        // argument; list[0] throws IndexOutOfBoundsException when no argument was
                        // passed.
                        handlers = (outer as CacheOwner).handlers as Map<Any?, Any?>
                        val node = list[0] as Node?
                        firstArg = handlers
                        label = 1
                        key = context.evaluateKey(node, this)
                        if (key === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    // Resumed after key evaluation: the map comes back from firstArg and the key
                    // from result.
                    1 -> {
                        handlers = firstArg as Map<Any?, Any?>
                        key = result.getOrThrow()
                    }
                    // Resumed after the entry ran; the entry was stored in firstArg before that
                    // call, so its exports can be read now.
                    2 -> {
                        val entry = firstArg as ResultEntry?
                        result.getOrThrow()
                        return entry?.runtime?.exports ?: undefined
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // A registered entry runs once, if it has not yet, and its exports are returned.
                val entry = handlers[key] as ResultEntry?
                firstArg = entry
                label = 2
                // An unknown key gives a null entry, which skips the run and returns undefined.
                if (entry != null && entry.invokeIfNeeded(this) === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
                // A null entry or a runtime without exports both give undefined.
                return entry?.runtime?.exports ?: undefined
            }
            3 -> {
                val value: Any?
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val context = firstArg as EvalContext
                        // getOrNull returns null rather than throwing when no argument was given,
                        // and that null node is passed on to evaluateNumber.
                        val node = Lists.getOrNull(0, secondArg as List<*>?) as Node?
                        firstArg = null
                        label = 1
                        value = context.evaluateNumber(node, this)
                        if (value === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> value = result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // The number is truncated toward zero, so an id evaluated as 3.7 looks up timer 3.
                val id = (value as Number).toLong()
                // An id with no registered timer gives null and nothing is cancelled; the call
                // returns undefined either way.
                val job = (outer as TimerRegistry).timers[id] as TimerJob?
                job?.cancel(null)
                return undefined
            }
            4 -> {
                // Both arguments are read from the fields on every entry, but only the label 0
                // branch uses them; they are set to null before the lookup.
                val list = firstArg as List<*>?
                val format = secondArg as CodeFormat?
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        // The first five list entries are joined in reverse order, so a list of a,
                        // b, c, d, e gives the text edcba; a list with fewer than five entries
                        // throws IndexOutOfBoundsException.
                        var code = "" + list!![4] + list[3] + list[2] + list[1] + list[0]
                        // Format ordinal 0 keeps the joined text unchanged, 1 passes it through
                        // formatCode and 2 through TextJoiner.join with "0"; any other ordinal
                        // throws.
                        when (format!!.ordinal) {
                            0 -> {}
                            1 -> code = formatCode(code)
                            2 -> code = TextJoiner.join("0", code)
                            else -> throw NoWhenBranchMatchedException()
                        }
                        val viewModel = outer as AlertViewModel
                        firstArg = null
                        secondArg = null
                        label = 1
                        // The repository's lookup result is returned directly; when it suspends,
                        // label 1 returns the resumed value.
                        return viewModel.repositoryProvider.get().lookup(code, this)
                    }
                    1 -> return result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
            }
            5 -> {
                val location = firstArg as Coordinates?
                val status = secondArg as LoadStatus?
                val places: Any?
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        // A missing location or any status other than SUCCESS yields an empty list
                        // without querying the source.
                        if (location == null || status != LoadStatus.SUCCESS) {
                            return emptyList<Any?>()
                        }
                        val source = (outer as HomeViewModel2).placesSource
                        val latitude: Double? = location.latitude
                        val longitude: Double? = location.longitude
                        firstArg = null
                        secondArg = null
                        label = 1
                        // The coordinates and the number 10 are passed as given, and the list that
                        // comes back is the result of this body.
                        places = source.fetchNearby(latitude, longitude, 10, this)
                        if (places === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> places = result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return places as List<*>?
            }
            6 -> {
                val target: Node?
                val list: List<*>
                val context: EvalContext
                val key: Node?
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        // Body for defining one property: the arguments are target, key and
                        // descriptor, in that order.
                        context = secondArg as EvalContext
                        list = outer as List<*>
                        target = Lists.getOrNull(0, list) as Node?
                        if (target !is ValueResolver) {
                            val constructor = context.runtime().errorConstructor()
                            val message = JsValues.fromString(target.toString() + " is not a object")
                            val errorKind = ErrorKinds.typeError
                            val error = ErrorNode(message)
                            secondArg = null
                            label = 1
                            // Building the error may suspend; the label 1 branch then throws
                            // whatever error was produced.
                            val thrown = Errors.create(constructor, error, context, this)
                            if (thrown === COROUTINE_SUSPENDED) {
                                return COROUTINE_SUSPENDED
                            }
                            throw thrown as Throwable
                        }
                        // With only a target and no key, undefined is returned and nothing is
                        // defined.
                        if (1 >= list.size) {
                            return undefined
                        }
                        val keyNode = list[1] as Node?
                        if (keyNode != null) {
                            // Context, list and target are kept in the fields because key
                            // conversion may suspend and the label 2 branch rebuilds all three
                            // from them.
                            secondArg = context
                            outer = list
                            firstArg = target
                            label = 2
                            val converted = Conversions.toPropertyKey(keyNode, context, this)
                            if (converted === COROUTINE_SUSPENDED) {
                                return COROUTINE_SUSPENDED
                            }
                            key = converted as Node?
                        } else {
                            // A null key node is not converted and goes on as a null key.
                            key = null
                        }
                    }
                    1 -> throw result.getOrThrow() as Throwable
                    2 -> {
                        target = firstArg as ValueResolver?
                        list = outer as List<*>
                        context = secondArg as EvalContext
                        key = result.getOrThrow() as Node?
                    }
                    // Resumed after defineProperty; secondArg holds the target stored before that
                    // call, and it is returned.
                    3 -> {
                        val defined = secondArg as Node?
                        result.getOrThrow()
                        return defined
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // The descriptor is the third argument; for example target and key with no
                // descriptor convert the key and then return undefined without defining anything.
                val descriptor = Lists.getOrNull(2, list) as Node? ?: return undefined
                // Only the target is kept, because the label 3 branch returns it once
                // defineProperty finishes.
                secondArg = target
                outer = null
                firstArg = null
                label = 3
                // When defineProperty completes without suspending, the target is returned at
                // once, matching the label 3 result.
                if (ObjectOperations.defineProperty(target, key, descriptor, context, this) !== COROUTINE_SUSPENDED) {
                    return target
                }
                return COROUTINE_SUSPENDED
            }
            7 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val context = firstArg as EvalContext?
                        val list = secondArg as List<*>
                        // The captured object must also be a PropertyAccessor, or the cast throws
                        // ClassCastException.
                        val accessor = outer as PropertySettable? as PropertyAccessor
                        val node = list[0] as Node?
                        firstArg = null
                        label = 1
                        // The accessor runs on the first argument node; list[0] throws
                        // IndexOutOfBoundsException on an empty list, and the body always returns
                        // undefined.
                        if (accessor.execute(node, context, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return undefined
            }
            8 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val context = firstArg as EvalContext
                        val value = secondArg as Node?
                        val name = JsValues.fromString((outer as ParameterHolder).name)
                        firstArg = null
                        label = 1
                        if (context.declare(name, value, null, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            9 -> {
                val pipelineContext = firstArg as StageContext?
                val subject = secondArg
                val received: Any?
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        // Any subject other than a ClientCall stops the stage with an
                        // IllegalStateException that names the value and its class.
                        if (subject !is ClientCall) {
                            throw IllegalStateException(
                                "Error: HttpClientCall expected, but found " + subject + "(" +
                                    subject!!::class + ")."
                            )
                        }
                        // The call's current response is run through the receive pipeline, and the
                        // pipeline's result replaces it on the call.
                        val pipeline = (outer as ClientCallHandler).receivePipeline
                        val response = subject.response
                        // Context and subject are stored because the fields are read back at the
                        // top of every entry, and the label 1 branch needs both after the pipeline
                        // suspends.
                        firstArg = pipelineContext
                        secondArg = subject
                        label = 1
                        received = pipeline.execute(Unit, response, this)
                        if (received === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> received = result.getOrThrow()
                    2 -> {
                        result.getOrThrow()
                        return Unit
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                val newResponse = received as ClientResponse
                val call = subject as ClientCall
                // The call object is mutated in place, so later stages see the piped response
                // through the same call.
                call.response = newResponse
                firstArg = null
                secondArg = null
                label = 2
                // The stage continues with the updated call as its subject; label 2 only checks
                // that this finished without failure.
                if (pipelineContext!!.proceedWith(subject, this) === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
                return Unit
            }
            10 -> {
                val pipelineContext = firstArg as StageContext?
                val response = secondArg as ClientResponse?
                val transformed: Any?
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val function = outer as Function2<Any?, Any?, Any?>
                        // Only the pipeline context must survive the transform call; the response
                        // is no longer needed afterwards and is cleared.
                        firstArg = pipelineContext
                        secondArg = null
                        label = 1
                        transformed = function.invoke(response, this)
                        if (transformed === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> transformed = result.getOrThrow()
                    2 -> {
                        result.getOrThrow()
                        return Unit
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                val newResponse = transformed as ClientResponse?
                if (newResponse != null) {
                    firstArg = null
                    secondArg = null
                    label = 2
                    if (pipelineContext!!.proceedWith(newResponse, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }
            11 -> {
                val pipelineContext = secondArg as StageContext?
                val response = outer as ClientResponse?
                // Any failure while saving the body cancels the response body before it is rethrown.
                val failure: Throwable = run failure@{
                    // Body saving for a response: attributes must survive the save call, so they
                    // are kept in firstArg for the label 1 branch.
                    val attributes: ResponseAttributes
                    val saved: Any?
                    when (label) {
                        0 -> {
                            result.getOrThrow()
                            val call = response!!.call
                            attributes = call.attributes
                            // A call marked with the skip key is logged (when logging is enabled)
                            // and returns Unit without proceeding or saving.
                            if (attributes.contains(BodySaving.skipSavingKey)) {
                                val logger = BodySaving.logger()
                                if (logger.isEnabled()) {
                                    logger.log("Skipping body saving for " + call.request.url)
                                }
                                return Unit
                            }
                            saved = try {
                                val logger = BodySaving.logger()
                                if (logger.isEnabled()) {
                                    logger.log("Saving body for " + call.request.url)
                                }
                                // Context, response and attributes are stored before the save
                                // because the top of each entry reads the context and response
                                // from these fields.
                                secondArg = pipelineContext
                                outer = response
                                firstArg = attributes
                                label = 1
                                val value = BodySaver.save(call, this)
                                if (value === COROUTINE_SUSPENDED) {
                                    return COROUTINE_SUSPENDED
                                }
                                value
                            } catch (e: Throwable) {
                                return@failure e
                            }
                        }
                        // Resumed after the save: attributes come from firstArg, and a failed save
                        // is caught the same way as a direct one.
                        1 -> {
                            attributes = firstArg as ResponseAttributes
                            saved = try {
                                result.getOrThrow()
                            } catch (e: Throwable) {
                                return@failure e
                            }
                        }
                        2 -> {
                            result.getOrThrow()
                            return Unit
                        }
                        else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    // The saved object must be a ClientCall; its response replaces the incoming
                    // one for the next stages.
                    val newResponse = try {
                        (saved as ClientCall).response
                    } catch (e: Throwable) {
                        return@failure e
                    }
                    // The incoming raw content is cancelled once the saved copy exists; a failure
                    // to cancel is only logged, so saving still succeeds.
                    val cancelFailure = runCatching { response!!.rawContent.cancel() }.exceptionOrNull()
                    if (cancelFailure != null) {
                        BodySaving.logger().logFailure("Failed to cancel response body", cancelFailure)
                    }
                    // The saved marker is put on the attributes only after the body has been
                    // copied and the old channel cancelled.
                    attributes.put(BodySaving.bodySavedKey, Unit)
                    secondArg = null
                    outer = null
                    firstArg = null
                    label = 2
                    // The stage continues with the saved response; label 2 only checks that this
                    // finished without failure.
                    if (pipelineContext!!.proceedWith(newResponse, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                    return Unit
                }
                // Reached only when saving or reading the saved response failed: the incoming body
                // is cancelled, with any cancel failure logged, and the first failure is then
                // thrown.
                val cancelFailure = runCatching { response!!.rawContent.cancel() }.exceptionOrNull()
                if (cancelFailure != null) {
                    BodySaving.logger().logFailure("Failed to cancel response body", cancelFailure)
                }
                throw failure
            }
            12 -> {
                val pipeline = firstArg as RequestPipeline?
                val request = secondArg as RequestBuilder?
                val sent: Any?
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        // Pipeline and request are kept because the fields are re-read on every
                        // entry and both are needed after the send resumes.
                        firstArg = pipeline
                        secondArg = request
                        label = 1
                        sent = pipeline!!.sender.execute(request, this)
                        if (sent === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> sent = result.getOrThrow()
                    2 -> return result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                val call = sent as ClientCall
                // Calls whose request method is not in the supported set are returned unchanged
                // without any retry handling.
                if (!RetryPolicy.supportedMethods.contains(call.request.method)) {
                    return call
                }
                val client = (outer as PipelineConfig).client
                firstArg = null
                secondArg = null
                label = 2
                // RetryPolicy.handle gets the pipeline, request, first call and configured client;
                // its result is returned directly, and label 2 returns the resumed value.
                return RetryPolicy.handle(pipeline, request, call, client, this)
            }
            13 -> {
                val pipelineContext = secondArg as StageContext?
                val typeInfo: TypeInfo
                val transformed: Any?
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        // The subject must be a ResponseContainer or the cast throws; a body that
                        // is not a ByteReadChannel leaves the stage with Unit and no proceed.
                        val container = pipelineContext!!.subject as ResponseContainer
                        typeInfo = container.typeInfo
                        val body = container.body
                        if (body !is ByteReadChannel) {
                            return Unit
                        }
                        val transform = outer as Function5<Any?, Any?, Any?, Any?, Any?, Any?>
                        val scope = TransformScope()
                        val response = (pipelineContext.context as ClientCall).response
                        secondArg = pipelineContext
                        // The type info is kept so the resumed branch can check the transform's
                        // result against it.
                        firstArg = typeInfo
                        label = 1
                        // The transform receives a new scope, the call's response, the raw body
                        // channel and the expected type.
                        transformed = transform.invoke(scope, response, body, typeInfo, this)
                        if (transformed === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> {
                        typeInfo = firstArg as TypeInfo
                        transformed = result.getOrThrow()
                    }
                    2 -> {
                        result.getOrThrow()
                        return Unit
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // A null transform result ends the stage without proceeding.
                if (transformed == null) {
                    return Unit
                }
                // A result must be a NullBody or an instance of the expected type; anything else
                // throws with both values in the message.
                if (transformed !is NullBody && !typeInfo.type.isInstance(transformed)) {
                    throw IllegalStateException(
                        "transformResponseBody returned " + transformed +
                            " but expected value of type " + typeInfo
                    )
                }
                // The checked result is wrapped in a new container with the same type info and
                // passed to the next stage.
                val container = ResponseContainer(typeInfo, transformed)
                secondArg = null
                firstArg = null
                label = 2
                if (pipelineContext!!.proceedWith(container, this) === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
                return Unit
            }
            14 -> {
                val collector: FlowCollectorRef
                val mapped: Any?
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        collector = firstArg as FlowCollectorRef
                        val value = secondArg
                        val transform = outer as SuspendLambda
                        // The collector is kept in firstArg because it is needed after the
                        // transform resumes; the input value is not.
                        firstArg = collector
                        label = 1
                        mapped = (transform as Function2<Any?, Any?, Any?>).invoke(value, this)
                        if (mapped === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> {
                        collector = firstArg as FlowCollectorRef
                        mapped = result.getOrThrow()
                    }
                    2 -> {
                        result.getOrThrow()
                        return Unit
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                firstArg = null
                label = 2
                // Whatever the transform returned, including null, is emitted to the collector
                // unchanged.
                if (collector.emit(mapped, this) === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
                return Unit
            }
            15 -> {
                val first = firstArg as Triple<*, *, *>?
                val second = secondArg as Triple<*, *, *>?
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val items = outer as TutorialItemsLambda
                        // Both triples must be non-null and the two flags must be non-null
                        // Booleans, or the casts and the !! throw.
                        val settings = first!!.first
                        val primary = first.second
                        val secondary = first.third
                        val format = second!!.first
                        val count = second.second
                        val list = second.third
                        firstArg = null
                        secondArg = null
                        label = 1
                        // The new lambda is given this instance as its completion, so when it
                        // suspends, its final value resumes here at label 1 and is returned.
                        val lambda = TutorialItemsLambda(items.owner, this)
                        lambda.settings = settings as DisplaySettings?
                        lambda.primaryEnabled = primary as Boolean
                        lambda.secondaryEnabled = secondary as Boolean
                        lambda.format = format as CodeFormat?
                        lambda.count = (count as Number).toInt()
                        lambda.items = list as List<*>?
                        return lambda.invokeSuspend(Result.success(Unit))
                    }
                    1 -> return result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
            }
            16 -> {
                val context: EvalContext
                val target: Node?
                val value: Any?
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        context = firstArg as EvalContext
                        val list = secondArg as List<*>
                        // The first argument is the assignment target; list[0] throws
                        // IndexOutOfBoundsException when the list is empty.
                        target = list[0] as Node?
                        val handler = outer as FunctionHandler
                        firstArg = context
                        secondArg = target
                        label = 1
                        // The handler's block receives the context and the full argument list, and
                        // its result is the value to assign.
                        value = (handler.block as Function3<Any?, Any?, Any?, Any?>).invoke(context, list, this)
                        if (value === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> {
                        // Resumed after the block: target and context come back from the fields
                        // where they were stored.
                        target = secondArg as Node?
                        context = firstArg as EvalContext
                        value = result.getOrThrow()
                    }
                    2 -> return result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                val assigned = value as Node?
                firstArg = null
                secondArg = null
                label = 2
                // The assignment's own result, or the value it resumes with in label 2, is what
                // this body returns.
                return context.assign(target, assigned, this)
            }
            17 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val context = firstArg as EvalContext?
                        val list = secondArg as List<*>?
                        val processor = outer as BatchProcessor?
                        firstArg = null
                        label = 1
                        // All work is delegated; the processor's result is returned directly, and
                        // label 1 returns the resumed value.
                        return BatchProcessor.process(processor, list, context, this)
                    }
                    1 -> return result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
            }
            else -> {
                val count: Any?
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val context = firstArg as EvalContext
                        // A missing first argument returns undefined before any number is
                        // evaluated.
                        val node = Lists.getOrNull(0, secondArg as List<*>?) as Node? ?: return undefined
                        firstArg = null
                        label = 1
                        count = context.evaluateNumber(node, this)
                        if (count === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> count = result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // For example a count of 3 runs the loop body twice (remaining 2, then 1), so the
                // result is the group two levels above current().
                var remaining = (count as Number).toInt()
                var value: Any? = (outer as ChannelAdapter).current()
                // The count is converted with toInt, so a fractional or out-of-range number is
                // truncated before the loop; a count of one or less leaves the value from
                // current() in place, and each further count moves up one enclosing group.
                while (--remaining > 0) {
                    // Once a group is null the value stays null for the remaining steps and null
                    // is returned.
                    value = (value as PropertyGroup?)?.group
                }
                return value
            }
        }
    }
}
