/*
 * Displays a BadgeWithCountModel through the badgeWithCount view of the component_badge_with_count
 * layout, which is reached via the delegated view binding. onPopulateView copies the model's count
 * and title into that view, and onShowSpinner passes the busy state on to it. The layout init and
 * render hooks are empty.
 */
package com.syrino.android.ui.components

import com.syrino.android.R
import com.syrino.android.databinding.ComponentBadgeWithCountBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import android.view.View

class BadgeWithCountComponent(model: BadgeWithCountModel) :
    BaseComponent<BadgeWithCountComponent, BadgeWithCountModel>(model) {
    private val binding by AutoComponentViewBinding(this) { ComponentBadgeWithCountBinding.bind(it) }

    override fun getLayoutResource(): Int = R.layout.component_badge_with_count
    override fun onInitializeLayout(view: View) {}
    override fun onRenderLayout() {}
    override fun onPopulateView() {
        val badgeWithCount = binding.badgeWithCount
        badgeWithCount.count = model.count
        badgeWithCount.setTitle(model.title.get(badgeWithCount.context))
    }

    override fun onShowSpinner(busy: Boolean) {
        binding.badgeWithCount.showSpinner(busy)
    }
}
