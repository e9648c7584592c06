/*
 * Lazy-list item that shows a small secondary button for showing previous replies. The button
 * shows a spinner while the conversation is fetching earlier messages. A click runs a
 * PreviousRepliesClickHandler, which calls onPageLoaded on this item's LazyItemScope with empty
 * refresh and error callbacks. The class is itself a composable function of LazyItemScope, so an
 * instance can serve as item content.
 */
package app.chat.compose

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.ui.compose.components.button.SimpleButtonComponent
import com.syrino.android.ui.compose.components.button.SimpleButtonModel
import com.syrino.android.ui.compose.components.button.SimpleButtonSize
import com.syrino.android.ui.compose.components.button.SimpleSecondaryButtonStyle

class PreviousPageLoaderItem(
    private val conversation: Conversation,
    private val onPageLoaded: LazyItemScope.(refresh: () -> Unit, noErrors: (CommandError) -> Unit) -> Unit
): @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        // remember keyed on onPageLoaded and scope keeps the same click handler across
        // recompositions. It builds a new handler only when either key changes.
        SimpleButtonComponent(
            model = SimpleButtonModel(
                label = MNString.fromStringRes(R.string.show_previous_replies)
                    .get(LocalContext.current),
                showSpinner = conversation.isFetchingPrevious,
                onClick = remember(onPageLoaded, scope) { PreviousRepliesClickHandler(onPageLoaded, scope) }
            ),
            style = SimpleSecondaryButtonStyle(SimpleButtonSize.Small),
            modifier = Modifier.padding(
                start = MNTheme.spaces.spacing800,
                top = MNTheme.spaces.spacing100,
                end = MNTheme.spaces.spacing300,
                bottom = MNTheme.spaces.spacing100
            )
        )
    }
}
