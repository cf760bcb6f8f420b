/*
 * Extracts a short turn instruction from navigation notification text and recognizes map apps by
 * package name. Patterns are compiled once in the static block, all but SEPARATOR and CLAUSE_END
 * with flag 2, Pattern.CASE_INSENSITIVE. extractInstruction picks one of two texts and cuts from
 * the turn keyword, or from a distance right before it, up to the end of the clause; it may append
 * the second text.
 */
package unnamed;

import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class NavigationTextParser {
    public static final Set MAP_APP_PACKAGES;
    public static final Pattern NAVIGATION_KEYWORDS;
    public static final Pattern TURN_INSTRUCTION;
    public static final Pattern ROAD_WORD;
    public static final Pattern BACKGROUND_HINT;
    public static final Pattern DISTANCE;
    public static final Pattern REMAINING;
    public static final Pattern SEPARATOR;
    public static final Pattern CLAUSE_END;

    static {
        HashSet<String> mapApps = new HashSet(4);
        Object[] mapAppArray = new Object[]{"com.autonavi.minimap",
                "com.baidu.baidumap",
                "com.tencent.map",
                "com.google.android.apps.maps"};


        // Each package is added to a set; a repeat is reported and then rejected by throw null,
        // which raises NullPointerException during class initialization.
        for (int i = 0; i < 4; i++) {
            Object key = Objects.requireNonNull(mapAppArray[i]);
            if (!mapApps.add((String) key)) {
                ErrorReporter.report(HashUtil.concatPrefix(key, "duplicate element: "));
                throw null;
            }
        }


        MAP_APP_PACKAGES = Collections.unmodifiableSet(mapApps);

        NAVIGATION_KEYWORDS = Pattern.compile("(?:^|[^a-z])(?:navigation|navi|route_guidance|turn_by_turn)(?:$|[^a-z])", 2);
        TURN_INSTRUCTION = Pattern.compile("到达目的地|即将到达终点|重新规划|左转|右转|直行|掉头|环岛|驶入|驶出|进入|靠左|靠右|偏航|turn left|turn right|straight|u-turn|destination", 2);
        ROAD_WORD = Pattern.compile("路|街|大道|高速|立交|隧道|桥|目的地|road|street|avenue|destination", 2);
        BACKGROUND_HINT = Pattern.compile("正在后台运行|正在使用位置|位置共享|足迹记录|领券|优惠|签到|background running|location sharing", 2);
        DISTANCE = Pattern.compile("(?<![A-Za-z\\d.])([0-9]+(?:\\.[0-9]+)?)\\s*(公里|千米|km|米|m)(?![a-zA-Z])", 2);
        REMAINING = Pattern.compile("(?:剩余|还剩|剩下|全程|总(?:里程|长|距离)|距目的地|距离终点|remaining)\\s*$", 2);
        SEPARATOR = Pattern.compile("[\\s,，]*(?:后|处|以后|之后)?[\\s,，]*");
        CLAUSE_END = Pattern.compile("[；;。\\n]|[,， ](?:然后|再行驶|剩余|全程|预计|下一步)");
    }

    public static String extractInstruction(String rawNotificationText, String alternativeText) {
        // The raw text is used when it has a turn keyword and the alternative either lacks one or
        // lacks a distance, or when the raw text also has a distance; otherwise the alternative is
        // used.
        boolean useRawText = hasTurnInstruction(rawNotificationText)
                && (!hasTurnInstruction(alternativeText) || !DISTANCE.matcher(alternativeText).find() || DISTANCE.matcher(rawNotificationText).find());

        String sourceText = useRawText ? rawNotificationText : alternativeText;
        Matcher turnMatcher = TURN_INSTRUCTION.matcher(sourceText);
        if (!turnMatcher.find()) {
            // Without a turn keyword the chosen text is returned whole.
            return sourceText;
        } else {
            int cutIndex = turnMatcher.start();
            // Only distances that end before the turn keyword are considered.
            Matcher distanceMatcher = DISTANCE.matcher(sourceText).region(0, cutIndex);

            // include a distance directly in front of the instruction, unless it is a remaining distance
            while (distanceMatcher.find()) {
                String separatorSegment = sourceText.substring(distanceMatcher.end(), turnMatcher.start());

                if (SEPARATOR.matcher(separatorSegment).matches()) {
                    String beforeDistance = sourceText.substring(0, distanceMatcher.start());

                    if (!REMAINING.matcher(beforeDistance).find()) {
                        cutIndex = distanceMatcher.start();
                    }
                }
            }

            Matcher clauseEndMatcher = CLAUSE_END.matcher(sourceText);
            // The instruction ends at the first clause end after the keyword, or at the end of the
            // text; e.g. "In 300 m turn left onto Main Road; remaining 2 km" gives "300 m turn
            // left onto Main Road".
            int endIndex = clauseEndMatcher.find(turnMatcher.end()) ? clauseEndMatcher.start() : sourceText.length();
            String result = sourceText.substring(cutIndex, endIndex).trim();

            // A second text starting with a road-entry word such as into or onto is appended,
            // after a space, to a result taken from the raw text.
            if (useRawText && alternativeText.matches("^(?:进入|驶入|onto |into ).+")) {
                result = result + " " + alternativeText;
            }

            return result;
        }
    }

    public static boolean hasTurnInstruction(String text) {
        return TURN_INSTRUCTION.matcher(text).find();
    }

    public static boolean isMapApp(String packageName) {
        if (packageName == null) return false;
        // Whitespace and case are ignored; any other package, or null, gives false.
        String lowercase = packageName.trim().toLowerCase(Locale.ROOT);
        if (MAP_APP_PACKAGES.contains(lowercase)) return true;
        return false;
    }
}
