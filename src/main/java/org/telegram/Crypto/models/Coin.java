/*
 * Immutable market record, filled once through the constructor and read through getters, with no
 * validation of any value.
 */
package org.telegram.Crypto.models;

/**
 * One coin's market data: its price in USD, its change over 24 hours in percent, when there is
 * one, and when it was last updated.
 */
public class Coin {

    private final String name;
    private final String symbol;
    private final double price_usd;
    /**
     * Boxed, so a missing change can be null; callers must check it before unboxing to avoid a
     * NullPointerException.
     */
    private final Double percent_change_24h;
    /**
     * Kept as given; nothing in this class converts or checks it.
     */
    private final int last_updated;

    public Coin(String name, String symbol, double price_usd, Double percent_change_24h, int last_updated) {
        this.name = name;
        this.symbol = symbol;
        this.price_usd = price_usd;
        this.percent_change_24h = percent_change_24h;
        this.last_updated = last_updated;
    }

    public String getName() {
        return name;
    }

    public String getSymbol() {
        return symbol;
    }

    public double getPrice_usd() {
        return price_usd;
    }

    public Double getPercent_change_24h() {
        return percent_change_24h;
    }

    public int getLast_updated() {
        return last_updated;
    }
}
