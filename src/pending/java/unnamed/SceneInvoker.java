/*
 * A Function1 with two behaviours chosen by kind. Kind 0 applies the overscroll controller's
 * spring offsets to a draw scope and enables clipping. Any other kind launches the given coroutine
 * body in the owner's coroutine scope.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SceneInvoker implements Function1 {
   public final byte kind;
   public final ComposeLayoutNode owner;

   public SceneInvoker(ComposeLayoutNode owner, byte kind) {
      this.kind = kind;
      this.owner = owner;
   }

   @Override
   public final Object invoke(Object o) {
      byte kind = this.kind;
      ComposeLayoutNode owner = this.owner;
      switch (kind) {
         case 0:
            LayerScope scope = (LayerScope) o;
            // Calling getClass serves as a null check: a null scope throws NullPointerException
            // here.
            scope.getClass();
            OverscrollController state = (OverscrollController) owner.state;
            // Math.rint rounds to the nearest whole value, with ties going to even, so the
            // translation lands on pixel boundaries. For example, 2.5 becomes 2 and 3.5 becomes 4.
            scope.setTranslationX((float) Math.rint(state.springX.value));
            scope.setTranslationY((float) Math.rint(state.springY.value));
            scope.setClip(true);
            return Unit.INSTANCE;
         default:
            Function2 function = (Function2) o;
            // Null-checks the coroutine body before it is passed to launch.
            function.getClass();
            return ObjectsUtil.launch(owner.coroutineScope(), null, function, 3);
      }
   }
}
