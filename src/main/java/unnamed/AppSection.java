/*
 * Lists the app's sections, each carrying the Chinese title shown for it.
 */
package unnamed;

public enum AppSection {
    HOME("WatchLink"), REMINDERS("提醒同步"), LIVE("实况窗"), PURIFICATION("运动健康净化"),
    NOTIFICATIONS("通知管理"), SLEEP("入睡联动"), HEALTH_SYNC("健康数据同步"),
    /**
     * MY_DEVICES and WIFI share one title, so a title cannot identify a section.
     */
    BATTERY("电量提醒"), MY_DEVICES("设备与网络"), WIFI("设备与网络"), WIFI_SYNC("批量同步 Wi-Fi"),
    DIAGNOSTICS("状态与诊断"), COMPATIBILITY("通道与兼容详情"),
    ABOUT("关于与更新"), GUIDE("使用说明"), APPEARANCE("外观与交互");

    AppSection(String title) {
        this.title = title;
    }

    public final String title;

}
