/*
 * One page of the tips pager, built from a serialized Tips passed in the fragment arguments.
 * newInstance stores the tip under ARG_TIP. provideYourFragmentView inflates fragment_tips without
 * attaching it, and onViewCreated reads the tip back and fills the image, title and content views.
 * Because the tip travels in the arguments Bundle, it is still there when the framework recreates
 * the fragment.
 */
package com.teltanor.android.ui.tips.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltanor.android.PresenterInterface;
import com.teltanor.android.R;
import com.teltanor.android.base.BaseFragment;
import com.teltanor.android.model.tips.Tips;

/**
 * One page of the tips pager: the tip's image, title and content. It has no presenter.
 */
public class TipsFragment extends BaseFragment {
    private static final String ARG_TIP = "arg_tip";

    public static TipsFragment newInstance(Tips tips) {
        Bundle args = new Bundle();
        // putSerializable needs Tips to be Serializable. Arguments survive fragment recreation,
        // which a field set after construction would not.
        args.putSerializable(ARG_TIP, tips);

        TipsFragment fragment = new TipsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View provideYourFragmentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // parent itself.
        return inflater.inflate(R.layout.fragment_tips, parent, false);
    }

    @Override
    public PresenterInterface getPresenterInterface() {
        return null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // No generated binding exists for this class, so the views are looked up here.
        Tips tips = (Tips) getArguments().getSerializable(ARG_TIP);
        ((ImageView) view.findViewById(R.id.ivTip)).setImageResource(tips.getTipImage());
        ((TextView) view.findViewById(R.id.tvTipTitle)).setText(tips.getTipHeading());
        ((TextView) view.findViewById(R.id.tvTipContent)).setText(tips.getTipContent());
    }
}
