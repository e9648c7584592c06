/*
 * Maps each button style constant to how a button looks: a text appearance style resource, text,
 * fill and stroke colors, whether the text is all caps, and an optional bottom margin dimension
 * resource. Each attribute has its own companion function with its own when over the style, so one
 * visual style is spread across several functions that a caller reads together. Colors come from
 * one of three places: the ThemeData the caller passes in, the theme of Network.current(), or the
 * theme of Network.intermediate( true ). All other colors are fixed MNColor values, most of them
 * chosen through ifDarkLight. Nothing is cached, so colors taken from a network are read again on
 * every call.
 */
package com.syrino.android.data.constants

import androidx.annotation.DimenRes
import androidx.annotation.StyleRes
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.data.json.ThemeData
import com.syrino.android.extensions.ifDarkLight

/**
 * The constants carry no data of their own, and every attribute lives in the companion functions.
 * A new constant therefore needs a branch in each function, or it silently takes that function's
 * else default.
 */
enum class ButtonStyle
{
    // Names hint at a visual family, but the functions decide. For example,
    // FILL_NETWORK_NO_MARGINS matches FILL_NETWORK in style and in every color, and differs only
    // in getBottomMarginRes, which gives it null instead of MARGIN_10.
    FILL_NETWORK,
    FILL_NETWORK_NO_MARGINS,
    FILL_NETWORK_DISABLED,
    FILL_NETWORK_SMALL,
    FILL_INTERMEDIATE,
    FILL_INTERMEDIATE_SMALL,
    FILL_SPACE,
    FILL_SPACE_SMALL,
    FILL_SPACE_NO_MARGINS,
    FILL_SPACE_WHITE_ALPHA_60,
    FILL_CAUTION,
    FILL_WARNING,
    FILL_WARNING_SMALL,
    FILL_C18,
    FILL_C25,
    FILL_BLACK_ALPHA_30,
    FILL_WHITE_C12,
    FILL_WHITE_C17,
    FILL_WHITE_SPACE,
    FILL_WHITE_SPACE_SMALL,
    FILL_WHITE_NETWORK,
    FILL_WHITE_G1_SMALL,
    FILL_WHITE_G4,
    FILL_WHITE_ALPHA_10,
    FILL_GREY_4,
    FILL_GREY_5,
    FILL_GREY_8,
    FILL_G8_G5,
    TRANSPARENT_GREY_5,
    OUTLINE_NETWORK,
    OUTLINE_INTERMEDIATE,
    OUTLINE_SPACE,
    OUTLINE_NETWORK_SMALL,
    OUTLINE_WARNING,
    OUTLINE_WARNING_SMALL,
    OUTLINE_G4,
    OUTLINE_G5,
    OUTLINE_G5_TEXT_G3,
    OUTLINE_G6,
    OUTLINE_G6_TEXT_G3,
    OUTLINE_G6_FILL,
    OUTLINE_WHITE,
    TEXT_WHITE_ALPHA_60,
    TEXT_GREY_4,
    TEXT_COLOR_7,
    TEXT_SPACE,
    TEXT_GREY_3,
    LINK_DEFAULT,
    LINK_NETWORK,
    LINK_INTERMEDIATE,
    NAVIGATION,
    NAVIGATION_BOLD,
    ACTION_SINGLE_PRIMARY,
    ACTION_SINGLE_SECONDARY,
    ACTION_SINGLE_TERTIARY,
    ACTION_LIVE,
    DISABLED,
    LEGACY_FIXED_TITLE_LEFT_BUTTON,
    LEGACY_FIXED_TITLE_RIGHT_BUTTON_LIGHT,
    LEGACY_FIXED_TITLE_RIGHT_BUTTON_DARK,
    PRODUCT_LIST_POPUP_RIGHT_BUTTON_SPACE,
    PROFILE_FOLLOW_BUTTON,
    SEE_MORE,
    PROFILE_PROMPT_SECONDARY,
    PARTICIPANT_BUTTON,
    LIVE_BUTTON;

