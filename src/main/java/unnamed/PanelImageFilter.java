/*
 * Accepts only panel image files: a 24-character lowercase hex name, webp or png, optionally
 * ending in .tmp.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;

public final class PanelImageFilter implements FilenameFilter {
   @Override
   public final boolean accept(File directory, String name) {
      return name.matches("watchlink_panel_[0-9a-f]{24}\\.(webp|png)(\\.tmp)?");
   }
}
