/*
 * Stand-in for smart services' (com.oplus.pantanal.ums) card identity. Kept: the card type and
 * widget code and their getters, which the fluid-cloud hooks read from a pushed card.
 */
package com.oplus.pantanal.ums.cardservice.valueobject;

public class CardIdentify {
    private final int cardType;
    private final String widgetCode;

    public CardIdentify(int cardType, String widgetCode) {
        this.cardType = cardType;
        this.widgetCode = widgetCode;
    }

    public int getCardType() {
        return cardType;
    }

    public String getWidgetCode() {
        return widgetCode;
    }
}
