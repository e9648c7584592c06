/*
 * Wraps a color that may not yet be an ARGB int, so it can be defined once and turned into a
 * concrete color later against a Context. A private ColorType tag picks which private field holds
 * the source: a resource id, a hex string, an already resolved int, or two nested colors. The
 * nested colors are either composited or chosen by light/dark mode. The companion's factories set
 * the tag, and get(Context) reads it to produce an int, recursing into nested colors and then
 * applying an optional alpha factor. The to* methods return modified clones, and the View,
 * ViewHolder and ContextResolver overloads all funnel into the Context versions.
 */
package com.syrino.android.app.models.colors

import android.content.Context
import android.content.res.TypedArray
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.FloatRange
import androidx.annotation.StyleableRes
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.core.content.ContextCompat
import androidx.core.content.res.getColorOrThrow
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.R
import com.syrino.android.app.BuildConstants
import com.syrino.android.contexts.ContextResolver
import com.syrino.android.extensions.PLACEHOLDER_COLOR
import com.syrino.android.extensions.adjustAlpha
import com.syrino.android.extensions.darkenBy
import com.syrino.android.extensions.empty
import com.syrino.android.extensions.getResourceId
import com.syrino.android.extensions.isDarkMode
import com.syrino.android.extensions.lightBackgroundTransparency
import com.syrino.android.extensions.parseAsHexColor
import com.syrino.android.extensions.toHexString
import java.io.Serializable

/**
 * Instances are configured only inside their own factory or clone call, and no method changes a
 * color after it is returned, which is what lets clones share their nested colors.
 */
