/*
 * Turns a font entry whose URI uses the "systemfont" scheme into a platform Font, taking the
 * family name from the URI authority. Any other URI, an unknown family or a failure yields null,
 * which the log message treats as falling back to the provider font.
 */
package unnamed;

import android.graphics.Typeface;
import android.graphics.fonts.Font;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.util.Objects;

public final class SystemFontCompatApi31 extends FontCompatBase {
   @Override
   public final Font loadSystemFont(FontEntry entry) {
      Uri uri = entry.uri;
      boolean isSystemFont = Objects.equals(uri.getScheme(), "systemfont");
      String variationSettings = entry.variationSettings;
      String familyName = null;
      if (isSystemFont) {
         familyName = uri.getAuthority();
      }

      if (familyName != null) {
         Typeface typeface = Typeface.create(familyName, 0);
         Typeface defaultTypeface = Typeface.create(Typeface.DEFAULT, 0);
         // A family that resolves to the default typeface is not a real system font.
         if (typeface == null || typeface.equals(defaultTypeface)) {
            typeface = null;
         }

         if (typeface != null) {
            Font font = FontExtractor.fromTypeface(typeface);
            if (font != null) {
               // Without variation settings, the extracted Font is returned as is. Otherwise
               // Font.Builder copies it with the settings applied, and an IOException from build
               // is logged and turned into null.
               if (TextUtils.isEmpty(variationSettings)) {
                  return font;
               }
               try {
                  return new Font.Builder(font).setFontVariationSettings(variationSettings).build();
               } catch (IOException e) {
                  Log.e("TypefaceCompatApi31Impl", "Failed to clone Font instance. Fall back to provider font.");
                  return null;
               }
            }
         }
      }

      return null;
   }
}
