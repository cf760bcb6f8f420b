/*
 * Packs many small parameterless actions into one ValueProvider, picked by mode, so each use
 * stores only a target object and a mode number. value() casts target to the type its mode
 * expects. It then either runs a side effect and returns Unit, or builds and returns a value such
 * as an input method manager, window size info, a layer cache, a saved-state bundle or an input
 * connection. The modes share no state beyond the target, and a target of the wrong type for its
 * mode fails with ClassCastException.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.inputmethodservice.InputMethodService;
import android.os.Build;
import android.os.Bundle;
import android.os.Trace;
import android.view.View;
import android.view.ViewParent;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.InputMethodManager;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ProvidedValue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

import kotlin.Pair;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScopeKt;

public final class ActionDispatcher3 implements ValueProvider {
    public final byte mode;
    public final Object target;

    public ActionDispatcher3(Object target, byte mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final Object value() {
        byte mode = this.mode;
        Object target = this.target;
        switch (mode) {
            case 0: {
                // Cancels the owner's coroutine scope with no cause.
                CoroutineScopeKt.cancel(((ScopeOwner) target).scope, null);
                return Unit.INSTANCE;
            }
            case 1: {
                return ((LazyNode) target).resolve();
            }
            case 2: {
                return Unit.INSTANCE;
            }
            case 3: {
                ((DelegatingNode) target).delegate.getClass();
                throw new ClassCastException();
            }
            case 4: {
                return (ContentBounds) target;
            }
            case 5: {
                // Lazily creates the drawer's layer cache and binds it to the owner's graphics
                // context only while it has none, so later calls return the same bound cache.
                LayoutNodeDrawer drawer = (LayoutNodeDrawer) target;
                LayerCache canvas = drawer.layerCache;
                if (canvas == null) {
                    canvas = new LayerCache();
                    drawer.layerCache = canvas;
                }
                if (canvas.graphics == null) {
                    GraphicsProvider graphicsContext = ComposeUtils.requireOwner(drawer).getGraphicsContext();
                    canvas.release();
                    canvas.graphics = graphicsContext;
                }
                return canvas;
            }
            case 6: {
                View view = ((ViewHost) target).view;
                // The real window is measured only when this check is true; otherwise a zero pixel
                // size is returned together with its dp conversion.
                boolean worksOutside = PackedSize.equal(0L, 0L);
                if (worksOutside) {
                    Context context = view.getContext();
                    Context ctx = context;
                    Context originalContext = null;
                    // walk the wrapper chain up to an Activity, InputMethodService or Application
                    while (true) {
                        // The walk stops at the first context that is not a wrapper or whose base
                        // is null; in that case originalContext stays null and the configuration
                        // fallback below is used.
                        if (!(ctx instanceof ContextWrapper)) {
                            break;
                        }
                        if (ctx instanceof Activity || ctx instanceof InputMethodService
                                || ctx instanceof Application) {
                            originalContext = ctx;
                            break;
                        }
                        ctx = ((ContextWrapper) ctx).getBaseContext();
                        if (ctx == null) {
                            break;
                        }
                    }
                    if (originalContext != null) {
                        Objects.requireNonNull(WindowMetricsSource.companion);
                        WindowMetricsSourceCompanion obj = WindowMetricsSourceCompanion.instance;
                        MetricsDecorator decorator = WindowMetricsSourceCompanion.decorator;
                        Objects.requireNonNull(decorator);
                        int sdk = Build.VERSION.SDK_INT;
                        // The metrics calculator is chosen by SDK level: one for 34 and up, one
                        // for 30 to 33, and the base one below 30.
                        WindowMetricsInfo metrics = (sdk >= 34 ? Api34WindowMetrics.calculator
                                : sdk >= 30 ? Api30WindowMetrics.calculator : BaseWindowMetrics.calculator)
                                .compute(originalContext, decorator.config);
                        // Width goes in the high 32 bits and height in the low 32 bits; for 1080
                        // by 2400 the result is (1080 << 32) | 2400.
                        long packedPx = (((long) metrics.bounds().width()) << 32) | (((long) metrics.bounds().height()) & 0xFFFFFFFFL);
                        long dpSize = CommonUtils.densityOf(originalContext).toDpSize(WatchLinkUtils2.toSize(packedPx));
                        return new WindowSizeInfo(packedPx, dpSize);
                    }
                    Configuration config = context.getResources().getConfiguration();
                    Density converter = CommonUtils.densityOf(context);
                    long dpSize = PackUtils.dpSize(config.screenWidthDp, config.screenHeightDp);
                    long pixelsSize = converter.toPxSize(dpSize);
                    // Without an activity-like context, the size comes from the configuration's dp
                    // size converted to pixels. Each pixel half holds float bits and is truncated
                    // to int before repacking, so 1079.6 becomes 1079.
                    long packedPx = (((long) (int) Float.intBitsToFloat((int) (pixelsSize >> 32))) << 32) | (((long) (int) Float.intBitsToFloat((int) (pixelsSize & 0xFFFFFFFFL))) & 0xFFFFFFFFL);
                    return new WindowSizeInfo(packedPx, dpSize);
                }
                long dpSize = CommonUtils.densityOf(view.getContext()).toDpSize(WatchLinkUtils2.toSize(0L));
                return new WindowSizeInfo(0L, dpSize);
            }
            case 7: {
                return ((EditingState) target).current();
            }
            case 8: {
                SourceNode node = (SourceNode) target;
                return new FloatPair(node, 0.0f);
            }
            case 9: {
                ((CloseableChannel) target).close();
                return Unit.INSTANCE;
            }
            case 10: {
                ((RefreshableNode) target).invalidate();
                return Unit.INSTANCE;
            }
            case 11: {
                Context context = (Context) target;
                List packages = HotReloadManager.requestedScopes;
                // Refreshes a one-entry, unmodifiable package list for the given context;
                // requireNonNull checks the array entry before it is added.
                Object[] packageArray = { "com.heytap.health" };
                ArrayList<String> packageList = new ArrayList<>(1);
                Object packageName = packageArray[0];
                Objects.requireNonNull(packageName);
                packageList.add((String) packageName);
                HotReloadManager.requestScopes(Collections.unmodifiableList(packageList));
                return Unit.INSTANCE;
            }
            case 12: {
                View view = (View) ((WorkoutSyncHelper) target).primary;
                Context context = view.getContext();
                // Looks up the input method service from the view's context; requireNonNull throws
                // NullPointerException when the service is absent, before the cast runs.
                Object imService = context.getSystemService("input_method");
                Objects.requireNonNull(imService);
                return (InputMethodManager) imService;
            }
            case 13: {
                View view = (View) ((Endpoint) target).value;
                Context context = view.getContext();
                // Same lookup as mode 12, except that the view is held in an Endpoint.
                Object imService = context.getSystemService("input_method");
                Objects.requireNonNull(imService);
                return (InputMethodManager) imService;
            }
            case 14: {
                LayoutNode coord = (LayoutNode) target;
                // Marks the layout pass as pending (the stand-in layout node runs no lookahead
                // pass).
                coord.layoutPending = true;
                return Unit.INSTANCE;
            }
            case 15: {
                ScopeGuard guard = (ScopeGuard) target;
                // The scope is cancelled only while the guard's active state is false; a null
                // scope is skipped.
                if (!((Boolean) guard.active.getValue()).booleanValue()) {
                    CancelableScope scope = guard.scope;
                    if (scope != null) {
                        scope.cancel();
                    }
                }
                return Unit.INSTANCE;
            }
            case 16: {
                InputTarget editable = (InputTarget) target;
                return new BaseInputConnection(editable.view, false);
            }
            case 17: {
                ValuesStoreOwner store = (ValuesStoreOwner) target;
                ValuesStore composer = (ValuesStore) store.holder.value;
                // A disposed store is skipped. entered is set after enter, so a repeated call
                // reports the double entry before entering again.
                if (!composer.disposed) {
                    if (composer.entered)
                        ErrorReporter.report("ManagedValuesStore tried to enter composition twice. Did you attempt to install the same store multiple times or into two compositions?");
                    composer.enter();
                    composer.entered = true;
                }
                return Unit.INSTANCE;
            }
            case 18: {
                InvalidationBatch delegate = (InvalidationBatch) target;
                // Drains the node list and then the modifier list, dispatching each attached item
                // with the snapshot at the same index. Both lists and their snapshot lists are
                // then cleared, so the next batch starts empty.
                delegate.scheduled = false;
                HashSet<DelegatingNode> pending = new HashSet<>();
                NodeVector nodes = delegate.nodes;
                if (nodes != null) {
                    Object[] a = nodes.elements;
                    int total = nodes.size;
                    for (int i = 0; i < total; i++) {
                        LayoutNode entry = (LayoutNode) a[i];
                        NodeVector indices = delegate.nodeSnapshots;
                        if (indices == null) {
                            indices = new NodeVector(new Object[16]);
                            delegate.nodeSnapshots = indices;
                        }
                        NodeSnapshot entries = (NodeSnapshot) indices.get(i);
                        ModifierNode root = entry.nodes.head;
                        // A detached head is not dispatched but is still dropped when the list is
                        // cleared below.
                        if (root.attached) InvalidationBatch.dispatch(root, entries);
                    }
                    nodes.clear();
                    NodeVector idx2 = delegate.nodeSnapshots;
                    if (idx2 != null) idx2.clear();
                }
                NodeVector nodes2 = delegate.modifiers;
                if (nodes2 != null) {
                    Object[] a = nodes2.elements;
                    int total = nodes2.size;
                    for (int i = 0; i < total; i++) {
                        ModifierNode entry = (DelegatingNode) a[i];
                        NodeVector indices2 = delegate.modifierSnapshots;
                        if (indices2 == null) {
                            indices2 = new NodeVector(new Object[16]);
                            delegate.modifierSnapshots = indices2;
                        }
                        NodeSnapshot entries2 = (NodeSnapshot) indices2.get(i);
                        // Detached modifiers are skipped here and are still dropped by the clear
                        // below.
                        if (entry.attached) InvalidationBatch.dispatch(entry, entries2);
                    }
                    nodes2.clear();
                    NodeVector idx3 = delegate.modifierSnapshots;
                    if (idx3 != null) idx3.clear();
                }
                for (DelegatingNode node : pending) {
                    node.invalidate();
                }
                return Unit.INSTANCE;
            }
            case 19: {
                return (StreamHandle) ((HandleSource) target).handle;
            }
            case 20: {
                return ((StateNode) target).currentState();
            }
            case 21: {
                PagerHolder source = (PagerHolder) target;
                return new DelegateBinder(source);
            }
            case 22: {
                return CoordinatorNode.resolve((CoordinatorNode) target);
            }
            case 23: {
                PositionDispatcher observer = (PositionDispatcher) target;
                // pending is cleared before dispatch, and the finally block ends the trace section
                // even when dispatch throws.
                observer.pending = null;
                Trace.beginSection("OnPositionedDispatch");
                try {
                    observer.dispatch();
                } finally {
                    Trace.endSection();
                }
                return Unit.INSTANCE;
            }
            case 24: {
                LazyValue h = (LazyValue) target;
                ValueFactory f = h.factory;
                Object i = h.value;
                Object result = null;
                // The factory runs only when a value is present; otherwise fail reports the
                // missing value, and null is returned if fail returns.
                if (i != null) {
                    result = f.create(h, i);
                } else {
                    ErrorReporter.fail("Value should be initialized");
                }
                return result;
            }
            case 25: {
                Endpoint root = ((StateSaver) target).endpoint;
                Object result = null;
                if (root != null) {
                    // Saves the endpoint's state into a fresh empty bundle and returns it only
                    // when something was written; a null endpoint or an empty bundle yields null.
                    Bundle bundle = PackUtils.bundleOf(Arrays.copyOf(new Pair[0], 0));
                    root.saveState(bundle);
                    if (!bundle.isEmpty()) {
                        result = bundle;
                    }
                }
                return result;
            }
            case 26: {
                ObserverHost obs = (SavedStateHost) target;
                // A new HostObserver is registered on the host's registry every time this mode
                // runs.
                obs.registry().addObserver(new HostObserver(obs, (byte) 0));
                return Unit.INSTANCE;
            }
            case 27: {
                LocalConsumerNode eventDispatcher = (LocalConsumerNode) target;
                // Reads the current provider for the key from the node's locals and stores both it
                // and its provided value on the node; the value is reset to null when no provider
                // is found.
                LocalProvider provider = (LocalProvider) NodeLocals.current(eventDispatcher, LocalKeys.key);
                eventDispatcher.provider = provider;
                ProvidedValue providedValue = null;
                if (provider != null) {
                    providedValue = provider.provide();
                }
                eventDispatcher.providedValue = providedValue;
                return Unit.INSTANCE;
            }
            case 28: {
                return (ViewParent) target;
            }
            default: {
                SizedLayer root = (SizedLayer) target;
                MutableState sizeHandle = root.size;
                // A rendering is created only when the size is neither 9205357640488583168L nor
                // empty; otherwise null is returned.
                return ((SizeBox) sizeHandle.getValue()).value != 9205357640488583168L &&
                        !SizeBox.isEmpty(((SizeBox) sizeHandle.getValue()).value) ? root.renderer.create(((SizeBox) sizeHandle.getValue()).value) : null;
            }
        }
    }
}
