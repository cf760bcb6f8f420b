/*
 * An action a control runs, by kind. Kind 14 (the health-sync probe card's scope row,
 * HealthPermissionContent): asks the LSPosed service for the OPPO Health scope
 * (HotReloadManager.requestScopes; a grant dialog follows, the page reads the result from the
 * service's state). Kind 21 (ColorTints' text field, run when the field turns highlighted):
 * selects the whole of the latest text in the editor.
 */
package unnamed;

import java.util.Collections;

import kotlin.Unit;

public final class ModeSelectAction implements ValueProvider {
    public static final String OPPO_HEALTH = "com.heytap.health";

    public final Object target;
    public final Object extra;
    public final byte kind;

    public ModeSelectAction(Object target, Object extra, byte kind) {
        this.target = target;
        this.extra = extra;
        this.kind = kind;
    }

    @Override
    public Object value() {
        if (kind == 14) {
            HotReloadManager.requestScopes(Collections.singletonList(OPPO_HEALTH));
            return Unit.INSTANCE;
        }
        if (kind == 21) {
            String text = (String) ((androidx.compose.runtime.State) target).getValue();
            ((ValueSetter) extra).setValue(new TextFieldValue(text, MapUtils.packRange(0, text.length()), 0));
            return Unit.INSTANCE;
        }
        throw new IllegalStateException("ModeSelectAction kind " + kind + " is not joined");
    }
}
