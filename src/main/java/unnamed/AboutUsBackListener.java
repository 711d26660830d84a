/*
 * Click handler that closes the activity hosting the about-us fragment, which takes the user back
 * to the previous screen.
 */
package unnamed;

import android.view.View;

import com.braralor.meshlamp.ui.fragment.setting.AboutUsFragment;

/**
 * 返回上一个界面
 */
public class AboutUsBackListener implements View.OnClickListener {

    public final AboutUsFragment fragment;

    public AboutUsBackListener(AboutUsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().finish();
    }
}
