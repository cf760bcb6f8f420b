/*
 * Compose lambda object with three bodies chosen by kind. Kind 0 lays out a full-width colored
 * surface whose content is a kind 1 copy of this object. Kind 1 draws two toggle rows and an
 * animated options section driven by the silent flag. The constructor that takes editing types
 * always sets kind 2, whose body returns a key-event modifier built from a remembered input
 * session and key buffer. The Object fields mean different things per kind, so each body casts
 * them to the types its constructor stored.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.Objects;

public final class PhoneAlertContent implements TripleFunction {
   /**
    * The second constructor supplies 0 or 1; the first always sets 2, which falls to the default
    * branch of apply.
    */
   public final byte kind;
   /**
    * For kind 2, title, subtitle, state, onClick and onDismiss hold the editing state, node
    * manager, input value, codec and line buffer, and action holds the IME callback; a field of
    * the wrong type fails on its cast in apply.
    */
   public final Object title;
   public final boolean dismissable;
   public final Object state;
   public final Object onClick;
   public final Object subtitle;
   public final boolean silent;
   public final Object onDismiss;
   public final int level;
   public final Function1 action;

   public PhoneAlertContent(EditingState editingState, NodeManager nodeManager, TextFieldValue value, boolean dismissable, boolean silent, IntCodec codec, LineBuffer buffer, OnImeActionCallback callback, int level) {
      this.kind = 2;
      this.title = editingState;
      this.subtitle = nodeManager;
      this.state = value;
      this.dismissable = dismissable;
      this.silent = silent;
      this.onClick = codec;
      this.onDismiss = buffer;
      this.action = callback;
      this.level = level;
   }

    public PhoneAlertContent(final String title, final boolean dismissable, final WatchLinkUiState state, final Function1 onClick, final String subtitle, final boolean silent, final Function1 onDismiss, final int level, final Function1 action, final byte kind) {
        this.kind = kind;
        this.title = title;
        this.dismissable = dismissable;
        this.state = state;
        this.onClick = onClick;
        this.subtitle = subtitle;
        this.silent = silent;
        this.onDismiss = onDismiss;
        this.level = level;
        this.action = action;
    }

   @Override
   public final Object apply(Object scopeArg, Object composerArg, Object changedArg) {
      switch(this.kind) {
         case 0: {
            String title = (String)this.title;
            WatchLinkUiState state = (WatchLinkUiState)this.state;
            Function1 onClick = (Function1)this.onClick;
            String subtitle = (String)this.subtitle;
            Function1 onDismiss = (Function1)this.onDismiss;
            ComposeScope columnScope = (ComposeScope)scopeArg;
            Composer composer = (Composer)composerArg;
            int changed = (Integer)changedArg;
            Objects.requireNonNull(columnScope);
            // Only bits 0 and 4 of changed are tested, and the flag is false only when the masked
            // value is exactly 16: changed 16 gives false, while 17 or 0 give true; shouldRender
            // receives this flag with changed & 1.
            boolean shouldRun = (changed & 17) != 16;
            ComposerImpl composerCore = (ComposerImpl)composer;
            if (composerCore.shouldExecute(changed & 1, shouldRun)) {
               // The surface fills the full width with factor 1.0, and its content is a kind 1
               // copy carrying every field, so the card body reads the same values as this object.
               ComponentWrappers.coloredSurface(SizeModifiers.fillWidth(ModifierCompanion.INSTANCE, 1.0F), null, null,
                       ComposableLambdas.composableLambda(-271345007,
                               new PhoneAlertContent(title, this.dismissable, state, onClick, subtitle, this.silent, onDismiss, this.level, this.action, (byte)1), composerCore),
                       composerCore, 3078, 6);
            } else {
               composerCore.skipToGroupEnd();
            }
            return Unit.INSTANCE;
         }
         case 1: {
            String title = (String)this.title;
            WatchLinkUiState state = (WatchLinkUiState)this.state;
            Function1 onClick = (Function1)this.onClick;
            String subtitle = (String)this.subtitle;
            Function1 onDismiss = (Function1)this.onDismiss;
            CardScope cardScope = (CardScope)scopeArg;
            Composer composer = (Composer)composerArg;
            int changed = (Integer)changedArg;
            Objects.requireNonNull(cardScope);
            boolean shouldRun = (changed & 17) != 16;
            ComposerImpl composerCore = (ComposerImpl)composer;
            if (composerCore.shouldExecute(changed & 1, shouldRun)) {
               // Each toggle row reads isHealthReady itself; the first row receives dismissable
               // and onClick, the second receives silent and onDismiss.
               boolean fullReady = state.isHealthReady();
               WatchSyncScreens.toggleRow("手机充满提醒", title, this.dismissable, fullReady, onClick, composerCore, 6);
               ComponentWrappers.colorSwatch(composerCore, 0);
               boolean lowReady = state.isHealthReady();
               boolean silent = this.silent;
               WatchSyncScreens.toggleRow("手机低电量提醒", subtitle, silent, lowReady, onDismiss, composerCore, 6);
               // The options section is animated on the silent flag and gets level, state and
               // action through an AlertOptionsContent lambda.
               WatchSyncScreens.animatedSection(silent,
                       ComposableLambdas.composableLambda(-135723178, new AlertOptionsContent(this.level, state, this.action, (byte)0), composerCore),
                       composerCore, 48);
            } else {
               composerCore.skipToGroupEnd();
            }
            return Unit.INSTANCE;
         }
         default: {
            EditingState editingState = (EditingState)this.title;
            NodeManager nodeManager = (NodeManager)this.subtitle;
            TextFieldValue value = (TextFieldValue)this.state;
            IntCodec codec = (IntCodec)this.onClick;
            LineBuffer buffer = (LineBuffer)this.onDismiss;
            OnImeActionCallback callback = (OnImeActionCallback)this.action;
            ComposeModifier modifier = (ComposeModifier)scopeArg;
            Composer composer = (Composer)composerArg;
            ((Integer)changedArg).getClass();
            ComposerImpl composerCore = (ComposerImpl)composer;
            // Inside this group, each nextRememberedValue call must match the previous
            // composition's order, so the session state, key buffer and handler slots must stay in
            // this sequence.
            composerCore.startGroup(851809892);
            Object remembered = composerCore.rememberedValue();
            Object empty = EmptySlot.EMPTY;
            // EMPTY marks a slot with nothing stored yet; only then is a fresh InputSessionState
            // created and stored, and later compositions reuse it.
            if (remembered == empty) {
               remembered = new InputSessionState();
               composerCore.updateRememberedValue(remembered);
            }

            InputSessionState sessionState = (InputSessionState)remembered;
            Object rememberedBuffer = composerCore.rememberedValue();
            if (rememberedBuffer == empty) {
               rememberedBuffer = new KeyInputBuffer();
               composerCore.updateRememberedValue(rememberedBuffer);
            }

            KeyInputBuffer keyBuffer = (KeyInputBuffer)rememberedBuffer;
            // A new processor is built on every composition from the current arguments and the two
            // remembered objects.
            KeyEventProcessor processor = new KeyEventProcessor(editingState,
                    nodeManager,
                    value,
                    this.dismissable,
                    this.silent,
                    sessionState,
                 codec,
                 buffer,
                 keyBuffer,
                 callback,
                 this.level);
            boolean processorChanged = composerCore.changed(processor);
            Object handler = composerCore.rememberedValue();
            // The handler reference is rebuilt only when hasChanged reports a change in the
            // processor or the slot is still empty; otherwise the stored reference is reused.
            if (processorChanged || handler == empty) {
               // bound reference to the processor's key event handler
               handler = new BoundFunctionReference(1, processor, KeyEventProcessor.class, "process", "process-ZmokQxo(Landroid/view/KeyEvent;)Z", 0, (byte)11);
               composerCore.updateRememberedValue(handler);
            }

            ComposeModifier result = ComposeScaffold.onKeyEvent((Function1)((kotlin.jvm.internal.FunctionReference)handler));
            // endGroup closes the group opened by startGroup above and must run before the
            // modifier is returned.
            composerCore.endGroup(false);
            return result;
         }
      }
   }
}
