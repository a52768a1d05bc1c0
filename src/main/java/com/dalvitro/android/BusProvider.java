/*
 * Holds two process-wide event buses: a plain Bus and a MainThreadBus, which is the one App
 * registers on for toasts.
 */
package com.dalvitro.android;

import com.squareup.otto.Bus;

public class BusProvider {
    private static final Bus BUS = new Bus();
    private static final MainThreadBus MAIN_THREAD_BUS = new MainThreadBus();


    public static Bus getBus() {
        return BUS;
    }

    public static MainThreadBus getUIBus() {
        return MAIN_THREAD_BUS;
    }

    private BusProvider() {
    }
}
