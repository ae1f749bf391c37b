/*
 * Adds dependency injection to a plain Fragment: the first attach wraps the host context, lazily
 * builds a FragmentComponentManager and injects the OriginalResolutionFragment subclass through
 * OriginalResolutionFragmentEntryPoint. From then on, getContext and the inflater hand out wrapped
 * contexts. Both onAttach overloads lead into one setup whose null check makes it run once.
 */
package com.lanvarel.shimeji.live.shimejilife.wallhaven.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class OriginalResolutionFragmentBase extends Fragment implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    /**
     * Volatile so the lazy creation in componentManager is seen fully built by any thread that
     * reads it outside the lock.
     */
    private volatile FragmentComponentManager componentManager;
    /**
     * Null until the first attach, so getContext returns null before that point.
     */
    private ContextWrapper contextWrapper;
    private boolean injected;
    private final Object componentManagerLock = new Object();
    
    OriginalResolutionFragmentBase() {
        this.injected = false;
    }
    
    OriginalResolutionFragmentBase(final int n) {
        // n goes to Fragment(int) as the content layout id.
        super(n);
        this.injected = false;
    }
    
    private void initializeContextWrapper() {
        if (this.contextWrapper == null) {
            // Calls super.getContext() because this class's getContext returns the field being set
            // here, still null.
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
    
    /**
     * Views inflated by this fragment get their context from FragmentComponentManager.d instead of the host's plain
     * inflater.
     */
    @Override
    public LayoutInflater onGetLayoutInflater(final Bundle bundle) {
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(bundle), this));
    }
    
    public final FragmentComponentManager componentManager() {
        // The first check skips the lock once the manager exists, and the second stops a thread
        // that waited on the lock from creating a second manager.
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
        // Runs at most once per instance, from inside componentManager's lock.
        return new FragmentComponentManager(this);
    }
    
    protected void inject() {
        if (!this.injected) {
            // Set before the injection call, so a nested call to inject does nothing.
            this.injected = true;
            // The generated component doubles as the entry point for this fragment.
            final OriginalResolutionFragmentEntryPoint originalResolutionFragmentEntryPoint = (OriginalResolutionFragmentEntryPoint) this.generatedComponent();
            UnsafeCasts.unsafeCast(this);
            // Throws ClassCastException unless the concrete class is OriginalResolutionFragment.
            originalResolutionFragmentEntryPoint.injectOriginalResolutionFragment((OriginalResolutionFragment) this);
        }
    }
    
    /**
     * A later attach is accepted only when the existing wrapper maps through FragmentComponentManager.e to this same
     * activity.
     */
    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        final ContextWrapper contextWrapper = this.contextWrapper;
        // Passes on the first attach while the wrapper is null; a later attach to another activity
        // fails with this message.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        // Does nothing if onAttach(Context) already built the wrapper.
        this.initializeContextWrapper();
    }
}
