/*
 * Application base that supplies its component through ApplicationComponentManager and injects
 * itself in onCreate before the superclass code runs.
 */
package com.lanvarel.shimeji.live.shimejilife;

import android.app.Application;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class BaseApplication extends Application implements GeneratedComponentManager<Object> {
    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    /**
     * The supplier builds AppComponentImpl with a module wrapping this application; the manager
     * decides when to call it.
     */
    private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
        @Override
        public Object get() {
            return AppComponentImpl.builder().setApplicationModule(new ApplicationContextModule(BaseApplication.this)).build();
        }
    });

    public final ApplicationComponentManager getComponentManager() {
        return componentManager;
    }

    @Override
    public void onCreate() {
        // generatedComponent creates the component here if needed, and injection happens before
        // super.onCreate.
        ApplicationInjector injector = (ApplicationInjector) generatedComponent();
        injector.injectApplication(UnsafeCasts.<MyApplication>unsafeCast(this));
        super.onCreate();
    }

}
