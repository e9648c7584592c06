/*
 * Shows a small dialog asking whether to notify the members of a space, with a badge showing a
 * count fetched through NetworkPresenter. createForSpace stores the space and a Boolean consumer
 * in the dialog's arguments as Serializables. When the dialog builds its container, it reads them
 * lazily and builds a NotifyAllFragment with two actions that pass false or true to that consumer.
 * The inner fragment adds its title, subtitle and actions to its own arguments during
 * construction. In onSetupComponents it inserts the badge, marks it busy, requests the count, and
 * marks it idle when the request succeeds or fails.
 */
package com.syrino.android.features.content.posts.dialogs

import com.syrino.android.app.callbacks.MNAction
import android.os.Bundle
import bundles.toLinkedMap
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.data.models.Tag
import com.syrino.android.ui.components.BadgeWithCountComponent
import com.syrino.android.ui.components.BadgeWithCountModel
import com.syrino.android.ui.dialogs.SmallContainerDialog
import com.syrino.android.ui.dialogs.SmallDialogFragment
import com.syrino.android.ui.fragments.component.BaseComponentFragment
import java.io.Serializable

class NotifyAllDialog : SmallContainerDialog() {

    // region Args

    @Suppress("UNCHECKED_CAST")
    val aux by lazy {
        // The cast is unchecked, so a non-consumer value under "onDismiss" fails only when the
        // value is first read here. requireArguments throws if the dialog has no arguments, so
        // only instances built through createForSpace can use this.
        requireArguments().getSerializable("onDismiss") as MNConsumer<Boolean>
    }
    private val space by lazy { requireArguments().getSerializable("space") as Tag }
    // endregion

    companion object {
        @JvmStatic
        fun createForSpace(
            space: Tag,
            onDismiss: MNConsumer<Boolean>
        ): NotifyAllDialog {
            val dialog = NotifyAllDialog()
            // Existing arguments are kept and extended, so any keys set before this call survive
            // next to "space" and "onDismiss".
            val arguments = dialog.arguments ?: Bundle()
            val map = linkedMapOf<String, Any>(
                "space" to space,
                "onDismiss" to onDismiss
            )
            // Every argument is stored in the bundle as a Serializable
            map.forEach { (key, value) -> arguments.putSerializable(key, value as Serializable?) }
            dialog.arguments = arguments
            return dialog
        }
    }

    // region Lifecycle

    override fun onCreateInitialContainer(): BaseComponentFragment {
        val actions = mutableListOf<ActionWithTitle>()
            .apply {
                // List order sets the button order: "don't notify" comes first, then "notify".
                // Each button hands its choice to the consumer passed to createForSpace.
                add(ActionWithTitle(R.string.dont_notify, MNAction { aux.accept(false) }))
                add(ActionWithTitle(R.string.notify, MNAction { aux.accept(true) }))
            }
        return NotifyAllFragment(space, actions)
    }
    // endregion

    // region Inner class
    class NotifyAllFragment constructor(
        private val space: Tag,
        private val dismissActions: List<ActionWithTitle>
    ) : SmallDialogFragment() {

        /**
         * This init block is declared before badge, so the arguments are written before the
         * badge's initializer runs. Existing arguments are copied into a linked map, the three
         * keys are added or overwritten, and every entry is written back to the bundle.
         */
        init {
            val arguments = this.arguments ?: Bundle()
            arguments.toLinkedMap()
                .apply {
                    put(
                        "title", MNString.fromStringRes(R.string.notify_members_title)
                    )
                    put(
                        "subtitle", MNString.fromStringRes(R.string.notify_members_subtitle)
                    )
                    // The list built in onCreateInitialContainer comes from mutableListOf, an
                    // ArrayList, which satisfies this Serializable cast.
                    put("gutter_actions", dismissActions as Serializable)
                }
                .forEach { (key, value) -> arguments.putSerializable(key, value as Serializable?) }
            this.arguments = arguments
        }

        // region Components
        val badge = BadgeWithCountComponent(
            BadgeWithCountModel().apply {
                val spaceType = space.toSpaceType()
                // A space type of "Network" uses the fixed network string. Any other type, for
                // example a group, fills the template with Network.current().getSiloName of that
                // type.
                val title = if (spaceType == "Network") {
                    MNString.fromStringRes(R.string.sent_today_in_network)
                } else {
                    MNString.fromStringRes(
                        R.string.sent_today_in_group_template,
                        Network.current().getSiloName(spaceType)
                    )
                }
                setTitle(title)
            })
        // endregion

        // region Lifecycle
        override fun onSetupComponents() {
            super.onSetupComponents()
            // Index 0 places the badge above every other body component.
            addBodyComponent(0, badge)
            // The badge stays busy until one of the two callbacks below runs; success and failure
            // both return it to idle.
            badge.model.markBusy()
            NetworkPresenter.getNotifyAllCount(
                this,
                Network.current().id, space.id,
                { count ->
                    badge.model.setCount(count.count)
                    badge.model.markIdle()
                },
                { badge.model.markIdle() }
            )
        }

        // endregion
    }
    // endregion
}
