/*
 * One release as the update check found it: the canonical version and the tag it came from, the
 * APK download URLs in the order to try them, its size (-1 when unknown), the APK asset name and
 * the URL of the release's SHA-256 manifest (null when the release declares none), plus the label
 * of the source that answered. withReachableAsset records what a HEAD probe found for a web
 * result whose assets were only guessed.
 */
package unnamed

data class UpdateInfo(
    val version: String,
    val tag: String,
    val urls: List<String>,
    val size: Long,
    val assetName: String?,
    val manifestUrl: String?,
    val source: String,
) {
    /** The probed asset becomes the one download URL; the manifest sits beside it in the release. */
    fun withReachableAsset(realSize: Long, name: String, path: String): UpdateInfo = copy(
        urls = listOf(path),
        size = if (realSize > 0) realSize else size,
        assetName = name,
        manifestUrl = UpdateSources.assetPath(tag, UpdateSources.MANIFEST_NAME),
    )
}

/** Where one release listing is read from, and in which of the two formats it answers. */
data class MetadataSource(val label: String, val url: String, val kind: SourceKind)

enum class SourceKind { GITHUB_API, GITHUB_WEB_JSON }

/** The outcome of checkForUpdate. */
sealed class UpdateCheckResult {
    data class Available(val info: UpdateInfo) : UpdateCheckResult()
    data class UpToDate(val info: UpdateInfo) : UpdateCheckResult()
    data class Failed(val message: String) : UpdateCheckResult()
}

// The names UpdateCheckAction gives the same results.
typealias UpdateResult = UpdateCheckResult
typealias UpdateAvailable = UpdateCheckResult.Available
typealias UpdateFound = UpdateCheckResult.UpToDate
typealias UpdateFailed = UpdateCheckResult.Failed
