package ui.badgebar.lambdas

/**
 * No-op action
 */
object NoOpUnitAction : () -> Unit {
    /**
     * Does nothing; as an object, every use shares one instance.
     */
    override fun invoke() {
        // No-op
    }
}
