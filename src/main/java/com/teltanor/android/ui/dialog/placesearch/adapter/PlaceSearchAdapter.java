/*
 * Shows a list of place autocomplete predictions as tappable rows and reports a tapped row to a
 * listener. onCreateViewHolder inflates the row layout and the holder binds its two views.
 * onBindViewHolder fills the text from the prediction at that position and sets a click handler
 * that passes the row's text and place id to the listener set through setPlaceItemClickListener.
 */
package com.teltanor.android.ui.dialog.placesearch.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teltanor.android.R;
import com.google.android.libraries.places.api.model.AutocompletePrediction;

import java.util.List;

public class PlaceSearchAdapter extends RecyclerView.Adapter<PlaceSearchAdapter.ItemRowHolder> {
    /**
     * Held by reference, so the adapter shows whatever the caller's list holds; a null list counts
     * as zero rows.
     */
    private List<AutocompletePrediction> predictions;
    private PlaceItemClickListener placeItemClickListener;

    public PlaceSearchAdapter(List<AutocompletePrediction> predictions) {
        this.predictions = predictions;
    }

    public void setPlaceItemClickListener(PlaceItemClickListener placeItemClickListener) {
        this.placeItemClickListener = placeItemClickListener;
    }

    @Override
    public ItemRowHolder onCreateViewHolder(ViewGroup parent, int i) {
        return new ItemRowHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_place_search, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemRowHolder holder, int i) {
        AutocompletePrediction autocompletePrediction = predictions.get(i);

        // A null style yields the full prediction text as plain text, with no spans marking
        // matched parts.
        String description = autocompletePrediction.getFullText(null).toString();

        holder.tvDescription.setText(description);

        // The handler is replaced on every bind, so a recycled row reports the prediction it
        // currently shows; the listener field is read when the click happens, not when the row is
        // bound.
        holder.llLayout.setOnClickListener(view -> placeItemClickListener.onPlaceClick(description, autocompletePrediction.getPlaceId()));
    }

    @Override
    public int getItemCount() {
        return predictions != null ? predictions.size() : 0;
    }

    public interface PlaceItemClickListener {
        void onPlaceClick(String address, String placeId);
    }

    class ItemRowHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_description)
        TextView tvDescription;
        @BindView(R.id.llLayout)
        LinearLayout llLayout;

        ItemRowHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields from the inflated row.
            ButterKnife.bind(this, itemView);
        }
    }
}
