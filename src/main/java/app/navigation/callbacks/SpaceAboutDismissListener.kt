/*
 * Dialog-dismiss listener that forwards the result Intent to the builder's resultConsumer; both
 * branches do the same thing, so every callerId gives identical behavior.
 */
package app.navigation.callbacks

import android.content.Intent
import com.syrino.android.app.callbacks.OnDialogDismissListener
import com.syrino.android.app.navigation.builders.SpaceAboutNavigationBuilder

class SpaceAboutDismissListener(
    private val navigationBuilder: SpaceAboutNavigationBuilder,
    private val callerId: Int
) : OnDialogDismissListener {

    override fun onDismiss(resultIntent: Intent) = when (callerId) {
        0 -> navigationBuilder.resultConsumer.accept(resultIntent)
        else -> navigationBuilder.resultConsumer.accept(resultIntent)
    }

}
