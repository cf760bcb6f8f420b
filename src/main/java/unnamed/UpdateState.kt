/*
 * The app-update part of ConfigStore's state: the newest release the checker found (null before a
 * check or when none was found), and the last check's outcome as UpdateCheckAction records it
 * (IDLE when none was recorded) with its error text.
 */
package unnamed

data class UpdateState(
    val release: UpdateInfo? = null,
    val status: UpdateStatus = UpdateStatus.IDLE,
    val errorMessage: String? = null,
)

/** The page a release is downloaded from in a browser: its first APK URL. */
val UpdateInfo.downloadUrl: String? get() = urls.firstOrNull()
