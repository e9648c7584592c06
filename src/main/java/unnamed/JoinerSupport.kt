package unnamed

/** String joining for log lines. */
object JoinerSupport {
    @JvmStatic
    fun concat3(a: Any?, b: Any?, c: Any?): String = "$a$b$c"

    @JvmStatic
    fun concat5(a: Any?, b: Any?, c: Any?, d: Any?, e: Any?): String = "$a$b$c$d$e"
}
