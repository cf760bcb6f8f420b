/*
 * Composable body, called through combine with a no1, a modifier, the composer and a change-flag
 * word. It emits a box that fills the space, with a column inside it holding an animated message
 * section and then a list whose content is a SectionRenderer built from the stored inputs. The
 * constructor only captures values, and all the work happens in combine. The screen state's
 * message is copied into a remembered holder that the message section reads. The renderer is
 * cached in the composer and rebuilt only when a tracked input differs or nothing is cached yet.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import java.util.Objects;

/**
 * Immutable carrier of inputs: to change any of them, a new instance is needed, and combine reads
 * them all again on every call.
 */
public final class TextFieldLayout implements QuadFunction {
    /**
     * Supplies the message for the animated section and is passed whole to SectionRenderer; it is
     * tracked with h rather than f.
     */
    public final WatchLinkUiState textFieldState;
    public final LazyListState listState;
    public final AppSection mode;
    public final Function1 onValueChange;
    public final Function1 onFocus;
    public final Function1 onImeAction;
    public final Function1 onKeyEvent;
    public final ValueProvider leadingIcon;
    public final Function1 onClickField;
    public final Function2 decorationBox;
    public final Function1 onLayout;
    public final ValueProvider prefix;
    public final ValueProvider suffix;
    public final Function2 placeholderContent;
    public final Function2 labelContent;
    public final Function1 onTextMeasure;
    public final Function1 onDrawCursor;
    public final Function1 onScroll;
    public final ValueProvider trailingIcon;
    public final Function1 onSelectionChange;
    public final Function1 onPaste;
    public final Function1 onCopy;
    public final Function1 onCut;
    public final Function1 onSelectAll;
    public final Function1 onUndo;
    public final Function1 onRedo;
    public final Function1 onFocusEnter;
    public final Function1 onFocusExit;
    public final Function1 onHoverStart;
    public final Function1 onHoverEnd;
    public final Function1 onDragStart;
    public final Function1 onDragEnd;
    public final ValueProvider contentPadding;
    public final ValueProvider shape;
    public final Function1 onTap;
    public final Function1 onLongPress;
    public final Function1 onDoubleTap;
    public final Function1 onScrollStart;
    public final Function1 onScrollEnd;
    public final Function1 onPointerMove;
    public final Function1 onPointerUp;
    public final Function1 onPointerDown;
    public final ValueProvider border;
    public final Function2 colors;
    public final Function1 onMeasure;
    public final ValueProvider background;
    public final ValueProvider elevation;
    /**
     * Tracked with h, like textFieldState, while the other reference inputs are tracked with f.
     */
    public final BulkWifiSyncController scrollState;
    public final Function1 onDispose;
    public final ValueProvider paddingStart;
    public final ValueProvider paddingEnd;
    public final ValueProvider cornerRadius;
    public final ValueProvider borderWidth;
    public final ValueProvider iconTint;
    public final ValueProvider iconSize;
    public final ValueProvider hintColor;
    public final ValueProvider textColor;
    public final Function1 onHint;
    public final ValueProvider cursorColor;
    public final Function1 onSelectionHandle;
    public final ValueProvider indicatorColor;
    public final Function1 onIndicator;
    public final ValueProvider labelColor;
    public final ValueProvider errorColor;
    public final ValueProvider supportingColor;
    public final ValueProvider containerColor;
    public final ValueProvider disabledColor;
    public final ValueProvider focusedColor;
    /**
     * Used only by the message section's MessageSetter, so it is left out of the check that
     * decides whether the renderer is rebuilt.
     */
    public final ValueProvider unfocusedColor;

