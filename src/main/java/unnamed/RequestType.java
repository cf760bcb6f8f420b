/*
 * Why a layout node is queued (Canvas2.dispatchByType routes by ordinal).
 */
package unnamed;

public enum RequestType {
    MEASURE, LAYOUT, LOOKAHEAD_MEASURE, LOOKAHEAD_LAYOUT
}
