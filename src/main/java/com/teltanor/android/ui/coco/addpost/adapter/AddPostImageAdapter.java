/*
 * Shows a list of ImageItem thumbnails in a RecyclerView and reports taps to an ImageListener by
 * position. The adapter reads the caller's list directly, so the caller must notify the adapter
 * after adding or removing items. Each row's holder binds its views in its constructor and turns a
 * tap into clickRemove with the row's current position.
 */
package com.teltanor.android.ui.coco.addpost.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.teltanor.android.R;
import com.teltanor.android.base.BaseApplication;
import com.teltanor.android.base.GlideApp;

import java.util.List;

public class AddPostImageAdapter extends RecyclerView.Adapter<AddPostImageAdapter.ImageViewHolder> {

    /**
     * The same list object the caller passed in; size and contents are read live in getItemCount
     * and onBindViewHolder.
     */
    List<ImageItem> imageUriList;

    /**
     * Receives the adapter position of the tapped row; what removal means is left to the
     * implementer.
     */
    public interface ImageListener {
        void clickRemove(int pos);
    }

    ImageListener listener;

    public AddPostImageAdapter(ImageListener listener, List<ImageItem> imageUriList) {
        this.listener = listener;
        this.imageUriList = imageUriList;
    }

    @NonNull
    @Override
    public AddPostImageAdapter.ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image, parent, false);
        return new ImageViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ImageViewHolder holder, int position) {
        // A local item loads from its Uri and a remote one from its URL string; the disk cache is
        // skipped and a square placeholder shows until loading finishes. The close icon is not
        // touched here.
        ImageItem imageItem = imageUriList.get(position);
        GlideApp.with(BaseApplication.getContext())
                .load(imageItem.isLocal() ? imageItem.getUri() : imageItem.getUrl())
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .transition(DrawableTransitionOptions.withCrossFade())
                .optionalCenterCrop()
                .placeholder(R.drawable.coco_placeholder_square)
                .into(holder.ivCoco);
    }

    @Override
    public int getItemCount() {
        return imageUriList.size();
    }

    /**
     * An inner, non-static class so onClick can reach the adapter's listener field.
     */
    public class ImageViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_image)
        ImageView ivCoco;

        @BindView(R.id.iv_close)
        ImageView ivClose;

        public ImageViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * With no id, the click binds to the row's root view, so tapping anywhere on the row
         * requests removal.
         */
        @OnClick
        public void onClick() {
            // NO_POSITION means the row is no longer tied to an item, for example during a
            // removal, so stale taps are ignored.
            if (getAdapterPosition() != RecyclerView.NO_POSITION)
                listener.clickRemove(getAdapterPosition());
        }
    }
}
