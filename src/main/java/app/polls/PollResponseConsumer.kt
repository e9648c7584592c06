/*
 * A serializable consumer for poll composites that casts its argument to the type its kind
 * expects, so an argument of another type throws ClassCastException.
 */
package app.polls

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.feed.components.polls.PollComposite
import com.syrino.android.ui.components.ViewComponentModel
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

// kind 0 handles a vote error, any other kind shows the public responses info dialog.
class PollResponseConsumer(val composite: PollComposite<*, *, *>, val kind: Int) : MNConsumer<Any?>, Serializable {
    override fun acceptThrows(t: Any?) {
        when(kind) {
            0 -> {
                val error = t as CommandError
                // The loading dialog closes and the poll model returns to idle before the error
                // appears.
                LoadingDialog.close()
                composite.pollComponent.model.markIdle()
                DialogUtil.showError(error)
            }
            else -> {
                val model = t as ViewComponentModel
                // The template is filled with the name of the space tag that owns the poll's card.
                DialogUtil.showInfo(MNString.fromStringRes(R.string.public_responses_description_template, composite.model.cardModel.owningSpaceTag.name))
            }
        }
    }
}
