/*
 * Shows a pinned, searchable picker of categories and subcategories on top of BasePinFragment.
 * newInstance stores the category list in the arguments as JSON. Each edit of the search box calls
 * setQuery, which rebuilds a flat list of rows from those arguments and puts it in rv through a
 * new SpinnerAdapter. Each time the dialog is shown, the query is reset so the full list appears
 * first. Picking a row passes its category and subcategory to the listener and closes the dialog.
 */
package com.teltanor.android.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.teltanor.android.R;
import com.teltanor.android.base.BaseActivity;
import com.teltanor.android.base.BasePinFragment;
import com.teltanor.android.custom.MyAdapter;
import com.teltanor.android.model.home.Category;
import com.teltanor.android.model.home.Subcategory;
import com.teltanor.android.ui.coco.ProfileLanguageActivity;
import com.teltanor.android.ui.coco.home.SpinnerAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PinMenu extends BasePinFragment {
    static final String ARG = "ARG";
    @BindView(R.id.llContainer)LinearLayout llContainer;
    @BindView(R.id.rv)RecyclerView rv;
    @BindView(R.id.ll)LinearLayout ll;
    @BindView(R.id.etSearch)EditText etSearch;
    SpinnerAdapter spinnerAdapter;
    /**
     * Flat rows for the adapter, mixing Category and Subcategory objects, with each category
     * followed by the subcategories it shows. Cleared and refilled on every setQuery.
     */
    List<Object> categoryListFilter = new ArrayList<>();
    Listener listener;
    public interface Listener{
        void onClickCategory(Category category, Subcategory subcategory);
    }
    public static PinMenu newInstance(BaseActivity activity, View v, Listener listener, List<Category> categoryList){
        PinMenu pinMenu = new PinMenu();
        pinMenu.setActivity(activity);
        Bundle bundle = new Bundle();
        // The Arg, including the whole category list, goes into the bundle as one JSON string. The
        // listener is set on the field directly and is not part of the bundle.
        Arg arg = new Arg(true, R.layout.dialog_category_search, new Target(v, 2), false, categoryList);
        bundle.putString(ARG, new Gson().toJson(arg));
        pinMenu.setListener(listener);
        pinMenu.setArguments(bundle);
        return pinMenu;
    }
    public void setListener(Listener listener) {
        this.listener = listener;
    }
    @Override
    public Arg getArg() {
        // Parses the JSON again on every call, so each call returns new objects, and changes made
        // to one result are not seen by the next.
        return new Gson().fromJson(getArguments().getString(ARG), Arg.class);
    }

    @Override
    public int getLayout() {
        return R.layout.dialog_pin_menu;
    }



    public static class Arg extends BasePinFragment.Arg implements Serializable {
        List<Category> categoryList;

        public Arg(boolean canceledOnTouchOutside, int layout, Target target, boolean background, List<Category> categoryList) {
            super(canceledOnTouchOutside, layout, target, background);
            this.categoryList = categoryList;
        }
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void onImageChosen(int reqCode, Uri uri) {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Rejects typed text that contains any character of this class
        InputFilter filter = new InputFilter() {
            String blockedCharacters = "[\"\\-`~!@#_$%^&*()+=|{}':;',\\[\\].<>/?~\uff01@#\uffe5%\u2026\u2026&*\uff08\uff09\u2014 +|{}\u3010\u3011\u2018\uff1b\uff1a\u201d\u201c\u2019\u3002\uff0c\u3001\uff1f\u2022\u221a\u03c0\u00f7\u00d7\u00b6\u2206\u00a3\u00a2\u20ac\u00a5\u00b0\\\u00a9\u00ae\u2122\u2713\u2022]";
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // find() scans the whole inserted chunk, so pasting text that contains even one
                // blocked character drops the entire paste. Returning null keeps the input as
                // typed.
                Pattern emoji = Pattern.compile(blockedCharacters);
                Matcher emojiMatcher = emoji.matcher(source.toString());
                if (emojiMatcher.find())
                    return "";
                return null;
            }
        };
        etSearch.setFilters(new InputFilter[] { filter });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Matching ignores case and surrounding spaces, so '  NeWs ' filters on 'news'.
                query = s.toString().toLowerCase().trim();
                setQuery(query);
            }
        });
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Clears the search box and rebuilds the unfiltered list each time the dialog
                // appears, so a query from an earlier showing does not carry over.
                etSearch.setText(query = "");
                setQuery(query);
            }
        });
        return dialog;
    }
    String query = "";
    void setQuery(String query){
        categoryListFilter.clear();
        Gson gson = new Gson();
        // Round-trips the list through Gson to work on fresh copies, so setExpanded calls and
        // filtering never change the list held in the arguments.
        List<Category> categoryList = gson.fromJson(gson.toJson(getArg().categoryList), new TypeToken<List<Category>>(){}.getType());
        // An empty query lists only the categories, with no subcategory rows, and leaves their
        // expanded value as stored.
        if(query.isEmpty()){
            categoryListFilter.addAll(categoryList);
        }else {
            for(Category category : categoryList){
                List<Subcategory> subcategoryList = new ArrayList<>();
                for(Subcategory subcategory : category.getSubcategoryList()) {
                    if (subcategory.getName().toLowerCase().contains(query))
                        subcategoryList.add(subcategory);
                }
                // Keeps a category when its own name or any of its subcategories matches. Example:
                // query 'ne' on a category with subcategories [All, News, Tennis] matches [News].
                // The first subcategory, All, is then put in front, giving rows category, All,
                // News and setExpanded(2).
                if(category.getName().toLowerCase().contains(query) || !subcategoryList.isEmpty()){
                    categoryListFilter.add(category);
                    if(!category.getSubcategoryList().isEmpty()){
                        Subcategory head = category.getSubcategoryList().get(0);
                        if(!subcategoryList.contains(head))
                            subcategoryList.add(0, head);
                    }
                }
                // Also runs for categories that do not match, setting 0 on them, and their empty
                // list adds no rows.
                category.setExpanded(subcategoryList.size());
                categoryListFilter.addAll(subcategoryList);
            }
        }

        rv.setAdapter(spinnerAdapter = new SpinnerAdapter(
                new SpinnerAdapter.Listener() {
                    @Override
                    public void onClickLoad(MyAdapter adapter) {

                    }

                    @Override
                    public void onClickCategory(Category category, Subcategory subcategory) {
                        if(listener != null) listener.onClickCategory(category, subcategory);
                        // The listener sees the choice first, then the dialog is dismissed.
                        dismiss();
                    }
                },
                categoryListFilter, () -> changeActivity(ProfileLanguageActivity.class), query));
        // Posted so the scroll and the reveal run after the new adapter is attached. The rv null
        // check covers unbind having cleared the fields before the runnable runs.
        rv.post(() -> {
            if(rv != null) {
                rv.scrollToPosition(0);
                ll.setVisibility(View.VISIBLE);
                llContainer.setVisibility(View.VISIBLE);
            }
        });
    }
}
