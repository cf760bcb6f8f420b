/*
 * Serves as a multi-role adapter: the two untyped fields `owner` and `helper` mean different
 * things depending on which constructor built the instance, and each method casts them to the
 * types its role expects. One role reaches an external health app's device manager through
 * reflection and sends notification open or close requests to it. It tries a started service first
 * and falls back to a direct device command built with `writeIntPayload`. Other roles run
 * saved-state registry calls, layout-tree dispatch, accessibility node building, edit batches,
 * glyph spans, per-key pruning and event filtering. Call only the methods that match the
 * constructor used, or a `ClassCastException` follows.
 */
package unnamed;

import android.app.BackgroundServiceStartNotAllowedException;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ScaleXSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.TtsSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.autofill.AutofillId;
import android.view.autofill.AutofillManager;
import android.view.contentcapture.ContentCaptureSession;
import android.view.inputmethod.InputMethodManager;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.WeakHashMap;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;

/**
 * Implements several unrelated interfaces so one instance can be handed to any of them. Only the
 * interface methods whose casts match the constructed role work on a given instance.
 */
public final class HealthDispatcher implements ScopedTransform, GlyphMatchCallback, ValueStream, Reader, CancelHandle, ItemSource, KeyedPruner {
    /**
     * Role-dependent first slot. Depending on the constructor it holds a `Context`,
     * `StateRegistry`, `View`, `SourceStream`, `Function2`, `KeySelector`, pending-node buffer,
     * map, reflective `Method` or the latest `EditValue`.
     */
    public Object owner;
    /**
     * Role-dependent second slot. It holds a `HealthDeviceBridge`, a lazily created system
     * service, a scratch array, an edit buffer, a policy or another `HealthDispatcher`, and some
     * methods replace it at run time.
     */
    public Object helper;

    /**
     * Builds the device-manager role. `owner` keeps the context, and `helper` ends up holding a
     * `HealthDeviceBridge` only if every required class and method resolves. Otherwise `helper`
     * stays null, and `sendDeviceData`, `dispatchDirect` and `querySyncWifi` treat null as "bridge
     * unavailable".
     */
    public HealthDispatcher(Context context, ReminderInstaller classLoader, RecordPayload payload) {
        this.owner = context;
        // A null payload becomes an empty string, and the check below then skips all reflection. A
        // payload whose `factoryClassName` is null is skipped the same way.
        String cfg = payload == null ? "" : payload.factoryClassName;
        HealthDeviceBridge parsed = null;
        if (cfg != null && !cfg.isEmpty()) {
            try {
                Class<?> hwDeviceMgr = classLoader.loadClass(
                        "com.huawei.hwdevice.phoneprocess.framework.hwdevicemgr.dmsmanager.HwDeviceMgrInterface"
                );
                Class<?> deviceCommand = classLoader.loadClass("com.huawei.datatype.DeviceCommand");
                Class<?> managerFactory = classLoader.loadClass(cfg);
                // The factory class must expose exactly one public static method that takes a
                // `Context` and returns the manager interface. If there are none, or more than
                // one, the result is null and no bridge is built.
                Method getInstance = findContextFactory(managerFactory, hwDeviceMgr);
                if (getInstance != null) {
                    // `sendDeviceData` is required. If its lookup throws, the outer catch leaves
                    // `helper` null.
                    Method sendDeviceData = ReminderInstaller.findMethod(hwDeviceMgr, "sendDeviceData", void.class, false, deviceCommand);

                    Method queryDeviceCapability;
                    Method isSupportSyncWifi = null;
                    // The capability lookups sit in their own try block so a failure clears only
                    // the capability handles. Sending can then still work on a manager that lacks
                    // the Wi-Fi sync query.
                    try {
                        // keeps the checked catch below legal
                        if (false) {
                            throw (ReflectiveOperationException) null;
                        }
                        queryDeviceCapability = ReminderInstaller.findMethod(hwDeviceMgr, "queryDeviceCapability",
                                Map.class, false, int.class, String.class, String.class);
                        Class<?> deviceCapability = classLoader.loadClass(
                                "com.huawei.health.devicemgr.business.entity.DeviceCapability"
                        );
                        isSupportSyncWifi = ReminderInstaller.findMethod(deviceCapability, "isSupportSyncWifi", boolean.class, false);
                    } catch (ReflectiveOperationException | RuntimeException | LinkageError ignored) {
                        // `isSupportSyncWifi` may still be null or set here. `querySyncWifi`
                        // requires both handles to be non-null, so a partial result simply
                        // disables that query.
                        queryDeviceCapability = null;
                    }

                    // `DeviceCommand` needs a no-argument constructor. `getDeclaredConstructor`
                    // throws `NoSuchMethodException` otherwise, which the outer catch turns into a
                    // null `helper`.
                    Constructor<?> constructor = deviceCommand.getDeclaredConstructor();
                    Method setServiceID = ReminderInstaller.findMethod(deviceCommand, "setServiceID", void.class, false, int.class);
                    Method setCommandID = ReminderInstaller.findMethod(deviceCommand, "setCommandID", void.class, false, int.class);
                    Method setDataContent = ReminderInstaller.findMethod(deviceCommand, "setDataContent", void.class, false, byte[].class);
                    Method setDataLen = ReminderInstaller.findMethod(deviceCommand, "setDataLen", void.class, false, int.class);
                    Method setMIdentify = ReminderInstaller.findMethod(deviceCommand, "setmIdentify", void.class, false, String.class);

                    // All resolved handles are stored together so later calls never repeat the
                    // class loading or the method search.
                    parsed = new HealthDeviceBridge(
                            getInstance,
                            sendDeviceData,
                            queryDeviceCapability,
                            isSupportSyncWifi,
                            constructor,
                            setServiceID,
                            setCommandID,
                            setDataContent,
                            setDataLen,
                            setMIdentify
                    );
                }
            } catch (ReflectiveOperationException | RuntimeException | LinkageError ignored) {
            }
        }
        // Assigned once at the end, so `helper` is either a fully built bridge or null, never half
        // initialised.
        this.helper = parsed;
    }

    /**
     * Appends one six-byte field: the bytes 1 and 4, then the four bytes of `value`, most
     * significant first. For example, 258 becomes 1, 4, 0, 0, 1, 2. The other fields in the
     * fallback packets use the same layout of a marker byte, a length byte and then the data.
     */
    public static void writeIntPayload(ByteArrayOutputStream out, int value) {
        out.write(1);
        out.write(4);
        out.write((value >>> 24) & 0xFF);
        out.write((value >>> 16) & 0xFF);
        out.write((value >>> 8) & 0xFF);
        out.write(value & 0xFF);
    }

    /**
     * Walks a layout node and its subtree recursively, and only for nodes whose `depth` is positive.
     * For qualifying nodes it scans the modifier chain for nodes carrying mask bit 0x100, and
     * gives each `GlobalPositionAwareNode` found its coordinator. It then clears `needsOnPositionedDispatch` and recurses into
     * the children.
     */
    public static void dispatchTree(LayoutNode layoutNode) {
        if (layoutNode.depth > 0) {
            if (layoutNode.layoutState == NodeState.Idle && !layoutNode.isLayoutPending() && !layoutNode.isMeasurePending() && !layoutNode.isDeactivated && layoutNode.isPlaced()) {
                ModifierNode head = layoutNode.nodes.head;
                // `aggregateMask` on the head says whether any node from here down carries the
                // bit. When it doesn't, the whole chain walk is skipped.
                if ((head.aggregateMask & 0x100) != 0) {
                    for (ModifierNode modifierNode = head; modifierNode != null; modifierNode = modifierNode.child) {
                        if ((modifierNode.kindMask & 0x100) != 0) {
                            ModifierNode delegate = modifierNode;
                            NodeVector mutableVector = null;
                            // Explores one modifier node and anything it delegates to.
                            // `mutableVector` acts as a pending stack and is only allocated once
                            // a `DelegatingNode` has two or more matching children.
                            while (delegate != null) {
                                if (delegate instanceof GlobalPositionAwareNode) {
                                    GlobalPositionAwareNode delivered = (GlobalPositionAwareNode) delegate;
                                    delivered.receive(ColorUtils.requireCoordinator(delivered, 256));
                                } else if ((delegate.kindMask & 0x100) != 0 && delegate instanceof DelegatingNode) {
                                    ModifierNode child = ((DelegatingNode) delegate).delegate;
                                    int count = 0;
                                    for (; child != null; child = child.child) {
                                        if ((child.kindMask & 0x100) != 0) {
                                            // The first matching child simply becomes the next
                                            // delegate. From the second one on, the held delegate
                                            // and each further child are pushed. For example,
                                            // three matching children push all three, and `count`
                                            // ends at 3.
                                            if (++count == 1) {
                                                delegate = child;
                                            } else {
                                                if (mutableVector == null) {
                                                    mutableVector = new NodeVector(new ModifierNode[16]);
                                                }
                                                if (delegate != null) {
                                                    mutableVector.add(delegate);
                                                    delegate = null;
                                                }
                                                mutableVector.add(child);
                                            }
                                        }
                                    }
                                    // With exactly one matching child the loop goes straight on
                                    // with that child and leaves the stack untouched.
                                    if (count == 1) {
                                        continue;
                                    }
                                }
                                // Takes the next pending delegate. The inner loop ends when
                                // `ColorUtils.pop` yields null.
                                delegate = ColorUtils.pop(mutableVector);
                            }
                        }
                        // Stops the chain walk once no node below carries the bit, which avoids
                        // visiting the rest of the chain.
                        if ((modifierNode.aggregateMask & 0x100) == 0) {
                            break;
                        }
                    }
                }
            }
            // Clearing `needsOnPositionedDispatch` here is what lets `flushDirtyNodes` skip nodes that were already
            // reached through a parent's recursion.
            layoutNode.needsOnPositionedDispatch = false;
            // Children are read from the `children` vector, up to its `size` entries, and
            // each is dispatched recursively.
            NodeVector children = layoutNode.children;
            Object[] objects = children.elements;
            int size = children.size;
            for (int i = 0; i < size; i++) {
                dispatchTree((LayoutNode) objects[i]);
            }
        }
    }

    /**
     * Scans only the declared methods for a public, static, non-synthetic method with one
     * `Context` parameter. Its return type must be exactly `typeToFind`, because `==` means a
     * subtype return type doesn't match. The method returns null when no method qualifies.
     */
    public static Method findContextFactory(Class<?> candidateClazz, Class<?> typeToFind) {
        Method factory = null;
        Method[] methods = candidateClazz.getDeclaredMethods();
        for (Method method : methods) {
            int modifiers = method.getModifiers();
            if (Modifier.isPublic(modifiers) && Modifier.isStatic(modifiers) && !method.isSynthetic()) {
                if (method.getReturnType() == typeToFind) {
                    Class<?>[] paramClasses = method.getParameterTypes();
                    if (paramClasses.length == 1 && paramClasses[0] == Context.class) {
                        // A second candidate makes the choice ambiguous, so the search gives up
                        // instead of picking one arbitrarily.
                        if (factory != null) {
                            return null; // Ambiguity
                        }
                        factory = method;
                    }
                }
            }
        }
        return factory;
    }

