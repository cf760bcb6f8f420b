/*
 * Pieces of the diagnostics report: a host's scope line, a package's version text, and one
 * section per source. A section's journal text is filtered by EventLogFilter (known event codes
 * and attributes only, the last 120 lines); without text the fallback line stands in.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public final class DiagnosticsReport {
    private DiagnosticsReport() {
    }

    public static String scopeStatus(FrameworkInfo framework, HostScope scope) {
        if (!framework.connected) {
            return "框架未连接";
        }
        return framework.scope.contains(scope.packageName) ? "已授权" : "未授权";
    }

    /** "versionName (versionCode)", or a text saying the package isn't installed. */
    public static String packageVersion(Context context, String packageName) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            return info.versionName + " (" + info.getLongVersionCode() + ")";
        } catch (PackageManager.NameNotFoundException e) {
            return "未安装";
        }
    }

    public static void appendSection(StringBuilder builder, String label, String version, String text, String missingText) {
        builder.append("\n== ").append(label).append(" · ").append(version).append(" ==\n");
        if (text == null) {
            builder.append(missingText).append('\n');
            return;
        }
        for (Object line : EventLogFilter.parseLines(text)) {
            builder.append(line).append('\n');
        }
    }
}
