/*
 * Builds an update-status card for a Compose composer, or re-enters the card function with the
 * same arguments, depending on kind. Kind 0 emits a padded column. That column may hold a download
 * progress bar, a release-title caption, a message caption and a nested column of buttons. The
 * buttons shown depend on the status ordinal, and each button is bound to one of the four
 * ValueProvider fields. Kind 1 forwards every stored field to LayoutWidgets.updateCard, so the same
 * object works both as the content lambda and as a restart callback. The instance is immutable, so
 * repeated invocations always render from the same AppUpdate snapshot.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import java.util.Objects;

public final class UpdateStatusContent implements Function2, FunctionMarker {
    /**
     * Selects the branch in invoke. It is 1 for the six-argument constructor and 0 for the
     * five-argument one, and it never changes after construction.
     */
    public final byte kind;
    public final ValueProvider browserAction;
    public final ValueProvider cancelAction;
    public final AppUpdate info;
    public final ValueProvider primaryAction;
    public final ValueProvider recheckAction;

    /**
     * The trailing int is ignored. Only the argument count picks this constructor, which fixes
     * kind at 1.
     */
    public UpdateStatusContent(AppUpdate updateInfo, ValueProvider actionHolder, ValueProvider actionHolder2, ValueProvider actionHolder3, ValueProvider actionHolder4, int i) {
        this.kind = (byte) 1;
        this.info = updateInfo;
        this.primaryAction = actionHolder;
        this.browserAction = actionHolder2;
        this.cancelAction = actionHolder3;
        this.recheckAction = actionHolder4;
    }

    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composer2 = (Composer) obj;
                int iIntValue2 = ((Integer) obj2).intValue();
                // The low two bits of the changed mask equal 2 only when the caller reports
                // nothing changed. Any other value forces the body to run.
                boolean paramsChanged = (iIntValue2 & 3) != 2;
                int forceFlag = iIntValue2 & 1;
                ComposerImpl composerImpl = (ComposerImpl) composer2;
                // When the composer reports nothing to do, the whole body is skipped through
                // skipGroup, and the previously emitted nodes stay in place.
                if (composerImpl.shouldExecute(forceFlag, paramsChanged)) {
                    ComposeModifier paddedModifier = VectorUtils.padding(SizeModifiers.fillWidth(ModifierCompanion.INSTANCE, 1.0f), new PaddingValues(16.0f, 0.0f, 16.0f, 14.0f));
                    // The outer column spaces its children 10 apart and aligns them with
                    // ApiClient.TopAlignment.
                    ColumnMeasurePolicy columnPolicy = RowColumnFactory.rememberValue(new SpacedArrangement(10.0f, new SpacingAlignment((byte) 0)), UiConstants.columnAlignment, composerImpl, 6);
                    // The composer key hash is reduced to an int and later stored on the node, so
                    // a reused node keeps the current hash.
                    int hashCode = Long.hashCode(composerImpl.compositeKeyHash);
                    PersistentHashMapImpl currentRef = composerImpl.getCompositionLocalMap();
                    ComposeModifier composeModifierMaterialize = ModifierMaterializer.materialize(paddedModifier, composerImpl);
                    Objects.requireNonNull(ComposeLayoutDefaults.nodeCompanion);
                    composerImpl.startNode();
                    // Each startNode is followed by exactly one createNode (first composition) or
                    // reuseNode (recomposition). Only the first path builds a new layout node.
                    if (composerImpl.inserting) {
                        composerImpl.createNode(LayoutNode.CONSTRUCTOR);
                    } else {
                        composerImpl.useNode();
                    }
                    // These updaters push the measure policy, local map, hash and modifier onto
                    // the node. Each runs only when its value differs from the one already
                    // recorded.
                    ComposeUpdater.updateIfChanged(composerImpl, columnPolicy, UiConstants.setMeasurePolicy);
                    ComposeUpdater.updateIfChanged(composerImpl, currentRef, UiConstants.setLocalMap);
                    Integer numValueOf = Integer.valueOf(hashCode);
                    NodeSetter layoutSetter = UiConstants.setCompositeKeyHash;
                    ComposeUpdater.updateIfChanged(composerImpl, numValueOf, layoutSetter);
                    ComposeUpdater.recordUnitSideEffect(composerImpl);
                    ComposeUpdater.updateIfChanged(composerImpl, composeModifierMaterialize, UiConstants.setModifier);
                    AppUpdate updateInfo = this.info;
                    UpdateStatus status = updateInfo.status;
                    UpdateInfo releaseInfo = updateInfo.release;
                    // Every conditional section opens a group with a fixed key in both branches,
                    // even when the branch is empty. This keeps positional memoization aligned
                    // when the status changes between recompositions.
                    if (status == UpdateStatus.DOWNLOADING) {
                        composerImpl.startGroup(1695001202);
                        long j = updateInfo.totalBytes;
                        // The progress fraction is downloadedBytes / totalBytes clamped to 0..1.
                        // For example, 512 of 2048 bytes gives 0.25. A total of 0 or less yields 0
                        // and avoids the division entirely.
                        float fCoerceInFloat = j > 0 ? ComposeHelpersKt.coerceInFloat((float) updateInfo.downloadedBytes / j, 0.0f, 1.0f) : 0.0f;
                        // The track is full width and 6 high, clipped to corners of 3 so the ends
                        // are rounded.
                        ComposeModifier composeModifierWithHeight = SizeModifiers.withHeight(SizeModifiers.fillWidth(ModifierCompanion.INSTANCE, 1.0f), 6.0f);
                        CornerSizes defaultShape = ShapeDefaults.DEFAULT_CORNERS;
                        CornerSizeValue cornerSizeValue = new CornerSizeValue(3.0f);
                        ComposeModifier composeModifierClipWithShape = ClipElement.clip(composeModifierWithHeight, new CornerSizes(cornerSizeValue, cornerSizeValue, cornerSizeValue, cornerSizeValue));
                        long packedValue;
                        // The track color comes from ThemeColorsHolder under the Coui theme, or
                        // from ThemeTypography otherwise. The inner group keys differ so the two
                        // theme paths keep separate slots.
                        if (ComponentWrappers.isCouiTheme(composerImpl)) {
                            composerImpl.startGroup(243790443);
                            packedValue = ((ColorFormat) ((ThemeColorsHolder) composerImpl.consume(DefaultTheme.colorScheme)).containerColorState.getValue()).value;
                        } else {
                            composerImpl.startGroup(243792107);
                            packedValue = ((ColorFormat) ((MaterialColorScheme) composerImpl.consume(AppColors.colorScheme)).dividerColorState.getValue()).value;
                        }
                        composerImpl.endGroup(false);
                        ComposeModifier composeModifierBackground = BackgroundModifier.background(composeModifierClipWithShape, packedValue, CornerSizes.RECTANGLE);
                        // The box holding the track uses BiasAlignment.TopStart, so the fill bar
                        // starts at the leading edge and grows with the fraction.
                        LayoutMeasurePolicy composeNodeRefResolveEntry = ComposeHelpers.resolveEntry(BiasAlignment.TopStart, false);
                        int hashCode2 = Long.hashCode(composerImpl.compositeKeyHash);
                        PersistentHashMapImpl currentRef2 = composerImpl.getCompositionLocalMap();
                        ComposeModifier composeModifierMaterialize2 = ModifierMaterializer.materialize(composeModifierBackground, composerImpl);
                        composerImpl.startNode();
                        if (composerImpl.inserting) {
                            composerImpl.createNode(LayoutNode.CONSTRUCTOR);
                        } else {
                            composerImpl.useNode();
                        }
                        ComposeUpdater.updateIfChanged(composerImpl, composeNodeRefResolveEntry, UiConstants.setMeasurePolicy);
                        ComposeUpdater.updateIfChanged(composerImpl, currentRef2, UiConstants.setLocalMap);
                        NodeUpdates.setKeyHash(hashCode2, composerImpl, layoutSetter, composerImpl);
                        ComposeUpdater.updateIfChanged(composerImpl, composeModifierMaterialize2, UiConstants.setModifier);
                        // A zero fraction draws no fill bar. A partial fill such as 0.25 covers a
                        // quarter of the track width with the same rounded corners.
                        if (fCoerceInFloat > 0.0f) {
                            composerImpl.startGroup(-73875364);
                            ComposeModifier composeModifierFillFraction = SizeModifiers.fillWidth(ModifierCompanion.INSTANCE, fCoerceInFloat);
                            CornerSizeValue cornerSizeValue2 = new CornerSizeValue(3.0f);
                            ComposeModifier composeModifierClipWithShape2 = ClipElement.clip(composeModifierFillFraction, new CornerSizes(cornerSizeValue2, cornerSizeValue2, cornerSizeValue2, cornerSizeValue2));
                            long packedValue2;
                            if (ComponentWrappers.isCouiTheme(composerImpl)) {
                                composerImpl.startGroup(163942199);
                                // The fill color is the theme's primary color or the typography
                                // background, chosen by the same theme test as the track.
                                packedValue2 = ((ThemeColorsHolder) composerImpl.consume(DefaultTheme.colorScheme)).primaryColor();
                            } else {
                                composerImpl.startGroup(163943351);
                                packedValue2 = ((MaterialColorScheme) composerImpl.consume(AppColors.colorScheme)).getBackground();
                            }
                            composerImpl.endGroup(false);
                            ComposeHelpers.renderContent(BackgroundModifier.background(composeModifierClipWithShape2, packedValue2, CornerSizes.RECTANGLE), composerImpl, 0);
                            composerImpl.endGroup(false);
                        } else {
                            composerImpl.startGroup(-73524599);
                            composerImpl.endGroup(false);
                        }
                        // endGroup(true) closes the track box node, and the following
                        // endGroup(false) closes the DOWNLOADING group.
                        composerImpl.endGroup(true);
                        composerImpl.endGroup(false);
                    } else {
                        composerImpl.startGroup(1695885322);
                        composerImpl.endGroup(false);
                    }
                    // A missing release or a null title is replaced by an empty string before the
                    // blank check.
                    String str = releaseInfo != null ? releaseInfo.getVersion() : null;
                    String str2 = str == null ? "" : str;
                    // The title caption is suppressed for the ERROR status even when a title
                    // exists.
                    if (!kotlin.text.StringsKt.isBlank(str2) && status != UpdateStatus.ERROR) {
                        composerImpl.startGroup(1696045158);
                        // Both captions use a size packed from 12, and they differ only in the
                        // theme color they consume.
                        long jPackIntToLong = ComposeHelpersKt.packIntToLong(12);
                        long packedValue3;
                        if (ComponentWrappers.isCouiTheme(composerImpl)) {
                            composerImpl.startGroup(-135055516);
                            packedValue3 = ((ThemeColorsHolder) composerImpl.consume(DefaultTheme.colorScheme)).contentColor();
                        } else {
                            composerImpl.startGroup(-135054131);
                            packedValue3 = ((MaterialColorScheme) composerImpl.consume(AppColors.colorScheme)).getOutline();
                        }
                        composerImpl.endGroup(false);
                        ComponentWrappers.caption(str2, null, packedValue3, jPackIntToLong, null, composerImpl, 3072, 18);
                        composerImpl.endGroup(false);
                    } else {
                        composerImpl.startGroup(1696216650);
                        composerImpl.endGroup(false);
                    }
                    String str3 = updateInfo.errorMessage;
                    // The message is read again inside the branch. It is a final field snapshot
                    // here, so both reads see the same value.
                    if (str3 != null && !kotlin.text.StringsKt.isBlank(str3) && status != UpdateStatus.ERROR) {
                        composerImpl.startGroup(1696336682);
                        String str4 = updateInfo.errorMessage;
                        long jPackIntToLong2 = ComposeHelpersKt.packIntToLong(12);
                        long packedValue4;
                        if (ComponentWrappers.isCouiTheme(composerImpl)) {
                            composerImpl.startGroup(895312297);
                            packedValue4 = ((ThemeColorsHolder) composerImpl.consume(DefaultTheme.colorScheme)).secondaryColor();
                        } else {
                            composerImpl.startGroup(895313385);
                            packedValue4 = ((MaterialColorScheme) composerImpl.consume(AppColors.colorScheme)).getPrimary();
                        }
                        composerImpl.endGroup(false);
                        ComponentWrappers.caption(str4, null, packedValue4, jPackIntToLong2, null, composerImpl, 3072, 18);
                        composerImpl.endGroup(false);
                    } else {
                        composerImpl.startGroup(1696504330);
                        composerImpl.endGroup(false);
                    }
                    ComposeModifier composeModifierFillWidth = SizeModifiers.fillWidth(ModifierCompanion.INSTANCE, 1.0f);
                    // The nested button column spaces buttons 8 apart and aligns them to
                    // UiConstants.startAlignment. It is filled as a child of the outer column.
                    ColumnMeasurePolicy mColumnMeasurePolicy = RowColumnFactory.rememberValue(new SpacedArrangement(8.0f, new SpacingAlignment((byte) 0)), UiConstants.startAlignment, composerImpl, 6);
                    int hashCode3 = Long.hashCode(composerImpl.compositeKeyHash);
                    PersistentHashMapImpl currentRef3 = composerImpl.getCompositionLocalMap();
                    ComposeModifier composeModifierMaterialize3 = ModifierMaterializer.materialize(composeModifierFillWidth, composerImpl);
                    composerImpl.startNode();
                    if (composerImpl.inserting) {
                        composerImpl.createNode(LayoutNode.CONSTRUCTOR);
                    } else {
                        composerImpl.useNode();
                    }
                    ComposeUpdater.updateIfChanged(composerImpl, mColumnMeasurePolicy, UiConstants.setMeasurePolicy);
                    ComposeUpdater.updateIfChanged(composerImpl, currentRef3, UiConstants.setLocalMap);
                    NodeUpdates.setKeyHash(hashCode3, composerImpl, layoutSetter, composerImpl);
                    ComposeUpdater.updateIfChanged(composerImpl, composeModifierMaterialize3, UiConstants.setModifier);
                    ValueProvider actionHolder = this.primaryAction;
                    ValueProvider actionHolder2 = this.browserAction;
                    ValueProvider actionHolder3 = this.cancelAction;
                    // The ordinal selects which buttons appear. Any ordinal other than 3 to 6,
                    // including the downloading and error states, produces an empty button group.
                    switch (status.ordinal()) {
                        case 3:
                            composerImpl.startGroup(-1459490777);
                            String str5 = releaseInfo != null ? (String) kotlin.collections.CollectionsKt.firstOrNull(releaseInfo.getUrls()) : null;
                            // The primary button's label depends on the release: with no usable
                            // download URL it reads "前往下载", otherwise "下载并安装". Both labels trigger
                            // primaryAction.
                            ComponentWrappers.inputField((str5 == null || kotlin.text.StringsKt.isBlank(str5)) ? "前往下载" : "下载并安装", actionHolder, null, false, composerImpl, 0, 12);
                            ComponentWrappers.inputField("在浏览器打开", actionHolder2, null, false, composerImpl, 6, 12);
                            composerImpl.endGroup(false);
                            break;
                        case 4:
                            composerImpl.startGroup(-1459034488);
                            // Ordinal 4 shows only the cancel button bound to cancelAction.
                            ComponentWrappers.inputField("取消下载", actionHolder3, null, false, composerImpl, 6, 12);
                            composerImpl.endGroup(false);
                            break;
                        case 5:
                            composerImpl.startGroup(-1458784535);
                            // Ordinal 5 pairs the install button, which reuses primaryAction, with
                            // a recheck button.
                            ComponentWrappers.inputField("立即安装", actionHolder, null, false, composerImpl, 6, 12);
                            ComponentWrappers.inputField("重新检测", this.recheckAction, null, false, composerImpl, 6, 12);
                            composerImpl.endGroup(false);
                            break;
                        case 6:
                            composerImpl.startGroup(-1458392664);
                            // Ordinal 6 offers a recheck and a link bound to browserAction.
                            ComponentWrappers.inputField("重新检测", this.recheckAction, null, false, composerImpl, 6, 12);
                            ComponentWrappers.inputField("前往 Releases", actionHolder2, null, false, composerImpl, 6, 12);
                            composerImpl.endGroup(false);
                            break;
                        default:
                            composerImpl.startGroup(-1432506464);
                            composerImpl.endGroup(false);
                            break;
                    }
                    // The two node closes end the nested button column first and then the outer
                    // column. Their order mirrors the two startNode calls.
                    composerImpl.endGroup(true);
                    composerImpl.endGroup(true);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // The restart path ignores the incoming changed mask and passes reorderBits(1), so
                // updateCard treats every argument as needing evaluation.
                int iReorderBits = HookBuilder.reorderBits(1);
                WatchSyncScreens.updateCard(this.info, this.primaryAction, this.browserAction, this.cancelAction, this.recheckAction, composer, iReorderBits);
                return Unit.INSTANCE;
        }
    }

    public UpdateStatusContent(AppUpdate updateInfo, ValueProvider actionHolder, ValueProvider actionHolder2, ValueProvider actionHolder3, ValueProvider actionHolder4) {
        this.kind = (byte) 0;
        this.info = updateInfo;
        this.primaryAction = actionHolder;
        this.browserAction = actionHolder2;
        this.cancelAction = actionHolder3;
        this.recheckAction = actionHolder4;
    }
}
