/*
 * Adds dependency injection to a fragment: on first attach it wraps the host context, builds a
 * FragmentComponentManager lazily and injects the BookmarksFragment subclass through
 * BookmarksFragmentEntryPoint. After that, getContext and the layout inflater hand out wrapped
 * contexts. Both onAttach overloads lead into one setup that runs once per instance.
 */
package com.lanvarel.shimeji.live.shimejilife.wallhaven.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.lanvarel.shimeji.live.shimejilife.ui.support.CoroutineFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class BookmarksFragmentBase extends CoroutineFragment implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    /**
     * Volatile so the double-checked creation in componentManager publishes a fully built manager
     * to other threads.
     */
    private volatile FragmentComponentManager componentManager;
    /**
     * Stays null until the first attach and doubles as the marker that setup has already run.
     */
    private ContextWrapper contextWrapper;
    private boolean injected;
    private final Object componentManagerLock = new Object();
    
    public BookmarksFragmentBase() {
        this.injected = false;
    }
    
    private void initializeContextWrapper() {
        if (this.contextWrapper == null) {
            // super.getContext() is needed because the override returns this field, which is still
            // null at this point.
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.inject();
        }
    }
    
    @Override
    public final Object generatedComponent() {
        return this.componentManager().generatedComponent();
    }
    
    @Override
    public Context getContext() {
        // Returns null before the first onAttach, since the field is only set there.
        return this.contextWrapper;
    }
    
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this);
    }
    
    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        this.initializeContextWrapper();
    }
    
    @Override
    public LayoutInflater onGetLayoutInflater(final Bundle bundle) {
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(bundle), this));
    }
    
    public final FragmentComponentManager componentManager() {
        // Example: two threads call at once and both see null; one takes the lock and creates the
        // manager, and the other finds it set on the second check and reuses it.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = this.createComponentManager();
                }
            }
        }
        return this.componentManager;
    }
    
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }
    
    protected void inject() {
        if (!this.injected) {
            // Set before injecting, so a call made again during injection returns at once.
            this.injected = true;
            // The generated component doubles as the entry point for this fragment.
            final BookmarksFragmentEntryPoint bookmarksFragmentEntryPoint = (BookmarksFragmentEntryPoint) this.generatedComponent();
            UnsafeCasts.unsafeCast(this);
            // Throws ClassCastException if the concrete class is not BookmarksFragment.
            bookmarksFragmentEntryPoint.injectBookmarksFragment((BookmarksFragment) this);
        }
    }
    
    /**
     * A later attach is accepted only when the existing wrapper maps through FragmentComponentManager.findActivity to this same
     * activity.
     */
    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        final ContextWrapper contextWrapper = this.contextWrapper;
        // On the first attach the wrapper is null and the check passes; a later attach to another
        // activity fails with this message.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.initializeContextWrapper();
    }
}
