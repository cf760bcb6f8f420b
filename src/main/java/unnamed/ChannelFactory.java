/*
 * Makes coroutine channels and remembered composable lambdas, and holds the settings pages' title
 * entries.
 */
package unnamed;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.channels.ChannelKt;

import kotlin.jvm.functions.Function1;

public final class ChannelFactory {

    /*
     * The page titles SectionRenderer adds above its cards (PageTitleContent entries). The texts
     * are not in the files: each names its card group after the features the group holds.
     */
    public static final ComposableLambdaImpl CLOCK_TITLE = PageTitleContent.entry(654767763, "手机闹钟与倒计时", (byte) 0);
    public static final ComposableLambdaImpl CALENDAR_TITLE = PageTitleContent.entry(736494606, "日历强提醒", (byte) 0);
    public static final ComposableLambdaImpl LIVE_REGULAR_TITLE = PageTitleContent.entry(28246707, "流体云与实况通知", (byte) 0);
    public static final ComposableLambdaImpl LIVE_GAME_TITLE = PageTitleContent.entry(728214010, "游戏闪回", (byte) 0);
    public static final ComposableLambdaImpl PURIFICATION_PROCESS_TITLE = PageTitleContent.entry(304259459, "进程释放", (byte) 0);
    public static final ComposableLambdaImpl PURIFICATION_BACKGROUND_TITLE = PageTitleContent.entry(1925929560, "后台精简", (byte) 0);
    public static final ComposableLambdaImpl NOTIFY_DND_TITLE = PageTitleContent.entry(76293135, "静默推送", (byte) 0);
    public static final ComposableLambdaImpl NOTIFY_BURST_TITLE = PageTitleContent.entry(1610816864, "防轰炸", (byte) 0);
    public static final ComposableLambdaImpl SLEEP_DND_TITLE = PageTitleContent.entry(1930243475, "入睡与醒来", (byte) 0);
    public static final ComposableLambdaImpl BATTERY_PHONE_TITLE = PageTitleContent.entry(1437705203, "手机电量", (byte) 0);
    public static final ComposableLambdaImpl BATTERY_WATCH_TITLE = PageTitleContent.entry(1423455495, "手表电量", (byte) 0);
    public static final ComposableLambdaImpl MYDEVICES_TITLE = PageTitleContent.entry(1022150942, "设备空间", (byte) 0);
    public static final ComposableLambdaImpl WIFI_AUTO_TITLE = PageTitleContent.entry(994733412, "Wi-Fi 同步", (byte) 0);
    public static final ComposableLambdaImpl WIFI_BULK_LIST_TITLE = PageTitleContent.entry(924787725, "已保存的网络", (byte) 0);
    public static final ComposableLambdaImpl REMEDIES_TITLE = PageTitleContent.entry(1326943549, "待处理", (byte) 0);
    public static final ComposableLambdaImpl OVERVIEW_TITLE = PageTitleContent.entry(1095227758, "运行状态", (byte) 0);
    public static final ComposableLambdaImpl TEST_TITLE = PageTitleContent.entry(752600681, "功能测试", (byte) 0);
    public static final ComposableLambdaImpl EXPERIMENTAL_TITLE = PageTitleContent.entry(2133457532, "实验功能", (byte) 0);
    public static final ComposableLambdaImpl RECENT_TITLE = PageTitleContent.entry(1628940069, "最近提醒", (byte) 0);
    public static final ComposableLambdaImpl HOSTS_TITLE = PageTitleContent.entry(128684330, "作用域与宿主", (byte) 0);
    public static final ComposableLambdaImpl SHARE_TITLE = PageTitleContent.entry(687276888, "诊断日志", (byte) 0);
    public static final ComposableLambdaImpl CAPABILITIES_TITLE = PageTitleContent.entry(35424804, "手表能力", (byte) 0);
    public static final ComposableLambdaImpl CHANNELS_TITLE = PageTitleContent.entry(1005879914, "通道", (byte) 0);
    public static final ComposableLambdaImpl SYMBOLS_TITLE = PageTitleContent.entry(399106415, "符号解析", (byte) 0);
    public static final ComposableLambdaImpl DEBUG_RAW_TITLE = PageTitleContent.entry(609408878, "调试", (byte) 0);
    public static final ComposableLambdaImpl ABOUT_TITLE = PageTitleContent.entry(1256303466, "关于", (byte) 0);
    public static final ComposableLambdaImpl APPEARANCE_TITLE = PageTitleContent.entry(1595433580, "界面风格", (byte) 0);
    public static final ComposableLambdaImpl WATCH_CARD_IMAGE_TITLE = PageTitleContent.entry(1306901135, "手表卡片图片", (byte) 0);
    public static final ComposableLambdaImpl INTERACTION_TITLE = PageTitleContent.entry(1987687596, "交互", (byte) 0);
    /** The note under the silent-push title: the rules act on what is pushed to the watch. */
    public static final ComposableLambdaImpl NOTIFY_NOTE = PageTitleContent.entry(1997643598, "以下规则仅作用于推送到手表的通知", (byte) 1);

    /**
     * The device-space card's note while its switch is on (SyncCardContent's second animated
     * section): what the card shows and where. The text is not in the files.
     */
    public static final ComposableLambdaImpl staticContent = new ComposableLambdaImpl(1417598315, false, new TextRow("手表电量、连接状态与快捷面板将显示在设备空间、桌面卡片与控制中心；未出现时请在设备空间中下拉刷新", (byte) 2));

    private ChannelFactory() {
    }

    /**
     * A channel of the given capacity (0: rendezvous) that suspends senders when full; flags is the
     * compiler's mask of defaulted arguments and onUndelivered may be null.
     */
    public static EventChannel createChannel(int capacity, int flags, Function1 onUndelivered) {
        return new EventChannel(ChannelKt.Channel(capacity, BufferOverflow.SUSPEND, onUndelivered));
    }
}
