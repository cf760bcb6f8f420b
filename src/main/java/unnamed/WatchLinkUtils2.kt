/*
 * Top-level helpers used by an Xposed module. The hook helpers resolve host methods by reflection
 * and check their shape, and they attach ids to hooks. A group of notification helpers decides
 * whether a notification is a call, whether it falls under a quiet mode, and whether a key was
 * already seen; its live-event intent helpers (built on one side, parsed and validated on the
 * other) wait in WatchLinkUtils2Live.kt for LiveWindowPayload. Watch image helpers share one rule
 * with each other: every name and byte read depends on a 64-character lowercase SHA-256 hex hash. The shared mutable state is the two top-level fields.
 * The text span and measurement helpers, snapshot observer helpers and composable functions that
 * stood here too wait in WatchLinkUtils2Text.kt (kept apart so that the hooks do not wait for the
 * Compose toolkit); Java callers reach these members as WatchLinkUtils2.
 */
@file:JvmName("WatchLinkUtils2")
@file:JvmMultifileClass

package unnamed

import android.app.ActivityOptions
import android.app.PendingIntent
import android.content.SharedPreferences
import android.os.Build
import android.os.ParcelFileDescriptor
import android.util.Log

import io.github.libxposed.api.XposedInterface

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import java.security.MessageDigest

import org.xmlpull.v1.XmlPullParser

var enabled = false

/** The same as hookWithId, under the name WatchPanelHook uses. */
fun hookBuilder(xi: XposedInterface, method: Method, id: String): XposedInterface.HookBuilder = hookWithId(xi, method, id)

/**
 * The id is only set when the framework reports API version 102 or later; on older versions the
 * builder is returned with no id attached.
 */
fun hookWithId(xi: XposedInterface, method: Method, id: String): XposedInterface.HookBuilder {
    val builder = xi.hook(method)
    if (xi.apiVersion >= 102) builder.setId(id)
    return builder
}

/**
 * Maps a single-bit flag from 1 to 512 to its bit position, so 64 gives 6. Any other value (0, a
 * combined flag such as 3, a bit above 512 or a negative number) is rejected with an
 * IllegalArgumentException (ErrorReporter.r) naming the type.
 */
fun flagToIndex(type: Int): Int {
    return when (type) {
        1 -> 0
        2 -> 1
        4 -> 2
        8 -> 3
        16 -> 4
        32 -> 5
        64 -> 6
        128 -> 7
        256 -> 8
        512 -> 9
        else -> { ErrorReporter.r("type needs to be >= FIRST and <= LAST, type=" + type); 0 }
    }
}

/**
 * A mutable static slot for a reflected Method. It starts as null.
 */
var cachedMethod: Method? = null

/**
 * getMethod searches public methods, inherited ones included, and throws NoSuchMethodException
 * when none match. Abstract methods pass the check here because requireConcrete is false, so
 * interface methods are accepted.
 */
fun getMethodChecked(owner: Class<*>, name: String, returnType: Class<*>?, vararg parameterTypes: Class<*>): Method {
    val method = owner.getMethod(name, *parameterTypes)
    checkMethodContract(method, returnType, false)
    return method
}

/**
 * getDeclaredMethod only sees methods declared on owner itself, at any visibility, and none
 * inherited from a parent. The contract check here also rejects abstract methods.
 */
fun getDeclaredMethodChecked(owner: Class<*>, name: String, returnType: Class<*>?, vararg parameterTypes: Class<*>): Method {
    val declaredMethod = owner.getDeclaredMethod(name, *parameterTypes)
    checkMethodContract(declaredMethod, returnType, true)
    return declaredMethod
}

/**
 * The return type is compared by identity, so a primitive int never matches Integer and a subtype
 * never matches its parent. Static methods always fail. On any mismatch the fixed message is
 * thrown as an IllegalStateException (ErrorReporter.fail).
 */
fun checkMethodContract(method: Method, returnType: Class<*>?, requireConcrete: Boolean) {
    val modifiers = method.modifiers
    if (method.returnType === returnType && !Modifier.isStatic(modifiers) && (!requireConcrete || !Modifier.isAbstract(modifiers))) return
    ErrorReporter.fail("Host method contract changed")
}

/**
 * Only values above maxValue are rejected, so negative values pass. The message changes with the
 * range: valueArg 3 with max 0 gives "Expecting 0", while valueArg 5 with max 3 gives "Expecting
 * 0..3, inclusive". The message is thrown as an IllegalArgumentException.
 */
