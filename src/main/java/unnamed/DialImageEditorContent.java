/*
 * Renders the body of a card where the user picks a picture, previews it, chooses how the dial is
 * shaped, steps zoom and position, and then applies the result or restores the stock image. All
 * shown data lives in the state holders passed to the constructor. invoke only reads them and
 * wires callbacks that write back into those same holders. Each callback is built once per
 * composition slot via rememberedValue/updateRememberedValue and rebuilt only when its key input
 * changes. Every conditional section opens and closes its own replace group, even when empty, so
 * slot positions match across recompositions.
 */
package unnamed;

import android.graphics.Bitmap;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import java.util.List;
import java.util.Objects;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CoroutineScope;

/**
 * Holds the flags and state holders captured when the card is built. invoke takes the card scope,
 * the composer and an int of change flags, and returns Unit.
 */
public final class DialImageEditorContent implements TripleFunction {

    /**
     * Gates the pick, apply and restore buttons and chooses the pick subtitle.
     */
    public final boolean moduleEnabled;
    /**
     * While true, pick, apply and restore are disabled and a progress label is shown.
     */
    public final boolean processing;
    public final ImagePickLauncher imagePicker;
    public final CoroutineScope animationState;
    /**
     * When null or empty and secondaryBitmapState is also null, the restore button is not
     * composed.
     */
    public final String officialUrl;
    /**
     * Non-null means an edit is in progress: the preview shows editedBitmapState and the shape,
     * zoom, apply and cancel controls appear.
     */
    public final ValueSetter primaryBitmapState;
    public final ValueSetter secondaryBitmapState;
    public final ValueSetter editedBitmapState;
    /**
     * Read as a boolean: disables the shape options, zoom buttons and cancel, and picks the
     * progress text.
     */
    public final ValueSetter loadingState;
    public final ParcelableFloatState offsetState;
    public final ParcelableFloatState scaleState;
    public final ValueSetter shapeState;
    public final ValueSetter reduceMotionState;
    public final ParcelableFloatState zoomState;
    /**
     * The zoom and center buttons are enabled only while this holds a bitmap.
     */
    public final ValueSetter bitmapState;
    public final ValueSetter backupState;
    public final ValueSetter messageState;

    /**
     * Stores every argument as given with no checks; officialUrl may be null.
     */
    public DialImageEditorContent(boolean moduleEnabled, boolean processing, ImagePickLauncher imagePicker, CoroutineScope animationState, String officialUrl, ValueSetter primaryBitmapState, ValueSetter secondaryBitmapState, ValueSetter editedBitmapState, ValueSetter loadingState, ParcelableFloatState offsetState, ParcelableFloatState scaleState, ValueSetter shapeState, ValueSetter reduceMotionState, ParcelableFloatState zoomState, ValueSetter bitmapState, ValueSetter backupState, ValueSetter messageState) {
        this.moduleEnabled = moduleEnabled;
        this.processing = processing;
        this.imagePicker = imagePicker;
        this.animationState = animationState;
        this.officialUrl = officialUrl;
        this.primaryBitmapState = primaryBitmapState;
        this.secondaryBitmapState = secondaryBitmapState;
        this.editedBitmapState = editedBitmapState;
        this.loadingState = loadingState;
        this.offsetState = offsetState;
        this.scaleState = scaleState;
        this.shapeState = shapeState;
        this.reduceMotionState = reduceMotionState;
        this.zoomState = zoomState;
        this.bitmapState = bitmapState;
        this.backupState = backupState;
        this.messageState = messageState;
    }

