/*
 * Supplies two poll hooks for the composer in one object. One builds new poll choice components;
 * the other handles the answers-privacy checkbox and acts on the composer's draft only when it is
 * a DraftPoll.
 */
package app.composer

import com.syrino.android.app.callbacks.MNResponder
import com.syrino.android.app.callbacks.MNResult
import com.syrino.android.features.content.composer.component.ComposerComponent
import com.syrino.android.features.content.polls.components.PollChoiceComponent
import com.syrino.android.features.content.polls.components.PollChoiceModel
import com.syrino.android.features.content.shared.data.DraftPoll
import com.syrino.android.ui.components.CheckBoxModel

class ComposerPollResponder : MNResponder<Boolean, CheckBoxModel>, MNResult<PollChoiceComponent> {

    val composer: ComposerComponent

    constructor(composer: ComposerComponent) : super() {
        this.composer = composer
    }

    // Builds a new poll choice whose text changes refresh the draft's dirty state
    public override fun run(): PollChoiceComponent {
        val model = PollChoiceModel()
        // Each choice gets its own handler holding this composer, so later edits reach whichever
        // draft the composer holds at that time.
        model.onTextChangedHandler = ComposerAction(composer, 2)
        return PollChoiceComponent(model)
    }

    // A checked box means answers stay private
    public override fun accept(model: CheckBoxModel): Boolean {
        val poll = composer.model.draftPost as? DraftPoll
        if (poll != null) {
            poll.areAnswersPublic = !model.isChecked
        }
        // Returns true even when the draft is not a poll and nothing changed.
        return true
    }


}
