/*
 * Hooks the host health app's ECG header, record row, home card, service detail, expert footer and
 * common title view, and keeps track of every view it alters so the changes can be reverted.
 * installHooks runs installTitleHook first, resolves the card classes named in a symbol map
 * through the given class loader, registers one hook per target, then sets ready and posts a title
 * refresh to the main thread. Hook callbacks change views through hideView, setTextById and
 * markView, which record each touched view in viewCallbacks. submitQuery and queryFromRecord queue
 * reads on the executor, tagged with a per-view token in pendingTokens. close unhooks and clears
 * pending main-thread work, while releaseView and releaseAll restore the altered views and drop
 * their tokens.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;

public final class EcgResultsHook implements AutoCloseable {
    public final io.github.evbelio.xposed.WatchLinkModule module;
    public final ClassLoader classLoader;
    public final Context context;
    public final AccountProvider sessionProvider;
    public final java.util.function.BooleanSupplier featureHolder;
    public final ThreadPoolExecutor executor;
    public final java.util.concurrent.Executor options;
    public final android.os.Handler mainHandler = new android.os.Handler(android.os.Looper.getMainLooper());
    /**
     * Handles returned by hookWithId; close passes each one to ActionConsumer and then empties the
     * list.
     */
    public final java.util.ArrayList hooks = new java.util.ArrayList();
    /**
     * Maps each altered view to the ViewCallback that restores it; weak keys let views that are
     * never released still be collected.
     */
    public final java.util.WeakHashMap viewCallbacks = new java.util.WeakHashMap();
    /**
     * Holds one token per view; each submitQuery overwrites the earlier token for that view, and
     * releaseView and releaseAll remove it.
     */
    public final java.util.WeakHashMap pendingTokens = new java.util.WeakHashMap();
    public final java.util.WeakHashMap viewMarkers = new java.util.WeakHashMap();
    /**
     * Volatile so that values set by installHooks and close are seen by other threads, such as the
     * executor's workers.
     */
    public volatile boolean ready;
    public volatile boolean closed;
    public String ecgTitle;
    /**
     * Set before the resource lookup in installTitleHook, so the title hooks are attempted at most
     * once, even when the lookup fails.
     */
    public boolean titleResolved;
    public EcgResultsHook(io.github.evbelio.xposed.WatchLinkModule module, ClassLoader classLoader, Context context,
                       AccountProvider sessionProvider, java.util.function.BooleanSupplier featureHolder, ThreadPoolExecutor executor,
                       java.util.concurrent.Executor options) {
        this.module = module;
        this.classLoader = classLoader;
        this.context = context;
        this.sessionProvider = sessionProvider;
        this.featureHolder = featureHolder;
        this.executor = executor;
        this.options = options;
    }

    public final boolean isEnabled() {
        // Always false after close; otherwise the result comes from featureHolder, which reads the
        // owning EcgHealthSyncHook's sync switches on every check.
        return !closed && featureHolder.getAsBoolean();
    }

    /**
     * If any name in CARD_NAMES is missing from symbols, the method reports and returns before it
     * registers any card hook, so ready stays false while the title hooks stay installed.
     * Reflection failures are rethrown unchecked, also leaving ready unset.
     */
    public final void installHooks(java.util.HashMap symbols) {
        try {
            installTitleHook();
            for (String name : (Set<String>) EcgCardRegistry.CARD_NAMES) {
                if (!symbols.containsKey(name)) {
                    ErrorReporter.report("ECG_PRESENTATION_SYMBOLS");
                    return;
                }
            }
            Class jViewHolder = loadClass("com.heytap.sporthealth.blib.adapter.holder.JViewHolder");
            Class onViewClick = loadClass("com.heytap.sporthealth.blib.adapter.face.OnViewClickListener");
            Field holderView = loadClass("androidx.recyclerview.widget.RecyclerView$ViewHolder").getField("itemView");
            Object[] headerNames = {"EcgRecordsHeader", "EcgExpertHeader"};
            ArrayList headerList = new ArrayList(2);
            Object headerName;
            for (int i = 0; i < 2; i = HashUtil.addAndAdvance(headerName, headerList, headerName, i, 1)) {
                headerName = headerNames[i];
            }
            // Both header binders share one onBindViewHolder signature, so each resolved class
            // gets the same kind of hook: a VisibilityHooker in mode 0 that reads
            // ViewHolder.itemView.
            for (String name : (List<String>) Collections.unmodifiableList(headerList)) {
                Method method = loadClass((java.lang.String) symbols.get(name)).getDeclaredMethod("onBindViewHolder", jViewHolder, int.class, List.class, onViewClick);
                hooks.add(WatchLinkUtils2.hookWithId(module, method, "healthsync.ecg.header." + name).intercept(new VisibilityHooker(this, holderView, (byte) 0)));
            }
            Class consultRow = loadClass((java.lang.String) symbols.get("EcgRecordRow"));
            // The row class must declare exactly one instance field of type long; otherwise
            // findFieldByType reports the problem and returns null.
            Field rowIdentity = findFieldByType(consultRow, long.class);
            java.util.ArrayList noticeFields = new java.util.ArrayList();
            Field[] declaredFields = consultRow.getDeclaredFields();
            // Every instance String field of the row class is made accessible and passed to
            // NotificationHooker3, in declaration order.
            for (Field field : declaredFields) {
                if (!Modifier.isStatic(field.getModifiers()) && field.getType() == String.class) {
                    field.setAccessible(true);
                    noticeFields.add(field);
                }
            }
            hooks.add(WatchLinkUtils2.hookWithId(module,
                    consultRow.getDeclaredMethod("onBindViewHolder", jViewHolder, int.class, List.class, onViewClick),
                    "healthsync.ecg.result.row").intercept(
                    new NotificationHooker3(this, holderView, rowIdentity, noticeFields, (byte) 2)));
            Class homeCard = loadClass((java.lang.String) symbols.get("EcgHomeCard"));
            // This is the home card's single ECGRecord field; its type also fixes the parameter
            // type of the detail binder that is resolved below.
            Field homeIdentity = findFieldByType(homeCard, loadClass("com.heytap.databaseengine.model.ECGRecord"));
            hooks.add(WatchLinkUtils2.hookWithId(module,
                    homeCard.getDeclaredMethod((java.lang.String) symbols.get("HomeBaseCardBind"), loadClass("androidx.recyclerview.widget.RecyclerView$ViewHolder"), int.class, Context.class),
                    "healthsync.ecg.result.home").intercept(new VisibilityHooker(this, homeIdentity, (byte) 1)));
            // EcgServiceBind holds "class#method". For example, "a.B#bind" resolves method bind on
            // class a.B, taking one ECGRecord parameter.
            String [] serviceSpec = ((java.lang.String) symbols.get("EcgServiceBind")).split("#");
            hooks.add(WatchLinkUtils2.hookWithId(module,
                    loadClass(serviceSpec[0]).getDeclaredMethod(serviceSpec[1], homeIdentity.getType()),
                    "healthsync.ecg.result.detail").intercept(new CardHook((EcgResultsHook) this, (byte) 0)));
            Class tipDecoration = loadClass("com.heytap.health.operation.ecg.weiget.BottomTipDecoration");
            hooks.add(WatchLinkUtils2.hookWithId(module,
                    tipDecoration.getDeclaredMethod("onDrawOver", android.graphics.Canvas.class, loadClass("androidx.recyclerview.widget.RecyclerView"), loadClass("androidx.recyclerview.widget.RecyclerView$State")),
                    "healthsync.ecg.expert.footer").intercept(new CardHook((EcgResultsHook) this, (byte) 1)));
            // Reached only after every hook above is registered.
            ready = true;
            mainHandler.post(new TitleRefreshTask(this, (byte) 1));
            Logger.log("HEALTH_SYNC_ECG_RESULTS_READY", Log.INFO);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Every view is marked before it is changed, so releaseView can restore the whole card later.
     * Children that are not found are skipped, because hideView and setTextById ignore a null or
     * non-TextView result.
     */
    public final void bindServiceCard(View itemView, String title) {
        hideView(itemView.findViewById(resourceId("ecg_expert_layout")));
        hideView(itemView.findViewById(resourceId("ecg_persion_state_layout")));
        View card = itemView.findViewById(resourceId("ecg_service_sffx"));
        if (card == null) {
            return;
        }
        hideView(card.findViewById(resourceId("group_state")));
        hideView(card.findViewById(resourceId("bt_ecg_add")));
        hideView(card.findViewById(resourceId("fit_tv_edit")));
        setTextById(card, "fit_tv_title", title);
        markView(card);
        // Runs after markView, so the callback for the card was created before its clickable state
        // changed.
        card.setClickable(false);
    }

    public final void installTitleHook() {
        try {
            if (titleResolved || closed) {
                return;
            }
            titleResolved = true;
            java.lang.String titleKey = "health_ecg_title";
            // getIdentifier returns 0 when the string resource is absent; in that case ecgTitle
            // stays null and no title hooks are added.
            int id = context.getResources().getIdentifier(titleKey, "string", context.getPackageName());
            if (id == 0) {
                ErrorReporter.report("ECG_TITLE_RESOURCE");
                return;
            }
            ecgTitle = context.getString(id);
            Class titleView = loadClass("com.heytap.health.main.card.common.HealthCommonCardView");
            // setDataModel is hooked with CardHook mode 2, and setDataNoticeToTime with mode 3.
            hooks.add(WatchLinkUtils2.hookWithId(module, titleView.getDeclaredMethod("setDataModel", String.class), "healthsync.ecg.home.reset")
                    .intercept(new CardHook(this, (byte) 2)));
            hooks.add(WatchLinkUtils2.hookWithId(module, titleView.getDeclaredMethod("setDataNoticeToTime", long.class), "healthsync.ecg.home.time")
                    .intercept(new CardHook(this, (byte) 3)));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Follows at most 8 ContextWrapper layers looking for an Activity, and returns false if that
     * Activity is finishing or destroyed. A context chain that reaches no Activity within that
     * depth, such as an application context, counts as alive.
     */
    public static boolean isViewAlive(View view) {
        Context current = view.getContext();
        int depth = 0;
        while (depth < 8 && (current instanceof ContextWrapper)) {
            if (current instanceof Activity) {
                Activity activity = (Activity) current;
                return !activity.isFinishing() && !activity.isDestroyed();
            }
            current = ((ContextWrapper) current).getBaseContext();
            depth++;
        }
        return true;
    }

    /**
     * True only when the record's device id is "WatchLink:" followed by 64 lowercase hex digits,
     * and its ssoid is a non-blank String equal to the current session ssoid. A null record or a
     * non-String getter result gives false.
     */
    public final boolean isOwnDevice(java.lang.Object record) {
        if (record == null) {
            return false;
        }
        java.lang.Object device = DatabaseHandle.invokeReflective(record, "getDeviceUniqueId", new Class [0]);
        java.lang.Object account = DatabaseHandle.invokeReflective(record, "getSsoid", new Class [0]);
        if (!(device instanceof String) || !((String) device).matches("WatchLink:[0-9a-f]{64}")) {
            return false;
        }
        if (!(account instanceof String)) {
            return false;
        }
        // This scan looks for a non-whitespace character, so an empty or all-blank ssoid returns
        // false without consulting sessionProvider.
        int idx = 0;
        while (idx < ((String) account).length()) {
            int codePoint = ((String) account).codePointAt(idx);
            if (!java.lang.Character.isWhitespace(codePoint)) {
                return ((String) account).equals(sessionProvider.getCurrentSsoid());
            }
            idx += java.lang.Character.charCount(codePoint);
        }
        return false;
    }

    /**
     * Does nothing when the current ssoid is null, empty or only whitespace. Otherwise a new token
     * replaces the view's earlier one before the QueryTask is queued. If the executor rejects the
     * task, the failure is logged only while the hook is still open, and the token stays in the
     * map.
     */
    public final void submitQuery(View view, long recordId, java.util.Set keys, java.util.function.Consumer consumer) {
        java.lang.String ssoid = sessionProvider.getCurrentSsoid();
        if (ssoid == null) return;
        int idx = 0;
        while (idx < ssoid.length()) {
            int codePoint = ssoid.codePointAt(idx);
            if (!java.lang.Character.isWhitespace(codePoint)) {
                EcgResultsHook owner = this;
                java.lang.Object token = new java.lang.Object();
                pendingTokens.put(view, token);
                try {
                    owner.executor.execute(new QueryTask(owner, recordId, ssoid, keys, view, token, consumer));
                } catch (RejectedExecutionException ex) {
                    if (!closed) {
                        logFailure(ex);
                    }
                }
                return;
            }
            idx += java.lang.Character.charCount(codePoint);
        }
    }

    /**
     * Needs a non-blank String client data id. The record's start timestamp is passed as recordId,
     * together with a one-element set holding that id.
     */
    public final void queryFromRecord(View view, java.lang.Object record, java.util.function.Consumer consumer) {
        java.lang.Object clientDataId = DatabaseHandle.callNoArgs(record, "getClientDataId");
        if (!(clientDataId instanceof String)) {
            return;
        }
        java.lang.String key = (String) clientDataId;
        int idx = 0;
        do {
            if (idx >= key.length()) {
                return;
            }
            int codePoint = key.codePointAt(idx);
            if (!java.lang.Character.isWhitespace(codePoint)) {
                // getStartTimestamp must return a Number, or this cast throws.
                long timestamp = ((java.lang.Number) DatabaseHandle.invokeReflective(record, "getStartTimestamp", new Class [0])).longValue();
                java.util.HashSet keys = new java.util.HashSet(1);
                java.util.Objects.requireNonNull(key);
                if (keys.add(key)) {
                    submitQuery(view, timestamp, java.util.Collections.unmodifiableSet(keys), consumer);
                    return;
                }
                ErrorReporter.fail(GeneralUtils.concatTwo("duplicate element: ", key));
                return;
            }
            idx += java.lang.Character.charCount(codePoint);
        } while (true);
    }

    /**
     * Drops the view's token and restores the view if it was marked, then recurses through every
     * child, so a whole card subtree is reverted in one call.
     */
    public final void releaseView(View view) {
        pendingTokens.remove(view);
        ViewCallback callback = (ViewCallback) viewCallbacks.remove(view);
        if (callback != null) {
            callback.restore(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            int child = 0;
            do {
                if (child >= group.getChildCount()) {
                    return;
                }
                releaseView(group.getChildAt(child));
                child++;
            } while (true);
        }
    }

    @Override
    public final void close() {
        // Set first, so isEnabled returns false from this point on.
        closed = true;
        hooks.forEach(new ActionConsumer((byte) 3));
        hooks.clear();
        // Removing every queued callback also discards a pending title refresh from installHooks;
        // the mode 0 refresh posted next is then the only task left on the handler.
        mainHandler.removeCallbacksAndMessages(null);
        EcgResultsHook owner = this;
        mainHandler.post(new TitleRefreshTask(owner, (byte) 0));
    }

    public final void releaseAll() {
        viewMarkers.clear();
        pendingTokens.clear();
        // Iterates over a copy of the entries, so the weak map is not walked live while restore
        // runs; the map is cleared only after every view has been restored.
        Iterator entries = new ArrayList(viewCallbacks.entrySet()).iterator();
        while (entries.hasNext()) {
            Map.Entry entry = (Map.Entry) entries.next();
            ((ViewCallback) entry.getValue()).restore((View) entry.getKey());
        }
        viewCallbacks.clear();
    }

    public static void logFailure(Exception e) {
        // Only the exception's simple class name is logged, without its message.
        Logger.log("HEALTH_SYNC_ECG_RESULT_FAILED error=".concat(e.getClass().getSimpleName()), Log.INFO);
    }

    public final void hideView(View v) {
        if (v == null) {
            return;
        }
        markView(v);
        v.setVisibility(View.GONE);
    }

    /**
     * computeIfAbsent keeps the first callback made for a view, and later marks never replace it.
     * A null view is ignored.
     */
    public final void markView(View view) {
        if (view != null) {
            java.util.WeakHashMap target = viewCallbacks;
            FieldKeyFunction mapping = new FieldKeyFunction((byte) 27);
            target.computeIfAbsent(view, mapping);
        }
    }

    public final void setTextById(View view, java.lang.String videoIdKey, java.lang.String videoId) {
        // resourceId returns 0 for a missing id name; the text is set only when a TextView is
        // found.
        View child = view.findViewById(resourceId(videoIdKey));
        if (child instanceof TextView) {
            TextView textView = (TextView) child;
            markView(textView);
            textView.setText(videoId);
        }
    }

    public final Class loadClass(java.lang.String name) throws ClassNotFoundException {
        // Passing false loads the class without running its static initializers here.
        return Class.forName(name, false, classLoader);
    }

    public final int resourceId(java.lang.String videoIdKey) {
        return context.getResources().getIdentifier(videoIdKey, "id", context.getPackageName());
    }

    /**
     * Matches the exact field type, not subclasses, among declared instance fields only. Zero or
     * several matches report ECG_FIELD_CONTRACT and return null; a single match is made
     * accessible.
     */
    public static Field findFieldByType(Class targetType, Class fieldType) {
        java.util.ArrayList matches = new java.util.ArrayList();
        Field [] declaredFields = targetType.getDeclaredFields();
        int count = declaredFields.length;
        int i = 0;
        while (i < count) {
            Field field = declaredFields[i];
            if (!Modifier.isStatic(field.getModifiers()) && field.getType() == fieldType) {
                matches.add(field);
            }
            i++;
        }
        if (matches.size() != 1) {
            ErrorReporter.report("ECG_FIELD_CONTRACT");
            return null;
        }
        Field matched = (Field) matches.get(0);
        matched.setAccessible(true);
        return matched;
    }

    // Rethrows checked reflection failures without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
