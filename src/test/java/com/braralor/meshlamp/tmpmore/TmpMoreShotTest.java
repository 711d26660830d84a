package com.braralor.meshlamp.tmpmore;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.braralor.meshlamp.AppTest;
import com.braralor.meshlamp.ui.activity.MoreActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.FileOutputStream;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TmpMoreShotTest extends AppTest {
    @Test
    public void shots() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        for (int page : new int[]{1, 2, 4, 5}) {
            Intent intent = new Intent(app(), MoreActivity.class).putExtra("page_type", page).putExtra("mCurrMeshAddress", 1);
            MoreActivity more = Robolectric.buildActivity(MoreActivity.class, intent).setup().get();
            idleFor(500);
            View v = more.getWindow().getDecorView();
            Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
            v.draw(new Canvas(b));
            try (FileOutputStream out = new FileOutputStream("/tmp/more/shot" + page + ".png")) {
                b.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }
}
