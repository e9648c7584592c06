/*
 * Chooses what the profile edit screen shows from a UserState: a shimmer placeholder, a centred
 * retry button, or the edit form. The form comes from another ProfileEditScreen overload, which
 * gets the loaded user, field values, scroll target and generated about-me state along with the
 * shared scroll state.
 */
package com.syrino.android.features.profile.screens

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.syrino.android.R
import com.syrino.android.features.profile.models.UserState
import com.syrino.android.ui.compose.components.button.SimpleButtonComponent
import com.syrino.android.ui.compose.components.button.SimpleButtonModel
import com.syrino.android.ui.compose.components.button.SimpleButtonSize
import com.syrino.android.ui.compose.components.button.SimplePrimaryButtonStyle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun ProfileEditScreen(
    modifier: Modifier = Modifier,
    userState: UserState,
    scrollState: ScrollState,
    scope: CoroutineScope,
) {
    // The when covers all four states. Empty and Loading show the same shimmer, so a user not yet
    // requested looks the same as one still loading.
    when (userState) {
        UserState.Empty -> LoadingPersonShimmer()

        UserState.Loading -> LoadingPersonShimmer()

        is UserState.Error -> Box(modifier = Modifier.fillMaxSize()) {
            // The click runs onRetry inside scope.launch, so the retry is a coroutine tied to the
            // caller's scope and the callback returns at once.
            SimpleButtonComponent(
                model = SimpleButtonModel(
                    label = stringResource(R.string.retry),
                    onClick = { scope.launch { userState.onRetry() } },
                ),
                style = SimplePrimaryButtonStyle(SimpleButtonSize.Medium),
                modifier = Modifier.align(Alignment.Center),
            )
        }

        is UserState.Success -> ProfileEditScreen(
            modifier = modifier,
            user = userState.user,
            scrollState = scrollState,
            scrollTargetState = userState.scrollTargetState,
            fields = userState.textFieldValues,
            aboutMeState = userState.generatedAboutMeState,
        )
    }
}
