package app.onboarding.compose

/**
* Function that returns Unit.
*/
object UnitAction : () -> Unit {
   /**
    * Stateless no-op, usable wherever a callback is required but nothing should happen.
    */
   override fun invoke() = Unit
}
