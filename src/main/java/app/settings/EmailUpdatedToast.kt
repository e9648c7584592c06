/*
 * No-argument callback showing a success toast that the email was updated.
 */
package app.settings

import com.syrino.android.R
import com.syrino.android.models.utils.ToastUtil

object EmailUpdatedToast : () -> Unit {
    override fun invoke() {
        ToastUtil.showSuccess(R.string.email_updated_successfully)
    }
}