    /**
     * Writes the registry state into `out`. It first copies any restored state that hasn't been
     * consumed yet, then each registered provider's current state. Because `putAll` runs first, a
     * provider overwrites a restored entry with the same key.
     */
    public final void saveState(Bundle out) {
        StateRegistry registry = (StateRegistry) this.owner;
        Bundle bundlex = new Bundle();
        // Restored entries survive a save even if their owner never consumed them.
        // `consumeRestoredState` removes entries, so consumed keys aren't carried forward.
        Bundle previousState = registry.restoredState;
        if (previousState != null) {
            bundlex.putAll(previousState);
        }
        // Iterates under the registry lock shared with `registerSavedStateProvider` and
        // `findSavedStateProvider`, so the provider map can't change mid-iteration.
        synchronized (registry.lock) {
            for (Object item : registry.providers.entrySet()) {
                Map.Entry entry = (Map.Entry) item;
                String key = (String) entry.getKey();
                StateProvider provider = (StateProvider) entry.getValue();
                Bundle providerState = provider.saveState();
                // A null key throws `NullPointerException` here, before anything is written under
                // it.
                Objects.requireNonNull(key);
                bundlex.putBundle(key, providerState);
            }
        }
        // When there is nothing to save, `out` is left unchanged and the registry key is absent.
        if (!bundlex.isEmpty()) {
            out.putBundle("androidx.lifecycle.BundlableSavedStateRegistry.key", bundlex);
        }
    }

    /**
     * Answers whether the device at `addr` supports Wi-Fi sync. It returns null as "unknown" when
     * the bridge or its capability handles are missing, the address is empty, the manager or
     * result is unusable, or any reflective call fails. It returns a definite Boolean only when
     * the capability object itself answers.
     */
    public final Boolean querySyncWifi(String addr) {
        HealthDeviceBridge bridge = (HealthDeviceBridge) this.helper;
        if (bridge == null) {
            return null;
        }
        Context context = (Context) this.owner;
        Method isSupportSyncWifi = bridge.isSupportSyncWifi;
        Method queryDeviceCapability = bridge.queryDeviceCapability;
        // A null `addr` throws `NullPointerException` here, since this check lies outside the try
        // block.
        if (queryDeviceCapability == null || isSupportSyncWifi == null || addr.isEmpty()) {
            return null;
        }

        try {
            Object manager = bridge.getInstance.invoke(null, context);
            if (manager == null) return null;

            // Passes an int, the address and a fixed string name, matching the `(int, String,
            // String)` signature resolved in the constructor.
            Object caps = queryDeviceCapability.invoke(manager, 1, addr, "HwWifiSyncMgr");
            if (!(caps instanceof Map)) return null;

            Map<?, ?> capMap = (Map<?, ?>) caps;
            if (capMap.isEmpty()) return null;

            // Looks up the entry by address first. If that fails and the map holds exactly one
            // entry, that entry is used. For example, `{"X": cap}` queried with "Y" uses `cap`,
            // while a two-entry map without "Y" gives null.
            Object deviceCap = capMap.get(addr);
            if (deviceCap == null && capMap.size() == 1) {
                deviceCap = capMap.values().iterator().next();
            }

            // The `isInstance` check keeps a value of the wrong type from reaching `invoke`, where
            // it would throw.
            if (deviceCap == null || !isSupportSyncWifi.getDeclaringClass().isInstance(deviceCap)) return null;

            Object supported = isSupportSyncWifi.invoke(deviceCap);
            return supported instanceof Boolean ? (Boolean) supported : null;
        } catch (ReflectiveOperationException | RuntimeException | LinkageError ignored) {
            return null;
        }
    }

    /**
     * Registers a state provider under `key`. A duplicate key throws `IllegalArgumentException`
     * and keeps the existing provider. The check and the insert share the registry lock, so
     * concurrent registrations of one key can't both succeed.
     */
    public final void registerSavedStateProvider(String key, StateProvider provider) {
        StateRegistry impl = (StateRegistry) this.owner;
        synchronized (impl.lock) {
            if (impl.providers.containsKey(key)) {
                throw new IllegalArgumentException("SavedStateProvider with the given key is already registered");
            }
            impl.providers.put(key, provider);
        }
    }

    /**
     * Records `Recreatable` for automatic recreation. This is refused once `canSave` is false. The
     * registry in `helper` is created on first use and reused afterwards.
     */
    public final void registerRecreatable() {
        StateRegistry impl = (StateRegistry) this.owner;
        // `canSave` false means state has already been saved. If `ErrorReporter.fail` returns, the
        // method stops without registering.
        if (!impl.canSave) {
            ErrorReporter.fail("Can not perform this action after onSaveInstanceState");
            return;
        }

        RecreatableRegistry controller = (RecreatableRegistry) this.helper;
        if (controller == null) {
            controller = new RecreatableRegistry(this);
        }
        this.helper = controller;

        // Reflection checks for a no-argument constructor up front, so a missing one fails at
        // registration and not later during recreation.
        try {
            Recreatable.class.getDeclaredConstructor();
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("Class " + Recreatable.class.getSimpleName() +
                    " must have default constructor in order to be automatically recreated", e);
        }

        RecreatableRegistry registrar = (RecreatableRegistry) this.helper;
        if (registrar != null) {
            String className = Recreatable.class.getName();
            // Only the class name is stored. An instance is created from it later, which is why
            // the no-argument constructor check above is required.
            registrar.classNames.add(className);
        }
    }

    /**
     * Sends one command through the bridge. It returns false without trying when the bridge is
     * missing, the address is empty or the payload is null. It returns true only when `send`
     * completes without throwing, and any exception or linkage error is logged and becomes false.
     * A null `address` throws `NullPointerException` before the try block.
     */
    public final boolean sendDeviceData(String address, int serviceId, int commandId, byte[] payload) {
        if (this.helper == null || address.isEmpty() || payload == null) {
            return false;
        }

        try {
            ((HealthDeviceBridge) this.helper).send((Context) this.owner, address, serviceId, commandId, payload);
            return true;
        } catch (Exception | LinkageError e) {
            Logger.exception("HEALTH_DISPATCH_FAILED", e);
            return false;
        }
    }

    /**
     * Fallback path that sends `payload` straight to the device with service id 8 and the given
     * command id. The returned `DispatchResult` carries a mode label, a reason and a success flag.
     * `deniedMode` must be non-null, because it is read by `equals` and copied into the result.
     */
    public final DispatchResult dispatchDirect(String address, int commandId, byte[] payload, Runnable onSuccess, String deniedMode) {
        if (this.helper == null || address == null || address.isEmpty()) {
            // Without a bridge or an address nothing is sent. "BACKGROUND_RESTRICTED" is
            // relabelled "BG_RESTRICTED" to match the label `startServiceIntent` produces, while
            // the reason keeps the caller's original value.
            return new DispatchResult(deniedMode.equals("BACKGROUND_RESTRICTED") ? "BG_RESTRICTED" : deniedMode, deniedMode, false);
        }

        try {
            // The callback runs before the send, so it also runs when the send then throws.
            if (onSuccess != null) {
                onSuccess.run();
            }
            ((HealthDeviceBridge) this.helper).send((Context) this.owner, address, 8, commandId, payload);
            Logger.log("HEALTH_DISPATCH_FALLBACK_DIRECT mode=DIRECT_SDK", Log.INFO);
            return new DispatchResult("DIRECT_SDK", "", true);
        } catch (Exception | LinkageError e) {
            Logger.exception("HEALTH_DISPATCH_FAILED", e);
            return new DispatchResult("FAILED", deniedMode, false);
        }
    }

    /**
     * Tries to start the service named by the intent and maps the outcome to a `DispatchResult`.
     * Success requires `startService` to return the same component the intent targets, so a null
     * return counts as "FAILED". An intent without a component throws `NullPointerException`,
     * which the catch maps to "FAILED".
     */
    public final DispatchResult startServiceIntent(Intent intent) {
        try {
            ComponentName target = intent.getComponent();
            if (target.equals(((Context) this.owner).startService(intent))) {
                Logger.log("HEALTH_DISPATCH_START_SERVICE mode=START_SERVICE", Log.INFO);
                return new DispatchResult("START_SERVICE", "", true);
            }
            Logger.log("HEALTH_DISPATCH_FAILED result=FAILED", Log.INFO);
            return new DispatchResult("FAILED", "FAILED", false);
        } catch (RuntimeException e) {
            // Each failure type gets its own reason string. `closeNotification` and
            // `openNotification` pass that reason on to `dispatchDirect` as `deniedMode`.
            if (e instanceof BackgroundServiceStartNotAllowedException) {
                Logger.exception("HEALTH_DISPATCH_BG_RESTRICTED", e);
                return new DispatchResult("BG_RESTRICTED", "BACKGROUND_RESTRICTED", false);
            } else if (e instanceof SecurityException) {
                Logger.exception("HEALTH_DISPATCH_DENIED", e);
                return new DispatchResult("DENIED", "DENIED", false);
            } else {
                Logger.exception("HEALTH_DISPATCH_FAILED", e);
                return new DispatchResult("FAILED", "FAILED", false);
            }
        }
    }

    @Override
    public final Object collect(ValueCollector collector, ResumeHandle continuation) {
        CollectState state = new CollectState();
        Object collect = ((SourceStream) this.owner).collect(new DistinctCollector(state, collector, (EquivalencePolicy) this.helper, (byte) 1), continuation);
        if (collect == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return collect;
        }
        return Unit.INSTANCE;
    }

    @Override
    public final boolean handleGlyph(CharSequence charSequence, int i, int i2, GlyphMetadata metadata) {
        // Glyphs whose metadata has flag bit 4 set get no span. Returning true still continues
        // processing the remaining glyphs.
        if ((metadata.flags & 4) > 0) {
            return true;
        }
        // The span target is created once, on the first glyph that needs a span. An incoming
        // `Spannable` is reused, and any other sequence is copied into a `SpannableString`. All
        // later spans go onto the same object, which `getResult` returns.
        if ((GlyphSpannable) this.owner == null) {
            this.owner = new GlyphSpannable(charSequence instanceof Spannable ? (Spannable) charSequence : new SpannableString(charSequence));
        }
        ((GlyphSpanFactory) this.helper).getClass();
        GlyphSpan span = new GlyphSpan(metadata);
        ((GlyphSpannable) this.owner).setSpan(span, i, i2, 33);
        return true;
    }

    @Override
    public final List itemsFor(Integer num) {
        List defaultData = ((ItemSource) this.owner).itemsFor(null);
        ItemProvider provider = (ItemProvider) this.helper;
        int index = provider.index;
        if (index < 0) {
            return defaultData;
        }
        return CollectionsKt.plus((Collection) ColorUtils.buildItems(provider, num, index, provider.keyAt(provider.base, index)), defaultData);
    }

    @Override
    public final void cancel() {
        // `onCancel` is forwarded to `owner` only when `compareAndSet(1, 1)` on the counter
        // returns false.
        StateCounter controller = (StateCounter) this.helper;
        if (!controller.compareAndSet(1, 1)) {
            ((CancelTarget) this.owner).onCancel();
        }
    }

    @Override
    public final boolean isAvailable() {
        // Availability is taken straight from the wrapped source.
        return ((ItemSource) this.owner).isAvailable();
    }

    @Override
    public final void limitPerKey(EntryView entries) {
        ObjectIntTable counts = (ObjectIntTable) this.helper;
        counts.clear();

        LinkedSlots slots = (LinkedSlots) entries.table;
        Object[] keys = slots.keys;
        long[] links = slots.links;

        int next;
        // Follows the linked order from `slots.head`, where `Integer.MAX_VALUE` marks the end.
        // `next` is read before any removal, so removing the current entry doesn't break the walk.
        for (int index = slots.head; index != Integer.MAX_VALUE; index = next) {
            // The next index sits in a 31-bit field starting at bit 31 of the link word. For
            // example, a link word holding 5 << 31 leads to index 5.
            next = (int) ((links[index] >> 31) & 0x7FFFFFFFL);
            Object entity = keys[index];
            KeySelector selector = (KeySelector) this.owner;

            Object key = selector.keyOf(entity);
            int countIndex = counts.indexOf(key);
            // A key not yet seen counts as zero.
            int currentCount = countIndex >= 0 ? counts.values[countIndex] : 0;

            // each key keeps at most seven entries
            if (currentCount == 7) {
                entries.remove(entity);
            } else {
                // Stores the incremented count, passed as value first and key second.
                counts.put(currentCount + 1, key);
            }
        }
    }

