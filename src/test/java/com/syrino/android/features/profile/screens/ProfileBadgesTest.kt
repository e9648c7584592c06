package com.syrino.android.features.profile.screens

import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import android.view.View
import android.view.ViewGroup
import com.syrino.android.features.profile.ProfileScreens
import com.syrino.android.start.StartHarness
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A member's badges on their profile: the network's badge field shows the badges the member holds, and a tap on one opens its detail. */
@RunWith(RobolectricTestRunner::class)
class ProfileBadgesTest {
    @Test
    fun aBadgeOpensItsDetail() = StartHarness(java.io.File("target/i40-shots/badges")).use {
        val dana = it.signUp("Dana@example.com", "Dana-password", "Dana").getLong("id")
        for (letter in 'A'..'C') it.server.giveBadge(dana, "Awards", "Award $letter", "Given for task $letter") // as the host awards them on the web
        it.signInThroughApp("eli")
        ProfileScreens.openFromSearch(it, "Dana", "follow")
        it.step("badge bar", stableMs = 1_000) { it.shows("Awards") }

        // the bar's badges are images with no text: its clickable nodes are its badges
        fun views(v: View): List<View> = if (!v.isShown) emptyList() else listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { i -> views(g.getChildAt(i)) } } ?: emptyList())
        fun bar(): List<SemanticsNode> = it.windows().flatMap { w -> views(w) }.filterIsInstance<ViewRootForTest>().firstNotNullOfOrNull { root ->
            val nodes = mutableListOf<SemanticsNode>()
            fun walk(n: SemanticsNode) { nodes += n; n.children.forEach { c -> walk(c) } }
            walk(root.semanticsOwner.rootSemanticsNode)
            nodes.takeIf { all -> all.any { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { t -> t.text == "Awards" } } }
        } ?: error(ProfileScreens.texts(it).toString())
        bar().first { n -> SemanticsActions.OnClick in n.config }.config[SemanticsActions.OnClick].action!!.invoke()
        it.step("detail", stableMs = 1_000) { it.shows("Given for task A") }
        assertTrue(it.shows("Award A"))
    }
}
