package app.deferred

/**
 * A shared singleton callback for when nothing needs to happen.
 */
object NoOpUnitLambda : Function0<Unit> {
    override fun invoke() {
        // No operation - empty implementation
    }
}