    // These functions are pure lookups on the style, plus the theme where one is needed. They read
    // no state of a constant, so callers pass the style in explicitly.
    companion object
    {
        // The three color functions return this from their else branches. Every current constant
        // has its own branch in each of them, so it is reached only by a constant added without
        // one.
        private val PLACEHOLDER_COLOR = MNColor.placeholder
        // Used wherever a style has no fill or no stroke. Outline, text, link and action styles
        // return it for fill, and fill styles return it for stroke.
        private val NO_COLOR = MNColor.black_alpha0

        // Holds a dimension resource id, not a size in pixels, so the caller of getBottomMarginRes
        // must resolve it.
        @DimenRes
        private val MARGIN_10 = R.dimen.pixel_10dp

        // Returns a style resource id. Unlike in the color functions, the else branch here is a
        // real default: more than thirty constants fall to TextStyle3_White_Medium. These include
        // FILL_CAUTION, every OUTLINE_ style except the two _SMALL ones, all TEXT_ and LINK_
        // styles, and LIVE_BUTTON.
        @StyleRes
        fun getTextAppearance( style: ButtonStyle ): Int
        {
            return when ( style )
            {
                FILL_NETWORK,
                FILL_NETWORK_NO_MARGINS,
                FILL_NETWORK_DISABLED,
                FILL_INTERMEDIATE,
                FILL_SPACE -> R.style.TextStyle3_White_Medium
                // For FILL_WHITE_NETWORK and FILL_WHITE_SPACE this gives a white text style, while
                // getTextColor gives them their theme's buttonTextOnWhiteBackground instead of a
                // white color.
                FILL_WHITE_NETWORK -> R.style.TextStyle3_White_Medium
                FILL_WHITE_SPACE -> R.style.TextStyle3_White_Medium

                //  Small Fill Buttons
                FILL_NETWORK_SMALL,
                FILL_INTERMEDIATE_SMALL,
                FILL_SPACE_SMALL -> R.style.TextStyle5_White_Regular

                // These four take the small text style even though only two of them have _SMALL
                // names. FILL_SPACE_NO_MARGINS therefore differs from FILL_NETWORK_NO_MARGINS,
                // which takes TextStyle3_White_Medium above.
                FILL_SPACE_NO_MARGINS,
                FILL_SPACE_WHITE_ALPHA_60,
                OUTLINE_NETWORK_SMALL,
                OUTLINE_WARNING_SMALL -> R.style.TextStyle5_White_Regular

                // The style switches through ifDarkLight with the White variant as the first
                // argument. getTextColor switches FILL_WARNING's color the same way, with
                // MNColor.white first.
                FILL_WARNING -> ifDarkLight( R.style.TextStyle3_White_Medium, R.style.TextStyle3_Medium )
                FILL_WARNING_SMALL -> ifDarkLight( R.style.TextStyle5_White_Regular, R.style.TextStyle5_Regular )

                FILL_WHITE_SPACE_SMALL -> R.style.TextStyle5_White_Regular
                // The only FILL_ style given a size-4 text style; the others get size 3 or 5.
                FILL_WHITE_G1_SMALL -> R.style.TextStyle4_Grey1_Regular

                //  Center
                NAVIGATION -> ifDarkLight( R.style.TextStyle2_Grey2_Regular_Center, R.style.TextStyle2_Regular_Center )
                // NAVIGATION_BOLD uses one style with no ifDarkLight switch, unlike NAVIGATION
                // above.
                NAVIGATION_BOLD -> R.style.TextStyle2_Bold_Center
                ACTION_SINGLE_PRIMARY -> R.style.TextStyle4_Grey1_Bold_Center
                ACTION_SINGLE_SECONDARY -> R.style.TextStyle4_Grey3_Bold_Center
                ACTION_SINGLE_TERTIARY -> R.style.TextStyle4_Grey5_Bold_Center
                ACTION_LIVE -> R.style.TextStyle2_Grey3_Regular_Center

                // DISABLED and LEGACY_FIXED_TITLE_LEFT_BUTTON share this style and also get the
                // same grey_5 choice in getTextColor.
                DISABLED,
                LEGACY_FIXED_TITLE_LEFT_BUTTON -> R.style.TextStyle3_Grey5_Medium
                LEGACY_FIXED_TITLE_RIGHT_BUTTON_LIGHT -> R.style.TextStyle3_White_Medium
                LEGACY_FIXED_TITLE_RIGHT_BUTTON_DARK -> R.style.TextStyle3_Grey1_Medium
                PRODUCT_LIST_POPUP_RIGHT_BUTTON_SPACE -> R.style.TextStyle4_White_Medium
                SEE_MORE -> R.style.TextStyle4_Grey4_Bold
                PROFILE_PROMPT_SECONDARY -> R.style.TextStyle3_White_Regular_Center

                else -> R.style.TextStyle3_White_Medium
            }
        }

        // Network-backed colors are read from Network.current() or Network.intermediate( true ) at
        // call time, so the same style can yield a different color after the current network
        // changes. Space styles read the passed ThemeData instead. Fixed colors go through
        // ifDarkLight, and for most of these calls the second argument is
        // MNColor.semantic_placeholder.
        fun getTextColor( style: ButtonStyle, themeData: ThemeData ): MNColor
        {
            return when ( style )
            {
                // FILL_NETWORK_DISABLED keeps the enabled text color; only its fill is dimmed, in
                // getBgColor.
                FILL_NETWORK, FILL_NETWORK_SMALL, FILL_NETWORK_NO_MARGINS,
                FILL_NETWORK_DISABLED ->
                    Network.current().theme.textOnButtonColor

                // Intermediate styles mirror the network styles but read Network.intermediate(
                // true ) instead of Network.current().
                FILL_INTERMEDIATE, FILL_INTERMEDIATE_SMALL ->
                    Network.intermediate( true ).theme.textOnButtonColor

                // The result depends on which space's ThemeData the caller passes, not on any
                // network.
                FILL_SPACE, FILL_SPACE_SMALL, FILL_SPACE_NO_MARGINS ->
                    themeData.textOnButtonColor

                FILL_SPACE_WHITE_ALPHA_60 ->
                    ifDarkLight( MNColor.white_alpha60, MNColor.semantic_placeholder )

                FILL_CAUTION ->
                    ifDarkLight( MNColor.white, MNColor.textOnCautionColor )

                FILL_WARNING, FILL_WARNING_SMALL ->
                    ifDarkLight( MNColor.white, MNColor.textOnWarningColor )

                FILL_C18 -> ifDarkLight( MNColor.white, MNColor.semantic_placeholder )
                FILL_C25 -> ifDarkLight( MNColor.white, MNColor.semantic_placeholder )
                FILL_BLACK_ALPHA_30 -> ifDarkLight( MNColor.white, MNColor.semantic_placeholder )
                FILL_WHITE_C12 -> ifDarkLight( MNColor.color_12, MNColor.semantic_placeholder )
                FILL_WHITE_C17 -> ifDarkLight( MNColor.color_17, MNColor.semantic_placeholder )
                // getBgColor fills these styles through ifDarkLight( MNColor.white, ... ), but
                // this text color skips ifDarkLight and always comes from themeData.
                FILL_WHITE_SPACE, FILL_WHITE_SPACE_SMALL -> themeData.buttonTextOnWhiteBackground

                FILL_WHITE_NETWORK -> Network.current().theme.buttonTextOnWhiteBackground
                FILL_WHITE_G1_SMALL -> ifDarkLight( MNColor.grey_1, MNColor.semantic_placeholder )
                FILL_WHITE_G4 -> ifDarkLight( MNColor.grey_4, MNColor.semantic_placeholder )
                FILL_WHITE_ALPHA_10 -> ifDarkLight( MNColor.white, MNColor.semantic_placeholder )
                FILL_GREY_4 -> ifDarkLight( MNColor.white, MNColor.semantic_placeholder )
                FILL_GREY_5 -> ifDarkLight( MNColor.white, MNColor.semantic_placeholder )
                FILL_GREY_8 -> ifDarkLight( MNColor.grey_3, MNColor.semantic_placeholder )
                FILL_G8_G5 -> ifDarkLight( MNColor.grey_5, MNColor.semantic_placeholder )
                TRANSPARENT_GREY_5 -> ifDarkLight( MNColor.grey_5, MNColor.semantic_placeholder )
                // For OUTLINE_NETWORK, the first ifDarkLight case gives network text over no fill
                // and a network-colored stroke. The second case gives textPrimaryColor text over a
                // fillSecondaryColor fill and stroke.
                OUTLINE_NETWORK, OUTLINE_NETWORK_SMALL ->
                    ifDarkLight( Network.current().theme.buttonTextOnWhiteBackground, MNColor.textPrimaryColor )

                OUTLINE_INTERMEDIATE -> Network.intermediate( true ).theme.buttonTextOnWhiteBackground
                OUTLINE_SPACE -> themeData.buttonTextOnWhiteBackground

                OUTLINE_WARNING, OUTLINE_WARNING_SMALL -> ifDarkLight( MNColor.color_17, MNColor.semantic_placeholder )
                OUTLINE_G4 -> ifDarkLight( MNColor.grey_4, MNColor.semantic_placeholder )
                OUTLINE_G5 -> ifDarkLight( MNColor.grey_5, MNColor.semantic_placeholder )
                OUTLINE_G5_TEXT_G3 -> ifDarkLight( MNColor.grey_3, MNColor.semantic_placeholder )
                OUTLINE_G6 -> ifDarkLight( MNColor.grey_6, MNColor.semantic_placeholder )
                OUTLINE_G6_TEXT_G3 -> ifDarkLight( MNColor.grey_3, MNColor.semantic_placeholder )
                OUTLINE_G6_FILL -> ifDarkLight( MNColor.grey_5, MNColor.semantic_placeholder )
                OUTLINE_WHITE -> ifDarkLight( MNColor.white, MNColor.semantic_placeholder )
                TEXT_WHITE_ALPHA_60 -> ifDarkLight( MNColor.white_alpha60, MNColor.semantic_placeholder )
                TEXT_GREY_4 -> ifDarkLight( MNColor.grey_4, MNColor.semantic_placeholder )
                TEXT_GREY_3 -> ifDarkLight( MNColor.grey_3, MNColor.semantic_placeholder )
                TEXT_COLOR_7 -> ifDarkLight( MNColor.color_7, MNColor.semantic_placeholder )
                // TEXT_SPACE colors its text with the space's buttonColor, the same color
                // FILL_SPACE uses as its fill, and getBgColor and getStrokeColor give it neither
                // fill nor stroke.
                TEXT_SPACE -> themeData.buttonColor
                ACTION_LIVE -> ifDarkLight( MNColor.grey_3, MNColor.semantic_placeholder )
                LINK_DEFAULT -> ifDarkLight( MNColor.color_25, MNColor.semantic_placeholder )
                LINK_NETWORK -> Network.current().theme.linkColor
                LINK_INTERMEDIATE -> Network.intermediate( true ).theme.linkColor
                NAVIGATION -> ifDarkLight( MNColor.grey_1, MNColor.textPrimaryColor )
                // NAVIGATION_BOLD resolves R.color.text_primary through fromColorRes, whereas
                // NAVIGATION and ACTION_SINGLE_PRIMARY use MNColor.textPrimaryColor.
                NAVIGATION_BOLD -> ifDarkLight( MNColor.grey_1, MNColor.fromColorRes( R.color.text_primary ) )

                ACTION_SINGLE_PRIMARY ->
                    ifDarkLight( MNColor.grey_1, MNColor.textPrimaryColor )

                ACTION_SINGLE_SECONDARY ->
                    ifDarkLight( MNColor.grey_3, MNColor.textSecondaryColor )

                ACTION_SINGLE_TERTIARY ->
                    ifDarkLight( MNColor.grey_5, MNColor.textTertiaryColor )

                DISABLED -> ifDarkLight( MNColor.grey_5, MNColor.semantic_placeholder )

                LEGACY_FIXED_TITLE_LEFT_BUTTON ->
                    ifDarkLight( MNColor.grey_5, MNColor.semantic_placeholder )

                LEGACY_FIXED_TITLE_RIGHT_BUTTON_LIGHT ->
                    ifDarkLight( MNColor.white, MNColor.semantic_placeholder )

                LEGACY_FIXED_TITLE_RIGHT_BUTTON_DARK ->
                    ifDarkLight( MNColor.grey_1, MNColor.semantic_placeholder )

                PRODUCT_LIST_POPUP_RIGHT_BUTTON_SPACE -> ifDarkLight( MNColor.grey_3, MNColor.semantic_placeholder )
                PROFILE_FOLLOW_BUTTON -> ifDarkLight( MNColor.grey_7, MNColor.semantic_placeholder )
                SEE_MORE -> ifDarkLight( MNColor.grey_4, MNColor.semantic_placeholder )
                PROFILE_PROMPT_SECONDARY -> ifDarkLight( MNColor.white, MNColor.semantic_placeholder )
                PARTICIPANT_BUTTON -> ifDarkLight( MNColor.white, MNColor.semantic_placeholder )
                // LIVE_BUTTON takes both its text and fill from themeData, like FILL_SPACE.
                // However, it falls to the default style in getTextAppearance and gets no margin
                // from getBottomMarginRes.
                LIVE_BUTTON -> themeData.textOnButtonColor
                else -> PLACEHOLDER_COLOR
            }
        }

        // Only seven constants return true; every other style returns false, including any
        // constant added later without a branch here.
        fun isTextAllCaps( style: ButtonStyle ): Boolean
        {
            return when ( style )
            {
                ACTION_SINGLE_PRIMARY,
                ACTION_SINGLE_SECONDARY,
                ACTION_SINGLE_TERTIARY,
                LEGACY_FIXED_TITLE_LEFT_BUTTON,
                LEGACY_FIXED_TITLE_RIGHT_BUTTON_LIGHT,
                LEGACY_FIXED_TITLE_RIGHT_BUTTON_DARK,
                SEE_MORE -> true
                else -> false
            }
        }

        // Fill styles get a background. Text, link, navigation and most action styles get
        // NO_COLOR, so they have no fill.
        fun getBgColor( style: ButtonStyle, themeData: ThemeData ): MNColor
        {
            return when ( style )
            {
                FILL_NETWORK, FILL_NETWORK_SMALL, FILL_NETWORK_NO_MARGINS ->
                    Network.current().theme.buttonColor

                // Derived from the same network buttonColor as FILL_NETWORK through
                // toDisabledColor, so it follows network changes; its text and stroke match
                // FILL_NETWORK.
                FILL_NETWORK_DISABLED ->
                    Network.current().theme.buttonColor.toDisabledColor()

                FILL_INTERMEDIATE, FILL_INTERMEDIATE_SMALL ->
                    Network.intermediate( true ).theme.buttonColor

                FILL_SPACE,FILL_SPACE_SMALL -> themeData.buttonColor
                FILL_SPACE_NO_MARGINS -> themeData.buttonColor
                // FILL_SPACE_WHITE_ALPHA_60 fills with the space color; white_alpha60 appears only
                // in its text, in getTextColor.
                FILL_SPACE_WHITE_ALPHA_60 -> themeData.buttonColor
                FILL_CAUTION -> ifDarkLight( MNColor.color_12, MNColor.fillCautionColor )
                FILL_WARNING,FILL_WARNING_SMALL -> ifDarkLight( MNColor.color_17, MNColor.fillWarningColor )
                FILL_C18 -> ifDarkLight( MNColor.color_18, MNColor.semantic_placeholder )
                FILL_C25 -> ifDarkLight( MNColor.color_25, MNColor.semantic_placeholder )
                FILL_BLACK_ALPHA_30 -> ifDarkLight( MNColor.black_alpha30, MNColor.semantic_placeholder )
                FILL_WHITE_C12 -> ifDarkLight( MNColor.white, MNColor.semantic_placeholder )
                FILL_WHITE_C17 -> ifDarkLight( MNColor.white, MNColor.semantic_placeholder )
                FILL_WHITE_SPACE, FILL_WHITE_SPACE_SMALL -> ifDarkLight( MNColor.white, MNColor.semantic_placeholder )
                FILL_WHITE_NETWORK -> ifDarkLight( MNColor.white, MNColor.semantic_placeholder )
                FILL_WHITE_G1_SMALL -> ifDarkLight( MNColor.white, MNColor.semantic_placeholder )
                FILL_WHITE_G4 -> ifDarkLight( MNColor.white, MNColor.semantic_placeholder )
                FILL_WHITE_ALPHA_10 -> ifDarkLight( MNColor.white_alpha10, MNColor.semantic_placeholder )
                FILL_GREY_4 -> ifDarkLight( MNColor.grey_4, MNColor.semantic_placeholder )
                FILL_GREY_5 -> ifDarkLight( MNColor.grey_5, MNColor.semantic_placeholder )
                FILL_GREY_8 -> ifDarkLight( MNColor.grey_8, MNColor.semantic_placeholder )
                FILL_G8_G5 -> ifDarkLight( MNColor.grey_8, MNColor.semantic_placeholder )
                // TRANSPARENT_GREY_5 has no fill and no stroke, so only its text color and the
                // default text style define it.
                TRANSPARENT_GREY_5 -> NO_COLOR
                // In the second ifDarkLight case the fill is fillSecondaryColor, the same color
                // getStrokeColor uses for the stroke in that case.
                OUTLINE_NETWORK, OUTLINE_NETWORK_SMALL ->
                    ifDarkLight( NO_COLOR, MNColor.fillSecondaryColor )

                OUTLINE_INTERMEDIATE -> NO_COLOR
                OUTLINE_SPACE -> NO_COLOR

                OUTLINE_WARNING, OUTLINE_WARNING_SMALL -> NO_COLOR
                OUTLINE_G4 -> NO_COLOR
                OUTLINE_G5 -> NO_COLOR
                OUTLINE_G5_TEXT_G3 -> NO_COLOR
                OUTLINE_G6 -> NO_COLOR
                OUTLINE_G6_TEXT_G3 -> NO_COLOR
                // Apart from OUTLINE_NETWORK and its small variant in one ifDarkLight case, this
                // is the only OUTLINE_ style with a fill. It gets grey_8 inside a grey_6 stroke,
                // with grey_5 text.
                OUTLINE_G6_FILL -> ifDarkLight( MNColor.grey_8, MNColor.semantic_placeholder )
                OUTLINE_WHITE -> NO_COLOR
                TEXT_WHITE_ALPHA_60 -> NO_COLOR
                TEXT_GREY_4 -> NO_COLOR
                TEXT_GREY_3 -> NO_COLOR
                TEXT_COLOR_7 -> NO_COLOR
                ACTION_LIVE -> NO_COLOR
                TEXT_SPACE -> NO_COLOR
                LINK_DEFAULT -> NO_COLOR
                LINK_NETWORK -> NO_COLOR
                LINK_INTERMEDIATE -> NO_COLOR
                NAVIGATION -> NO_COLOR
                NAVIGATION_BOLD -> NO_COLOR
                ACTION_SINGLE_PRIMARY -> NO_COLOR
                ACTION_SINGLE_SECONDARY -> NO_COLOR
                ACTION_SINGLE_TERTIARY -> NO_COLOR
                DISABLED -> NO_COLOR
                LEGACY_FIXED_TITLE_LEFT_BUTTON -> NO_COLOR
                LEGACY_FIXED_TITLE_RIGHT_BUTTON_LIGHT -> NO_COLOR
                LEGACY_FIXED_TITLE_RIGHT_BUTTON_DARK -> NO_COLOR
                PRODUCT_LIST_POPUP_RIGHT_BUTTON_SPACE -> NO_COLOR
                // PROFILE_FOLLOW_BUTTON pairs this white_alpha15 fill with grey_7 text and no
                // stroke.
                PROFILE_FOLLOW_BUTTON -> ifDarkLight( MNColor.white_alpha15, MNColor.semantic_placeholder )
                // SEE_MORE pairs a white fill with grey_4 text, a bold size-4 style and all caps.
                SEE_MORE -> ifDarkLight( MNColor.white, MNColor.semantic_placeholder )
                PROFILE_PROMPT_SECONDARY -> NO_COLOR
                PARTICIPANT_BUTTON -> NO_COLOR
                LIVE_BUTTON -> themeData.buttonColor
                else -> PLACEHOLDER_COLOR
            }
        }

        // Only OUTLINE_ styles return a stroke other than NO_COLOR. Every fill, text, link,
        // navigation and action style returns NO_COLOR here.
        fun getStrokeColor( style: ButtonStyle, themeData: ThemeData ): MNColor
        {
            return when ( style )
            {
                FILL_NETWORK, FILL_NETWORK_SMALL, FILL_NETWORK_NO_MARGINS, FILL_NETWORK_DISABLED ->
                    NO_COLOR

                FILL_INTERMEDIATE, FILL_INTERMEDIATE_SMALL ->
                    NO_COLOR

                FILL_SPACE, FILL_SPACE_SMALL -> NO_COLOR
                FILL_SPACE_NO_MARGINS -> NO_COLOR
                FILL_SPACE_WHITE_ALPHA_60 -> NO_COLOR
                FILL_CAUTION -> NO_COLOR
                FILL_WARNING, FILL_WARNING_SMALL -> NO_COLOR
                FILL_C18 -> NO_COLOR
                FILL_C25 -> NO_COLOR
                FILL_BLACK_ALPHA_30 -> NO_COLOR
                FILL_WHITE_C12 -> NO_COLOR
                FILL_WHITE_C17 -> NO_COLOR
                FILL_WHITE_SPACE, FILL_WHITE_SPACE_SMALL -> NO_COLOR
                FILL_WHITE_NETWORK -> NO_COLOR
                FILL_WHITE_G1_SMALL -> NO_COLOR
                FILL_WHITE_G4 -> NO_COLOR
                FILL_WHITE_ALPHA_10 -> NO_COLOR
                FILL_GREY_4 -> NO_COLOR
                FILL_GREY_5 -> NO_COLOR
                FILL_GREY_8 -> NO_COLOR
                FILL_G8_G5 -> NO_COLOR
                TRANSPARENT_GREY_5 -> NO_COLOR
                OUTLINE_NETWORK, OUTLINE_NETWORK_SMALL ->
                    ifDarkLight( Network.current().theme.buttonColor, MNColor.fillSecondaryColor )
                OUTLINE_INTERMEDIATE -> Network.intermediate( true ).theme.buttonColor
                OUTLINE_SPACE -> themeData.buttonColor
                // OUTLINE_WARNING uses color_17 for both stroke and text, the same color
                // FILL_WARNING takes as its fill in getBgColor.
                OUTLINE_WARNING, OUTLINE_WARNING_SMALL -> ifDarkLight( MNColor.color_17, MNColor.semantic_placeholder )
                OUTLINE_G4 -> ifDarkLight( MNColor.grey_4, MNColor.semantic_placeholder )
                OUTLINE_G5 -> ifDarkLight( MNColor.grey_5, MNColor.semantic_placeholder )
                // The _TEXT_G3 variants keep the stroke of OUTLINE_G5 and OUTLINE_G6 and change
                // only the text to grey_3.
                OUTLINE_G5_TEXT_G3 -> ifDarkLight( MNColor.grey_5, MNColor.semantic_placeholder )
                OUTLINE_G6 -> ifDarkLight( MNColor.grey_6, MNColor.semantic_placeholder )
                OUTLINE_G6_TEXT_G3 -> ifDarkLight( MNColor.grey_6, MNColor.semantic_placeholder )
                OUTLINE_G6_FILL -> ifDarkLight( MNColor.grey_6, MNColor.semantic_placeholder )
                OUTLINE_WHITE -> ifDarkLight( MNColor.white, MNColor.semantic_placeholder )
                TEXT_WHITE_ALPHA_60 -> NO_COLOR
                TEXT_GREY_4 -> NO_COLOR
                TEXT_GREY_3 -> NO_COLOR
                TEXT_COLOR_7 -> NO_COLOR
                TEXT_SPACE -> NO_COLOR
                LINK_DEFAULT -> NO_COLOR
                LINK_NETWORK -> NO_COLOR
                LINK_INTERMEDIATE -> NO_COLOR
                NAVIGATION -> NO_COLOR
                NAVIGATION_BOLD -> NO_COLOR
                ACTION_SINGLE_PRIMARY -> NO_COLOR
                ACTION_SINGLE_SECONDARY -> NO_COLOR
                ACTION_SINGLE_TERTIARY -> NO_COLOR
                ACTION_LIVE -> NO_COLOR
                DISABLED -> NO_COLOR
                LEGACY_FIXED_TITLE_LEFT_BUTTON -> NO_COLOR
                LEGACY_FIXED_TITLE_RIGHT_BUTTON_LIGHT -> NO_COLOR
                LEGACY_FIXED_TITLE_RIGHT_BUTTON_DARK -> NO_COLOR
                PRODUCT_LIST_POPUP_RIGHT_BUTTON_SPACE -> NO_COLOR
                PROFILE_FOLLOW_BUTTON -> NO_COLOR
                SEE_MORE -> NO_COLOR
                PROFILE_PROMPT_SECONDARY -> NO_COLOR
                PARTICIPANT_BUTTON -> NO_COLOR
                LIVE_BUTTON -> NO_COLOR
                else -> PLACEHOLDER_COLOR
            }
        }

        // Returns a dimension resource id for the caller to resolve, or null when the style sets
        // no bottom margin. _SMALL and _NO_MARGINS names do not decide the result:
        // FILL_INTERMEDIATE_SMALL and FILL_SPACE_SMALL get MARGIN_10, while FILL_NETWORK_SMALL and
        // both _NO_MARGINS styles get null.
        @DimenRes
        fun getBottomMarginRes( style: ButtonStyle ): Int?
        {
            return when ( style )
            {
                FILL_NETWORK,
                FILL_NETWORK_DISABLED,
                FILL_INTERMEDIATE,
                FILL_INTERMEDIATE_SMALL,
                FILL_SPACE,
                FILL_SPACE_SMALL,
                FILL_C25,
                OUTLINE_NETWORK,
                OUTLINE_SPACE,
                OUTLINE_G6,
                OUTLINE_G6_FILL,
                OUTLINE_WHITE -> MARGIN_10

                // The two navigation styles get the smaller pixel_4dp resource instead of
                // MARGIN_10.
                NAVIGATION,
                NAVIGATION_BOLD -> R.dimen.pixel_4dp

                else -> null
            }
        }
    }
}
