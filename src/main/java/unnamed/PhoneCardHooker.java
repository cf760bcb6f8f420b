/*
 * Collapses or restores cards in a health app's views according to the "health_sync_all_enabled"
 * preference. It does this both by hooking the app's card-binding methods through WatchLinkModule
 * and by scanning the view trees of resumed activities. start() must run first: it fills
 * viewIdCache from resource names, and before that every id lookup yields 0 and no view matches.
 * Each matched card root gets one ViewCollapseListener, kept in viewHolders. refreshViews()
 * re-applies every listener when the preference changes. close() unregisters callbacks and the
 * preference listener, removes all hooks, drops queued handler work and posts a ViewAttachTask.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import io.github.libxposed.api.XposedInterface;
import io.github.evbelio.xposed.WatchLinkModule;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public final class PhoneCardHooker implements AutoCloseable, Application.ActivityLifecycleCallbacks {

	public final Handler handler;
	public final ClassLoader classLoader;
	public final Application application;
	public final SharedPreferences prefs;
	public final ArrayList<XposedInterface.HookHandle> hookHandles;
	public final WatchLinkModule module;
	/**
	 * Weakly keyed, so a card view that leaves the hierarchy can be collected along with its
	 * listener.
	 */
	public final WeakHashMap<View, ViewCollapseListener> viewHolders;
	public final Set<Activity> activeActivities;
	public final HashMap<String, Integer> viewIdCache;
	public final PrefsChangeDispatcher prefsListener;
	/**
	 * Volatile because hooks, handler tasks and lifecycle callbacks read it without holding the
	 * object lock.
	 */
	public volatile boolean closed;
	public boolean registered;
	public int titleStringId;

	public PhoneCardHooker(
		Context context,
		SharedPreferences prefs,
		WatchLinkModule module,
		ClassLoader classLoader
	) {
		handler = new Handler(Looper.getMainLooper());
		hookHandles = new ArrayList<>();
		viewHolders = new WeakHashMap<>();
		activeActivities = Collections.newSetFromMap(new WeakHashMap<>());
		viewIdCache = new HashMap<>();
		prefsListener = new PrefsChangeDispatcher(this, (byte) 8);

		this.module = module;
		this.classLoader = classLoader;
		application = (Application) context;
		this.prefs = prefs;
	}

	public final void refreshViews() {
		if (closed) {
			return;
		}
		// Both collections are copied before iterating, because scanning and applying can add
		// entries to viewHolders and activeActivities.
		for (Activity activity : new ArrayList<>(activeActivities)) {
			if (activity.getWindow() != null) {
				scanViewTree(activity.getWindow().getDecorView());
			}
		}
		for (Map.Entry<View, ViewCollapseListener> entry : new ArrayList<>(viewHolders.entrySet())) {
			entry.getValue().applyCollapse(entry.getKey(), isSyncEnabled());
		}
	}

	// Walks up at most six levels until a view contains all given ids.
	public final View findAncestorWithIds(View view, String... ids) {
		View current = view;
		int depth = 0;
		// Checks the start view plus at most five parents, six views in all. The walk stops early,
		// returning null, at a parent that is not a View, such as the view root.
		while (current != null && depth < 6) {
			boolean matched = true;
			for (String id : ids) {
				if (findViewByKey(current, id) == null) {
					matched = false;
					break;
				}
			}
			if (matched) {
				return current;
			}
			if (current == view || current.getParent() instanceof View) {
				++depth;
				current = current.getParent() instanceof View ? (View) current.getParent() : null;
			}
			else {
				return null;
			}
		}
		return null;
	}

	public final boolean isSyncEnabled() {
		try {
			return !closed && PrefsUtil.readFlag(prefs, "health_sync_all_enabled");
		}
		catch (RuntimeException ignored) {
			return false;
		}
	}

	@Override
	public synchronized void close() {
		closed = true;
		if (registered) {
			application.unregisterActivityLifecycleCallbacks(this);
			if (prefs != null) {
				try {
					prefs.unregisterOnSharedPreferenceChangeListener(prefsListener);
				}
				catch (RuntimeException ignored) {
				}
			}
			registered = false;
		}
		for (XposedInterface.HookHandle hookHandle : hookHandles) {
			try {
				hookHandle.unhook();
			}
			catch (RuntimeException ignored) {
			}
		}
		hookHandles.clear();
		// Pending posts are cleared first so that no earlier bind or scan runs after closing, and
		// only the final ViewAttachTask remains queued.
		handler.removeCallbacksAndMessages(null);
		handler.post(new ViewAttachTask(this, (byte) 0));
	}

	public final View findViewByKey(View view, String name) {
		// A name missing from the cache, or one the resources could not resolve, maps to id 0, so
		// the lookup returns null rather than calling findViewById(0).
		int id = viewIdCache.getOrDefault(name, 0);
		return view != null && id != 0 ? view.findViewById(id) : null;
	}

	public final boolean hasViewKey(View view, String name) {
		int id = viewIdCache.getOrDefault(name, 0);
		return id != 0 && view.getId() == id;
	}

	public final synchronized void hookCards(HashMap<String, String> methodMap) {
		if (closed) {
			return;
		}
		// Each card is hooked inside its own try, so one missing class, method or field only logs
		// HEALTH_SYNC_PHONE_CARD_UNAVAILABLE for that card and the remaining ones are still
		// attempted.
		for (String cardName : List.of(
			"PhoneStepCardBind",
			"PhoneHeartInit",
			"PhoneSleepCardBind",
			"PhoneDailyPermissionBind",
			"PhoneSportPermissionBind",
			"PhoneSportPermissionRender"
		)) {
			try {
				if (cardName.equals("PhoneStepCardBind")) {
					// The holder class is loaded without running its static initializers, and its
					// public itemView field is handed to the interceptor.
					Class<?> holderClass = Class.forName("com.heytap.health.base.view.adapter.MultiLayoutAdapter$GeneralViewHolder", false, classLoader);
					Field itemViewField = holderClass.getField("itemView");
					Method method = resolveCardMethod(methodMap, cardName, holderClass, Integer.TYPE, Context.class);
					hookHandles.add(
						WatchLinkUtils2.hookWithId(
							module,
							method,
							"healthsync.phone.card." + cardName
						).intercept(new FieldViewHooker(this, itemViewField, (byte) 0))
					);
				} else if (cardName.equals("PhoneHeartInit")) {
					hookHandles.add(
						WatchLinkUtils2.hookWithId(
							module,
							resolveCardMethod(methodMap, cardName, View.class),
							"healthsync.phone.card." + cardName
						).intercept(new MultiHookInterceptor(this, (byte) 7))
					);
				} else if (cardName.equals("PhoneSportPermissionRender")) {
					Method method = resolveCardMethod(methodMap, cardName, Boolean.TYPE);
					List<Field> fields = Arrays.stream(method.getDeclaringClass().getDeclaredFields())
						.filter(new TypedPredicate((byte) 14))
						.toList();
					// Exactly one declared field of the method's class must match the predicate;
					// zero or several throw, and the throw is caught and logged by the loop.
					if (fields.size() != 1) {
						throw new NoSuchFieldException("Sport permission root");
					}
					Field rootField = fields.get(0);
					rootField.setAccessible(true);
					hookHandles.add(
						WatchLinkUtils2.hookWithId(
							module,
							method,
							"healthsync.phone.card." + cardName
						).intercept(new FieldViewHooker(this, rootField, (byte) 1))
					);
				} else {
					boolean isSportPermissionBind = cardName.equals("PhoneSportPermissionBind");
					hookHandles.add(
						WatchLinkUtils2.hookWithId(
							module,
							resolveCardMethod(methodMap, cardName, Context.class, View.class),
							"healthsync.phone.card." + cardName
						).intercept(new SyncHooker(this, isSportPermissionBind, (byte) 1))
					);
				}
			}
			catch (Exception e) {
				Logger.e(
					"HEALTH_SYNC_PHONE_CARD_UNAVAILABLE kind=" + cardName + " error=" + e.getClass().getSimpleName(),
					4
				);
			}
		}
		// Posted to the main looper, so it runs after the hooks are installed.
		handler.post(new ViewAttachTask(this, (byte) 1));
		Logger.e(
			"HEALTH_SYNC_PHONE_CARDS_READY hooks="
				+ hookHandles.size(),
			4
		);
	}

	public final synchronized void start() {
		// The registered flag keeps a second call from registering the callbacks twice. Together
		// with synchronized, it also keeps start() from racing close().
		if (closed || registered) {
			return;
		}
		for (String resourceName : List.of(
			"heart_measure_card",
			"cardHeartMeasureRecord",
			"rootView",
			"nb_measure",
			"nb_measure2",
			"cl_common",
			"cl_first",
			"step_perm_tips_title",
			"step_perm_tips_content",
			"step_perm_tips_enable",
			"health_daily_permission_tips",
			"tv_title",
			"tv_content",
			"to_set_permission"
		)) {
			// Ids are resolved against the application's own package; getIdentifier returns 0 for
			// an unknown name.
			viewIdCache.put(
				resourceName,
				application.getResources().getIdentifier(resourceName, "id", application.getPackageName())
			);
		}
		titleStringId = application.getResources().getIdentifier(
			"sports_record_detail_permission_card_title_step_counter",
			"string",
			application.getPackageName()
		);
		registered = true;
		application.registerActivityLifecycleCallbacks(this);
		if (prefs != null) {
			prefs.registerOnSharedPreferenceChangeListener(prefsListener);
		}
	}

	// Map values have the form "className#methodName".
	public final Method resolveCardMethod(HashMap<String, String> methodMap, String cardName, Class<?>... parameterTypes) throws ClassNotFoundException, NoSuchMethodException {
		// For example, "a.B#c" loads class a.B and looks up its declared method c with the given
		// parameter types. A missing map entry, a class defined by a different loader, or a
		// non-void method is reported and yields null, while unknown classes or methods throw.
		String classAndMethod = methodMap.get(cardName);
		if (classAndMethod != null) {
			String[] parts = classAndMethod.split("#");
			Class<?> clazz = Class.forName(parts[0], false, classLoader);
			if (clazz.getClassLoader() != classLoader) {
				ErrorReporter.reportFailure("Phone card defining loader");
				return null;
			}
			Method method = clazz.getDeclaredMethod(parts[1], parameterTypes);
			if (method.getReturnType() != Void.TYPE) {
				ErrorReporter.reportMissing(cardName);
				return null;
			}
			method.setAccessible(true);
			return method;
		}
		ErrorReporter.reportMissing(cardName);
		return null;
	}

	public final void refreshView(View view) {
		// Only on the main thread, and only for a view that already has a listener. The flag
		// passed is false rather than the current preference.
		if (view == null || Looper.myLooper() != Looper.getMainLooper()) {
			return;
		}
		ViewCollapseListener holder = viewHolders.get(view);
		if (holder != null) {
			holder.applyCollapse(view, false);
		}
	}

	public final void scanViewTree(View root) {
		if (closed || root == null) {
			return;
		}
		ArrayDeque<View> queue = new ArrayDeque<>();
		queue.add(root);
		int visited = 0;
		// Breadth-first, capped at 4096 visited views per scan. Children are queued even below a
		// matched card, so nested matches are also found.
		while (!queue.isEmpty() && visited < 4096) {
			View current = queue.removeFirst();
			if (hasViewKey(current, "heart_measure_card") || hasViewKey(current, "cardHeartMeasureRecord")) {
				bindCard(current, false);
			} else if (
				hasViewKey(current, "rootView") &&
					findViewByKey(current, "nb_measure") != null &&
					findViewByKey(current, "nb_measure2") != null &&
					findViewByKey(current, "cl_common") != null &&
					findViewByKey(current, "cl_first") != null
			) {
				bindCard(current, false);
			} else if (hasViewKey(current, "step_perm_tips_title")) {
				// The step permission title alone is not the card; binding goes to the nearest
				// ancestor, within six levels, that holds the title, content and enable views. A
				// null ancestor is ignored by bindCard.
				bindCard(findAncestorWithIds(current, "step_perm_tips_title", "step_perm_tips_content", "step_perm_tips_enable"), false);
			} else if (hasViewKey(current, "to_set_permission")) {
				// Only this permission prompt is bound with permissionPrompt true.
				bindCard(findAncestorWithIds(current, "tv_title", "tv_content", "to_set_permission"), true);
			}
			if (current instanceof ViewGroup) {
				ViewGroup parent = (ViewGroup) current;
				for (int index = 0; index < parent.getChildCount(); ++index) {
					queue.addLast(parent.getChildAt(index));
				}
			}
			++visited;
		}
	}

	public final void bindCard(View view, boolean permissionPrompt) {
		if (view != null && !closed) {
			if (Looper.myLooper() != Looper.getMainLooper()) {
				// Off the main thread the view is held weakly, so the posted task does not keep it
				// alive, and binding is redone on the main thread.
				WeakReference<View> viewRef = new WeakReference<>(view);
				handler.post(new DeferredTaskRunner(this, viewRef, permissionPrompt, (byte) 7));
				return;
			}
			ViewCollapseListener holder = viewHolders.get(view);
			if (holder == null) {
				holder = new ViewCollapseListener(this, view, permissionPrompt);
				viewHolders.put(view, holder);
				view.addOnAttachStateChangeListener(holder);
				// detachObserver runs before the new global-layout listener is added and its
				// observer is stored in observerRef.
				holder.detachObserver();
				ViewTreeObserver observer = view.getViewTreeObserver();
				observer.addOnGlobalLayoutListener(holder);
				holder.observer = new WeakReference<>(observer);
			}
			// Runs for both new and existing listeners, so rebinding a view re-applies the current
			// preference.
			holder.applyCollapse(view, isSyncEnabled());
		}
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
	}

	@Override
	public void onActivityStarted(Activity activity) {
	}

	@Override
	public void onActivityResumed(Activity activity) {
		if (!closed) {
			activeActivities.add(activity);
			// Each resume rescans the whole window, and the activity is kept in a weak set for
			// later preference-driven rescans.
			scanViewTree(activity.getWindow().getDecorView());
		}
	}

	@Override
	public void onActivityPaused(Activity activity) {
	}

	@Override
	public void onActivityStopped(Activity activity) {
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
		activeActivities.remove(activity);
	}

}
