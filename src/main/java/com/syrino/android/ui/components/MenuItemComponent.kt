/*
 * Renders one menu row: a left icon or avatar, an optional left indicator, an HTML title, and a
 * right slot that holds a tinted icon badge, a count, a dot, a plain badge or, while busy, a
 * spinner. The builder-style setters store presentation flags that the BaseComponent hooks read
 * later. onInitializeLayout wires clicks and long-presses, onRenderLayout paints colors and text
 * appearance for the current Style, and onPopulateView fills content from MenuItemModel. setStyle
 * is the only setter that can trigger renderAndPopulate itself. The other setters only change
 * fields, so they take effect on the next render or populate pass.
 */
package com.syrino.android.ui.components

import android.view.View
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.data.constants.FontWeights
import com.syrino.android.data.json.ThemeData
import com.syrino.android.databinding.ComponentMenuItemBinding
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.setBackgroundColor
import com.syrino.android.extensions.setMargins
import com.syrino.android.extensions.visible
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.utils.ViewHelper
import com.syrino.android.ui.views.SpinnerView
import com.syrino.android.ui.views.IndicatorView

class MenuItemComponent(model: MenuItemModel) : BaseComponent<MenuItemComponent, MenuItemModel>(model) {
  companion object {
    /**
     * Start margin for the left indicator, used only when the row has no left item; rows with a
     * left item use the side-margins dimen instead.
     */
    private val leftIndicatorMarginDimen = R.dimen.pixel_10dp
    /**
     * Start margin for the title, applied only when a left item is present; without one the title
     * margin is 0.
     */
    private val titleMarginDimen = R.dimen.pixel_10dp
  }

  /**
   * Each value picks one branch of onRenderLayout. The WHITE variants differ in title grey (G1 or
   * G4) and in whether the title is bold. NETWORK and SPACE take their colors from a ThemeData
   * rather than from color resources.
   */
  enum class Style {
    BACKGROUND_WHITE_G1,
    BACKGROUND_WHITE_G1_BOLD,
    BACKGROUND_WHITE_G4,
    BACKGROUND_WHITE_G4_BOLD,
    BACKGROUND_LIGHT,
    BACKGROUND_DARK,
    BACKGROUND_DARK_SETTINGS,
    BACKGROUND_GREY_2,
    BACKGROUND_C17,
    BACKGROUND_NETWORK,
    BACKGROUND_SPACE,
  }

  /**
   * Read in onPopulateView to tint the left icon; DEFAULT leaves whatever tint onRenderLayout
   * painted on the icon.
   */
  enum class LeftIconStyle {
    DEFAULT,
    NETWORK_LINK,
    COLOR_5,
    GREY_3,
    GREY_5,
  }

  /**
   * Every hook below reaches the row's child views through this binding of rootView.
   */
  private val binding: ComponentMenuItemBinding by AutoComponentViewBinding(this) { ComponentMenuItemBinding.bind(rootView) }

  val model: MenuItemModel = model

  /**
   * Applied to the title in onRenderLayout.
   */
  private var titleMaxLines: Int = 1
  /**
   * When true, the title and left icon use their disabled appearance even if model.isEnabled is
   * true.
   */
  private var textStyleDisabled = false
  /**
   * Shows or hides the fadeOut view in onRenderLayout.
   */
  private var bottomFadeOut = false
  private var leftIconStyle: LeftIconStyle = LeftIconStyle.DEFAULT

  /**
   * Rows that never call setStyle render with the BACKGROUND_LIGHT branch.
   */
  private var style: Style = Style.BACKGROUND_LIGHT

  fun setDefaultMaxLines(): MenuItemComponent = setTitleMaxLines(1)

  fun setStyle(style: Style): MenuItemComponent = setStyle(style, true)

  /**
   * Passing rerender = false lets a caller chain further setters and render once at the end.
   */
  fun setStyle(style: Style, rerender: Boolean): MenuItemComponent {
    this.style = style
    if (rerender) renderAndPopulate()
    return this
  }

