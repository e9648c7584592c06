/*
 * Asks the popup's view model to load the badge for its segment id, converted to Long; a null id
 * skips loading.
 */
package mirinor

import com.syrino.android.features.badges.dialogs.MiriNorPopup

private class LoadBadgeAction(
    private val popup: MiriNorPopup
) : suspend () -> Unit {
    override suspend operator fun invoke() {
        popup.segmentId?.let { id ->
            popup.viewModel.loadBadge(id.toLong())
        }
    }
}
