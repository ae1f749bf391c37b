/*
 * Adds Hilt injection to a fragment's lifecycle for FragmentDanbooruImageList. On first attach it
 * wraps the host context with FragmentComponentManager, keeps the wrapper as the fragment's
 * context, and then injects the fragment through ImageListFragmentInjector. The component manager
 * is created lazily under a lock, and layout inflaters and the default ViewModel factory are also
 * routed through Hilt.
 */
package com.lanvarel.shimeji.live.shimejilife.danbooru;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class DanbooruComponentFragment
    extends Fragment
    implements GeneratedComponentManager<Object> {

  /**
   * Null until the first attach. After that it is both the fragment's context and the marker used
   * to reject attaching to a different activity.
   */
  private ContextWrapper componentContext;
  private volatile FragmentComponentManager componentManager;
  private final Object componentLock = new Object();
  /**
   * Makes injection run once, since both onAttach overloads reach ensureActivityComponentContext.
   */
  private boolean injected = false;

  DanbooruComponentFragment() { }

  DanbooruComponentFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // Returns the wrapper, so this is null before onAttach.
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this);
  }

  public void onAttach(Context context) {
    super.onAttach(context);

    ensureActivityComponentContext();
  }

  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater previousInflater = super.onGetLayoutInflater(savedInstanceState);
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(previousInflater, this));
  }

  public final FragmentComponentManager getComponentManager() {
    // Double-checked locking. Because the field is volatile, the unlocked first read sees a fully
    // built manager.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  private void ensureActivityComponentContext() {
    if (componentContext == null) {
      // Calls super.getContext() because the overridden getContext still returns the null wrapper
      // at this point.
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);

      this.injectFragment();
    }
  }

  protected void injectFragment() {
    if (!injected) {
      injected = true;
      ImageListFragmentInjector fragmentComponent = ((ImageListFragmentInjector) generatedComponent());

      UnsafeCasts.<FragmentDanbooruImageList>unsafeCast(this);
      // A subclass that is not FragmentDanbooruImageList throws ClassCastException on this cast.
      fragmentComponent.injectImageList((FragmentDanbooruImageList) this);
    }
  }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The fragment must not be attached again to a different activity.
        boolean shouldUpdateActivity = componentContext == null ||
                FragmentComponentManager.findActivity(componentContext) == activity;
        // componentContext is non-null only after an earlier attach, so a repeat attach passes
        // only with the same activity. Otherwise checkState throws IllegalStateException.
        Preconditions.checkState(shouldUpdateActivity, "onAttach called multiple times with different Context! "
                + "Hilt Fragments should not be retained.");
        ensureActivityComponentContext();
    }
}