    /**
     * Stores the arguments as given, with no null checks. SectionRenderer takes these values in a
     * different order, with onImeAction last, so match positions carefully when adding an input.
     */
    public TextFieldLayout(WatchLinkUiState textFieldState, LazyListState listState, AppSection mode, Function1 onValueChange, Function1 onFocus, Function1 onImeAction, Function1 onKeyEvent, ValueProvider leadingIcon, Function1 onClickField, Function2 decorationBox, Function1 onLayout, ValueProvider prefix, ValueProvider suffix, Function2 placeholderContent, Function2 labelContent, Function1 onTextMeasure, Function1 onDrawCursor, Function1 onScroll, ValueProvider trailingIcon, Function1 onSelectionChange, Function1 onPaste, Function1 onCopy, Function1 onCut, Function1 onSelectAll, Function1 onUndo, Function1 onRedo, Function1 onFocusEnter, Function1 onFocusExit, Function1 onHoverStart, Function1 onHoverEnd, Function1 onDragStart, Function1 onDragEnd, ValueProvider contentPadding, ValueProvider shape, Function1 onTap, Function1 onLongPress, Function1 onDoubleTap, Function1 onScrollStart, Function1 onScrollEnd, Function1 onPointerMove, Function1 onPointerUp, Function1 onPointerDown, ValueProvider border, Function2 colors, Function1 onMeasure, ValueProvider background, ValueProvider elevation, BulkWifiSyncController scrollState, Function1 onDispose, ValueProvider paddingStart, ValueProvider paddingEnd, ValueProvider cornerRadius, ValueProvider borderWidth, ValueProvider iconTint, ValueProvider iconSize, ValueProvider hintColor, ValueProvider textColor, Function1 onHint, ValueProvider cursorColor, Function1 onSelectionHandle, ValueProvider indicatorColor, Function1 onIndicator, ValueProvider labelColor, ValueProvider errorColor, ValueProvider supportingColor, ValueProvider containerColor, ValueProvider disabledColor, ValueProvider focusedColor, ValueProvider unfocusedColor) {
        this.textFieldState = textFieldState;
        this.listState = listState;
        this.mode = mode;
        this.onValueChange = onValueChange;
        this.onFocus = onFocus;
        this.onImeAction = onImeAction;
        this.onKeyEvent = onKeyEvent;
        this.leadingIcon = leadingIcon;
        this.onClickField = onClickField;
        this.decorationBox = decorationBox;
        this.onLayout = onLayout;
        this.prefix = prefix;
        this.suffix = suffix;
        this.placeholderContent = placeholderContent;
        this.labelContent = labelContent;
        this.onTextMeasure = onTextMeasure;
        this.onDrawCursor = onDrawCursor;
        this.onScroll = onScroll;
        this.trailingIcon = trailingIcon;
        this.onSelectionChange = onSelectionChange;
        this.onPaste = onPaste;
        this.onCopy = onCopy;
        this.onCut = onCut;
        this.onSelectAll = onSelectAll;
        this.onUndo = onUndo;
        this.onRedo = onRedo;
        this.onFocusEnter = onFocusEnter;
        this.onFocusExit = onFocusExit;
        this.onHoverStart = onHoverStart;
        this.onHoverEnd = onHoverEnd;
        this.onDragStart = onDragStart;
        this.onDragEnd = onDragEnd;
        this.contentPadding = contentPadding;
        this.shape = shape;
        this.onTap = onTap;
        this.onLongPress = onLongPress;
        this.onDoubleTap = onDoubleTap;
        this.onScrollStart = onScrollStart;
        this.onScrollEnd = onScrollEnd;
        this.onPointerMove = onPointerMove;
        this.onPointerUp = onPointerUp;
        this.onPointerDown = onPointerDown;
        this.border = border;
        this.colors = colors;
        this.onMeasure = onMeasure;
        this.background = background;
        this.elevation = elevation;
        this.scrollState = scrollState;
        this.onDispose = onDispose;
        this.paddingStart = paddingStart;
        this.paddingEnd = paddingEnd;
        this.cornerRadius = cornerRadius;
        this.borderWidth = borderWidth;
        this.iconTint = iconTint;
        this.iconSize = iconSize;
        this.hintColor = hintColor;
        this.textColor = textColor;
        this.onHint = onHint;
        this.cursorColor = cursorColor;
        this.onSelectionHandle = onSelectionHandle;
        this.indicatorColor = indicatorColor;
        this.onIndicator = onIndicator;
        this.labelColor = labelColor;
        this.errorColor = errorColor;
        this.supportingColor = supportingColor;
        this.containerColor = containerColor;
        this.disabledColor = disabledColor;
        this.focusedColor = focusedColor;
        this.unfocusedColor = unfocusedColor;
    }