    @Override
    public final Object transform(ScopeContext scope, Object obj) {
        // Forwards both arguments to the function held in `owner` and returns its result
        // unchanged.
        return ((Function2) this.owner).invoke(scope, obj);
    }

    /**
     * Looks through the records list in the nested dispatcher's `owner` for the first record whose
     * id matches `eventId` under `NodeHelpers.sameId`. It returns that record's `pressed` flag, or
     * false when no record matches.
     */
    public final boolean isFlagSetForId(long eventId) {
        ArrayList records = (ArrayList) ((HealthDispatcher) this.helper).owner;
        int size = records.size();
        PointerRecord match = null;
        for (int i = 0; i < size; i++) {
            PointerRecord record = (PointerRecord) records.get(i);
            if (NodeHelpers.sameId(record.id, eventId)) {
                match = record;
                break;
            }
        }
        if (match != null) {
            return match.pressed;
        }
        return false;
    }

    @Override
    public final Object getResult() {
        // Null until `handleGlyph` has added at least one span.
        return (GlyphSpannable) this.owner;
    }

    @Override
    public final boolean areItemsEqual(Object oldItem, Object newItem) {
        KeySelector controller = (KeySelector) this.owner;
        Object oldKey = controller.keyOf(oldItem);
        Object newKey = controller.keyOf(newItem);
        return Intrinsics.areEqual(oldKey, newKey);
    }

