package com.syrino.android.legacy

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.syrino.android.TechDebt
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.ui.fragments.MBFragment
import java.util.Collections
import java.util.WeakHashMap

/**
 * In-app broadcasts by name, with a bundle. A fragment's receivers deliver only while its
 * broadcasts are switched on (from onResume to onStop).
 */
object BroadcastUtil {

    private val mutedFragments: MutableSet<MBFragment> = Collections.newSetFromMap(WeakHashMap())

    private val manager: LocalBroadcastManager
        get() = LocalBroadcastManager.getInstance(TechDebt.getContext())

    @JvmStatic
    @JvmOverloads
    fun sendLocalBroadcast(name: String, bundle: Bundle = Bundle()) {
        manager.sendBroadcast(Intent(name).putExtras(bundle))
    }

    /** Registers [consumer] for the broadcasts named [name] on behalf of [fragment]. */
    @JvmStatic
    fun registerLocalReceiver(fragment: MBFragment, name: String, consumer: MNConsumer<Bundle>): BroadcastReceiver {
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (fragment !in mutedFragments) consumer.accept(intent.extras ?: Bundle())
            }
        }
        manager.registerReceiver(receiver, IntentFilter(name))
        return receiver
    }

    @JvmStatic
    fun unregisterLocalReceiver(fragment: MBFragment, receiver: BroadcastReceiver?) {
        receiver?.let { manager.unregisterReceiver(it) }
    }

    /** Switches delivery to the fragment's receivers on or off. */
    @JvmStatic
    fun toggleBroadcasts(fragment: MBFragment, enabled: Boolean) {
        if (enabled) mutedFragments.remove(fragment) else mutedFragments.add(fragment)
    }
}
