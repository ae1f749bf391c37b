/*
 * Abstract activity-scope component type that joins MainActivityInjector with the entry point
 * interfaces for activity view model factories and fragment component builders.
 */
package com.lanvarel.shimeji.live.shimejilife;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponent;

public abstract class ActivityComponentBase implements MainActivityInjector, ActivityComponent,
        DefaultViewModelFactories.ActivityEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint,
        GeneratedComponent {
}
