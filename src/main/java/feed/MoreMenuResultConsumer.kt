/*
 * Receives the result of an action bar's more menu and acts on its menu action code. Index 0
 * serves the processing-post menu and index 1 the root menu, as ActionBarClickListener sets them
 * up; codes that match nothing do nothing in both.
 */
package feed

import app.callbacks2.UiActionDispatcher
import app.pelnorel.actions.CallbackConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.features.feed.components.ActionBarComponent
import com.syrino.android.features.feed.models.ArticleCard
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.feed.screens.PostFragment
import com.syrino.android.features.webui.WebUiNavigator
import com.syrino.android.models.utils.MoreMenuResult
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable
import com.syrino.android.data.constants.RepeatEventAction

class MoreMenuResultConsumer(val actionBar: ActionBarComponent, val actionIndex: Int) : MNConsumer<MoreMenuResult>, Serializable {
    override fun acceptThrows(params: MoreMenuResult) {
        when (actionIndex) {
            0 -> {
                val result = params as MoreMenuResult
                when (result.menuAction) {
                    // Article cards go to the web article editor; every other card opens a
                    // PostFragment.
                    6 -> if (actionBar.model.postCardModel is ArticleCard) WebUiNavigator.inNetwork().editArticle(actionBar.model.postCardModel as ArticleCard).show() else PostFragment.fromPostCard(actionBar.model.postCardModel).show()
                    7 -> {
                        // For event cards, this delete action is wrapped by EventDeleteAction as
                        // the single-instance choice, with EventCardAction index 0 as the other
                        // choice; other cards run it immediately.
                        val actionBarAction = ActionBarAction(actionBar, 2)
                        if (actionBar.model.postCardModel is EventCard) {
                            val card = actionBar.model.postCardModel as EventCard
                            DialogUtil.showSingleVsAllInstanceDialog(RepeatEventAction.DELETE, false, EventDeleteAction(card, actionBarAction, 0), EventCardAction(card, 0))
                        } else actionBarAction.run()
                    }
                    11 -> {
                        // Like delete, this shows the loading dialog before the card request
                        // starts.
                        LoadingDialog.showDark()
                        actionBar.model.postCardModel.moveToDraft(actionBar, UiActionDispatcher(17), CallbackConsumer(4))
                    }
                    12 -> AppUtil.launchBrowser(AppConfig.nativeVideoFaqLink)
                    else -> {}
                }
            }
            else -> {
                val result = params as MoreMenuResult
                when (result.menuAction) {
                    // In the root menu, code 1 re-renders the bar, and code 6 opens a PostFragment
                    // for every card type, articles included, unlike the processing menu.
                    1 -> actionBar.renderAndPopulate()
                    6 -> PostFragment.fromPostCard(actionBar.model.postCardModel).show()
                    else -> {}
                }
            }
        }
    }
}
