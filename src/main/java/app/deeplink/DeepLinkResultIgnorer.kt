package app.deeplink

import com.syrino.android.app.navigation.deeplink.DeepLinkResult

// Discards the deep link result.
object DeepLinkResultIgnorer : (DeepLinkResult) -> Unit {
  /**
   * The parameter is ignored, so this is usable wherever a result callback is required.
   */
  override fun invoke(p1: DeepLinkResult) {}
}
