/*
 * Renders the notification screen body inside the padding it receives. It shows a paged list
 * loaded from NotificationManager with pull-to-refresh on it, a refresh indicator at the top, and
 * the fragment's mark-all-as-read badge. One remembered boolean drives both the pull state and the
 * indicator. The fragment's view model owns the list's scroll state.
 */
package notifications

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.json.NotificationData
import com.syrino.android.features.notifications.NotificationManager
import com.syrino.android.features.notifications.screens.NotificationFragment
import com.syrino.android.ui.compose.components.infiniteloading.VerticalInfiniteLoadingComponent
import com.syrino.android.ui.compose.components.infiniteloading.InfiniteLoadingModel

class PullRefreshContentLambda(val fragment: NotificationFragment) : @Composable (PaddingValues) -> Unit {

	@OptIn(ExperimentalMaterialApi::class)
	@Composable
	override fun invoke(contentPadding: PaddingValues) {
		Box(modifier = Modifier.fillMaxHeight()) {
			// Remembered so the flag survives recomposition; otherwise each recomposition would
			// reset it to false and hide the spinner.
			val isRefreshing: MutableState<Boolean> = remember { mutableStateOf(false) }
			val pullRefreshState = rememberPullRefreshState(
				refreshing = isRefreshing.value,
				onRefresh = { fragment.refresh(isRefreshing) }
			)
			val infiniteLoadingModel = InfiniteLoadingModel<Long, NotificationData>(
					pageableModel = NotificationManager
			)

			// The scroll state comes from the view model so it outlives this composable and can be
			// scrolled from outside.
			VerticalInfiniteLoadingComponent(
				model = infiniteLoadingModel,
				body = NotificationListBuilder,
				placeholderItemContent = { SkeletonNotificationItem() },
				modifier = Modifier.fillMaxSize().pullRefresh(pullRefreshState),
				contentPadding = contentPadding,
				state = fragment.viewModel.lazyListState
			)

			// Box stacks its children in order, so the indicator draws over the list.
			PullRefreshIndicator(
				refreshing = isRefreshing.value,
				state = pullRefreshState,
				modifier = Modifier.align(Alignment.TopCenter),
				backgroundColor = MNTheme.colors.fillInverted,
				contentColor = MNTheme.colors.fill
			)

			// with(fragment) puts MarkAllAsReadBadge, a member called on the fragment, in scope;
			// drawn last, it sits on top.
			with(fragment) { MarkAllAsReadBadge() }
		}
	}
}
