package app.ui.listeners

import app.callbacks2.UiActionDispatcher
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.navigation.builders.NavigationBuilder
import com.syrino.android.data.json.EventPassData
import com.syrino.android.data.json.PromptData
import com.syrino.android.features.feed.cards.prompt.profile.ZenmeBexSetContainerComponent
import com.syrino.android.features.feed.cards.prompt.profile.bio.SmallBioPromptCard
import com.syrino.android.features.profile.screens.AddMiniBioFragment
import com.syrino.android.ui.dialogs.LoadingDialog
import java.io.Serializable

/**
 * One action per type, each casting target to what it expects:
 * 5 NavigationBuilder success, 8 joins a Zoom meeting from an EventPassData, 23 gives scrolling back
 * to the feed host, 24 asks for the camera to add a photo, 27 and 28 open the bio prompt.
 */
class ActionHandler(val target: Any?, val type: Int) : MNAction, Serializable {
    override fun runThrows() {
        when (type) {
            5 -> {
                // Mirrors the failure path: the handler runs first, then the spinner is closed.
                val builder = target as NavigationBuilder<*>
                builder.successHandler?.run()
                if (builder.showSpinner) LoadingDialog.close()
            }
            8 -> AppUtil.launchBrowser((target as EventPassData).externalEventLink)
            23 -> (target as ZenmeBexSetContainerComponent).model.feedHost.toggleHostScrollIntercept(true)
            // Same camera flow as the small avatar card's title tap.
            24 -> UiActionDispatcher(7).run()
            27 -> AddMiniBioFragment().apply {
                setSaveOnServer(true)
                setPrompt(target as PromptData)
                show()
            }
            28 -> (target as SmallBioPromptCard).launchPromptFragment(AddMiniBioFragment())
        }
    }
}
