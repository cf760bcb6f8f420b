package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.function.Predicate;
import java.util.regex.Pattern;

public final class OrderBatcher {
    public final byte mode;
    public final HashMap groupsByKey;
    public final HashMap keyIndex;

    public static boolean isDeliveryOrder(LiveWindowPayload liveWindowPayload) {
        String str = liveWindowPayload.business;
        String str2 = liveWindowPayload.type;
        return "DELIVERY".equals(str) && !liveWindowPayload.isGameFlashback() && ("UMS".equals(str2) || "DAEMON".equals(str2));
    }

    public static boolean isPickUpOrder(LiveWindowPayload liveWindowPayload) {
        String str = liveWindowPayload.event;
        String str2 = liveWindowPayload.type;
        if ("PICK_UP".equals(str) && !liveWindowPayload.isGameFlashback() && ("UMS".equals(str2) || "DAEMON".equals(str2))) {
            String str3 = liveWindowPayload.extra;
            Pattern pattern = NameUtils.pattern;
            if (str3 != null && str3.matches("[0-9a-f]{64}")) {
                return true;
            }
        }
        return false;
    }

    public static String groupKey(LiveWindowPayload liveWindowPayload) {
        StringBuilder sb = new StringBuilder();
        sb.append(liveWindowPayload.packageName);
        sb.append('\u0000');
        String str = liveWindowPayload.tag;
        sb.append(ObjectsUtil.isNotEmpty(str) ? GeneralUtils.concatTwo("order:", str) : "source:" + liveWindowPayload.sourceKey);
        return ObjectsUtil.digest(sb.toString());
    }

    public static String dedupKey(LiveWindowPayload liveWindowPayload) {
        if (liveWindowPayload.correlationId.isEmpty()) {
            return liveWindowPayload.extra;
        }
        return ObjectsUtil.digest(liveWindowPayload.packageName + "\u0000" + liveWindowPayload.business + "\u0000" + liveWindowPayload.correlationId);
    }

    public final ArrayList drainMatching(Predicate predicate) {
        byte b = this.mode;
        HashMap hashMap = this.keyIndex;
        HashMap hashMap2 = this.groupsByKey;
        switch (b) {
            case 0:
                LinkedHashMap linkedHashMap = new LinkedHashMap();
                hashMap2.values().removeIf(new GroupCollector(predicate, linkedHashMap, (byte) 0));
                ArrayList arrayList = new ArrayList();
                for (DeliveryGroup deliveryGroup : (Collection<DeliveryGroup>) linkedHashMap.values()) {
                    if (deliveryGroup.entries.isEmpty()) {
                        hashMap.remove(deliveryGroup.key);
                        LiveWindowPayload liveWindowPayload = deliveryGroup.current;
                        if (liveWindowPayload != null) {
                            arrayList.add(liveWindowPayload.withOperation(2));
                        }
                    } else if (!deliveryGroup.stale) {
                        LiveWindowPayload liveWindowPayload2 = deliveryGroup.current;
                        if (liveWindowPayload2 != null) {
                            arrayList.add(liveWindowPayload2);
                        }
                    }
                }
                return arrayList;
            default:
                LinkedHashMap linkedHashMap2 = new LinkedHashMap();
                hashMap2.values().removeIf(new GroupCollector(predicate, linkedHashMap2, (byte) 1));
                ArrayList arrayList2 = new ArrayList();
                for (PickupGroup pickupGroup : (Collection<PickupGroup>) linkedHashMap2.values()) {
                    if (pickupGroup.entries.isEmpty()) {
                        hashMap.remove(pickupGroup.key);
                        arrayList2.add(pickupGroup.selectedEvent.withOperation(2));
                    } else if (!pickupGroup.stale) {
                        arrayList2.add(selectNext(pickupGroup));
                    }
                }
                return arrayList2;
        }
    }

    public static LiveWindowPayload selectNext(PickupGroup pickupGroup) {
        LinkedHashMap linkedHashMap = pickupGroup.entries;
        TrackedPickup trackedPickup = (TrackedPickup) linkedHashMap.get(pickupGroup.selectedKey);
        if (trackedPickup == null) {
            trackedPickup = (TrackedPickup) linkedHashMap.values().stream().max(Comparator.comparingLong(new LongExtractor((byte) 3))).get();
            long j = trackedPickup.event.timestamp;
            if (j >= 0) {
                LiveWindowPayload liveWindowPayload = pickupGroup.selectedEvent;
                if (liveWindowPayload != null && j < liveWindowPayload.timestamp) {
                    return liveWindowPayload;
                }
            }
            pickupGroup.selectedKey = trackedPickup.key;
        }
        LiveWindowPayload liveWindowPayload2 = trackedPickup.event;
        String str = pickupGroup.publishedKey;
        LiveWindowPayload withSourceKey = liveWindowPayload2.withSourceKey(str);
        pickupGroup.selectedEvent = withSourceKey;
        return withSourceKey;
    }

    public OrderBatcher(byte b) {
        this.mode = b;
        switch (b) {
            case 0:
                this.groupsByKey = new HashMap();
                this.keyIndex = new HashMap();
                return;
            default:
                this.groupsByKey = new HashMap();
                this.keyIndex = new HashMap();
                return;
        }
    }
}