class MNColor : Cloneable, Serializable
{
    // Each named constant built with fromColorRes stores only a resource id and holds no Context.
    // Its int is looked up on each get call and can differ between configurations of the Context
    // passed in.
    companion object
    {
        // Top value of the 8-bit alpha channel; hasTransparency treats any resolved alpha below it
        // as see-through.
        private const val FULLY_OPAQUE_ALPHA = 255
        // Tagged EMPTY so isEmpty reports true and get falls to its else branch, returning
        // PLACEHOLDER_COLOR().
        @JvmField
        val EMPTY = MNColor().apply { colorType = ColorType.EMPTY }
        @JvmField
        val white = fromColorRes(R.color.white)
        @JvmField
        val black = fromColorRes(R.color.black)
        @JvmField
        val placeholder = fromColorRes(R.color.placeholder)
        @JvmField
        val semi_transparent = fromColorRes(R.color.semi_transparent)
        // Taken directly from BuildConstants rather than built from a resource id here.
        @JvmField
        val app_main_color = BuildConstants.APP_MAIN_COLOR
        @JvmField
        val text_on_light = fromColorRes(R.color.text_on_light)
        @JvmField
        val black_alpha80 = fromColorRes(R.color.black_alpha80)
        @JvmField
        val black_alpha70 = fromColorRes(R.color.black_alpha70)
        @JvmField
        val black_alpha60 = fromColorRes(R.color.black_alpha60)
        @JvmField
        val black_alpha50 = fromColorRes(R.color.black_alpha50)
        @JvmField
        val black_alpha40 = fromColorRes(R.color.black_alpha40)
        @JvmField
        val black_alpha30 = fromColorRes(R.color.black_alpha30)
        @JvmField
        val black_alpha25 = fromColorRes(R.color.black_alpha25)
        @JvmField
        val black_alpha20 = fromColorRes(R.color.black_alpha20)
        @JvmField
        val black_alpha15 = fromColorRes(R.color.black_alpha15)
        @JvmField
        val black_alpha10 = fromColorRes(R.color.black_alpha10)
        @JvmField
        val black_alpha5 = fromColorRes(R.color.black_alpha5)
        @JvmField
        val black_alpha0 = fromColorRes(R.color.black_alpha0)
        @JvmField
        val white_alpha80 = fromColorRes(R.color.white_alpha80)
        @JvmField
        val white_alpha60 = fromColorRes(R.color.white_alpha60)
        @JvmField
        val white_alpha50 = fromColorRes(R.color.white_alpha50)
        @JvmField
        val white_alpha40 = fromColorRes(R.color.white_alpha40)
        @JvmField
        val white_alpha30 = fromColorRes(R.color.white_alpha30)
        @JvmField
        val white_alpha20 = fromColorRes(R.color.white_alpha20)
        @JvmField
        val white_alpha15 = fromColorRes(R.color.white_alpha15)
        @JvmField
        val white_alpha10 = fromColorRes(R.color.white_alpha10)
        @JvmField
        val grey_0 = fromColorRes(R.color.grey_0)
        @JvmField
        val grey_1 = fromColorRes(R.color.grey_1)
        @JvmField
        val grey_1_alpha15 = fromColorRes(R.color.grey_1_alpha15)
        @JvmField
        val grey_1_alpha35 = fromColorRes(R.color.grey_1_alpha35)
        @JvmField
        val grey_1_alpha40 = fromColorRes(R.color.grey_1_alpha40)
        @JvmField
        val grey_1_alpha50 = fromColorRes(R.color.grey_1_alpha50)
        @JvmField
        val grey_1_alpha60 = fromColorRes(R.color.grey_1_alpha60)
        @JvmField
        val grey_2 = fromColorRes(R.color.grey_2)
        @JvmField
        val grey_2_alpha0 = fromColorRes(R.color.grey_2_alpha0)
        @JvmField
        val grey_2_alpha90 = fromColorRes(R.color.grey_2_alpha90)
        @JvmField
        val grey_3 = fromColorRes(R.color.grey_3)
        @JvmField
        val grey_4 = fromColorRes(R.color.grey_4)
        @JvmField
        val grey_5 = fromColorRes(R.color.grey_5)
        @JvmField
        val grey_5_alpha10 = fromColorRes(R.color.grey_5_alpha10)
        @JvmField
        val grey_6 = fromColorRes(R.color.grey_6)
        @JvmField
        val grey_7 = fromColorRes(R.color.grey_7)
        @JvmField
        val grey_7_alpha0 = fromColorRes(R.color.grey_7_alpha0)
        @JvmField
        val grey_8 = fromColorRes(R.color.grey_8)
        @JvmField
        val grey_8_alpha20 = fromColorRes(R.color.grey_8_alpha20)
        @JvmField
        val grey_8_alpha90 = fromColorRes(R.color.grey_8_alpha90)
        @JvmField
        val color_1 = fromColorRes(R.color.color_1)
        @JvmField
        val color_2 = fromColorRes(R.color.color_2)
        @JvmField
        val color_3 = fromColorRes(R.color.color_3)
        @JvmField
        val color_4 = fromColorRes(R.color.color_4)
        @JvmField
        val color_5 = fromColorRes(R.color.color_5)
        @JvmField
        val color_5_alpha25 = fromColorRes(R.color.color_5_alpha25)
        @JvmField
        val color_6 = fromColorRes(R.color.color_6)
        @JvmField
        val color_6_darken15 = fromColorRes(R.color.color_6_darken15)
        @JvmField
        val color_6_darken25 = fromColorRes(R.color.color_6_darken25)
        @JvmField
        val color_7 = fromColorRes(R.color.color_7)
        @JvmField
        val color_8 = fromColorRes(R.color.color_8)
        @JvmField
        val color_11 = fromColorRes(R.color.color_11)
        @JvmField
        val color_12 = fromColorRes(R.color.color_12)
        @JvmField
        val color_12_darken15 = fromColorRes(R.color.color_12_darken15)
        @JvmField
        val color_12_darken25 = fromColorRes(R.color.color_12_darken25)
        @JvmField
        val color_13 = fromColorRes(R.color.color_13)
        @JvmField
        val color_14 = fromColorRes(R.color.color_14)
        @JvmField
        val color_16 = fromColorRes(R.color.color_16)
        @JvmField
        val color_17 = fromColorRes(R.color.color_17)
        @JvmField
        val color_17_darken15 = fromColorRes(R.color.color_17_darken15)
        @JvmField
        val color_17_darken25 = fromColorRes(R.color.color_17_darken25)
        @JvmField
        val color_18 = fromColorRes(R.color.color_18)
        @JvmField
        val color_19 = fromColorRes(R.color.color_19)
        @JvmField
        val color_21 = fromColorRes(R.color.color_21)
        @JvmField
        val color_23 = fromColorRes(R.color.color_23)
        @JvmField
        val color_25 = fromColorRes(R.color.color_25)
        @JvmField
        val color_26 = fromColorRes(R.color.color_26)
        @JvmField
        val semantic_placeholder = fromColorRes(R.color.semantic_placeholder)
        @JvmField
        val backgroundColor = fromColorRes(R.color.background)
        @JvmField
        val backdropColor = fromColorRes(R.color.backdrop)
        @JvmField
        val backdropMobilePopupColor = fromColorRes(R.color.backdropMobilePopup)
        @JvmField
        val surfaceColor = fromColorRes(R.color.surface)
        @JvmField
        val borderColor = fromColorRes(R.color.border)
        @JvmField
        val borderHoverColor = fromColorRes(R.color.border_hover)
        @JvmField
        val borderCautionColor = fromColorRes(R.color.border_caution)
        @JvmField
        val borderWarningColor = fromColorRes(R.color.border_warning)
        @JvmField
        val borderSuccessColor = fromColorRes(R.color.border_success)
        @JvmField
        val textPrimaryColor = fromColorRes(R.color.text_primary)
        @JvmField
        val textSecondaryColor = fromColorRes(R.color.text_secondary)
        @JvmField
        val textTertiaryColor = fromColorRes(R.color.text_tertiary)
        @JvmField
        val textInvertedColor = fromColorRes(R.color.text_inverted)
        @JvmField
        val textSuccessColor = fromColorRes(R.color.text_success)
        @JvmField
        val textCautionColor = fromColorRes(R.color.text_caution)
        @JvmField
        val textWarningColor = fromColorRes(R.color.text_warning)
        @JvmField
        val textOnImageColor = fromColorRes(R.color.text_on_image)
        @JvmField
        val textOnSuccessColor = fromColorRes(R.color.text_on_success)
        @JvmField
        val textOnCautionColor = fromColorRes(R.color.text_on_caution)
        @JvmField
        val textOnWarningColor = fromColorRes(R.color.text_on_warning)
        @JvmField
        val iconColor = fromColorRes(R.color.icon)
        @JvmField
        val iconEmphasisColor = fromColorRes(R.color.icon_emphasis)
        @JvmField
        val iconMutedColor = fromColorRes(R.color.icon_muted)
        @JvmField
        val iconSuccessColor = fromColorRes(R.color.icon_success)
        @JvmField
        val iconCautionColor = fromColorRes(R.color.icon_caution)
        @JvmField
        val iconWarningColor = fromColorRes(R.color.icon_warning)
        @JvmField
        val iconInvertedColor = fromColorRes(R.color.icon_inverted)
        @JvmField
        val iconOnImageColor = fromColorRes(R.color.icon_on_image)
        // All three on-status icon colors point to the same black_alpha80 resource rather than to
        // resources of their own.
        @JvmField
        val iconOnSuccessColor = fromColorRes(R.color.black_alpha80)
        @JvmField
        val iconOnCautionColor = fromColorRes(R.color.black_alpha80)
        @JvmField
        val iconOnWarningColor = fromColorRes(R.color.black_alpha80)
        @JvmField
        val fillColor = fromColorRes(R.color.fill)
        @JvmField
        val fillHoverColor = fromColorRes(R.color.fill_hover)
        @JvmField
        val fillSelectedColor = fromColorRes(R.color.fill_selected)
        @JvmField
        val fillHoverOnHoverSelectedColor = fromColorRes(R.color.fill_hover_on_hover_selected)
        @JvmField
        val fillSelectedOnHoverSelectedColor = fromColorRes(R.color.fill_selected_on_hover_selected)
        @JvmField
        val fillHoverOnSelectedColor = fromColorRes(R.color.fill_hover_on_selected)
        @JvmField
        val fillSecondaryColor = fromColorRes(R.color.fill_secondary)
        @JvmField
        val fillSecondaryHoverColor = fromColorRes(R.color.fill_secondary_hover)
        @JvmField
        val fillSecondarySelectedColor = fromColorRes(R.color.fill_secondary_selected)
        @JvmField
        val fillInvertedColor = fromColorRes(R.color.fill_inverted)
        @JvmField
        val fillSuccessColor = fromColorRes(R.color.fill_success)
        @JvmField
        val fillSuccessHoverColor = fromColorRes(R.color.fill_success_hover)
        @JvmField
        val fillSuccessSelectedColor = fromColorRes(R.color.fill_success_selected)
        @JvmField
        val fillSuccessSubtleColor = fromColorRes(R.color.fill_success_subtle)
        @JvmField
        val fillCautionColor = fromColorRes(R.color.fill_caution)
        @JvmField
        val fillCautionHoverColor = fromColorRes(R.color.fill_caution_hover)
        @JvmField
        val fillCautionSelectedColor = fromColorRes(R.color.fill_caution_selected)
        @JvmField
        val fillCautionSubtleColor = fromColorRes(R.color.fill_caution_subtle)
        @JvmField
        val fillWarningColor = fromColorRes(R.color.fill_warning)
        @JvmField
        val fillWarningHoverColor = fromColorRes(R.color.fill_warning_hover)
        @JvmField
        val fillWarningSelectedColor = fromColorRes(R.color.fill_warning_selected)
        @JvmField
        val fillWarningSubtleColor = fromColorRes(R.color.fill_warning_subtle)
        @JvmField
        val fillOnImageColor = fromColorRes(R.color.fill_on_image)
        @JvmField
        val fillOnImageHoverColor = fromColorRes(R.color.fill_on_image_hover)
        @JvmField
        val fillOnImageSelectedColor = fromColorRes(R.color.fill_on_image_selected)
        @JvmField
        val fillOnImageEmphasisColor = fromColorRes(R.color.fill_on_image_emphasis)
        @JvmField
        val fillOnImageEmphasisHoverColor = fromColorRes(R.color.fill_on_image_emphasis_hover)
        @JvmField
        val fillOnImageEmphasisSelectedColor = fromColorRes(R.color.fill_on_image_emphasis_selected)
        @JvmField
        val fillToggleThumbColor = fromColorRes(R.color.fill_toggle_thumb)
        @JvmField
        val fillInviteProgressColor = fromColorRes(R.color.fill_invite_progress)
        @JvmField
        val fillProfileOnImageColor = fromColorRes(R.color.fill_profile_on_image)

        // Stores the light color as firstColor and the dark one as secondColor. get chooses
        // between them on every call by asking the Context for dark mode, so one instance follows
        // the mode of whichever Context resolves it.
        @JvmStatic
        fun forLightDarkMode(
            lightModeColor : MNColor,
            darkModeColor : MNColor,
        ): MNColor = MNColor().apply {
            firstColor = lightModeColor
            secondColor = darkModeColor
            colorType = ColorType.LIGHT_DARK
        }

        /**
         * WARNING: This method does not support theming! Only use for cases which
         * are exempt from theming. Otherwise, use [fromColorRes].
         */
        @JvmStatic
        fun fromColor(@ColorInt color : Int):
            MNColor =
            MNColor().apply {
                // The int is kept as-is and returned unchanged by get, apart from any alpha
                // factor, so no resource or theme lookup ever touches it.
                resolvedColor = color
                colorType = ColorType.RESOLVED
            }

        @JvmStatic
        fun fromColor(color : Color):
            MNColor =
            MNColor().apply {
                // Converts the Compose color to an ARGB int right away, so the result behaves
                // exactly like one from the Int overload.
                resolvedColor = color.toArgb()
                colorType = ColorType.RESOLVED
            }

        // Only the id is stored here; ContextCompat.getColor runs later in get, with the Context
        // given there.
        @JvmStatic
        fun fromColorRes(@ColorRes colorRes: Int):
            MNColor =
            MNColor().apply {
                colorResourceID = colorRes
                colorType = ColorType.COLOR_RES_ID
            }

        // Unlike fromString, the hex string is parsed and darkened immediately, giving a RESOLVED
        // color. ratio is declared in the range 0 to 1 and passed on to darkenBy. Without
        // @JvmStatic, Java callers reach it through Companion.
        fun fromColorStringWithDarken(
            color : String,
            @FloatRange(0.0, 1.0) ratio : Float
        ): MNColor =
            fromColor(color.parseAsHexColor().darkenBy(ratio))

        // get draws firstColor over secondColor with ColorUtils.compositeColors, so firstColor
        // acts as the foreground. Both layers are resolved with the same Context before blending.
        @JvmStatic
        fun fromComposite(
            firstColor : MNColor,
            secondColor : MNColor
        ): MNColor =
            MNColor().also { color ->
                color.firstColor = firstColor
                // secondColor is the background layer; isEmpty treats the composite as empty if
                // either layer is empty.
                color.secondColor = secondColor
                color.colorType = ColorType.COMPOSITE
            }

        // The string is stored unparsed and read by parseAsHexColor on each get call, so a
        // malformed value shows up only when the color is resolved, not here.
        @JvmStatic
        fun fromString(color : String):
            MNColor =
            MNColor().apply {
                colorString = color
                colorType = ColorType.PARSED
            }

        // Reads a color attribute from a styled-attribute array and resolves it at once into a
        // RESOLVED color, keeping no link to the resource it came from.
        @JvmOverloads
        fun fromTypedArray(
            typedArray : TypedArray,
            @StyleableRes fieldName : Int,
            fallback : MNColor = EMPTY
        ): MNColor =
            try {
                // getColorOrThrow throws IllegalArgumentException when the attribute is not set,
                // and that case returns fallback, EMPTY by default; other exceptions are not
                // caught.
                fromColor(typedArray.getColorOrThrow(fieldName))
            }
            catch (iae : IllegalArgumentException) {
                //Ignore
                fallback
            }
    }

