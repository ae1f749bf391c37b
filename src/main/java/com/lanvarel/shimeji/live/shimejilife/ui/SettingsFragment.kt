/*
 * Lets the user view and change stored settings: wallpaper and video picking, a notification
 * toggle, size and animation-speed scale factors, a sleep time, and cache clearing. The
 * SharedPreferences handle is opened in onCreate and read by the setup methods that onCreateView
 * calls, so each control starts from its stored value and writes back on its own event. Size and
 * speed are stored as strings and parsed into Double fields, which the bars update while dragged
 * and save when the touch ends. Picker and wallpaper actions go to the hosting activity, cast to
 * MainActivity.
 */
package com.lanvarel.shimeji.live.shimejilife.ui

import android.Manifest
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.material.switchmaterial.SwitchMaterial
import com.lanvarel.shimeji.live.shimejilife.MainActivity
import com.lanvarel.shimeji.live.shimejilife.R
import com.lanvarel.shimeji.live.shimejilife.binding.FragmentSettingsBinding
import com.lanvarel.shimeji.live.shimejilife.config.constants.AppConstants
import java.io.File

class SettingsFragment : Fragment() {
    /**
     * Stays null when the fragment has no activity at onCreate; every use goes through safe calls,
     * so the controls then keep their layout defaults and nothing is saved.
     */
    var prefs: SharedPreferences? = null
        private set
    /**
     * Assigned in onCreateView before setupSizeBar runs; reading it earlier would throw.
     */
    private lateinit var sizeBar: SeekBar
    private var speedBar: SeekBar? = null
    private var toggleSwitch: SwitchMaterial? = null
    /**
     * Current speed and size scale factors; null until the setup methods parse the stored strings,
     * and still null afterwards if prefs is null.
     */
    var speedValue: Double? = null
    var sizeValue: Double? = null

