/*
 * Settings screen that controls automatic wallpaper changes run by WorkManager. When
 * Behavior.isVerbose() is true it inflates the full preference XML and wires up numeric inputs,
 * summaries and click actions; otherwise it inflates a smaller XML whose only wired action is a
 * premium shop dialog. While the fragment is resumed it listens for SharedPreferences changes.
 * Turning randomwallpaper on, or editing any listed setting while it is on, rebuilds one unique
 * periodic ChangeWallpaperAuto job from all stored values, and turning it off cancels the job.
 * Because the listener is only registered in onResume, changes saved while the fragment is paused
 * do not reschedule anything.
 */
package com.lanvarel.shimeji.live.shimejilife.danbooru

import android.annotation.SuppressLint
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import androidx.navigation.fragment.findNavController
import androidx.preference.EditTextPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceManager
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.afollestad.materialdialogs.MaterialDialog
import com.judemanutd.autostarter.AutoStartPermissionHelper
import com.lanvarel.shimeji.live.shimejilife.R
import com.lanvarel.shimeji.live.shimejilife.behavior2.Behavior
import com.lanvarel.shimeji.live.shimejilife.wallhaven.ui.viewpager.FragmentViewPageWallpaperDirections
import timber.log.Timber
import java.util.Calendar
import java.util.concurrent.TimeUnit

