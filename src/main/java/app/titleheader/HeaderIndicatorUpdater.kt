/*
 * Shows or hides the activity dot on a title header's drawer icon from a list of indicators, and
 * does nothing when the primary left item is not a drawer icon.
 */
package app.titleheader

import com.syrino.android.features.indicators.api.Indicators
import com.syrino.android.ui.components.headers.TitleComponent

    class HeaderIndicatorUpdater(private val component: TitleComponent) {

        fun update(indicatorList: List<Indicators>) {
            if (component.model.getPrimaryLeftAsIcon()?.isDrawerIcon == true) {
                // An empty list counts as no activity, so the indicator is hidden.
                val hasIndicator = indicatorList.any { it.hasAnyActivity }
                if (hasIndicator) {
                    component.showIndicator(true)
                    component.model.markDirty()
                } else {
                    component.showIndicator(false)
                    component.model.markDirty()
                }
            }
        }
    }
