package app.plugins

import app.client.HttpCall
import app.coroutines.CoroutineKeys
import app.coroutines.JobHandle
import app.pipeline.PipelineContext
import app.response.ResponseContainer
import io.ktor.utils.io.t_2
import java.io.InputStream

/**
 * Hands a channel body on as an [InputStream] when the response was requested as one.
 */
class StreamInterceptor : suspend (Any?, Any?) -> Unit {

    override suspend fun invoke(pipeline: Any?, container: Any?) {
        val context = pipeline as PipelineContext
        val response = container as ResponseContainer
        val typeInfo = response.typeInfo
        val body = response.body

        // Any other body type returns without proceeding, so later handlers see the container
        // unchanged.
        if (body !is t_2) return

        // Only an exact request for InputStream matches; a request for a subclass keeps the
        // channel body.
        if (typeInfo.type == InputStream::class) {
            val job = (context.context as HttpCall).coroutineContext[CoroutineKeys.job] as JobHandle?
            // The channel is adapted twice: first into a reader, then into the stream handed on.
            val source = StreamAdapter(body, 1)
            val stream = StreamAdapter(source, 0)

            // Later pipeline phases receive the stream in place of the channel, under the same
            // type info.
            context.proceedWith(ResponseContainer(typeInfo, stream))
        }
    }
}
