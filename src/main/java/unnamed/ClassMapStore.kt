/*
 * Holds one untyped state object tagged by a kind byte and serves many unrelated callers through
 * it: Compose scroll and fling handling for collapsing bars, popup positioning, draw transforms,
 * pointer tracking, Parcel writing, little-endian byte reads, instruction offset lookup,
 * fingerprinted SharedPreferences storage, emoji and profile-installer callbacks, and depth-sorted
 * node sets. Each constructor fixes what state holds. Each method casts state to the one type it
 * needs without checking kind, so calling a method that does not match the constructor throws
 * ClassCastException. kind itself only steers the scroll and fling handlers and toString. The
 * companion builds preference fingerprints and schedules lazy-list prefetches.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Region
import android.os.Build
import android.os.Parcel
import android.util.Log
import androidx.profileinstaller.ProfileInstallReceiver
import java.io.File
import java.io.Serializable
import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReadWriteLock
import kotlin.coroutines.coroutineContext

/**
 * Implements several callback interfaces at once, but an instance can only serve those whose cast
 * matches what its constructor stored in state.
 */
class ClassMapStore : PopupPlacement, EmojiMetadataLoader, NestedScrollHandler, ValueHolder, InstallDiagnostics, ValueFlow {
    /**
     * Picks the constructor branch; in the scroll and fling handlers 13 means state is an
     * AppBarScrollConnection and any other value means a CollapsingBarConnection, and toString
     * special-cases only 7.
     */
    @JvmField
    val kind: Byte
    /**
     * The object this instance works on; its runtime type is set by the constructor or by direct
     * assignment, and every method casts it.
     */
    @JvmField
    var state: Any? = null

    /**
     * Creates a fresh container for the given kind; any kind not listed, including 7, gets a
     * NodeTreeSet ordered by NodeComparators.DEPTH_ORDER.
     */
    constructor(kind: Byte) {
        this.kind = kind
        when (kind.toInt()) {
            20 -> {
                val store = ManagedValuesStore()
                state = store
                // A disposed store is still kept as state but is never entered; otherwise a store
                // already entered fails before onEnter runs, and isEntered is set only after
                // onEnter returns.
                if (!store.isDisposed) {
                    if (store.isEntered) {
                        ComposeErrors.fail("ManagedValuesStore tried to enter composition twice. Did you attempt to install the same store multiple times or into two compositions?")
                    }
                    store.onEnter()
                    store.isEntered = true
                }
            }
            21 -> state = HashMap<Any, Any>()
            22 -> state = CopyOnWriteArrayList<Any>()
            24 -> state = if (Build.VERSION.SDK_INT >= 28) SdkVariant(26) else SdkVariant(27)
            25 -> state = LongSparseMap()
            29 -> state = Region()
            else -> {
                val comparator = NodeComparators.DEPTH_ORDER
                state = NodeTreeSet(comparator)
            }
        }
    }

    /**
     * Leaves state null, so state has to be assigned through the field before any method that
     * casts it is called.
     */
    constructor(kind: Byte, oneShot: Boolean) {
        this.kind = kind
    }

    /**
     * Keeps the application context rather than the given one, under kind 11.
     */
    constructor(context: Context) {
        this.kind = 11
        this.state = context.applicationContext
    }

    /**
     * Opens a private SharedPreferences file whose name embeds the fingerprint, so each
     * fingerprint gets its own file; saveAll and loadAll then write and read it.
     */
    constructor(context: Context, buildInfoFingerprint: String) {
        this.kind = 1
        this.state = context.getSharedPreferences(
            "io.github.exampledev.watchlink.symbols_" + buildInfoFingerprint + "_v1",
            Context.MODE_PRIVATE
        )
    }

