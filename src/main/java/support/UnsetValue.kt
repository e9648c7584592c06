package support

/** The marker that LazyVar holds until a value is assigned. */
object UnsetValue
