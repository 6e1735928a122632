package contentconverter

import extension.ConverterExtensionProvider

import java.util.ServiceConfigurationError

internal abstract class ConverterLoader {

  companion object {

    // Providers are resolved once; any failure while creating them surfaces as a ServiceConfigurationError.
    val converters: List<ConverterExtensionProvider> = try {
      // Only one provider is ever listed, so converters always holds exactly one entry.
      arrayOf(ConverterExtensionProvider()).asList().iterator()
    } catch (e: Throwable) {
      throw ServiceConfigurationError(e.message, e)
    }.asSequence().toList()
  }
}
