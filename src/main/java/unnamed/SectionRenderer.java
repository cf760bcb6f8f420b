/*
 * Builds the list of settings cards for one app section: a SectionRenderer is created with the
 * section, the current WatchLinkUiState and many callbacks and value providers, and is then
 * invoked as a Function1 on a ContentBuilder. invoke switches on the section's ordinal and, for
 * each section, derives flags, thresholds and description text from the page state, the stored
 * settings in its AuthState, the healthHost snapshot and the HomeChecks result. It then adds keyed
 * entries to the builder, each a title constant or a card object wrapped in ComposableLambdaImpl.
 * Instances hold no mutable state, so the same renderer can be invoked repeatedly and rebuilds
 * everything from the captured page state each time.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Used as a one-argument function whose argument must be a ContentBuilder; it returns
 * Unit.INSTANCE for every known section and null for an unknown ordinal.
 */
public final class SectionRenderer implements Function1 {
   /**
    * Chooses which branch of invoke runs. The match is on ordinal(), so reordering the AppSection
    * constants changes which cards each section shows.
    */
   public final AppSection section;
   /**
    * The page state that every branch reads; it is captured once at construction, so invoking the
    * renderer again shows the same snapshot.
    */
   public final WatchLinkUiState pageContext;
   public final Function1 interfaceStyleHandler;
   public final Function1 appearanceModeHandler;
   /**
    * Shared by the home section, the Wi-Fi bulk dispatcher, the experimental card and the share
    * card. One callback therefore serves navigation from several sections.
    */
   public final Function1 navigator;
   /**
    * Passed to the calendar card, the remedy card and the overview card, so those three read the
    * same provider.
    */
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
   /**
    * Only the bulk Wi-Fi section reads this controller. When it is null that section adds nothing
    * at all.
    */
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
   public final Function1 interactionHandler;

   /**
    * Only stores each argument in the field of the same name. Callers pass arguments by position,
    * so two arguments of the same type (for example two Function1 handlers) can be swapped without
    * any compile error, and the wrong card would then receive them.
    */
   public SectionRenderer(AppSection section, WatchLinkUiState pageContext, Function1 interfaceStyleHandler, Function1 appearanceModeHandler, Function1 navigator, ValueProvider healthSyncState, Function1 clockTimeHandler, Function2 clockDateHandler, Function1 calendarHandler, ValueProvider calendarState, ValueProvider calendarDates, Function2 purificationHandler, Function2 purificationBackgroundHandler, Function1 liveRegularHandler, Function1 liveGameHandler, Function1 liveFlashbackHandler, ValueProvider liveRegularState, Function1 notifyDndHandler, Function1 notifySilentPushHandler, Function1 notifySilentFocusHandler, Function1 notifySilentGameHandler, Function1 notifyRemovalHandler, Function1 notifyDisconnectHandler, Function1 notifyBurstHandler, Function1 notifyThrottleHandler, Function1 sleepDndHandler, Function1 sleepWakeHandler, Function1 sleepPauseMediaHandler, Function1 sleepStopVideoHandler, Function1 sleepVideoPkgsHandler, ValueProvider sleepDndState, ValueProvider sleepWakeState, Function1 batteryPhoneFullHandler, Function1 batteryPhoneLowHandler, Function1 batteryPhoneThresholdHandler, Function1 batteryWatchFullHandler, Function1 batteryWatchLowHandler, Function1 batteryWatchThresholdHandler, Function1 batteryWatchLowThresholdHandler, Function1 myDevicesControlsHandler, ValueProvider myDevicesState, Function2 myDevicesHandler, Function1 wifiAutoHandler, ValueProvider wifiAutoState, ValueProvider wifiAutoState2, BulkWifiSyncController wifiBulkState, Function1 remedyHandler, ValueProvider remedyState1, ValueProvider remedyState2, ValueProvider remedyState3, ValueProvider remedyState4, ValueProvider testState1, ValueProvider testState2, ValueProvider testState3, ValueProvider testState4, Function1 hostsHandler, ValueProvider hostsState, Function1 experimentalHandler, ValueProvider shareState, Function1 debugRawHandler, ValueProvider aboutState1, ValueProvider aboutState2, ValueProvider aboutState3, ValueProvider aboutState4, ValueProvider aboutState5, ValueProvider aboutState6, Function1 interactionHandler) {
      this.section = section;
      this.pageContext = pageContext;
      this.interfaceStyleHandler = interfaceStyleHandler;
      this.appearanceModeHandler = appearanceModeHandler;
      this.navigator = navigator;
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
      this.interactionHandler = interactionHandler;
   }

