/*
 * Gives an indicator view fixed white and grey-2 colours and a medium text size, then sets its
 * shape and content from the tab's indicator style.
 */
package app.navigation.indicators

import com.syrino.android.app.navigation.bottom.BottomNavigationTab
import com.syrino.android.ui.views.IndicatorView

/**
 * Styles a tab's indicator view according to the tab's indicator style.
 */
class BottomIndicatorStyler(private val tab: com.syrino.android.app.navigation.bottom.BottomNavigationTab) : (IndicatorView) -> Unit {
    override fun invoke(barView: IndicatorView) {
        // Colours and size are applied before the style branch, so they still hold when the style
        // is NONE.
        barView.innerColorStyle = IndicatorView.InnerColor.WHITE
        barView.outerColorStyle = IndicatorView.OuterColor.GREY_2
        barView.setSize(IndicatorView.Size.MEDIUM_TEXT)
        when (val style = tab.indicatorStyle) {
            is BottomNavigationTab.IndicatorStyle.BULLET -> {
                barView.setStyle(IndicatorView.Style.SQUARE)
                barView.setBullet()
            }
            is BottomNavigationTab.IndicatorStyle.COUNT -> {
                // A COUNT style supplies its own view style, while BULLET always uses SQUARE.
                barView.setStyle(style.style)
                barView.setCount(style.count)
            }
            BottomNavigationTab.IndicatorStyle.NONE -> { /* no-op */ }
        }
    }
}
