/*
 * The watch's health app's (Huawei Health) background workers that belong to a home-screen widget:
 * worker class name to the widget provider whose placed widgets it refreshes. The purifier cancels
 * and skips a widget worker while its widget is not placed. The worker class names of the
 * verified build are given by no file, so the map is empty here and only the charge and
 * log-upload workers are managed. actions: the work-manager service actions by name (none known).
 */
package unnamed;

import java.util.Collections;
import java.util.Map;

public final class ActionMap {
    public static final Map<String, String> workerWidgets = Collections.emptyMap();
    public static final Map<String, String> actions = Collections.emptyMap();

    private ActionMap() {
    }
}
