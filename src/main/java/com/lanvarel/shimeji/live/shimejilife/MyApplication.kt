/*
 * Builds the app's single dependency graph with Koin and starts push notifications when the
 * process starts. The Koin module is assembled in a property initializer, which runs while the
 * object is constructed and so before onCreate, where it is handed to startKoin. The graph holds
 * screen view models, factories that build a new object on each request, and lazily created
 * singletons for databases, repositories, caches, stores and networking. Classes obtain all of
 * these from Koin, so a registration that is missing only fails when something first asks for it.
 */
package com.lanvarel.shimeji.live.shimejilife

import com.onesignal.OneSignal
import com.lanvarel.shimeji.live.shimejilife.danbooru.ContextHolder
import com.lanvarel.shimeji.live.shimejilife.danbooru.DanbooruTagHolder
import com.lanvarel.shimeji.live.shimejilife.danbooru.model.DanbooruPost
import com.lanvarel.shimeji.live.shimejilife.data.dataAkimejiT1.AppDatabase
import com.lanvarel.shimeji.live.shimejilife.data.dataAkimejiT1.mascotdb.MascotRepository
import com.lanvarel.shimeji.live.shimejilife.data.dataAkimejiT1.shimejidb.ShimejiRepository
import com.lanvarel.shimeji.live.shimejilife.data.dataAkimejiT2.Akimejit2Database
import com.lanvarel.shimeji.live.shimejilife.data.dataAkimejiT2.Listing
import com.lanvarel.shimeji.live.shimejilife.data.dataAkimejiT2.akimejidb.AkimejiRepository
import com.lanvarel.shimeji.live.shimejilife.data.dataAkimejiT2.petdb.PetRepository
import com.lanvarel.shimeji.live.shimejilife.cache.ListingCache
import com.lanvarel.shimeji.live.shimejilife.cache.ShimejiImageStore
import com.lanvarel.shimeji.live.shimejilife.sprites.SettingsStore
import com.lanvarel.shimeji.live.shimejilife.network.RetrofitFactory
import com.lanvarel.shimeji.live.shimejilife.ui.library.LibraryViewModel
import com.lanvarel.shimeji.live.shimejilife.ui.library.ShimejiDetailViewModel
import com.lanvarel.shimeji.live.shimejilife.ui.library.ShimejiItem
import com.lanvarel.shimeji.live.shimejilife.ui.akimejistore.LibraryViewModelT2
import com.lanvarel.shimeji.live.shimejilife.ui.akimejistore.ShimejiItemViewModel
import com.lanvarel.shimeji.live.shimejilife.ui.billing.onetimepurchase.billingrepo.localdb.LocalBillingDb
import com.lanvarel.shimeji.live.shimejilife.ui.login.CoinViewModel
import com.lanvarel.shimeji.live.shimejilife.ui.login.helpers.LoginHelper
import com.lanvarel.shimeji.live.shimejilife.ui.purchase.viewmodel.BillingViewModel
import com.lanvarel.shimeji.live.shimejilife.ui.shimejilibrary.akimejiT2Library.offline.OfflineMascotViewModel
import com.lanvarel.shimeji.live.shimejilife.ui.shimejilibrary.offline.OfflineListViewModel
import com.lanvarel.shimeji.live.shimejilife.ui.shimejilibrary.pack.data.PackData.PackGif
import com.lanvarel.shimeji.live.shimejilife.ui.shimejilibrary.pack.viewmodel.PackViewModel
import com.lanvarel.shimeji.live.shimejilife.ui.shimejiselector.akimejit1.ViewModelMain
import com.lanvarel.shimeji.live.shimejilife.state.ValueHolder
import com.skydoves.only.Only
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.startKoin
import org.koin.core.logger.Level
import org.koin.dsl.module

class MyApplication : BaseApplication() {

    /**
     * Koin setup happens in this block once per application lifecycle
     **/


