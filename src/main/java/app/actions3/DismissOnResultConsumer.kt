/*
 * Closes a dialog once a result arrives and passes the result on. Both modes do the same thing:
 * mark the shared BooleanRef, allow dismissal and dismiss the dialog, then hand the value, cast to
 * MNOptional, to onDismiss.
 */
package app.actions3

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNOptional
import com.syrino.android.ui.dialogs.SmallDialog
import java.io.Serializable
import kotlin.jvm.internal.Ref

class DismissOnResultConsumer(
    val hasTakenAction: Ref.BooleanRef,
    val dialog: SmallDialog,
    val onDismiss: MNConsumer<MNOptional<*>>,
    val mode: Int
): MNConsumer<Any?>, Serializable {

    override fun acceptThrows(o: Any?) {
        when(mode){
            0->{
                // The cast runs before any state changes, so a null or non-MNOptional value throws
                // without touching the flag or the dialog.
                val optionalFileInfo = o as MNOptional<*>
                // The Ref is shared by reference, so whoever created it sees this true value after
                // the call.
                hasTakenAction.element = true
                // Dismissal is enabled first so that the following dismiss() call is allowed.
                dialog.enableDismiss(true)
                dialog.dismiss()
                onDismiss.accept(optionalFileInfo)

            }
            else->{
                val optionalFileInfo = o as MNOptional<*>
                hasTakenAction.element = true
                dialog.enableDismiss(true)
                dialog.dismiss()
                onDismiss.accept(optionalFileInfo)


            }
        }
    }
}
