/*
 * Implements PlanLinkAttachmentView for the compact embedded layout, with the same setters as the
 * default view, each writing one bound child. Unlike the default view, its init uses tiny avatars
 * and rounds only the thumbnail's left corners. It also sets no title ellipsizing and no see-plan
 * button.
 */
package com.syrino.android.features.media.attachments.link.plan

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.models.CornerRadius
import com.syrino.android.data.models.avatar.AvatarUrlItem
import com.syrino.android.databinding.EmbeddedPlanLinkSmallViewLayoutBinding
import com.syrino.android.extensions.visible
import com.syrino.android.ui.views.StackedAvatarView

@StabilityInferred(parameters = 0)
class PlanLinkAttachmentSmallView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr), PlanLinkAttachmentView {

    /**
     * Passing this as the root attaches the inflated layout here, so the binding refers to this
     * view's own children.
     */
    private val binding: EmbeddedPlanLinkSmallViewLayoutBinding = EmbeddedPlanLinkSmallViewLayoutBinding
        .bind(inflate(context, R.layout.embedded_plan_link_small_view_layout, this))

    override fun setTitle(text: String) {
        binding.linkTitle.text = text
    }

    override fun setAvatars(avatarUrls: List<String>) {
        // Each URL maps to one white-bordered avatar item, in the given order.
        binding.linkAvatars.avatars = avatarUrls.map {
            AvatarUrlItem(
                it,
                StackedAvatarView.BorderStyle.WHITE,
            )
        }
    }

    override fun setPrice(price: MNString) {
        binding.linkPrice.setText(price)
    }

    override fun setImage(url: String) {
        binding.linkThumbnail.loadThumbnail(url)
    }

    override fun setOnRemoveListener(onClose: MNAction?) {
        // With a null onClose, the button still takes clicks but does nothing.
        binding.linkRemoveButton.setOnClickListener { onClose?.run() }
    }

    override fun toggleRemoveLink(show: Boolean) {
        binding.linkRemoveButton.visible(show)
    }

    init {
        // The avatar style is set once here; setAvatars only changes the items.
        binding.linkAvatars.apply {
            size = StackedAvatarView.Size.TINY
            layout = StackedAvatarView.Layout.HORIZONTAL
            spacing = StackedAvatarView.Spacing.LOOSE
        }
        binding.linkThumbnail.setRounding(CornerRadius.leftOnlyRes(R.dimen.embedded_link_corner_radius))
    }
}
