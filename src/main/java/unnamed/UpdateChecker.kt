/*
 * Checks a release feed for a newer build, then downloads and verifies it, falling back across
 * sources at each step. checkForUpdate walks an ordered list of metadata sources and uses the
 * first reply it can parse. For web-mirror results it first probes asset mirrors with HEAD, then
 * compares versions. downloadUpdate resolves the SHA-256 manifest, then streams the APK from each
 * mirror in turn into a .part file while hashing it; the file is renamed only after the ZIP
 * header, length, hash and package checks all pass. All network calls go through
 * openHttpsConnection, which refuses non-HTTPS hops, and every loop calls ensureActive so
 * cancellation stops work between steps.
 */
package unnamed

import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.os.Build
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.util.Collections
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive

/** GitHub 更新检查：多源回退 + 镜像可达性探测 + 下载校验 */
internal object UpdateChecker {

    /** 按序尝试 API 镜像、网页镜像，最后直连 GitHub API */
    suspend fun checkForUpdate(currentVersion: String): UpdateCheckResult {
        // Holds only the message of the most recently thrown exception; sources that return null
        // (non-200 or unparsable) are skipped without changing it.
        var lastError = ""
        // Order is significant: API proxies first, then web proxies, then the direct API last,
        // because the first source that parses ends the search.
        val candidates = ArrayList<MetadataSource>()
        for (proxy in UpdateSources.apiProxies) {
            candidates.add(
                MetadataSource(
                    proxy.label,
                    proxy.prefix + "https://api.github.com/repos/sampledev/WatchLink/releases/latest",
                    SourceKind.GITHUB_API,
                )
            )
        }
        for (proxy in UpdateSources.webProxies) {
            candidates.add(
                MetadataSource(
                    proxy.label,
                    proxy.prefix + "https://github.com/sampledev/WatchLink/releases/latest",
                    SourceKind.GITHUB_WEB_JSON,
                )
            )
        }
        candidates.add(
            MetadataSource(
                "GitHub 直连",
                "https://api.github.com/repos/sampledev/WatchLink/releases/latest",
                SourceKind.GITHUB_API,
            )
        )
        val attempts = Collections.unmodifiableList(ArrayList(candidates))
        for (src in attempts) {
            currentCoroutineContext().ensureActive()
            try {
                val accept = if (src.kind == SourceKind.GITHUB_API) "application/vnd.github+json" else "application/json"
                // A null from fetchText (non-200) moves on to the next source; a body over 256 KiB
                // throws, which is caught below and recorded.
                val json = fetchText(src.url, accept, 6000, 8000, 256 * 1024) ?: continue
                val meta = when (src.kind) {
                    SourceKind.GITHUB_WEB_JSON -> UpdateSources.parseWebRelease(json, src.label)
                    SourceKind.GITHUB_API -> UpdateSources.parseApiRelease(json, src.label)
                } ?: continue
                // 网页镜像得到的元数据再做 HEAD 探测；直连 API 的结果直接采用
                val checked = if (src.kind == SourceKind.GITHUB_WEB_JSON) findReachableMirror(meta) else meta
                // The loop returns on the first parsed source whether the result is Available or
                // UpToDate, so later sources are never consulted once one answers.
                return if (UpdateSources.isNewer(checked.version, currentVersion))
                    UpdateCheckResult.Available(checked) else UpdateCheckResult.UpToDate(checked)
            } catch (e: CancellationException) { throw e } catch (e: Exception) {
                // CancellationException is rethrown in the clause above so that cancellation is
                // not recorded as a source failure.
                lastError = e.message.orEmpty()
            }
        }
        // Example: lastError "timeout" appends "（timeout）" to the message; a blank lastError
        // appends nothing.
        val detail = if (lastError.isBlank()) "" else "（$lastError）"
        return UpdateCheckResult.Failed("无法连接更新节点，请检查网络或前往 GitHub 手动查看$detail")
    }

