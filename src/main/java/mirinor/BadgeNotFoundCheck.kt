/*
 * When the current popup model reports badgeNotFound, shows a generic error toast and dismisses
 * the popup; otherwise it does nothing.
 */
package mirinor

import androidx.compose.runtime.State
import com.syrino.android.R
import com.syrino.android.features.badges.dialogs.MiriNorPopup
import com.syrino.android.features.badges.components.models.MiriNorPopupModel
import com.syrino.android.models.utils.ToastUtil

private class BadgeNotFoundCheck(
    private val popup: MiriNorPopup,
    private val state: State<MiriNorPopupModel>
) : suspend () -> Unit {
    override suspend operator fun invoke() {
        // The state value is read on each call, so the check uses the latest model.
        if (state.value.badgeNotFound) {
            ToastUtil.showError(R.string.oops_something_wrong)
            popup.dismiss()
        }
    }
}
