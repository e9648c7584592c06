/*
 * A single list row with an optional left visual (stacked avatars, icon, indicator with its own
 * badge, or remote image), a title with an optional inline badge, a subtitle, a trailing badge, a
 * chevron that gives way to a spinner while busy, and a bottom divider. Instances come only from
 * the companion factories, which fill a NavigationButtonModel and pick its Style.
 * onInitializeLayout, onPopulateView and onRenderLayout override BaseComponent hooks.
 * onInitializeLayout fixes avatar and divider settings. onPopulateView pushes model content into
 * the bound views. onRenderLayout applies the chosen style's margins, sizes, text appearances and
 * tints through the private apply*Style methods.
 */
package com.syrino.android.ui.components

import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import app.html.callbacks.NavigationButtonBinder
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.models.avatar.AvatarItem
import com.syrino.android.databinding.ComponentNavigationButtonBinding
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.extensions.addRelativeLayoutRule
import com.syrino.android.extensions.hidden
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.setBackgroundColorRes
import com.syrino.android.extensions.setLayoutParamsHeightRes
import com.syrino.android.extensions.setMarginsRes
import com.syrino.android.extensions.setVerticalMargin
import com.syrino.android.extensions.toggleVisibilityWithAction
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.views.BadgeView
import com.syrino.android.ui.views.CustomTextView
import com.syrino.android.ui.views.StackedAvatarView

/**
 * The constructor is private, so every instance is built by a companion factory around a freshly
 * created model, and binding is resolved from rootView through the AutoComponentViewBinding
 * delegate.
 */
class NavigationButtonComponent private constructor(model: NavigationButtonModel): BaseComponent<NavigationButtonComponent, NavigationButtonModel>(model)
{

    // region Properties
    val binding by AutoComponentViewBinding(this) { ComponentNavigationButtonBinding.bind(rootView) }
    // endregion

    // region Getters
    override fun getLayoutResource(): Int
    {
        return R.layout.component_navigation_button
    }
    // endregion

    override fun onInitializeLayout(view: View)
    {
        // Caps the stack at three avatars in a circular arrangement; later styles change only the
        // stack's size and right margin.
        binding.avatars.maxItemCount = 3
        binding.avatars.layout = StackedAvatarView.Layout.CIRCULAR
        // The divider's colour and 1dp height are set once here and no style touches them;
        // afterwards only its visibility changes, in onPopulateView.
        binding.divider.setBackgroundColorRes(R.color.grey_6.ifDarkLight(R.color.border))
        binding.divider.setLayoutParamsHeightRes(R.dimen.pixel_1dp)
    }

    /**
     * Pushes content only; positions and tints come from onRenderLayout. Each optional part is
     * keyed on its own model check, with the matching render method passed as the action.
     */
    override fun onPopulateView()
    {
        // The left slot shows when any one of avatars, left icon or indicator is present. For
        // example, a model with only hasIndicator still shows the slot, and renderLeftImage then
        // hides the avatars and icon inside it.
        binding.leftImageLayout.toggleVisibilityWithAction(
            model.hasAvatars() || model.showLeftIcon || model.hasIndicator,
            { renderLeftImage() })

        binding.title.apply {
            // Title text and line limit are written only when the model has a title; otherwise the
            // view keeps whatever it already holds.
            if (model.hasTitle()) {
                text = model.title.get(context)
                maxLines = model.titleMaxLines
            }
        }

        binding.subtitle.toggleVisibilityWithAction(model.hasSubtitle()) {
            renderSubtitle()
        }

        binding.badge.toggleVisibilityWithAction(model.hasBadge()) {
            renderBadgeText()
        }

        binding.titleBadge.toggleVisibilityWithAction(model.hasTitleBadge()) {
            renderTitleBadgeText()
        }

        // Follows showDivider, which the STATUS style clears in the model.
        binding.divider.visible(model.showDivider)
    }

