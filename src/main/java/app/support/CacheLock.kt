package app.support

/**
 * The signature (game ids, cover source, token) of the last cover queueing, read and written
 * under this lock.
 */
class CacheLock {
    @JvmField var lastSignature: String? = null
}
