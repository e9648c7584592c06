/*
 * Composable lambda that renders Mirror around the stored content with the stored modifier.
 */
package com.syrino.android.features.profile.screens

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class PersonScreenMirrorContent(
    private val content: @Composable () -> Unit,
    private val modifier: Modifier,
    // Changed flags of the call that created this scope
    private val changedFlags: Int,
    private val variant: Int
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Variant 0 and every other value lead to the identical Mirror call.
        when (variant) {
            0 -> Mirror(content, modifier)
            else -> Mirror(content, modifier)
        }
    }

}
