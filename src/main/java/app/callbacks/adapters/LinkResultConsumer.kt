package app.callbacks.adapters

import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.NorbeRexData
import java.io.Serializable

/**
 * Passes the link together with its result to [callback]. Variant 0 expects embedded link data,
 * any other variant a command error.
 */
class LinkResultConsumer<T>(
  private val callback: MNBiConsumer<String, Any?>,
  private val link: String,
  private val variant: Int
) : MNConsumer<T>, Serializable {

  /**
   * The link is captured at construction and passed with every result.
   */
  override fun acceptThrows(t: T) {
    when (variant) {
      // The result cast must match the variant, otherwise acceptThrows throws ClassCastException
      // before the callback runs.
      0 -> callback.accept(link, t as NorbeRexData)
      else -> callback.accept(link, t as CommandError)
    }
  }
}
