/*
 * Screen listing CMS pages: it builds the presenter, attaches a CmsAdapter backed by its own list,
 * and opens CmsActivity with a page's title and id when a row is tapped. Loading runs when the
 * adapter calls onClickLoad, which asks the presenter for the list; the presenter later calls
 * loadCmsList with either the received list or an error message.
 */
package com.teltanor.android.ui.cmslist;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.teltanor.android.PresenterInterface;
import com.teltanor.android.R;
import com.teltanor.android.base.BaseActivity;
import com.teltanor.android.custom.MyAdapter;
import com.teltanor.android.model.cms.Cms;
import com.teltanor.android.ui.cms.CmsActivity;
import com.teltanor.android.ui.cmslist.mvp.CmsListContractor;
import com.teltanor.android.ui.cmslist.mvp.CmsListPresenter;

import java.util.ArrayList;
import java.util.List;

public class CmsListActivity extends BaseActivity implements CmsListContractor.View {
    CmsListContractor.Presenter presenter;
    @BindView(R.id.rv)
    RecyclerView rv;
    CmsAdapter cmsAdapter;
    List<Cms> cmsList = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupToolBar();
        // Must be assigned before the adapter is created, since the adapter's load callback calls
        // into this field.
        presenter = new CmsListPresenter(this);
        rv.setAdapter(cmsAdapter = new CmsAdapter(new CmsAdapter.Listener() {
            @Override
            public void onClickCmsItem(Cms cms) {
                changeActivity(CmsActivity.createIntent (
                    CmsListActivity.this,
                    cms.getCmsTitle(),
                    cms.getCmsId()
                 ));
            }

            @Override
            public void onClickLoad(MyAdapter adapter) {
                presenter.requestCmsList();
            }
        },cmsList));
    }

    @Override
    public int getLayout() {
        return R.layout.activity_scms_list;
    }

    @Override
    public PresenterInterface getPresenterInterface() {
        return presenter;
    }

    @Override
    public void loadCmsList(List<Cms> list, String error) {
        // A null list marks failure; the error text goes to the adapter's failure handling and the
        // list is left unchanged.
        if(list == null){
            cmsAdapter.onLoadFailed(error);
            return;
        }
        // Appends to the list the adapter shares, then passes only the number just received; for
        // example 5 new pages on top of 10 already shown reports 5.
        cmsList.addAll(list);
        cmsAdapter.onLoadFinished(list.size());
    }
}