    /**
     * `owner` and `helper` are static methods invoked by reflection: one takes no arguments, the
     * other takes a package name. Access needs the first to return `TRUE`. It also needs a valid
     * current package to pass the second, and the target to be the same package, not a valid
     * package, or allowed by the second.
     */
    public final boolean isAccessAllowed(LiveWindowPayload target) {
        Method foregroundMethod = (Method) this.owner;
        Method allowedMethod = (Method) this.helper;

        try {
            if (!Boolean.TRUE.equals(foregroundMethod.invoke(null))) {
                return false;
            }

            String currentPkg = target.ownerPackage;
            String targetPkg = target.packageName;

            // An invalid current package isn't checked at all, so only valid package names can
            // block access here.
            if (NotificationSnapshotFactory.isValidPackage(currentPkg) &&
                    !Boolean.TRUE.equals(allowedMethod.invoke(null, currentPkg))) {
                return false;
            }

            // For example, current "a" allowed and target "b" allowed gives true, while target "b"
            // refused gives false. A null target package throws inside the try block and yields
            // false.
            return targetPkg.equals(currentPkg) ||
                    !NotificationSnapshotFactory.isValidPackage(targetPkg) ||
                    Boolean.TRUE.equals(allowedMethod.invoke(null, targetPkg));

        } catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
            return false;
        }
    }

    /**
     * Applies a batch of edit commands in order to the buffer in `helper`. It then builds the next
     * `EditValue` from the buffer's text, selection and composition, stores it in `owner` and
     * returns it. A failing command aborts the batch with a `RuntimeException` describing the
     * buffer state.
     */
    public final EditValue applyEditCommands(List editingCommands) {
        SelectionRange newSelection = null;
        // Declared outside the loop so the catch block still knows which command was being applied
        // when the exception happened.
        EditOperation command = null;
        try {
            int size = editingCommands.size();
            for (int i = 0; i < size; i++) {
                command = (EditOperation) editingCommands.get(i);
                command.applyTo((EditBuffer) this.helper);
            }
        } catch (Exception e) {
            // The message records the buffer length, composition and selection at the moment of
            // failure. It then lists the commands through `joinTo`, one per line, with a `CommandFormatter` that
            // receives the failing command.
            StringBuilder sb = new StringBuilder();
            int bufferLength = ((EditBuffer) this.helper).text.length();
            SelectionRange composition = ((EditBuffer) this.helper).composition();
            EditBuffer buffer = (EditBuffer) this.helper;
            String selectionText = SelectionRange.describe(MapUtils.packRange(buffer.selectionStart, buffer.selectionEnd));
            sb.append("Error while applying EditCommand batch to buffer (length=" + bufferLength + ", composition=" + composition
                    + ", selection=" + selectionText + "):");
            sb.append('\n');
            CollectionsKt.joinTo(editingCommands, sb, "\n", "", "", -1, "...", new CommandFormatter(command, this));

            String message = sb.toString();
            throw new RuntimeException(message, e);
        }
        EditBuffer buffer2 = (EditBuffer) this.helper;
        Objects.requireNonNull(buffer2);
        String bufferText = buffer2.text.toString();
        Request text = new Request(bufferText);
        EditBuffer buffer3 = (EditBuffer) this.helper;
        long selection = MapUtils.packRange(buffer3.selectionStart, buffer3.selectionEnd);
        // The previous value's selection decides which packing is used. A reversed selection is
        // packed from the buffer's larger index to its smaller one; otherwise the value is
        // re-packed from the start and end of `selection`.
        long previousSelection = ((EditValue) this.owner).selection;
        if (SelectionRange.start(previousSelection) > SelectionRange.end(previousSelection)) {
            newSelection = new SelectionRange(MapUtils.packRange(Math.max(buffer3.selectionStart, buffer3.selectionEnd),
                    Math.min(buffer3.selectionStart, buffer3.selectionEnd)));
        }
        long selection2 = newSelection != null
                ? newSelection.packed
                : MapUtils.packRange(SelectionRange.start(selection), SelectionRange.end(selection));
        SelectionRange composition2 = ((EditBuffer) this.helper).composition();
        EditValue newTextField = new EditValue(text, selection2, composition2);
        // Replaces `owner`, so the next batch compares against this result and not against the
        // original value.
        this.owner = newTextField;
        return newTextField;
    }

    /**
     * Asks the external health service to close a notification. The first route is a started
     * service with type 1. If that fails, a nine-byte command 10 is sent directly, addressed to
     * `fallbackMode`. The direct result is discarded, so callers get no outcome from this method.
     */
    public final void closeNotification(int idToClose, String listenerComponent, String fallbackMode) {
        // A component that `TimeWindows.isValidTarget` rejects, or a non-positive id, is reported
        // and nothing is sent.
        if (!TimeWindows.isValidTarget(listenerComponent) || idToClose <= 0) {
            ErrorReporter.reject("HEALTH_CLOSE_INVALID");
            return;
        }

        int closeFlag = 1;

        Intent intent = new Intent("com.huawei.synergy.NOTIFY_MSG")
                .setComponent(new ComponentName("com.huawei.health", "com.huawei.hwservicesmgr.ExternalPhoneService"));

        // The identifier combines the listener component, the id and 7. `Intent.setIdentifier`
        // keeps intents for different notifications distinct under `Intent.filterEquals`.
        String identifier = AppUtils.buildIdentifier(listenerComponent, idToClose, 7);

        Bundle params = new Bundle();
        params.putInt("notification_id", idToClose);
        params.putInt("type", closeFlag);

        intent.setIdentifier(identifier).putExtra("attribute", params);
        DispatchResult startServiceResult = startServiceIntent(intent);

        if (startServiceResult.success) {
            return;
        }

        if (idToClose > 0) {
            // The capacity matches the packet exactly. For example, id 5 produces 1, 4, 0, 0, 0,
            // 5, 2, 1, 1: the id field followed by a three-byte field.
            ByteArrayOutputStream da = new ByteArrayOutputStream(9);

            writeIntPayload(da, idToClose);

            da.write(2);

            da.write(1);

            int notifMode = 1;
            da.write(notifMode);

            // `fallbackMode` is the address passed to `dispatchDirect`. A null or empty value
            // yields an unsent result that carries the startService reason.
            dispatchDirect(fallbackMode, 10, da.toByteArray(), null, startServiceResult.reason);
        } else {
            ErrorReporter.reject("Invalid notificationId");
        }
    }

    /**
     * Hands out the restored state for `key` at most once. It is only allowed after restoration,
     * and it returns null when nothing was restored or the key is absent. The entry is removed
     * even when absent, and the whole bundle is dropped once empty, so `saveState` won't carry
     * consumed data forward.
     */
    public final Bundle consumeRestoredState(String key) {
        StateRegistry impl = (StateRegistry) this.owner;

        if (!impl.isRestored) {
            ErrorReporter.fail("You can 'consumeRestoredStateForKey' only after the corresponding component has moved to the 'CREATED' state");
            return null;
        }

        Bundle state = impl.restoredState;
        if (state == null) {
            return null;
        }

        // Present keys go through `WatchLinkUtils.requireBundle`, while absent keys give null
        // without touching the bundle.
        Bundle result = state.containsKey(key) ? WatchLinkUtils.requireBundle(key, state) : null;

        state.remove(key);

        // Clearing to null rather than keeping an empty bundle makes later calls return early at
        // the null check.
        if (state.isEmpty()) {
            impl.restoredState = null;
        }

        return result;
    }

    /**
     * Builds the accessibility node info for virtual id `i`, where -1 stands for the root, from
     * the semantics node of that id. When the owner is destroyed or the id is unknown, it returns
     * a blank info if accessibility is disabled and null if enabled. It also updates the child
     * order map, the input focus id and the custom-action maps, and may cache the result as the
     * focused node.
     */
    public final NodeInfoWrapper createNodeInfo(int i) {
        SemanticsBridge impl = (SemanticsBridge) this.helper;
        AccessibilityManager manager = impl.accessibilityManager;
        HostView view = impl.view;
        NodeInfoWrapper a;

        // A destroyed lifecycle means the semantics tree isn't read at all.
        if (view.getComposeViewContext().lifecycleOwner().lifecycle().currentState == LifecycleStage.DESTROYED) {
            if (!manager.isEnabled()) {
                AccessibilityNodeInfo obtain = AccessibilityNodeInfo.obtain();
                a = new NodeInfoWrapper(obtain);
            } else {
                a = null;
            }
        } else {
            SemanticsEntry wrapper = (SemanticsEntry) impl.currentSemanticsNodes().get(i);
            if (wrapper != null) {
                SemanticsItem semanticsNode = wrapper.node;
                NodeConfig config = semanticsNode.config();
                LayoutNode layoutNode = semanticsNode.layoutNode;
                Object fetchedSensitive = config.props.get(PropKeys.SENSITIVE_DATA);
                boolean isSensitive = Intrinsics.areEqual(fetchedSensitive, Boolean.TRUE);
                // On API 34 and later, sensitive nodes are withheld from services that aren't
                // accessibility tools. Below 34 the condition is false, so they are always built.
                if (isSensitive && (Build.VERSION.SDK_INT >= 34 ? !Api34Helper.isFromAccessibilityTool(manager) : false)) {
                    a = null;
                } else {
                    AccessibilityNodeInfo obtain3 = AccessibilityNodeInfo.obtain();
                    a = new NodeInfoWrapper(obtain3);
                    int build = Build.VERSION.SDK_INT;
                    // API 34 has a direct data-sensitive setter. Older levels record the flag
                    // through the wrapper's boolean property 64.
                    if (build >= 34) {
                        Api34Helper.setDataSensitive(obtain3, isSensitive);
                    } else {
                        a.setBooleanProperty(64, isSensitive);
                    }

                    // The root's parent is the host view's accessibility parent, or none when that
                    // parent isn't a `View`.
                    if (i == -1) {
                        ViewParent parentForAccessibility = view.getParentForAccessibility();
                        View asParentView = parentForAccessibility instanceof View ? (View) parentForAccessibility : null;
                        a.parentId = -1;
                        obtain3.setParent(asParentView);
                    } else {
                        SemanticsItem parentNode = semanticsNode.parent();
                        Number parentId;
                        if (parentNode != null) {
                            parentId = parentNode.id;
                        } else {
                            parentId = null;
                        }
                        // A non-root node without a parent is reported and aborts with null
                        // instead of producing a detached node.
                        if (parentId == null) {
                            DebugChecks.report("semanticsNode " + i + " has null parent");
                            ErrorReporter.abort();
                            return null;
                        }
                        int parentIdInt = parentId.intValue();
                        // Children of the root semantics node report parent -1 so they hang off
                        // the host view itself. For example, with root id 0, a child whose parent
                        // is 0 gets parent -1.
                        if (parentIdInt == view.getSemanticsOwner().rootNode().id) {
                            parentIdInt = -1;
                        }
                        a.parentId = parentIdInt;
                        obtain3.setParent(view, parentIdInt);
                    }

                    a.virtualId = i;
                    obtain3.setSource(view, i);
                    obtain3.setBoundsInScreen(impl.boundsInScreen(wrapper));
                    IntIndexMap nodeToViewMap = impl.childIndexMap;
                    IdValueMap labelToActionId = impl.labelToActionId;
                    Resources viewResources = view.getContext().getResources();
                    // Class names are overridden in sequence, so the last applicable one wins.
                    // EditText is replaced by TextView when both keys exist, then by the role,
                    // progress and scroll names, and finally by the explicit class name read near
                    // the end.
                    a.setClassName("android.view.View");
                    NodeConfig semanticsConfig = semanticsNode.unmergedConfig;
                    MapCollection semanticsMap = semanticsConfig.props;
                    if (semanticsMap.contains(PropKeys.EDIT_FIELD)) {
                        a.setClassName("android.widget.EditText");
                    }
                    if (semanticsMap.contains(PropKeys.TEXT)) {
                        a.setClassName("android.widget.TextView");
                    }
                    Object fetchedRole = semanticsMap.get(PropKeys.ROLE);
                    RoleValue roleProp = (RoleValue) (fetchedRole == null ? null : fetchedRole);
                    if (roleProp != null) {
                        byte roleVal = roleProp.value;
                        // Role handling applies only to fake nodes or nodes without children.
                        // Roles 4 and 2 get a localized role description, and the others may
                        // become the class name.
                        if (semanticsNode.isFake() || SemanticsItem.childrenOf(4, semanticsNode).isEmpty()) {
                            if (roleVal == 4) {
                                String desc = viewResources.getString(2131427358);
                                obtain3.getExtras().putCharSequence("AccessibilityNodeInfo.roleDescription", desc);
                            } else if (roleVal == 2) {
                                String desc = viewResources.getString(2131427357);
                                obtain3.getExtras().putCharSequence("AccessibilityNodeInfo.roleDescription", desc);
                            } else {
                                String roleName = NodeHelpers.roleName(roleVal);
                                // A role-5 leaf with no text that doesn't merge descendants keeps
                                // its earlier class name.
                                if (roleVal != 5 || SemanticsHelpers.hasText(semanticsNode) || semanticsConfig.mergesDescendants) {
                                    a.setClassName(roleName);
                                }
                            }
                        }
                    }

                    obtain3.setPackageName(view.getContext().getPackageName());
                    obtain3.setImportantForAccessibility(SemanticsHelpers.importance(semanticsNode));

                    // Below API 34 every child counts as seen by a tool, so sensitive children are
                    // always listed.
                    boolean isFromTool = build >= 34 ? Api34Helper.isFromAccessibilityTool(manager) : true;

                    List children = SemanticsItem.childrenOf(4, semanticsNode);
                    int childCount = children.size();
                    int contentIndex = 0;
                    // Each known child gets the next position in `nodeToViewMap`, which later
                    // serves as that child's drawing order. Sensitive children that aren't added
                    // still use up a position, so the positions follow the full child order.
                    for (int i2 = 0; i2 < childCount; i2++) {
                        SemanticsItem child = (SemanticsItem) children.get(i2);
                        IntObjectLookup nodes = impl.currentSemanticsNodes();
                        int key = child.id;
                        if (nodes.contains(key)) {
                            // A child whose layout node is held by an embedded Android view aborts
                            // the build through `ErrorReporter.raise` and returns null.
                            if (view.getAndroidViewsHandler$ui().getLayoutNodeToHolder().get(child.layoutNode) != null) {
                                ErrorReporter.raise();
                                return null;
                            }
                            if (key != -1) {
                                SemanticsEntry wrapper2 = (SemanticsEntry) impl.currentSemanticsNodes().get(key);
                                SemanticsItem secondSemanticsNode;
                                boolean childSensitive;
                                if (wrapper2 != null && (secondSemanticsNode = wrapper2.node) != null) {
                                    NodeConfig secondConfig = secondSemanticsNode.config();
                                    Object fetchedSensitive2 = secondConfig.props.get(PropKeys.SENSITIVE_DATA);
                                    childSensitive = Intrinsics.areEqual(fetchedSensitive2, Boolean.TRUE);
                                } else {
                                    childSensitive = false;
                                }
                                if (isFromTool || !childSensitive) {
                                    obtain3.addChild(view, key);
                                }
                                nodeToViewMap.put(key, contentIndex);
                                contentIndex++;
                            }
                        }
                    }

                    int focusedId = impl.accessibilityFocusedId;
                    AccessibilityNodeInfo accessibilityNodeInfo = a.info;
                    // The focused node offers clearing its focus, and every other node offers
                    // taking it, so exactly one action of the pair is present.
                    if (i == focusedId) {
                        accessibilityNodeInfo.setAccessibilityFocused(true);
                        a.addAction(NodeAction.CLEAR_ACCESSIBILITY_FOCUS);
                    } else {
                        accessibilityNodeInfo.setAccessibilityFocused(false);
                        a.addAction(NodeAction.ACCESSIBILITY_FOCUS);
                    }

                    Request text = SemanticsHelpers.textOf(semanticsNode);
                    SpannableString textToPass;
                    // Converts the annotated text into platform spans. Style ranges come first,
                    // then verbatim text-to-speech spans, then URL spans, then link spans, and the
                    // result is trimmed by `SemanticsBridge.trimToLimit`.
                    if (text != null) {
                        view.getFontFamilyResolver();
                        ScreenDensity density = view.getDensity();
                        SpanCache linkResolver = impl.spanCache;
                        String str = text.text;
                        List annotations = text.annotations;
                        SpannableString spannableString = new SpannableString(str);
                        ArrayList spanStyles = text.spanStyles;
                        if (spanStyles != null) {
                            int styleCount = spanStyles.size();
                            for (int i3 = 0; i3 < styleCount; i3++) {
                                AnnotatedRange range = (AnnotatedRange) spanStyles.get(i3);
                                StyleSpec style = (StyleSpec) range.item;
                                int start = range.start;
                                int end = range.end;
                                long color = style.color.value();
                                long fontSize = style.fontSize;
                                FontWeightValue fontWeight = style.fontWeight;
                                FontStyleValue fontStyle = style.fontStyle;
                                ScaleTransform textGeometricTransform = style.geometricTransform;
                                LocaleSet localeList = style.localeList;
                                long backgroundColor = style.background;
                                DecorationSet textDecoration = style.decoration;
                                TextColor colorSource = style.color;
                                long current = colorSource.value();
                                // A colour value of 16L selects `NoColor` instead of a
                                // `PlainColor`. In the same way, a background of 16L adds no
                                // background span below.
                                if (!ULongOps.equal(color, current)) {
                                    if (color != 16L) {
                                        colorSource = new PlainColor(color);
                                    } else {
                                        colorSource = NoColor.INSTANCE;
                                    }
                                }
                                SpanSetters.setColor(spannableString, colorSource.value(), start, end);
                                SpanSetters.setFontSize(spannableString, fontSize, density, start, end);
                                styleBlock:
                                {
                                    // With neither weight nor style set, no `StyleSpan` is added,
                                    // and a style without a weight assumes NORMAL. The mask uses
                                    // bold as 1, italic as 2 and both as 3, matching the
                                    // `Typeface` style constants. For example, BOLD with style
                                    // value 1 gives 3.
                                    if (fontWeight == null) {
                                        if (fontStyle == null) {
                                            break styleBlock;
                                        }
                                        fontWeight = FontWeightValue.NORMAL;
                                    }
                                    int styleValue = fontStyle != null ? fontStyle.value : 0;
                                    boolean isBold = Intrinsics.compare(fontWeight.weight, FontWeightValue.BOLD.weight) >= 0;
                                    boolean isItalic = styleValue == 1;
                                    int styleMask = isItalic && isBold ? 3 : isBold ? 1 : isItalic ? 2 : 0;
                                    spannableString.setSpan(new StyleSpan(styleMask), start, end, 33);
                                }
                                if (textDecoration != null) {
                                    int textDecorationMask = textDecoration.mask;
                                    // Tests single bits of the decoration mask: bit 1 adds an
                                    // underline and bit 2 a strikethrough. A mask of 3 adds both
                                    // spans.
                                    if ((1 | textDecorationMask) == textDecorationMask) {
                                        spannableString.setSpan(new UnderlineSpan(), start, end, 33);
                                    }
                                    if ((2 | textDecorationMask) == textDecorationMask) {
                                        spannableString.setSpan(new StrikethroughSpan(), start, end, 33);
                                    }
                                }
                                if (textGeometricTransform != null) {
                                    float scaleX = textGeometricTransform.scaleX;
                                    spannableString.setSpan(new ScaleXSpan(scaleX), start, end, 33);
                                }
                                SpanSetters.setLocales(spannableString, localeList, start, end);
                                if (backgroundColor != 16L) {
                                    int accessibilityColor = ColorUtils.toArgb(backgroundColor);
                                    spannableString.setSpan(new BackgroundColorSpan(accessibilityColor), start, end, 33);
                                }
                            }
                        }

                        int strLen = str.length();
                        List emptyList = ListDefaults.EMPTY;
                        List ttsAnnotations;
                        // Keeps only verbatim annotations whose range intersects the text. A null
                        // annotation list uses the shared empty list.
                        if (annotations != null) {
                            ArrayList ttsFiltered = new ArrayList<>(annotations.size());
                            ttsAnnotations = ttsFiltered;
                            int annotationCount = annotations.size();
                            for (int i4 = 0; i4 < annotationCount; i4++) {
                                Object annotatedString = annotations.get(i4);
                                AnnotatedRange range = (AnnotatedRange) annotatedString;
                                if (range.item instanceof VerbatimTtsAnnotation && Ranges.intersects(0, strLen, range.start, range.end)) {
                                    ttsFiltered.add(annotatedString);
                                }
                            }
                        } else {
                            ttsAnnotations = emptyList;
                        }
                        int ttsCount = ttsAnnotations.size();
                        for (int i5 = 0; i5 < ttsCount; i5++) {
                            AnnotatedRange annotation = (AnnotatedRange) ttsAnnotations.get(i5);
                            VerbatimTtsAnnotation ttsAnnotation = (VerbatimTtsAnnotation) annotation.item;
                            int start = annotation.start;
                            int end = annotation.end;
                            if (!(ttsAnnotation instanceof VerbatimTtsAnnotation)) {
                                ErrorReporter.failCast();
                                return null;
                            }
                            String textToSpeak = ttsAnnotation.verbatim;
                            spannableString.setSpan(new TtsSpan.VerbatimBuilder(textToSpeak).build(), start, end, 33);
                        }

                        int urlLength = str.length();
                        List urlAnnotations;
                        if (annotations != null) {
                            ArrayList urlFiltered = new ArrayList<>(annotations.size());
                            urlAnnotations = urlFiltered;
                            int annotationCount = annotations.size();
                            for (int i6 = 0; i6 < annotationCount; i6++) {
                                Object annotatedString = annotations.get(i6);
                                AnnotatedRange range = (AnnotatedRange) annotatedString;
                                if (range.item instanceof UrlAnnotation && Ranges.intersects(0, urlLength, range.start, range.end)) {
                                    urlFiltered.add(annotatedString);
                                }
                            }
                        } else {
                            urlAnnotations = emptyList;
                        }
                        int urlCount = urlAnnotations.size();
                        for (int i7 = 0; i7 < urlCount; i7++) {
                            AnnotatedRange annotation = (AnnotatedRange) urlAnnotations.get(i7);
                            UrlAnnotation urlAnnotation = (UrlAnnotation) annotation.item;
                            int start = annotation.start;
                            int end = annotation.end;
                            // Spans are cached per annotation in a `WeakHashMap`, so repeated
                            // builds reuse the same span object. An entry can be dropped once its
                            // key is no longer referenced elsewhere.
                            WeakHashMap cache = (WeakHashMap) linkResolver.urlSpans;
                            Object cachedSpan = cache.get(urlAnnotation);
                            if (cachedSpan == null) {
                                cachedSpan = new URLSpan(urlAnnotation.url);
                                cache.put(urlAnnotation, cachedSpan);
                            }
                            spannableString.setSpan((URLSpan) cachedSpan, start, end, 33);
                        }

                        int linkLength = str.length();
                        List linkAnnotations = emptyList;
                        if (annotations != null) {
                            ArrayList linkFiltered = new ArrayList<>(annotations.size());
                            linkAnnotations = linkFiltered;
                            int annotationCount = annotations.size();
                            for (int i8 = 0; i8 < annotationCount; i8++) {
                                Object annotatedString = annotations.get(i8);
                                AnnotatedRange range = (AnnotatedRange) annotatedString;
                                if (range.item instanceof ClickTarget && Ranges.intersects(0, linkLength, range.start, range.end)) {
                                    linkFiltered.add(annotatedString);
                                }
                            }
                        }
                        int linkCount = linkAnnotations.size();
                        for (int i10 = 0; i10 < linkCount; i10++) {
                            AnnotatedRange paragraphStyle = (AnnotatedRange) linkAnnotations.get(i10);
                            int paragraphStyleStart = paragraphStyle.start;
                            Object linkItem = paragraphStyle.item;
                            int paragraphStyleEnd = paragraphStyle.end;
                            // Empty ranges get no span. URL links are cached under a new range key
                            // built from start, end and annotation, while other links are cached
                            // under the range object itself.
                            if (paragraphStyleStart != paragraphStyleEnd) {
                                ClickTarget linkAnnotation = (ClickTarget) linkItem;
                                if (linkAnnotation instanceof UrlLinkSpec) {
                                    Objects.requireNonNull(linkItem);
                                    UrlLinkSpec urlAnnotation = (UrlLinkSpec) linkItem;
                                    AnnotatedRange key = new AnnotatedRange(paragraphStyleStart, paragraphStyleEnd, urlAnnotation);
                                    WeakHashMap linkCache = (WeakHashMap) linkResolver.linkSpans;
                                    Object linkCachedSpan = linkCache.get(key);
                                    if (linkCachedSpan == null) {
                                        linkCachedSpan = new URLSpan(urlAnnotation.url);
                                        linkCache.put(key, linkCachedSpan);
                                    }
                                    spannableString.setSpan((URLSpan) linkCachedSpan, paragraphStyleStart, paragraphStyleEnd, 33);
                                } else {
                                    WeakHashMap clickCache = (WeakHashMap) linkResolver.clickSpans;
                                    Object clickCachedSpan = clickCache.get(paragraphStyle);
                                    if (clickCachedSpan == null) {
                                        clickCachedSpan = new ClickSpan(linkAnnotation);
                                        clickCache.put(paragraphStyle, clickCachedSpan);
                                    }
                                    spannableString.setSpan((ClickableSpan) clickCachedSpan, paragraphStyleStart, paragraphStyleEnd, 33);
                                }
                            }
                        }

                        textToPass = (SpannableString) SemanticsBridge.trimToLimit(spannableString);
                    } else {
                        textToPass = null;
                    }

                    accessibilityNodeInfo.setText(textToPass);

                    PropKey error = PropKeys.ERROR;
                    // An ERROR entry marks the content invalid and passes its value as the error
                    // text.
                    if (semanticsMap.contains(error)) {
                        obtain3.setContentInvalid(true);
                        Object fetchedError = semanticsMap.get(error);
                        obtain3.setError((CharSequence) (fetchedError == null ? null : fetchedError));
                    }

                    String stateDescription = SemanticsHelpers.stateDescription(semanticsNode, viewResources);
                    // API 30 has a native state description. Older levels store it in the extras
                    // under the compatibility key.
                    if (Build.VERSION.SDK_INT >= 30) {
                        Api30Helper.setStateDescription(accessibilityNodeInfo, stateDescription);
                    } else {
                        accessibilityNodeInfo.getExtras().putCharSequence(
                                "androidx.view.accessibility.AccessibilityNodeInfoCompat.STATE_DESCRIPTION_KEY", stateDescription);
                    }

                    obtain3.setCheckable(SemanticsHelpers.isCheckable(semanticsNode));

                    Object fetchedToggle = semanticsMap.get(PropKeys.TOGGLE_STATE);
                    ToggleValue toggleStateProp = (ToggleValue) (fetchedToggle == null ? null : fetchedToggle);
                    if (toggleStateProp != null) {
                        // Only On and Off set the checked state. Any other toggle value leaves the
                        // default untouched.
                        if (toggleStateProp == ToggleValue.On) {
                            accessibilityNodeInfo.setChecked(true);
                        } else if (toggleStateProp == ToggleValue.Off) {
                            accessibilityNodeInfo.setChecked(false);
                        }
                    }

                    Object fetchedSelected = semanticsMap.get(PropKeys.SELECTED);
                    Boolean isSelectedProp = (Boolean) (fetchedSelected == null ? null : fetchedSelected);
                    if (isSelectedProp != null) {
                        boolean selectedValue = isSelectedProp;
                        // For role 4, SELECTED maps to the selected state. For every other role it
                        // maps to the checked state.
                        if (roleProp == null || roleProp.value != 4) {
                            accessibilityNodeInfo.setChecked(selectedValue);
                        } else {
                            obtain3.setSelected(selectedValue);
                        }
                    }

                    // A merging node with children gets no content description here.
                    if (!semanticsConfig.mergesDescendants || SemanticsItem.childrenOf(4, semanticsNode).isEmpty()) {
                        Object fetchedDescription = semanticsMap.get(PropKeys.CONTENT_DESCRIPTION);
                        List list = (List) (fetchedDescription == null ? null : fetchedDescription);
                        obtain3.setContentDescription(list != null ? (String) CollectionsKt.firstOrNull(list) : null);
                    }

                    Object fetchedTestTagObj = semanticsMap.get(PropKeys.TEST_TAG);
                    String fetchedTestTag = (String) (fetchedTestTagObj == null ? null : fetchedTestTagObj);
                    // The test tag becomes the view id resource name only when the nearest node,
                    // itself first and then its ancestors, that declares `PropKeys.TEST_TAGS_AS_RESOURCE_ID` has it set to
                    // true. A closer false value therefore hides the tag even when a farther
                    // ancestor says true.
                    if (fetchedTestTag != null) {
                        SemanticsItem currentNode = semanticsNode;
                        boolean found = false;
                        while (currentNode != null) {
                            NodeConfig currentConfig = currentNode.unmergedConfig;
                            PropKey testTagsAsResourceId = PropKeys.TEST_TAGS_AS_RESOURCE_ID;
                            if (currentConfig.props.contains(testTagsAsResourceId)) {
                                found = (Boolean) currentConfig.require(testTagsAsResourceId);
                                break;
                            }
                            currentNode = currentNode.parent();
                        }
                        if (found) {
                            obtain3.setViewIdResourceName(fetchedTestTag);
                        }
                    }

                    Object fetchedHeadingObj = semanticsMap.get(PropKeys.HEADING);
                    if ((Unit) (fetchedHeadingObj == null ? null : fetchedHeadingObj) != null) {
                        if (Build.VERSION.SDK_INT >= 28) {
                            accessibilityNodeInfo.setHeading(true);
                        } else {
                            a.setBooleanProperty(2, true);
                        }
                    }

                    Object fetchedEntryKeyObj = semanticsMap.get(PropKeys.TEXT_ENTRY_KEY);
                    if ((Unit) (fetchedEntryKeyObj == null ? null : fetchedEntryKeyObj) != null) {
                        if (Build.VERSION.SDK_INT >= 29) {
                            Api29Helper.setTextEntryKey(obtain3);
                        } else {
                            a.setBooleanProperty(8, true);
                        }
                    }

                    // The drawing order comes from the index the parent stored while listing its
                    // children. That requires building the parent's info first, and otherwise only
                    // a warning is logged.
                    if (i != -1) {
                        int drawingOrder = nodeToViewMap.find(semanticsNode.id);
                        if (drawingOrder != -1) {
                            obtain3.setDrawingOrder(drawingOrder);
                        } else {
                            Log.w("AccessibilityDelegate", "Drawing order is not available, was AccessibilityNodeInfo requested for a child node before its parent?");
                        }
                    }

                    obtain3.setPassword(semanticsMap.contains(PropKeys.PASSWORD));

                    Object fetchedEditableObj = semanticsMap.get(PropKeys.EDITABLE);
                    Object editableVal = fetchedEditableObj == null ? null : fetchedEditableObj;
                    Boolean isTrue = Boolean.TRUE;
                    obtain3.setEditable(Intrinsics.areEqual(editableVal, isTrue));

                    Object fetchedMaxLengthObj = semanticsMap.get(PropKeys.MAX_TEXT_LENGTH);
                    Integer maxLengthProp = (Integer) (fetchedMaxLengthObj == null ? null : fetchedMaxLengthObj);
                    obtain3.setMaxTextLength(maxLengthProp != null ? maxLengthProp.intValue() : -1);

                    obtain3.setEnabled(SemanticsHelpers.isEnabled(semanticsNode));

                    PropKey focusedProp = PropKeys.FOCUSED;
                    obtain3.setFocusable(semanticsMap.contains(focusedProp));
                    // Focusability follows the presence of FOCUSED. A focused node offers action 2
                    // (`ACTION_CLEAR_FOCUS`) and becomes the input focus id; an unfocused one
                    // offers action 1 (`ACTION_FOCUS`).
                    if (obtain3.isFocusable()) {
                        obtain3.setFocused((Boolean) semanticsConfig.require(focusedProp));
                        if (obtain3.isFocused()) {
                            accessibilityNodeInfo.addAction(2);
                            impl.inputFocusedId = i;
                        } else {
                            accessibilityNodeInfo.addAction(1);
                        }
                    }

                    accessibilityNodeInfo.setVisibleToUser(!SemanticsHelpers.isHidden(semanticsNode));

                    SemanticsItem relevantAncestor;
                    // Fake nodes take their visibility from the parent's coordinator. A fake node
                    // without a parent throws at `requireNonNull`.
                    if (semanticsNode.isFake()) {
                        relevantAncestor = semanticsNode.parent();
                        Objects.requireNonNull(relevantAncestor);
                    } else {
                        relevantAncestor = semanticsNode;
                    }
                    if (relevantAncestor.coordinator().isTransparent()) {
                        accessibilityNodeInfo.setVisibleToUser(false);
                    }

                    Object fetchedUnsupportedObj = semanticsMap.get(PropKeys.UNSUPPORTED);
                    // A node carrying the UNSUPPORTED key aborts the build and returns null.
                    if ((fetchedUnsupportedObj == null ? null : fetchedUnsupportedObj) != null) {
                        ErrorReporter.raise();
                        return null;
                    }

                    accessibilityNodeInfo.setClickable(false);
                    Object fetchedClickActionObj = semanticsMap.get(ActionKeys.CLICK);
                    ActionEntry semanticsAction = (ActionEntry) (fetchedClickActionObj == null ? null : fetchedClickActionObj);
                    if (semanticsAction != null) {
                        boolean isSelected = Intrinsics.areEqual(ConfigLookup.getOrNull(semanticsConfig, PropKeys.SELECTED), isTrue);
                        int isToggleable;
                        if (roleProp != null) {
                            byte roleVal = roleProp.value;
                            // Roles 3 and 4 count as toggleable, and a selected toggleable node is
                            // not clickable. For example, role 4 while selected gives no click
                            // action, while the same node unselected can be clicked.
                            if (roleVal == 4 || roleVal == 3) {
                                isToggleable = 1;
                            } else {
                                isToggleable = 0;
                            }
                        } else {
                            isToggleable = 0;
                        }
                        accessibilityNodeInfo.setClickable(isToggleable == 0 || isToggleable != 0 && !isSelected);
                        // Action 16 is `ACTION_CLICK`. It is offered only when the node is enabled
                        // and turned out clickable.
                        if (SemanticsHelpers.isEnabled(semanticsNode) && obtain3.isClickable()) {
                            a.addAction(new NodeAction(semanticsAction.label, 16));
                        }
                    }

                    accessibilityNodeInfo.setLongClickable(false);
                    ActionEntry longClickAction = (ActionEntry) ConfigLookup.getOrNull(semanticsConfig, ActionKeys.LONG_CLICK);
                    if (longClickAction != null) {
                        accessibilityNodeInfo.setLongClickable(true);
                        if (SemanticsHelpers.isEnabled(semanticsNode)) {
                            a.addAction(new NodeAction(longClickAction.label, 32));
                        }
                    }

                    ActionEntry copyAction = (ActionEntry) ConfigLookup.getOrNull(semanticsConfig, ActionKeys.COPY_TEXT);
                    if (copyAction != null) {
                        // Copy, action 16384 (`ACTION_COPY`), is offered even on disabled nodes,
                        // while the editing actions below require the node to be enabled.
                        a.addAction(new NodeAction(copyAction.label, 16384));
                    }

                    if (SemanticsHelpers.isEnabled(semanticsNode)) {
                        ActionEntry setTextAction = (ActionEntry) ConfigLookup.getOrNull(semanticsConfig, ActionKeys.SET_TEXT);
                        if (setTextAction != null) {
                            a.addAction(new NodeAction(setTextAction.label, 2097152));
                        }
                        ActionEntry imeAction = (ActionEntry) ConfigLookup.getOrNull(semanticsConfig, ActionKeys.IME_ACTION);
                        if (imeAction != null) {
                            a.addAction(new NodeAction(imeAction.label, android.R.id.accessibilityActionImeEnter));
                        }
                        ActionEntry cutAction = (ActionEntry) ConfigLookup.getOrNull(semanticsConfig, ActionKeys.CUT_TEXT);
                        if (cutAction != null) {
                            a.addAction(new NodeAction(cutAction.label, 65536));
                        }
                        ActionEntry pasteAction = (ActionEntry) ConfigLookup.getOrNull(semanticsConfig, ActionKeys.PASTE_TEXT);
                        // Paste, action 32768 (`ACTION_PASTE`), needs a focused node and a primary
                        // clip whose description has a text MIME type. The clipboard service is
                        // reached lazily through the view's dispatcher.
                        if (pasteAction != null && obtain3.isFocused()) {
                            ClipDescription description = ((HealthDispatcher) view.getClipboardManager()).getClipboardManager()
                                    .getPrimaryClipDescription();
                            if (description != null ? description.hasMimeType("text/*") : false) {
                                a.addAction(new NodeAction(pasteAction.label, 32768));
                            }
                        }
                    }

                    String editableTextToTraverse = SemanticsBridge.iterableText(semanticsNode);
                    // Nodes with traversable text expose their selection, the set-selection
                    // action, and next and previous movement by granularity. The granularity mask
                    // 11 covers character, word and paragraph.
                    if (editableTextToTraverse != null && editableTextToTraverse.length() != 0) {
                        obtain3.setTextSelection(impl.selectionStart(semanticsNode), impl.selectionEnd(semanticsNode));
                        ActionEntry setSelectionAction = (ActionEntry) ConfigLookup.getOrNull(semanticsConfig, ActionKeys.SET_SELECTION);
                        String setSelectionLabel = setSelectionAction != null ? setSelectionAction.label : null;
                        a.addAction(new NodeAction(setSelectionLabel, 131072));
                        accessibilityNodeInfo.addAction(256);
                        accessibilityNodeInfo.addAction(512);
                        accessibilityNodeInfo.setMovementGranularities(11);
                        Collection collection = (List) ConfigLookup.getOrNull(semanticsConfig, PropKeys.CONTENT_DESCRIPTION);
                        // Line and page movement, 0x14, is added only when layout is available,
                        // there is no content description, and the node is either not an edit
                        // field or is focused.
                        if ((collection == null || collection.isEmpty()) && semanticsMap.contains(ActionKeys.TEXT_LAYOUT)
                                && (!semanticsMap.contains(PropKeys.EDIT_FIELD) || Intrinsics.areEqual(ConfigLookup.getOrNull(semanticsConfig, focusedProp), isTrue))) {
                            // nearest merging ancestor that holds an edit field
                            LayoutNode ancestor = layoutNode.parent;
                            while (ancestor != null) {
                                NodeConfig ancestorConfig = ancestor.collapsedSemantics;
                                if (ancestorConfig != null && ancestorConfig.mergesDescendants
                                        && ancestorConfig.props.contains(PropKeys.EDIT_FIELD)) {
                                    break;
                                }
                                ancestor = ancestor.parent;
                            }
                            // When a merging ancestor holding an edit field exists, line and page
                            // movement also requires that ancestor to be focused. Without such an
                            // ancestor they are allowed.
                            boolean applyGranularities = true;
                            if (ancestor != null) {
                                NodeConfig ancestorConfig = ancestor.collapsedSemantics;
                                boolean ancestorFocused;
                                if (ancestorConfig != null) {
                                    Object fetchedFocused = ancestorConfig.props.get(PropKeys.FOCUSED);
                                    ancestorFocused = Intrinsics.areEqual(fetchedFocused == null ? null : fetchedFocused, Boolean.TRUE);
                                } else {
                                    ancestorFocused = false;
                                }
                                applyGranularities = ancestorFocused;
                            }
                            if (applyGranularities) {
                                accessibilityNodeInfo.setMovementGranularities(obtain3.getMovementGranularities() | 0x14);
                            }
                        }
                    }

                    // The semantics id key is always offered. Character locations need text plus a
                    // layout action, and shape keys need a SHAPE entry.
                    ArrayList<String> extraDataKeys = new ArrayList<>();
                    extraDataKeys.add("androidx.compose.ui.semantics.id");
                    CharSequence nodeText = a.getText();
                    if (nodeText != null && nodeText.length() != 0 && semanticsMap.contains(ActionKeys.TEXT_LAYOUT)) {
                        extraDataKeys.add("android.view.accessibility.extra.DATA_TEXT_CHARACTER_LOCATION_KEY");
                    }
                    if (semanticsMap.contains(PropKeys.TEST_TAG)) {
                        extraDataKeys.add("androidx.compose.ui.semantics.testTag");
                    }
                    if (semanticsMap.contains(PropKeys.SHAPE)) {
                        extraDataKeys.add("androidx.compose.ui.semantics.shapeType");
                        extraDataKeys.add("androidx.compose.ui.semantics.shapeRect");
                        extraDataKeys.add("androidx.compose.ui.semantics.shapeCorners");
                        extraDataKeys.add("androidx.compose.ui.semantics.shapeRegion");
                    }
                    obtain3.setAvailableExtraData(extraDataKeys);

                    RangeState progressRange = (RangeState) ConfigLookup.getOrNull(semanticsConfig, PropKeys.PROGRESS_RANGE);
                    // A range makes the node a SeekBar when it can be set and a ProgressBar
                    // otherwise.
                    if (progressRange != null) {
                        PropKey setProgressKey = ActionKeys.SET_PROGRESS;
                        if (semanticsMap.contains(setProgressKey)) {
                            a.setClassName("android.widget.SeekBar");
                        } else {
                            a.setClassName("android.widget.ProgressBar");
                        }
                        if (progressRange != RangeState.INDETERMINATE) {
                            obtain3.setRangeInfo(AccessibilityNodeInfo.RangeInfo.obtain(1, 0.0F, 0.0F, 0.0F));
                        }
                        if (semanticsMap.contains(setProgressKey)) {
                            SemanticsHelpers.isEnabled(semanticsNode);
                        }
                    }

                    if (SemanticsHelpers.isEnabled(semanticsNode)) {
                        ActionEntry setProgressAction = (ActionEntry) ConfigLookup.getOrNull(semanticsConfig, ActionKeys.SET_PROGRESS);
                        if (setProgressAction != null) {
                            a.addAction(new NodeAction(setProgressAction.label, android.R.id.accessibilityActionSetProgress));
                        }
                    }

                    CollectionHelpers.applyCollectionInfo(a, semanticsNode);

                    NodeConfig itemConfig = semanticsNode.config();
                    Object fetchedItemInfo = itemConfig.props.get(PropKeys.COLLECTION_ITEM);
                    // Without an explicit collection item, a selectable child of a selectable
                    // group gets one derived from its position among the selectable siblings in
                    // `v()` order. For example, two earlier selectable siblings in a vertical
                    // group give row 2, column 0. An explicit item goes to `ErrorReporter.raise`.
                    if ((fetchedItemInfo == null ? null : fetchedItemInfo) == null) {
                        SemanticsItem parentSemanticsNode = semanticsNode.parent();
                        if (parentSemanticsNode != null) {
                            Object fetchedGroup = parentSemanticsNode.config().props.get(PropKeys.SELECTABLE_GROUP);
                            if ((fetchedGroup == null ? null : fetchedGroup) != null) {
                                Object fetchedGrid = parentSemanticsNode.config().props.get(PropKeys.COLLECTION_INFO);
                                GridSize gridSize = (GridSize) (fetchedGrid == null ? null : fetchedGrid);
                                // A group whose grid has a negative row or column count gets no
                                // derived item.
                                if (gridSize == null || gridSize.rows >= 0 && gridSize.columns >= 0) {
                                    if (semanticsNode.config().props.contains(PropKeys.SELECTED)) {
                                        ArrayList selectableChildren = new ArrayList<>();
                                        List siblings = SemanticsItem.childrenOf(4, parentSemanticsNode);
                                        int siblingCount = siblings.size();
                                        int precedingCount = 0;
                                        for (int i4 = 0; i4 < siblingCount; i4++) {
                                            SemanticsItem sibling = (SemanticsItem) siblings.get(i4);
                                            if (sibling.config().props.contains(PropKeys.SELECTED)) {
                                                selectableChildren.add(sibling);
                                                if (sibling.layoutNode.placeOrder < semanticsNode.layoutNode.placeOrder) {
                                                    precedingCount++;
                                                }
                                            }
                                        }
                                        if (!selectableChildren.isEmpty()) {
                                            boolean horizontal = CollectionHelpers.isHorizontal(selectableChildren);
                                            int rowIndex = horizontal ? 0 : precedingCount;
                                            int columnIndex = horizontal ? precedingCount : 0;
                                            Object fetchedSelectedItem = semanticsNode.config().props.get(PropKeys.SELECTED);
                                            accessibilityNodeInfo.setCollectionItemInfo(AccessibilityNodeInfo.CollectionItemInfo.obtain(rowIndex,
                                                    1, columnIndex, 1, false,
                                                    ((Boolean) (fetchedSelectedItem == null ? Boolean.FALSE : fetchedSelectedItem)).booleanValue()));
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        ErrorReporter.raise();
                    }

                    ScrollInfo horizontalScroll = (ScrollInfo) ConfigLookup.getOrNull(semanticsConfig, PropKeys.HORIZONTAL_SCROLL);
                    ActionEntry scrollByAction = (ActionEntry) ConfigLookup.getOrNull(semanticsConfig, ActionKeys.SCROLL_BY);
                    // Horizontal scrolling needs both the scroll info and a scroll-by action. The
                    // node is scrollable only when the maximum exceeds zero.
                    if (horizontalScroll != null && scrollByAction != null) {
                        Object fetchedGridInfo = semanticsNode.config().props.get(PropKeys.COLLECTION_INFO);
                        if ((fetchedGridInfo == null ? null : fetchedGridInfo) == null) {
                            Object fetchedGroupInfo = semanticsNode.config().props.get(PropKeys.SELECTABLE_GROUP);
                            if ((fetchedGroupInfo == null ? null : fetchedGroupInfo) == null) {
                                a.setClassName("android.widget.HorizontalScrollView");
                            }
                        }
                        if (((Number) horizontalScroll.maxValue.value()).floatValue() > 0.0F) {
                            accessibilityNodeInfo.setScrollable(true);
                        }
                        if (SemanticsHelpers.isEnabled(semanticsNode)) {
                            boolean canScrollForward = SemanticsBridge.canScrollForward(horizontalScroll);
                            LayoutDirection rtl = LayoutDirection.Rtl;
                            if (canScrollForward) {
                                a.addAction(NodeAction.SCROLL_FORWARD);
                                // Forward scrolling adds SCROLL_LEFT in right-to-left layouts and
                                // SCROLL_RIGHT otherwise. Backward scrolling mirrors this.
                                a.addAction(layoutNode.layoutDirection == rtl ? NodeAction.SCROLL_LEFT : NodeAction.SCROLL_RIGHT);
                            }
                            if (SemanticsBridge.canScrollBackward(horizontalScroll)) {
                                a.addAction(NodeAction.SCROLL_BACKWARD);
                                a.addAction(layoutNode.layoutDirection == rtl ? NodeAction.SCROLL_RIGHT : NodeAction.SCROLL_LEFT);
                            }
                        }
                    }

                    ScrollInfo verticalScroll = (ScrollInfo) ConfigLookup.getOrNull(semanticsConfig, PropKeys.VERTICAL_SCROLL);
                    // Vertical scrolling reuses the same scroll-by action. Forward always adds
                    // SCROLL_DOWN and backward always adds SCROLL_UP.
                    if (verticalScroll != null && scrollByAction != null) {
                        Object fetchedGridInfo = semanticsNode.config().props.get(PropKeys.COLLECTION_INFO);
                        if ((fetchedGridInfo == null ? null : fetchedGridInfo) == null) {
                            Object fetchedGroupInfo = semanticsNode.config().props.get(PropKeys.SELECTABLE_GROUP);
                            if ((fetchedGroupInfo == null ? null : fetchedGroupInfo) == null) {
                                a.setClassName("android.widget.ScrollView");
                            }
                        }
                        if (((Number) verticalScroll.maxValue.value()).floatValue() > 0.0F) {
                            accessibilityNodeInfo.setScrollable(true);
                        }
                        if (SemanticsHelpers.isEnabled(semanticsNode)) {
                            if (SemanticsBridge.canScrollForward(verticalScroll)) {
                                a.addAction(NodeAction.SCROLL_FORWARD);
                                a.addAction(NodeAction.SCROLL_DOWN);
                            }
                            if (SemanticsBridge.canScrollBackward(verticalScroll)) {
                                a.addAction(NodeAction.SCROLL_BACKWARD);
                                a.addAction(NodeAction.SCROLL_UP);
                            }
                        }
                    }

                    int sdkInt = Build.VERSION.SDK_INT;
                    if (sdkInt >= 29) {
                        ColorUtils.applyApi29(a, semanticsNode);
                    }

                    CharSequence paneTitle = (CharSequence) ConfigLookup.getOrNull(semanticsConfig, PropKeys.PANE_TITLE);
                    // API 28 has a native pane title. Older levels store it in the extras under
                    // the compatibility key.
                    if (sdkInt >= 28) {
                        accessibilityNodeInfo.setPaneTitle(paneTitle);
                    } else {
                        accessibilityNodeInfo.getExtras()
                                .putCharSequence("androidx.view.accessibility.AccessibilityNodeInfoCompat.PANE_TITLE_KEY", paneTitle);
                    }

                    if (SemanticsHelpers.isEnabled(semanticsNode)) {
                        // Expand, collapse and dismiss map to the platform actions 262144, 524288
                        // and 1048576, and are offered only on enabled nodes.
                        ActionEntry expandAction = (ActionEntry) ConfigLookup.getOrNull(semanticsConfig, ActionKeys.EXPAND);
                        if (expandAction != null) {
                            a.addAction(new NodeAction(expandAction.label, 262144));
                        }
                        ActionEntry collapseAction = (ActionEntry) ConfigLookup.getOrNull(semanticsConfig, ActionKeys.COLLAPSE);
                        if (collapseAction != null) {
                            a.addAction(new NodeAction(collapseAction.label, 524288));
                        }
                        ActionEntry dismissAction = (ActionEntry) ConfigLookup.getOrNull(semanticsConfig, ActionKeys.DISMISS);
                        if (dismissAction != null) {
                            a.addAction(new NodeAction(dismissAction.label, 1048576));
                        }
                        PropKey customActionsKey = ActionKeys.CUSTOM_ACTIONS;
                        if (semanticsMap.contains(customActionsKey)) {
                            List customActions = (List) semanticsConfig.require(customActionsKey);
                            int customActionsSize = customActions.size();
                            IdArray availableIds = SemanticsBridge.CUSTOM_ACTION_IDS;
                            int maxActions = availableIds.size;
                            // A node must have fewer custom actions than there are ids in
                            // `CUSTOM_ACTION_IDS`. Reaching that count fails and returns null.
                            if (customActionsSize >= maxActions) {
                                ErrorReporter.fail(Messages.wrap(maxActions, "Can't have more than ", " custom actions for one widget"));
                                return null;
                            }
                            // Fresh maps are built for this node and stored at the end, replacing
                            // whatever the node had before.
                            IdValueMap currentActionIdToLabel = new IdValueMap();
                            ObjectIntTable currentLabelToActionId = TableFactory.create();
                            if (Arrays.binarySearch(labelToActionId.keys, 0, labelToActionId.size, i) >= 0) {
                                ObjectIntTable oldLabelToActionId = (ObjectIntTable) SemanticsHelpers.lookup(labelToActionId, i);
                                int[] availableCopy = new int[16];
                                int[] sourceIds = availableIds.values;
                                int sourceSize = availableIds.size;
                                int index = 0;
                                int copied = 0;
                                while (index < sourceSize) {
                                    int id = sourceIds[index];
                                    int nextSize = copied + 1;
                                    // The copy grows to at least the needed size or half again its
                                    // length. For example, needing 17 slots with 16 grows it to
                                    // max(17, 24), which is 24.
                                    if (availableCopy.length < nextSize) {
                                        availableCopy = Arrays.copyOf(availableCopy, Math.max(nextSize, availableCopy.length * 3 / 2));
                                    }
                                    availableCopy[copied] = id;
                                    index++;
                                    copied = nextSize;
                                }
                                ArrayList unassigned = new ArrayList<>();
                                if (customActions.size() > 0) {
                                    Checks.touch(customActions.get(0));
                                    Objects.requireNonNull(oldLabelToActionId);
                                    throw null;
                                }
                                if (unassigned.size() > 0) {
                                    Checks.touch(unassigned.get(0));
                                    if (copied > 0) {
                                        int firstId = availableCopy[0];
                                        throw null;
                                    }
                                    ErrorReporter.failIndex("Index must be between 0 and size");
                                    return null;
                                }
                            } else if (customActions.size() > 0) {
                                Checks.touch(customActions.get(0));
                                availableIds.get(0);
                                throw null;
                            }
                            impl.actionIdToLabel.put(i, currentActionIdToLabel);
                            labelToActionId.put(i, currentLabelToActionId);
                        }
                    }

                    boolean screenReaderFocusable = SemanticsHelpers.isScreenReaderFocusable(semanticsNode, viewResources);
                    // API 28 has a native screen-reader-focusable setter. Older levels use the
                    // wrapper's boolean property 1.
                    if (Build.VERSION.SDK_INT >= 28) {
                        accessibilityNodeInfo.setScreenReaderFocusable(screenReaderFocusable);
                    } else {
                        a.setBooleanProperty(1, screenReaderFocusable);
                    }

                    // A traversal-before id links this node to that virtual view and records extra
                    // data under `traversalBeforeKey`.
                    int traversalBefore = impl.traversalBefore.find(i);
                    if (traversalBefore != -1) {
                        NodeHelpers.viewForId(view.getAndroidViewsHandler$ui(), traversalBefore);
                        obtain3.setTraversalBefore(view, traversalBefore);
                        impl.addExtraData(i, a, impl.traversalBeforeKey, null);
                    }
                    int traversalAfter = impl.traversalAfter.find(i);
                    if (traversalAfter != -1) {
                        NodeHelpers.viewForId(view.getAndroidViewsHandler$ui(), traversalAfter);
                    }

                    String roleClassName = (String) ConfigLookup.getOrNull(semanticsConfig, PropKeys.CLASS_NAME);
                    // An explicit class name from `PropKeys.CLASS_NAME` overrides every class name chosen above.
                    if (roleClassName != null) {
                        a.setClassName(roleClassName);
                    }
                }
            } else if (!manager.isEnabled()) {
                AccessibilityNodeInfo obtain2 = AccessibilityNodeInfo.obtain();
                a = new NodeInfoWrapper(obtain2);
            } else {
                a = null;
            }
        }
        // When caching is on, the result is remembered as the accessibility or input focused node
        // if `i` matches those ids. A null result is cached too.
        if (impl.cacheNodes) {
            if (i == impl.accessibilityFocusedId) {
                impl.accessibilityFocusedNode = a;
            }
            if (i == impl.inputFocusedId) {
                impl.inputFocusedNode = a;
            }
        }
        return a;
    }

    /**
     * Processes the pending layout nodes. It sorts them by `Z_ORDER`, copies them into a reusable
     * scratch array, clears the buffer, then dispatches from last to first. Nodes whose `needsOnPositionedDispatch` flag
     * was already cleared by a parent's recursion are skipped.
     */
    public final void flushDirtyNodes() {
        NodeVector buffer = (NodeVector) this.owner;

        SelectorComparator comparator = SelectorComparator.Z_ORDER;
        Object[] elementsList = buffer.elements;
        int totalCount = buffer.size;
        Arrays.sort(elementsList, 0, totalCount, comparator);

        int count = buffer.size;
        LayoutNode[] scratch = (LayoutNode[]) this.helper;

        // The scratch array is reused across calls and grows to at least 16 slots or the current
        // count.
        if (scratch == null || scratch.length < count) {
            scratch = new LayoutNode[Math.max(16, count)];
        }
        // `helper` stays null while the array is in use, so a nested call during dispatch
        // allocates its own array instead of overwriting this one.
        this.helper = null;

        for (int i = 0; i < count; i++) {
            ((Object[]) scratch)[i] = buffer.elements[i];
        }
        // The nodes are already copied, so whatever `buffer.clear()` does to the buffer doesn't affect
        // this pass.
        buffer.clear();

        // Process from back to front
        for (int i = count - 1; -1 < i; i = i - 1) {
            LayoutNode node = scratch[i];
            Objects.requireNonNull(node);
            if (node.needsOnPositionedDispatch) {
                dispatchTree(node);
            }

            // Clear reference
            scratch[i] = null;
        }

        this.helper = scratch;
    }

    /**
     * Fetches the clipboard service once and caches it in `helper`. A null service throws at
     * `requireNonNull` before it can be cached.
     */
    public final ClipboardManager getClipboardManager() {
        ClipboardManager manager = (ClipboardManager) this.helper;

        if (manager == null) {
            Object systemService = ((Context) this.owner).getSystemService("clipboard");
            Objects.requireNonNull(systemService);
            manager = (ClipboardManager) systemService;
            this.helper = manager;
        }

        return manager;
    }

    public final InputMethodManager getInputMethodManager() {
        // `helper` holds a lazy holder created by the `View` constructor, so the manager is
        // resolved on first use.
        Lazy lazy = (Lazy) this.helper;
        return (InputMethodManager) lazy.getValue();
    }

    public final CurrentWindowState getCurrentWindowInfo() {
        Lazy wrapper = (Lazy) this.helper;
        return (CurrentWindowState) wrapper.getValue();
    }

    /**
     * Caches the autofill service in `helper` after the first successful lookup. A missing service
     * is reported and returns null, so the lookup is retried on the next call.
     */
    public final AutofillManager getAutofillManager() {
        AutofillManager cached = (AutofillManager) this.helper;
        if (cached != null) {
            return cached;
        }

        AutofillManager system = ((Context) this.owner).getSystemService(AutofillManager.class);
        if (system == null) {
            ErrorReporter.fail("Could not locate AutofillManager from context");
            return null;
        }

        this.helper = system;
        return system;
    }

    /**
     * Linear search under the registry lock. An entry with a null provider is passed over, so the
     * result is null just as for a missing key.
     */
    public final StateProvider findSavedStateProvider(String key) {
        StateRegistry impl = (StateRegistry) this.owner;
        synchronized (impl.lock) {
            Iterator iterator = impl.providers.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                String entryKey = (String) entry.getKey();
                StateProvider entryInstance = (StateProvider) entry.getValue();

                if (Intrinsics.areEqual(entryKey, key) && entryInstance != null) {
                    return entryInstance;
                }
            }
            return null;
        }
    }

    /**
     * Decides from two maps whether an event passes. A negative timestamp always returns true, and
     * the suppression case returns false. Otherwise it returns true when the timestamp is at least
     * the last one seen for "type:sourceKey" (the key LiveWindowController records), where the
     * default -1 admits any non-negative timestamp. Snapshots are kept per event type.
     */
    public final boolean accepts(LiveWindowPayload event) {
        final long timestamp = event.timestamp;
        final String source = event.sourceKey;
        final String packageName = event.type;

        if (timestamp < 0) {
            return true;
        }

        SnapshotRecord entry = (SnapshotRecord) ((HashMap) this.owner).get(packageName);
        // Suppression applies only to events that aren't game flashbacks, aren't closes (operation
        // 2), and whose type has a snapshot at least as new. Their source must also be missing from that snapshot.
        boolean shouldSuppress = !event.isGameFlashback() && event.operation != 2 &&
                entry != null && timestamp <= entry.maxTimestamp &&
                !entry.sources.contains(source);

        if (shouldSuppress) {
            return false;
        }

        // For example, a last seen value of 100 admits 100 and 150 and rejects 99.
        Number lastSeen = (Number) ((LinkedHashMap) this.helper).getOrDefault(
                packageName + ":" + source, -1L
        );
        return timestamp >= lastSeen.longValue();
    }

    public final AutofillId createAutofillId(long childId) {
        // Below API 29 there is no content-capture id, so null is returned.
        if (Build.VERSION.SDK_INT < 29) {
            return null;
        }
        ContentCaptureSession session = (ContentCaptureSession) this.helper;
        AutofillId autofillId = ((View) this.owner).getAutofillId();
        return ContentCaptureHelper.newAutofillId(session, autofillId, childId);
    }

    public final void notifyVisibilityChanged(View view, int i, boolean z) {
        // Visibility changes reach the autofill manager only on API 27 and later.
        if (Build.VERSION.SDK_INT >= 27) {
            getAutofillManager().notifyViewVisibilityChanged(view, i, z);
        }
    }

    /**
     * Asks the external health service to show a notification. The first route is a started
     * service with type 0, the title, and optional time and snooze delay. If that fails, a
     * command-9 packet with the same data goes through `dispatchDirect`, which also runs `vibrate`
     * before sending. Invalid input is reported and returns null.
     */
    public final DispatchResult openNotification(String sourcePackage, int notifId, long targetTime, String attrTitle, ReminderTiming location, String gateway, Runnable vibrate) {
        if (TimeWindows.isValidTarget(sourcePackage) && notifId > 0 && !attrTitle.isEmpty()) {
            int alertCount = location.snoozeDelay;

            ComponentName accountDirective = new ComponentName(
                    "com.huawei.health",
                    "com.huawei.hwservicesmgr.ExternalPhoneService"
            );

            Intent launchDirective = new Intent("com.huawei.synergy.NOTIFY_MSG")
                    .setComponent(accountDirective);

            Bundle startupMetadata = new Bundle();
            startupMetadata.putInt("notification_id", notifId);
            startupMetadata.putInt("type", 0);
            startupMetadata.putString("title", attrTitle);

            if (targetTime > 0) {
                startupMetadata.putLong("time", targetTime);
            }

            if (alertCount != 0) {
                startupMetadata.putInt("snooze_delay", alertCount);
            }

            int serviceIdentifier = location.interval;

            // The identifier uses the interval divided by five. For example, an interval of 60
            // gives 12, and integer division maps 4 to 0.
            String notificationIdentifier = AppUtils.buildIdentifier(sourcePackage, notifId, serviceIdentifier / 5);
            launchDirective.setIdentifier(notificationIdentifier)
                    .putExtra("attribute", startupMetadata);

            // A successful start returns at once, and its result is reused as is.
            DispatchResult successStatus = startServiceIntent(launchDirective);

            if (successStatus.success) {
                return successStatus;
            }

            if (notifId > 0) {
                ByteArrayOutputStream relayFlowSink = new ByteArrayOutputStream(64);
                writeIntPayload(relayFlowSink, notifId);

                // The title field is the byte 2, the encoded length, then the UTF-8 bytes.
                if (!attrTitle.isEmpty()) {
                    byte[] encodedTitle = attrTitle.getBytes(StandardCharsets.UTF_8);
                    // the title is only sent when its length fits in one byte field
                    if (encodedTitle.length <= 127) {
                        relayFlowSink.write(2);
                        relayFlowSink.write(encodedTitle.length);
                        relayFlowSink.write(encodedTitle, 0, encodedTitle.length);
                    }
                }

                // The snooze field is 4, 1, then the delay. `ByteArrayOutputStream.write(int)`
                // keeps only its low eight bits, so for example 300 is written as 44.
                if (alertCount != 0) {
                    relayFlowSink.write(4);
                    relayFlowSink.write(1);
                    relayFlowSink.write(alertCount);
                }

                int transportLane = 9;

                // For example, id 3, title "Hi" and snooze 5 produce 1, 4, 0, 0, 0, 3, 2, 2, 'H',
                // 'i', 4, 1, 5.
                byte[] fallbackPacket = relayFlowSink.toByteArray();
                return dispatchDirect(gateway, transportLane, fallbackPacket, vibrate, successStatus.reason);
            } else {
                ErrorReporter.reject("Invalid notificationId");
                return null;
            }
        } else {
            ErrorReporter.reject("HEALTH_OPEN_INVALID");
            return null;
        }
    }

    /**
     * Loads the registry's restored state from `bundle` once, before the owner reaches STARTED. It
     * attaches the registry first if needed. A missing bundle or missing key still counts as
     * restored, with null state, and a second call is refused.
     */
    public final void restoreState(final Bundle bundle) {
        StateRegistry impl = (StateRegistry) this.owner;
        final StateOwner stateOwner = impl.owner;

        final boolean isInitialized = impl.isAttached;
        if (!isInitialized) {
            impl.attach();
        }

        // Restoring at STARTED or later throws `IllegalStateException`.
        if (stateOwner.lifecycle().currentState.compareTo(LifecycleStage.STARTED) >= 0) {
            final String msg = "performRestore cannot be called when owner is " + stateOwner.lifecycle().currentState;
            throw new IllegalStateException(msg.toString());
        }

        final boolean isLoaded = impl.isRestored;
        if (!isLoaded) {
            Bundle initialState = null;
            if (bundle != null) {
                final String key = "androidx.lifecycle.BundlableSavedStateRegistry.key";
                if (bundle.containsKey(key)) {
                    initialState = WatchLinkUtils.requireBundle(key, bundle);
                }
            }

            impl.restoredState = initialState;
            impl.isRestored = true;
            return;
        }

        ErrorReporter.fail("SavedStateRegistry was already restored.");
    }

    /**
     * Generic role: both slots are taken as given, and the caller must match the types the chosen
     * methods cast to.
     */
    public HealthDispatcher(Object obj, Object obj2) {
        this.owner = obj;
        this.helper = obj2;
    }

    /**
     * Only `owner` is set and `helper` stays null. The boolean only distinguishes this overload.
     */
    public HealthDispatcher(Object obj, boolean bl) {
        this.owner = obj;
    }

    /**
     * The state role. `helper` starts as a nested dispatcher holding the same registry, and
     * `registerRecreatable` reads `helper` as a `RecreatableRegistry`.
     */
    public HealthDispatcher(StateRegistry stateRegistry) {
        this.owner = stateRegistry;
        this.helper = new HealthDispatcher(stateRegistry, false);
    }

    /**
     * The view role: the input method manager is computed lazily, without synchronisation, through
     * a factory that refers back to this instance.
     */
    public HealthDispatcher(View view) {
        this.owner = view;
        ContextFactory factory = new ContextFactory(this, (byte) 13);
        this.helper = LazyKt.lazy(LazyThreadSafetyMode.NONE, factory);
    }

    public HealthDispatcher(Object obj) {
        this((byte) 18);
        // `owner` already holds a false mutable state from the byte constructor, and `helper` gets
        // one holding `obj`. The second `mutableState` result is discarded.
        this.helper = AppUtils.mutableState(obj);
        AppUtils.mutableState(obj);
    }

    public HealthDispatcher(byte b) {
        // The code selects which pair of containers the slots start with. Any code not listed,
        // including 2 from the `SemanticsBridge` constructor, puts a `ProviderAdapter` around this
        // instance into `owner`.
        switch (b) {
            case 5:
                this.owner = new fo2(true);
                this.helper = new fo2(true);
                return;
            case 17:
                this.owner = new HashMap<>();
                this.helper = new LinkedHashMap<>();
                return;
            case 18:
                this.owner = AppUtils.mutableState(Boolean.FALSE);
                return;
            case 20:
                this.owner = new MapCollection();
                this.helper = new MapCollection();
                return;
            case 21:
                this.owner = new NodeVector(new LayoutNode[16]);
                return;
            default:
                this.owner = new ProviderAdapter(this);
                return;
        }
    }

    /**
     * The accessibility role: `owner` comes from the default branch of the byte constructor, and
     * `helper` holds the bridge that `createNodeInfo` reads.
     */
    public HealthDispatcher(SemanticsBridge bridge) {
        this((byte) 2);
        this.helper = bridge;
    }

    /**
     * Both slots start null, so every method that dereferences them needs them assigned first.
     */
    public HealthDispatcher() {
    }
}
