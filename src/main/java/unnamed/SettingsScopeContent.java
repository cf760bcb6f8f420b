/*
 * The settings screen of one section (WatchSyncScreens.contentScreen's content, inside the themed
 * look): a scaffold with the section's title, a back button off the home page (onBack), and the
 * page. It holds the page switch's inputs under SectionRenderer's names (the state, the handlers
 * and states of every page) plus onBack and extraAction.
 * Kind 0 is the screen, kind 1 the back button, kind 2 the page: the home page is built by
 * WatchSyncScreens.buildHomeSections and its entries composed in order; the other pages are the
 * page body TextFieldLayout, whose list runs the page switch SectionRenderer over these inputs
 * (extraAction is the body's last input: the message banner's dismiss).
 */
package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SettingsScopeContent implements Function2, FunctionMarker {
    public final byte kind;
    public final AppSection section;
    public final ValueProvider onBack;
    public final WatchLinkUiState pageContext;
    public final Function1 interfaceStyleHandler;
    public final Function1 appearanceModeHandler;
    public final Function1 navigator;
    public final Function1 interactionHandler;
    public final ValueProvider healthSyncState;
    public final Function1 clockTimeHandler;
    public final Function2 clockDateHandler;
    public final Function1 calendarHandler;
    public final ValueProvider calendarState;
    public final ValueProvider calendarDates;
    public final Function2 purificationHandler;
    public final Function2 purificationBackgroundHandler;
    public final Function1 liveRegularHandler;
    public final Function1 liveGameHandler;
    public final Function1 liveFlashbackHandler;
    public final ValueProvider liveRegularState;
    public final Function1 notifyDndHandler;
    public final Function1 notifySilentPushHandler;
    public final Function1 notifySilentFocusHandler;
    public final Function1 notifySilentGameHandler;
    public final Function1 notifyRemovalHandler;
    public final Function1 notifyDisconnectHandler;
    public final Function1 notifyBurstHandler;
    public final Function1 notifyThrottleHandler;
    public final Function1 sleepDndHandler;
    public final Function1 sleepWakeHandler;
    public final Function1 sleepPauseMediaHandler;
    public final Function1 sleepStopVideoHandler;
    public final Function1 sleepVideoPkgsHandler;
    public final ValueProvider sleepDndState;
    public final ValueProvider sleepWakeState;
    public final Function1 batteryPhoneFullHandler;
    public final Function1 batteryPhoneLowHandler;
    public final Function1 batteryPhoneThresholdHandler;
    public final Function1 batteryWatchFullHandler;
    public final Function1 batteryWatchLowHandler;
    public final Function1 batteryWatchThresholdHandler;
    public final Function1 batteryWatchLowThresholdHandler;
    public final Function1 myDevicesControlsHandler;
    public final ValueProvider myDevicesState;
    public final Function2 myDevicesHandler;
    public final Function1 wifiAutoHandler;
    public final ValueProvider wifiAutoState;
    public final ValueProvider wifiAutoState2;
    public final BulkWifiSyncController wifiBulkState;
    public final Function1 remedyHandler;
    public final ValueProvider remedyState1;
    public final ValueProvider remedyState2;
    public final ValueProvider remedyState3;
    public final ValueProvider remedyState4;
    public final ValueProvider testState1;
    public final ValueProvider testState2;
    public final ValueProvider testState3;
    public final ValueProvider testState4;
    public final Function1 hostsHandler;
    public final ValueProvider hostsState;
    public final Function1 experimentalHandler;
    public final ValueProvider shareState;
    public final Function1 debugRawHandler;
    public final ValueProvider aboutState1;
    public final ValueProvider aboutState2;
    public final ValueProvider aboutState3;
    public final ValueProvider aboutState4;
    public final ValueProvider aboutState5;
    public final ValueProvider aboutState6;
    public final ValueProvider extraAction;

    public SettingsScopeContent(AppSection section, ValueProvider onBack, WatchLinkUiState pageContext,
            Function1 interfaceStyleHandler, Function1 appearanceModeHandler, Function1 navigator, Function1 interactionHandler,
            ValueProvider healthSyncState, Function1 clockTimeHandler, Function2 clockDateHandler, Function1 calendarHandler,
            ValueProvider calendarState, ValueProvider calendarDates, Function2 purificationHandler,
            Function2 purificationBackgroundHandler, Function1 liveRegularHandler, Function1 liveGameHandler,
            Function1 liveFlashbackHandler, ValueProvider liveRegularState, Function1 notifyDndHandler,
            Function1 notifySilentPushHandler, Function1 notifySilentFocusHandler, Function1 notifySilentGameHandler,
            Function1 notifyRemovalHandler, Function1 notifyDisconnectHandler, Function1 notifyBurstHandler,
            Function1 notifyThrottleHandler, Function1 sleepDndHandler, Function1 sleepWakeHandler,
            Function1 sleepPauseMediaHandler, Function1 sleepStopVideoHandler, Function1 sleepVideoPkgsHandler,
            ValueProvider sleepDndState, ValueProvider sleepWakeState, Function1 batteryPhoneFullHandler,
            Function1 batteryPhoneLowHandler, Function1 batteryPhoneThresholdHandler, Function1 batteryWatchFullHandler,
            Function1 batteryWatchLowHandler, Function1 batteryWatchThresholdHandler, Function1 batteryWatchLowThresholdHandler,
            Function1 myDevicesControlsHandler, ValueProvider myDevicesState, Function2 myDevicesHandler,
            Function1 wifiAutoHandler, ValueProvider wifiAutoState, ValueProvider wifiAutoState2,
            BulkWifiSyncController wifiBulkState, Function1 remedyHandler, ValueProvider remedyState1, ValueProvider remedyState2,
            ValueProvider remedyState3, ValueProvider remedyState4, ValueProvider testState1, ValueProvider testState2,
            ValueProvider testState3, ValueProvider testState4, Function1 hostsHandler, ValueProvider hostsState,
            Function1 experimentalHandler, ValueProvider shareState, Function1 debugRawHandler, ValueProvider aboutState1,
            ValueProvider aboutState2, ValueProvider aboutState3, ValueProvider aboutState4, ValueProvider aboutState5,
            ValueProvider aboutState6, ValueProvider extraAction) {
        this.kind = 0;
        this.section = section;
        this.onBack = onBack;
        this.pageContext = pageContext;
        this.interfaceStyleHandler = interfaceStyleHandler;
        this.appearanceModeHandler = appearanceModeHandler;
        this.navigator = navigator;
        this.interactionHandler = interactionHandler;
        this.healthSyncState = healthSyncState;
        this.clockTimeHandler = clockTimeHandler;
        this.clockDateHandler = clockDateHandler;
        this.calendarHandler = calendarHandler;
        this.calendarState = calendarState;
        this.calendarDates = calendarDates;
        this.purificationHandler = purificationHandler;
        this.purificationBackgroundHandler = purificationBackgroundHandler;
        this.liveRegularHandler = liveRegularHandler;
        this.liveGameHandler = liveGameHandler;
        this.liveFlashbackHandler = liveFlashbackHandler;
        this.liveRegularState = liveRegularState;
        this.notifyDndHandler = notifyDndHandler;
        this.notifySilentPushHandler = notifySilentPushHandler;
        this.notifySilentFocusHandler = notifySilentFocusHandler;
        this.notifySilentGameHandler = notifySilentGameHandler;
        this.notifyRemovalHandler = notifyRemovalHandler;
        this.notifyDisconnectHandler = notifyDisconnectHandler;
        this.notifyBurstHandler = notifyBurstHandler;
        this.notifyThrottleHandler = notifyThrottleHandler;
        this.sleepDndHandler = sleepDndHandler;
        this.sleepWakeHandler = sleepWakeHandler;
        this.sleepPauseMediaHandler = sleepPauseMediaHandler;
        this.sleepStopVideoHandler = sleepStopVideoHandler;
        this.sleepVideoPkgsHandler = sleepVideoPkgsHandler;
        this.sleepDndState = sleepDndState;
        this.sleepWakeState = sleepWakeState;
        this.batteryPhoneFullHandler = batteryPhoneFullHandler;
        this.batteryPhoneLowHandler = batteryPhoneLowHandler;
        this.batteryPhoneThresholdHandler = batteryPhoneThresholdHandler;
        this.batteryWatchFullHandler = batteryWatchFullHandler;
        this.batteryWatchLowHandler = batteryWatchLowHandler;
        this.batteryWatchThresholdHandler = batteryWatchThresholdHandler;
        this.batteryWatchLowThresholdHandler = batteryWatchLowThresholdHandler;
        this.myDevicesControlsHandler = myDevicesControlsHandler;
        this.myDevicesState = myDevicesState;
        this.myDevicesHandler = myDevicesHandler;
        this.wifiAutoHandler = wifiAutoHandler;
        this.wifiAutoState = wifiAutoState;
        this.wifiAutoState2 = wifiAutoState2;
        this.wifiBulkState = wifiBulkState;
        this.remedyHandler = remedyHandler;
        this.remedyState1 = remedyState1;
        this.remedyState2 = remedyState2;
        this.remedyState3 = remedyState3;
        this.remedyState4 = remedyState4;
        this.testState1 = testState1;
        this.testState2 = testState2;
        this.testState3 = testState3;
        this.testState4 = testState4;
        this.hostsHandler = hostsHandler;
        this.hostsState = hostsState;
        this.experimentalHandler = experimentalHandler;
        this.shareState = shareState;
        this.debugRawHandler = debugRawHandler;
        this.aboutState1 = aboutState1;
        this.aboutState2 = aboutState2;
        this.aboutState3 = aboutState3;
        this.aboutState4 = aboutState4;
        this.aboutState5 = aboutState5;
        this.aboutState6 = aboutState6;
        this.extraAction = extraAction;
    }

    /** The same inputs under another kind (the back button or the page of the screen source). */
    private SettingsScopeContent(SettingsScopeContent source, byte kind) {
        this.kind = kind;
        this.section = source.section;
        this.onBack = source.onBack;
        this.pageContext = source.pageContext;
        this.interfaceStyleHandler = source.interfaceStyleHandler;
        this.appearanceModeHandler = source.appearanceModeHandler;
        this.navigator = source.navigator;
        this.interactionHandler = source.interactionHandler;
        this.healthSyncState = source.healthSyncState;
        this.clockTimeHandler = source.clockTimeHandler;
        this.clockDateHandler = source.clockDateHandler;
        this.calendarHandler = source.calendarHandler;
        this.calendarState = source.calendarState;
        this.calendarDates = source.calendarDates;
        this.purificationHandler = source.purificationHandler;
        this.purificationBackgroundHandler = source.purificationBackgroundHandler;
        this.liveRegularHandler = source.liveRegularHandler;
        this.liveGameHandler = source.liveGameHandler;
        this.liveFlashbackHandler = source.liveFlashbackHandler;
        this.liveRegularState = source.liveRegularState;
        this.notifyDndHandler = source.notifyDndHandler;
        this.notifySilentPushHandler = source.notifySilentPushHandler;
        this.notifySilentFocusHandler = source.notifySilentFocusHandler;
        this.notifySilentGameHandler = source.notifySilentGameHandler;
        this.notifyRemovalHandler = source.notifyRemovalHandler;
        this.notifyDisconnectHandler = source.notifyDisconnectHandler;
        this.notifyBurstHandler = source.notifyBurstHandler;
        this.notifyThrottleHandler = source.notifyThrottleHandler;
        this.sleepDndHandler = source.sleepDndHandler;
        this.sleepWakeHandler = source.sleepWakeHandler;
        this.sleepPauseMediaHandler = source.sleepPauseMediaHandler;
        this.sleepStopVideoHandler = source.sleepStopVideoHandler;
        this.sleepVideoPkgsHandler = source.sleepVideoPkgsHandler;
        this.sleepDndState = source.sleepDndState;
        this.sleepWakeState = source.sleepWakeState;
        this.batteryPhoneFullHandler = source.batteryPhoneFullHandler;
        this.batteryPhoneLowHandler = source.batteryPhoneLowHandler;
        this.batteryPhoneThresholdHandler = source.batteryPhoneThresholdHandler;
        this.batteryWatchFullHandler = source.batteryWatchFullHandler;
        this.batteryWatchLowHandler = source.batteryWatchLowHandler;
        this.batteryWatchThresholdHandler = source.batteryWatchThresholdHandler;
        this.batteryWatchLowThresholdHandler = source.batteryWatchLowThresholdHandler;
        this.myDevicesControlsHandler = source.myDevicesControlsHandler;
        this.myDevicesState = source.myDevicesState;
        this.myDevicesHandler = source.myDevicesHandler;
        this.wifiAutoHandler = source.wifiAutoHandler;
        this.wifiAutoState = source.wifiAutoState;
        this.wifiAutoState2 = source.wifiAutoState2;
        this.wifiBulkState = source.wifiBulkState;
        this.remedyHandler = source.remedyHandler;
        this.remedyState1 = source.remedyState1;
        this.remedyState2 = source.remedyState2;
        this.remedyState3 = source.remedyState3;
        this.remedyState4 = source.remedyState4;
        this.testState1 = source.testState1;
        this.testState2 = source.testState2;
        this.testState3 = source.testState3;
        this.testState4 = source.testState4;
        this.hostsHandler = source.hostsHandler;
        this.hostsState = source.hostsState;
        this.experimentalHandler = source.experimentalHandler;
        this.shareState = source.shareState;
        this.debugRawHandler = source.debugRawHandler;
        this.aboutState1 = source.aboutState1;
        this.aboutState2 = source.aboutState2;
        this.aboutState3 = source.aboutState3;
        this.aboutState4 = source.aboutState4;
        this.aboutState5 = source.aboutState5;
        this.aboutState6 = source.aboutState6;
        this.extraAction = source.extraAction;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        ComposerImpl g = (ComposerImpl) composer;
        int flags = (Integer) changed;
        if (!g.shouldExecute(flags & 1, (flags & 3) != 2)) {
            g.skipToGroupEnd();
            return Unit.INSTANCE;
        }
        switch (kind) {
            case 0: {
                boolean home = section == AppSection.HOME;
                ComposableLambdaImpl backButton = home ? null
                        : ComposableLambdas.composableLambda(-1860137502, new SettingsScopeContent(this, (byte) 1), g);
                ComponentWrappers.expandableItem(section.title, true, backButton,
                        ComposableLambdas.composableLambda(1399573112, new SettingsScopeContent(this, (byte) 2), g), g, 0);
                return Unit.INSTANCE;
            }
            case 1:
                ComponentWrappers.iconButton(onBack, g, 0);
                return Unit.INSTANCE;
            default:
                if (section == AppSection.HOME) {
                    g.startReplaceGroup(-1010101101);
                    ContentBuilder builder = new ContentBuilder();
                    WatchSyncScreens.buildHomeSections(builder, pageContext, navigator);
                    for (int i = 0; i < builder.keys.size(); i++) {
                        // Each entry keeps its place by its key, as a lazy list's item does.
                        g.startMovableGroup(-1010101102, builder.keys.get(i));
                        ((ComposableLambdaImpl) builder.contents.get(i)).invoke(ComposeScope.INSTANCE, g, 0);
                        g.endMovableGroup();
                    }
                    g.endReplaceGroup();
                } else {
                    // The other pages: the page body (TextFieldLayout), whose list runs the page
                    // switch (SectionRenderer) over the same inputs.
                    g.startReplaceGroup(-1010101103);
                    Object listState = g.rememberedValue();
                    if (listState == Composer.Companion.getEmpty()) {
                        listState = new LazyListState();
                        g.updateRememberedValue(listState);
                    }
                    new TextFieldLayout(pageContext, (LazyListState) listState, section, interfaceStyleHandler, appearanceModeHandler, interactionHandler, navigator,
                            healthSyncState, clockTimeHandler, clockDateHandler, calendarHandler, calendarState, calendarDates, purificationHandler,
                            purificationBackgroundHandler, liveRegularHandler, liveGameHandler, liveFlashbackHandler, liveRegularState, notifyDndHandler,
                            notifySilentPushHandler, notifySilentFocusHandler, notifySilentGameHandler, notifyRemovalHandler, notifyDisconnectHandler,
                            notifyBurstHandler, notifyThrottleHandler, sleepDndHandler, sleepWakeHandler, sleepPauseMediaHandler, sleepStopVideoHandler,
                            sleepVideoPkgsHandler, sleepDndState, sleepWakeState, batteryPhoneFullHandler, batteryPhoneLowHandler,
                            batteryPhoneThresholdHandler, batteryWatchFullHandler, batteryWatchLowHandler, batteryWatchThresholdHandler,
                            batteryWatchLowThresholdHandler, myDevicesControlsHandler, myDevicesState, myDevicesHandler, wifiAutoHandler, wifiAutoState,
                            wifiAutoState2, wifiBulkState, remedyHandler, remedyState1, remedyState2, remedyState3, remedyState4, testState1, testState2,
                            testState3, testState4, hostsHandler, hostsState, experimentalHandler, shareState, debugRawHandler, aboutState1, aboutState2,
                            aboutState3, aboutState4, aboutState5, aboutState6, extraAction)
                            .combine(new PaddingValues(0.0f, 0.0f, 0.0f, 0.0f), ModifierCompanion.INSTANCE, g, 0);
                    g.endReplaceGroup();
                }
                return Unit.INSTANCE;
        }
    }
}
