/*
 * A piece of HealthSyncUtils (HealthSyncUtils.kt in src/main): the members of the object that do not
 * compile yet, as the first commit wrote them. Each moves into HealthSyncUtils.kt when the types it
 * uses are in the build, and this piece is deleted once all its lines stand there.
 */
package unnamed

import android.app.BroadcastOptions
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.SystemClock
import android.text.Layout
import android.view.KeyEvent
import android.view.View
import androidx.compose.runtime.Composer
import java.io.BufferedInputStream
import java.io.EOFException
import java.io.IOException
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.util.ArrayDeque
import java.util.Collections
import java.util.StringJoiner
import java.util.UUID
import java.util.concurrent.CompletableFuture
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sqrt

/**
 * Holds no fields, so calls may come in any order, except that the Composer-taking functions must
 * make their slot reads in a fixed sequence.
 */
object HealthSyncUtils {

    /**
     * Returns the hint index unchanged when key is null, the holder is empty, or the slot at index
     * already equals key. Otherwise it searches slots.keyIndex and falls back to the hint when the
     * key is absent. The index < size test keeps get from reading past the end. Example: with hint
     * 3 and the key found at keyIndex position 7, the result is 7; if the key is not found, the
     * result is 3.
     */
    fun indexOfKeyHint(index: Int, slots: SlotHolder, key: Any?): Int {
        if (key == null || slots.size() == 0 || (index < slots.size() && key == slots.get(index))) {
            return index
        }
        val found = slots.keyIndex.indexOf(key)
        return if (found != -1) found else index
    }

    /**
     * Walks from view upward through SharedHelpers.parentOf and returns the first ViewStateHolder
     * stored under the ui_state_holder_tag tag, checking the starting view itself too. The walk
     * stops with null once the parent is null or is not a View.
     */
    fun findTaggedAncestor(view: View): ViewStateHolder? {
        var current: View? = view
        while (current != null) {
            val holder = current.getTag(R.id.ui_state_holder_tag) as? ViewStateHolder
            if (holder != null) return holder
            val parent = SharedHelpers.parentOf(current)
            current = if (parent is View) parent else null
        }
        return null
    }


    /**
     * Looks up the element under ComposeKeys.jobKey. When it is missing,
     * ErrorReporter.throwStateWith is called with the context and the message, and null is
     * returned only if that call comes back.
     */
    fun findJobInContext(context: CoroutineContext): JobHandle? {
        val job = context[ComposeKeys.jobKey] as JobHandle?
        if (job != null) return job
        ErrorReporter.throwStateWith(context, "Current context doesn't contain Job in it: ")
        return null
    }


    /**
     * Uses attachHandler directly when the job is a JobSupportHandle. Otherwise it registers
     * through invokeOnCompletion, passing the handler's onCancelling value, invokeImmediately, and
     * the handler's invoke as the callback. Either path's Cancellable2 is returned as it comes.
     */
    fun attachCancellationHandler(
        job: JobHandle,
        invokeImmediately: Boolean,
        handler: CompletionHandlerNode,
    ): Cancellable2 {
        if (job is JobSupportHandle) {
            return job.attachHandler(invokeImmediately, handler)
        }
        return job.invokeOnCompletion(handler.onCancelling(), invokeImmediately, handler::invoke)
    }

    /**
     * Reads the node's collapsed configuration and reports only whether the invisibleToUser key is
     * present; the value stored under that key is not looked at.
     */
    fun hasInvisibleProperty(node: SemanticsOwnerNode): Boolean {
        val config = node.collapsedConfig()
        val key = SemanticsKeys.invisibleToUser
        return config.props.contains(key)
    }


    /**
     * A context with no job counts as active, so code running outside a job is never reported as
     * cancelled.
     */
    fun isJobActive(context: CoroutineContext): Boolean {
        val job = context[ComposeKeys.jobKey] as JobHandle?
        return job?.isActive() ?: true
    }


    /**
     * getKeyCodeAsKey yields a Long whose high 32 bits are compared with code; the low word plays
     * no part.
     */
    fun isKeyCodeMatch(event: KeyEvent, code: Int): Boolean =
        (HealthSyncUtils2.getKeyCodeAsKey(event) shr 32).toInt() == code