fun checkValueArg(valueArg: Int, maxValue: Int) {
    if (valueArg > maxValue) {
        if (maxValue == 0) ErrorReporter.illegalArgument(String.format("Invalid value_arg value %d for an encoded_value. Expecting 0", valueArg))
        else ErrorReporter.illegalArgument(String.format("Invalid value_arg value %d for an encoded_value. Expecting 0..%d, inclusive", valueArg, maxValue))
    }
}

/**
 * Either flag wins on its own. Otherwise the category must equal "call" or "imcall" exactly, with
 * case sensitivity, and a null category is never a call.
 */
fun isCallType(category: String?, callFlag: Boolean, ongoingCall: Boolean): Boolean {
    return callFlag || ongoingCall || "call" == category || "imcall" == category
}

/**
 * A transform takes priority for every element. Its result is cast to CharSequence, so a transform
 * that returns any other type throws ClassCastException. A null element goes through
 * StringBuilder.append(CharSequence) and appends "null". A Char is appended as a character, not as
 * its code.
 */
fun appendElement(builder: StringBuilder, element: Any?, transform: Function1<Any?, Any?>?) {
    if (transform != null) {
        builder.append(transform.invoke(element) as CharSequence)
        return
    }
    if (element == null || element is CharSequence) {
        builder.append(element as CharSequence?)
        return
    }
    if (element is Char) {
        builder.append(element)
        return
    }
    builder.append(element.toString())
}

/**
 * Records [key] at time [now] unless it was already seen within the last ten minutes.
 * Stale and non-timestamp entries are dropped.
 */
fun markSeen(preferences: SharedPreferences, key: String?, now: Long): Boolean {
    // One editor gathers the stale removals and the new entry, and it is committed only at the
    // end. The early duplicate return leaves the editor uncommitted, so the removals queued before
    // it are dropped as well.
    val editor = preferences.edit()
    var count = 0
    for (entry in preferences.all.entries) {
        val value = entry.value
        if (value is Long) {
            // The entry must not be later than now and must be under 600000 ms old. With now =
            // 1,000,000, a value of 500,000 is kept (age 500,000) and a value of 300,000 is
            // removed (age 700,000). A value later than now is also removed.
            if (now >= value && now - value < 600000L) {
                if (entry.key == key) return false
                // Counts only the other fresh keys. The key being checked returns earlier and is
                // never counted.
                count++
                continue
            }
        }
        // Every entry that is not a Long, or that falls outside the window, is queued for removal.
        editor.remove(entry.key)
    }
    // When 128 or more other fresh keys exist, the check fails before commit, so nothing is
    // written and the key is not recorded. commit() writes synchronously and returns whether the
    // write succeeded, so true means the key is now stored.
    return count < 128 && editor.putLong(key, now).commit()
}

/**
 * Alarm notifications from the fixed alarm-clock package, the "alarm" category and call categories
 * always get null. Otherwise the modes are tried in order DND, FOCUS, GAME, PHONE_SILENT, and each
 * needs both its enabled and active flag. With focus and game both on, the result is "FOCUS".
 */
fun mapFocusModeLabel(
    dndEnabled: Boolean, focusEnabled: Boolean, gameEnabled: Boolean, silentEnabled: Boolean,
    dndActive: Boolean, focusActive: Boolean, gameActive: Boolean, silentActive: Boolean,
    packageName: String?, category: String?
): String? {
    if ("com.coloros.alarmclock" == packageName || "alarm" == category || isCallType(category, false, false)) return null
    if (dndEnabled && dndActive) return "DND"; if (focusEnabled && focusActive) return "FOCUS"
    if (gameEnabled && gameActive) return "GAME"; if (silentEnabled && silentActive) return "PHONE_SILENT"
    return null
}

/**
 * For a valid hash the name is "watch_image_<hash>.webp". Anything else is rejected with
 * "Image hash" (ErrorReporter.r).
 */
fun buildWatchImageName(hash: String?): String? {
    if (isSha256Hex(hash)) return "watch_image_" + hash + ".webp"
    ErrorReporter.r("Image hash"); return null
}

/**
 * The key "watchlink_watch_abc-1" gives the prefix "watchlink_watch_icon_abc-1_", and
 * "watchlink_watch_icon_abc-1_x9Yz.webp" then matches. The suffix must be 4 to 32 characters of
 * letters, digits, "_" or "-", followed by .webp or .png, so a suffix of "abc.png" fails because
 * it has only 3 characters.
 */
