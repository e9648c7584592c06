/*
 * Exposes ProfileEditFragmentModel.onScrolledToTarget as a no-argument callback that forwards each
 * invocation to the receiver.
 */
package app.profile.callbacks

import com.syrino.android.features.profile.viewmodels.ProfileEditFragmentModel

class OnScrolledToTargetReference(private val receiver: ProfileEditFragmentModel) : Function0<Unit> {
    override fun invoke() {
        receiver.onScrolledToTarget()
    }
}
