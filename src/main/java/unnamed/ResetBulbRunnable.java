package unnamed;

import android.widget.ImageView;

import com.ws.mesh.gwi.R;

public class ResetBulbRunnable implements Runnable {
    public final BulbRestoreAction owner;

    public ResetBulbRunnable(BulbRestoreAction host) {
        owner = host;
    }

    @Override
    public void run() {
        // Restores the monkey image and the bulb drawable. Then it moves the bulb at touchListener.index
        // back to origBulbPos. The index must be within bulbGrounds.
        owner.source.touchListener.fragment.monkey.setImageResource(R.drawable.monkey_normal);
        ((ImageView) owner.source.view).setImageDrawable(owner.drawable);
        owner.source.touchListener.fragment.bulbGrounds[owner.source.touchListener.index].setX(owner.source.touchListener.fragment.origBulbPos.x);
        owner.source.touchListener.fragment.bulbGrounds[owner.source.touchListener.index].setY(owner.source.touchListener.fragment.origBulbPos.y);
    }
}
