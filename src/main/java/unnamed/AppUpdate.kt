/*
 * The app-update card's state on the settings pages: where the check or download stands, the
 * release found (null before a check or when none was found), the download's progress in bytes
 * (totalBytes -1 when unknown), the error text of a failed step and the download source in use.
 */
package unnamed

enum class UpdateStatus { IDLE, CHECKING, UP_TO_DATE, AVAILABLE, DOWNLOADING, READY_TO_INSTALL, ERROR }

data class AppUpdate(
    @JvmField val status: UpdateStatus = UpdateStatus.IDLE,
    @JvmField val release: UpdateInfo? = null,
    @JvmField val totalBytes: Long = -1L,
    @JvmField val downloadedBytes: Long = 0L,
    @JvmField val errorMessage: String? = null,
    /** The download source (mirror) in use, or null. */
    @JvmField val node: String? = null,
)
