/*
 * Hook interceptor with four behaviours chosen by kind, each treating target as a different type.
 * Kind 0 may rewrite the SQL passed as the first argument in two stages before the query runs:
 * first widening filters on two stat tables, then wrapping a sync-flagged filter with an exclusion
 * condition. Kind 1 refreshes a phone card view before the original call and binds it afterwards.
 * Kind 2 schedules a background sleep card load after the original call, and the default kind
 * snaps an overlay panel's time range after the call.
 */
package unnamed;

import android.view.View;

import io.github.libxposed.api.XposedInterface;

import java.time.Instant;
import java.time.ZoneId;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SyncHooker implements XposedInterface.Hooker {
    public final byte kind;
    /**
     * Cast per kind to HealthSyncHooks, PhoneCardHooker, AccountProvider or ActivityRenderer; any
     * other type fails with ClassCastException.
     */
    public final AutoCloseable target;
    /**
     * Gates both table rewrites in kind 0, goes to bindCard in kind 1, picks the view name in kind
     * 2 and selects a day-aligned range in the default kind.
     */
    public final boolean enabled;

    public SyncHooker(AutoCloseable target, boolean enabled, byte kind) {
        this.kind = kind;
        this.target = target;
        this.enabled = enabled;
    }

    @Override
    public final Object intercept(XposedInterface.Chain chain) {
        switch (this.kind) {
            case 0: {
                HealthSyncHooks state = (HealthSyncHooks) this.target;
                boolean enabled = this.enabled;
                Object result;
                // Once the state is closed, every query passes through untouched.
                if (state.closed) {
                    result = chain.proceed();
                } else {
                    boolean syncAll = PrefsUtil.isEnabled(state.preferences, "health_sync_all_enabled");
                    String sql = (String) chain.getArg(0);
                    // Each table rewrite needs the hook's enabled flag, the sync-all preference
                    // and its own preference.
                    boolean hrv = enabled && syncAll && PrefsUtil.isEnabled(state.preferences, "health_sync_hrv");
                    boolean wrist = enabled && syncAll && PrefsUtil.isEnabled(state.preferences, "health_sync_wrist");
                    Pattern physicalPattern = SqlPatterns.physicalStatPattern;
                    String rewritten;
                    // A null statement or one longer than 65536 characters skips the first stage,
                    // so its regexes never run on it.
                    if (sql != null && sql.length() <= 65536) {
                        int length = sql.length();
                        int start;
                        int codePoint;
                        // skip leading whitespace
                        for (start = 0; start < length; start += Character.charCount(codePoint)) {
                            codePoint = sql.codePointAt(start);
                            if (!Character.isWhitespace(codePoint)) {
                                break;
                            }
                        }
                        String trimmed = sql.substring(start, length);
                        Locale root = Locale.ROOT;
                        // Only SELECTs mentioning ssoid qualify, and only when they neither
                        // already contain the WatchLink data_client condition nor match
                        // syncFlagPattern; the containment check keeps a statement from being
                        // widened twice.
                        if (trimmed.toLowerCase(root).startsWith("select ")
                                && !sql.contains("data_client GLOB 'WatchLink:*' and length(data_client)=74 and substr(data_client,11) NOT GLOB '*[^0-9a-f]*'")
                                && sql.toLowerCase(root).contains("ssoid") && !SyncQueryBuilder.syncFlagPattern.matcher(sql).find()) {
                            // Every match of physicalStatPattern is replaced by a condition that
                            // keeps rows with stress_state above 0, or WatchLink rows that are
                            // displayed, have sync_status other than 2 and an HRV value in (0,
                            // 200].
                            if (hrv && sql.matches("(?is).*\\bfrom\\s+DBPhysicalMentalStat\\b.*")) {
                                rewritten = SqlPatterns.physicalStatPattern.matcher(sql)
                                        .replaceAll("(stress_state > 0 or (data_client GLOB 'WatchLink:*' and length(data_client)=74 and substr(data_client,11) NOT GLOB '*[^0-9a-f]*' and display=1 and sync_status!=2 and ((avg_hrv>0 and avg_hrv<=200) or (avg_sleep_hrv>0 and avg_sleep_hrv<=200))))");
                            } else if (wrist && sql.matches("(?is).*\\bfrom\\s+DBWristTemperatureStat\\b.*")) {
                                rewritten = SqlPatterns.wristStatPattern.matcher(sql)
                                        .replaceAll("(confidence > 0 or (data_client GLOB 'WatchLink:*' and length(data_client)=74 and substr(data_client,11) NOT GLOB '*[^0-9a-f]*' and value between 2000 and 4200 and day_baseline_value between 2000 and 4200 and sync_status!=2))");
                            } else {
                                rewritten = sql;
                            }
                        } else {
                            rewritten = sql;
                        }
                    } else {
                        rewritten = sql;
                    }

                    List tables = SyncQueryBuilder.syncTables;
                    // The second stage works on the first stage's output; the marker comment it
                    // inserts stops a statement from being wrapped again.
                    if (rewritten != null && !rewritten.contains("/*WatchLinkLocalOnly*/")) {
                        int length = rewritten.length();
                        int start;
                        int codePoint;
                        for (start = 0; start < length; start += Character.charCount(codePoint)) {
                            codePoint = rewritten.codePointAt(start);
                            if (!Character.isWhitespace(codePoint)) {
                                break;
                            }
                        }
                        String trimmed = rewritten.substring(start, length);
                        Locale root = Locale.ROOT;
                        if (trimmed.toLowerCase(root).startsWith("select ") && SyncQueryBuilder.syncFlagPattern.matcher(rewritten).find()) {
                            String lower = rewritten.toLowerCase(root);
                            // Only the first table whose deviceId appears (case-insensitively) and
                            // whose from-clause pattern matches is handled; the break ends the
                            // loop even when no wrap was made.
                            for (DeviceInfo table : (List<DeviceInfo>) SyncQueryBuilder.syncTables) {
                                if (lower.contains(table.deviceId.toLowerCase(Locale.ROOT))) {
                                    Matcher matcher = ((Pattern) SyncQueryBuilder.fromClausePatterns.get(table.deviceId)).matcher(rewritten);
                                    if (matcher.find()) {
                                        String condition;
                                        if (SyncQueryBuilder.loaded) {
                                            // Group 1 is passed when it took part in the match,
                                            // otherwise the table's deviceId.
                                            condition = SyncQueryBuilder.buildBetweenClause(table, matcher.group(1) == null ? table.deviceId : matcher.group(1));
                                        } else {
                                            // Before SyncQueryBuilder is ready the condition is
                                            // "1", so NOT (1) makes the wrapped filter false for
                                            // every row.
                                            condition = "1";
                                        }
                                        // A "0" condition would give NOT (0), which changes
                                        // nothing, so the text is left as it is.
                                        if (!condition.equals("0")) {
                                            int end = matcher.end();
                                            Matcher trailing = SyncQueryBuilder.trailingClausePattern.matcher(rewritten);
                                            int clauseEnd;
                                            // The filter being wrapped runs from the end of the
                                            // from-clause match to the start of the next
                                            // trailingClausePattern match, or to the end of the
                                            // text.
                                            if (trailing.find(end)) {
                                                clauseEnd = trailing.start();
                                            } else {
                                                clauseEnd = rewritten.length();
                                            }
                                            // wrap the original filter so locally synced watch rows are excluded
                                            rewritten = new StringBuilder(rewritten.substring(0, matcher.end()))
                                                    .append("/*WatchLinkLocalOnly*/ NOT (").append(condition)
                                                    .append(") AND (").append(rewritten.substring(matcher.end(), clauseEnd))
                                                    .append(")").append(rewritten.substring(clauseEnd)).toString();
                                        }
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    // An unchanged statement proceeds with the original arguments; a changed one
                    // proceeds with an argument array holding only the rewritten SQL.
                    result = Objects.equals(sql, rewritten) ? chain.proceed() : chain.proceed(new Object[]{rewritten});
                }
                return result;
            }
            case 1: {
                PhoneCardHooker hooker = (PhoneCardHooker) this.target;
                boolean enabled = this.enabled;
                Objects.requireNonNull(hooker);
                // Argument 1 is the card view: it is refreshed before the original call and bound
                // after it.
                View view = (View) chain.getArg(1);
                hooker.refreshView(view);
                Object result = chain.proceed();
                hooker.bindCard(view, enabled);
                return result;
            }
            case 2: {
                AccountProvider hooker = (AccountProvider) this.target;
                boolean enabled = this.enabled;
                Objects.requireNonNull(hooker);
                Object thisObject = chain.getThisObject();
                Object arg = chain.getArg(0);
                // Any pending work for this object is cancelled and a fresh token is stored for
                // it, and that same token is handed to the load task scheduled below.
                Object token = new Object();
                hooker.restoreViewState(thisObject);
                hooker.boundViews.put(thisObject, token);
                Object result = chain.proceed();
                if (!hooker.closed && hooker.isSyncEnabled("health_sync_sleep") && !hooker.isSuppressed(thisObject)) {
                    // The day end comes from argument 0 by calling getCurDayEndTime reflectively;
                    // its result must be a Number.
                    long dayEnd = ((Number) DatabaseHandle.invoke(arg, "getCurDayEndTime")).longValue();
                    // The view name depends on enabled; if no view is found, no load is scheduled.
                    View view = hooker.findViewByName(thisObject, enabled ? "rvBreathRate" : "tv_from_phone");
                    if (view != null) {
                        hooker.executor.execute(new UiReadTask(hooker, dayEnd, view, thisObject, token, enabled));
                    }
                }
                return result;
            }
            default: {
                ActivityRenderer renderer = (ActivityRenderer) this.target;
                boolean enabled = this.enabled;
                Object result = chain.proceed();
                OverlayPanel overlay = (OverlayPanel) renderer.panels.get(chain.getThisObject());
                if (overlay != null) {
                    long startTime = (Long) chain.getArg(0);
                    // A start time of zero or less leaves the panel untouched.
                    if (startTime > 0L) {
                        // With enabled, the range snaps to the local day of startTime: a start at
                        // 14:30 gives that day's midnight as the start and the next midnight minus
                        // 1 ms as the end; otherwise the start and argument 1 are used as given.
                        overlay.startTime = enabled ? Instant.ofEpochMilli(startTime).atZone(ZoneId.systemDefault()).toLocalDate()
                                .atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli() : startTime;
                        overlay.endTime = enabled ? Instant.ofEpochMilli(startTime).atZone(ZoneId.systemDefault()).toLocalDate()
                                .plusDays(1L).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli() - 1L
                                : ((Long) chain.getArg(1)).longValue();
                        // The panel is collapsed before updatePanel so it redraws with the new
                        // range.
                        overlay.expanded = false;
                        renderer.updatePanel(overlay);
                    }
                }
                return result;
            }
        }
    }
}
