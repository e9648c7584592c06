package com.syrino.android.ui.components

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.graphics.ColorUtils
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
        name = TextView(context).apply { textSize = 16f; maxLines = 1 }
        // The lists lie on their screen's colour (the cheers' grey_1/surface, a list page's background) or on a popup's
        // white: the name takes text_primary, or grey_1 where that reads better on the colour behind the row.
        name.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                val behind = generateSequence(v) { it.parent as? View }.mapNotNull { (it.background as? ColorDrawable)?.color }
                    .firstOrNull { Color.alpha(it) == 255 }
                val colors = listOf(context.getColor(R.color.text_primary), context.getColor(R.color.grey_1))
                name.setTextColor(behind?.let { bg -> colors.maxBy { ColorUtils.calculateContrast(it, bg) } } ?: colors[0])
            }

            override fun onViewDetachedFromWindow(v: View) = Unit
        })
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