  fun setLeftIconStyle(leftStyle: LeftIconStyle): MenuItemComponent {
    this.leftIconStyle = leftStyle
    return this
  }

  fun setTextStyleDisabled(disabled: Boolean): MenuItemComponent {
    this.textStyleDisabled = disabled
    return this
  }

  fun setTitleMaxLines(maxLines: Int): MenuItemComponent {
    titleMaxLines = maxLines
    return this
  }

  fun showBottomFadeOut(show: Boolean): MenuItemComponent {
    bottomFadeOut = show
    return this
  }

  /**
   * Clears all three right-side views, then shows at most one. The priority order is icon, count,
   * dot indicator and finally the model's badge. If the model has no right item the slot stays
   * empty. Both onPopulateView and onShowSpinner(false) call this, so the spinner is removed here
   * too.
   */
  fun updateRightItem() {
    ViewHelper.removeViews(binding.rightIndicator, binding.rightBadge, binding.spinner)
    if (model.hasRightItem()) {
      if (model.hasRightIcon()) {
        binding.rightBadge.visible()
        val rightIconFaded = model.isRightIconFaded
        // Only the light and dark backgrounds tint the right icon; other styles leave it uncolored
        val color =
          when (style) {
            // Example: BACKGROUND_LIGHT with a faded icon gives grey_2, and without fading grey_4.
            // DARK_SETTINGS, GREY_2, NETWORK and SPACE fall through to MNColor.EMPTY.
            Style.BACKGROUND_WHITE_G1,
            Style.BACKGROUND_WHITE_G1_BOLD,
            Style.BACKGROUND_WHITE_G4,
            Style.BACKGROUND_WHITE_G4_BOLD,
            Style.BACKGROUND_LIGHT ->
              if (rightIconFaded) ifDarkLight(MNColor.grey_2, MNColor.semantic_placeholder)
              else ifDarkLight(MNColor.grey_4, MNColor.semantic_placeholder)
            Style.BACKGROUND_DARK,
            Style.BACKGROUND_C17 ->
              if (rightIconFaded) ifDarkLight(MNColor.white_alpha20, MNColor.semantic_placeholder)
              else ifDarkLight(MNColor.white, MNColor.semantic_placeholder)
            else -> MNColor.EMPTY
          }
        // The icon is wrapped in a simple icon badge, so it shows in rightBadge rather than in its
        // own view.
        binding.rightBadge.setBadgeModel(BadgeModel.createSimpleIconBadge(model.rightIcon, color))
      } else if (model.hasRightCount()) {
          // A count takes precedence over a plain indicator when the model reports both.
          binding.rightIndicator.visible()
          // SQUARE shows a count, while CIRCLE below shows a bare dot.
          binding.rightIndicator.setStyle(IndicatorView.Style.SQUARE)
          binding.rightIndicator.setCount(model.rightCount)
      } else if (model.hasRightIndicator()) {
          binding.rightIndicator.visible()
          binding.rightIndicator.setInnerColorStyle(IndicatorView.InnerColor.SPACE_BUTTON)
          binding.rightIndicator.setThemeContext(themeContext)
          binding.rightIndicator.setStyle(IndicatorView.Style.CIRCLE)
      } else {
          // This is the fallback when hasRightItem is true but there is no icon, count or
          // indicator; the model's badge is shown as it stands.
          binding.rightBadge.visible()
          binding.rightBadge.setBadgeModel(model.rightBadge)
      }
    }
  }

  /**
   * Detaches the root's own click listener and attaches the row's listener to the root and to the
   * title, avatar, icon and left indicator. Long presses are detected through context-menu
   * creation on the root and the title, and they signal the model. The right side reports its
   * clicks to the model through a separate click grabber.
   */
  override fun onInitializeLayout(view: View) {
      detachRootViewClickListener()
      attachViewClickListener(view, binding.title, binding.leftAvatar, binding.leftIcon,
                              binding.leftIndicator)
      ViewHelper.setOnCreateContextMenuToViews({ _, _, _ -> model.signalLongClickListener(this) },
                                               view, binding.title)
      binding.rightBadgeClickGrabber.setOnClickListener { model.signalRightItemClickListener() }
    }