    /**
     * Unpacks position as two floats (x high, y low) and size as two ints (width high, height
     * low). It tests the position against the size rectangle grown by the extension on every side.
     * The extension counts only when change.type is 1; any other type tests the bare rectangle.
     * Example: size 100x50, extension (10, 10), x 105 is inside for type 1 and outside for type 0.
     */
    fun isOutsideBounds(change: ResultSink, size: Long, extension: Long): Boolean {
        val factor = if (change.type == 1) 1 else 0
        val position = change.position
        val x = Float.fromBits((position shr 32).toInt())
        val y = Float.fromBits((position and 0xFFFFFFFFL).toInt())
        val extensionX = Float.fromBits((extension shr 32).toInt())
        val scale = factor.toFloat()
        val extendX = extensionX * scale
        val extendY = Float.fromBits((extension and 0xFFFFFFFFL).toInt()) * scale
        return (x < -extendX) or
            (x > (size shr 32).toInt() + extendX) or
            (y < -extendY) or
            (y > (size and 0xFFFFFFFFL).toInt() + extendY)
    }


    /**
     * Returns the movement since the previous event as a packed offset, position minus
     * previousPosition via OffsetMath.minus. A consumed change returns 0L, which is the raw bits
     * of two zero floats, unless ignoreConsumed is true.
     */
    fun getVisibleDuration(change: ResultSink, ignoreConsumed: Boolean): Long {
        val previousPosition = change.previousPosition
        val distanceTo = OffsetMath.minus(change.position, previousPosition)
        if (!ignoreConsumed && change.isConsumed()) {
            return 0L
        }
        return distanceTo
    }


    // Draws a clickable circular indicator.
    fun ColoredCircleIndicator(
        onClick: ValueProvider,
        modifier: ComposeModifier,
        distanceWarningIndicatorHasVisibleCount: Boolean,
        nearbyDistance: Long,
        proximityAlertDistanceAdjustment: Float,
        size: Float,
        circleSizeFraction: Float,
        composer: Composer,
        changed: Int,
    ) {
        val content = IndicatorContents.content
        val runtime = composer as ComposerImpl
        // Opens a restart group for this call. The lambda set after endRestartGroup re-invokes the
        // function with the values recorded there.
        runtime.startRestartGroup(-1353030734)
        // Only onClick is compared with the slot table; the bits for the other parameters come
        // from a constant, so those values never decide skipping.
        val dirty = changed or (if (runtime.changedInstance(onClick)) 4 else 2) or 0xdb6db0
        var visible = distanceWarningIndicatorHasVisibleCount
        var distance = nearbyDistance
        var adjustment = proximityAlertDistanceAdjustment
        var sizeValue = size
        var fraction = circleSizeFraction
        val resultModifier: ComposeModifier
        // When shouldExecute returns false, the group's slots are skipped and the incoming
        // modifier is kept for the restart lambda.
        if (runtime.shouldExecute(dirty and 1, (0x2492493 and dirty) != 38347922)) {
            // The colour comes from ColorValue.indicatorDefault and the circle is a fixed 40 by
            // 40, whatever nearbyDistance and the size arguments were.
            distance = ColorValue.indicatorDefault
            var interactionValue = runtime.rememberedValue()
            val empty = ComposeModifierCompanion.empty
            // The interaction state, and below it the clickable modifier, are each built only when
            // their slot is fresh and are reused afterwards.
            if (interactionValue === empty) {
                interactionValue = InteractionState()
                runtime.updateRememberedValue(interactionValue)
            }
            val interactions = interactionValue as InteractionState
            LayoutMath.observeInteractions(interactions, runtime, 54)
            // The clickable is built once, so its action gets the value from rememberUpdated
            // rather than onClick itself.
            val currentOnClick = SharedHelpers.rememberUpdated(onClick, runtime)
            var clickValue = runtime.rememberedValue()
            val emptyModifier = EmptyModifier.instance
            if (clickValue === empty) {
                clickValue = ClickSupport.clickable(
                    emptyModifier,
                    false,
                    null,
                    RoleValue(0),
                    interactions,
                    SyncCheckAction(currentOnClick, 8.toByte()),
                    3
                )
                runtime.updateRememberedValue(clickValue)
            }
            val clickModifier = clickValue as ComposeModifier
            fraction = 40.0f
            // The chain is a 40 by 40 size, then a circular background in that colour, then the
            // click handling.
            val background = IndicatorBackground.circle(
                SizeModifiers.size(emptyModifier, 40.0f, 40.0f),
                distance,
                40.0f,
                runtime,
                432
            ).then(clickModifier)
            // The measure policy, local map, key hash and materialized modifier are computed
            // before the node starts. They are then written through ComposeUpdater.updateIfChanged in a fixed order
            // that must stay the same on every composition.
            val policy = BoxPolicies.measurePolicy(ComposeKeys.indicatorAlignment, false)
            val keyHash = runtime.compoundKeyHash.hashCode()
            val localMap = runtime.currentLocalMap()
            val materialized = ModifierOps.materialize(background, runtime)
            runtime.startReusableNode()
            // A layout node is created only while inserting; on recomposition the node already at
            // this position is reused.
            if (runtime.inserting) {
                runtime.createNode(NodeFactories.layoutNode)
            } else {
                runtime.useNode()
            }
            ComposeUpdater.updateIfChanged(runtime, policy, ComposeKeys.setMeasurePolicy)
            ComposeUpdater.updateIfChanged(runtime, localMap, ComposeKeys.setLocalMap)
            ComposeUpdater.updateIfChanged(runtime, keyHash, ComposeKeys.setCompositeKeyHash)
            ComposeUpdater.recordUnitSideEffect(runtime)
            ComposeUpdater.updateIfChanged(runtime, materialized, ComposeKeys.setModifier)
            CommonOps.renderContent(6, content, runtime, true)
            // These overwrite the locals so the restart lambda passes the values actually used
            // rather than the original arguments.
            adjustment = 40.0f
            resultModifier = emptyModifier
            visible = true
            sizeValue = 40.0f
        } else {
            runtime.skipToGroupEnd()
            resultModifier = modifier
        }
        // When a restart scope is returned, its update block re-runs this composable with the
        // captured values and the original changed flags.
        runtime.endRestartGroup()?.updateBlock =
            ColoredCircleIndicatorRecompose(
                onClick,
                resultModifier,
                visible,
                distance,
                adjustment,
                sizeValue,
                fraction,
                changed
            )
    }

