/*
 * Shows the user's posts of one post type in a paged list, with edit, delete and add actions. The
 * list held here is shared with MyPostAdapter, which asks for more items through onClickLoad. The
 * presenter's replies arrive in loadData and deleteSuccess, which change that list and notify the
 * adapter. Edit and add open SubFragmentsActivity for a result: a saved edit clears and reloads
 * the list, while a saved new post switches MainActivity to the returned post type. The fragment
 * must be built through newInstance, since the post type and selected language are read from its
 * arguments throughout.
 */
package com.teltanor.android.ui.coco.mypost;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.teltanor.android.PresenterInterface;
import com.teltanor.android.R;
import com.teltanor.android.base.BaseActivity;
import com.teltanor.android.base.BaseFragment;
import com.teltanor.android.custom.MyAdapter;
import com.teltanor.android.model.coco.post.AllPosts;
import com.teltanor.android.model.home.SelectedLang;
import com.teltanor.android.ui.coco.MainActivity;
import com.teltanor.android.ui.coco.SubFragmentsActivity;
import com.teltanor.android.ui.coco.mypost.adapter.MyPostAdapter;
import com.teltanor.android.ui.coco.mypost.mvp.MyPostContractor;
import com.teltanor.android.ui.coco.mypost.mvp.MyPostPresenter;

import java.util.ArrayList;
import java.util.List;

public class MyPostFragment extends BaseFragment implements MyPostContractor.View {
    static String POST_TYPE = "post_type";
    static String SELECTED_LANG = "selected_lang";
    MyPostAdapter myPostAdapter;
    MyPostPresenter presenter;
    /**
     * Backing list handed to the adapter by reference. It is changed here, and the adapter is told
     * of each change.
     */
    List<AllPosts> allPostsList = new ArrayList<>();
    @BindView(R.id.my_post_rv)
    RecyclerView myPostRv;
    /**
     * LIMIT is the page size sent with each load. deleteId holds the post awaiting deletion so
     * that deleteSuccess can find it.
     */
    int LIMIT = 10, deleteId;
    @BindView(R.id.cv_info_delete)
    CardView cvDeleteInfo;
    @BindView(R.id.llAddPost)
    LinearLayout llAddPost;

    @OnClick(R.id.btnAddPost)
    public void onClickAddPost() {
        openAddPost(getArguments().getString(POST_TYPE));
    }

    public static MyPostFragment newInstance(String postType, SelectedLang selectedLang) {
        Bundle args = new Bundle();
        args.putString(POST_TYPE, postType);
        args.putSerializable(SELECTED_LANG, selectedLang);
        MyPostFragment fragment = new MyPostFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View provideYourFragmentView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle savedInstanceState) {
        return LayoutInflater.from(getContext()).inflate(R.layout.fragment_my_post, viewGroup, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter = new MyPostPresenter(this);
        setAdapterInit();
    }


    void setAdapterInit() {
        (myPostAdapter = new MyPostAdapter(new MyPostAdapter.MyPostListener() {
            @Override
            public void onClickEdit(int postID) {
                // OPEN_EDIT with a post ID edits that post; on OK the list is cleared and reloaded
                // from the start.
                changeActivityForResult(SubFragmentsActivity.createIntent(getContext(), SubFragmentsActivity.OPEN_EDIT, String.valueOf(postID), "", null, (SelectedLang) getArguments().getSerializable(SELECTED_LANG)), 32, new BaseActivity.Listener() {
                    @Override
                    public void onActivityResult(int resultCode, Intent data) {
                        if (resultCode == Activity.RESULT_OK) {
                            // The list is emptied before reLoad so the reloaded pages replace the
                            // old items; loadData appends, so without this the old posts would
                            // repeat.
                            allPostsList.clear();
                            myPostAdapter.reLoad();
                        }
                    }
                });
            }

            @Override
            public void onClickDelete(int postID) {
                deleteId = postID;
                presenter.deletePost(postID);
            }

            @Override
            public void onClickLoad(MyAdapter adapter) {
                // Passes the adapter's current item count, LIMIT and this tab's post type.
                presenter.requestMyPosts(adapter._getItemCount(), LIMIT, getArguments().getString(POST_TYPE));
            }
        }, allPostsList, getLifecycleActivity())).setNoItemListener(() -> {
            openAddPost(getArguments().getString(POST_TYPE));
        });
        myPostRv.setAdapter(myPostAdapter);
    }

    void openAddPost(String postType) {
        // An empty post ID plus a post type opens SubFragmentsActivity to create a post. Request
        // code 33 keeps this result apart from edits, which use 32.
        changeActivityForResult(SubFragmentsActivity.createIntent(getContext(), SubFragmentsActivity.OPEN_EDIT, "", "", postType, (SelectedLang) getArguments().getSerializable(SELECTED_LANG)), 33, new BaseActivity.Listener() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                if (resultCode == Activity.RESULT_OK) {
                    // A saved post switches MainActivity to the post type returned in
                    // res_postType, which may differ from this tab's type.
                    openMyPost(data.getStringExtra("res_postType"));
                }
            }
        });
    }

    /**
     * Requires the host activity to be MainActivity; any other host throws ClassCastException.
     */
    void openMyPost(String postType) {
        ((MainActivity) getLifecycleActivity()).openMyPost(postType);
    }

    @Override
    public PresenterInterface getPresenterInterface() {
        return presenter;
    }

    @Override
    public void loadData(List<AllPosts> allPosts, String responseMessage) {
        // A null list signals a failed load and passes the message to the adapter. An empty list
        // is a normal finished load with zero items.
        if (allPosts == null)
            myPostAdapter.onLoadFailed(responseMessage);
        else {
            allPostsList.addAll(allPosts);
            myPostAdapter.onLoadFinished(allPosts.size());
            // The add-post bar is shown only while the list has posts; with none, the adapter's
            // no-item path covers adding.
            llAddPost.setVisibility(allPostsList.isEmpty() ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void deleteSuccess(String message) {
        cvDeleteInfo.setVisibility(View.VISIBLE);
        // Removes the first post with the deleted ID. Breaking right after the removal keeps the
        // for-each loop from continuing over a changed list, which would throw
        // ConcurrentModificationException.
        for (AllPosts post : allPostsList) {
            if (post.getId() == deleteId) {
                int position = allPostsList.indexOf(post);
                allPostsList.remove(position);
                myPostAdapter._notifyItemRemoved(position);
                break;
            }
        }
    }

    @OnClick(R.id.cv_info_delete)
    void onClickDeleteInfo() {
        cvDeleteInfo.setVisibility(View.GONE);
    }
}
