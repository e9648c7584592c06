/*
 * Fills a view-based search result row for a simple post with badges, text, avatar and image taken
 * from the post data. Clicks on the whole row go to the model's onItemClick, registered once when
 * the layout is initialized. onPopulateView reads the current model every time it runs and sets
 * each view's visibility from it.
 */
package com.syrino.android.features.search.components

import com.syrino.android.extensions.load
import android.view.View

import com.syrino.android.extensions.load
import com.syrino.android.R
import com.syrino.android.extensions.load
import com.syrino.android.databinding.ComponentSearchResultSimplePostBinding
import com.syrino.android.extensions.load
import com.syrino.android.extensions.toggleVisibilityWithAction
import com.syrino.android.extensions.load
import com.syrino.android.extensions.visible
import com.syrino.android.extensions.load
import com.syrino.android.features.search.models.SearchResultSimplePostModel
import com.syrino.android.extensions.load
import com.syrino.android.models.utils.HtmlUtil
import com.syrino.android.extensions.load
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.extensions.load
import com.syrino.android.ui.components.todo.base.BaseComponent

class SearchResultSimplePostComponent(
    model: SearchResultSimplePostModel
) : BaseComponent<SearchResultSimplePostComponent, SearchResultSimplePostModel>(model) {

    /**
     * The binding is built from rootView by the lambda given to AutoComponentViewBinding, and
     * every view lookup below goes through it.
     */
    val binding by AutoComponentViewBinding(this) {
        ComponentSearchResultSimplePostBinding.bind(rootView)
    }

    /**
     * The listener reads model only when a click happens, so it calls onItemClick on whatever
     * model the row holds at that moment.
     */
    override fun onInitializeLayout(view: View) = rootView.setOnClickListener {
        model.onItemClick()
    }

    override fun onPopulateView() {
        val tagTypeData = model.tagTypeData
        // The result type badge appears only when the tag type name has non-whitespace text; an
        // empty or blank name hides it.
        binding.resultTypeBadge.toggleVisibilityWithAction(
            tagTypeData.name.isNotBlank(),
            { it.setTitle(tagTypeData.name) }
        )

        val postData = model.postData
        val spaceNameBadge = binding.spaceNameBadge
        // The space badge shows only when the post has tags and its space tag is not the network
        // type; its title is resolved through get with this component.
        spaceNameBadge.toggleVisibilityWithAction(
            postData.tags.isNotEmpty() && !postData.spaceTag.isNetworkType(),
            { binding.spaceNameBadge.setTitle(postData.spaceTag.name.get(this@SearchResultSimplePostComponent)) }
        )

        // Applied whether or not the badge is currently visible.
        spaceNameBadge.setRightBorderColor(postData.spaceTag.theme.headerColor)

        // The post text and the creator name are both displayed with HTML stripped.
        binding.description.text = HtmlUtil.stripHtml(postData.text)
        binding.attributionAvatar.setAvatarUrl(postData.creator.avatarUrl)
        binding.supportText.text = HtmlUtil.stripHtml(postData.creator.fullName)

        // Either URL counts. For example, a blank mainImageUrl with a non-blank norbeRex imageUrl
        // still gives hasImage = true.
        val hasImage = postData.mainImageUrl.isNotBlank()
            || postData.norbeRex.imageUrl.isNotBlank()

        // A post counts as a question only when a tag's type exactly equals the string "Question".
        val isQuestion = postData.tags.any { it.type == "Question" }

        // The play button shows when either the post itself or its norbeRex item is a video.
        binding.playButton.visible(postData.isVideo || postData.norbeRex.isVideo())
        binding.postQuestionIcon.visible(isQuestion)

        // Question posts keep the image slot visible even without an image
        binding.postImage.toggleVisibilityWithAction(hasImage || isQuestion, {
            if (hasImage) {
                // mainImageUrl is used when it is set; otherwise ifBlank falls back to the
                // norbeRex URL, which hasImage guarantees is non-blank in that case.
                binding.postImage.load(postData.mainImageUrl.ifBlank { postData.norbeRex.imageUrl })
            }
        })
    }

    override fun getLayoutResource(): Int = R.layout.component_search_result_simple_post

    override fun onRenderLayout() {}
}
