package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;
import java.util.zip.InflaterInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class LiveCardManager {
  public static final Uri servicesUri = Uri.parse("content://com.oplus.pantanal.ums.decision/systemui/services");
  public final Context context;
  public final SettingsCache settings;
  public final String[] dexPaths;
  public final RepeatThrottle cardStore = new RepeatThrottle((byte) 0);
  public final CardEventIndex eventIndex = new CardEventIndex();
  public final ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(1,
      new NamedThreadFactory((byte) 22));
  public final RescheduleTimer scheduler;
  public final Debouncer debouncer;
  public SettingsObserver2 cardObserver;
  public StartupHookInstaller liveChannel;
  public PeriodicTask pollTimer;
  public Method clientParser;
  public Method dataParser;
  public volatile boolean running;
  public int retryCount;
  public ScheduledFuture<?> pendingRefresh;

  public LiveCardManager(Context context, SettingsCache settings, String[] paths) {
    this.context = context;
    this.settings = settings;
    dexPaths = paths;
    scheduler = new RescheduleTimer(cardStore, executor, new ClockSource((byte) 0), new ResultConsumer(this, (byte) 3));
    debouncer = new Debouncer(executor, new ResetTask(this, (byte) 2));
    executor.setRemoveOnCancelPolicy(true);
  }

  public static int callIntGetter(Object object, String methodName) {
    try {
      Object value = object.getClass().getMethod(methodName).invoke(object);
      return value instanceof Integer integer ? integer : -1;
    } catch (Throwable ignored) {
      return -1;
    }
  }

  public static String callStringGetter(Object object, String methodName) {
    try {
      Object value = object.getClass().getMethod(methodName).invoke(object);
      return value instanceof String string ? string : "";
    } catch (Throwable ignored) {
      return "";
    }
  }

  public static int columnIndexOf(Cursor cursor, String... names) {
    for (String name : names) {
      int index = cursor.getColumnIndex(name);
      if (index >= 0) {
        return index;
      }
    }
    return -1;
  }

  public static String inflateToString(byte[] data) {
    if (data == null || data.length == 0) {
      return "";
    }
    try {
      if (data.length >= 2 && (data[0] & 0xff) == 0x1f && (data[1] & 0xff) == 0x8b) {
        try (GZIPInputStream inflater = new GZIPInputStream(new ByteArrayInputStream(data))) {
          return new String(readAllBytes(inflater), StandardCharsets.UTF_8);
        }
      }
      if (data.length >= 2 && (data[0] & 0xff) == 0x78) {
        try (InflaterInputStream inflater = new InflaterInputStream(new ByteArrayInputStream(data))) {
          return new String(readAllBytes(inflater), StandardCharsets.UTF_8);
        }
      }
    } catch (Throwable ignored) {
    }
    return new String(data, 0, Math.min(data.length, 65536), StandardCharsets.UTF_8);
  }

  public static byte[] readAllBytes(InflaterInputStream input) throws IOException {
    ByteArrayOutputStream output = new ByteArrayOutputStream();
    byte[] buffer = new byte[1024];
    int read;
    while ((read = input.read(buffer)) > 0 && output.size() < 65536) {
      output.write(buffer, 0, Math.min(read, 65536 - output.size()));
    }
    return output.toByteArray();
  }

  public static long readLongColumn(Cursor cursor, int idx) {
    if (idx < 0 || cursor.isNull(idx)) {
      return -1L;
    }
    if (cursor.getType(idx) == Cursor.FIELD_TYPE_INTEGER) {
      return cursor.getLong(idx);
    }
    if (cursor.getType(idx) == Cursor.FIELD_TYPE_STRING) {
      try {
        return Long.parseLong(cursor.getString(idx).trim());
      } catch (NumberFormatException ignored) {
        return -1L;
      }
    }
    return -1L;
  }

  public static String readStringColumn(Cursor cursor, int idx) {
    if (idx < 0 || cursor.isNull(idx)) {
      return "";
    }
    int type = cursor.getType(idx);
    if (type == Cursor.FIELD_TYPE_STRING) {
      return cursor.getString(idx);
    }
    if (type == Cursor.FIELD_TYPE_INTEGER) {
      return Long.toString(cursor.getLong(idx));
    }
    return "";
  }

  public static KeyValueEntry parseCardPayload(Method parser, byte[] bytes) {
    if (parser == null || bytes == null || bytes.length == 0) {
      return null;
    }
    try {
      Object envelope = parser.invoke(null, bytes);
      if (envelope == null) {
        return null;
      }
      int cardId = callIntGetter(envelope, "getCardId");
      String type = callStringGetter(envelope, "getName");
      String visibility = callStringGetter(envelope, "getLayoutName");
      String data = null;
      try {
        Object value = envelope.getClass().getMethod("getData").invoke(envelope);
        data = value instanceof String string ? string : value != null
            ? inflateToString((byte[]) value.getClass().getMethod("toByteArray").invoke(value))
            : null;
      } catch (Throwable ignored) {
      }
      if (data == null || data.isEmpty()) {
        try {
          Object value = envelope.getClass().getMethod("getValue").invoke(envelope);
          data = value != null
              ? inflateToString((byte[]) value.getClass().getMethod("toByteArray").invoke(value))
              : null;
        } catch (Throwable ignored) {
          data = null;
        }
      }
      if (data == null || data.isEmpty()) {
        return null;
      }
      return new KeyValueEntry(cardId, type, visibility, data);
    } catch (Throwable ignored) {
      return null;
    }
  }

  public boolean isLiveEnabled() {
    return settings.getFlag("live_window_enabled") || settings.getFlag("game_flashback_enabled");
  }

  public void release() {
    running = false;
    if (pollTimer != null) {
      pollTimer.close();
      pollTimer = null;
    }
    settings.refreshConsumer = null;
    settings.periodicRefreshConsumer = null;
    debouncer.close();
    if (cardObserver != null) {
      try {
        context.getContentResolver().unregisterContentObserver(cardObserver);
      } catch (RuntimeException ignored) {
      }
      cardObserver = null;
    }
    if (liveChannel != null) {
      liveChannel.release();
      liveChannel = null;
    }
    scheduler.close();
    ArrayList<LiveWindowPayload> pending;
    synchronized (cardStore) {
      pending = new ArrayList<>(cardStore.entries.size());
      for (PendingRequest item : (java.util.Collection<PendingRequest>) cardStore.entries.values()) {
        pending.add(item.prev.withOperation(2));
      }
      cardStore.entries.clear();
    }
    // The withdrawals are sent after the lock is released, as removeCard sends its own.
    for (LiveWindowPayload card : pending) {
      dispatch(card, true);
    }
    eventIndex.records.clear();
    eventIndex.published.clear();
    eventIndex.expiring.clear();
    eventIndex.removedKeys.clear();
    executor.shutdownNow();
  }

  public void removeCard(String reference) {
    if (reference == null || reference.isEmpty()) {
      return;
    }
    RepeatThrottle store = cardStore;
    LiveWindowPayload card = store.removeAndFinish(reference);
    if (card != null) {
      dispatch(card, true);
    }
    if (!reference.startsWith("game-fb:")) {
      card = store.removeAndFinish("game-fb:" + reference);
      if (card != null) {
        dispatch(card, true);
      }
    }
    scheduler.reschedule();
  }

  public void onPushReceived(int pushType, String widgetName, byte[] data) {
    if (!running || !isLiveEnabled()) {
      return;
    }
    KeyValueEntry entry = parseCardPayload(clientParser, data);
    if (entry == null) {
      entry = parseCardPayload(dataParser, data);
    }
    if (entry == null) {
      String inflated = inflateToString(data);
      entry = inflated.trim().startsWith("{") ? new KeyValueEntry(-1, "", "", inflated) : null;
    }
    if (entry == null || entry.label.isEmpty()) {
      return;
    }
    int cardId = entry.id;
    String type = entry.key;
    String visibility = entry.value;
    SafeParamMap extraStats = NotificationParser.parseExtras(entry.label);
    Set<String> topConflictKeys = extraStats.conflictKeys;
    long serviceId = NotificationParser.firstLong(extraStats, "serviceId", "service_id");
    String hostPackage = NotificationParser.firstText(extraStats, "hostPackage", "host_package", "packageName",
        "pkgName");
    String packageName = NotificationParser.resolvePackage(extraStats);
    String domain = NotificationParser.firstText(extraStats, "domain");
    String subDomain = NotificationParser.firstText(extraStats, "subDomain", "sub_domain");
    String joined = new StringBuilder(widgetName == null ? "" : widgetName).append(" ").append(type).append(" ")
        .append(visibility).toString();
    String resolvedPackage = NotificationParser.pickPackage(packageName,
        NotificationParser.hasText(hostPackage) ? hostPackage : "");
    String instanceId = NotificationParser.firstValue(extraStats, "serviceInstanceId", "instanceId");
    String orderId = topConflictKeys.contains("orderId") ? "" : NotificationParser.firstValue(extraStats, "orderId");
    boolean conflictHasServiceId = topConflictKeys.stream()
        .anyMatch(NotificationParser.serviceIdKeys::contains);
    String key = null;
    if (serviceId > 0 && !instanceId.isEmpty() && !conflictHasServiceId) {
      key = NotificationParser.buildKey(serviceId, instanceId, resolvedPackage);
    } else if (!orderId.isEmpty() && NotificationParser.isPackageName(resolvedPackage)) {
      key = "ums:push:order:" + HashUtil.digest(new StringBuilder().append(resolvedPackage).append("\u0000")
          .append(orderId).toString());
    } else if (cardId > 0) {
      key = new StringBuilder().append("ums:push:cid:").append(cardId).append(":")
          .append(HashUtil.digest(new StringBuilder().append(resolvedPackage).append("\u0000")
              .append(widgetName == null ? "" : widgetName).toString()).substring(0, 16))
          .toString();
    } else if (NotificationParser.hasText(widgetName)) {
      key = "ums:push:widget:" + HashUtil.digest(resolvedPackage + "\u0000" + widgetName.trim());
    } else if (pushType > 0) {
      key = "ums:push:type:" + pushType + ":"
          + HashUtil.digest(resolvedPackage).substring(0, 16);
    }
    ParsedCardRow preliminary;
    if (key == null) {
      // No identity could be derived for this push
      preliminary = new ParsedCardRow("", null, false);
    } else {
      boolean excluded = extraStats.flagged
          || NotificationParser.isMarketPackage(resolvedPackage)
          || NotificationParser.isClockNotice(serviceId, hostPackage, packageName, subDomain, domain, joined,
              extraStats)
          || NotificationParser.isExcluded(GeneralUtils.concatFive(domain, " ", subDomain, " ", joined),
              NotificationParser.collectText(extraStats));
      LiveWindowPayload incoming;
      if (excluded) {
        incoming = null;
      } else {
        int scenario = NotificationParser.classifyScenario(GeneralUtils.concatFive(domain, " ", subDomain, " ", joined),
            resolvedPackage, NotificationParser.collectText(extraStats), extraStats);
        incoming = NotificationParser.finalizeCard(scenario == 0 ? null
            : NotificationParser.buildCard("UMS", key, resolvedPackage, scenario, extraStats), extraStats,
            NotificationParser.hasText(hostPackage) ? hostPackage : "");
      }
      preliminary = new ParsedCardRow(key, incoming, excluded);
    }
    if (preliminary.enabled) {
      removeCard(preliminary.key);
      for (String old : eventIndex.forgetSource(new IndexedName(widgetName, pushType),
          SystemClock.elapsedRealtime())) {
        removeCard(old);
      }
      scheduleRefresh(280L, true);
      return;
    }
    LiveWindowPayload card = preliminary.value;
    if (!isEnabledFor(card)) {
      return;
    }
    LiveWindowPayload indexed = card.withTimestamp(SystemClock.elapsedRealtime());
    IndexedName source = new IndexedName(widgetName, pushType);
    long now = SystemClock.elapsedRealtime();
    Map<String, CardSnapshot> expiring = eventIndex.expiring;
    expiring.remove(indexed.sourceKey);
    Map<String, SyncRecord> records = eventIndex.records;
    String cardKey = indexed.sourceKey;
    SyncRecord record = records.get(cardKey);
    LiveWindowPayload current;
    tracking:
    {
      if (record == null) {
        if (records.size() >= 128) {
          current = null;
          break tracking;
        }
        record = new SyncRecord();
        record.source = source;
        record.card = indexed;
        record.updatedAt = now;
        records.put(cardKey, record);
      } else {
        if (!record.card.text.equals(indexed.text)) {
          record.targetKey = null;
        }
        record.source = source;
        record.card = indexed;
        record.updatedAt = now;
      }
      if (!cardKey.contains("ums:push:")) {
        record.targetKey = cardKey;
      }
      eventIndex.touch(record);
      String targetKey = record.targetKey;
      if (targetKey != null) {
        expiring.remove(targetKey);
      }
      if (record.targetKey == null && !indexed.isGameFlashback()) {
        current = null;
      } else {
        LiveWindowPayload published = eventIndex.published.get(record.targetKey);
        record.confirmed = published != null;
        record.digest = published == null ? null : published.digest2();
        String sourceKey = record.targetKey;
        current = indexed.withSourceKey(sourceKey != null ? sourceKey : cardKey);
      }
    }
    if (current == null) {
      scheduleRefresh(280L, true);
      return;
    }
    for (String old : eventIndex.drainRemoved()) {
      removeCard(old);
    }
    LiveWindowPayload sent = cardStore.submit(current, SystemClock.elapsedRealtime());
    if (sent != null) {
      dispatch(sent, false);
    }
    scheduler.reschedule();
    scheduleRefresh(280L, true);
    Future<?> oldTimer = pendingRefresh;
    if (oldTimer != null) {
      oldTimer.cancel(false);
    }
    pendingRefresh = executor.schedule(new ResetTask(this, (byte) 1), 5000L,
        TimeUnit.MILLISECONDS);
  }

  public void onCardRemoved(String widgetName, int pushType) {
    if (!running) {
      return;
    }
    for (String removed : eventIndex.forgetSource(new IndexedName(widgetName, pushType),
        SystemClock.elapsedRealtime())) {
      removeCard(removed);
    }
    scheduleRefresh(280L, true);
  }

  public void init(ReminderInstaller classLoader, StartupHookInstaller channel) {
    boolean active = false;
    liveChannel = channel;
    try {
      clientParser = classLoader.loadClass("com.oplus.pantanal.ums.cardservice.valueobject.model.UIDataClientProto")
          .getMethod("parseFrom", byte[].class);
    } catch (Throwable ignored) {
    }
    try {
      dataParser = classLoader.loadClass("com.oplus.pantanal.ums.cardservice.valueobject.model.UIDataProto")
          .getMethod("parseFrom", byte[].class);
    } catch (Throwable ignored) {
    }
    ClassMapStore configuration = new ClassMapStore(context, "ums");
    String[] search = dexPaths;
    String fingerprint = ClassMapStore.fingerprintOf("ums-v1", search);
    ReflectionStrategyConfig fast = null;
    Map<String, String> cached = configuration.loadAll(
        fingerprint);
    if (cached != null && !cached.isEmpty()) {
      String strategyType = cached.getOrDefault("strategyClass", "");
      String registerName = cached.getOrDefault("pushMethod", "");
      String removeName = cached.getOrDefault("removeMethod", "");
      if (!strategyType.isEmpty() && !registerName.isEmpty() && !removeName.isEmpty()) {
        fast = new ReflectionStrategyConfig(strategyType, registerName, removeName, "CACHE");
      }
    }
    if (fast == null) {
      if (Build.VERSION.SDK_INT >= 34) {
        fast = detectFastPath(classLoader);
      }
      if (fast != null && fast.isValid()) {
        configuration.saveAll(fingerprint, fast.toMap());
      } else {
        // Fall back to scanning the dex files for the strategy class
        ReflectionStrategyConfig payload = null;
        if (search != null && search.length != 0) {
          HashSet<String> strategyTypes = new HashSet<>();
          HashMap<String, String[]> strategyMethodMap = new HashMap<>();
          try {
            for (String path : search) {
              if (path == null) {
                continue;
              }
              try (ZipFile zip = new ZipFile(path)) {
                Enumeration<? extends ZipEntry> entries = zip.entries();
                while (entries.hasMoreElements()) {
                  ZipEntry entry = entries.nextElement();
                  if (!PluginDexScanner.dexFilePattern.matcher(entry.getName()).matches()) {
                    continue;
                  }
                  try (BufferedInputStream input = new BufferedInputStream(zip.getInputStream(entry))) {
                    DexFile dexFile = DexFile.parse(input);
                    ListItemIterator classes = new ListItemIterator(new DexSource(dexFile, (byte) 1));
                    while (classes.hasNext()) {
                      DexFileScanner.scanStrategyClass((ClassDef) classes.next(), strategyTypes, strategyMethodMap);
                    }
                  }
                }
              }
            }
            if (strategyTypes.size() == 1) {
              String cls = strategyTypes.iterator().next();
              String[] methods = strategyMethodMap.get(cls);
              if (methods != null) {
                payload = new ReflectionStrategyConfig(cls, methods[0], methods[1], "DEX_SCAN");
              }
            }
          } catch (IOException | RuntimeException | LinkageError ignored) {
          }
        }
        if (payload != null && payload.isValid()) {
          configuration.saveAll(fingerprint, payload.toMap());
        }
        if (payload != null) {
          fast = payload;
        }
      }
    }
    String resolverId = fast != null && fast.isValid() ? fast.label : "DEGRADED";
    Logger.log("UMS_SYMBOLS_RESOLVED source=UMS resolver=" + resolverId, Log.INFO);
    if (fast != null && fast.isValid()) {
      try {
        Class<?> strategyType = classLoader.loadClass(fast.strategyClass);
        Class<?> cardIdentifyType = classLoader.loadClass("com.oplus.pantanal.ums.cardservice.valueobject.CardIdentify");
        Method registerMethod = null;
        Method removeMethod = null;
        for (Method method : strategyType.getDeclaredMethods()) {
          Class<?>[] args = method.getParameterTypes();
          if (fast.pushMethod.equals(method.getName()) && args.length == 3
              && args[0] == cardIdentifyType && args[1] == byte[].class) {
            registerMethod = method;
          } else if (fast.removeMethod.equals(method.getName()) && args.length == 1
              && args[0] == cardIdentifyType) {
            removeMethod = method;
          }
        }
        if (registerMethod != null && removeMethod != null) {
          if (liveChannel == null || !liveChannel.matchesTargets(registerMethod,
              removeMethod)) {
            if (liveChannel != null) {
              liveChannel.release();
              liveChannel = null;
            }
            classLoader.addCallbackHook("ums.fluid.push", registerMethod, new LiveCardHooker(this, (byte) 1));
            classLoader.addCallbackHook("ums.fluid.remove", removeMethod, new LiveCardHooker(this, (byte) 2));
          }
          active = true;
        }
      } catch (Throwable failure) {
        Logger.logError("UMS_LIVE_READY", failure);
        active = false;
      }
    }
    if (!active && liveChannel != null) {
      liveChannel.release();
      liveChannel = null;
    }
    try {
      classLoader.addCallbackHook("ums.fluid.unobserve",
          classLoader.loadClass("com.oplus.pantanal.ums.cardservice.valueobject.policy.UiDataChannelPolicy")
              .getDeclaredMethod("unObserve", String.class),
          new LiveCardHooker(this, (byte) 0));
    } catch (Throwable ignored) {
    }
    try {
      SettingsObserver2 observer = new SettingsObserver2(this, new Handler(Looper.getMainLooper()), (byte) 3);
      context.getContentResolver().registerContentObserver(servicesUri, true, observer);
      cardObserver = observer;
    } catch (RuntimeException failure) {
      Logger.logError("UMS_LIVE_READY", failure);
    }
    settings.refreshConsumer = new ResultConsumer(this, (byte) 0);
    settings.periodicRefreshConsumer = new ResultConsumer(this, (byte) 1);
    running = true;
    pollTimer = new PeriodicTask(context, executor, new ResultConsumer(this, (byte) 2));
    TimeWindows.sendBroadcast(context, CardBroadcaster.buildIntent(
        "io.github.exampledev.watchlink.live.READY_V3",
        "com.huawei.health"));
    StartupHookInstaller readyChannel = liveChannel;
    if (readyChannel != null) {
      readyChannel.availabilityCheck = new BooleanCheck(this, (byte) 13);
      StartupHookInstaller replayChannel = liveChannel;
      HookCallReplayer replayAction = new HookCallReplayer(this, (byte) 5);
      replayChannel.callCache.replay(replayAction, System.currentTimeMillis(), SystemClock.elapsedRealtime());
    }
    Logger.log("UMS_LIVE_READY source=UMS resolver=" + (active ? resolverId : "DEGRADED"), Log.INFO);
    if (isLiveEnabled()) {
      scheduleRefresh(1000L, true);
    }
  }

  private ReflectionStrategyConfig detectFastPath(ReminderInstaller classLoader) {
    if (classLoader == null) {
      return null;
    }
    try {
      Class<?> strategyType = classLoader.loadClass("com.oplus.pantanal.ums.cardservice.valueobject.strategy.g");
      Class<?> cardIdentifyType = classLoader.loadClass("com.oplus.pantanal.ums.cardservice.valueobject.CardIdentify");
      String builderMethod = "";
      String factoryMethod = "";
      for (Method method : strategyType.getDeclaredMethods()) {
        if (method.isSynthetic() || Modifier.isStatic(method.getModifiers())
            || method.getReturnType() != void.class) {
          continue;
        }
        Class<?>[] args = method.getParameterTypes();
        if (args.length == 3 && args[0] == cardIdentifyType && args[1] == byte[].class) {
          builderMethod = method.getName();
        } else if (args.length == 1 && args[0] == cardIdentifyType) {
          factoryMethod = method.getName();
        }
      }
      return builderMethod.isEmpty() || factoryMethod.isEmpty() ? null
          : new ReflectionStrategyConfig(strategyType.getName(), builderMethod,
              factoryMethod, "FAST_PATH");
    } catch (Exception | LinkageError ignored) {
      return null;
    }
  }

  public boolean isEnabledFor(LiveWindowPayload card) {
    if (card == null) {
      return false;
    }
    if (card.isGameFlashback()) {
      return settings.getFlag("game_flashback_enabled");
    }
    return settings.getFlag("live_window_enabled");
  }

  public void scheduleRefresh(long delayMillis, boolean notify) {
    if (!running) {
      return;
    }
    try {
      synchronized (this) {
        if (notify) {
          retryCount = 0;
        }
        debouncer.schedule(delayMillis);
      }
    } catch (RuntimeException ignored) {
    }
  }

  public void dispatch(LiveWindowPayload card, boolean withdraw) {
    try {
      LiveWindowPayload dispatched = withdraw ? card.withTimestamp(SystemClock.elapsedRealtime()) : card;
      WatchLinkUtils2.postNotification(context, dispatched);
      Logger.log((withdraw ? "UMS_LIVE_REMOVE" : "UMS_LIVE_FORWARD") + " source=UMS live_event=" + card.event, Log.INFO);
    } catch (RuntimeException failure) {
      Logger.logError("UMS_LIVE_FORWARD", failure);
    }
  }

  public void refresh(String replyAction) {
    if (!running || !isLiveEnabled()) {
      return;
    }
    ItemPredicate predicate = new ItemPredicate(this, (byte) 0);
    ItemPredicate contentFilter = new ItemPredicate(this, (byte) 1);
    CardListingCollector collector = new CardListingCollector();
    collector.cards = new ArrayList<>();
    collector.keys = new HashSet<>();
    collector.complete = true;
    collector.predicate = predicate;
    collector.contentFilter = contentFilter;
    long now = SystemClock.elapsedRealtime();
    boolean queried = false;
    try (Cursor cursor = context.getContentResolver().query(servicesUri, null, null, null, null)) {
      if (cursor != null) {
        int idIndex = columnIndexOf(cursor, "serviceId", "service_id");
        int instanceIndex = columnIndexOf(cursor, "serviceInstanceId", "service_instance_id");
        int hostIndex = columnIndexOf(cursor, "hostPackage", "host_package");
        int domainIndex = columnIndexOf(cursor, "domain");
        int subDomainIndex = columnIndexOf(cursor, "subDomain", "sub_domain");
        int dataIndex = columnIndexOf(cursor, "businessData", "business_data");
        int paramIndex = columnIndexOf(cursor, "param");
        int stateIndex = columnIndexOf(cursor, "available");
        if (idIndex >= 0 && instanceIndex >= 0) {
          while (cursor.moveToNext()) {
            if (readLongColumn(cursor, stateIndex) == 0L) {
              continue;
            }
            long serviceId = readLongColumn(cursor, idIndex);
            String serviceInstanceId = readStringColumn(cursor, instanceIndex);
            ParsedCardRow entry = NotificationParser.parseNotification(serviceId, serviceInstanceId,
                readStringColumn(cursor, hostIndex), readStringColumn(cursor, domainIndex),
                readStringColumn(cursor, subDomainIndex), readStringColumn(cursor, dataIndex),
                readStringColumn(cursor, paramIndex));
            LiveWindowPayload card = entry.value;
            if (card != null) {
              entry = new ParsedCardRow(entry.key, card.withTimestamp(now), entry.enabled);
            }
            collector.collect(entry);
          }
          queried = true;
        }
      }
    } catch (RuntimeException failure) {
      Logger.logError("UMS_LIVE_FORWARD", failure);
      queried = false;
    }
    List<LiveWindowPayload> cards = List.copyOf(collector.cards);
    Set<String> packageKeys = Set.copyOf(collector.keys);
    boolean complete = collector.complete && queried;
    Map<String, CardSnapshot> expiring = eventIndex.expiring;
    Map<String, LiveWindowPayload> published = eventIndex.published;
    HashSet<String> retained = new HashSet<>(packageKeys);
    HashSet<String> currentKeys = new HashSet<>();
    for (LiveWindowPayload card : cards) {
      currentKeys.add(card.sourceKey);
    }
    expiring.entrySet().removeIf(new StaleEntryFilter(now, complete, currentKeys, retained));
    ArrayList<LiveWindowPayload> accepted = new ArrayList<>();
    for (LiveWindowPayload card : cards) {
      String key = card.sourceKey;
      CardSnapshot snapshot = expiring.get(key);
      if (snapshot != null) {
        LiveWindowPayload previous = snapshot.card;
        // An unchanged card that is still waiting to expire is not sent again
        if (previous.packageName.equals(card.packageName) && previous.title.equals(card.title)
            && previous.text.equals(card.text) && previous.shortText.equals(card.shortText)
            && previous.event.equals(card.event)) {
          retained.remove(key);
          continue;
        }
      }
      expiring.remove(key);
      accepted.add(card);
    }
    retained.removeAll(expiring.keySet());
    if (complete) {
      published.keySet().removeIf(new KeyFilter(retained, (byte) 0));
    }
    for (LiveWindowPayload card : accepted) {
      if (published.size() >= 128 && !published.containsKey(card.sourceKey)) {
        complete = false;
        continue;
      }
      published.put(card.sourceKey, card);
    }
    LinkedHashMap<String, LiveWindowPayload> visibleCards = new LinkedHashMap<>();
    for (LiveWindowPayload card : accepted) {
      visibleCards.put(card.sourceKey, card);
    }
    HashMap<String, Long> protectedStates = new HashMap<>();
    Iterator<SyncRecord> iterator = eventIndex.records.values().iterator();
    while (iterator.hasNext()) {
      SyncRecord state = iterator.next();
      eventIndex.touch(state);
      LiveWindowPayload card = published.get(state.targetKey);
      if (visibleCards.containsKey(state.targetKey)) {
        state.confirmed = true;
      }
      if (complete) {
        String target = state.targetKey;
        if (target != null && !visibleCards.containsKey(target) && !retained.contains(state.targetKey)
            && !state.confirmed && now - state.updatedAt < 5000L) {
          String key = state.targetKey;
          visibleCards.put(key, state.card.withSourceKey(key));
          continue;
        }
      }
      if (card != null && !CardEventIndex.sameCard(state.card, card)) {
        iterator.remove();
        continue;
      }
      String currentTarget;
      if (now - state.updatedAt < 1800000L
          && (!complete || (currentTarget = state.targetKey) == null || visibleCards.containsKey(currentTarget)
              || retained.contains(state.targetKey))) {
        LiveWindowPayload current = published.get(state.targetKey);
        String digest = state.digest;
        if (digest != null && current != null) {
          if (!digest.equals(current.digest2())) {
            state.digest = null;
          } else if (visibleCards.containsKey(state.targetKey)
              && state.updatedAt >= protectedStates.getOrDefault(state.targetKey, Long.MIN_VALUE)) {
            String key = state.targetKey;
            visibleCards.put(key, state.card.withSourceKey(key));
            protectedStates.put(state.targetKey, state.updatedAt);
          }
        }
        if (state.targetKey == null && state.card.isGameFlashback()) {
          LiveWindowPayload own = state.card;
          visibleCards.putIfAbsent(own.sourceKey, own);
          continue;
        }
        String key = state.targetKey;
        if (key != null && !visibleCards.containsKey(key) && !complete) {
          retained.add(state.targetKey);
        }
        continue;
      }
      iterator.remove();
    }
    HashSet<String> forgetWindow = new HashSet<>(retained);
    forgetWindow.addAll(visibleCards.keySet());
    cards = List.copyOf(visibleCards.values());
    packageKeys = Set.copyOf(forgetWindow);
    if (!complete) {
      synchronized (this) {
        if (retryCount < 3 && running && isLiveEnabled()) {
          long delay = 1000L << retryCount++;
          scheduleRefresh(delay, false);
        }
      }
    } else {
      synchronized (this) {
        retryCount = 0;
      }
    }
    if (replyAction != null) {
      HashSet<String> visibleKeys = new HashSet<>(packageKeys);
      visibleKeys.removeIf(new ObjectFilter((byte) 1));
      SnapshotReply.publishCards(context, replyAction, cards.stream()
          .filter(new ItemPredicate(this, (byte) 2)).toList(),
          visibleKeys, complete && settings.getFlag("live_window_enabled"));
      return;
    }
    for (String reference : eventIndex.drainRemoved()) {
      removeCard(reference);
    }
    for (LiveWindowPayload card : cards) {
      if (isEnabledFor(card)) {
        LiveWindowPayload dispatched = cardStore.submit(card, now);
        if (dispatched != null) {
          dispatch(dispatched, false);
        }
      }
    }
    List<LiveWindowPayload> removed = cardStore.drainPrefix("ums:", packageKeys,
        complete);
    for (LiveWindowPayload card : removed) {
      dispatch(card, true);
    }
    removed = cardStore.drainPrefix("game-fb:ums:", packageKeys, complete);
    for (LiveWindowPayload card : removed) {
      dispatch(card, true);
    }
    scheduler.reschedule();
  }

}
