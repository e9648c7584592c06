/*
 * Renders one hashtag row from a HashtagListItemModel. A click on the root view is forwarded to
 * the model's handler. Each render paints the icons from the current network theme and the dark or
 * light mode. It also applies the model's style colours and text style for themeContext, and
 * toggles the highlighted, suggested and trending indicators.
 */
package com.syrino.android.features.hashtags.components

import android.view.View
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.databinding.ComponentHashtagListItemBinding
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.visible
import com.syrino.android.features.hashtags.models.HashtagListItemModel
import com.syrino.android.ui.components.todo.base.BaseComponent

class HashtagListItemComponent(model: HashtagListItemModel) : 
        BaseComponent<HashtagListItemComponent, HashtagListItemModel>(model)
{
    /**
     * Bound lazily on first access, so it needs rootView to exist. It is first reached from
     * onRenderLayout or the two view getters.
     */
    private val binding: ComponentHashtagListItemBinding by lazy { ComponentHashtagListItemBinding.bind(rootView) }

    override fun onInitializeLayout(view: View)
    {
        // The handler is looked up at click time, so handlers the adapter reassigns on each bind
        // take effect without setting a new listener.
        rootView.setOnClickListener {model.onHashtagListItemClickedHandler.run()}
    }
    override fun onRenderLayout()
    {
        binding.apply {
            binding.hashtagText.text = model.hashtagText
            // The network theme is read on every render, so rows follow the current network's
            // button colour.
            ColorPainter.paintColor(hashtagHighlightedIcon, Network.current().theme.buttonColor)
            ColorPainter.paintColor(hashtagSuggestedIcon, ifDarkLight(MNColor.grey_6, MNColor.iconMutedColor))

            with(model)
            {
                ColorPainter.paintColor(this@apply.hashtagIcon, style.computeHashtagIconColor(themeContext))
                ColorPainter.paintColor(hashtagIconBackground, style.computeHashtagIconBackgroundColor(themeContext))
                // The text appearance is applied before the explicit colour, because an appearance
                // can carry its own text colour and the later call must win.
                this@apply.hashtagText.setTextAppearance(style.computeHashtagTextStyle(themeContext))
                this@apply.hashtagText.setTextColor(style.computeHashtagTextColor(themeContext))
                ColorPainter.paintBackground(hashtagListItemContainer, style.computeHashtagListItemContainerColor(themeContext))
                hashtagTrendingBadge.setBadgeModel(style.computeHashtagTrendingBadgeModel(themeContext))
            }

            hashtagHighlightedIcon.visible(model.isHighlighted)
            hashtagSuggestedIcon.visible(model.isContentSuggestion)
            // A highlighted hashtag hides the trending badge. Example: highlighted and trending
            // shows only the highlighted icon.
            hashtagTrendingBadge.visible(!model.isHighlighted && model.isTrending)
        }
    }

    override fun getLayoutResource(): Int  = R.layout.component_hashtag_list_item

    override fun onPopulateView() {}

    val itemViewContainer: View get() = binding.containerLayout
    val skeleton: View get() = binding.skeleton
}
