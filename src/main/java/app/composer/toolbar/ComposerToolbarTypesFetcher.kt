/*
 * Starts a type lookup through ObbeRiaTypes.getOrFetchTypes and passes it two
 * ComposerToolbarConsumer instances for the same component, tagged 6 and 7. Because fetch is
 * suspending, it must be called from a coroutine.
 */
package app.composer.toolbar

import com.syrino.android.features.content.composer.toolbar.ComposerToolbarComponent
import com.syrino.android.features.obberia.data.ObbeRiaTypes

class ComposerToolbarTypesFetcher(private val component: ComposerToolbarComponent) {

    // <editor-fold desc="Public Methods">
    suspend fun fetch() {
        ObbeRiaTypes.getOrFetchTypes(
                ComposerToolbarConsumer(component, 6),
                ComposerToolbarConsumer(component, 7)
        )
    }
    // </editor-fold>
}
