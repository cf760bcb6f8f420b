/*
 * What a modifier tells the layout inspector about itself (the toolkit's inspector info block).
 * The stand-in host has no inspector.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public interface ModifierInfo extends Function1 {
}
