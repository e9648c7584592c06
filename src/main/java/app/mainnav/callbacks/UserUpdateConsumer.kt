/*
 * Applies one of four results to a user, chosen by kind, then forwards a value to onComplete. Kind
 * 0 is an error that marks the greeting opened and passes false; 1 stores personal links, marks
 * the user ready and passes the list; 2 stores the placeholder list and passes it. Any other kind
 * shows the error and clears the user's changes.
 */
package app.mainnav.callbacks

import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.NorbeRexData
import com.syrino.android.data.models.User
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

class UserUpdateConsumer<T : Any>(
    private val user: User,
    private val onComplete: MNConsumer<Any>,
    private val kind: Int
) : MNConsumer<T>, Serializable {

    override fun acceptThrows(obj: T) {

        when(kind) {
            0 -> {
                val error = obj as CommandError

                this.user.markGreetingOpened()
                this.onComplete.accept(false)
            }
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val data = obj as ListData<NorbeRexData>

                this.user.isReady = true
                this.user.savedPersonalLinks = data.items

                this.onComplete.accept(data)
            }
            2 -> {
                val data = obj as ListData<*>

                this.user.placeholderList = data.items

                this.onComplete.accept(data)
            }
            else -> {
                val error = obj as CommandError
                this.user.clearChanges()
                DialogUtil.showError(error)
                // Only this branch goes through MNCallback.safeInvoke, while the others call
                // accept directly.
                MNCallback.safeInvoke(onComplete, false)
            }
        }

    }
}
