/*
 * MNAction whose mode chooses its target type. In mode 0 the target must be a LabelSwitchView,
 * which is toggled only if its pre-toggle listener allows it. Every other mode treats the target
 * as a LargeIntroPromptCard and opens a new AddIntroFragment from it.
 */
package com.syrino.android.ui.views

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.features.feed.cards.prompt.profile.introduction.LargeIntroPromptCard
import com.syrino.android.features.profile.screens.AddIntroFragment
import java.io.Serializable

class ToggleOrPromptAction(val target: Any, val mode: Int) : MNAction, Serializable
{
    override fun runThrows()
    {
        if (mode == 0)
        {
            val labelSwitchView = target as LabelSwitchView
            val newValue = !labelSwitchView.toggled

            val preToggleListener = labelSwitchView.preToggleListener
            // The listener gets the proposed new value and can veto it by returning false. With no
            // listener the toggle always goes ahead.
            if (preToggleListener == null || preToggleListener.accept(newValue, labelSwitchView) as Boolean)
            {
                // Negating the current state again gives the same value as newValue.
                labelSwitchView.setToggle(!labelSwitchView.toggled)
                // The toggled listener sees the state after the change and runs before the view's
                // click listener.
                MNCallback.safeInvoke(labelSwitchView.toggledListener, labelSwitchView.toggled, labelSwitchView)
                labelSwitchView.callOnClick()
            }
        }
        else
        {
            (target as LargeIntroPromptCard).launchPromptFragment(AddIntroFragment())
        }
    }
}
