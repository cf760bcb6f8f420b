/*
 * The health-sync time windows, moved here from HealthSyncUtils (their second group, kept apart
 * so that the sync does not wait for the Compose helpers there): buildDayRecords makes day and week
 * windows from a bitmask through addDayRangeRecord, serializeRecords writes them as
 * space-separated lines, and parseRecordList reads them back. requestHealthBundle sends a broadcast
 * carrying a nonce and a reply binder, then blocks up to ten seconds for a Bundle.
 */
package unnamed

import android.app.BroadcastOptions
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.util.ArrayDeque
import java.util.Collections
import java.util.StringJoiner
import java.util.UUID
import java.util.concurrent.CompletableFuture
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import android.content.pm.PackageManager

object HealthSyncWindows {

    /**
     * Parses records from a linebreak-separated string. Returns an empty list if any errors
     * occur during parsing.
     *
     * @param list     Lines of the form "kind start end id".
     * @param nowMs    The current timestamp, used to reject records with an end time in the future.
     */
    @JvmStatic
    fun parseRecordList(list: String?, nowMs: Long): List<TimeWindow> {
        // Null or empty input returns an empty list without any parsing.
        if (list.isNullOrEmpty()) return emptyList()

        val resultList = ArrayList<TimeWindow>()
        try {
            // Trailing empty pieces from a final newline are dropped. An empty line in the middle
            // remains, fails the four-field check and empties the whole result.
            val entries = list.split("\n").dropLastWhile { it.isEmpty() }
            for (entry in entries) {
                // Limit 4 keeps everything after the third space as the id, so an id may contain
                // spaces. This matches the single-space layout serializeRecords writes.
                val parts = entry.split(" ", limit = 4)
                if (parts.size != 4 || parts[3].isEmpty()) {
                    return emptyList()
                }
                // A non-numeric kind, start or end throws NumberFormatException, which the catch
                // below turns into an empty list.
                val kind = parts[0].toInt()
                val startTime = parts[1].toLong()
                val endTime = parts[2].toLong()
                val id = parts[3]
                val rec = TimeWindow(kind, startTime, endTime, id)

                // Each record needs a positive kind and start, an end after its start, and an end
                // no later than nowMs. One failing line discards every record, not just its own.
                // Example with nowMs 1000: "2 100 900 a" passes, while "2 100 1001 a" empties the
                // list.
                if (kind <= 0 || startTime <= 0 || endTime <= startTime || endTime > nowMs) {
                    return emptyList()
                }
                // A kind 96 record whose id starts with "96:" is refused. That is the id shape
                // addDayRangeRecord builds, whereas buildDayRecords gives its own kind 96 record a
                // "sleep-day:" id, which passes.
                if (kind == 96 && id.startsWith("$kind:")) {
                    return emptyList()
                }
                resultList.add(rec)
            }
        } catch (e: NumberFormatException) {
            return emptyList()
        }
        // Records keep their input order.
        return resultList
    }


    fun requestHealthBundle(context: Context): Bundle? {
        // Throws NameNotFoundException when the package is not installed, before anything is sent.
        val uid = context.packageManager.getApplicationInfo("com.huawei.health", 0).uid
        val nonce = UUID.randomUUID().toString()
        // elapsedRealtime is monotonic, so this deadline ignores wall-clock changes. It matches
        // the ten-second wait used below.
        val timeout = SystemClock.elapsedRealtime() + 10_000L
        val reply = CompletableFuture<Bundle>()
        val binder = FutureBinder(uid, reply, timeout, nonce, 0.toByte())
        val extras = Bundle()
        extras.putString("nonce", nonce)
        extras.putBinder("reply", binder)
        BroadcastHelper.broadcast(
            context,
            Intent("io.github.exampledev.watchlink.healthsync.DEVICE_V1")
                .setPackage("com.huawei.health")
                .addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY or Intent.FLAG_RECEIVER_FOREGROUND)
                .putExtras(extras),
            BroadcastHelper.withShareIdentity(BroadcastOptions.makeBasic()).toBundle()
        )

