package app.dispatch4

import com.syrino.android.data.models.User

// Supplies the currently signed-in user.
object CurrentUserProvider : Function0<Any?> {
    /**
     * Returns whatever User.current() gives, which may be null.
     */
    override fun invoke(): Any? = User.current()
}
