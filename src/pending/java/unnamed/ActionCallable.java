/*
 * Zero-argument action bound to a CoreTextFieldNode, with id selecting the operation. Ids 0 and 4
 * both call EffectHelpers.T and return Unit. All other ids act on the controller's B, x, C or D
 * members and return Boolean.TRUE.
 */
package unnamed;

import kotlin.Unit;

public final class ActionCallable implements ValueProvider {
    public final CoreTextFieldNode controller;
    public final byte id;

    public ActionCallable(CoreTextFieldNode controller, byte id) {
        this.id = id;
        this.controller = controller;
    }

    @Override
    public final Object value() {
        byte id = this.id;
        CoreTextFieldNode controller = this.controller;
        switch (id) {
            case 0:
                EffectHelpers.T(controller);
                return Unit.INSTANCE;
            case 1:
                controller.B.e(true);
                return Boolean.TRUE;
            case 2:
                {
                    controller.B.a(true);
                    return Boolean.TRUE;
                }
            case 3:
                controller.B.c();
                return Boolean.TRUE;
            case 4:
                EffectHelpers.T(controller);
                return Unit.INSTANCE;
            case 5:
                controller.B.o();
                return Boolean.TRUE;
            // Reads the selection value controller.C.e and passes it to r.C, reached through the
            // session at controller.x.w.
            case 6:
                {
                    InputSession session = controller.x.w;
                    int selection = controller.C.e;
                    session.g.r.C(selection);
                    return Boolean.TRUE;
                }
            default:
                {
                    EditingState editingState = controller.x;
                    FocusTracker focusTracker = controller.D;
                    if (!editingState.b()) {
                        FocusTracker.clearFocus(focusTracker);
                    } else {
                        ActionHandler handler = editingState.c;
                        if (handler != null) {
                            ((ActionDispatcher) handler).b();
                        }
                    }
                    return Boolean.TRUE;
                }
        }
    }
}
