/*
 * How far a delivery has come, read from a status text: 0 when the text names no stage, then
 * 1 (order taken or being prepared), 2 (picked up or on the way), 3 (about to arrive) and
 * 4 (delivered). NotificationParser keeps the text with the highest score as the card's line.
 */
package unnamed;

import java.util.Locale;

public final class TextScore {
    /** Keywords per stage, index + 1 being the score; a later stage wins when several match. */
    private static final String[][] STAGES = {
        {"已下单", "商家已接单", "正在备餐", "备餐中", "order is being prepared", "order received"},
        {"骑手已接单", "骑手已取", "已取餐", "配送中", "正在配送", "派送中", "正在派送", "派件中", "正在派件",
            "骑手正在", "快递员正", "out for delivery", "on the way"},
        {"即将送达", "预计送达", "骑手距", "快递即将送达", "arriving"},
        {"已送达", "已签收", "delivered"},
    };

    private TextScore() {
    }

    public static int score(String text) {
        if (text == null || text.isEmpty()) {
            return 0;
        }
        String lower = text.toLowerCase(Locale.ROOT);
        for (int stage = STAGES.length - 1; stage >= 0; stage--) {
            for (String keyword : STAGES[stage]) {
                if (lower.contains(keyword)) {
                    return stage + 1;
                }
            }
        }
        return 0;
    }
}