    /**
     * HEAD 探测该版本镜像是否可达；可达则以实测 Content-Length 更新版本信息，
     * 均不可达时原样返回。
     */
    private suspend fun findReachableMirror(info: UpdateInfo): UpdateInfo {
        val version = info.version
        // LinkedHashSet keeps insertion order and drops duplicates, so names built from the
        // canonical version are probed before names built from the tag.
        val names = LinkedHashSet<String>()
        val canonical = UpdateSources.normalizeVersion(version)
        val tagClean = info.tag.trim()
        // 分别按规范化版本号与 tag 拼装两种常见文件名
        if (canonical.isNotEmpty()) { names.add("WatchLink-$canonical.apk"); names.add("WatchLink_$canonical.apk") }
        // Example: a tag "v1.2" that normalizes to "1.2" adds two more names; a tag equal to the
        // canonical version adds none.
        if (tagClean.isNotEmpty() && tagClean != canonical) { names.add("WatchLink-$tagClean.apk"); names.add("WatchLink_$tagClean.apk") }
        for (name in names) {
            val metaPath = UpdateSources.assetPath(info.tag, name)
            if (metaPath.isEmpty()) continue
            // Only the first two mirrors per name are tried, which caps probing at eight HEAD
            // requests (four names × two mirrors).
            val mirrors = UpdateSources.expandMirrors(metaPath).take(2)
            for (m in mirrors) {
                currentCoroutineContext().ensureActive()
                var conn: HttpURLConnection? = null
                try {
                    conn = openHttpsConnection(4000, 5000, m.url, "HEAD", "*/*")
                    // Redirects are already followed inside openHttpsConnection; any other status
                    // or exception falls through to the next mirror.
                    if (conn.responseCode == HttpURLConnection.HTTP_OK) {
                        // 命中：size 以 HEAD 实测 Content-Length 为准
                        val realSize = conn.contentLengthLong
                        return info.withReachableAsset(realSize, name, metaPath)
                    }
                } catch (e: CancellationException) { throw e } catch (_: Exception) {
                } finally {
                    // Runs even after the return above, because finally executes on every exit.
                    try { conn?.disconnect() } catch (_: Exception) {}
                }
            }
        }
        // When no mirror answers 200, the metadata is kept exactly as parsed.
        return info
    }

    /** 解析对应版本的 SHA-256 清单；未提供清单地址或资产名时返回 null，所有节点均失败时抛错 */
    private suspend fun resolveSha256Manifest(info: UpdateInfo): String? {
        val manifest = info.manifestUrl
        // Returning null makes downloadUpdate skip the hash comparison entirely.
        if (manifest.isNullOrEmpty()) return null
        val assetName = info.assetName
        if (assetName.isNullOrEmpty()) return null
        val candidates = UpdateSources.expandMirrors(manifest)
        for (src in candidates) {
            currentCoroutineContext().ensureActive()
            try {
                val text = fetchText(src.url, "text/plain", 4000, 5000, 16 * 1024) ?: continue
                // A manifest that downloads but has no entry for assetName falls through to the
                // next mirror rather than failing at once.
                UpdateSources.findSha256(text, assetName)?.let { return it }
            } catch (e: CancellationException) { throw e } catch (_: Exception) { }
        }
        // Throwing here instead of returning null aborts downloadUpdate before any APK bytes are
        // fetched whenever a manifest is declared but cannot be read.
        throw IOException("无法验证此版本发布的 SHA-256 清单，请稍后重试")
    }

