/*
 * Fills a RecyclerView with image cells whose pictures are drawable resources named by the strings
 * in mListIcon. Each name is turned into a drawable ID when the cell is bound, and Glide loads it
 * into the cell's ImageView. Tapping a cell sends its position back to MakeSkinsActivity, so the
 * context passed in must be that activity for the cast in the click handler to work.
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

public class RecyclerviewAdapter extends RecyclerView.Adapter<RecyclerviewAdapter.ViewHolder> {
    String[] mListIcon;
    Context mContext;


    public RecyclerviewAdapter(Context mContext, String[] mListIcon) {
        this.mContext = mContext;
        this.mListIcon = mListIcon;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_icon,parent,false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
       try {
           Resources resources = mContext.getResources();
           // getIdentifier returns 0 when no drawable has this name; an exception raised while
           // binding is swallowed by the empty catch below.
           int resourceID = resources.getIdentifier(mListIcon[position], "drawable", mContext.getPackageName());
           Glide.with(mContext).load(resourceID).centerCrop().placeholder(R.drawable.ic_placeholder).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.iv_icon);
           holder.iv_icon.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   MakeSkinsActivity makeSkinsActivity = (MakeSkinsActivity) mContext;
                   // position is fixed when the cell is bound, so the index sent is the one this
                   // cell had at bind time.
                   makeSkinsActivity.sendpathIMG(position);
               }
           });
       }catch (Exception e){
       }

    }

    @Override
    public int getItemCount() {
        return mListIcon.length;
    }

    class ViewHolder extends RecyclerView.ViewHolder{
    private ImageView iv_icon;

        public ViewHolder(View itemView) {
            super(itemView);
            // The holder looks up the ImageView once per inflated view, so rebinding does not
            // repeat the search.
            iv_icon = itemView.findViewById(R.id.iv_icon);
        }
    }

}
