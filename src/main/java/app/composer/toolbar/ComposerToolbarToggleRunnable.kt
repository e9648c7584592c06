package app.composer.toolbar

import com.syrino.android.features.content.composer.toolbar.ComposerToolbarComponent

/**
 * A Runnable that shows or hides suggestions on the toolbar when run, using the enabled flag fixed
 * at construction.
 */
internal class ComposerToolbarToggleRunnable(
    private val toolbar: ComposerToolbarComponent,
    private val enabled: Boolean,
    private val variant: Int,
) : Runnable {
    override fun run() = when (variant) {
        0 -> toolbar.showSuggestions(enabled)
        else -> toolbar.showSuggestions(enabled)
    }
}
