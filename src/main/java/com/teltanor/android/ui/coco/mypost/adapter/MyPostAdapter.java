/*
 * Shows the user's own posts through the MyAdapter base, with empty-state image and texts and with
 * loading and load-more turned on. Each row holder reads the post at its position from the shared
 * list and fills in the image, HTML title, place, relative creation date and collapsible
 * description. Edit and delete taps go to the listener with the post id. The list is held by
 * reference, so whatever the caller puts in it is what the count and the row binding see.
 */
package com.teltanor.android.ui.coco.mypost.adapter;

import android.content.Context;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.teltanor.android.R;
import com.teltanor.android.base.BaseApplication;
import com.teltanor.android.custom.ExpandableTextView;
import com.teltanor.android.custom.MyAdapter;
import com.teltanor.android.model.coco.post.AllPosts;
import com.teltanor.android.ui.dialog.SheetShare;
import com.teltanor.android.util.DateTime;
import com.teltanor.android.util.GlideUtils;
import com.teltanor.android.util.ResourceUtils;

import java.util.List;

/**
 * Adapter listing the user's own posts.
 */
public class MyPostAdapter extends MyAdapter<MyPostAdapter.PostViewHolder> {

    /**
     * Also kept here, besides being passed to super, so that holders can call the edit and delete
     * callbacks that only MyPostListener declares.
     */
    MyPostListener listener;
    List<AllPosts> allPostsList;
    Context context;

    public MyPostAdapter(MyPostListener listener, List<AllPosts> allPostsList, Context context) {
        super(listener);
        this.listener = listener;
        this.allPostsList = allPostsList;
        this.context = context;
    }


    @Override
    public PostViewHolder onCreateHolder(int viewType) {
        // viewType is ignored; every row uses the item_my_post layout chosen in the holder
        // constructor.
        return new PostViewHolder(this);
    }

    @Override
    public int _getItemCount() {
        return allPostsList.size();
    }

    @Override
    public int getNoItemResource() {
        return R.drawable.coco_no_post_to_edit;
    }

    @Override
    public String getNoItemMessage() {
        return ResourceUtils.getString(R.string.coco_post_not_available);
    }

    @Override
    public String getNoItemActionMessage() {
        return ResourceUtils.getString(R.string.coco_tab_add_post);
    }

    @Override
    public boolean isLoadingEnabled() {
        return true;
    }

    @Override
    public boolean isLoadMoreEnabled() {
        return true;
    }

    /**
     * Adds the two row actions on top of the base listener; both receive the server id of the
     * tapped post, not its list position.
     */
    public interface MyPostListener extends Listener {

        void onClickEdit(int postId);

        void onClickDelete(int postId);

    }

    class PostViewHolder extends ItemViewHolder {

        @BindView(R.id.iv_coco)
        ImageView ivCoco;

        @BindView(R.id.tv_name_count)
        TextView tvNameCount;

        @BindView(R.id.tv_address)
        TextView tvAddress;

        @BindView(R.id.tv_days_cl)
        TextView tvDaysCl;

        @BindView(R.id.tv_description)
        ExpandableTextView tvDescription;

        @BindView(R.id.iv_edit)
        TextView ivEdit;

        @BindView(R.id.iv_delete)
        TextView ivDelete;

        /**
         * Remembers the post bound last, so the description and share handlers act on the row's
         * current post after the holder is recycled.
         */
        AllPosts posts;

        public PostViewHolder(MyAdapter adapter) {
            super(adapter, R.layout.item_my_post);
        }

        @Override
        public void update(int position) {
            super.update(position);

            // Holders are reused across positions, so the post is read again on every bind rather
            // than cached from construction.
            posts = allPostsList.get(position);

            GlideUtils.showImageCenterCrop(BaseApplication.getContext(), ivCoco, R.drawable.coco_item_bg, posts.getImages());
            String date = DateTime.covertTimeToText(posts.getCreatedAt(), context);

            tvDaysCl.setText(date);
            tvNameCount.setText(Html.fromHtml(posts.getTitle()));
            tvAddress.setText(posts.getPlaceTitle());
            // The expanded flag is read from the post, not the view, so a recycled holder shows
            // each post in its own state.
            tvDescription.setText(posts.getDescription(), posts.isExpanded(), 2);

            // The listeners are replaced on every bind, and the lambdas read the posts field when
            // tapped, so they always use the post bound last.
            ivEdit.setOnClickListener(v -> listener.onClickEdit(posts.getId()));
            ivDelete.setOnClickListener(v -> listener.onClickDelete(posts.getId()));
        }

        @OnClick(R.id.tv_description)
        public void onClickDescription() {
            // The value returned by setExpanded is passed as the new expanded flag, so the post
            // and the view change state together.
            tvDescription.setText(posts.getDescription(), posts.setExpanded(!posts.isExpanded()), 2);
        }

        @OnClick({R.id.tv})
        public void onClickShare() {
            // Opens the share sheet for the post currently bound to this row.
            SheetShare.newInstance(getBaseActivity(), posts, 2).show();
        }

    }

}