    // Factor handed to adjustAlpha after the base color is resolved; null means the resolved int
    // is returned untouched. Each to* method replaces it rather than combining it with an existing
    // value.
    private var alphaTransformation : Float? = null

    // Selects which of the fields below get, isEmpty, isSemanticPlaceholder and toString read; the
    // other fields keep their defaults and are ignored.
    private var colorType : ColorType = ColorType.RESOLVED

    // Read only when the tag is RESOLVED.
    @ColorInt
    private var resolvedColor : Int = PLACEHOLDER_COLOR()

    // Read only for COLOR_RES_ID; isEmpty counts the black_alpha0 resource as empty.
    @ColorRes
    private var colorResourceID : Int = R.color.placeholder

    // Read only for PARSED; a blank string counts as empty.
    private var colorString : String = String.empty()

    // Light color for LIGHT_DARK or foreground for COMPOSITE; unused by the other types.
    private var firstColor : MNColor = EMPTY

    // Starts with firstColor's initial value; holds the dark color for LIGHT_DARK and the
    // background for COMPOSITE.
    private var secondColor : MNColor = firstColor

    //region Functions
    @ColorInt
    fun get(context : Context):
        Int
    {
        // Resolves the tag to an int, then applies this color's own alpha factor. Nested colors
        // are resolved by their own get, so their factors apply first. For example, a
        // half-transparent composite blends its two layers and only then passes the blended int
        // through adjustAlpha with 0.5. EMPTY and any unmatched tag end in PLACEHOLDER_COLOR().
        var colorToReturn = when (colorType) {
            // Parsing happens here on each call; nothing is cached.
            ColorType.PARSED -> colorString.parseAsHexColor()

            // Uses the given Context's resources, so the same id can give different ints for
            // different configurations.
            ColorType.COLOR_RES_ID -> ContextCompat.getColor(context, colorResourceID)

            ColorType.COMPOSITE ->
                ColorUtils.compositeColors(firstColor.get(context), secondColor.get(context))

            // isDarkMode is asked on each call, so the choice is not fixed when the color is
            // built.
            ColorType.LIGHT_DARK ->
                (if (context.isDarkMode()) secondColor else firstColor).get(context)

            ColorType.RESOLVED -> resolvedColor

            else -> PLACEHOLDER_COLOR()
        }

        // Skipped when no factor is set.
        alphaTransformation?.run {
            colorToReturn = colorToReturn.adjustAlpha(this)
        }

        return colorToReturn
    }

