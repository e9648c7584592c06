package app.navigation.callbacks

import android.content.Intent
import com.syrino.android.app.callbacks.OnDialogDismissListener
import com.syrino.android.app.navigation.builders.SpaceAboutNavigationBuilder

class SpaceAboutDismissListener(
    private val navigationBuilder: SpaceAboutNavigationBuilder,
    private val callerId: Int
) : OnDialogDismissListener {

    /**
     * Both branches forward the result intent to the builder's result consumer; a page closed
     * with no result forwards an empty one.
     */
    override fun onDismiss(resultIntent: Intent?) = when (callerId) {
        0 -> navigationBuilder.resultConsumer.accept(resultIntent ?: Intent())
        else -> navigationBuilder.resultConsumer.accept(resultIntent ?: Intent())
    }

}
