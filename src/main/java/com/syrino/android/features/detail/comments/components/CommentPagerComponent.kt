/*
 * Draws a pager row that offers to load more or previous comments or replies, with all values read
 * from a CommentPagerModel. onPopulateView sets the label and the compact count badge.
 * onRenderLayout sets centering, margins and colors from the depth and the ContrastStyle.
 * onShowSpinner swaps the label and badge for a spinner while a load is busy.
 */
package com.syrino.android.features.detail.comments.components

import com.syrino.android.R
import com.syrino.android.data.constants.ContrastStyle
import com.syrino.android.databinding.ComponentCommentPagerBinding
import com.syrino.android.extensions.addRelativeLayoutRule
import com.syrino.android.extensions.hidden
import com.syrino.android.extensions.iff
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.paintBackground
import com.syrino.android.extensions.removeRelativeLayoutRule
import com.syrino.android.extensions.setMarginsRes
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.views.SpinnerView
import android.view.View
import android.widget.RelativeLayout

class CommentPagerComponent(model: CommentPagerModel) :
    BaseComponent<CommentPagerComponent, CommentPagerModel>(model) {

    /**
     * The view binding is created from the component's view by AutoComponentViewBinding, and every
     * method below reaches the views through it.
     */
    private val b by AutoComponentViewBinding(this) { ComponentCommentPagerBinding.bind(it) }

    /**
     * No one-time setup is needed, because populate and render apply all view state on each pass.
     */
    override fun onInitializeLayout(view: View) {
    }

    override fun onPopulateView() {
        // Direction 1 offers more items, any other direction the previous ones
        b.pagerText.setText(when(model.getDepth()) {
            // Depth 0 picks the comment strings and any other depth picks the reply strings; for
            // example, depth 2 with direction 0 shows previous_replies.
            0 -> iff(model.getDirection() == 1, R.string.more_comments, R.string.previous_comments)
            else -> iff(model.getDirection() == 1, R.string.more_replies, R.string.previous_replies)
        })
        // The badge shows the count in the minified form that the model produces.
        b.pagerBadge.text = model.getFriendlyCount()
    }

    override fun onRenderLayout() {
        // Each branch sets both the centering rule and the margins explicitly, so the result does
        // not depend on what an earlier render left on the layout: depth 0 is centered with 10dp
        // margins, and nested depths lose the centering and get 60dp.
        if(model.getDepth() == 0) {
            b.pagerLayout.addRelativeLayoutRule(RelativeLayout.CENTER_HORIZONTAL)
            b.pagerLayout.setMarginsRes(R.dimen.pixel_10dp)
        } else {
            b.pagerLayout.removeRelativeLayoutRule(RelativeLayout.CENTER_HORIZONTAL)
            b.pagerLayout.setMarginsRes(R.dimen.pixel_60dp)
        }

        // DARK and the fallback branch choose resource colors through ifDarkLight, while THEME
        // builds its colors from themeContext's button colors.
        when (model.getStyle()) {
            ContrastStyle.DARK -> {
                b.pagerText.setTextColorRes(ifDarkLight(R.color.white, R.color.semantic_placeholder))
                b.pagerBadge.setTextColorRes(ifDarkLight(R.color.grey_4, R.color.semantic_placeholder))
                b.pagerLayout.paintBackground(ifDarkLight(R.color.white_alpha15, R.color.semantic_placeholder))
                b.pagerBadge.paintBackground(ifDarkLight(R.color.white, R.color.semantic_placeholder))
                b.pagerSpinner.setColor(SpinnerView.Color.LIGHT)
            }
            ContrastStyle.THEME -> {
                b.pagerText.setTextColor(themeContext.textOnButtonColor)
                // A light button color gives white badge text; otherwise the badge text is
                // black_alpha70.
                b.pagerBadge.setTextColorRes(when {
                    themeContext.isButtonColorLight -> R.color.white
                    else -> R.color.black_alpha70
                })
                // The row background is the button text color with light-background transparency,
                // and the badge background is that color at full strength.
                b.pagerLayout.paintBackground(themeContext.textOnButtonColor.toLightBackgroundTransparency())
                b.pagerBadge.paintBackground(themeContext.textOnButtonColor)
                // The spinner is DARK on a light button color and LIGHT otherwise, matching the
                // contrast of the badge text.
                b.pagerSpinner.setColor(when{
                    themeContext.isButtonColorLight -> SpinnerView.Color.DARK
                    else -> SpinnerView.Color.LIGHT
                })
            }
            else -> {
                // LIGHT and any other style land here, using grey text and backgrounds with a DARK
                // spinner.
                b.pagerText.setTextColorRes(ifDarkLight(R.color.grey_3, R.color.semantic_placeholder))
                b.pagerBadge.setTextColorRes(ifDarkLight(R.color.white, R.color.semantic_placeholder))
                b.pagerLayout.paintBackground(ifDarkLight(R.color.grey_7, R.color.semantic_placeholder))
                b.pagerBadge.paintBackground(ifDarkLight(R.color.grey_4, R.color.semantic_placeholder))
                b.pagerSpinner.setColor(SpinnerView.Color.DARK)
            }
        }
    }

    /**
     * When busy is true the spinner shows and the badge and text hide; when busy is false the
     * reverse happens.
     */
    override fun onShowSpinner(busy: Boolean) {
        b.pagerSpinner.visible(busy)
        b.pagerBadge.hidden(busy)
        b.pagerText.hidden(busy)
    }

    override fun getLayoutResource() = R.layout.component_comment_pager
}
