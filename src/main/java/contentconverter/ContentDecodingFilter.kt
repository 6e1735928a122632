/*
 * Turns each converter extension it receives into an outgoing body, or into null, and passes that
 * result on to the next collector. Only UTF-8 requests whose declared type is ValueStream get a
 * body; it streams the value with a serializer resolved for the first type argument of that type.
 */
package contentconverter

import content.ChannelWriterBody

import extension.ConverterExtension

import flow.FlowCollectorRef
import flow.ValueStream

import http.MediaType
import http.MediaTypes

import reflect.TypeInfo

import serializers.IconCache

import streaming.StreamWriteBlock

import app.util.AppUtils

import java.nio.charset.Charset

class ContentDecodingFilter(
  val next: FlowCollectorRef<Any?>,
  val contentBody: MediaType,
  val charset: Charset,
  val contentType: TypeInfo,
  val value: Any,
) : FlowCollectorRef<ConverterExtension> {

  override suspend fun emit(extension: ConverterExtension) {
    val newObj = when {
      charset == Charsets.UTF_8 && contentType.type == ValueStream::class -> {
          val type = AppUtils.firstTypeArgument(contentType)
          val serializer = IconCache.serializerFor(extension.format.module, type)
          val writer = StreamWriteBlock(extension, value, serializer, charset, null, 12)
          ChannelWriterBody(writer, MediaTypes.withCharset(contentBody, charset))
      }

      else -> null
    }
    // Null is still forwarded on the non-streaming branch, so the next collector gets one value
    // for every extension emitted here.
    next.emit(newObj)
  }

}
