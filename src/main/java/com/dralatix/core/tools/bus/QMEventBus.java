/*
 * Single process-wide Otto bus, reached through getInstance.
 */
package com.dralatix.core.tools.bus;

import com.squareup.otto.Bus;

public class QMEventBus extends Bus {
    private static final QMEventBus INSTANCE = new QMEventBus();

    public static QMEventBus getInstance() {
        return INSTANCE;
    }
}
