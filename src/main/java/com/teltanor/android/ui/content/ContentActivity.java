/*
 * Shows a titled page of HTML fetched from a URL. The intent supplies the title and the URL, and
 * onCreate sets the title and asks the presenter for the content. The presenter answers with
 * loadContent, which renders the returned description in the WebView.
 */
package com.teltanor.android.ui.content;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import butterknife.BindView;

import com.teltanor.android.PresenterInterface;
import com.teltanor.android.R;
import com.teltanor.android.base.BaseActivity;
import com.teltanor.android.model.support.Content;
import com.teltanor.android.ui.content.mvp.ContentContractor;
import com.teltanor.android.ui.content.mvp.ContentPresenter;

public class ContentActivity extends BaseActivity implements ContentContractor.View {
    public static final String ARG_TITLE = "arg_title";
    public static final String ARG_URL = "arg_url";

    @BindView(R.id.webView)
    WebView webView;

    /**
     * Created during field initialization with this activity as its view, so it already exists
     * when onCreate calls requestContent.
     */
    ContentContractor.Presenter presenter = new ContentPresenter(this);
    /**
     * Build launch intents here so both extras use the keys that onCreate reads; a missing extra
     * reads back as null.
     */
    public static Intent createIntent(Context context, String title, String url) {
        Intent intent = new Intent(context, ContentActivity.class);
        intent.putExtra(ARG_TITLE, title);
        intent.putExtra(ARG_URL, url);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupToolBar();
        setTitle(getIntent().getStringExtra(ARG_TITLE));
        webView.getSettings().setJavaScriptEnabled(true);
        presenter.requestContent(getIntent().getStringExtra(ARG_URL));
    }

    public ContentContractor.Presenter getPresenter() {
        return presenter;
    }

    @Override
    public PresenterInterface getPresenterInterface() {
        return presenter;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_web;
    }

    @Override
    public void loadContent(Content content) {
        // Renders the description string as HTML instead of loading a URL; with a null base URL
        // the page is treated as about:blank.
        webView.loadDataWithBaseURL(null, content.getDescription(),"text/html", "utf-8", null);
    }
}
