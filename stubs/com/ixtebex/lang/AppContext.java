/* Stand-in for the com.ixtebex.lang client library (outside code no registry serves): the process-wide Application. */
package com.ixtebex.lang;

import android.app.Application;

public final class AppContext {

    private static Application app;

    private AppContext() {
    }

    public static void init(Application application) {
        app = application;
    }

    public static Application getAppContext() {
        return app;
    }
}
