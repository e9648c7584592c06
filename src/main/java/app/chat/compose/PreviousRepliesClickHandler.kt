/*
 * Click callback that runs the stored lambda on the captured LazyItemScope, with refresh and error
 * callbacks that do nothing.
 */
package app.chat.compose

import androidx.compose.foundation.lazy.LazyItemScope
import com.syrino.android.app.network.CommandError

class PreviousRepliesClickHandler(
    private val onShowPrevious: LazyItemScope.(refresh: () -> Unit, noErrors: (CommandError) -> Unit) -> Unit,
    private val scope: LazyItemScope
): () -> Unit {
    override fun invoke() { onShowPrevious(scope, {}, {}) }
}
