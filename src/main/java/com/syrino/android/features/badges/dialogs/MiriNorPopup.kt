/*
 * Hosts the badge popup as a fragment dialog. create stores a segment id in the arguments, and
 * Content reads it back and asks the view model to load the badge. Content then renders the
 * MiriNorPopup composable from the collected state. Closing the popup dismisses the dialog, and a
 * badge-not-found state calls the view model's goBack.
 */
package com.syrino.android.features.badges.dialogs

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.fragment.app.viewModels
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.extensions.applyArgs
import com.syrino.android.features.badges.viewmodels.MiriNorPopupFragmentModel
import com.syrino.android.ui.dialogs.compose.BaseComposePopup
import mirinor.ShowSegmentMembersAction

class MiriNorPopup : BaseComposePopup<MiriNorPopupFragmentModel>() {

    override val viewModel: MiriNorPopupFragmentModel by viewModels { MiriNorPopupFragmentModel.Factory }

    /**
     * Null when the fragment has no arguments. Otherwise Bundle.getLong falls back to 0 when the
     * key is absent.
     */
    val segmentId: Long?
        get() = arguments?.getLong("segment_id")

    @Composable
    override fun Content() {
        val viewState by viewModel.miriNorPopupModel.collectAsState()
        // Content is skipped only while the state is both loading and badge-not-found.
        if (!viewState.isLoading || !viewState.badgeNotFound) {
            MNTheme(false) {
                val onCloseComplete = { dismiss() }

                MiriNorPopup(
                    model = viewState,
                    onClose = onCloseComplete,
                    onSeeMembers = ShowSegmentMembersAction(this@MiriNorPopup)
                )
            }
        }

        // Runs once on first composition, and again only if segmentId changes.
        LaunchedEffect(segmentId) {
            viewModel.loadBadge(segmentId)
        }
        // Keyed on the flag, so goBack fires when it turns true, not on every recomposition.
        LaunchedEffect(viewState.badgeNotFound) {
            if (viewState.badgeNotFound) {
                viewModel.goBack()
            }
        }
    }

    companion object {
        @JvmStatic
        fun create(segmentId: Long): MiriNorPopup {
            // Uses the same key that segmentId reads.
            return MiriNorPopup().applyArgs {
                put("segment_id", segmentId)
            }
        }
    }
}
