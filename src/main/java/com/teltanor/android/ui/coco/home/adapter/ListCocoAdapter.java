/*
 * Feeds a list of posts into a list adapter that overrides a base adapter's hooks for header,
 * loading-error and empty-state rows. Each ItemHolder fills a row from the post at its position,
 * formats the date, the distance and the buy or sell badges, and passes taps to the ListListener
 * given at construction. A single cached HeaderViewHolder shows the current sort choice from
 * filterValue and a request text. setRequest pushes that text into the live header.
 */
package com.teltanor.android.ui.coco.home.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.text.HtmlCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.teltanor.android.R;
import com.teltanor.android.base.BaseApplication;
import com.teltanor.android.custom.ExpandableTextView;
import com.teltanor.android.custom.MyAdapter;
import com.teltanor.android.model.coco.post.AllPosts;
import com.teltanor.android.ui.coco.home.HomeFragment;
import com.teltanor.android.ui.dialog.SheetShare;
import com.teltanor.android.util.DateTime;
import com.teltanor.android.util.GlideUtils;
import com.teltanor.android.util.ResourceUtils;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.List;

public class ListCocoAdapter extends MyAdapter<MyAdapter.ItemViewHolder> {

    List<AllPosts> allPostsList;
    ListCocoAdapter.ListListener listListener;
    Context context;
    HomeFragment.FilterValue filterValue;
    ListCocoAdapter.HeaderViewHolder headerViewHolder;
    String request = "";

    public ListCocoAdapter(ListListener listListener, List<AllPosts> allPostsList, Context context, HomeFragment.FilterValue filterValue) {
        super(listListener);
        this.allPostsList = allPostsList;
        this.listListener = listListener;
        this.context = context;
        this.filterValue = filterValue;
    }


    public interface ListListener extends MyAdapter.Listener {
        void onClickListItem(int adapterPosition, String boldText);

        void onClickWhatsApp(AllPosts posts);

        void onClickFilter();

        void onClickSort();

        void onClickCallAction(String mobile, String id);
    }

    /**
     * Stores the text for headers built later. If the base adapter already returns a header, the
     * text is written into that header's tvRequest at once. The cast assumes the header is this
     * adapter's HeaderViewHolder.
     */
    public void setRequest(String request) {
        this.request = request;
        ListCocoAdapter.HeaderViewHolder holder = (ListCocoAdapter.HeaderViewHolder) getHeader();
        if (holder != null) {
            holder.tvRequest.setText(request);
        }
    }

    @Override
    public ItemViewHolder onCreateHolder(int viewType) {
        return new ItemHolder(this);
    }

    @Override
    public int _getItemCount() {
        return allPostsList.size();
    }

    @Override
    public String getNoItemActionMessage() {
        return ResourceUtils.getString(R.string.modify_filter);
    }

    @Override
    public String getNoItemMessage() {
        return ResourceUtils.getString(R.string.coco_no_item);
    }

    public boolean isLoadMoreEnabled() {
        return true;
    }

    /**
     * Starts false and is only ever set to true by setHeaderEnabled; nothing here turns the header
     * off again.
     */
    boolean isHeaderEnabled = false;

    @Override
    public ItemViewHolder onCreateHeaderHolder() {
        // Returns the cached holder, so every header request reuses one instance and setRequest
        // reaches the same view.
        if (headerViewHolder != null) return headerViewHolder;
        return headerViewHolder = new HeaderViewHolder(this);
    }

    @Override
    public boolean isHeaderEnabled() {
        return isHeaderEnabled;
    }

    public void setHeaderEnabled() {
        isHeaderEnabled = true;
        // Position 0 is announced as inserted because the enabled header takes the first slot.
        notifyItemInserted(0);
    }

    @Override
    public ItemViewHolder onCreateLoadingErrorHolder() {
        return new MyLoadingErrorViewHolder();
    }

    /**
     * Its update does nothing, so the loading-error row keeps its layout unchanged.
     */
    class MyLoadingErrorViewHolder extends MyAdapter<MyAdapter.ItemViewHolder>.LoadingErrorViewHolder {
        @Override
        public void update(int position) {
        }
    }

