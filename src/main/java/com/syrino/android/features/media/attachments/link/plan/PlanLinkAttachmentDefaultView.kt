/*
 * Implements PlanLinkAttachmentView as a ConstraintLayout that inflates the embedded plan-link
 * layout into itself. Each setter forwards to one bound child: the title, stacked avatars, price,
 * thumbnail or remove button. Fixed styling is applied once in init: rounded top corners on the
 * thumbnail, a filled see-plan button themed from the current network, small horizontal avatars
 * and an end-ellipsized title. Callers therefore only supply data.
 */
package com.syrino.android.features.media.attachments.link.plan

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.models.CornerRadius
import com.syrino.android.data.models.avatar.AvatarUrlItem
import com.syrino.android.databinding.EmbeddedPlanLinkViewLayoutBinding
import com.syrino.android.extensions.visible
import com.syrino.android.models.view.ButtonViewModel
import com.syrino.android.ui.views.StackedAvatarView

@StabilityInferred(parameters = 0)
class PlanLinkAttachmentDefaultView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr), PlanLinkAttachmentView {

    /**
     * Passing this as the root makes inflate attach the layout to this view and return this view,
     * so bind finds its children inside it.
     */
    private val binding: EmbeddedPlanLinkViewLayoutBinding = EmbeddedPlanLinkViewLayoutBinding
        .bind(inflate(context, R.layout.embedded_plan_link_view_layout, this))

    override fun setTitle(text: String) {
        binding.linkTitle.text = text
    }

    override fun setAvatars(avatarUrls: List<String>) {
        // Each URL becomes one avatar item with a white border, in list order. An empty list
        // assigns no items.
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
        // A null onClose still installs a listener, but its click does nothing.
        binding.linkRemoveButton.setOnClickListener { onClose?.run() }
    }

    override fun toggleRemoveLink(show: Boolean) {
        // Only visibility changes here; the listener set in setOnRemoveListener stays in place.
        binding.linkRemoveButton.visible(show)
    }

    init {
        binding.linkThumbnail.setRounding(CornerRadius.topOnlyRes(R.dimen.embedded_link_corner_radius))
        binding.linkButton.setButtonModel(
            ButtonViewModel.asFill(
                MNString.fromStringRes(R.string.see_plan),
                2,
                Network.current().theme,
            )
        )
        binding.linkAvatars.apply {
            size = StackedAvatarView.Size.SMALL
            layout = StackedAvatarView.Layout.HORIZONTAL
            spacing = StackedAvatarView.Spacing.LOOSE
        }
        binding.linkTitle.apply {
            ellipsize = TextUtils.TruncateAt.END
        }
    }
}
