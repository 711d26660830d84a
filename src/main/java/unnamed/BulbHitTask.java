package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.telink.bluetooth.light.Opcode;
import com.ws.mesh.gwi.R;

/**
 * One hit: the bulb lights and jumps onto the barrel, the monkey cheers and the lamp takes a new
 * colour; ResetBulbRunnable puts it all back 300 ms later.
 */
public class BulbHitTask implements Runnable {
    public final BulbTouchListener touchListener;
    public final View view;

    public BulbHitTask(BulbTouchListener touchListener, View view) {
        this.touchListener = touchListener;
        this.view = view;
    }

    @Override
    public void run() {
        Drawable drawable = ((ImageView) view).getDrawable();
        ((ImageView) view).setImageResource(R.drawable.pinch_bulb_hit);
        touchListener.fragment.monkey.setImageResource(R.drawable.monkey_hit);
        touchListener.fragment.bulbGrounds[touchListener.index].setY(touchListener.fragment.origBulbPos.y - view.getHeight());
        MeshCommands.sendColorData(touchListener.fragment.mMeshAddress, Opcode.BLE_GATT_OP_CTRL_E2.getValue(),
                new MatrixBitmapFactory.HsvColor(Math.random(), 1, 1));
        touchListener.fragment.handle.postDelayed(new ResetBulbRunnable(new BulbRestoreAction(this, drawable)), 300L);
    }
}
