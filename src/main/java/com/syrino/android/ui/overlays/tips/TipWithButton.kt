/*
 * Shows a tip dialog with text, one button and an arrow, placed above or below a TipTarget whose
 * area is cut out of the container. The create functions pick the arrow direction from where the
 * target sits on screen and store all inputs in the fragment arguments. onInitializeLayout reads
 * them back, onResume positions the tip and raises the target view, and onDismiss lowers it again.
 * The arguments must be attached before the view is created, because even the choice of layout
 * comes from them.
 */
package com.syrino.android.ui.overlays.tips

import android.content.DialogInterface
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.managers.Config
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.json.ThemeData
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.paintBackground
import com.syrino.android.extensions.paintColor
import com.syrino.android.models.view.ButtonViewModel
import com.syrino.android.presenters.utils.HackUtil
import com.syrino.android.ui.overlays.BaseOverlay
import com.syrino.android.ui.views.ButtonView
import java.io.Serializable
import com.syrino.android.ui.views.CustomTextView

class TipWithButton : BaseOverlay() {
  override val layoutResource: Int
    get() {
      // arrowFacingUp is read lazily from the arguments, so choosing the layout requires them to
      // be attached first.
      return if (arrowFacingUp) {
        R.layout.overlay_tip_with_button_up
      } else {
        R.layout.overlay_tip_with_button_down
      }
    }

  private var target: TipTarget = TipTarget.empty()
  /**
   * Guards bringTargetViewFront so that a second onResume does not save the already raised Z as
   * the value to restore, which would leave the target on top after dismiss.
   */
  private var targetRaised = false
  private lateinit var tipLayout: LinearLayout
  private lateinit var content: LinearLayout
  private lateinit var text: CustomTextView
  private lateinit var button: ButtonView
  lateinit var pointer: ImageView
  private val arrowFacingUp by lazy { getArgumentSafe("tip_arrow_facing_up", false) }

  override fun onInitializeLayout(rootView: View) {
    tipLayout = rootView.findViewById<LinearLayout>(R.id.tip_layout)!!
    content = rootView.findViewById<LinearLayout>(R.id.tip_content)!!
    text = rootView.findViewById<CustomTextView>(R.id.tip_text)!!
    button = rootView.findViewById<ButtonView>(R.id.tip_button)!!
    pointer = rootView.findViewById<ImageView>(R.id.tip_pointer)!!

    val empty = MNString.EMPTY
    val tipText = getArgumentSafe("tip_text", empty)
    val theme = getArgumentSafe("tip_theme", ThemeData())
    val buttonText = getArgumentSafe("tip_button_text", empty)
    // Falls back to a no-op when the argument is missing or its action was dropped in
    // serialization, and the button then only dismisses.
    val onButtonClicked = getArgumentSafe<ListenerArg?>("tip_button_listener", null)?.action ?: MNAction {}
    val bgColor = ifDarkLight(MNColor.grey_1, MNColor.semantic_placeholder)

    text.setText(tipText)

    // The pointer and the content get the same colour, so the arrow matches the bubble.
    pointer.paintColor(bgColor)
    content.paintBackground(bgColor)

    button.buttonModel = ButtonViewModel.asTipButton(buttonText!!, theme!!)
    button.setOnClickListener {
      onButtonClicked.run()
      dismiss()
    }

    // The target is only used in onResume, which runs after this view setup.
    target = getArgumentSafe("tip_target", TipTarget.empty())
  }

  override fun onResume() {
    super.onResume()

    // Places the tip next to its target once the layout has been measured.
    view?.post {
      setCutoutTarget(target)
      if (!targetRaised) {
        target.bringTargetViewFront()
        targetRaised = true
      }
      // The height is 0 if the view is gone.
      val overlayHeight = overlayView?.height ?: 0
      // With the arrow up, the tip's top sits at the target's bottom edge, so y 300 and height 200
      // put it at 500. With the arrow down, the tip's bottom meets the target's top, at target y
      // minus the tip height.
      setOverlayY(
          if (arrowFacingUp) (target.y + target.height).toFloat()
          else (target.y - overlayHeight).toFloat()
      )
      // Centers the arrow on the target: a center of 400 and a pointer width of 40 give x 380.
      pointer.x = target.getTargetCenterX() - pointer.width / 2f
    }
  }

  override fun onDismiss(dialog: DialogInterface) {
    super.onDismiss(dialog)

    // Restores the Z value that was saved when the target was raised.
    target.resetTargetViewBack()
  }

  /** Carries the button listener in the arguments; a listener is not kept across recreation. */
  private class ListenerArg(@Transient val action: MNAction?) : Serializable

  companion object {
    @JvmStatic
    fun create(tip: String, buttonText: String, target: TipTarget): TipWithButton =
        create(tip = MNString.fromString(tip), buttonText = MNString.fromString(buttonText), target = target)

    @JvmStatic
    fun create(
        tip: MNString,
        buttonText: MNString,
        target: TipTarget,
        theme: ThemeData = Network.current().theme,
        buttonClickListener: MNAction = MNAction {},
    ): TipWithButton {
      return TipWithButton().apply {
        val bottomY: Int = target.y + target.height
        // A target whose bottom edge lies in the upper half of the screen gets the tip below it
        // with the arrow up. On a 2000 px screen, a bottom of 500 gives up and a bottom of 1200
        // gives down.
        val arrowFacingUp: Boolean = bottomY < (Config.getScreenHeightDeprecated() / 2)
        HackUtil.attachDialogArgs(this, mapOf<String, Serializable>(
            "tip_text" to tip,
            "tip_button_text" to buttonText,
            "tip_theme" to theme,
            "tip_target" to target,
            "tip_arrow_facing_up" to arrowFacingUp,
            "tip_button_listener" to ListenerArg(buttonClickListener)
        ))
      }
    }

    @JvmStatic
    fun create(tip: MNString, target: TipTarget): TipWithButton =
        create(tip = tip, buttonText = MNString.fromStringRes(R.string.got_it), target = target)

    @JvmStatic
    fun create(tip: String, target: TipTarget): TipWithButton =
        create(tip = MNString.fromString(tip), buttonText = MNString.fromStringRes(R.string.got_it), target = target)
  }
}
