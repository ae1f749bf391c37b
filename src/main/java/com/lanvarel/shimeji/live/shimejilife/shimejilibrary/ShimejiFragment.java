/*
 * Shows the shimeji catalogue in a list view backed by ShimejisAdapter, which starts with the
 * repository's list and grows when the presenter calls showShimejis. Tapping a downloaded item
 * opens MainFragment with that item's id. Tapping one that is not downloaded marks it as
 * downloading, redraws the list and asks the presenter to download it. The presenter reports back
 * through onShimejiDownloaded, and a DownloadTask then saves the bitmaps through the repository on
 * a worker thread and redraws the list. The fragment also carries out the presenter's view calls
 * for the loading overlay, the server-down message and a partial wake lock.
 */
package com.lanvarel.shimeji.live.shimejilife.shimejilibrary;

import a.BaseFragment;
import a.FragmentTransaction;
import a.ShimejiItem;
import a.ShimejiModel;
import a.ShimejiPresenter;
import a.ShimejiPresenterImpl;
import a.ShimejiRepository;
import a.ShimejiView;
import a.z6;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanvarel.shimeji.live.shimejilife.R;
import com.lanvarel.shimeji.live.shimejilife.shimejiselector.MainFragment;

import java.util.List;

public class ShimejiFragment extends BaseFragment implements ShimejiView {
    public ListView listView;
    public LinearLayout loadingLayout;
    public ProgressBar loadingProgressBar;
    public TextView loadingTextView;
    public ShimejisAdapter adapter;
    public ShimejiPresenter presenter;
    /**
     * Created on the first acquireWakeLock call and reused after that, so acquire and release
     * always act on the same lock.
     */
    public PowerManager.WakeLock wakeLock;
    public ShimejiFragment() {
        // The presenter is built in the constructor with this fragment as its view, so it exists
        // before any view is inflated.
        presenter = new ShimejiPresenterImpl(this, new ShimejiModel());
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_mascots, container, false);
        // Binding has to come before disableLoadingTouch and setAdapter, because listView and
        // loadingLayout are only assigned by this binding and would still be null.
        unbinder = ButterKnife.a(this, view);

        disableLoadingTouch();
        adapter = new ShimejisAdapter(p(), ShimejiRepository.getInstance(p()).getShimejis());
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                ShimejiItem item = (ShimejiItem) adapter.getItem(i);
                // Whether an item is downloaded is asked of the repository on every tap, not read
                // from the item.
                if (ShimejiRepository.getInstance(p()).isDownloaded(item.id)) {
                    openMainFragment(item);
                } else if (!item.isDownloading()) {
                    item.markDownloading();
                    refreshItemView(item);
                }
            }
        });

        return view;
    }

    /**
     * The list is redrawn before the download request, so the row shows its progress bar and
     * downloading text straight away.
     */
    public final void refreshItemView(ShimejiItem item) {
        adapter.notifyDataSetChanged();
        presenter.download(item);
    }

    @Override
    public void onShimejiDownloaded(ShimejiItem item, List<Bitmap> bitmaps) {
        if (R()) {
            // A null or empty bitmap list is dropped, so nothing is saved and the list is not
            // redrawn.
            if (bitmaps != null && bitmaps.size() > 0)
                new DownloadTask(item, bitmaps, adapter).execute(p());
        }
    }

    /**
     * Static, so it holds only the item, bitmaps and adapter and no reference to the fragment; the
     * context arrives as the execute argument.
     */
    public static class DownloadTask extends AsyncTask<Context, Void, Void> {
        public ShimejiItem item;
        public List<Bitmap> bitmaps;
        public ShimejisAdapter adapter;

        public DownloadTask(ShimejiItem item, List<Bitmap> bitmaps, ShimejisAdapter adapter) {
            this.item = item;
            this.bitmaps = bitmaps;
            this.adapter = adapter;
        }

        @Override
        public Void doInBackground(Context... contexts) {
            // contexts[0] is the single context passed to execute; both the repository lookup and
            // the save use it on the worker thread.
            ShimejiRepository.getInstance(contexts[0]).save(contexts[0], this.item, this.bitmaps);
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            // Runs on the main thread after the save, so each row checks isDownloaded again and
            // its status text changes.
            adapter.notifyDataSetChanged();
        }
    }

    public void openMainFragment(ShimejiItem item) {
        // MainFragment reads this "id" int in its c method to look up and add the chosen shimeji.
        Bundle bundle = new Bundle();
        bundle.putInt("id", item.id);

        Fragment fragment = new MainFragment();
        fragment.m(bundle);

        final FragmentTransaction transaction = p().f().a();
        transaction.a(R.id.content_frame, fragment, "mainhome");
        transaction.a((String) null);
        transaction.a();
    }

    public Unbinder unbinder;
    @Override
    public void b0() {
        super.b0();
        // After this call the bound view fields are null, which is why showLoading, hideLoading
        // and showServerDown check for null before use.
        unbinder.a();
    }

    @Override
    public void showLoading() {
        if (loadingLayout != null)
            loadingLayout.setVisibility(View.VISIBLE);
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void disableLoadingTouch() {
        // Returning true consumes every touch, so taps on the visible loading overlay never reach
        // the list under it.
        loadingLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                //disable loading click event
                return true;
            }
        });
    }

    @Override
    public void acquireWakeLock() {
        PowerManager manager = (PowerManager) p().getSystemService(Context.POWER_SERVICE);
        // Without a PowerManager no lock is created or held.
        if (manager == null)
            return;

        if (wakeLock == null) {
            wakeLock = manager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, ShimejiFragment.class.getName());
        }
        // The isHeld check keeps repeated calls from stacking acquisitions; the 5000 ms timeout
        // releases the lock by itself even if releaseWakeLock is never called.
        if (!wakeLock.isHeld())
            wakeLock.acquire(5000);
    }

    @Override
    public void releaseWakeLock() {
        if (wakeLock != null) {
            // Releasing a lock that is not held throws a RuntimeException, so the release happens
            // only while it is held.
            if (wakeLock.isHeld())
                wakeLock.release();
        }
    }

    @Override
    public void hideLoading() {
        if (loadingLayout != null)
            loadingLayout.setVisibility(View.GONE);
    }

    @Override
    public void showServerDown() {
        // INVISIBLE rather than GONE keeps the bar's space, so the message text does not shift
        // inside the overlay.
        if (loadingProgressBar != null)
            loadingProgressBar.setVisibility(View.INVISIBLE);
        if (loadingTextView != null) {
            loadingTextView.setText(R.string.server_down);
            loadingTextView.setTextColor(z6.a(p(), R.color.colorAccent));
        }
    }

    @Override
    public void d0() {
        super.d0();
        presenter.pause();
    }

    @Override
    public void e0() {
        super.e0();
        presenter.resume();
    }

    @Override
    public String getTitle() {
        return d(R.string.mascots);
    }

    @Override
    public void showShimejis(List<ShimejiItem> items) {
        // The adapter is null until the view is inflated, so items delivered before that are
        // dropped.
        if (adapter != null) {
            adapter.addShimejis(items);
        }
    }
}
