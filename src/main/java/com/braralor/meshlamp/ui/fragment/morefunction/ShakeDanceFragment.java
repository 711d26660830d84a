/*
 * Drives a lamp from phone motion in two modes, shake and dance, chosen by two buttons and two
 * small images that share one click handler. The accelerometer listener, built around this
 * fragment, is registered in onStart and removed in onStop and again in onDestroy, so readings
 * arrive only while the fragment is started. Shake vibrates, animates the centre image, draws a
 * new hue far from the last one and posts a ShakeCommandTask. UpdateAcceleration posts a
 * ColorCommandRunnable carrying the three axis magnitudes. Both tasks receive the fragment itself,
 * whose public fields isShake, lastShakeColor and mDeviceAddress hold the state it keeps.
 */
package com.braralor.meshlamp.ui.fragment.morefunction;

import android.app.Service;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.braralor.meshlamp.ui.fragment.BaseFragment;
import com.ws.mesh.gwi.R;

import unnamed.ColorCommandRunnable;
import unnamed.ShakeCommandTask;
import unnamed.ShakeSensorListener;
import unnamed.TaskScheduler;
import unnamed.UiUtils;

public class ShakeDanceFragment extends BaseFragment implements View.OnClickListener{
    public static final String TAG = ShakeDanceFragment.class.getSimpleName();
    public SensorManager sensorManager;
    public Vibrator vibrator;
    public ImageView centerImg, imgShakeMini, imgDanceMini;
    public Button btnShake, btnDance;
    /**
     * True selects shake mode, the mode at start. onClick restyles the views only when the tapped
     * mode differs from this flag, so tapping the active mode again does nothing.
     */
    public boolean isShake = true;
    public TextView centerText;
    /**
     * Read in onCreateView from the host activity's intent extra "mCurrMeshAddress", with 0xFFFF
     * when the extra is absent. TakePhotoFragment reads the same extra with the same default.
     */
    public int mDeviceAddress;
    /**
     * 上一次的颜色
     */
    public double lastShakeColor = 0;
    /**
     * 用户震动后的颜色模式
     */
    public void Shake() {
        Log.i(TAG, "Shaked!");
        if (vibrator != null) {
            // Vibrates for 200 milliseconds. This is skipped when the service lookup in
            // onCreateView gave null.
            vibrator.vibrate(200);
        }
        /**
         * 震动动画
         */
        UiUtils.AnimatorBuilder.AnimParams params = new UiUtils.AnimatorBuilder.AnimParams();
        params.setDurationScale(0.382F);
        UiUtils.AnimatorBuilder.createAnimatorSet(centerImg, 35, params).start();
        /**
         * 颜色数据
         */
        double hue = Math.random();

        // Redraws until the new value differs from the last one by 0.3 to 0.7, so consecutive
        // shakes never repeat a near colour. With a last value of 0.5, only hue in [0, 0.2] or
        // [0.8, 1) passes. A range always remains, so the loop ends.
        while (Math.abs(this.lastShakeColor - hue) < 0.3 || Math.abs(this.lastShakeColor - hue) > 0.7) {
           hue = Math.random();
        }
        // Kept for the next shake's comparison. Because it starts at 0, the first shake can only
        // pick a hue between 0.3 and 0.7.
        lastShakeColor = hue;
        // Posted after the assignment, so the fragment handed to the task already holds the new
        // hue in lastShakeColor.
        TaskScheduler.getInstance().post(new ShakeCommandTask(this));

    }

    public void UpdateAcceleration(float[] values) {
        // Only magnitudes are kept: the sign of each axis is dropped, so -9.8 and 9.8 on X give
        // the same acc_x. Indexes 0, 1 and 2 are read, so values needs at least three entries.
        float acc_x = Math.abs(values[0]);
        float acc_y = Math.abs(values[1]);
        float acc_z = Math.abs(values[2]);

        Log.i(TAG, "Acceleration of Gravity, X = " + acc_x + " Y = " + acc_y + " Z = " + acc_z);
        // One runnable is posted per call, carrying a snapshot of the three magnitudes.
        TaskScheduler.getInstance().post(new ColorCommandRunnable(this, acc_x, acc_y, acc_z));
    }

