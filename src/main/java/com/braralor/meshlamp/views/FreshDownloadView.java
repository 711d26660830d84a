package com.braralor.meshlamp.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** The download view whose state the download animators set (DownloadArcUpdateListener, MarkOkAnimatorListener, StartDownloadingListener). */
public class FreshDownloadView extends View {
    public enum STATUS { DOWNLOADING }

    public float mMarkArcAngle;
    public boolean mMarkOkAniRun;
    public STATUS status;

    public FreshDownloadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
