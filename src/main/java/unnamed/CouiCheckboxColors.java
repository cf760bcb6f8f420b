/*
 * The colours of the COUI look's tri-state check (CouiIconButtonUpdate replays it with them). The
 * stand-in check keeps them without drawing, so no colour is read: the type has no members.
 */
package unnamed;

public final class CouiCheckboxColors {
}
