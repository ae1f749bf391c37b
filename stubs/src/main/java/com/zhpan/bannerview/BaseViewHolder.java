// Stand-in for BannerViewPager's page holder (BannerViewPager is not served; see BannerViewPager).
package com.zhpan.bannerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {
    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bindData(T data, int position, int pageSize);

    public View findView(int id) {
        return itemView.findViewById(id);
    }
}