        try {
            return reply.get(10L, TimeUnit.SECONDS)
        } finally {
            // cancel in finally leaves the future done after a timeout or interrupt, so a late
            // reply cannot complete it. After a normal get the future is already complete and
            // cancel changes nothing.
            reply.cancel(false)
        }
    }


    /**
     * Adds one window from the start of startDate to the start of endDateExclusive in zone, cut
     * off at maxEndMs. Nothing is added when the cut leaves an empty or negative span, such as a
     * day starting after maxEndMs. Days are bounded by each zone midnight, so a day with a clock
     * change can be 23 or 25 hours long. The id is kind, start date and end date joined by colons.
     */
    fun addDayRangeRecord(
        arrayList: ArrayList<TimeWindow>,
        kind: Int,
        startDate: LocalDate,
        endDateExclusive: LocalDate,
        maxEndMs: Long,
        zone: ZoneId,
    ) {
        val startMs = startDate.atStartOfDay(zone).toInstant().toEpochMilli()
        val endMs = minOf(
            maxEndMs,
            endDateExclusive.atStartOfDay(zone).toInstant().toEpochMilli()
        )
        if (endMs > startMs) {
            arrayList.add(TimeWindow(kind, startMs, endMs, "$kind:$startDate:$endDateExclusive"))
        }
    }


    /**
     * Writes one line per record in deque order as kind, startMs, endMs and id separated by single
     * spaces, with no trailing newline; parseRecordList reads this layout back. An empty deque
     * gives an empty string, which the parser turns into an empty list.
     */
    @JvmStatic
    fun serializeRecords(list: ArrayDeque<TimeWindow>): String {
        val joiner = StringJoiner("\n")
        for (record in list) {
            joiner.add("${record.kind} ${record.startMs} ${record.endMs} ${record.label}")
        }
        return joiner.toString()
    }


    /**
     * Builds the windows that mask asks for, each ending no later than nowMs. Kinds 1 shl 1, 2, 3,
     * 4 and 8 get single-day windows. Bit 0x20 adds one kind 96 window for the past week. Bit
     * 0x800 adds one window covering the past 365 days through today. Kinds 1 shl 9, 10 and 16 get
     * 7-day windows. The list returned is an unmodifiable copy.
     */
    @JvmStatic
    fun buildDayRecords(mask: Int, nowMs: Long, zone: ZoneId): List<TimeWindow> {
        val today = Instant.ofEpochMilli(nowMs).atZone(zone).toLocalDate()
        val list = ArrayList<TimeWindow>()
        val dailyBits = intArrayOf(1, 2, 3, 4, 8)
        var index = 0
        for (bitIndex in 0 until 5) {
            val kind = 1 shl dailyBits[bitIndex]
            if ((mask and kind) != 0) {
                // daysAgo from 7 down to 0 yields eight windows, oldest first, and today's window
                // is cut at nowMs.
                for (daysAgo in 7 downTo 0) {
                    val offset = daysAgo.toLong()
                    addDayRangeRecord(list, kind, today.minusDays(offset), today.minusDays(offset).plusDays(1L), nowMs, zone)
                }
            }
        }
        if ((mask and 0x20) != 0) {
            val weekAgo = today.minusDays(7L)
            // This window skips addDayRangeRecord, so it has a "sleep-day:" id, uses kind 96
            // although the bit tested is 0x20, and runs from the start of the day a week ago to
            // nowMs.
            list.add(TimeWindow(96, DateHelpers.startOfDayMillis(weekAgo, zone), nowMs, "sleep-day:$weekAgo:$today"))
        }
        if ((mask and 0x800) != 0) {
            addDayRangeRecord(list, 2048, today.minusDays(365L), today.plusDays(1L), nowMs, zone)
        }
        val weeklyBits = intArrayOf(9, 10, 16)
        for (bitIndex in 0 until 3) {
            val kind = 1 shl weeklyBits[bitIndex]
            if ((mask and kind) != 0) {
                // 90 down to 0 in steps of 7 gives 90, 83, and so on down to 6: thirteen windows.
                // The last one runs from 6 days ago to the start of tomorrow and is cut at nowMs.
                for (daysAgo in 90 downTo 0 step 7) {
                    val offset = daysAgo.toLong()
                    addDayRangeRecord(list, kind, today.minusDays(offset), today.minusDays(offset).plusDays(7L), nowMs, zone)
                }
            }
        }
        val copy = ArrayList<TimeWindow>(list.size)
        val size = list.size
        var item: Any?
        while (index < size) {
            item = list[index]
            // index advances by whatever HashUtil.addAndAdvance returns after handing it the item
            // and copy.
            index = HashUtil.addAndAdvance(item, copy, item, index, 1)
        }
        return Collections.unmodifiableList(copy)
    }
}