    // Builds one row of arc segments per interval between consecutive time points.
    constructor(arcModes: IntArray, timePoints: FloatArray, values: Array<FloatArray>) {
        this.kind = 2
        // n time points give n-1 intervals, so values needs n rows and arcModes at least n-1
        // entries or indexing throws; e.g. timePoints of size 3 builds two rows.
        val segmentCount = timePoints.size - 1
        val arcs = arrayOfNulls<Array<ArcSegment?>>(segmentCount)
        // lastToggle carries across intervals, so repeated mode-3 entries yield 2, 1, 2, ... since
        // it starts at 1; an explicit 1 or 2 also resets it.
        var lastToggle = 1
        var mode = 1
        var i = 0
        while (i < segmentCount) {
            // A code outside 0..5 matches no branch and keeps the previous interval's mode.
            when (arcModes[i]) {
                0 -> mode = 3
                1 -> {
                    lastToggle = 1
                    mode = lastToggle
                }
                2 -> {
                    lastToggle = 2
                    mode = lastToggle
                }
                3 -> {
                    // Mode 3 alternates between the two arc directions.
                    lastToggle = if (lastToggle != 1) 1 else 2
                    mode = lastToggle
                }
                4 -> mode = 4
                5 -> mode = 5
            }
            val start = values[i]
            val end = values[i + 1]
            val startTime = timePoints[i]
            val endTime = timePoints[i + 1]
            // Each row holds x,y pairs and an odd length rounds the count up; e.g. a row of 4
            // values gives 2 segments, built from indices 0,1 and 2,3.
            val pairCount = start.size / 2 + start.size % 2
            val segments = arrayOfNulls<ArcSegment>(pairCount)
            for (j in 0 until pairCount) {
                val k = j shl 1
                segments[j] = ArcSegment(mode, startTime, endTime, start[k], start[k + 1], end[k], end[k + 1])
            }
            arcs[i] = segments
            i++
        }
        state = arcs
    }

    /**
     * Builds a running sum of instruction lengths in code units, so entry i is the offset where
     * instruction i starts; e.g. lengths 2, 3, 1 give 0, 2, 5. indexOfOffset binary-searches this
     * array, which stays ascending while each length is positive.
     */
    constructor(classMap: ArrayList<Any?>) {
        this.kind = 16
        this.state = IntArray(classMap.size)
        var i = 0
        for (i2 in 0 until classMap.size) {
            (state as IntArray)[i2] = i
            i += (classMap[i2] as DexInstruction).codeUnits()
        }
    }

    /**
     * Wraps an existing object as is; the caller must pick the kind that the scroll handlers and
     * toString expect for it.
     */
    constructor(state: Any?, kind: Byte) {
        this.kind = kind
        this.state = state
    }

    /**
     * state must be a suspend block; it runs with the collector wrapped together with the caller's
     * coroutine context, and release runs in finally whether the block returns, throws or is
     * cancelled.
     */
    override suspend fun collect(collector: FlowSink) {
        val safeCollector = CheckedCollector(collector, coroutineContext)
        try {
            @Suppress("UNCHECKED_CAST")
            (state as suspend (CheckedCollector) -> Unit).invoke(safeCollector)
        } finally {
            safeCollector.release()
        }
    }

    /**
     * Starts a pool with zero core threads and at most one worker, so loading runs on a single
     * background thread named through NamedThreadFactory; the pool itself is handed to
     * BackgroundTask along with this and the callback.
     */
    override fun load(y: LoaderCallback) {
        var threadPoolExecutor = ThreadPoolExecutor(
            0,
            1,
            15,
            TimeUnit.SECONDS,
            LinkedBlockingDeque<Runnable>(),
            NamedThreadFactory("EmojiCompatInitializer")
        )
        // Lets the worker exit after 15 idle seconds, so no thread stays alive once the task has
        // finished.
        threadPoolExecutor.allowCoreThreadTimeOut(true)
        threadPoolExecutor.execute(
            BackgroundTask(
                this,
                y,
                threadPoolExecutor,
                8
            )
        )
    }

    /**
     * Overwrites the whole region with the rectangle; a kind-29 instance starts with an empty
     * Region.
     */
    fun setRegion(rect: IntBounds) {
        (state as Region).set(rect.left, rect.top, rect.right, rect.bottom)
    }

    fun translate(dx: Float, dy: Float) {
        (state as DrawHost).transform().translate(dx, dy)
    }

