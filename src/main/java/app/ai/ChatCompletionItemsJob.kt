/*
 * Fetches count completion items for the query and context, then shows them as one numbered list
 * in the output model, or shows the error in a dialog on failure.
 */
package app.ai

import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.ai.screens.AiChatCompletionItemsFragment
import com.syrino.android.ui.utils.DialogUtil

class ChatCompletionItemsJob(
    val fragment: AiChatCompletionItemsFragment,
    val query: String,
    val context: String,
    val count: Int,
    val chunks: Int?
) {
    suspend fun execute() {
        when(val result = fragment.getChatCompletionItems.invoke(
            query,
            context,
            count,
            chunks
        )) {
            is SimpleResult.Success -> {
                var resultStr = ""
                var i = 0
                // Numbering starts at 1 and each line ends with a newline, so items "a" and "b"
                // give "1. a\n2. b\n"; an empty list sets empty text.
                for (item in result.data) {
                    i += 1
                    resultStr += "$i. ${item}\n"
                }
                fragment.outputModel.setText(resultStr)
                fragment.outputModel.markDirty()
            }
            is SimpleResult.Failure -> {
                DialogUtil.showError(result.error)
            }
        }
    }
}
