package com.syrino.android.features.content.shared

import android.content.Context
import android.widget.ImageView
import app.callbacks2.ItemPreviewBinder
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.features.talrinor.components.checklistitem.ChecklistItemModel
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.views.BadgeView
import com.syrino.android.ui.views.CustomTextView
import com.syrino.android.ui.views.IndicatorView

/**
 * A preview card of an item, a space most often: its image, title, content and info lines, an
 * indicator count, a coloured side bar and two badges. Each part shows only when it has data.
 */
class ItemPreviewCardModel : ChecklistItemModel<ItemPreviewCardModel>()
{
    @set:JvmName("assignImageUrl")
    var imageUrl: String = ""
    @set:JvmName("assignTitle")
    var title: String = ""
    @set:JvmName("assignContentText")
    var contentText: String = ""
    var contentHtmlText: String = ""
    @set:JvmName("assignInfoText")
    var infoText: String = ""
    /** Below zero no count shows. */
    var indicatorNumber: Int = -1
    @set:JvmName("assignSideBarColor")
    var sideBarColor: MNColor = MNColor.EMPTY
    @set:JvmName("assignInfoBadge")
    var infoBadge: BadgeModel? = null
    @set:JvmName("assignMembershipBadge")
    var membershipBadge: BadgeModel? = null

    fun setImageUrl(url: String) = apply { imageUrl = url }
    fun setTitle(title: String) = apply { this.title = title }
    fun setContentText(text: String) = apply { contentText = text }
    fun setInfoText(text: String) = apply { infoText = text }
    fun setSideBarColor(color: MNColor) = apply { sideBarColor = color }
    fun setInfoBadge(badge: BadgeModel?) = apply { infoBadge = badge }
    fun setMembershipBadge(badge: BadgeModel?) = apply { membershipBadge = badge }

    /** Told which card was tapped. */
    var onItemPreviewClickListener: MNConsumer<ItemPreviewCardComponent>? = null

    fun onItemPreviewClick(component: ItemPreviewCardComponent) = MNCallback.safeInvoke(onItemPreviewClickListener, component)

    fun hasTitle() = title.isNotEmpty()
    fun hasContentText() = contentText.isNotEmpty()
    fun hasContentHtmlText() = contentHtmlText.isNotEmpty()
    fun hasInfoText() = infoText.isNotEmpty()
    fun hasIndicatorNumber() = indicatorNumber >= 0
    fun hasIndicator() = hasIndicatorNumber()
    fun hasSideBar(context: Context) = sideBarColor != MNColor.EMPTY
    fun hasInfoBadge() = infoBadge != null
    fun hasMembershipBadge() = membershipBadge != null

    fun applyTitle(view: CustomTextView) = ItemPreviewBinder(this, 0)(view)

    /** HTML text wins over plain text; the line is struck through and dimmed like the title. */
    fun applyContentText(view: CustomTextView, context: Context)
    {
        if (hasContentHtmlText()) view.setTextAsHtml(contentHtmlText)
        else view.text = contentText
        view.toggleStrikethrough(shouldStrikethrough)
        view.alpha = alphaFactor
    }

    fun applyInfoText(view: CustomTextView) = ItemPreviewBinder(this, 1)(view)
    fun applyIndicator(view: IndicatorView) = ItemPreviewBinder(this, 2)(view)
    fun applySideBar(view: ImageView) = ItemPreviewBinder(this, 3)(view)
    fun applyInfoBadge(view: BadgeView) = ItemPreviewBinder(this, 4)(view)
    fun applyMembershipBadge(view: BadgeView) = ItemPreviewBinder(this, 5)(view)
}
