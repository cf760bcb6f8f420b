/*
 * Puts a watch entry and a set of custom menu rows into a host app's device tab, using reflection
 * and method hooks on the tab's adapter controller, item views and fragment lifecycle. setup reads
 * class and member names from a config map, resolves them, and installs hooks whose handlers each
 * receive this instance; ready becomes true only after every hook is in place. Per-controller
 * DeviceTabState records in weak maps hold the cached watch data, the fake device object and the
 * selection that was active before it. Loading runs on a single background worker. close turns
 * everything off, removes the hooks and posts final cleanup to the main thread.
 */
package unnamed;

import android.app.ActivityOptions;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import io.github.evbelio.xposed.WatchLinkModule;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

/**
 * Hook handlers hold this instance and call back into it, so every public method assumes setup has
 * already resolved the reflective handles.
 */
public final class DeviceTabSync implements AutoCloseable {
	/**
	 * Tab keys whose item views refreshItemViews rebinds; the static block rejects duplicates and
	 * the set is read-only after that.
	 */
	public static final Set deviceTabKeys;
	public final WatchLinkModule module;
	public final ClassLoader classLoader;
	public final Context context;
	public final SharedPreferences prefs;
	public final AccountProvider keyProvider;
	public final Handler mainHandler = new Handler(Looper.getMainLooper());
	/**
	 * Every installed hook handle, kept so close can undo each one; the list is copy-on-write so
	 * close can iterate it while another thread adds to it.
	 */
	public final CopyOnWriteArrayList hooks = new CopyOnWriteArrayList();
	/**
	 * Adapter controller to DeviceTabState, filled lazily by scheduleRefresh; weak keys let a
	 * discarded controller drop its state.
	 */
	public final WeakHashMap states = new WeakHashMap();
	/**
	 * Host item object to its root View; refreshItemViews and hasAttachedItem scan this map for
	 * attached views.
	 */
	public final WeakHashMap itemViews = new WeakHashMap();
	/**
	 * Item view to the ViewTreeSnapshot created on its first rebind; releaseItem removes the entry
	 * and calls forEachSnapshot on it.
	 */
	public final WeakHashMap menuViews = new WeakHashMap();
	/**
	 * Last bitmap given to each shell ImageView, so an unchanged thumbnail is not set again.
	 */
	public final WeakHashMap bitmapCache = new WeakHashMap();
	/**
	 * One thread and a queue of 8; when the queue is full the oldest waiting task is dropped so
	 * the newest refresh still runs.
	 */
	public final ThreadPoolExecutor worker = new ThreadPoolExecutor(1, 1, 15L, TimeUnit.SECONDS, new ArrayBlockingQueue(8), new NamedThreadFactory((byte) 13), new ThreadPoolExecutor.DiscardOldestPolicy());
	public final PrefsChangeDispatcher prefsListener = new PrefsChangeDispatcher(this, (byte) 4);
	/**
	 * Original metadata value per item object, put back by releaseItem.
	 */
	public final WeakHashMap savedMetadata = new WeakHashMap();
	/**
	 * Volatile because isSyncEnabled reads these flags from the worker thread, the main thread and
	 * hook threads.
	 */
	public volatile boolean ready;
	public volatile boolean closed;
	public Class adapterClass;
	public Class deviceInfoClass;
	public ReflectionHandles handles;
	public Constructor wrapperConstructor;
	public Field lockField;
	public Field identityField;
	public Method currentDeviceGetter;
	public Method refreshMethod;
	public Object selfEventInstance;
	public Method hideMethod;
	public Method showMethod;
	public Field visibleField;
	public Object unitInstance;
	public Field metadataField;
	public Object synergyItem;
	public Object moreItem;
	public HashMap config;
	public BitmapCacheEntry currentState;

	static {
		// Seven fixed keys; a duplicate would be reported through ErrorReporter.failArgument
		// before the set becomes read-only.
		Object[] keys = {"tab_DeviceInfoItem", "tab_MenuSportHealthView", "tab_MenuNotificationItem", "tab_MenuIWatchFluidItem", "tab_MenuClockView", "tab_MenuSleepItem", "tab_MenuMoreView"};
		HashSet set = new HashSet(7);
		for (int i = 0; i < 7; i++) {
			Object key = keys[i];
			Objects.requireNonNull(key);
			if (!set.add(key)) {
				ErrorReporter.failArgument(HashUtil.prefixed(key, "duplicate element: "));
			}
		}
		deviceTabKeys = Collections.unmodifiableSet(set);
	}

	public DeviceTabSync(WatchLinkModule module2, ClassLoader classLoader2, Context context2, SharedPreferences prefs2, AccountProvider keyProvider2) {
		this.module = module2;
		this.classLoader = classLoader2;
		this.context = context2;
		this.prefs = prefs2;
		this.keyProvider = keyProvider2;
		// Lets the lone worker thread exit after 15 idle seconds instead of living for the whole
		// process.
		this.worker.allowCoreThreadTimeOut(true);
	}

	/**
	 * Walks to the innermost cause, so a reflective InvocationTargetException is logged under the
	 * class of the exception it wraps, and only the simple class name is logged.
	 */
	public static void logFailure(String str, Exception exc) {
		Throwable cause = exc;
		while (cause.getCause() != null) {
			cause = cause.getCause();
		}
		Logger.log(HashUtil.startBuilder("HEALTH_SYNC_DEVICE_NATIVE_", str, "_FAILED error=").append(cause.getClass().getSimpleName()).toString(), Log.INFO);
	}

