package app.support

/**
 * App helpers the first commit keeps under this name; only what the scan-root code calls.
 */
object TypefaceAndPathUtils {
    /**
     * Key for comparing scan roots: trimmed, without trailing slashes; null gives "".
     */
    @JvmStatic
    fun normalizeFilePath(path: String?): String = path.orEmpty().trim().trimEnd('/')
}
