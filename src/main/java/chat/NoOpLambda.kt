package chat

/**
 * Extracted lambda: { }
 */
object NoOpLambda : () -> Unit {
    /**
     * Does nothing, for callers that need a no-argument callback.
     */
    override fun invoke() {
        // Intentionally empty
    }
}