	/**
	 * Searches only the fields declared on cls, not inherited ones; exactly one must pass the
	 * predicate, and both zero and two or more matches throw NoSuchFieldException, rethrown
	 * unchecked.
	 */
	public static Field findSingleField(Class cls, Predicate predicate) {
		try {
			List list = Arrays.stream(cls.getDeclaredFields()).filter(predicate).toList();
			if (list.size() != 1) {
				throw new NoSuchFieldException("DEVICE_FIELD_CONTRACT");
			}
			Field field = (Field) list.get(0);
			field.setAccessible(true);
			return field;
		} catch (Throwable th) {
			throw rethrowUnchecked(th);
		}
	}

	/**
	 * Walks from cls up through its superclasses for concrete instance methods with exactly this
	 * return type and parameter list. Results are keyed by name with putIfAbsent, so an override
	 * and the superclass method it overrides count once and the subclass version wins. Two
	 * differently named candidates fail, and the count appears in the message.
	 */
	public static Method findSingleMethod(Class cls, Class cls2, Class... clsArr) throws NoSuchMethodException {
		HashMap hashMap = new HashMap();
		for (Class cls3 = cls; cls3 != null; cls3 = cls3.getSuperclass()) {
			Method[] declaredMethods = cls3.getDeclaredMethods();
			int length = declaredMethods.length;
			for (int i = 0; i < length; i++) {
				Method method = declaredMethods[i];
				if (method.getReturnType() == cls2 && Arrays.equals(method.getParameterTypes(), clsArr) && !Modifier.isStatic(method.getModifiers()) && !Modifier.isAbstract(method.getModifiers())) {
					hashMap.putIfAbsent(method.getName(), method);
				}
			}
		}
		if (hashMap.size() != 1) {
			throw new NoSuchMethodException("DEVICE_METHOD_CONTRACT " + cls.getName() + " count=" + hashMap.size());
		}
		Method method2 = (Method) hashMap.values().iterator().next();
		method2.setAccessible(true);
		return method2;
	}

	/**
	 * Collects the names of abstract void methods that take exactly cls2 anywhere in the
	 * hierarchy. There must be one name, which getMethod then resolves from cls, so the concrete
	 * public override is returned.
	 */
	public static Method findContractMethod(Class cls, Class cls2) throws NoSuchMethodException {
		HashSet hashSet = new HashSet();
		for (Class cls4 = cls; cls4 != null; cls4 = cls4.getSuperclass()) {
			Method[] declaredMethods = cls4.getDeclaredMethods();
			int length = declaredMethods.length;
			for (int i = 0; i < length; i++) {
				Method method = declaredMethods[i];
				if (Modifier.isAbstract(method.getModifiers()) && method.getReturnType() == Void.TYPE && Arrays.equals(method.getParameterTypes(), new Class[]{cls2})) {
					hashSet.add(method.getName());
				}
			}
		}
		if (hashSet.size() == 1) {
			return cls.getMethod((String) hashSet.iterator().next(), cls2);
		}
		ErrorReporter.failMethod("DEVICE_ITEM_CONTRACT");
		return null;
	}

	/**
	 * Returns the value of the first non-static String field that starts with "tab_", searching
	 * the class before its superclasses, or "" when none matches.
	 */
	public static String findTabKey(Object obj) throws IllegalAccessException {
		Class cls = obj.getClass();
		while (cls != null) {
			for (Field field : cls.getDeclaredFields()) {
				if (field.getType() == String.class && !Modifier.isStatic(field.getModifiers())) {
					field.setAccessible(true);
					String str = (String) field.get(obj);
					if (str != null && str.startsWith("tab_")) {
						return str;
					}
				}
			}
			cls = cls.getSuperclass();
		}
		return "";
	}

