/*
 * Adapts a typed two-argument consumer to an untyped one by casting both arguments according to
 * kind. Kind 0 casts them to a text component and link info and calls through
 * MNCallback.safeInvoke; any other kind casts them to an Int and a BaseComponent and calls the
 * delegate directly.
 */
package app.settings

import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.features.media.data.LinkInfo
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.todo.base.BaseComponent
import java.io.Serializable

@Suppress("UNCHECKED_CAST")
class ForwardingBiConsumer(
    val kind: Int,
    val delegate: MNBiConsumer<*, *>
) : MNBiConsumer<Any?, Any?>, Serializable {
    override fun accept(o: Any?, o1: Any?) {
        when (kind) {
            0 -> {
                MNCallback.safeInvoke(delegate as MNBiConsumer<TextComponent?, LinkInfo?>, o as TextComponent?, o1 as LinkInfo?)
            }
            else -> {
                // An argument of the wrong type throws ClassCastException here, before the
                // delegate runs.
                val arg0 = o as Int?
                val arg1 = o1 as BaseComponent<*, *>?
                (delegate as MNBiConsumer<Int?, BaseComponent<*, *>?>).accept(arg0, arg1)
            }
        }
    }
}
