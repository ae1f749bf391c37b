package com.lanvarel.shimeji.live.shimejilife.danbooru;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.j0;

/**
 * Base for the image list fragment. It builds a wrapped context on first attach and injects the
 * fragment exactly once. The constructors are package-private, so only classes in this package can
 * extend it.
 */
public abstract class DanbooruComponentFragment
    extends Fragment
    implements g.a.c.b {

  private ContextWrapper componentContext;
  /**
   * Volatile so a thread that sees a non-null manager in the unlocked check also sees it fully
   * constructed.
   */
  private volatile g.a.b.c.d.f_2 componentManager;
  private final Object componentLock = new Object();
  private boolean injected = false;

  DanbooruComponentFragment() { }

  DanbooruComponentFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  public final Object a() {
    return getComponentManager().a();
  }

  @Override
  public Context getContext() {
    // Null until the fragment first attaches; only the wrapped context is ever returned, never the
    // raw one.
    return componentContext;
  }

  @Override
  public j0.b getDefaultViewModelProviderFactory() {
    return g.a.b.c.c.a.b(this);
  }

  public void onAttach(Context context) {
    super.onAttach(context);

    ensureActivityComponentContext();
  }

  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater previousInflater = super.onGetLayoutInflater(savedInstanceState);
    return LayoutInflater.from(g.a.b.c.d.f_2.d(previousInflater, this));
  }

  /**
   * Double-checked locking: the unlocked read skips the lock after the first call, and the second
   * check stops two threads both creating a manager.
   */
  public final g.a.b.c.d.f_2 getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected g.a.b.c.d.f_2 createComponentManager() {
    return new g.a.b.c.d.f_2(this);
  }

  /**
   * Both onAttach overloads land here. The null check keeps the first wrapped context for later
   * attaches and makes injection run only on the first one.
   */
  private void ensureActivityComponentContext() {
    if (componentContext == null) {
      componentContext = g.a.b.c.d.f_2.c(super.getContext(), this);

      this.injectFragment();
    }
  }

  /**
   * The flag makes repeated calls a no-op. Both casts throw ClassCastException if the component is
   * not an ImageListFragmentInjector or this is not a FragmentDanbooruImageList.
   */
  protected void injectFragment() {
    if (!injected) {
      injected = true;
      ImageListFragmentInjector fragmentComponent = ((ImageListFragmentInjector) a());

      g.a.c.d_2.a(this);
      fragmentComponent.injectImageList((FragmentDanbooruImageList) this);
    }
  }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The fragment must not be attached again to a different activity.
        boolean shouldUpdateActivity = componentContext == null ||
                g.a.b.c.d.f_2.e(componentContext) == activity;
        // The condition is true on first attach, or when re-attached to the same activity.
        g.a.c.c.c(shouldUpdateActivity, "onAttach called multiple times with different Context! "
                + "Hilt Fragments should not be retained.");
        ensureActivityComponentContext();
    }
}
