/*
 * Wraps a TemporaryAvatarComponent call as a composable lambda, forwarding the stored values on
 * each invocation.
 */
package avatar.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import com.syrino.android.ui.compose.components.avatar.TemporaryAvatarComponent

private class TemporaryAvatarContent(
    private val name: String,
    private val size: Dp,
    private val modifier: Modifier,
    private val showLabel: Boolean,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The name is passed as avatarUrl, and showLabel sets the circular flag.
        TemporaryAvatarComponent(
            avatarUrl = name,
            size = size,
            modifier = modifier,
            circular = showLabel,
        )
    }
}