  /**
   * A left icon wins over an avatar, and showing one hides the other. If the model claims a left
   * item but has neither an icon nor an avatar, both views keep their previous state.
   */
  override fun onPopulateView() {
      val hasLeftItem = model.hasLeftItem()
      if (hasLeftItem) {
          if (model.hasLeftIcon()) {
              binding.leftIcon.visible()
              binding.leftAvatar.gone()
              binding.leftIcon.setImageResource(model.leftIcon)
              when (leftIconStyle) {
                LeftIconStyle.COLOR_5 -> {
                    // paint takes a color resource id, while paintColor takes an already resolved
                    // theme color.
                    ColorPainter.paint(binding.leftIcon, ifDarkLight(R.color.color_5, R.color.semantic_placeholder))
                  }
                LeftIconStyle.NETWORK_LINK -> {
                    ColorPainter.paintColor(binding.leftIcon, Network.current().theme.linkColor)
                  }
                LeftIconStyle.GREY_3 -> {
                    ColorPainter.paint(binding.leftIcon, ifDarkLight(R.color.grey_3, R.color.semantic_placeholder))
                  }
                LeftIconStyle.GREY_5 -> {
                    ColorPainter.paint(binding.leftIcon, ifDarkLight(R.color.grey_5, R.color.semantic_placeholder))
                  }
                else -> {
                  }
              }
            } else {
              if (model.hasLeftAvatar()) {
                  binding.leftAvatar.visible()
                  binding.leftIcon.gone()
                  binding.leftAvatar.load(model.leftAvatar)
                }
            }
        } else {
          // Without a left item, both the icon and the avatar views are removed.
          ViewHelper.removeViews(binding.leftIcon, binding.leftAvatar)
      }
      if (model.isLeftIndicatorVisible) {
          binding.leftIndicator.visible()
          // Example: with a left item the indicator is inset by the side-margins dimen; without
          // one it uses pixel_10dp.
          val indicatorMargin =
            if (model.hasLeftItem()) resolveDimen(R.dimen.component_menu_item_side_margins) else resolveDimen(leftIndicatorMarginDimen)

          binding.leftIndicator.setMargins(indicatorMargin, null, null, null)
        } else {
          binding.leftIndicator.gone()
      }
      // When there is no title, the previous text is left in place rather than cleared.
      if (model.hasTitle()) binding.title.setTextAsHtml(model.title)
      val titleMargin = if (model.hasLeftItem()) resolveDimen(titleMarginDimen) else 0
      binding.title.setMargins(titleMargin, null, null, null)
      binding.selectionBar.visible(model.isSelected)
      binding.coachmark.visible(model.hasCoachMark())
      // The isStarted check keeps repeated populate passes from restarting the coachmark.
      if (model.hasCoachMark() && !binding.coachmark.isStarted) binding.coachmark.start()
      updateRightItem()
    }

