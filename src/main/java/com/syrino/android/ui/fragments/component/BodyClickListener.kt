package com.syrino.android.ui.fragments.component

import android.view.View
import com.syrino.android.app.callbacks.MNCallback
import timber.log.Timber

/**
 * A tap on the body of a FullComponentFragment (0: its scrolling body, 1: its fixed body) runs
 * the fragment's body click action, if it has one.
 */
class BodyClickListener(private val fragment: FullComponentFragment, private val bodyType: Int) : View.OnClickListener
{
    override fun onClick(view: View)
    {
        Timber.v("Body %d clicked", bodyType)
        MNCallback.safeInvoke(fragment.bodyClickAction)
    }
}
