package com.syrino.android.features.content.shared

import android.graphics.Bitmap
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.models.avatar.AvatarBitmapItem
import com.syrino.android.data.models.avatar.AvatarItem
import com.syrino.android.data.models.avatar.AvatarUrlItem
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import com.syrino.android.ui.views.StackedAvatarView

/** The avatars of a [StackedAvatarComponent], with how the stack is sized, spaced and laid out. */
class StackedAvatarModel : BaseComponentModel<StackedAvatarModel>()
{
    val avatars: MutableList<AvatarItem> = mutableListOf()
    var size: StackedAvatarView.Size = StackedAvatarView.Size.MEDIUM
    var spacing: StackedAvatarView.Spacing = StackedAvatarView.Spacing.MEDIUM
    var layout: StackedAvatarView.Layout = StackedAvatarView.Layout.HORIZONTAL
    var maxItemCount: Int = 6
    var isMirrorLayout: Boolean = false
    var onClickHandler: MNConsumer<StackedAvatarModel>? = null
    /** How many avatars there are in all; above the displayed count the stack shows a "+N" overlay. */
    var originalAvatarCount: Int = 0
        @JvmName("assignOriginalAvatarCount") set

    /** The first avatar; setting it replaces the whole stack with that one avatar. */
    var avatar: AvatarItem?
        get() = avatars.firstOrNull()
        set(value)
        {
            avatars.clear()
            value?.let { avatars.add(it) }
            markDirty()
        }

    fun addAvatar(url: String, borderStyle: StackedAvatarView.BorderStyle = StackedAvatarView.BorderStyle.NONE) =
        apply { avatars.add(AvatarUrlItem(url, borderStyle)) }

    fun addAvatar(bitmap: Bitmap, borderStyle: StackedAvatarView.BorderStyle = StackedAvatarView.BorderStyle.NONE) =
        apply { avatars.add(AvatarBitmapItem(bitmap, borderStyle)) }

    /** Puts [url] in front of the stack, with the same white border as the others. */
    fun setLeadingAvatar(url: String) =
        apply { avatars.add(0, AvatarUrlItem(url, StackedAvatarView.BorderStyle.WHITE)); markDirty() }

    /** Replaces the whole stack with [items]. */
    fun setAvatars(items: List<AvatarItem>) = apply { avatars.clear(); avatars.addAll(items); markDirty() }

    fun setOriginalAvatarCount(count: Int) = apply { originalAvatarCount = count }

    fun setSize(size: StackedAvatarView.Size) = apply { this.size = size }

    fun setSpacing(spacing: StackedAvatarView.Spacing) = apply { this.spacing = spacing }

    fun setLayout(layout: StackedAvatarView.Layout) = apply { this.layout = layout }

    fun setMaxItemCount(count: Int) = apply { maxItemCount = count }

    fun signalAvatarClick()
    {
        signalClick()
        MNCallback.safeInvoke(onClickHandler, this)
    }

    companion object
    {
        @JvmStatic
        fun createAllWithWhiteBorders(urls: List<String>) = StackedAvatarModel().apply {
            urls.forEach { addAvatar(it, StackedAvatarView.BorderStyle.WHITE) }
        }
    }
}
