package app.indicator

import android.content.Context
import androidx.core.content.ContextCompat
import com.syrino.android.R
import com.syrino.android.extensions.ifDarkLight
import pl.bclogic.pulsator4droid.library.PulsatorLayout

/**
 * Builds the coachmark indicator's view: a pulsing layout in the menu coachmark's colour, started
 * at once since the indicator is only shown while the coachmark is due.
 */
object CoachmarkIndicatorViewFactory : (Context) -> PulsatorLayout {
    override fun invoke(context: Context): PulsatorLayout =
        PulsatorLayout(context).apply {
            setColor(ContextCompat.getColor(context, ifDarkLight(R.color.grey_4, R.color.semantic_placeholder)))
            start()
        }
}
