package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.ws.mesh.gwi.R;

/**
 * One hit: the bulb lights and jumps onto the barrel, the monkey cheers and the lamp takes a new
 * colour; ResetBulbRunnable puts it all back 300 ms later.
 */
public class BulbHitTask implements Runnable {
    public final BulbTouchListener handler;
    public final View view;

    public BulbHitTask(BulbTouchListener handler, View view) {
        this.handler = handler;
        this.view = view;
    }

    @Override
    public void run() {
        Drawable drawable = ((ImageView) view).getDrawable();
        ((ImageView) view).setImageResource(R.drawable.pinch_bulb_hit);
        handler.fragment.monkey.setImageResource(R.drawable.monkey_hit);
        handler.fragment.bulbGrounds[handler.index].setY(handler.fragment.origBulbPos.y - view.getHeight());
        MeshCommands.sendColorData(handler.fragment.mMeshAddress, (byte) 0xE2,
                new MatrixBitmapFactory.HsvColor(Math.random(), 1, 1));
        handler.fragment.handle.postDelayed(new ResetBulbRunnable(new BulbRestoreAction(this, drawable)), 300L);
    }
}