	// Resolves the Health app's device tab classes from the config and installs all hooks.
	public final void setup(HashMap hashMap) {
		try {
			// Menu class names collect into a set; if its size differs from menuKeys, two keys
			// share a class and setup fails with DEVICE_MENU_CONTRACT.
			HashSet hashSet = new HashSet();
			Iterator it = HealthUiClassFinder.INSTANCE.getMenuKeys().iterator();
			while (it.hasNext()) {
				String str = (String) it.next();
				String menuClass = (String) hashMap.get("DeviceMenu:" + str);
				Objects.requireNonNull(menuClass, str);
				hashSet.add(menuClass);
				// Every menu key except DeviceInfoItem must also have a DeviceIcon entry, which
				// bindMenuItem uses later.
				if (!str.equals("DeviceInfoItem")) {
					Objects.requireNonNull((String) hashMap.get("DeviceIcon:" + str), str);
				}
			}
			if (hashSet.size() == HealthUiClassFinder.INSTANCE.getMenuKeys().size()) {
				// Passing false to Class.forName loads the host classes without running their
				// static initializers.
				this.adapterClass = Class.forName("com.heytap.health.device.tab.controller.DeviceTabAdapterController", false, this.classLoader);
				this.deviceInfoClass = Class.forName("com.heytap.health.devicemanager.processor.bean.UserDeviceInfo", false, this.classLoader);
				this.handles = new ReflectionHandles(this.classLoader, hashMap, this.deviceInfoClass);
				Class cls = this.deviceInfoClass;
				Class[] clsArr = new Class[1];
				Object obj = hashMap.get("DeviceRefresh");
				Objects.requireNonNull(obj);
				// The DeviceRefresh value is split on "#" to pick the adapter's refresh method;
				// its first parameter type becomes the action type used to find the item refresh
				// method below.
				this.refreshMethod = (Method) Arrays.stream(this.adapterClass.getDeclaredMethods()).filter(new FilterPredicate(((String) obj).split("#"), (byte) 8)).findFirst().get();
				clsArr[0] = this.refreshMethod.getParameterTypes()[0];
				Object obj2 = hashMap.get("DeviceSelfEvent");
				Objects.requireNonNull(obj2);
				// This singleton is the default action that invokeRefresh passes when a state has
				// none.
				this.selfEventInstance = Class.forName((String) obj2, false, this.classLoader).getField("INSTANCE").get(null);
				Object obj3 = hashMap.get("DeviceItemShow");
				Objects.requireNonNull(obj3);
				String[] split = ((String) obj3).split("#");
				Object obj4 = hashMap.get("DeviceItemHide");
				Objects.requireNonNull(obj4);
				String[] split2 = ((String) obj4).split("#");
				// Both show and hide are looked up on the class named in the show entry; only the
				// method part of the hide entry is used.
				Class cls2 = Class.forName(split[0], false, this.classLoader);
				this.hideMethod = cls2.getDeclaredMethod(split2[1], new Class[0]);
				this.showMethod = cls2.getDeclaredMethod(split[1], new Class[0]);
				this.visibleField = findSingleField(cls2, new TypedPredicate((byte) 12));
				this.unitInstance = Class.forName("kotlin.Unit", false, this.classLoader).getField("INSTANCE").get(null);
				Object obj5 = hashMap.get("DeviceItemMetadata");
				Objects.requireNonNull(obj5);
				Class cls3 = Class.forName((String) obj5, false, this.classLoader);
				this.metadataField = findSingleField(cls2, new MemberPredicate(cls3, (byte) 1));
				// Two metadata instances built once from fixed strings and shared by all items.
				this.synergyItem = cls3.getConstructor(String.class).newInstance("WatchLinkSynergy");
				this.moreItem = cls3.getConstructor(String.class).newInstance("WatchLinkMore");
				this.config = hashMap;
				this.hooks.add(WatchLinkUtils2.hookWithId(this.module, this.showMethod, "healthsync.device.native.show").intercept(new TabItemHooker(this, (byte) 0)));
				CopyOnWriteArrayList copyOnWriteArrayList = this.hooks;
				WatchLinkModule watchLinkModule = this.module;
				// The item class's one concrete void method that takes the action type is hooked
				// as the per-item refresh.
				Method findSingleMethod = findSingleMethod(cls2, Void.TYPE, clsArr);
				TabItemHooker hooker = new TabItemHooker(this, (byte) 1);
				copyOnWriteArrayList.add(WatchLinkUtils2.hookWithId(watchLinkModule, findSingleMethod, "healthsync.device.native.itemRefresh").intercept(hooker));
				Object obj6 = hashMap.get("DeviceWrapper");
				Objects.requireNonNull(obj6);
				this.wrapperConstructor = Class.forName((String) obj6, false, this.classLoader).getConstructor(cls);
				// The lock field holds the device collection that updateDevice and removeItem
				// edit; the identity field holds the selected device key.
				this.lockField = (Field) findSingleField(this.adapterClass, new TypedPredicate((byte) 10));
				this.identityField = (Field) findSingleField(this.adapterClass, new TypedPredicate((byte) 11));
				// The adapter's only no-argument method returning the device info type;
				// findStateFor compares its result with a state's deviceInfo.
				this.currentDeviceGetter = findSingleMethod(this.adapterClass, cls, new Class[0]);
				this.hooks.add(WatchLinkUtils2.hookWithId(this.module, this.refreshMethod, "healthsync.device.native.refresh").intercept(new TabItemHooker(this, (byte) 2)));
				// Hooks the adapter's single boolean(deviceInfo) method and its single
				// void(deviceInfo, String) method.
				this.hooks.add(WatchLinkUtils2.hookWithId(this.module, findSingleMethod(this.adapterClass, Boolean.TYPE, cls), "healthsync.device.native.support").intercept(new TabItemHooker(this, (byte) 3)));
				this.hooks.add(WatchLinkUtils2.hookWithId(this.module, findSingleMethod(this.adapterClass, Void.TYPE, cls, String.class), "healthsync.device.native.noConnect").intercept(new TabItemHooker(this, (byte) 4)));
				Class cls4 = Class.forName("com.heytap.health.device.tab.NewDeviceFragment", false, this.classLoader);
				// The fragment field chosen here is handed to every fragment hook so the handlers
				// can reach it.
				Field field = (Field) findSingleField(cls4, new FilterPredicate(this, (byte) 9));
				Object obj7 = hashMap.get("DeviceResumeWork");
				Objects.requireNonNull(obj7);
				this.hooks.add(WatchLinkUtils2.hookWithId(this.module, cls4.getDeclaredMethod(((String) obj7).split("#")[1], new Class[0]), "healthsync.device.native.resumeWork").intercept(new ResumeHook(this, field, (byte) 0)));
				Object[] lifecycleNames = {"onResume", "onViewCreated"};
				ArrayList lifecycleList = new ArrayList(2);
				int index = 0;
				while (index < 2) {
					Object name = lifecycleNames[index];
					index = HashUtil.addAndAdvance(name, lifecycleList, name, index, 1);
				}
				Iterator it2 = Collections.unmodifiableList(lifecycleList).iterator();
				while (it2.hasNext()) {
					String str2 = (String) it2.next();
					// onResume takes no arguments, while onViewCreated takes a View and a Bundle.
					Method declaredMethod = str2.equals("onResume") ? cls4.getDeclaredMethod(str2, new Class[0]) : cls4.getDeclaredMethod(str2, View.class, Bundle.class);
					this.hooks.add(WatchLinkUtils2.hookWithId(this.module, declaredMethod, "healthsync.device.native." + str2).intercept(new ResumeHook(this, field, (byte) 1)));
				}
				HashSet hashSet2 = new HashSet();
				HashSet hashSet3 = new HashSet();
				Object obj8 = hashMap.get("DeviceItems");
				Objects.requireNonNull(obj8);
				// DeviceItems is a ";"-separated list of item class names; abstract classes and
				// classes for which no tab key passes the CardCollector test are skipped.
				String[] split3 = ((String) obj8).split(";");
				int length = split3.length;
				for (int i = 0; i < length; i++) {
					Class cls5 = Class.forName(split3[i], false, this.classLoader);
					if (!Modifier.isAbstract(cls5.getModifiers()) && !deviceTabKeys.stream().noneMatch(new CardCollector(split3[i], hashMap, (byte) 2))) {
						// Each kept class contributes its abstract void(Object) method for binding
						// and its void(View) method for init; the sets hold a method shared by
						// several classes only once, so it is hooked once.
						hashSet2.add(findContractMethod(cls5, Object.class));
						hashSet3.add(findContractMethod(cls5, View.class));
					}
				}
				Iterator it3 = hashSet3.iterator();
				while (it3.hasNext()) {
					Method method = (Method) it3.next();
					this.hooks.add(WatchLinkUtils2.hookWithId(this.module, method, "healthsync.device.native.init." + method.getDeclaringClass().getName()).intercept(new HealthAppHooker(this, hashSet, (byte) 13)));
				}
				Iterator it4 = hashSet2.iterator();
				while (it4.hasNext()) {
					Method method2 = (Method) it4.next();
					this.hooks.add(WatchLinkUtils2.hookWithId(this.module, method2, "healthsync.device.native.bind." + method2.getDeclaringClass().getName()).intercept(new TabItemHooker(this, (byte) 5)));
				}
				// compareTo of the info item's class is hooked under the order id.
				this.hooks.add(WatchLinkUtils2.hookWithId(this.module, Class.forName((String) hashMap.get("DeviceMenu:DeviceInfoItem"), false, this.classLoader).getMethod("compareTo", Object.class), "healthsync.device.native.order").intercept(new TabItemHooker(this, (byte) 6)));
				// ready is set only after every lookup and hook has succeeded; any earlier failure
				// rethrows and leaves ready false, so isSyncEnabled stays false.
				this.ready = true;
				try {
					// A failure to register the preference listener is ignored, so setup still
					// counts as ready.
					this.prefs.registerOnSharedPreferenceChangeListener(this.prefsListener);
				} catch (RuntimeException unused) {
				}
				Logger.log("HEALTH_SYNC_DEVICE_NATIVE_READY", Log.INFO);
				return;
			}
			ErrorReporter.failState("DEVICE_MENU_CONTRACT");
		} catch (Throwable th) {
			// Checked reflection exceptions go out unwrapped through rethrowUnchecked.
			throw rethrowUnchecked(th);
		}
	}

