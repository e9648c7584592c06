package app.html.callbacks

import com.syrino.android.R
import com.syrino.android.databinding.ComponentAvatarBarBinding
import com.syrino.android.ui.components.AvatarBarComponent

/**
 * Lazy values for [AvatarBarComponent]: kind 0 gives the arrow width, any other kind the view
 * binding.
 */
class AvatarBarLazy(
    private val component: AvatarBarComponent,
    private val kind: Int,
) : () -> Any {
    /**
     * Runs again on every call, so the caller must cache the result when a single instance is
     * needed.
     */
    override fun invoke(): Any = when (kind) {
        0 -> component.resolveDimen(R.dimen.component_avatar_bar_arrow_width)
        else -> ComponentAvatarBarBinding.bind(component.rootView)
    }
}
