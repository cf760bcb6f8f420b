/*
 * Overlays a battery view on a ProgressBar. The view's classes are loaded by reflection from the
 * host app's class loader, and the view is inserted into the bar's parent right after it. The
 * constructor resolves the classes once and caches the SINGLE type constant, the info constructor
 * and the setBatteryInfo method, so each updateBattery call only makes reflective calls.
 * updateBattery hides the bar while valid battery data is shown. close removes the added view and
 * restores the bar's visibility as captured at construction.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class BatteryProgressOverlay implements AutoCloseable {
   public final ProgressBar progressBar;
   public final ViewGroup parent;
   public final int originalVisibility;
   public final ImageView batteryView;
   public final Constructor<?> batteryInfoConstructor;
   public final Method setBatteryInfoMethod;
   public final Object singleBatteryType;

   /**
    * Classes are resolved with initialize set to false. Any missing class, field or member throws
    * before addView runs, so on failure the parent's children stay unchanged.
    */
   public BatteryProgressOverlay(ProgressBar progressBar, ClassLoader loader) throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchFieldException, NoSuchMethodException, InvocationTargetException {
      this.progressBar = progressBar;
      this.parent = (ViewGroup)progressBar.getParent();
      this.originalVisibility = progressBar.getVisibility();
      Class batteryTypeClass = Class.forName("com.oplus.mydevices.domain.entities.device.BatteryType", false, loader);
      Class batteryInfoClass = Class.forName("com.oplus.mydevices.domain.entities.device.BatteryInfo", false, loader);
      Class<?> batteryViewClass = Class.forName("com.oplus.mydevices.quickapp.homecard.view.BatteryLottieView", false, loader);
      Field singleField = batteryTypeClass.getField("SINGLE");
      this.singleBatteryType = singleField.get(null);
      this.batteryInfoConstructor = batteryInfoClass.getConstructor(new Class[]{batteryTypeClass, int.class, boolean.class});
      this.setBatteryInfoMethod = batteryViewClass.getMethod("setBatteryInfo", new Class[]{batteryInfoClass});
      ImageView view = (ImageView)batteryViewClass.getConstructor(new Class[]{Context.class, AttributeSet.class}).newInstance(progressBar.getContext(), null);
      this.batteryView = view;
      view.setScaleType(ImageView.ScaleType.FIT_CENTER);
      WindowInsetsBuilderHelper.applyDefaults(view);
      // The view is excluded from accessibility and starts GONE.
      view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
      view.setVisibility(View.GONE);
      // Index plus one places the view directly after the progress bar. Reusing the bar's layout
      // params gives it the same size and placement rules.
      this.parent.addView(view, this.parent.indexOfChild(progressBar) + 1, progressBar.getLayoutParams());
   }

   public void updateBattery(WatchCardInfo deviceInfo, boolean show) throws IllegalAccessException, InstantiationException, InvocationTargetException {
      int level = deviceInfo.battery;
      Object batteryInfo = null;
      // Data is shown only when the caller asks, the device is connected and the level is in
      // 0..100. For example, a level of 101 or -1 leaves batteryInfo null.
      if (show && deviceInfo.connected && level >= 0 && level <= 100) {
         show = true;
      } else {
         show = false;
      }

      if (show) {
         batteryInfo = this.batteryInfoConstructor.newInstance(this.singleBatteryType, level, deviceInfo.charging);
      }

      // The setter is always invoked, so a null info is passed whenever the data is not shown.
      this.setBatteryInfoMethod.invoke(this.batteryView, batteryInfo);
      int visibility;
      if (show) {
         // While battery data is shown the bar is GONE; otherwise it returns to the visibility
         // saved in the constructor.
         visibility = View.GONE;
      } else {
         visibility = this.originalVisibility;
      }

      this.progressBar.setVisibility(visibility);
      this.batteryView.setVisibility(show ? View.VISIBLE : View.GONE);
   }

   @Override
   public void close() {
      this.parent.removeView(this.batteryView);
      this.progressBar.setVisibility(this.originalVisibility);
   }
}
