/*
 * The semantics property keys that the accessibility bridge reads.
 */
package unnamed;

/**
 * Shared key instances for semantics properties. PropKey does not override equals, so a key
 * matches only the instance held here; a new PropKey with the same name is a different key. Each
 * name shows in toString after "AccessibilityKey: ".
 */
public final class PropKeys {
    public static final PropKey CONTENT_DESCRIPTION = new PropKey("ContentDescription");
    public static final PropKey TEXT = new PropKey("Text");
    /**
     * Its name is EditableText, distinct from TEXT's Text, so the two are separate entries.
     */
    public static final PropKey EDIT_FIELD = new PropKey("EditableText");
    public static final PropKey EDITABLE = new PropKey("IsEditable");
    public static final PropKey ROLE = new PropKey("Role");
    public static final PropKey SENSITIVE_DATA = new PropKey("IsSensitiveData");
    public static final PropKey ERROR = new PropKey("Error");
    public static final PropKey TOGGLE_STATE = new PropKey("ToggleableState");
    public static final PropKey SELECTED = new PropKey("Selected");
    public static final PropKey TEST_TAG = new PropKey("TestTag");
    public static final PropKey TEST_TAGS_AS_RESOURCE_ID = new PropKey("TestTagsAsResourceId");
    public static final PropKey HEADING = new PropKey("Heading");
    public static final PropKey TEXT_ENTRY_KEY = new PropKey("IsTextEntryKey");
    public static final PropKey PASSWORD = new PropKey("Password");
    public static final PropKey MAX_TEXT_LENGTH = new PropKey("MaxTextLength");
    public static final PropKey FOCUSED = new PropKey("Focused");
    /**
     * Its name string is IsContainer, which differs from the field name, so search for both when
     * tracing it.
     */
    public static final PropKey UNSUPPORTED = new PropKey("IsContainer");
    public static final PropKey SHAPE = new PropKey("Shape");
    public static final PropKey PROGRESS_RANGE = new PropKey("ProgressBarRangeInfo");
    public static final PropKey COLLECTION_INFO = new PropKey("CollectionInfo");
    public static final PropKey COLLECTION_ITEM = new PropKey("CollectionItemInfo");
    public static final PropKey SELECTABLE_GROUP = new PropKey("SelectableGroup");
    public static final PropKey HORIZONTAL_SCROLL = new PropKey("HorizontalScrollAxisRange");
    public static final PropKey VERTICAL_SCROLL = new PropKey("VerticalScrollAxisRange");
    public static final PropKey PANE_TITLE = new PropKey("PaneTitle");
    public static final PropKey CLASS_NAME = new PropKey("ClassName");
    public static final PropKey STATE_DESCRIPTION = new PropKey("StateDescription");
    public static final PropKey DISABLED = new PropKey("Disabled");
    public static final PropKey INVISIBLE = new PropKey("InvisibleToUser");
    public static final PropKey TEXT_SELECTION = new PropKey("TextSelectionRange");

    /**
     * No instances: the class only holds constants.
     */
    private PropKeys() {
    }
}
