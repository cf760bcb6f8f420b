/*
 * The semantics action keys that the accessibility bridge reads; each maps to an ActionEntry.
 */
package unnamed;

/**
 * Holds fifteen PropKey constants, each made once when the class loads from a fixed name string.
 * Callers read the constants statically and share the same instances, because the class itself can
 * never be instantiated.
 */
public final class ActionKeys {
    /**
     * The name strings are fixed literals, so changing one changes the key text that any code
     * printing or comparing these keys sees.
     */
    public static final PropKey CLICK = new PropKey("OnClick");
    public static final PropKey LONG_CLICK = new PropKey("OnLongClick");
    public static final PropKey COPY_TEXT = new PropKey("CopyText");
    public static final PropKey CUT_TEXT = new PropKey("CutText");
    public static final PropKey PASTE_TEXT = new PropKey("PasteText");
    public static final PropKey SET_TEXT = new PropKey("SetText");
    public static final PropKey IME_ACTION = new PropKey("PerformImeAction");
    public static final PropKey SET_SELECTION = new PropKey("SetSelection");
    public static final PropKey TEXT_LAYOUT = new PropKey("GetTextLayoutResult");
    public static final PropKey SET_PROGRESS = new PropKey("SetProgress");
    public static final PropKey SCROLL_BY = new PropKey("ScrollBy");
    public static final PropKey EXPAND = new PropKey("Expand");
    public static final PropKey COLLAPSE = new PropKey("Collapse");
    public static final PropKey DISMISS = new PropKey("Dismiss");
    public static final PropKey CUSTOM_ACTIONS = new PropKey("CustomActions");

    /**
     * Private and empty, so the class has no instances and only its static fields are used.
     */
    private ActionKeys() {
    }
}
