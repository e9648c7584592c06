/*
 * Holds a text gutter's title, its text color and an optional icon, with setters that return the
 * model so calls can be chained. Text may be set from an MNString, a plain String or a string
 * resource. alignColors first runs the base model's alignment, then picks the text color from the
 * title color style. Themed styles take their color from the theme. The other styles use the light
 * or dark color pair, or a grey when the gutter is disabled.
 */
package com.syrino.android.ui.components.subcomponent.title

import androidx.annotation.StringRes
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.data.json.ThemeData
import com.syrino.android.extensions.ifDarkLight

class TextGutterModel : BaseGutterModel<TextGutterModel>() {
  private var text: MNString = MNString.EMPTY
  /**
   * Starts as the same pair that setLightColor assigns.
   */
  var textColor: MNColor = ifDarkLight(MNColor.white, MNColor.semantic_placeholder)
    private set

  var iconImage: Int? = null

  /**
   * JvmName keeps this chaining setter from clashing on the JVM with the setter generated for the
   * public iconImage property.
   */
  @JvmName("changeIconImage")
  fun setIconImage(icon: Int?): TextGutterModel {
    iconImage = icon
    return this
  }

  /**
   * Blank text counts as no text, so a whitespace-only title hides the title view.
   */
  fun hasText(): Boolean { return text.isNotBlank }

  fun getText(): MNString {
    return text
  }

  fun setDarkColor(): TextGutterModel {
    textColor = ifDarkLight(MNColor.grey_1, MNColor.semantic_placeholder)
    return this
  }

  fun setLightColor(): TextGutterModel {
    textColor = ifDarkLight(MNColor.white, MNColor.semantic_placeholder)
    return this
  }

  fun setText(title: MNString): TextGutterModel {
    this.text = title
    return this
  }

  fun setText(title: String): TextGutterModel {
    this.text = MNString.fromString(title)
    return this
  }

  fun setText(@StringRes stringId: Int): TextGutterModel {
    text = MNString.fromStringRes(stringId)
    return this
  }

  override fun alignColors(colorStyle: TitleColorStyle, theme: ThemeData): TextGutterModel {
    super.alignColors(colorStyle, theme)

    // Styles not listed here fall to the else branch. For example, an enabled gutter there gets
    // the dark pair, and a disabled one gets grey_5.
    when (colorStyle) {
      TitleColorStyle.THEME_BUTTON -> {
        textColor = theme.textOnButtonColor
      }
      TitleColorStyle.DEFAULT_DARK,
      TitleColorStyle.DEFAULT_TRANSPARENT,
      TitleColorStyle.CUSTOM_DARK,
      TitleColorStyle.DEFAULT_DEBUG -> {
        // A disabled gutter on these dark styles gets grey_6 instead of the light pair.
        if (isEnabled) {
          setLightColor()
        } else {
          textColor = ifDarkLight(MNColor.grey_6, MNColor.semantic_placeholder)
        }
      }
      TitleColorStyle.THEME -> {
        textColor = theme.textOnHeaderColor
      }
      TitleColorStyle.DEFAULT -> {
        textColor = MNColor.textPrimaryColor
      }
      else -> {
        if (isEnabled) {
          setDarkColor()
        } else {
          textColor = ifDarkLight(MNColor.grey_5, MNColor.semantic_placeholder)
        }
      }
    }

    return this
  }
}
