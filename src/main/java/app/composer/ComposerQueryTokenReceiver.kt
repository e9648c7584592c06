/*
 * Answers Spyglass mention and hashtag queries, casting the stored component to the type its mode
 * expects. Each call stores the token on the draft, then opens or closes the mention and hashtag
 * lists. Both paths return an empty list, so nothing is suggested through the return value. The
 * bar path also debounces lookups: it clears its suggestions handler and then reposts the runner.
 */
package app.composer

import com.linkedin.android.spyglass.tokenization.QueryToken
import com.linkedin.android.spyglass.tokenization.interfaces.QueryTokenReceiver
import com.syrino.android.R
import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.features.content.composer.component.ComposerComponent
import com.syrino.android.features.content.shared.ComposerBarComponent
import com.syrino.android.features.hashtags.util.SuggestionsUtil
import com.syrino.android.models.utils.StringUtil
import com.syrino.android.ui.components.todo.base.BaseComponent

class ComposerQueryTokenReceiver : QueryTokenReceiver {

    val component: BaseComponent<*, *>
    val mode: Int

    constructor(component: BaseComponent<*, *>, mode: Int) : super() {
        this.component = component
        this.mode = mode
    }

    // Mode 0 serves the full composer, any other mode the composer bar
    public override fun onQueryReceived(queryToken: QueryToken): List<String> {
        when (mode) {
            0 -> {
                // A component of the wrong type for the mode makes this plain cast throw.
                val composer = component as ComposerComponent
                composer.model.draftPost.suggestionsQuery = queryToken
                if (composer.model.isQueryTokenAtMention() && composer.model.supportAtMentions) {
                    composer.model.onToggleMentions?.accept(true)
                    composer.model.onTextEdited?.run()
                } else if (composer.model.supportHashtags && composer.model.isQueryTokenHashtag()) {
                    val hashtagsMatcher = StringUtil.getHashtagsMatcher(
                        composer.model.draftPost.suggestionsQuery.tokenString
                    )
                    // A bare "#" always opens the list, and the open event is logged only when the
                    // list was not already toggled.
                    if (composer.model.draftPost.suggestionsQuery.tokenString == "#") {
                        if (!composer.model.hashtagsToggled) {
                            LegacyAnalytics.sendEvent(
                                "open hashtags_list", "open", "hashtag_dropdown",
                                composer.model.analyticsContext.screenName
                            )
                        }
                        composer.toggleHashtags(true)
                    } else if (hashtagsMatcher.find()) {
                        // Only a token that is entirely one hashtag keeps the list open
                        composer.toggleHashtags(
                            composer.model.draftPost.suggestionsQuery.tokenString.length
                                    - hashtagsMatcher.group().length == 0
                        )
                    } else {
                        composer.toggleHashtags(false)
                    }
                    composer.model.onTextEdited?.run()
                } else {
                    // Any other token clears the hashtag flag and closes both lists.
                    composer.model.hashtagsToggled = false
                    composer.model.onToggleMentions?.accept(false)
                    composer.model.onToggleHashtags?.accept(false)
                }
                return ArrayList()
            }
            else -> {
                val bar = component as ComposerBarComponent
                bar.model.draft.suggestionsQuery = queryToken
                val tokenString = bar.model.draft.suggestionsQuery.tokenString
                // Unlike the full composer, the bar detects a mention by the token's prefix, taken
                // from a string resource.
                val atSymbol = bar.resolveString(R.string.symbol_at_mention)
                val handler = bar.suggestionsHandler
                if (tokenString.startsWith(atSymbol) && bar.model.supportAtMentions) {
                    bar.toggleMentions(true)
                    bar.binding.suggestionsRecycler.adapter = null
                    // Passing null clears every pending callback and message on this handler, so
                    // only the latest query's runner survives. Example: queries at 0 and 200 ms
                    // run the runner once, at 500 ms.
                    handler.removeCallbacksAndMessages(null)
                    handler.postDelayed(bar.suggestionsRunner, 300L)
                } else {
                    val hashtagQuery = bar.model.draft.suggestionsQuery.tokenString
                    if (hashtagQuery.startsWith("#") && bar.model.supportHashtags) {
                        bar.updateSuggestions(false)
                        val hashtagsMatcher = StringUtil.getHashtagsMatcher(
                            bar.model.draft.suggestionsQuery.tokenString
                        )
                        // Example: for "#cats", a match covering the whole token leaves 5 - 5 = 0,
                        // so the list can open; a match covering only part of the token leaves a
                        // nonzero remainder and keeps it closed.
                        val isWholeHashtag = hashtagsMatcher.find()
                                && queryToken.tokenString.length - hashtagsMatcher.group().length == 0
                        // The list opens only when the HASHTAGS feature flag is on for the current
                        // network, whatever the token.
                        bar.toggleHashtags(
                            Network.current().isFeatureFlagEnabled(FeatureFlag.HASHTAGS)
                                    && (bar.model.draft.suggestionsQuery.tokenString == "#" || isWholeHashtag)
                        )
                        bar.binding.suggestionsRecycler.adapter = null
                        handler.removeCallbacksAndMessages(null)
                        val runner = bar.suggestionsRunner
                        val keywords = bar.model.draft.suggestionsQuery.keywords
                        // Here the delay depends on the query's keywords, as computed by
                        // SuggestionsUtil.getDuration, rather than the fixed 300 ms used for
                        // mentions.
                        handler.postDelayed(runner, SuggestionsUtil.getDuration(keywords))
                    } else {
                        bar.toggleMentions(false)
                        bar.toggleHashtags(false)
                    }
                }
                return ArrayList()
            }
        }
    }


}
