/*
 * Shows a toast with the message and style type taken from the JS toast data.
 */
package app.webjs

import com.syrino.android.data.json.webui.JSToastData
import com.syrino.android.models.utils.ToastUtil

/**
 * Toast-Display Action Delegate.
 */
class ShowToastLambda(private val toastData: JSToastData) : () -> Unit {
  override fun invoke() {
    ToastUtil.showStyle(toastData.message, toastData.type)
  }
}
