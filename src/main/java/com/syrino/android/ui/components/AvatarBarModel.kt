package com.syrino.android.ui.components

import androidx.annotation.ColorRes
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.contracts.LegacyIndexablePageableModel
import com.syrino.android.data.json.PersonThinData
import com.syrino.android.data.models.generic.LegacySimpleIndexablePageableModel
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * Model of AvatarBarComponent: the avatars (people) in a horizontal bar, optionally with their
 * names and a trailing "see more" item, and what a tap on either does.
 */
class AvatarBarModel : BaseComponentModel<AvatarBarModel>() {

    /** The avatars shown, in order; its items are Avatars. */
    var dataSource: LegacyIndexablePageableModel<*> = LegacySimpleIndexablePageableModel<Avatar>()
    @set:JvmName("assignShowSeeMore")
    var showSeeMore = false
    @set:JvmName("assignShowFullName")
    var showFullName = false

    /** With false the side scroll arrows stay hidden even when the avatars don't all fit. */
    var isShowSideScrollArrows = true
    @ColorRes
    var fullNameColorRes: Int = ifDarkLight(R.color.grey_8, R.color.text_primary)
    @set:JvmName("assignBackgroundColorRes")
    @ColorRes
    var backgroundColorRes: Int = ifDarkLight(R.color.grey_1, R.color.white)
    /** Which live statuses each avatar's indicator follows. */
    @set:JvmName("assignAvatarIndicatorMode")
    var avatarIndicatorMode: Avatar.UpdateTrackingMode = Avatar.UpdateTrackingMode.ALL_STATUS

    /** Told the bar and the tapped avatar. */
    var onAvatarClickListener: MNBiConsumer<AvatarBarModel, Avatar>? = null
    /** Told the tapped avatar's person, for callers that need only that. */
    private var onPersonClickListener: MNConsumer<PersonThinData>? = null
    @set:JvmName("assignOnSeeMoreClickListener")
    var onSeeMoreClickListener: MNConsumer<AvatarBarModel>? = null

    fun setShowSeeMore(show: Boolean): AvatarBarModel = apply { showSeeMore = show }

    fun setShowFullName(show: Boolean): AvatarBarModel = apply { showFullName = show }

    fun setBackgroundColorRes(@ColorRes colorRes: Int): AvatarBarModel = apply { backgroundColorRes = colorRes }

    fun setAvatarIndicatorMode(mode: Avatar.UpdateTrackingMode): AvatarBarModel = apply { avatarIndicatorMode = mode }

    fun setOnSeeMoreClickListener(listener: MNConsumer<AvatarBarModel>?): AvatarBarModel =
        apply { onSeeMoreClickListener = listener }

    @JvmName("changeDataSource")
    fun setDataSource(dataSource: LegacyIndexablePageableModel<*>): AvatarBarModel {
        this.dataSource = dataSource
        return markDirty()
    }

    @JvmName("changeOnAvatarClickListener")
    fun setOnAvatarClickListener(listener: MNBiConsumer<AvatarBarModel, Avatar>?): AvatarBarModel {
        onAvatarClickListener = listener
        return this
    }

    fun setOnAvatarClickListener(listener: MNConsumer<PersonThinData>?): AvatarBarModel {
        onPersonClickListener = listener
        return this
    }

    fun signalAvatarClick(avatar: Avatar) {
        MNCallback.safeInvoke(onAvatarClickListener, this, avatar)
        MNCallback.safeInvoke(onPersonClickListener, avatar.person)
    }

    fun signalSeeMoreClick() {
        MNCallback.safeInvoke(onSeeMoreClickListener, this)
    }
}
