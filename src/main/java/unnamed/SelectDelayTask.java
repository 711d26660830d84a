package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.braralor.meshlamp.ui.fragment.morefunction.BabyColorFragment;

public class SelectDelayTask implements Runnable {
    public final BabyColorFragment target;

    public SelectDelayTask(BabyColorFragment target) {
        this.target = target;
    }

    @Override
    public void run() {
        // Next() changes views, so it runs on the main thread.
        new Handler(Looper.getMainLooper()).post(new NextStepRunnable(this));
    }
}
