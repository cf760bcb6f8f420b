/*
 * Connects a text field to the platform input method. Session callbacks either queue a request
 * (start, stop, show or hide the keyboard) or push the current value straight to
 * InputMethodManager. Requests build up in requestQueue and are drained by one MainThreadTask handed
 * to the executor; pendingRequest marks that a drain is already scheduled. The current
 * TextFieldValue is shared with every live InputSession, each held by weak reference. Layout data
 * from the text field is kept in textState under its lock, and the manager is reached lazily
 * through imeHolder, whose primary is the view.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.InputMethodManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

public final class InputMethodAdapter implements SessionListener {
   /**
    * Set true by onSampleReceived and false by onResume.
    */
   public boolean isStarted;
   public Rect cursorRect;
   /**
    * Non-null once a drain task has been submitted; enqueueRequest checks it so that only one task
    * is scheduled. Nothing in this class clears it.
    */
   public MainThreadTask pendingRequest;
   public final View view;
   public final WorkoutSyncHelper imeHolder;
   public final TaskExecutor executor;
   public Function1 onEditCommand;
   public Function1 onImeAction;
   public TextFieldValue value;
   public ImeOptions imeOptions;
   /**
    * Weak references to InputSession objects; the loops below skip entries whose referent has been
    * collected but do not remove them.
    */
   public final ArrayList sessions;
   public final LazyValue inputMethodManager;
   public final TextInputSessionState textState;
   /**
    * Requests are kept in arrival order, and duplicates are not merged; the backing array starts
    * with room for 16.
    */
   public final ObjectArrayList requestQueue;

   public InputMethodAdapter(View view, PositionCalculator positionCalculator, TaskExecutor executor) {
      // imeHolder bundles the view (primary), a lazily created InputMethodManager (secondary) and
      // an InputViewHelper (tertiary); every later manager call goes through secondary.
      WorkoutSyncHelper holder = new WorkoutSyncHelper();
      holder.primary = view;
      ActionDispatcher3 managerInitializer = new ActionDispatcher3(holder, (byte) 12);
      LazyMode mode = LazyMode.NONE;
      holder.secondary = AppUtils.createAnimationSpec(mode, managerInitializer);
      holder.tertiary = new InputViewHelper(view);
      this.view = view;
      this.imeHolder = holder;
      this.executor = executor;
      // Placeholder callbacks stay in place until onSampleReceived installs real ones; onResume
      // swaps in different placeholders.
      this.onEditCommand = new LayoutPlacer((byte) 21);
      this.onImeAction = new LayoutPlacer((byte) 22);
      // Starts with empty text and a zero selection range.
      this.value = new TextFieldValue("", PackedTextRange.ZERO, 4);
      this.imeOptions = ImeOptions.DEFAULT;
      this.sessions = new ArrayList<>();
      this.inputMethodManager = AppUtils.createAnimationSpec(mode, new InputMethodManagerFactory(this, (byte) 6));
      this.textState = new TextInputSessionState(positionCalculator, this.imeHolder);
      this.requestQueue = new ObjectArrayList(new InputRequest[16]);
   }

   @Override
   public final void onStart() {
      this.enqueueRequest(InputRequest.StartInput);
   }

   @Override
   public final void onSampleReceived(TextFieldValue value, ImeOptions imeOptions, OnEditCommand onEditCommand, OnImeActionCallback onImeAction) {
      this.isStarted = true;
      this.value = value;
      this.imeOptions = imeOptions;
      this.onEditCommand = onEditCommand;
      this.onImeAction = onImeAction;
      this.enqueueRequest(InputRequest.StartInput);
   }

   @Override
   public final void onPositionChanged(TextFieldValue oldValue, TextFieldValue newValue) {
      // selectionChanged is true when either the selection or the composition differs from the
      // value held so far, so it must be computed before this.value is overwritten.
      boolean sameSelection = PackedTextRange.areEqual(this.value.selection, newValue.selection);
      boolean selectionChanged = !(sameSelection && ObjectsUtil.areEqual(this.value.composition, newValue.composition));
      this.value = newValue;

      int size = this.sessions.size();
      for (int i = 0; i < size; i++) {
         // Every session still alive gets the new value, whether or not it is active.
         InputSession session = (InputSession) ((WeakReference) this.sessions.get(i)).get();
         if (session != null) {
            session.value = newValue;
         }
      }

      // Drops the layout data stored by onRecordUpdate; it stays cleared until the next
      // onRecordUpdate call.
      TextInputSessionState state = this.textState;
      synchronized (state.lock) {
         state.value = null;
         state.codec = null;
         state.constraintSide = null;
         state.invoker = ImeAction.DEFAULT;
         state.innerBounds = null;
         state.outerBounds = null;
      }

      // Equal values mean only the selection or composition may need reporting. If neither
      // changed, nothing is sent to the manager.
      if (ObjectsUtil.areEqual(oldValue, newValue)) {
         if (selectionChanged) {
            WorkoutSyncHelper holder = this.imeHolder;
            int selectionStart = PackedTextRange.minIndex(newValue.selection);
            int selectionEnd = PackedTextRange.maxIndex(newValue.selection);
            PackedTextRange composition = this.value.composition;
            // -1 marks "no composition" for both the start and the end.
            int compositionStart = composition != null ? PackedTextRange.minIndex(composition.packed) : -1;
            PackedTextRange compositionRange = this.value.composition;
            int compositionEnd = compositionRange != null ? PackedTextRange.maxIndex(compositionRange.packed) : -1;
            ((InputMethodManager) ((LazyValue) holder.secondary).getValue()).updateSelection((View) holder.primary, selectionStart, selectionEnd, compositionStart, compositionEnd);
            return;
         }
      } else {
         // Changed text, or an unchanged selection with a changed composition, restarts input
         // instead of updating it, and no session is touched. Example: old "ab", new "abc"
         // restarts. A null oldValue never takes this branch.
         if (oldValue != null && (!ObjectsUtil.areEqual(oldValue.text.text, newValue.text.text) || PackedTextRange.areEqual(oldValue.selection, newValue.selection) && !ObjectsUtil.areEqual(oldValue.composition, newValue.composition))) {
            WorkoutSyncHelper holder = this.imeHolder;
            ((InputMethodManager) ((LazyValue) holder.secondary).getValue()).restartInput((View) holder.primary);
            return;
         }

         // Only the selection moved, or oldValue was null. Each active session gets the value,
         // extracted text if it monitors it, and a selection update.
         int count = this.sessions.size();
         for (int i = 0; i < count; i++) {
            InputSession session = (InputSession) ((WeakReference) this.sessions.get(i)).get();
            if (session != null) {
               TextFieldValue current = this.value;
               WorkoutSyncHelper holder = this.imeHolder;
               if (session.active) {
                  session.value = current;
                  if (session.extractedTextMonitoring) {
                     int token = session.extractedTextToken;
                     ExtractedText text = MapUtils.toExtractedText(current);
                     ((InputMethodManager) ((LazyValue) holder.secondary).getValue()).updateExtractedText((View) holder.primary, token, text);
                  }

                  PackedTextRange composition = current.composition;
                  long selection = current.selection;
                  int compositionStart = composition != null ? PackedTextRange.minIndex(composition.packed) : -1;
                  PackedTextRange compositionRange = current.composition;
                  int compositionEnd = compositionRange != null ? PackedTextRange.maxIndex(compositionRange.packed) : -1;
                  int selectionStart = PackedTextRange.minIndex(selection);
                  int selectionEnd = PackedTextRange.maxIndex(selection);
                  ((InputMethodManager) ((LazyValue) holder.secondary).getValue()).updateSelection((View) holder.primary, selectionStart, selectionEnd, compositionStart, compositionEnd);
               }
            }
         }
      }
   }

   @Override
   public final void onStop() {
      this.enqueueRequest(InputRequest.ShowKeyboard);
   }

   @Override
   public final void onRecordUpdate(TextFieldValue value, IntCodec codec, ConstraintSide constraintSide, DispatchingInvoker invoker, ContentBounds innerBounds, ContentBounds outerBounds) {
      // The data is stored under the lock, and update runs at once only while monitoring is on or
      // an immediate request is pending.
      TextInputSessionState state = this.textState;
      synchronized (state.lock) {
         state.value = value;
         state.codec = codec;
         state.constraintSide = constraintSide;
         state.invoker = invoker;
         state.innerBounds = innerBounds;
         state.outerBounds = outerBounds;
         if (state.monitoring || state.immediateRequested) {
            state.update();
         }
      }
   }

   @Override
   public final void onPause() {
      this.enqueueRequest(InputRequest.HideKeyboard);
   }

   @Override
   public final void onResume() {
      // Callbacks are reset to placeholders and the cursor rectangle is forgotten before StopInput
      // is queued.
      this.isStarted = false;
      this.onEditCommand = new LayoutPlacer((byte) 19);
      this.onImeAction = new LayoutPlacer((byte) 20);
      this.cursorRect = null;
      this.enqueueRequest(InputRequest.StopInput);
   }

   @Override
   public final void onSignal(ContentBounds bounds) {
      // The float bounds are rounded to whole pixels. The view is asked to scroll the rectangle
      // into view only when no InputSession exists, and it receives a copy rather than cursorRect
      // itself.
      this.cursorRect = new Rect(ButtonDefaults.roundToInt(bounds.left), ButtonDefaults.roundToInt(bounds.top), ButtonDefaults.roundToInt(bounds.right), ButtonDefaults.roundToInt(bounds.bottom));
      if (this.sessions.isEmpty()) {
         Rect rect = this.cursorRect;
         if (rect != null) {
            Rect copy = new Rect(rect);
            this.view.requestRectangleOnScreen(copy);
         }
      }
   }

   /**
    * Appends the request and schedules a drain task only if none is pending. Example: onStart
    * followed at once by onPause queues StartInput and HideKeyboard but submits a single task.
    */
   public final void enqueueRequest(InputRequest request) {
      this.requestQueue.add(request);
      if (this.pendingRequest == null) {
         MainThreadTask task = new MainThreadTask(this, (byte) 6);
         this.executor.execute(task);
         this.pendingRequest = task;
      }
   }
}
