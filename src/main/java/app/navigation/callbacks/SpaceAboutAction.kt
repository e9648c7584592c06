/*
 * Serializable action that calls back into a SpaceAboutNavigationBuilder when run: callerId 0 or 1
 * launches the about page, and any other id calls onSuccess instead.
 */
package app.navigation.callbacks

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.navigation.builders.SpaceAboutNavigationBuilder
import java.io.Serializable

class SpaceAboutAction(
    private val navigationBuilder: SpaceAboutNavigationBuilder,
    private val callerId: Int
) : MNAction, Serializable {

    override fun runThrows() = when (callerId) {
        0 -> navigationBuilder.launchAboutPage()
        1 -> navigationBuilder.launchAboutPage()
        else -> navigationBuilder.onSuccess()
    }
}
