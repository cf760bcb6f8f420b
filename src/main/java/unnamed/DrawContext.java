/*
 * Holds the layout scope that supplies size, density and font scale, plus the most recently
 * created effect. createEffect wraps a block in a new ClassMapStore and records it as effect, and
 * addModifier goes through it with an ActionFunction.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class DrawContext implements Density {
   public LayoutMetrics scope;
   public ClassMapStore effect;
   public ActionDispatcher3 params;

   public final ClassMapStore addModifier(Function1 function) {
      return this.createEffect(new ActionFunction(function, (byte) 0));
   }

   @Override
   public final float getDensity() {
      return scope.getDensityUnit().getDensity();
   }

   public final ClassMapStore createEffect(Function1 block) {
      // Each call makes a new store and replaces effect, so only the latest one remains on the
      // context.
      ClassMapStore store = new ClassMapStore((byte) 10, false);
      store.state = block;
      this.effect = store;
      return store;
   }

   @Override
   public final float getFontScale() {
      return this.scope.getDensityUnit().getFontScale();
   }
}
