package com.syrino.android.features.profile.screens

import com.syrino.android.app.navigation.bottom.TabAdapter
import com.syrino.android.features.aboutmegenerator.screens.AboutMeSuggestionFragment
import com.syrino.android.features.detail.PostScreens
import com.syrino.android.features.profile.ProfileScreens
import com.syrino.android.start.StartHarness
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The About me assistant: on the edit profile screen, Get me started asks the server's questions; the answers submitted come back as a suggested About me, which Save commits as the member's introduction. */
@RunWith(RobolectricTestRunner::class)
class AboutMeSuggestionTest {
    @Test
    fun suggestedAboutMeIsSavedAsTheIntroduction() = StartHarness(java.io.File("target/i40-shots/aboutme")).use {
        it.server.enableSpaceFlag(it.server.networkId(), "about_me_assistant") // the host turns the assistant on
        it.signInThroughApp("nora")
        it.clickTab(TabAdapter.PROFILE_POSITION)
        it.step("own-profile", stableMs = 1_000) { it.shows(it.string("edit_profile")) }
        it.click(it.string("edit_profile"))
        it.step("edit", stableMs = 1_000) { it.shows(it.string("get_me_started")) }
        it.scrollTo(it.string("get_me_started")) // below the window's bottom
        it.click(it.string("get_me_started"))
        it.step("questions", stableMs = 1_000) { it.shows("What do you do?") }
        ProfileScreens.type(it, AboutMeSuggestionFragment::class.java, 0, "I bake bread")
        ProfileScreens.type(it, AboutMeSuggestionFragment::class.java, 1, "Sourdough")
        it.settle(stableMs = 500)
        it.click(it.string("submit"))
        it.step("suggested", stableMs = 1_000) { it.shownFragments().none { f -> f is AboutMeSuggestionFragment } }
        it.click(it.string("save"))
        val intro = { PostScreens.me(it).optJSONObject("introduction")?.optString("text") }
        it.step("saved", 15_000, 1_000) { intro() != null }
        assertEquals(ProfileScreens.texts(it).toString(), "Hi, I'm nora. I bake bread. Sourdough.", intro())
    }
}
