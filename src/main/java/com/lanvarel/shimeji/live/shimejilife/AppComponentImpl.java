/*
 * Assembles the application's object graph by hand as nested scopes: application,
 * activity-retained, activity with fragment, and view model. Application-level objects are built
 * once, on first use, and then shared. These are a bookmark database with its DAO, and two
 * separate chains in which an OkHttp client feeds a Retrofit instance that yields an API, one for
 * Danbooru and one for Wallhaven. Each inner scope is reached through a builder that must receive
 * its one required input before build. View models are looked up by class name in a map whose
 * providers create a new instance on every get, wired to the shared application objects.
 */
package com.lanvarel.shimeji.live.shimejilife;

import android.app.Activity;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.SavedStateViewModelFactory;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.lanvarel.shimeji.live.shimejilife.danbooru.FragmentDanbooruImageList;
import com.lanvarel.shimeji.live.shimejilife.danbooru.api.DanbooruApi;
import com.lanvarel.shimeji.live.shimejilife.danbooru.providers.DanbooruServiceProvider;
import com.lanvarel.shimeji.live.shimejilife.danbooru.providers.OkHttpClientProvider;
import com.lanvarel.shimeji.live.shimejilife.danbooru.providers.RetrofitProvider;
import com.lanvarel.shimeji.live.shimejilife.danbooru.repository.PostDataSource;
import com.lanvarel.shimeji.live.shimejilife.danbooru.viewmodel.DanbooruDataViewModel;
import com.lanvarel.shimeji.live.shimejilife.danbooru.viewmodel.DanbooruViewModelKeyProvider;
import com.lanvarel.shimeji.live.shimejilife.wallhaven.api.WallhavenApi;
import com.lanvarel.shimeji.live.shimejilife.di.ApiModule;
import com.lanvarel.shimeji.live.shimejilife.di.BookmarkDaoModule;
import com.lanvarel.shimeji.live.shimejilife.di.BookmarkDatabaseModule;
import com.lanvarel.shimeji.live.shimejilife.di.HttpClientModule;
import com.lanvarel.shimeji.live.shimejilife.di.RetrofitModule;
import com.lanvarel.shimeji.live.shimejilife.wallhaven.repository.ImageDetailsRepository;
import com.lanvarel.shimeji.live.shimejilife.wallhaven.repository.PopularDataSource;
import com.lanvarel.shimeji.live.shimejilife.ui.support.ImageSaver;
import com.lanvarel.shimeji.live.shimejilife.wallhaven.persistence.BookmarkDao;
import com.lanvarel.shimeji.live.shimejilife.wallhaven.persistence.BookmarkDatabase;
import com.lanvarel.shimeji.live.shimejilife.wallhaven.ui.fragment.BookmarksFragment;
import com.lanvarel.shimeji.live.shimejilife.wallhaven.ui.fragment.DetailFragment;
import com.lanvarel.shimeji.live.shimejilife.wallhaven.ui.fragment.OriginalResolutionFragment;
import com.lanvarel.shimeji.live.shimejilife.wallhaven.ui.fragment.WallHavenFragment;
import com.lanvarel.shimeji.live.shimejilife.wallhaven.viewmodel.BookmarkViewModel;
import com.lanvarel.shimeji.live.shimejilife.wallhaven.viewmodel.BookmarkViewModelNameSupplier;
import com.lanvarel.shimeji.live.shimejilife.wallhaven.viewmodel.ImageDetailViewModel;
import com.lanvarel.shimeji.live.shimejilife.wallhaven.viewmodel.ImageDetailViewModelNameSupplier;
import com.lanvarel.shimeji.live.shimejilife.wallhaven.viewmodel.PostViewModel;
import com.lanvarel.shimeji.live.shimejilife.wallhaven.viewmodel.PostViewModelNameSupplier;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_Lifecycle_Factory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.MemoizedSentinel;
import dagger.internal.Preconditions;

