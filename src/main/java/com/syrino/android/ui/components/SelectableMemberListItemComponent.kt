package com.syrino.android.ui.components

import android.view.View
import com.syrino.android.R
import com.syrino.android.databinding.ComponentSelectableMemberListItemBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

/**
 * A list row with a member's avatar and name, and a check box (checked while selected) when the
 * list lets several members be picked. Disabled members are shown faded.
 */
class SelectableMemberListItemComponent(model: SelectableMemberModel) :
    BaseComponent<SelectableMemberListItemComponent, SelectableMemberModel>(model) {

    private val binding by AutoComponentViewBinding(this) { ComponentSelectableMemberListItemBinding.bind(rootView) }

    override fun getLayoutResource(): Int = R.layout.component_selectable_member_list_item

    override fun onInitializeLayout(view: View) = Unit

    override fun onPopulateView() {
        val member = model.memberData
        binding.avatarImage.setAvatarUrl(member.avatarUrl ?: "")
        binding.userNameText.text = member.fullName
        binding.attributionText.visibility = View.GONE
        binding.checkboxIcon.visibility = if (model.isMultiSelectEnabled) View.VISIBLE else View.GONE
        binding.checkboxIcon.setImageResource(
            if (model.isSelected) R.drawable.checkbox_fill_selected_24 else R.drawable.square_rectangle
        )
    }

    override fun onRenderLayout() {
        rootView.alpha = if (model.isEnabled) 1f else 0.5f
    }
}
