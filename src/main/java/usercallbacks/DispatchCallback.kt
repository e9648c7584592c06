package usercallbacks

import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.UserData
import com.syrino.android.data.json.UserTokenData
import java.io.Serializable

/** Hands the fetched user data on together with the token that it was fetched with (kind 3). */
class DispatchCallback(
    private val onUser: MNBiConsumer<UserTokenData, UserData>,
    private val token: UserTokenData,
    private val kind: Int,
) : MNConsumer<UserData>, Serializable {
    override fun acceptThrows(user: UserData) {
        onUser.accept(token, user)
    }
}
