package app.deferred

/**
 * A shared singleton callback for when nothing needs to happen.
 */
object NoOpUnitLambdaSecond : Function0<Unit> {
    override fun invoke() {
        // This empty implementation is created as a singleton
    }
}
