package com.teltanor.android.ui.newsdetail.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;

import com.teltanor.android.PresenterInterface;
import com.teltanor.android.R;
import com.teltanor.android.base.BaseActivity;
import com.teltanor.android.model.News;
import com.teltanor.android.ui.newsdetail.mvp.NewsDetailContractor;
import com.teltanor.android.ui.newsdetail.mvp.NewsDetailPresenter;
import com.teltanor.android.util.GlideUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

/**
 * One news item: its image in the collapsing header, its title in the toolbar and its content as
 * HTML in the WebView. The item is always loaded by id, both from the news list and from a push
 * (action OPEN_NEWS, whose data keys arrive as string extras, the id under "news_id").
 */
public class NewsDetailActivity extends BaseActivity implements NewsDetailContractor.View {
    public static final String ARG_NEWS_ID = "news_id";

    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.webView)
    WebView mywebView;
    @BindView(R.id.nsv)
    NestedScrollView nsv;
    @BindView(R.id.collapsingToolbar)
    CollapsingToolbarLayout collapsingToolbar;
    @BindView(R.id.appbar)
    AppBarLayout appBarLayout;

    NewsDetailContractor.Presenter presenter = new NewsDetailPresenter(this);

    /**
     * Only the id travels; the item is fetched again in the current language.
     */
    public static Intent createIntent(Context context, News news, String newsId) {
        Intent intent = new Intent(context, NewsDetailActivity.class);
        intent.putExtra(ARG_NEWS_ID, newsId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupToolBar();
        mywebView.getSettings().setJavaScriptEnabled(true);
        presenter.requestNews(getIntent().getStringExtra(ARG_NEWS_ID));
    }

    @Override
    public void loadNews(News news) {
        setTitle(news.getNewsTitle());
        GlideUtils.showImageCenterCrop(this, iv, R.drawable.img_placeholder_detail, news.getNewsMediaUrl());
        // Newlines become <br>, as on the CMS page, so plain-text line breaks still show.
        String content = news.getNewsDescription().replaceAll("\n", "<br>");
        mywebView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
    }

    @Override
    public PresenterInterface getPresenterInterface() {
        return presenter;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_news_detail;
    }
}
