/*
 * Shows one tab and page per post type, each page a MyPostFragment for that type that shares this
 * fragment's selected language. The post type list is read once when the view is created. The
 * pager adapter, the initial page and the tab titles all index into that list, so its order
 * decides the tab order.
 */
package com.teltanor.android.ui.coco.mypost;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.teltanor.android.PresenterInterface;
import com.teltanor.android.R;
import com.teltanor.android.base.BaseFragment;
import com.teltanor.android.model.PostType;
import com.teltanor.android.model.home.SelectedLang;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.List;

public class MyPostListsFragment extends BaseFragment {
    List<PostType> postTypeList;
    public static String POST_TYPE = "post_type";
    public static String SELECTED_LANG = "selected_lang";
    @BindView(R.id.pager)
    ViewPager2 viewPager;
    @BindView(R.id.tl)
    TabLayout tabLayout;
    private FragmentStateAdapter pagerAdapter;

    public static MyPostListsFragment newInstance(String postType, SelectedLang selectedLang) {
        Bundle args = new Bundle();
        args.putString(POST_TYPE, postType);
        args.putSerializable(SELECTED_LANG, selectedLang);
        MyPostListsFragment fragment = new MyPostListsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View provideYourFragmentView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle savedInstanceState) {
        return LayoutInflater.from(getContext()).inflate(R.layout.fragment_my_post_list, viewGroup, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        postTypeList = PostType.getList();
        pagerAdapter = new ScreenSlidePagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);
        // Falls back to "sell" when the argument is absent or null.
        String postType = getArguments().getString(POST_TYPE, "sell");
        // If no type matches, the first page stays selected. With duplicate keys the last match
        // wins, because the loop does not stop early.
        int i = 0;
        for (PostType type : postTypeList) {
            if (type.key.equals(postType))
                i = postTypeList.indexOf(type);
        }
        // Passing false skips the scroll animation, so the requested tab shows directly when the
        // screen opens.
        viewPager.setCurrentItem(i, false);
        // Attached after the adapter is set, since the mediator builds its tabs from the pager's
        // adapter. Titles come from each type's display text.
        new TabLayoutMediator(tabLayout, viewPager,
                (tab, position) -> tab.setText(postTypeList.get(position).display)
        ).attach();
    }

    @Override
    public PresenterInterface getPresenterInterface() {
        // No presenter: this screen makes no requests of its own.
        return null;
    }

    private class ScreenSlidePagerAdapter extends FragmentStateAdapter {
        public ScreenSlidePagerAdapter(Fragment fragment) {
            super(fragment);
        }

        @Override
        public Fragment createFragment(int position) {
            // Each page gets a new MyPostFragment built through newInstance, so its arguments
            // carry the type key and the shared selected language.
            return MyPostFragment.newInstance(postTypeList.get(position).key, (SelectedLang) getArguments().getSerializable(SELECTED_LANG));
        }

        @Override
        public int getItemCount() {
            return postTypeList.size();
        }
    }
}
