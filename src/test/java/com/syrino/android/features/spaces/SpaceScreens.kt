package com.syrino.android.features.spaces

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.syrino.android.start.StartHarness
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import org.robolectric.Shadows.shadowOf

/** What the space job tests share: taps on icons, which StartHarness.click doesn't reach, and the texts of shown dialogs. */
internal object SpaceScreens {
    private fun walk(v: View, out: MutableList<View> = mutableListOf()): List<View> {
        if (v.isShown) {
            out += v
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i), out)
        }
        return out
    }

    private fun tap(view: View, what: String) {
        var target = view
        while (!target.isClickable && target.parent is View) target = target.parent as View
        check(target.performClick()) { "$what took no click" }
    }

    /** Taps the shown icon drawn from the drawable [res] (the title bar's filter and more buttons have no text). */
    fun clickIcon(start: StartHarness, res: Int) = start.clickIcon(res)

    private fun dialogViews(start: StartHarness): List<View> = start.activity.supportFragmentManager.fragments
        .filterIsInstance<DialogFragment>().filterNot { it is FullScreenContainerDialog }.mapNotNull { it.dialog?.window?.decorView }.flatMap { walk(it) }

    /** The texts of the shown dialogs but the popup screens' container (an error's message, a confirmation's actions). */
    fun dialogTexts(start: StartHarness): List<String> = dialogViews(start).filterIsInstance<TextView>().map { it.text.toString() }.filter { it.isNotBlank() }
}
