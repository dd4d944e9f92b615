package com.teltanor.android.ui.viewitemdetails.adapter;

import java.util.List;

import ss.com.bannerslider.adapters.SliderAdapter;
import ss.com.bannerslider.viewholder.ImageSlideViewHolder;

/**
 * One slide per image URL of a post; each slide loads through the slider's image loader.
 */
public class ItemSliderAdapter extends SliderAdapter {
    List<String> urls;

    public ItemSliderAdapter(List<String> urls) {
        this.urls = urls;
    }

    @Override
    public int getItemCount() {
        return urls.size();
    }

    @Override
    public void onBindImageSlide(int position, ImageSlideViewHolder viewHolder) {
        viewHolder.bindImageSlide(urls.get(position));
    }
}