import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class AppComponentImpl extends ApplicationComponentBase {
  /**
   * Supplies the application Context for the database, and the Application for view model
   * factories and ImageSaver; it is set once, by the Builder.
   */
  private final ApplicationContextModule applicationContextModule;

  /**
   * Holds a MemoizedSentinel until getBookmarkDatabase first runs, and the database after that. It
   * is typed Object so that one field can carry either, and volatile so a thread reading it
   * outside the lock sees a fully published value.
   */
  private volatile Object bookmarkDatabase = new MemoizedSentinel();

  private volatile Object bookmarkRepository = new MemoizedSentinel();

  /**
   * Kept separate from wallhavenOkHttpClient: each API chain gets its own client instance, made by
   * a different provider method.
   */
  private volatile Object danbooruOkHttpClient = new MemoizedSentinel();

  private volatile Object danbooruRetrofit = new MemoizedSentinel();

  /**
   * Holds the DanbooruApi service, which is shared by every PostDataSource and
   * ImageDetailsRepository built below.
   */
  private volatile Object danbooruRepository = new MemoizedSentinel();

  private volatile Object wallhavenOkHttpClient = new MemoizedSentinel();

  private volatile Object wallhavenRetrofit = new MemoizedSentinel();

  private volatile Object wallhavenRepository = new MemoizedSentinel();

  /**
   * Private: instances come only from Builder.build, which has already checked that the module was
   * set.
   */
  private AppComponentImpl(ApplicationContextModule applicationContextModuleParam) {
    this.applicationContextModule = applicationContextModuleParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void injectApplication(MyApplication myApplication) {}

  @Override
  public ActivityRetainedComponentBuilder retainedComponentBuilder() {
    // Returns a new builder on every call, so each built retained component is a separate instance
    // with its own lifecycle.
    return new ActivityRetainedComponentBuilderImpl();
  }

  // Singleton bindings are created lazily with double-checked locking.
  private BookmarkDatabase getBookmarkDatabase() {
    // Fast path: once the field holds the database, it is returned without taking any lock.
    Object local = bookmarkDatabase;
    if (local instanceof MemoizedSentinel) {
      // Locks on this field's own sentinel object, so first-time creation of different bindings
      // does not contend on one shared lock.
      synchronized (local) {
        // Re-read under the lock: another thread may have finished creation while this one waited,
        // and its instance must be returned instead of building a second database.
        local = bookmarkDatabase;
        if (local instanceof MemoizedSentinel) {
          local =
              BookmarkDatabaseModule.provideBookmarkDatabase(
                  ApplicationContextModule_ProvideContextFactory.provideContext(
                      applicationContextModule));
          // reentrantCheck throws IllegalStateException if the field already holds a different
          // object, as when creation re-entered this getter on the same thread; otherwise it
          // returns local.
          bookmarkDatabase = DoubleCheck.reentrantCheck(bookmarkDatabase, local);
        }
      }
    }
    return (BookmarkDatabase) local;
  }

  private BookmarkDao getBookmarkRepository() {
    Object local = bookmarkRepository;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = bookmarkRepository;
        if (local instanceof MemoizedSentinel) {
          // Getting the DAO first ensures the database exists, taking the database field's lock
          // while this one is held; database creation never calls back here, so the order is
          // always DAO, then database.
          local = BookmarkDaoModule.provideBookmarkDao(getBookmarkDatabase());
          bookmarkRepository = DoubleCheck.reentrantCheck(bookmarkRepository, local);
        }
      }
    }
    return (BookmarkDao) local;
  }

  private OkHttpClient getDanbooruOkHttpClient() {
    Object local = danbooruOkHttpClient;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = danbooruOkHttpClient;
        if (local instanceof MemoizedSentinel) {
          // Start of the Danbooru chain: this client, then Retrofit in getDanbooruRetrofit, then
          // the API in getDanbooruRepository.
          local = OkHttpClientProvider.provideOkHttpClient();
          danbooruOkHttpClient = DoubleCheck.reentrantCheck(danbooruOkHttpClient, local);
        }
      }
    }
    return (OkHttpClient) local;
  }

  private OkHttpClient getWallhavenOkHttpClient() {
    Object local = wallhavenOkHttpClient;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = wallhavenOkHttpClient;
        if (local instanceof MemoizedSentinel) {
          // Comes from HttpClientModule rather than OkHttpClientProvider, so Wallhaven never
          // shares the Danbooru client.
          local = HttpClientModule.provideOkHttpClient();
          wallhavenOkHttpClient = DoubleCheck.reentrantCheck(wallhavenOkHttpClient, local);
        }
      }
    }
    return (OkHttpClient) local;
  }

  private Retrofit getDanbooruRetrofit() {
    Object local = danbooruRetrofit;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = danbooruRetrofit;
        if (local instanceof MemoizedSentinel) {
          // Builds Retrofit on the Danbooru client, creating that client first if this is the
          // chain's first request.
          local = RetrofitProvider.provideRetrofit(getDanbooruOkHttpClient());
          danbooruRetrofit = DoubleCheck.reentrantCheck(danbooruRetrofit, local);
        }
      }
    }
    return (Retrofit) local;
  }

  private Retrofit getWallhavenRetrofit() {
    Object local = wallhavenRetrofit;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = wallhavenRetrofit;
        if (local instanceof MemoizedSentinel) {
          // Same step for Wallhaven: Retrofit is built on the client from
          // getWallhavenOkHttpClient.
          local = RetrofitModule.provideRetrofit(getWallhavenOkHttpClient());
          wallhavenRetrofit = DoubleCheck.reentrantCheck(wallhavenRetrofit, local);
        }
      }
    }
    return (Retrofit) local;
  }

  private DanbooruApi getDanbooruRepository() {
    Object local = danbooruRepository;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = danbooruRepository;
        if (local instanceof MemoizedSentinel) {
          // A first call walks the whole chain: the API needs Retrofit, which needs the client,
          // and each is memoized in its own field.
          local = DanbooruServiceProvider.provideDanbooruService(getDanbooruRetrofit());
          danbooruRepository = DoubleCheck.reentrantCheck(danbooruRepository, local);
        }
      }
    }
    return (DanbooruApi) local;
  }

  private WallhavenApi getWallhavenRepository() {
    Object local = wallhavenRepository;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = wallhavenRepository;
        if (local instanceof MemoizedSentinel) {
          // The Wallhaven API is created from the Wallhaven Retrofit, which in turn is created
          // from its own client.
          local = ApiModule.provideWallhavenApi(getWallhavenRetrofit());
          wallhavenRepository = DoubleCheck.reentrantCheck(wallhavenRepository, local);
        }
      }
    }
    return (WallhavenApi) local;
  }

  /**
   * The only way to create the component; setApplicationModule must be called before build.
   */
  public static final class Builder {
    private ApplicationContextModule applicationContextModule;

    private Builder() {
    }

    public Builder setApplicationModule(ApplicationContextModule applicationContextModuleParam) {
      // A null module is rejected here with NullPointerException, rather than at build.
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModuleParam);
      return this;
    }

    public ApplicationComponentBase build() {
      // Throws IllegalStateException when setApplicationModule was never called.
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      return new AppComponentImpl(applicationContextModule);
    }
  }

  /**
   * Each build returns a new retained component; the only state it shares with others is that of
   * the enclosing application component.
   */
  private final class ActivityRetainedComponentBuilderImpl implements ActivityRetainedComponentBuilder {
    @Override
    public ActivityRetainedComponentBase build() {
      return new ActivityRetainedComponentImpl();
    }
  }

  /**
   * Retained scope: owns one lifecycle object and hands out activity builders that reach the
   * application singletons of the enclosing instance.
   */
  private final class ActivityRetainedComponentImpl extends ActivityRetainedComponentBase {
    private volatile Object activityRetainedComponent = new MemoizedSentinel();

    private ActivityRetainedComponentImpl() {}

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      return new ActivityComponentBuilderImpl();
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      // Returns the same lifecycle object on every call for this retained component; it is created
      // on the first request.
      return (ActivityRetainedLifecycle) getActivityRetainedComponent();
    }

    /**
     * Uses the same double-checked memoization as the application getters, but per retained
     * component instead of per application.
     */
    private Object getActivityRetainedComponent() {
      Object local = activityRetainedComponent;
      if (local instanceof MemoizedSentinel) {
        synchronized (local) {
          local = activityRetainedComponent;
          if (local instanceof MemoizedSentinel) {
            local = ActivityRetainedComponentManager_Lifecycle_Factory.newInstance();
            activityRetainedComponent = DoubleCheck.reentrantCheck(activityRetainedComponent, local);
          }
        }
      }
      return local;
    }

    /**
     * Needs the activity before build; ActivityImpl later casts that activity to ComponentActivity
     * for its view model factory.
     */
    private final class ActivityComponentBuilderImpl implements ActivityComponentBuilder {
      private Activity activity;

      @Override
      public ActivityComponentBuilderImpl activity(Activity activity) {
        // A null activity fails here rather than at build.
        this.activity = Preconditions.checkNotNull(activity);
        return this;
      }

      @Override
      public ActivityComponentBase build() {
        Preconditions.checkBuilderRequirement(activity, Activity.class);
        return new ActivityImpl(activity);
      }
    }

    /**
     * Activity scope: supplies the view model keys and factories for one activity and creates
     * fragment components.
     */
    private final class ActivityImpl extends ActivityComponentBase {
      private final Activity activity;

      private ActivityImpl(Activity activityParam) {
        this.activity = activityParam;
      }

      @Override
      public void injectMainActivity(MainActivity mainActivity) {}

      @Override
      public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // Bundles the application, the view model key set, a new view model component builder and
        // the activity's default factory; the final empty set means no fragment-level factories at
        // activity scope.
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationContextModule), getViewModelKeys(), new ViewModelComponentBuilderImpl(), getViewModelFactories(), ImmutableSet.of());
      }

      public Set<String> getViewModelKeys() {
        // Built again on each call from the names of four suppliers; ImmutableSet keeps each
        // distinct name once.
        return ImmutableSet.of(BookmarkViewModelNameSupplier.getClassName(), DanbooruViewModelKeyProvider.provideViewModelKey(), ImageDetailViewModelNameSupplier.getClassName(), PostViewModelNameSupplier.getClassName());
      }

      @Override
      public FragmentComponentBuilder fragmentComponentBuilder() {
        return new FragmentComponentBuilderImpl();
      }

      private Set<ViewModelProvider.Factory> getViewModelFactories() {
        // Single-element set holding the activity's SavedStateViewModelFactory.
        return ImmutableSet.<ViewModelProvider.Factory>of(provideActivityViewModelFactory());
      }

      private ViewModelProvider.Factory provideActivityViewModelFactory() {
        // Throws ClassCastException if the activity is not a ComponentActivity. Intent extras may
        // be null, and the factory takes that as no default arguments.
        return new SavedStateViewModelFactory(ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationContextModule), (ComponentActivity) activity, activity.getIntent().getExtras());
      }

      private final class FragmentComponentBuilderImpl implements FragmentComponentBuilder {
        private Fragment fragment;

        @Override
        public FragmentComponentBuilderImpl fragment(Fragment fragment) {
          // A null fragment is rejected immediately.
          this.fragment = Preconditions.checkNotNull(fragment);
          return this;
        }

        @Override
        public FragmentComponentBase build() {
          // Throws IllegalStateException if fragment was never set.
          Preconditions.checkBuilderRequirement(fragment, Fragment.class);
          return new FragmentImpl(fragment);
        }
      }

      /**
       * Fragment scope: its five inject methods have empty bodies, so its real work is the view
       * model factory setup below.
       */
      private final class FragmentImpl extends FragmentComponentBase {
        private final Fragment fragment;

        private FragmentImpl(Fragment fragmentParam) {
          this.fragment = fragmentParam;
        }

        @Override
        public void injectImageList(FragmentDanbooruImageList fragmentDanbooruImageList) {}

        @Override
        public void injectWallHavenFragment(WallHavenFragment wallHavenFragment) {}

        @Override
        public void injectBookmarksFragment(BookmarksFragment bookmarksFragment) {}

        @Override
        public void injectOriginalResolutionFragment(OriginalResolutionFragment originalResolutionFragment) {}

        @Override
        public void injectDetailFragment(DetailFragment detailFragment) {}

        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
          // Reuses the enclosing activity's keys and factories and adds this fragment's own
          // factory, so a fragment sees both sets.
          return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationContextModule), ActivityImpl.this.getViewModelKeys(), new ViewModelComponentBuilderImpl(), ActivityImpl.this.getViewModelFactories(), getFragmentViewModelFactories());
        }

        private Set<ViewModelProvider.Factory> getFragmentViewModelFactories() {
          return ImmutableSet.<ViewModelProvider.Factory>of(provideFragmentViewModelFactory());
        }

        private ViewModelProvider.Factory provideFragmentViewModelFactory() {
          // The fragment serves as the saved-state owner; getArguments may return null, which is
          // passed through unchanged.
          return new SavedStateViewModelFactory(ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationContextModule), fragment, fragment.getArguments());
        }
      }
    }

    /**
     * Requires a SavedStateHandle before build; otherwise build throws IllegalStateException.
     */
    private final class ViewModelComponentBuilderImpl implements ViewModelComponentBuilder {
      private SavedStateHandle savedStateHandle;

      @Override
      public ViewModelComponentBuilderImpl savedStateHandle(SavedStateHandle savedStateHandle) {
        this.savedStateHandle = Preconditions.checkNotNull(savedStateHandle);
        return this;
      }

      @Override
      public ViewModelComponentBase build() {
        Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
        return new ViewModelImpl(savedStateHandle);
      }
    }

    /**
     * View model scope: maps class names to providers. The handle passed to the constructor is not
     * stored, and no view model here receives it.
     */
    private final class ViewModelImpl extends ViewModelComponentBase {
      /**
       * Stays null until getHiltViewModelMap first asks for it; after that it is reused for this
       * component's lifetime.
       */
      private volatile Provider<BookmarkViewModel> bookmarkViewModelProvider;

      private volatile Provider<DanbooruDataViewModel> danbooruDataViewModelProvider;

      private volatile Provider<ImageDetailViewModel> imageDetailViewModelProvider;

      private volatile Provider<PostViewModel> postViewModelProvider;

      private ViewModelImpl(SavedStateHandle savedStateHandle) {}

      @SuppressWarnings({"unchecked", "rawtypes"})
      @Override
      public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
        // Builds a new map on each call, but the providers inside are the memoized ones. The raw
        // Provider casts are needed because a Provider<BookmarkViewModel> is not a
        // Provider<ViewModel>.
        return ImmutableMap.<String, Provider<ViewModel>>of("com.lanvarel.shimeji.live.shimejilife.wallhaven.viewmodel.BookmarkViewModel", ((Provider) getBookmarkViewModelProvider()), "com.lanvarel.shimeji.live.shimejilife.danbooru.viewmodel.DanbooruDataViewModel", ((Provider) getDanbooruDataViewModelProvider()), "com.lanvarel.shimeji.live.shimejilife.wallhaven.viewmodel.ImageDetailViewModel", ((Provider) getImageDetailViewModelProvider()), "com.lanvarel.shimeji.live.shimejilife.wallhaven.viewmodel.PostViewModel", ((Provider) getPostViewModelProvider()));
      }

      private BookmarkViewModel bookmarkViewModel() {
        // getBookmarkRepository is the enclosing application's getter, so every BookmarkViewModel
        // gets the same DAO instance.
        return new BookmarkViewModel(getBookmarkRepository());
      }

      private DanbooruDataViewModel danbooruDataViewModel() {
        // Creates a new PostDataSource for each view model, wrapping the shared DanbooruApi.
        return new DanbooruDataViewModel(getDanbooruPostRepository());
      }

      private ImageDetailViewModel imageDetailViewModel() {
        // Mixes new and shared parts: a new ImageSaver and a new ImageDetailsRepository each time,
        // with the DAO shared across all view models.
        return new ImageDetailViewModel(getImageDetailRepository(), getBookmarkRepository(), getWallhavenDetailRepository());
      }

      private PostViewModel postViewModel() {
        return new PostViewModel(getPostRepository());
      }

      private PostDataSource getDanbooruPostRepository() {
        return new PostDataSource(getDanbooruRepository());
      }

      private ImageSaver getImageDetailRepository() {
        return new ImageSaver(ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationContextModule));
      }

      private ImageDetailsRepository getWallhavenDetailRepository() {
        // Needs both the Wallhaven and the Danbooru API, so it creates both chains if neither has
        // been used yet.
        return new ImageDetailsRepository(getWallhavenRepository(), getDanbooruRepository());
      }

      private PopularDataSource getPostRepository() {
        // Created anew for each view model; only the WallhavenApi inside it is shared.
        return new PopularDataSource(getWallhavenRepository());
      }

      private Provider<BookmarkViewModel> getBookmarkViewModelProvider() {
        Provider<BookmarkViewModel> local = bookmarkViewModelProvider;
        // No lock here: concurrent first calls may each create a provider, but both carry id 0 and
        // build the same kind of view model.
        if (local == null) {
          // Id 0 must match case 0 in SwitchingProvider.get, so changing one requires changing the
          // other.
          local = new SwitchingProvider<>(0);
          bookmarkViewModelProvider = local;
        }
        return local;
      }

      private Provider<DanbooruDataViewModel> getDanbooruDataViewModelProvider() {
        Provider<DanbooruDataViewModel> local = danbooruDataViewModelProvider;
        if (local == null) {
          local = new SwitchingProvider<>(1);
          danbooruDataViewModelProvider = local;
        }
        return local;
      }

      private Provider<ImageDetailViewModel> getImageDetailViewModelProvider() {
        Provider<ImageDetailViewModel> local = imageDetailViewModelProvider;
        if (local == null) {
          local = new SwitchingProvider<>(2);
          imageDetailViewModelProvider = local;
        }
        return local;
      }

      private Provider<PostViewModel> getPostViewModelProvider() {
        Provider<PostViewModel> local = postViewModelProvider;
        if (local == null) {
          local = new SwitchingProvider<>(3);
          postViewModelProvider = local;
        }
        return local;
      }

      // Creates the view model selected by id on each call.
      private final class SwitchingProvider<T> implements Provider<T> {
        /**
         * Picks the branch taken in get; it is fixed for the provider's lifetime.
         */
        private final int id;

        SwitchingProvider(int id) {
          this.id = id;
        }

        @SuppressWarnings("unchecked")
        @Override
        public T get() {
          // Example: id 2 calls imageDetailViewModel, which creates a new ImageSaver and
          // ImageDetailsRepository, fetches or creates the shared DAO and both APIs, and returns a
          // new ImageDetailViewModel.
          switch (id) {
            case 0: // com.lanvarel.shimeji.live.shimejilife.wallhaven.viewmodel.BookmarkViewModel
            return (T) bookmarkViewModel();

            case 1: // com.lanvarel.shimeji.live.shimejilife.danbooru.viewmodel.DanbooruDataViewModel
            return (T) danbooruDataViewModel();

            case 2: // com.lanvarel.shimeji.live.shimejilife.wallhaven.viewmodel.ImageDetailViewModel
            return (T) imageDetailViewModel();

            case 3: // com.lanvarel.shimeji.live.shimejilife.wallhaven.viewmodel.PostViewModel
            return (T) postViewModel();

            // The four getters above only pass ids 0 to 3; any other id throws an AssertionError
            // carrying that id.
            default: throw new AssertionError(id);
          }
        }
      }
    }
  }
}
