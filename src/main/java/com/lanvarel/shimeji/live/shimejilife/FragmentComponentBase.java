/*
 * Abstract fragment-scope component type gathering the injector or entry point interfaces of five
 * fragments, plus the fragment component and its view model factory entry point, so one component
 * object serves all of them.
 */
package com.lanvarel.shimeji.live.shimejilife;

import com.lanvarel.shimeji.live.shimejilife.danbooru.ImageListFragmentInjector;
import com.lanvarel.shimeji.live.shimejilife.wallhaven.ui.fragment.BookmarksFragmentEntryPoint;
import com.lanvarel.shimeji.live.shimejilife.wallhaven.ui.fragment.DetailFragmentEntryPoint;
import com.lanvarel.shimeji.live.shimejilife.wallhaven.ui.fragment.OriginalResolutionFragmentEntryPoint;
import com.lanvarel.shimeji.live.shimejilife.wallhaven.ui.fragment.WallHavenFragmentEntryPoint;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;

public abstract class FragmentComponentBase implements ImageListFragmentInjector, BookmarksFragmentEntryPoint,
        DetailFragmentEntryPoint, OriginalResolutionFragmentEntryPoint, WallHavenFragmentEntryPoint, FragmentComponent,
        DefaultViewModelFactories.FragmentEntryPoint, GeneratedComponent {
}
