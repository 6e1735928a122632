/*
 * Packs several unrelated suspend bodies into one two-argument callable, choosing the body by an
 * integer mode fixed at construction. Some bodies work on script values: they return a resolved
 * constant, test whether `this` as a string starts with a tag, evaluate a property accessor, or
 * throw a reference error for a binding read before it was set up. Others are HTTP client pipeline
 * steps that take a RequestState as their first argument. These steps run the rest of the
 * pipeline, turn a raw body into an OutgoingBody, or hand the request context to a hook. What
 * captured and owner must hold depends on the mode, so each constructor call has to pair a mode
 * with values of the types that branch casts to.
 */
package app.coroutine

import app.call.HttpResponseHolder
import app.client.ClientCallHandler
import app.content.OutgoingBody
import app.content.TextBody
import app.env.Environment
import app.events.RECEIVE_FAILED
import app.flow.EvalContext
import app.headers.contentTypeOf
import app.hooks.BodyTransformContext
import app.http.DefaultContentTypes
import app.pipeline.RequestState
import app.realm.findRealm
import app.request.BODY_INFO_KEY
import app.request.ClientRequest
import app.stream.FlowCollectorRef
import app.support.runHandlers
import work.constraints.Symbol
import work.constraints.SymbolRegistry
import app.transform.ByteArrayBody
import app.transform.StreamBody
import app.transform.TRANSFORM_LOGGER
import app.values.stringValue
import java.io.InputStream

/**
 * A two-argument suspend callable whose body is chosen by [kind]. [captured] and [owner]
 * hold the values the chosen body closes over.
 */
class ScriptCoroutine(
    private val kind: Int,
    private val captured: Any?,
    private val owner: Any? = null,
) : suspend (Any?, Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(v1: Any?, v2: Any?): Any? {
        // Any kind not matched below falls into the else branch. This includes MODE_TASK (10) and
        // any unknown value.
        return when (kind) {
            // A null captured value makes the result null, and nothing is resolved.
            MODE_CONSTANT -> (captured as Value?)?.let { resolveValue(it, v1 as EvalContext) }
            MODE_BRAND -> {
                val ctx = v1 as EvalContext
                val argv = v2 as List<*>
                val tag = ctx.stringOf((argv[0] as Value)) as String
                // An absent or undefined second argument means no limit. For example, subject
                // "abcdef", tag "abc" and limit 2 gives "ab". That region is shorter than the tag,
                // so regionMatches returns false.
                val limitArg = if (argv.size > 1 && argv[1] != UNDEFINED) argv[1] as Value else null
                val size = limitArg?.let { (ctx.numberOf(it) as Number?)?.toInt() }
                val subject = ctx.stringOf(ctx.thisValue()) as String
                BooleanValue(
                    if (size == null) subject.regionMatches(0, tag, 0, tag.length)
                    else subject.take(size).regionMatches(0, tag, 0, tag.length),
                )
            }
            MODE_KEY_SELECTOR -> {
                val key = captured as PropertyAccessor
                key.evaluate(v1 as EvalContext)
            }
            MODE_CALLBACK -> {
                (captured as suspend (Any?) -> Any?)(v1)
            }
            // The context comes from owner, and the call arguments are ignored. This branch never
            // returns normally.
            MODE_THIS_REF -> {
                val ctx = owner as EvalContext
                val r = captured as Binding
                throw findRealm(ctx).referenceErrorConstructor().construct(
                    ArgumentList(stringValue("Cannot access '${r.name}' before initialization")),
                    ctx,
                ) as ReferenceError
            }
            MODE_CLIENT_SEND -> {
                val state = v1 as RequestState
                // If the rest of the pipeline throws, the holder's response is read and the
                // receive-failed handlers run. The same exception is then rethrown, so callers
                // still see the failure.
                try {
                    state.proceed()
                } catch (e: Throwable) {
                    val events = (captured as ClientCallHandler).events
                    (state.context as HttpResponseHolder).response()
                    runHandlers(events.handlers.get(RECEIVE_FAILED))
                    throw e
                }
                Unit
            }
            MODE_CLIENT_SEND_INTERNAL -> {
                val state = v1 as RequestState
                val body = v2
                val request = state.context as ClientRequest
                if (request.headers.get("Accept") == null) {
                    request.headers.append("Accept", "*/*")
                }
                val contentType = contentTypeOf(request)
                // Strings fall back to plain text when the request has no content type. Other body
                // kinds keep contentType as found, which may be null. Any body kind not listed
                // gives null.
                val content: OutgoingBody? = when (body) {
                    is String -> TextBody(body, contentType ?: DefaultContentTypes.plainText)
                    is ByteArray -> ByteArrayBody(contentType, body)
                    is io.ktor.utils.io.t_2 -> StreamBody(state, contentType, body)
                    is OutgoingBody -> body
                    else -> if (body is InputStream) StreamBody(request, contentType, body) else null
                }
                // The subject is replaced only when the new body has a content type. In that case
                // the Content-Type header is removed and the type is carried by the body.
                // Otherwise the pipeline goes on without change.
                if (content?.contentType != null) {
                    request.headers.values.remove("Content-Type")
                    TRANSFORM_LOGGER.log(
                        "Transformed with default transformers request body for ${request.url} from ${body!!::class}",
                    )
                    state.proceedWith(content)
                }
                Unit
            }
            MODE_CLIENT_SEND_HOOK -> {
                (captured as suspend (Any?) -> Any?)((v1 as RequestState).context)
                Unit
            }
            MODE_CONTENT_RENDER -> {
                val state = v1 as RequestState
                // The captured transformer receives a fresh BodyTransformContext, the request, the
                // current subject and the request's stored body info. A null result leaves the
                // subject as it was.
                val content = (captured as suspend (Any?, Any?, Any?, Any?) -> Any?)(
                    BodyTransformContext(),
                    state.context,
                    state.subject,
                    (state.context as ClientRequest).attributes.get(BODY_INFO_KEY),
                ) as OutgoingBody?
                if (content != null) {
                    state.proceedWith(content)
                }
                Unit
            }
            MODE_CLIENT_ENGINE_GEN -> {
                (captured as suspend (Any?) -> Any?)((owner as Environment).target)
                Unit
            }
            else -> {
                // MODE_TASK: emits the first symbol that is not the unset marker.
                val runner = v1 as FlowCollectorRef
                val tasks = v2 as Array<Symbol>
                val done = SymbolRegistry.UNSET
                // If the array is empty or every element equals UNSET, UNSET itself is emitted.
                runner.emit(tasks.firstOrNull { it != done } ?: done)
                Unit
            }
        }
    }

    /**
     * The mode numbers are not declared in numeric order. MODE_TASK has no branch of its own and
     * is reached only through else.
     */
    companion object {
        const val MODE_CONSTANT = 0
        const val MODE_BRAND = 1
        const val MODE_KEY_SELECTOR = 2
        const val MODE_CALLBACK = 3
        const val MODE_TASK = 10
        const val MODE_THIS_REF = 4
        const val MODE_CLIENT_SEND = 5
        const val MODE_CLIENT_SEND_INTERNAL = 6
        const val MODE_CLIENT_SEND_HOOK = 7
        const val MODE_CONTENT_RENDER = 8
        const val MODE_CLIENT_ENGINE_GEN = 9
    }
}
