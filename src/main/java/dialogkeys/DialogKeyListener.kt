package dialogkeys

import android.content.DialogInterface
import android.view.KeyEvent
import com.syrino.android.contexts.MBApplication

/** Keys that reach an overlay's see-through dialog go on to the activity beneath it. */
class DialogKeyListener : DialogInterface.OnKeyListener {
    override fun onKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean =
        MBApplication.mainActivity.dispatchKeyEvent(event)
}
