/*
 * Adapts ActionHost.onAction to a ValueProvider that returns Unit. Both kind branches do the same
 * thing, so kind does not change behaviour.
 */
package unnamed;

import kotlin.Unit;

public final class UnitAction implements ValueProvider {
  public final byte kind;
  public final ActionHost owner;

  public UnitAction(ActionHost owner, byte kind) {
    this.kind = kind;
    this.owner = owner;
  }

  @Override public final Object value() {
    switch (kind) {
      case 0:
        owner.onAction();
        return Unit.INSTANCE;
      default:
        owner.onAction();
        return Unit.INSTANCE;
    }
  }
}
