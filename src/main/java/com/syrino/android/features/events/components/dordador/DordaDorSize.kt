/*
 * Lists the tile sizes, each pairing a minimum side with composable lambdas for the month and day
 * text styles, which are only invoked while the tile composes.
 */
package com.syrino.android.features.events.components.dordador

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.syrino.android.app.theme.MNTextStyle

enum class DordaDorSize(
    /**
     * The minimum width and height of the tile
     */
    val minSize: Dp,
    val monthTextStyle: @Composable () -> MNTextStyle,
    val dayTextStyle: @Composable () -> MNTextStyle,
) {
    /**
     * Minimum sides grow from 32 to 50 dp; larger content still enlarges the tile, which the
     * layout keeps square.
     */
    Small(minSize = 32.dp, monthTextStyle = { SmallMonthTextStyle() }, dayTextStyle = { SmallDayTextStyle() }),
    Default(minSize = 44.dp, monthTextStyle = { DefaultMonthTextStyle() }, dayTextStyle = { DefaultDayTextStyle() }),
    Big(minSize = 50.dp, monthTextStyle = { BigMonthTextStyle() }, dayTextStyle = { BigDayTextStyle() })
}
