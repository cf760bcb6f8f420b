/*
 * Collection and overflow helpers of the stdlib kind: read-only lists from arrays, the deleted
 * marker of LongObjectSparseArray, radix and overflow checks; and selectable, the toolkit's
 * Modifier.selectable (kept as a BlockElement: the stand-in host clicks through leaf elements).
 */
package unnamed;

import java.util.Collections;
import java.util.List;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.builders.ListBuilder;

public final class CoroutineUtils {
    /**
     * A selectable item (one of a group of options): whether it is the selected one, whether it
     * is enabled, its role and the action choosing it (defaults: the compiled default-argument
     * mask; every argument here is given).
     */
    public static ComposeModifier selectable(boolean selected, boolean enabled, RoleValue role, ValueProvider onClick, int defaults) {
        return ModifierCompanion.INSTANCE.then(new BlockElement("selectable", selected, enabled, role, onClick));
    }

    /** Marks a removed value slot in LongObjectSparseArray until the array is compacted. */
    public static final Object g = new Object();

    /** The appearance page's title above its light/dark mode card (see ChannelFactory's titles). */
    public static final ComposableLambdaImpl APPEARANCE_MODE_TITLE = PageTitleContent.entry(1725280938, "外观模式", (byte) 0);

    /**
     * The keys of the text context menu's items (the toolkit's TextContextMenuKeys, one per
     * TextActionType): plain objects told apart by identity.
     */
    public static final Object cutIcon = new Object();
    public static final Object copyIcon = new Object();
    public static final Object pasteIcon = new Object();
    public static final Object selectAllIcon = new Object();
    public static final Object autofillIcon = new Object();

    private CoroutineUtils() {
    }

    /** A read-only list of the array's items, in order. */
    public static List listOf(Object[] items) {
        return CollectionsKt.listOf(items);
    }

    public static List listOfPairs(Object[] pairs) {
        return ArraysKt.asList(pairs);
    }

    public static List singletonListOf(Object item) {
        return Collections.singletonList(item);
    }

    /** A new empty list to fill once and then make read-only with toImmutableList. */
    public static ListBuilder newList() {
        return new ListBuilder();
    }

    /** Makes the list read-only and gives it back (an empty one comes back as the shared empty list). */
    public static ListBuilder toImmutableList(ListBuilder list) {
        return (ListBuilder) list.build();
    }

    /** The radix, when it is in 2..36. */
    public static int checkRadix(int radix) {
        if (radix < 2 || radix > 36) {
            throw new IllegalArgumentException("radix " + radix + " was not in valid range 2..36");
        }
        return radix;
    }

    public static void throwCountOverflow() {
        throw new ArithmeticException("Count overflow has happened.");
    }

    public static void throwIndexOverflow() {
        throw new ArithmeticException("Index overflow has happened.");
    }

    public static void indexOverflow() {
        throwIndexOverflow();
    }

    /** The modifier padded by horizontal dp at the start and end and vertical dp at the top and bottom. */
    public static ComposeModifier paddingModifier(ComposeModifier modifier, float horizontal, float vertical) {
        return modifier.then(new LayoutElement("padding", horizontal, vertical, horizontal, vertical));
    }
}
