/*
 * Computes one of two header values on demand, chosen by valueType at construction, and returns it
 * untyped, so callers must cast it. The image height takes the screen width minus the pixel_16dp
 * dimension on each side and applies a fixed aspect ratio.
 */
package app.space.header

import com.syrino.android.R
import com.syrino.android.app.managers.Config
import com.syrino.android.databinding.ComponentSpaceHeaderBinding
import com.syrino.android.features.feed.components.spaceheader.SpaceHeaderComponent
import com.syrino.android.presenters.utils.MathUtil

class SpaceHeaderLazyValue(
    private val valueType: Int,
    private val component: SpaceHeaderComponent,
) : () -> Any? {

    // 0 yields the view binding; any other type yields the header image height
    override fun invoke(): Any? = when (valueType) {
        // bind attaches to the already inflated root view rather than inflating a layout.
        0 -> ComponentSpaceHeaderBinding.bind(component.rootView)
        else -> MathUtil.getHeightFromAspectRatio(
            Config.getScreenWidthDeprecated() - (component.resolveDimen(R.dimen.pixel_16dp) * 2),
            4.6986303f
        )
    }
}
