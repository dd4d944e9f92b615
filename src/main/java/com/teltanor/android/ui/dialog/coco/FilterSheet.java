/*
 * Bottom sheet that lets the user pick price, quantity and distance ranges plus a buy/sell post
 * type, then hands them to the home screen. newInstance seeds the starting values through
 * setSliderValues. onViewCreated writes them into two range sliders and six text fields, installs
 * range-checking input filters and, through set, links each min/max field pair to its error
 * labels, the Apply button and its slider. Text watchers and slider touch listeners keep each pair
 * and its slider in step, and updateButton disables Apply while any of the six layouts has an
 * error turned on. applyFilter reads the field text, passes it to HomeFragment.applyValues and
 * logs an analytics event.
 */
package com.teltanor.android.ui.dialog.coco;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.teltanor.android.R;
import com.teltanor.android.base.BaseActivity;
import com.teltanor.android.base.BaseApplication;
import com.teltanor.android.base.BaseSheetFragmentOld;
import com.teltanor.android.base.RemoteConfig;
import com.teltanor.android.model.coco.post.Measurement;
import com.teltanor.android.ui.coco.home.HomeFragment;
import com.teltanor.android.util.ResourceUtils;
import com.google.android.material.slider.RangeSlider;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class FilterSheet extends BaseSheetFragmentOld {


    /**
     * Receives the chosen values in applyFilter; it is only set through setFragment, so that call
     * must come before Apply is tapped.
     */
    HomeFragment homeFragment;
    /**
     * Used only to build the measurement label in onViewCreated; it may be null or empty, in which
     * case the label keeps the text the layout gives it.
     */
    List<Measurement> measurementList;

    @BindView(R.id.tv_reset)
    TextView tvReset;

    @BindView(R.id.price_slider)
    RangeSlider priceSlider;

    @BindView(R.id.til_price_min)
    TextInputLayout tilPriceMin;

    @BindView(R.id.til_price_max)
    TextInputLayout tilPriceMax;

    @BindView(R.id.tv_price_min)
    EditText tvPriceMin;

    @BindView(R.id.tv_price_max)
    EditText tvPriceMax;

    @BindView(R.id.til_dis_min)
    TextInputLayout tilDisMin;

    @BindView(R.id.til_dis_max)
    TextInputLayout tilDisMax;

    @BindView(R.id.tv_dis_min)
    EditText tvDisMin;

    @BindView(R.id.tv_dis_max)
    EditText tvDisMax;

    @BindView(R.id.til_min)
    TextInputLayout tilMin;

    @BindView(R.id.til_max)
    TextInputLayout tilMax;

    @BindView(R.id.et_min)
    TextInputEditText etMin;

    @BindView(R.id.et_max)
    TextInputEditText etMax;

    @BindView(R.id.distance_slider)
    RangeSlider distanceSlider;

    @BindView(R.id.apply_filter)
    Button btnApply;

    @BindView(R.id.tvMeasurement)
    TextView tvMeasurement;

    @BindView(R.id.ctvBuy)
    CheckedTextView ctvBuy;

    @BindView(R.id.ctvSell)
    CheckedTextView ctvSell;

    /**
     * Scratch lists reused by addSliderValue to pass the two thumb values to each slider.
     */
    List<Float> sliderValues = new ArrayList<>();
    List<Float> sliderValuesDistance = new ArrayList<>();


    /**
     * Starting values from setSliderValues, shown by addSliderValue; applyFilter overwrites them
     * with what the fields hold before handing them on.
     */
    float priceMinValue=0,priceMaxValue=0;
    long minQuantity =0,maxQuantity =0;

    float distanceMinValue = 0,distanceMaxValue = 0;
    /**
     * Read by onViewCreated and written by applyFilter as "all", "buy" or "sell"; it must not be
     * null, since onViewCreated calls equals on it.
     */
    String postType = "all";

    /**
     * Filter arrays shared by each min/max pair; their upper bounds are read from RemoteConfig
     * when the sheet object is built, and onClickReset reinstalls these same arrays.
     */
    InputFilter[] ifPrice = new InputFilter[]{doubleRange(1,RemoteConfig.getMaxPriceValue())};
    InputFilter[] ifQty = new InputFilter[]{longRange(1,RemoteConfig.getMaxMeasurementValue())};
    InputFilter[] ifDis = new InputFilter[]{doubleRange(0,RemoteConfig.getMaxKmValue())};


    @OnClick(R.id.ctvBuy)
    void onClickBuy(){
        // Ignores the tap when Buy is the only checked box, so Buy and Sell can't both be cleared
        // by tapping: with Buy checked and Sell clear, tapping Buy does nothing.
        if (ctvBuy.isChecked() && !ctvSell.isChecked()) return;
        ctvBuy.setChecked(!ctvBuy.isChecked());
    }

    @OnClick(R.id.ctvSell)
    void onClickSell(){
        // Same guard as onClickBuy with the roles swapped.
        if (ctvSell.isChecked() && !ctvBuy.isChecked()) return;
        ctvSell.setChecked(!ctvSell.isChecked());
    }

    /**
     * Builds the sheet with the filter layout, a title and the starting values, and stops a tap
     * outside from closing it; the caller still has to call setFragment before the user can apply.
     */
    public static FilterSheet newInstance(BaseActivity activity,
                                          float priceMinValue,
                                          float priceMaxValue,
                                          float distanceMinValue,
                                          float distanceMaxValue,
                                          long minQuantity,
                                          long maxQuantity,
                                          List<Measurement> measurementList,
                                          String postType) {
        FilterSheet filterSheet = new FilterSheet();
        filterSheet.setCustomLayout(R.layout.sheet_filter);

        filterSheet.setActivity(activity);
        filterSheet.setTitle(activity.getString(R.string.coco_filter_by));

        filterSheet.setSliderValues(priceMinValue
                ,priceMaxValue
                ,distanceMinValue
                ,distanceMaxValue
                ,minQuantity
                ,maxQuantity
                ,measurementList
                ,postType);

        filterSheet.setCanceledOnTouchOutside(false);
        return filterSheet;
    }

    public void setFragment(HomeFragment fragment){
        homeFragment = fragment;
    }

    /**
     * Stores values only and touches no views, so it must run before onViewCreated for them to be
     * shown.
     */
    public void setSliderValues(float priceMinValue,
                                float priceMaxValue,
                                float distanceMinValue,
                                float distanceMaxValue,
                                long minQuantity,
                                long maxQuantity,
                                List<Measurement> measurementList,
                                String postType){
        this.priceMinValue = priceMinValue;
        this.priceMaxValue = priceMaxValue;
        this.distanceMinValue = distanceMinValue;
        this.distanceMaxValue = distanceMaxValue;
        this.minQuantity = minQuantity;
        this.maxQuantity = maxQuantity;
        this.measurementList = measurementList;
        this.postType = postType;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A postType of "all" checks both boxes, "buy" or "sell" checks one, and any other string
        // leaves both clear.
        ctvBuy.setChecked(postType.equals("all") || postType.equals("buy"));
        ctvSell.setChecked(postType.equals("all") || postType.equals("sell"));
        // Text is written before the filters and watchers are attached, so starting values outside
        // a filter's range are not rejected and this first fill runs no validation.
        addSliderValue();
        tvPriceMin.setFilters(ifPrice);
        tvPriceMax.setFilters(ifPrice);

        etMin.setFilters(ifQty);
        etMax.setFilters(ifQty);

        tvDisMin.setFilters(ifDis);
        tvDisMax.setFilters(ifDis);

        set(tilPriceMin,tvPriceMin,tilPriceMax,tvPriceMax,priceSlider);
        set(tilMin,etMin,tilMax,etMax,null);
        set(tilDisMin,tvDisMin,tilDisMax,tvDisMax,distanceSlider);
        // getMeasurement returns null for a missing or empty list, and then the label is left
        // alone.
        if (getMeasurement() != null){
            tvMeasurement.setText(ResourceUtils.getString(R.string.coco_measurement,getMeasurement()));
        }

    }

    /**
     * Joins each measurement's getKeymeasurement_value with "/", adding the separator before every
     * item but the first: values "a", "b", "c" give "a/b/c".
     */
    String getMeasurement(){
        if (measurementList == null || measurementList.isEmpty()) return null;
        String joined = "";
        String joinOp = "";
        Iterator<Measurement> iterator = measurementList.iterator();
        while (iterator.hasNext()){
            joined+=joinOp;
            joinOp="/";
            joined+=iterator.next().getKeymeasurement_value();
        }
        return joined;

    }

    // Rejects input that would make the value fall outside [min, max]; unparsable input is let through
    private InputFilter doubleRange(double min, double max) {
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                try {
                    // The text as it would read after this edit, wherever in the field it falls
                    String text = dest.toString().substring(0, dstart) + source.subSequence(start, end) + dest.toString().substring(dend);
                    double input = Double.parseDouble(text);
                    // Rejects zero written with more than one character, such as "00" or "0.0"; a
                    // lone "0" still goes on to the range check.
                    if (text.length() > 1 && input == 0){
                        return dest.subSequence(dstart, dend).toString();
                    }
                    if (input >= min && input <= max){
                        return null;
                    }
                    // Returning the replaced part of dest leaves the field as it was; returning
                    // null keeps the edit unchanged.
                    return dest.subSequence(dstart, dend).toString();
                }catch (Exception e){
                    // An edit that empties the field leaves text "", which makes the parse throw,
                    // so clearing a field is let through here.
                    e.printStackTrace();
                    return null;
                }
            }
        };
    }

    /**
     * Whole-number twin of doubleRange with the same edit preview and multi-character zero rule.
     * With min 1: field "5", typing "0" gives "50", which is kept; replacing "5" with "0" gives
     * "0", below 1, so the edit is undone.
     */
    private InputFilter longRange(long min, long max) {
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                try {
                    String text = dest.toString().substring(0, dstart) + source.subSequence(start, end) + dest.toString().substring(dend);
                    long input = Long.parseLong(text);
                    if (text.length() > 1 && input == 0){
                        return dest.subSequence(dstart, dend).toString();
                    }else if (input >= min && input <= max) {
                        return null;
                    }
                    return dest.subSequence(dstart, dend).toString();
                }catch (Exception e){
                    e.printStackTrace();
                    return null;
                }
            }
        };
    }

    /**
     * Sets each slider's bounds and values with steps of 1, then writes the same numbers into the
     * six fields; price and distance are cast to int for display, so 12.7 shows as "12".
     */
    void addSliderValue(){
        priceSlider.setValueFrom(1);
        priceSlider.setValueTo(RemoteConfig.getMaxPriceValue());
        sliderValues.clear();
        sliderValues.add(priceMinValue);
        sliderValues.add(priceMaxValue);
        priceSlider.setValues(sliderValues);
        priceSlider.setStepSize(1);

        distanceSlider.setValueFrom(0);
        distanceSlider.setValueTo(RemoteConfig.getMaxKmValue());
        sliderValuesDistance.clear();
        sliderValuesDistance.add(distanceMinValue);
        sliderValuesDistance.add(distanceMaxValue);
        distanceSlider.setValues(sliderValuesDistance);
        distanceSlider.setStepSize(1);

        tvPriceMin.setText(String.format("%s",(int) priceMinValue));
        tvPriceMax.setText(String.format("%s",(int) priceMaxValue));

        tvDisMin.setText(String.format("%s",(int) distanceMinValue));
        tvDisMax.setText(String.format("%s",(int) distanceMaxValue));

        etMin.setText(String.format("%s", minQuantity));
        etMax.setText(String.format("%s", maxQuantity));
    }

    /**
     * Wires one min/max pair. Each field's watcher refreshes both fields' empty-field errors,
     * flags a min above max, re-evaluates Apply and, once the pair is valid, moves the slider
     * thumbs to the typed values; slider is null for the quantity pair.
     */
    void set(TextInputLayout tilMin, EditText etMin,
             TextInputLayout tilMax, EditText etMax, RangeSlider slider){

        etMin.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (etMax.getText().toString().isEmpty()){
                    tilMax.setError(ResourceUtils.getString(R.string.coco_enter_max_quantity));
                    tilMax.setErrorEnabled(true);
                }else {
                    tilMax.setErrorEnabled(false);
                    tilMax.setError("");
                }
                if (etMin.getText().toString().isEmpty()){
                    tilMin.setError(ResourceUtils.getString(R.string.coco_enter_min_quantity));
                    tilMin.setErrorEnabled(true);
                }else {
                    tilMin.setErrorEnabled(false);
                    tilMin.setError("");
                }

                // Comparing min with max is skipped until both fields hold text, because empty
                // text reads as 0 in etToFloat.
                if (etMax.getText().toString().isEmpty() || etMin.getText().toString().isEmpty()){
                    updateButton();
                }else {
                    // The error goes on the min field, the one being edited; the etMax watcher
                    // puts the same check's error on the max field. Example: min "50", max "20"
                    // flags min here.
                    if (etToFloat(etMin) > etToFloat(etMax)){
                        tilMin.setError(ResourceUtils.getString(R.string.coco_min_validation));
                        tilMin.setErrorEnabled(true);
                        updateButton();
                    }else {
                        tilMin.setErrorEnabled(false);
                        tilMin.setError("");
                        updateButton();
                        if (slider != null){
                            // Both thumbs are rewritten from the fields, e.g. min "5", max "40"
                            // moves them to 5 and 40; the list from getValues is edited and passed
                            // back through setValues.
                            List<Float> sliderValues = slider.getValues();
                            sliderValues.set(0, etToFloat(etMin));
                            sliderValues.set(1, etToFloat(etMax));
                            slider.setValues(sliderValues);
                        }
                    }
                }
            }
        });
        etMax.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (etMin.getText().toString().isEmpty()){
                    tilMin.setError(ResourceUtils.getString(R.string.coco_enter_min_quantity));
                    tilMin.setErrorEnabled(true);
                }else {
                    tilMin.setErrorEnabled(false);
                    tilMin.setError("");
                }
                if (etMax.getText().toString().isEmpty()){
                    tilMax.setError(ResourceUtils.getString(R.string.coco_enter_max_quantity));
                    tilMax.setErrorEnabled(true);
                }else {
                    tilMax.setErrorEnabled(false);
                    tilMax.setError("");
                }

                if (etMin.getText().toString().isEmpty() || etMax.getText().toString().isEmpty()){
                    updateButton();
                }else {
                    // Mirrors the etMin watcher, but a min above max is flagged on the max field.
                    if (etToFloat(etMin) > etToFloat(etMax)){
                        tilMax.setError(ResourceUtils.getString(R.string.coco_max_validation));
                        tilMax.setErrorEnabled(true);
                        updateButton();
                    }else {
                        tilMax.setErrorEnabled(false);
                        tilMax.setError("");
                        updateButton();
                        if (slider != null){
                            List<Float> sliderValues = slider.getValues();
                            sliderValues.set(0, etToFloat(etMin));
                            sliderValues.set(1, etToFloat(etMax));
                            slider.setValues(sliderValues);
                        }
                    }
                }
            }
        });

        if (slider != null) {
            // At the start and at the end of each drag the thumb positions are copied into the
            // fields, so once the finger lifts the fields show where the thumbs stopped.
            slider.addOnSliderTouchListener(new RangeSlider.OnSliderTouchListener() {
                @Override
                public void onStartTrackingTouch(RangeSlider slider) {
                    update(slider);
                }

                @Override
                public void onStopTrackingTouch(RangeSlider slider) {
                    update(slider);
                }

                void update(RangeSlider slider){
                    List<Float> sliderValues = slider.getValues();
                    float sliderMin = sliderValues.get(0);
                    float sliderMax = sliderValues.get(1);

                    // Only changed values are rewritten, so the field's watcher, which pushes the
                    // values back to the slider, fires only when something differs; "%.0f" rounds,
                    // so 12.0 becomes "12".
                    if (etToFloat(etMin) != sliderMin) {
                        etMin.setText(String.format("%.0f", sliderMin));
                    }
                    if (etToFloat(etMax) != sliderMax) {
                        etMax.setText(String.format("%.0f", sliderMax));
                    }
                }
            });
        }
    }


    /**
     * Blank text counts as 0 after trimming; other text that isn't a number makes parseFloat
     * throw.
     */
    float etToFloat(EditText text){
        String value = text.getText().toString().trim();
        value = value.isEmpty()?"0":value;
        return Float.parseFloat(value);
    }

    /**
     * Same blank-as-0 rule as etToFloat, parsed as a long.
     */
    long etToLong(EditText text){
        String value = text.getText().toString().trim();
        value = value.isEmpty()?"0":value;
        return Long.parseLong(value);
    }

    /**
     * Apply is enabled only while none of the six layouts has its error turned on; while disabled
     * its background is tinted grey, and removing the color filter restores its normal look.
     */
    void updateButton(){
        boolean enable = (!isError(Arrays.asList(tilPriceMin,tilPriceMax,tilMin,tilMax,tilDisMin,tilDisMax)));
        btnApply.setEnabled(enable);
        if (!enable) {
            btnApply.getBackground().setColorFilter(Color.parseColor("#bbbbbb"), PorterDuff.Mode.SRC_ATOP);
        }else {
            btnApply.getBackground().setColorFilter(null);
        }
    }

    @OnClick(R.id.tv_reset)
    void onClickReset(){
        // Filters are removed while the defaults are written so they are not rejected
        InputFilter[] inputFilter = new InputFilter[]{};
        tvPriceMin.setFilters(inputFilter);
        tvPriceMax.setFilters(inputFilter);
        etMin.setFilters(inputFilter);
        etMax.setFilters(inputFilter);
        tvDisMin.setFilters(inputFilter);
        tvDisMax.setFilters(inputFilter);

        // Each setText here still fires the watchers added in set, so errors, the Apply button and
        // the sliders are re-evaluated against the new defaults.
        tvPriceMin.setText("1");
        etMin.setText("1");

        tvDisMin.setText("0");
        tvPriceMax.setText(RemoteConfig.getMaxPriceValueDefault()+"");
        etMax.setText(RemoteConfig.getMaxMeasurementValueDefault()+"");
        tvDisMax.setText(RemoteConfig.getMaxKmValueDefault()+"");

        // The original filter arrays go back on so later typing is range-checked again.
        tvPriceMin.setFilters(ifPrice);
        tvPriceMax.setFilters(ifPrice);
        etMin.setFilters(ifQty);
        etMax.setFilters(ifQty);
        tvDisMin.setFilters(ifDis);
        tvDisMax.setFilters(ifDis);
        ctvSell.setChecked(true);
        ctvBuy.setChecked(true);
        // Nothing is applied here; the defaults reach HomeFragment only if Apply is tapped
        // afterwards.
        postType = "all";
    }

    @OnClick(R.id.apply_filter)
    void applyFilter(){
        // Quantities are read first so a min above max can stop the apply with a toast, leaving
        // the sheet open and the stored price and distance values unchanged.
        minQuantity = etToLong(etMin);
        maxQuantity = etToLong(etMax);
        // Both checked gives "all", only Buy gives "buy", and any other state gives "sell".
        postType = ctvBuy.isChecked() && ctvSell.isChecked()?"all":(ctvBuy.isChecked()?"buy":"sell");
        if (minQuantity > maxQuantity){
            showToast(ResourceUtils.getString(R.string.coco_max_validation));
            return;
        }
        dismiss();
        // Values come from the fields' text, not from the sliders; an empty field counts as 0.
        this.priceMinValue = etToFloat(tvPriceMin);
        this.priceMaxValue = etToFloat(tvPriceMax);

        this.distanceMinValue = etToFloat(tvDisMin);
        this.distanceMaxValue = etToFloat(tvDisMax);

        this.minQuantity = etToLong(etMin);
        this.maxQuantity = etToLong(etMax);
        // homeFragment must have been set through setFragment, or this call throws a
        // NullPointerException.
        homeFragment.applyValues(
                priceMinValue
                ,priceMaxValue
                ,distanceMinValue
                ,distanceMaxValue
                ,minQuantity
                ,maxQuantity
                ,postType);
        // Logs the applied ranges as an analytics event; quantities are widened to double so every
        // entry uses the same Bundle type.
        Bundle bundle = new Bundle();
        bundle.putDouble("price_min", priceMinValue);
        bundle.putDouble("price_max", priceMaxValue);
        bundle.putDouble("meas_min", minQuantity);
        bundle.putDouble("meas_max", maxQuantity);
        bundle.putDouble("dis_min", distanceMinValue);
        bundle.putDouble("dis_max", distanceMaxValue);
        BaseApplication.logEvent("android_apply_filter",bundle);
    }

    /**
     * True as soon as any layout in the list has its error enabled; an empty list gives false.
     */
    private boolean isError(List<TextInputLayout> checkList){
        for (TextInputLayout layout: checkList){
            if (layout.isErrorEnabled()) return true;
        }
        return false;
    }

}
