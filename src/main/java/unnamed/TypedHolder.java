/*
 * A two-slot holder whose contents depend on kind. Kind 5 wraps the lower and upper insets of a
 * window-insets animation and prints them. Kind 4 is a bounded name cache, seeded from text lines
 * and updated by putCacheEntry. Kinds 1 and 3 only pre-fill the slots. When first is a
 * CharSequence and second a BreakIterator, the four iterator methods move across break positions and
 * skip those that touch whitespace. Each method casts the slots its own way, so it works only on
 * the matching kind.
 */
package unnamed;

import android.util.LruCache;
import android.view.WindowInsetsAnimation;

import java.lang.ref.Reference;
import java.text.BreakIterator;
import java.lang.ref.ReferenceQueue;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

public final class TypedHolder implements TextSegmentIterator {
   public final byte kind;
   public Object first;
   public Object second;

   public TypedHolder(Object first, Object second, byte kind) {
      this.kind = kind;
      this.first = first;
      this.second = second;
   }

   public TypedHolder(byte kind) {
        this.kind = kind;
        switch (this.kind) {
            case 1 -> {
                this.first = new ProfileInstallerCallback((byte) 13);
                this.second = new LruCache(16);
            }
            case 3 -> {
                this.first = new ObjectArrayList(new Reference[16]);
                this.second = new ReferenceQueue<>();
            }
        }
    }

    public TypedHolder(WindowInsetsAnimation.Bounds bounds) {
        this.kind = (byte) 5;
        this.first = InsetsValue.fromPlatform(bounds.getLowerBound());
        this.second = InsetsValue.fromPlatform(bounds.getUpperBound());
    }

   @Override
   public final String toString() {
        return switch (this.kind) {
            case 5 -> "Bounds{lower=" + first + " upper=" + second + "}";
            default -> super.toString();
        };
    }

   @Override
   public final int nextWordStart(int nextIndex) {
      while (true) {
         nextIndex = ((BreakIterator) this.second).preceding(nextIndex);
         if (nextIndex == -1) {
            return -1;
         }

         char current = ((CharSequence) this.first).charAt(nextIndex);
         boolean isWordChar;
         if (!Character.isWhitespace(current)) {
            isWordChar = true;
         } else {
            isWordChar = false;
         }

         if (isWordChar) {
            return nextIndex;
         }
      }
   }

   @Override
   public final int previousWordEnd(int prevIndex) {
      while (true) {
         prevIndex = ((BreakIterator) this.second).following(prevIndex);
         if (prevIndex == -1) {
            return -1;
         }

         char previous = ((CharSequence) this.first).charAt(prevIndex - 1);
         boolean isWordChar;
         if (!Character.isWhitespace(previous)) {
            isWordChar = true;
         } else {
            isWordChar = false;
         }

         if (isWordChar) {
            return prevIndex;
         }
      }
   }

   @Override
   public final int nextWordEnd(int nextIndex) {
      CharSequence str = (CharSequence) this.first;
      while (true) {
         nextIndex = ((BreakIterator) this.second).following(nextIndex);
         // The end of the text counts as no further position, since there is no character at that
         // index to test.
         if (nextIndex == -1 || nextIndex == str.length()) {
            return -1;
         }

         char aChar = str.charAt(nextIndex);
         boolean isChar;
         if (!Character.isWhitespace(aChar)) {
            isChar = true;
         } else {
            isChar = false;
         }

         if (isChar) {
            return nextIndex;
         }
      }
   }

   @Override
   public final int previousWordStart(int prevIndex) {
      while (true) {
         prevIndex = ((BreakIterator) this.second).preceding(prevIndex);
         // A break at 0 is rejected along with -1, because no character comes before it.
         if (prevIndex != -1 && prevIndex != 0) {
            char previous = ((CharSequence) this.first).charAt(prevIndex - 1);
            boolean isWordChar;
            if (!Character.isWhitespace(previous)) {
               isWordChar = true;
            } else {
               isWordChar = false;
            }

            if (!isWordChar) {
               continue;
            }

            return prevIndex;
         }

         return -1;
      }
   }

    /**
     * Removing before putting moves name to the newest position, so the map stays ordered from
     * oldest to newest and eviction drops the least recently written name.
     */
    public final synchronized void putCacheEntry(long cacheKey, String name, boolean isNewName) {
        ((LinkedHashMap) this.second).remove(name);
        ((LinkedHashMap) this.second).put(name, new UnconfirmedEntry(cacheKey, isNewName));
        // evict the oldest entry once the cache holds more than 256
        if (((LinkedHashMap) this.second).size() > 256) {
            LinkedHashMap map = (LinkedHashMap) this.second;
            map.remove(map.keySet().iterator().next());
        }
    }

    /**
     * Keeps, in order, only lines made of exactly 64 lowercase hex characters, and stops once 256
     * are kept. Null data leaves both collections empty.
     */
    public TypedHolder(String data) {
        this.kind = 4;
        first = new LinkedHashSet<>();
        second = new LinkedHashMap<>();
        if (data != null) {
            String[] lines = data.split("\n");
            int count = lines.length;
            int index = 0;

            while (true) {
                if (index >= count) {
                    break;
                }

                String line = lines[index];
                ++index;
                // The set ignores a repeated line, so repeats do not count toward the limit of
                // 256.
                if (line.matches("[0-9a-f]{64}")) {
                    ((LinkedHashSet) first).add(line);
                }

                if (((LinkedHashSet) first).size() >= 256) {
                    break;
                }
            }
        }
    }

}
