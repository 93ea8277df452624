/*
 * Process-wide singleton holding the promo list. Every method synchronizes on the instance,
 * setPromos replaces the whole list, and getPromos returns a copy that callers can change without
 * touching the stored list.
 */
package com.taldetor.android.promo;

import java.util.ArrayList;
import java.util.List;

/**
 * The promoted games; the first one is the current promo.
 */
public class PromoManager {
    private static final PromoManager instance = new PromoManager();

    private final List<PromoItem> promos = new ArrayList<PromoItem>();

    public static PromoManager getInstance() {
        return instance;
    }

    public synchronized void setPromos(List<PromoItem> items) {
        promos.clear();
        promos.addAll(items);
    }

    public synchronized List<PromoItem> getPromos() {
        return new ArrayList<PromoItem>(promos);
    }

    public synchronized PromoItem getCurrentPromo() {
        // Null when the list is empty.
        return promos.isEmpty() ? null : promos.get(0);
    }
}
