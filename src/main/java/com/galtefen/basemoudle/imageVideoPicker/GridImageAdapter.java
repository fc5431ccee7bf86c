/*
 * RecyclerView adapter that shows one Glide-loaded image per selected media item. The cells are
 * bare ImageViews created in code, with no layout file.
 */
package com.galtefen.basemoudle.imageVideoPicker;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * 已选图片的网格，每格一张图。
 */
public class GridImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The list starts empty, so getItemCount returns 0 until setList is called.
     */
    private List<LocalMedia> list = new ArrayList<>();

    public interface OnAddPicClickListener {
        void onAddPicClick(int type);
    }

    public void setList(List<LocalMedia> list) {
        // The list reference is replaced without notifying observers, so the caller must call
        // notifyDataSetChanged to redraw.
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(new ImageView(parent.getContext())) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast works only because onCreateViewHolder always makes itemView an ImageView.
        Glide.with(holder.itemView).load(list.get(position).getPath()).into((ImageView) holder.itemView);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
