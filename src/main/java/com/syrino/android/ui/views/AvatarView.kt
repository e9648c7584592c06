/*
 * Shows a round avatar image with status and count badges layered over it, a smaller secondary
 * avatar and a close icon. Styling lives in styleModel and is pushed to the child views by
 * applyStyles; per-user data lives in model and is pushed by refreshData. Each setter changes one
 * of the two and then calls the matching push. Presence updates come from a callback that is
 * registered with Presence while the tracking mode asks for them. The callback is dropped on
 * detach and registered again by refreshData on the next attach.
 */
package com.syrino.android.ui.views

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.findViewTreeLifecycleOwner
import com.google.android.material.shape.RelativeCornerSize
import com.google.android.material.shape.RoundedCornerTreatment
import com.google.android.material.shape.ShapeAppearanceModel
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.realtime.Presence
import com.syrino.android.data.constants.AvatarSize
import com.syrino.android.data.json.ThemeData
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.extensions.empty
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.load
import com.syrino.android.extensions.resolveColor
import com.syrino.android.extensions.resolveDimen
import com.syrino.android.extensions.toColorStateList
import com.syrino.android.extensions.updateConstraints
import com.syrino.android.features.chat.api.TogglePrivateChatHandler
import com.syrino.android.models.view.AvatarStyleModel
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.ui.dialogs.DialogCallbackConsumer
import timber.log.Timber

class AvatarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Registered with Presence only by refreshData in the ALL_STATUS and PRESENCE_ONLY modes. It
     * reads model.updateTrackingMode on every call, so a mode change takes effect without
     * registering again.
     */
    private val presenceCallback = MNConsumer<Any?> {
        if (model.updateTrackingMode == Avatar.UpdateTrackingMode.PRESENCE_ONLY) {
            updateConstraints(AvatarConstraintLambda(this, AvatarConstraintLambda.Tags.CONFIGURE_STATUS))
            updateConstraints(AvatarConstraintLambda(this, AvatarConstraintLambda.Tags.HIDE_BLACKLIST))
        } else {
            updateConstraints(AvatarStatusVisibilityLambda(this))
        }
    }

    val activityIndicator = IndicatorView(context)
        .apply {
            id = R.id.avatar_indicator
        }
    private val avatarIcon = IconView(context)
        .apply {
            id = R.id.avatar
            shapeAppearanceModel = buildShapeAppearance()
        }

    val miniAvatarIcon = IconView(context)
        .apply {
            id = R.id.avatar_mini
            shapeAppearanceModel = buildShapeAppearance()
            val padding = resolveDimen(R.dimen.pixel_1dp)
            setContentPadding(padding, padding, padding, padding)
            strokeWidth = resolveDimen(R.dimen.pixel_3dp).toFloat()
            strokeColor = resolveColor(ifDarkLight(R.color.grey_1, R.color.semantic_placeholder)).toColorStateList()
        }

    val presenceIndicator = IndicatorView(context)
        .apply {
            id = R.id.avatar_presence
        }

    val blacklistIndicator = IndicatorView(context)
        .apply {
            id = R.id.avatar_blacklist
        }
    val disabledIndicator = IndicatorView(context)
        .apply {
            id = R.id.avatar_disabled
        }

    val closeIcon = IconView(context).apply{
        id = R.id.avatar_close_icon
    }

    /**
     * Guards Presence registration so that repeated refreshData calls register presenceCallback
     * only once, and unregistering happens only if it was registered.
     */
    private var callbackRegistered: Boolean = false

    /**
     * Set only when a detach removed a live registration, so that the next attach knows to run
     * refreshData and register again.
     */
    private var callbackDetached: Boolean = false

    var styleModel = AvatarStyleModel()

    var model = Avatar()

    /**
     * The property initializers above run before this block, so styleModel and model already exist
     * when setSize calls applyStyles. Children are added bottom to top, so avatarIcon is drawn
     * first and closeIcon is drawn over all the others.
     */
    init {
        addView(avatarIcon)
        addView(activityIndicator)
        addView(miniAvatarIcon)
        addView(presenceIndicator)
        addView(disabledIndicator)
        addView(blacklistIndicator)
        addView(closeIcon)

        val attributes = context.obtainStyledAttributes(
            attrs,
            R.styleable.AvatarView,
            defStyleAttr,
            defStyleRes
        )
        // Reads index 0 of the AvatarView styleable and falls back to 40. If AvatarSize rejects
        // the value, setSize ignores it and styleModel keeps its default size.
        val size = attributes.getInt(0, 40)
        setSize(size)
        // The typed array is returned for reuse once its values are read.
        attributes.recycle()

        // Runs only after every child has been added, so the constraint pass acts on the complete
        // set of children.
        updateConstraints(AvatarConstraintLambda(this, AvatarConstraintLambda.Tags.BASE))
    }

    //region INTERFACE
    fun clearActivityIndicatorCount() {
        model.resetIndicatorCount()
        refreshData()
    }

    fun clearMiniAvatar() {
        model.clearMiniAvatar()
        refreshData()
    }

    /**
     * Only size 56 sets the mini avatar, to 24. Any other size leaves miniAvatarIcon at whatever
     * size it already had. An unlisted size only logs a warning: avatarIcon keeps its old size,
     * and the indicator styling below still runs.
     */
    private fun applyStyles() {
        when (styleModel.size) {
            16 -> {
                avatarIcon.iconSize = 16
            }

            24 -> {
                avatarIcon.iconSize = 24
            }

            30 -> {
                avatarIcon.iconSize = 30
            }

            32 -> {
                avatarIcon.iconSize = 32
            }

            40 -> {
                avatarIcon.iconSize = 40
            }

            56 -> {
                avatarIcon.iconSize = 56
                miniAvatarIcon.iconSize = 24
            }

            64 -> {
                avatarIcon.iconSize = 64
            }

            78 -> {
                avatarIcon.iconSize = 78
            }

            90 -> {
                avatarIcon.iconSize = 90
            }

            96 -> {
                avatarIcon.iconSize = 96
            }

            192 -> {
                avatarIcon.iconSize = 192
            }

            208 -> {
                avatarIcon.iconSize = 208
            }

            else -> Timber.w("Unsupported Size Type Specified: ${styleModel.size}")
        }

        activityIndicator.innerColorStyle = styleModel.activityIndicatorColorStyle
        // A null theme skips the call, so the indicator keeps whatever theme it already had, even
        // though styleModel now holds null.
        if (styleModel.activityIndicatorTheme != null) {
            activityIndicator.setThemeContext(styleModel.activityIndicatorTheme!!)
        }

        presenceIndicator.innerColorStyle = styleModel.presenceIndicatorColorStyle
        presenceIndicator.setLayoutColor(styleModel.presenceIndicatorBorderColor.get(this))
        presenceIndicator.setLayoutPaddingRes(styleModel.presenceIndicatorBorderWidthRes)
        if (styleModel.presenceIndicatorTheme != null) {
            presenceIndicator.setThemeContext(styleModel.presenceIndicatorTheme!!)
        }

        blacklistIndicator.innerColorStyle = styleModel.blacklistColorStyle
        // The dark or light colour is resolved on each applyStyles call, so restyling after a
        // theme switch picks up the current colour.
        blacklistIndicator.setLayoutColor(blacklistIndicator.resolveColor(ifDarkLight(R.color.grey_1, R.color.semantic_placeholder)))
        blacklistIndicator.setLayoutPaddingRes(R.dimen.pixel_2dp)
        blacklistIndicator.setSymbol(R.drawable.close_16)

        disabledIndicator.innerColorStyle = styleModel.disabledColorStyle
        disabledIndicator.setLayoutColor(disabledIndicator.resolveColor(ifDarkLight(R.color.grey_1, R.color.semantic_placeholder)))
        disabledIndicator.setLayoutPaddingRes(R.dimen.pixel_2dp)
        disabledIndicator.setSymbol(R.drawable.avatar_disabled)
        disabledIndicator.setSymbolTint(disabledIndicator.resolveColor(ifDarkLight(R.color.grey_1, R.color.semantic_placeholder)))

        closeIcon.iconSize = 16
        closeIcon.setBackgroundResource(R.drawable.close_circle_white_fill_16)
    }

    /**
     * The status constraint is hidden on every call, but Presence is unregistered only when this
     * view actually registered the callback.
     */
    fun unregisterPresence() {
        updateConstraints(AvatarConstraintLambda(this, AvatarConstraintLambda.Tags.HIDE_STATUS))
        if (callbackRegistered) {
            Presence.unregisterCallback(presenceCallback)
            callbackRegistered = false
        }
    }

    fun untrackOtherStatus() {
        updateConstraints(AvatarConstraintLambda(this, AvatarConstraintLambda.Tags.HIDE_BLACKLIST))
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Restores the registration that onDetachedFromWindow removed. refreshData registers again
        // if the mode still needs it.
        if (callbackDetached) {
            callbackDetached = false
            refreshData()
        }

        when (model.updateTrackingMode) {
            Avatar.UpdateTrackingMode.ALL_STATUS -> {
                // With no lifecycle owner found in the view tree, no subscription is made.
                val owner = findViewTreeLifecycleOwner()
                owner?.let {
                    TogglePrivateChatHandler().subscribeToEvent(it) {
                        untrackOtherStatus()
                    }
                }
            }

            else -> {
                // Do nothing
            }
        }
    }

    override fun onDetachedFromWindow() {
        // Unregisters before the super call and remembers that it did so, so that
        // onAttachedToWindow can restore it.
        if (callbackRegistered) {
            Presence.unregisterCallback(presenceCallback)
            callbackRegistered = false
            callbackDetached = true
        }
        super.onDetachedFromWindow()
    }

    /**
     * Styles go first, so the data pass works on indicators that are already styled.
     */
    fun refresh() {
        applyStyles()
        refreshData()
    }

    /**
     * Every data change goes through this method, so it reapplies all data-driven constraints each
     * time, not only the one that changed.
     */
    fun refreshData() {
        updateConstraints(ActivityIndicatorConstraintLambda(activityIndicator, this))
        // A non-blank URL wins over the resource id, and an id of -1 or less counts as none. If
        // neither is set, avatarIcon keeps the image it already had.
        if (model.avatarUrl.isNotBlank()) {
            avatarIcon.load(model.avatarUrl)
        } else if (model.avatarResId > -1) {
            avatarIcon.load(String.empty(), model.avatarResId)
        }

        // While a mini avatar is shown, the tracking-mode handling and ERROR_STATE below are
        // skipped. Presence registration is left exactly as it was.
        if (model.hasMiniAvatarUrl) {
            miniAvatarIcon.load(model.miniAvatarUrl)
            updateConstraints(AvatarConstraintLambda(this, AvatarConstraintLambda.Tags.MINI_STATE))
        } else {
            updateConstraints(AvatarConstraintLambda(this, AvatarConstraintLambda.Tags.REGULAR_STATE))

            when (model.updateTrackingMode) {

                Avatar.UpdateTrackingMode.NONE -> {
                    unregisterPresence()
                    updateConstraints(AvatarConstraintLambda(this, AvatarConstraintLambda.Tags.HIDE_BLACKLIST))
                }

                Avatar.UpdateTrackingMode.BLOCKED_ONLY -> {
                    unregisterPresence()
                    updateConstraints(AvatarConstraintLambda(this, AvatarConstraintLambda.Tags.HIDE_BLACKLIST))
                    // Blacklist is hidden first, and then the visibility pass decides whether to
                    // show it again.
                    updateConstraints(BlacklistVisibilityLambda(this))
                }

                Avatar.UpdateTrackingMode.ALL_STATUS -> {
                    updateConstraints(AvatarConstraintLambda(this, AvatarConstraintLambda.Tags.CONFIGURE_STATUS))

                    if (!callbackRegistered) {
                        Presence.registerCallback(presenceCallback)
                        callbackRegistered = true
                    }

                    updateConstraints(AvatarStatusVisibilityLambda(this))
                }

                Avatar.UpdateTrackingMode.PRESENCE_ONLY -> {
                    updateConstraints(AvatarConstraintLambda(this, AvatarConstraintLambda.Tags.CONFIGURE_STATUS))

                    if (!callbackRegistered) {
                        Presence.registerCallback(presenceCallback)
                        callbackRegistered = true
                    }

                    updateConstraints(AvatarConstraintLambda(this, AvatarConstraintLambda.Tags.HIDE_BLACKLIST))
                }
            }

            // Applied last in the regular branch, after whatever the tracking mode set.
            updateConstraints(AvatarConstraintLambda(this, AvatarConstraintLambda.Tags.ERROR_STATE))
        }
    }
    //endregion

    //region PUBLIC API
    @JvmOverloads
    fun setActivityIndicatorColorStyle(colorStyle: Int, theme: ThemeData? = null) {
        styleModel.activityIndicatorColorStyle = colorStyle
        styleModel.activityIndicatorTheme = theme
        applyStyles()
    }

    fun setActivityIndicatorCount(count: Int) {
        model.activityIndicatorCount = count
        refreshData()
    }

    /**
     * The tint goes straight to avatarIcon and is not stored in styleModel or model, so refresh
     * and refreshData do not reapply it.
     */
    fun setAvatarTint(
        color: MNColor,
        mode: PorterDuff.Mode = PorterDuff.Mode.SRC_IN
    ) {
        avatarIcon.imageTintMode = mode
        avatarIcon.imageTintList = ColorStateList.valueOf(color.get(this))
    }

    fun setAvatarUrl(avatarUrl: String) {
        model.avatarUrl = avatarUrl
        refreshData()
    }

    fun setBlacklistColorStyle(colorStyle: Int) {
        styleModel.blacklistColorStyle = colorStyle
        applyStyles()
    }

    fun setMiniAvatarUrl(avatarUrl: String) {
        model.miniAvatarUrl = avatarUrl
        refreshData()
    }

    @JvmOverloads
    fun setPresenceColorStyle(colorStyle: Int, theme: ThemeData? = null) {
        styleModel.presenceIndicatorColorStyle = colorStyle
        styleModel.presenceIndicatorTheme = theme
        applyStyles()
    }

    /**
     * Invalid sizes are logged at debug level and change nothing, styling included.
     */
    fun setSize(size: Int) {
        if (!AvatarSize.isValidSize(size)) {
            Timber.d("Invalid avatar size specified, size was ignored! $size")
            return
        }
        styleModel.size = size
        applyStyles()
    }

    fun toggleActivityIndicator(show: Boolean) {
        model.showActivityIndicator = show
        refreshData()
    }
    //endregion

    //region HELPER
    companion object {
        /**
         * RelativeCornerSize(.5f) makes the radius half the view's extent, so a 40 by 40 avatar
         * gets a radius of 20 and is drawn as a circle.
         */
        fun buildShapeAppearance(): ShapeAppearanceModel = ShapeAppearanceModel
            .builder()
            .setAllCorners(RoundedCornerTreatment())
            .setAllCornerSizes(RelativeCornerSize(.5f))
            .build()
    }
    //endregion
}
