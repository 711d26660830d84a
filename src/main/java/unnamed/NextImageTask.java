package unnamed;

import com.braralor.meshlamp.ui.fragment.morefunction.BabyColorFragment;

public class NextImageTask implements Runnable {
    public final BabyColorFragment fragment;

    public NextImageTask(BabyColorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The lamp shows the colour the game has just named.
        MeshCommands.sendColorData(fragment.mMeshAddress, (byte) 0xE2,
                new MatrixBitmapFactory.HsvColor(fragment.colorHues[fragment.currImgIdx], 1, 1));
    }
}