    /**
     * Emits the caption, an optional preview, the pick button, the editing block, the restore
     * button, the progress label and the message, always in that order. Callbacks capture holders
     * rather than their current values, so a callback remembered earlier still sees later updates.
     */
    @Override
    public final Object apply(Object obj, Object obj2, Object obj3) {
        CardScope cardScope = (CardScope) obj;
        ComposerImpl composer = (ComposerImpl) obj2;
        // Unboxing means a null third argument throws here.
        int flags = (Integer) obj3;
        Objects.requireNonNull(cardScope);
        // When the composer reports nothing to run, it jumps to the group end so the previous
        // output is kept.
        if (!composer.shouldExecute(flags & 1, (flags & 17) != 16)) {
            composer.skipToGroupEnd();
            return Unit.INSTANCE;
        }
        ModifierCompanion composeModifier = ModifierCompanion.INSTANCE;
        // Full-width caption with 16 horizontal and 12 vertical padding and text size 14.
        ComponentWrappers.caption("替换设备空间与 OPPO 健康中的手表展示图，只影响手机端显示", VectorUtils.padding(SizeModifiers.fillMaxWidth(composeModifier, 1.0f), 16.0f, 12.0f), HealthSyncUtils2.getSecondaryTextColor(composer), ComposeHelpersKt.packIntToLong(14), null, composer, 3126, 16);
        Bitmap bitmap = (Bitmap) this.primaryBitmapState.getValue();
        // With no primary bitmap the preview falls back to the secondary holder; during an edit it
        // shows the edited result.
        Bitmap bitmap2 = bitmap == null ? (Bitmap) this.secondaryBitmapState.getValue() : (Bitmap) this.editedBitmapState.getValue();
        ParcelableFloatState offset = this.offsetState;
        ParcelableFloatState scale = this.scaleState;
        Object emptyMarker = EmptySlot.EMPTY;
        // An empty group is still opened and closed so the slots after it keep their positions.
        if (bitmap2 == null) {
            composer.startReplaceGroup(-944354917);
            composer.end(false);
        } else {
            composer.startReplaceGroup(-944354916);
            ImageRef imageRef = new ImageRef(bitmap2);
            // The preview is full width and 240 high.
            ComposeModifier sizedModifier = SizeModifiers.height(SizeModifiers.fillMaxWidth(composeModifier, 1.0f), 240.0f);
            long backgroundColor;
            // The background color comes from a different theme local in dark and light mode, each
            // in its own group.
            if (ComponentWrappers.isDarkTheme(composer)) {
                composer.startReplaceGroup(243790443);
                backgroundColor = ((ColorFormat) ((ReduceMotionState) composer.consume(DefaultTheme.LOCAL)).previewBackground.getValue()).value;
                composer.end(false);
            } else {
                composer.startReplaceGroup(243792107);
                backgroundColor = ((ColorFormat) ((MaterialColorScheme) composer.consume(AppColors.LOCAL)).color46.getValue()).value;
                composer.end(false);
            }
            ComposeModifier backgroundModifier = ComposeScaffold.background(sizedModifier, backgroundColor, CornerSizes.RECTANGLE);
            Bitmap bitmap3 = (Bitmap) this.primaryBitmapState.getValue();
            Boolean booleanState = AppUtils.getBooleanState(this.loadingState);
            Object pointerHandler = composer.rememberedValue();
            // Remembered with no key: the handler holds the four holders themselves, so creating
            // it once is enough.
            if (pointerHandler == emptyMarker) {
                pointerHandler = new PointerInputLambda(this.primaryBitmapState, this.loadingState, offset, scale);
                composer.updateRememberedValue(pointerHandler);
            }
            ModifierInfo modifierInfo = ImageModifierDefaults.DEFAULT_INFO;
            ComposeModifier imageModifier = backgroundModifier.then(new ImageModifier(bitmap3, booleanState, (PointerInputEventHandler) pointerHandler, 4));
            boolean imageChanged = composer.changed(imageRef);
            Object painter = composer.rememberedValue();
            // Rebuilt when the composer reports imageRef changed, or on the first pass. The size
            // is packed as a long: for 400×300 the value is (400 << 32) | 300. The mask stops the
            // height from sign-extending into the width half.
            if (imageChanged || painter == emptyMarker) {
                // 高 32 位为宽度，低 32 位为高度
                ImageSizeState sizeState = new ImageSizeState(imageRef, ((long) bitmap2.getWidth() << 32) | (bitmap2.getHeight() & 4294967295L));
                painter = sizeState;
                sizeState.filtered = true;
                composer.updateRememberedValue(painter);
            }
            CardBroadcaster.drawImage((ImageSizeState) painter, imageModifier, composer, 56);
            composer.end(false);
        }
        // Rebuilt only when a different launcher instance arrives, so the action never calls a
        // stale picker.
        ImagePickLauncher picker = this.imagePicker;
        boolean pickerChanged = composer.changedInstance(picker);
        Object pickAction = composer.rememberedValue();
        if (pickerChanged || pickAction == emptyMarker) {
            pickAction = new PickImageAction(picker, (byte) 10);
            composer.updateRememberedValue(pickAction);
        }
        // Enabled only when the module is enabled and nothing is processing. When the module is
        // disabled, the subtitle asks the user to enable it first.
        ComponentWrappers.label("选择图片", this.moduleEnabled ? "从相册选择手表照片或表盘截图" : "请先启用模块并连接 LSPosed", null, (ValueProvider) pickAction, this.moduleEnabled && !this.processing, null, composer, 6, 36);
        // The editing block exists only while a primary bitmap is set. Its empty else group keeps
        // slot alignment.
        if (((Bitmap) this.primaryBitmapState.getValue()) != null) {
            composer.startReplaceGroup(-943511189);
            ComposeModifier columnModifier = SemanticsHelper.semantics(composeModifier, new FlowScope((byte) 24));
            // Column layout node: the policy, locals, key hash and modifier are written in this
            // order after the node is created or reused. The node closes with end(true) after the
            // shape loop.
            ColumnMeasurePolicy columnPolicy = RowColumnFactory.rememberValue(ArrangedPolicy.START, UiConstants.startAlignment, composer, 0);
            int keyHash = Long.hashCode(composer.compositeKeyHash);
            PersistentHashMapImpl locals = composer.getCompositionLocalMap();
            ComposeModifier materializedModifier = ModifierMaterializer.materialize(columnModifier, composer);
            Objects.requireNonNull(ComposeLayoutDefaults.defaults);
            composer.startNode();
            boolean inserting = composer.inserting;
            Function0 nodeFactory = LayoutNode.CONSTRUCTOR;
            // On first insertion a new node is built; on recomposition the existing node is
            // reused.
            if (inserting) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            ComposeUpdater.updateIfChanged(composer, columnPolicy, UiConstants.setMeasurePolicy);
            ComposeUpdater.updateIfChanged(composer, locals, UiConstants.setLocalMap);
            NodeUpdates.setKeyHash(keyHash, composer, UiConstants.setCompositeKeyHash, composer);
            ComposeUpdater.updateIfChanged(composer, materializedModifier, UiConstants.setModifier);
            composer.startReplaceGroup(-992497177);
            // Three shape options in fixed order, each paired with its title.
            for (Pair pair : (List<Pair>) CoroutineUtils.listOf(new Pair[]{new Pair(DialShape.ORIGINAL, "整表原图"), new Pair(DialShape.CUTOUT, "整表抠图"), new Pair(DialShape.ROUND_DIAL, "圆形表盘叠壳")})) {
                DialShape dialShape = (DialShape) pair.getFirst();
                String title = (String) pair.getSecond();
                int ordinal = dialShape.ordinal();
                // Ordinals 0, 1 and 2 map to the three descriptions. Any other ordinal gives null.
                String description = ordinal != 0 ? ordinal != 1 ? ordinal != 2 ? null : "居中裁成圆形，叠加简约表壳" : "移除与图片边缘相连的近似背景色" : "保留原有背景与透明度";
                // A missing description goes to ErrorReporter.noWhenBranchMatched.
                if (description == null) {
                    ErrorReporter.noWhenBranchMatched();
                    return null;
                }
                ValueSetter shape = this.shapeState;
                // Enum constants are singletons, so the identity comparison marks exactly the
                // current choice as selected.
                boolean selected = (DialShape) shape.getValue() == dialShape;
                // Options are disabled while loading or while reduceMotionState is true.
                boolean enabled = !AppUtils.getBooleanState(this.loadingState) && !((Boolean) this.reduceMotionState.getValue()).booleanValue();
                RoleValue elementSpec = new RoleValue(3);
                // The click handler is keyed on the ordinal and receives the constant together
                // with the shape holder.
                boolean ordinalChanged = composer.changed(dialShape.ordinal());
                Object clickHandler = composer.rememberedValue();
                if (ordinalChanged || clickHandler == emptyMarker) {
                    clickHandler = new ClickHandler2(dialShape, shape, (byte) 24);
                    composer.updateRememberedValue(clickHandler);
                }
                ComponentWrappers.label(title, description, CoroutineUtils.selectable(selected, enabled, elementSpec, (ValueProvider) clickHandler, 8), null, false, ComposableLambdas.composableLambda(1103730454, new ModeItemContent(dialShape, shape, (byte) 7), composer), composer, 196608, 24);
            }
            // The first end closes the loop's replace group; end(true) closes the column node.
            composer.end(false);
            composer.end(true);
            ComponentWrappers.label("调整预览", "拖动图片调整位置，缩放至合适大小后应用", null, null, false, null, composer, 54, 60);
            // Row padded 12 horizontally with zero vertical padding.
            ComposeModifier rowModifier = VectorUtils.padding(SizeModifiers.fillMaxWidth(composeModifier, 1.0f), 12.0f, 0.0f);
            ArrangedPolicy rowPolicy = ProviderHelpers.rememberProvider(ArrangedPolicy.START, Alignments.TOP, composer, 6);
            int rowKeyHash = Long.hashCode(composer.compositeKeyHash);
            PersistentHashMapImpl rowLocals = composer.getCompositionLocalMap();
            ComposeModifier rowMaterializedModifier = ModifierMaterializer.materialize(rowModifier, composer);
            Objects.requireNonNull(ComposeLayoutDefaults.defaults);
            composer.startNode();
            // The row node follows the same create-or-reuse and update order as the column above.
            if (composer.inserting) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            ComposeUpdater.updateIfChanged(composer, rowPolicy, UiConstants.setMeasurePolicy);
            ComposeUpdater.updateIfChanged(composer, rowLocals, UiConstants.setLocalMap);
            NodeUpdates.setKeyHash(rowKeyHash, composer, UiConstants.setCompositeKeyHash, composer);
            ComposeUpdater.updateIfChanged(composer, rowMaterializedModifier, UiConstants.setModifier);
            // Remembered without a key because zoomState is a final field that never changes for
            // this instance.
            Object zoomOutAction = composer.rememberedValue();
            if (zoomOutAction == emptyMarker) {
                zoomOutAction = new ScaleStepAction(this.zoomState, (byte) 0);
                composer.updateRememberedValue(zoomOutAction);
            }
            // Each of the three buttons is enabled only when not loading and bitmapState holds a
            // bitmap.
            ComponentWrappers.inputField("缩小", (ValueProvider) zoomOutAction, null, (AppUtils.getBooleanState(this.loadingState) || ((Bitmap) this.bitmapState.getValue()) == null) ? false : true, composer, 54, 4);
            ParcelableFloatState zoom = this.zoomState;
            Object centerAction = composer.rememberedValue();
            if (centerAction == emptyMarker) {
                // Centering receives the zoom, offset and scale holders together, so it can reset
                // all three.
                centerAction = new SaveAction(zoom, offset, scale, (byte) 11);
                composer.updateRememberedValue(centerAction);
            }
            ComponentWrappers.inputField("居中", (ValueProvider) centerAction, null, (((Boolean) this.loadingState.getValue()).booleanValue() || ((Bitmap) this.bitmapState.getValue()) == null) ? false : true, composer, 54, 4);
            Object zoomInAction = composer.rememberedValue();
            if (zoomInAction == emptyMarker) {
                zoomInAction = new ScaleStepAction(zoom, (byte) 1);
                composer.updateRememberedValue(zoomInAction);
            }
            ComponentWrappers.inputField("放大", (ValueProvider) zoomInAction, null, (((Boolean) this.loadingState.getValue()).booleanValue() || ((Bitmap) this.bitmapState.getValue()) == null) ? false : true, composer, 54, 4);
            // Closes the row node.
            composer.end(true);
            // Apply also needs an edited bitmap, on top of the module and processing checks.
            boolean applyEnabled = this.moduleEnabled && !this.processing && ((Bitmap) this.editedBitmapState.getValue()) != null;
            boolean applyChanged = composer.changedInstance(this.animationState);
            Object applyAction = composer.rememberedValue();
            // Rebuilt when the animation state instance changes. It captures seven holders, so the
            // apply step can read the edit and write loading, images, backup and message.
            if (applyChanged || applyAction == emptyMarker) {
                applyAction = new AutoSyncWifiItem(this.animationState, this.editedBitmapState, this.loadingState, this.secondaryBitmapState, this.primaryBitmapState, this.backupState, this.messageState);
                composer.updateRememberedValue(applyAction);
            }
            ComponentWrappers.label("应用此图片", null, null, (ValueProvider) applyAction, applyEnabled, null, composer, 6, 38);
            boolean loading = ((Boolean) this.loadingState.getValue()).booleanValue();
            ValueSetter primary = this.primaryBitmapState;
            Object cancelAction = composer.rememberedValue();
            // Keyed on nothing. The cancel action receives the primary, backup and message
            // holders.
            if (cancelAction == emptyMarker) {
                cancelAction = new SaveAction(primary, this.backupState, this.messageState, (byte) 10);
                composer.updateRememberedValue(cancelAction);
            }
            // Cancel stays usable while processing and is blocked only while loading.
            ComponentWrappers.label("取消编辑", null, null, (ValueProvider) cancelAction, !loading, null, composer, 3078, 38);
            // Closes the editing block's replace group.
            composer.end(false);
        } else {
            composer.startReplaceGroup(-941235541);
            composer.end(false);
        }
        String url = this.officialUrl;
        // Hidden only when both conditions hold. For example, an empty URL with a non-null
        // secondary bitmap still shows the button.
        if ((url == null || url.length() == 0) && ((Bitmap) this.secondaryBitmapState.getValue()) == null) {
            composer.startReplaceGroup(-940590741);
            composer.end(false);
        } else {
            composer.startReplaceGroup(-941158692);
            // Restore has the same module and processing gate as pick.
            boolean restoreEnabled = this.moduleEnabled && !this.processing;
            ValueSetter message = this.messageState;
            ValueSetter backup = this.backupState;
            ValueSetter primary = this.primaryBitmapState;
            ValueSetter secondary = this.secondaryBitmapState;
            ValueSetter loading = this.loadingState;
            boolean restoreChanged = composer.changedInstance(this.animationState);
            Object restoreAction = composer.rememberedValue();
            // Like apply, rebuilt when the animation state instance changes.
            if (restoreChanged || restoreAction == emptyMarker) {
                restoreAction = new RestoreAction(this.animationState, loading, secondary, primary, backup, message, (byte) 1);
                composer.updateRememberedValue(restoreAction);
            }
            ComponentWrappers.label("恢复官方图片", null, null, (ValueProvider) restoreAction, restoreEnabled, null, composer, 6, 38);
            composer.end(false);
        }
        // While processing, the text reads as saving when loading is set and as generating a
        // preview otherwise. Both branches open a group that the single end below closes.
        if (this.processing) {
            composer.startReplaceGroup(-168888309);
            ComponentWrappers.label(AppUtils.getBooleanState(this.loadingState) ? "正在保存图片…" : "正在生成预览…", null, null, null, false, null, composer, 0, 62);
        } else {
            composer.startReplaceGroup(-940520309);
        }
        composer.end(false);
        // Any non-null message is shown, including an empty one; null shows nothing.
        String messageText = (String) this.messageState.getValue();
        if (messageText == null) {
            composer.startReplaceGroup(-940501648);
        } else {
            composer.startReplaceGroup(-940501647);
            ComponentWrappers.label(messageText, null, null, null, false, null, composer, 0, 62);
        }
        composer.end(false);
        // The content lambda returns Unit whatever was composed.
        return Unit.INSTANCE;
    }
}