  /**
   * Each branch sets the background (switched on model.isSelected where the style defines a
   * selected color), the spinner color for contrast, and the title appearance and left-icon tint
   * for the enabled or disabled state. It also sets the coachmark color. The shared steps after
   * the when apply to every style.
   */
  override fun onRenderLayout() {
      when (style) {
        Style.BACKGROUND_WHITE_G1,
        Style.BACKGROUND_WHITE_G1_BOLD,
        Style.BACKGROUND_WHITE_G4,
        Style.BACKGROUND_WHITE_G4_BOLD -> {
            // Example: a selected WHITE row gets grey_7, an unselected one white.
            rootView.setBackgroundColor(
              resolveColor(if (model.isSelected) ifDarkLight(R.color.grey_7, R.color.semantic_placeholder) else ifDarkLight(R.color.white, R.color.semantic_placeholder)))
            binding.spinner.setColor(SpinnerView.Color.DARK)
            if (model.isEnabled && !textStyleDisabled) {
                binding.title
                .setTextAppearance(if (style == Style.BACKGROUND_WHITE_G1 || style == Style.BACKGROUND_WHITE_G1_BOLD) R.style.TextStyle3_Grey1_Medium else R.style.TextStyle3_Grey4_Medium)
                ColorPainter.paint(binding.leftIcon, ifDarkLight(R.color.grey_5, R.color.semantic_placeholder))
              } else {
                binding.title
                .setTextAppearance(if (style == Style.BACKGROUND_WHITE_G1 || style == Style.BACKGROUND_WHITE_G1_BOLD) R.style.TextStyle3_Grey2_Medium else R.style.TextStyle3_Grey5_Medium)
                ColorPainter.paint(binding.leftIcon, ifDarkLight(R.color.grey_6, R.color.semantic_placeholder))
            }
            // Bold is added after setTextAppearance, only for the two BOLD variants.
            if (style == Style.BACKGROUND_WHITE_G1_BOLD || style == Style.BACKGROUND_WHITE_G4_BOLD) {
                binding.title.setFont(FontWeights.Bold)
            }
            binding.coachmark.setColor(resolveColor(ifDarkLight(R.color.grey_4, R.color.semantic_placeholder)))
          }
        Style.BACKGROUND_LIGHT -> {
            rootView.setBackgroundColor(
              resolveColor(if (model.isSelected) ifDarkLight(R.color.grey_8, R.color.semantic_placeholder) else ifDarkLight(R.color.grey_7, R.color.semantic_placeholder)))
            binding.spinner.setColor(SpinnerView.Color.DARK)
            if (model.isEnabled && !textStyleDisabled) {
                binding.title.setTextAppearance(R.style.TextStyle3_Grey1_Medium)
                ColorPainter.paint(binding.leftIcon, ifDarkLight(R.color.grey_4, R.color.semantic_placeholder))
              } else {
                binding.title.setTextAppearance(R.style.TextStyle3_Grey2_Medium)
                ColorPainter.paint(binding.leftIcon, ifDarkLight(R.color.grey_5, R.color.semantic_placeholder))
            }
            binding.coachmark.setColor(resolveColor(ifDarkLight(R.color.grey_4, R.color.semantic_placeholder)))
          }
        Style.BACKGROUND_DARK,
        Style.BACKGROUND_DARK_SETTINGS -> {
            rootView.setBackgroundColor(
              resolveColor(if (model.isSelected) ifDarkLight(R.color.white_alpha10, R.color.semantic_placeholder) else ifDarkLight(R.color.grey_1, R.color.semantic_placeholder)))
            binding.spinner.setColor(SpinnerView.Color.LIGHT)
            if (model.isEnabled && !textStyleDisabled) {
                binding.title.setTextAppearance(R.style.TextStyle3_White_Medium)
                ColorPainter.paint(binding.leftIcon, ifDarkLight(R.color.white, R.color.semantic_placeholder))
              } else {
                binding.title.setTextAppearance(R.style.TextStyle3_Grey5_Medium)
                ColorPainter.paint(binding.leftIcon, ifDarkLight(R.color.grey_5, R.color.semantic_placeholder))
            }
            // The settings style changes text size and color after setTextAppearance, so the
            // appearance call cannot replace them.
            if (style == Style.BACKGROUND_DARK_SETTINGS) {
                binding.title.setTextSizeRes(R.dimen.pixel_16dp)
                binding.title.setTextColorRes(ifDarkLight(R.color.grey_5, R.color.semantic_placeholder))
            }
            binding.coachmark.setColor(resolveColor(ifDarkLight(R.color.white, R.color.semantic_placeholder)))
          }
        Style.BACKGROUND_GREY_2 -> {
            rootView.setBackgroundColor(
              resolveColor(if (model.isSelected) ifDarkLight(R.color.white_alpha10, R.color.semantic_placeholder) else ifDarkLight(R.color.grey_2, R.color.semantic_placeholder)))
            binding.spinner.setColor(SpinnerView.Color.LIGHT)
            if (model.isEnabled && !textStyleDisabled) {
                binding.title.setTextAppearance(R.style.TextStyle3_White_Medium)
                ColorPainter.paint(binding.leftIcon, ifDarkLight(R.color.white, R.color.semantic_placeholder))
              } else {
                binding.title.setTextAppearance(R.style.TextStyle3_Grey5_Medium)
                ColorPainter.paint(binding.leftIcon, ifDarkLight(R.color.grey_5, R.color.semantic_placeholder))
            }
            binding.coachmark.setColor(resolveColor(ifDarkLight(R.color.white, R.color.semantic_placeholder)))
          }
        Style.BACKGROUND_C17 -> {
            rootView.setBackgroundColor(
              resolveColor(ifDarkLight(R.color.color_17, R.color.semantic_placeholder)))
            binding.spinner.setColor(SpinnerView.Color.LIGHT)
            if (model.isEnabled && !textStyleDisabled) {
                binding.title.setTextAppearance(R.style.TextStyle3_White_Medium)
                ColorPainter.paint(binding.leftIcon, ifDarkLight(R.color.white, R.color.semantic_placeholder))
              } else {
                binding.title.setTextAppearance(R.style.TextStyle3_Grey5_Medium)
                ColorPainter.paint(binding.leftIcon, ifDarkLight(R.color.grey_5, R.color.semantic_placeholder))
            }
            binding.coachmark.setColor(resolveColor(ifDarkLight(R.color.white, R.color.semantic_placeholder)))
          }
        Style.BACKGROUND_NETWORK,
        Style.BACKGROUND_SPACE -> {
            // NETWORK reads the current network's theme; SPACE reads themeContext.
            val theme: ThemeData =
              if (style == Style.BACKGROUND_NETWORK) Network.current().theme else themeContext
            val headerColor = theme.headerColor
            // The disabled text color is derived from the theme color with toDisabledColor rather
            // than taken from a separate resource.
            val textOnHeaderColor =
              if (model.isEnabled && !textStyleDisabled) theme.textOnHeaderColor
                else theme.textOnHeaderColor.toDisabledColor()
            // The spinner is dark on a light header and light on a dark one, so it stays visible.
            val spinnerColor =
              if (theme.isHeaderColorLight) SpinnerView.Color.DARK else SpinnerView.Color.LIGHT

            rootView.setBackgroundColor(headerColor)
            binding.spinner.setColor(spinnerColor)
            // The appearance sets size and weight, and the explicit color applied after it sets
            // the theme's text color.
            binding.title.setTextAppearance(R.style.TextStyle3_White_Medium)
            binding.title.setTextColor(textOnHeaderColor)
            ColorPainter.paintColor(binding.leftIcon, textOnHeaderColor)
            binding.coachmark.setColor(textOnHeaderColor.get(this))
          }
      }
      // These steps run after the style branch for every style; the selection bar always uses the
      // theme's link color.
      binding.selectionBar.setBackgroundColor(themeContext.linkColor)
      binding.leftIndicator.setInnerColorStyle(IndicatorView.InnerColor.NETWORK_LINK)
      binding.title.setMaxLines(titleMaxLines)
      binding.fadeOut.visible(bottomFadeOut)
    }

  /**
   * While busy, the right badge and indicator are removed and the spinner shown. When busy ends,
   * updateRightItem rebuilds the right slot from the model and removes the spinner.
   */
  override fun onShowSpinner(busy: Boolean) {
      super.onShowSpinner(busy)
      if (busy) {
          ViewHelper.removeViews(binding.rightIndicator, binding.rightBadge)
          binding.spinner.visible()
        } else updateRightItem()
    }

  /**
   * Layout inflated for this component; the binding above binds to it.
   */
  override fun getLayoutResource(): Int = R.layout.component_menu_item
}
