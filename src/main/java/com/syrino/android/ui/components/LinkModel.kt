/*
 * Holds the display state of a link row: a title, an optional subtitle, a left slot that shows
 * either a drawable or an avatar URL, an optional right drawable, their tints and click listeners,
 * and layout flags. Most setters return the model itself so calls can be chained, and the has*
 * queries report which parts are set. Setting the left drawable clears the avatar URL and setting
 * the avatar clears the drawable, so at most one of the two is set at a time. Clearing an icon
 * also puts its tint back to the shared default.
 */
package com.syrino.android.ui.components

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.isValidResourceId
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class LinkModel: BaseComponentModel<LinkModel>()
{
    companion object
    {
        // Evaluated once, when the companion initializes, so every new model and every reset
        // reuses the colour ifDarkLight chose at that moment.
        private val defaultIconColor: MNColor = ifDarkLight(MNColor.grey_5, MNColor.semantic_placeholder)
    }

    /**
     * Source-retained holder of Int constants; subtitleAlignment is a plain Int, so it accepts any
     * value, not just these two.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class SubtitleAlignment
    {
        companion object
        {
            const val BOTTOM: Int = 0
            const val RIGHT: Int = 1
        }
    }

    /**
     * Same pattern for avatarSize: a plain Int field with these two constants as its intended
     * values.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class AvatarSize
    {
        companion object
        {
            const val SIZE_16: Int = 0
            const val SIZE_24: Int = 1
        }
    }

    /**
     * Renaming the property setter for Java keeps it from clashing on the JVM with the fluent
     * setDisableAvatarCircleTransformation(Boolean), which takes the same parameter but returns
     * the model; the other assign-prefixed setters exist for the same reason.
     */
    @set:JvmName("assignDisableAvatarCircleTransformation")
    var disableAvatarCircleTransformation: Boolean = false

    @get:JvmName("getAvatarSize")
    var avatarSize: Int = AvatarSize.SIZE_24
        private set

    var hasMinHeight: Boolean = true
        private set

    private var leftAvatarUrl: String = ""
    private var leftIconResId: Int = 0
    @set:JvmName("assignLeftIconColor")
    var leftIconColor: MNColor = defaultIconColor
    @set:JvmName("assignLeftIconClickListener")
    var leftIconClickListener: MNConsumer<LinkModel>? = null
    @set:JvmName("assignPaintLeftIcon")
    var paintLeftIcon: Boolean = true

    private var rightIconResId: Int = 0
    @set:JvmName("assignRightIconClickListener")
    var rightIconClickListener: MNConsumer<LinkModel>? = null

    /** Tells the left or right icon's click listener. */
    val onLeftIconClick: () -> Unit
        get() = { leftIconClickListener?.accept(this) }
    /**
     * Like onLeftIconClick, each read builds a new lambda that looks up the listener only when
     * invoked, so a listener set after the lambda was taken is still called, and a null listener
     * makes the call do nothing.
     */
    val onRightIconClick: () -> Unit
        get() = { rightIconClickListener?.accept(this) }
    @set:JvmName("assignRightIconColor")
    var rightIconColor: MNColor = defaultIconColor

    fun setDisableAvatarCircleTransformation(disable: Boolean): LinkModel = apply { disableAvatarCircleTransformation = disable }

    fun setLeftIconColor(color: MNColor): LinkModel = apply { leftIconColor = color }

    fun setRightIconColor(color: MNColor): LinkModel = apply { rightIconColor = color }

    fun setLeftIconClickListener(listener: MNConsumer<LinkModel>?): LinkModel = apply { leftIconClickListener = listener }

    fun setRightIconClickListener(listener: MNConsumer<LinkModel>?): LinkModel = apply { rightIconClickListener = listener }

    fun setPaintLeftIcon(paint: Boolean): LinkModel = apply { paintLeftIcon = paint }
    var paintRightIcon: Boolean = true

    private var title: MNString = MNString.EMPTY
    private var titleMaxLines: Int = 3

    private var subtitle: MNString = MNString.EMPTY
    private var subtitleMaxLines: Int = 1
    var subtitleAlignment: Int = SubtitleAlignment.BOTTOM

    @get:JvmName("getSpinnerAlignment")
    var spinnerAlignment: Int = 2
        private set

    /**
     * Only the drawable and its tint are reset; an avatar URL set earlier stays, so hasLeftAvatar
     * is unaffected.
     */
    fun clearLeftIcon(): LinkModel
    {
        this.leftIconResId = 0
        this.resetLeftIconColor()

        return this
    }

    fun clearRightIcon(): LinkModel
    {
        this.rightIconResId = 0
        this.resetRightIconColor()

        return this
    }

    fun clearSubtitle(): LinkModel
    {
        this.subtitle = MNString.EMPTY

        return this
    }

    /**
     * Whitespace-only URLs count as absent, so " " gives false.
     */
    fun hasLeftAvatar(): Boolean = !this.leftAvatarUrl.isBlank()

    fun hasLeftIcon(): Boolean = this.leftIconResId.isValidResourceId()

    fun hasRightIcon(): Boolean = this.rightIconResId.isValidResourceId()

    fun hasSubtitle(): Boolean = this.subtitle.isNotBlank

    fun hasTitle(): Boolean = this.title.isNotBlank

    /**
     * The preset left icon methods route through setLeftIconResId, so each one also drops any
     * avatar URL while keeping the current tint.
     */
    fun setLeftIconArrowTipBackward(): LinkModel
    {
        return this.setLeftIconResId(R.drawable.arrow_tip_back)
    }

    fun setLeftIconChevronBack(): LinkModel
    {
        return this.setLeftIconResId(R.drawable.chevron_back_24)
    }

    fun setLeftIconLink(): LinkModel
    {
        return this.setLeftIconResId(R.drawable.link_24)
    }

    fun setLeftIconLocation(): LinkModel
    {
        return this.setLeftIconResId(R.drawable.location_fill_16)
    }

    fun setLeftIconPerson(): LinkModel
    {
        return this.setLeftIconResId(R.drawable.person_circle_16)
    }

    fun setLeftIconSettings(): LinkModel
    {
        return this.setLeftIconResId(R.drawable.settings_16)
    }

    fun setRightIconArrowTipForward(): LinkModel
    {
        return this.setRightIconResId(R.drawable.arrow_tip_forward)
    }

    fun setRightIconChevronForward(): LinkModel
    {
        return this.setRightIconResId(R.drawable.chevron_forward_16)
    }

    fun setSubtitle(subtitle: MNString): LinkModel
    {
        this.subtitle = subtitle

        return this
    }

    fun setTitle(title: MNString): LinkModel
    {
        this.title = title

        return this
    }

    /**
     * The String and Int overloads are chosen at compile time: a String is wrapped with
     * fromString, while an Int is taken as a string resource id and wrapped with fromStringRes.
     */
    fun setSubtitle(subtitle: String): LinkModel
    {
        this.subtitle = MNString.fromString(subtitle)

        return this
    }

    fun setTitle(title: String): LinkModel
    {
        this.title = MNString.fromString(title)

        return this
    }

    fun setSubtitle(@StringRes stringResId: Int): LinkModel
    {
        this.subtitle = MNString.fromStringRes(stringResId)

        return this
    }

    fun setTitle(@StringRes stringResId: Int): LinkModel
    {
        this.title = MNString.fromStringRes(stringResId)

        return this
    }

    @JvmName("setAvatarSize")
    fun setAvatarSize(avatarSize: Int): LinkModel
    {
        this.avatarSize = avatarSize

        return this
    }

    @JvmName("setHasMinHeight")
    fun setHasMinHeight(hasMinHeight: Boolean = true): LinkModel
    {
        this.hasMinHeight = hasMinHeight

        return this
    }

    @JvmName("getLeftAvatarUrl")
    fun getLeftAvatarUrl(): String
    {
        return leftAvatarUrl
    }

    /**
     * Zeroing leftIconResId keeps the avatar and the left drawable exclusive; an empty url leaves
     * neither set.
     */
    @JvmName("setLeftAvatarUrl")
    fun setLeftAvatarUrl(url: String): LinkModel
    {
        this.leftAvatarUrl = url

        this.leftIconResId = 0

        return this
    }

    @JvmName("getLeftIconResId")
    fun getLeftIconResId(): Int
    {
        return leftIconResId
    }

    /**
     * Clears the avatar URL for the same exclusivity, but unlike clearLeftIcon it keeps the tint
     * set earlier.
     */
    @JvmName("setLeftIconResId")
    fun setLeftIconResId(@DrawableRes iconResId: Int): LinkModel
    {
        this.leftIconResId = iconResId

        this.leftAvatarUrl = ""

        return this
    }

    @JvmName("getRightIconResId")
    fun getRightIconResId(): Int
    {
        return rightIconResId
    }

    @JvmName("setRightIconResId")
    fun setRightIconResId(@DrawableRes iconResId: Int): LinkModel
    {
        this.rightIconResId = iconResId

        return this
    }

    @JvmName("getSubtitle")
    fun getSubtitle(): MNString
    {
        return subtitle
    }

    @JvmName("getSubtitleMaxLines")
    fun getSubtitleMaxLines(): Int
    {
        return subtitleMaxLines
    }

    @JvmName("getTitle")
    fun getTitle(): MNString
    {
        return title
    }

    @JvmName("getTitleMaxLines")
    fun getTitleMaxLines(): Int
    {
        return titleMaxLines
    }

    fun resetLeftIconColor(): LinkModel
    {
        this.leftIconColor = defaultIconColor

        return this
    }

    fun resetRightIconColor(): LinkModel
    {
        this.rightIconColor = defaultIconColor

        return this
    }

    /**
     * Maps a SubtitleAlignment value to the stored spinnerAlignment: BOTTOM gives 0, while RIGHT
     * and any other input give 2, the field's initial value. For example, passing 5 stores 2.
     */
    @JvmName("setSpinnerAlignmentStyle")
    fun setSpinnerAlignmentStyle(alignmentStyle: Int): LinkModel
    {
        spinnerAlignment = when (alignmentStyle)
        {
            SubtitleAlignment.BOTTOM -> 0
            SubtitleAlignment.RIGHT -> 2
            else -> 2
        }

        return this
    }

    /**
     * Stores the value as given, with no check against the SubtitleAlignment constants.
     */
    fun setSubtitleAligment(alignment: Int): LinkModel
    {
        this.subtitleAlignment = alignment

        return this
    }

    fun setSubtitleMaxLines(maxLines: Int): LinkModel
    {
        this.subtitleMaxLines = maxLines

        return this
    }

    fun setTitleMaxLines(maxLines: Int): LinkModel
    {
        this.titleMaxLines = maxLines

        return this
    }
}