    /**
     * Clears the file first, so keys missing from map are dropped, then stores s under
     * _fingerprint; entries with a null key or value, or keyed _fingerprint, are skipped, and a
     * non-String key or value throws ClassCastException. apply commits in the background.
     */
    fun saveAll(s: String?, map: Map<*, *>) {
        val edit = (state as SharedPreferences).edit().clear().putString("_fingerprint", s)
        map.forEach { entry ->
            val key = entry.key
            if (key != null && "_fingerprint" != key) {
                val value = entry.value
                if (value != null) {
                    edit.putString(key as String, value as String)
                }
            }
        }
        edit.apply()
    }

    /**
     * Only the y part of l2 is used; a positive y resets contentOffset to zero before settling,
     * and the returned velocity is the settle result added to a zero velocity, so it equals what
     * settling reports.
     */
    override suspend fun onPostFling(l: Long, l2: Long): FlingVelocity {
        when (kind.toInt()) {
            13 -> {
                val connection = state as AppBarScrollConnection
                val barState = connection.state
                if (FlingVelocity.getY(l2) > 0.0f) {
                    barState.contentOffset.floatValue = 0.0f
                }
                val first = FlingVelocity(0L)
                val second = AppBarAnimations.settleAppBar(
                    barState,
                    FlingVelocity.getY(l2),
                    connection.flingSpec,
                    connection.snapSpec
                ) as FlingVelocity
                return FlingVelocity(FlingVelocity.plus(first.packed, second.packed))
            }
            else -> {
                val connection = state as CollapsingBarConnection
                if (FlingVelocity.getY(l2) > 0.0f) {
                    connection.state.contentOffset.floatValue = 0.0f
                }
                val first = FlingVelocity(0L)
                val second = connection.settle(FlingVelocity.getY(l2)) as FlingVelocity
                return FlingVelocity(FlingVelocity.plus(first.packed, second.packed))
            }
        }
    }

    // Offsets are packed with x in the high 32 bits and y in the low 32 bits.
    override fun onPostScroll(recordColumnName: Int, globalClassMapElementIndex: Long, l2: Long): Long {
        // consumedY always moves contentOffset while scrolling is enabled; the height then moves
        // by consumedY if either value is negative, by availableY if both are non-negative and
        // available is positive, and not at all otherwise, which returns 0.
        var result = 0L
        when (kind.toInt()) {
            13 -> {
                val connection = state as AppBarScrollConnection
                val barState = connection.state
                if (connection.canScroll.get() as Boolean) {
                    val contentOffset = barState.contentOffset.floatValue
                    val consumedY = Float.fromBits((globalClassMapElementIndex and 4294967295L).toInt())
                    barState.contentOffset.floatValue = consumedY + contentOffset
                    val availableY = Float.fromBits((l2 and 4294967295L).toInt())
                    val bits: Int
                    // E.g. consumedY -20 with availableY 0 moves the height by -20, while
                    // consumedY 0 with availableY 15 moves it by 15.
                    if (!(availableY < 0.0f) && !(consumedY < 0.0f)) {
                        if (!(availableY > 0.0f)) {
                            return result
                        }
                        val oldHeight = barState.heightOffset.floatValue
                        val currentHeight = barState.heightOffset.floatValue
                        barState.updateHeightOffset(availableY + currentHeight)
                        bits = (barState.heightOffset.floatValue - oldHeight).toRawBits()
                    } else {
                        val oldHeight = barState.heightOffset.floatValue
                        val currentHeight = barState.heightOffset.floatValue
                        barState.updateHeightOffset(consumedY + currentHeight)
                        bits = (barState.heightOffset.floatValue - oldHeight).toRawBits()
                    }
                    // The result reports the height change actually measured, not the amount
                    // requested, in the low 32 bits with x left at 0.0f; if updateHeightOffset
                    // limits the change, the smaller value is returned.
                    result = bits.toLong() and 4294967295L
                }
                return result
            }
            else -> {
                val connection = state as CollapsingBarConnection
                val barState = connection.state
                if (connection.canScroll.get() as Boolean) {
                    val contentOffset = barState.contentOffset.floatValue
                    val consumedY = Float.fromBits((globalClassMapElementIndex and 4294967295L).toInt())
                    barState.contentOffset.floatValue = consumedY + contentOffset
                    val availableY = Float.fromBits((l2 and 4294967295L).toInt())
                    val bits: Int
                    if (!(availableY < 0.0f) && !(consumedY < 0.0f)) {
                        if (!(availableY > 0.0f)) {
                            return result
                        }
                        val oldHeight = barState.heightOffset.floatValue
                        // Unlike kind 13, moveTo is told the direction: EXPAND when positive
                        // available y is applied and COLLAPSE for the other branch.
                        connection.moveTo(availableY + oldHeight, ScrollDirection.EXPAND)
                        bits = (barState.heightOffset.floatValue - oldHeight).toRawBits()
                    } else {
                        val oldHeight = barState.heightOffset.floatValue
                        connection.moveTo(consumedY + oldHeight, ScrollDirection.COLLAPSE)
                        bits = (barState.heightOffset.floatValue - oldHeight).toRawBits()
                    }
                    result = bits.toLong() and 4294967295L
                }
                return result
            }
        }
    }

