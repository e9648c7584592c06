package com.syrino.android.features.detail.components

import android.view.View
import com.syrino.android.R
import com.syrino.android.databinding.ComponentPostNavigationCardBinding
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.visible
import com.syrino.android.features.detail.constants.PostNavigationCardStyle
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

/**
 * Card leading to the next post of a course: its title and unlock time with a chevron (or a lock
 * while locked); at the end of the course, a message instead.
 */
class PostNavigationCardComponent(model: PostNavigationCardModel) :
    BaseComponent<PostNavigationCardComponent, PostNavigationCardModel>(model) {
    private val binding by AutoComponentViewBinding(this) { ComponentPostNavigationCardBinding.bind(it) }

    override fun getLayoutResource(): Int = R.layout.component_post_navigation_card

    override fun onInitializeLayout(view: View) {
        binding.postNavigationCard.setOnClickListener {
            if (model.style == PostNavigationCardStyle.UNLOCKED && !model.isBusy) model.onClickHandler?.invoke()
        }
    }

    override fun onRenderLayout() {}

    override fun onPopulateView() = with(binding) {
        val isLast = model.style == PostNavigationCardStyle.LAST
        messageLayout.visible(isLast)
        textLayout.visible(!isLast)
        iconLayout.visible(!isLast)
        if (model.isBusy) spinner.visible() else spinner.gone()
        if (isLast) {
            messageLabel.text = model.message.get(viewContext)
            return@with
        }
        postTitle.text = model.postTitle
        subtitle.text = model.timeUnlockedAsSubtitle.get(viewContext)
        subtitle.visible(!model.timeUnlockedAsSubtitle.isBlank())
        rightIconImageview.setImageResource(
            if (model.style == PostNavigationCardStyle.LOCKED) R.drawable.lock_fill_16 else R.drawable.chevron_forward_16
        )
    }
}
