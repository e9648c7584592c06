package com.syrino.android.features.events.components.dordador

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.syrino.android.data.constants.FontWeights
import com.syrino.android.app.theme.MNTextStyle
import com.syrino.android.app.theme.MNTheme

// Text styles of the date tile's month and day lines, per tile size: the month is a small label
// over a day number that grows with the tile.

@Composable
fun SmallMonthTextStyle(): MNTextStyle = MNTheme.newTypography.labelSmall

@Composable
fun SmallDayTextStyle(): MNTextStyle = MNTheme.newTypography.labelMediumBold

@Composable
fun DefaultMonthTextStyle(): MNTextStyle = MNTheme.newTypography.labelSmallBold

@Composable
fun DefaultDayTextStyle(): MNTextStyle = MNTheme.newTypography.titleMedium.copyWithWeight(FontWeights.Bold)

@Composable
fun BigMonthTextStyle(): MNTextStyle = MNTheme.newTypography.labelMediumBold

@Composable
fun BigDayTextStyle(): MNTextStyle = MNTheme.newTypography.heading4

// Colours of the date tile's styles, from the current theme.

@Composable
fun FilledBackgroundColor(): Color = MNTheme.colors.fillButtonTheme

@Composable
fun DordaDorTextOnButtonColor(): Color = MNTheme.colors.textOnButtonTheme

@Composable
fun DordaDorFillButtonColor(): Color = MNTheme.colors.fillButtonTheme

@Composable
fun DordaDorTextPrimaryColor(): Color = MNTheme.colors.textPrimary

@Composable
fun DordaDorFillSecondaryColor(): Color = MNTheme.colors.fillSecondary

@Composable
fun DordaDorTextPrimaryStyledColor(): Color = MNTheme.colors.textPrimary
