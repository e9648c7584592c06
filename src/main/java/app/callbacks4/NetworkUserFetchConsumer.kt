package app.callbacks4

import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.data.json.UserData
import com.syrino.android.data.json.space.NetworkData
import com.syrino.android.data.models.User
import java.io.Serializable
import timber.log.Timber
import com.syrino.android.data.constants.AppSessionState

/**
 * Receives the user re-fetched after its network was fetched again: the network becomes current,
 * then the user, and [onComplete] learns the session is refreshed. The kind tells the call sites
 * apart.
 */
class NetworkUserFetchConsumer(
    private val networkData: NetworkData,
    private val networkId: Long,
    private val onComplete: MNConsumer<AppSessionResult>,
    private val kind: Int
) : MNConsumer<UserData>, Serializable {
    override fun acceptThrows(userData: UserData) {
        Timber.d("User Re-fetched for Network %d", networkId)
        AppSession.setIntermediateNetwork(Network.from(networkData))
        AppSession.promoteIntermediateNetwork()
        AppSession.currentUser = User.from(userData)
        AppSession.setState(AppSessionState.LOGGED_IN)
        MNCallback.safeInvoke(onComplete, AppSessionResult.success())
    }
}
