/*
 * Forwards a click on a composer view to the composer: mode 0 opens the attachment and any other
 * mode removes it.
 */
package app.composer

import android.view.View
import com.syrino.android.features.content.composer.component.ComposerComponent

class ComposerClickListener : View.OnClickListener {

    val composer: ComposerComponent
    val mode: Int

    constructor(composer: ComposerComponent, mode: Int) : super() {
        this.composer = composer
        this.mode = mode
    }

    public override fun onClick(view: View?) {
        when (mode) {
            0 -> composer.openAttachment()
            else -> composer.removeAttachment()
        }
        return
    }


}
