/*
 * Value object for one content-capture event, holding an id, a timestamp, an EventType and an
 * optional InputViewHelper. equals, hashCode and toString each cover all four fields.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class ContentCaptureEvent {
    public final int eventId;
    public final long timestamp;
    public final EventType type;
    public final InputViewHelper structureCompat;

    public ContentCaptureEvent(int eventId, long timestamp, EventType type, InputViewHelper structureCompat) {
        this.eventId = eventId;
        this.timestamp = timestamp;
        this.type = type;
        this.structureCompat = structureCompat;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ContentCaptureEvent)) {
            return false;
        }
        ContentCaptureEvent contentCaptureEvent = (ContentCaptureEvent) other;
        // The id, timestamp and type are checked before the helper, and type is compared by
        // reference.
        if (this.eventId != contentCaptureEvent.eventId || this.timestamp != contentCaptureEvent.timestamp || this.type != contentCaptureEvent.type) {
            return false;
        }
        // structureCompat may be null; two null helpers compare equal.
        return Intrinsics.areEqual(this.structureCompat, contentCaptureEvent.structureCompat);
    }

    @Override
    public final int hashCode() {
        int hashCode = (this.type.hashCode() + GeneralUtils.combineLongHash(Integer.hashCode(this.eventId) * 31, 31, this.timestamp)) * 31;
        InputViewHelper inputViewHelper = this.structureCompat;
        // A null helper adds 0, so two events that differ only in having no helper hash the same.
        return hashCode + (inputViewHelper == null ? 0 : inputViewHelper.hashCode());
    }

    @Override
    public final String toString() {
        return "ContentCaptureEvent(id=" + this.eventId + ", timestamp=" + this.timestamp + ", type=" + this.type + ", structureCompat=" + this.structureCompat + ")";
    }
}
