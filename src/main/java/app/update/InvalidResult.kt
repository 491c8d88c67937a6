/*
 * Update result for a rejected APK, carrying the reason as a message.
 */
package app.update

data class InvalidResult(val message: String) : UpdateResult {
    override fun toString(): String = "Invalid(message=$message)"
}
