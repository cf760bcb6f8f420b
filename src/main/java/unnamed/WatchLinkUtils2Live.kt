/*
 * The live-event helpers of WatchLinkUtils2 (moved here from WatchLinkUtils2.kt, whose other
 * members are in the build; these wait for LiveWindowPayload): buildLiveEventIntent builds the
 * live-event intent on one side, postNotification sends it, and parseLiveEvent parses and
 * validates it on the other. Java callers reach them as WatchLinkUtils2 (one multifile facade).
 */
@file:JvmName("WatchLinkUtils2")
@file:JvmMultifileClass

package unnamed

import android.content.Context
import android.content.Intent
import android.os.SystemClock

/**
 * The extra keys match those read by parseLiveEvent. The intent is addressed through
 * TimeWindows.createIntent to a fixed target package.
 */
fun buildLiveEventIntent(payload: LiveWindowPayload): Intent {
    val intent = TimeWindows.createIntent("io.github.exampledev.watchlink.live.EVENT_V2", "com.huawei.health")
        .putExtra("source", payload.type).putExtra("stableKey", payload.sourceKey)
        .putExtra("pkg", payload.packageName).putExtra("title", payload.title)
        .putExtra("text", payload.text).putExtra("capsuleTitle", payload.shortTitle)
        .putExtra("capsuleContent", payload.shortText).putExtra("eventType", payload.event)
        .putExtra("progress", payload.progress).putExtra("operation", payload.operation)
        .putExtra("pickupIdentity", payload.extra).putExtra("businessKind", payload.business)
        .putExtra("deliveryIdentity", payload.tag).putExtra("originPackage", payload.ownerPackage)
        .putExtra("taskIdentity", payload.correlationId)
    // A negative timestamp falls back to elapsedRealtime. That call comes before the "elapsed"
    // one, so the fallback never exceeds elapsed, and it passes the observed <= elapsed check in
    // parseLiveEvent.
    val observed = payload.timestamp
    return intent.putExtra("observed", if (observed >= 0L) observed else SystemClock.elapsedRealtime())
        .putExtra("at", System.currentTimeMillis()).putExtra("elapsed", SystemClock.elapsedRealtime())
}

fun postNotification(context: Context?, payload: LiveWindowPayload?) {
    // Returns silently on a missing context or payload, or on an empty key. A key made only of
    // spaces still gets through here, but parseLiveEvent rejects it.
    if (context == null || payload == null || payload.sourceKey.isEmpty()) return
    TimeWindows.deliver(context, buildLiveEventIntent(payload))
}

fun parseLiveEvent(intent: Intent?, source: String?): LiveWindowPayload? {
    if (intent == null || "io.github.exampledev.watchlink.live.EVENT_V2" != intent.action) return null
    val sentAt = intent.getLongExtra("at", 0L)
    val sentElapsed = intent.getLongExtra("elapsed", -1L)
    // The sent wall-clock and elapsed times, with a 15000 ms window, go to TimeWindows.isRecent.
    if (!TimeWindows.isRecent(sentAt, sentElapsed, 15000L)) return null
    val observed = intent.getLongExtra("observed", -1L)
    // A missing "observed" reads as -1 and is rejected, as is an observation later than the
    // sender's elapsed time.
    if (observed < 0 || observed > sentElapsed) return null
    val stableKey = intent.getStringExtra("stableKey")
    // Trimming drops every character up to and including a space, so a blank key is rejected.
    if (stableKey == null || stableKey.trim { it <= ' ' }.isEmpty()) return null
    val operation = intent.getIntExtra("operation", -1)
    // A missing operation reads as -1 and fails this check, because only 0, 1 and 2 are accepted.
    if (operation != 0 && operation != 1 && operation != 2) return null
    val pkg = intent.getStringExtra("pkg")
    val title = intent.getStringExtra("title")
    val text = intent.getStringExtra("text")
    val capsuleTitle = intent.getStringExtra("capsuleTitle")
    val capsuleContent = intent.getStringExtra("capsuleContent")
    val eventType = intent.getStringExtra("eventType")
    val progress = intent.getIntExtra("progress", -1)
    val isClockTimer = "CLOCK_TIMER" == source
    // The source must be "CLOCK_TIMER" exactly when the key starts with "clock-timer:". So
    // CLOCK_TIMER with the key "task:1" is rejected, and so is any other source with the key
    // "clock-timer:5".
    if (isClockTimer != stableKey.startsWith("clock-timer:")) return null
    if (isClockTimer && "com.coloros.alarmclock" != pkg) return null
    val payload = LiveWindowPayload(
        source, stableKey, pkg, title, text,
        capsuleTitle, capsuleContent, eventType, progress, operation,
        intent.getStringExtra("pickupIdentity"), intent.getStringExtra("businessKind"),
        intent.getStringExtra("deliveryIdentity"), intent.getStringExtra("originPackage"),
        intent.getStringExtra("taskIdentity"), observed
    )
    // Operation 2 skips the content check. The other operations need a title or a text (hasContent).
    return if (operation == 2 || payload.hasContent()) payload else null
}
