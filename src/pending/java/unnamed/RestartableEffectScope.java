/*
 * Runs a coroutine block tied to a remembered lifecycle. Each onRemembered cancels any job still
 * running and launches the block again in a scope built from the parent context plus this object;
 * onForgotten and onAbandoned cancel the job and clear it. The object is itself a context element
 * that handles exceptions and forwards them to the parent context's handler.
 */
package unnamed;

import java.util.concurrent.CancellationException;

import kotlin.jvm.functions.Function2;

public final class RestartableEffectScope implements ViewLifecycle, ExceptionHandlerElement {
   public final LaunchScope scope;
   public final ScopeContext parentContext;
   public final Function2 block;
   public JobHandle job;

   public RestartableEffectScope(ScopeContext parentContext, Function2 block) {
      this.parentContext = parentContext;
      this.block = block;
      this.scope = AnimatableFactory.createScope(this.parentContext.plus(this));
   }

   @Override
   public void onRemembered() {
      CancellableJob old = this.job;
      if (old != null) {
         // Without this cancel, relaunching would leave two copies of the block running; the
         // message records that the earlier one had not finished.
         CancellationException cancellation = new CancellationException("Old job was still running!");
         cancellation.initCause(null);
         old.cancel(cancellation);
      }

      this.job = ObjectsUtil.launch(this.scope, null, this.block, 3);
   }

   @Override
   public void onForgotten() {
      CancellableJob old = this.job;
      if (old != null) {
         // Forgotten and abandoned are treated the same, and clearing job afterwards lets a later
         // onRemembered launch without cancelling anything.
         old.cancelBy(new CancelHandler((byte)1));
      }

      this.job = null;
   }

   @Override
   public void onAbandoned() {
      CancellableJob old = this.job;
      if (old != null) {
         old.cancelBy(new CancelHandler((byte)1));
      }

      this.job = null;
   }

   @Override
   public ContextInterceptor get(ContextKey key) {
      return BackgroundModifier.get(this, key);
   }

   @Override
   public ScopeContext minusKey(ContextKey key) {
      return BackgroundModifier.minusKey(this, key);
   }

   @Override
   public ScopeContext plus(ScopeContext context) {
      return BackgroundModifier.plus(this, context);
   }

   @Override
   public Object fold(Object initial, Function2 operation) {
      // As a single element, fold applies the operation exactly once, to the initial value and
      // this object.
      return operation.invoke(initial, this);
   }

   @Override
   public void handleException(ScopeContext context, Throwable exception) throws Throwable {
      // When the failing context holds a DiagnosticElement, the exception is annotated with a
      // handler tied to it and this object before being passed on.
      DiagnosticElement monitor = (DiagnosticElement)context.get(DiagnosticElement.KEY);
      if (monitor != null) {
         AnimatableFactory.annotate(exception, new ClickHandler2(monitor, this, (byte)9));
      }

      // forward to the parent's handler, rethrow when there is none
      ExceptionHandlerElement handler = (ExceptionHandlerElement)this.parentContext.get(UpdateChecker.Crop);
      if (handler != null) {
         handler.handleException(context, exception);
      } else {
         throw exception;
      }
   }

   @Override
   public ContextKey getKey() {
      return (ContextKey)UpdateChecker.Crop;
   }
}
