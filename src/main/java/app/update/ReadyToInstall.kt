package app.update

/**
 * An install state with the release and the local path of its APK.
 */
data class ReadyToInstall(
    val release: UpdateRelease,
    val apkPath: String,
) : InstallState
