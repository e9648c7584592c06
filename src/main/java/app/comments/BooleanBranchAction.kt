package app.comments

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer

import java.io.Serializable

/**
 * Runs [onSuccess] for true and [onError] for false; every mode branches the same way.
 */
class BooleanBranchAction
(
    val mode : Int,
    private val onSuccess : MNAction,
    private val onError : MNAction
) : MNConsumer<Boolean>, Serializable
{
    override fun acceptThrows( value : Boolean )
    {
        // The mode is not read; only the boolean decides which action runs.
        if( value ) return this.onSuccess.run()

        this.onError.run()
    }
}
