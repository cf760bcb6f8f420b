/*
 * The update check's sources and its text rules: the proxy prefixes put before GitHub URLs (API
 * proxies, web-page proxies and asset mirrors), the two release-listing parsers, version
 * normalising and comparison, asset paths, the SHA-256 manifest lookup and size text. The proxy
 * list is a setting: the system property watchlink.update.mirrors holds comma-separated HTTPS
 * prefixes (the loopback release server in stubs/ is reached this way); without it only GitHub
 * itself is asked.
 */
package unnamed

import org.json.JSONObject
import java.util.Locale

object UpdateSources {
    const val MANIFEST_NAME = "SHA256SUMS"
    private const val RELEASE_DOWNLOAD = "https://github.com/sampledev/WatchLink/releases/download/"

    data class Proxy(val label: String, val prefix: String)

    /** One URL to try, and the name shown while it is tried. */
    data class Mirror(val label: String, val url: String)

    private fun configured(): List<Proxy> {
        val value = System.getProperty("watchlink.update.mirrors") ?: return emptyList()
        return value.split(',').map { it.trim() }.filter { it.startsWith("https://", ignoreCase = true) }
            .mapIndexed { i, prefix -> Proxy("镜像 ${i + 1}", if (prefix.endsWith("/")) prefix else "$prefix/") }
    }

    val apiProxies: List<Proxy> get() = configured()
    val webProxies: List<Proxy> get() = configured()

    /** Each mirror's copy of a GitHub URL first, then GitHub itself. */
    fun expandMirrors(url: String): List<Mirror> {
        if (url.isBlank()) return emptyList()
        return configured().map { Mirror(it.label, it.prefix + url) } + Mirror("GitHub 直连", url)
    }

    fun expandMirrors(urls: List<String>): List<Mirror> =
        urls.flatMap { expandMirrors(it) }.distinctBy { it.url }

    /** The download URL of a release asset, or "" when the tag or name is blank. */
    fun assetPath(tag: String, name: String): String {
        val t = tag.trim()
        val n = name.trim()
        if (t.isEmpty() || n.isEmpty()) return ""
        return RELEASE_DOWNLOAD + t + "/" + n
    }

    /** "v0.82.2 " and "V0.82.2" both give "0.82.2". */
    fun normalizeVersion(version: String): String {
        val v = version.trim()
        return if (v.startsWith("v") || v.startsWith("V")) v.substring(1).trim() else v
    }

    /**
     * True when candidate is a later version than current, comparing the numeric parts in order
     * (a missing part counts as 0, a part's non-digit tail is ignored): 0.83.0 > 0.82.2, 0.82.10 >
     * 0.82.9, and 0.82.2 is not newer than 0.82.2.0.
     */
    fun isNewer(candidate: String, current: String): Boolean {
        val a = parts(candidate)
        val b = parts(current)
        if (a.isEmpty()) return false
        for (i in 0 until maxOf(a.size, b.size)) {
            val x = a.getOrElse(i) { 0L }
            val y = b.getOrElse(i) { 0L }
            if (x != y) return x > y
        }
        return false
    }

    private fun parts(version: String): List<Long> =
        normalizeVersion(version).split('.', '-', ' ').map { it.takeWhile(Char::isDigit) }
            .takeWhile { it.isNotEmpty() }.map { it.toLongOrNull() ?: 0L }

    /** A GitHub API release object: tag_name and its assets (the APK and the SHA-256 manifest). */
    fun parseApiRelease(json: String, label: String): UpdateInfo? {
        val obj = try { JSONObject(json) } catch (e: Exception) { return null }
        val tag = obj.optString("tag_name").trim()
        val version = normalizeVersion(tag)
        if (version.isEmpty()) return null
        var apkUrl: String? = null
        var apkName: String? = null
        var size = -1L
        var manifest: String? = null
        val assets = obj.optJSONArray("assets")
        if (assets != null) {
            for (i in 0 until assets.length()) {
                val asset = assets.optJSONObject(i) ?: continue
                val name = asset.optString("name")
                val url = asset.optString("browser_download_url")
                if (url.isEmpty()) continue
                if (apkUrl == null && name.endsWith(".apk", ignoreCase = true)) {
                    apkUrl = url
                    apkName = name
                    size = asset.optLong("size", -1L)
                } else if (name == MANIFEST_NAME || name.endsWith(".sha256", ignoreCase = true)) {
                    manifest = url
                }
            }
        }
        return UpdateInfo(version, tag, listOfNotNull(apkUrl), size, apkName, manifest, label)
    }

    /**
     * GitHub's release page asked for JSON names only the tag; the asset is probed later
     * (UpdateChecker.findReachableMirror), so the URLs stay empty here.
     */
    fun parseWebRelease(json: String, label: String): UpdateInfo? {
        val obj = try { JSONObject(json) } catch (e: Exception) { return null }
        val tag = obj.optString("tag_name").trim()
        val version = normalizeVersion(tag)
        if (version.isEmpty()) return null
        return UpdateInfo(version, tag, emptyList(), -1L, null, null, label)
    }

    /** The hash of assetName in a sha256sum listing ("<64 hex>  name" or "<64 hex> *name"). */
    fun findSha256(text: String, assetName: String): String? {
        for (line in text.lineSequence()) {
            val parts = line.trim().split(Regex("\\s+"), limit = 2)
            if (parts.size != 2) continue
            val hash = parts[0]
            val name = parts[1].removePrefix("*").trim()
            if (name == assetName && hash.length == 64 && hash.all { it.isDigit() || it.lowercaseChar() in 'a'..'f' }) {
                return hash.lowercase(Locale.US)
            }
        }
        return null
    }

    /** Size text for the update card; a negative size is unknown. */
    @JvmStatic
    fun formatSize(bytes: Long): String = when {
        bytes < 0 -> "未知大小"
        bytes < 1024 -> "$bytes B"
        bytes < 1024 * 1024 -> String.format(Locale.US, "%.1f KB", bytes / 1024.0)
        else -> String.format(Locale.US, "%.1f MB", bytes / (1024.0 * 1024.0))
    }
}
