/*
 * Styles the header's viewer-count label by setting pluralized text and a text color, and by
 * tinting its background with the space's header color. Because it is a (CustomTextView) -> Unit,
 * callers apply it by invoking it with the view.
 */
package app.space.header

import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.features.feed.components.spaceheader.SpaceHeaderComponent
import com.syrino.android.models.utils.StringUtil
import com.syrino.android.ui.views.CustomTextView
import java.math.RoundingMode

class JoinViewersTextUpdater(
    private val totalViewers: Int,
    private val component: SpaceHeaderComponent
) : ((CustomTextView) -> Unit) {

    override fun invoke(view: CustomTextView) {
        // The plural form is picked from the exact count, while the shown number is shortened by
        // minifyNumber with FLOOR rounding.
        view.text = MNString.fromPluralStringRes(
            R.plurals.join_viewers,
            totalViewers,
            StringUtil.minifyNumber(totalViewers, RoundingMode.FLOOR)
        ).get(component.viewContext)
        view.setTextColor(component.model.space.overrideTheme.textOnHeaderColor)

        ColorPainter.paintColor(
            view.background,
            component.model.space.overrideTheme.headerColor.get(view)
        )
    }
}