    /**
     * Chevron visibility is set before the style branch, so every style, including those with no
     * branch, follows showChevron.
     */
    override fun onRenderLayout()
    {
        binding.rightIcon.hidden(!model.showChevron)

        // A style that matches no branch keeps the layout resource's margins, sizes and text
        // appearances; only the chevron toggle above applies to it.
        when (model.style)
        {
            NavigationButtonModel.Style.PROFILE_NAME -> applyProfileStyle(true)
            NavigationButtonModel.Style.PROFILE -> applyProfileStyle(false)
            NavigationButtonModel.Style.INVITE -> applyInviteStyle()
            // INVITE and AMBASSADOR_LEVEL share one look through applyInviteStyle.
            NavigationButtonModel.Style.AMBASSADOR_LEVEL -> applyInviteStyle()
            NavigationButtonModel.Style.SETTINGS -> applySettingsStyle()
            NavigationButtonModel.Style.STATUS -> applyStatusStyle()
            NavigationButtonModel.Style.CONTACTS -> applyContactsStyle()
            else -> {}
        }
    }

    /**
     * While busy, the spinner takes the chevron's place. The chevron is hidden only if it would
     * otherwise show. When not busy, the icon follows the model's chevron setting and the spinner
     * is gone.
     */
    override fun onShowSpinner(busy: Boolean)
    {
        binding.rightIcon.hidden(busy || !model.showChevron)
        binding.spinner.visible(busy)
    }

    // region Styling
    private fun applyInviteStyle()
    {
        // Transparent background, full-width wrap-content LinearLayout params and no root padding;
        // the row's spacing comes from the container margins below.
        ColorPainter.paintBackground(rootView, R.color.black_alpha0)
        rootView.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT)
        rootView.setPadding(0, 0, 0, 0)

        binding.titleContainer.apply {
            // The title container is fenced between the badge on its left and the chevron on its
            // right, and the badge is in turn placed left of the title.
            addRelativeLayoutRule(RelativeLayout.LEFT_OF, binding.rightIcon.id)
            addRelativeLayoutRule(RelativeLayout.RIGHT_OF, binding.badge.id)
        }

        binding.badge.apply {
            addRelativeLayoutRule(RelativeLayout.LEFT_OF, binding.title.id)
            setVerticalMargin(resolveDimen(R.dimen.pixel_neg_3dp))
        }

        // The 16/22/20/21dp container margins give the row its inner spacing, because the root's
        // own padding was zeroed above.
        binding.container.setMarginsRes(left = R.dimen.pixel_16dp,
                                        top = R.dimen.pixel_22dp,
                                        right = R.dimen.pixel_20dp,
                                        bottom = R.dimen.pixel_21dp)

        binding.avatars.apply {
            setMarginsRes(
                right = R.dimen.pixel_20dp
            )
            // EXTRA_SMALL avatars with a 20dp gap before the title, the same as SETTINGS; PROFILE
            // uses NAVIGATION_PROFILE and CONTACTS uses MEDIUM.
            size = StackedAvatarView.Size.EXTRA_SMALL
        }


        binding.titleContainer.setMarginsRes(right = R.dimen.pixel_17dp)

        binding.title.applyTextStyle(
            darkStyle = R.style.TextStyle3_Grey1_Bold,
            lightStyle = R.style.TextStyle3_Bold,
            darkColor = MNColor.grey_1,
            lightColor = MNColor.textPrimaryColor,
        )

        binding.subtitle.applyTextStyle(
            darkStyle = R.style.TextStyle5_Grey3,
            lightStyle = R.style.TextStyle5,
            darkColor = MNColor.grey_3,
            lightColor = MNColor.textSecondaryColor,
        )

        binding.badge.apply {
            setMarginsRes(right = R.dimen.pixel_5dp)
        }

