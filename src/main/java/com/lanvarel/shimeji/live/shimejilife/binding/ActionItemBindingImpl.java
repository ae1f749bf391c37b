/*
 * Binds a ShimejiDetailViewModel and four click listeners to the row views declared by its parent.
 * Setters and LiveData change callbacks set bits in dirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits and updates only the views whose bits are set.
 * Each LiveData read from the item is registered under a local field id from 0 to 5, so a later
 * change comes back through onFieldChange, marks its own bit and leads to another pass. dirtyFlags
 * is read and written under the object's lock.
 */
package com.lanvarel.shimeji.live.shimejilife.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.lanvarel.shimeji.live.shimejilife.R;
import com.lanvarel.shimeji.live.shimejilife.ui.library.ShimejiDetailViewModel;

public class ActionItemBindingImpl extends ActionItemBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes = null;

  @Nullable
  private static final SparseIntArray viewsById = new SparseIntArray();

  static {
    // The thumb view has no binding expression, so it is found by id into slot 6 rather than by
    // tag, which is why thumbImage is the one view not cleared with setTag(null) below.
    viewsById.put(R.id.thumb, 6);
  }

  /**
   * Bit set of pending work: 0x1 to 0x20 mark the six LiveData sources, 0x40 and 0x80 the title
   * and subtitle listeners, 0x100 and 0x200 the second and first button listeners, 0x400 a new
   * item, and 0x800 a full rebind.
   */
  private long dirtyFlags = -1;

  public ActionItemBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull View root) {
    // mapBindings fills 7 slots: indices 0 to 5 come from views tagged in the layout, and index 6
    // comes from the viewsById table.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, includes, viewsById));
  }

  private ActionItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull View root, Object[] bindings) {
    // A localFieldCount of 6 matches the six LiveData sources registered in executeBindings under
    // ids 0 to 5.
    super(bindingComponent, root, 6 // localFieldCount
        , (android.widget.TextView) bindings[4]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (android.widget.TextView) bindings[1]
        , (android.widget.ProgressBar) bindings[2]
        , (com.google.android.material.button.MaterialButton) bindings[3]
        , (android.widget.ImageView) bindings[6]
        , (com.google.android.material.button.MaterialButton) bindings[5]
        );
    // Clearing the tags that mapBindings used to find these views returns each view's tag to app
    // code.
    this.titleText.setTag(null);
    this.container.setTag(null);
    this.subtitleText.setTag(null);
    this.progressBar.setTag(null);
    this.firstButton.setTag(null);
    this.secondButton.setTag(null);
    setRootTag(root);
    // invalidateAll sets only the full-rebind bit, which is part of every mask in executeBindings,
    // so the first pass writes every bound view.
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the id given to updateLiveDataRegistration: 0 is countData, 1 loadingData, 2
    // urlData, 3 labelResData, 4 enabledData and 5 nameData; any other id is ignored.
    switch (localFieldId) {
      case 0:
        return onChangeProgress((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
      case 1:
        return onChangeProgressVisibility((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
      case 2:
        return onChangeTitle((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
      case 3:
        return onChangeButtonText((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
      case 4:
        return onChangeSecondButtonVisibility((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
      case 5:
        return onChangeSubtitle((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
    }
    return false;
  }

  /**
   * A fieldId of 0 means the LiveData value itself changed. The bit is set under the lock because
   * executeBindings reads and clears the same field, and returning true tells the base class to
   * schedule a rebind. The other five handlers follow the same pattern with their own bit.
   */
  private boolean onChangeProgress(LiveData<Integer> Progress, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeProgressVisibility(LiveData<Boolean> ProgressVisibility,
      int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeTitle(LiveData<String> Title, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeButtonText(LiveData<Integer> ButtonText, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeSecondButtonVisibility(LiveData<Boolean> SecondButtonVisibility,
      int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeSubtitle(LiveData<String> Subtitle, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x20L;
      }
      return true;
    }
    return false;
  }

  /**
   * Each setter stores the value, marks its bit, notifies property observers with its variable id
   * and then requests a rebind. The field has to be stored before the rebind so that the pass
   * reads the new listener.
   */
  @Override
  public void setTitleClickListener(@Nullable View.OnClickListener TitleClickListener) {
    this.titleClickListener = TitleClickListener;
    synchronized(this) {
      dirtyFlags |= 0x40L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  public void setSubtitleClickListener(@Nullable View.OnClickListener SubtitleClickListener) {
    this.subtitleClickListener = SubtitleClickListener;
    synchronized(this) {
      dirtyFlags |= 0x80L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  public void setFirstButtonClickListener(@Nullable View.OnClickListener FirstButtonClickListener) {
    this.firstButtonClickListener = FirstButtonClickListener;
    synchronized(this) {
      dirtyFlags |= 0x200L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }

  @Override
  public void setSecondButtonClickListener(@Nullable View.OnClickListener SecondButtonClickListener) {
    this.secondButtonClickListener = SecondButtonClickListener;
    synchronized(this) {
      dirtyFlags |= 0x100L;
    }
    notifyPropertyChanged(5);
    super.requestRebind();
  }

  @Override
  public void setItem(@Nullable ShimejiDetailViewModel Item) {
    this.item = Item;
    synchronized(this) {
      dirtyFlags |= 0x400L;
    }
    notifyPropertyChanged(6);
    super.requestRebind();
  }

  /**
   * This overwrites the flags instead of ORing into them, because bit 0x800 (2048) on its own
   * matches every mask in executeBindings and makes the next pass refresh everything.
   */
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 2048;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // The check is made inside the lock so it never sees a partly written long from a setter on
      // another thread.
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Copying and zeroing under the lock means a change that arrives during a pass sets a fresh
    // bit and triggers another pass, instead of being wiped when this pass ends.
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    // The locals start at 0, null or false, so a null item or a LiveData with no value leaves
    // progress at 0, the texts null, the bar INVISIBLE and the second button GONE.
    int buttonTextData = 0;
    java.lang.String imageData = null;
    java.lang.String subtitleData = null;
    androidx.lifecycle.LiveData<java.lang.Boolean> progressVisibility = null;
    android.view.View.OnClickListener titleClickListener = this.titleClickListener;
    int visibilityData = 0;
    int progressData = 0;
    int isProgressVisibleVisibilityProgressBarViewVISIBLEViewINVISIBLE = 0;
    android.view.View.OnClickListener subtitleClickListener = this.subtitleClickListener;
    androidx.lifecycle.LiveData<java.lang.Integer> buttonText = null;
    androidx.lifecycle.LiveData<java.lang.Boolean> secondButtonVisibility = null;
    android.view.View.OnClickListener secondButtonClickListener = this.secondButtonClickListener;
    android.view.View.OnClickListener firstButtonClickListener = this.firstButtonClickListener;
    androidx.lifecycle.LiveData<java.lang.String> url = null;
    androidx.lifecycle.LiveData<java.lang.Integer> progress = null;
    boolean secondButtonVisibilityViewGetContextGetResourcesGetAssetsGetBooleanViewGONEBoolean = false;
    boolean isProgressVisibleViewGetContextGetResourcesGetAssetsGetBooleanViewVISIBLEBoolean = false;
    ShimejiDetailViewModel item = this.item;
    androidx.lifecycle.LiveData<java.lang.String> name = null;

    // 0xc3f covers the full-rebind bit, the item bit and the six LiveData bits, so a change to a
    // listener alone skips reading the item.
    if ((dirtyFlags & 0xc3fL) != 0) {

      // 0xc01 means a full rebind, a new item, or a change to countData. For example, after
      // setItem the flags are 0x400, and 0x400 & 0xc01 is nonzero, so progress is read again from
      // the new item.
      if ((dirtyFlags & 0xc01L) != 0) {
        if(item != null) {
          // read item.countData
          progress = item.getCountData();
        }
        // Registration runs even when progress is null, so id 0 follows the current item's source
        // and not the one registered before.
        updateLiveDataRegistration(0, progress);


        // safeUnbox turns a null Integer into 0, so a LiveData without a value yet sets the
        // progress to 0.
        if (progress != null) {
          // read item.countData.getValue()
          progressData = androidx.databinding.ViewDataBinding.safeUnbox(progress.getValue());
        }
      }
      if ((dirtyFlags & 0xc02L) != 0) {
        if(item != null) {
          // read item.loadingData
          progressVisibility = item.getLoadingData();
        }
        // A null or false loadingData value gives INVISIBLE, which keeps the bar's space in the
        // layout; only true shows the bar.
        updateLiveDataRegistration(1, progressVisibility);


        if (progressVisibility != null) {
          // read item.loadingData.getValue()
          isProgressVisibleViewGetContextGetResourcesGetAssetsGetBooleanViewVISIBLEBoolean = androidx.databinding.ViewDataBinding.safeUnbox(progressVisibility.getValue());
        }
        if((dirtyFlags & 0xc02L) != 0) {
          if(isProgressVisibleViewGetContextGetResourcesGetAssetsGetBooleanViewVISIBLEBoolean) {
                dirtyFlags |= 0x8000L;
          }
          else {
                dirtyFlags |= 0x4000L;
          }
        }


        // read progressVisibility.getValue() ? View.VISIBLE : View.INVISIBLE
        isProgressVisibleVisibilityProgressBarViewVISIBLEViewINVISIBLE = ((isProgressVisibleViewGetContextGetResourcesGetAssetsGetBooleanViewVISIBLEBoolean) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
      }
      if ((dirtyFlags & 0xc04L) != 0) {
        if(item != null) {
          // read item.urlData
          url = item.getUrlData();
        }
        updateLiveDataRegistration(2, url);


        if (url != null) {
          // read item.urlData.getValue()
          imageData = url.getValue();
        }
      }
      if ((dirtyFlags & 0xc08L) != 0) {
        if(item != null) {
          // read item.labelResData
          buttonText = item.getLabelResData();
        }
        updateLiveDataRegistration(3, buttonText);


        if (buttonText != null) {
          // read item.labelResData.getValue()
          buttonTextData = androidx.databinding.ViewDataBinding.safeUnbox(buttonText.getValue());
        }
      }
      if ((dirtyFlags & 0xc10L) != 0) {
        if(item != null) {
          // read item.enabledData
          secondButtonVisibility = item.getEnabledData();
        }
        // enabledData drives the second button: true gives VISIBLE, and false or null gives GONE,
        // which removes the button from the layout, unlike the progress bar's INVISIBLE.
        updateLiveDataRegistration(4, secondButtonVisibility);


        if (secondButtonVisibility != null) {
          // read item.enabledData.getValue()
          secondButtonVisibilityViewGetContextGetResourcesGetAssetsGetBooleanViewGONEBoolean = androidx.databinding.ViewDataBinding.safeUnbox(secondButtonVisibility.getValue());
        }
        if((dirtyFlags & 0xc10L) != 0) {
          if(secondButtonVisibilityViewGetContextGetResourcesGetAssetsGetBooleanViewGONEBoolean) {
                dirtyFlags |= 0x2000L;
          }
          else {
                dirtyFlags |= 0x1000L;
          }
        }


        // read secondButtonVisibility.getValue() ? View.VISIBLE : View.GONE
        visibilityData = ((secondButtonVisibilityViewGetContextGetResourcesGetAssetsGetBooleanViewGONEBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
      }
      if ((dirtyFlags & 0xc20L) != 0) {
        if(item != null) {
          // read item.nameData
          name = item.getNameData();
        }
        updateLiveDataRegistration(5, name);


        if (name != null) {
          // read item.nameData.getValue()
          subtitleData = name.getValue();
        }
      }
    }
    // Each listener mask pairs the full-rebind bit with one listener bit; for example, 0x840 is
    // 0x800 plus 0x40, so a new title listener rebinds only titleText's click handler and reads no
    // LiveData.
    if ((dirtyFlags & 0x840L) != 0) {

      this.titleText.setOnClickListener(titleClickListener);
    }
    if ((dirtyFlags & 0xc04L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, imageData);
    }
    if ((dirtyFlags & 0x880L) != 0) {

      this.subtitleText.setOnClickListener(subtitleClickListener);
    }
    if ((dirtyFlags & 0xc20L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, subtitleData);
    }
    if ((dirtyFlags & 0xc01L) != 0) {

      this.progressBar.setProgress(progressData);
    }
    if ((dirtyFlags & 0xc02L) != 0) {

      this.progressBar.setVisibility(isProgressVisibleVisibilityProgressBarViewVISIBLEViewINVISIBLE);
    }
    // 0xa00 is the full-rebind bit plus 0x200, the first button's listener bit; the mask 0x900
    // below uses 0x100 for the second button.
    if ((dirtyFlags & 0xa00L) != 0) {

      this.firstButton.setOnClickListener(firstButtonClickListener);
    }
    if ((dirtyFlags & 0xc08L) != 0) {

      // buttonTextData goes to setText(int), so labelResData is expected to hold a string resource
      // id.
      this.firstButton.setText(buttonTextData);
    }
    if ((dirtyFlags & 0x900L) != 0) {

      this.secondButton.setOnClickListener(secondButtonClickListener);
    }
    if ((dirtyFlags & 0xc10L) != 0) {

      this.secondButton.setVisibility(visibilityData);
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // Ids 1, 2, 3, 5 and 6 match the values each setter passes to notifyPropertyChanged, and id 4
    // is not handled. An unknown id returns false, so the caller can tell that the variable is not
    // part of this layout.
    if (6 == variableId) {
      setItem((ShimejiDetailViewModel) variable);
    } else if (1 == variableId) {
      setTitleClickListener((android.view.View.OnClickListener) variable);
    } else if (2 == variableId) {
      setSubtitleClickListener((android.view.View.OnClickListener) variable);
    } else if (3 == variableId) {
      setFirstButtonClickListener((android.view.View.OnClickListener) variable);
    } else if (5 == variableId) {
      setSecondButtonClickListener((android.view.View.OnClickListener) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }
}
