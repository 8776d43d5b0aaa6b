/*
 * Same adapter pattern as the item_icon adapter, but it inflates item_icon_0 and binds into
 * iv_icon_0. Each string in mListIcon names a drawable that is resolved to a resource ID at bind
 * time and loaded through Glide with full disk caching. A tap calls sendpathIMG on the hosting
 * MakeSkinsActivity with the cell's position, so the adapter's context must be that activity.
 */
package com.galvenix.FATamong.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvenix.FATamong.R;
import com.galvenix.FATamong.screen.MakeSkinsActivity;

public class RecyclerviewAdapter0 extends RecyclerView.Adapter<RecyclerviewAdapter0.ViewHolder> {
    String[] mListIcon;
    Context mContext;


    public RecyclerviewAdapter0(Context mContext, String[] mListIcon) {
        this.mContext = mContext;
        this.mListIcon = mListIcon;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_icon_0, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        try {
            Resources resources = mContext.getResources();
            // A name with no matching drawable gives ID 0; any exception here only skips this
            // cell's binding, because the catch is empty.
            int resourceID = resources.getIdentifier(mListIcon[position], "drawable", mContext.getPackageName());
            Glide.with(mContext).load(resourceID).centerCrop().placeholder(R.drawable.ic_placeholder).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.iv_icon_0);
            holder.iv_icon_0.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MakeSkinsActivity makeSkinsActivity = (MakeSkinsActivity) mContext;
                    // The position was captured at bind time; if the list changes without a
                    // rebind, the index sent can be stale.
                    makeSkinsActivity.sendpathIMG(position);
                }
            });
        } catch (Exception e) {
        }

    }

    @Override
    public int getItemCount() {
        // One cell per name, so an empty array shows an empty list.
        return mListIcon.length;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_icon_0;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_icon_0 = itemView.findViewById(R.id.iv_icon_0);
        }
    }

}