        // onRenderLayout toggles only the chevron icon; here the slot holding it also follows
        // showChevron.
        binding.rightIconLayout.visible(model.showChevron)
        ColorPainter.paint(binding.rightIcon, R.color.grey_5.ifDarkLight(R.color.icon_muted))

    }

    /**
     * isName is true only for PROFILE_NAME and switches the title to an extra-bold appearance.
     * Unlike the flat full-width rows, this style draws a rounded, filled card with side margins.
     */
    private fun applyProfileStyle(isName: Boolean)
    {
        rootView.apply {
            setBackgroundResource(R.drawable.rounded_rectangle_4dp_fill)
            ColorPainter.paintBackground(this, R.color.grey_2.ifDarkLight(R.color.surface))
            // Card height depends on avatars: 70dp when the model has any, 38dp for a row without
            // them.
            val height = if (model.hasAvatars()) R.dimen.pixel_70dp else R.dimen.pixel_38dp
            setLayoutParamsHeightRes(height)
            setMarginsRes(
                left = R.dimen.pixel_15dp,
                top = R.dimen.pixel_7dp,
                right = R.dimen.pixel_15dp,
            )
            // With 15dp horizontal padding inside the card, the container's left margin and the
            // title container's right margin are both set to 0dp below.
            setPadding(resolveDimen(R.dimen.pixel_15dp), 0, resolveDimen(R.dimen.pixel_15dp), 0)
        }

        binding.container.setMarginsRes(left = R.dimen.pixel_0dp)

        binding.avatars.apply {
            setMarginsRes(
                right = R.dimen.pixel_10dp
            )
            size = StackedAvatarView.Size.NAVIGATION_PROFILE
        }

        binding.titleContainer.setMarginsRes(right = R.dimen.pixel_0dp)

        binding.title.applyTextStyle(
            darkStyle = if (isName) R.style.TextStyle3_White_Extra_Bold
                        else R.style.TextStyle3_White_Regular,
            lightStyle = if (isName) R.style.TextStyle3_Extra_Bold
                        else R.style.TextStyle3_Regular,
            darkColor = MNColor.white,
            lightColor = MNColor.textPrimaryColor,
        )

        binding.subtitle
            .applyTextStyle(
                darkStyle = R.style.TextStyle5_Grey4_Bold_AllCaps,
                lightStyle = R.style.TextStyle5_Bold_AllCaps,
                darkColor = MNColor.grey_4,
                lightColor = MNColor.textTertiaryColor,
            )

        binding.badge.apply {
            setMarginsRes(right = R.dimen.pixel_5dp)
        }
        ColorPainter.paint(binding.rightIcon, R.color.grey_6.ifDarkLight(R.color.semantic_placeholder))
    }

    /**
     * A flat full-width row like INVITE, but with 20dp/16dp container margins and label text
     * appearances that are the same for both themes, so only the text colours differ by theme.
     */
    private fun applySettingsStyle()
    {
        rootView.apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT)
            setPadding(0, 0, 0, 0)
        }

        binding.container.setMarginsRes(left = R.dimen.pixel_20dp,
                                        top = R.dimen.pixel_16dp,
                                        right = R.dimen.pixel_20dp,
                                        bottom = R.dimen.pixel_16dp)

        binding.avatars.apply {
            setMarginsRes(
                right = R.dimen.pixel_20dp
            )
            size = StackedAvatarView.Size.EXTRA_SMALL
        }
        binding.titleContainer.setMarginsRes(right = R.dimen.pixel_17dp)

        binding.title.applyTextStyle(
            darkStyle = R.style.TextStyleLabelLarge,
            lightStyle = R.style.TextStyleLabelLarge,
            darkColor = MNColor.grey_1,
            lightColor = MNColor.textPrimaryColor,
        )

        // The dark subtitle colour matches the title's grey_1; the light theme uses the tertiary
        // text colour.
        binding.subtitle.applyTextStyle(
            darkStyle = R.style.TextStyleLabelMedium,
            lightStyle = R.style.TextStyleLabelMedium,
            darkColor = MNColor.grey_1,
            lightColor = MNColor.textTertiaryColor,
        )

        binding.badge.apply {
            setMarginsRes(right = R.dimen.pixel_5dp)
        }

        ColorPainter.paint(binding.rightIcon, R.color.grey_5.ifDarkLight(R.color.icon_muted))
        binding.rightIconLayout.visible(model.showChevron)

        // Only SETTINGS and STATUS tint the left icon; SETTINGS also gives it a 10dp right margin.
        binding.leftIcon.apply {
            setMarginsRes(right = R.dimen.pixel_10dp)
            ColorPainter.paint(this, R.color.color_12.ifDarkLight(R.color.placeholder))
        }
    }

    /**
     * A status row: tinted left icon, no avatar sizing, and the divider turned off in the model.
     */
    private fun applyStatusStyle()
    {
        rootView.apply {
            // The background is transparent in the dark theme and uses the background colour in
            // the light theme.
            ColorPainter.paintBackground(this, R.color.black_alpha0.ifDarkLight(R.color.background))
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT)
            setPadding(0, 0, 0, 0)
        }

        binding.container.setMarginsRes(left = R.dimen.pixel_20dp,
                                        top = R.dimen.pixel_16dp,
                                        right = R.dimen.pixel_20dp,
                                        bottom = R.dimen.pixel_16dp)

        ColorPainter.paint(binding.leftIcon, R.color.color_12.ifDarkLight(R.color.semantic_placeholder))

        binding.titleContainer.setMarginsRes(right = R.dimen.pixel_17dp)

        binding.title.applyTextStyle(
            darkStyle = R.style.TextStyle3_Grey1_Regular,
            lightStyle = R.style.TextStyle3_Regular,
            darkColor = MNColor.grey_1,
            lightColor = MNColor.textPrimaryColor,
        )

        binding.subtitle.applyTextStyle(
            darkStyle = R.style.TextStyle5_Grey1,
            lightStyle = R.style.TextStyle5,
            darkColor = MNColor.grey_1,
            lightColor = MNColor.textTertiaryColor,
        )

        binding.badge.apply {
            setMarginsRes(right = R.dimen.pixel_5dp)
        }

        ColorPainter.paint(binding.rightIcon, R.color.grey_5.ifDarkLight(R.color.icon_muted))

        // Only the model flag changes here; the divider view's visibility is read from this flag
        // in onPopulateView.
        model.showDivider = false
    }

    /**
     * A contacts row with medium avatars and the badge pinned to the right edge, using the same
     * flat full-width root setup as SETTINGS and STATUS.
     */
    private fun applyContactsStyle()
    {
        rootView.apply {
            ColorPainter.paintBackground(this, R.color.black_alpha0)
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT)
            setPadding(0, 0, 0, 0)
        }

        binding.container.setMarginsRes(left = R.dimen.pixel_20dp,
                                        top = R.dimen.pixel_16dp,
                                        right = R.dimen.pixel_20dp,
                                        bottom = R.dimen.pixel_16dp)

        binding.avatars.apply {
            setMarginsRes(
                right = R.dimen.pixel_20dp
            )
            size = StackedAvatarView.Size.MEDIUM
        }

        binding.titleContainer.setMarginsRes(right = R.dimen.pixel_17dp)

        binding.title.applyTextStyle(
            darkStyle = R.style.TextStyle3_Grey1_Bold,
            lightStyle = R.style.TextStyle3_Bold,
            darkColor = MNColor.grey_1,
            lightColor = MNColor.textPrimaryColor,
        )

        binding.subtitle.applyTextStyle(
            darkStyle = R.style.TextStyle6_Grey3,
            lightStyle = R.style.TextStyle6,
            darkColor = MNColor.grey_3,
            lightColor = MNColor.textSecondaryColor,
        )

        binding.badge.apply {
            setMarginsRes(right = R.dimen.pixel_5dp)
                        addRelativeLayoutRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                        addRelativeLayoutRule(RelativeLayout.RIGHT_OF, 0) // not also right of the avatars (the layout's rule): it spanned the row
        }
        // The title sits between the avatars and the badge.
        binding.titleContainer.addRelativeLayoutRule(RelativeLayout.RIGHT_OF, binding.leftImageLayout.id)
        // With RIGHT_OF on the line above, the title container's width is bounded by both
        // neighbours.
        binding.titleContainer.addRelativeLayoutRule(RelativeLayout.LEFT_OF, binding.badge.id)

        // The chevron tint differs by style: muted icon colour for INVITE, SETTINGS and STATUS,
        // placeholder for PROFILE, and the full icon colour here.
        ColorPainter.paint(binding.rightIcon, R.color.grey_4.ifDarkLight(R.color.icon))
        binding.rightIconLayout.visible(model.showChevron)
    }
    // endregion

    // region Binders
    private fun renderLeftImage()
    {
        // Each child of the left slot is toggled by its own flag, so several can show at once, for
        // example avatars together with the indicator.
        with(model) {
            binding.apply {
                avatars.visible(hasAvatars())
                leftIcon.visible(showLeftIcon)
                indicator.visible(hasIndicator)
                badgeForIndicator.visible(hasIndicator && hasBadgeForIndicator)
                image.visible(hasImageUrl)

                // The image is loaded, and the avatar list and icon resource are set, on every
                // call, whatever the visibility flags above say; the avatar items come from the
                // model's URL and name lists via Convert.toAvatarItemList.
                image.load(imageUrl)

                avatars.setAvatars(Convert.toAvatarItemList(avatarUrls, avatarNames))
                leftIcon.setImageResource(leftIconRes)

                // This keys on hasBadgeForIndicator, as does the badge view's visibility above,
                // which also needs hasIndicator.
                if (hasBadgeForIndicator) {
                    setBadgeForIndicator(badgeForIndicatorText, badgeForIndicatorColor)
                }
            }
        }
    }

    /**
     * Sets the text and background colour of the small badge on the indicator; renderLeftImage is
     * its only caller.
     */
    private fun setBadgeForIndicator(text: String, color: MNColor)
    {
        binding.badgeForIndicator.setTitle(text)
        binding.badgeForIndicator.setBgColor(color)
    }

    /**
     * The subtitle is held in the model as a value resolved against the view's context when it is
     * rendered.
     */
    private fun renderSubtitle()
    {
        with(model) {
            binding.subtitle.apply {
                // With isSubtitleRtl set, the text is wrapped in embedding marks, so neutral
                // characters such as spaces and punctuation are ordered as right-to-left text even
                // inside a left-to-right layout.
                text = if (isSubtitleRtl) {
                    subtitle.get(context).withRtlEmbedding
                } else {
                    subtitle.get(context)
                }
            }
        }
    }

    /**
     * There are two paths. Without a badgeType, the early return hands the badge to
     * NavigationButtonBinder. Otherwise the builder chain applies the model's badge, the type and
     * activity-feed styling, and update() is called last.
     */
    private fun renderBadgeText()
    {
        // With no badge type the badge is bound as its model gives it (size, colours, icons).
        val type = model.badgeType ?: return NavigationButtonBinder(this, 5).invoke(binding.badge)
        BadgeView.forText(binding.badge)
            .bind(model.badge)
            .setType(type)
            .styleForActivityFeed(true)
            .update()
    }

    /**
     * Mirrors renderBadgeText for the title badge, but sets the selected state from
     * titleBadgePressed in place of the activity-feed styling.
     */
    private fun renderTitleBadgeText()
    {
        // Same rule as the activity badge: no type binds the title badge as its model gives it.
        val type = model.titleBadgeType ?: return NavigationButtonBinder(this, 6).invoke(binding.titleBadge)
        BadgeView.forText(binding.titleBadge)
            .bind(model.titleBadge)
            .setType(type)
            .selected(model.titleBadgePressed)
            .update()
    }
    // endregion

    companion object
    {
        // Shared by every style branch, so each text view gets a theme-picked appearance and a
        // theme-picked colour in one call.
        private fun CustomTextView.applyTextStyle(
            @StyleRes darkStyle: Int, @StyleRes lightStyle: Int,
            darkColor: MNColor, lightColor: MNColor,
        ) {
            // The appearance goes first: setTextAppearance can carry a text colour of its own, and
            // the setTextColor call after it decides the final colour.
            setTextAppearance(darkStyle.ifDarkLight(lightStyle))
            setTextColor(darkColor.ifDarkLight(lightColor))
        }

        // A plain row with a default model and no style set, so onRenderLayout applies no style
        // branch.
        @JvmStatic
        fun forDefault(): NavigationButtonComponent
        {
            return NavigationButtonComponent(NavigationButtonModel())
        }

        // Builds a STATUS row whose title and left icon drawable come from the arguments.
        @JvmStatic
        fun forStatus(title: String, @DrawableRes icon: Int): NavigationButtonComponent
        {
            return NavigationButtonComponent(
                NavigationButtonModel().apply {
                    setTitle(title)
                    setLeftIcon(icon)
                    setStyle(NavigationButtonModel.Style.STATUS)
                })


        }

        // INVITE and AMBASSADOR_LEVEL rows set only the style; the title and other content stay at
        // the model's defaults.
        @JvmStatic
        fun forInvite(): NavigationButtonComponent
        {
            return NavigationButtonComponent(
                NavigationButtonModel().apply {
                    setStyle(NavigationButtonModel.Style.INVITE)
                })


        }

        @JvmStatic
        fun forAmbassadorLevels(): NavigationButtonComponent
        {
            return NavigationButtonComponent(
                NavigationButtonModel().apply {
                    setStyle(NavigationButtonModel.Style.AMBASSADOR_LEVEL)
                })

        }

        @JvmStatic
        fun forProfile(title: String): NavigationButtonComponent
        {
            return NavigationButtonComponent(
                NavigationButtonModel().apply {
                    setTitle(title)
                    setStyle(NavigationButtonModel.Style.PROFILE)
                })
        }


        // The settings model is created by usingAvatarsWithWhiteBorders from the avatar URL
        // strings; the title and SETTINGS style are added on top.
        @JvmStatic
        fun forSettings(title: String, avatars: ArrayList<String>): NavigationButtonComponent
        {
            return NavigationButtonComponent(
                NavigationButtonModel.usingAvatarsWithWhiteBorders(avatars).apply {
                    setTitle(title)
                    setStyle(NavigationButtonModel.Style.SETTINGS)
                })
        }

        // From Kotlin, a call with only a title string resolves to the single-argument forProfile
        // above, because Kotlin prefers the overload that needs no default arguments; that
        // overload sets no subtitle, avatars or click handler. From Java, without @JvmOverloads,
        // every argument must be passed.
        @JvmStatic
        fun forProfile(
            title: String,
            subtitle: String = "",
            avatars: ArrayList<AvatarItem> = arrayListOf(),
            isForName: Boolean = false,
            onClick: MNConsumer<NavigationButtonModel> = MNConsumer { },
        ): NavigationButtonComponent {
            return NavigationButtonComponent(NavigationButtonModel().apply {
                setTitle(title)
                setSubtitle(subtitle)
                setAvatars(avatars)
                setOnClickHandler(onClick)
                // isForName = true gives PROFILE_NAME, whose title is extra bold; false gives the
                // regular-weight PROFILE look.
                setStyle(
                    if (isForName) NavigationButtonModel.Style.PROFILE_NAME
                    else NavigationButtonModel.Style.PROFILE,
                )
            })
        }

        // The string-resource variant has no isForName parameter, so it always uses PROFILE.
        @JvmStatic
        fun forProfile(
            @StringRes title: Int,
            @StringRes subtitle: Int = R.string.blank,
            avatars: ArrayList<AvatarItem> = arrayListOf(),
            onClick: MNConsumer<NavigationButtonModel> = MNConsumer { },
        ): NavigationButtonComponent {
            return NavigationButtonComponent(NavigationButtonModel().apply {
                setTitle(title)
                setSubtitle(subtitle)
                setAvatars(avatars)
                setOnClickHandler(onClick)
                setStyle(NavigationButtonModel.Style.PROFILE)
            })
        }
    }
}

/** Wraps the text in Unicode right-to-left embedding marks (RLE … PDF). */
private val String.withRtlEmbedding: String get() = "\u202B$this\u202C"
