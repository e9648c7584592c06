/*
 * Renders an attribution row from an AttributionModel: up to three avatar images, a title, a
 * subtitle, a tag, a badge and a more-menu button. onInitializeLayout routes taps to the model's
 * signal methods. onPopulateView shows or hides each view from the model's has-checks and hands
 * each visible view to AttributionViewBinder with a fixed index. onRenderLayout then picks text
 * appearances, menu tint, root margins and avatar size from the model's style, and sizes and
 * borders each present image. getAdjustedImageUrl and toggleImageBorder use the same style sizes
 * and the shared view binding.
 */
package com.syrino.android.features.content.shared

import app.callbacks2.AttributionViewBinder
import android.view.View
import androidx.annotation.ColorInt
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.constants.ImageScale
import com.syrino.android.data.models.User
import com.syrino.android.databinding.ComponentAttributionBinding
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.setAllMargins
import com.syrino.android.extensions.setMargins
import com.syrino.android.extensions.toggleVisibilityWithAction
import com.syrino.android.extensions.updateDimensionsRes
import com.syrino.android.extensions.visible
import com.syrino.android.models.utils.images.ImgUtil
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.views.AsyncCircularImageView

/**
 * The private model property is what every method here reads; the same instance is also handed to
 * BaseComponent.
 */
