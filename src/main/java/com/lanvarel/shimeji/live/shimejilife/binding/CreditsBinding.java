/*
 * Holds the loading text and the user list from the credits layout and inflates that layout
 * through the data binding system. Both inflate forms end in inflateInternal with the credits
 * layout id, and the short form passes the default binding component.
 */
package com.lanvarel.shimeji.live.shimejilife.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanvarel.shimeji.live.shimejilife.R;

public abstract class CreditsBinding extends ViewDataBinding {
  @NonNull
  public final TextView loadingText;

  @NonNull
  public final ListView usersList;

  protected CreditsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView loadingText, ListView usersList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loadingText = loadingText;
    this.usersList = usersList;
  }

  /**
   * When attachToRoot is true, root is the parent the inflated view is added to, but the returned
   * binding still refers to the inflated layout's own views.
   */
  @NonNull
  public static CreditsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CreditsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ((CreditsBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_credits, root, attachToRoot, component));
  }
}
