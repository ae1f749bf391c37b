/*
 * Keeps a pack list item in step with its ShimejiItemViewModel: five LiveData values drive the
 * author and name texts, the progress bar's value and visibility, and the action button's text,
 * while a click listener goes on the button. The variable setters, the LiveData change callbacks
 * and invalidateAll record changes as bits in mDirtyFlags. executeBindings later consumes that
 * mask, re-reading only the affected values and writing only the affected views. Each LiveData is
 * registered under a local field id from 0 to 4, and onFieldChange maps that id back to its dirty
 * bit.
 */
package com.lanvarel.shimeji.live.shimejilife.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.google.android.material.button.MaterialButton;
import com.lanvarel.shimeji.live.shimejilife.R;
import com.lanvarel.shimeji.live.shimejilife.ui.akimejistore.ShimejiItemViewModel;

public class ItemPackBindingImpl extends ItemPackBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Array size for mapBindings: slot 0 is the root and slots 1 to 5 are the child views.
     */
    private static final int NUM_BINDINGS = 6;
    /**
     * Bit layout: 0x1 to 0x10 are the five LiveData values, 0x40 the click handler, 0x80 the view
     * model and 0x100 a full invalidate; -1 sets every bit, so the first pass counts as pending.
     */
    private long mDirtyFlags = -1L;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the thumbnail is mapped by ID, into slot 5; mapBindings fills the other slots
        // without an entry here.
        sViewsWithIds.put(R.id.thumbnail, 5);
    }
    public ItemPackBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, NUM_BINDINGS, sIncludes, sViewsWithIds));
    }
    private ItemPackBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of observed local fields, matching the registration ids 0 to 4 used in
        // executeBindings.
        super(bindingComponent, root, 5
            , (TextView) bindings[4]
            , (ConstraintLayout) bindings[0]
            , (TextView) bindings[1]
            , (ProgressBar) bindings[2]
            , (MaterialButton) bindings[3]
            , (ImageView) bindings[5]
            );
        // Clears the view tags of the bound views once mapping is done; setRootTag then stores
        // this binding on the root.
        this.authorTextView.setTag(null);
        this.rootLayout.setTag(null);
        this.nameTextView.setTag(null);
        this.progressBar.setTag(null);
        this.actionButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    public void invalidateAll() {
        synchronized(this) {
            // Sets only the 0x100 bit, which every mask check in executeBindings includes, so the
            // next pass refreshes all views.
            mDirtyFlags = 0x100L;
        }
        requestRebind();
    }
    @Override
    protected void executeBindings() {
        // Snapshot and clear under the lock, so a change flagged while views are being written
        // sets a fresh bit and leads to another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Variables are read once into locals, so the whole pass works with one view model and one
        // handler even if a setter runs meanwhile.
        View.OnClickListener clickHandler = mOnClickListener;
        ShimejiItemViewModel ViewModel = mViewModel;
        LiveData<Integer> ViewModelDownloadProgress = null;
        Integer ViewModelDownloadProgressGetValue = null;
        int viewModelDownloadProgressGetValueViewDataBindingSafeUnboxInt = 0;
        LiveData<Boolean> ViewModelIsDownloading = null;
        Boolean ViewModelIsDownloadingGetValue = null;
        boolean ViewModelIsDownloadingGetValueViewDataBindingSafeUnboxBoolean = false;
        int ViewModelIsDownloadingGetValueViewVISIBLEViewINVISIBLE = 0;
        LiveData<String> ViewModelAuthor = null;
        String ViewModelAuthorGetValue = null;
        LiveData<Integer> ViewModelButtonText = null;
        Integer ViewModelButtonTextGetValue = null;
        int ViewModelButtonTextGetValueViewDataBindingSafeUnboxInt = 0;
        LiveData<String> ViewModelName = null;
        String ViewModelNameGetValue = null;

        // 0x19f is 0x100 | 0x80 | 0x1f: a full invalidate, a new view model or any LiveData
        // change. A click handler change alone (0x40) skips all of these reads.
        if ((dirtyFlags & 0x19fL) != 0) {


            // 0x181 covers invalidate, a new view model or a progress change. Example:
            // setViewModel alone gives 0x80, and 0x80 & 0x181 is non-zero, so this LiveData is
            // fetched again and re-registered.
            if ((dirtyFlags & 0x181L) != 0) {

                    // With a null view model every LiveData local stays null, so each value falls
                    // back to its default.
                    if (ViewModel != null) {
                        // read ViewModel.downloads
                        ViewModelDownloadProgress = ViewModel.getDownloads();
                    }
                // Registers this LiveData as local field 0, replacing any earlier one in that
                // slot; passing null drops the observation.
                updateLiveDataRegistration(0, ViewModelDownloadProgress);


                // A missing LiveData or a null value leaves the Integer null, which safeUnbox
                // turns into 0, so the bar then shows 0 progress.
                if (ViewModelDownloadProgress != null) {
                    // read ViewModel.downloadProgress.getValue()
                    ViewModelDownloadProgressGetValue = ViewModelDownloadProgress.getValue();
                }


                // read ViewModel.downloadProgress.getValue().intValue()
                viewModelDownloadProgressGetValueViewDataBindingSafeUnboxInt = ViewDataBinding.safeUnbox(ViewModelDownloadProgressGetValue);
            }
            // 0x182 covers invalidate, a new view model or a change to the Boolean from getActive.
            if ((dirtyFlags & 0x182L) != 0) {

                    if (ViewModel != null) {
                        // read ViewModel.active
                        ViewModelIsDownloading = ViewModel.getActive();
                    }
                updateLiveDataRegistration(1, ViewModelIsDownloading);


                // A null LiveData or value unboxes to false, which makes the progress bar
                // INVISIBLE.
                if (ViewModelIsDownloading != null) {
                    // read ViewModel.isDownloading.getValue()
                    ViewModelIsDownloadingGetValue = ViewModelIsDownloading.getValue();
                }


                // read ViewModel.isDownloading.getValue().booleanValue()
                ViewModelIsDownloadingGetValueViewDataBindingSafeUnboxBoolean = ViewDataBinding.safeUnbox(ViewModelIsDownloadingGetValue);
            if((dirtyFlags & 0x182L) != 0) {
                if(ViewModelIsDownloadingGetValueViewDataBindingSafeUnboxBoolean) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }


                // read ViewModel.isDownloading.getValue().booleanValue() ? View.VISIBLE : View.INVISIBLE
                ViewModelIsDownloadingGetValueViewVISIBLEViewINVISIBLE = ((ViewModelIsDownloadingGetValueViewDataBindingSafeUnboxBoolean) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            }
            // 0x184: the author text is refreshed on invalidate, a new view model or an author
            // change.
            if ((dirtyFlags & 0x184L) != 0) {

                    if (ViewModel != null) {
                        // read ViewModel.author
                        ViewModelAuthor = ViewModel.getAuthor();
                    }
                updateLiveDataRegistration(2, ViewModelAuthor);


                if (ViewModelAuthor != null) {
                    // read ViewModel.author.getValue()
                    ViewModelAuthorGetValue = ViewModelAuthor.getValue();
                }
            }
            // 0x188: getRating supplies the Integer used for the button text.
            if ((dirtyFlags & 0x188L) != 0) {

                    if (ViewModel != null) {
                        // read ViewModel.rating
                        ViewModelButtonText = ViewModel.getRating();
                    }
                // Local field 3; its change callback sets bit 0x8, which selects this block and
                // the setText call further down.
                updateLiveDataRegistration(3, ViewModelButtonText);


                if (ViewModelButtonText != null) {
                    // read ViewModel.buttonText.getValue()
                    ViewModelButtonTextGetValue = ViewModelButtonText.getValue();
                }


                // read ViewModel.buttonText.getValue().intValue()
                ViewModelButtonTextGetValueViewDataBindingSafeUnboxInt = ViewDataBinding.safeUnbox(ViewModelButtonTextGetValue);
            }
            // 0x190: the name LiveData, registered as local field 4 and tracked by bit 0x10.
            if ((dirtyFlags & 0x190L) != 0) {

                    if (ViewModel != null) {
                        // read ViewModel.name
                        ViewModelName = ViewModel.getName();
                    }
                updateLiveDataRegistration(4, ViewModelName);


                if (ViewModelName != null) {
                    // read ViewModel.name.getValue()
                    ViewModelNameGetValue = ViewModelName.getValue();
                }
            }
        }
        // View writes use the same masks as the reads above, so a view is written only when its
        // value was computed in this pass.
        if ((dirtyFlags & 0x184L) != 0) {

            // A null author value is passed through as null text.
            TextViewBindingAdapter.setText(this.authorTextView, ViewModelAuthorGetValue);
        }
        if ((dirtyFlags & 0x190L) != 0) {

            TextViewBindingAdapter.setText(this.nameTextView, ViewModelNameGetValue);
        }
        if ((dirtyFlags & 0x181L) != 0) {

            // Example: a progress value of 42 sets the bar to 42; a null value sets it to 0.
            this.progressBar.setProgress(viewModelDownloadProgressGetValueViewDataBindingSafeUnboxInt);
        }
        if ((dirtyFlags & 0x182L) != 0) {

            // INVISIBLE rather than GONE, so the bar keeps its layout space while hidden.
            this.progressBar.setVisibility(ViewModelIsDownloadingGetValueViewVISIBLEViewINVISIBLE);
        }
        // 0x140: only a new click handler or a full invalidate rebinds the listener; a null
        // handler removes it.
        if ((dirtyFlags & 0x140L) != 0) {

            this.actionButton.setOnClickListener(clickHandler);
        }
        if ((dirtyFlags & 0x188L) != 0) {

            // The unboxed Integer goes to setText(int), which treats it as a string resource ID
            // rather than displaying the number.
            this.actionButton.setText(ViewModelButtonTextGetValueViewDataBindingSafeUnboxInt);
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
                // True while any bit remains set, including the initial -1 before the first pass.
                return mDirtyFlags != 0;
        }
    }

    @Override
    public void setClickHandler(@Nullable android.view.View.OnClickListener ClickHandler) {
        // Stores the handler, flags bit 0x40, notifies observers under property id 3, then
        // schedules a rebind that touches only the button's listener.
        this.mOnClickListener = ClickHandler;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable ShimejiItemViewModel ViewModel) {
        // Flags 0x80, which selects every LiveData block, so all five values are re-read from the
        // new model and their observations move to it.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration; any id outside 0 to 4
        // returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelDownloadProgress((LiveData<Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelIsDownloading((LiveData<Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelAuthor((LiveData<String>) object, fieldId);
            case 3 :
                return onChangeViewModelButtonText((LiveData<Integer>) object, fieldId);
            case 4 :
                return onChangeViewModelName((LiveData<String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 marks bit 0x1; returning true tells the base class that a rebind is needed.
     */
    private boolean onChangeViewModelDownloadProgress(LiveData<Integer> ViewModelDownloadProgress, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern for the Boolean that drives the bar's visibility, using bit 0x2.
     */
    private boolean onChangeViewModelIsDownloading(LiveData<Boolean> ViewModelIsDownloading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4, tested by the 0x184 checks that read and write the author text.
     */
    private boolean onChangeViewModelAuthor(LiveData<String> ViewModelAuthor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8, tested by the 0x188 checks for the button text.
     */
    private boolean onChangeViewModelButtonText(LiveData<Integer> ViewModelButtonText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10, tested by the 0x190 checks for the name text.
     */
    private boolean onChangeViewModelName(LiveData<String> ViewModelName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable ids match those passed to notifyPropertyChanged in the setters: 6 for the view
        // model and 3 for the click handler; a value of the wrong type throws ClassCastException.
        if (6 == variableId) {
            setViewModel((ShimejiItemViewModel) variable);
        } else if (3 == variableId) {
            setClickHandler((android.view.View.OnClickListener) variable);
        } else {
            // Unknown ids leave all state unchanged, and the method reports false.
            variableSet = false;
        }
        return variableSet;
    }
}
