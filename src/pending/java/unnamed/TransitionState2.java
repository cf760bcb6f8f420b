/*
 * Tracks one animated transition between a shown state and a target state, with its animations in
 * transitions and nested transitions in childTransitions forming a tree. The shown state lives in
 * stateHolder.helper and the running flag in stateHolder.owner; currentValue holds the target and
 * segment the from/to pair. render() feeds new targets in through setCurrentState() during
 * composition. seek() drives animations to a play time and calls finish() once everything has
 * settled, and updateTarget() pins the tree to a given pair. lastStartTime uses Long.MIN_VALUE to
 * mean not started, and finish() and updateTarget() set it back.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.snapshots.SnapshotStateList;

import kotlin.jvm.functions.Function1;

public final class TransitionState2 {
    /**
     * Its helper holds the shown state and its owner the running flag; methods here cast both to
     * ParcelableMutableState.
     */
    public final HealthDispatcher stateHolder;
    /**
     * Null for the root; children read the play time from the root through this link.
     */
    public final TransitionState2 parent;
    public final String label;
    /**
     * Target of the transition; it differs from getCurrent() while a change is pending or running.
     */
    public final ParcelableMutableState currentValue;
    public final ParcelableMutableState pendingValue;
    /**
     * Pair of from and to states for the current segment.
     */
    public final ParcelableMutableState segment;
    /**
     * Play time in nanoseconds; it is meaningful at the root, and finish() resets it to 0 there.
     */
    public final ParcelableLongState playTimeNanos;
    /**
     * Long.MIN_VALUE means not started; seek() stores the first play time it is given.
     */
    public final ParcelableLongState lastStartTime;
    /**
     * seek() clears it; setCurrentState() sets it when no run has started.
     */
    public final ParcelableMutableState finished;
    public final SnapshotStateList transitions;
    public final SnapshotStateList childTransitions;
    /**
     * Set by updateTarget(); while it is true, render() stops pushing targets through
     * setCurrentState().
     */
    public final ParcelableMutableState hasTarget;

    /**
     * Composes this transition for a new target. When no target is pinned, it records the target
     * and, if a remembered condition holds, launches a scoped effect; the restart scope calls
     * render again with the same arguments.
     */
    public final void render(Object targetState, Composer composer, int changed) {
        ComposerImpl runtime = (ComposerImpl) composer;
        runtime.startRestartGroup(-1493585151);
        int dirty;
        if ((changed & 6) == 0) {
            // The caller gave no info about targetState, so it is compared here: 4 marks it
            // changed and 2 unchanged, and bit 8 selects instance comparison.
            dirty = (((changed & 8) == 0 ? runtime.changed(targetState) : runtime.changedInstance(targetState)) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            // Same for this: 32 means changed and 16 unchanged.
            dirty |= runtime.changed(this) ? 32 : 16;
        }
        // The body is skipped only when both parameters are known unchanged and bit 1 is clear:
        // bits 2 and 16 together give 18.
        if (runtime.shouldExecute(dirty & 1, (dirty & 0x13) != 18)) {
            if (!isTargetSet()) {
                runtime.startReplaceGroup(466062241);
                setCurrentState(targetState);
                // True only when this was compared and found changed, which forces the remembered
                // condition and callback to be rebuilt.
                boolean thisChanged = (dirty & 0x70) == 32;
                Object remembered = runtime.rememberedValue();
                Object empty = EmptySlot.EMPTY;
                // The condition is rebuilt on first composition or when this changes; EMPTY marks
                // an unset slot.
                if (thisChanged || remembered == empty) {
                    remembered = TempListPool.createHandle(new ConditionalValue(this, (byte) 0));
                    runtime.updateRememberedValue(remembered);
                }
                if ((Boolean) ((AnimatedFloat) remembered).getValue()) {
                    runtime.startReplaceGroup(466470356);
                    Object scopeValue = runtime.rememberedValue();
                    if (scopeValue == empty) {
                        // The scope is created once and kept for the life of this group.
                        scopeValue = ColorUtils.createScope(runtime);
                        runtime.updateRememberedValue(scopeValue);
                    }
                    ButtonAnimationState animationScope = (ButtonAnimationState) scopeValue;
                    boolean invalid = runtime.changedInstance(animationScope) | thisChanged;
                    Object callback = runtime.rememberedValue();
                    // The callback captures both the scope and this, so it is recreated when
                    // either changes.
                    if (invalid || callback == empty) {
                        callback = new ContentCallback(animationScope, this, (byte) 3);
                        runtime.updateRememberedValue(callback);
                    }
                    ColorUtils.runEffect(animationScope, this, (Function1) callback, runtime);
                    runtime.endGroup(false);
                } else {
                    // Empty replace groups keep the group structure alike on every branch, so slot
                    // positions stay stable across recompositions.
                    runtime.startReplaceGroup(467712929);
                    runtime.endGroup(false);
                }
                runtime.endGroup(false);
            } else {
                runtime.startReplaceGroup(467722849);
                runtime.endGroup(false);
            }
        } else {
            runtime.skipToGroupEnd();
        }
        RecomposeScopeImpl updateScope = runtime.endRestartGroup();
        if (updateScope != null) {
            // Registers a restart block so recomposition can call render again with the same
            // target and changed flags.
            updateScope.updateBlock = new ComposeLambda3((byte) 3, changed, this, targetState);
        }
    }

    /**
     * Longest duration in nanoseconds among this node's animations and, recursively, its
     * children's; 0 when both lists are empty. For example, animations of 300000000 and 500000000
     * with a child reporting 700000000 give 700000000.
     */
    public final long maxDuration() {
        long maxNanos = 0L;
        SnapshotStateList flowSource = transitions;
        int size = flowSource.size();
        for (int index = 0; index < size; index++) {
            long durationNanos = ((PointProvider) flowSource.get(index)).durationState.getCurrentValue();
            maxNanos = Math.max(maxNanos, durationNanos);
        }
        flowSource = childTransitions;
        size = flowSource.size();
        for (int index = 0; index < size; index++) {
            long durationNanos2 = ((TransitionState2) flowSource.get(index)).maxDuration();
            maxNanos = Math.max(maxNanos, durationNanos2);
        }
        return maxNanos;
    }

    public final Object getCurrent() {
        return ((ParcelableMutableState) stateHolder.helper).getValue();
    }

    /**
     * Searches childTransitions depth-first and stops at the first child that reports true.
     */
    public final boolean isAnyChildRunning() {
        SnapshotStateList flowSource = childTransitions;
        int size = flowSource.size();
        for (int i = 0; i < size; i++) {
            if (((TransitionState2) flowSource.get(i)).isAnyChildRunning()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Walks up the parent links so every node in the tree uses the root's play time.
     */
    public final long getRootPlayTime() {
        TransitionState2 transitionstate = parent;
        return transitionstate != null ? transitionstate.getRootPlayTime() : playTimeNanos.getLongValue();
    }

    public final ObjectPair getSegment() {
        return (ObjectPair) segment.getValue();
    }

    public final boolean isStarted() {
        return lastStartTime.getLongValue() != Long.MIN_VALUE;
    }

    public final boolean isTargetSet() {
        return (Boolean) hasTarget.getValue();
    }

    /**
     * Moves every unfinished animation to a play time and recurses into children whose shown state
     * differs from their target. When every animation has finished and every child has reached its
     * target, finish() settles this node.
     */
    public final void seek(long playTime, boolean isSeekingForward) {
        HealthDispatcher healthdispatcher = stateHolder;
        ParcelableMutableState runningState = (ParcelableMutableState) healthdispatcher.owner;
        ParcelableLongState startTime = lastStartTime;
        // The first seek since a reset records the start time and marks the transition running.
        if (startTime.getLongValue() == Long.MIN_VALUE) {
            startTime.setValue(playTime);
            ((ParcelableMutableState) healthdispatcher.owner).setValue(Boolean.TRUE);
        } else if (!(Boolean) runningState.getValue()) {
            runningState.setValue(Boolean.TRUE);
        }
        finished.setValue(Boolean.FALSE);
        SnapshotStateList flowSource = transitions;
        int size = flowSource.size();
        boolean isSeekFinished = true;
        for (int i = 0; i < size; i++) {
            PointProvider animation = (PointProvider) flowSource.get(i);
            ParcelableMutableState animationFinished = animation.finishedState;
            if (!(Boolean) animationFinished.getValue()) {
                long time;
                // Seeking forward jumps each animation to its full duration; otherwise it is
                // sampled at playTime.
                if (isSeekingForward) {
                    time = animation.getAnimation().getDurationNanos();
                } else {
                    time = playTime;
                }
                animation.setAnimatedValue(animation.getAnimation().getValueAt(time));
                animation.velocity = animation.getAnimation().getVelocityAt(time);
                if (animation.getAnimation().isFinishedAt(time)) {
                    animationFinished.setValue(Boolean.TRUE);
                }
            }
            // Checked after the update, so an animation that ends at this time already counts as
            // finished.
            if (!(Boolean) animationFinished.getValue()) {
                isSeekFinished = false;
            }
        }
        flowSource = childTransitions;
        size = flowSource.size();
        for (int i = 0; i < size; i++) {
            TransitionState2 child = (TransitionState2) flowSource.get(i);
            // Only children still short of their target are moved; the second check sees the
            // result of that seek.
            if (!ObjectsUtil.areEqual(child.currentValue.getValue(), child.getCurrent())) {
                child.seek(playTime, isSeekingForward);
            }
            if (!ObjectsUtil.areEqual(child.currentValue.getValue(), child.getCurrent())) {
                isSeekFinished = false;
            }
        }
        if (isSeekFinished) {
            finish();
        }
    }

    /**
     * Settles this node and all its children: the target becomes the shown state, the start time
     * returns to the sentinel and the running flag is cleared. Only the root resets its play time
     * to 0.
     */
    public final void finish() {
        lastStartTime.setValue(Long.MIN_VALUE);
        Object value = currentValue.getValue();
        ((ParcelableMutableState) stateHolder.helper).setValue(value);
        if (parent == null) {
            playTimeNanos.setValue(0L);
        }
        ((ParcelableMutableState) stateHolder.owner).setValue(Boolean.FALSE);
        SnapshotStateList flowSource = childTransitions;
        int size = flowSource.size();
        for (int i = 0; i < size; i++) {
            ((TransitionState2) flowSource.get(i)).finish();
        }
    }

    /**
     * Pins the transition to a given shown state and target without animating. It stops any run
     * and rewrites both values and the segment when any of them differ or no target was pinned. It
     * then pins each pinned child again to its own values and resets every animation.
     */
    public final void updateTarget(Object targetState, Object targetValue) {
        lastStartTime.setValue(Long.MIN_VALUE);
        ((ParcelableMutableState) stateHolder.owner).setValue(Boolean.FALSE);
        boolean targetSet = isTargetSet();
        ParcelableMutableState currentvalue = currentValue;
        // For example, with a target already pinned and both values equal, nothing is rewritten,
        // but children and animations are still refreshed.
        if (!targetSet || !ObjectsUtil.areEqual(getCurrent(), targetState) || !ObjectsUtil.areEqual(currentvalue.getValue(), targetValue)) {
            if (!ObjectsUtil.areEqual(getCurrent(), targetState)) {
                ((ParcelableMutableState) stateHolder.helper).setValue(targetState);
            }
            currentvalue.setValue(targetValue);
            hasTarget.setValue(Boolean.TRUE);
            segment.setValue(new ObjectPair(targetState, targetValue));
        }
        SnapshotStateList flowSource = childTransitions;
        int size = flowSource.size();
        for (int i = 0; i < size; i++) {
            TransitionState2 child = (TransitionState2) flowSource.get(i);
            if (child.isTargetSet()) {
                // Each child is pinned again to its own current pair, so its animations reset as
                // well.
                child.updateTarget(child.getCurrent(), child.currentValue.getValue());
            }
        }
        SnapshotStateList flowSource2 = transitions;
        int size2 = flowSource2.size();
        for (int i = 0; i < size2; i++) {
            ((PointProvider) flowSource2.get(i)).resetAnimation();
        }
    }

    /**
     * Does nothing when targetState equals the current target. Otherwise the old target becomes
     * the start of the segment and the shown state, so a new change starts from where the previous
     * target was.
     */
    public final void setCurrentState(Object targetState) {
        ParcelableMutableState currentvalue = currentValue;
        if (!ObjectsUtil.areEqual(currentvalue.getValue(), targetState)) {
            segment.setValue(new ObjectPair(currentvalue.getValue(), targetState));
            if (!ObjectsUtil.areEqual(getCurrent(), currentvalue.getValue())) {
                ((ParcelableMutableState) stateHolder.helper).setValue(currentvalue.getValue());
            }
            currentvalue.setValue(targetState);
            // With no run in progress, the node is marked finished at once.
            if (!isStarted()) {
                finished.setValue(Boolean.TRUE);
            }
            SnapshotStateList flowSource = transitions;
            int size = flowSource.size();
            for (int i = 0; i < size; i++) {
                ((PointProvider) flowSource.get(i)).resetValue.setFloatValue(-2.0F);
            }
        }
    }

    @Override
    public final String toString() {
        // Each animation is followed by ", ", so the text ends with that separator whenever any
        // exist.
        String str = "Transition animation values: ";
        SnapshotStateList flowSource = transitions;
        int size = flowSource.size();
        for (int i = 0; i < size; i++) {
            PointProvider it = (PointProvider) flowSource.get(i);
            str = new StringBuilder(str).append(it).append(", ").toString();
        }
        return str;
    }

    public TransitionState2(HealthDispatcher stateHolder, TransitionState2 parent, String name) {
        this.stateHolder = stateHolder;
        this.parent = parent;
        this.label = name;
        // stateHolder is assigned above, so getCurrent() can seed the target and both ends of the
        // initial segment from the shown state.
        this.currentValue = AppUtils.createState(getCurrent());
        this.pendingValue = AppUtils.createState(null);
        this.segment = AppUtils.createState(new ObjectPair(getCurrent(), getCurrent()));
        this.playTimeNanos = new ParcelableLongState(0L);
        this.lastStartTime = new ParcelableLongState(Long.MIN_VALUE);
        Boolean initialFlag = Boolean.FALSE;
        this.finished = AppUtils.createState(initialFlag);
        this.transitions = new SnapshotStateList();
        this.childTransitions = new SnapshotStateList();
        this.hasTarget = AppUtils.createState(initialFlag);
        TempListPool.createHandle(new ConditionalValue(this, (byte) 1));
    }
}
