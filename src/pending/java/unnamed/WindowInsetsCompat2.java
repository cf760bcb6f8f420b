/*
 * Wraps platform WindowInsets in a version-specific InsetsComponent chosen by the running SDK
 * level, and can add root-view data when the owning view is attached. Equality and hashing
 * delegate entirely to that component. The platform object can be read back only when the
 * component is a WrappedInsets.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

import java.util.Objects;

public final class WindowInsetsCompat2 {
   public static WindowInsetsCompat2 DEFAULT;
   public final InsetsComponent impl;

   public static WindowInsetsCompat2 bindToView(View view, WindowInsets insets) {
      // requireNonNull makes null insets fail at once, while a null or detached view still gets a
      // result, just without root insets or root-view data.
      WindowInsetsCompat2 result = new WindowInsetsCompat2((WindowInsets)Objects.requireNonNull(insets));
      if (view != null && view.isAttachedToWindow()) {
         int sentinel = ViewCompatBase.sentinel;
         WindowInsetsCompat2 rootInsets = KeyEventDispatchCompat.dispatchRootInsets(view);
         InsetsComponent component = result.impl;
         // The component is fed, in this order, the root insets, the root view's bounds and data,
         // the attach notification and finally the window's system UI visibility flags.
         component.setRootWindowInsets(rootInsets);
         View rootView = view.getRootView();
         component.copyRootViewBounds(rootView);
         component.setRootViewData(rootView);
         component.onAttached();
         component.setSystemUiVisibility(view.getWindowSystemUiVisibility());
      }

      return result;
   }

   public final WindowInsets toWindowInsets() {
      InsetsComponent component = this.impl;
      // Any component that is not a WrappedInsets gives null here.
      return component instanceof WrappedInsets ? ((WrappedInsets)component).platformInsets : null;
   }

   public WindowInsetsCompat2() {
      this.impl = new InsetsComponent(this);
   }

   public WindowInsetsCompat2(WindowInsets insets) {
      // Checks run from the newest level down and the first match wins; for example SDK 33 fails
      // the 35 and 34 tests and gets Api31Insets.
      if (Build.VERSION.SDK_INT >= 35) {
         this.impl = new Api35Insets(this, insets);
      } else if (Build.VERSION.SDK_INT >= 34) {
         this.impl = new Api34Insets(this, insets);
      } else if (Build.VERSION.SDK_INT >= 31) {
         this.impl = new Api31Insets(this, insets);
      } else if (Build.VERSION.SDK_INT >= 30) {
         this.impl = new Api30Insets(this, insets);
      } else if (Build.VERSION.SDK_INT >= 29) {
         this.impl = new Api29Insets(this, insets);
      } else if (Build.VERSION.SDK_INT >= 28) {
         this.impl = new DisplayCutoutInsets(this, insets);
      } else {
         this.impl = new WindowInsetsWrapper(this, insets);
      }
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof WindowInsetsCompat2)) {
         return false;
      } else {
         WindowInsetsCompat2 that = (WindowInsetsCompat2)other;
         return Objects.equals(this.impl, that.impl);
      }
   }

   @Override
   public final int hashCode() {
      InsetsComponent component = this.impl;
      return component == null ? 0 : component.hashCode();
   }

   static {
      // DEFAULT uses a coarser split of its own: 34 and above, 30 to 33, and everything older.
      if (Build.VERSION.SDK_INT >= 34) {
         DEFAULT = Api34Insets.DEFAULT;
      } else if (Build.VERSION.SDK_INT >= 30) {
         DEFAULT = Api30Insets.DEFAULT;
      } else {
         DEFAULT = InsetsComponent.DEFAULT;
      }

   }
}
