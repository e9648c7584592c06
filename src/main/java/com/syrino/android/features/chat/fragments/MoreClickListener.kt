package com.syrino.android.features.chat.fragments

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.features.members.screens.SpaceMembersFragment
import com.syrino.android.ui.components.SwitchModel
import com.syrino.android.ui.fragments.BaseAboutFragment
import java.io.Serializable

/**
 * Taps on "more" and their outcomes, chosen by case:
 * 5 - a switch's setting could not be saved: the switch (first) goes back from the state it was
 *     set to (second);
 * 6 - the member count row of an about screen: opens the space's members when allowed (first)
 *     from the screen (second);
 * 7 - the "more" item of a presence bar: runs the action (second) unless the list has its own
 *     "more" button (first).
 */
class MoreClickListener<T>(
    private val first: Any?,
    private val second: Any?,
    private val case: Int,
) : MNConsumer<T>, Serializable {
    override fun acceptThrows(value: T) {
        when (case) {
            5 -> (first as SwitchModel).setToggled(!(second as Boolean)).markDirty()
            6 -> if (first as Boolean) {
                ((second as BaseAboutFragment<*>).space as? OwnableSpace)?.let { SpaceMembersFragment.create(it).show() }
            }
            7 -> if (!(first as Boolean)) (second as MNAction).run()
        }
    }
}