    /**
     * Draws a radio button as a 26-unit circle whose inner dot and outer ring animate from a
     * Boolean transition on selected. The node gets a selectable, clipped, drawBehind modifier
     * plus semantics carrying selected and enabled. Every remembered value follows the read,
     * compare with empty, update pattern, so the order of these calls must not change between
     * compositions.
     */
    fun RadioButtonComposable(
        selected: Boolean,
        modifier: ComposeModifier,
        colors: RadioColors,
        enabled: Boolean,
        composer: Composer,
        changed: Int,
    ) {
        val runtime = composer as ComposerImpl
        runtime.startRestartGroup(1992899277)
        // Only selected is compared against the slot table; the other parameter bits are constant.
        val dirty = changed or (if (runtime.changedBoolean(selected)) 4 else 2) or 0x6580
        var enabledValue = enabled
        val colorsValue: RadioColors
        val modifierValue: ComposeModifier
        if (runtime.shouldExecute(dirty and 1, (dirty and 0x2493) != 9362)) {
            runtime.startDefaults()
            val emptyModifier = EmptyModifier.instance
            val empty = ComposeModifierCompanion.empty
            val flags: Int
            // When bit 0 of changed is set and defaultsInvalid is false, the passed colors and
            // modifier are kept. Otherwise defaults are computed: the scheme's primary colour for
            // selected, its unselected colour, an empty modifier and enabled set to true.
            if ((changed and 1) != 0 && !runtime.defaultsInvalid()) {
                runtime.skipToGroupEnd()
                colorsValue = colors
                flags = dirty and 0x1c00.inv()
                modifierValue = modifier
            } else {
                val schemeLocal = ColorLocals.localColorScheme
                val selectedColor = (runtime.consume(schemeLocal) as SchemeColors).primaryColor()
                val unselectedColor =
                    ((runtime.consume(schemeLocal) as SchemeColors).unselectedColor.value as ColorValue).value
                // The RadioColors pair is rebuilt only when either colour Long differs from the
                // last composition or the slot is fresh.
                val colorsChanged = runtime.changedLong(selectedColor) or runtime.changedLong(unselectedColor)
                var rememberedColors = runtime.rememberedValue()
                if (colorsChanged || rememberedColors === empty) {
                    rememberedColors = RadioColors(selectedColor, unselectedColor)
                    runtime.updateRememberedValue(rememberedColors)
                }
                colorsValue = rememberedColors as RadioColors
                flags = dirty and 0x1c00.inv()
                modifierValue = emptyModifier
                enabledValue = true
            }
            runtime.endDefaults()
            SharedHelpers.rememberUpdated(null, runtime)
            SharedHelpers.rememberUpdated(runtime.consume(UiLocals.themeHolder) as ThemeHolder?, runtime)
            val boxedSelected: Boolean = selected
            val selectedFlags = flags and 0xe
            // The transition is created once per slot and driven toward selected on every
            // composition. selectedFlags also decides, further down, whether the semantics block
            // is rebuilt.
            val transition = rememberTransitionState(
                boxedSelected,
                "RadioButtonTransition",
                runtime,
                selectedFlags or 0x30
            )
            // Enabled draws with the selected colour and disabled with the unselected colour,
            // whatever the selection state.
            val dotColor = if (enabledValue) colorsValue.selectedColor else colorsValue.unselectedColor
            val converter = ClickSupport.floatConverter

            // Current state of the transition, read without snapshot observation.
            var currentValue: Any?
            if (!transition.isSeeking()) {
                // When not seeking, the current state is read once per transition change with the
                // snapshot switched, then cached in a slot. While seeking it is read directly each
                // time. The two replace-group keys keep the slot layouts of the two branches
                // apart.
                runtime.startReplaceGroup(1666573488)
                val transitionChanged = runtime.changed(transition)
                currentValue = runtime.rememberedValue()
                if (transitionChanged || currentValue === empty) {
                    val snapshot = SnapshotHelpers.currentSnapshot()
                    val observer = snapshot?.readObserver()
                    val previous = SnapshotHelpers.makeCurrent(snapshot)
                    try {
                        currentValue = transition.currentState()
                    } finally {
                        // restore runs in finally, so an exception from currentState cannot leave
                        // the switched snapshot and observer in place.
                        SnapshotHelpers.restore(snapshot, previous, observer)
                    }
                    runtime.updateRememberedValue(currentValue)
                }
                runtime.endGroup(false)
            } else {
                runtime.startReplaceGroup(1666827533)
                runtime.endGroup(false)
                currentValue = transition.currentState()
            }
            val currentSelected = currentValue as Boolean
            runtime.startReplaceGroup(1350893413)
            val full = 1.0f
            // The inner dot starts at 1 when the current state is selected and 0 otherwise.
            val innerInitial = if (currentSelected) 1.0f else 0.0f
            runtime.endGroup(false)
            val innerInitialValue: Float = innerInitial
            val targetChanged = runtime.changed(transition)
            var targetState = runtime.rememberedValue()
            if (targetChanged || targetState === empty) {
                // derivedOf wraps a TransitionLambda so the target is derived from the transition;
                // it is rebuilt only when the transition object changes.
                targetState = DerivedStates.derivedOf(TransitionLambda(transition, 20.toByte()))
                runtime.updateRememberedValue(targetState)
            }
            val targetSelected = (targetState as StateValue).value as Boolean
            runtime.startReplaceGroup(1350893413)
            val innerTarget = if (targetSelected) 1.0f else 0.0f
            runtime.endGroup(false)
            val innerTargetValue: Float = innerTarget
            val segmentChanged = runtime.changed(transition)
            var segmentState = runtime.rememberedValue()
            if (segmentChanged || segmentState === empty) {
                segmentState = DerivedStates.derivedOf(TransitionLambda(transition, 22.toByte()))
                runtime.updateRememberedValue(segmentState)
            }
            val segment = (segmentState as StateValue).value as SegmentValue
            runtime.startReplaceGroup(-619999296)
            val easing: EasingRef
            val innerSpec: TweenSpecRef
            // The segment's target chooses the inner spec: a 10 tween when moving to selected and
            // a 150 tween when moving away, both with the standard easing.
            if (segment.targetState as Boolean) {
                easing = Easings.standard
                innerSpec = AnimationSpecs.tween(10, easing, 2)
            } else {
                easing = Easings.standard
                innerSpec = AnimationSpecs.tween(150, easing, 2)
            }
            runtime.endGroup(false)
            // Keeps one animation in this slot and updates its initial value, target and spec on
            // each composition.
            val innerAnimation = rememberAnimatedValue(
                transition,
                innerInitialValue,
                innerTargetValue,
                innerSpec,
                converter,
                runtime,
                196608
            )

            // The outer ring repeats the inner sequence with its own group keys and derived-state
            // slots.
            var outerCurrentValue: Any?
            if (!transition.isSeeking()) {
                runtime.startReplaceGroup(1666573488)
                val transitionChanged = runtime.changed(transition)
                outerCurrentValue = runtime.rememberedValue()
                if (transitionChanged || outerCurrentValue === empty) {
                    val snapshot = SnapshotHelpers.currentSnapshot()
                    val observer = snapshot?.readObserver()
                    val previous = SnapshotHelpers.makeCurrent(snapshot)
                    try {
                        outerCurrentValue = transition.currentState()
                    } finally {
                        SnapshotHelpers.restore(snapshot, previous, observer)
                    }
                    runtime.updateRememberedValue(outerCurrentValue)
                }
                runtime.endGroup(false)
            } else {
                runtime.startReplaceGroup(1666827533)
                runtime.endGroup(false)
                outerCurrentValue = transition.currentState()
            }
            val outerCurrentSelected = outerCurrentValue as Boolean
            runtime.startReplaceGroup(992049802)
            val outerInitial = if (outerCurrentSelected) 1.0f else 0.0f
            runtime.endGroup(false)
            val outerInitialValue: Float = outerInitial
            val outerTargetChanged = runtime.changed(transition)
            var outerTargetState = runtime.rememberedValue()
            if (outerTargetChanged || outerTargetState === empty) {
                outerTargetState = DerivedStates.derivedOf(TransitionLambda(transition, 24.toByte()))
                runtime.updateRememberedValue(outerTargetState)
            }
            val outerTargetSelected = (outerTargetState as StateValue).value as Boolean
            runtime.startReplaceGroup(992049802)
            // Uses the same mapping as the inner dot: 0 when not selected and 1 when selected.
            val outerTarget = if (!outerTargetSelected) 0.0f else full
            runtime.endGroup(false)
            val outerTargetValue: Float = outerTarget
            val outerSegmentChanged = runtime.changed(transition)
            var outerSegmentState = runtime.rememberedValue()
            if (outerSegmentChanged || outerSegmentState === empty) {
                outerSegmentState = DerivedStates.derivedOf(TransitionLambda(transition, 26.toByte()))
                runtime.updateRememberedValue(outerSegmentState)
            }
            (outerSegmentState as StateValue).value as SegmentValue
            runtime.startReplaceGroup(193282063)
            // The outer spec is always a 300 tween with the easing picked above, whichever way the
            // segment runs.
            val outerSpec = AnimationSpecs.tween(300, easing, 2)
            runtime.endGroup(false)
            val outerAnimation = rememberAnimatedValue(
                transition,
                outerInitialValue,
                outerTargetValue,
                outerSpec,
                converter,
                runtime,
                196608
            )
            val circle = Shapes.circle
            var pathValue = runtime.rememberedValue()
            // The path object is created once and reused by the draw block across compositions.
            if (pathValue === empty) {
                pathValue = PathFactory.create()
                runtime.updateRememberedValue(pathValue)
            }
            val path = pathValue as CanvasDrawer
            var indicationValue = runtime.rememberedValue()
            if (indicationValue === empty) {
                // The selection indication wraps a spring spec created once for this slot.
                indicationValue = SpringHolder(AnimationSpecs.spring(0.99f, 986.96f, null, 4))
                runtime.updateRememberedValue(indicationValue)
            }
            val indication = indicationValue as SpringHolder
            runtime.startReplaceGroup(1131226873)
            // selectedFlags equal to 4 forces the semantics block to be rebuilt with the current
            // selected and enabled values; otherwise the first block stays.
            val selectedChanged = if (selectedFlags == 4) 1 else 0
            var semanticsBlock = runtime.rememberedValue()
            if (selectedChanged != 0 || semanticsBlock === empty) {
                semanticsBlock = ModeState(selected, enabledValue, 0.toByte())
                runtime.updateRememberedValue(semanticsBlock)
            }
            val semanticsModifier = SemanticsModifiers.semantics(emptyModifier, semanticsBlock as (Any?) -> Any?)
            runtime.endGroup(false)
            // The passed modifier is followed by wrap sizing and then a 26-unit square.
            val sized = SizeModifiers.squareSize(SizeModifiers.wrapSize(modifierValue), 26.0f)
            var interactionValue = runtime.rememberedValue()
            if (interactionValue === empty) {
                interactionValue = InteractionState()
                runtime.updateRememberedValue(interactionValue)
            }
            // selectable is applied to the sized modifier and the result is clipped to a circle
            // before drawing and semantics are attached.
            val clipped = ModifierOps.clip(
                Selectable.selectable(sized, interactionValue as InteractionState, indication, enabledValue),
                circle
            )
            // The draw lambda is rebuilt when the colour, either animation or the path changes, so
            // it always captures the current values.
            val drawChanged = runtime.changedLong(dotColor) or runtime.changed(innerAnimation) or
                runtime.changed(outerAnimation) or runtime.changedInstance(path)
            var drawBlock = runtime.rememberedValue()
            if (drawChanged || drawBlock === empty) {
                drawBlock = MeasureMark(dotColor, innerAnimation, outerAnimation, path)
                runtime.updateRememberedValue(drawBlock)
            }
            val drawn = DrawModifiers.drawBehind(clipped, drawBlock as (Any?) -> Any?).then(semanticsModifier)
            val policy = BoxPolicies.measurePolicy(ComposeKeys.radioAlignment, false)
            val keyHash = runtime.compoundKeyHash.hashCode()
            val localMap = runtime.currentLocalMap()
            val materialized = ModifierOps.materialize(drawn, runtime)
            runtime.startReusableNode()
            if (runtime.inserting) {
                runtime.createNode(NodeFactories.layoutNode)
            } else {
                runtime.useNode()
            }
            ComposeUpdater.updateIfChanged(runtime, policy, ComposeKeys.setMeasurePolicy)
            ComposeUpdater.updateIfChanged(runtime, localMap, ComposeKeys.setLocalMap)
            ComposeUpdater.updateIfChanged(runtime, keyHash, ComposeKeys.setCompositeKeyHash)
            ComposeUpdater.recordUnitSideEffect(runtime)
            ComposeUpdater.updateIfChanged(runtime, materialized, ComposeKeys.setModifier)
            // endGroup(true) closes the group of the node started above.
            runtime.endGroup(true)
        } else {
            runtime.skipToGroupEnd()
            modifierValue = modifier
            colorsValue = colors
        }
        runtime.endRestartGroup()?.updateBlock =
            RadioButtonRecompose(
                selected,
                modifierValue,
                colorsValue,
                enabledValue,
                changed,
                0.toByte()
            )
    }


