/*
 * Text helpers of the live-card parsers. CODE_PATTERN finds a pickup, ticket or verification
 * code after its label (取餐码 A123, 取件码：5-2-1003); group 1 is the code. normalize returns the
 * first such code upper-cased, or "" when the text holds none. compose writes a countdown
 * summary: a status with the seconds left ("复活 12秒"), or, with no seconds left, the fallback
 * text (the status when the fallback is blank).
 */
package unnamed;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class TextFormat {
    public static final Pattern CODE_PATTERN = Pattern.compile(
            "(?:取餐码|取件码|取货码|提货码|取餐号|取票码|核销码|验证码|券码)\\s*(?:是|为)?\\s*[:：]?\\s*([A-Za-z0-9](?:[A-Za-z0-9-]{0,14}[A-Za-z0-9])?)(?![A-Za-z0-9])");

    private TextFormat() {
    }

    public static String normalize(String text) {
        if (text == null || text.isEmpty()) {
            return "";
        }
        Matcher matcher = CODE_PATTERN.matcher(text);
        return matcher.find() ? matcher.group(1).toUpperCase(Locale.ROOT) : "";
    }

    public static String compose(int seconds, String status, String fallback) {
        if (seconds > 0) {
            return status + " " + seconds + "秒";
        }
        return fallback == null || fallback.isBlank() ? status : fallback;
    }
}
