/*
 * Stand-in for Compose UI's ComposeView as OPPO Health bundles it (host com.heytap.health; the
 * device tab's battery widget is one): kept are the content state and the flag that setContent
 * writes (the scan reads both from setContent), setContent and disposeComposition. Nothing is
 * composed here; the content is only held.
 */
package androidx.compose.ui.platform;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;

import kotlin.jvm.functions.Function2;

public class ComposeView extends FrameLayout {
    private final MutableState<Function2<?, ?, ?>> content = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
    private boolean shouldCreateCompositionOnAttachedToWindow;

    public ComposeView(Context context) {
        super(context);
    }

    public void setContent(Function2<?, ?, ?> content) {
        shouldCreateCompositionOnAttachedToWindow = true;
        this.content.setValue(content);
    }

    /** The content last set, or null. */
    public Function2<?, ?, ?> content() {
        return content.getValue();
    }

    public void disposeComposition() {
        shouldCreateCompositionOnAttachedToWindow = false;
    }
}
