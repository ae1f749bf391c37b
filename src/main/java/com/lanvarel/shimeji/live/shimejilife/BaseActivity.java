/*
 * Activity base that creates its activity component lazily and injects it once, when the context
 * becomes available. The constructor registers the listener. inject casts the component to
 * MainActivityInjector and this activity to MainActivity. View model creation is routed through
 * Hilt's activity factory.
 */
package com.lanvarel.shimeji.live.shimejilife;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class BaseActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {

  private volatile ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  /**
   * Guards inject so that repeated context callbacks inject only once.
   */
  private boolean injected = false;

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  /**
   * Double-checked creation under componentLock; because componentManager is volatile, the
   * unlocked read sees a fully built manager.
   */
  public final ActivityComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized(componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Registering in the constructor ensures the listener exists before the context becomes
   * available.
   */
  BaseActivity() {
    super();
    registerContextListener();
  }

  // Registers callback to trigger injection.
  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  protected void inject() {
    if (injected) {
      return;
    }
    injected = true;
    MainActivityInjector injector = (MainActivityInjector) generatedComponent();
    // unsafeCast assumes the concrete activity is a MainActivity; nothing here checks that.
    injector.injectMainActivity(UnsafeCasts.<MainActivity>unsafeCast(this));
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this);
  }
}