    @Override
    public int getNoItemResource() {
        return R.drawable.coco_home_modify_filter;
    }

    public interface HeaderListener {
        void onSelectSort(String name, int icon);
    }

    public class ItemHolder extends MyAdapter.ItemViewHolder {

        AllPosts posts;
        @BindView(R.id.cl_container)
        ConstraintLayout clContainer;
        @BindView(R.id.tv_days_cl)
        TextView tvDaysCl;
        @BindView(R.id.iv_coco)
        ImageView ivCoco;
        @BindView(R.id.tv_name_count)
        TextView tvNameCount;
        @BindView(R.id.tv_address)
        TextView tvAddress;
        @BindView(R.id.tv_post_day)
        TextView tvPostDay;
        @BindView(R.id.tv_description)
        ExpandableTextView tvDescription;
        @BindView(R.id.iv_profile)
        ImageView ivProfile;
        @BindView(R.id.tv_profile_name)
        TextView tvProfileName;
        @BindView(R.id.tvBuy)
        TextView tvBuy;
        @BindView(R.id.tvSell)
        TextView tvSell;
        @BindView(R.id.ivBuy)
        ImageView ivBuy;
        @BindView(R.id.ivSell)
        ImageView ivSell;
        @BindView(R.id.iv_whatsapp)
        ImageView ivWhatsApp;
        @BindView(R.id.iv_share)
        ImageView iv_share;


        public ItemHolder(MyAdapter adapter) {
            super(adapter, R.layout.item_home);
        }

        String boldText;

        /**
         * Reads the post at this position from allPostsList and rebinds every view. The post's
         * images, user profile and post type must be non-null, because each is dereferenced here.
         */
        @Override
        public void update(int position) {
            super.update(position);
            posts = allPostsList.get(position);
            // The lambda reads the adapter position and boldText when the row is tapped, not when
            // it is bound, so a recycled row reports its current post and distance text.
            itemView.setOnClickListener(v -> listListener.onClickListItem(_getAdapterPosition(), boldText));

            String date = DateTime.covertTimeToText(posts.getCreatedAt(), context);
            tvDaysCl.setText(date);
            tvPostDay.setText(date);
            tvDescription.setText(posts.getDescription(), posts.isExpanded(), 2);
            tvNameCount.setText(Html.fromHtml(posts.getTitle()));
            clContainer.setVisibility(posts.getImages().isEmpty() ? View.GONE : View.VISIBLE);
            tvProfileName.setText(posts.getUserProfile().getUsername());
            boldText = getDistanceText(posts.getDistance());
            tvAddress.setText(HtmlCompat.fromHtml(boldText, HtmlCompat.FROM_HTML_MODE_LEGACY));
            GlideUtils.showImage(BaseApplication.getContext(), ivCoco, R.drawable.img_placeholder_home, posts.getImages());
            GlideUtils.showAvatarRounded(BaseApplication.getContext(), ivProfile, R.drawable.profile_default_pic, posts.getUserProfile().getImage());
            // Any post type other than exactly "buy", including a different letter case, shows the
            // sell label and icon.
            boolean isBuy = posts.getPostType().equals("buy");
            tvBuy.setVisibility(isBuy ? View.VISIBLE : View.GONE);
            tvSell.setVisibility(!isBuy ? View.VISIBLE : View.GONE);
            ivBuy.setVisibility(isBuy ? View.VISIBLE : View.GONE);
            ivSell.setVisibility(!isBuy ? View.VISIBLE : View.GONE);
        }

        // Distance is in km; below 1 km it is shown in metres, at least 1 m.
        private String getDistanceText(double distance) {

            // Shifting down by 0.00001 km makes exact boundaries fall to the lower unit. For
            // example, 1.0 km becomes 0.99999 and is shown as 999 m, and 2.5 km becomes 2.49999
            // and is floored to 2 km.
            distance = distance - 0.00001;

            // Anything under one metre after the shift, such as 0.0005 km, is raised to 0.001 km,
            // which the metre branch turns into 1.
            if (distance * 1000 < 1) {
                distance = 0.001;
            }

            if (distance >= 1) {
                // t_KM and t_M take the place title and the floored whole number, and update
                // parses the result as HTML.
                return ResourceUtils.getString(R.string.t_KM, posts.getPlaceTitle(), kmRound(distance));
            } else {
                distance *= 1000;
                return ResourceUtils.getString(R.string.t_M, posts.getPlaceTitle(), kmRound(distance));
            }
        }

