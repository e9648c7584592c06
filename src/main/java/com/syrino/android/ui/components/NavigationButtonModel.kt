package com.syrino.android.ui.components

import com.syrino.android.app.callbacks.MNConsumer
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.models.avatar.AvatarItem
import com.syrino.android.data.models.avatar.AvatarUrlItem
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import com.syrino.android.ui.views.StackedAvatarView

/**
 * Model of NavigationButtonComponent: a row with a title and subtitle, an optional left image
 * (avatars, icon, indicator or image), badges and a chevron, drawn in one of the Styles.
 */
class NavigationButtonModel : BaseComponentModel<NavigationButtonModel>() {

    /** The click handler, under the name callers assign it by. */
    var onClickHandler: MNConsumer<in NavigationButtonModel>?
        get() = currentClickHandler()
        @JvmName("assignOnClickHandler") set(value) {
            setOnClickHandler(value)
        }

    enum class Style { DEFAULT, PROFILE_NAME, PROFILE, INVITE, AMBASSADOR_LEVEL, SETTINGS, STATUS, CONTACTS }

    @set:JvmName("assignStyle")

    var style = Style.DEFAULT
    @set:JvmName("assignTitle")
    var title: MNString = MNString.EMPTY
    @set:JvmName("assignTitleMaxLines")
    var titleMaxLines = 1
    @set:JvmName("assignSubtitle")
    var subtitle: MNString = MNString.EMPTY
    var isSubtitleRtl = false
    var subtitleMaxLines = 1
    /** A setting's description and switch state, for the settings rows. */
    var description: String = ""
    var toggled = false
    var showChevron = true
    var showDivider = true

    @DrawableRes
    var leftIcon: Int = INVALID_RESOURCE_ID
        private set
    val leftIconRes: Int
        get() = leftIcon
    val showLeftIcon: Boolean
        get() = leftIcon != INVALID_RESOURCE_ID

    var hasIndicator = false
    var indicatorCount = 0
    var badgeForIndicatorText: String = ""
    var badgeForIndicatorColor: MNColor = MNColor.EMPTY
    val hasBadgeForIndicator: Boolean
        get() = badgeForIndicatorText.isNotEmpty()

    var imageUrl: String? = null
    val hasImageUrl: Boolean
        get() = !imageUrl.isNullOrEmpty()

    /** Avatars shown at the left; set either as items or as urls with names. */
    @set:JvmName("assignAvatars")
    var avatars: List<AvatarItem> = emptyList()
    val avatarUrls: List<String>
        get() = avatars.filterIsInstance<AvatarUrlItem>().map { it.avatarUrl }
    var avatarNames: List<String> = emptyList()

    @set:JvmName("assignBadge")

    var badge: BadgeModel? = null
    var badgeType: Int? = null
    var titleBadge: BadgeModel? = null
    var titleBadgeType: Int? = null
    var titleBadgePressed = false

    fun hasTitle(): Boolean = title.isNotBlank

    fun hasSubtitle(): Boolean = subtitle.isNotBlank

    fun hasAvatars(): Boolean = avatars.isNotEmpty()

    fun hasBadge(): Boolean = badge != null

    fun hasTitleBadge(): Boolean = titleBadge != null

    fun setStyle(style: Style): NavigationButtonModel {
        this.style = style
        return this
    }

    fun setTitle(title: String?): NavigationButtonModel {
        this.title = MNString.fromString(title ?: "")
        return this
    }

    fun setTitle(@StringRes title: Int): NavigationButtonModel {
        this.title = MNString.fromStringRes(title)
        return this
    }

    fun setTitle(title: MNString): NavigationButtonModel {
        this.title = title
        return this
    }

    fun setTitleMaxLines(maxLines: Int): NavigationButtonModel {
        titleMaxLines = maxLines
        return this
    }

    fun setSubtitle(subtitle: String?): NavigationButtonModel {
        this.subtitle = MNString.fromString(subtitle ?: "")
        return this
    }

    fun setSubtitle(@StringRes subtitle: Int): NavigationButtonModel {
        this.subtitle = MNString.fromStringRes(subtitle)
        return this
    }

    @JvmName("changeShowChevron")
    fun setShowChevron(show: Boolean): NavigationButtonModel {
        showChevron = show
        return this
    }

    fun setLeftIcon(@DrawableRes icon: Int): NavigationButtonModel {
        leftIcon = icon
        return this
    }

    fun setAvatars(avatars: List<AvatarItem>): NavigationButtonModel {
        this.avatars = ArrayList(avatars)
        return this
    }

    /** The badge is shown as an activity badge unless a badge type was set. */
    fun clearBadge(): NavigationButtonModel {
        badge = null
        badgeType = null
        return this
    }

    fun setBadge(badge: BadgeModel?): NavigationButtonModel {
        if (badgeType == null || badgeType == this.badge?.style) badgeType = badge?.style
        this.badge = badge
        return this
    }

    companion object {
        @JvmStatic
        fun usingAvatarsWithWhiteBorders(avatarUrls: List<String>): NavigationButtonModel =
            NavigationButtonModel().setAvatars(avatarUrls.map { AvatarUrlItem(it, StackedAvatarView.BorderStyle.WHITE) })
    }
}