    /**
     * Adds the provider's packed offset to the anchor's left and top, then aligns each axis with
     * PopupMath.align using the matching halves of classContainerSize and
     * classContextOccurrenceMaxZIndex. x follows layout direction while y always passes true, and
     * the result packs x high and y low as Ints.
     */
    override fun calculatePosition(
        classContext: IntBounds,
        classContextOccurrenceMaxZIndex: Long,
        classContainerLayoutDirection: Direction,
        classContainerSize: Long
    ): Long {
        val buffer = ((state as OffsetProvider).get() as IntOffsetValue).packed
        val globalOffsetForElementLineStartX: Int = PopupMath.align(
            classContext.left + (buffer shr 32).toInt(),
            (classContainerSize shr 32).toInt(),
            (classContextOccurrenceMaxZIndex shr 32).toInt(),
            classContainerLayoutDirection == Direction.Ltr
        )
        val globalOffsetForElementLineStartY: Int = PopupMath.align(
            classContext.top + (buffer and 4294967295L).toInt(),
            (classContainerSize and 4294967295L).toInt(),
            (classContextOccurrenceMaxZIndex and 4294967295L).toInt(),
            true
        )
        return (globalOffsetForElementLineStartX.toLong() shl 32) or (globalOffsetForElementLineStartY.toLong() and 4294967295L)
    }

    /**
     * Before the child scrolls, only a zero or negative y is taken to shrink the bar; a positive y
     * is left for the child and onPostScroll. A result is returned only when heightOffset actually
     * changed, so a call that leaves the height unchanged returns 0.
     */
    override fun onPreScroll(l: Int, available: Long): Long {
        var result = 0L
        when (kind.toInt()) {
            13 -> {
                val connection = state as AppBarScrollConnection
                val barState = connection.state
                if (connection.canScroll.get() as Boolean) {
                    val availableY = Float.fromBits((4294967295L and available).toInt())
                    if (!(availableY > 0.0f)) {
                        val oldHeight = barState.heightOffset.floatValue
                        val currentHeight = barState.heightOffset.floatValue
                        barState.updateHeightOffset(availableY + currentHeight)
                        if (oldHeight != barState.heightOffset.floatValue) {
                            result = Offset.copy(available, 0.0f, 2)
                        }
                    }
                }
                return result
            }
            else -> {
                val connection = state as CollapsingBarConnection
                val barState = connection.state
                if (connection.canScroll.get() as Boolean) {
                    val availableY = Float.fromBits((4294967295L and available).toInt())
                    if (!(availableY > 0.0f)) {
                        val oldHeight = barState.heightOffset.floatValue
                        connection.moveTo(availableY + oldHeight, ScrollDirection.COLLAPSE)
                        if (oldHeight != barState.heightOffset.floatValue) {
                            result = Offset.copy(available, 0.0f, 2)
                        }
                    }
                }
                return result
            }
        }
    }

