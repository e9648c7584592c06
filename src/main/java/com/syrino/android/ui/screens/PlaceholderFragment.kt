/*
 * Shows a full-screen placeholder that is either a centred bold white label or a white spinner,
 * chosen by a type argument. The companion factories write the type, plus either a label or a
 * resume action, into the arguments bundle. The lazy properties read these back through
 * PlaceholderArgumentProvider on first use. For the spinner variant, the stored action runs with
 * this fragment on every resume, so the caller decides what happens while the spinner is shown.
 */
package com.syrino.android.ui.screens

import android.os.Bundle
import android.view.Gravity

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.ui.components.PlaceholderComponent
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.fragments.component.FullComponentFragment

import java.io.Serializable

import util2.BundleMaps

class PlaceholderFragment : FullComponentFragment(), DisableSpaceContext {
    /**
     * The argument is read only on first access, after the factory has set the arguments. The cast
     * throws if the provider returns something other than a MemberListAdapter.
     */
    private val type: MemberListAdapter by lazy { PlaceholderArgumentProvider(this, 2).invoke() as MemberListAdapter }
    private val label: String by lazy { PlaceholderArgumentProvider(this, 0).invoke() as String }
    private val spinnerAction: MNConsumer<PlaceholderFragment> by lazy {
        @Suppress("UNCHECKED_CAST")
        PlaceholderArgumentProvider(this, 1).invoke() as MNConsumer<PlaceholderFragment>
    }

    override fun canBodyScroll() = false

    override fun shouldUnselectDrawerOnPause() = false

    override fun onResume() {
        super.onResume()
        // Compared by identity. The action runs only for the spinner type, and again on each
        // resume rather than only the first.
        if (type === MemberListAdapter.SPINNER) {
            spinnerAction.accept(this)
        }
    }

    override fun onSetupComponents() {
        if (type === MemberListAdapter.LABEL) {
            withBodyCenterGravity()
            addBodyComponent(
                    TextComponent
                            .create(label, TextStyle.TEXT_STYLE_2_WHITE_BOLD)
                            .apply { setHorizontalAlignment(Gravity.CENTER_HORIZONTAL) })
        } else if (type === MemberListAdapter.SPINNER) {
            addBodyComponent(PlaceholderComponent.whiteSpinnerPlaceholder())
        }
    }

    companion object {
        fun createWithLabel(label: String): PlaceholderFragment {
            return PlaceholderFragment().apply {
                val bundle = arguments ?: Bundle()
                val values = BundleMaps.createMap(bundle)
                values[TYPE] = MemberListAdapter.LABEL
                values[LABEL] = label
                for ((key, value) in values) {
                    // Every entry must be Serializable or this cast throws, so a spinner action
                    // passed in must be Serializable too.
                    bundle.putSerializable(key, value as Serializable)
                }
                arguments = bundle
            }
        }

        fun createWithSpinner(onResumeAction: MNConsumer<in PlaceholderFragment>): PlaceholderFragment {
            return PlaceholderFragment().apply {
                val bundle = arguments ?: Bundle()
                val values = BundleMaps.createMap(bundle)
                values[TYPE] = MemberListAdapter.SPINNER
                values[SPINNER_ACTION] = onResumeAction
                for ((key, value) in values) {
                    bundle.putSerializable(key, value as Serializable)
                }
                arguments = bundle
            }
        }

        /**
         * These keys match the strings PlaceholderArgumentProvider reads, so renaming one here
         * needs the same change there.
         */
        private const val TYPE = "type"
        private const val LABEL = "label"
        private const val SPINNER_ACTION = "spinner_Action"
    }
}
