/*
 * Abstract data-binding holder for the fragment_settings layout. It exposes two seek bars, a
 * notification switch, a timer input and five action buttons as final fields. inflate delegates to
 * the data-binding runtime, which builds the concrete subclass and passes the views in through the
 * constructor.
 */
package com.lanvarel.shimeji.live.shimejilife.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.lanvarel.shimeji.live.shimejilife.R;

public abstract class FragmentSettingsBinding extends ViewDataBinding {
  public final SeekBar animationSeekBar;

  public final Button clearDataButton;

  public final TextInputEditText timerEditText;

  public final Button getWallpaperButton;

  public final Button setSleepTimeButton;

  public final Button setWallpaperButton;

  public final SeekBar sizeSeekBar;

  public final SwitchMaterial notificationSwitch;

  public final Button videoWallpaperButton;

  /**
   * Arguments arrive in a fixed order that must match the concrete subclass's call. Several
   * parameters share the SeekBar, Button or TextView type, so a swapped argument still compiles
   * but binds the wrong view.
   */
  protected FragmentSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SeekBar animationSeekBar, Button clearDataButton, TextInputEditText timerEditText,
      Button getWallpaperButton, Button setSleepTimeButton, Button setWallpaperButton,
      TextView shownotification, SeekBar sizeSeekBar, SwitchMaterial notificationSwitch,
      TextInputLayout textInputLayout, TextView textView, TextView textView3, TextView textView4,
      Button videoWallpaperButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.animationSeekBar = animationSeekBar;
    this.clearDataButton = clearDataButton;
    this.timerEditText = timerEditText;
    this.getWallpaperButton = getWallpaperButton;
    this.setSleepTimeButton = setSleepTimeButton;
    this.setWallpaperButton = setWallpaperButton;
    this.sizeSeekBar = sizeSeekBar;
    this.notificationSwitch = notificationSwitch;
    this.videoWallpaperButton = videoWallpaperButton;
  }

  public static FragmentSettingsBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Uses the default component so callers need not supply one; it yields the same layout as the
    // deprecated overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSettingsBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // inflateInternal inflates fragment_settings under root, attaches it only if attachToRoot is
    // true, and returns the binding the runtime built.
    return ViewDataBinding.<FragmentSettingsBinding>inflateInternal(inflater, R.layout.fragment_settings, root, attachToRoot, component);
  }
}
