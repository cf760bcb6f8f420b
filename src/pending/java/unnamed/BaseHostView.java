/*
 * Abstract view base that also implements HostCallbacks, with a zero flag constant.
 */
package unnamed;

import android.view.View;

public abstract class BaseHostView extends View implements HostCallbacks {
  public static final int DEFAULT_FLAGS = 0;
}
