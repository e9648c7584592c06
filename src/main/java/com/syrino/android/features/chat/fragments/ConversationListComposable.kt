/*
 * Draws the conversation list for a ConversationListFragment. When the Conversations source is
 * empty, it shows the fragment's empty component. Otherwise it hides that component and draws an
 * infinite-loading list with pull-to-refresh. One remembered refreshing flag feeds both the
 * pull-refresh state and the indicator, and it is also handed to the refresh callback.
 */
package com.syrino.android.features.chat.fragments

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.chat.component.ConversationsListEmptyModel
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.ui.compose.components.infiniteloading.InfiniteLoadingModel
import com.syrino.android.ui.compose.components.infiniteloading.VerticalInfiniteLoadingComponent

import state.PullRefreshCallback

class ConversationListComposable(private val fragment: ConversationListFragment) {
    @Composable
    operator fun invoke() {
        // Calling the instance like a function draws the whole body.
        RenderBody()
    }

    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    private fun RenderBody() {
        // The Box fills the screen so the indicator can be aligned to its top center, over the
        // list.
        Box(modifier = Modifier.fillMaxSize()) {
            // Inside this block, isSourceEmpty is read from Conversations, and this in the list
            // model is Conversations itself.
            with(Conversations) {
                // Both branches cast the empty component's model to ConversationsListEmptyModel,
                // so a model of any other type throws ClassCastException.
                if(isSourceEmpty) {
                    (fragment.emptyComponent.model as ConversationsListEmptyModel)
                        .show()
                } else {
                    (fragment.emptyComponent.model as ConversationsListEmptyModel)
                        .gone()

                    // remember keeps the flag across recompositions. It starts as false, so no
                    // spinner shows until a refresh begins.
                    val isRefreshing = remember { mutableStateOf(false) }
                    val pullRefreshState = rememberPullRefreshState(
                        refreshing = isRefreshing.value,
                        onRefresh = remember { PullRefreshCallback(isRefreshing, 2) })

                    // The list draws the pages of an InfiniteLoadingModel keyed by Long over
                    // Conversations. Its pullRefresh modifier makes the list the surface that the
                    // pull gesture is read from.
                    VerticalInfiniteLoadingComponent(
                        model = InfiniteLoadingModel<Long, Conversation>(this),
                        footerContent = SimilaritiesEmptyAction(fragment),
                        modifier = Modifier.pullRefresh(pullRefreshState),
                        body = ConversationListPageAction(fragment, 1)
                    )

                    // The indicator is declared after the list inside the Box, so it is drawn on
                    // top of it.
                    PullRefreshIndicator(
                        refreshing = isRefreshing.value,
                        state = pullRefreshState,
                        modifier = Modifier.align(Alignment.TopCenter),
                        backgroundColor = MNTheme.colors.fillInverted,
                        contentColor = MNTheme.colors.fill
                    )
                }
            }
        }
    }
}
