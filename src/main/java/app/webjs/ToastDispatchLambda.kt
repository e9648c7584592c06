package app.webjs

import com.syrino.android.app.managers.AppUtil
import com.syrino.android.data.json.webui.JSToastData

/**
 * UI action consumer. Intended to accept a UI action from JS and determine
 * how it should be displayed to the user.
 */
object ToastDispatchLambda : (Any?) -> Unit {
  override fun invoke(value: Any?) {
    // The cast fails on anything but JSToastData, before any UI work is scheduled.
    AppUtil.runOnUiThread(ShowToastLambda(value as JSToastData))
  }
}
