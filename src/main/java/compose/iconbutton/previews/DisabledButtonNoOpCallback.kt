package compose.iconbutton.previews

// Stable callbacks - using a top-level val ensures the same instance is reused
internal val disabledButtonNoOpCallback: () -> Unit = {}
