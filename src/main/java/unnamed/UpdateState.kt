/*
 * The app-update part of ConfigStore's state: the newest release the checker found (null before a
 * check or when none was found).
 */
package unnamed

data class UpdateState(val release: UpdateInfo? = null)

/** The page a release is downloaded from in a browser: its first APK URL. */
val UpdateInfo.downloadUrl: String? get() = urls.firstOrNull()
