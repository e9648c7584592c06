package app.html.callbacks

/**
 * `() -> Unit` that does nothing.
 */
object NoOpAction : () -> Unit {
    /**
     * Shared singleton, so every use holds the same instance.
     */
    override fun invoke() = Unit
}