    /**
     * Takes no argument, so every call writes the same debug line under the ProfileInstaller tag.
     */
    override fun onDiagnostic() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    /**
     * state must be a Parcel; writeTextUnit writes through this method and writeFloat.
     */
    fun writeByte(byte: Byte) {
        (state as Parcel).writeByte(byte)
    }

    fun writeFloat(float: Float) {
        (state as Parcel).writeFloat(float)
    }

    // Writes the unit type (0 unspecified, 1 sp, 2 em) followed by the value when one is set.
    fun writeTextUnit(p: Long) {
        val type = PackedTextUnit.type(p)
        val unspecified = UnitTypes.same(type, 0L)
        var code = 0
        if (!unspecified) {
            // Any other non-zero type also writes code 0, and its float still follows.
            if (UnitTypes.same(type, 4294967296L)) {
                code = 1
            } else if (UnitTypes.same(type, 8589934592L)) {
                code = 2
            }
        }
        writeByte(code.toByte())
        // The float is written only for a specified unit, so a reader must check the code byte
        // before reading a value.
        if (!UnitTypes.same(PackedTextUnit.type(p), 0L)) {
            writeFloat(PackedTextUnit.value(p))
        }
    }

    /**
     * Returns a constant true state when the registry's load state is already 1; otherwise it
     * returns a mutable state that starts false and is handed to LoadedCallback. The check of
     * currentState and the registration are both done while holding the registry's write lock.
     */
    fun fontLoadedState(): ReadableState {
        val gpuImageFormat = EmojiRegistry.get()
        if (gpuImageFormat.loadState() == 1) {
            return ConstantState(true)
        }
        val deferredLoadImageByMode = States.mutableOf(false)
        val callback = LoadedCallback(deferredLoadImageByMode, this)
        (gpuImageFormat.lock as ReadWriteLock).writeLock().lock()
        try {
            // States 1 and 2 post the callback to the main handler right away through
            // CallbackDispatcher; any other state queues it in callbacks for later.
            if (gpuImageFormat.currentState == 1.toByte() || gpuImageFormat.currentState == 2.toByte()) {
                gpuImageFormat.mainHandler.post(
                    CallbackDispatcher(
                        Arrays.asList(callback),
                        gpuImageFormat.currentState,
                        null
                    )
                )
            } else {
                gpuImageFormat.callbacks.add(callback)
            }
            return deferredLoadImageByMode
        } finally {
            (gpuImageFormat.lock as ReadWriteLock).writeLock().unlock()
        }
    }

    /**
     * Matches exact start offsets only; with starts 0, 2, 5, offset 2 returns index 1, while
     * offset 3 lies inside an instruction, gives a negative search result and throws.
     */
    fun indexOfOffset(i: Int): Int {
        val binarySearch = Arrays.binarySearch(state as IntArray, i)
        if (binarySearch >= 0) {
            return binarySearch
        }
        throw InvalidInstructionException(null, "No instruction at offset %d", arrayOf<Any>(i))
    }

    /**
     * Shrinks the drawing size by left+right and top+bottom, then moves the origin by left and
     * top, so later drawing happens inside the inset area.
     */
    fun inset(
        left: Float,
        top: Float,
        right: Float,
        bottom: Float
    ) {
        val offset = state as DrawHost
        val localTransform = offset.transform()
        val localGlobalOffsetX = Float.fromBits((offset.size() shr 32).toInt()) - (right + left)
        val localGlobalOffsetY = Float.fromBits((offset.size() and 4294967295L).toInt()) - (bottom + top)
        val value: Long = localGlobalOffsetY.toRawBits().toLong() and 4294967295L or (localGlobalOffsetX.toRawBits().toLong() shl 32)
        // A width or height below zero, or NaN, fails before setSize; e.g. width 100 with left 30
        // and right 80 gives -10.
        if (!(Float.fromBits((value shr 32).toInt()) >= 0.0f) || !(Float.fromBits((value and 4294967295L).toInt()) >= 0.0f)) {
            ArgumentErrors.fail("Width and height must be greater than or equal to zero")
        }
        offset.setSize(value)
        localTransform.translate(left, top)
    }