class AttributionComponent(
    private val model: AttributionModel
) : BaseComponent<AttributionComponent, AttributionModel>(model) {

    /**
     * Every view touched below comes from this binding, which the AutoComponentViewBinding
     * delegate builds by binding ComponentAttributionBinding to rootView.
     */
    private val binding: ComponentAttributionBinding by AutoComponentViewBinding(this) {
        ComponentAttributionBinding.bind(rootView)
    }

    /** The model, under the name the view binders read it by. */
    val attributionModel: AttributionModel get() = model

    /**
     * The layout whose view ids ComponentAttributionBinding exposes; the binding above is bound
     * against it.
     */
    override fun getLayoutResource() = R.layout.component_attribution

    override fun onInitializeLayout(view: View) {
        // The subtitle, image container and title all send the same avatar-and-title signal, so a
        // tap on any of them counts as one kind of tap.
        this.binding.subtitleTextview.setOnClickListener { this.model.signalAvatarAndTitleClick() }

        // The root view keeps its click listener unless the model reports its own avatar-and-title
        // listener, in which case it is detached here.
        if (this.model.hasAvatarAndTitleClickListener()) {
            detachRootViewClickListener()
        }

        this.binding.imageContainer.setOnClickListener { this.model.signalAvatarAndTitleClick() }
        this.binding.titleTextview.setOnClickListener { this.model.signalAvatarAndTitleClick() }
        // The more-menu button has its own signal, separate from the avatar-and-title one.
        this.binding.moreMenuButton.setOnClickListener { this.model.signalMoreMenuButtonClick() }
    }

    /**
     * Each view is paired with a fixed AttributionViewBinder index: 0 title, 1 subtitle, 2 tag, 3
     * to 5 the first to third image, 6 the badge. The binder runs through
     * toggleVisibilityWithAction with the model's has-check.
     */
    override fun onPopulateView() {
        this.binding.titleTextview.toggleVisibilityWithAction(
            this.model.hasTitleText(),
            { textView -> AttributionViewBinder(this@AttributionComponent, 0)(textView) }
        )
        this.binding.subtitleTextview.toggleVisibilityWithAction(
            this.model.hasSubTitleText(),
            { textView -> AttributionViewBinder(this@AttributionComponent, 1)(textView) }
        )
        this.binding.tagTextview.toggleVisibilityWithAction(
            this.model.hasTagText(),
            { textView -> AttributionViewBinder(this@AttributionComponent, 2)(textView) }
        )
        this.binding.image.toggleVisibilityWithAction(
            this.model.hasImage(),
            { view -> AttributionViewBinder(this@AttributionComponent, 3)(view) }
        )
        this.binding.secondImage.toggleVisibilityWithAction(
            this.model.hasSecondImage(),
            { view -> AttributionViewBinder(this@AttributionComponent, 4)(view) }
        )
        this.binding.thirdImage.toggleVisibilityWithAction(
            this.model.hasThirdImage(),
            { view -> AttributionViewBinder(this@AttributionComponent, 5)(view) }
        )
        // The badge check is the hasBadge property, while the other views use has-methods.
        this.binding.badgeView.toggleVisibilityWithAction(
            this.model.hasBadge,
            { badgeView -> AttributionViewBinder(this@AttributionComponent, 6)(badgeView) }
        )
        // The menu button is only shown or hidden; no binder step fills it.
        this.binding.moreMenuButton.visible(this.model.shouldShowMoreMenuButton)
    }

    /**
     * Text appearance, tint, margins and image size all depend on model.style, so this has to run
     * again whenever the style changes.
     */
    override fun onRenderLayout() {
        // Both values are pixel counts resolved from 10dp and 20dp. Feed styles pass them as
        // (20dp, 10dp, 20dp, 0) and detail styles as (20dp, 20dp, 20dp, 0).
        val xmargin = this.resolveDimen(R.dimen.pixel_10dp)
        val ymargin = this.resolveDimen(R.dimen.pixel_20dp)
        // The match is on the enum ordinal, so each branch compares Int positions. Each branch
        // yields a dimension resource id, not pixels, and the else falls back to the 50dp id.
        val size = when (this@AttributionComponent.model.style.ordinal) {
            AttributionModel.Style.FEED_LIGHT.ordinal -> {
                this.binding.titleTextview.setTextAppearance(R.style.TextStyle3_Grey1_Bold)
                this.binding.subtitleTextview.setTextAppearance(R.style.TextStyle5_Grey3_Regular)
                ColorPainter.paintColor(
                    this.binding.moreMenuButton,
                    ifDarkLight(
                        MNColor.grey_2,
                        MNColor.semantic_placeholder
                    )
                )
                this.rootView.setMargins(ymargin, xmargin, ymargin, 0)
                defaultImageSize
            }
            AttributionModel.Style.FEED_DARK.ordinal -> {
                this.binding.titleTextview.setTextAppearance(R.style.TextStyle3_White_Bold)
                this.binding.subtitleTextview.setTextAppearance(R.style.TextStyle5_White_Alpha80_Regular)
                ColorPainter.paintColor(
                    this.binding.moreMenuButton,
                    ifDarkLight(
                        MNColor.white,
                        MNColor.semantic_placeholder
                    )
                )
                this.rootView.setMargins(ymargin, xmargin, ymargin, 0)
                defaultImageSize
            }
            // Theme styles set the appearance first and then override its text color with the
            // theme's text-on-button color. Swapping the two calls would let the style's color
            // win.
            AttributionModel.Style.FEED_THEME.ordinal -> {
                this.binding.titleTextview.setTextAppearance(R.style.TextStyle3_White_Bold)
                this.binding.titleTextview.setTextColor(this.themeContext.textOnButtonColor)
                this.binding.subtitleTextview.setTextAppearance(R.style.TextStyle5_White_Alpha80_Regular)
                // The subtitle uses the same theme color at half transparency.
                this.binding.subtitleTextview.setTextColor(this.themeContext.textOnButtonColor.toHalfTransparent())

                ColorPainter.paintColor(
                    this.binding.moreMenuButton,
                    ifDarkLight(
                        MNColor.white,
                        MNColor.semantic_placeholder
                    )
                )
                this.rootView.setMargins(ymargin, xmargin, ymargin, 0)
                defaultImageSize
            }
            // The two DETAIL_LIGHT styles share fonts, tint and the 60dp size. An identity check
            // against the enum constant picks zero margins or the detail margins.
            AttributionModel.Style.DETAIL_LIGHT.ordinal, AttributionModel.Style.DETAIL_LIGHT_NO_MARGINS.ordinal -> {
                this.binding.titleTextview.setTextAppearance(R.style.TextStyle2_Grey1_Bold)
                this.binding.subtitleTextview.setTextAppearance(R.style.TextStyle5_Grey3_Regular)
                ColorPainter.paintColor(
                    this.binding.moreMenuButton,
                    ifDarkLight(
                        MNColor.grey_2,
                        MNColor.semantic_placeholder
                    )
                )
                if (this@AttributionComponent.model.style === AttributionModel.Style.DETAIL_LIGHT_NO_MARGINS) {
                    this.rootView.setAllMargins(0)
                } else {
                    this.rootView.setMargins(ymargin, ymargin, ymargin, 0)
                }
                detailImageSize
            }
            AttributionModel.Style.DETAIL_DARK.ordinal -> {
                this.binding.titleTextview.setTextAppearance(R.style.TextStyle3_White_Bold)
                this.binding.subtitleTextview.setTextAppearance(R.style.TextStyle5_White_Alpha80_Regular)
                ColorPainter.paintColor(
                    this.binding.moreMenuButton,
                    ifDarkLight(
                        MNColor.white,
                        MNColor.semantic_placeholder
                    )
                )
                this.rootView.setMargins(ymargin, ymargin, ymargin, 0)
                detailImageSize
            }
            AttributionModel.Style.DETAIL_THEME.ordinal -> {
                this.binding.titleTextview.setTextAppearance(R.style.TextStyle3_White_Bold)
                this.binding.titleTextview.setTextColor(this.themeContext.textOnButtonColor)
                this.binding.subtitleTextview.setTextAppearance(R.style.TextStyle5_White_Alpha80_Regular)
                this.binding.subtitleTextview.setTextColor(this.themeContext.textOnButtonColor.toHalfTransparent())
                ColorPainter.paintColor(
                    this.binding.moreMenuButton,
                    ifDarkLight(
                        MNColor.white,
                        MNColor.semantic_placeholder
                    )
                )
                this.rootView.setMargins(ymargin, ymargin, ymargin, 0)
                detailImageSize
            }
            // Comment styles leave the root margins as they are and use the 40dp avatar.
            AttributionModel.Style.COMMENT_LIGHT.ordinal -> {
                this.binding.titleTextview.setTextAppearance(R.style.TextStyle4_Grey1_Bold)
                this.binding.subtitleTextview.setTextAppearance(R.style.TextStyle5_Grey3_Regular)
                ColorPainter.paintColor(
                    this.binding.moreMenuButton,
                    ifDarkLight(
                        MNColor.grey_2,
                        MNColor.semantic_placeholder
                    )
                )
                smallImageSize
            }
            AttributionModel.Style.COMMENT_DARK.ordinal -> {
                this.binding.titleTextview.setTextAppearance(R.style.TextStyle4_White_Bold)
                this.binding.subtitleTextview.setTextAppearance(R.style.TextStyle5_White_Alpha80_Regular)
                ColorPainter.paintColor(
                    this.binding.moreMenuButton,
                    ifDarkLight(
                        MNColor.white,
                        MNColor.semantic_placeholder
                    )
                )
                smallImageSize
            }
            AttributionModel.Style.COMMENT_THEME.ordinal -> {
                this.binding.titleTextview.setTextAppearance(R.style.TextStyle4_White_Bold)
                this.binding.titleTextview.setTextColor(this.themeContext.textOnButtonColor)
                this.binding.subtitleTextview.setTextAppearance(R.style.TextStyle5_White_Alpha80_Regular)
                this.binding.subtitleTextview.setTextColor(this.themeContext.textOnButtonColor.toHalfTransparent())
                ColorPainter.paintColor(
                    this.binding.moreMenuButton,
                    ifDarkLight(
                        MNColor.white,
                        MNColor.semantic_placeholder
                    )
                )
                smallImageSize
            }
            // The member list sets all four margins, 20dp, 10dp, 20dp and 10dp, and uses the 64dp
            // avatar.
            AttributionModel.Style.MEMBER_LIST.ordinal -> {
                this.binding.titleTextview.setTextAppearance(R.style.TextStyle3_Black_Bold)
                this.binding.subtitleTextview.setTextAppearance(R.style.TextStyle5_Grey3_Medium_AllCaps)
                ColorPainter.paintColor(
                    this.binding.moreMenuButton,
                    ifDarkLight(
                        MNColor.grey_2,
                        MNColor.semantic_placeholder
                    )
                )
                this.rootView.setMargins(
                    ymargin,
                    xmargin,
                    ymargin,
                    xmargin
                )
                memberListImageSize
            }
            else -> defaultImageSize
        }
        // updateDimensionsRes gets the same resource id for width and height, so the avatar stays
        // square. The !! throws if the binding has no image view.
        if (this@AttributionComponent.model.hasImage()) {
            val image = this.binding.image
            image!!.updateDimensionsRes(
                size,
                size
            )
            // The border color comes from resolvePlaceholderColor for the same style. Its width is
            // set separately by toggleImageBorder.
            image.isBorderOverlay = true
            image.borderColor = this.resolvePlaceholderColor()
        }
        // The second and third images get the same size and border treatment as the first, each
        // only when its has-check passes.
        if (this@AttributionComponent.model.hasSecondImage()) {
            val secondImage = this.binding.secondImage
            secondImage!!.updateDimensionsRes(
                size,
                size
            )
            secondImage.isBorderOverlay = true
            secondImage.borderColor = this.resolvePlaceholderColor()
        }
        if (this@AttributionComponent.model.hasThirdImage()) {
            val thirdImage = this.binding.thirdImage
            thirdImage!!.updateDimensionsRes(
                size,
                size
            )
            thirdImage.isBorderOverlay = true
            thirdImage.borderColor = this.resolvePlaceholderColor()
        }
    }

    // Image URL sized to the avatar dimension of the current style
    fun getAdjustedImageUrl(url: String): String {
        // This size selection matches onRenderLayout, so the URL is sized to the rendered avatar.
        val size = when (this.model.style) {
            // Example: COMMENT_DARK picks pixel_40dp. That id is resolved to pixels and passed as
            // both width and height with CROP scaling.
            AttributionModel.Style.DETAIL_LIGHT, AttributionModel.Style.DETAIL_LIGHT_NO_MARGINS, AttributionModel.Style.DETAIL_DARK, AttributionModel.Style.DETAIL_THEME -> detailImageSize
            AttributionModel.Style.COMMENT_LIGHT, AttributionModel.Style.COMMENT_DARK, AttributionModel.Style.COMMENT_THEME -> smallImageSize
            AttributionModel.Style.MEMBER_LIST -> memberListImageSize
            else -> defaultImageSize
        }
        // The size is resolved twice from the same id, so the requested image is square like the
        // rendered avatar.
        return ImgUtil.generateImagePath(url, this.resolveDimen(size), this.resolveDimen(size), ImageScale.CROP)
    }

    // Shows a border only when the current user follows the member
    fun toggleImageBorder(view: AsyncCircularImageView) {
        // Only the width changes here; the border color from onRenderLayout stays in place, so a
        // width of 0 is what hides the border.
        view.borderWidth = if (User.current().hasFollowedMember(this.model.memberObject)) {
            this.resolveDimen(borderWidth)
        } else {
            0
        }
    }

    /**
     * Returns a resolved color int rather than a resource id, which is what the images'
     * borderColor is given.
     */
    @ColorInt
    private fun resolvePlaceholderColor(): Int {
        // This when is exhaustive over Style, so adding a style is a compile error until that
        // style gets a color here. MEMBER_LIST shares the light-group placeholder color.
        return when (this@AttributionComponent.model.style) {
            // The light group and the member list resolve grey_5 or the semantic placeholder,
            // chosen by ifDarkLight.
            AttributionModel.Style.FEED_LIGHT, AttributionModel.Style.DETAIL_LIGHT, AttributionModel.Style.DETAIL_LIGHT_NO_MARGINS, AttributionModel.Style.COMMENT_LIGHT, AttributionModel.Style.MEMBER_LIST -> this.resolveColor(
                    ifDarkLight(
                        R.color.grey_5,
                        R.color.semantic_placeholder
                    )
                )
            // The dark group resolves white_alpha60 or the semantic placeholder, chosen by
            // ifDarkLight.
            AttributionModel.Style.FEED_DARK, AttributionModel.Style.DETAIL_DARK, AttributionModel.Style.COMMENT_DARK -> this.resolveColor(
                    ifDarkLight(
                        R.color.white_alpha60,
                        R.color.semantic_placeholder
                    )
                )
            // Theme styles have no color resource. They take the theme's text-on-button color at
            // half transparency and resolve it against this component with get(this).
            AttributionModel.Style.FEED_THEME, AttributionModel.Style.DETAIL_THEME, AttributionModel.Style.COMMENT_THEME -> this.themeContext.textOnButtonColor.toHalfTransparent().get(this)
        }
    }

    /**
     * Every value here is a dimension resource id that resolveDimen turns into pixels where it is
     * used. Changing an id changes both the rendered avatar and the requested image URL size.
     */
    companion object {

        private val defaultImageSize = R.dimen.pixel_50dp
        private val detailImageSize = R.dimen.pixel_60dp
        private val smallImageSize = R.dimen.pixel_40dp
        private val memberListImageSize = R.dimen.pixel_64dp
        private val borderWidth = R.dimen.pixel_2dp
    }
}
