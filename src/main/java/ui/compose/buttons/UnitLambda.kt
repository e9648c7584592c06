package ui.compose.buttons

/** Callback that does nothing. */
val UnitLambda: () -> Unit = {}
