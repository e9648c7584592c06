package callbacks

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.MutableState

/**
 * The next-page button is clicked (kind 14): the button shows its spinner and the page content runs
 * in the item scope; its success or error callback stops the spinner again.
 */
class ClickCallback(
    private val content: Function3<Any?, Any?, Any?, Any?>,
    private val scope: LazyItemScope,
    private val kind: Int,
    private val loading: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        loading.value = true
        content.invoke(scope, { loading.value = false }, { _: Any? -> loading.value = false })
    }
}