    /** 多镜像下载 APK，边下边算 SHA-256，经 PackageManager 校验后才返回文件 */
    suspend fun downloadUpdate(
        context: Context,
        info: UpdateInfo,
        onProgress: (downloaded: Long, total: Long, mirror: String) -> Unit,
    ): File {
        val sources = UpdateSources.expandMirrors(info.urls)
        if (sources.isEmpty()) throw IOException("当前版本未提供可信的 APK 下载地址")
        val dir = File(context.cacheDir, "updates")
        dir.mkdirs()
        // 清理旧的更新缓存，避免长期堆积
        dir.listFiles()?.forEach { try { it.delete() } catch (_: Exception) {} }
        // Called outside the per-mirror try, so a manifest failure propagates straight out of
        // downloadUpdate.
        val expectedSha = resolveSha256Manifest(info)
        // Example: version "1.2 beta/1" becomes "1.2_beta_1", keeping the file name inside the
        // updates directory.
        val safeVersion = info.version.replace(Regex("[^A-Za-z0-9._-]"), "_")
        val out = File(dir, "WatchLink-$safeVersion.apk")
        val tmp = File(dir, "WatchLink-$safeVersion.apk.part")
        var lastError = "所有下载节点均不可用"
        for (src in sources) {
            currentCoroutineContext().ensureActive()
            // Clears leftovers from the previous mirror so bytes from two sources never mix in one
            // file.
            tmp.delete()
            var conn: HttpURLConnection? = null
            try {
                // Reports zero progress with the mirror label before connecting, so the caller
                // knows which source is being tried.
                onProgress(0L, info.size, src.label)
                conn = openHttpsConnection(10000, 20000, src.url, "GET", "*/*")
                val code = conn.responseCode
                if (code != HttpURLConnection.HTTP_OK) {
                    lastError = "${src.label} 返回 HTTP $code"; continue
                }
                // Falls back to the metadata size when the header is missing or zero, e.g. -1
                // becomes info.size.
                val total = conn.contentLengthLong.takeIf { it > 0 } ?: info.size
                val digest = MessageDigest.getInstance("SHA-256")
                var downloaded = 0L
                var lastReport = 0L
                var checkedMagic = false
                val buf = ByteArray(32 * 1024)
                conn.inputStream.use { input ->
                    tmp.outputStream().use { output ->
                        while (true) {
                            currentCoroutineContext().ensureActive()
                            val read = input.read(buf)
                            if (read < 0) break
                            if (read == 0) continue
                            // Checked only on the first non-empty read: that chunk must have at
                            // least four bytes matching the ZIP local file header signature.
                            if (!checkedMagic) {
                                checkedMagic = read >= 4 &&
                                    buf[0] == 0x50.toByte() && buf[1] == 0x4B.toByte() &&
                                    buf[2] == 0x03.toByte() && buf[3] == 0x04.toByte()
                                if (!checkedMagic) throw IOException("节点返回非 APK 文件")
                            }
                            output.write(buf, 0, read)
                            digest.update(buf, 0, read)
                            downloaded += read
                            // Progress is throttled to one call per 120 ms; lastReport starts at
                            // 0, so the first chunk reports immediately.
                            val now = android.os.SystemClock.elapsedRealtime()
                            if (now - lastReport >= 120) {
                                lastReport = now
                                onProgress(downloaded, total, src.label)
                            }
                        }
                    }
                }
                if (downloaded <= 0L) throw IOException("下载内容为空")
                // The length check applies only when the server sent a positive Content-Length;
                // without one, only the non-empty check above guards completeness.
                if (conn.contentLengthLong > 0 && downloaded != conn.contentLengthLong) {
                    throw IOException("文件下载不完整")
                }
                if (expectedSha != null) {
                    // digest() finalizes the running hash; the hex is lower-case and the
                    // comparison ignores case.
                    val actual = digest.digest().toHex()
                    if (!actual.equals(expectedSha, ignoreCase = true)) {
                        throw IOException("SHA-256 校验未通过")
                    }
                }
                // Runs after the hash check; its IOException is caught below like any mirror
                // failure, so the next mirror is tried.
                verifyApkPackage(context, tmp, info.version)
                // Final report uses downloaded as the total so the caller sees completion even
                // when the size was unknown.
                onProgress(downloaded, downloaded, src.label)
                if (out.exists()) out.delete()
                // If renameTo fails, the file is copied over and the .part file removed instead.
                if (!tmp.renameTo(out)) {
                    tmp.copyTo(out, overwrite = true)
                    tmp.delete()
                }
                return out
            } catch (e: CancellationException) {
                // Deletes the partial file before propagating cancellation so no .part file is
                // left behind.
                tmp.delete()
                throw e
            } catch (e: Exception) {
                tmp.delete()
                // Each failure overwrites lastError, so the final exception names only the last
                // mirror tried.
                lastError = "${src.label}：${e.message ?: "下载失败"}"
            } finally {
                try { conn?.disconnect() } catch (_: Exception) {}
            }
        }
        throw IOException("下载失败（$lastError）")
    }

