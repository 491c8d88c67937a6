package app.engine

/**
 * How a scan ended; COMPLETED until something stops it.
 */
enum class ScanFailureKind {
    COMPLETED,
    CANCELLED,
    DEADLINE,
    INVALID_ROOT,
}