	/**
	 * Resolves an id by name in the host package; a missing name gives 0 and null here, so every
	 * helper built on this skips views the layout lacks.
	 */
	public final View findViewByName(View view, String str) {
		int identifier = this.context.getResources().getIdentifier(str, "id", this.context.getPackageName());
		if (identifier == 0) {
			return null;
		}
		return view.findViewById(identifier);
	}

	/**
	 * Sync counts as on only after setup, before close, and while the health_sync_device
	 * preference is enabled.
	 */
	public final boolean isSyncEnabled() {
		return this.ready && !this.closed && PrefsUtil.isEnabled(this.prefs, "health_sync_device");
	}

	/**
	 * True when some attached DeviceInfoItem view belongs to the controller obj.
	 */
	public final boolean hasAttachedItem(Object obj) {
		for (Map.Entry entry : (Set<Map.Entry>) this.itemViews.entrySet()) {
			Object key = entry.getKey();
			View view = (View) entry.getValue();
			if (view != null && view.isAttachedToWindow() && key.getClass().getName().equals("com.heytap.health.device.tab.itemview.wearable.DeviceInfoItem") && findOwnerInstance(key) == obj) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns the owning controller's state only when that state is active and the controller's
	 * current device is the same fake deviceInfo object; any reflective failure gives null.
	 */
	public final DeviceTabState findStateFor(Object obj) {
		try {
			Object findOwnerInstance = findOwnerInstance(obj);
			DeviceTabState orDefault = (DeviceTabState) this.states.get(findOwnerInstance);
			if (isActiveState(orDefault) && this.currentDeviceGetter.invoke(findOwnerInstance, new Object[0]) == orDefault.deviceInfo) {
				return orDefault;
			}
			return null;
		} catch (Exception unused) {
			return null;
		}
	}

	/**
	 * The cache key must equal the current ssoid, so watch data loaded under one account is never
	 * shown under another.
	 */
	public final boolean isActiveState(DeviceTabState itemState) {
		try {
			return isSyncEnabled() && itemState != null && itemState.cache != null && itemState.cache.isFresh() && itemState.cache.key.equals(this.keyProvider.getCurrentSsoid());
		} catch (Exception unused) {
			return false;
		}
	}

	/**
	 * Scans instance fields through the hierarchy whose declared type could hold the adapter,
	 * skipping plain Object fields, and returns the first value that really is an adapter; null
	 * when there is none.
	 */
	public final Object findOwnerInstance(Object obj) {
		try {
			for (Class<?> cls = obj.getClass(); cls != null; cls = cls.getSuperclass()) {
				for (Field field : cls.getDeclaredFields()) {
					if (!Modifier.isStatic(field.getModifiers()) && field.getType().isAssignableFrom(this.adapterClass) && field.getType() != Object.class) {
						field.setAccessible(true);
						Object obj2 = field.get(obj);
						if (this.adapterClass.isInstance(obj2)) {
							return obj2;
						}
					}
				}
			}
			return null;
		} catch (Exception unused) {
			return null;
		}
	}

	public final void scheduleRefresh(Object obj) {
		FieldKeyFunction fieldKeyFunction = new FieldKeyFunction((byte) 23);
		// Creates the controller's state on first use, so a disabled path still has a state to
		// clean up.
		DeviceTabState itemState = (DeviceTabState) this.states.computeIfAbsent(obj, fieldKeyFunction);
		if (!isSyncEnabled()) {
			try {
				// When sync is off, the injected device is taken out and the host refresh runs so
				// the tab redraws without it.
				removeItem(obj, itemState);
				invokeRefresh(obj, itemState);
				return;
			} catch (Exception e) {
				logFailure("DISABLE", e);
				return;
			}
		}
		// Retry sooner while no watch data has been loaded yet
		long j = itemState.cache == null ? 5000L : 30000L;
		// Example: with a cache loaded, lastRefresh at 40000 ms and now at 65000 ms, 25000 ms have
		// passed, which is under 30000, so nothing is queued; at 70000 ms a task is queued. The
		// refreshing flag stops a second task from starting while one is pending.
		if (!itemState.refreshing && (itemState.lastRefresh == 0 || SystemClock.elapsedRealtime() - itemState.lastRefresh >= j)) {
			itemState.refreshing = true;
			itemState.lastRefresh = SystemClock.elapsedRealtime();
			// The image hash preference is read now, when the task is scheduled, and passed to the
			// task.
			this.worker.execute(new TaskRunnable3(this, itemState, this.prefs.getString("watch_card_image_hash", ""), obj, (byte) 6));
		}
	}

	public final void invokeRefresh(Object obj, DeviceTabState itemState) throws IllegalAccessException, InvocationTargetException {
		Method method = this.refreshMethod;
		// Uses the state's own action when one is set and falls back to the self-event singleton
		// otherwise.
		Object obj2 = itemState.action;
		if (obj2 == null) {
			obj2 = this.selfEventInstance;
		}
		method.invoke(obj, obj2);
	}

	public final void updateDevice(Object obj, DeviceTabState itemState) throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
		BitmapCacheEntry bitmapCacheEntry = itemState.cache;
		BaseBundle baseBundle = bitmapCacheEntry.extras;
		String str = "WatchLink:" + baseBundle.getString("identity");
		// All changes to the device collection happen between writeLock and writeUnLock on the
		// host's lock object; the finally block unlocks even on the early return below.
		Object obj2 = this.lockField.get(obj);
		DatabaseHandle.callNoArgs(obj2, "writeLock");
		try {
			Collection collection = (Collection) obj2;
			// A new device object is built only when none exists or the watch identity changed,
			// and the old wrapper is removed first so the collection never holds two of ours.
			if (itemState.deviceInfo == null || !str.equals(itemState.identity)) {
				if (itemState.wrapper != null) {
					collection.remove(itemState.wrapper);
				}
				itemState.deviceInfo = this.deviceInfoClass.getConstructor(new Class[0]).newInstance(new Object[0]);
				itemState.identity = str;
				invokeSetter(itemState.deviceInfo, str, "setMac");
				invokeSetter(itemState.deviceInfo, str, "setDeviceUniqueId");
				invokeSetter(itemState.deviceInfo, "", "setBleMac");
				invokeSetter(itemState.deviceInfo, "HUAWEI", "setManufacturer");
				invokeSetter(itemState.deviceInfo, baseBundle.getString("model", "HUAWEI"), "setModel");
				itemState.wrapper = this.wrapperConstructor.newInstance(itemState.deviceInfo);
			}
			// Name, battery, connection and charging are written on every call; a missing battery
			// value is passed as -1.
			invokeSetter(itemState.deviceInfo, baseBundle.getString("name", "华为手表"), "setDeviceName");
			invokeSetter(itemState.deviceInfo, baseBundle.getInt("battery", -1), "setCapacityPercent");
			invokeSetter(itemState.deviceInfo, baseBundle.getBoolean("connected") ? 102 : 103, "setConnectionState");
			invokeSetter(itemState.deviceInfo, baseBundle.getBoolean("charging") ? 1 : 0, "setChargeStatus");
			if (!collection.contains(itemState.wrapper)) {
				collection.add(itemState.wrapper);
			}
			String str2 = (String) this.identityField.get(obj);
			if (str2 != null) {
				int length = str2.length();
				int codePoint;
				// Looks for the first non-whitespace code point; a null, empty or all-blank
				// selection falls through and is replaced with ours.
				for (int i = 0; i < length; i += Character.charCount(codePoint)) {
					codePoint = str2.codePointAt(i);
					if (!Character.isWhitespace(codePoint)) {
						// Keep another device selected unless ours is the only one
						if (!str2.startsWith("WatchLink:") && collection.size() != 1) {
							return;
						}
						break;
					}
				}
			}
			// The host's earlier selection is remembered only the first time, so removeItem can
			// restore it later.
			if (itemState.previousIdentity == null) {
				itemState.previousIdentity = str2;
			}
			this.identityField.set(obj, str);
		} finally {
			DatabaseHandle.invokeReflective(obj2, "writeUnLock", new Class[0]);
		}
	}

	/**
	 * Integer and Boolean arguments look up int and boolean parameters, so setters declared with
	 * primitives are found; any other value uses its runtime class.
	 */
	public static void invokeSetter(Object obj, Object obj2, String str) {
		DatabaseHandle.invokeReflective(obj, str, new Class[]{obj2 instanceof Integer ? Integer.TYPE : obj2 instanceof Boolean ? Boolean.TYPE : obj2.getClass()}, obj2);
	}

	public final void bindDeviceInfo(View view, DeviceTabState itemState) throws IllegalAccessException, InstantiationException, InvocationTargetException {
		BaseBundle baseBundle = itemState.cache.extras;
		// Shows the wearable layout and hides the host's own device widgets before filling in the
		// watch's name, status and battery.
		setVisibility(view, "group_device_wearable", 0);
		setVisibility(view, "watch_view", 0);
		Object[] hiddenIds = {"third_device_img", "ll_third_device_connect", "tv_third_device_tip_mode", "lottie_view", "tv_state_error_tip", "iv_device_tip_device_expand", "tv_device_tip", "tv_device_reconnect"};
		ArrayList hiddenList = new ArrayList(8);
		int index = 0;
		while (index < 8) {
			Object id = hiddenIds[index];
			index = HashUtil.addAndAdvance(id, hiddenList, id, index, 1);
		}
		Iterator it = Collections.unmodifiableList(hiddenList).iterator();
		while (it.hasNext()) {
			setVisibility(view, (String) it.next(), 8);
		}
		setText(view, "tv_device_tip_device_name", baseBundle.getString("name", "华为手表"));
		boolean z = baseBundle.getBoolean("connected");
		boolean z2 = baseBundle.getBoolean("charging");
		int i2 = baseBundle.getInt("battery", -1);
		// Only levels from 0 to 100 count as known; the default -1 shows the unknown-battery text
		// and hides the battery icon.
		boolean z3 = i2 >= 0 && i2 <= 100;
		setText(view, "tv_device_tip_mode", z ? "已连接" : "已断开连接");
		setText(view, "tv_device_tip_battery", z3 ? i2 + "%" : "电量未知");
		setVisibility(view, "view_divider_connect", 0);
		View findViewByName3 = findViewByName(view, "iv_device_tip_point");
		if (findViewByName3 instanceof ImageView) {
			ImageView pointView = (ImageView) findViewByName3;
			pointView.setImageResource(this.context.getResources().getIdentifier(z ? "settings_device_state_connect" : "settings_device_state_disconnect", "drawable", this.context.getPackageName()));
			pointView.setVisibility(View.VISIBLE);
		}
		View findViewByName4 = findViewByName(view, "iv_device_battery");
		ReflectionHandles reflectionHandles = this.handles;
		Object obj2 = itemState.deviceInfo;
		WeakHashMap weakHashMap = reflectionHandles.batteryStates;
		// The first time a battery view is seen, its original value object, that object's value
		// and its charging flag are saved so releaseItem can restore them.
		if (findViewByName4 != null && i2 >= 0 && i2 <= 100) {
			BatteryViewState keyValueEntry = (BatteryViewState) weakHashMap.get(findViewByName4);
			if (keyValueEntry == null) {
				Object obj3 = reflectionHandles.batteryValueField.get(findViewByName4);
				keyValueEntry = new BatteryViewState(obj3, DatabaseHandle.callNoArgs(obj3, "getValue"), reflectionHandles.chargingField.getBoolean(findViewByName4));
				weakHashMap.put(findViewByName4, keyValueEntry);
			}
			// Only rebuild the battery drawable when level or charging state changed
			if (keyValueEntry.cachedHash != i2 || keyValueEntry.dirty != z2) {
				reflectionHandles.batteryUpdater.invoke(findViewByName4, reflectionHandles.batteryConstructor.newInstance(obj2, Integer.valueOf(i2)));
				keyValueEntry.cachedHash = i2;
				keyValueEntry.dirty = z2;
			}
		}
		setVisibility(view, "iv_device_battery", z3 ? View.VISIBLE : View.GONE);
		if (findViewByName4 != null) {
			findViewByName4.setContentDescription(z2 ? "充电中" : "电池电量");
		}
		View findViewByName5 = findViewByName(view, "layout_device_tip_device_name");
		if (findViewByName5 != null) {
			findViewByName5.setOnClickListener(new ViewClickHandler(this, itemState, (byte) 0));
		}
		View findViewByName6 = findViewByName(view, "watch_view");
		if (findViewByName6 != null) {
			ImageView imageView = (ImageView) DatabaseHandle.invokeReflective(findViewByName6, "getFaceView", new Class[0]);
			ImageView imageView2 = (ImageView) DatabaseHandle.invokeReflective(findViewByName6, "getShellView", new Class[0]);
			if (itemState.cache.thumbnail != null) {
				// The shell image is 256 dp tall and as wide as the bitmap's aspect ratio allows;
				// at density 3.0 the height is 768 px, and a 400×500 bitmap gives a width of
				// round(768×400/500) = 614.
				int round = Math.round(view.getResources().getDisplayMetrics().density * 256.0f);
				int round2 = Math.round((float) round * itemState.cache.thumbnail.getWidth() / itemState.cache.thumbnail.getHeight());
				ViewGroup.LayoutParams layoutParams = imageView2.getLayoutParams();
				if (layoutParams.width != round2 || layoutParams.height != round) {
					layoutParams.width = round2;
					layoutParams.height = round;
					imageView2.setLayoutParams(layoutParams);
				}
				imageView.setVisibility(View.GONE);
				imageView2.setVisibility(View.VISIBLE);
				imageView2.setScaleType(ImageView.ScaleType.FIT_CENTER);
				if (this.bitmapCache.get(imageView2) != itemState.cache.thumbnail) {
					imageView2.setImageBitmap(itemState.cache.thumbnail);
					this.bitmapCache.put(imageView2, itemState.cache.thumbnail);
				}
			}
			// Without a thumbnail the face view is gone and the shell is invisible, so it keeps
			// its layout space.
			if (itemState.cache.thumbnail == null) {
				imageView.setVisibility(View.GONE);
				imageView2.setVisibility(View.INVISIBLE);
			}
			imageView2.setContentDescription(baseBundle.getString("name", "华为手表"));
		}
	}

	// Rebinds every attached tab item that belongs to the given adapter and state.
	public final void refreshItemViews(Object obj, DeviceTabState itemState) throws IllegalAccessException, InstantiationException, InvocationTargetException {
		// Works on a copy of the entries because the weak map can change while views are being
		// bound.
		ArrayList entries = new ArrayList(this.itemViews.entrySet());
		int size = entries.size();
		int i = 0;
		while (i < size) {
			Map.Entry entry = (Map.Entry) entries.get(i);
			i++;
			Object key = entry.getKey();
			View view = (View) entry.getValue();
			if (view != null && view.isAttachedToWindow() && findOwnerInstance(key) == obj && findStateFor(key) == itemState) {
				String str = findTabKey(key);
				if (deviceTabKeys.contains(str)) {
					// Drops the "tab_" prefix, so "tab_MenuClockView" becomes "MenuClockView";
					// keys of four characters or fewer become "".
					String substring = str.length() > 4 ? str.substring(4) : "";
					if (!substring.equals("MenuKeepAliveView") && !substring.equals("MenuWechatSettingView")) {
						FieldKeyFunction fieldKeyFunction = new FieldKeyFunction((byte) 22);
						// A snapshot is created the first time a view is rebound, before it is
						// changed, so releaseItem has something to restore.
						this.menuViews.computeIfAbsent(view, fieldKeyFunction);
						if (key.getClass().getName().equals("com.heytap.health.device.tab.itemview.wearable.DeviceInfoItem")) {
							bindDeviceInfo(view, itemState);
							continue;
						}
						bindMenuItem(view, itemState, substring);
					}
				}
			}
		}
	}

	/**
	 * Sets the row's title from the menu key, a right-hand summary, the configured icon and a
	 * click listener; unknown keys get an empty title.
	 */
	public final void bindMenuItem(View view, DeviceTabState itemState, String str) {
		String str2;
		switch (str) {
			case "MenuAboutItem":
				str2 = "关于手表与同步";
				break;
			case "MenuClockView":
				str2 = "闹钟与倒计时";
				break;
			case "MenuMoreView":
				str2 = "更多手表设置";
				break;
			case "MenuSleepItem":
				str2 = "入睡手机联动";
				break;
			case "MenuSportHealthView":
				str2 = "健康数据同步";
				break;
			case "MenuCalendarView":
				str2 = "日程与待办";
				break;
			case "MenuNotificationItem":
				str2 = "通知协同";
				break;
			case "MenuIWatchFluidItem":
				str2 = "流体云与实况窗";
				break;
			default:
				str2 = "";
				break;
		}
		setText(view, "tv_prominent_vaule", str2);
		String str3;
		if ("MenuMoreView".equals(str)) {
			str3 = "华为运动健康";
		} else if ("MenuAboutItem".equals(str)) {
			str3 = itemState.cache.extras.getString("model", "");
		} else if ("MenuSportHealthView".equals(str)) {
			boolean allEnabled;
			try {
				// A preference that throws on read counts as off rather than stopping the bind.
				allEnabled = PrefsUtil.isEnabled(this.prefs, "health_sync_all_enabled");
			} catch (RuntimeException unused) {
				allEnabled = false;
			}
			if (!allEnabled) {
				str3 = "未开启";
			} else {
				boolean cloudEnabled;
				try {
					cloudEnabled = PrefsUtil.isEnabled(this.prefs, "health_sync_cloud");
				} catch (RuntimeException unused2) {
					cloudEnabled = false;
				}
				str3 = cloudEnabled ? "全部数据 · 允许云同步" : "全部数据 · 仅本机";
			}
		} else {
			String[] split;
			switch (str) {
				case "MenuClockView":
					split = new String[]{"daily_reminder_enabled", "countdown_enabled"};
					break;
				case "MenuSleepItem":
					split = new String[]{"sleep_auto_dnd_enabled", "wake_exit_dnd_enabled", "sleep_pause_media_enabled", "sleep_stop_video_enabled"};
					break;
				case "MenuCalendarView":
					split = new String[]{"calendar_reminder_enabled"};
					break;
				case "MenuNotificationItem":
					split = new String[]{"notify_mute_dnd_enabled", "notify_silent_push_enabled", "notify_silent_focus_enabled", "notify_silent_game_enabled", "notify_disconnect_stage_enabled", "notify_removal_sync_enabled", "notify_burst_throttle_enabled"};
					break;
				case "MenuIWatchFluidItem":
					split = new String[]{"live_window_enabled", "game_flashback_enabled"};
					break;
				default:
					split = new String[0];
					break;
			}
			// Count how many of the menu's features are switched on
			int i = 0;
			for (String str4 : split) {
				try {
					if (PrefsUtil.isEnabled(this.prefs, str4)) {
						i++;
					}
				} catch (RuntimeException unused) {
				}
			}
			// Example: for MenuSleepItem with two of its four switches on, the count 2 goes into
			// the "enabled items" text; zero shows the not-enabled text.
			str3 = i != 0 ? GeneralUtils.concatWithInt(i, "已开启 ", " 项") : "未开启";
		}
		setText(view, "tv_device_more_right", str3);
		setVisibility(view, "iv_device_more_point", 8);
		// The icon name comes from the DeviceIcon config entry; if the drawable is not found, the
		// host's icon is left as it is.
		String str5 = (String) this.config.get("DeviceIcon:" + str);
		View findViewByName2 = findViewByName(view, "iv_prominent_icon");
		if (str5 != null && (findViewByName2 instanceof ImageView)) {
			int identifier = this.context.getResources().getIdentifier(str5, "drawable", this.context.getPackageName());
			if (identifier != 0) {
				((ImageView) findViewByName2).setImageResource(identifier);
				findViewByName2.setVisibility(View.VISIBLE);
			}
		}
		// A new listener replaces the previous one on every bind, so it always holds the current
		// state and key.
		view.setOnClickListener(new MenuClickListener(this, itemState, str));
	}

	/**
	 * Opens the module's own app by explicit component name; the target-page extra is added only
	 * when str is a registered page.
	 */
	public final void openWatchApp(Context context2, String str) {
		Intent className = new Intent().setClassName(DiagnosticsResponder.APP_PACKAGE, "io.github.evbelio.MainActivity");
		boolean z = str != null && PageRegistry.pages.contains(str);
		String str2 = null;
		if (z) {
			str2 = str;
		} else {
			Set set = PageRegistry.pages;
		}
		if (str2 != null) {
			className.putExtra("io.github.evbelio.EXTRA_TARGET_PAGE", str);
		}
		try {
			// The custom animation uses resources from a context of that package, so a missing
			// package throws NameNotFoundException, which is logged as OPEN like a missing
			// activity.
			context2.startActivity(className, ActivityOptions.makeCustomAnimation(this.context.createPackageContext(DiagnosticsResponder.APP_PACKAGE, 0), 2130771969, 2130771968).toBundle());
		} catch (PackageManager.NameNotFoundException | ActivityNotFoundException | SecurityException e) {
			logFailure("OPEN", e);
		}
	}

	public static void openHealthApp(Context context2) {
		try {
			// The deep link is limited to the other health app's package; any runtime failure
			// falls back to its launcher intent, and nothing happens if that app has none.
			context2.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("huaweischeme://healthapp/devicemanagement")).setPackage("com.huawei.health"));
		} catch (RuntimeException e) {
			// Fall back to simply launching the app when the deep link is unavailable
			Intent launchIntentForPackage = context2.getPackageManager().getLaunchIntentForPackage("com.huawei.health");
			if (launchIntentForPackage != null) {
				try {
					context2.startActivity(launchIntentForPackage);
				} catch (ActivityNotFoundException | SecurityException e2) {
					logFailure("HUAWEI", e2);
				}
			}
		}
	}

	public final void removeItem(Object obj, DeviceTabState itemState) throws IllegalAccessException {
		// Does nothing when no wrapper was ever added for this state.
		if (itemState.wrapper == null) {
			return;
		}
		Object obj2 = this.lockField.get(obj);
		DatabaseHandle.callNoArgs(obj2, "writeLock");
		try {
			((Collection) obj2).remove(itemState.wrapper);
			// The selection is restored only if our identity is still the selected one, so a
			// device the user picked since then is kept; a missing earlier selection becomes "".
			if (Objects.equals(this.identityField.get(obj), itemState.identity)) {
				Field field = this.identityField;
				String str = itemState.previousIdentity;
				if (str == null) {
					str = "";
				}
				field.set(obj, str);
			}
		} finally {
			DatabaseHandle.invokeReflective(obj2, "writeUnLock", new Class[0]);
		}
		// Clearing wrapper, deviceInfo and cache makes the next updateDevice build a fresh device;
		// previousIdentity is kept.
		itemState.wrapper = null;
		itemState.deviceInfo = null;
		itemState.cache = null;
	}

	public final void releaseItem(Object obj) throws IllegalAccessException {
		// containsKey is checked instead of the value, so a saved null is restored too.
		if (this.savedMetadata.containsKey(obj)) {
			this.metadataField.set(obj, this.savedMetadata.remove(obj));
		}
		View view = (View) this.itemViews.get(obj);
		if (view == null) {
			return;
		}
		ReflectionHandles reflectionHandles = this.handles;
		View findViewByName = findViewByName(view, "iv_device_battery");
		// Puts back the battery view's original value and charging flag; when the saved value was
		// null, disposeComposition is also called on the view.
		BatteryViewState keyValueEntry = (BatteryViewState) reflectionHandles.batteryStates.remove(findViewByName);
		if (keyValueEntry != null) {
			Object obj2 = keyValueEntry.value;
			DatabaseHandle.invokeReflective(keyValueEntry.key, "setValue", new Class[]{Object.class}, obj2);
			if (obj2 == null) {
				DatabaseHandle.callNoArgs(findViewByName, "disposeComposition");
			}
			reflectionHandles.chargingField.setBoolean(findViewByName, keyValueEntry.retained);
		}
		ViewTreeSnapshot viewTreeSnapshot = (ViewTreeSnapshot) this.menuViews.remove(view);
		if (viewTreeSnapshot != null) {
			// Restores the menu view from its snapshot and clears the whole bitmap cache, so the
			// next bind sets images again.
			viewTreeSnapshot.forEachSnapshot();
			this.bitmapCache.clear();
		}
	}

	public final void setVisibility(View view, String str, int i) {
		View findViewByName = findViewByName(view, str);
		if (findViewByName != null) {
			findViewByName.setVisibility(i);
		}
	}

	/**
	 * Text is set only when it differs, and the view is forced visible because the host may have
	 * hidden it.
	 */
	public final void setText(View view, String str, String str2) {
		View findViewByName = findViewByName(view, str);
		if (findViewByName instanceof TextView) {
			TextView textView = (TextView) findViewByName;
			if (!TextUtils.equals(textView.getText(), str2)) {
				textView.setText(str2);
			}
			if (textView.getVisibility() != View.VISIBLE) {
				textView.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public final void close() {
		// closed is set first so isSyncEnabled turns false for any work already in progress.
		this.closed = true;
		try {
			this.prefs.unregisterOnSharedPreferenceChangeListener(this.prefsListener);
		} catch (RuntimeException unused) {
		}
		this.currentState = null;
		// shutdownNow drops queued refresh tasks and interrupts a running one.
		this.worker.shutdownNow();
		this.hooks.forEach(new ActionConsumer((byte) 3));
		this.hooks.clear();
		// The last cleanup is posted to the main thread, where the view-side state is used.
		this.mainHandler.post(new ClearTask(this, (byte) 0));
	}

	/**
	 * The cast to T is erased, so the original throwable, checked or not, is thrown unchanged; the
	 * return type lets callers write throw rethrowUnchecked(th).
	 */
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
