/*
 * Runnable that places the colour point and the brightness seek bar in the warm/cool fragment from
 * saturation and brightness values.
 */
package unnamed;

import com.braralor.meshlamp.ui.fragment.devicedetails.WarmCoolCtrlFragment;

public class WarmCoolPointUpdater implements Runnable{
    public final WarmCoolCtrlFragment fragment;
    public final int saturation;
    public final int brightness;

    public WarmCoolPointUpdater(WarmCoolCtrlFragment warmCoolCtrlFragment, int saturation, int brightness) {
        fragment = warmCoolCtrlFragment;
        this.saturation = saturation;
        this.brightness = brightness;
    }

    @Override
    public void run() {
        //设置颜色点和进度条的位置
        fragment.mHsb = new float[]{90F, saturation / 255F, 1F};
        fragment.mColorView.setPoint(fragment.mHsb);
        fragment.mCustomSeekBar.setPosition(brightness / 100F);
    }
}
