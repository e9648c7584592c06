/*
 * Turns a collection state into click callbacks. SolmeBexStateAction picks one of five extension
 * functions by mode: three forward to the state's handlers, and two flip its isExpanded or
 * isSelected flag directly.
 */
package drawer.solmebex

import com.syrino.android.features.drawer.components.collections.SolmeBexCollectionState

/**
 * Runs one of the state's handlers or toggles, chosen by [mode]:
 * 0 select, 1 reselect, 2 expand, 3 toggle expansion, otherwise toggle selection.
 */
class SolmeBexStateAction(
    private val state: SolmeBexCollectionState,
    private val mode: Int
) : () -> Unit {

    override fun invoke() {
        when (mode) {
            0 -> state.selectionAction()
            1 -> state.reselectionAction()
            2 -> state.expansionAction()
            3 -> state.toggleExpansion()
            else -> state.selectOrDeselect()
        }
    }
}

fun SolmeBexCollectionState.selectionAction() {
    selectionHandler()
}

fun SolmeBexCollectionState.reselectionAction() {
    reselectionHandler()
}

fun SolmeBexCollectionState.expansionAction() {
    expansionHandler()
}

/**
 * Flips the flag locally without calling expansionHandler, unlike mode 2.
 */
fun SolmeBexCollectionState.toggleExpansion() {
    isExpanded = isExpanded.not()
}

/**
 * Flips the selection directly, and selectionHandler is not called.
 */
fun SolmeBexCollectionState.selectOrDeselect() {
    isSelected = isSelected.not()
}