class WallpaperSettingsFragment : PreferenceFragmentCompat(),
    SharedPreferences.OnSharedPreferenceChangeListener,
    PreferenceManager.OnPreferenceTreeClickListener  {

    /**
     * Holds the last periodic request that was built. It is kept between calls, so a call that
     * builds nothing still sees the previous request.
     */
    private var wallpaperWorkRequest: PeriodicWorkRequest? = null
    /**
     * Holds the most recent manual one-shot request, which is replaced on every tap.
     */
    private var oneTimeWorkRequest: OneTimeWorkRequest? = null
    /**
     * Reads every schedule setting again from scratch, turns it into constraints and timing, and
     * replaces any existing job with the same unique name. Intervals are in minutes, and
     * WorkManager applies its own minimums to the interval and flex values.
     */
    @SuppressLint("InvalidPeriodicWorkRequestInterval")
    private fun scheduleWallpaperWork(sharedPreferences: SharedPreferences) {

        try{
            // Construimos el PeriodicWorkRequest con los parámetros indicados
            val calendar = Calendar.getInstance()
            // Minute of the current hour, from 0 to 59, used only by the wallpaperStart alignment
            // below.
            val currentMinute: Int = calendar.get(java.util.Calendar.MINUTE)
            var setInitialDelay: String?

            var time = sharedPreferences.getString("wallpapertime", "15")
            var flex = sharedPreferences.getString("wallpaperflex", "5")
            setInitialDelay = sharedPreferences.getString("setInitialDelay", "1")
            val wallpaperStart = sharedPreferences.getBoolean("wallpaperStart", false)
            var changewallpaperDeviceIdle= sharedPreferences.getBoolean("changewallpaperDeviceIdle",false)
            var changewallpaperNetworkType = sharedPreferences.getString("changewallpaperNetworkType", "CONNECTED")
            var changewallpaperStorageNotLow = sharedPreferences.getBoolean("changewallpaperStorageNotLow", false)
            val changewallpaperbattery = sharedPreferences.getBoolean("changewallpaperbattery",false)

            // Network type mapping: a null value or any string not listed below leaves CONNECTED
            // as the required network type.
            var uwNetworkType = NetworkType.CONNECTED

            changewallpaperNetworkType?.let{
                when (it) {
                    "CONNECTED" -> uwNetworkType =  NetworkType.CONNECTED
                    "METERED" -> uwNetworkType =  NetworkType.METERED
                    "NOT_ROAMING" -> uwNetworkType =  NetworkType.NOT_ROAMING
                    "UNMETERED" -> uwNetworkType =  NetworkType.UNMETERED
                }
            }

            val constraints = Constraints.Builder()
                .setRequiredNetworkType(uwNetworkType)  // Requiere conectividad
                .apply {
                    // The device-idle constraint is only applied on API 23 and above, so the
                    // setting has no effect on older devices.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        setRequiresDeviceIdle(changewallpaperDeviceIdle)

                    }
                }
                .setRequiresStorageNotLow(changewallpaperStorageNotLow)
                .build()

            // Si el minuto actual es menor que 55, el retraso inicial llega hasta el minuto 55
            if (wallpaperStart) {
                // Worked example: at minute 20 the delay becomes 55 - 20 = 35 minutes, so the
                // first run lands near minute 55. At minute 57 the branch is skipped and the
                // stored setInitialDelay value is used unchanged.
                if (currentMinute < 55) {
                    Timber.d("if currentMinute < resultado")
                    val resultado = 55 - currentMinute

                    try {
                        setInitialDelay = resultado.toString()
                    } catch (e: Exception) {
                        Timber.e(e)
                    }
                }
                Timber.d("currentMINUTE: "+currentMinute)
                Timber.d("setInitialDelay: "+setInitialDelay)

            }

            // Empty strings fall back to 15, 5 and 1 minutes. Text that is not a number, or that
            // overflows Long, makes toLong throw; that exception is caught below and nothing is
            // enqueued.
            if (time != null && flex != null && setInitialDelay != null ) {
                if (time.isEmpty()) {
                    time = 15.toString()
                }

                if (flex.isEmpty()) {
                    flex = 5.toString()
                }

                if (setInitialDelay.isEmpty()) {
                    setInitialDelay = 1.toString()
                }
                Timber.d(time + " " + flex +" "+  setInitialDelay)

                // The two builders are the same except for backoff. When changewallpaperbattery is
                // false, retries use a linear backoff of 1 second; when it is true, WorkManager's
                // default backoff applies.
                wallpaperWorkRequest = if (changewallpaperbattery) {
                    // Usar BackoffPolicy por defecto (sin especificar uno lineal)
                    PeriodicWorkRequest.Builder(
                        ChangeWallpaperAuto::class.java,
                        time.toLong(),
                        TimeUnit.MINUTES,
                        flex.toLong(),
                        TimeUnit.MINUTES
                    )
                        .setConstraints(constraints)
                        .addTag("DialyTaskWallpaperChange")
                        .setInitialDelay(setInitialDelay.toLong(), TimeUnit.MINUTES)
                        .build()
                } else {
                    // Usar BackoffPolicy lineal solo si changewallpaperbattery es false
                    PeriodicWorkRequest.Builder(
                        ChangeWallpaperAuto::class.java,
                        time.toLong(),
                        TimeUnit.MINUTES,
                        flex.toLong(),
                        TimeUnit.MINUTES
                    )
                        .setConstraints(constraints)
                        .addTag("DialyTaskWallpaperChange")
                        .setInitialDelay(setInitialDelay.toLong(), TimeUnit.MINUTES)
                        .setBackoffCriteria(BackoffPolicy.LINEAR, 1, TimeUnit.SECONDS)
                        .build()
                }

            }

            // With REPLACE and the fixed unique name there is at most one such periodic job. Each
            // reschedule cancels the running schedule and restarts timing from the new initial
            // delay.
            wallpaperWorkRequest?.let { request ->
                WorkManager.getInstance(requireContext()).enqueueUniquePeriodicWork(
                    "DialyTaskWallpaper",  // Nombre único
                    ExistingPeriodicWorkPolicy.REPLACE,  // Política de reemplazo,si ya hay una instancia existente, la reemplaza
                    request  // Solicitud de trabajo
                )


            }
            } catch (e: Exception) {
            // Any exception from reading prefs, parsing or building is logged here, which skips
            // the enqueue step so the existing schedule stays as it was.
            Timber.e(e)
        }

        }


    /**
     * Shown only from the non-verbose screen. The positive button dismisses the dialog and then
     * navigates to the shop, and any navigation failure is logged. No dialog appears if the
     * fragment has no context.
     */
    private fun showPremiumShopDialog(){

        // Create a new MaterialDialog instance
        val dialog = context?.let {
            MaterialDialog(it).apply {
                title(R.string.banners)
                message(R.string.messagepremium)
                negativeButton(R.string.salir)
                positiveButton(R.string.visitshop2) { dialog ->
                    // Dismiss the dialog
                    try {
                        dialog.dismiss()
                        findNavController().navigate(FragmentViewPageWallpaperDirections.actionToShopFragment())
                    } catch (e: Exception) {
                        Timber.e(e)
                    }

                }
                cornerRadius(16f)
            }
        }

        // Show the dialog
        dialog?.show()

    }

    /**
     * Shows a plain informational dialog with only a dismiss button. Nothing is shown when the
     * context is null.
     */
    private fun showPremiumMessageDialog(){
        // Create a new MaterialDialog instance
        val dialog = context?.let {
            MaterialDialog(it).apply {
                title(R.string.messagepremiumtitle)
                message(R.string.messagepremium)
                negativeButton(R.string.salir)
                cornerRadius(16f)
            }
        }
        // Show the dialog
        dialog?.show()
    }



    /**
     * Queues a single immediate ChangeWallpaperAuto run that only requires connectivity and
     * ignores the user's schedule constraints. It is not unique work, so repeated taps queue
     * repeated runs.
     */
    private fun enqueueWallpaperChangeNow() {
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)  // Requiere conectividad
                .build()
            // Construimos el OneTimeWorkRequest con los parámetros indicados
            oneTimeWorkRequest = OneTimeWorkRequest.Builder(ChangeWallpaperAuto::class.java)
               .setConstraints(constraints)
                    .build()

            // Enviar la solicitud a WorkManager
             oneTimeWorkRequest?.let { request ->
                 context?.let { WorkManager.getInstance(it).enqueue(request)

                 }
        }
    }

    // Método para cancelar el PeriodicWorkRequest
    private fun cancelWallpaperWork() {
        // Cancels by both the tag and the unique name so that the scheduled periodic job is
        // removed whichever way it is looked up.
        WorkManager.getInstance(requireContext()).getWorkInfosByTag("DialyTaskWallpaperChange")
            .cancel(true)
        WorkManager.getInstance(requireContext()).cancelAllWorkByTag("DialyTaskWallpaperChange")
        WorkManager.getInstance(requireContext()).cancelUniqueWork("DialyTaskWallpaper")


    }
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
try{
    // Only the verbose branch exposes the scheduling settings, and the change listener below acts
    // only in this same mode.
    if (Behavior.isVerbose()) {



        setPreferencesFromResource(R.xml.preference, rootKey)
        // These keys must match the ones that scheduleWallpaperWork and onSharedPreferenceChanged
        // read; a renamed key would silently fall back to the defaults.
        val loadingPreference: EditTextPreference? = findPreference("wallpapertime")
        val manualChange: Preference? = findPreference("changerandomnow")
        val loadingPreferenceFlex: EditTextPreference? = findPreference("wallpaperflex")
        val setInitialDelay: EditTextPreference? = findPreference("setInitialDelay")
        val batterySettings: Preference? = findPreference("openbattery")
        val autoStart: Preference? = findPreference("openautostart")


        // The configurers only affect the edit dialog. Stored values can still end up empty, which
        // the scheduler replaces with defaults.
        loadingPreferenceFlex?.apply {
            setOnBindEditTextListener(FlexInputConfigurer)
        }
        loadingPreference?.apply {
            setOnBindEditTextListener(TimeInputConfigurer)
        }
        setInitialDelay?.apply {
            setOnBindEditTextListener(DelayInputConfigurer)
        }

        // An empty interval shows the not-set text. Otherwise the value is placed between two
        // string resources, for example "… 30 …" when the stored text is 30.
        loadingPreference?.summaryProvider = Preference.SummaryProvider<EditTextPreference> { preference ->
            val text = preference.text

            if (TextUtils.isEmpty(text)) {
                getString(R.string.notsetdefault)
            } else {
                try{
                    "${getString(R.string.notsetdefault1)} $text ${getString(R.string.notsetdefault2)}"
                }catch (e: Exception){
                    Timber.e(e)
                    getString(R.string.notsetdefault)
                }

            }
        }

        // Builds the same kind of summary for flex. If resource lookup fails, it falls back to a
        // hard-coded English sentence that includes the value.
        loadingPreferenceFlex?.summaryProvider = Preference.SummaryProvider<EditTextPreference> { preference ->
            val text = preference.text

            if (TextUtils.isEmpty(text)) {
                getString(R.string.notsetdefault3)
            } else {
                try{
                    "${getString(R.string.notsetdefault4)} $text ${getString(R.string.notsetdefault5)}"
                }catch (e: Exception){
                    Timber.e(e)
                    "Wallpaper flex time $text minutes, minimum is 5 minutes"
                }

            }
        }

        // Returning true marks the click as handled so that no further preference click handling
        // runs.
        manualChange?.onPreferenceClickListener =
            Preference.OnPreferenceClickListener {

                enqueueWallpaperChangeNow()
                true
            }

        batterySettings?.onPreferenceClickListener =
            Preference.OnPreferenceClickListener {
                context?.let { f.k.a.b.b(it) }
                true
            }

        autoStart?.onPreferenceClickListener =
            Preference.OnPreferenceClickListener {
                // If the fragment has lost its context, the click is consumed as handled and no
                // permission screen is opened.
                if (AutoStartPermissionHelper.getInstance().isAutoStartPermissionAvailable(context ?: return@OnPreferenceClickListener true)) {
                    AutoStartPermissionHelper.getInstance().getAutoStartPermission(context ?: return@OnPreferenceClickListener true)
                }
                true
            }


        val premiummesajehome: Preference? = findPreference("premiummesajehome")
        premiummesajehome?.onPreferenceClickListener =
            Preference.OnPreferenceClickListener {
                showPremiumMessageDialog()

                true
            }

    }else{
        // The non-verbose XML wires only the premium shop entry. The change listener below ignores
        // edits in this mode.
        setPreferencesFromResource(R.xml.preferences, rootKey)

        val premiummesaje: Preference? = findPreference("premiummesaje")
        premiummesaje?.onPreferenceClickListener =
            Preference.OnPreferenceClickListener {
                showPremiumShopDialog()

                true
            }
    }



    }catch (e: Exception){
    // Any failure during setup is logged, and the screen keeps whatever preferences were wired
    // before the failure.
    Timber.e(e)
}
    }

    override fun onPause() {
        super.onPause()
            // Unregistered on pause, so edits made elsewhere while this screen is hidden do not
            // trigger scheduling.
            preferenceScreen.sharedPreferences?.unregisterOnSharedPreferenceChangeListener(this)

    }
    override fun onResume() {
        super.onResume()
            // Registered on resume, matching the unregister in onPause.
            preferenceScreen.sharedPreferences?.registerOnSharedPreferenceChangeListener(this)

    }
    /**
     * Called for every key change. Keys not listed below, such as changerandomnow, fall through
     * every branch without doing anything.
     */
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String?) {

        // In non-verbose mode every change is ignored, including turning randomwallpaper on or
        // off.
        if (Behavior.isVerbose()) {

            // Determinar si randomWallpaper está activado u otras opciones random
            if (key == "randomwallpaper") {
                // Turning randomwallpaper off cancels the work. While it is on, every other listed
                // key rebuilds and replaces the schedule from all stored values.
                val activateRandom = sharedPreferences.getBoolean(key, false)
                if (activateRandom) {
                    Timber.d("activateRandom $activateRandom")
                    // Turning the feature on schedules at once with all currently stored values,
                    // not only the key that changed.
                    scheduleWallpaperWork(sharedPreferences)
                } else {
                    Timber.d("remove random")
                    // cancel the periodic work request
                    cancelWallpaperWork()
                }

            } else if (!sharedPreferences.getBoolean("randomwallpaper", false)) {
                // Random wallpaper is off, so nothing is scheduled.
            } else if (key == "wallpaperflex") {
                // Volver a programar el trabajo con el nuevo parámetro de tiempo
                scheduleWallpaperWork(sharedPreferences)

            } else if (key == "wallpapertime") {
                // Volver a programar el trabajo con el nuevo parámetro de tiempo
                scheduleWallpaperWork(sharedPreferences)
            } else if (key == "setInitialDelay") {
                // Volver a programar el trabajo con el nuevo parámetro de tiempo
                scheduleWallpaperWork(sharedPreferences)
            } else if (key == "wallpaperStart") {
                // Volver a programar el trabajo con el nuevo parámetro de tiempo
                scheduleWallpaperWork(sharedPreferences)


            } else if (key == "changewallpaperDeviceIdle") {
                // Volver a programar el trabajo con el nuevo parámetro
                scheduleWallpaperWork(sharedPreferences)
            } else if (key == "changewallpaperNetworkType") {
                // Volver a programar el trabajo con el nuevo parámetro
                scheduleWallpaperWork(sharedPreferences)
            } else if (key == "changewallpaperStorageNotLow") {
                // Volver a programar el trabajo con el nuevo parámetro
                scheduleWallpaperWork(sharedPreferences)
            } else if (key == "changewallpaperbattery") {
                // Volver a programar el trabajo con el nuevo parámetro
                scheduleWallpaperWork(sharedPreferences)


            }

        }
    }

}
