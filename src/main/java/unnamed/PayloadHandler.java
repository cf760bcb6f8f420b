/*
 * Two-argument callback that routes incoming data for a DailyHealthReceiver by kind. Kind 0
 * forwards a device id and byte payload to onDeviceData with true. Kind 1 pulls a battery level
 * out of a record-encoded packet and passes it to the receiver's started WatchStatusCache. Any
 * other kind queues a DispatchTask for an ActivityIntentKey on the receiver's scheduler.
 */
package unnamed;

import java.util.function.BiConsumer;

public final class PayloadHandler implements BiConsumer {
    public final byte kind;
    public final DailyHealthReceiver receiver;

    public PayloadHandler(DailyHealthReceiver healthCardClassName, byte kind) {
        this.kind = kind;
        this.receiver = healthCardClassName;
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                this.receiver.onDeviceData(true, (String) obj, (byte[]) obj2);
                break;
            case 1:
                String deviceId = (String) obj;
                byte[] packet = (byte[]) obj2;
                WatchStatusCache statusCache = this.receiver.deviceStatus;
                if (statusCache != null && statusCache.started && WatchStatusCache.isBatteryPacket(packet)) {
                    int level = -1;
                    // Walks the type-length-value records for the battery level (type 1).
                    if (WatchStatusCache.isBatteryPacket(packet) && (packet[2] & 255) != 127) {
                        int pos = 2;
                        while (pos < packet.length) {
                            int lengthPos = pos + 1;
                            int type = packet[pos] & 255;
                            if (lengthPos >= packet.length) {
                                break;
                            }
                            int valuePos = pos + 2;
                            byte lengthByte = packet[lengthPos];
                            int length = lengthByte & 255;
                            // A set high bit means a two-byte length made from the low 7 bits of
                            // both bytes: 0x81 then 0x05 gives (1 << 7) | 5 = 133, and the value
                            // starts one byte later.
                            if ((lengthByte & 0x80) != 0) {
                                if (valuePos >= packet.length) {
                                    break;
                                }
                                length = (lengthByte & 0x7f) << 7 | packet[valuePos] & 0x7f;
                                valuePos = pos + 3;
                            }
                            if (length < 0) {
                                break;
                            }
                            // The loop stops when a record would run past the end of the packet,
                            // so a truncated record is never read.
                            pos = valuePos + length;
                            if (pos > packet.length) {
                                break;
                            }
                            if (type == 1 && length >= 1) {
                                int value = packet[valuePos] & 255;
                                // 255 means no reading and leaves level at -1; any other value is
                                // capped at 100, and the first type-1 record ends the search
                                // either way.
                                if (value != 255) {
                                    level = Math.min(value, 100);
                                }
                                break;
                            }
                        }
                    }
                    // Only a level in 0..100 is reported, so a packet with no usable record sends
                    // nothing.
                    if (level >= 0 && level <= 100) {
                        statusCache.onBatteryUpdate(deviceId, level);
                        break;
                    }
                }
                break;
            default:
                this.receiver.scheduler.execute(new DispatchTask((Object) this.receiver, (Object) ((ActivityIntentKey) obj2), (byte) 10));
                break;
        }
    }
}
