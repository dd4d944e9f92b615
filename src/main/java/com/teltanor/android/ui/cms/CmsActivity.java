/*
 * Screen that shows one content page in a WebView. createIntent packs a title and a page id into
 * the Intent. onCreate shows the title, enables JavaScript and asks the presenter for the page,
 * which comes back through loadCms or as an error.
 */
package com.teltanor.android.ui.cms;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.teltanor.android.PresenterInterface;
import com.teltanor.android.R;
import com.teltanor.android.base.BaseActivity;
import com.teltanor.android.model.cms.Cms;
import com.teltanor.android.ui.cms.mvp.CmsContractor;
import com.teltanor.android.ui.cms.mvp.CmsPresenter;

public class CmsActivity extends BaseActivity implements CmsContractor.View {

    public static final String ARG_ID = "arg_id";
    public static final String ARG_TITLE = "arg_title";

    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.tv_back_title)
    TextView tvTitle;
    /**
     * Created with the activity itself as the view, so the presenter exists before onCreate runs
     * and is handed to the base class through getPresenterInterface.
     */
    CmsContractor.Presenter presenter = new CmsPresenter(this);

    public static Intent createIntent(Context context, String title, Integer id) {
        Intent intent = new Intent(context, CmsActivity.class);
        intent.putExtra(ARG_TITLE, title);
        intent.putExtra(ARG_ID, id);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setArgTitle(getIntent().getStringExtra(ARG_TITLE));
        webView.getSettings().setJavaScriptEnabled(true);
        // If the id extra is missing, the lookup falls back to 0, and that 0 is still sent to the
        // presenter.
        presenter.requestList(getIntent().getIntExtra(ARG_ID, 0));
    }

    @Override
    public void loadCms(Cms cms) {
        // Newlines become <br> so that line breaks in plain-text content still show when rendered
        // as HTML; for example "a\nb" is loaded as "a<br>b".
        String content = cms.getCmsContent().replaceAll("\n", "<br>");
        webView.loadDataWithBaseURL(null, getLineBreak(content), "text/html", "utf-8", null);
    }

    String getLineBreak(String msg) {
        return msg;
    }

    void setArgTitle(String title) {
        tvTitle.setText(title);
    }

    @OnClick(R.id.tv_back_title)
    void clickBack() {
        finish();
    }

    @Override
    public PresenterInterface getPresenterInterface() {
        return presenter;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_web;
    }
}
