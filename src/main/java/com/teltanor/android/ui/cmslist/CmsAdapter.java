/*
 * Adapts a list of Cms entries for a RecyclerView on top of MyAdapter: each row is an ItemHolder
 * that shows the page name and forwards taps to the listener. The list is held by reference, so
 * entries the owner adds to it show up here, and the item count reads its size on each call.
 * Loading is enabled and load-more is disabled.
 */
package com.teltanor.android.ui.cmslist;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.teltanor.android.R;
import com.teltanor.android.custom.MyAdapter;
import com.teltanor.android.model.cms.Cms;

import java.util.List;

public class CmsAdapter extends MyAdapter<MyAdapter.ItemViewHolder> {
    /**
     * Shared with the caller and not copied, so it must be filled before the adapter is told the
     * load finished.
     */
    List<Cms> cmsList ;
    Listener listener;

    public CmsAdapter(Listener listener , List<Cms> cmsList) {
        super(listener);
        this.cmsList = cmsList;
        this.listener = listener;
    }

    public interface Listener extends MyAdapter.Listener {
        void onClickCmsItem(Cms cms);
    }

    @Override
    public ItemViewHolder onCreateHolder(int viewType) {
        return new ItemHolder(this);
    }

    @Override
    public int _getItemCount() {
        return cmsList.size();
    }

    @Override
    public boolean isLoadMoreEnabled() {
        return false;
    }

    @Override
    public boolean isLoadingEnabled() {
        return true;
    }


    class ItemHolder extends ItemViewHolder {
        @BindView(R.id.tv)
        TextView tv;
        Cms cms;
        public ItemHolder(MyAdapter adapter) {
            super(adapter, R.layout.activity_scms_list_item);
        }

        @Override
        public void update(int position) {
            super.update(position);
            // Caches the bound entry so onClick reports the item this row currently shows.
            cms = cmsList.get(position);
            tv.setText( cms.getCmsPageName());

        }

        @OnClick( R.id.tv )
        public void onClick() {
            // cms stays null until update has run for this holder, so a tap before binding does
            // nothing.
            if(cms!=null) {
                listener.onClickCmsItem(cms);
            }
        }
    }
}