    /**
     * Casts its four arguments to no1, aa1, Composer and Integer. A non-Integer fourth argument
     * throws ClassCastException, and a null one throws NullPointerException on unboxing. The
     * result is always Unit.INSTANCE.
     */
    @Override
    public final Object combine(Object p1, Object p2, Object p3, Object p4) {
        PaddingValues threshold = (PaddingValues)p1;
        ComposeModifier modifier = (ComposeModifier)p2;
        Composer composer = (Composer)p3;
        int flags = (Integer)p4;
        // Calling getClass throws NullPointerException when either argument is null, so nulls fail
        // here before any node is emitted.
        Objects.requireNonNull(threshold);
        Objects.requireNonNull(modifier);
        // When the caller set neither bit 2 nor bit 4, the flag word gets 4 if composer f reports
        // true for threshold and 2 otherwise. Bits 16 and 32 get the same treatment for modifier
        // below. For example, flags 0 with both reports false becomes 2 | 16 = 18.
        if ((flags & 6) == 0) {
            flags |= ((ComposerImpl)composer).changed(threshold) ? 4 : 2;
        }

        if ((flags & 48) == 0) {
            flags |= ((ComposerImpl)composer).changed(modifier) ? 32 : 16;
        }

        ComposerImpl composerImpl = (ComposerImpl)composer;
        // Masking with 147 keeps the bits worth 1, 2, 16 and 128, and the second argument is false
        // only when they equal 146: bit 0 clear, markers 2 and 16 present and bit 128 set. For
        // example, 18 | 128 gives false. When N returns false, Q runs and this call emits nothing
        // and leaves the holder and cached renderer untouched.
        if (!composerImpl.shouldExecute(flags & 1, (flags & 147) != 146)) {
            composerImpl.skipToGroupEnd();
            return Unit.INSTANCE;
        } else {
            // fillMaxSize is used twice: with threshold for the outer box, and appended last to
            // the column's modifier chain.
            ComposeModifier fillMaxSize = SizeModifiers.fill(ModifierCompanion.INSTANCE, 1.0F);
            ComposeModifier modifier1 = VectorUtils.padding(fillMaxSize, threshold);
            ComposeModifier composeModifier = modifier1.then(new LayoutElement("consumeWindowInsets", threshold.start, threshold.top, threshold.end, threshold.bottom));
            LayoutMeasurePolicy layout = ComposeHelpers.resolveEntry(BiasAlignment.TopStart, false);
            int hashKey = Long.hashCode(composerImpl.compositeKeyHash);
            PersistentHashMapImpl persistentHashMap = composerImpl.getCompositionLocalMap();
            ComposeModifier composed = ModifierMaterializer.materialize(composeModifier, composerImpl);
            Objects.requireNonNull(ComposeLayoutDefaults.defaults);
            // Each Y call, here and for the column, is matched by one of the two p(true) calls at
            // the end; keep them paired when adding or removing nodes.
            composerImpl.startNode();
            kotlin.jvm.functions.Function0 nodeFactory = LayoutNode.CONSTRUCTOR;
            // The same S check with the same nodeFactory is repeated for the column, so both nodes
            // are created or entered the same way.
            if (composerImpl.inserting) {
                composerImpl.createNode(nodeFactory);
            } else {
                composerImpl.useNode();
            }

            // For both nodes the four f3 setters are applied in the same order: layout policy,
            // locals, key hash, then composed modifier. he0.W follows the key hash only for the
            // outer box, and the column uses ab0.r for that step.
            NodeSetter setPolicy = UiConstants.setMeasurePolicy;
            ComposeUpdater.updateIfChanged(composerImpl, layout, setPolicy);
            NodeSetter setLocals = UiConstants.setLocalMap;
            ComposeUpdater.updateIfChanged(composerImpl, persistentHashMap, setLocals);
            NodeSetter setKeyHash = UiConstants.setCompositeKeyHash;
            ComposeUpdater.updateIfChanged(composerImpl, Integer.valueOf(hashKey), setKeyHash);
            ComposeUpdater.recordUnitSideEffect(composerImpl);
            NodeSetter setModifier = UiConstants.setModifier;
            ComposeUpdater.updateIfChanged(composerImpl, composed, setModifier);

            BiasAlignment horizontalAlignment = BiasAlignment.TopCenter;
            ComposeModifier columnModifier = new LayoutElement("align", horizontalAlignment.horizontalBias, horizontalAlignment.verticalBias).then(new LayoutElement("widthIn", 0.0F, 0.0F)).then(fillMaxSize);
            ColumnMeasurePolicy columnPolicy = RowColumnFactory.rememberValue(new SpacedArrangement(0.0F, new SpacingAlignment((byte) 0)), UiConstants.startAlignment, composerImpl, 0);
            int columnHashKey = Long.hashCode(composerImpl.compositeKeyHash);
            PersistentHashMapImpl columnLocals = composerImpl.getCompositionLocalMap();
            ComposeModifier columnComposed = ModifierMaterializer.materialize(columnModifier, composerImpl);
            composerImpl.startNode();
            if (composerImpl.inserting) {
                composerImpl.createNode(nodeFactory);
            } else {
                composerImpl.useNode();
            }

            ComposeUpdater.updateIfChanged(composerImpl, columnPolicy, setPolicy);
            ComposeUpdater.updateIfChanged(composerImpl, columnLocals, setLocals);
            NodeUpdates.setKeyHash(columnHashKey, composerImpl, setKeyHash, composerImpl);
            ComposeUpdater.updateIfChanged(composerImpl, columnComposed, setModifier);

            // Reads the next slot. On the first pass it equals the hu.a marker, so a holder made
            // by wd0.B(null) is created and stored with f0, and later passes get the same sc1
            // back.
            Object messageState = composerImpl.rememberedValue();
            Object empty = EmptySlot.EMPTY;
            if (messageState == empty) {
                messageState = StateFactory.createState(null);
                composerImpl.updateRememberedValue(messageState);
            }

            ValueSetter mutableState1 = (ValueSetter)messageState;
            WatchLinkUiState uiState = this.textFieldState;
            String message = uiState.message;
            boolean hasMessage;
            // A non-null message overwrites the holder. A null one only sets hasMessage to false
            // and never clears the holder, so its last value outlives the message in uiState.
            if (message != null) {
                mutableState1.setValue(message);
                hasMessage = true;
            } else {
                hasMessage = false;
            }

            // hasMessage drives the animated section. Its content is a MessageSetter over the
            // holder and unfocusedColor, wrapped by qq.D with a fixed key, and 48 is passed
            // through as the flag word.
            WatchSyncScreens.animatedSection(hasMessage, ComposableLambdas.composableLambda(-529696879, new MessageSetter(mutableState1, this.unfocusedColor, (byte)19), composerImpl), composerImpl, 48);
            // The caller's modifier is appended after the t52.b chain, so its entries come last.
            ComposeModifier composeModifier1 = SizeModifiers.fillMaxWidth(new LayoutElement("weight", 1.0F), 1.0F).then(modifier);
            PaddingValues paddingValues = new PaddingValues(16.0F, 12.0F, 16.0F, 12.0F);
            SpacedArrangement arrangement = new SpacedArrangement(12.0F, new SpacingAlignment((byte)0));

            // The list content is rebuilt only when one of its inputs changed.
            boolean invalid = composerImpl.changed(this.mode.ordinal()) | composerImpl.changedInstance(textFieldState);
            // mode is compared by ordinal through d, textFieldState and scrollState through h, and
            // every other renderer input through f. The bitwise | makes every check run on each
            // pass, even after one has already reported true.
            invalid |= composerImpl.changed(onValueChange);
            invalid |= composerImpl.changed(onFocus);
            invalid |= composerImpl.changed(onImeAction);
            invalid |= composerImpl.changed(onKeyEvent);
            invalid |= composerImpl.changed(leadingIcon);
            invalid |= composerImpl.changed(onClickField);
            invalid |= composerImpl.changed(decorationBox);
            invalid |= composerImpl.changed(onLayout);
            invalid |= composerImpl.changed(prefix);
            invalid |= composerImpl.changed(suffix);
            invalid |= composerImpl.changed(placeholderContent);
            invalid |= composerImpl.changed(labelContent);
            invalid |= composerImpl.changed(onTextMeasure);
            invalid |= composerImpl.changed(onDrawCursor);
            invalid |= composerImpl.changed(onScroll);
            invalid |= composerImpl.changed(trailingIcon);
            invalid |= composerImpl.changed(onSelectionChange);
            invalid |= composerImpl.changed(onPaste);
            invalid |= composerImpl.changed(onCopy);
            invalid |= composerImpl.changed(onCut);
            invalid |= composerImpl.changed(onSelectAll);
            invalid |= composerImpl.changed(onUndo);
            invalid |= composerImpl.changed(onRedo);
            invalid |= composerImpl.changed(onFocusEnter);
            invalid |= composerImpl.changed(onFocusExit);
            invalid |= composerImpl.changed(onHoverStart);
            invalid |= composerImpl.changed(onHoverEnd);
            invalid |= composerImpl.changed(onDragStart);
            invalid |= composerImpl.changed(onDragEnd);
            invalid |= composerImpl.changed(contentPadding);
            invalid |= composerImpl.changed(shape);
            invalid |= composerImpl.changed(onTap);
            invalid |= composerImpl.changed(onLongPress);
            invalid |= composerImpl.changed(onDoubleTap);
            invalid |= composerImpl.changed(onScrollStart);
            invalid |= composerImpl.changed(onScrollEnd);
            invalid |= composerImpl.changed(onPointerMove);
            invalid |= composerImpl.changed(onPointerUp);
            invalid |= composerImpl.changed(onPointerDown);
            invalid |= composerImpl.changed(border);
            invalid |= composerImpl.changed(colors);
            invalid |= composerImpl.changed(onMeasure);
            invalid |= composerImpl.changed(background);
            invalid |= composerImpl.changed(elevation);
            invalid |= composerImpl.changedInstance(scrollState);
            invalid |= composerImpl.changed(onDispose);
            invalid |= composerImpl.changed(paddingStart);
            invalid |= composerImpl.changed(paddingEnd);
            invalid |= composerImpl.changed(cornerRadius);
            invalid |= composerImpl.changed(borderWidth);
            invalid |= composerImpl.changed(iconTint);
            invalid |= composerImpl.changed(iconSize);
            invalid |= composerImpl.changed(hintColor);
            invalid |= composerImpl.changed(textColor);
            invalid |= composerImpl.changed(onHint);
            invalid |= composerImpl.changed(cursorColor);
            invalid |= composerImpl.changed(onSelectionHandle);
            invalid |= composerImpl.changed(indicatorColor);
            invalid |= composerImpl.changed(onIndicator);
            invalid |= composerImpl.changed(labelColor);
            invalid |= composerImpl.changed(errorColor);
            invalid |= composerImpl.changed(supportingColor);
            invalid |= composerImpl.changed(containerColor);
            invalid |= composerImpl.changed(disabledColor);
            invalid |= composerImpl.changed(focusedColor);
            // The slot is read only after all checks. A rebuilt renderer is stored back with f0 so
            // the next pass finds it; otherwise the cached one is cast and reused. For example, if
            // only onTap changed, f reports true and a new SectionRenderer replaces the cached
            // one.
            Object cachedRenderer = composerImpl.rememberedValue();
            if (invalid || cachedRenderer == empty) {
                SectionRenderer renderer = new SectionRenderer(this.mode, textFieldState, onValueChange, onFocus, onKeyEvent, leadingIcon, onClickField, decorationBox, onLayout, prefix, suffix, placeholderContent, labelContent, onTextMeasure, onDrawCursor, onScroll, trailingIcon, onSelectionChange, onPaste, onCopy, onCut, onSelectAll, onUndo, onRedo, onFocusEnter, onFocusExit, onHoverStart, onHoverEnd, onDragStart, onDragEnd, contentPadding, shape, onTap, onLongPress, onDoubleTap, onScrollStart, onScrollEnd, onPointerMove, onPointerUp, onPointerDown, border, colors, onMeasure, background, elevation, scrollState, onDispose, paddingStart, paddingEnd, cornerRadius, borderWidth, iconTint, iconSize, hintColor, textColor, onHint, cursorColor, onSelectionHandle, indicatorColor, onIndicator, labelColor, errorColor, supportingColor, containerColor, disabledColor, focusedColor, onImeAction);
                composerImpl.updateRememberedValue(renderer);
                cachedRenderer = renderer;
            }

            Function1 content = (Function1)cachedRenderer;
            // listState goes straight to LazyDsl.LazyColumn and is not part of the rebuild check,
            // because the renderer does not capture it.
            LazyDsl.LazyColumn(composeModifier1, listState, paddingValues, arrangement, null, null, false, null, content, composerImpl, 24960);
            // Closes the column first and then the outer box, the reverse of the order in which
            // they were opened.
            composerImpl.end(true);
            composerImpl.end(true);
        }

        return Unit.INSTANCE;
    }
}
