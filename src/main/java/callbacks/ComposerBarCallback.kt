package callbacks

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.content.shared.ComposerBarModel
import java.io.Serializable

/** The post detail's draft was committed (kind 9): the composer bar that went busy goes idle. */
class ComposerBarCallback(private val composerBar: ComposerBarModel, private val kind: Int) : MNAction, Serializable {
    override fun runThrows() {
        composerBar.markIdle()
    }
}
