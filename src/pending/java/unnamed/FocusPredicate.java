/*
 * Performs one step of a focus search against a SearchScope, in two variants chosen by kind. Both
 * first confirm that origin is still the focused node of host's owner; if focus has moved, they
 * answer TRUE without searching. Otherwise kind 0 searches from a target FlagSource, and any other
 * kind from ContentBounds, each with the stored flag and handler.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class FocusPredicate implements Function1 {
    public final byte flag;
    public final FlagSource host;
    public final OnEditCommand handler;
    public final FlagSource origin;
    public final Object target;
    public final byte kind;

    public FocusPredicate(FlagSource origin, FlagSource host, Object target, int flag, OnEditCommand handler, byte kind) {
        this.kind = kind;
        this.origin = origin;
        this.host = host;
        this.target = target;
        // The int flag is narrowed to a byte, so values outside −128..127 wrap around.
        this.flag = (byte) flag;
        this.handler = handler;
    }

    @Override
    public final Object invoke(Object obj) {
        byte kind = this.kind;
        Boolean result = null;
        OnEditCommand handler = this.handler;
        byte flag = this.flag;
        Object target = this.target;
        FlagSource host = this.host;
        FlagSource origin = this.origin;
        switch (kind) {
            case 0: {
                FlagSource targetSource = (FlagSource) target;
                SearchScope scope = (SearchScope) obj;
                // Focus has moved away from origin, so the step ends with TRUE and no search.
                if (origin != ((FocusController) ColorUtils.requireOwner(host).getFocusOwner()).getFocusedNode()) {
                    result = Boolean.TRUE;
                } else {
                    boolean handled = BitmapValidator.searchFocus(host, targetSource, flag, handler);
                    // When the search fails and the scope has more, result stays null rather than
                    // FALSE; FALSE is returned only when nothing is left.
                    if (handled || !scope.hasMore()) {
                        result = handled;
                    }
                }
                return result;
            }
            default: {
                ContentBounds bounds = (ContentBounds) target;
                SearchScope scope = (SearchScope) obj;
                if (origin != ((FocusController) ColorUtils.requireOwner(host).getFocusOwner()).getFocusedNode()) {
                    result = Boolean.TRUE;
                } else {
                    boolean handled = CardBroadcaster.searchFocusFromBounds(flag, handler, host, bounds);
                    if (handled || !scope.hasMore()) {
                        result = handled;
                    }
                }
                return result;
            }
        }
    }
}
