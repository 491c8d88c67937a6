/*
 * LinkedHashMap from string keys to CoverTone that drops its eldest entry after any insertion that
 * pushes the size past 64.
 */
package app.ui;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Size-bounded cache of cover tones keyed by string.
 */
public final class CoverToneCache extends LinkedHashMap<String, CoverTone> {
    private static final int MAX_ENTRIES = 64;

    /**
     * With accessOrder true, eldest means least recently accessed, which gives LRU eviction; with
     * false, entries leave in insertion order.
     */
    public CoverToneCache(int initialCapacity, float loadFactor, boolean accessOrder) {
        super(initialCapacity, loadFactor, accessOrder);
    }

    @Override
    public final boolean removeEldestEntry(Map.Entry<String, CoverTone> eldest) {
        return size() > MAX_ENTRIES;
    }
}
