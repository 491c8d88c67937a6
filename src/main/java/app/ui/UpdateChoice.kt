package app.ui

/** What closing the update dialog does, by the update's state: later, cancel the download or discard the ready APK. */
enum class UpdateChoice {
    LATER,
    CANCEL_DOWNLOAD,
    DISCARD_READY,
}
