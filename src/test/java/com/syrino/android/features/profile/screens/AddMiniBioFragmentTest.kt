package com.syrino.android.features.profile.screens

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.ui.listeners.ActionHandler
import com.syrino.android.data.json.PromptData
import com.syrino.android.data.models.User
import com.syrino.android.start.StartHarness
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Editing one's own mini bio: the bio prompt's link opens the screen, Save sends the trimmed text to the server. */
@RunWith(RobolectricTestRunner::class)
class AddMiniBioFragmentTest {
    @Test
    fun savedMiniBioReachesTheServer() = StartHarness().use { start ->
        start.signInThroughApp("mia")
        ActionHandler(PromptData(), 27).run()
        start.settle { start.shownFragments().any { it is AddMiniBioFragment } }
        val screen = start.shownFragments().filterIsInstance<AddMiniBioFragment>().single()
        val save = { shownClickable(screen.requireView(), start.string("save")) }
        screen.mEditText.setText("  Hiking and tea  ")
        start.settle(timeoutMs = 0)
        check(save().isEnabled && save().performClick()) { "Save took no click" }
        start.settle(stableMs = 1_000) { !User.current().isDirty }
        assertFalse(User.current().isDirty)
        assertEquals("Hiking and tea", User.current().miniBio)
        assertFalse(start.shownFragment(), start.shownFragments().any { it is AddMiniBioFragment })
    }
}

/** The clickable view (or clickable ancestor) of the first shown text [text] under [root], which a tap reaches. */
internal fun shownClickable(root: View, text: String): View {
    fun find(v: View): View? = when {
        !v.isShown -> null
        v is TextView && v.text.toString().trim().equals(text, true) -> v
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
        else -> null
    }
    var target = find(root) ?: error("No '$text' shown")
    while (!target.isClickable && target.parent is View) target = target.parent as View
    return target
}
