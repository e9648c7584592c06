package androidx.media3.exoplayer.video

import android.app.AlertDialog
import com.syrino.android.ui.overlays.ComponentOverlay

/**
 * Posted once the see-through dialog that hosts an overlay is shown ([kind] 3, from
 * ContextualAction): shows the overlay over the dialog's window, and after [duration] ms
 * dismisses the overlay and then the dialog.
 */
class TimedDialogOverlayRunnable(
    private val dialog: AlertDialog,
    private val overlay: ComponentOverlay,
    private val duration: Long,
    private val kind: Int
) : Runnable {
    override fun run() {
        val anchor = dialog.window?.decorView ?: return
        overlay.showAtLocation(anchor, overlay.gravity, 0, 0)
        anchor.postDelayed({
            overlay.dismiss()
            dialog.dismiss()
        }, duration)
    }
}