    /**
     * Restartable composable that pushes new values into a segment animation. While the transition
     * is seeking it sets both initial and target values; otherwise it sets only target and spec,
     * passing null for the rest. Every parameter is compared to set its change bit, so the body is
     * skipped only when none changed and the runtime allows it.
     */
    fun updateTransitionSegment(
        transition: TransitionState2,
        animation: TransitionSegmentHolder,
        initialValue: Any?,
        targetValue: Any?,
        spec: AnimationSpecRef,
        composer: Composer,
        changed: Int,
    ) {
        val runtime = composer as ComposerImpl
        runtime.startRestartGroup(867041821)
        val dirty = (if (runtime.changed(transition)) 4 else 2) or changed or
            (if (runtime.changed(animation)) 32 else 16) or
            (if (runtime.changed(initialValue)) 256 else 128) or
            (if (runtime.changed(targetValue)) 2048 else 1024) or
            (if (runtime.changed(spec)) 16384 else 8192)
        if (runtime.shouldExecute(dirty and 1, (dirty and 0x2493) != 9362)) {
            if (transition.isSeeking()) {
                animation.updateTargetValue(initialValue, targetValue, spec)
            } else {
                animation.updateInitialAndTargetValue(targetValue, spec, null, null)
            }
        } else {
            runtime.skipToGroupEnd()
        }
        runtime.endRestartGroup()?.updateBlock =
            TransitionRecompose(transition, animation, initialValue, targetValue, spec, changed)
    }

