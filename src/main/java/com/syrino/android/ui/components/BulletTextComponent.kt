/*
 * Renders a BulletTextModel as text led by a character bullet, an icon bullet or no bullet, styled
 * by one of eight Style constants. onRenderLayout picks the bullet kind from the model, then
 * applies the text appearance and bullet tint for the current style. onPopulateView sets the text
 * as plain text or HTML. The style is kept in the component, not the model, and setStyle applies
 * it again through renderAndPopulate. The companion factories build a model, pick a checkmark or
 * dot bullet and apply a style in one call.
 */
package com.syrino.android.ui.components

import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.databinding.ComponentBulletTextBinding
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.setLayoutParamsHeight
import com.syrino.android.extensions.setMargins
import com.syrino.android.extensions.setMarginsRes
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import android.view.View
import androidx.annotation.IntDef
import androidx.annotation.StringRes

class BulletTextComponent(model: BulletTextModel) :
    BaseComponent<BulletTextComponent, BulletTextModel>(model) {
    private val binding by AutoComponentViewBinding(this) { ComponentBulletTextBinding.bind(it) }
    /**
     * Defaults to TEXT_STYLE_3_G1, so a component built without setStyle still gets the grey
     * appearance and tint.
     */
    private var style = Style.TEXT_STYLE_3_G1

    override fun getLayoutResource(): Int = R.layout.component_bullet_text

    override fun onInitializeLayout(view: View) {
    }

    /**
     * When the model's text is blank, the text view is hidden and left unchanged, so an earlier
     * text stays in the hidden view.
     */
    override fun onPopulateView() {
        binding.text.visible(model.hasText())
        if (model.hasText()) {
            if (model.isHtmlText) {
                // Only the HTML path applies link theming from themeContext, and plain text is set
                // without it.
                binding.text.setThemeForLinks(themeContext)
                binding.text.setTextAsHtml(model.text)
            } else {
                binding.text.setText(model.text)
            }
        }
    }

    /**
     * The checks run in order: a non-blank bulletCharacter wins even if an icon id is also set,
     * then a non-null icon id, and otherwise both bullet views are hidden. For example,
     * setBulletForDepth(0) leaves neither kind set and hides both.
     */
    override fun onRenderLayout() {
        if (model.isCharacterBullet) {
            binding.iconBullet.visible(false)
            binding.textBullet.visible(true)
            binding.textBullet.setText(model.bulletCharacter)
        } else if (model.isIconBullet) {
            val iconBullet = binding.iconBullet
            iconBullet.visible(true)
            binding.textBullet.visible(false)
            // Only the height is overridden, and only when a size was given.
            if (model.hasBulletIconSize()) {
                iconBullet.setLayoutParamsHeight(model.bulletIconSize.get(viewContext))
            }
            // All four margins are set, so left, top and bottom are forced to zero: a right margin
            // of 8dp becomes (0, 0, resolved 8dp, 0).
            if (model.hasBulletIconRightMargin()) {
                iconBullet.setMargins(
                    MNDimen.ZERO.get(viewContext),
                    MNDimen.ZERO.get(viewContext),
                    model.bulletIconRightMargin.get(viewContext),
                    MNDimen.ZERO.get(viewContext)
                )
            }
            // The non-null assertion holds because isIconBullet is exactly bulletIconResId !=
            // null.
            iconBullet.setImageResource(model.bulletIconResId!!)
        } else {
            binding.iconBullet.visible(false)
            binding.textBullet.visible(false)
        }
        // Each style styles both the body text and the character bullet and tints the icon bullet,
        // whichever bullet is visible. Every ifDarkLight pair here has semantic_placeholder as its
        // second color.
        when (style) {
            Style.TEXT_STYLE_3_WHITE_ALPHA_50 -> {
                binding.text.setTextAppearance(R.style.TextStyle3_White_Alpha50)
                binding.textBullet.setTextAppearance(R.style.TextStyle3_White_Alpha50)
                ColorPainter.paint(
                    binding.iconBullet,
                    ifDarkLight(
                        R.color.white_alpha50,
                        R.color.semantic_placeholder
                    )
                )
            }

            Style.TEXT_STYLE_3_G1 -> {
                binding.text.setTextAppearance(R.style.TextStyle3_Grey1)
                binding.textBullet.setTextAppearance(R.style.TextStyle3_Grey1)
                ColorPainter.paint(
                    binding.iconBullet,
                    ifDarkLight(
                        R.color.grey_1,
                        R.color.semantic_placeholder
                    )
                )
            }

            // Here the bullet takes the theme's link color instead of a fixed resource, while the
            // body text stays grey.
            Style.TEXT_STYLE_3_G1_BULLET_SPACE -> {
                binding.text.setTextAppearance(R.style.TextStyle3_Grey1)
                binding.textBullet.setTextAppearance(R.style.TextStyle3)
                binding.textBullet.setTextColor(themeContext.linkColor)
                ColorPainter.paintColor(binding.iconBullet, themeContext.linkColor)
            }

            Style.TEXT_STYLE_3_G3_ITALIC -> {
                binding.text.setTextAppearance(R.style.TextStyle3_Grey3_Italic)
                binding.textBullet.setTextAppearance(R.style.TextStyle3_Grey3_Italic)
                ColorPainter.paint(
                    binding.iconBullet,
                    ifDarkLight(
                        R.color.grey_3,
                        R.color.semantic_placeholder
                    )
                )
            }

            // From this style on, the icon is tinted with setColorFilter and a resolved color
            // rather than through ColorPainter.
            Style.TEXT_STYLE_3_C17 -> {
                binding.text.setTextAppearance(R.style.TextStyle3_Color17)
                binding.textBullet.setTextAppearance(R.style.TextStyle3_Color17)
                binding.iconBullet.setColorFilter(
                    resolveColor(
                        ifDarkLight(
                            R.color.color_17,
                            R.color.semantic_placeholder
                        )
                    )
                )
            }

            // These styles set a base appearance and then override the text color of both text
            // views explicitly.
            Style.TEXT_STYLE_5_C6 -> {
                binding.text.setTextAppearance(R.style.TextStyle5)
                binding.text.setTextColor(
                    ifDarkLight(
                        MNColor.color_6,
                        MNColor.semantic_placeholder
                    )
                )
                binding.textBullet.setTextAppearance(R.style.TextStyle5)
                binding.textBullet.setTextColor(
                    ifDarkLight(
                        MNColor.color_6,
                        MNColor.semantic_placeholder
                    )
                )
                binding.iconBullet.setColorFilter(
                    resolveColor(
                        ifDarkLight(
                            R.color.color_6,
                            R.color.semantic_placeholder
                        )
                    )
                )
            }

            Style.TEXT_STYLE_3_WHITE -> {
                binding.text.setTextAppearance(R.style.TextStyle3)
                binding.text.setTextColor(
                    ifDarkLight(
                        MNColor.white,
                        MNColor.semantic_placeholder
                    )
                )
                binding.textBullet.setTextAppearance(R.style.TextStyle3)
                binding.textBullet.setTextColor(
                    ifDarkLight(
                        MNColor.white,
                        MNColor.semantic_placeholder
                    )
                )
                binding.iconBullet.setColorFilter(
                    resolveColor(
                        ifDarkLight(
                            R.color.white,
                            R.color.semantic_placeholder
                        )
                    )
                )
            }

            Style.TEXT_STYLE_3_G3 -> {
                binding.text.setTextAppearance(R.style.TextStyle3)
                binding.text.setTextColor(
                    ifDarkLight(
                        MNColor.grey_3,
                        MNColor.semantic_placeholder
                    )
                )
                binding.textBullet.setTextAppearance(R.style.TextStyle3)
                binding.textBullet.setTextColor(
                    ifDarkLight(
                        MNColor.grey_3,
                        MNColor.semantic_placeholder
                    )
                )
                binding.iconBullet.setColorFilter(
                    resolveColor(
                        ifDarkLight(
                            R.color.grey_3,
                            R.color.semantic_placeholder
                        )
                    )
                )
            }

            else -> {}
        }
    }

    /**
     * Stores the style and calls renderAndPopulate so the style takes effect on an already built
     * component, then returns this for chaining.
     */
    fun setStyle(@Style style: Int): BulletTextComponent {
        this.style = style
        renderAndPopulate()
        return this
    }

    @IntDef(
        value = [
            Style.TEXT_STYLE_3_WHITE_ALPHA_50,
            Style.TEXT_STYLE_3_G1,
            Style.TEXT_STYLE_3_G1_BULLET_SPACE,
            Style.TEXT_STYLE_3_G3_ITALIC,
            Style.TEXT_STYLE_3_C17,
            Style.TEXT_STYLE_5_C6,
            Style.TEXT_STYLE_3_WHITE,
            Style.TEXT_STYLE_3_G3
        ]
    )
    @Retention(
        AnnotationRetention.SOURCE
    )
    /**
     * A lint-only marker that limits Int parameters to the constants below.
     */
    annotation class Style {
        companion object {
            const val TEXT_STYLE_3_WHITE_ALPHA_50 = 0
            const val TEXT_STYLE_3_G1 = 1
            const val TEXT_STYLE_3_G1_BULLET_SPACE = 2
            const val TEXT_STYLE_3_G3_ITALIC = 3
            const val TEXT_STYLE_3_C17 = 4
            const val TEXT_STYLE_5_C6 = 5
            const val TEXT_STYLE_3_WHITE = 6
            const val TEXT_STYLE_3_G3 = 7
        }
    }

    /**
     * Each factory builds a new model, chooses the bullet and then calls setStyle. The icon
     * variants use the 24 checkmark drawable, and the text variant uses the solid dot character.
     */
    companion object {
        fun createIconBullet(
            text: String,
            @Style style: Int
        ): BulletTextComponent {
            return BulletTextComponent(
                BulletTextModel().setText(text).setBulletAsCheckmark()
            )
                .setStyle(style)
        }

        /**
         * Same as the String variant, but the text is a string resource id passed to setText(Int).
         */
        fun createIconBullet(
            @StringRes text: Int,
            @Style style: Int
        ): BulletTextComponent {
            return BulletTextComponent(
                BulletTextModel().setText(text).setBulletAsCheckmark()
            )
                .setStyle(style)
        }

        fun createTextBullet(
            text: String,
            @Style style: Int
        ): BulletTextComponent {
            return BulletTextComponent(
                BulletTextModel().setText(text).setBulletAsDot()
            )
                .setStyle(style)
        }
    }
}
