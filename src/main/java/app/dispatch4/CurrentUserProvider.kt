package app.dispatch4

import com.syrino.android.data.models.User

// Supplies the currently signed-in user.
object CurrentUserProvider : Function0<User> {
    /**
     * Returns whatever User.current() gives.
     */
    override fun invoke(): User = User.current()
}
