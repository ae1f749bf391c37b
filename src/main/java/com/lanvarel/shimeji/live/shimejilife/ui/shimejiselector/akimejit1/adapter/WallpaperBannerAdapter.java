/*
 * getLayoutId, createViewHolder and onBind are called by the BaseBannerAdapter base for each page.
 * The view type argument is ignored, so all pages share one layout and one holder type.
 */
package com.lanvarel.shimeji.live.shimejilife.ui.shimejiselector.akimejit1.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.lanvarel.shimeji.live.shimejilife.R;
import com.lanvarel.shimeji.live.shimejilife.ui.shimejiselector.akimejit1.banners.Banner;

/**
 * Adapter that supplies banner pages from the one layout that getLayoutId returns, binding each page through
 * BannerViewHolder.
 */
public class WallpaperBannerAdapter extends com.zhpan.bannerview.BaseBannerAdapter<Banner, BannerViewHolder> {

    @Override
    public BannerViewHolder createViewHolder(ViewGroup viewGroup, View view, int i) {
        return new BannerViewHolder(view);
    }

    @Override
    protected void onBind(BannerViewHolder bannerViewHolder, Banner banner, int position, int pageSize) {
        try {
            bannerViewHolder.bindData(banner, position, pageSize);
        } catch (Exception e) {
            // A failure in bindData is only logged, so onBind returns normally and the pager keeps
            // going.
            timber.log.Timber.e(e);
        }
    }

    @Override
    public int getLayoutId(int i) {
        return R.layout.bannerlayout;
    }
}
