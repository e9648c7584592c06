/*
 * Leaves the web screen in the way the return data asks: back with no payload, forward to a deep
 * link, or back with a JSON result payload.
 */
package app.webjs

import com.syrino.android.data.json.webui.JSReturnToAppData
import com.syrino.android.features.webui.WebJSHooks
import timber.log.Timber

/**
 * Return to Native Action Delegate.
 */
class ReturnToAppLambda(
  private val returnData: JSReturnToAppData,
  private val hooks: WebJSHooks
) : () -> Unit {

  override fun invoke() {
    // The checks run in this order, so the first flag that is true wins; data that sets none of
    // them still goes back with an empty payload.
    when {
      returnData.isEmpty  -> {
        Timber.d("Navigating Back...")
        hooks.ui.exitBack("")
      }

      returnData.isLink   -> {
        Timber.d("Navigating Forward with Deep Link...")
        hooks.ui.exitForward(returnData.asLink())
      }

      returnData.isData   -> {
        Timber.d("Navigating Back with Result Payload...")
        hooks.ui.exitBack(returnData.asDataJson())
      }

      else  -> {
        Timber.w("Unknown Return To App Directive. Navigating Back...")
        hooks.ui.exitBack("")
      }
    }
  }
}