    /**
     * Pairs each incoming pointer with its previous sample, kept in state as a LongSparseMap keyed
     * by pointer id. A pointer with no history uses its own uptime and position as the previous
     * ones, with previous down false. One with history converts its stored screen position into
     * local coordinates through l.
     */
    fun toPointerChanges(s: PointerBatch, l: CoordinateConverter): PointerBatch {
        val m = state as LongSparseMap
        @Suppress("UNCHECKED_CAST")
        val list = s.pointers as ArrayList<PointerData>
        val changes = LongSparseMap(list.size)
        val size = list.size
        for (i in 0 until size) {
            val pointer = list[i]
            val id = pointer.id
            val b: Long
            val c: Long
            val b2: Boolean
            val q: Int = SortedSearch.binarySearch(m.keys, m.size, id)
            val previous = (if (q >= 0) {
                // A slot marked DELETED counts as no history.
                if (m.values[q] === Tombstones.DELETED) {
                    null
                } else {
                    m.values[q]
                }
            } else {
                null
            }) as PointerHistory?
            if (previous == null) {
                b = pointer.uptime
                b2 = false
                c = pointer.position
            } else {
                val j = previous.uptime
                val z: Boolean = previous.down
                c = l.screenToLocal(previous.positionOnScreen)
                b2 = z
                b = j
            }
            val changeId = pointer.id
            changes.put(
                changeId, PointerChange(
                    changeId,
                    pointer.uptime,
                    pointer.position,
                    pointer.down,
                    pointer.pressure,
                    b,
                    c,
                    b2,
                    pointer.type,
                    pointer.historical,
                    pointer.scrollDelta,
                    pointer.originalPosition,
                    pointer.scaleFactor,
                    pointer.panOffset
                )
            )
            // Only pressed pointers stay in state for the next batch; a lifted pointer is removed,
            // so a later press starts with no history.
            if (pointer.down) {
                m.put(id, PointerHistory(pointer.uptime, pointer.positionOnScreen, pointer.down))
            } else {
                m.remove(id)
            }
        }
        return PointerBatch(changes, s)
    }

    /**
     * Returns the saved strings only when s is non-null and equals the stored _fingerprint; any
     * mismatch or a null s gives the immutable empty map. Values that are not Strings and the
     * fingerprint key itself are left out.
     */
    fun loadAll(s: String?): Map<String, String> {
        val sharedPreferences = state as SharedPreferences
        return if (s != null && s == sharedPreferences.getString("_fingerprint", null)) {
            HashMap<String, String>().also { map ->
                for (entry in sharedPreferences.all.entries) {
                    if ("_fingerprint" != entry.key) {
                        val value = entry.value
                        if (value is String) {
                            map[entry.key] = value
                        }
                    }
                }
            }
        } else {
            Collections.EMPTY_MAP
        } as Map<String, String>
    }

    /**
     * Little-endian read: the byte at the offset is least significant, e.g. bytes 01 00 00 00 read
     * as 1; four bytes from the offset must exist or the array access throws.
     */
    fun readInt(recordColumnName: Int): Int {
        val buffer = state as ByteArray
        return buffer[recordColumnName].toInt() and 255 or ((buffer[recordColumnName + 1].toInt() and 255) shl 8) or ((buffer[recordColumnName + 2].toInt() and 255) shl 16) or ((buffer[recordColumnName + 3].toInt() and 255) shl 24)
    }

    // The high byte keeps its sign, so the result is a signed 16-bit value.
    fun readShort(recordColumnName: Int): Int {
        // E.g. bytes FF FF read as -1, and bytes 01 02 as 513.
        val buffer = state as ByteArray
        return buffer[recordColumnName].toInt() and 255 or (buffer[recordColumnName + 1].toInt() shl 8)
    }

    /**
     * Same little-endian read as readInt; a value with the top bit of the fourth byte set is
     * negative as an Int and throws with the offset in hex.
     */
    fun readSmallUint(recordColumnName: Int): Int {
        val buffer = state as ByteArray
        var t = buffer[recordColumnName].toInt() and 255 or ((buffer[recordColumnName + 1].toInt() and 255) shl 8) or ((buffer[recordColumnName + 2].toInt() and 255) shl 16) or ((buffer[recordColumnName + 3].toInt() and 255) shl 24)
        if (t >= 0) {
            return t
        }
        throw ValueOutOfRangeException(
            null, "Encountered small uint that is out of range at offset 0x%x", recordColumnName
        )
    }

