/*
 * Pairs a tab's fragment with the title shown on its tab.
 */
package app.tabs.internal

import com.syrino.android.ui.fragments.MBFragment

internal class TabEntry(
    val fragment: MBFragment,
    val title: String
)
