/*
 * Supplies the shared do-nothing click handler for the pressed-state preview buttons.
 */
package compose.iconbutton.previews

internal val pressedButtonNoOpCallback: () -> Unit = {}
