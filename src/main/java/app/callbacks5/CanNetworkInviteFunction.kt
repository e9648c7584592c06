/*
 * Answers, on each call, whether the current user may send network invites.
 */
package app.callbacks5

import com.syrino.android.data.models.User

object CanNetworkInviteFunction : Function0<Boolean> {
    override fun invoke(): Boolean {
        return User.current().canNetworkInvite()
    }
}
