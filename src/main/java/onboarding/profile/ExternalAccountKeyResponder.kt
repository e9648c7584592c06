/*
 * Handles editor actions for a three-field form by variant. Variants 0 and 1 move focus forward to
 * the second and third field on the Next action, and any other variant submits the model on Done.
 */
package onboarding.profile

import android.view.inputmethod.EditorInfo
import com.syrino.android.app.callbacks.MNTriResponder
import com.syrino.android.features.onboarding.external.screens.user.profile.ExternalAccountManagementFragmentModel

class ExternalAccountKeyResponder(
    val model: ExternalAccountManagementFragmentModel,
    val variant: Int,
) : MNTriResponder<Any?, Any?, Any?, Any?> {

    override fun accept(editModel: Any?, actionId: Any?, keyEvent: Any?): Any? {
        return when (variant) {
            0 -> {
                // For these variants, only IME_ACTION_NEXT returns true; every other action id
                // falls through to false.
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    model.secondField.requestFocus()
                    return true
                } else false
            }
            1 -> {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    model.thirdField.requestFocus()
                    return true
                } else false
            }
            else -> {
                // The last field reacts only to Done, so a Next action here also yields false.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    model.submit()
                    return true
                } else false
            }
        }
    }
}
