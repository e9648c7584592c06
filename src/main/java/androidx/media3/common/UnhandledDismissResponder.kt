package androidx.media3.common

import com.syrino.android.app.callbacks.MNResponder
import com.syrino.android.ui.components.subcomponent.title.IconGutterModel

/**
 * Responder of a title bar's dismiss icon ([kind] 17, the course content screen): it leaves the
 * tap unhandled, so the usual back navigation closes the screen.
 */
class UnhandledDismissResponder(private val kind: Int) : MNResponder<Boolean, IconGutterModel> {
    override fun accept(model: IconGutterModel): Boolean = false
}
