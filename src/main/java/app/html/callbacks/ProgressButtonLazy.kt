package app.html.callbacks

import com.syrino.android.R
import com.syrino.android.databinding.ComponentProgressButtonBinding
import com.syrino.android.ui.components.ProgressButtonComponent

/**
 * Lazy values for [ProgressButtonComponent]: kind 0 gives the view binding, kind 1 a 32dp
 * dimension, any other kind the image corner radius.
 */
class ProgressButtonLazy(
    private val component: ProgressButtonComponent,
    private val kind: Int,
) : () -> Any {
    /**
     * Only the corner radius is turned into a Float; the other dimension is returned as
     * resolveDimen gives it.
     */
    override fun invoke(): Any = when (kind) {
        0 -> ComponentProgressButtonBinding.bind(component.rootView)
        1 -> component.resolveDimen(R.dimen.pixel_32dp)
        else -> component.resolveDimen(R.dimen.component_progress_button_image_corner_radius).toFloat()
    }
}
