/*
 * Decodes request bodies and encodes response values, first offering the work to one converter
 * extension per loaded provider and otherwise using the JsonFormat directly. In both directions
 * the extension list is run as a flow and the first result accepted by a predicate wins. Decoding
 * reads the body as text in the given charset, and encoding wraps the format's text in a TextBody.
 */
package contentconverter

import bytes.ByteSource

import content.OutgoingContent
import content.TextBody

import extension.ConverterExtension

import flow.FlowOps

import flows.IterableFlow

import http.MediaType
import http.MediaTypes

import io.ktor.utils.io.H_2
import io.ktor.utils.io.t_2

import json.JsonFormat

import negotiation.ConversionException
import negotiation.ExtensionMapFlow
import negotiation.ExtensionStopPredicate

import predicates.NonNullCheck

import reflect.TypeInfo

import serial.SerializationFailure

import serializers.IconCache

import text.SourceText

import java.nio.charset.Charset

class ContentNegotiator(val config: JsonFormat) {
  /**
   * Holds one ConverterExtension per loaded provider, each built from config; with no providers
   * the list is empty and decodeBody always goes on to the format.
   */
  val converters: ArrayList<ConverterExtension> =
    ConverterLoader.converters.mapTo(ArrayList()) { ConverterExtension(config) }

  suspend fun decodeBody(
    charset: Charset,
    typeInfo: TypeInfo,
    body: t_2,
  ): Any? {
    val jsonFormat = config
    val results = ExtensionMapFlow(IterableFlow(converters, 3), charset, typeInfo, body, 1)
    val predicate = ExtensionStopPredicate(body, null, 1)
    val cBody = FlowOps.firstMatching(results, predicate)

    // Extensions answer first; the format itself only decodes when none of them produced a result.
    if (!converters.isEmpty() && (cBody != null || body.i())) {
      return cBody
    }
    val serializer = IconCache.serializerFor(jsonFormat.module, typeInfo)
    // Whatever H_2.l returns for the body is read as text in the request charset before decoding.
    val remaining = H_2.l(body)
    return try {
       // Reading the text and decoding both sit inside the try, so any Throwable from either is
       // rethrown as ConversionException with the original as its cause.
       jsonFormat.decode(SourceText.readText(remaining as ByteSource, charset, 2), serializer)
    } catch (cause: Throwable) {
      throw ConversionException("Illegal input: ${cause.message}", cause)
    }
  }

  suspend fun encodeBody(
    contentBody: MediaType,
    charset: Charset,
    contentType: TypeInfo,
    value: Any,
  ): OutgoingContent? {
    val converterFirst = config
    val module = converterFirst.module

    // When no extension yields an accepted body, the format encodes the value to text, and the
    // media type gets the charset attached.
    return FlowOps.firstMatching(
      ContentEncodingFlow(
        IterableFlow(converters, 3),contentBody, charset, contentType, value),
        NonNullCheck(2, null, 4)) as OutgoingContent?
        ?: TextBody(
          converterFirst.encode(
            try {
              // If no serializer can be resolved from the declared type, one is guessed from the
              // runtime value; a failure from that guess is not caught here.
              IconCache.serializerFor(module, contentType)
            } catch (e: SerializationFailure) {
              IconCache.guessSerializer(value, module)
            },
            value
          ),MediaTypes.withCharset(contentBody, charset))
  }
}
