package com.syrino.android.features.carousel.populators

import android.view.View
import com.syrino.android.app.navigation.FragmentNavigator

/** A tap opens the network's invite page. */
class InviteClickListener : View.OnClickListener
{
    override fun onClick(view: View)
    {
        FragmentNavigator.showInviteFlow()
    }
}
