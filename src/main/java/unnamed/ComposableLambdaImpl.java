/*
 * Makes a stored block callable as a composable function of several arities. Each invoke overload
 * follows the same sequence. It calls W with the key and then recordScope. It ors a bitsForSlot
 * value, chosen by f(this), into changed. It checks the block's arity and runs the block. If r
 * returns a scope, it stores a restart lambda there that replays the same call. recordScope keeps
 * one primary scope, plus a lazily made list of extra scopes, for tracked instances.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import java.util.ArrayList;

import kotlin.jvm.functions.Function2;

public final class ComposableLambdaImpl implements Function2, TripleFunction, QuadFunction, QuintFunction, ComposableFunction6, ComposableFunction8, BindableCallback, ComposableFunction9, ComposableFunction10, ComposableFunction11, ComposableFunction12, ComposableFunction13, ComposableFunction14, ComposableFunction15, ComposableFunction16, ComposableFunction17, ComposableFunction18, ComposableFunction19, ComposableFunction20 {

    /**
     * The block that is actually run. Each overload casts it to that overload's functional
     * interface after TimeWindows.checkArity.
     */
    public FunctionMarker block;
    /**
     * recordScope does nothing for untracked instances.
     */
    public final boolean tracked;
    public final int key;

    /**
     * The first recorded scope. A later valid scope that is a different object with a different
     * anchor goes to scopes instead.
     */
    public RecomposeScopeImpl recomposeScope;

    /**
     * Extra scopes. This stays null until the first scope that cannot take the primary slot
     * arrives.
     */
    public ArrayList scopes;

    public ComposableLambdaImpl(int key, boolean tracked, FunctionMarker block) {
        this.key = key;
        this.tracked = tracked;
        this.block = block;
    }

    /**
     * Sets flag bit 1 on the scope returned by w(), then places it either in recomposeScope or in
     * the scopes list.
     */
    public final void recordScope(Composer composer) {
        RecomposeScopeImpl TwoColumnConversionTip;
        if (this.tracked && (TwoColumnConversionTip = ((ComposerImpl) composer).getRecomposeScope()) != null) {
            TwoColumnConversionTip.flags |= 1;
            RecomposeScopeImpl scope = this.recomposeScope;
            // The primary slot is overwritten when it is empty, invalid, the same object, or equal
            // by anchor. Only a distinct live scope sends the new one to the list.
            if (scope != null && scope.isValid() && scope != TwoColumnConversionTip && !ObjectsUtil.areEqual(scope.anchor, TwoColumnConversionTip.anchor)) {
                ArrayList arrayList = this.scopes;
                // The first extra scope creates the list holding just that scope.
                if (arrayList == null) {
                    ArrayList arrayList2 = new ArrayList();
                    arrayList2.add(TwoColumnConversionTip);
                    this.scopes = arrayList2;
                    return;
                }
                int size = arrayList.size();
                // reuse the first slot whose scope is gone or equivalent
                for (int i = 0; i < size; i++) {
                    RecomposeScopeImpl scope2 = (RecomposeScopeImpl) arrayList.get(i);
                    if (scope2 == null || !scope2.isValid() || scope2 == TwoColumnConversionTip || ObjectsUtil.areEqual(scope2.anchor, TwoColumnConversionTip.anchor)) {
                        arrayList.set(i, TwoColumnConversionTip);
                        return;
                    }
                }
                // When no slot can be reused, the list grows by one.
                arrayList.add(TwoColumnConversionTip);
                return;
            }
            this.recomposeScope = TwoColumnConversionTip;
        }
    }

    @Override // unnamed.QuadFunction
	public final Object combine(Object c20, Object t10, Object composer, Object changed) {
        return invoke(c20, t10, (Composer) composer, ((Number) changed).intValue());
    }

    public final Object invoke(Object c20, Object t10, Composer composer, int changed) {
        ComposerImpl composer2 = (ComposerImpl) composer;
        composer2.startRestartGroup(this.key);
        recordScope(composer2);
        // This overload uses slot index 2, and f(this) chooses 2 or 1 as the first bitsForSlot
        // argument.
        int i = (composer2.changed(this) ? ComposableLambdas.bitsForSlot(2, 2) : ComposableLambdas.bitsForSlot(1, 2)) | changed;
        FunctionMarker t = this.block;
        // The block must accept four arguments, because it is cast to QuadFunction next.
        TimeWindows.checkArity(4, t);
        Object obj = ((QuadFunction) t).combine(c20, t10, composer2, i);
        RecomposeScopeImpl w = composer2.endRestartGroup();
        if (w != null) {
            // The restart lambda captures the original changed rather than i, so a replay
            // recomputes the added bits.
            w.updateBlock = new QuadRestartLambda(this, c20, t10, changed);
        }
        return obj;
    }

    @Override // unnamed.QuintFunction
    public final Object call(Object o, Object o1, Object o2, Object o3, Object o4) {
        Composer composer = (Composer) o3;
        int intValue = ((Number) o4).intValue();
        // The three values are cast to CloseableChannel, ResourceProvider and ValueProvider. Wrong
        // types throw ClassCastException.
        return invoke((CloseableChannel) o, (ResourceProvider) o1, (ValueProvider) o2, composer, intValue);
    }

    public final Object invoke(CloseableChannel koloboverWidgetController, ResourceProvider rendererController, ValueProvider renderer, Composer composer, int changed) {
        ComposerImpl composer2 = (ComposerImpl) composer;
        composer2.startRestartGroup(this.key);
        recordScope(composer2);
        // The three-value form uses slot index 3 and requires a five-argument QuintFunction block.
        int i = (composer2.changed(this) ? ComposableLambdas.bitsForSlot(2, 3) : ComposableLambdas.bitsForSlot(1, 3)) | changed;
        FunctionMarker obj = this.block;
        TimeWindows.checkArity(5, obj);
        Object f = ((QuintFunction) obj).call(koloboverWidgetController, rendererController, renderer, composer2, i);
        RecomposeScopeImpl w = composer2.endRestartGroup();
        if (w != null) {
            w.updateBlock = new QuintRestartLambda(this, koloboverWidgetController, rendererController, renderer, changed);
        }
        return f;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The Function2 entry point: a composer and boxed changed flags, with no value arguments.
        return invoke((Composer) obj, ((Number) obj2).intValue());
    }

    public final Object invoke(Composer composer, int changed) {
        ComposerImpl composer2 = (ComposerImpl) composer;
        composer2.startRestartGroup(this.key);
        recordScope(composer2);
        int i = changed | (composer2.changed(this) ? ComposableLambdas.bitsForSlot(2, 0) : ComposableLambdas.bitsForSlot(1, 0));
        FunctionMarker obj3 = this.block;
        TimeWindows.checkArity(2, obj3);
        Object invoke = ((Function2) obj3).invoke(composer2, i);
        RecomposeScopeImpl w = composer2.endRestartGroup();
        if (w != null) {
            // There are no captured values, so a RestartReference to invoke(Composer, int) is
            // stored instead of a capturing lambda.
            w.updateBlock = new RestartReference(2, this, ComposableLambdaImpl.class, "invoke", "invoke(Landroidx/compose/runtime/Composer;I)Ljava/lang/Object;", 8, (byte) 0);
        }
        return invoke;
    }

    @Override // unnamed.TripleFunction
    public final Object apply(Object obj, Object obj2, Object obj3) {
        // Forwards one value plus the composer and unboxed changed to the one-value invoke.
        return invoke(obj, (Composer) obj2, ((Number) obj3).intValue());
    }

    public final Object invoke(Object obj, Composer composer, int changed) {
        ComposerImpl composer2 = (ComposerImpl) composer;
        composer2.startRestartGroup(this.key);
        recordScope(composer2);
        // The one-value form uses slot index 1 and requires a three-argument TripleFunction block.
        int i = (composer2.changed(this) ? ComposableLambdas.bitsForSlot(2, 1) : ComposableLambdas.bitsForSlot(1, 1)) | changed;
        FunctionMarker obj4 = this.block;
        TimeWindows.checkArity(3, obj4);
        Object apply = ((TripleFunction) obj4).apply(obj, composer2, i);
        RecomposeScopeImpl w = composer2.endRestartGroup();
        if (w != null) {
            // The restart lambda captures the original changed and the single value obj.
            w.updateBlock = new TripleRestartLambda((byte) 0, changed, this, obj);
        }
        return apply;
    }

    @Override // unnamed.BindableCallback
    public final Object invokeBinding(String str, Boolean bool, BindingValue onScheduledOrDnd, Object obj, Object obj2, ComposerImpl composer, Integer changed) {
        // Unboxes changed, so a null Integer throws NullPointerException.
        return invoke(str, bool, onScheduledOrDnd, obj, obj2, composer, changed.intValue());
    }

    public final Object invoke(String str, Boolean bool, BindingValue onScheduledOrDnd, Object obj, Object obj2, Composer composer, int changed) {
        ComposerImpl composer2 = (ComposerImpl) composer;
        composer2.startRestartGroup(this.key);
        recordScope(composer2);
        // This five-value form uses slot index 5 and checkArity(7, ...) before the
        // BindableCallback cast.
        int i = changed | (composer2.changed(this) ? ComposableLambdas.bitsForSlot(2, 5) : ComposableLambdas.bitsForSlot(1, 5));
        FunctionMarker obj3 = this.block;
        TimeWindows.checkArity(7, obj3);
        Object j = ((BindableCallback) obj3).invokeBinding(str, bool, onScheduledOrDnd, obj, obj2, composer2, i);
        RecomposeScopeImpl w = composer2.endRestartGroup();
        if (w != null) {
            // The restart lambda captures all five values and the original changed.
            w.updateBlock = new BindRestartLambda(this, str, bool, onScheduledOrDnd, obj, obj2, changed);
        }
        return j;
    }
}
