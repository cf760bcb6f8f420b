/*
 * Canvas2 holds three untyped slots, primary, secondary and tertiary, whose meaning depends on the
 * constructor that filled them, and each method casts those slots to the types it expects. An
 * instance must therefore only be used with the methods that match how it was built. The roles
 * are: a per-thread value store published through an AtomicReference, and accessors for the draw
 * parameters of a CanvasDrawScope. Other instances do trie-based emoji matching with a cached
 * glyph check, IME action routing, and three LayoutNodeQueue queues for layout nodes. The rest cover a
 * singleton module initializer with dependency ordering and cycle detection, encoding and
 * comparing workout data, and caching the default locale list.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.LocaleList;
import android.os.Trace;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;

import org.json.JSONException;
import org.json.JSONObject;

public final class Canvas2 {

    /**
     * Written once under lock by getInstance; volatile so the unlocked first read in getInstance
     * never sees a partly built object.
     */
    public static volatile Canvas2 instance;
    /**
     * Monitor that serialises creation of the singleton in getInstance.
     */
    public static final Object lock = new Object();

    /**
     * Role depends on the constructor: the fallback for scoped values, a CanvasDrawScope for the
     * frame accessors, the application Context for module init, a lock for getLocales, or the read
     * Method for workout files.
     */
    public Object tertiary;

    /**
     * Role depends on the constructor: for example an AtomicReference of ScopedValueSlots, a
     * ListCache, the HashMap of initialized components, a ClassLoader or a Matcher.
     */
    public Object primary;
    /**
     * Role depends on the constructor: for example the writers' monitor for putScopedValue, the
     * set of discovered module classes, the parent level in hasUnresolvedParent, or
     * KeyboardActions.
     */
    public Object secondary;

    /**
     * The type code picks the layout. 13 gives a ListCache and 15 a scoped value store, with
     * secondary as the writers' monitor. 4 gives the three LayoutNodeQueue queues used by dispatchByType,
     * hasPendingEntries and isRetained, and 17 gives three WeakHashMaps. Any other code leaves
     * primary and secondary null and puts in tertiary the monitor that getLocales synchronises on.
     */
    public Canvas2(byte type) {
        switch (type) {
            case 13:
                // reading the table makes sure ConstantTable is initialised first
                long[] values = ConstantTable.EMPTY_CONTROL;
                primary = new ListCache();
                return;
            case 15:
                primary = new AtomicReference<>(ScopedValueSlots.EMPTY);
                secondary = new Object();
                return;
            case 4:
                primary = new LayoutNodeQueue();
                secondary = new LayoutNodeQueue();
                tertiary = new LayoutNodeQueue();
                return;
            case 17:
                primary = new WeakHashMap();
                secondary = new WeakHashMap();
                tertiary = new WeakHashMap();
                return;
            default:
                tertiary = new ProfileInstallerCallback((byte) 13);
        }
    }

    /**
     * Reads without locking. A thread whose id equals UNSET_ID shares the single value in
     * tertiary. Any other thread looks itself up in the current slots snapshot and gets null if it
     * never stored a value.
     */
    public final Object getScopedValue() {
        ScopedValueSlots slots;
        long id = WatchLinkUtils.currentThreadId();
        if (id == UnsetSentinel.UNSET_ID) {
            return tertiary;
        }
        slots = (ScopedValueSlots) ((AtomicReference<ScopedValueSlots>) primary).get();
        int idx = slots.indexOf(id);
        if (idx >= 0) {
            return slots.values[idx];
        }
        return null;
    }

    /**
     * Walks obj's class and its superclasses, looking only at fields whose static-ness equals z.
     * The single field typed exactly c1 must hold the same reference as secondary's referent, and
     * the one typed exactly c2 the same as primary's. It returns true only when exactly one of
     * each is found. A null obj, a cleared referent, a second field of the same type or a
     * different value all give false.
     */
    public final boolean checkFieldsMatch(Object obj, Class c1, Class c2, boolean z) throws IllegalAccessException {
        Object weakRef1;
        Object weakRef2;
        Class current;
        Field[] fields;
        int i;
        boolean foundC1;
        boolean foundC2;

        weakRef1 = ((WeakReference<Object>) secondary).get();
        weakRef2 = ((WeakReference<Object>) primary).get();

        if (obj == null || weakRef1 == null || weakRef2 == null) {
            return false;
        }

        current = obj.getClass();
        foundC1 = false;
        foundC2 = false;

        while (current != null) {

            // The walk stops at the first ancestor from another class loader. For example,
            // java.lang.Object comes from the boot loader, so its fields are never inspected.
            if (current.getClassLoader() != obj.getClass().getClassLoader()) {
                break;
            }

            fields = current.getDeclaredFields();
            i = 0;

            while (i < fields.length) {

                Field f = fields[i];
                boolean mod = Modifier.isStatic(f.getModifiers());

                // With z true only static fields are compared, and with z false only instance
                // fields.
                if (mod == z) {

                    if (f.getType() == c1) {

                        f.setAccessible(true);

                        // A second field of type c1 fails the check, so the match must be
                        // unambiguous.
                        if (foundC1 || f.get(obj) != weakRef1) {
                            return false;
                        }

                        foundC1 = true;

                    } else if (f.getType() == c2) {

                        f.setAccessible(true);

                        if (foundC2 || f.get(obj) != weakRef2) {
                            return false;
                        }

                        foundC2 = true;
                    }
                }

                i++;
            }

            current = current.getSuperclass();
        }

        return foundC2 && foundC1;
    }

    /**
     * Removes the ValueProvider in tertiary from the list that ListCache primary keeps under key
     * secondary. The list is written back only while it still has elements, and a missing list
     * leaves the cache untouched.
     */
    public final void removeListener() {
        ListCache map;
        String key;
        List list;

        map = (ListCache) primary;
        key = (String) secondary;
        list = (List) map.remove(key);

        if (list != null) {

            list.remove((ValueProvider) tertiary);

            if (!list.isEmpty()) {
                map.put(key, list);
            } 
        }
    }

    /**
     * The setFrame and getFrame accessors read and write one field each of drawParams in the
     * CanvasDrawScope held in tertiary, so tertiary must hold that type.
     */
    public final void setFrameC(DrawingCanvas dc) {
        ((CanvasDrawScope) tertiary).drawParams.canvas = dc;
    }

    /**
     * Walks a trie of code points starting at the rootNode held in secondary, and reports each
     * matched sequence [start, index) to the callback. It skips the report when replaceAll is
     * false and hasGlyphFor says a glyph already exists. The loop stops at end, after maxMatches
     * reports, or when onMatch returns false, and the result always comes from the callback's
     * getResult.
     */
    public final Object matchEmojiSequence(CharSequence charSequence, int index, int end, int maxMatches, boolean replaceAll, GlyphMatchCallback glyphMatchCallback) {
        EmojiMatcherState emojiMatcherState = new EmojiMatcherState(((EmojiTrie) secondary).rootNode);
        int codePointAt = Character.codePointAt(charSequence, index);
        int matchThreshold = 0;
        boolean shouldContinue = true;
        // first index of the sequence that is being matched
        int start = index;
        while (index < end && matchThreshold < maxMatches && shouldContinue) {
            // State 2 means a candidate sequence is open. The action code then decides the step: 1
            // drops the attempt, 2 consumes the code point and stays in the sequence, and 3 ends a
            // match just before the current code point.
            EmojiNode child = (EmojiNode) emojiMatcherState.node.children.get(codePointAt);
            int actionToTake = 0;
            if (emojiMatcherState.state != 2) {
                if (child != null) {
                    emojiMatcherState.state = 2;
                    emojiMatcherState.node = child;
                    emojiMatcherState.count = 1;
                    actionToTake = 2;
                } else {
                    emojiMatcherState.reset();
                    actionToTake = 1;
                }
            } else if (child != null) {
                emojiMatcherState.node = child;
                emojiMatcherState.count++;
                actionToTake = 2;
            } else if (codePointAt == 65038) {
                emojiMatcherState.reset();
                actionToTake = 1;
            } else if (codePointAt == 65039) {
                actionToTake = 2;
            } else {
                EmojiNode node = emojiMatcherState.node;
                if (node.glyphTable != null) {
                    // A sequence of a single code point is reported only when isComplete() accepts
                    // it; otherwise it is dropped like a miss.
                    if (emojiMatcherState.count == 1) {
                        if (!emojiMatcherState.isComplete()) {
                            emojiMatcherState.reset();
                            actionToTake = 1;
                        } else {
                            emojiMatcherState.matched = emojiMatcherState.node;
                            emojiMatcherState.reset();
                            actionToTake = 3;
                        }
                    } else {
                        actionToTake = 3;
                        emojiMatcherState.matched = node;
                        emojiMatcherState.reset();
                    }
                } else {
                    emojiMatcherState.reset();
                    actionToTake = 1;
                }
            }
            emojiMatcherState.lastCodePoint = codePointAt;
            if (actionToTake != 1) {
                if (actionToTake == 2) {
                    // Moves past the current code point, which is two chars for a surrogate pair.
                    // The next code point is read only while still below end, and the loop
                    // condition then exits.
                    int charCount = Character.charCount(codePointAt) + index;
                    if (charCount < end) {
                        codePointAt = Character.codePointAt(charSequence, charCount);
                    }
                    index = charCount;
                } else if (actionToTake == 3) {
                    GlyphMetadata glyphTable = emojiMatcherState.matched.glyphTable;
                    if (replaceAll || !hasGlyphFor(charSequence, start, index, glyphTable)) {
                        shouldContinue = glyphMatchCallback.handleGlyph(charSequence, start, index, glyphTable);
                        matchThreshold++;
                    }
                    // Neither index nor codePointAt advance here, so the code point that ended the
                    // match is examined again as the first of the next sequence.
                    start = index;
                }
            } else {
                // A miss restarts one code point after start, not after index. For example, if a
                // sequence opened at 0 fails at 4, scanning resumes at 1, or at 2 when the char at
                // 0 begins a surrogate pair.
                int charCount2 = Character.charCount(Character.codePointAt(charSequence, start)) + start;
                if (charCount2 < end) {
                    codePointAt = Character.codePointAt(charSequence, charCount2);
                }
                index = charCount2;
                start = index;
            }
        }
        // A sequence still open when the input ends is reported under the same rules as inside the
        // loop, except that its callback result is not checked.
        if (emojiMatcherState.state == 2) {
            GlyphMetadata glyphTable2 = emojiMatcherState.node.glyphTable;
            if (glyphTable2 != null && (emojiMatcherState.count > 1 || emojiMatcherState.isComplete()) && matchThreshold < maxMatches && shouldContinue && (replaceAll || !hasGlyphFor(charSequence, start, index, glyphTable2))) {
                glyphMatchCallback.handleGlyph(charSequence, start, index, glyphTable2);
                return glyphMatchCallback.getResult();
            }
        }
        return glyphMatchCallback.getResult();
    }

    public final void setFrameA(Density density) {
        ((CanvasDrawScope) tertiary).drawParams.density = density;
    }

    public final void setFrameB(LayoutDirection l) {
        ((CanvasDrawScope) tertiary).drawParams.layoutDirection = l;
    }

    /**
     * The first switch validates the action. Codes 0 and 1 pass untouched, codes 2 to 7 require
     * keyboardActions to be set (its value is discarded), and any other code is reported and
     * returns false. The second switch acts on the code: 5 and 6 move focus through tertiary with
     * directions 2 and 1, and 7 dispatches the handler in primary if there is one. Every other
     * valid code returns false.
     */
    public final boolean handleImeAction(int imeAction) {
        FocusManager focusManager;
        ActionHandler handler;

        switch (imeAction) {
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                getKeyboardActions();
                break;
            case 0:
            case 1:
                break;
            default:
                ErrorReporter.reportError("invalid ImeAction");
                return false;
        }

        switch (imeAction) {
            case 5:
                focusManager = (FocusManager) tertiary;
                if (focusManager == null) {
                    ObjectsUtil.throwUninitialized("focusManager");
                    throw null;
                }
                ((FocusController) focusManager).moveFocus(2, true);
                return true;
            case 6:
                focusManager = (FocusManager) tertiary;
                if (focusManager == null) {
                    ObjectsUtil.throwUninitialized("focusManager");
                    throw null;
                }
                ((FocusController) focusManager).moveFocus(1, true);
                return true;
            case 7:
                handler = (ActionHandler) primary;
                if (handler != null) {
                    ((ActionDispatcher) handler).dispatch();
                    return true;
                }
                break;
        }

        return false;
    }

    /**
     * Binary search over the "speed" series, which must be sorted by ascending timestamp. Only an
     * exact timestamp match yields a value; no match or no series gives 0.0.
     */
    public static double interpolateSpeed(WorkoutRecord details, long timestamp) {
        List empty;
        List<WorkoutSample> sortedValues;
        int lo;
        int hi;
        double result;

        empty = Collections.EMPTY_LIST;
        sortedValues = (List<WorkoutSample>) details.samples.series.getOrDefault("speed", empty);
        hi = sortedValues.size() - 1;
        lo = 0;
        result = 0.0;

        while (lo <= hi) {

            int mid = (lo + hi) >>> 1;
            WorkoutSample sample = sortedValues.get(mid);

            if (sample.timestamp == timestamp) {
                result = sample.value;
                break;
            }

            if (sample.timestamp < timestamp) {
                lo = mid + 1;
            } else {
                hi = mid - 1;
            }
        }

        // For a "WGS84" route a positive value is replaced by 1000 divided by it, so 4.0 becomes
        // 250.0. The check for positive values means zero is never divided by.
        if (details.route.coordinateSystem.equals("WGS84") && result > 0) {
            result = 1000.0 / result;
        }

        return result;
    }

    /**
     * Creates the ViewList on first use and keeps it in tertiary, so later calls return the same
     * object.
     */
    public final List asList() {
        ViewList list = (ViewList) tertiary;

        if (list == null) {
            list = new ViewList(this);
            tertiary = list;
        }

        return list;
    }

    /**
     * Calls the one-argument method whose name is built from "addAll" and name, with an Iterable
     * parameter type, on target.
     */
    public static void invokeAddAll(Object target, String name, List values) {
        DatabaseHandle.invokeReflective(target, GeneralUtils.concatTwo("addAll", name), new Class[]{Iterable.class}, values);
    }

    /**
     * Builds the value first and then calls the setter named "set" plus name. The setter is looked
     * up with the built object's exact runtime class as its parameter type, so the setter must
     * declare that exact type.
     */
    public static void setBuiltField(Object target, Object builder, String name) {
        Object[] args = new Object[1];
        Object built = DatabaseHandle.callNoArgs(builder, "build");
        String fieldName = "set".concat(name);
        Class[] types = new Class[1];
        types[0] = built.getClass();
        args[0] = built;
        DatabaseHandle.invokeReflective(target, fieldName, types, args);
    }

    /**
     * secondary must be set; otherwise ObjectsUtil.throwUninitialized is called instead of
     * returning.
     */
    public final KeyboardActions getKeyboardActions() {
        KeyboardActions keyboardActions = (KeyboardActions) secondary;
        if (keyboardActions == null) {
            ObjectsUtil.throwUninitialized("keyboardActions");
            throw null;
        }
        return keyboardActions;
    }

    /**
     * Every value string starts with a column count N, then N column names, then rows of N values;
     * verifyWorkoutData relies on this layout. For example, a heartRate sample at 1000 with value
     * 72.6 gives "2,time,heartRate,1000,73". "speed" is skipped because it reappears in the gps
     * rows, and a recoveryHeartRate series keeps its own key but is labelled heartRate in its
     * header.
     */
    public static TreeMap buildSportDataMap(WorkoutRecord details) {
        WorkoutDetail samples = details.samples;
        GpsTrack route = details.route;
        List<Lap> laps = samples.laps;

        StringBuilder st;

        TreeMap<String, String> samplesMap = new TreeMap<>();

        for (Map.Entry e : (Set<Map.Entry>) samples.series.entrySet()) {

            if (!e.getKey().equals("speed")) {

                st = new StringBuilder("2,time,");

                String category = e.getKey().equals("recoveryHeartRate")
                        ? "heartRate"
                        : (String) e.getKey();

                st.append(category);

                List<WorkoutSample> values = (List<WorkoutSample>) e.getValue();

                for (WorkoutSample a : values) {

                    st.append(',')
                      .append(a.timestamp)
                      .append(',')
                      .append(Math.round(a.value));
                }

                samplesMap.put((String) e.getKey(), st.toString());
            }
        }

        if (!laps.isEmpty()) {

            st = new StringBuilder("4,segType,duration,distance,pace");

            for (Lap l : laps) {

                // Each lap adds four values: 11 (the segment type), the duration, the distance
                // times ten and the pace.
                st.append(",11,")
                  .append(l.duration)
                  .append(',')
                  .append(l.distance * 10)
                  .append(',')
                  .append(l.pace);
            }

            samplesMap.put("seg", st.toString());
        }

        // Built as a TreeMap, so the keys are sorted, and "gps" is added only when the route has
        // points.
        TreeMap<String, String> res = new TreeMap<>(samplesMap);

        if (!route.points.isEmpty()) {

            st = new StringBuilder("5,time,Lat,Long,state,speed");

            for (GpsPoint point : (List<GpsPoint>) route.points) {

                // Each point adds five values: time, latitude, longitude, a fixed 0 for state, and
                // the speed found for that exact timestamp.
                st.append(',')
                  .append(point.timestampMillis)
                  .append(',')
                  .append(point.latitude)
                  .append(',')
                  .append(point.longitude)
                  .append(",0,")
                  .append(interpolateSpeed(details, point.timestampMillis));
            }

            res.put("gps", st.toString());
        }

        return res;
    }

    /**
     * Loads the nested class named by s through the ClassLoader in primary without initializing
     * it. It then calls the class's static no-argument newBuilder.
     */
    public final Object newProtoBuilder(String s) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Method method;

        ClassLoader classLoader = (ClassLoader) primary;
        String fqcn = "com.heytap.health.protocol.fitness.FitnessProtoV2$".concat(s);

        Class clazz = Class.forName(fqcn, false, classLoader);

        method = clazz.getMethod("newBuilder", new Class[0]);

        return method.invoke(null, new Object[0]);
    }

    /**
     * True when any of the three LayoutNodeQueue queues holds items. primary and tertiary are checked before
     * secondary.
     */
    public final boolean hasPendingEntries() {
        boolean empty;
        
        empty = ((LayoutNodeQueue) primary).isEmpty();
        
        if (empty && ((LayoutNodeQueue) tertiary).isEmpty()) {
            
            return !((LayoutNodeQueue) secondary).isEmpty();
        }
        
        return true;
    }

    /**
     * Routes by ordinal, so reordering RequestType's constants changes where nodes go. Ordinal 0
     * goes to primary and tertiary, and 1 to secondary and tertiary. Ordinals 2 and 3 send a root
     * node (no parent) to primary or secondary respectively, and any other node to tertiary.
     */
    public final void dispatchByType(LayoutNode ln, RequestType rt) {
        LayoutNodeQueue p = (LayoutNodeQueue) primary;
        LayoutNodeQueue s = (LayoutNodeQueue) secondary;
        LayoutNodeQueue t = (LayoutNodeQueue) tertiary;

        switch (rt.ordinal()) {
            case 1:
                s.add(ln);
                t.add(ln);
                return;
            case 0:
                p.add(ln);
                t.add(ln);
                return;
            case 3:
                if (ln.parent == null) {
                    s.add(ln);
                } else {
                    t.add(ln);
                }
                return;
            case 2:
                if (ln.parent == null) {
                    p.add(ln);
                } else {
                    t.add(ln);
                }
                return;
            default:
                ErrorReporter.reportUnreachable();
        }
    }

    /**
     * True only for a node that has a parent and is queued in primary or secondary.
     */
    public final boolean isRetained(LayoutNode layoutNode) {
        boolean isRoot = layoutNode.parent == null;
        boolean isInConfig = ((LayoutNodeQueue) primary).contains(layoutNode) || ((LayoutNodeQueue) secondary).contains(layoutNode);
        return !isRoot && isInConfig;
    }

    /**
     * Caches the answer in the low two bits of flags: 0 means not checked yet, 1 means
     * absent and 2 means present. The bit with value 4 is kept. For example, a flags of 4
     * whose glyph exists becomes 6, and later calls return true from the cache without asking
     * again. The cache belongs to the GlyphMetadata, so later calls with other ranges reuse the first
     * answer.
     */
    public final boolean hasGlyphFor(CharSequence charSequence, int start, int end, GlyphMetadata glyphTable) {
        GlyphChecker checker;
        FlatBufferReader table;
        int fieldOffset;

        if ((glyphTable.flags & 3) == 0) {
            checker = (GlyphChecker) tertiary;
            table = glyphTable.getTable();
            fieldOffset = table.fieldOffset(8);

            if (fieldOffset != 0) {
                ((ByteBuffer) table.buffer).getShort(table.baseOffset + fieldOffset);
            }

            // Each thread reuses one StringBuilder, cleared before use, to collect the chars in
            // [start, end).
            ThreadLocal<StringBuilder> threadLocal = GlyphChecker.builderHolder;

            if (threadLocal.get() == null) {
                threadLocal.set(new StringBuilder());
            }

            StringBuilder st = (StringBuilder) threadLocal.get();
            st.setLength(0);

            for (boolean hasMore = start < end;
                hasMore;
                hasMore = start < end) {
                st.append(charSequence.charAt(start));
                start++;
            }

            boolean exists = checker.glyphSource.hasGlyph(st.toString());
            int f = glyphTable.flags & 4;
            glyphTable.flags = exists ? f | 2 : f | 1;
        }

        return (glyphTable.flags & 3) == 2;
    }

    /**
     * Each level compares its TypefaceValue's current typeface with the one captured by the
     * constructor. Any difference returns true; otherwise the question passes to the parent level.
     * The result is false only when the whole chain is unchanged.
     */
    public final boolean hasUnresolvedParent() {
        TypefaceValue typefaceValue = (TypefaceValue) this.primary;

        if (typefaceValue.typeface == tertiary) {
            Canvas2 nextLevel = (Canvas2) secondary;
            return nextLevel != null && nextLevel.hasUnresolvedParent();
        }

        return true;
    }

    public final void setFrameD(long j) {
        ((CanvasDrawScope) tertiary).drawParams.size = j;
    }

    public final Density getFrameA() {
        return ((CanvasDrawScope) tertiary).drawParams.density;
    }

    public final LayoutDirection getFrameB() {
        return ((CanvasDrawScope) tertiary).drawParams.layoutDirection;
    }

    public final long getFrameD() {
        return ((CanvasDrawScope) tertiary).drawParams.size;
    }

    /**
     * Only priorities 0 and 1 are accepted; others are reported and dropped. The callback is
     * queued in the ObserverList in secondary only if the SubscriptionGate in tertiary allows it.
     */
    public final void enqueueWithPriority(DispatchableInput callbackHandle, int priority) {
        String priorityName;

        if (priority != 1 && priority != 0) {
            priorityName = CollectionFactory.concatWithInt("Unsupported priority value: ", priority);
            ErrorReporter.report(priorityName);
            return;
        }

        SubscriptionGate gate = (SubscriptionGate) tertiary;
        if (gate.allows(callbackHandle)) {
            ObserverList list = (ObserverList) secondary;
            list.enqueue(this, callbackHandle, priority);
        }
    }

    public final DrawingCanvas getFrameC() {
        return ((CanvasDrawScope) tertiary).drawParams.canvas;
    }

    /**
     * Keeps the converted list in secondary and the LocaleList it came from in primary. The list
     * is rebuilt when nothing is cached or the default is a different object, since it compares
     * references rather than contents. Reads and writes happen under the monitor in tertiary.
     */
    public final LocaleListWrapper getLocales() {
        LocaleList localeList = LocaleList.getDefault();
        ArrayList<LocaleItem> locales;

        synchronized ((ProfileInstallerCallback) tertiary) {
            LocaleListWrapper localeListWrapper = (LocaleListWrapper) secondary;

            if (localeListWrapper == null || localeList != (LocaleList) primary) {

                int sz = localeList.size();

                locales = new ArrayList(sz);

                for (int i = 0; i < sz; i++) {
                    locales.add(new LocaleItem(localeList.get(i)));
                }

                localeListWrapper = new LocaleListWrapper(locales);
                primary = localeList;
                secondary = localeListWrapper;
            }

            return localeListWrapper;
        }
    }

    /**
     * Acts only from state 0, so repeated calls are ignored until something resets the state. It
     * marks the list as -1, stores the input, and tells the listener through a LoadResult when a
     * callback is given.
     */
    public final void requestStart(final DispatchableInput dispatchableInput, final InputStartCallback loadCallback2) {
        ObserverList observerList = (ObserverList) secondary;
        if (observerList.state != 0) {
            return;
        }
        observerList.setState(-1);
        observerList.state = -1;
        observerList.pending = dispatchableInput;

        if (loadCallback2 != null) {
            observerList.listener.dispatch(null, new LoadResult(loadCallback2, -1));
        }
    }

    /**
     * Collects every bundle key whose string value equals the module_config resource and which
     * names a ModuleInitializer subtype. It then initializes each of them, and they share one
     * cycle guard. The resource string is read before the null check, so tertiary needs a Context
     * even when the bundle is null. Class.forName also runs each class's static initializers, and
     * a class that cannot be loaded becomes an InitException.
     */
    public final void registerModulesFromBundle(Bundle bundle) {
        HashSet set = (HashSet) secondary;
        Context context = (Context) tertiary;
        String resourceValue = context.getString(R.string.module_config);

        if (bundle == null) {
            return;
        }

        try {
            HashSet cycleGuard = new HashSet();

            Iterator iterator = bundle.keySet().iterator();

            while (iterator.hasNext()) {

                String className = (String) iterator.next();
                String value = bundle.getString(className, null);

                if (resourceValue.equals(value)) {

                    Class expectedBase = ModuleInitializer.class;
                    Class candidate = Class.forName(className);

                    if (expectedBase.isAssignableFrom(candidate)) {
                        set.add(candidate);
                    }
                }
            }

            Iterator iterator2 = set.iterator();

            while (iterator2.hasNext()) {
                initComponent((Class) iterator2.next(), cycleGuard);
            }

        } catch (ClassNotFoundException e) {
            throw new InitException(e);
        }
    }

    /**
     * Memoized depth-first initialization: dependencies are built before the class itself, and
     * every result is stored in the HashMap in primary. inProgress holds the classes on the
     * current path. For example, if A depends on B and B on A, the nested call for A finds A in
     * inProgress and throws. The caller's catch then wraps that error in an InitException.
     */
    public final Object initComponent(Class cls, HashSet inProgress) {
        HashMap instances = (HashMap) primary;

        boolean traceEnabled = AppUtils.isTraceEnabled();

        try {
            if (traceEnabled) {
                AppUtils.beginTraceSection(cls.getSimpleName());
            }

            if (inProgress.contains(cls)) {
                throw new IllegalStateException("Cannot initialize " + cls.getName() + ". Cycle detected.");
            }

            if (!instances.containsKey(cls)) {
                inProgress.add(cls);

                try {
                    ModuleInitializer init = (ModuleInitializer)
                            cls.getDeclaredConstructor(new Class[0])
                               .newInstance(new Object[0]);

                    List<Class> deps = init.dependencies();

                    if (!deps.isEmpty()) {
                        Iterator iterator = deps.iterator();

                        while (iterator.hasNext()) {
                            Class dep = (Class) iterator.next();
                            if (!instances.containsKey(dep)) {
                                initComponent(dep, inProgress);
                            }
                        }
                    }

                    // Each component receives the application Context stored in tertiary. Only
                    // after it succeeds is the class taken off the path and its result cached.
                    Object component = init.initialize((Context) tertiary);
                    inProgress.remove(cls);
                    instances.put(cls, component);
                    return component;

                } catch (Throwable e) {
                    throw new InitException(e);
                }
            }

            return instances.get(cls);

        } finally {
            Trace.endSection();
        }
    }

    /**
     * Uses the last match of the Matcher in primary; start() and end() throw IllegalStateException
     * if no match is available.
     */
    public final Range getMatchRange() {
        Matcher m = (Matcher) primary;

        int s = m.start();
        int e = m.end();

        return new Range(s, e);
    }

    /**
     * Returns false for null or blank data; the loop returns inside its first pass once a
     * non-whitespace code point appears. A path ending in ".pbce" is read through the static
     * Method in tertiary and its getData; any other input is read as a text file
     * (CardBroadcaster.readFile).
     * Each expected entry must then match the same key in the parsed JSON, and keys found only in
     * the JSON are ignored.
     */
    public final boolean verifyWorkoutData(String data, WorkoutRecord details) throws IOException, IllegalAccessException, InvocationTargetException, JSONException {
        if (data == null) return false;

        int i = 0;
        int len = data.length();

        while (i < len) {

            int cp = data.codePointAt(i);

            if (!Character.isWhitespace(cp)) {

                String jsonStr;

                if (data.endsWith(".pbce")) {
                    Object fileContent = ((Method) tertiary).invoke(null, new Object[]{data});
                    if (fileContent == null) return false;
                    jsonStr = (String) DatabaseHandle.invokeReflective(fileContent, "getData", new Class[0]);
                } else {
                    jsonStr = CardBroadcaster.readFile(new java.io.File(data));
                }

                JSONObject json = new JSONObject(jsonStr);
                Map<String, String> expected = buildSportDataMap(details);

                for (Map.Entry<String, String> e : expected.entrySet()) {

                    String[] left = ((String) e.getValue()).split(",");
                    // A key missing from the JSON becomes "", which splits to one element, so any
                    // expected entry fails the length check.
                    String[] right = json.optString((String) e.getKey(), "").split(",");

                    if (left.length != right.length) {
                        Logger.log("HEALTH_SYNC_WORKOUT_DATA_DIFF field=" + (String) e.getKey()
                                + " expected=" + left.length + " actual=" + right.length, 4);
                        return false;
                    }

                    // The header is the count plus its column names. For the gps header
                    // "5,time,Lat,Long,state,speed", offset is 6 and those six tokens must match
                    // exactly.
                    int offset = Integer.parseInt(left[0]) + 1;

                    for (int k = 0; k < left.length; k++) {

                        if (k < offset) {
                            if (!left[k].equals(right[k])) {
                                Logger.log("HEALTH_SYNC_WORKOUT_HEADER_DIFF field=" + (String) e.getKey()
                                        + " index=" + k, 4);
                                return false;
                            }
                        } else {

                            // Non-numeric tokens throw NumberFormatException, and values that are
                            // not finite fail the comparison.
                            double a = Double.parseDouble(left[k]);
                            double b = Double.parseDouble(right[k]);

                            boolean ok = false;

                            if (Double.isFinite(a) && Double.isFinite(b)) {

                                String field = (String) e.getKey();

                                if (!field.equals("gps")) {
                                    ok = Math.abs(a - b) <= 0.01;
                                } else {

                                    // gps rows have five columns, so (k - offset) % 5 selects the
                                    // column. Time and state must be equal, latitude and longitude
                                    // must be within 2e-6, and speed must be equal once rounded to
                                    // float. Other series allow a difference of 0.01.
                                    switch ((k - offset) % 5) {
                                        case 0:
                                        case 3:
                                            ok = a == b;
                                            break;
                                        case 1:
                                        case 2:
                                            ok = Math.abs(a - b) <= 2e-6;
                                            break;
                                        case 4:
                                            float fa = (float) a;
                                            ok = Float.isFinite(fa) && fa == (float) b;
                                            break;
                                    }
                                }
                            }

                            if (!ok) {
                                Logger.log("HEALTH_SYNC_WORKOUT_VALUE_DIFF field=" + (String) e.getKey()
                                        + " index=" + k, 4);
                                return false;
                            }
                        }
                    }
                }

                return true;
            }

            i += Character.charCount(cp);
        }

        return false;
    }

    /**
     * str must have the form "class#method", or split[1] throws ArrayIndexOutOfBoundsException.
     * The class is loaded through primary without initializing it, and only methods it declares
     * itself are found. A null str is reported and yields null.
     */
    public final Method findMethod(String str, Class... parameterTypes) throws ClassNotFoundException, NoSuchMethodException {
        Method method;

        if (str != null) {
            String[] split = str.split("#");
            Class<?> forName = Class.forName(split[0], false, (ClassLoader) primary);
            method = forName.getDeclaredMethod(split[1], parameterTypes);
            method.setAccessible(true);
        } else {
            ErrorReporter.reportError("WORKOUT_FILE_CONTRACT_UNAVAILABLE");
            method = null;
        }

        return method;
    }

    /**
     * Double-checked locking creates one instance. It stores the application context rather than
     * the given one, plus the empty set and map that registerModulesFromBundle and initComponent
     * fill.
     */
    public static Canvas2 getInstance(Context context) {
        Canvas2 res;
        Object obj;

        if (instance != null) {
            res = instance;
        } else {
            obj = lock;

            synchronized (obj) {

                if (instance == null) {
                    res = new Canvas2();

                    res.tertiary = context.getApplicationContext();
                    res.secondary = new HashSet();
                    res.primary = new HashMap();

                    instance = res;
                }

                res = instance;
            }
        }

        return res;
    }

    /**
     * A thread whose id equals UNSET_ID writes the shared value in tertiary. Writers otherwise
     * take turns on the monitor in secondary, so two new threads cannot lose each other's slot. A
     * known thread's slot is overwritten in place; a new thread gets a new ScopedValueSlots from
     * with(), published through the AtomicReference for getScopedValue's unlocked reads.
     */
    public final void putScopedValue(Object obj) {
        ScopedValueSlots newData;

        long currentThreadId;
        Object map;
        ScopedValueSlots slots;

        int indexOf;

        currentThreadId = WatchLinkUtils.currentThreadId();

        if (currentThreadId == UnsetSentinel.UNSET_ID) {
            tertiary = obj;
        } else {

              map = secondary;

              synchronized (map) {
                  slots = (ScopedValueSlots) ((AtomicReference<ScopedValueSlots>) primary).get();
                  indexOf = slots.indexOf(currentThreadId);
                  if (indexOf < 0) {
                      newData = slots.with(currentThreadId, obj);
                      ((AtomicReference<ScopedValueSlots>) primary).set(newData);
                  } else {
                      slots.values[indexOf] = obj;
                  }
              }
        }
    }

    /**
     * primary must be assigned first because findMethod loads its classes through it. secondary
     * gets the write method taking (String, byte[]) and tertiary the read method taking String,
     * the one verifyWorkoutData calls.
     */
    public Canvas2(ClassLoader classLoader, HashMap workoutFileWriteAndReadDefineClassHashMap) throws ClassNotFoundException, NoSuchMethodException {
        this.primary = classLoader;
        this.secondary = findMethod((String) workoutFileWriteAndReadDefineClassHashMap.get("SportFileWrite"), new Class[]{String.class, byte[].class});
        this.tertiary = findMethod((String) workoutFileWriteAndReadDefineClassHashMap.get("SportFileRead"), new Class[]{String.class});
    }

    public Canvas2(Object primaryField, Object secondaryField, Object tertiaryField) {
        this.primary = primaryField;
        this.secondary = secondaryField;
        this.tertiary = tertiaryField;
    }

    /**
     * Captures the typeface current at construction, which hasUnresolvedParent later compares
     * against; parent may be null to end the chain.
     */
    public Canvas2(TypefaceValue value, Canvas2 parent) {
        this.primary = value;
        this.secondary = parent;
        this.tertiary = value.typeface;
    }

    /**
     * Holds the Matcher that getMatchRange reads.
     */
    public Canvas2(Matcher value, String other) {
        this.primary = value;
        this.secondary = other;
    }

    /**
     * Leaves all slots null; getInstance fills them afterwards.
     */
    public Canvas2() {
    }

}
