package actions

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.models.ActionWithTitle
import java.io.Serializable

/** A tap on a button built from an action with a title (kind 1: the help center) runs that action. */
class ActionWithTitleHandler(private val kind: Int, private val actionWithTitle: ActionWithTitle) :
    MNConsumer<Any?>, Serializable {
    override fun acceptThrows(clicked: Any?) {
        actionWithTitle.action.run()
    }
}
