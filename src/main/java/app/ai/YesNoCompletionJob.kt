/*
 * Asks the fragment's yes/no use case about the query and optional context, then writes the
 * toString form of the answer into the output model and marks it dirty, or shows the error in a
 * dialog on failure.
 */
package app.ai

import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.ai.screens.AiChatCompletionYesNoFragment
import com.syrino.android.ui.utils.DialogUtil

class YesNoCompletionJob(
    val fragment: AiChatCompletionYesNoFragment,
    val query: String,
    val context: String?
) {
    suspend fun execute() {
        when(val result = fragment.getChatCompletionYesNo.invoke(
            query,
            context
        )) {
            is SimpleResult.Success -> {
                fragment.outputModel.setText(result.data.toString())
                fragment.outputModel.markDirty()
            }
            is SimpleResult.Failure -> DialogUtil.showError(result.error)
        }
    }
}
