/*
 * Ties a local broadcast receiver to a fragment's lifecycle. It registers in onResume and
 * unregisters in onPause, or uses onStart and onStop instead when unsubscribeInOnStop is true.
 * Each callback returns early when the flag points at the other pair, so only one
 * register/unregister pair acts for a given instance. The receiver returned at registration is
 * kept and handed back when unregistering.
 */
package com.syrino.android.legacy

import android.content.BroadcastReceiver
import android.os.Bundle
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.ui.fragments.MBFragment

@Deprecated("Please use Event Bus. Beep Beep")
open class BroadcastObserver @JvmOverloads constructor(
    val fragment : MBFragment,
    val broadcastName : String,
    private val unsubscribeInOnStop : Boolean = false,
    val onBroadcastReceived : MNConsumer<Bundle>
) : DefaultLifecycleObserver
{
    // Set on each registration and passed unchanged to unregisterLocalReceiver; it is not cleared
    // afterwards.
    private var receiver : BroadcastReceiver? = null

    val debugString : String get() = "{$this: '${fragment.getFragmentTag()}', '$broadcastName'}"

    override fun onPause(owner : LifecycleOwner)
    {
        if ( unsubscribeInOnStop ) return
        BroadcastUtil.unregisterLocalReceiver(fragment, receiver)
    }

    override fun onStop(owner : LifecycleOwner)
    {
        if ( !unsubscribeInOnStop ) return
        BroadcastUtil.unregisterLocalReceiver(fragment, receiver)
    }

    override fun onResume(owner : LifecycleOwner)
    {
        if ( unsubscribeInOnStop ) return
        val consumer : MNConsumer<Bundle> = MNConsumer { input -> onBroadcastReceived.accept(input) }

        this.receiver = BroadcastUtil.registerLocalReceiver(fragment, broadcastName, consumer)
    }

    override fun onStart(owner : LifecycleOwner)
    {
        if ( !unsubscribeInOnStop ) return
        val consumer : MNConsumer<Bundle> = MNConsumer { input -> onBroadcastReceived.accept(input) }

        this.receiver = BroadcastUtil.registerLocalReceiver(fragment, broadcastName, consumer)
    }
}
