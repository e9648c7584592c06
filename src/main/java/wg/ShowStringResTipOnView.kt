/*
 * Shows a tip with a button, anchored to the view it is invoked on, using text from a string
 * resource fixed at construction.
 */
package wg

import android.view.View
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.overlays.tips.TipTarget
import com.syrino.android.ui.overlays.tips.TipWithButton

class ShowStringResTipOnView(val stringResId: Int) : (View) -> Unit {
    override fun invoke(view: View) {
        TipWithButton.create(MNString.fromStringRes(stringResId), TipTarget.fromView(view)).show()
    }
}