fun isWatchIconUrl(key: String?, fileName: String?): Boolean {
    val prefix = getWatchIconKey(key)
    return prefix != null && fileName != null && fileName.startsWith(prefix) &&
            fileName.substring(prefix.length).matches(Regex("[A-Za-z0-9_-]{4,32}\\.(webp|png)"))
}

/**
 * The id after the prefix allows 1 to 64 letters, digits or hyphens but no underscore. A key such
 * as "watchlink_watch_icon_x" therefore gives null, because its id "icon_x" contains an
 * underscore.
 */
fun getWatchIconKey(key: String?): String? {
    if (key == null || !key.startsWith("watchlink_watch_")) return null
    val id = key.substring("watchlink_watch_".length)
    return if (id.matches(Regex("[A-Za-z0-9-]{1,64}"))) "watchlink_watch_icon_${id}_" else null
}

/**
 * Requires exactly 64 lowercase hex characters, which is the form sha256Hex produces. Uppercase is
 * rejected.
 */
fun isSha256Hex(value: String?): Boolean = value != null && value.matches(Regex("[0-9a-f]{64}"))

/**
 * The stream is read in 8192-byte chunks, up to 204,800 bytes, and the limit is checked before
 * each write. With 200,000 bytes buffered, a further 8192-byte read exceeds the remaining 4,800
 * and throws. Exactly 204,800 bytes is allowed. Empty data or a digest mismatch throws "Image
 * incomplete".
 */
fun readImageBytes(stream: ParcelFileDescriptor.AutoCloseInputStream, hash: String?): ByteArray {
    if (!isSha256Hex(hash)) throw IOException("Image hash")
    val output = ByteArrayOutputStream()
    val buffer = ByteArray(8192)
    while (true) {
        val read = stream.read(buffer)
        if (read == -1) break
        if (read > 200 * 1024 - output.size()) throw IOException("Image size")
        output.write(buffer, 0, read)
    }
    val bytes = output.toByteArray()
    if (bytes.size == 0 || sha256Hex(bytes) != hash) throw IOException("Image incomplete")
    return bytes
}

/**
 * Each byte becomes two lowercase hex digits, high nibble first. The byte 0xAB is -85 as an Int;
 * ushr 4 and 15 gives 10 ('a'), and and 15 gives 11 ('b'). Any exception from MessageDigest is
 * rethrown unchecked.
 */
fun sha256Hex(bytes: ByteArray): String {
    try {
        val digest = MessageDigest.getInstance("SHA-256").digest(bytes)
        val builder = StringBuilder(64)
        for (b in digest) {
            builder.append(Character.forDigit(b.toInt() ushr 4 and 15, 16))
            builder.append(Character.forDigit(b.toInt() and 15, 16))
        }
        return builder.toString()
    } catch (e: Exception) {
        throw IllegalStateException(e)
    }
}

fun sendPendingIntent(intent: PendingIntent) {
    // Below API 34, send() runs outside the try, so a CanceledException reaches the caller. From
    // API 34 on, basic options let the PendingIntent start an activity from the background (allow
    // always on 36 and later, allowed before that),
    // and a cancellation is only logged.
    if (Build.VERSION.SDK_INT < 34) { intent.send(); return }
    try {
        val options = ActivityOptions.makeBasic()
        // MODE_BACKGROUND_ACTIVITY_START_ALLOW_ALWAYS (3) from API 36, MODE_BACKGROUND_ACTIVITY_START_ALLOWED (1) before.
        options.setPendingIntentBackgroundActivityStartMode(if (Build.VERSION.SDK_INT >= 36) 3 else 1)
        intent.send(options.toBundle())
    } catch (e: PendingIntent.CanceledException) {
        Log.e("TextClassification", "error sending pendingIntent: $intent error: $e")
    }
}

/**
 * Only the presence of the attribute in the standard Android resource namespace is tested, so an
 * empty value still counts.
 */
fun hasAndroidAttribute(parser: XmlPullParser, name: String): Boolean =
    parser.getAttributeValue("http://schemas.android.com/apk/res/android", name) != null

/** An int size (width high, height low) as a float size (two packed float bit patterns). */
fun toSize(intSize: Long): Long =
    ((intSize shr 32).toInt().toFloat().toRawBits().toLong() shl 32) or
        ((intSize and 0xFFFFFFFFL).toInt().toFloat().toRawBits().toLong() and 0xFFFFFFFFL)