    /**
     * Only kind 7 delegates to the set; a NodeTreeSet created under another unlisted kind falls
     * back to the default toString.
     */
    override fun toString(): String {
        return when (kind.toInt()) {
            7 -> (state as NodeTreeSet).toString()
            else -> super.toString()
        }
    }

    fun readUnsignedByte(recordColumnName: Int): Int {
        return (state as ByteArray)[recordColumnName].toInt() and 255
    }

    /**
     * Both bytes are masked, so the result ranges over 0..65535, unlike readShort; e.g. FF FF
     * reads as 65535.
     */
    fun readUnsignedShort(recordColumnName: Int): Int {
        val buffer = state as ByteArray
        return buffer[recordColumnName].toInt() and 255 or ((buffer[recordColumnName + 1].toInt() and 255) shl 8)
    }

    /**
     * The node must be attached or StateErrors fails first; the set's depth ordering decides where
     * it is found, and the result says whether it was present.
     */
    fun remove(node: UiNode): Boolean {
        if (!node.isAttached()) {
            StateErrors.fail("DepthSortedSet.remove called on an unattached node")
        }
        return (state as NodeTreeSet).remove(node)
    }

    /**
     * Rotates by radius around the pivot packed in point, x high and y low: move the origin to the
     * pivot, rotate, then move back, so the pivot itself stays fixed.
     */
    fun rotate(radius: Float, point: Long) {
        val transform = (state as DrawHost).transform()
        transform.translate((point shr 32).toInt().let { Float.fromBits(it) }, (point and 4294967295L).toInt().let { Float.fromBits(it) })
        transform.rotate(radius)
        transform.translate(-(point shr 32).toInt().let { Float.fromBits(it) }, -(point and 4294967295L).toInt().let { Float.fromBits(it) })
    }

    /**
     * Scales about the pivot packed in s, using the same translate, apply, translate-back order as
     * rotate so the pivot does not move.
     */
    fun scale(sx: Float, sy: Float, s: Long) {
        val transform = (state as DrawHost).transform()
        transform.translate((s shr 32).toInt().let { Float.fromBits(it) }, (s and 4294967295L).toInt().let { Float.fromBits(it) })
        transform.scale(sx, sy)
        transform.translate(-(s shr 32).toInt().let { Float.fromBits(it) }, -(s and 4294967295L).toInt().let { Float.fromBits(it) })
    }

