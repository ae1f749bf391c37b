/*
 * Adapts a list of ShimejiItem to list rows that show each item's name, download state and
 * thumbnail. Rows are reused through a ViewHolder kept in the view's tag. addShimejis adds only
 * items the repository does not report as downloaded, and download state is read from the item and
 * the repository each time a row is bound.
 */
package com.lanvarel.shimeji.live.shimejilife.shimejilibrary;

import a.ShimejiItem;
import a.ShimejiRepository;
import a.l21;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanvarel.shimeji.live.shimejilife.R;

import java.util.ArrayList;
import java.util.List;

public class ShimejisAdapter extends BaseAdapter {
    public Context context;
    public List<ShimejiItem> items;
    public ShimejiRepository store = ShimejiRepository.getInstance(context);

    public ShimejisAdapter(Context context, List<ShimejiItem> items) {
        this.context = context;
        this.items = items;
    }

    public void addShimejis(List<ShimejiItem> newItems) {
        // Builds a new list and swaps it in, leaving the caller's list untouched. Example: current
        // [A] and new [B (downloaded), C] give [A, C].
        List<ShimejiItem> set = new ArrayList<>(this.items);
        for (ShimejiItem item : newItems) {
            if (!store.isDownloaded(item.id))
                set.add(item);
        }
        this.items = set;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Each row id is the item's own id.
        return items.get(i).id;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;

        // A new row is inflated and bound only when no recycled view is passed in; recycled rows
        // take their holder from the tag set here.
        if(convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.list_element, null);
            holder = new ViewHolder();
            ButterKnife.a(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ShimejiItem item = this.items.get(i);

        holder.name.setText(item.name);
        // Status rules: downloading shows the progress bar and downloading text; otherwise the bar
        // is hidden and the status is empty for a downloaded item, or tap_to_download for one that
        // is not.
        if (item.isDownloading()) {
            holder.downloading = true;
            holder.progress.setVisibility(View.VISIBLE);
            holder.status.setText(R.string.downloading);
        } else {
            holder.progress.setVisibility(View.INVISIBLE);
            holder.downloading = false;
            if (store.isDownloaded(item.id)) {
                holder.status.setText(null);
            } else if (!holder.downloading) {
                holder.status.setText(R.string.tap_to_download);
            }
        }
        // The item's thumbnail bitmap is used first; if getThumbnail throws, the image is loaded
        // from the item's thumbnail URL with R.drawable.remove through the l21 chain into the same
        // ImageView.
        try {
            holder.thumbnail.setImageBitmap(item.getThumbnail());
        } catch (Exception e) {
            l21.a(context)
                    .a(item.getThumbnailUrl())
                    .b_4()
                    .a(R.drawable.remove)
                    .a(holder.thumbnail);
        }
        return convertView;
    }

    public class ViewHolder {
        public TextView name;
        public ProgressBar progress;
        public TextView status;
        public ImageView thumbnail;
        /**
         * Set from the item's state each time the row is bound.
         */
        public boolean downloading = false;
    }
}
