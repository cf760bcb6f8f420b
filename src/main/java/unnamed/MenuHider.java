/*
 * Hooker for an activity's menu callbacks that acts only when WatchPanelHook.isWatchLinkIntent
 * holds for that activity. Kind 0 lets the original build the menu and then hides every item, and
 * the default kind consumes item selections other than home.
 */
package unnamed;

import android.app.Activity;
import android.view.Menu;
import android.view.MenuItem;

import io.github.libxposed.api.XposedInterface;

public final class MenuHider implements XposedInterface.Hooker {
   public final byte kind;

   public MenuHider(byte kind) {
      this.kind = kind;
   }

   @Override
   public final Object intercept(XposedInterface.Chain chain) {
      switch (this.kind) {
         case 0: {
            // The original runs first so items it adds are hidden too.
            Object result = chain.proceed();
            if (WatchPanelHook.isWatchLinkIntent((Activity) chain.getThisObject())) {
               Object arg = chain.getArg(0);
               if (arg instanceof Menu) {
                  Menu menu = (Menu) arg;

                  for (int i = 0; i < menu.size(); ++i) {
                     menu.getItem(i).setVisible(false);
                  }
               }
            }

            return result;
         }
         default:
            if (WatchPanelHook.isWatchLinkIntent((Activity) chain.getThisObject())) {
               Object arg = chain.getArg(0);
               // Returning TRUE without proceeding marks the selection handled; the home item
               // still reaches the original handler.
               if (arg instanceof MenuItem && ((MenuItem) arg).getItemId() != android.R.id.home) {
                  return Boolean.TRUE;
               }
            }

            return chain.proceed();
      }
   }
}
