/*
 * Picks a colour from either the live camera preview or a picked image, shows it with its red,
 * green and blue values, and posts a SendColorTask with it for the mesh address taken from the
 * activity intent. The camera opens only in checkPermissionUseful, after a permission result.
 * initCamera then starts the preview with mPreviewCallback attached, while the surface callback is
 * set on mHolder in onCreateView. PreviewColorTask turns the centre pixel of a raw frame into
 * mFocusColor, gated by previewHzCtl. setFocusColor instead samples the centre of mCenterImg from
 * mPreBitmap or from the shown picture, as mCamFlg selects. updateColor is scheduled on resume and
 * cancelled on pause.
 */
package com.braralor.meshlamp.ui.fragment.morefunction;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.braralor.meshlamp.ui.fragment.BaseFragment;
import com.ws.mesh.gwi.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import unnamed.CameraSurfaceCallback;
import unnamed.FocusTouchListener;
import unnamed.MatrixBitmapFactory;
import unnamed.PermissionsManager;
import unnamed.PreviewFrameCallback;
import unnamed.SendColorTask;
import unnamed.TakePhotoTask;
import unnamed.TaskScheduler;
import unnamed.UiUtils;

public class TakePhotoFragment extends BaseFragment implements View.OnClickListener {

    public static final String TAG = TakePhotoFragment.class.getSimpleName();

    /**
     * Request code for the image picker started in setPicBackground and checked in
     * onActivityResult.
     */
    public static final int REQUEST_IMG = 666;
    public PermissionsManager permissionsManager;
    /**
     * view
     */
    public TextView mAddView, mCancelView;
    public TextView mRed, mGreen, mBlue;
    public Button mChooseCamView, mChoosePicView;
    public SurfaceView mSurfaceView;
    public View mColorPreView;
    public Camera mCamera;
    public ImageView mCenterImg, mPhotoView;
    public SurfaceHolder mHolder;

    /**
     * Bitmap for preview on center.
     */
    public Bitmap mPreBitmap;
    /**
     * True while the camera preview is the colour source. It turns false once a picked image has
     * loaded and true again in setCamBackground.
     */
    public boolean mCamFlg = true;
    /**
     * Opaque white until the first sample. setFocusColor also falls back to opaque white when the
     * sample point lies outside a picked image.
     */
    public int mFocusColor = 0xFFFFFFFF;
    public int mMeshAddress;
    /**
     * Only CAMERA is requested, and index 0 is what both permission checks read.
     */
    public String[] permissions = new String[]{Manifest.permission.CAMERA};
    /**
     * 帧回调监听器，获取预览帧数据
     */
    public Camera.PreviewCallback mPreviewCallback = new PreviewFrameCallback(this);
    /**
     * 监听帧回调线程，获取预览颜色
     */
    public PreviewColorTask mTask;
    public Runnable updateColor = new TakePhotoTask(this);
    /**
     * 预览处理节流，80毫秒
     */
    public MatrixBitmapFactory.ThrottleTimer previewHzCtl = new MatrixBitmapFactory.ThrottleTimer(80L);// 12.5Hz


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View viewRoot = inflater.inflate(R.layout.take_photo, container, false);
        mMeshAddress = getActivity().getIntent().getIntExtra("mCurrMeshAddress", 0xFFFF);
        mAddView = (TextView) viewRoot.findViewById(R.id.photo_add);
        mCancelView = (TextView) viewRoot.findViewById(R.id.photo_cancel);
        mChoosePicView = (Button) viewRoot.findViewById(R.id.pic_pick);
        mChooseCamView = (Button) viewRoot.findViewById(R.id.cam_pick);
        mColorPreView = viewRoot.findViewById(R.id.color_preview);
        mRed = (TextView) viewRoot.findViewById(R.id.tv_rgb_r);
        mGreen = (TextView) viewRoot.findViewById(R.id.tv_rgb_g);
        mBlue = (TextView) viewRoot.findViewById(R.id.tv_rgb_b);
        mAddView.setOnClickListener(this);
        mCancelView.setOnClickListener(this);
        mChoosePicView.setOnClickListener(this);
        mChooseCamView.setOnClickListener(this);
        mCenterImg = (ImageView) viewRoot.findViewById(R.id.photo_center);
        mPhotoView = (ImageView) viewRoot.findViewById(R.id.photo_pic);
        mPhotoView.setVisibility(View.INVISIBLE);
        mSurfaceView = (SurfaceView) viewRoot.findViewById(R.id.photo_cam);
        mHolder = mSurfaceView.getHolder();
        mCenterImg.setOnTouchListener(new FocusTouchListener(this));
        mHolder.addCallback(mCallback);

