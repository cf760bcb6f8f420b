/*
 * Stand-in for smart services' obfuscated card-push strategy (com.oplus.pantanal.ums, class
 * ...valueobject.strategy.g). Kept: the two instance methods the fluid-cloud hooks find by shape,
 * push a(CardIdentify, byte[], ...) and remove b(CardIdentify), holding the pushed card data by
 * widget code. The push's third argument is not read by the hooks; its type here is a guess.
 */
package com.oplus.pantanal.ums.cardservice.valueobject.strategy;

import com.oplus.pantanal.ums.cardservice.valueobject.CardIdentify;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class g {
    public final Map<String, byte[]> cards = new ConcurrentHashMap<>();

    public void a(CardIdentify card, byte[] data, Object options) {
        cards.put(card.getWidgetCode(), data);
    }

    public void b(CardIdentify card) {
        cards.remove(card.getWidgetCode());
    }
}
