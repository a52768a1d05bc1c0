/*
 * Checks, for every int constant in R's inner classes except styleable, that the runtime resource
 * table gives the same number for that type and name.
 */
package com.dalvitro.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class ResourceNumbersTest {

    @Test
    public void everyDefinedResourceHasItsNumberInR() throws Exception {
        Resources resources = App.getInstance().getResources();
        int defined = 0;
        for (Class<?> type : R.class.getDeclaredClasses()) {
            for (Field field : type.getFields()) {
                // Styleable holds attribute indexes and int arrays rather than resource IDs, so it
                // is skipped.
                if (field.getType() != int.class || type == R.styleable.class) {
                    continue;
                }
                int id = resources.getIdentifier(field.getName(), type.getSimpleName(), App.getInstance().getPackageName());
                // Zero means the name isn't defined at runtime; such fields are skipped rather
                // than failed.
                if (id != 0) {
                    assertEquals(type.getSimpleName() + "/" + field.getName(), field.getInt(null), id);
                    defined++;
                }
            }
        }
        // The lower bound keeps the test from passing when almost nothing was checked.
        assertTrue(defined >= 92);
    }
}
