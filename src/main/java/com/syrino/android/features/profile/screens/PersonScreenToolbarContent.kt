/*
 * Chooses what the person screen's collapsing toolbar layout shows from personState. It shows an
 * empty box while the state is empty or loading, a centred retry button on error, and the full
 * Person content on success. Suspending callbacks run in the supplied scope.
 */
package com.syrino.android.features.profile.screens

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.syrino.android.R
import com.syrino.android.features.profile.models.FollowButtonState
import com.syrino.android.features.profile.models.PersonState
import com.syrino.android.features.profile.models.SimilaritiesState
import com.syrino.android.features.profile.models.SupplementalDataState
import com.syrino.android.ui.compose.components.button.SimpleButtonComponent
import com.syrino.android.ui.compose.components.button.SimpleButtonModel
import com.syrino.android.ui.compose.components.button.SimpleButtonSize
import com.syrino.android.ui.compose.components.button.SimplePrimaryButtonStyle
import com.syrino.android.ui.compose.components.collapsingtoolbar.CollapsingToolbarLayoutScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Content of the person screen's collapsing toolbar layout for the given [personState].
 */
@Composable
fun CollapsingToolbarLayoutScope.PersonScreenToolbarContent(
	personState: PersonState,
	personId: Long,
	scrollState: ScrollState,
	supplementalData: SupplementalDataState,
	similarities: SimilaritiesState,
	followButtonState: FollowButtonState,
	isFollowingSpace: Boolean,
	scope: CoroutineScope,
	onDidLoadScreen: () -> Unit
) {
	// Any other PersonState subtype renders nothing.
	when (personState) {
		is PersonState.Empty -> {
			Box(Modifier)
			// The effect is keyed on personId, so onDidLoadScreen starts once per id while the
			// Empty state stays composed, and again when the id changes.
			LaunchedEffect(personId) {
				// The callback is launched into scope rather than the effect's own coroutine, so
				// leaving composition does not cancel it.
				scope.launch { onDidLoadScreen() }
			}
		}
		is PersonState.Error -> SimpleButtonComponent(
			SimpleButtonModel(
				label = stringResource(R.string.retry),
				onClick = { scope.launch { personState.onRetry() } }
			),
			SimplePrimaryButtonStyle(SimpleButtonSize.Medium),
			modifier = Modifier.align(Alignment.Center)
		)
		is PersonState.Loading -> Box(Modifier)
		is PersonState.Success -> {
			// Only the Success branch uses the supplemental data, similarities and follow state.
			Person(
				scrollState,
				personState,
				supplementalData,
				similarities,
				followButtonState,
				isFollowingSpace
			)
		}
		else -> {}
	}
}
