package app.callbacks.adapters

import okhttp3.ResponseBody
import retrofit2.Converter

/**
 * A converter that returns null if the response body is empty.
 */
class NullOnEmptyBodyConverter(
  private val delegate: Converter<ResponseBody, Any?>
) : Converter<ResponseBody, Any?> {
  override fun convert(body: ResponseBody): Any? {
    // An unknown length is -1, not 0, so such bodies still reach the delegate.
    return if (body.contentLength() == 0L) null else delegate.convert(body)
  }
}
