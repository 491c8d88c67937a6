/*
 * Keys an app entry by package name, a slash, then activity name.
 */
package app.ui

val AndroidAppEntry.componentKey: String get() = "$packageName/$activityName"
