/*
 * Asks the fragment's getChatCompletion use case for a completion of the query, with optional
 * context and chunks, and writes the returned text into the fragment's output model.
 */
package app.ai

import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.ai.screens.AiChatCompletionFragment
import com.syrino.android.ui.utils.DialogUtil

class ChatCompletionFragmentJob(
    val fragment: AiChatCompletionFragment,
    val query: String,
    val context: String?,
    val chunks: Int?
) {
    suspend fun execute() {
        when (val result = fragment.getChatCompletion.invoke(
            query,
            context,
            chunks,
        )) {
            is SimpleResult.Success -> {
                fragment.outputModel.setText(result.data)
                // On failure neither output call runs, so the output model keeps its earlier text.
                fragment.outputModel.markDirty()
            }
            is SimpleResult.Failure -> DialogUtil.showError(result.error)
        }
    }
}
