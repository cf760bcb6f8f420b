/*
 * The semantics block that names an icon (kind 3: the password visibility toggle's "Show password"
 * / "Hide password"). The stand-in keeps semantics blocks on the modifier and has no semantics
 * tree to run them on, so the block holds its description only.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ContentDescriptionAction implements Function1 {
    public final String description;
    public final byte kind;

    public ContentDescriptionAction(String description, byte kind) {
        this.description = description;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object semantics) {
        return Unit.INSTANCE;
    }
}
