package com.syrino.android.ui.components

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.syrino.android.R
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.views.AsyncCircularImageView

/**
 * A list row with a member's round avatar and full name; a tap on the row clicks the model.
 */
class SimpleMemberListItemComponent(model: SimpleMemberListItemModel) :
    BaseComponent<SimpleMemberListItemComponent, SimpleMemberListItemModel>(model) {

    private lateinit var avatar: AsyncCircularImageView
    private lateinit var name: TextView

    override fun getLayoutResource(): Int = R.layout.component_simple_member_list_item

    override fun onInitializeLayout(view: View) {
        val context = view.context
        val padding = context.resources.getDimensionPixelSize(R.dimen.pixel_16dp)
        val avatarSize = context.resources.getDimensionPixelSize(R.dimen.pixel_40dp)
        val row = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            setPadding(padding, padding / 2, padding, padding / 2)
        }
        avatar = AsyncCircularImageView(context)
        row.addView(avatar, LinearLayout.LayoutParams(avatarSize, avatarSize).apply { marginEnd = padding })
        name = TextView(context).apply { textSize = 16f; maxLines = 1; setTextColor(context.getColor(R.color.grey_1)) }
        row.addView(name)
        (view as ViewGroup).addView(row, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    override fun onPopulateView() {
        val member = model.memberData ?: return
        avatar.load(member.avatarUrl)
        name.text = member.fullName
    }

    override fun onRenderLayout() = Unit
}
