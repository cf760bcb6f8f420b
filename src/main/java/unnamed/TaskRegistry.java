package unnamed;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.function.Predicate;

public final class TaskRegistry {
    public long lastSequence;
    public final LinkedHashMap tasks = new LinkedHashMap();
    public final HashMap tasksById = new HashMap();
    public final HashMap taskIds = new HashMap();
    public final HashSet pendingTags = new HashSet();

    public static boolean isTrackable(LiveWindowPayload d) {
        return !d.isGameFlashback() && !"DELIVERY".equals(d.business) && !OrderBatcher.isPickUpOrder(d) && !d.correlationId.isEmpty() && ("UMS".equals(d.type) || "DAEMON".equals(d.type));
    }

    public static String taskKey(LiveWindowPayload d) {
        return ObjectsUtil.hashOf(d.packageName + '\u0000' + d.business + '\u0000' + d.correlationId);
    }

    public final void clearAll() {
        this.tasks.clear();
        this.tasksById.clear();
        this.taskIds.clear();
        this.pendingTags.clear();
    }

    public final ArrayList removeMatching(Predicate predicate) {
        HashSet hashSet = new HashSet();
        this.tasks.entrySet().removeIf(new RemovalFilter(predicate, hashSet, (byte) 0));
        ArrayList arrayList = new ArrayList();
        Iterator it = hashSet.iterator();
        while (it.hasNext()) {
            String str = (String) it.next();
            if (this.tasks.values().stream().noneMatch(new ContainsMatcher(str, (byte) 9))) {
                LiveWindowPayload removed = (LiveWindowPayload) this.tasksById.remove(str);
                this.pendingTags.remove(str);
                this.taskIds.remove(str);
                if (removed != null) {
                    arrayList.add(removed.withOperation(2));
                }
            } else if (!this.tasks.containsKey(this.taskIds.get(str)) && !this.pendingTags.contains(str)) {
                // Promote the most recent remaining task for this key
                StyleKey latest = (StyleKey) this.tasks.values().stream().filter(new ContainsMatcher(str, (byte) 10)).max(Comparator.comparingLong(new LongExtractor((byte) 4))).get();
                this.taskIds.put(str, latest.type.sourceKey);
                this.tasksById.put(str, latest.type.withSourceKey("task:".concat(String.valueOf(str))));
                arrayList.add((LiveWindowPayload) this.tasksById.get(str));
            }
        }
        return arrayList;
    }
}
