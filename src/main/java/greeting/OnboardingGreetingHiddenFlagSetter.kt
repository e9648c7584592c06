package greeting

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.navigation.deeplink.DeepLinkManager
import com.syrino.android.data.models.User
import java.io.Serializable

/**
 * Opens the user's pending greeting popup once its delay has passed (kind 4), and marks it opened
 * so that it is not shown again.
 */
class OnboardingGreetingHiddenFlagSetter(private val user: User, private val kind: Int) : MNAction, Serializable {
    override fun runThrows() {
        val url = user.getGreetingPopupUrl()
        if (url.isEmpty()) return
        user.markGreetingOpened()
        DeepLinkManager.handleLink(url)
    }
}
