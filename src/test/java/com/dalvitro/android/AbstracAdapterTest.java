/*
 * Tests AbstracAdapter's list handling through an anonymous subclass whose getView returns null,
 * since only the data methods are exercised.
 */
package com.dalvitro.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AbstracAdapterTest {

    private static AbstracAdapter<String> adapter(List<String> data) {
        return new AbstracAdapter<String>(App.getInstance(), data) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return null;
            }
        };
    }

    @Test
    public void dataCallsChangeTheList() {
        // The list must be mutable: from b the calls give b,d, then a,b,d, then a,b,d,e,f, then c
        // goes in at index 2, and the null item is dropped.
        AbstracAdapter<String> adapter = adapter(new ArrayList<>(Arrays.asList("b")));
        adapter.addItem("d");
        adapter.addItem("a", 0);
        adapter.addDataList(Arrays.asList("e", "f"));
        adapter.addDataList(Arrays.asList("c"), 2);
        adapter.addItem(null);
        assertEquals(Arrays.asList("a", "b", "c", "d", "e", "f"), adapter.getList());
        assertEquals("c", adapter.getItem(2));
        // An index past the end gives null rather than throwing.
        assertNull(adapter.getItem(6));
        adapter.clearData();
        // clearData leaves all six items in place, unlike clear below.
        assertEquals(6, adapter.getCount());
        adapter.setDataList(null);
        // A null list passed to setDataList is ignored.
        assertEquals(6, adapter.getCount());
        adapter.setDataList(new ArrayList<>(Arrays.asList("x")));
        assertEquals("x", adapter.getItem(0));
        adapter.clear();
        assertEquals(0, adapter.getCount());
    }

    @Test
    public void nullListCountsNothingAndGivesNullItems() {
        // A null starting list counts zero, and getItem and clearData don't throw.
        AbstracAdapter<String> adapter = adapter(null);
        assertEquals(0, adapter.getCount());
        assertNull(adapter.getItem(0));
        adapter.clearData();
        assertEquals(0, adapter.getCount());
    }
}
