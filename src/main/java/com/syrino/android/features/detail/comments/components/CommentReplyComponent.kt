/*
 * Draws a reply row with an avatar and text taken from a CommentReplyModel. onPopulateView loads
 * the avatar, sets the text and shows an indentation bar only for nested depths. onRenderLayout
 * colors the bar and the text according to the ContrastStyle. It gives the text a visible
 * background only when the reply is nested.
 */
package com.syrino.android.features.detail.comments.components

import com.syrino.android.R
import com.syrino.android.data.constants.ContrastStyle
import com.syrino.android.databinding.ComponentCommentReplyBinding
import com.syrino.android.extensions.iff
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.paintBackground
import com.syrino.android.extensions.setBackgroundColor
import com.syrino.android.extensions.setBackgroundColorRes
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import android.view.View

class CommentReplyComponent(model: CommentReplyModel) :
    BaseComponent<CommentReplyComponent, CommentReplyModel>(model) {

    private val b by AutoComponentViewBinding(this) { ComponentCommentReplyBinding.bind(it) }

    override fun onInitializeLayout(view: View) {
    }

    override fun onPopulateView() {
        b.replyAvatar.load(model.getAvatarUrl())
        b.replyText.setText(model.getText())

        // Depth 0 hides the indentation bar and any other depth shows it; for example, depth 1
        // makes it visible.
        if (model.getDepth() == 0) {
            b.indentation.visible(false)
        } else {
            b.indentation.visible(true)
        }
    }

    /**
     * In every style, depth 0 gives the text a black_alpha0 background; nested rows get
     * white_alpha10 under DARK or THEME and grey_8 otherwise.
     */
    override fun onRenderLayout() {
        when (model.getStyle()) {
            ContrastStyle.DARK -> {
                b.indentation.setBackgroundColorRes(ifDarkLight(R.color.white_alpha20, R.color.semantic_placeholder))
                b.replyText.setTextColorRes(ifDarkLight(R.color.white, R.color.semantic_placeholder))
                b.replyText.paintBackground(iff(condition = model.getDepth() == 0,
                    ifTrue = R.color.black_alpha0,
                    ifFalse = R.color.white_alpha10))
            }
            ContrastStyle.THEME -> {
                // Under THEME, the bar takes a half-transparent version of the button text color,
                // and the text uses that color at full strength.
                b.indentation.setBackgroundColor(themeContext.textOnButtonColor.toHalfTransparent())
                b.replyText.setTextColor(themeContext.textOnButtonColor)
                b.replyText.paintBackground(iff(condition = model.getDepth() == 0,
                    ifTrue = R.color.black_alpha0,
                    ifFalse = R.color.white_alpha10))
            }
            else -> {
                // LIGHT and any other style fall here, with grey resource colors resolved through
                // ifDarkLight.
                b.indentation.setBackgroundColorRes(ifDarkLight(R.color.grey_6, R.color.semantic_placeholder))
                b.replyText.setTextColorRes(ifDarkLight(R.color.grey_3, R.color.semantic_placeholder))
                b.replyText.paintBackground(iff(condition = model.getDepth() == 0,
                    ifTrue = R.color.black_alpha0,
                    ifFalse = R.color.grey_8))
            }
        }
    }

    override fun getLayoutResource() = R.layout.component_comment_reply
}
