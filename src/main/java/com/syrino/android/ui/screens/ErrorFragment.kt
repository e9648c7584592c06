/*
 * Shows an error message with an optional action button, both supplied as fragment arguments by
 * the companion factories. The first create picks the button text from the ResolutionAction, and
 * the second stores title, button text and action as Serializable arguments. onViewCreated fills
 * the views from those arguments and wires the button to the action held by resolutionAction,
 * which is computed on its first read. The click handler, showSpinner and hideSpinner switch the
 * spinner and the button's clickability together.
 */
package com.syrino.android.ui.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.syrino.android.R
import com.syrino.android.app.managers.App
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.databinding.ErrorFragmentBinding
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.visible
import com.syrino.android.ui.dialogs.DialogCallbackConsumer
import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.ui.fragments.constants.ScreenContext
import java.io.Serializable

class ErrorFragment :
    MBFragment(),
    DisableSpaceContext
{
    enum class ResolutionAction
    {
        NONE,
        RELAUNCH,
        FORCE_UPGRADE
    }

    companion object
    {
        fun create(title: MNString, action: ResolutionAction): ErrorFragment
        {
            val buttonText = when (action)
            {
                ResolutionAction.RELAUNCH -> MNString.fromStringRes(R.string.try_again)
                ResolutionAction.FORCE_UPGRADE -> MNString.fromStringRes(R.string.update)
                // NONE maps to empty text, not to a missing argument, because the second create
                // always stores button_text.
                ResolutionAction.NONE -> MNString.EMPTY
            }

            return create(title, buttonText, action)
        }

        fun create(
            title: MNString,
            button: MNString,
            action: ResolutionAction
        ): ErrorFragment
        {
            val fragment = ErrorFragment()
            val arguments = fragment.arguments ?: Bundle()
            val values = LinkedHashMap<String, Any>()
            values["title_text"] = title
            values["button_text"] = button
            values["action"] = action
            for ((key, value) in values)
            {
                // Enum values are always Serializable; the title and button MNString values must
                // be too, or this cast throws.
                arguments.putSerializable(key, value as Serializable)
            }
            fragment.arguments = arguments
            return fragment
        }
    }

    override val isPipDisabled get() = true
    override fun isViewAvailable() = isVisible
    override val screenContext get() = ScreenContext.MAIN

    // Bound to the current view on each read, so it must not be read while there is no view; requireView would throw.
    val binding get() = ErrorFragmentBinding.bind(requireView())

    // Kotlin lazy runs the provider on the first read of value and keeps that result for this
    // fragment instance.
    val resolutionAction = lazy(ErrorResolutionActionProvider(this))

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) : View?
    {
        return inflater.inflate(R.layout.error_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)

        binding.apply {
            // Falls back to empty text when no title argument was stored.
            contentTextview.setText(this@ErrorFragment.getArgumentSafe("title_text", MNString.EMPTY).get(this@ErrorFragment))

            // Visibility depends only on whether the key exists, so an empty button text still
            // shows the button.
            actionButton.visible(this@ErrorFragment.hasArgumentSafe("button_text"))

            if (this@ErrorFragment.hasArgumentSafe("button_text"))
            {
                actionButton.setText(this@ErrorFragment.getArgumentSafe("button_text", MNString.fromStringRes(R.string.try_again)))
            }

            actionButton.setOnClickListener {
                val action = resolutionAction.value

                // RELAUNCH leaves the button enabled and shows no spinner; every other action
                // disables the button before acting.
                if (action != ResolutionAction.RELAUNCH)
                {
                    this@ErrorFragment.showSpinner()

                    actionButton.isClickable = false
                }

                when (action)
                {
                    // For FORCE_UPGRADE and NONE, the spinner is hidden again within the same
                    // click, and that also re-enables the button.
                    ResolutionAction.FORCE_UPGRADE -> { hideSpinner(); AppUtil.launchUpdatePrompt(viewContext, 1) }
                    ResolutionAction.RELAUNCH -> App.reboot(this@ErrorFragment, DialogCallbackConsumer(this@ErrorFragment, 4))
                    ResolutionAction.NONE -> hideSpinner()
                }
            }
        }
    }

    private fun showSpinner()
    {
        binding.spinner.visible()
    }

    // Undoes both changes made by the click handler: the spinner is removed and the button can be
    // clicked again.
    fun hideSpinner()
    {
        binding.spinner.gone()

        binding.actionButton.isClickable = true
    }
}
