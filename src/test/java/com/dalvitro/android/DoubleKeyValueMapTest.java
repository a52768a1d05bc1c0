/*
 * Checks the library's two-key map: values stored under a first and a second key, read back
 * singly, per first key or all together, and removed by one or both keys.
 */
package com.dalvitro.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lidroid.xutils.view.DoubleKeyValueMap;

import org.junit.Test;

import java.util.Arrays;
import java.util.HashSet;

public class DoubleKeyValueMapTest {

    @Test
    public void putGetAndRemoveByBothKeys() {
        DoubleKeyValueMap<String, String, Integer> map = new DoubleKeyValueMap<>();
        map.put("a", "x", 1);
        map.put("a", "y", 2);
        map.put("b", "z", 3);
        assertEquals(Integer.valueOf(2), map.get("a", "y"));
        // Values are compared as sets, so the order getAllValues returns them in doesn't matter.
        assertEquals(new HashSet<>(Arrays.asList(1, 2)), new HashSet<>(map.getAllValues("a")));
        assertEquals(new HashSet<>(Arrays.asList(1, 2, 3)), new HashSet<>(map.getAllValues()));
        assertTrue(map.containsKey("b", "z"));
        // Removing by the first key alone drops its whole inner map.
        map.remove("b");
        assertFalse(map.containsKey("b"));
        map.clear();
        assertEquals(0, map.size());
    }

    @Test
    public void sizeCountsInnerEntriesAndRemoveLeavesTheInnerMap() {
        DoubleKeyValueMap<String, String, Integer> map = new DoubleKeyValueMap<>();
        map.put("a", "x", 1);
        map.put("a", "y", 2);
        map.put("b", "z", 3);
        assertEquals(3, map.size());
        // Removing by both keys empties the inner map but keeps b as a first key, so size, which
        // counts inner entries, goes from 3 to 2.
        map.remove("b", "z");
        assertEquals(2, map.size());
        assertTrue(map.containsKey("b"));
        assertTrue(map.get("b").isEmpty());
    }

    @Test
    public void nullInputIsDropped() {
        DoubleKeyValueMap<String, String, Integer> map = new DoubleKeyValueMap<>();
        map.put(null, "x", 1);
        map.put("a", null, 1);
        map.put("a", "x", null);
        assertEquals(0, map.size());
        assertTrue(map.getFirstKeys().isEmpty());
    }
}
