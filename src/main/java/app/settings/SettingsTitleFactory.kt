/*
 * Builds the title header for a settings fragment from TitleModel.createFor, then sets the model's
 * cornerStyle to 1 and picks its colorStyle through ifDarkLight between DEFAULT_LIGHT and DEFAULT.
 * A new component is built on each invoke.
 */
package app.settings

import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.features.settings.fragments.BaseSettingsFragment
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel

class SettingsTitleFactory(val fragment: BaseSettingsFragment<*>) : () -> Any {
    override fun invoke(): Any {
        return TitleComponent(TitleModel.createFor(fragment))
            .apply {
                with(model) {
                    cornerStyle = 1
                    colorStyle = ifDarkLight(TitleColorStyle.DEFAULT_LIGHT, TitleColorStyle.DEFAULT)
                }
            }
    }
}
