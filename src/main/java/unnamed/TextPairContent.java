/*
 * The sleep page's stop-video app list, shown while stopping short videos is on: which apps are
 * stopped (the known short-video and live apps, PackageNames.KNOWN_APPS, plus the custom packages
 * saved under sleep_stop_video_custom_pkgs), a field for the custom packages (comma or line
 * separated; its text starts as the saved list and resets when that changes) and a save button
 * that hands the field's text to the handler. Editing needs the health side ready.
 */
package unnamed;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class TextPairContent implements TripleFunction {
    public final boolean stopVideo;
    public final List packages;
    public final WatchLinkUiState state;
    public final String customPackages;
    public final Function1 onSave;

    public TextPairContent(boolean stopVideo, List packages, WatchLinkUiState state, String customPackages, Function1 onSave) {
        this.stopVideo = stopVideo;
        this.packages = packages;
        this.state = state;
        this.customPackages = customPackages;
        this.onSave = onSave;
    }

    @Override
    public Object apply(Object scope, Object composer, Object changed) {
        ComposerImpl g = (ComposerImpl) composer;
        int flags = (Integer) changed;
        if (!g.shouldExecute(flags & 1, (flags & 17) != 16)) {
            g.skipToGroupEnd();
            return Unit.INSTANCE;
        }
        if (!stopVideo) {
            return Unit.INSTANCE;
        }
        boolean textChanged = g.changed(customPackages);
        Object remembered = g.rememberedValue();
        if (textChanged || remembered == EmptySlot.EMPTY) {
            remembered = StateFactory.createState(customPackages);
            g.updateRememberedValue(remembered);
        }
        ValueSetter text = (ValueSetter) remembered;
        boolean ready = state.isHealthReady();
        String summary = GeneralUtils.concatWithInts(PackageNames.KNOWN_APPS.size(), packages.size(), "内置 ", " 个短视频与直播应用，自定义 ", " 个");
        ComponentWrappers.label("停止的应用", summary, null, null, false, null, g, 6, 60);
        ComponentWrappers.selector((String) text.getValue(), new CardAction(null, text, (byte) 2), null, "自定义包名，逗号或换行分隔", ready, InputStyle.DEFAULT, g, 0, 0);
        ComponentWrappers.inputField("保存", new CardAction(onSave, text, (byte) 1), null, ready, g, 6, 4);
        return Unit.INSTANCE;
    }
}
