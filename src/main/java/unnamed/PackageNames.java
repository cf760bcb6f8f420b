/*
 * Holds a fixed catalog of known apps and the rules for handling package-name lists typed as free
 * text. KNOWN_APPS keeps 15 package/display-name pairs in an unmodifiable list. KNOWN_PACKAGES
 * holds just their package names, in the same order, as an unmodifiable set. isValidPackageName is
 * the single gate used by both parsePackages and joinPackages. Parsing splits text on whitespace,
 * commas and semicolons, while joining writes one name per line. Because of this, joined output
 * parses back to the same names. Both paths drop invalid entries, keep the first occurrence of
 * duplicates, and stop at 64 names.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.regex.Pattern;

public abstract class PackageNames {
    public static final List KNOWN_APPS;
    public static final Set KNOWN_PACKAGES;
    /**
     * A name needs at least two dot-separated segments, each starting with a letter. For example,
     * "a.b" matches, while "com", "1a.b" and "a..b" do not.
     */
    public static final Pattern PACKAGE_PATTERN = Pattern.compile("^[a-zA-Z][a-zA-Z0-9_]*(\\.[a-zA-Z][a-zA-Z0-9_]*)+$");

    static {
        NamePair[] apps = new NamePair[]{
                new NamePair("com.ss.android.ugc.aweme", "\u6296\u97f3"),
                new NamePair("com.ss.android.ugc.aweme.lite", "\u6296\u97f3\u6781\u901f\u7248"),
                new NamePair("com.ss.android.ugc.live", "\u6296\u97f3\u706b\u5c71\u7248"),
                new NamePair("tv.danmaku.bili", "\u54d4\u54e9\u54d4\u54e9"),
                new NamePair("com.bilibili.app.blue", "B\u7ad9\u6982\u5ff5\u7248"),
                new NamePair("com.phoenix.read", "\u7ea2\u679c\u514d\u8d39\u77ed\u5267"),
                new NamePair("com.smile.gifmaker", "\u5feb\u624b"),
                new NamePair("com.kuaishou.nebula", "\u5feb\u624b\u6781\u901f\u7248"),
                new NamePair("com.xingin.xhs", "\u5c0f\u7ea2\u4e66"),
                new NamePair("com.duowan.kiwi", "\u864e\u7259\u76f4\u64ad"),
                new NamePair("air.tv.douyu.android", "\u6597\u9c7c\u76f4\u64ad"),
                new NamePair("com.tencent.qqlive", "\u817e\u8baf\u89c6\u9891"),
                new NamePair("com.qiyi.video", "\u7231\u5947\u827a"),
                new NamePair("com.youku.phone", "\u4f18\u9177"),
                new NamePair("com.hunantv.imgo.activity", "\u8292\u679cTV")
        };
        ArrayList appList = new ArrayList(15);
        // The bound is fixed at 15, so adding a pair to the array also requires raising it, or the
        // new pair is silently left out.
        for (int i = 0; i < 15; i++) {
            NamePair app = apps[i];
            Objects.requireNonNull(app);
            appList.add(app);
        }

        KNOWN_APPS = Collections.unmodifiableList(appList);
        // A LinkedHashSet keeps catalog order while collapsing any repeated package names.
        LinkedHashSet linkedHashSet = new LinkedHashSet();
        Iterator it = KNOWN_APPS.iterator();
        while (it.hasNext()) {
            linkedHashSet.add(((NamePair) it.next()).first);
        }
        KNOWN_PACKAGES = Collections.unmodifiableSet(linkedHashSet);
    }

    /**
     * Returns false for null. Surrounding whitespace is trimmed before the checks, so " a.b " is
     * valid. The 3-to-128 length range applies to the trimmed text.
     */
    public static boolean isValidPackageName(String str) {
        if (str == null) {
            return false;
        }
        String trimmed = str.trim();
        return trimmed.length() >= 3 && trimmed.length() <= 128 && PACKAGE_PATTERN.matcher(trimmed).matches();
    }

    public static List parsePackages(String str) {
        if (str != null) {
            int i = 0;
            // Scans by code point for any non-whitespace. Null, empty or all-whitespace input
            // falls through to the empty list without splitting.
            while (i < str.length()) {
                int codePoint = str.codePointAt(i);
                // Only parse when the input has some non-whitespace content
                if (!Character.isWhitespace(codePoint)) {
                    LinkedHashSet linkedHashSet = new LinkedHashSet();
                    // A leading separator yields an empty first part, which fails validation and
                    // is skipped. For example, " a.b, c.d;a.b x" gives [a.b, c.d].
                    String[] parts = str.split("[\\s,;]+");

                    int length = parts.length;
                    int i2 = 0;
                    for (; i2 < length; i2++) {
                        String part = parts[i2];
                        String trimmed = part == null ? "" : part.trim();
                        if (isValidPackageName(trimmed)) {
                            linkedHashSet.add(trimmed);
                            // Collection stops once 64 distinct valid names are held; the
                            // remaining parts are not examined.
                            if (linkedHashSet.size() >= 64) {
                                break;
                            }
                        }
                    }
                    return new ArrayList(linkedHashSet);
                }
                i += Character.charCount(codePoint);
            }
        }
        // The shared empty list is immutable, so callers must not add to it.
        return Collections.EMPTY_LIST;
    }

    public static String joinPackages(List list) {
        if (list != null && !list.isEmpty()) {
            LinkedHashSet linkedHashSet = new LinkedHashSet();
            Iterator it = list.iterator();
            while (it.hasNext()) {
                String str = (String) it.next();
                // Validation trims internally and the trimmed form is stored, so " a.b" and "a.b"
                // collapse to one entry. Null entries are rejected.
                if (isValidPackageName(str)) {
                    linkedHashSet.add(str.trim());
                    if (linkedHashSet.size() >= 64) {
                        break;
                    }
                } else {
                    continue;
                }
            }
            return String.join("\n", linkedHashSet);
        }
        // A null or empty list gives an empty string, which parsePackages turns back into an empty
        // list.
        return "";
    }
}