    /**
     * Formats length elements starting at offset like a list, for example "[a, b]", and length 0
     * gives "[]". An element that is the owner itself, checked by identity, prints as "(this
     * Collection)" so that a collection containing itself does not recurse. The builder capacity
     * is only a starting size.
     */
    fun formatArraySlice(
        array: Array<Any?>,
        offset: Int,
        length: Int,
        owner: CollectionBase,
    ): String {
        val sb = StringBuilder(length * 3 + 2)
        sb.append("[")
        for (index in 0..<length) {
            if (index > 0) {
                sb.append(", ")
            }
            val obj = array[offset + index]
            if (obj === owner) {
                sb.append("(this Collection)")
            } else {
                sb.append(obj)
            }
        }
        return sb.append("]").toString()
    }


    /**
     * Creates a TransitionState2 holding targetState once per slot and returns that same instance
     * afterwards. A disposer is registered through disposableEffect with the transition as its
     * key.
     */
    fun rememberTransitionState(
        targetState: Any?,
        tag: String,
        composer: Composer,
        changed: Int,
    ): TransitionState2 {
        val runtime = composer as ComposerImpl
        var remembered = runtime.rememberedValue()
        val empty = ComposeModifierCompanion.empty
        if (remembered === empty) {
            remembered = TransitionState2(StateBox(targetState), null, tag)
            runtime.updateRememberedValue(remembered)
        }
        val transition = remembered as TransitionState2
        // animateTo runs on every composition, not only when the transition is created, so the
        // transition follows later targetState values.
        transition.animateTo(targetState, runtime, (changed and 8) or 0x30 or (changed and 0xe))

        var disposer = runtime.rememberedValue()
        if (disposer === empty) {
            // The disposer is built once and bound to the transition this slot created.
            disposer = FieldOverlayArgs(transition, 26.toByte())
            runtime.updateRememberedValue(disposer)
        }
        ObjectsUtil.disposableEffect(transition, disposer as (Any?) -> Any?, runtime)
        return transition
    }


