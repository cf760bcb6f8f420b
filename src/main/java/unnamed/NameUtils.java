/*
 * Names a pickup (取餐/取件) live card. pattern finds a pickup code after its label, the same as
 * TextFormat.CODE_PATTERN (group 1 is the code). stopWords are the generic words that are no
 * merchant name, so a title left with only one of them after the code is cut out does not name
 * the card. buildName gives the card's identity: the SHA-256 (64 lowercase hex digits) of the
 * package, the upper-cased code and the trimmed merchant label, so the same pickup seen through
 * the smart-services card and the phone notification gets the same name.
 */
package unnamed;

import java.util.Locale;
import java.util.Set;
import java.util.regex.Pattern;

public final class NameUtils {
    public static final Pattern pattern = TextFormat.CODE_PATTERN;
    public static final Set<String> stopWords = Set.of(
            "取餐", "取件", "取货", "取餐码", "取件码", "取货码", "取餐号", "取餐提醒", "取件提醒", "取货提醒",
            "请取餐", "请取件", "待取餐", "待取件", "可取餐", "可取件", "订单", "您的订单", "外卖", "快递",
            "驿站", "提货", "验证码", "核销码", "券码", "到店取餐");

    private NameUtils() {
    }

    public static String buildName(String packageName, String code, String label) {
        String pkg = packageName == null ? "" : packageName.trim();
        String safeCode = code == null ? "" : code.trim().toUpperCase(Locale.ROOT);
        String safeLabel = label == null ? "" : label.trim();
        return CryptoUtils.digest(pkg + '\u0000' + safeCode + '\u0000' + safeLabel);
    }
}
