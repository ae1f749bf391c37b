package com.lanvarel.shimeji.live.shimejilife

import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.widget.Toast
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.common.api.ApiException
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.lanvarel.shimeji.live.shimejilife.binding.ActivityMainBinding
import com.lanvarel.shimeji.live.shimejilife.config.constants.AppConstants
import com.lanvarel.shimeji.live.shimejilife.livewallpaper.ShimejiWallpaperService
import com.lanvarel.shimeji.live.shimejilife.livewallpaper.videoLiveWallpaper.VideoLiveWallpaper
import com.lanvarel.shimeji.live.shimejilife.ui.login.CoinViewModel
import com.theartofdev.edmodo.cropper.CropImage
import org.koin.androidx.viewmodel.ext.android.getViewModel
import timber.log.Timber

/**
 * The one activity: toolbar, drawer (nav_view) and the NavHostFragment in iddfragmentinmain. Fragments
 * start Google sign-in and the cropper from here, so their results (1339, the crop) arrive in
 * onActivityResult.
 */
class MainActivity : BaseActivity() {

    private lateinit var binding: ActivityMainBinding
    private lateinit var appBarConfiguration: AppBarConfiguration

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)

        val host = supportFragmentManager.findFragmentById(R.id.iddfragmentinmain) as NavHostFragment?
            ?: NavHostFragment.create(R.xml.nav_graph).also {
                supportFragmentManager.beginTransaction().replace(R.id.iddfragmentinmain, it)
                    .setPrimaryNavigationFragment(it).commitNow()
            }
        val navController = host.navController
        // The drawer's destinations are top level: the toolbar shows the drawer button on them.
        val topLevel = HashSet<Int>()
        for (i in 0 until binding.navView.menu.size()) topLevel.add(binding.navView.menu.getItem(i).itemId)
        appBarConfiguration = AppBarConfiguration.Builder(topLevel).setOpenableLayout(binding.drawerLayoutRoot).build()
        NavigationUI.setupActionBarWithNavController(this, navController, appBarConfiguration)
        NavigationUI.setupWithNavController(binding.navView, navController)
    }

    override fun onSupportNavigateUp(): Boolean {
        val navController = (supportFragmentManager.findFragmentById(R.id.iddfragmentinmain) as NavHostFragment).navController
        return NavigationUI.navigateUp(navController, appBarConfiguration) || super.onSupportNavigateUp()
    }

    /** Ready means the mascots may draw over other apps. */
    fun isReady(): Boolean = Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(this)

    fun requestReady() {
        if (!isReady()) requestOverlayPermission()
    }

    fun requestOverlayPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            startActivityForResult(
                Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:$packageName")),
                REQUEST_OVERLAY
            )
        }
    }

    /** The picked image becomes the background of the mascot live wallpaper. */
    fun launchImagePicker() {
        startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_IMAGE)
    }

    /** The picked video is played by the video live wallpaper. */
    fun launchVideoPicker() {
        startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("video/*"), REQUEST_VIDEO)
    }

    /** Opens the system picker with the mascot live wallpaper preselected. */
    fun openWallpaperSettings() {
        startActivity(
            Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER).putExtra(
                WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                ComponentName(this, ShimejiWallpaperService::class.java)
            )
        )
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_SIGN_IN -> try {
                val account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException::class.java)
                FirebaseAuth.getInstance()
                    .signInWithCredential(GoogleAuthProvider.getCredential(account?.idToken, null))
                    // Room's copy of the account (coins, slots) is taken for the account now signed in.
                    .addOnSuccessListener { getViewModel<CoinViewModel>().copyAccount() }
            } catch (e: ApiException) {
                Timber.e(e)
                Toast.makeText(this, R.string.sign_in_failed, Toast.LENGTH_SHORT).show()
            }
            CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE -> if (resultCode == RESULT_OK) {
                contentResolver.openInputStream(CropImage.getActivityResult(data).uri)?.use {
                    val wallpaperManager = WallpaperManager.getInstance(this)
                    // As in DetailFragment: on API 24 and above only the home screen changes.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        wallpaperManager.setStream(it, null, true, WallpaperManager.FLAG_SYSTEM)
                    } else {
                        wallpaperManager.setStream(it)
                    }
                }
            }
            REQUEST_IMAGE -> if (resultCode == RESULT_OK && data?.data != null) {
                copyToFile(data.data!!, AppConstants.WALLPAPER_FILE_NAME)
                // The wallpaper engine reloads its background when this key changes.
                getSharedPreferences(AppConstants.PREFS_NAME, Context.MODE_PRIVATE).edit()
                    .putLong(AppConstants.KEY_BACKGROUND, System.currentTimeMillis()).apply()
            }
            REQUEST_VIDEO -> if (resultCode == RESULT_OK && data?.data != null) {
                // VideoLiveWallpaper plays <filesDir>/file.mp4.
                copyToFile(data.data!!, "file.mp4")
                VideoLiveWallpaper.setAsLiveWallpaper(this)
            }
        }
    }

    private fun copyToFile(uri: Uri, name: String) {
        contentResolver.openInputStream(uri)?.use { input ->
            openFileOutput(name, Context.MODE_PRIVATE).use { input.copyTo(it) }
        }
    }

    companion object {
        /** Request code of the Google sign-in intent that fragments start from this activity. */
        const val REQUEST_SIGN_IN = 1339
        private const val REQUEST_OVERLAY = 1340
        private const val REQUEST_IMAGE = 1341
        private const val REQUEST_VIDEO = 1342
    }
}