    /** 支持有限次数的重定向，并在每一跳校验必须为 HTTPS */
    private fun openHttpsConnection(
        connectTimeout: Int,
        readTimeout: Int,
        initialUrl: String,
        method: String,
        accept: String,
    ): HttpURLConnection {
        var currentUrl = initialUrl
        // Allows six requests: the initial one plus five redirects; a sixth redirect ends the loop
        // and throws below.
        repeat(6) {
            // Checked on every hop, so a redirect from https to http throws instead of connecting.
            if (!currentUrl.startsWith("https://", ignoreCase = true)) {
                throw IOException("仅允许 HTTPS 连接")
            }
            val conn = URL(currentUrl).openConnection() as HttpURLConnection
            conn.requestMethod = method
            conn.connectTimeout = connectTimeout
            conn.readTimeout = readTimeout
            // Automatic redirects are disabled so each Location passes through the HTTPS check
            // above.
            conn.instanceFollowRedirects = false
            conn.setRequestProperty("User-Agent", "WatchLink/0.82.2")
            conn.setRequestProperty("Accept", accept)
            val code = conn.responseCode
            if (code == 301 || code == 302 || code == 303 || code == 307 || code == 308) {
                val location = conn.getHeaderField("Location")
                conn.disconnect()
                if (location.isNullOrBlank()) throw IOException("重定向目标为空")
                // Location is resolved against the current URL, so a relative target such as
                // "/file.apk" keeps the current host.
                currentUrl = URL(URL(currentUrl), location).toString()
                // Skips to the next repeat iteration, which connects to the new URL.
                return@repeat
            }
            return conn
        }
        throw IOException("重定向次数过多")
    }

    /** 纯文本小文件（JSON / SHA256SUMS）拉取；非 200 时返回 null */
    private suspend fun fetchText(
        url: String,
        accept: String,
        connectTimeout: Int,
        readTimeout: Int,
        maxBytes: Int,
    ): String? {
        val conn = openHttpsConnection(connectTimeout, readTimeout, url, "GET", accept)
        try {
            if (conn.responseCode != HttpURLConnection.HTTP_OK) return null
            val baos = ByteArrayOutputStream()
            conn.inputStream.use { input ->
                val buf = ByteArray(8192)
                while (true) {
                    currentCoroutineContext().ensureActive()
                    val read = input.read(buf)
                    if (read < 0) break
                    // Checked before writing, so the buffer never exceeds maxBytes; a 300 KiB
                    // reply with a 256 KiB limit throws.
                    if (baos.size() + read > maxBytes) throw IOException("响应体积超限")
                    baos.write(buf, 0, read)
                }
            }
            return baos.toString(StandardCharsets.UTF_8.name())
        } finally {
            try { conn.disconnect() } catch (_: Exception) {}
        }
    }

    private fun ByteArray.toHex(): String {
        val sb = StringBuilder(size * 2)
        // Formatter treats a negative Byte as unsigned for %x, so the byte -1 becomes "ff" and
        // each byte always yields two digits.
        for (b in this) sb.append(String.format(Locale.US, "%02x", b))
        return sb.toString()
    }

