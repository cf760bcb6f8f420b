/*
 * The colours of the Material look's tri-state check (CheckboxLambda replays it with them). The
 * stand-in check keeps them without drawing, so no colour is read: the type has no members.
 */
package unnamed;

public final class CheckboxColors {
}
