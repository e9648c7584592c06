package popup

/**
 * Converts any Number to Int via toInt; for example 3.9 becomes 3.
 */
object NumberToIntMapper : (Number) -> Int {

    override operator fun invoke(value: Number): Int {
        return value.toInt()
    }
}
