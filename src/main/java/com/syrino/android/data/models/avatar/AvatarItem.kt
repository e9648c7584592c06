package com.syrino.android.data.models.avatar

import android.graphics.Bitmap
import androidx.annotation.DrawableRes
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.ui.views.StackedAvatarView

/**
 * One avatar of a stack: from a URL, a bitmap or a drawable resource, with its border.
 */
sealed class AvatarItem(val borderStyle: StackedAvatarView.BorderStyle)
{
    abstract fun isValid(): Boolean
}

class AvatarUrlItem(
    val avatarUrl: String,
    borderStyle: StackedAvatarView.BorderStyle = StackedAvatarView.BorderStyle.NONE
) : AvatarItem(borderStyle)
{
    override fun isValid(): Boolean = avatarUrl.isNotBlank()
}

class AvatarBitmapItem(
    val avatarBitmap: Bitmap,
    borderStyle: StackedAvatarView.BorderStyle = StackedAvatarView.BorderStyle.NONE
) : AvatarItem(borderStyle)
{
    override fun isValid(): Boolean = !avatarBitmap.isRecycled
}

class AvatarDrawableResItem(
    @DrawableRes val avatarDrawableRes: Int,
    val tintColor: MNColor = MNColor.EMPTY,
    borderStyle: StackedAvatarView.BorderStyle = StackedAvatarView.BorderStyle.NONE
) : AvatarItem(borderStyle)
{
    val hasTintColor: Boolean get() = tintColor.isNotEmpty()

    override fun isValid(): Boolean = avatarDrawableRes != 0
}
