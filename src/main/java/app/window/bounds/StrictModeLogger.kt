package app.window.bounds

/** Where a failed check writes in [SpecificationComputer.VerificationMode.LOG] mode. */
internal fun interface StrictModeLogger {
    fun log(tag: String, message: String)
}
