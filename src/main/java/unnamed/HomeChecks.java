/*
 * What the settings pages know about the phone's host apps: the installed version of each (null
 * when absent), whether each is installed, this app's version, the clock, health and calendar
 * hosts' last statuses, and whether OPPO Health (the health-sync target) is installed. A host that
 * isn't installed makes its feature unavailable (the ...Trusted flags).
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class HomeChecks {
    public final String clockVersion;
    public final boolean clockInstalled;
    public final String healthVersion;
    /** This app's version as VersionInfoReader reads it (an AppVersionInfo), or null. */
    public final Object versionInfo;
    public final ClockReminderState clockHost;
    public final HealthHostStatus healthHost;
    public final String calendarVersion;
    public final boolean calendarInstalled;
    public final SyncStatus calendarHost;
    public final String wirelessVersion;
    public final boolean wirelessInstalled;
    public final String umsVersion;
    public final boolean umsInstalled;
    public final String myDevicesVersion;
    public final boolean myDevicesInstalled;
    public final boolean ohealthInstalled;
    /** The fluid-cloud (UMS) host is installed, so its scope can be asked for. */
    public final boolean umsTrusted;
    /** Device Space is installed. */
    public final boolean myDevicesTrusted;
    /** The wireless settings host is installed. */
    public final boolean wirelessTrusted;

    public HomeChecks(String clockVersion, boolean clockInstalled, String healthVersion, Object versionInfo,
            ClockReminderState clockHost, HealthHostStatus healthHost, String calendarVersion, boolean calendarInstalled,
            SyncStatus calendarHost, String wirelessVersion, boolean wirelessInstalled, String umsVersion,
            boolean umsInstalled, String myDevicesVersion, boolean myDevicesInstalled, boolean ohealthInstalled) {
        this.clockVersion = clockVersion;
        this.clockInstalled = clockInstalled;
        this.healthVersion = healthVersion;
        this.versionInfo = versionInfo;
        this.clockHost = clockHost;
        this.healthHost = healthHost;
        this.calendarVersion = calendarVersion;
        this.calendarInstalled = calendarInstalled;
        this.calendarHost = calendarHost;
        this.wirelessVersion = wirelessVersion;
        this.wirelessInstalled = wirelessInstalled;
        this.umsVersion = umsVersion;
        this.umsInstalled = umsInstalled;
        this.myDevicesVersion = myDevicesVersion;
        this.myDevicesInstalled = myDevicesInstalled;
        this.ohealthInstalled = ohealthInstalled;
        this.umsTrusted = umsInstalled;
        this.myDevicesTrusted = myDevicesInstalled;
        this.wirelessTrusted = wirelessInstalled;
    }

    /**
     * The issues to show, in the order the remedies list takes them (SetupIssue): scopes, stale
     * hosts, a missing Huawei Health. auth may be null (not known yet).
     */
    public final List<SetupIssue> collectFlags(AuthState auth) {
        List<SetupIssue> flags = new ArrayList<>();
        if (auth != null && auth.enabled && !auth.isScopeSelected()) {
            flags.add(SetupIssue.SCOPE);
        }
        if (auth != null && auth.isHostStale()) {
            flags.add(SetupIssue.HOST_STALE);
        }
        if (healthVersion == null) {
            flags.add(SetupIssue.HEALTH_MISSING);
        }
        return flags;
    }

    /** The home page's name for collectFlags. */
    public final List<SetupIssue> issues(AuthState auth) {
        return collectFlags(auth);
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof HomeChecks)) {
            return false;
        }
        HomeChecks o = (HomeChecks) other;
        return Objects.equals(clockVersion, o.clockVersion) && clockInstalled == o.clockInstalled
                && Objects.equals(healthVersion, o.healthVersion) && Objects.equals(versionInfo, o.versionInfo)
                && Objects.equals(clockHost, o.clockHost) && Objects.equals(healthHost, o.healthHost)
                && Objects.equals(calendarVersion, o.calendarVersion) && calendarInstalled == o.calendarInstalled
                && Objects.equals(calendarHost, o.calendarHost) && Objects.equals(wirelessVersion, o.wirelessVersion)
                && wirelessInstalled == o.wirelessInstalled && Objects.equals(umsVersion, o.umsVersion)
                && umsInstalled == o.umsInstalled && Objects.equals(myDevicesVersion, o.myDevicesVersion)
                && myDevicesInstalled == o.myDevicesInstalled && ohealthInstalled == o.ohealthInstalled;
    }

    @Override
    public int hashCode() {
        return Objects.hash(clockVersion, clockInstalled, healthVersion, versionInfo, clockHost, healthHost, calendarVersion,
                calendarInstalled, calendarHost, wirelessVersion, wirelessInstalled, umsVersion, umsInstalled,
                myDevicesVersion, myDevicesInstalled, ohealthInstalled);
    }

    @Override
    public String toString() {
        return "HomeChecks(healthVersion=" + healthVersion + ", clockInstalled=" + clockInstalled + ", calendarInstalled="
                + calendarInstalled + ", umsInstalled=" + umsInstalled + ", myDevicesInstalled=" + myDevicesInstalled
                + ", wirelessInstalled=" + wirelessInstalled + ")";
    }
}
