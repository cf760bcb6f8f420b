/*
 * The project's composer. It implements the runtime's Composer, so the Java composables that cast
 * their composer to it and the Kotlin ones compiled by the Compose compiler plugin both run through
 * it. It keeps a tree of groups; each group holds its key, its slots (remembered values and the
 * values changed() compares) and its child groups. A composition pass walks the tree in call
 * order: a group whose key matches the one met at that place keeps its slots, a new key inserts a
 * fresh group (inserting is true inside it), and the groups and slots left over at a group's end
 * leave the composition (RememberObservers are told onForgotten, scopes are released).
 *
 * Every pass runs the whole content again (no group is skipped: getSkipping is false and
 * shouldExecute is true), so a state change recomposes by running the content once more on the
 * main thread. The pass records the snapshot states it reads; a change applied to one of them, or
 * an invalidated scope, schedules the next pass. After a pass the composer tells the
 * RememberObservers (so LaunchedEffect launches in applyCoroutineContext), runs the recorded side
 * effects, and hands the leaf elements emitted during the pass (LeafElements) to its listener.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import androidx.compose.runtime.Applier;
import androidx.compose.runtime.BroadcastFrameClock;
import androidx.compose.runtime.CancellationHandle;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionContext;
import androidx.compose.runtime.CompositionLocal;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.ControlledComposition;
import androidx.compose.runtime.MovableContent;
import androidx.compose.runtime.MovableContentStateReference;
import androidx.compose.runtime.PersistentCompositionLocalMap;
import androidx.compose.runtime.ProvidedValue;
import androidx.compose.runtime.RememberObserver;
import androidx.compose.runtime.snapshots.ObserverHandle;
import androidx.compose.runtime.snapshots.Snapshot;
import androidx.compose.runtime.tooling.CompositionData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.WeakHashMap;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.SupervisorKt;

public class ComposerImpl implements Composer {

    /** One group of the slot tree. */
    static final class Group {
        final int key;
        final Object dataKey;
        final ArrayList<Object> slots = new ArrayList<>();
        final ArrayList<Group> children = new ArrayList<>();
        /** The node made by createNode in this group, if any. */
        Object node;
        /** The recompose scope of a restart group. */
        CacheKey scope;

        Group(int key, Object dataKey) {
            this.key = key;
            this.dataKey = dataKey;
        }
    }

    /** The walk position inside one open group. */
    static final class Frame {
        final Group group;
        final boolean inserting;
        final long parentHash;
        /** Index of the next slot and of the next child group to visit. */
        int slot;
        int child;
        /** Composition locals provided by this group (null when it provides none). */
        Map<Object, Object> locals;
        /** The project's composition locals seen from this group on (null: the parent's). */
        PersistentHashMapImpl projectLocals;

        Frame(Group group, boolean inserting, long parentHash) {
            this.group = group;
            this.inserting = inserting;
            this.parentHash = parentHash;
        }
    }

    /** Composers with a live composition, told when a state that one of them read changes. */
    static final Map<ComposerImpl, Boolean> live = Collections.synchronizedMap(new WeakHashMap<>());
    /** The composer whose pass runs on this thread, for reads of the project's own states. */
    static final ThreadLocal<ComposerImpl> composing = new ThreadLocal<>();

    /** Runs the passes, the effects and the frames on the main thread. */
    final Handler mainHandler = new Handler(Looper.getMainLooper());

    final Group root = new Group(0, null);
    final ArrayList<Frame> stack = new ArrayList<>();
    Frame top;
    final ArrayList<CacheKey> scopes = new ArrayList<>();

    /** True while the walk is inside a group that this pass created. */
    public boolean inserting;
    /** Hash of the keys of the open groups, from the root to the current one. */
    public long compositeKeyHash;
    /** Counter bumped around nested skipping regions (CounterRef kind 0). */
    public int nestedSkipping;

    /** The leaf elements emitted during the current pass, in order. */
    public final ArrayList<Object> elements = new ArrayList<>();
    /** Told after each pass with the emitted elements. */
    public Runnable onApplied;

    Function2 content;
    final Set<Object> reads = Collections.newSetFromMap(new IdentityHashMap<>());
    final ArrayList<RememberObserver> remembering = new ArrayList<>();
    final ArrayList<RememberObserver> forgetting = new ArrayList<>();
    final ArrayList<Function0> sideEffects = new ArrayList<>();
    boolean scheduled;
    boolean running;
    boolean invalidDuringPass;
    boolean disposed;
    /** True once a pass has finished, until the composer is disposed (ScopeElement reads it). */
    public boolean ready;
    ObserverHandle applyHandle;
    ObserverHandle writeHandle;
    /** Set while a sendApplyNotifications call is posted. */
    boolean applyPosted;

    public final CompletableJob effectJob = SupervisorKt.SupervisorJob(null);
    public final BroadcastFrameClock frameClock = new BroadcastFrameClock(() -> {
        mainHandler.post(() -> sendFrame());
        return Unit.INSTANCE;
    });
    final CoroutineContext applyContext = new MainDispatcher(mainHandler).plus(frameClock).plus(effectJob);

    /** Runs coroutines of the composition's effects on the main thread. */
    static final class MainDispatcher extends CoroutineDispatcher {
        final Handler handler;

        MainDispatcher(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void dispatch(CoroutineContext context, Runnable block) {
            handler.post(block);
        }
    }

    void sendFrame() {
        frameClock.sendFrame(System.nanoTime());
    }

    // ---- driving the composition ----

    /** Sets the content and composes it at once. */
    public void setContent(Function2 content) {
        this.content = content;
        if (applyHandle == null) {
            applyHandle = Snapshot.Companion.registerApplyObserver((changed, snapshot) -> {
                onStatesChanged(changed);
                return Unit.INSTANCE;
            });
            writeHandle = Snapshot.Companion.registerGlobalWriteObserver(state -> {
                if (!applyPosted) {
                    applyPosted = true;
                    mainHandler.post(() -> {
                        applyPosted = false;
                        Snapshot.Companion.sendApplyNotifications();
                    });
                }
                return Unit.INSTANCE;
            });
        }
        live.put(this, Boolean.TRUE);
        recompose();
    }

    /** Runs one pass over the content, then applies what it remembered, forgot and emitted. */
    public void recompose() {
        scheduled = false;
        if (disposed || content == null) {
            return;
        }
        if (running) {
            invalidDuringPass = true;
            return;
        }
        running = true;
        ComposerImpl previous = composing.get();
        composing.set(this);
        try {
            do {
                invalidDuringPass = false;
                runPass();
                // States made during the pass count as existing from now on, so that a later
                // write to one of them is applied and reported like any other.
                Snapshot.Companion.notifyObjectsInitialized();
                applyChanges();
            } while (invalidDuringPass && !disposed);
        } finally {
            composing.set(previous);
            running = false;
        }
        ready = !disposed;
        Runnable listener = onApplied;
        if (listener != null) {
            listener.run();
        }
    }

    /** The leaf elements the last pass emitted, as a copy (ScopeElement hands them out). */
    public List<Object> collectItems() {
        return new ArrayList<>(elements);
    }

    void runPass() {
        reads.clear();
        elements.clear();
        stack.clear();
        scopes.clear();
        compositeKeyHash = 0;
        top = new Frame(root, root.children.isEmpty() && root.slots.isEmpty(), 0);
        inserting = top.inserting;
        stack.add(top);
        Snapshot.Companion.observe(state -> {
            reads.add(state);
            return Unit.INSTANCE;
        }, null, () -> {
            content.invoke(this, 0);
            return Unit.INSTANCE;
        });
        while (stack.size() > 1) {
            end(false);
        }
        dropRest(top);
    }

    void applyChanges() {
        for (int i = forgetting.size() - 1; i >= 0; i--) {
            forgetting.get(i).onForgotten();
        }
        forgetting.clear();
        ArrayList<RememberObserver> remembered = new ArrayList<>(remembering);
        remembering.clear();
        for (RememberObserver observer : remembered) {
            observer.onRemembered();
        }
        ArrayList<Function0> effects = new ArrayList<>(sideEffects);
        sideEffects.clear();
        for (Function0 effect : effects) {
            effect.invoke();
        }
    }

    void onStatesChanged(Set<?> changed) {
        for (Object state : changed) {
            if (reads.contains(state)) {
                invalidate();
                return;
            }
        }
    }

    /** Records a read of one of the project's own states during a pass on this thread. */
    public static void recordRead(Object state) {
        ComposerImpl composer = composing.get();
        if (composer != null) {
            composer.reads.add(state);
        }
    }

    /** Tells every live composer that read the state that it changed. */
    public static void stateChanged(Object state) {
        ArrayList<ComposerImpl> composers;
        synchronized (live) {
            composers = new ArrayList<>(live.keySet());
        }
        for (ComposerImpl composer : composers) {
            if (composer.reads.contains(state)) {
                composer.invalidate();
            }
        }
    }

    /** Schedules another pass on the main thread (at most one is waiting). */
    public void invalidate() {
        if (disposed) {
            return;
        }
        if (running && Looper.myLooper() == Looper.getMainLooper()) {
            invalidDuringPass = true;
            return;
        }
        if (!scheduled) {
            scheduled = true;
            mainHandler.post(this::recompose);
        }
    }

    /** Ends the composition: everything remembered is forgotten and the effects are cancelled. */
    public void dispose() {
        if (disposed) {
            return;
        }
        disposed = true;
        ready = false;
        live.remove(this);
        discard(root);
        root.children.clear();
        root.slots.clear();
        applyChanges();
        effectJob.cancel(null);
        if (applyHandle != null) {
            applyHandle.dispose();
            writeHandle.dispose();
        }
    }

    // ---- groups ----

    public void startGroup(int key) {
        start(key, null);
    }

    void start(int key, Object dataKey) {
        Frame parentFrame = top;
        Group parent = parentFrame.group;
        Group group = null;
        if (!parentFrame.inserting) {
            for (int i = parentFrame.child; i < parent.children.size(); i++) {
                Group candidate = parent.children.get(i);
                if (candidate.key == key && Objects.equals(candidate.dataKey, dataKey)) {
                    group = candidate;
                    if (i != parentFrame.child) {
                        parent.children.remove(i);
                        parent.children.add(parentFrame.child, candidate);
                    }
                    break;
                }
            }
        }
        boolean fresh = group == null;
        if (fresh) {
            group = new Group(key, dataKey);
            parent.children.add(parentFrame.child, group);
        }
        parentFrame.child++;
        long parentHash = compositeKeyHash;
        compositeKeyHash = Long.rotateLeft(parentHash, 3) ^ (dataKey != null ? dataKey.hashCode() : key);
        top = new Frame(group, parentFrame.inserting || fresh, parentHash);
        stack.add(top);
        inserting = top.inserting;
    }

    /** Closes the current group; what this pass did not reach in it leaves the composition. */
    public void end(boolean isNode) {
        Frame frame = top;
        dropRest(frame);
        stack.remove(stack.size() - 1);
        compositeKeyHash = frame.parentHash;
        top = stack.get(stack.size() - 1);
        inserting = top.inserting;
    }

    public void endGroup() {
        end(false);
    }

    /** end as the decompiled components call it under this name. */
    public void endGroup(boolean isNode) {
        end(isNode);
    }

    void dropRest(Frame frame) {
        Group group = frame.group;
        while (group.children.size() > frame.child) {
            discard(group.children.remove(group.children.size() - 1));
        }
        while (group.slots.size() > frame.slot) {
            forget(group.slots.remove(group.slots.size() - 1));
        }
    }

    void discard(Group group) {
        for (int i = group.slots.size() - 1; i >= 0; i--) {
            forget(group.slots.get(i));
        }
        for (int i = group.children.size() - 1; i >= 0; i--) {
            discard(group.children.get(i));
        }
        if (group.scope != null) {
            group.scope.release();
        }
    }

    void forget(Object value) {
        if (value instanceof RememberObserver) {
            RememberObserver observer = (RememberObserver) value;
            if (!remembering.remove(observer)) {
                forgetting.add(observer);
            }
        } else if (value instanceof RecomposeScopeImpl) {
            ((RecomposeScopeImpl) value).release();
        }
    }

    @Override
    public void startReplaceableGroup(int key) {
        start(key, null);
    }

    @Override
    public void endReplaceableGroup() {
        end(false);
    }

    /** endReplaceableGroup as the decompiled components call it (the flag is always false there). */
    public void endReplaceableGroup(boolean unused) {
        endReplaceableGroup();
    }

    @Override
    public void startReplaceGroup(int key) {
        start(key, null);
    }

    @Override
    public void endReplaceGroup() {
        end(false);
    }

    @Override
    public void startMovableGroup(int key, Object dataKey) {
        start(key, dataKey);
    }

    @Override
    public void endMovableGroup() {
        end(false);
    }

    @Override
    public void startReusableGroup(int key, Object dataKey) {
        start(key, dataKey);
    }

    @Override
    public void endReusableGroup() {
        end(false);
    }

    @Override
    public void startDefaults() {
        start(-127, null);
    }

    @Override
    public void endDefaults() {
        end(false);
    }

    @Override
    public ComposerImpl startRestartGroup(int key) {
        start(key, null);
        Group group = top.group;
        if (group.scope == null || !group.scope.isValid()) {
            group.scope = new CacheKey(this, group);
        }
        scopes.add(group.scope);
        return this;
    }

    @Override
    public CacheKey endRestartGroup() {
        CacheKey scope = scopes.isEmpty() ? null : scopes.remove(scopes.size() - 1);
        end(false);
        return scope;
    }

    /** Leaves the rest of the current group as it is. */
    @Override
    public void skipToGroupEnd() {
        Frame frame = top;
        frame.child = frame.group.children.size();
        frame.slot = frame.group.slots.size();
    }

    /** Leaves the next child group as it is. */
    @Override
    public void skipCurrentGroup() {
        Frame frame = top;
        if (!frame.inserting && frame.child < frame.group.children.size()) {
            frame.child++;
        }
    }

    @Override
    public void deactivateToEndGroup(boolean changed) {
    }

    @Override
    public void startNode() {
        start(125, null);
    }

    @Override
    public void startReusableNode() {
        start(125, null);
    }

    @Override
    public void createNode(Function0 factory) {
        top.group.node = factory.invoke();
    }

    @Override
    public void useNode() {
    }

    @Override
    public void endNode() {
        end(true);
    }

    /** Applies block to the node of the nearest open node group, at once. */
    @Override
    public <V, T> void apply(V value, Function2<? super T, ? super V, Unit> block) {
        for (int i = stack.size() - 1; i >= 0; i--) {
            Object node = stack.get(i).group.node;
            if (node != null) {
                ((Function2) block).invoke(node, value);
                return;
            }
        }
    }

    @Override
    public void disableReusing() {
    }

    @Override
    public void enableReusing() {
    }

    @Override
    public int getCurrentMarker() {
        return stack.size();
    }

    @Override
    public void endToMarker(int marker) {
        while (stack.size() > marker && stack.size() > 1) {
            end(false);
        }
    }

    @Override
    public Object joinKey(Object left, Object right) {
        return new Pair(left, right);
    }

    // ---- slots ----

    /**
     * The next slot of the current group, or Composer.Empty where it has none yet. Inside a group
     * this pass made, a read gives Composer.Empty and does not move on (as in the runtime's
     * composer): the write that follows adds the slot.
     */
    Object nextSlot() {
        Frame frame = top;
        if (frame.inserting) {
            return Composer.Companion.getEmpty();
        }
        ArrayList<Object> slots = frame.group.slots;
        int index = frame.slot++;
        if (index < slots.size()) {
            return slots.get(index);
        }
        slots.add(Composer.Companion.getEmpty());
        return Composer.Companion.getEmpty();
    }

    /** Writes the slot just read, or adds the next slot inside a new group; gives the old value. */
    Object setSlot(Object value) {
        Frame frame = top;
        if (frame.inserting) {
            frame.group.slots.add(value);
            frame.slot++;
            return Composer.Companion.getEmpty();
        }
        return frame.group.slots.set(frame.slot - 1, value);
    }

    @Override
    public Object rememberedValue() {
        return nextSlot();
    }

    @Override
    public void updateRememberedValue(Object value) {
        Object old = setSlot(value);
        if (old != value) {
            forget(old);
            if (value instanceof RememberObserver) {
                remembering.add((RememberObserver) value);
            }
        }
    }

    @Override
    public boolean changed(Object value) {
        if (!Objects.equals(compared(nextSlot()), value)) {
            setSlot(comparedSlot(value));
            return true;
        }
        return false;
    }

    /**
     * A value that changed() keeps only to compare it is not remembered: a RememberObserver among
     * them (a remembered coroutine scope passed as a key) is kept wrapped, so that its slot leaving
     * the composition does not tell it onForgotten.
     */
    private static final class Compared {
        final Object value;

        Compared(Object value) {
            this.value = value;
        }
    }

    private static Object comparedSlot(Object value) {
        return value instanceof RememberObserver ? new Compared(value) : value;
    }

    private static Object compared(Object slot) {
        return slot instanceof Compared ? ((Compared) slot).value : slot;
    }

    // The runtime's primitive overloads default to calling themselves; each compares the boxed value.
    @Override
    public boolean changed(boolean value) {
        return changed((Object) value);
    }

    @Override
    public boolean changed(char value) {
        return changed((Object) value);
    }

    @Override
    public boolean changed(byte value) {
        return changed((Object) value);
    }

    @Override
    public boolean changed(short value) {
        return changed((Object) value);
    }

    @Override
    public boolean changed(int value) {
        return changed((Object) value);
    }

    @Override
    public boolean changed(float value) {
        return changed((Object) value);
    }

    @Override
    public boolean changed(long value) {
        return changed((Object) value);
    }

    @Override
    public boolean changed(double value) {
        return changed((Object) value);
    }

    @Override
    public boolean changedInstance(Object value) {
        if (compared(nextSlot()) != value) {
            setSlot(comparedSlot(value));
            return true;
        }
        return false;
    }

    @Override
    public void recordUsed(androidx.compose.runtime.RecomposeScope scope) {
    }

    /** Every pass runs the whole content, so each group executes. */
    @Override
    public boolean shouldExecute(boolean parametersChanged, int flags) {
        return true;
    }

    public boolean shouldExecute(int flags, boolean parametersChanged) {
        return true;
    }

    @Override
    public boolean getSkipping() {
        return false;
    }

    @Override
    public boolean getInserting() {
        return inserting;
    }

    /** Defaults are worked out again on every pass. */
    @Override
    public boolean getDefaultsInvalid() {
        return true;
    }

    @Override
    public CacheKey getRecomposeScope() {
        return scopes.isEmpty() ? null : scopes.get(scopes.size() - 1);
    }

    @Override
    public Object getRecomposeScopeIdentity() {
        return getRecomposeScope();
    }

    @Override
    public long getCompositeKeyHashCode() {
        return compositeKeyHash;
    }

    @Override
    public void recordSideEffect(Function0 effect) {
        sideEffects.add(effect);
    }

    @Override
    public CancellationHandle scheduleFrameEndCallback(Function0 callback) {
        sideEffects.add(callback);
        return () -> sideEffects.remove(callback);
    }

    // ---- composition locals ----

    /** The value provided for local by the nearest open group, or NOT_PROVIDED. */
    public Object providedValue(Object local) {
        for (int i = stack.size() - 1; i >= 0; i--) {
            Map<Object, Object> locals = stack.get(i).locals;
            if (locals != null && locals.containsKey(local)) {
                return locals.get(local);
            }
        }
        return NOT_PROVIDED;
    }

    /** Stands for "no group provides this local". */
    public static final Object NOT_PROVIDED = new Object();

    /** Makes the current group provide value for local to everything composed inside it. */
    public void provide(Object local, Object value) {
        if (top.locals == null) {
            top.locals = new IdentityHashMap<>();
        }
        top.locals.put(local, value);
    }

    @Override
    public Object consume(CompositionLocal local) {
        Object value = providedValue(local);
        if (value != NOT_PROVIDED) {
            return value;
        }
        return local.getDefaultValueHolder$runtime().readValue((PersistentCompositionLocalMap) CompositionLocalMap.Companion.getEmpty());
    }

    /** The project's composition locals (ByteCodec and the like) at the current place. */
    public PersistentHashMapImpl getCompositionLocalMap() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            PersistentHashMapImpl map = stack.get(i).projectLocals;
            if (map != null) {
                return map;
            }
        }
        return rootLocals;
    }

    /** The project's locals that the host provides to the whole composition. */
    public PersistentHashMapImpl rootLocals = PersistentHashMapImpl.EMPTY_INSTANCE;

    /** The value of one of the project's composition locals: the provided one, else its default. */
    public Object consume(StateProducer local) {
        PersistentHashMapImpl map = getCompositionLocalMap();
        ResultResolver holder = (ResultResolver) map.get(local);
        if (holder == null) {
            holder = local.getState();
        }
        return holder.resolve(map);
    }

    /**
     * Opens a provider group in which the bindings' locals read the bound values. The holders are
     * kept in the group's slot, so a dynamic local keeps its state across recompositions.
     */
    public void startProviders(ValueBinding[] values) {
        PersistentHashMapImpl map = getCompositionLocalMap();
        start(201, null);
        Object previous = nextSlot();
        for (ValueBinding value : values) {
            ResultResolver old = previous instanceof PersistentHashMapImpl ? (ResultResolver) ((PersistentHashMapImpl) previous).get(value.local) : null;
            map = map.put2(value.local, value.local.resolve(value, old));
        }
        setSlot(map);
        top.projectLocals = map;
    }

    public void startProvider(ValueBinding value) {
        startProviders(new ValueBinding[]{value});
    }

    @Override
    public void startProviders(ProvidedValue[] values) {
        start(201, null);
        for (ProvidedValue value : values) {
            provide(value.getCompositionLocal(), value.getEffectiveValue$runtime());
        }
    }

    @Override
    public void endProviders() {
        end(false);
    }

    @Override
    public void startProvider(ProvidedValue value) {
        startProviders(new ProvidedValue[]{value});
    }

    @Override
    public void endProvider() {
        end(false);
    }

    @Override
    public CompositionLocalMap getCurrentCompositionLocalMap() {
        return new CompositionLocalMap() {
            @Override
            public Object get(CompositionLocal local) {
                return consume(local);
            }
        };
    }

    // ---- the rest of the runtime's Composer ----

    @Override
    public void insertMovableContent(MovableContent content, Object parameter) {
        start(126665345, content);
        ((Function3) content.getContent()).invoke(parameter, this, 0);
        end(false);
    }

    @Override
    public void insertMovableContentReferences(List<Pair<MovableContentStateReference, MovableContentStateReference>> references) {
    }

    @Override
    public Applier getApplier() {
        return null;
    }

    @Override
    public CompositionData getCompositionData() {
        return null;
    }

    @Override
    public void collectParameterInformation() {
    }

    @Override
    public CompositionContext buildContext() {
        return null;
    }

    @Override
    public CoroutineContext getApplyCoroutineContext() {
        return applyContext;
    }

    @Override
    public ControlledComposition getComposition() {
        return null;
    }

    @Override
    public void sourceInformation(String sourceInformation) {
    }

    @Override
    public void sourceInformationMarkerStart(int key, String sourceInformation) {
    }

    @Override
    public void sourceInformationMarkerEnd() {
    }

    @Override
    public void disableSourceInformation() {
    }
}
