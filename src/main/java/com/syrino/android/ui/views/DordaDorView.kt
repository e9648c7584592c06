/*
 * Shows a date as a small square badge, with the short month name above the day of the month. Each
 * of the style, color, size and theme setters stores its value and then repaints through
 * refreshColors, which picks background and text colours from those values. Setting style also
 * swaps between a fill drawable and a border drawable. Setting size switches both text appearances
 * and the day's top margin, and onMeasure forces the view to an exact square of the matching pixel
 * size. Callers fill the badge from a DordaDorModel, from an Event, or by setting a date and a
 * theme separately.
 */
package com.syrino.android.ui.views

import com.syrino.android.data.models.Event
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import androidx.annotation.IntDef
import androidx.compose.runtime.internal.StabilityInferred
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.time.DateTimeFormat
import com.syrino.android.data.json.ThemeData
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.isEqualAny
import com.syrino.android.extensions.resolveDimen
import com.syrino.android.extensions.resolveDrawable
import com.syrino.android.extensions.setMarginsRes
import java.time.ZonedDateTime
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@StabilityInferred(parameters = 0)
class DordaDorView
@JvmOverloads
constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
  // These are source-only int constants. The XML style attribute is read as a plain int and
  // assigned to style unchecked, so any other int can reach the setters.
  @Retention(AnnotationRetention.SOURCE)
  @IntDef(Style.FILLED, Style.BORDER, Style.DARK)
  annotation class Style {
    companion object {
      const val FILLED = 0
      const val BORDER = 1
      const val DARK = 2
    }
  }

  @Retention(AnnotationRetention.SOURCE)
  @IntDef(Size.REGULAR, Size.SMALL, Size.BIG)
  annotation class Size {
    companion object {
      const val REGULAR = 0
      const val SMALL = 1
      const val BIG = 2
    }
  }

  @Retention(AnnotationRetention.SOURCE)
  @IntDef(Color.SPACE, Color.GREY_3)
  annotation class Color {
    companion object {
      const val SPACE = 0
      const val GREY_3 = 1
    }
  }

  // Theme-dependent resource ids for the DARK style, picked via ifDarkLight on each read.
  companion object {
    private val darkTextColor get() = ifDarkLight(R.color.white, R.color.semantic_placeholder)
    private val darkBackgroundColor get() = ifDarkLight(R.color.white_alpha20, R.color.semantic_placeholder)
  }

  @Style
  var style = Style.FILLED
    set(@Style value) {
      field = value
      // FILLED and DARK share the fill drawable, and only BORDER gets the border drawable.
      // mutate() gives this view its own drawable state, so recolouring it does not change other
      // users of the same resource.
      setBackground(
        if (value.isEqualAny(Style.FILLED, Style.DARK))
          this.resolveDrawable(R.drawable.rounded_rectangle_2dp_fill).mutate()
        else
          this.resolveDrawable(R.drawable.rounded_rectangle_2dp_border).mutate()
      )
      // The new drawable has no colour of its own, so it must be painted again.
      refreshColors()
    }

  @Color var color: Int = Color.SPACE
    set(@Color value) {
      field = value
      refreshColors()
    }

  @Size var size: Int = Size.REGULAR
    set(@Size value) {
      field = value
      // Only SMALL gets the smaller text styles and the -6dp margin. REGULAR, BIG and any unknown
      // value all share the larger styles and the -8dp margin.
      when (value) {
        Size.SMALL -> {
          monthView.setTextAppearance(R.style.TextStyle6_White_Regular_Center)
          dayView.setTextAppearance(R.style.TextStyle3_White_Regular_Center)
          // The negative top margin pulls the day up against the month line.
          dayView.setMarginsRes(top = R.dimen.pixel_neg_6dp)
        }
        else -> {
          monthView.setTextAppearance(R.style.TextStyle5_Grey1_ExtraBold_Center)
          dayView.setTextAppearance(R.style.TextStyle2_Grey1_Medium_Center)
          dayView.setMarginsRes(top = R.dimen.pixel_neg_8dp)
        }
      }
      // setTextAppearance can replace the text colour, so the colours are applied again
      // afterwards.
      refreshColors()
      // The measured square depends on size, so the layout must be redone.
      requestLayout()
    }

  // The default is the current network's theme, read once when the view is constructed.
  private var themeContext: ThemeData = Network.current().theme
    set(value) {
      field = value
      refreshColors()
    }

  private val monthView: CustomTextView
  private val dayView: CustomTextView
  private val bigSizePx: Int
  private val regularSizePx: Int
  private val smallSizePx: Int

  init {
    // The three pixel sizes are resolved once here, and onMeasure picks one of them on each pass.
    bigSizePx = this.resolveDimen(R.dimen.pixel_50dp)
    regularSizePx = this.resolveDimen(R.dimen.pixel_44dp)
    smallSizePx = this.resolveDimen(R.dimen.pixel_32dp)

    orientation = LinearLayout.VERTICAL
    gravity = Gravity.CENTER
    setPadding(0, 0, 0, 0)

    monthView = CustomTextView(context)
    dayView = CustomTextView(context)
    addView(monthView)
    addView(dayView)
    monthView.isAllCaps = true
    monthView.setPadding(0, 0, 0, 0)
    dayView.isAllCaps = true
    dayView.setPadding(0, 0, 0, 0)
    // Without attributes, the style and size setters never run here. No background drawable or
    // size-specific text appearance is applied until a caller sets them.
    if (attrs != null) {
      val a = context.obtainStyledAttributes(attrs, R.styleable.DordaDorView)
      @Style val style = a.getInt(R.styleable.DordaDorView_style, Style.FILLED)
      @Size val size = a.getInt(R.styleable.DordaDorView_size, Size.REGULAR)
      // The values were already copied out, so the array can be recycled before the setters run.
      a.recycle()
      this.style = style
      this.size = size
    }
  }

  fun refreshColors() {
    when (style) {
      Style.FILLED -> {
        // SPACE follows the theme's button colour. GREY_3 chooses between grey_3 and
        // semantic_placeholder by dark or light mode, and any other value falls back to
        // placeholder.
        val mapped: MNColor = when (color) {
          Color.SPACE     -> themeContext.buttonColor
          Color.GREY_3    -> ifDarkLight(MNColor.grey_3, MNColor.semantic_placeholder)
          else            -> MNColor.placeholder
        }
        // Only SPACE takes its text colour from the theme. Every other colour choice gets white or
        // semantic_placeholder, depending on the mode.
        val textColor: MNColor = if (color == Color.SPACE) themeContext.textOnButtonColor else ifDarkLight(MNColor.white, MNColor.semantic_placeholder)
        ColorPainter.paintBackground(this, mapped)
        monthView.setTextColor(textColor)
        dayView.setTextColor(textColor)
      }
      Style.BORDER -> {
        val mapped: MNColor = when (color) {
          Color.SPACE     -> themeContext.buttonColor
          Color.GREY_3    -> ifDarkLight(MNColor.grey_3, MNColor.semantic_placeholder)
          else            -> MNColor.placeholder
        }
        // The text matches the 1dp stroke colour, except for SPACE, which uses the theme's colour
        // for text on a white background.
        val textColor: MNColor = when (color) {
          Color.SPACE     -> themeContext.buttonTextOnWhiteBackground
          Color.GREY_3    -> ifDarkLight(MNColor.grey_3, MNColor.semantic_placeholder)
          else            -> MNColor.placeholder
        }
        ColorPainter.paintBackgroundStroke(this, R.dimen.pixel_1dp, mapped)
        monthView.setTextColor(textColor)
        dayView.setTextColor(textColor)
      }
      Style.DARK -> {
        // DARK ignores both color and themeContext, and applies resource ids rather than MNColor
        // values.
        ColorPainter.paintBackground(this, darkBackgroundColor)
        monthView.setTextColorRes(darkTextColor)
        dayView.setTextColorRes(darkTextColor)
      }
    }
  }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    // For example, SMALL measures as an exact 32dp square, converted to pixels. Any unknown size
    // falls back to the regular 44dp.
    val size = when (size) {
      Size.REGULAR -> regularSizePx
      Size.SMALL -> smallSizePx
      Size.BIG -> bigSizePx
      else -> regularSizePx
    }

    // Both specs are EXACTLY, so the parent's constraints are ignored and the children are laid
    // out inside the fixed square.
    val widthSizeSpec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY)
    val heightSizeSpec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY)
    super.onMeasure(widthSizeSpec, heightSizeSpec)
    setMeasuredDimension(measuredWidth, measuredHeight)
  }

  // The themeContext default is evaluated when the model is created, not when it is applied.
  @StabilityInferred(parameters = 0)
  data class DordaDorModel(
    @Style val style: Int,
    val date: ZonedDateTime,
    val themeContext: ThemeData = Network.current().theme,
    @Color val color: Int = Color.SPACE,
  )

  // Style is set before the theme and color, so colours are painted more than once.
  fun populateFromModel(model: DordaDorModel) {
    style = model.style
    themeContext = model.themeContext
    color = model.color
    /**
     * setDate changes only the text, so it has no effect on the colours just painted.
     */
    setDate(model.date)
  }

  fun setDate(date: ZonedDateTime) {
    // Both fields are formatted in the date's own zone, so the month and day shown follow that
    // zone and not the device's.
    val month = date.format(DateTimeFormat.Fixed.MONTH_SHORT.newFormat)
    monthView.text = month
    val day = date.format(DateTimeFormat.Fixed.DAY_OF_MONTH.newFormat)
    dayView.text = day
  }

  /** The event's start date, in the colours of the space that holds it. */
  fun setEvent(event: Event) {
    // Only the theme is taken from the event. The style and color set earlier stay as they are.
    themeContext = event.spaceTag.overrideTheme
    setDate(event.eventStart)
  }

  // The colours are repainted through the themeContext setter.
  fun setThemeContext(space: OwnableSpace) {
    themeContext = space.theme
  }
}
