package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.github.libxposed.api.XposedInterface;
import io.github.evbelio.xposed.WatchLinkModule;

import java.io.BufferedInputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import lombok.SneakyThrows;

// 午睡 UI 注入：在睡眠卡片中显示未分期的小睡。
public final class NapHealthSyncHook implements AutoCloseable {
    public final WatchLinkModule module;
    public final ClassLoader cl;
    public final Context ctx;
    public final SharedPreferences prefs;
    public final AccountProvider dataSource;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Single worker with a queue of four: when the queue is full, DiscardOldestPolicy drops the
     * oldest waiting task. The 15-second keep-alive, with core timeout allowed in the constructor,
     * lets the one thread exit when idle.
     */
    public final ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 15, TimeUnit.SECONDS,
            new ArrayBlockingQueue<>(4), new NamedThreadFactory("WatchLink-OppoNap"), new ThreadPoolExecutor.DiscardOldestPolicy());
    public final ArrayList<XposedInterface.HookHandle> hooks = new ArrayList<>();
    public final WeakHashMap<Object, ValueKey> weakRows = new WeakHashMap<>();
    /**
     * Keyed weakly by the nap objects that injectNaps creates, so an entry disappears once its nap
     * object is collected. Synchronized because other threads may read it.
     */
    public final Map<Object, StringKeyPair> napInfo = Collections.synchronizedMap(new WeakHashMap<>());
    /**
     * Insertion-ordered, so its first key is always the oldest saved card. That is the one
     * injectNaps evicts first.
     */
    public final LinkedHashMap<Object, ValueKey> savedRows = new LinkedHashMap<>();
    /**
     * Insertion-ordered and capped at 32 by bindNapRow, which handles the oldest entry first.
     */
    public final LinkedHashMap<View, ViewTreeSnapshot> boundViews = new LinkedHashMap<>();
    /**
     * The token of each sleep card whose day is being read (TaskHookInterceptor); a read that
     * finishes applies only while its token is still the card's. Weak keys, like the rows above.
     */
    public final Map<Object, Object> captureTokens = Collections.synchronizedMap(new WeakHashMap<>());
    public final PrefsChangeDispatcher prefListener = new PrefsChangeDispatcher(this, (byte) 5);
    /**
     * Volatile so that a close on one thread makes isEnabled false at once on the others.
     */
    public volatile boolean closed;
    public volatile String lastAccountId = "";

    /**
     * The reflective handles below stay null until installHooks fills them. injectNaps, restoreRow
     * and the hooks depend on them.
     */
    public Constructor napConstructor;
    public Method setSleepListMethod;
    public Field totalField;
    public Field visibleField;
    public Field adapterField;
    public Method startTimeMethod;
    public Method endTimeMethod;
    public Method refreshMethod;
    public Field sleepListField;
    public Field flagField;

    public NapHealthSyncHook(WatchLinkModule owner, ClassLoader classLoader, Context context,
                             SharedPreferences selectedPrefs, AccountProvider syncData) {
        module = owner;
        cl = classLoader;
        ctx = context;
        prefs = selectedPrefs;
        dataSource = syncData;
        executor.allowCoreThreadTimeOut(true);
    }

    /**
     * SneakyThrows lets reflective lookup failures leave this method unchecked. Every contract
     * check comes before the first hook is added, so an early return or exception leaves nothing
     * hooked.
     */
    @SneakyThrows
    public final void installHooks(String[] apkPaths, Method accountMethod) {
        ClassMapStore cache = new ClassMapStore(ctx, "ohealth_naps");
        // The key is built from "nap-v1" and the APK paths, so a different set of paths misses the
        // cache and causes a rescan.
        String cacheKey = ClassMapStore.fingerprintOf("nap-v1", apkPaths);
        Map<String, String> names = cache.loadAll(cacheKey);
        // Seven is the number of keys read below: callback, total, visible, adapter, start, end
        // and style. A cached map of any other size is ignored and the dex files are scanned
        // again.
        if (names.size() != 7) {
            names = readNapNames(apkPaths);
            // Any non-empty result is cached, even one that the next check rejects. Such a result
            // fails the size check again on the next start and causes another scan.
            if (!names.isEmpty()) cache.saveAll(cacheKey, names);
        }
        if (names.size() != 7) {
            ErrorReporter.report("NAP_CONTRACT_UNAVAILABLE");
            return;
        }

        // Specs have the form "class#member". Here callbackParts[0] is the card class and
        // callbackParts[1] is its callback method name.
        String[] callbackParts = names.get("callback").split("#");
        Class<?> sleepCardClass = loadClassChecked(callbackParts[0]);
        Class<?> napClass = loadClassChecked(names.get("total").split("#")[0]);
        // The nap entry class must have a constructor taking (long, ArrayList), the same signature
        // the dex scan required.
        napConstructor = napClass.getDeclaredConstructor(long.class, ArrayList.class);
        napConstructor.setAccessible(true);
        totalField = loadClassChecked(names.get("total").split("#")[0]).getDeclaredField(names.get("total").split("#")[1]);
        totalField.setAccessible(true);
        visibleField = loadClassChecked(names.get("visible").split("#")[0]).getDeclaredField(names.get("visible").split("#")[1]);
        visibleField.setAccessible(true);
        Field adapter = sleepCardClass.getDeclaredField(names.get("adapter"));
        adapter.setAccessible(true);
        adapterField = adapter;
        Class<?> adapterClass = loadClassChecked("com.heytap.health.sleep.adapter.SleepAnalyzeAdapter");
        // This guards against a scan match with the wrong shapes: the adapter field must be of the
        // adapter class, total must be an int and visible must be a boolean.
        if (adapterField.getType() != adapterClass || totalField.getType() != int.class || visibleField.getType() != boolean.class) {
            ErrorReporter.report("NAP_FIELD_CONTRACT");
            return;
        }

        // Each call requires exactly one non-static, non-synthetic field of that type in the
        // adapter. Otherwise it reports NAP_FIELD_AMBIGUOUS.
        sleepListField = findFieldByType(adapterClass, List.class);
        flagField = findFieldByType(adapterClass, boolean.class);
        if (sleepListField == null || flagField == null) return;
        // The list setter is found by shape rather than by name: the one instance method (List,
        // boolean) returning void.
        var setters = Arrays.stream(adapterClass.getDeclaredMethods())
                .filter(m -> !Modifier.isStatic(m.getModifiers()) && !m.isSynthetic() && m.getParameterCount() == 2
                        && m.getParameterTypes()[0] == List.class && m.getParameterTypes()[1] == boolean.class
                        && m.getReturnType() == void.class)
                .toList();
        if (setters.size() != 1) {
            ErrorReporter.report("NAP_ADAPTER_CONTRACT");
            return;
        }
        setSleepListMethod = setters.get(0);
        setSleepListMethod.setAccessible(true);
        startTimeMethod = resolveMethod(names.get("start"));
        endTimeMethod = resolveMethod(names.get("end"));
        refreshMethod = resolveMethod(names.get("style"));
        // start and end must return long, since injectNaps casts their results to Number and
        // compares them as times. The refresh method must return void.
        if (startTimeMethod.getReturnType() != long.class || endTimeMethod.getReturnType() != long.class
                || refreshMethod.getReturnType() != void.class) {
            ErrorReporter.report("NAP_METHOD_CONTRACT");
            return;
        }

        Class<?> holderClass = loadClassChecked("androidx.recyclerview.widget.RecyclerView$ViewHolder");
        // itemView is public on ViewHolder, so getField finds it without setAccessible.
        Field itemView = holderClass.getField("itemView");

        // Each hook gets a stable id string and a handler that holds this instance, so the
        // handlers can reach the fields and methods resolved above.
        hooks.add(WatchLinkUtils2.hookWithId(module, accountMethod, "healthsync.nap.account")
                .intercept(new TaskHookInterceptor(this, (byte) 0)));
        for (var method : List.of(startTimeMethod, endTimeMethod)) {
            hooks.add(WatchLinkUtils2.hookWithId(module, method, "healthsync.nap." + method.getName())
                    .intercept(new HealthAppHooker(this, method, (byte) 14)));
        }
        hooks.add(WatchLinkUtils2.hookWithId(module, adapterClass.getDeclaredMethod(
                        "onBindViewHolder", holderClass, int.class), "healthsync.nap.row")
                .intercept(new HealthAppHooker(this, itemView, (byte) 15)));
        hooks.add(WatchLinkUtils2.hookWithId(module, sleepCardClass.getDeclaredMethod(callbackParts[1],
                        loadClassChecked("com.heytap.health.sleep.bean.SleepDayBean")), "healthsync.nap.card")
                .intercept(new TaskHookInterceptor(this, (byte) 1)));
        // The listener is registered only after every hook is installed. close unregisters it
        // first.
        prefs.registerOnSharedPreferenceChangeListener(prefListener);
        Logger.log("HEALTH_SYNC_NAP_UI_READY", Log.INFO);
    }

    // 扫描 APK 中的 dex，定位睡眠卡片与小睡条目的混淆成员名；任一失败则返回空表。
    private Map<String, String> readNapNames(String[] apkPaths) {
        // Each list collects one candidate per matching class or method across all APKs. Only a
        // single match in each list is accepted at the end.
        var callbackCodings = new ArrayList<Map<String, String>>();
        var totalCodings = new ArrayList<Map<String, String>>();
        try {
            for (String path : apkPaths) {
                try (ZipFile zip = new ZipFile(path)) {
                    Enumeration<? extends ZipEntry> entries = zip.entries();
                    while (entries.hasMoreElements()) {
                        ZipEntry entry = entries.nextElement();
                        // Only the dex entries at the root are read: classes.dex, classes2.dex and
                        // so on.
                        if (!entry.getName().matches("classes[0-9]*\\.dex")) continue;
                        try (BufferedInputStream stream = new BufferedInputStream(zip.getInputStream(entry))) {
                            var classes = DexFile.read(stream).getClasses().iterator();
                            while (classes.hasNext()) {
                                ClassDef type = (ClassDef) classes.next();
                                var totalNames = new HashMap<String, String>();
                                // readLog and hasConstructor are per class: each is set if any
                                // method of the class meets its condition.
                                boolean readLog = false, hasConstructor = false;
                                for (MethodDef method : type.getMethods()) {
                                    if (method.getCode() == null) continue;
                                    var calls = new HashSet<String>();
                                    Set<String> logs = new HashSet<>(), totals = new HashSet<>(), times = new HashSet<>();
                                    boolean readTotal = false;
                                    // Only invoke-style instructions are inspected. Their
                                    // reference can be a string, a member reference or an API
                                    // call.
                                    for (DecodedInsn instruction : method.getCode().getInstructions()) {
                                        if (!(instruction instanceof InvokeInsn invoke)) continue;
                                        DexRef reference = invoke.getReference();
                                        if (reference instanceof DexStringRef s) {
                                            if (s.getString().equals("SleepFrgBean{date=")) {
                                                readLog = true;
                                            }
                                            // readTotal is reset by every string reference. It
                                            // stays true only when the latest string was
                                            // "totalSleepTime=", so the next int-returning
                                            // reference on this same class is taken as the total
                                            // member.
                                            readTotal = s.getString().equals("totalSleepTime=");
                                        } else if (reference instanceof DexFieldRef r) {
                                            if (readTotal && r.getDeclaringClass().equals(type.getName()) && r.getReturnType().equals("I")) {
                                                totalNames.put("total", r.getName());
                                                readTotal = false;
                                            }
                                            // In the callback candidate, logs collects object
                                            // reads whose type is the adapter type, and totals
                                            // collects boolean writes recorded as "class#name".
                                            if (((DexInsn) instruction).opcode == Opcode.IGET_OBJECT
                                                    && r.getReturnType().equals(NapNames.ADAPTER_TYPE)) {
                                                logs.add(r.getName());
                                            }
                                            if (((DexInsn) instruction).opcode == Opcode.IPUT_BOOLEAN) {
                                                totals.add(NapNames.toClassName(r.getDeclaringClass()) + "#" + r.getName());
                                            }
                                        } else if (reference instanceof ApiCall api) {
                                            calls.add(api.getName());
                                            // Zero-argument void API calls are collected as
                                            // candidates for the refresh ("style") method.
                                            if (api.getParameterTypes().isEmpty() && api.getReturnType().equals("V")) {
                                                times.add(NapNames.toClassName(api.getDeclaringClass()) + "#" + api.getName());
                                            }
                                        }
                                    }
                                    if (method.getName().equals("<init>") && method.getParameterTypes().equals(List.of("J", "Ljava/util/ArrayList;"))) {
                                        hasConstructor = true;
                                    }
                                    // A no-arg method returning long that calls getTimestamp
                                    // becomes "start", or "end" if it also calls getDuration. A
                                    // later match with the same role overwrites the earlier one.
                                    if (method.getParameterTypes().isEmpty() && method.getReturnType().equals("J") && calls.contains("getTimestamp")) {
                                        totalNames.put(calls.contains("getDuration") ? "end" : "start", method.getName());
                                    }
                                    // A callback qualifies if it takes a SleepDayBean, returns
                                    // void, calls both list getters, and reads exactly one adapter
                                    // field and writes exactly one boolean field.
                                    if (method.getParameterTypes().equals(List.of("Lcom/heytap/health/sleep/bean/SleepDayBean;"))
                                            && method.getReturnType().equals("V")
                                            && calls.containsAll(Set.of("getSleepFrgBeanList", "getSleepFrgBeanList2"))
                                            && logs.size() == 1 && totals.size() == 1) {
                                        String total2 = totals.iterator().next();
                                        // Calls on the boolean field's own class are removed.
                                        // Exactly one remaining candidate must be left for the
                                        // refresh method, otherwise the method is skipped.
                                        times.removeIf(time -> time.startsWith(total2.split("#")[0]));
                                        if (times.size() == 1) callbackCodings.add(HealthHookSupport.callbackNames(
                                                NapNames.toClassName(type.getName()) + "#" + method.getName(), logs.iterator().next(),
                                                total2, times.iterator().next()));
                                    }
                                }
                                // totalNames must hold all three keys: total, start and end. Keys
                                // overwritten by duplicates still count once.
                                if (readLog && hasConstructor && totalNames.size() == 3) {
                                    totalNames.replaceAll((key, name) -> NapNames.toClassName(type.getName()) + "#" + name);
                                    totalCodings.add(totalNames);
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception ignored) {
            // Any read or parse failure discards everything found so far, so a partial scan never
            // gets cached as a contract.
            return Map.of();
        }
        // Zero matches or several matches, such as two classes that both qualify, both give an
        // empty map. installHooks then reports the contract as unavailable.
        if (callbackCodings.size() == 1 && totalCodings.size() == 1) {
            var all = new HashMap<String, String>(callbackCodings.get(0));
            all.putAll(totalCodings.get(0));
            return Map.copyOf(all);
        }
        return Map.of();
    }

    public static Field findFieldByType(Class<?> owner, Class<?> type) {
        List<Field> fields = Arrays.stream(owner.getDeclaredFields())
                .filter(f -> !Modifier.isStatic(f.getModifiers()) && !f.isSynthetic() && f.getType() == type)
                .toList();
        if (fields.size() != 1) {
            ErrorReporter.report("NAP_FIELD_AMBIGUOUS");
            return null;
        }
        Field field = fields.get(0);
        field.setAccessible(true);
        return field;
    }

    /**
     * Takes the nap list built by loadSleepDay and appends non-overlapping naps to the card's
     * adapter list. The card's state is saved first so that restoreRow can undo the change.
     */
    public final void injectNaps(Object card, long dateMs, KeyedValueList naps) throws IllegalAccessException,
            InstantiationException, NoSuchFieldException, InvocationTargetException {
        if (naps.values.isEmpty()) return;
        Object adapter = adapterField.get(card);
        if (adapter == null) return;
        // The current list is copied before any change, so the original saved for restoreRow is
        // not the list the setter later receives.
        List<?> original = new ArrayList<>((List<?>) sleepListField.get(adapter));
        var merged = new ArrayList<Object>(original);
        // Cards with more than 32 entries are left unchanged.
        if (original.size() > 32) return;
        nextNap:
        for (RangeKey info : (List<RangeKey>) naps.values) {
            for (Object sleep : original) {
                long start = ((Number) startTimeMethod.invoke(sleep)).longValue();
                long end = ((Number) endTimeMethod.invoke(sleep)).longValue();
                // Half-open overlap test. A nap from 13:00 to 13:30 overlaps a sleep from 12:30 to
                // 13:10 and is skipped. A nap that starts exactly when a sleep ends is kept. Naps
                // are compared only with the original entries, not with naps added earlier.
                if (info.start < end && start < info.end) continue nextNap;
            }
            // The new entry gets the day's date and an empty list, with its total set from the
            // nap's tag.
            var nap = napConstructor.newInstance(dateMs, new ArrayList<>());
            totalField.setInt(nap, info.tag);
            napInfo.put(nap, new StringKeyPair(naps.key, info));
            merged.add(nap);
        }
        // If every nap overlapped, nothing has changed, so nothing is saved and the UI is left
        // alone.
        if (merged.size() == original.size()) return;

        // 超出上限时先还原最早保存的卡片。
        while (savedRows.size() >= 8) restoreRow(savedRows.keySet().iterator().next());
        // Snapshots are taken before the title and buttons are changed, so they capture the
        // pre-injection state.
        var titleSnapshots = new ArrayList<ViewTreeSnapshot>();
        for (String id : List.of("tv_title", "bt_frag_detail", "icCaption")) {
            var view = dataSource.findViewByName(card, id);
            if (view != null) titleSnapshots.add(new ViewTreeSnapshot(view));
        }
        // This records everything the changes below touch: the adapter, the original list, the
        // adapter's boolean flag, the card's visible flag and the title views.
        savedRows.put(card, new ValueKey(adapter, original, flagField.getBoolean(adapter), visibleField.getBoolean(card), titleSnapshots));
        lastAccountId = naps.key;

        TextView title = (TextView) dataSource.findViewByName(card, "tv_title");
        if (title != null) title.setText("分段睡眠 · 含未分期小睡");
        for (String id : List.of("bt_frag_detail", "icCaption")) {
            View view = dataSource.findViewByName(card, id);
            if (view != null) view.setVisibility(View.GONE);
        }
        // The merged list is passed with flag true. visible is forced on and the card refreshed,
        // so the new rows are drawn.
        setSleepListMethod.invoke(adapter, merged, true);
        visibleField.setBoolean(card, true);
        refreshMethod.invoke(card);
        Logger.log("HEALTH_SYNC_NAP_UI_VISIBLE count=" + (merged.size() - original.size()), Log.INFO);
    }

    /**
     * Returns null when no account is signed in, the day is ambiguous or the account changed during
     * the read. It returns an empty list when no record matches.
     */
    public final KeyedValueList loadSleepDay(long dateMs) throws ClassNotFoundException, IllegalAccessException,
            InstantiationException, NoSuchMethodException, InvocationTargetException {
        var accountId = dataSource.getCurrentSsoid();
        if (accountId == null) return null;
        var rawDays = dataSource.readHealthData(1052, dateMs, dateMs, accountId, false, null, false);
        Object card = null;
        for (Object raw : rawDays) {
            var id = DatabaseHandle.callNoArgs(raw, "getDeviceUniqueId");
            // A record is kept only if its device id matches the "WatchLink:" prefix followed by
            // 64 lowercase hex digits and it belongs to the account read above.
            if (!(id instanceof String deviceId) || !deviceId.matches("WatchLink:[0-9a-f]{64}")
                    || !accountId.equals(DatabaseHandle.invokeReflective(raw, "getSsoid", new Class[0]))) continue;
            // A second matching record makes the day ambiguous, so nothing is shown rather than a
            // guess being made.
            if (card != null) {
                ErrorReporter.report("SLEEP_DAY_AMBIGUOUS");
                return null;
            }
            card = raw;
        }

        var candidates = new ArrayList<RangeKey>();
        if (card != null) {
            List<?> days = (List<?>) DatabaseHandle.invokeReflective(card, "getSleepDayFrgDataList", new Class[0]);
            for (Object day : days) {
                long deep = ((Number) DatabaseHandle.callNoArgs(day, "getTotalDeepSleepTime")).longValue();
                long light = ((Number) DatabaseHandle.invokeReflective(day, "getTotalLightlySleepTime", new Class[0])).longValue();
                long rem = ((Number) DatabaseHandle.invokeReflective(day, "getTotalREMSleepTime", new Class[0])).longValue();
                long daySleep = ((Number) DatabaseHandle.invokeReflective(day, "getTotalSleepTime", new Class[0])).longValue();
                long stages = deep + light + rem;
                // Keeps only segments with no deep, light or REM time and a total from 1 to 1440
                // inclusive. A segment with 30 total and 0 in every stage is kept. One with 420
                // total and 90 deep is skipped.
                if (stages != 0 || daySleep <= 0 || daySleep > 1440) continue;
                long start = ((Number) DatabaseHandle.invokeReflective(day, "getSleepInTime", new Class[0])).longValue();
                long end = ((Number) DatabaseHandle.invokeReflective(day, "getSleepOutTime", new Class[0])).longValue();
                candidates.add(new RangeKey((int) daySleep, start, end));
            }
        }
        // The account is read again after the slow reads. If it differs, the data may belong to
        // the previous account and is discarded.
        if (!accountId.equals(dataSource.getCurrentSsoid())) {
            ErrorReporter.report("OPPO_ACCOUNT_CHANGED");
            return null;
        }
        var values = new ArrayList<RangeKey>();
        // The result is sorted by start time and made immutable, keyed by the account it was read
        // for.
        candidates.stream().filter(Objects::nonNull)
                .sorted(Comparator.comparingLong(v -> v.start))
                .forEach(values::add);
        return new KeyedValueList(accountId, List.copyOf(values));
    }

    /**
     * Layout lookups happen first. If either text view is missing, the row is left untouched and
     * no snapshot is stored.
     */
    public final void bindNapRow(View root, RangeKey info) throws IllegalAccessException, NoSuchFieldException {
        TextView range = (TextView) findViewByIdName(root, "tv_sleep_frg_time");
        TextView total = (TextView) findViewByIdName(root, "tv_nap_sleep_time_value");
        if (range == null || total == null) {
            ErrorReporter.report("NAP_ROW_LAYOUT");
            return;
        }
        // The oldest snapshot has forEachSnapshot run on it before it is dropped, keeping at most
        // 32 entries after the put below.
        while (boundViews.size() >= 32) {
            var oldest = boundViews.entrySet().iterator().next();
            oldest.getValue().forEachSnapshot();
            boundViews.remove(oldest.getKey());
        }
        // The snapshot is taken before any text or visibility change on this row.
        boundViews.put(root, new ViewTreeSnapshot(root));
        var start = Instant.ofEpochMilli(info.start).atZone(ZoneId.systemDefault());
        var end = Instant.ofEpochMilli(info.end).atZone(ZoneId.systemDefault());
        // Times are shown in the device's time zone. A nap from 13:05 to 13:40 local time shows
        // "13:05–13:40" followed by the unstaged marker.
        range.setText(DateTimeFormatter.ofPattern("HH:mm").format(start) + "–" + DateTimeFormatter.ofPattern("HH:mm").format(end) + " · 未分期");
        range.setVisibility(View.VISIBLE);
        int minutes = info.tag;
        total.setText(minutes + " 分钟");
        total.setVisibility(View.VISIBLE);
        // The nap row containers are shown, and the per-stage rows and lines are hidden, since
        // this entry has no stage data.
        for (String id : List.of("rv_sleep_frg", "rl_nap_sleep_time")) {
            View view = findViewByIdName(root, id);
            if (view != null) view.setVisibility(View.VISIBLE);
        }
        for (String id : List.of("rl_deep_sleep_time", "rl_light_sleep_time", "rl_rem_sleep_time",
                "rl_wake_sleep_time", "ic_sleep_frg", "deep_line", "light_line", "rem_line", "wake_line")) {
            View view = findViewByIdName(root, id);
            if (view != null) view.setVisibility(View.GONE);
        }
        // Clicks are removed from the whole row, so tapping a nap row does nothing.
        disableClicks(root);
        root.setContentDescription(range.getText() + "，" + minutes + " 分钟");
    }

    public final View findViewByIdName(View root, String name) {
        // Ids are looked up by name in ctx's package at every call, not cached.
        int id = ctx.getResources().getIdentifier(name, "id", ctx.getPackageName());
        return root.findViewById(id);
    }

    /**
     * Recurses depth-first through every descendant, clearing the click listener and the clickable
     * flag on each view.
     */
    public static void disableClicks(View root) {
        root.setOnClickListener(null);
        root.setClickable(false);
        if (!(root instanceof ViewGroup group)) return;
        for (int i = 0; i < group.getChildCount(); i++) disableClicks(group.getChildAt(i));
    }

    /**
     * Removing the entry first means a card is restored at most once, and the eviction loop in
     * injectNaps always shrinks savedRows.
     */
    public final void restoreRow(Object card) {
        final var saved = savedRows.remove(card);
        if (saved == null) return;
        try {
            // Each title snapshot is restored (ActionConsumer kind 6) before the list is reset.
            // Any failure in these steps is logged, and the rest of the restore is abandoned.
            saved.titleRestore.forEach(new ActionConsumer((byte) 6));
            // The saved original list and adapter flag are put back, then the card's visible flag,
            // followed by a refresh.
            setSleepListMethod.invoke(saved.adapter, saved.original, saved.hadSaved);
            visibleField.setBoolean(card, saved.visible);
            refreshMethod.invoke(card);
        } catch (Exception ex) {
            logFailure("RESTORE", ex);
        }
    }

    /**
     * Only the exception's simple class name is logged, not its message.
     */
    /** Forgets the card's running capture, so a read still under way no longer applies to it. */
    public final void cancelCapture(Object card) {
        captureTokens.remove(card);
    }

    public static void logFailure(String step, Exception ex) {
        Logger.log("HEALTH_SYNC_NAP_UI_" + step + "_FAILED error=" + ex.getClass().getSimpleName(), Log.INFO);
    }

    public final boolean isEnabled() {
        // Both preference keys must be enabled and the hook must not be closed.
        return !closed && PrefsUtil.isEnabled(prefs, "health_sync_all_enabled") && PrefsUtil.isEnabled(prefs, "health_sync_sleep");
    }

    /**
     * The spec has the form "class#method". Only a declared method with no parameters is looked
     * up.
     */
    public final Method resolveMethod(String spec) throws ClassNotFoundException, NoSuchMethodException {
        String[] parts = spec.split("#");
        Method method = loadClassChecked(parts[0]).getDeclaredMethod(parts[1]);
        method.setAccessible(true);
        return method;
    }

    public final Class<?> loadClassChecked(String name) throws ClassNotFoundException {
        // initialize=false loads the class without running its static initializers.
        Class<?> value = Class.forName(name, false, cl);
        // The class must be defined by cl itself. A class with the same name from a parent loader
        // is rejected with NAP_CLASSLOADER.
        if (value.getClassLoader() != cl) {
            ErrorReporter.report("NAP_CLASSLOADER");
            return null;
        }
        return value;
    }

    @Override
    public final void close() {
        // closed is set first, so isEnabled returns false before the listener, worker and hooks
        // are torn down.
        closed = true;
        prefs.unregisterOnSharedPreferenceChangeListener(prefListener);
        // shutdownNow drops queued tasks and interrupts the running one.
        executor.shutdownNow();
        // A MainThreadTask holding this instance is posted to the main looper before the hooks are
        // removed.
        mainHandler.post(new MainThreadTask(this, (byte) 2));
        for (XposedInterface.HookHandle hook : hooks) hook.unhook();
        hooks.clear();
    }
}
