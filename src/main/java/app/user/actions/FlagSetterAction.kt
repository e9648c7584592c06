/*
 * Sets a shared Ref.BooleanRef to true when run, so code holding the same reference can see the
 * action happened; every mode does this.
 */
package app.user.actions

import com.syrino.android.app.callbacks.MNAction
import java.io.Serializable
import kotlin.jvm.internal.Ref

class FlagSetterAction(
    private val flag: Ref.BooleanRef,
    private val mode: Int,
) : MNAction, Serializable {

    @Throws(Exception::class)
    override fun runThrows() {
        when (mode) {
            0 -> flag.element = true
            else -> flag.element = true
        }
    }
}
