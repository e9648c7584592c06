package com.syrino.android.features.content.shared

import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.views.StackedAvatarView
import com.syrino.android.data.constants.HorizontalAlignmentStyle

/** Shows a [StackedAvatarModel] in a [StackedAvatarView]; a click signals the model's handler. */
class StackedAvatarComponent(model: StackedAvatarModel) :
    BaseComponent<StackedAvatarComponent, StackedAvatarModel>(model)
{
    private var avatarView: StackedAvatarView? = null
    private var gravity: Int = Gravity.START

    /** 1 centres the stack horizontally, 2 puts it at the end, anything else at the start. */
    fun setHorizontalAlignment(alignment: Int): StackedAvatarComponent = apply {
        gravity = when (alignment) {
            HorizontalAlignmentStyle.CENTER -> Gravity.CENTER_HORIZONTAL
            HorizontalAlignmentStyle.RIGHT -> Gravity.END
            else -> Gravity.START
        }
    }

    override fun getLayoutResource(): Int = R.layout.component_stacked_avatar

    override fun onInitializeLayout(rootView: View)
    {
        avatarView = StackedAvatarView(rootView.context).also {
            (rootView as FrameLayout).addView(it, FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, gravity))
            // A tap on the stack is the component's click too (the click listener its screen sets).
            it.setOnClickListener { invokeClickListener(false); MNCallback.safeInvoke(model.onClickHandler, model) }
        }
    }

    override fun onPopulateView()
    {
        avatarView?.apply {
            clearAvatars()
            model.avatars.forEach { addAvatar(it) }
            originalAvatarCount = model.originalAvatarCount
            updateLayout()
        }
    }

    override fun onRenderLayout()
    {
        avatarView?.apply {
            size = model.size
            spacing = model.spacing
            layout = model.layout
            maxItemCount = model.maxItemCount
            mirrorLayout = model.isMirrorLayout
            (layoutParams as? FrameLayout.LayoutParams)?.gravity = gravity
        }
    }
}
