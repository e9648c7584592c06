/*
 * Shows full-screen dialog overlays that wrap a subclass layout inside a CutoutLayout container,
 * and allows only one overlay on screen at a time. onCreateView inflates the container, then the
 * layout named by layoutResource, adds the layout to the container and passes it to
 * onInitializeLayout, while the dialog itself shows the container. show records the instance in
 * the shared activeInstance before showing, and dismiss clears it, so a show call made while
 * another overlay is active does nothing.
 */
package com.syrino.android.ui.overlays

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import butterknife.ButterKnife
import com.syrino.android.R
import com.syrino.android.contexts.MBApplication
import com.syrino.android.extensions.isNotNull
import com.syrino.android.ui.dialogs.MBDialog
import com.syrino.android.ui.overlays.tips.TipTarget
import com.syrino.android.ui.views.CutoutLayout

abstract class BaseOverlay : MBDialog() {
  abstract val layoutResource: Int

  var overlayView: View? = null
    private set
  lateinit var overlayContainer: CutoutLayout
    private set

  abstract fun onInitializeLayout(rootView: View)

  override fun isViewAvailable(): Boolean {
    return overlayView != null
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // The style is set in onCreate so that it applies before the dialog and its view are created.
    setStyle(DialogFragment.STYLE_NORMAL, R.style.DimlessDialog)
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    overlayContainer = (inflater.inflate(R.layout.overlay_container, container, false) as CutoutLayout)
    overlayView = inflater.inflate(layoutResource, overlayContainer, false)
    // Binding targets the container, so bound views are looked up inside it.
    mUnbinder = ButterKnife.bind(this, overlayContainer)
    val oldView: ViewGroup? = overlayView?.parent as? ViewGroup
    // Takes the view off any parent it already has, since addView throws for a view that still has
    // one.
    oldView?.removeView(overlayView)
    overlayContainer.addView(overlayView)
    // overlayView was assigned just above, so the non-null assertion holds here.
    onInitializeLayout(overlayView!!)
    return overlayContainer
  }

  override fun onBackPressed() {
    dismiss()
  }

  override fun dismiss() {
    super.dismiss()
    activeInstance = null
  }

  override fun show() {
    // Later calls are ignored until dismiss resets activeInstance.
    if (activeInstance == null) {
      activeInstance = this
      show((MBApplication.mainActivity as FragmentActivity).supportFragmentManager)
    }
  }

  /**
   * Both setters need onCreateView to have run first, because overlayContainer is lateinit and
   * reading it earlier throws.
   */
  fun setBackgroundColor(@ColorInt color: Int) = overlayContainer.setBackgroundColor(color)
  fun setCutoutTarget(target: TipTarget) = overlayContainer.setCutout(target)
  fun setOverlayX(xPosition: Float) { overlayView?.x = xPosition }
  fun setOverlayY(yPosition: Float) { overlayView?.y = yPosition }

  companion object {
    // The overlay currently on screen; only one is shown at a time.
    var activeInstance: MBDialog? = null

    @JvmStatic
    val isShowing: Boolean
      get() = activeInstance.isNotNull
  }
}
