/*
 * Reads what the accessibility bridge needs from a semantics node's properties.
 */
package unnamed;

import android.content.res.Resources;

import java.util.List;

public final class SemanticsHelpers {
    private SemanticsHelpers() {
    }

    public static boolean hasText(SemanticsItem item) {
        NodeConfig config = item.unmergedConfig;
        return config.props.contains(PropKeys.TEXT) || config.props.contains(PropKeys.EDIT_FIELD);
    }

    public static boolean importance(SemanticsItem item) {
        return !isHidden(item);
    }

    /** Toggleable nodes, and selectable nodes other than tabs, can be checked. */
    public static boolean isCheckable(SemanticsItem item) {
        MapCollection props = item.unmergedConfig.props;
        Object role = props.get(PropKeys.ROLE);
        boolean isTab = role instanceof RoleValue && ((RoleValue) role).value == 4;
        return props.contains(PropKeys.TOGGLE_STATE) || (props.contains(PropKeys.SELECTED) && !isTab);
    }

    public static boolean isEnabled(SemanticsItem item) {
        return !item.config().props.contains(PropKeys.DISABLED);
    }

    public static boolean isHidden(SemanticsItem item) {
        return item.unmergedConfig.props.contains(PropKeys.INVISIBLE);
    }

    /** A merging node, or one with text or a description of its own, takes screen-reader focus. */
    public static boolean isScreenReaderFocusable(SemanticsItem item, Resources resources) {
        NodeConfig config = item.unmergedConfig;
        Object description = config.props.get(PropKeys.CONTENT_DESCRIPTION);
        boolean described = description instanceof List && !((List) description).isEmpty();
        return !isHidden(item) && (config.mergesDescendants || hasText(item) || described);
    }

    public static Object lookup(IdValueMap map, int key) {
        return map.get(key);
    }

    public static String stateDescription(SemanticsItem item, Resources resources) {
        Object description = item.unmergedConfig.props.get(PropKeys.STATE_DESCRIPTION);
        return description == null ? null : description.toString();
    }

    /** The editable text, else the first text of the node. */
    public static Request textOf(SemanticsItem item) {
        MapCollection props = item.unmergedConfig.props;
        Object editable = props.get(PropKeys.EDIT_FIELD);
        if (editable instanceof Request) {
            return (Request) editable;
        }
        Object texts = props.get(PropKeys.TEXT);
        if (texts instanceof List && !((List) texts).isEmpty()) {
            return (Request) ((List) texts).get(0);
        }
        return null;
    }
}
