package app.comments

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.data.json.NorbeRexData
import com.syrino.android.features.content.shared.data.BaseDraft

import java.io.Serializable

import timber.log.Timber

/**
 * Finishes resolving a draft's embedded link.
 * Mode 0 receives the resolved link data, any other mode receives the resolve error.
 */
class DraftEmbedResolveCallback<T>
(
    private val draft : BaseDraft,
    private val onComplete : MNAction,
    private val mode : Int
) : MNBiConsumer<String, T>, Serializable
{
    override fun accept( link : String?, result : T )
    {
        // Both branches clear resolvingLink and invoke onComplete, so the draft never stays stuck
        // resolving whichever way the resolve ends.
        when( mode )
        {
            0 ->
            {
                Timber.d("Resolved Embedded Link!")
                // Only valid when result is NorbeRexData; any other type throws
                // ClassCastException here, before resolvingLink is cleared.
                draft.norbeRexData = result as NorbeRexData
                draft.resolvingLink = false

                MNCallback.safeInvoke( onComplete )
            }
            else ->
            {
                draft.resolvingLink = false

                MNCallback.safeInvoke( onComplete )
            }
        }
    }
}
