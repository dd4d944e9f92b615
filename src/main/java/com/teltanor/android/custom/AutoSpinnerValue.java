package com.teltanor.android.custom;

import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns an auto-complete field into a drop-down of items: the list shows each item's toString(),
 * typing is off, a tap opens the list (or shows emptyMessage when it is empty), and every pick is
 * reported with its position. The item whose key equals initialKey starts selected.
 */
public class AutoSpinnerValue<T> {

    public interface KeyGetter<T> {
        String getKey(T value);
    }

    /**
     * position is -1 and value null when nothing is selected.
     */
    public interface SelectListener<T> {
        void onSelect(int position, T value);
    }

    AppCompatAutoCompleteTextView view;
    List<T> items;
    SelectListener<T> selectListener;
    T selectedValue;

    /**
     * notifyInitial reports the initial selection, or the lack of one, at once through onSelect.
     */
    public AutoSpinnerValue(AppCompatAutoCompleteTextView view, List<T> items, KeyGetter<T> keyGetter,
                            SelectListener<T> selectListener, String initialKey, boolean notifyInitial,
                            String emptyMessage, int itemLayout) {
        this.view = view;
        // A list that was never loaded counts as empty.
        this.items = items != null ? items : new ArrayList<>();
        this.selectListener = selectListener;

        view.setAdapter(new ArrayAdapter<>(view.getContext(), itemLayout, this.items));
        // No typing and no focus, so every tap is a click that opens the list.
        view.setKeyListener(null);
        view.setFocusable(false);
        view.setClickable(true);
        view.setOnItemClickListener((parent, itemView, position, id) -> select(position));
        view.setOnClickListener(v -> {
            if (this.items.isEmpty()) {
                if (emptyMessage != null && !emptyMessage.isEmpty()) {
                    Toast.makeText(view.getContext(), emptyMessage, Toast.LENGTH_SHORT).show();
                }
            } else {
                view.showDropDown();
            }
        });

        int initial = -1;
        for (int i = 0; i < this.items.size(); i++) {
            if (initialKey != null && initialKey.equals(keyGetter.getKey(this.items.get(i)))) {
                initial = i;
                break;
            }
        }
        selectedValue = initial >= 0 ? this.items.get(initial) : null;
        // false: no filtering, so the list keeps all its items.
        view.setText(selectedValue != null ? selectedValue.toString() : "", false);
        if (notifyInitial) {
            selectListener.onSelect(initial, selectedValue);
        }
    }

    void select(int position) {
        selectedValue = items.get(position);
        selectListener.onSelect(position, selectedValue);
    }

    /**
     * The picked item; null while nothing is picked.
     */
    public T getSelectedValue() {
        return selectedValue;
    }
}
