/*
 * Builds a ThemeData for previews or tests by chaining calls that each set one element's colour
 * string and its light flag on a single shared instance. For any one element the last call wins,
 * so withLightButtonTheme().withDarkButtonTheme() leaves a dark button.
 */
package com.syrino.android.ui.compose

import com.syrino.android.data.json.ThemeData
import com.syrino.android.extensions.toHexString
import org.jetbrains.annotations.TestOnly

@TestOnly
class DebugThemeDataBuilder {
    /**
     * Created once per builder; every with call mutates this instance in place.
     */
    val theme = ThemeData()

    fun withDarkButtonTheme(): DebugThemeDataBuilder {
        theme.buttonColorString = darkButtonColor.toHexString()
        theme.isButtonColorLight = false
        return this
    }

    fun withDarkHeaderTheme(): DebugThemeDataBuilder {
        theme.headerColorString = darkHeaderColor.toHexString()
        theme.isHeaderColorLight = false
        return this
    }

    fun withDarkLinkTheme(): DebugThemeDataBuilder {
        theme.linkColorString = darkLinkColor.toHexString()
        theme.isLinkColorLight = false
        return this
    }

    fun withLightButtonTheme(): DebugThemeDataBuilder {
        theme.buttonColorString = lightButtonColor.toHexString()
        theme.isButtonColorLight = true
        return this
    }

    fun withLightHeaderTheme(): DebugThemeDataBuilder {
        theme.headerColorString = lightHeaderColor.toHexString()
        theme.isHeaderColorLight = true
        return this
    }

    fun withLightLinkTheme(): DebugThemeDataBuilder {
        theme.linkColorString = lightLinkColor.toHexString()
        theme.isLinkColorLight = true
        return this
    }

    /**
     * Returns the same object the builder keeps mutating, so with calls made after build still
     * change the returned theme.
     */
    fun build(): ThemeData = theme
}
