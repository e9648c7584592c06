/*
 * Receives callback results for the toolbar and routes each by variant. Suggestion lists toggle
 * the hashtag or mention popups. Picked suggestions, images and files are forwarded to model
 * callbacks. Menu data fills the option menu. Any variant outside 0 to 6 treats its argument as a
 * CommandError and shows it.
 */
package app.composer.toolbar

import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNOptional
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.models.MemberMention
import com.syrino.android.features.content.composer.toolbar.ComposerToolbarComponent
import com.syrino.android.features.content.composer.toolbar.ComposerToolbarComponentModel
import com.syrino.android.features.content.composer.toolbar.ComposerToolbarOptionMenuModel
import com.syrino.android.features.hashtags.json.data.HashtagData
import com.syrino.android.features.media.data.LocalFileInfo
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

internal class ComposerToolbarConsumer<T>(
    private val toolbar: ComposerToolbarComponent,
    private val variant: Int,
) : MNConsumer<T>, Serializable {
    override fun acceptThrows(args: T) {
        when (variant) {
            // The popup opens only when the list has items and the hashtag toggle is on. An empty
            // list always closes it.
            0 -> toolbar.toggleHashtags((args as List<*>).isEmpty().not() && toolbar.model.hashtagsToggled)
            1 -> {
                val hashtagData = args as HashtagData
                // This changes the passed object in place, so the callback and anyone else holding
                // it see the text with the # added.
                hashtagData.text = "#" + hashtagData.text

                (toolbar.model as ComposerToolbarComponentModel).onHashtagSuggestionSelected?.accept(hashtagData)
                // The first true flag wins. A hashtag that is both highlighted and trending is
                // reported as highlighted.
                val eventName = when {
                    hashtagData.isHighlighted -> "select dropdown highlighted_hashtag"
                    hashtagData.isTrending -> "select dropdown trending_hashtag"
                    hashtagData.isSuggested() -> "select dropdown suggested_hashtag"
                    else -> "select dropdown neutral_hashtag"
                }

                LegacyAnalytics.sendEvent(eventName, "click", "hashtag_dropdown", toolbar.model.analyticsContext.screenName)
            }
            2 -> toolbar.toggleMentions((args as List<*>).isEmpty().not() && toolbar.model.mentionsToggled)
            3 -> (toolbar.model as ComposerToolbarComponentModel).onMentionSuggestionSelected?.accept(args as MemberMention)
            // An empty MNOptional, for example a cancelled pick, calls nothing.
            4 -> (args as MNOptional<*>).value?.let { image -> (toolbar.model as ComposerToolbarComponentModel).onImagePicked?.accept(image as LocalFileInfo) }
            5 -> (args as MNOptional<*>).value?.let { file ->  (toolbar.model as ComposerToolbarComponentModel).onImagePicked?.accept(file as LocalFileInfo) }
            6 -> {
                (toolbar.optionMenuComponent.model as ComposerToolbarOptionMenuModel).menuData = args as List<Nothing>
                // The model is marked dirty after its data is replaced, so the menu picks up the
                // new list.
                toolbar.optionMenuComponent.model.markDirty()
                toolbar.toggleMakeItBetterButtonBusy(false)
                // The busy state ends and the toggle flag is set before the menu is shown. The
                // same happens on the error path below, which also clears busy.
                toolbar.model.optionsMenuToggled = true
                toolbar.showOptionMenu(true)
            }
            else -> {
                val error: CommandError = args as CommandError
                toolbar.toggleMakeItBetterButtonBusy(false)
                DialogUtil.showError(error)
            }
        }
    }
}
