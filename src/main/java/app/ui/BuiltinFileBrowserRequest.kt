/*
 * Bundles a FileBrowserMode with storage and local-files root paths as one value.
 */
package app.ui

data class BuiltinFileBrowserRequest(@JvmField val mode: FileBrowserMode, val storageRootPath: String, val localFilesRootPath: String)
