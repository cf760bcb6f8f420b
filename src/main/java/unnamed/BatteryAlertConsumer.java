/*
 * Handles either an auto-trace flag or a power-state event for the owning receiver, chosen by
 * kind. A power event is published as a card and passed on to whichever live-sync, device-sync,
 * alarm and watch-status helpers exist. It is then fed to the battery alert monitor. The monitor's
 * ChargeLimitTracker is updated under its lock and yields at most one alert per event: reaching
 * the charge limit while charging, reaching full at limit 100 after unplugging, or falling to the
 * low threshold. The alert becomes a notification only when permission and the system notification
 * settings allow it. Runtime failures while posting are logged, not thrown.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;

import java.util.function.Consumer;

public final class BatteryAlertConsumer implements Consumer {
	public final byte kind;
    public final DailyHealthReceiver owner;

    public BatteryAlertConsumer(DailyHealthReceiver owner, byte kind) {
		this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void accept(Object obj) {
		byte kind = this.kind;
        DailyHealthReceiver receiver = this.owner;
        switch (kind) {
			default:
				// Any kind other than 0 treats the argument as a Boolean and hands it to the
				// receiver's scheduler as a kind-11 DispatchTask.
				Boolean autoTraceEnabled = (Boolean) obj;
				receiver.scheduler.execute(new DispatchTask(receiver, autoTraceEnabled, (byte) 11));
                return;
			case 0:
				WatchStatus power = (WatchStatus) obj;
				// publishCard gets the event even when it is null. Every later step checks power
				// for null itself.
				receiver.publishCard(power, false);
				LiveWindowController liveSync = receiver.liveSync;
				if (liveSync != null && power != null) {
					liveSync.setWatchConnected(power.connected);
				}
				HealthDisconnectNotifier mydevicesSync = receiver.mydevicesSync;
				if (mydevicesSync != null && power != null) {
					boolean connected = power.connected;
					boolean watch = mydevicesSync.started;
					// Device sync reacts only once started. tracker holds the connection flag from
					// before setConnected. So a connect that follows a disconnected state
					// schedules a flush, while a disconnect cancels any scheduled work.
					if (watch) {
						boolean tracker = mydevicesSync.deviceConnected;
						mydevicesSync.setConnected(connected);
						if (connected && mydevicesSync.bluetoothEnabled) {
							mydevicesSync.isDisconnectAlertDue();
						}
						if (connected) {
							if (!tracker) {
								mydevicesSync.scheduleFlush();
							}
						} else {
							mydevicesSync.cancelScheduled();
						}
					}
					// These alarm and watch-status steps sit inside the device-sync null check, so
					// they are skipped whenever mydevicesSync is null. watch is reused here to
					// mean the connected flag has changed since the previous event.
					WechatNotificationProxy alarm = receiver.alarmSync;
					if (alarm != null) {
						watch = alarm.restorePending != connected;
						alarm.restorePending = connected;
						// The proxy rebroadcasts only when the change is to connected while
						// takeover is active, and it zeroes the native timeout first.
						if (alarm.takeoverActive && connected && watch) {
							alarm.nativeProxy.timeoutMillis = 0L;
							alarm.broadcastState(false, true);
						}
					}
					NotifyRemovalMonitor disconnect = receiver.watchStatus;
					if (disconnect != null) {
						if (!power.connected) {
							disconnect.clearState();
						} else {
							disconnect.postSafely(new RefreshScheduler(disconnect, (byte) 2));
						}
					}
				}
				BatteryAlertMonitor remindSync = receiver.remindSync;
				if (remindSync != null && power != null && remindSync.monitoring) {
					boolean connected = power.connected;
					if (connected) {
						int packed = power.batteryLevel;
						// A negative level skips all alert logic. Levels above 100 are ignored
						// inside the lock as well.
						if (packed >= 0) {
							ChargeLimitTracker state = remindSync.state;
							boolean charging = power.charging;
							// millis is compared below against state.lastTimestamp for the
							// one-minute grace rule.
							long millis = SystemClock.elapsedRealtime();
							boolean fullAlertEnabled = remindSync.config.isEnabled("battery_watch_full_phone_enabled");
							boolean lowAlertEnabled = remindSync.config.isEnabled("battery_watch_low_phone_enabled");
							int lowThreshold = remindSync.config.getWatchLowThreshold();
							int chargeLimit = remindSync.config.getWatchChargeThreshold();
							BatteryAlertEvent alertEvent = null;
							evaluate: {
								// Every tracker read and write happens under the state's monitor.
								// The alert is only chosen here and is posted after the lock is
								// released.
								synchronized (state) {
									if (connected && packed >= 0 && packed <= 100) {
										int resetLevel = ChargeLimitTracker.clampPercent(lowThreshold);
										int limit = ComposeUpdater.clampTo60To100(chargeLimit);
										// lastLevel holds the last applied limit. A changed limit
										// re-seeds paused, enabled and hasAlarm from the current
										// reading without alerting. Example: limit 80 while
										// charging at 85 gives enabled true and hasAlarm false.
										if (state.lastLevel != limit) {
											state.lastLevel = limit;
											state.paused = charging;
											state.enabled = charging && packed >= limit;
											state.hasAlarm = charging && packed < limit;
										}
										// set when the last full-charge timestamp lies less than a minute back
										boolean withinGracePeriod = false;
										// The first event only seeds the state and never alerts.
										// Example: limit 80 while charging at 50 gives paused
										// true, enabled false and hasAlarm true. Unplugged at 15
										// with threshold 20, dirty becomes true.
										if (!state.forced) {
											state.forced = true;
											state.paused = charging;
											state.enabled = charging && packed >= limit;
											state.hasAlarm = charging && packed < limit;
											state.dirty = !charging && packed <= lowThreshold;
										} else if (charging) {
											if (!state.paused) {
												state.paused = true;
												state.enabled = false;
												state.hasAlarm = packed < limit;
											}
											state.dirty = false;
											if (packed < limit) {
												state.hasAlarm = true;
												// At limit 100, a level of 98 or lower clears
												// enabled so that a later full alert can fire again.
												if (limit == 100 && packed <= 98) {
													state.enabled = false;
												}
											} else {
												if (limit == 100) {
													long time = state.lastTimestamp;
													if (time >= 0L && millis >= time && millis - time < 60000L) {
														withinGracePeriod = true;
													}
												}
												if (!state.enabled && state.hasAlarm && !withinGracePeriod) {
													state.enabled = true;
													if (fullAlertEnabled) {
														alertEvent = new BatteryAlertEvent(packed, limit, true);
														break evaluate;
													}
												}
											}
										} else {
											// On unplug, a full alert fires only if limit is 100,
											// charging had been armed, the level is at least 100
											// and no alert was given yet. The one-minute grace
											// rule applies here too.
											boolean reachedFull = limit == 100 && state.paused && state.hasAlarm && packed >= 100 && !state.enabled;
											state.paused = false;
											state.hasAlarm = false;
											if (reachedFull) {
												if (limit == 100) {
													long time2 = state.lastTimestamp;
													if (time2 >= 0L && millis >= time2 && millis - time2 < 60000L) {
														withinGracePeriod = true;
													}
												}
												state.enabled = true;
												if (!withinGracePeriod && fullAlertEnabled) {
													alertEvent = new BatteryAlertEvent(packed, limit, true);
													break evaluate;
												}
											}
											if (limit == 100 && packed <= 98) {
												state.enabled = false;
											}
											// Low-battery hysteresis works on the dirty flag. It
											// clears once the level is back at or above
											// resetLevel, and the alert fires once when the level
											// is between 1 and lowThreshold while dirty is clear.
											// Example: threshold 20 with resetLevel 20 fires at
											// 19, stays quiet at 18 and rearms at 20.
											if (packed >= resetLevel) {
												state.dirty = false;
											} else if (packed >= 1 && packed <= lowThreshold && !state.dirty) {
												state.dirty = true;
												if (lowAlertEnabled) {
													alertEvent = new BatteryAlertEvent(packed, 100, false);
													break evaluate;
												}
											}
										}
									}
								}
							}
							if (alertEvent != null) {
								String deviceName = power.deviceName;
								// monitoring is checked again before anything is posted.
								if (remindSync.monitoring) {
									try {
										// Any permission result other than 0 is logged and no
										// notification is posted.
										if (remindSync.context.checkSelfPermission("android.permission.POST_NOTIFICATIONS") != 0) {
											Logger.log("HEALTH_BATTERY_ALERT_DEGRADED source=HEALTH result=PERMISSION_DENIED", Log.INFO);
										} else {
											NotificationManager managerVar = (NotificationManager) remindSync.context.getSystemService(NotificationManager.class);
											if (managerVar != null) {
												if (!managerVar.areNotificationsEnabled()) {
													Logger.log("HEALTH_BATTERY_ALERT_DEGRADED source=HEALTH result=NOTIFICATIONS_DISABLED", Log.INFO);
												} else {
													// The channel is created on first use and found by
													// its id afterwards.
													if (managerVar.getNotificationChannel("watchlink_battery_alerts") == null) {
														NotificationChannel notificationChannel = new NotificationChannel("watchlink_battery_alerts", "WatchLink \u7535\u91cf\u63d0\u9192", 4);
														notificationChannel.setDescription("WatchLink \u624b\u8868\u5145\u7535\u4e0e\u4f4e\u7535\u91cf\u63d0\u9192");
														managerVar.createNotificationChannel(notificationChannel);
													}
													String watchName;
													// A null or blank device name falls back to a fixed
													// default label. Otherwise the name is trimmed.
													if (deviceName != null && !deviceName.trim().isEmpty()) {
														watchName = deviceName.trim();
													} else {
														watchName = "\u534e\u4e3a\u624b\u8868";
													}
													String title;
													String text;
													String eventName;
													int notificationId;
													// Charge alerts use one notification id and low
													// alerts another, so a new alert of the same kind
													// replaces the earlier one. The title and event name
													// also depend on whether the target is 100.
													if (alertEvent.charging) {
														title = alertEvent.target == 100 ? "\u624b\u8868\u5df2\u5145\u6ee1" : "\u624b\u8868\u5df2\u8fbe\u5230\u5145\u7535\u63d0\u9192\u7535\u91cf";
														text = watchName + " \u7535\u91cf\u5df2\u8fbe " + alertEvent.level + '%';
														eventName = alertEvent.target == 100 ? "WATCH_FULL" : "WATCH_CHARGE";
														notificationId = 1464615425;
													} else {
														title = "\u624b\u8868\u7535\u91cf\u8f83\u4f4e";
														text = watchName + " \u5f53\u524d\u7535\u91cf " + alertEvent.level + "%\uff0c\u8bf7\u53ca\u65f6\u5145\u7535";
														eventName = "WATCH_LOW";
														notificationId = 1464615426;
													}
													Bundle bundle = new Bundle();
													bundle.putBoolean("watchlink_local_battery_alert", true);
													Notification.Builder subTextBuilder = new Notification.Builder(remindSync.context, "watchlink_battery_alerts").setSmallIcon(remindSync.context.getApplicationInfo().icon).setContentTitle(title).setContentText(text).setAutoCancel(true).setCategory("status").setWhen(System.currentTimeMillis()).setShowWhen(true).addExtras(bundle);
													try {
														// Tapping opens the launch intent of the package
														// named in the literal when one exists. A
														// RuntimeException here only leaves the notification
														// without a tap action.
														Intent launchIntent = remindSync.context.getPackageManager().getLaunchIntentForPackage("com.huawei.health");
														if (launchIntent != null) {
															subTextBuilder.setContentIntent(PendingIntent.getActivity(remindSync.context, notificationId, launchIntent, 201326592));
														}
													} catch (RuntimeException ignored) { }
													managerVar.notify(notificationId, subTextBuilder.build());
													Logger.log("HEALTH_BATTERY_WATCH_ALERT source=HEALTH battery_event=".concat(eventName), Log.INFO);
												}
											}
										}
									} catch (RuntimeException e) {
										// Any RuntimeException while building or posting is logged
										// as degraded rather than passed back to the event source.
										Logger.logError("HEALTH_BATTERY_ALERT_DEGRADED", e);
									}
								}
							}
						}
					}
				}
				return;
		}
    }
}
