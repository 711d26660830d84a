/*
 * Builds the settings menu. On creation it shows an update dot when CachePrefs reports one is
 * needed, hides the voice row and prints the app's version name. Each start refreshes the current
 * mesh name from AppState. Back and Done close the host activity. The other rows open
 * ThirdContentActivity with an int "page_type" extra: 0 for language, 1 for network settings, 2
 * for more info and 3 for voice.
 */
package com.braralor.meshlamp.ui.fragment.setting;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braralor.meshlamp.model.Mesh;
import com.braralor.meshlamp.ui.activity.ThirdContentActivity;
import com.braralor.meshlamp.ui.fragment.BaseFragment;
import com.ws.mesh.gwi.R;

import unnamed.CachePrefs;
import unnamed.AppState;

public class SettingFragment extends BaseFragment implements View.OnClickListener {

    public LinearLayout mLlBackView;

    public TextView mTvDone;
    public RelativeLayout mRlMoreInfo;
    public RelativeLayout mRlChoseLanguage;
    public RelativeLayout mEnterNetworkSetting;
    public TextView mTvCurrentNetWorkName;
    public ImageView mImgDot;
    public TextView tvVersion;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated against the container without attaching it, so layout parameters are resolved
        // for the parent while the fragment system does the adding.
        View inflate = inflater.inflate(R.layout.fragment_setting, container, false);
        initView(inflate);
        // Must follow initView, which assigns the fields these listeners are set on.
        initListener();
        return inflate;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onStart() {
        super.onStart();
        // With no mesh, the name view keeps whatever text the layout gave it. This runs on every
        // start, so a name changed on another screen shows when the user comes back.
        if (!AppState.getInstance().hasNoMesh()) {
            Mesh info = AppState.getInstance().getMesh();

            // A mesh stored under this one fixed name shows the localized default-home string
            // instead of its showName.
            if (info.name.equals("Fulife")) {
                mTvCurrentNetWorkName.setText(getString(R.string.defalut_home));
            } else {
                mTvCurrentNetWorkName.setText(info.showName);
            }
        }
    }

    private void initListener() {
        mLlBackView.setOnClickListener(this);
        mTvDone.setOnClickListener(this);
        mRlMoreInfo.setOnClickListener(this);
        mRlChoseLanguage.setOnClickListener(this);
        mEnterNetworkSetting.setOnClickListener(this);

    }

    private void initView(View inflate) {


        RelativeLayout mLlVoice = (RelativeLayout) inflate.findViewById(R.id.rl_voice_mode);
        mLlVoice.setOnClickListener(this);
        mEnterNetworkSetting = (RelativeLayout) inflate.findViewById(R.id.enter_network_setting);

        mLlBackView = (LinearLayout) inflate.findViewById(R.id.ll_back_view);
        mTvDone = (TextView) inflate.findViewById(R.id.tv_setting_done);
        mTvCurrentNetWorkName = (TextView) inflate.findViewById(R.id.tv_current_network_name);
        mRlMoreInfo = (RelativeLayout) inflate.findViewById(R.id.rl_more_setting_info);
        mRlChoseLanguage = (RelativeLayout) inflate.findViewById(R.id.set_language);
        mImgDot = (ImageView) inflate.findViewById(R.id.img_dot);
        tvVersion = (TextView) inflate.findViewById(R.id.tv_version);
        // The dot reflects CachePrefs only at view creation; onStart and onResume do not check it
        // again.
        if (CachePrefs.isNeedUpdate()) {
            mImgDot.setVisibility(View.VISIBLE);
        } else {
            mImgDot.setVisibility(View.GONE);
        }

        mLlVoice.setVisibility(View.GONE);

        PackageManager pkManager = getActivity().getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = pkManager.getPackageInfo(getActivity().getPackageName(), 0);
            // Example: a versionName of 2.1.0 shows as "version V2.1.0". If the package lookup
            // throws, the stack trace is printed and the text keeps its layout value.
            tvVersion.setText("version V" + packageInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {

        Intent intent;
        // Ids with no case do nothing. Back and Done both just finish the host activity, and every
        // row opens the same activity, told apart only by page_type.
        switch (v.getId()) {

            case R.id.ll_back_view:
                getActivity().finish();
                break;
            case R.id.tv_setting_done:
                getActivity().finish();
                break;
            case R.id.rl_more_setting_info:

                intent = new Intent(getActivity(), ThirdContentActivity.class);
                intent.putExtra("page_type", 2);
                getActivity().startActivity(intent);
                break;
            case R.id.set_language:
                intent = new Intent(getActivity(), ThirdContentActivity.class);
                intent.putExtra("page_type", 0);
                getActivity().startActivity(intent);
                break;
            case R.id.rl_voice_mode:
                intent = new Intent(getActivity(), ThirdContentActivity.class);

                intent.putExtra("page_type", 3);
                getActivity().startActivity(intent);
                break;
            case R.id.enter_network_setting:
                intent = new Intent(getActivity(), ThirdContentActivity.class);
                intent.putExtra("page_type", 1);
                getActivity().startActivity(intent);
                break;
        }
    }


}
