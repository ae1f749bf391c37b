/*
 * Base binding for the sign-in screen: it exposes the button and the label and carries a
 * CoinViewModel variable. setViewModel is left to the concrete subclass, and getViewModel reads
 * mViewModel back, which stays null until a model is set.
 */
package com.lanvarel.shimeji.live.shimejilife.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanvarel.shimeji.live.shimejilife.R;
import com.lanvarel.shimeji.live.shimejilife.ui.login.CoinViewModel;

/**
 * Binding for shr_login_fragment: the sign-in button, the text above it and the viewModel variable.
 */
public abstract class LoginBinding extends ViewDataBinding {
  @NonNull
  public final Button signInButton;

  @NonNull
  public final TextView loginText;

  protected CoinViewModel mViewModel;

  protected LoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button signInButton, TextView loginText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.signInButton = signInButton;
    this.loginText = loginText;
  }

  public abstract void setViewModel(@Nullable CoinViewModel viewModel);

  @Nullable
  public CoinViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The mapper picks the concrete class by shr_login_fragment, the layout id passed here.
    return ViewDataBinding.inflateInternal(inflater, R.layout.shr_login_fragment, root,
        attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
