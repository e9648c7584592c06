/*
 * Edit-field callback that reruns the finish-account model's validation on every change, whatever
 * field or text it is given.
 */
package app.deferred

import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.component.edit.EditModel
import com.syrino.android.features.onboarding.external.screens.ExternalSSOFinishAccountCreationFragmentModel
import java.io.Serializable

class FinishAccountEditConsumer(val model: ExternalSSOFinishAccountCreationFragmentModel, val kind: Int): MNBiConsumer<EditModel, String>, Serializable {
    override fun accept(editModel: EditModel?, inputText: String?) {
        model.validate()
    }
}