    /**
     * Maps the code to a name; 9 and codes past 11 log an empty message. Codes 6 to 8 log as
     * errors with obj as the cause, so obj must then be a Throwable or null. Every code is then
     * stored on the receiver.
     */
    override fun onResultReceived(resultCode: Int, obj: Serializable?) {
        val name = when (resultCode) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }
        if (resultCode == 6 || resultCode == 7 || resultCode == 8) {
            Log.e("ProfileInstaller", name, obj as Throwable?)
        } else {
            Log.d("ProfileInstaller", name)
        }
        (state as ProfileInstallReceiver).resultCode = resultCode
    }

    fun add(w: UiNode) {
        if (!w.isAttached()) {
            StateErrors.fail("DepthSortedSet.add called on an unattached node")
        }
        (state as NodeTreeSet).add(w)
    }

    /**
     * Only an existing key is rewritten: its payload is kept, its time becomes l + 30000, the
     * third field resets to false and the fourth takes b; a missing key is ignored.
     */
    fun refresh(l: Long, key: String, b: Boolean) {
        @Suppress("UNCHECKED_CAST")
        val map = state as HashMap<String, TimedEntry>
        val entry = map.get(key)
        entry?.let {
            map[key] = TimedEntry(it.payload, l + 30000, false, b)
        }
    }

    // Fails when no resource is held.
    fun checkHeld() {
        (state as HeldResource).javaClass
    }

    companion object {
        /**
         * Builds a string that changes when lineNo or any listed file's path, length or
         * modification time changes, so saved preferences keyed to it stop matching. Each array
         * entry adds '|' even when null, so order and position count. E.g. "a" with one file "/x"
         * of 10 bytes modified at 5 gives "a|/x:10:5", and a missing file reports 0 for both
         * numbers.
         */
        @JvmStatic
        fun fingerprintOf(lineNo: String, classMapPartCacheFile: Array<out String?>?): String {
            val sb = StringBuilder(lineNo)
            if (classMapPartCacheFile != null) {
                for (str in classMapPartCacheFile) {
                    sb.append('|')
                    if (str != null) {
                        val file = File(str)
                        sb.append(str).append(':').append(file.length()).append(':')
                            .append(file.lastModified())
                    }
                }
            }
            return sb.toString()
        }

        /**
         * The SHA-256 hex of fingerprintOf(prefix, files): an identity that changes with the prefix
         * or with any listed file's path, length or modification time.
         */
        @JvmStatic
        fun digest(prefix: String, files: Array<out String?>?): String {
            val bytes = java.security.MessageDigest.getInstance("SHA-256")
                .digest(fingerprintOf(prefix, files).toByteArray(Charsets.UTF_8))
            val sb = StringBuilder(bytes.size * 2)
            for (b in bytes) {
                sb.append(Character.forDigit((b.toInt() shr 4) and 15, 16)).append(Character.forDigit(b.toInt() and 15, 16))
            }
            return sb.toString()
        }

        /**
         * state must be a LazyPrefetchOwner; the measured info and the index go into a
         * PrefetchRequest for the host's scheduler, or Placeholders.EMPTY_PREFETCH comes back when
         * there is no host.
         */
        @JvmStatic
        fun schedulePrefetch(store: ClassMapStore, index: Int): PrefetchHandle {
            val owner = store.state as LazyPrefetchOwner
            // The measure state is read without registering a snapshot read, and the finally block
            // restores the previous observer even if the read throws.
            val current = SnapshotSupport.currentSnapshot()
            val observer = if (current != null) current.readObserver() else null
            val previous = SnapshotSupport.enterNonObservable(current)
            val info: PrefetchInfo
            try {
                info = owner.measureState.getValue() as PrefetchInfo
            } finally {
                SnapshotSupport.exitNonObservable(current, previous, observer)
            }
            val prefetchState = owner.prefetchState
            val constraints = info.constraints
            val urgent = owner.isUrgent
            val action = ItemPrefetchAction(index, info)
            val host = prefetchState.host
            // Tracing.counter runs only when a request was actually scheduled.
            if (host != null) {
                val context = prefetchState.context
                val scheduler = host.scheduler as PrefetchScheduler
                val handlerBased = scheduler is HandlerPrefetchScheduler
                val request = PrefetchRequest(host, index, context, action)
                request.constraints = ConstraintsValue(constraints)
                if (handlerBased) {
                    if (urgent) {
                        val handlerScheduler = scheduler as HandlerPrefetchScheduler
                        handlerScheduler.requests.add(PrioritizedPrefetch(1, request))
                        // isPosted keeps the scheduler from posting itself again while a post is
                        // pending; urgent requests enter with priority 1 and others with 0, and
                        // schedulers that are not handler-based get the request through schedule
                        // directly.
                        if (!handlerScheduler.isPosted) {
                            handlerScheduler.isPosted = true
                            handlerScheduler.view.post(handlerScheduler)
                        }
                    } else {
                        val handlerScheduler = scheduler as HandlerPrefetchScheduler
                        handlerScheduler.requests.add(PrioritizedPrefetch(0, request))
                        if (!handlerScheduler.isPosted) {
                            handlerScheduler.isPosted = true
                            handlerScheduler.view.post(handlerScheduler)
                        }
                    }
                } else {
                    scheduler.schedule(request)
                }
                Tracing.counter("compose:lazy:schedule_prefetch:index", index)
                return request
            }
            return Placeholders.EMPTY_PREFETCH
        }
    }
}