   @Override
   public final Object invoke(Object receiver) {
      WatchLinkUiState state = this.pageContext;
      // May be null; every branch that reads its fields checks for null and for enabled first, and
      // otherwise falls back to a literal default.
      HealthHostStatus healthHost = state.healthHost;
      // Null means the checks have not produced a result. Several availability flags treat null as
      // available, so a missing result never hides a card.
      HomeChecks checks = state.checks;
      // The scope and stored settings; null means there are no stored values, and the lookups
      // below skip straight to the host or the default.
      AuthState auth = state.scope;
      // The cast fails with ClassCastException if the caller passes anything other than a
      // ContentBuilder.
      ContentBuilder builder = (ContentBuilder) receiver;
      switch (this.section.ordinal()) {
         case 0:
            // The home section is delegated entirely to WatchSyncScreens, with only the page state
            // and the navigator.
            WatchSyncScreens.buildHomeSections(builder, state, this.navigator);
            break;
         case 1: {
            ContentBuilder.add(builder, "clock-title", ChannelFactory.CLOCK_TITLE);
            // One wrapper carries both the time handler and the date handler, so the clock card
            // receives the two-argument date callback alongside the single-argument time callback.
            ComposeLambdaWrapper clockCard = new ComposeLambdaWrapper(state, this.clockTimeHandler, this.clockDateHandler, (byte) 1);
            ContentBuilder.add(builder, "clock-card", new ComposableLambdaImpl(4428356, true, clockCard));
            ContentBuilder.add(builder, "calendar-title", ChannelFactory.CALENDAR_TITLE);
            // The calendar card gets its handler, both calendar providers and the health sync
            // provider, so it can show the sync state next to its own state.
            DiagnosticsPanelLambda calendarCard = new DiagnosticsPanelLambda(state, this.calendarHandler, this.calendarState, this.calendarDates, this.healthSyncState);
            ContentBuilder.add(builder, "calendar-card", new ComposableLambdaImpl(502985158, true, calendarCard));
            break;
         }
         case 2: {
            // This string is the not-ready text shared by every branch below. Here it is kept in a
            // local and used as the fallback for the game description.
            String notReady = "请先启用模块或打开运动健康";
            boolean liveRegularEnabled = state.getToggle("live_window_enabled");
            boolean liveGameEnabled = state.getToggle("game_flashback_enabled");
            // This default survives only when no bounded stored value exists and the health host
            // is null or disabled.
            int leadSec = 5;
            // Stored setting wins, then the health host's value, then the default
            leadLookup: {
               if (auth != null) {
                  Integer stored = auth.settings.getInt("game_flashback_lead_sec");
                  Integer bounded;
                  if (stored == null) {
                     bounded = null;
                  } else {
                     // The stored value is bounded first. A null result from the clamp is treated
                     // like a missing value and falls through to the host.
                     bounded = SettingLimits.clampFlashbackLead(stored);
                  }

                  if (bounded != null) {
                     leadSec = bounded;
                     break leadLookup;
                  }
               }

               if (healthHost != null && healthHost.enabled) {
                  leadSec = healthHost.retryCount;
               }
            }

            // Null checks count as available, so only an explicit false from checks.umsTrusted
            // blocks the scope request.
            boolean umsAvailable = checks == null || checks.umsTrusted;
            // True only when at least one live toggle is on, the service is available, the
            // LSPosed service is connected and the fluid-cloud scope is not granted yet. This chooses the authorisation text and is also
            // passed to the regular card.
            boolean needsScope = (liveRegularEnabled || liveGameEnabled) && umsAvailable && auth != null && auth.connected && !auth.umsScoped;
            // Priority: the not-ready text when the health side is not ready, then the
            // authorisation text when needsScope holds, otherwise the normal description.
            String regularDesc = !state.isHealthReady()
               ? "请先启用模块或打开运动健康"
               : (needsScope ? "需授权「智慧服务」以读取流体云" : "保留流体云原文，静默同步取餐、配送、打车、导航、行程、影票和排号。请在华为运动健康允许对应应用通知");
            String gameDesc = state.isHealthReady() ? "同步游戏复活与起飞倒计时，游戏前台时自动提醒" : notReady;
            ContentBuilder.add(builder, "live-regular-title", ChannelFactory.LIVE_REGULAR_TITLE);
            // The card gets the computed description, the toggle, needsScope and the raw
            // AuthState, so it can decide for itself how to render the authorisation state.
            SyncScreenContent regularCard = new SyncScreenContent(regularDesc, liveRegularEnabled, state, this.liveRegularHandler, needsScope, auth, this.liveRegularState, (byte) 0);
            ContentBuilder.add(builder, "live-regular-card", new ComposableLambdaImpl(-153980436, true, regularCard));
            ContentBuilder.add(builder, "live-game-title", ChannelFactory.LIVE_GAME_TITLE);
            // The game card reuses the same switchable card type as the notification throttle
            // card. The resolved lead seconds and the flashback handler take the value and
            // value-handler slots.
            SwitchableComposableLambda gameCard = new SwitchableComposableLambda(gameDesc, liveGameEnabled, state, this.liveGameHandler, leadSec, this.liveFlashbackHandler, (byte) 1);
            ContentBuilder.add(builder, "live-game-card", new ComposableLambdaImpl(2005103658, true, gameCard));
            break;
         }
         case 3: {
            // All six purification flags come from one HealthConfig read, so the overview, the
            // process card and the background card always agree.
            HealthConfig config = state.healthConfig();
            boolean trimStartupSdks = config.trimStartupSdks;
            boolean disableTelemetry = config.disableTelemetry;
            boolean disableMonitors = config.disableMonitors;
            // The three release-related flags are turned into 0/1 ints so they can be summed into
            // releaseCount below.
            int throttlePeriodic = config.throttlePeriodic ? 1 : 0;
            int releaseOnTaskRemoved = config.releaseOnTaskRemoved ? 1 : 0;
            int releaseMain = config.releaseMain ? 1 : 0;
            // Premium counts only while no purification save is in progress, so all three cards
            // see it switch off during a save.
            boolean premiumActive = auth != null && auth.premium && !state.purificationSaving;
            String healthVersion = null;
            if (checks != null) {
               healthVersion = checks.healthVersion;
            }

            // Null (no checks, or no version reported) counts as unchanged. Any other value that
            // differs from the fixed literal sets the flag passed to the overview.
            boolean versionChanged = healthVersion != null && !healthVersion.equals("17.0.10.330");
            boolean allEnabled;
            // True only when all six flags are on; a single off flag makes it false.
            if (releaseMain != 0 && releaseOnTaskRemoved != 0 && throttlePeriodic != 0 && disableMonitors && disableTelemetry && trimStartupSdks) {
               allEnabled = true;
            } else {
               allEnabled = false;
            }

            // Counts the RELEASE_KEYS entries that pass the FilterPredicate built on this config.
            // The flag is true when at least one does; an empty key list gives false.
            boolean anyReleaseKey = (int) HealthConfig.RELEASE_KEYS.stream().filter(new FilterPredicate(config, (byte) 5)).count() > 0;
            int releaseCount = releaseMain + releaseOnTaskRemoved + throttlePeriodic;
            // Example: releaseMain 1, releaseOnTaskRemoved 0, throttlePeriodic 1 and
            // disablesAnything true gives 1 + 2 = 3. The maximum is 4, because the three disable
            // flags add at most 1 together.
            int enabledCount = (config.disablesAnything() ? 1 : 0) + releaseCount;
            CleanerSettingsContent overview = new CleanerSettingsContent(allEnabled, anyReleaseKey, enabledCount, versionChanged, healthVersion, premiumActive, state, this.purificationHandler, (byte) 0);
            ContentBuilder.add(builder, "purification-overview", new ComposableLambdaImpl(1083229503, true, overview));
            ContentBuilder.add(builder, "purification-process-title", ChannelFactory.PURIFICATION_PROCESS_TITLE);
            ProcessReleaseSettings processCard = new ProcessReleaseSettings(config, premiumActive, this.purificationHandler, (byte) 0);
            ContentBuilder.add(builder, "purification-process-card", new ComposableLambdaImpl(-1144244985, true, processCard));
            StringBuilder description = new StringBuilder("停用性能/ANR 监控、日志上传、广告预加载及自动更新检查");
            // The note is appended only when disablesAnything is true while at least one of
            // monitors, telemetry or startup-SDK trimming is off, that is, when only part of the
            // background group is in effect.
            if (config.disablesAnything() && (!disableMonitors || !disableTelemetry || !trimStartupSdks)) {
               description.append("（当前仅部分旧项生效，重新开关可同步全部）");
            }

            String backgroundDesc = description.toString();
            ContentBuilder.add(builder, "purification-background-title", ChannelFactory.PURIFICATION_BACKGROUND_TITLE);
            // The background card gets both the shared purification handler and its own background
            // handler.
            SettingsSection backgroundCard = new SettingsSection(backgroundDesc, config, premiumActive, this.purificationHandler, this.purificationBackgroundHandler, (byte) 0);
            ContentBuilder.add(builder, "purification-background-card", new ComposableLambdaImpl(-1573903291, true, backgroundCard));
            break;
         }
         case 4: {
            // Each toggle is read by key from the page state. Changing a key string here without
            // changing the writer makes the card show the default.
            boolean muteDnd = state.getToggle("notify_mute_dnd_enabled");
            boolean silentPush = state.getToggle("notify_silent_push_enabled");
            boolean silentFocus = state.getToggle("notify_silent_focus_enabled");
            boolean silentGame = state.getToggle("notify_silent_game_enabled");
            boolean disconnectStage = state.getToggle("notify_disconnect_stage_enabled");
            boolean burstThrottle = state.getToggle("notify_burst_throttle_enabled");
            int burstSec;
            // Same precedence as the game lead: a bounded stored value wins; otherwise the enabled
            // host's sizeClass is used; otherwise 10. Example: auth present with no stored value
            // and a null host gives 10.
            burstLookup: {
               if (auth != null) {
                  Integer stored = auth.settings.getInt("notify_burst_throttle_sec");
                  Integer bounded;
                  if (stored == null) {
                     bounded = null;
                  } else {
                     bounded = SettingLimits.clampBurstThrottle(stored);
                  }

                  if (bounded != null) {
                     burstSec = bounded;
                     break burstLookup;
                  }
               }

               if (healthHost != null && healthHost.enabled) {
                  burstSec = healthHost.sizeClass;
               } else {
                  burstSec = 10;
               }
            }

            // Each description shows the shared not-ready text until isHealthReady is true.
            // isHealthReady is called once per description, so all six are evaluated against the
            // same state only if that call has no side effects.
            String dndDesc = !state.isHealthReady()
               ? "请先启用模块或打开运动健康"
               : "手机开启免打扰时，手表静默接收不震动";
            String silentPushDesc = !state.isHealthReady()
               ? "请先启用模块或打开运动健康"
               : "手机无声无震动的通知，推送至手表时保持静默";
            String silentFocusDesc = !state.isHealthReady()
               ? "请先启用模块或打开运动健康"
               : "开启禅定空间（含轻禅定）或专注模式时静默接收";
            String silentGameDesc = !state.isHealthReady()
               ? "请先启用模块或打开运动健康"
               : "游戏在前台运行时普通通知静默，游戏闪回不受影响";
            String disconnectDesc = !state.isHealthReady()
               ? "请先启用模块或打开运动健康"
               : "断连 60 秒内暂存最多 5 条通知，重连后仅最新非静默通知震动，其余静默补发";
            String burstDesc = !state.isHealthReady()
               ? "请先启用模块或打开运动健康"
               : "设定时间窗口内，同一应用仅首条震动，后续通知改为静默推送";
            ContentBuilder.add(builder, "notify-dnd-title", ChannelFactory.NOTIFY_DND_TITLE);
            ContentBuilder.add(builder, "notify-note", ChannelFactory.NOTIFY_NOTE);
            // One card carries four rows (do-not-disturb, silent push, focus and game), each as a
            // description, a toggle value and a handler, passed in that order.
            ComposableBlock dndCard = new ComposableBlock(
               dndDesc,
               muteDnd,
               state,
               this.notifyDndHandler,
               silentPushDesc,
               silentPush,
               this.notifySilentPushHandler,
               silentFocusDesc,
               silentFocus,
               this.notifySilentFocusHandler,
               silentGameDesc,
               silentGame,
               this.notifySilentGameHandler,
               (byte) 0
            );
            ContentBuilder.add(builder, "notify-dnd-card", new ComposableLambdaImpl(-316628656, true, dndCard));
            ContentBuilder.add(builder, "notify-burst-title", ChannelFactory.NOTIFY_BURST_TITLE);
            // The burst card uses the same card type as the game card, with burstSec and the
            // throttle handler as its value and value handler.
            SwitchableComposableLambda burstCard = new SwitchableComposableLambda(
               burstDesc, burstThrottle, state, this.notifyBurstHandler, burstSec, this.notifyThrottleHandler, (byte) 0
            );
            ContentBuilder.add(builder, "notify-burst-card", new ComposableLambdaImpl(586291922, true, burstCard));
            // The removal card gets no description or toggle; it dispatches only on the page state
            // and its handler.
            ComposableDispatchLambda removalCard = new ComposableDispatchLambda(state, this.notifyRemovalHandler, (byte) 3);
            ContentBuilder.add(builder, "notify-removal-card", new ComposableLambdaImpl(-1109731437, true, removalCard));
            ConnectionLambda disconnectCard = new ConnectionLambda(disconnectDesc, disconnectStage, state, this.notifyDisconnectHandler, (byte) 0);
            ContentBuilder.add(builder, "notify-disconnect-card", new ComposableLambdaImpl(1489212500, true, disconnectCard));
            break;
         }
         case 5: {
            String notReady = "请先启用模块或打开运动健康";
            boolean sleepAutoDnd = state.getToggle("sleep_auto_dnd_enabled");
            boolean wakeExitDnd = state.getToggle("wake_exit_dnd_enabled");
            boolean pauseMedia = state.getToggle("sleep_pause_media_enabled");
            boolean stopVideo = state.getToggle("sleep_stop_video_enabled");
            String customPkgs;
            // Resolves the custom package list as a string. A stored String is parsed and joined
            // again, so the card sees the normalised form. A stored value of any other type counts
            // as absent, and so does a join result of null. The fallback order is the enabled
            // host's payloadDigest, then the empty string.
            pkgsLookup: {
               if (auth != null) {
                  Object raw = auth.settings.values.get("sleep_stop_video_custom_pkgs");
                  String rawPkgs;
                  if (raw instanceof String) {
                     rawPkgs = (String) raw;
                  } else {
                     rawPkgs = null;
                  }

                  if (rawPkgs == null) {
                     customPkgs = null;
                  } else {
                     customPkgs = PackageNames.joinPackages(PackageNames.parsePackages(rawPkgs));
                  }

                  if (customPkgs != null) {
                     break pkgsLookup;
                  }
               }

               String hostPkgs = null;
               if (healthHost != null && healthHost.enabled) {
                  hostPkgs = healthHost.payloadDigest;
               }

               if (hostPkgs == null) {
                  customPkgs = "";
               } else {
                  customPkgs = hostPkgs;
               }
            }

            // Parsed again from the resolved string, so the list and the text passed to the
            // package card always describe the same packages.
            List pkgList = PackageNames.parsePackages(customPkgs);
            boolean needsDndPermission;
            // Example: sleepAutoDnd is true, the host is enabled and flagThirteen is false, so the
            // permission is needed. With both do-not-disturb toggles off, a null or disabled host,
            // or flagThirteen set, it is not needed.
            if (!sleepAutoDnd && !wakeExitDnd || healthHost == null || !healthHost.enabled || healthHost.flagThirteen) {
               needsDndPermission = false;
            } else {
               needsDndPermission = true;
            }

            // Set only when stop-video is on and an enabled host reports flagTwentyFour false. It
            // is passed to the sleep card together with needsDndPermission.
            boolean stopVideoBlocked = stopVideo && healthHost != null && healthHost.enabled && !healthHost.flagTwentyFour;
            boolean ready = state.isHealthReady();
            // The permission text replaces the normal sleep text only when the auto toggle is on
            // and the permission is needed. The not-ready text takes priority over both.
            String sleepDesc = !ready
               ? "请先启用模块或打开运动健康"
               : (sleepAutoDnd && needsDndPermission ? "需在系统「勿扰权限」允许华为运动健康" : "检测到入睡时自动开启手机免打扰");
            // Starts as the permission text and is replaced below; it keeps that text only when
            // the health side is ready, the wake toggle is on and the permission is needed.
            String wakeDesc = "需在系统「勿扰权限」允许华为运动健康";
            if (!state.isHealthReady()) {
               wakeDesc = "请先启用模块或打开运动健康";
            } else if (!wakeExitDnd || !needsDndPermission) {
               wakeDesc = "检测到醒来时自动关闭手机免打扰";
            }

            String pauseMediaDesc = !state.isHealthReady()
               ? "请先启用模块或打开运动健康"
               : "检测到入睡时暂停手机媒体播放，醒来不自动恢复";
            String stopVideoDesc = state.isHealthReady()
               ? "入睡时停止匹配的媒体播放。确认目标应用在前台时返回桌面并尝试息屏"
               : notReady;
            ContentBuilder.add(builder, "sleep-dnd-title", ChannelFactory.SLEEP_DND_TITLE);
            // Four rows of description, toggle and handler, followed by the two derived flags and
            // the two sleep providers. The card relies on this positional order.
            SleepSettingsLambda sleepCard = new SleepSettingsLambda(
               sleepDesc,
               sleepAutoDnd,
               state,
               this.sleepDndHandler,
               wakeDesc,
               wakeExitDnd,
               this.sleepWakeHandler,
               pauseMediaDesc,
               pauseMedia,
               this.sleepPauseMediaHandler,
               stopVideoDesc,
               stopVideo,
               this.sleepStopVideoHandler,
               needsDndPermission,
               stopVideoBlocked,
               this.sleepDndState,
               this.sleepWakeState,
               (byte) 0
            );
            ContentBuilder.add(builder, "sleep-dnd-card", new ComposableLambdaImpl(-470797331, true, sleepCard));
            // The package card gets the stop-video toggle, the parsed list and the resolved
            // string, along with its save handler.
            TextPairContent pkgsCard = new TextPairContent(stopVideo, pkgList, state, customPkgs, this.sleepVideoPkgsHandler);
            ContentBuilder.add(builder, "sleep-video-pkgs", new ComposableLambdaImpl(1721716462, true, pkgsCard));
            break;
         }
         case 6: {
            // This section has only one body card, driven by the health sync provider.
            SyncIndicatorLambda syncBody = new SyncIndicatorLambda(state, this.healthSyncState, (byte) 0);
            ContentBuilder.add(builder, "health-sync-body", new ComposableLambdaImpl(-1658344345, true, syncBody));
            break;
         }
         case 7: {
            String notReady = "请先启用模块或打开运动健康";
            boolean phoneFullWatch = state.getToggle("battery_phone_full_watch_enabled");
            boolean phoneLowWatch = state.getToggle("battery_phone_low_watch_enabled");
            // Initialised before the labelled lookup below, because that lookup has no else
            // branch. Without a stored value or an enabled host, the 20 set here is kept.
            int watchLowThreshold = 20;
            int phoneLowThreshold;
            // Phone low threshold: a stored value bounded by clampLowThreshold wins; otherwise the
            // enabled host's sizeLimit is used; otherwise 20.
            phoneLowLookup: {
               if (auth != null) {
                  Integer stored = auth.settings.getInt("battery_phone_low_threshold");
                  Integer bounded;
                  if (stored == null) {
                     bounded = null;
                  } else {
                     bounded = SettingLimits.clampLowThreshold(stored);
                  }

                  if (bounded != null) {
                     phoneLowThreshold = bounded;
                     break phoneLowLookup;
                  }
               }

               if (healthHost != null && healthHost.enabled) {
                  phoneLowThreshold = healthHost.sizeLimit;
               } else {
                  phoneLowThreshold = 20;
               }
            }

            boolean watchFullPhone = state.getToggle("battery_watch_full_phone_enabled");
            int watchChargeThreshold;
            // Watch charge threshold: a stored value bounded by clampChargeThreshold wins;
            // otherwise the enabled host's trailingCount is used; otherwise 100.
            watchChargeLookup: {
               if (auth != null) {
                  Integer stored = auth.settings.getInt("battery_watch_charge_threshold");
                  Integer bounded;
                  if (stored == null) {
                     bounded = null;
                  } else {
                     bounded = SettingLimits.clampChargeThreshold(stored);
                  }

                  if (bounded != null) {
                     watchChargeThreshold = bounded;
                     break watchChargeLookup;
                  }
               }

               if (healthHost != null && healthHost.enabled) {
                  watchChargeThreshold = healthHost.trailingCount;
               } else {
                  watchChargeThreshold = 100;
               }
            }

            boolean watchLowPhone = state.getToggle("battery_watch_low_phone_enabled");
            // Uses the same clamp as the phone low threshold, so both low thresholds are held to
            // one range. The host fallback here is leadingCount.
            watchLowLookup: {
               if (auth != null) {
                  Integer stored = auth.settings.getInt("battery_watch_low_threshold");
                  Integer bounded;
                  if (stored == null) {
                     bounded = null;
                  } else {
                     bounded = SettingLimits.clampLowThreshold(stored);
                  }

                  if (bounded != null) {
                     watchLowThreshold = bounded;
                     break watchLowLookup;
                  }
               }

               if (healthHost != null && healthHost.enabled) {
                  watchLowThreshold = healthHost.leadingCount;
               }
            }

            String phoneFullDesc = !state.isHealthReady()
               ? "请先启用模块或打开运动健康"
               : "手机完全充满或达到 ColorOS 充电上限时提醒手表（智能充电保护暂缓与旁路供电不触发），遵循静默推送规则";
            String phoneLowDesc = !state.isHealthReady()
               ? "请先启用模块或打开运动健康"
               : "手机未插电且电量降至设定阈值时提醒手表，遵循静默推送规则";
            String watchFullDesc = !state.isHealthReady()
               ? "请先启用模块或打开运动健康"
               : "充电达到设定电量时通知手机";
            String watchLowDesc = state.isHealthReady()
               ? "未充电且电量降至阈值时通知手机"
               : notReady;
            ContentBuilder.add(builder, "battery-phone-title", ChannelFactory.BATTERY_PHONE_TITLE);
            // The phone card gets the full and low rows, then the low threshold with its threshold
            // handler.
            PhoneAlertContent phoneCard = new PhoneAlertContent(
               phoneFullDesc,
               phoneFullWatch,
               state,
               this.batteryPhoneFullHandler,
               phoneLowDesc,
               phoneLowWatch,
               this.batteryPhoneLowHandler,
               phoneLowThreshold,
               this.batteryPhoneThresholdHandler,
               (byte) 0
            );
            ContentBuilder.add(builder, "battery-phone-card", new ComposableLambdaImpl(91222561, true, phoneCard));
            ContentBuilder.add(builder, "battery-watch-title", ChannelFactory.BATTERY_WATCH_TITLE);
            // Two threshold values follow the rows in this order: the charge threshold, then the
            // low threshold, each followed by the handler passed here. The card receives them by
            // position.
            WatchBatteryCard watchCard = new WatchBatteryCard(
               watchFullDesc,
               watchFullPhone,
               state,
               this.batteryWatchFullHandler,
               watchLowDesc,
               watchLowPhone,
               this.batteryWatchLowHandler,
               watchChargeThreshold,
               this.batteryWatchLowThresholdHandler,
               watchLowThreshold,
               this.batteryWatchThresholdHandler,
               (byte) 0
            );
            ContentBuilder.add(builder, "battery-watch-card", new ComposableLambdaImpl(739815331, true, watchCard));
            break;
         }
         case 8:
         // Ordinals 8 and 9 render the same device-space and Wi-Fi cards.
         case 9: {
            boolean myDevicesEnabled = state.getToggle("mydevices_card_enabled");
            AuthState myDevicesScope = state.scope;
            boolean myDevicesAvailable;
            // Only an explicit false from myDevicesTrusted marks the feature unavailable; null
            // checks count as available.
            if (checks != null && !checks.myDevicesTrusted) {
               myDevicesAvailable = false;
            } else {
               myDevicesAvailable = true;
            }

            boolean myDevicesNeedsScope;
            // A scope request is shown only when the card is on, the feature is available and the
            // service is connected and the Device Space scope is not granted yet.
            if (myDevicesEnabled && myDevicesAvailable && myDevicesScope != null && myDevicesScope.connected && !myDevicesScope.myDevicesScoped) {
               myDevicesNeedsScope = true;
            } else {
               myDevicesNeedsScope = false;
            }

            // Unavailability is checked before readiness, so a device without the feature shows
            // that message even when the health side is not ready.
            String myDevicesDesc = !myDevicesAvailable ? "未检测到 ColorOS 设备空间"
               : !state.isHealthReady() ? "请先启用模块或打开运动健康"
               : myDevicesNeedsScope ? "需授权「设备空间」作用域"
               : "在设备空间、桌面卡片及控制中心显示手表电量与快捷面板";
            ContentBuilder.add(builder, "mydevices-title", ChannelFactory.MYDEVICES_TITLE);
            CardListContent controlsCard = new CardListContent(state, myDevicesEnabled, myDevicesAvailable, myDevicesScope, this.myDevicesHandler, (byte) 0);
            ContentBuilder.add(builder, "mydevices-controls", new ComposableLambdaImpl(604800025, true, controlsCard));
            SyncCardContent myDevicesCard = new SyncCardContent(myDevicesDesc, myDevicesEnabled, myDevicesAvailable, state, this.myDevicesControlsHandler, myDevicesNeedsScope, myDevicesScope, this.myDevicesState, (byte) 0);
            ContentBuilder.add(builder, "mydevices-card", new ComposableLambdaImpl(786533274, true, myDevicesCard));
            // Wraps the shared navigator, so the bulk card opens through the same navigation
            // callback as the other sections.
            FlagDispatcher bulkDispatcher = new FlagDispatcher(this.navigator, (byte) 0);
            boolean wifiAutoEnabled = state.getToggle("wifi_auto_sync_enabled");
            AuthState wifiScope = state.scope;
            HealthHostStatus wifiHost = state.healthHost;
            boolean wirelessAvailable;
            if (checks != null && !checks.wirelessTrusted) {
               wirelessAvailable = false;
            } else {
               wirelessAvailable = true;
            }

            boolean wifiNeedsScope;
            // Same pattern as the device-space card, for the wireless settings scope.
            if (wifiAutoEnabled && wirelessAvailable && wifiScope != null && wifiScope.connected && !wifiScope.wirelessScoped) {
               wifiNeedsScope = true;
            } else {
               wifiNeedsScope = false;
            }

            String wifiDesc = !wirelessAvailable ? "未检测到无线设置"
               : !state.isHealthReady()
               ? "请先启用模块或打开运动健康"
               : wifiNeedsScope ? "需授权「无线设置」作用域"
               : "手机连入新网络时免 Root 自动同步到手表";
            ContentBuilder.add(builder, "wifi-auto-title", ChannelFactory.WIFI_AUTO_TITLE);
            AutoSyncToggle wifiAutoCard = new AutoSyncToggle(
               wifiDesc, wifiAutoEnabled, wirelessAvailable, state, this.wifiAutoHandler, wifiNeedsScope, wifiHost, wifiScope, this.wifiAutoState, this.wifiAutoState2, (byte) 0
            );
            ContentBuilder.add(builder, "wifi-auto-card", new ComposableLambdaImpl(109965015, true, wifiAutoCard));
            // The bulk entry card receives only the dispatcher built above, not the page state.
            WifiSyncEntryLambda bulkCard = new WifiSyncEntryLambda(bulkDispatcher, (byte) 0);
            ContentBuilder.add(builder, "wifi-bulk-card", new ComposableLambdaImpl(1189507062, true, bulkCard));
            break;
         }
         case 10: {
            BulkWifiSyncController controller = this.wifiBulkState;
            // With no controller this section adds no entries but still returns Unit.
            if (controller != null) {
               BulkSyncState bulkState = controller.toBulkState();
               HealthHostStatus host = state.healthHost;
               Iterable items = bulkState.items;
               // Keeps only the items whose status isOn; both the count below and the cards work
               // from this filtered list.
               ArrayList activeItems = new ArrayList<>();
               for (Object item : items) {
                  if (((ToggleState) item).status.isOn()) {
                     activeItems.add(item);
                  }
               }

               int checkedCount;
               if (activeItems.isEmpty()) {
                  checkedCount = 0;
               } else {
                  int size = activeItems.size();
                  checkedCount = 0;
                  int index = 0;
                  while (index < size) {
                     Object item = activeItems.get(index);
                     index++;
                     // Counts the checked active items. The negative test catches int wrap-around,
                     // throwing instead of returning a negative count.
                     if (((ToggleState) item).checked && ++checkedCount < 0) {
                        throw new ArithmeticException("Count overflow has happened.");
                     }
                  }
               }

               BulkReadContent readCard = new BulkReadContent(bulkState, activeItems, controller, (byte) 0);
               ContentBuilder.add(builder, "wifi-bulk-read", new ComposableLambdaImpl(-1925019511, true, readCard));
               // Controls and the list are added only when the full item list is non-empty. The
               // read card above is always added.
               if (!bulkState.items.isEmpty()) {
                  SyncStatusSection controlsCard = new SyncStatusSection(checkedCount, activeItems, bulkState, controller, host, (byte) 0);
                  ContentBuilder.add(builder, "wifi-bulk-controls", new ComposableLambdaImpl(1765864334, true, controlsCard));
                  ContentBuilder.add(builder, "wifi-bulk-list-title", ChannelFactory.WIFI_BULK_LIST_TITLE);
                  BulkListContent listCard = new BulkListContent(bulkState, controller, (byte) 0);
                  ContentBuilder.add(builder, "wifi-bulk-list", new ComposableLambdaImpl(1942711638, true, listCard));
               }
            }
            break;
         }
         case 11: {
            // Collects status flags for the remedy card. HOST_STALE is placed first when the scope
            // reports a stale host. Later copies of it are removed from the flags, and
            // distinctCopy then drops any remaining duplicates.
            List statuses = CollectionsKt.createListBuilder();
            SetupIssue hostStale = SetupIssue.HOST_STALE;
            if (auth != null && auth.isHostStale()) {
               statuses.add(hostStale);
            }

            Iterable flags = null;
            if (checks != null) {
               flags = checks.collectFlags(auth);
            }

            // A null flag collection, because checks is null, becomes an empty list, so the loop
            // always has something to iterate.
            Iterable flagSource = flags == null ? CollectionsKt.emptyList() : flags;
            ArrayList otherFlags = new ArrayList<>();
            for (Object flag : flagSource) {
               if ((SetupIssue) flag != hostStale) {
                  otherFlags.add(flag);
               }
            }

            statuses.addAll(otherFlags);
            List remedies = CollectionsKt.distinct(CollectionsKt.build(statuses));
            Function1 remedyHandler = this.remedyHandler;
            // The remedies title and card are added only when at least one status remains; the
            // overview card below is always added.
            if (!remedies.isEmpty()) {
               ContentBuilder.add(builder, "remedies-title", ChannelFactory.REMEDIES_TITLE);
               RemedyCard remedyCard = new RemedyCard(
                  remedies, state, this.remedyState1, this.remedyState2, this.remedyState3, this.healthSyncState, this.remedyState4, remedyHandler, (byte) 0
               );
               ContentBuilder.add(builder, "remedies", new ComposableLambdaImpl(1545962624, true, remedyCard));
            }

            ContentBuilder.add(builder, "overview-title", ChannelFactory.OVERVIEW_TITLE);
            HookStatusContent overviewCard = new HookStatusContent(state, auth, this.healthSyncState, remedyHandler, (byte) 0);
            ContentBuilder.add(builder, "overview-card", new ComposableLambdaImpl(-25607656, true, overviewCard));
            HealthHostStatus host = state.healthHost;
            ClockReminderState clock = state.clockHost;
            SyncStatus calendar = state.calendarHost;
            String openState = "IDLE";
            String sendState;
            // The send state defaults to IDLE when the host or its statusIdle is null. It counts
            // as sending only when it is one of the five listed values.
            if (host == null || (sendState = host.statusIdle) == null) {
               sendState = "IDLE";
            }

            boolean sending = HealthSyncUtils2.setOf(new String[]{"SENDING", "SENT", "SENT_DIRECT", "SERVICE_RECEIVED", "OUTBOUND"}).contains(sendState);
            if (host != null) {
               String level = host.statusLevel;
               if (level != null) {
                  openState = level;
               }
            }

            // The open state defaults to IDLE unless the host has a non-null statusLevel. Only
            // OPENED and UPDATED count as opened.
            boolean opened = HealthSyncUtils2.setOf(new String[]{"OPENED", "UPDATED"}).contains(openState);
            ContentBuilder.add(builder, "test-title", ChannelFactory.TEST_TITLE);
            // The test card gets the raw states and the derived flags together with the four test
            // providers, passed in the order shown.
            HealthTestContent testCard = new HealthTestContent(
               host,
               sendState,
               openState,
               sending,
               this.testState2,
               state,
               this.testState1,
               opened,
               this.testState4,
               this.testState3,
               (byte) 0
            );
            ContentBuilder.add(builder, "test-card", new ComposableLambdaImpl(2043292460, true, testCard));
            ContentBuilder.add(builder, "experimental-title", ChannelFactory.EXPERIMENTAL_TITLE);
            SyncSettingsLambda experimentalCard = new SyncSettingsLambda(state, this.experimentalHandler, this.navigator, (byte) 0);
            ContentBuilder.add(builder, "experimental-card", new ComposableLambdaImpl(-237829458, true, experimentalCard));
            boolean clockRecent;
            // A host counts as recent only when it exists, is enabled and has a positive
            // timestamp; a zero timestamp hides it.
            if (clock != null && clock.enabled && clock.timestampMillis > 0L) {
               clockRecent = true;
            } else {
               clockRecent = false;
            }

            boolean calendarRecent;
            if (calendar != null && calendar.enabled() && calendar.timestampMillis() > 0L) {
               calendarRecent = true;
            } else {
               calendarRecent = false;
            }

            // The recent section appears when at least one of the clock and calendar hosts is
            // recent; the card gets both flags and both hosts.
            if (clockRecent || calendarRecent) {
               ContentBuilder.add(builder, "recent-title", ChannelFactory.RECENT_TITLE);
               ReminderContentLambda recentCard = new ReminderContentLambda(clockRecent, clock, calendarRecent, calendar, (byte) 0);
               ContentBuilder.add(builder, "recent-card", new ComposableLambdaImpl(1906496775, true, recentCard));
            }

            ContentBuilder.add(builder, "hosts-title", ChannelFactory.HOSTS_TITLE);
            ScopeListContent hostsCard = new ScopeListContent(auth, this.hostsState, this.hostsHandler, (byte) 0);
            ContentBuilder.add(builder, "hosts-card", new ComposableLambdaImpl(1776015920, true, hostsCard));
            ContentBuilder.add(builder, "share-title", ChannelFactory.SHARE_TITLE);
            ExportLogSection shareCard = new ExportLogSection(state, this.shareState, this.navigator, (byte) 0);
            ContentBuilder.add(builder, "share-card", new ComposableLambdaImpl(-505105998, true, shareCard));
            break;
         }
         case 12: {
            // Diagnostics read the host snapshots and scope directly from the page state. No
            // providers are involved except the raw debug handler.
            HealthHostStatus host = state.healthHost;
            ClockReminderState clock = state.clockHost;
            SyncStatus calendar = state.calendarHost;
            AuthState scope = state.scope;
            ContentBuilder.add(builder, "capabilities-title", ChannelFactory.CAPABILITIES_TITLE);
            StatusContent capabilitiesCard = new StatusContent(host, (byte) 0);
            ContentBuilder.add(builder, "capabilities-card", new ComposableLambdaImpl(-968404526, true, capabilitiesCard));
            ContentBuilder.add(builder, "channels-title", ChannelFactory.CHANNELS_TITLE);
            HealthPanelContent channelsCard = new HealthPanelContent(host, clock, (byte) 0);
            ContentBuilder.add(builder, "channels-card", new ComposableLambdaImpl(1604560084, true, channelsCard));
            ContentBuilder.add(builder, "symbols-title", ChannelFactory.SYMBOLS_TITLE);
            DiagnosticsPanelLambda symbolsCard = new DiagnosticsPanelLambda(scope, clock, calendar, host, state, (byte) 0);
            ContentBuilder.add(builder, "symbols-card", new ComposableLambdaImpl(-117442602, true, symbolsCard));
            ContentBuilder.add(builder, "debug-raw-title", ChannelFactory.DEBUG_RAW_TITLE);
            ComposableDispatchLambda debugRawCard = new ComposableDispatchLambda(state, this.debugRawHandler, (byte) 1);
            ContentBuilder.add(builder, "debug-raw-card", new ComposableLambdaImpl(-1839445288, true, debugRawCard));
            break;
         }
         case 13: {
            ContentBuilder.add(builder, "about-title", ChannelFactory.ABOUT_TITLE);
            PackageSettingsContent aboutCard = new PackageSettingsContent(
               state, this.aboutState3, this.aboutState4, this.aboutState5, this.aboutState6, this.aboutState2, this.aboutState1, (byte) 0
            );
            ContentBuilder.add(builder, "about-card", new ComposableLambdaImpl(-1199206636, true, aboutCard));
            break;
         }
         case 14: {
            // Three fixed guide groups, each a title paired with a list of label and text pairs,
            // built in the order they are shown.
            Pair[] groups = new Pair[3];
            List quickStart = CoroutineUtils.listOfPairs(new Pair[]{
               new Pair<>("1. 勾选作用域", "在 LSPosed 中启用 WatchLink，按需勾选对应宿主（也可在「状态与诊断」中直接申请）"),
               new Pair<>("2. 生效与热重载", "首次勾选后重启已勾选宿主；后续模块更新可在「状态与诊断」一键热重载"),
               new Pair<>("3. 按需开启功能", "所有功能默认关闭，配置完成后可直接关闭应用")
            });
            groups[0] = new Pair<>("快速上手", quickStart);
            Pair[] scopeFeatures = new Pair[6];
            scopeFeatures[0] = new Pair<>("系统时钟", "手机闹钟、倒计时双向同步");
            scopeFeatures[1] = new Pair<>("华为运动健康", "表端通信、通知管理、电量提醒、入睡联动、后台净化");
            scopeFeatures[2] = new Pair<>("系统日历", "日程与待办强提醒同步");
            scopeFeatures[3] = new Pair<>("智慧服务", "ColorOS 流体云与游戏闪回同步");
            scopeFeatures[4] = new Pair<>("设备空间", "设备空间卡片、桌面卡片与控制中心手表磁贴");
            scopeFeatures[5] = new Pair<>("无线设置", "新连 Wi-Fi 免 Root 自动同步");
            List scopeFeatureList = CoroutineUtils.listOfPairs(scopeFeatures);
            groups[1] = new Pair<>("作用域对应功能", scopeFeatureList);
            List troubleshooting = CoroutineUtils.listOfPairs(new Pair[]{
               new Pair<>("未能同步", "确认华为运动健康后台正常且手表保持连接，可在「状态与诊断」发送测试提醒验证链路"),
               new Pair<>("后台净化生效", "修改净化开关后需停止华为运动健康，建议全部开启后重启手机一次"),
               new Pair<>("反馈问题", "可在「状态与诊断」导出脱敏诊断日志（不含个人通知正文、日程原文与设备号）")
            });
            groups[2] = new Pair<>("排查建议", troubleshooting);

            // For each group, one title entry and one group entry are added. Their keys are a
            // prefix plus the title, so the titles must stay distinct or two entries would share a
            // key.
            for (Pair group : (List<Pair>) CoroutineUtils.listOfPairs(groups)) {
               String title = (String) group.getFirst();
               List items = (List) group.getSecond();
               String titleKey = GeneralUtils.concatTwo("guide-title-", title);
               HomeTitleContent titleContent = new HomeTitleContent(title, (byte) 2);
               ContentBuilder.add(builder, titleKey, new ComposableLambdaImpl(1514750047, true, titleContent));
               String groupKey = GeneralUtils.concatTwo("guide-group-", title);
               GuideGroupCard groupContent = new GuideGroupCard(items, (byte) 0);
               ContentBuilder.add(builder, groupKey, new ComposableLambdaImpl(97866312, true, groupContent));
            }
            break;
         }
         case 15: {
            ContentBuilder.add(builder, "appearance-title", ChannelFactory.APPEARANCE_TITLE);
            // Style and mode are read once and passed with their own handlers, so each card
            // changes only its own setting.
            InterfaceStyle style = state.interfaceStyle;
            AppearanceMode mode = state.appearanceMode;
            InterfaceStyleContent styleContent = new InterfaceStyleContent(style, this.interfaceStyleHandler, (byte) 0);
            ContentBuilder.add(builder, "interface-style", new ComposableLambdaImpl(-1303771196, true, styleContent));
            // This title constant comes from CoroutineUtils, while every other title in this
            // method comes from ChannelFactory.
            ContentBuilder.add(builder, "appearance-mode-title", CoroutineUtils.APPEARANCE_MODE_TITLE);
            AppearanceModeContent modeContent = new AppearanceModeContent(mode, this.appearanceModeHandler, (byte) 0);
            ContentBuilder.add(builder, "appearance-mode", new ComposableLambdaImpl(782269692, true, modeContent));
            ContentBuilder.add(builder, "watch-card-image-title", ChannelFactory.WATCH_CARD_IMAGE_TITLE);
            LambdaDispatcher imageContent = new LambdaDispatcher(state, (byte) 11);
            ContentBuilder.add(builder, "watch-card-image", new ComposableLambdaImpl(1126518993, true, imageContent));
            ContentBuilder.add(builder, "interaction-title", ChannelFactory.INTERACTION_TITLE);
            ComposableDispatchLambda interactionCard = new ComposableDispatchLambda(state, this.interactionHandler, (byte) 0);
            ContentBuilder.add(builder, "interaction-card", new ComposableLambdaImpl(-792529265, true, interactionCard));
            break;
         }
         default:
            // An unknown ordinal is reported and returns null instead of Unit.INSTANCE.
            ErrorReporter.report();
            return null;
      }

      // Every handled section ends here, including bulk Wi-Fi when it has no controller.
      return Unit.INSTANCE;
   }
}
