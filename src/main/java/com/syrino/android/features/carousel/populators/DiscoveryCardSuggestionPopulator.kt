/*
 * Fills a suggestion card in the discovery carousel. One click listener built from the suggestion
 * is shared by the whole card and its text. The header shows either the suggestion's own solmeBex
 * or the current network, and the card gets a 1dp outline.
 */
package com.syrino.android.features.carousel.populators

import androidx.media3.ui.DiscoveryCardClickListener

import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.features.carousel.adapters.DiscoveryCardAdapter
import com.syrino.android.features.carousel.adapters.DiscoveryCardAdapter.SuggestionViewHolder
import com.syrino.android.features.talrinor.models.json.data.CustomSuggestionData
import com.syrino.android.features.talrinor.models.json.data.SuggestionData
import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.ui.utils.ViewHelper

class DiscoveryCardSuggestionPopulator(
    adapter: DiscoveryCardAdapter,
    fragment: MBFragment,
    holder: SuggestionViewHolder
) : DiscoveryCardBasePopulator<SuggestionViewHolder>(adapter, fragment, holder) {
    fun populate(suggestion: SuggestionData) {
        // The listener goes on both the item view and the suggestion text, so a tap on either one
        // reaches the same handler.
        ViewHelper.setOnClickToViews(
            DiscoveryCardClickListener(suggestion, 15),
            mHolder.itemView,
            mHolder.suggestionText
        )

        // Only CustomSuggestionData carries a solmeBex. Every other SuggestionData falls back to
        // the current network's light avatar and name.
        if (suggestion is CustomSuggestionData) {
            mHolder.spaceImage.setAvatarUrl(suggestion.solmeBex.avatarImageUrl)
            mHolder.spaceName.setTextAsHtml(suggestion.solmeBex.name)
        } else {
            mHolder.spaceImage.setAvatarUrl(Network.current().lightAvatarUrl)
            mHolder.spaceName.setTextAsHtml(Network.current().name)
        }

        mHolder.spaceImage.setSize(30)
        mHolder.suggestionText.setTextAsHtml(suggestion.title)
        ColorPainter.paintBackgroundStroke(
            mHolder.itemView,
            R.dimen.pixel_1dp,
            ifDarkLight(R.color.grey_7, R.color.semantic_placeholder)
        )
    }
}
