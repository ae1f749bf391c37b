package com.lanvarel.shimeji.live.shimejilife;

import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Root component contract: application injection and the builder for activity-retained components.
 */
public abstract class ApplicationComponentBase implements ApplicationInjector,
        ActivityRetainedComponentManager.ActivityRetainedComponentBuilderEntryPoint, GeneratedComponent {
}