        permissionsManager = new PermissionsManager(getActivity(), permissions);

        return viewRoot;
    }

    // 获取Camera实例
    private void checkPermissionUseful(int checkCAMERAPermission) {
        // Without the grant, only a tip is shown and mCamera is left as it was. With it, the
        // default camera opens and initCamera configures it, so initCamera runs only after an
        // open.
        if (checkCAMERAPermission != PackageManager.PERMISSION_GRANTED) {
            String title = getString(R.string.no_camera_permission);
            permissionsManager.showPermissionTip(title,
                    getString(R.string.tip_no_locate_permission));
        } else {
            mCamera = Camera.open();
            initCamera();
        }
    }

    public SurfaceHolder.Callback mCallback = new CameraSurfaceCallback(this);

    public final void initCamera() {
        Camera.Parameters parameters = mCamera.getParameters();
        List<Camera.Size> list = parameters.getSupportedPreviewSizes();
        // Takes the first size when it is at least as tall as the second, otherwise the last. So
        // whether the list is sorted up or down, the tallest end is picked. At least two supported
        // sizes are needed, since index 1 is read.
        Camera.Size size = list.get(0).height >= list.get(1).height ? list.get(0) : list.get(list.size() - 1);
        parameters.setPreviewSize(size.width, size.height);
        List<String> focusModeList = parameters.getSupportedFocusModes();
        // Continuous-picture focus is set only when the camera lists it. Otherwise the camera's
        // current focus mode stays.
        for (String focus : focusModeList) {
            if (focus.equals(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                break;
            }
        }
        mCamera.setParameters(parameters);
        // Rotates the shown preview 90 degrees for portrait use. The byte data delivered to the
        // preview callback is not rotated by this.
        mCamera.setDisplayOrientation(90);
        mCamera.setPreviewCallback(mPreviewCallback);/*帧回调，用于获取摄像头颜色数据*/
        try {
            mCamera.setPreviewDisplay(mHolder);
            mCamera.startPreview();
            mCamera.cancelAutoFocus();

        } catch (IOException e) {
            // When attaching the surface fails, the camera is released and mCamera is set to null,
            // which PreviewColorTask checks before using it.
            mCamera.release();
            mCamera = null;
            Log.d(TAG, e.getMessage());
        }
        // Keeps the screen on while this window shows. This line is reached even when the preview
        // failed.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_IMG:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // Switches to picture mode: the surface is hidden and the picked image is
                    // shown, so setFocusColor samples the picture from now on.
                    mCamFlg = false;
                    Uri uri = data.getData();
                    Log.d(TAG, "onActivityResult " + uri);
                    mSurfaceView.setVisibility(View.INVISIBLE);
                    mPhotoView.setImageURI(uri);
                    mPhotoView.setVisibility(View.VISIBLE);
                    mPhotoView.postInvalidate();
                } else {
                    showToast(getResources().getString(R.string.take_pic_fail), false);
                    // A cancelled or empty pick returns to camera mode and restores both button
                    // icons.
                    setCamBackground();
                }
                break;
        }
        // Request code 101, on Android M or later, re-reads the camera permission and hands it to
        // checkPermissionUseful.
        if (requestCode == 101 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int checkCAMERAPermission = ContextCompat.checkSelfPermission(getActivity(), permissions[0]);
            checkPermissionUseful(checkCAMERAPermission);

        }
    }

    @Override
    public void onClick(View view) {
        // Every clicked view except the add button gets a pulse effect.
        if (view.getId() != R.id.photo_add)
            UiUtils.pulseView(view);
        switch (view.getId()) {
            case R.id.photo_add:
                // Samples first; getFocusColor then shows and returns the sampled value. In the
                // reverse order the previous colour would be sent.
                setFocusColor();
                TaskScheduler.getInstance().post(new SendColorTask(this, getFocusColor()));
                break;

            case R.id.pic_pick:
                setPicBackground();
                break;

            case R.id.cam_pick:
                setCamBackground();
                break;

            case R.id.photo_cancel:
                // Cancel closes the host activity, not just this fragment.
                getActivity().finish();
                break;

            default:
                break;
        }
    }

    private void setCamBackground() {
        mPhotoView.setVisibility(View.INVISIBLE);
        mSurfaceView.setVisibility(View.VISIBLE);
        mCamFlg = true;
        mChooseCamView.setBackgroundResource(R.drawable.icon_camera_white);
        mChoosePicView.setBackgroundResource(R.drawable.icon_pic_light);
    }

    private void setPicBackground() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // The picker is started from the activity, and the icons switch to picture mode at once,
        // before any result arrives. mCamFlg is left for onActivityResult to change.
        getActivity().startActivityForResult(intent, REQUEST_IMG);
        mChooseCamView.setBackgroundResource(R.drawable.icon_camera_light);
        mChoosePicView.setBackgroundResource(R.drawable.icon_pic_white);
    }

    public int getFocusColor() {
        // The preview view gets mFocusColor as stored. The value rebuilt below forces alpha to
        // 255, so 0x80FF0000 is returned as 0xFFFF0000 while the labels show 255, 0 and 0.
        mColorPreView.setBackgroundColor(mFocusColor);
        int[] rgb = {Color.red(mFocusColor), Color.green(mFocusColor), Color.blue(mFocusColor)};
        mFocusColor = Color.rgb(rgb[0], rgb[1], rgb[2]);
        mRed.setText(rgb[0] + "");
        mGreen.setText(rgb[1] + "");
        mBlue.setText(rgb[2] + "");
        return mFocusColor;
    }

    public int setFocusColor() {
        // getX and getY are relative to the parent, so adding half the size gives the marker's
        // centre in the parent's coordinates. The same point is used for both sources.
        int x = (int) mCenterImg.getX();
        int y = (int) mCenterImg.getY();
        x += mCenterImg.getWidth() / 2;
        y += mCenterImg.getHeight() / 2;
        Bitmap bitmap;
        if (mCamFlg) {
            bitmap = mPreBitmap;
        } else if (mPhotoView.getDrawable() == null) {
            // A picked image that failed to load leaves no drawable: nothing to sample.
            bitmap = null;
        } else {
            try {
                bitmap = ((BitmapDrawable) mPhotoView.getDrawable()).getBitmap();

            } catch (ClassCastException ex) {
                // A drawable that is not a BitmapDrawable is replaced by the not_support image, so
                // a colour is still sampled.
                bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.not_support);
            }
        }
        if (bitmap != null) {
            // In camera mode the point indexes mPreBitmap directly, so that bitmap must be larger
            // than the point's coordinates, or getPixel throws.
            if (mCamFlg)
                mFocusColor = bitmap.getPixel(x, y);
            else {
                int left, right, top, bottom;
                Rect imageBounds = new Rect();
                Rect imageRect = new Rect();
                mPhotoView.getDrawingRect(imageRect);
                Rect pictureRect = mPhotoView.getDrawable().getBounds();
                // Works out where the picture lies inside the view when it is scaled to fit with
                // its aspect kept. A wider picture fills the width, with bands above and below; a
                // taller one fills the height, with bands at the sides.
                boolean isPictureWider = ((double) pictureRect.width() / pictureRect.height()) > ((double) imageRect.width() / imageRect.height());
                left = 0;
                right = imageRect.right;
                double newWidth, newHeight;
                if (isPictureWider) {
                    // The product and division are done in int before the result is stored as a
                    // double. With a 1080x1440 view and a 2000x1000 picture, the picture is wider
                    // (2 > 0.75), so newHeight is 1080*1000/2000 = 540, top is 450 and bottom is
                    // 990.
                    newHeight = imageRect.width() * pictureRect.height() / pictureRect.width();
                    top = (int) (imageRect.height() - newHeight) / 2;
                    bottom = (int) (imageRect.height() + newHeight) / 2;
                } else {
                    newWidth = imageRect.height() * pictureRect.width() / pictureRect.height();
                    left = (int) (imageRect.width() - newWidth) / 2;
                    right = (int) (imageRect.width() + newWidth) / 2;
                    top = 0;
                    bottom = imageRect.height();
                }
                imageBounds = new Rect(left, top, right, bottom);

                // Gives the point's relative position inside the shown picture. Continuing the
                // example with point (540, 720): sx = 540/1080 = 0.5 and sy = (720-450)/540 = 0.5,
                // so the pixel read is the bitmap's centre.
                double sx = (double) (x - imageBounds.left) / imageBounds.width();
                double sy = (double) (y - imageBounds.top) / imageBounds.height();
                if (imageBounds.left < x && x < imageBounds.right && imageBounds.top < y && y < imageBounds.bottom) {//判断传入坐标是否在Bitmap中
                    mFocusColor = bitmap.getPixel((int) (sx * bitmap.getWidth()), (int) (sy * bitmap.getHeight()));//获取焦点色彩
                } else {
                    // The bounds test is strict, so a point on an edge or in a band also gives
                    // white.
                    mFocusColor = Color.rgb(255, 255, 255);
                }
            }

        } else
            Log.d(TAG, "null ((BitmapDrawable) mPhotoView.getDrawable()).getBitmap()");
        // When no bitmap was found, mFocusColor keeps its previous value and is returned
        // unchanged.
        return mFocusColor;
    }

    public static Bitmap getPicFromBytes(byte[] bytes, BitmapFactory.Options opts) {
        // Null bytes give null. Options are passed only when given.
        if (bytes != null)
            if (opts != null) {
                return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, opts);
            } else {
                return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            }
        return null;
    }

    public static byte[] readStream(InputStream inputStream) throws Exception {
        byte[] buffer = new byte[1024];
        int len = 0;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // Copies in 1024-byte chunks until read returns -1, then closes both streams, so the
        // caller's stream is closed on return.
        while ((len = inputStream.read(buffer)) != -1) {
            bos.write(buffer, 0, len);
        }
        byte[] data = bos.toByteArray();
        bos.close();
        inputStream.close();
        return data;
    }

    /**
     * 返回最大值的下标
     */
    private int getMaxIndex(int[] intervalColor) {
        // Ties: [5,5,3] gives 1 because the first test is strict, and [5,3,5] gives 0 because the
        // second test is not.
        if (intervalColor[0] > intervalColor[1]) {
            if (intervalColor[0] >= intervalColor[2]) {
                return 0;
            } else {
                return 2;
            }
        } else {
            if (intervalColor[1] >= intervalColor[2]) {
                return 1;
            } else {
                return 2;
            }
        }
    }

    private int getMinIndex(int[] intervalColor) {
        // Mirrors getMaxIndex with the comparisons reversed: [2,2,4] gives 1 and [2,4,2] gives 0.
        if (intervalColor[0] < intervalColor[1]) {
            if (intervalColor[0] <= intervalColor[2]) {
                return 0;
            } else {
                return 2;
            }
        } else {
            if (intervalColor[1] <= intervalColor[2]) {
                return 1;
            } else {
                return 2;
            }
        }
    }

    /**
     * 处理预览帧数据的线程
     */
    @SuppressLint("StaticFieldLeak")
    public class PreviewColorTask extends AsyncTask<Void, Void, Void> {

        /**
         * 预览帧原始数据
         */
        public byte[] frameData;

        public PreviewColorTask(byte[] data) {
            frameData = data;
        }

        @Override
        public Void doInBackground(Void... args) {
            // Does nothing unless previewHzCtl allows another run and a camera is open. The
            // preview size is read from the camera on each run, so frameData must match that size.
            if (previewHzCtl.tryFire() && mCamera != null) {
                int red, green, blue, color;
                Camera.Size size = mCamera.getParameters().getPreviewSize();
                int w = size.width;/*宽、高*/
                int h = size.height;
                int yw, yh, uv;/*开始偏移量位置*/
                yw = w / 2;/*根据尺寸偏移量*/
                yh = h / 2;
                // The frame is read as NV21: a full Y plane of w*h bytes, then interleaved V and U
                // bytes, one pair per 2x2 block. For 640x480 the centre is Y index 240*640+320 =
                // 153920, and the chroma pair starts at 307200+120*640+320 = 384320, with V before
                // U.
                uv = w * h + (yh / 2) * w + yw;
                byte y = frameData[yh * w + yw];/*原始数据类型是signed，精度为byte*/
                byte v = frameData[uv];
                byte u = frameData[uv + 1];
                int yy, yu, yv;
                // Masking with 0xff turns the signed bytes into values from 0 to 255.
                yy = y & 0xff;
                yu = u & 0xff;
                yv = v & 0xff;
                /*
                 * YUV 转 RGB
                 */
                red = (int) (1.164f * (yy - 16) + 1.596f * (yv - 128));
                green = (int) (1.164f * (yy - 16) - 0.813f * (yv - 128) - 0.391f
                        * (yu - 128));
                blue = (int) (1.164f * (yy - 16) + 2.018f * (yu - 128));
                // Saturated colours push results outside 0 to 255, so each channel is clamped
                // before packing.
                if (red < 0) {
                    red = 0;
                } else if (red > 255) {
                    red = 255;
                }
                if (green < 0) {
                    green = 0;
                } else if (green > 255) {
                    green = 255;
                }
                if (blue < 0) {
                    blue = 0;
                } else if (blue > 255) {
                    blue = 255;
                }

                // Packs the channels as ARGB with alpha 255, the same layout Color.rgb produces.
                color = (255 << 24) | (red << 16) | (green << 8) | blue;
                Log.i(TAG, "R: " + red + " G: " + green + " B:" + blue);
                // Only mFocusColor changes; the task touches no views.
                mFocusColor = color;
            }
            return null;
        }
    }

    @Override
    public void onPause() {
        // Cancels the runnable scheduled in onResume, so updateColor is not left scheduled while
        // the fragment is paused.
        TaskScheduler.getInstance().cancel(updateColor);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        TaskScheduler.getInstance().schedule(updateColor, 80L, 0L);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Request code 100 is handled on Android M or later only.
            case 100:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int checkCAMERAPermission = ContextCompat.checkSelfPermission(getActivity(), this.permissions[0]);
                    for (int i = 0; i < permissions.length; i++) {
                        // Uses the grant result of CAMERA only. If CAMERA is absent from the
                        // result, e.g. of an interrupted request, its current state is used.
                        if (permissions[i].equals(this.permissions[0])) {
                            checkCAMERAPermission = grantResults[i];
                        }
                    }
                    checkPermissionUseful(checkCAMERAPermission);
                }
                break;
            default:
                break;
        }
    }
}
