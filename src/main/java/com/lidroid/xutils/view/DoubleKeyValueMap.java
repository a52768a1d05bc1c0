/*
 * Two-level map from a first key to an inner map of second keys to values, with ConcurrentHashMaps
 * at both levels so threads can share it. Inner maps are created lazily by put and are handed out
 * directly by get(k1), so callers see and can change live data. Removing a single pair never drops
 * an emptied inner map.
 */
package com.lidroid.xutils.view;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 使用concurrentHashMap 实现的双key  value 的map
 */
public class DoubleKeyValueMap<K1, K2, V> {

    private ConcurrentHashMap<K1, ConcurrentHashMap<K2, V>> k1_k2V_map;

    public DoubleKeyValueMap() {
        k1_k2V_map = new ConcurrentHashMap<K1, ConcurrentHashMap<K2, V>>();
    }

    public void put(K1 k1, K2 k2, V value) {
        // Null keys or values are skipped without notice, so every stored value is non-null.
        if (k1 == null || k2 == null || value == null) {
            return;
        }
        if (k1_k2V_map.containsKey(k1)) {
            ConcurrentHashMap<K2, V> k2V_map = k1_k2V_map.get(k1);
            if (k2V_map != null) {
                k2V_map.put(k2, value);
            } else {
                k2V_map = new ConcurrentHashMap<K2, V>();
                k2V_map.put(k2, value);
                // If another thread installed an inner map for k1 first, putIfAbsent returns that
                // map and the pair goes into it instead of the discarded new one.
                ConcurrentHashMap<K2, V> old = k1_k2V_map.putIfAbsent(k1, k2V_map);
                if (old != null) {
                    old.put(k2, value);
                }
            }
        } else {
            ConcurrentHashMap<K2, V> k2V_map = new ConcurrentHashMap<K2, V>();
            k2V_map.put(k2, value);
            ConcurrentHashMap<K2, V> old = k1_k2V_map.putIfAbsent(k1, k2V_map);
            if (old != null) {
                old.put(k2, value);
            }
        }
    }

    /**
     * 获取第一层的所有key
     */
    public Set<K1> getFirstKeys() {
        return k1_k2V_map.keySet();
    }

    public ConcurrentHashMap<K2, V> get(K1 k1) {
        return k1_k2V_map.get(k1);
    }

    public V get(K1 k1, K2 k2) {
        ConcurrentHashMap<K2, V> k2V_map = k1_k2V_map.get(k1);

        return k2V_map == null ? null : k2V_map.get(k2);

    }

    public Collection<V> getAllValues(K1 k1) {
        ConcurrentHashMap<K2, V> k2V_map = k1_k2V_map.get(k1);

        return k2V_map == null ? null : k2V_map.values();

    }

    /**
     * 返回所有值
     */
    public Collection<V> getAllValues() {
        Set<K1> allKeys = k1_k2V_map.keySet();
        Collection<V> collectionList = null;
        // keySet never returns null, so the result is always a fresh list, empty when nothing is
        // stored.
        if (allKeys != null) {
            collectionList = new ArrayList<V>();
            for (K1 k1 : allKeys) {
                Collection<V> result = getAllValues(k1);
                if (result != null) {
                    collectionList.addAll(result);
                }

            }
        }

        return collectionList;
    }

    public boolean containsKey(K1 k1, K2 k2) {

        if (k1_k2V_map.containsKey(k1)) {
            // Because put never stores null, a non-null lookup means the pair is present.
            return get(k1, k2) != null;
        }
        return false;

    }

    public boolean containsKey(K1 k1) {
        return k1_k2V_map.containsKey(k1);
    }

    public int size() {
        if (k1_k2V_map.size() == 0) {
            return 0;
        } else {
            int result = 0;
            // Counts pairs, not first keys: a mapped to {x, y} plus b mapped to {z} gives 3.
            for (ConcurrentHashMap<K2, V> map : k1_k2V_map.values()) {
                result += map.size();
            }
            return result;
        }
    }

    public void remove(K1 k1) {
        k1_k2V_map.remove(k1);
    }

    public void remove(K1 k1, K2 k2) {
        ConcurrentHashMap<K2, V> k2V_map = k1_k2V_map.get(k1);
        if (k2V_map != null) {
            // An emptied inner map stays in place, so containsKey(k1) remains true afterwards.
            k2V_map.remove(k2);
        }
    }


    public void clear() {
        if (k1_k2V_map.size() > 0) {
            // Inner maps are emptied before the outer clear, so references obtained from get(k1)
            // also end up empty.
            for (ConcurrentHashMap<K2, V> map : k1_k2V_map.values()) {
                map.clear();
            }
            k1_k2V_map.clear();
        }

    }

}
