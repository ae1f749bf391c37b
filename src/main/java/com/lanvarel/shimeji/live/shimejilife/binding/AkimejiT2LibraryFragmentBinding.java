/*
 * Abstract data-binding holder for the fragment_akimeji_t2_lib layout. It exposes the frame,
 * content layout, empty-state text, progress bar and list as final fields. Callers get an instance
 * through inflate, and the data-binding runtime creates both the views and the concrete subclass.
 */
package com.lanvarel.shimeji.live.shimejilife.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvarel.shimeji.live.shimejilife.R;

public abstract class AkimejiT2LibraryFragmentBinding extends ViewDataBinding {
  public final FrameLayout rootFrame;

  public final LinearLayout contentLayout;

  public final TextView emptyText;

  public final ProgressBar progressBar;

  public final RecyclerView recyclerView;

  /**
   * The concrete subclass supplies each view once, and the binding keeps it for its whole
   * lifetime. _localFieldCount tells the base class how many observable fields it may track.
   */
  protected AkimejiT2LibraryFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout rootFrame, LinearLayout contentLayout, TextView emptyText,
      ProgressBar progressBar, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootFrame = rootFrame;
    this.contentLayout = contentLayout;
    this.emptyText = emptyText;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
  }

  public static AkimejiT2LibraryFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Passes the app-wide default component to the four-argument overload, so both paths inflate
    // the same layout.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AkimejiT2LibraryFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // inflateInternal inflates the layout under root, attaches it only when attachToRoot is true,
    // and returns the binding the runtime built for it.
    return ViewDataBinding.<AkimejiT2LibraryFragmentBinding>inflateInternal(inflater, R.layout.fragment_akimeji_t2_lib, root, attachToRoot, component);
  }
}