    // Resolves first, then applies lightBackgroundTransparency to the int. Unlike
    // toLightBackgroundTransparency, which stores a 0.1 factor on a clone, this returns an int and
    // leaves this color unchanged.
    @ColorInt
    fun getForLightBackgroundTransparency(context : Context): Int =
        get(context).lightBackgroundTransparency()

    // True as soon as an alpha factor is set, without resolving anything. Otherwise the resolved
    // int's top byte is checked. For 0x80FFFFFF, shr 24 gives a negative int because the shift
    // keeps the sign, and 0xFF masks it to 128, which is below 255, so the result is true. Without
    // the mask, alphas from 128 up, full opacity included, would come out negative and count as
    // transparent.
    fun hasTransparency(context : Context):
        Boolean =
        alphaTransformation != null || get(context) shr 24 and 0xFF < FULLY_OPAQUE_ALPHA

    // Decides from the stored source alone, with no Context. A RESOLVED color is never empty even
    // if its int is fully transparent, and the alpha factor is ignored.
    fun isEmpty():
        Boolean =
        when(colorType) {
            ColorType.EMPTY -> true

            ColorType.PARSED -> colorString.isBlank()

            ColorType.COLOR_RES_ID -> colorResourceID == R.color.black_alpha0

            // A composite counts as present only when both layers are present.
            ColorType.COMPOSITE -> firstColor.isEmpty() || secondColor.isEmpty()

            // A light/dark pair is empty only when both modes are empty.
            ColorType.LIGHT_DARK -> firstColor.isEmpty() && secondColor.isEmpty()

            else -> false
        }

