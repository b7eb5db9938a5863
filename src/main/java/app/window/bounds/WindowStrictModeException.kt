package app.window.bounds

/** Thrown by a failed check in [SpecificationComputer.VerificationMode.STRICT] mode. */
internal class WindowStrictModeException(message: String) : Exception(message)
