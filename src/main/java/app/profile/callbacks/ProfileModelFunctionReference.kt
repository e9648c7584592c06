/*
 * Forwards calls to a profile model chosen by variant, in two forms. The suspending invoke sends
 * variants 0 to 2 to ProfileEditFragmentModel.fetchAboutMeQuestions and any other variant to
 * ProfileFragmentModel.onEditProfileClicked. The plain invoke calls onEditProfileClicked without
 * looking at the variant.
 */
package app.profile.callbacks

import com.syrino.android.features.profile.constants.ProfileEditScrollTarget
import com.syrino.android.features.profile.viewmodels.ProfileEditFragmentModel
import com.syrino.android.features.profile.viewmodels.ProfileFragmentModel

class ProfileModelFunctionReference(private val variant: Int, private val receiver: Any?) :
    (ProfileEditScrollTarget?) -> Unit {
    // The edit-click form (variant 3 and up), handed on as a plain callback: no suspension needed.
    override fun invoke(target: ProfileEditScrollTarget?) {
        (receiver as ProfileFragmentModel).onEditProfileClicked(target as ProfileEditScrollTarget)
    }

    /**
     * The receiver is cast according to the variant, so a receiver of the wrong model type throws
     * ClassCastException.
     */
    suspend operator fun invoke(data: Any?): Any? {
        return when (variant) {
            0, 1, 2 -> (receiver as ProfileEditFragmentModel).fetchAboutMeQuestions()
            else -> (receiver as ProfileFragmentModel).onEditProfileClicked(data as ProfileEditScrollTarget)
        }
    }
}