    // Suspends until no pointer of the current event is pressed any more.
    @JvmStatic
    suspend fun animateChildrenSuspend(scope: SessionStore, pass: UpdateStateHolder) {
        // Returns at once when no change in the current event is pressed. Otherwise it waits for
        // events on pass and repeats until an event has no pressed change.
        if (scope.node.currentEvent.changes.any { (it as ResultSink).pressed }) {
            do {
                val event = scope.awaitPointerEvent(pass) as TimeWindowHolder
            } while (event.changes.any { (it as ResultSink).pressed })
        }
    }


    /**
     * Walks semantics children depth-first with an explicit stack. Hidden, excluded and zero-area
     * nodes are dropped along with their subtrees. A node with a scrollBy action and a vertical
     * range whose maximum is positive is reported to visitor at depth + 1, and its subtree is
     * walked by recursion at that depth. Other kept nodes have their children pushed at the
     * current depth.
     */
    fun collectScrollableNodes(node: SemanticsOwnerNode, depth: Int, visitor: ScrollableNodeVisitor) {
        val stack = NodeStack(arrayOfNulls<SemanticsOwnerNode>(16))
        var children = node.childrenOf(false, false)
        while (true) {
            // Children are appended at the end and popped from the end, so the last child of the
            // most recently pushed node is visited first.
            stack.addAll(stack.size, children)
            while (true) {
                var size = stack.size
                if (size == 0) {
                    return
                }
                size--
                val child = stack.removeAt(size) as SemanticsOwnerNode
                val hidden = SemanticsHelpers.isHidden(child)
                val config = child.unmergedConfig
                val props = config.props
                if (!hidden && !props.contains(SemanticsKeys.excluded)) {
                    val coordinator = child.coordinator()
                        ?: throw CommonOps.illegalState("Expected semantics node to have a coordinator.")
                    val bounds = RectRounding.roundOut(LayoutMath.boundsInWindow(coordinator, true))
                    if (bounds.left < bounds.right && bounds.top < bounds.bottom) {
                        val scrollAction = config.props.get(SemanticsActions.scrollBy) as Function2<*, *, *>?
                        val range = props.get(SemanticsKeys.verticalScrollRange) as ScrollRange?
                        if (scrollAction != null && range != null &&
                            (range.maxValue.provide() as Number).toFloat() > 0.0f
                        ) {
                            val nextDepth = 1 + depth
                            visitor.invoke(ScrollableNodeInfo(child, nextDepth, bounds, coordinator))
                            // Recursion covers the scrollable node's subtree at the deeper depth;
                            // continue then resumes popping this level's stack.
                            collectScrollableNodes(child, nextDepth, visitor)
                            continue
                        }
                        children = child.childrenOf(false, false)
                        break
                    }
                }
            }
        }
    }