    /** 校验安装包的包名、版本号递增以及签名与当前应用一致 */
    private fun verifyApkPackage(context: Context, apkFile: File, expectedVersion: String) {
        val pm = context.packageManager
        val apkInfo = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
                pm.getPackageArchiveInfo(apkFile.absolutePath, SigningFlags.forTiramisu())
            }
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> {
                @Suppress("DEPRECATION")
                pm.getPackageArchiveInfo(apkFile.absolutePath, PackageManager.GET_SIGNING_CERTIFICATES)
            }
            else -> @Suppress("DEPRECATION") pm.getPackageArchiveInfo(apkFile.absolutePath, PackageManager.GET_SIGNATURES)
        } ?: throw IOException("安装包解析失败或已损坏")

        // The archive must declare this exact package id before any version or signer comparison
        // is done.
        if (apkInfo.packageName != "io.github.exampledev.watchlink") {
            throw IOException("安装包包名不匹配")
        }

        // A lookup failure for the running app becomes null and then the IOException below.
        val installedInfo = try {
            when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
                    pm.getPackageInfo(context.packageName, SigningFlags.forTiramisu())
                }
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> {
                    @Suppress("DEPRECATION")
                    pm.getPackageInfo(context.packageName, PackageManager.GET_SIGNING_CERTIFICATES)
                }
                else -> @Suppress("DEPRECATION") pm.getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES)
            }
        } catch (_: Exception) { null }
            ?: throw IOException("无法读取当前应用签名")

        val apkVersion = apkInfo.versionName
        val apkVersionCode = if (Build.VERSION.SDK_INT >= 28) {
            apkInfo.versionCodeCompat()
        } else {
            @Suppress("DEPRECATION") apkInfo.versionCode.toLong()
        }
        val installedVersionCode = if (Build.VERSION.SDK_INT >= 28) {
            installedInfo.versionCodeCompat()
        } else {
            @Suppress("DEPRECATION") installedInfo.versionCode.toLong()
        }
        // Requires the archive's versionName to equal the selected version exactly and its
        // versionCode to be strictly greater; installed code 41 with archive code 41 is rejected.
        if (expectedVersion.isEmpty() || apkVersion != expectedVersion || apkVersionCode <= installedVersionCode) {
            throw IOException("安装包版本与所选更新不符，或版本号未递增")
        }

        val installedSigners = installedInfo.signerSha256Set()
        val apkSigners = apkInfo.signerSha256Set()
        // An empty set means signatures could not be read, so both sides must be non-empty and
        // contain exactly the same certificate hashes.
        if (installedSigners.isEmpty() || apkSigners.isEmpty() || installedSigners != apkSigners) {
            throw IOException("安装包签名与当前版本不一致")
        }
    }

    private fun android.content.pm.PackageInfo.versionCodeCompat(): Long = if (Build.VERSION.SDK_INT >= 28) {
        VersionCodes.longVersionCode(this)
    } else {
        @Suppress("DEPRECATION")
        versionCode.toLong()
    }

    private fun android.content.pm.PackageInfo.signerSha256Set(): Set<String> {
        val signatures: Array<Signature>? = if (Build.VERSION.SDK_INT >= 28) {
            // A missing signingInfo yields an empty set, which verifyApkPackage treats as a signer
            // mismatch.
            val signingInfo = signingInfo ?: return emptySet()
            // With several signers the current content signers are used; otherwise the whole
            // signing history, so a rotated key contributes every past certificate.
            if (signingInfo.hasMultipleSigners()) {
                signingInfo.apkContentsSigners
            } else {
                signingInfo.signingCertificateHistory
            }
        } else {
            @Suppress("DEPRECATION")
            this.signatures
        }
        return signatures?.mapNotNull { sig ->
            try {
                // Each certificate is hashed with SHA-256 and hex-encoded; any certificate whose
                // hashing throws is dropped from the set.
                MessageDigest.getInstance("SHA-256").digest(sig.toByteArray()).toHex()
            } catch (_: Exception) { null }
        }?.toSet().orEmpty()
    }
}
