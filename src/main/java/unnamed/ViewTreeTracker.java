/*
 * Tracks card views under a root for one owner and tag. The constructor collects them into
 * registeredViews, and release closes the handle and runs cleanup over registeredViews and
 * viewMap.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;
import java.util.WeakHashMap;

public final class ViewTreeTracker {
   public CardData callbackHandler;
   public HrvCardView handle;
   public boolean isEnabled;
   public boolean isAttached;
   public boolean isDirty;
   public long startTime;
   public long lastTime;
   public final ArrayList registeredViews = new ArrayList<>();
   /**
    * Keys are held weakly, so an entry disappears once its key is collected.
    */
   public final WeakHashMap viewMap = new WeakHashMap<>();
   public Object owner;
   public final String tag;

   public ViewTreeTracker(Object owner, String tag, View root) {
      this.owner = owner;
      this.tag = tag;
      HealthSyncCardHook.collectCardViews(root, this.registeredViews);
   }

   public final void release() {
      HrvCardView handle = this.handle;
      if (handle != null) {
         handle.close();
         this.handle = null;
      }

      // The handle is closed and cleared first, so a second release skips it. viewMap is emptied
      // afterwards, while registeredViews keeps its views.
      ActionConsumer viewAction = new ActionConsumer((byte) 5);
      this.registeredViews.forEach(viewAction);
      ViewUpdater updater = new ViewUpdater((byte) 0);
      WeakHashMap viewMap = this.viewMap;
      viewMap.forEach(updater);
      viewMap.clear();
   }
}