    /**
     * Captures the caller's coroutine context in a JobScopeBlock with function, then suspends in
     * awaitScope on the pointer node.
     */
    @JvmStatic
    suspend fun runWithJobScope(
        scope: AwaitScope,
        function: Function2<Any?, Any?, Any?>,
    ) {
        val context = coroutineContext
        val block = JobScopeBlock(context, function, null)
        (scope as PointerAwaitNode).awaitScope(block)
    }



    /**
     * Keeps one RemoteState per slot, rebuilt when the transition changes, and registers its
     * cleanup through disposableEffect.
     */
    fun rememberAnimatedState(
        transition: TransitionState2,
        converter: ConverterRef,
        tag: String,
        composer: Composer,
    ): RemoteState {
        // Each changed call reads its own slot, so the transition is compared again below to keep
        // the slot order fixed.
        val transitionChanged = (composer as ComposerImpl).changed(transition)
        val runtime = composer as ComposerImpl
        var remembered = runtime.rememberedValue()
        val empty = ComposeModifierCompanion.empty
        if (transitionChanged || remembered === empty) {
            remembered = RemoteState(transition, converter, tag)
            runtime.updateRememberedValue(remembered)
        }
        val animation = remembered as RemoteState
        val changed = runtime.changed(transition) or runtime.changedInstance(animation)
        var cleanup = runtime.rememberedValue()
        if (changed || cleanup === empty) {
            cleanup = TransitionCleanup(transition, animation, 5.toByte())
            runtime.updateRememberedValue(cleanup)
        }
        ObjectsUtil.disposableEffect(animation, cleanup as (Any?) -> Any?, runtime)

        // Only while seeking is an attached ValueWrapper refreshed. Its animation gets target
        // values computed from the current segment's initial and target states, and a spec derived
        // from the segment.
        if (transition.isSeeking()) {
            val data = animation.animationState.value as ValueWrapper?
            if (data != null) {
                val current = animation.transition
                data.animation.updateTargetValue(
                    data.targetValueOf.invoke(current.segment().initialState),
                    data.targetValueOf.invoke(current.segment().targetState),
                    data.specFor.invoke(current.segment()) as AnimationSpecRef
                )
            }
        }
        return animation
    }