    override fun onCreate() {
        // The base class's setup runs first, so nothing registered below can depend on state it
        // has not set up yet.
        super.onCreate()

        // Koin keeps one global container and refuses a second start, so this must stay the only
        // startKoin call in the process.
        startKoin {
            // Binds the application so that androidApplication() and the Context lookups done by
            // get() in the module can resolve.
            androidContext(this@MyApplication)
            // Turns Koin's own logging off.
            androidLogger(Level.NONE)
            modules(listOf(koinApp))
        }

        // The builder's settings only take effect when init() is called at the end, so new options
        // must be set before that call.
        val oneSignalBuilder = OneSignal.startInit(this)
        // A push that arrives while the app is in the foreground is still shown as a system
        // notification instead of being kept silent.
        oneSignalBuilder.inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
        oneSignalBuilder.unsubscribeWhenNotificationsAreDisabled(true)
        oneSignalBuilder.init()

        // Only needs the application context before any of its checks run, so it is set up here,
        // ahead of any screen.
        Only.init(this)
    }

    /**
     * Koin setup happens in this block once per application lifecycle
     **/
    private val koinApp = module {
        this.run {

            // Each viewModel entry is created for the screen that requests it and lives as long as
            // that screen's ViewModelStoreOwner, not for the whole app.
            this.viewModel {
                LibraryViewModel(
                    context = androidApplication()
                )
            }

            this.viewModel {
                // Receives the application object directly; it is the same instance that
                // androidApplication() returns.
                BillingViewModel(this@MyApplication)
            }

            this.viewModel {
                OfflineListViewModel(
                )
            }

            this.viewModel {
                LibraryViewModelT2()
            }

            this.viewModel {
                OfflineMascotViewModel()
            }

            this.viewModel {
                // The view model is given a newly constructed default ShimejiItem, not one taken
                // from the graph, so it does not share the factory instance below.
                ShimejiDetailViewModel(
                    shimeji =   ShimejiItem()
                )
            }

            this.viewModel {
                CoinViewModel(
                    this@MyApplication
                )
            }

            this.viewModel {
                PackViewModel()
            }

            this.viewModel {
                ViewModelMain()
            }


            this.viewModel {
                ShimejiItemViewModel(
                    shimeji =   Listing()
                )
            }

            // A factory returns a new object on every request, unlike single, which returns one
            // shared instance.
            this.factory {
                ShimejiItem()
            }

            this.single {
                ValueHolder()
            }

            this.single {
                DanbooruPost()
            }

            this.single {
                DanbooruTagHolder()
            }

            this.factory {
                // Each request gets a new PackGif built from these fixed arguments.
                PackGif(
                    0,
                    "Null",
                    "Null",
                    "Null",
                    "Null"
                )
            }
            this.factory {
                Listing()

            }

            this.single {
                // Calls AppDatabase.getDatabase itself instead of asking Koin, so this repository
                // does not depend on the AppDatabase single below; get() here resolves the
                // Context.
                MascotRepository(
                    mascotsDao = AppDatabase.getDatabase(
                        context = get()
                    ).getMascotsDao()
                )
            }

            this.single {
                ShimejiRepository(
                    shimejiDao = AppDatabase.getDatabase(
                        context = get()
                    ).getShimejiDao()
                )
            }

            // A single is created only on its first request and is then shared by every later
            // request.
            this.single {
                AppDatabase.getDatabase(
                    context = get()
                )
            }

            this.single {
                AkimejiRepository(
                    akimejit2 = Akimejit2Database.getDatabase(
                        context = get()
                    ).listingDao()
                )
            }

            this.single {
                PetRepository(
                    petDao = Akimejit2Database.getDatabase(
                        context = get()
                    ).thumbnailDao()
                )
            }

            this.single {
                Akimejit2Database.getDatabase(
                    context = get()
                )
            }

            this.single {
                // get() is resolved by the type of the constructor parameter; that type must be
                // registered here or bound through androidContext, or the first lookup throws.
                ShimejiImageStore(get())
            }

            this.single {
                SettingsStore(get())
            }

            this.single {
                ListingCache()
            }

            this.single {
                // The T2 list (Akimejit2Fragment injects it); ListingCache above is the T1 list.
                com.lanvarel.shimeji.live.shimejilife.data.dataAkimejiT2.ListingCache()
            }

            this.single {
                LoginHelper()
            }

            this.single {
                // The billing database is built through the class's own getInstance with the
                // Context from the graph.
                LocalBillingDb.getInstance(get())
            }

            this.single {
                RetrofitFactory()
            }

            this.single {
                // Gets its Context from the same graph, so it only works after androidContext has
                // run in onCreate.
                ContextHolder(get())
            }
        }
    }
}
