/*
 * Holds one launchable app: its package, activity class and display label.
 */
package app.ui

data class AndroidAppEntry(
    val packageName: String,
    val activityName: String,
    val label: String
)
