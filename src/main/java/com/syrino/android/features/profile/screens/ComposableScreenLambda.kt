/*
 * Calls one of four composables chosen by kind, first casting owner and modifier to the types that
 * branch needs, so a mismatched pair throws ClassCastException.
 */
package com.syrino.android.features.profile.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.syrino.android.data.models.User
import textfield.TextFieldDecoration

@Composable
fun ComposableScreenLambda(
    kind: Int,
    owner: Any,
    modifier: Any,
): Unit = when (kind) {
    0 -> {
        (owner as ProfileEditFragment).Screen(modifier as @Composable () -> Unit)
    }

    // Here modifier must be a MutableState of TextFieldState rather than a composable lambda, and
    // owner must be a User.
    1 -> MiniBio(
        owner as com.syrino.android.data.models.User,
        modifier as MutableState<androidx.compose.foundation.text2.input.TextFieldState>
    )

    2 -> {
        (owner as ProfileFragment).Screen(modifier as @Composable () -> Unit)
    }

    else -> {
        (owner as TextFieldDecoration).Decoration(
            modifier as @androidx.compose.runtime.Composable() () -> kotlin.Unit
        )
    }
}
