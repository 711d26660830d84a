/*
 * On click, opens an email composer addressed to the app's contact address.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.braralor.meshlamp.ui.fragment.setting.AboutUsFragment;
import com.ws.mesh.gwi.R;

public class AboutEmailClickListener implements View.OnClickListener {
    public final AboutUsFragment fragment;

    public AboutEmailClickListener(AboutUsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // ACTION_SENDTO with a mailto: URI is answered only by mail apps; the address comes from a
        // string resource.
        fragment.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + fragment.getString(R.string.set_about_email_value))));
    }
}
