/*
 * Binds a search result model onto the shared article result layout. A click on the row runs the
 * model's action. onPopulateView copies the model's flags and texts onto the badges, body,
 * description, avatar, support text, image and play button. The model supplies ready-made
 * visibility flags, so this component makes no display decisions of its own.
 */
package com.syrino.android.features.search.components

import android.view.View

import com.syrino.android.R
import com.syrino.android.databinding.ComponentSearchResultArticleBinding
import com.syrino.android.extensions.toggleVisibilityWithAction
import com.syrino.android.extensions.visible
import com.syrino.android.features.search.models.SearchResultEventPageModel
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class SearchResultEventPageComponent(
    model: SearchResultEventPageModel
) : BaseComponent<SearchResultEventPageComponent, SearchResultEventPageModel>(model) {

    private val b by AutoComponentViewBinding(this) { ComponentSearchResultArticleBinding.bind(rootView) }

    override fun getLayoutResource(): Int =
        R.layout.component_search_result_article

    override fun onInitializeLayout(view: View) {
        rootView.setOnClickListener { model.action() }
    }

    override fun onRenderLayout() {}

    override fun onPopulateView() {
        // Each optional view is given its flag together with the block that fills it. The body,
        // avatar and support text have no flag and are written on every populate.
        b.resultTypeBadge.toggleVisibilityWithAction(model.isTypeBadgeVisible, {
            it.setTitle(model.pageTypeText)
        })

        b.spaceNameBadge.apply {
            toggleVisibilityWithAction(model.isSpaceNameVisible, {
                setTitle(model.title)
            })
            // The border colour is set outside the visibility block, so it is applied whether or
            // not the badge is shown.
            setRightBorderColor(model.rightBorderColor)
        }

        b.body.text = model.title
        b.description.toggleVisibilityWithAction(model.isDescriptionVisible, {
            it.text = model.subtitle
        })

        b.attributionAvatar.setAvatarUrl(model.avatarURL)
        b.supportText.text = model.supportText

        b.articleImage.toggleVisibilityWithAction(model.isArticleImageVisible, {
            it.setImageURI(model.articleImageURL)
        })

        // The play button only has its visibility changed and gets no content here.
        b.playButton.visible(model.isPlayButtonVisible)
    }
}
