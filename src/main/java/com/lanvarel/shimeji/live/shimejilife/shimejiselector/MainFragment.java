/*
 * Drives a home screen of nine thumbnail slots and an on-top switch, with HomePresenter deciding
 * whether each slot shows a shimeji, an add slot, a missing slot or a locked slot. Add and missing
 * slots open a new ShimejiFragment, locked slots open the shop, and shimeji thumbnails pass their
 * position to the presenter. In c the presenter gets the repository's active shimejis and, when
 * u() is set, the shimeji whose "id" it carries. On e0 the presenter refreshes and a ready
 * listener is given to MainActivity, and d0 clears that listener again.
 */
package com.lanvarel.shimeji.live.shimejilife.shimejiselector;

import a.ShimejiRepository;
import a.HomePresenter;
import a.HomePresenterImpl;
import a.HomeView;
import a.FragmentTransaction;
import a.ShopFragment;
import a.BaseFragment;
import a.FragmentActivity;
import a.ShimejiHelper;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanvarel.shimeji.live.shimejilife.MainActivity;
import com.lanvarel.shimeji.live.shimejilife.R;
import com.lanvarel.shimeji.live.shimejilife.displayservice.ShimejiService;
import com.lanvarel.shimeji.live.shimejilife.shimejilibrary.ShimejiFragment;

import java.util.ArrayList;
import java.util.List;

public class MainFragment extends BaseFragment implements HomeView {
    public HomePresenter presenter;
    public Switch onTopSwitch;
    public List<ImageView> thumbs;

    public MainFragment() {
        this.presenter = new HomePresenterImpl(this);
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        unbinder = ButterKnife.a(this, view);

        // The order of this list sets slot positions 0 to 8 for every showX(position) call; any
        // other position throws IndexOutOfBoundsException.
        thumbs = new ArrayList<>();
        thumbs.add((ImageView) view.findViewById(R.id.activeThumb));
        thumbs.add((ImageView) view.findViewById(R.id.activeThumb1));
        thumbs.add((ImageView) view.findViewById(R.id.activeThumb2));
        thumbs.add((ImageView) view.findViewById(R.id.activeThumb3));
        thumbs.add((ImageView) view.findViewById(R.id.activeThumb4));
        thumbs.add((ImageView) view.findViewById(R.id.activeThumb5));
        thumbs.add((ImageView) view.findViewById(R.id.activeThumb6));
        thumbs.add((ImageView) view.findViewById(R.id.activeThumb7));
        thumbs.add((ImageView) view.findViewById(R.id.activeThumb8));

        return view;
    }

    @Override
    public void showAddSlot(int position) {
        ImageView thumb = thumbs.get(position);
        thumb.setImageResource(R.drawable.ic_add);
        // Each show call replaces the slot's click listener, so a click follows the state the slot
        // was last given.
        thumb.setOnClickListener(view -> {
            openStore(position);
        });
    }

    @Override
    @SuppressLint("ResourceType")
    public void showMissingSlot(int position) {
        ImageView thumb = thumbs.get(position);
        thumb.setImageDrawable(H().getDrawable(android.R.drawable.ic_delete));
        thumb.setOnClickListener(view -> {
            openStore(position);
        });
    }

    public final void openStore(int position) {
        // Each call opens a fresh store fragment in content_frame under the tag "StoreFragment".
        ShimejiFragment storeFragment = new ShimejiFragment();

        FragmentActivity activity = p();
        final FragmentTransaction fragmentTransaction = ((FragmentActivity) activity)
                .f().a();
        fragmentTransaction.a(R.id.content_frame, storeFragment,"StoreFragment");
        fragmentTransaction.a((String) null);
        fragmentTransaction.a();
    }

    @Override
    public void showShimeji(int position, Bitmap bitmap) {
        ImageView thumb = thumbs.get(position);
        thumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is captured when the shimeji is shown, so a click reports the slot
                // as it stood then.
                getPresenter(MainFragment.this).onThumbClicked(position);
            }
        });
        thumb.setImageBitmap(bitmap);
    }

    @Override
    public void setOnTopChecked(boolean shown) {
        onTopSwitch.setChecked(shown);
    }

    @Override
    public void setOnTopListener(HomeView.TopToggleListener listener) {
        // setChecked fires this listener whenever the state changes, so setOnTopChecked called
        // after this also reaches the on-top listener.
        onTopSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                    listener.onTopEnabled();
                else
                    listener.onTopDisabled();
            }
        });
    }

    @Override
    public void requestReady() {
        ((MainActivity) p()).requestReady();
    }

    @Override
    public boolean isReady() {
        // Both ready calls cast the host to MainActivity and throw ClassCastException under any
        // other activity.
        return ((MainActivity) p()).isReady();
    }

    @Override
    public void startShimejis(List<Integer> resIds) {
        ShimejiHelper.startShimejis(p(), resIds);
    }

    @Override
    public void showAtLeastOneMessage() {
        Toast.makeText(p(), d(R.string.at_last_one), Toast.LENGTH_SHORT).show();
    }

    public static HomePresenter getPresenter(MainFragment fragment) {
        return fragment.presenter;
    }

    @Override
    public boolean isServiceRunning() {
        FragmentActivity activity = p();
        ActivityManager manager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        // Returns true as soon as a running service's class name matches ShimejiService, and false
        // when none matches or there is no ActivityManager.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (ShimejiService.class.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public interface OnReadyListener {
        public void onReady();
    }

    public final void openShop() {
        FragmentActivity activity = p();
        ((MainActivity) activity).onOpenShop();

        ShopFragment shopFragment =  new ShopFragment();
        final FragmentTransaction transaction = p().f().a();
        transaction.a(R.id.content_frame, shopFragment, "ShopFragment");
        transaction.a((String) null);
        transaction.a();
    }

    @Override
    public void c(Bundle savedInstanceState) {
        super.c(savedInstanceState);
        // The active set is handed over first; the extra shimeji is then looked up by the "id" int
        // that ShimejiFragment.openMainFragment stores.
        presenter.setActiveShimejis(ShimejiRepository.getInstance(p()).activeShimejis);
        if (u() != null)
            presenter.addShimeji(ShimejiRepository.getInstance(p()).getShimeji(u().getInt("id")));
    }

    public Unbinder unbinder;
    @Override
    public void b0() {
        super.b0();
        unbinder.a();
    }

    @Override
    public void showLockedSlot(int position) {
        ImageView thumb = thumbs.get(position);
        thumb.setImageResource(R.drawable.ic_lock);
        // Locked slots lead to the shop instead of the store.
        thumb.setOnClickListener(view -> {
            openShop();
        });
    }

    @Override
    public void d0() {
        // Clears the listener that e0 sets, so the activity holds it only between e0 and d0.
        super.d0();
        ((MainActivity) p()).clearOnReadyListener();
    }

    @Override
    public void e0() {
        super.e0();
        // The presenter refreshes now and again each time MainActivity calls onReady on the
        // listener set below.
        presenter.refresh();
        presenter.resume();
        ((MainActivity) p()).setOnReadyListener(new OnReadyListener() {
            @Override
            public void onReady() {
                getPresenter(MainFragment.this).refresh();
            }
        });
    }

    @Override
    public String getTitle() {
        return d(R.string.main);
    }
}
