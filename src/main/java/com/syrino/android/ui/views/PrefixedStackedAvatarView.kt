/*
 * Shows a horizontal row made of an optional leading avatar, a separator icon and a stacked avatar
 * group. Most settings are passed straight to the inner StackedAvatarView, and the read-only
 * properties read their values back from it. The flag hasLeadingAvatar records whether the leading
 * slot currently shows an image. Each load method and list setter uses that flag to decide whether
 * the separator is visible.
 */
package com.syrino.android.ui.views

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.models.avatar.AvatarBitmapItem
import com.syrino.android.data.models.avatar.AvatarDrawableResItem
import com.syrino.android.data.models.avatar.AvatarItem
import com.syrino.android.data.models.avatar.AvatarUrlItem
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.isSafeToUse
import com.syrino.android.extensions.isValidResourceId
import com.syrino.android.extensions.paintColor
import com.syrino.android.extensions.resolveDimen
import com.syrino.android.extensions.setMarginsRes
import com.syrino.android.extensions.visible

class PrefixedStackedAvatarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Each loadLeadingAvatar overload sets this from whether its input is usable, and
     * clearLeadingAvatar resets it. setAvatars and setAvatarUrls read it to decide whether to show
     * the separator.
     */
    private var hasLeadingAvatar: Boolean = false

    private val leadingAvatarView: AsyncCircularImageView = AsyncCircularImageView(context)
    private val separatorIcon: ImageView = ImageView(context)
    private val stackedAvatarView: StackedAvatarView = StackedAvatarView(context)

    val size: StackedAvatarView.Size
        get() = stackedAvatarView.size
    val originalAvatarCount: Int
        get() = stackedAvatarView.originalAvatarCount
    val maxItemCount: Int
        get() = stackedAvatarView.maxItemCount
    val spacing: StackedAvatarView.Spacing
        get() = stackedAvatarView.spacing
    val mirrorLayout: Boolean
        get() = stackedAvatarView.mirrorLayout
    val layout: StackedAvatarView.Layout
        get() = stackedAvatarView.layout

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        setPadding(0, 0, 0, 0)

        // In a horizontal LinearLayout, the order of addView calls is the on-screen order: leading
        // avatar, then separator, then stack.
        addView(leadingAvatarView)
        addView(separatorIcon)
        addView(stackedAvatarView)

        // The leading avatar and the separator both stay hidden until a usable leading avatar is
        // loaded.
        leadingAvatarView.visible(false)
        leadingAvatarView.setImageResource(R.drawable.placeholder)
        leadingAvatarView.setPadding(0, 0, 0, 0)
        separatorIcon.visible(false)
        separatorIcon.setImageResource(R.drawable.add_24)
        separatorIcon.setPadding(0, 0, 0, 0)
        separatorIcon.setMarginsRes(
            R.dimen.pixel_3dp,
            R.dimen.pixel_neg_1dp,
            R.dimen.pixel_3dp,
            R.dimen.pixel_neg_1dp
        )
        stackedAvatarView.setPadding(0, 0, 0, 0)
    }

    fun loadLeadingAvatar(item: AvatarItem) {
        // Each item is sent to the overload that matches its type. Any other AvatarItem type falls
        // through and changes nothing, so the earlier leading state stays.
        when (item) {
            is AvatarBitmapItem -> loadLeadingAvatar(item.avatarBitmap)
            is AvatarDrawableResItem -> loadLeadingAvatar(item.avatarDrawableRes, item.tintColor)
            is AvatarUrlItem -> loadLeadingAvatar(item.avatarUrl)
            else -> {}
        }
    }

    fun loadLeadingAvatar(url: String) {
        // A blank URL hides the leading view instead of loading it.
        hasLeadingAvatar = url.isNotBlank()
        leadingAvatarView visible hasLeadingAvatar
        if (hasLeadingAvatar) {
            leadingAvatarView.load(url)
        }
        // The separator is updated only when the stack already has avatars. Otherwise it keeps its
        // current visibility until setAvatars or setAvatarUrls recomputes it.
        if (stackedAvatarView.hasAvatars()) {
            separatorIcon visible hasLeadingAvatar
        }
    }

    fun loadLeadingAvatar(@DrawableRes drawableRes: Int, tint: MNColor = MNColor.EMPTY) {
        // An invalid resource id hides the leading view.
        hasLeadingAvatar = drawableRes.isValidResourceId()
        leadingAvatarView visible hasLeadingAvatar
        if (hasLeadingAvatar) {
            leadingAvatarView.setImageResource(drawableRes)
            // The tint is applied after the new drawable is set, so it colours that drawable.
            // MNColor.EMPTY leaves it untinted.
            if (tint.isNotEmpty()) {
                leadingAvatarView.paintColor(tint)
            }
        }
        if (stackedAvatarView.hasAvatars()) {
            separatorIcon visible hasLeadingAvatar
        }
    }

    fun loadLeadingAvatar(bitmap: Bitmap) {
        // A bitmap that fails isSafeToUse hides the leading view and is not shown.
        hasLeadingAvatar = bitmap.isSafeToUse
        leadingAvatarView visible hasLeadingAvatar
        if (hasLeadingAvatar) {
            leadingAvatarView.setImageBitmap(bitmap)
        }
        if (stackedAvatarView.hasAvatars()) {
            separatorIcon visible hasLeadingAvatar
        }
    }

    fun setAvatars(avatars: List<AvatarItem>, firstAvatarIsLeading: Boolean = false) {
        // With the flag set, the first item fills the leading slot and the rest go to the stack.
        // For example, three items give one leading avatar and two stacked ones. Without the flag,
        // the leading slot keeps whatever was loaded before.
        if (firstAvatarIsLeading && avatars.isNotEmpty()) {
            loadLeadingAvatar(avatars.first())
            stackedAvatarView.setAvatars(avatars.drop(1))
        } else {
            stackedAvatarView.setAvatars(avatars)
        }

        // The test uses the full list passed in, not the part sent to the stack.
        if (hasLeadingAvatar && avatars.isNotEmpty()) {
            separatorIcon.visible(true)
        } else {
            separatorIcon.visible(false)
        }
    }

    fun setAvatarUrls(avatars: List<String>, firstAvatarIsLeading: Boolean = false) {
        // A blank first URL leaves the leading slot hidden, so the separator is hidden too.
        if (firstAvatarIsLeading && avatars.isNotEmpty()) {
            loadLeadingAvatar(avatars.first())
            stackedAvatarView.setAvatarUrls(avatars.drop(1))
        } else {
            stackedAvatarView.setAvatarUrls(avatars)
        }

        if (hasLeadingAvatar && avatars.isNotEmpty()) {
            separatorIcon.visible(true)
        } else {
            separatorIcon.visible(false)
        }
    }

    fun setSize(value: StackedAvatarView.Size) {
        // The size getter reads from stackedAvatarView, so this assignment must come first. Only
        // then do the bounding-box lookups below use the new size.
        stackedAvatarView.size = value
        leadingAvatarView.layoutParams.height = resolveDimen(size.boundingBoxDimen)
        leadingAvatarView.layoutParams.width = resolveDimen(size.boundingBoxDimen)
        // The separator icon is sized relative to the avatar bounding box
        separatorIcon.layoutParams.width = (resolveDimen(size.boundingBoxDimen) * 0.4f).toInt()
        separatorIcon.layoutParams.height = (resolveDimen(size.boundingBoxDimen) * 0.4f).toInt()
    }

    fun setOriginalAvatarCount(value: Int) {
        stackedAvatarView.originalAvatarCount = value
    }

    /**
     * The separator's visibility is not updated here, even if this adds the first stacked avatar.
     */
    fun addAvatar(avatarUrl: String, borderStyle: StackedAvatarView.BorderStyle = StackedAvatarView.BorderStyle.NONE) {
        stackedAvatarView.addAvatar(avatarUrl, borderStyle)
    }

    fun setMaxItemCount(value: Int) {
        stackedAvatarView.maxItemCount = value
    }

    fun setSpacing(value: StackedAvatarView.Spacing) {
        stackedAvatarView.spacing = value
    }

    fun setSeparatorIconColor(@ColorInt color: Int) {
        separatorIcon.paintColor(color)
    }

    fun setMirrorLayout(value: Boolean) {
        stackedAvatarView.mirrorLayout = value
    }

    fun setLayout(value: StackedAvatarView.Layout) {
        stackedAvatarView.layout = value
    }

    fun clearLeadingAvatar() {
        // gone() removes both views from the layout so they take no space. The stacked avatars are
        // left as they are.
        hasLeadingAvatar = false
        leadingAvatarView.gone()
        separatorIcon.gone()
    }

    companion object
}
