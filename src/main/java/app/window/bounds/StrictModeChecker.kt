package app.window.bounds

import app.window.bounds.SpecificationComputer.VerificationMode

/**
 * A [SpecificationComputer] for a value that did not meet a condition: depending on the
 * [VerificationMode] it throws a [WindowStrictModeException], logs the message or does nothing.
 */
internal class StrictModeChecker(
        private val value: Any,
        private val tag: String,
        private val message: String,
        private val logger: StrictModeLogger,
        private val verificationMode: VerificationMode
) : SpecificationComputer() {

    private val exception: WindowStrictModeException

    init {
        // The exception is built when the checker is created, so its trace reflects that point
        // rather than the later call to compute().
        exception = WindowStrictModeException(createMessage(value, message))
        // Removes the first two frames of the stack trace
        val stackTrace = exception.stackTrace
        // With two or fewer frames the trace becomes empty.
        val newTrace = stackTrace.drop(2).toTypedArray()
        exception.stackTrace = newTrace
    }
    override fun compute(): Any? {
        when(verificationMode) {
            VerificationMode.STRICT -> throw exception
            VerificationMode.LOG -> {
                logger.log(tag, createMessage(value, message))
            }
            VerificationMode.QUIET -> { }
        }
        // Reached only in LOG and QUIET modes; STRICT always throws first.
        return null
    }


    /**
     * Further conditions are ignored, so chaining checks onto a failed value cannot change its
     * outcome.
     */
    override fun require(message: String, condition: Any.() -> Boolean): SpecificationComputer {
        return this
    }
}
