/*
 * Renders the badge list screen title with a fixed sample name and showDismiss set to true.
 */
package app.badges.ui

import androidx.compose.runtime.Composable

import com.syrino.android.features.badges.screens.BadgeListScreenTitle

@Composable
fun BadgeListPreviewContent() {
    BadgeListScreenTitle(
        userName = "FirstName",
        showDismiss = true,
    )
}
