package actions

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.settings.fragments.SettingsChatFragment
import java.io.Serializable

/** A fixed action of the conversation list's menu: 10 opens the chat settings. */
class IndexedAction(private val kind: Int) : MNAction, Serializable {
    override fun runThrows() {
        when (kind) {
            10 -> SettingsChatFragment().show()
        }
    }
}