    private fun requestStoragePermission() {
        // The picked video is only read (MainActivity copies it into filesDir), so read access is
        // what is checked and asked for.
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_EXTERNAL_STORAGE)
            != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(requireActivity(), arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), REQUEST_CODE_PERMISSION)
        }
    }

    private fun setupButtons(binding: FragmentSettingsBinding) {
        binding.getWallpaperButton.setOnClickListener {
            (activity as MainActivity).launchImagePicker()
        }

        binding.setWallpaperButton.setOnClickListener {
            (activity as MainActivity).openWallpaperSettings()
        }

        // The permission request is asynchronous, so the picker opens right away without waiting
        // for the user's answer.
        binding.videoWallpaperButton.setOnClickListener {
            requestStoragePermission()
            (activity as MainActivity).launchVideoPicker()
        }
    }

    private fun setupToggle() {
        prefs?.let { prefs ->
            val savedValue = prefs.getBoolean(AppConstants.NOTIFICATION_CONSTANT, AppConstants.DEFAULT_VALUE_NOTIFICATION)
            toggleSwitch?.isChecked = savedValue
        }

        // Each flip is saved at once, unlike the bars, which save on touch release.
        toggleSwitch?.setOnCheckedChangeListener { _, isChecked ->
            prefs?.edit()?.putBoolean(AppConstants.NOTIFICATION_CONSTANT, isChecked)?.apply()
        }
    }

    private fun setupSizeBar() {
        sizeValue = prefs?.getString(AppConstants.CUSTOM_SIZE, AppConstants.DEFAULT_SIZE)?.toDouble()

        // The bar's progress maps to a scale factor of (progress + 9) / 10
        sizeValue?.let {
            // Inverse of the mapping: a stored "1.5" gives 15 - 9 = 6, and 6 maps back to 1.5.
            // toInt truncates, so "1.25" gives progress 3, read back as 1.2. The listener is
            // attached after this line, so this set does not fire it.
            sizeBar.progress = (it * 10).toInt() - 9
            sizeBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    if (fromUser) {
                        // Progress 0 is pushed back to 1. That call re-enters this listener with
                        // fromUser false, so the next line reads the bar's progress after the push.
                        if (progress == 0) {
                            seekBar.progress = 1
                        }
                        sizeValue = (seekBar.progress + 9) / 10.0
                        return
                    }
                    // Changes not made by the user set 1.0; for the push to 1 above, the outer
                    // call then writes (1 + 9) / 10 = 1.0 as well.
                    sizeValue = 1.0
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {}
                override fun onStopTrackingTouch(seekBar: SeekBar) {
                    // Saved only when the drag ends; Double.toString gives text such as "1.5" that
                    // the parse above reads back.
                    prefs?.edit()?.putString(AppConstants.CUSTOM_SIZE, sizeValue.toString())?.apply()
                }
            })
        }
    }

    /**
     * Same mapping, zero push and save-on-release as setupSizeBar, applied to the animation bar
     * under SPEED_CONSTANT.
     */
    private fun setupSpeedBar() {
        speedValue = prefs?.getString(AppConstants.SPEED_CONSTANT, AppConstants.DEFAULT_VALUE_SPEED)?.toDouble()

        speedValue?.let {
            speedBar?.progress = (it * 10).toInt() - 9
            speedBar?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    if (fromUser) {
                        if (progress == 0) {
                            seekBar.progress = 1
                        }
                        speedValue = (seekBar.progress + 9) / 10.0
                        return
                    }
                    speedValue = 1.0
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {}
                override fun onStopTrackingTouch(seekBar: SeekBar) {
                    prefs?.edit()?.putString(AppConstants.SPEED_CONSTANT, speedValue.toString())?.apply()
                }
            })
        }
    }

    /**
     * Empties the app's cache directory, and also deletes the directory itself once every entry is
     * gone.
     */
    private fun clearCache(context: Context) {
        deleteRecursively(requireContext().cacheDir)
    }

    /**
     * Depth-first: children go before their directory, since File.delete fails on a non-empty
     * directory. Returns false at the first failure, leaving later entries in place, and false for
     * null or a path that is neither file nor directory.
     */
    private fun deleteRecursively(file: File?): Boolean {
        if (file != null && file.isDirectory) {
            val children = file.list()
            for (child in children) {
                val success = deleteRecursively(File(file, child))
                if (!success) return false
            }
            return file.delete()
        } else if (file != null && file.isFile) {
            return file.delete()
        }
        return false
    }

    companion object {
        private const val REQUEST_CODE_PERMISSION = 1
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Opened here so the handle exists before onCreateView runs the setup methods that read
        // it.
        prefs = activity?.getSharedPreferences(AppConstants.PREF_NAME, Context.MODE_MULTI_PROCESS)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding: FragmentSettingsBinding = FragmentSettingsBinding.inflate(inflater, container, false)

        // An exception here, such as a stored size or speed that is not a number, is logged and
        // skips the remaining setup calls, leaving those controls unbound.
        try {
            sizeBar = binding.sizeSeekBar
            speedBar = binding.animationSeekBar
            toggleSwitch = binding.notificationSwitch
            val setWallpaperButton = binding.setWallpaperButton
            val videoWallpaperButton = binding.videoWallpaperButton

            setupSpeedBar()
            setupSizeBar()
            setupToggle()
        } catch (e: Exception) {
            timber.log.Timber.e(e)
        }

        binding.clearDataButton.setOnClickListener {
            try {
                context?.let { clearCache(it) }

                Toast.makeText(context, R.string.clearcache, Toast.LENGTH_LONG).show()
            } catch (e: Exception) {
                timber.log.Timber.e(e)
            }
        }

        setupButtons(binding)

        try {
            val savedValue = prefs?.getString(AppConstants.SLEEP_TIME, AppConstants.TIME_TO_SLEEP)
            binding.timerEditText.setText(savedValue)

            binding.setSleepTimeButton.setOnClickListener {
                try {
                    // Null, and so ignored, when the text is longer than 100000 characters.
                    val newValue = binding.timerEditText.text.takeIf { it.toString().length <= 100000 }
                    // isDigitsOnly rejects signs, spaces and decimal points, so "-5" or "2.5" are
                    // ignored with no message.
                    if (newValue != null && newValue.toString().isNotEmpty() && !newValue.toString().isBlank() && TextUtils.isDigitsOnly(newValue)) {
                        val pattern = Regex("(^[0-9]*\$)")
                        // Result discarded: the call throws NumberFormatException for values past
                        // Int range, such as "3000000000", which the catch below turns into a
                        // saved "5".
                        newValue.toString().toInt()
                        when {
                            // Leading zeros are rejected, so "0" and "05" are not saved.
                            newValue.toString().startsWith("0") -> Toast.makeText(context, "Start with 0 is not allowed", Toast.LENGTH_SHORT).show()
                            newValue.matches(pattern) -> {
                                prefs?.edit()?.putString(AppConstants.SLEEP_TIME, newValue.toString())?.apply()
                                Toast.makeText(context, "Changes have been applied", Toast.LENGTH_SHORT).show()
                            }
                            else -> Toast.makeText(context, "Only numbers are allowed", Toast.LENGTH_SHORT).show()
                        }
                    }
                } catch (e: NumberFormatException) {
                    Toast.makeText(context, "Number too long, default 5 minutes are set", Toast.LENGTH_SHORT).show()
                    prefs?.edit()?.putString(AppConstants.SLEEP_TIME, "5")?.apply()
                }
            }
        } catch (e: Exception) {
            timber.log.Timber.e(e)
        }


        return binding.root
    }

    override fun onPause() {
        super.onPause()
        prefs?.edit()?.apply()
    }
}