    /**
     * Keeps one TransitionSegmentHolder per slot, rebuilt when the transition changes, and
     * registers its cleanup through disposableEffect.
     */
    fun rememberAnimatedValue(
        transition: TransitionState2,
        initialValue: Any?,
        targetValue: Any?,
        spec: AnimationSpecRef,
        converter: ConverterRef,
        composer: Composer,
        changed: Int,
    ): TransitionSegmentHolder {
        val transitionChanged = (composer as ComposerImpl).changed(transition)
        val runtime = composer as ComposerImpl
        var remembered = runtime.rememberedValue()
        val empty = ComposeModifierCompanion.empty
        if (transitionChanged || remembered === empty) {
            // Conversion runs with the snapshot switched through makeCurrent and restored in
            // finally, so an exception from the converter still restores the previous snapshot and
            // observer.
            val snapshot = SnapshotHelpers.currentSnapshot()
            val observer = snapshot?.readObserver()
            val previous = SnapshotHelpers.makeCurrent(snapshot)
            val created: TransitionSegmentHolder
            try {
                val vector = converter.convertToVector.invoke(targetValue) as AnimationVectorRef
                vector.resetValues()
                created = TransitionSegmentHolder(transition, initialValue, vector, converter)
            } finally {
                SnapshotHelpers.restore(snapshot, previous, observer)
            }
            runtime.updateRememberedValue(created)
            remembered = created
        }
        val animation = remembered as TransitionSegmentHolder

        // Runs on every composition after the holder exists, so initial value, target and spec
        // follow the latest arguments.
        updateTransitionSegment(transition, animation, initialValue, targetValue, spec, runtime, 0)

        val anyChanged = runtime.changed(transition) or runtime.changed(animation)
        var cleanup = runtime.rememberedValue()
        if (anyChanged || cleanup === empty) {
            cleanup = TransitionCleanup(transition, animation, 6.toByte())
            runtime.updateRememberedValue(cleanup)
        }
        ObjectsUtil.disposableEffect(animation, cleanup as (Any?) -> Any?, runtime)
        return animation
    }


    /**
     * Throws the job's cancellation exception when the context's job is no longer active. With no
     * job, or an active one, it returns normally.
     */
    fun throwIfJobCancelled(context: CoroutineContext) {
        val job = context[ComposeKeys.jobKey] as JobHandle?
        if (job != null && !job.isActive()) throw job.cancellationException()
    }


}