    fun isNotEmpty():
        Boolean =
        isEmpty().not()

    // Matches only on the stored source. A PARSED string must equal the literal exactly, case
    // included, and a resource id must be semantic_placeholder. RESOLVED and nested colors return
    // false even if they resolve to the same int.
    fun isSemanticPlaceholder():
        Boolean =
        when(colorType)
        {
            ColorType.PARSED -> colorString == "#613D2C"

            ColorType.COLOR_RES_ID -> colorResourceID == R.color.semantic_placeholder

            else -> false
        }

    // Both sides are resolved with the same Context and compared as full ARGB ints. Colors built
    // in different ways are equal if they give the same value, and a difference in alpha alone
    // makes them differ.
    fun sameColor(context : Context, otherColor : MNColor):
        Boolean =
        get(context) == otherColor.get(context)

    // Works on a clone, so this instance is unchanged. The factor replaces any earlier one:
    // toHalfTransparent().toDisabledColor() ends with 0.4, not 0.5 combined with 0.4.
    fun toDisabledColor():
        MNColor =
        clone().also { mnColor ->
            mnColor.alphaTransformation = 0.4f
        }

    // Same replace rule: the clone's factor becomes 0.5 whatever it was before.
    fun toHalfTransparent():
        MNColor =
        clone().also { mnColor ->
            mnColor.alphaTransformation = 0.5f
        }

