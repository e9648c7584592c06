/*
 * Serializable consumer whose callerId decides both how the incoming result is cast and which
 * builder member receives it. Ids 0 and 3 expect an Intent: id 0 passes it to dismissListener,
 * which is skipped when that listener is null, and id 3 passes it to resultConsumer. Ids 1, 2 and
 * any other id expect a CommandError and pass it to onFailure; a result of the wrong type throws
 * ClassCastException.
 */
package app.navigation.callbacks

import android.content.Intent
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.builders.SpaceAboutNavigationBuilder
import com.syrino.android.app.network.CommandError
import java.io.Serializable

class SpaceAboutConsumer<T>(
    private val navigationBuilder: SpaceAboutNavigationBuilder,
    private val callerId: Int
) : MNConsumer<T>, Serializable {

    override fun acceptThrows(result: T) {
        when (callerId) {
            0 -> (result as Intent).let {
                navigationBuilder.dismissListener?.accept(it)
            }
            1 -> (result as CommandError).let {
                navigationBuilder.onFailure(it)
            }
            2 -> (result as CommandError).let {
                navigationBuilder.onFailure(it)
            }
            3 -> (result as Intent).let {
                navigationBuilder.resultConsumer.accept(it)
            }
            else -> (result as CommandError).let {
                navigationBuilder.onFailure(it)
            }
        }
    }
}
