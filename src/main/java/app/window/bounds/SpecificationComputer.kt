package app.window.bounds

/**
 * A check on a value, in the shape of androidx.window's SpecificationComputer (which window 1.0.0
 * keeps internal to itself): [require] adds a condition, [compute] gives the value or null.
 */
internal abstract class SpecificationComputer {
    abstract fun compute(): Any?

    abstract fun require(message: String, condition: Any.() -> Boolean): SpecificationComputer

    protected fun createMessage(value: Any, message: String): String {
        return "$message value: $value"
    }

    /** What a failed check does: throw, log, or nothing. */
    enum class VerificationMode {
        STRICT, LOG, QUIET
    }
}
