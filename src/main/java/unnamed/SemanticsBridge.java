/*
 * Accessibility bridge of a host view: the current semantics nodes by id, the focus it tracks,
 * the action ids it handed out and the caches of spans, plus the checks on scroll ranges and text
 * that HealthDispatcher's node builder uses.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.accessibility.AccessibilityManager;

import java.util.List;

public class SemanticsBridge {
    /** Longest text handed to accessibility services (what a parcel safely carries). */
    public static final int PARCEL_SAFE_TEXT_LENGTH = 100000;
    /** Action ids for custom actions, 32 of them. */
    public static final IdArray CUSTOM_ACTION_IDS;

    static {
        int[] ids = new int[32];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = 0x7f0c0000 + i;
        }
        CUSTOM_ACTION_IDS = new IdArray(ids);
    }

    public final HostView view;
    public final AccessibilityManager accessibilityManager;
    public final IntObjectLookup semanticsNodes = new IntObjectLookup();
    public final IntIndexMap childIndexMap = new IntIndexMap();
    public final IntIndexMap traversalBefore = new IntIndexMap();
    public final IntIndexMap traversalAfter = new IntIndexMap();
    public final String traversalBeforeKey = "android.view.accessibility.extra.EXTRA_DATA_TEST_TRAVERSALBEFORE_VAL";
    public final IdValueMap actionIdToLabel = new IdValueMap();
    public final IdValueMap labelToActionId = new IdValueMap();
    public final SpanCache spanCache = new SpanCache();
    public int accessibilityFocusedId = Integer.MIN_VALUE;
    public int inputFocusedId = Integer.MIN_VALUE;
    public NodeInfoWrapper accessibilityFocusedNode;
    public NodeInfoWrapper inputFocusedNode;
    /** Whether built infos of the focused nodes are kept. */
    public boolean cacheNodes;

    /** Set while a semantics check is queued; DispatchTask2 kind 2 clears it once the check has run. */
    public boolean checkingForSemanticsChanges;

    public SemanticsBridge(HostView view, AccessibilityManager accessibilityManager) {
        this.view = view;
        this.accessibilityManager = accessibilityManager;
    }

    /**
     * Takes the view's current semantics tree as the bridge's nodes: every node by its id, with
     * its bounds on screen (empty here, where the stand-in host view lays out no nodes).
     */
    public void checkForSemanticsChanges() {
        semanticsNodes.map.clear();
        SemanticsOwner owner = view.getSemanticsOwner();
        if (owner != null) {
            addNodes(owner.rootNode());
        }
    }

    private void addNodes(SemanticsItem item) {
        semanticsNodes.put(item.id, new SemanticsEntry(item, new Rect()));
        for (SemanticsItem child : item.children) {
            addNodes(child);
        }
    }

    public IntObjectLookup currentSemanticsNodes() {
        return semanticsNodes;
    }

    public Rect boundsInScreen(SemanticsEntry entry) {
        return new Rect(entry.bounds);
    }

    public int selectionStart(SemanticsItem item) {
        Object range = item.unmergedConfig.props.get(PropKeys.TEXT_SELECTION);
        return range instanceof SelectionRange ? SelectionRange.start(((SelectionRange) range).packed) : -1;
    }

    public int selectionEnd(SemanticsItem item) {
        Object range = item.unmergedConfig.props.get(PropKeys.TEXT_SELECTION);
        return range instanceof SelectionRange ? SelectionRange.end(((SelectionRange) range).packed) : -1;
    }

    /** Adds an extra data entry for id to the info (the traversal targets). */
    public void addExtraData(int id, NodeInfoWrapper info, String key, Bundle arguments) {
        if (key.equals(traversalBeforeKey)) {
            int before = traversalBefore.find(id);
            if (before != -1) {
                info.info.getExtras().putInt(key, before);
            }
        }
    }

    public static boolean canScrollForward(ScrollInfo scroll) {
        float value = ((Number) scroll.value.value()).floatValue();
        float max = ((Number) scroll.maxValue.value()).floatValue();
        return (!scroll.reverseScrolling && value < max) || (scroll.reverseScrolling && value > 0f);
    }

    public static boolean canScrollBackward(ScrollInfo scroll) {
        float value = ((Number) scroll.value.value()).floatValue();
        float max = ((Number) scroll.maxValue.value()).floatValue();
        return (!scroll.reverseScrolling && value > 0f) || (scroll.reverseScrolling && value < max);
    }

    /** Text a service may move through by character, word or line: the node's text, if any. */
    public static String iterableText(SemanticsItem item) {
        Object description = item.unmergedConfig.props.get(PropKeys.CONTENT_DESCRIPTION);
        if (description instanceof List && !((List) description).isEmpty() && !item.unmergedConfig.props.contains(PropKeys.EDIT_FIELD)) {
            return null;
        }
        Request text = SemanticsHelpers.textOf(item);
        return text == null ? null : text.text;
    }

    public static CharSequence trimToLimit(SpannableString text) {
        if (text == null || text.length() <= PARCEL_SAFE_TEXT_LENGTH) {
            return text;
        }
        int end = PARCEL_SAFE_TEXT_LENGTH;
        if (Character.isHighSurrogate(text.charAt(end - 1)) && Character.isLowSurrogate(text.charAt(end))) {
            end--;
        }
        return text.subSequence(0, end);
    }
}