        /**
         * With pattern "0" and FLOOR, the fraction is dropped rather than rounded, so 299.99
         * becomes 299.
         */
        String kmRound(double distance) {
            DecimalFormat decimalFormat = new DecimalFormat("0");
            decimalFormat.setRoundingMode(RoundingMode.FLOOR);
            return decimalFormat.format(distance);
        }

        @OnClick(R.id.tv_description)
        public void onClickDescription() {
            // Toggles the post's stored expanded flag and redraws with the value setExpanded
            // returns. Because update reads posts.isExpanded(), the state survives the row being
            // recycled and rebound.
            tvDescription.setText(posts.getDescription(), posts.setExpanded(!posts.isExpanded()), 2);
        }


        @OnClick(R.id.iv_share)
        public void onClickShare() {
            SheetShare.newInstance(getBaseActivity(), posts, 0).show();
        }

        @OnClick(R.id.iv_whatsapp)
        void onClickWhatsApp() {
            listListener.onClickWhatsApp(posts);
        }

        @OnClick(R.id.tv_call)
        void onClickCall() {
            // Passes the post's mobile value and its numeric id converted to text.
            listListener.onClickCallAction(posts.getMobile(), String.valueOf(posts.getId()));
        }
    }

    public class HeaderViewHolder extends MyAdapter.ItemViewHolder implements HeaderListener {
        @BindView(R.id.tv_sort)
        TextView tvSort;
        @BindView(R.id.tvRequest)
        public TextView tvRequest;

        /**
         * tvSort and tvRequest must be bound by the time super returns, because they are used
         * right away. filterValue and its sortBy must also be non-null.
         */
        public HeaderViewHolder(ListCocoAdapter adapter) {
            super(adapter, R.layout.item_home_header);

            tvSort.setText(getValue(filterValue.sortBy));
            tvSort.setCompoundDrawablesWithIntrinsicBounds(0, 0, getIcon(filterValue.sortBy), 0);
            // Shows the request last set on the adapter, which is empty until setRequest runs, so
            // a header created later still gets the current text.
            tvRequest.setText(request);
        }

        @OnClick(R.id.tv_sort)
        void onClickSort() {
            listListener.onClickSort();
        }

        @OnClick(R.id.tv_filter)
        void onClickFilter() {
            listListener.onClickFilter();
        }

        /**
         * Lets a sort choice made elsewhere replace the label and its right-hand drawable without
         * rebuilding the header.
         */
        @Override
        public void onSelectSort(String name, int icon) {
            tvSort.setText(name);
            tvSort.setCompoundDrawablesWithIntrinsicBounds(0, 0, icon, 0);
        }

        /**
         * Maps the sort code to a label: "1" gives newest first, "2" gives price low to high, and
         * "3" or any other code gives nearest distance. Switching on a null String throws
         * NullPointerException.
         */
        int getValue(String value) {
            switch (value) {
                case "1":
                    return R.string.coco_newest_first;
                case "2":
                    return R.string.coco_price_low_high;
                case "3":
                    return R.string.coco_distance_nearest;
                default:
                    return R.string.coco_distance_nearest;
            }
        }


        /**
         * Mirrors getValue, so the same code picks the matching icon, and unknown codes fall back
         * to the distance icon.
         */
        int getIcon(String value) {
            switch (value) {
                case "1":
                    return R.drawable.coco_sort_by_low_to_high;
                case "2":
                    return R.drawable.coco_sort_by_price;
                case "3":
                    return R.drawable.cooc_sort_by_short_distance;
                default:
                    return R.drawable.cooc_sort_by_short_distance;
            }
        }
    }
}
