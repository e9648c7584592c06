package app.actions4

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.spaces.SolmeBexImpl

import java.io.Serializable

// Flex space callback; kind selects whether to delegate to the space or mark its
// course content as fetched and run the callback.
class SolmeBexCallback(
    private val solmeBex: SolmeBexImpl,
    private val callback: MNAction,
    private val kind: Int,
) : MNAction, Serializable {
    /**
     * Kinds 2 and any unknown value behave alike: the flag is set before callback runs, so the
     * callback already sees it true.
     */
    override fun runThrows() {
        when (kind) {
            // Kinds 0 and 1 hand both the space and the callback to static helpers and do not
            // touch hasFetchedCourseContent here.
            0 -> SolmeBexImpl.applyJoinSuccess(solmeBex, callback)
            1 -> SolmeBexImpl.applyLeaveSuccess(solmeBex, callback)
            2 -> { solmeBex.hasFetchedCourseContent = true; callback.run() }
            else -> { solmeBex.hasFetchedCourseContent = true; callback.run() }
        }
    }
}
