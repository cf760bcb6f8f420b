/*
 * A coroutine body whose byte variant selects its work: variants 0 to 7 only check the resume
 * value and return the current FrameworkStatus, while any other variant builds a plain-text
 * diagnostics report, zips it into the app cache and returns a share chooser Intent. invoke always
 * makes a fresh instance through create, keeping the variant, and runs invokeSuspend once with
 * Unit. On API 34 and later the report path first broadcasts a read request to every HostScope
 * package and collects replies in a map shared with BroadcastEventReceiver, bounded by a latch.
 * It then adds framework, health and scope lines, the local journal and one section per host. Any
 * Throwable leaves through sneakyThrow unchanged.
 */
package unnamed;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

public final class DiagnosticsShareTask extends SuspendLambda implements Function2 {
    /**
     * Read by all three switch methods; 0 to 7 take the status path, and every other value takes
     * the report path, which create normalises to 8.
     */
    public final byte variant;

    /**
     * The int is handed to SuspendLambda unchanged; create always passes 2.
     */
    public DiagnosticsShareTask(int i, Continuation continuation, byte b) {
        super(i, continuation);
        this.variant = b;
    }

    @Override
    public final Object invoke(Object receiver, Object completion) {
        byte variant = this.variant;
        CoroutineScope scope = (CoroutineScope) receiver;
        Continuation continuation = (Continuation) completion;
        // All branches are identical: a new instance with the same variant is created and resumed
        // with Unit, so the result is whatever invokeSuspend returns on that first run.
        switch (variant) {
            case 0:
                return ((DiagnosticsShareTask) create(continuation, scope)).invokeSuspend(Unit.INSTANCE);
            case 1:
                return ((DiagnosticsShareTask) create(continuation, scope)).invokeSuspend(Unit.INSTANCE);
            case 2:
                return ((DiagnosticsShareTask) create(continuation, scope)).invokeSuspend(Unit.INSTANCE);
            case 3:
                return ((DiagnosticsShareTask) create(continuation, scope)).invokeSuspend(Unit.INSTANCE);
            case 4:
                return ((DiagnosticsShareTask) create(continuation, scope)).invokeSuspend(Unit.INSTANCE);
            case 5:
                return ((DiagnosticsShareTask) create(continuation, scope)).invokeSuspend(Unit.INSTANCE);
            case 6:
                return ((DiagnosticsShareTask) create(continuation, scope)).invokeSuspend(Unit.INSTANCE);
            case 7:
                return ((DiagnosticsShareTask) create(continuation, scope)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((DiagnosticsShareTask) create(continuation, scope)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        // Each value from 0 to 7 is copied as is, and any other value becomes 8, so a report-path
        // instance always produces another report-path instance.
        switch (this.variant) {
            case 0:
                return new DiagnosticsShareTask(2, continuation, (byte) 0);
            case 1:
                return new DiagnosticsShareTask(2, continuation, (byte) 1);
            case 2:
                return new DiagnosticsShareTask(2, continuation, (byte) 2);
            case 3:
                return new DiagnosticsShareTask(2, continuation, (byte) 3);
            case 4:
                return new DiagnosticsShareTask(2, continuation, (byte) 4);
            case 5:
                return new DiagnosticsShareTask(2, continuation, (byte) 5);
            case 6:
                return new DiagnosticsShareTask(2, continuation, (byte) 6);
            case 7:
                return new DiagnosticsShareTask(2, continuation, (byte) 7);
            default:
                return new DiagnosticsShareTask(2, continuation, (byte) 8);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            switch (this.variant) {
                case 0:
                    // throwOnFailure rethrows when obj holds a failure, so a failed resumption
                    // never returns a status or starts a report.
                    ResultKt.throwOnFailure(obj);
                    return FrameworkStatus.current;
                case 1:
                    ResultKt.throwOnFailure(obj);
                    return FrameworkStatus.current;
                case 2:
                    ResultKt.throwOnFailure(obj);
                    return FrameworkStatus.current;
                case 3:
                    ResultKt.throwOnFailure(obj);
                    return FrameworkStatus.current;
                case 4:
                    ResultKt.throwOnFailure(obj);
                    return FrameworkStatus.current;
                case 5:
                    ResultKt.throwOnFailure(obj);
                    return FrameworkStatus.current;
                case 6:
                    ResultKt.throwOnFailure(obj);
                    return FrameworkStatus.current;
                case 7:
                    ResultKt.throwOnFailure(obj);
                    return FrameworkStatus.current;
                default: {
                    ResultKt.throwOnFailure(obj);
                    Context context = AppContextHolder.appContext;
                    String journal = null;
                    Object result = null;
                    // appContext must be set before this runs; a null value raises the
                    // uninitialized-property exception instead of a later NullPointerException.
                    if (context == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("appContext");
                        throw null;
                    }
                    // The report path blocks for up to three seconds and does file IO, so it
                    // proceeds only off the main looper; on the main thread Checks.fail is called
                    // and result stays null.
                    if (Looper.myLooper() != Looper.getMainLooper()) {
                        Context applicationContext = context.getApplicationContext();
                        Map hostReports;
                        // Below API 34 no host is asked at all; hostReports stays empty and every
                        // host section later gets the unsupported-version text.
                        if (Build.VERSION.SDK_INT >= 34) {
                            // Ask every host app for its journal and wait briefly for the replies.
                            String requestId = UUID.randomUUID().toString();
                            // Keyed by the sender's SystemAppPackage and filled by the receiver as
                            // replies arrive; it is copied under its own lock below, so later
                            // changes to it do not reach the report.
                            EnumMap replies = new EnumMap<>(SystemAppPackage.class);
                            // One count per HostScope, so the wait can end before the timeout once
                            // every host has been counted down.
                            CountDownLatch latch = new CountDownLatch(HostScope.values().length);
                            BroadcastEventReceiver receiver =
                                    new BroadcastEventReceiver(applicationContext, requestId, replies, latch);
                            // Guards the finally block so unregisterReceiver is only called after
                            // registerReceiver has succeeded.
                            boolean registered = false;
                            try {
                                // Flag 2 registers the receiver as exported so host apps can reply.
                                applicationContext.registerReceiver(receiver,
                                        new IntentFilter("io.github.exampledev.watchlink.diagnostics.REPORT_V1"),
                                        2);
                                registered = true;
                                for (HostScope scope : HostScope.values()) {
                                    // A failure to reach one host is swallowed so the remaining
                                    // hosts are still asked.
                                    try {
                                        PlatformUtils.sendBroadcast(applicationContext,
                                                PlatformUtils.createIntent("io.github.exampledev.watchlink.diagnostics.READ_V1",
                                                        scope.packageName).putExtra("request", requestId));
                                    } catch (RuntimeException ignored) {
                                    }
                                }
                                // Waits three seconds at most; the return value is ignored, and
                                // hosts that did not answer in time are simply absent from the
                                // map.
                                latch.await(3L, TimeUnit.SECONDS);
                            } catch (InterruptedException e) {
                                // Restores the interrupt flag for the caller; the report is still
                                // built with whatever replies had arrived.
                                Thread.currentThread().interrupt();
                            } catch (RuntimeException ignored) {
                            } finally {
                                if (registered) {
                                    applicationContext.unregisterReceiver(receiver);
                                }
                            }
                            synchronized (replies) {
                                hostReports = new EnumMap((Map) replies);
                            }
                        } else {
                            hostReports = Collections.EMPTY_MAP;
                        }
                        FrameworkInfo framework = FrameworkStatus.current;
                        HealthServiceStatus healthStatus = HealthServiceProbe.probe(applicationContext);
                        StringBuilder builder = new StringBuilder("WatchLink \u95f9\u949f\u8054\u52a8\u8bca\u65ad\n\u5bfc\u51fa\u65f6\u95f4\uff08UTC\uff09 ");
                        builder.append(Instant.now());
                        builder.append("\nAndroid API ");
                        builder.append(Build.VERSION.SDK_INT);
                        builder.append("\n\u6a21\u5757\u5305\u540d io.github.exampledev.watchlink\n\u6a21\u5757\u7248\u672c 0.82.2 (201)\n\u6846\u67b6\u4fe1\u606f ");
                        boolean connected = framework.connected;
                        String version = framework.version;
                        String name = framework.name;
                        // When connected, the line joins the name, or a fixed fallback when the
                        // name is empty, then a space and the version only if the version is
                        // non-empty, then the API level in parentheses; when not connected, a
                        // fixed text is written instead.
                        builder.append(!connected ? "\u672a\u8fde\u63a5"
                                : StringUtils.join(name.isEmpty() ? "LSPosed" : name, version.isEmpty() ? "" : " ".concat(version), " (API ")
                                .append(framework.apiVersion).append(")").toString());
                        builder.append("\nRemotePreferences ");
                        builder.append(framework.remotePreferencesSupported ? "\u6846\u67b6\u652f\u6301" : "\u4e0d\u53ef\u7528");
                        builder.append("\n\u8fd0\u52a8\u5065\u5eb7\u534f\u540c\u670d\u52a1 ");
                        // Only available, enabled and not stopped together give the first text;
                        // otherwise stopped is reported before the generic unavailable text.
                        builder.append(healthStatus.available && healthStatus.enabled && !healthStatus.stopped ? "\u53ef\u7528"
                                : healthStatus.stopped ? "\u5df2\u505c\u6b62" : "\u4e0d\u53ef\u7528");
                        builder.append("\n\u7cfb\u7edf\u65f6\u949f\u4f5c\u7528\u57df ");
                        builder.append(DiagnosticsReport.scopeStatus(framework, HostScope.CLOCK));
                        builder.append("\n\u7cfb\u7edf\u65e5\u5386\u4f5c\u7528\u57df\uff08\u53ef\u9009\uff09 ");
                        builder.append(DiagnosticsReport.scopeStatus(framework, HostScope.CALENDAR));
                        builder.append("\n\u667a\u6167\u670d\u52a1\u4f5c\u7528\u57df\uff08\u53ef\u9009\uff09 ");
                        builder.append(DiagnosticsReport.scopeStatus(framework, HostScope.UMS));
                        builder.append("\n\u8bbe\u5907\u7a7a\u95f4\u4f5c\u7528\u57df\uff08\u53ef\u9009\uff09 ");
                        builder.append(DiagnosticsReport.scopeStatus(framework, HostScope.MY_DEVICES));
                        builder.append("\n\u65e0\u7ebf\u8bbe\u7f6e\u4f5c\u7528\u57df\uff08\u53ef\u9009\uff09 ");
                        builder.append(DiagnosticsReport.scopeStatus(framework, HostScope.WIRELESS_SETTINGS));
                        builder.append("\n\u8fd0\u52a8\u5065\u5eb7\u4f5c\u7528\u57df ");
                        builder.append(DiagnosticsReport.scopeStatus(framework, HostScope.HEALTH));
                        builder.append("\n\u6bcf\u4e2a\u6765\u6e90\u6700\u591a\u5305\u542b\u6700\u8fd1 120 \u6761\u95f9\u949f\u8054\u52a8\u4e8b\u4ef6\uff0c\u65f6\u95f4\u7edf\u4e00\u4e3a UTC\u3002\n");
                        // journal stays null when there is no journal instance or reading throws,
                        // and appendSection then writes its fallback text instead.
                        try {
                            ExecutorService executor = ContextHelper.executor;
                            Logger.flush();
                            ContextHelper journalInstance = ContextHelper.instance;
                            if (journalInstance == null) {
                                throw new IOException("No diagnostic journal");
                            }
                            journal = journalInstance.read();
                        } catch (IOException | RuntimeException ignored) {
                        }
                        DiagnosticsReport.appendSection(builder, "WatchLink",
                                DiagnosticsReport.packageVersion(applicationContext, "io.github.exampledev.watchlink"), journal,
                                "\u672c\u5730\u8bb0\u5f55\u8bfb\u53d6\u5931\u8d25");
                        for (HostScope scope : HostScope.values()) {
                            // Three fallback texts: one below API 34, one when the host's key is
                            // in hostReports but its text is missing, and one when the host did
                            // not reply at all.
                            String missingText = Build.VERSION.SDK_INT < 34
                                    ? "\u6b64 Android \u7248\u672c\u4e0d\u652f\u6301\u9a8c\u8bc1\u5bbf\u4e3b\u6765\u6e90"
                                    : hostReports.containsKey(SystemAppPackage.fromPackageName(scope.packageName))
                                    ? "\u5bbf\u4e3b\u5df2\u56de\u590d\uff0c\u8bb0\u5f55\u8bfb\u53d6\u5931\u8d25"
                                    : "\u672a\u6536\u5230\u5bbf\u4e3b\u56de\u590d\uff0c\u53ef\u5728\u5bf9\u5e94\u5e94\u7528\u5df2\u8fd0\u884c\u4e14\u4f5c\u7528\u57df\u751f\u6548\u540e\u91cd\u65b0\u5bfc\u51fa";
                            String label;
                            // Labels follow the enum ordinal; a new HostScope constant without a
                            // case here reaches the default branch and throws
                            // IncompatibleClassChangeError.
                            switch (scope.ordinal()) {
                                case 0:
                                    label = "\u7cfb\u7edf\u65f6\u949f";
                                    break;
                                case 1:
                                    label = "\u7cfb\u7edf\u65e5\u5386";
                                    break;
                                case 2:
                                    label = "\u534e\u4e3a\u8fd0\u52a8\u5065\u5eb7\uff08PhoneService\uff09";
                                    break;
                                case 3:
                                    label = "\u65e0\u7ebf\u8bbe\u7f6e\uff08Wi-Fi \u81ea\u52a8\u540c\u6b65\uff09";
                                    break;
                                case 4:
                                    label = "\u667a\u6167\u670d\u52a1\uff08\u6d41\u4f53\u4e91\u5b9e\u51b5\u7a97\uff09";
                                    break;
                                case 5:
                                    label = "\u6211\u7684\u8bbe\u5907 / \u8bbe\u5907\u7a7a\u95f4\uff08\u539f\u751f\u5361\u7247\uff09";
                                    break;
                                default:
                                    throw new IncompatibleClassChangeError();
                            }
                            DiagnosticsReport.appendSection(builder, label,
                                    DiagnosticsReport.packageVersion(applicationContext, scope.packageName),
                                    (String) hostReports.get(SystemAppPackage.fromPackageName(scope.packageName)), missingText);
                        }
                        File cacheDir = applicationContext.getCacheDir();
                        String report = builder.toString();
                        File shareDir = new File(cacheDir, "shared-diagnostics");
                        // The second isDirectory check accepts a directory that appeared between
                        // the first check and a failed mkdirs.
                        if (!shareDir.isDirectory() && !shareDir.mkdirs() && !shareDir.isDirectory()) {
                            throw new IOException("Cannot create share directory");
                        }
                        // Remove archives from earlier exports that are older than one day.
                        File[] files = shareDir.listFiles();
                        long cutoff = System.currentTimeMillis() - 86400000L;
                        if (files != null) {
                            for (File oldFile : files) {
                                // Only files with the archive prefix are removed; a failed delete
                                // is ignored, so that file is tried again on the next export.
                                if (oldFile.getName().startsWith("WatchLink-") && oldFile.lastModified() < cutoff) {
                                    oldFile.delete();
                                }
                            }
                        }
                        // createTempFile gives a unique name with the same prefix, so this archive
                        // is itself removed by the cleanup above once it is a day old.
                        File zipFile = File.createTempFile("WatchLink-", ".zip", shareDir);
                        try (ZipOutputStream stream = new ZipOutputStream(new FileOutputStream(zipFile))) {
                            stream.putNextEntry(new ZipEntry("WatchLink.txt"));
                            stream.write(report.getBytes(StandardCharsets.UTF_8));
                            stream.closeEntry();
                        } catch (IOException e) {
                            // A partly written archive is deleted before the error is rethrown, so
                            // it is never shared.
                            zipFile.delete();
                            throw e;
                        }
                        Uri uri = SharedFileUris.forFile(applicationContext, zipFile);
                        // Flag 1 grants the receiving app read access to the shared URI.
                        Intent intent = new Intent("android.intent.action.SEND").setType("application/zip")
                                .putExtra("android.intent.extra.STREAM", uri).addFlags(1);
                        // The same URI is also placed in ClipData, so the read grant from the
                        // intent flags covers the receiving activity through the clip as well.
                        intent.setClipData(ClipData.newRawUri("WatchLink \u95f9\u949f\u8bca\u65ad", uri));
                        // A copy aimed at one specific package is preferred when that package can
                        // handle it; otherwise the chooser offers the untargeted intent.
                        Intent qqIntent = new Intent(intent).setPackage("com.tencent.mobileqq");
                        result = qqIntent.resolveActivity(applicationContext.getPackageManager()) != null
                                ? Intent.createChooser(qqIntent, "\u5206\u4eab\u8bca\u65ad\u65e5\u5fd7\u5230 QQ")
                                : Intent.createChooser(intent, "\u5206\u4eab WatchLink \u8bca\u65ad\u65e5\u5fd7");
                    } else {
                        Checks.fail("Requires background IO");
                    }
                    return result;
                }
            }
        } catch (Throwable throwable) {
            // sneakyThrow itself throws; its declared return type only lets this line compile as a
            // throw statement.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
