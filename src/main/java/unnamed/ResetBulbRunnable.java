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
        // Restores the monkey image and the bulb drawable. Then it moves the bulb at handler.index
        // back to origBulbPos. The index must be within bulbGrounds.
        owner.source.handler.fragment.monkey.setImageResource(R.drawable.monkey_normal);
        ((ImageView) owner.source.view).setImageDrawable(owner.drawable);
        owner.source.handler.fragment.bulbGrounds[owner.source.handler.index].setX(owner.source.handler.fragment.origBulbPos.x);
        owner.source.handler.fragment.bulbGrounds[owner.source.handler.index].setY(owner.source.handler.fragment.origBulbPos.y);
    }
}