    // Stores 0.1 on a clone. The int form comes from getForLightBackgroundTransparency, which uses
    // a separate extension instead of this factor.
    fun toLightBackgroundTransparency():
        MNColor =
        clone().also { mnColor ->
            mnColor.alphaTransformation = 0.1f
        }

    // Sets the clone's factor to 0.25, replacing any earlier one.
    fun toQuarterTransparent():
        MNColor =
        clone().also { mnColor ->
            mnColor.alphaTransformation = 0.25f
        }

    // Equality depends on the resolved int, which needs a Context, so direct comparison is blocked
    // at error level and sameColor is offered instead.
    @Deprecated(
        message = "We can't directly compare MNColors without having a Context, since we need to resolve the Colors to know their actual color value.",
        replaceWith = ReplaceWith(
            expression = "this.sameColor(context, other)",
        ),
        level = DeprecationLevel.ERROR
    )
    // Falls back to Any's reference equality; hashCode is not overridden either.
    override fun equals(other : Any?):
        Boolean =
        super.equals(other)

    // Text for logs and debugging. Nested colors print through their own toString, so nested
    // composites and light/dark pairs expand recursively. The alpha factor prints as null when
    // unset.
    override fun toString():
        String =
        "MNColor@${hashCode()} { ${
            when(colorType) {
                ColorType.EMPTY -> "Empty"
                ColorType.PARSED -> "Parsed: '$colorString'"
                ColorType.COLOR_RES_ID -> "Color Res ID: '${colorResourceID.getResourceId()}'"
                ColorType.COMPOSITE -> "Composite: '$firstColor', '$secondColor'"
                ColorType.LIGHT_DARK -> "Light/Dark: '$firstColor'/'$secondColor'"
                ColorType.RESOLVED -> "Resolved: '${resolvedColor.toHexString()}'"
                else -> "Invalid"
            }
        }, alpha: $alphaTransformation }"

    // Builds a fresh instance and copies each field, including the alpha factor. Nested colors are
    // shared, not copied, and no method changes an existing instance afterwards.
    public override fun clone():
        MNColor =
        MNColor().also { clone ->
            clone.colorType = colorType
            clone.alphaTransformation = alphaTransformation
            clone.resolvedColor = resolvedColor
            clone.colorResourceID = colorResourceID
            clone.colorString = colorString
            clone.firstColor = firstColor
            clone.secondColor = secondColor
        }

    // This overload and the ViewHolder and View ones below only pick a Context, either the
    // resolver's viewContext or the view's own, and defer to the Context version.
    @ColorInt
    fun getForLightBackgroundTransparency(contextResolver: ContextResolver): Int =
        getForLightBackgroundTransparency(contextResolver.viewContext)

    @ColorInt
    fun getForLightBackgroundTransparency(viewHolder: RecyclerView.ViewHolder): Int =
        getForLightBackgroundTransparency(viewHolder.itemView)

    @ColorInt
    fun getForLightBackgroundTransparency(view: View): Int =
        getForLightBackgroundTransparency(view.context)

    @ColorInt
    fun get(contextResolver: ContextResolver): Int =
        get(contextResolver.viewContext)

    // Goes straight to the item view's Context, the same one the View overload would use.
    @ColorInt
    fun get(viewHolder: RecyclerView.ViewHolder): Int =
        get(viewHolder.itemView.context)

    @ColorInt
    fun get(view: View): Int =
        get(view.context)

    //endregion

    //region Classes
    enum class ColorType
    {
        // Each tag names the one source get reads. EMPTY has none, RESOLVED uses resolvedColor,
        // COLOR_RES_ID uses colorResourceID, PARSED uses colorString, and COMPOSITE and LIGHT_DARK
        // use firstColor and secondColor.
        EMPTY,
        RESOLVED,
        COLOR_RES_ID,
        PARSED,
        COMPOSITE,
        LIGHT_DARK
    }
    //endregion
}
