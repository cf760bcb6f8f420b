/*
 * What a content-capture event (ContentCaptureEvent) tells the system about a virtual view of a
 * composed view: that it appeared or disappeared.
 */
package unnamed;

public enum EventType {
    VIEW_APPEAR,
    VIEW_DISAPPEAR
}
