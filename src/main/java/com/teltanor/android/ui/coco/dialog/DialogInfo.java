/*
 * Shows a yes/no confirmation dialog whose title, message and mode come from the argument bundle
 * that newInstance builds. onCreateView inflates and binds the views, and then onViewCreated fills
 * in the texts, picks colours from the mode and builds the repository backed by shared
 * preferences. The positive button reads the stored mode. In the DELETE mode it only dismisses. In
 * any other mode it clears all shared preferences, dismisses, starts Login and calls
 * BaseApplication.closeAll. The close and negative buttons only dismiss.
 */
package com.teltanor.android.ui.coco.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teltanor.android.R;
import com.teltanor.android.base.BaseApplication;
import com.teltanor.android.data.source.AppDataSource;
import com.teltanor.android.data.source.AppRepository;
import com.teltanor.android.data.source.sharedpreference.AppPreferenceDataSource;
import com.teltanor.android.ui.login.activity.Login;
import com.teltanor.android.util.ResourceUtils;

public class DialogInfo extends DialogFragment {

    /**
     * Bundle keys: newInstance writes them and setArgumentsView reads them back.
     */
    public static String TITLE = "title";
    public static String MESSAGE = "message";

    public static String FROM = "from";
    /**
     * Mode values compared with the FROM argument; any value other than DELETE takes the logout
     * path in onPositive.
     */
    public static String LOGOUT = "1";
    public static String DELETE = "0";

    /**
     * Holds the mode; stays empty until setArgumentsView runs with a non-null bundle.
     */
    private String from = "";

    AppDataSource appDataSource;
    AppRepository appRepository;

    @BindView(R.id.btnClose)
    ImageButton btnclose;

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvMessage)
    TextView tvMessage;
    @BindView(R.id.btnNegative)
    Button btnNegative;

    @BindView(R.id.btnPositive)
    Button btnPositive;

    /**
     * Values go into the arguments Bundle, so they come back when the system recreates the
     * fragment.
     */
    public static DialogInfo newInstance(String title, String message, String from) {
        Bundle args = new Bundle();
        args.putString(TITLE, title);
        args.putString(MESSAGE, message);
        args.putString(FROM,from);

        DialogInfo dialogInfo = new DialogInfo();
        dialogInfo.setArguments(args);

        return dialogInfo;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Uses the bound views, so it must run after onCreateView has called ButterKnife.bind.
        setArgumentsView(getArguments());

        // The repository is only created here, so onPositive depends on onViewCreated having run
        // first.
        AppPreferenceDataSource source = new AppPreferenceDataSource(BaseApplication.getContext());
        appDataSource = source;
        appRepository= new AppRepository(source);

    }

    void setArgumentsView(Bundle bundle) {
        if (bundle != null) {
            tvTitle.setText(bundle.getString(TITLE));
            tvMessage.setText(bundle.getString(MESSAGE));
            btnPositive.setText(ResourceUtils.getString(R.string.coco_yes));
            btnNegative.setText(ResourceUtils.getString(R.string.coco_no));

            from = bundle.getString(FROM);
            // Example: from "0" (DELETE) gives a red title and red positive text; from "1" gives
            // colorAccent for both.
            tvTitle.setTextColor(from.equals(DELETE)?  ResourceUtils.getColor(R.color.coco_red):ResourceUtils.getColor(R.color.colorAccent));
            btnPositive.setTextColor(from.equals(DELETE)?  ResourceUtils.getColor(R.color.coco_red):ResourceUtils.getColor(R.color.colorAccent));
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.coco_dialog_delete_account, container);
        // Binding fills the annotated view fields and connects the three click handlers below.
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.btnClose)
    void btnClose() {
        dismiss();
    }

    @OnClick(R.id.btnNegative)
    void onNegative() {
        dismiss();
    }

    @OnClick(R.id.btnPositive)
    void onPositive()
    {
        if(from.equals(DELETE))
        {
            dismiss();

        } else //LOGOUT
        {
            // Preferences are cleared before Login starts, so nothing stored remains when it
            // opens.
            appRepository.deleteAllSharedPrefs(); // clear all
            dismiss();
            changeActivityClearBackStack(Login.class); //return login activity
        }
    }

    /**
     * Starts the given activity from this fragment's context, then calls BaseApplication.closeAll;
     * the parameter is a raw Class, so any activity class can be passed.
     */
    public void changeActivityClearBackStack(Class activity) {
        Intent intent = new Intent(getContext(), activity);

        startActivity(intent);
        BaseApplication.closeAll();
    }


}
