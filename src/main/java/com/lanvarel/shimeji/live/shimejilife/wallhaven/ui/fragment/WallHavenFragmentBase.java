package com.lanvarel.shimeji.live.shimejilife.wallhaven.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import g.a.b.c.d.f_2;
import g.a.c.c;
import g.a.c.d_2;

/**
 * Subclasses must be WallHavenFragment, because inject casts this to that type. Any other subclass
 * fails there with a ClassCastException.
 */
public abstract class WallHavenFragmentBase extends Fragment implements g.a.c.b {
    /**
     * Volatile so that the double-checked creation in componentManager hands other threads a fully
     * built object.
     */
    private volatile f_2 componentManager;
    private ContextWrapper contextWrapper;
    private boolean injected;
    private final Object componentManagerLock = new Object();
    
    WallHavenFragmentBase() {
        this.injected = false;
    }
    
    WallHavenFragmentBase(final int n) {
        super(n);
        this.injected = false;
    }
    
    /**
     * AndroidX Fragment.onAttach(Context) calls onAttach(Activity), so one attach reaches here
     * twice. The null check makes the second call a no-op.
     */
    private void initializeContextWrapper() {
        if (this.contextWrapper == null) {
            this.contextWrapper = f_2.c(super.getContext(), this);
            this.inject();
        }
    }
    
    /**
     * The component manager is created on the first call and reused afterwards.
     */
    @Override
    public final Object a() {
        return this.componentManager().a();
    }
    
    @Override
    public Context getContext() {
        return this.contextWrapper;
    }
    
    /**
     * View models requested without an explicit factory use this one.
     */
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return g.a.b.c.c.a.b(this);
    }
    
    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        this.initializeContextWrapper();
    }
    
    @Override
    public LayoutInflater onGetLayoutInflater(final Bundle bundle) {
        return LayoutInflater.from(f_2.d(super.onGetLayoutInflater(bundle), this));
    }
    
    public final f_2 componentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = this.createComponentManager();
                }
            }
        }
        return this.componentManager;
    }
    
    protected f_2 createComponentManager() {
        return new f_2(this);
    }
    
    protected void inject() {
        if (!this.injected) {
            this.injected = true;
            // The generated component doubles as the entry point for this fragment.
            final WallHavenFragmentEntryPoint wallHavenFragmentEntryPoint = (WallHavenFragmentEntryPoint) this.a();
            d_2.a(this);
            wallHavenFragmentEntryPoint.injectWallHavenFragment((WallHavenFragment) this);
        }
    }
    
    /**
     * A later attach is accepted only when the existing wrapper maps through f_2.e to this same
     * activity.
     */
    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        final ContextWrapper contextWrapper = this.contextWrapper;
        c.c(contextWrapper == null || f_2.e(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.initializeContextWrapper();
    }
}
