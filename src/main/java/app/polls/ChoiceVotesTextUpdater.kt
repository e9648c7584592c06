/*
 * Applied to a choice's vote-count text view, it writes the pluralized tally and takes its text
 * color from the poll component's model.
 */
package app.polls

import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.json.ChoiceData
import com.syrino.android.features.feed.components.polls.PollMultipleChoiceComponent
import com.syrino.android.ui.views.CustomTextView

class ChoiceVotesTextUpdater(val data: ChoiceData, val component: PollMultipleChoiceComponent) : (CustomTextView) -> Unit {
    override fun invoke(view: CustomTextView) {
        // The tally is passed twice: once to pick the plural form and once as the value that fills
        // the template.
        view.setText(MNString.fromPluralStringRes(R.plurals.x_votes_template, data.tally, data.tally))
        view.setTextColor(component.model.foregroundColor)
    }
}
