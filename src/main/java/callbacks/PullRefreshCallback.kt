package callbacks

import androidx.compose.runtime.MutableState

/** The previewed popup asks to be dismissed (kind 3): it leaves the composition. */
class PullRefreshCallback(private val visible: MutableState<Boolean>, private val kind: Int) : () -> Unit {
    override fun invoke() {
        visible.value = false
    }
}
