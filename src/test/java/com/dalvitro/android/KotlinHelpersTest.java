/*
 * Tests two helpers of StreamsKtExternalSyntheticApiModelOutline5 inside a Robolectric sandbox
 * whose class loader also loads the kotlin classes: layoutDirectionOf, which reads a
 * DrawableContainerCompat's layout direction, and getCached, which looks up an exception-copying
 * function in a coroutines cache.
 */
package com.dalvitro.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.Drawable;
import android.view.View;

import kotlin.jvm.functions.Function1;
import kotlin.streams.jdk8.StreamsKtExternalSyntheticApiModelOutline5;
import me.zhanghai.android.materialprogressbar.internal.AnimationScaleListDrawableCompat;
import me.zhanghai.android.materialprogressbar.internal.DrawableContainerCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/** Robolectric leaves kotlin.* classes to the outer class loader; this runner loads them in its sandbox. */
@RunWith(KotlinHelpersTest.Runner.class)
public class KotlinHelpersTest {

    public static class Runner extends RobolectricTestRunner {
        public Runner(Class<?> testClass) throws InitializationError {
            super(testClass);
        }

        @Override
        protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
            // Starts from the default configuration, so only the two changes below differ.
            InstrumentationConfiguration.Builder builder = new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method));
            // Dropping the prefix lets the sandbox load kotlin classes itself, from the same
            // loader as the code under test.
            builder.packagesToNotAcquire.remove("kotlin.");
            // Sandboxes are shared by equal configurations, and the acquired packages are not compared.
            builder.doNotAcquireClass(Runner.class);
            return builder.build();
        }
    }

    @Test
    public void layoutDirectionOfReadsTheContainersDirection() {
        // An empty drawable array is enough, since only the container's own layout direction is
        // read.
        DrawableContainerCompat container = new AnimationScaleListDrawableCompat(new Drawable[0]);
        container.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        assertEquals(View.LAYOUT_DIRECTION_RTL, StreamsKtExternalSyntheticApiModelOutline5.layoutDirectionOf(container));
    }

    @Test(expected = NullPointerException.class)
    public void layoutDirectionOfNullThrows() {
        // A null container throws NullPointerException rather than giving a default.
        StreamsKtExternalSyntheticApiModelOutline5.layoutDirectionOf(null);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void getCachedAnswersFromTheCoroutinesCache() throws Exception {
        // The cache is a private static field, read by reflection after opening access.
        Field field = Class.forName("kotlinx.coroutines.internal.ClassValueCtorCache").getDeclaredField("cache");
        field.setAccessible(true);
        Object cache = field.get(null);
        // The anonymous cache class has no name that javac resolves, so the helper is called reflectively.
        Method getCached = StreamsKtExternalSyntheticApiModelOutline5.class.getMethod("getCached", cache.getClass(), Class.class);
        Object ctor = getCached.invoke(null, cache, IllegalStateException.class);
        // A second lookup for the same class returns the identical object, so the answer is
        // cached.
        assertSame(ctor, getCached.invoke(null, cache, IllegalStateException.class));
        // The cached function builds a new exception of the same type with the same message.
        Throwable copy = ((Function1<Throwable, Throwable>) ctor).invoke(new IllegalStateException("boom"));
        assertTrue(copy instanceof IllegalStateException);
        assertEquals("boom", copy.getMessage());
    }
}