    /**
     * Built once with this fragment. The same instance goes to registerListener and to both
     * unregisterListener calls, which is what lets the unregistering match the registration.
     */
    public SensorEventListener sensorEventListener = new ShakeSensorListener(this);

    @Override
    public void onClick(View v) {
        if (v != null) {
            switch (v.getId()) {
                // Each mode's button and mini image share a case, so tapping either one selects
                // that mode.
                case R.id.btn_shake:
                case R.id.img_shake_mini:
                    if (!isShake) {
                        imgShakeMini.setImageResource(R.drawable.shake_mini_pic_enable);
                        imgDanceMini.setImageResource(R.drawable.dance_mini_pic_disable);
                        btnDance.setBackgroundResource(R.drawable.ctrl_dev_breath_background);
                        btnShake.setBackgroundResource(R.drawable.ctrl_device_color_tab_background);
                        btnShake.setTextColor(getResources().getColor(R.color.status_bar));
                        btnDance.setTextColor(getResources().getColor(R.color.white));
                        centerImg.setImageResource(R.drawable.shake_main_pic);
                        centerText.setText(getResources().getString(R.string.shake_string));
                        // Set last, after every view is restyled. The dance case mirrors this,
                        // swapping each enabled and disabled resource.
                        isShake = true;
                    }
                    break;
                case R.id.btn_dance:
                case R.id.img_dance_mini:
                    if (isShake) {
                        imgShakeMini.setImageResource(R.drawable.shake_mini_pic_disable);
                        imgDanceMini.setImageResource(R.drawable.dance_mini_pic_enable);
                        btnDance.setBackgroundResource(R.drawable.ctrl_device_breath_tab_background);
                        btnShake.setBackgroundResource(R.drawable.ctrl_dev_color_background);
                        btnShake.setTextColor(getResources().getColor(R.color.white));
                        btnDance.setTextColor(getResources().getColor(R.color.status_bar));
                        centerImg.setImageResource(R.drawable.dance_main_pic);
                        centerText.setText(getResources().getString(R.string.dance_string));
                        isShake = false;
                    }
                    break;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View viewRoot = inflater.inflate(R.layout.frag_shake_dance, container, false);
        centerImg = (ImageView) viewRoot.findViewById(R.id.center_image);
        imgShakeMini = (ImageView) viewRoot.findViewById(R.id.img_shake_mini);
        imgShakeMini.setOnClickListener(this);
        imgDanceMini = (ImageView) viewRoot.findViewById(R.id.img_dance_mini);
        imgDanceMini.setOnClickListener(this);
        btnShake = (Button) viewRoot.findViewById(R.id.btn_shake);
        btnDance = (Button) viewRoot.findViewById(R.id.btn_dance);
        btnShake.setOnClickListener(this);
        btnDance.setOnClickListener(this);

        centerText = (TextView) viewRoot.findViewById(R.id.action_title);

        //Get account of sensor service
        sensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);

        vibrator = (Vibrator) getActivity().getSystemService(Service.VIBRATOR_SERVICE);
        mDeviceAddress = getActivity().getIntent().getIntExtra("mCurrMeshAddress", 0xFFFF);
        return viewRoot;
    }

    /**
     * must stop fetching and listening when the activity destroy.
     */
    @Override
    public void onDestroy() {
        Log.i(TAG, "Stop shake...");
        if (sensorManager != null) {// 取消监听SensorEventListener
            sensorManager.unregisterListener(sensorEventListener);
        }
        if (vibrator != null) {
            // Stops any vibration still running from the last Shake.
            vibrator.cancel();
        }

        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();

        Log.i(TAG, "Start shake...");
        if (sensorManager != null) {// 注册SensorEventListener监听
            // SENSOR_DELAY_GAME asks for a fast event rate. Registration happens on every start
            // and is undone in onStop, so coming back from the background registers the listener
            // once more.
            sensorManager.registerListener(sensorEventListener, sensorManager
                    .getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
        }
    }

    /**
     * Pairs with onStart: while stopped no sensor callbacks reach the lamp.
     */
    @Override
    public void onStop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(sensorEventListener);
        }
        super.onStop();
    }
}
