/*
 * Runs a timed tapping game over six bulbs. Each bulb is found with its tail and ground view by
 * index from three parallel id arrays and given its own touch listener. startTime drives a round:
 * startGame sets it, resets hitScore and schedules checkTime on the timer scheduler, while
 * stopGame clears it, cancels checkTime and either shows a game-over dialog or, when the screen is
 * not resumed, sets canStart again. canStart keeps a second round from starting until it is true
 * again, and onStop ends any running round.
 */
package com.braralor.meshlamp.ui.fragment.morefunction;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braralor.meshlamp.ui.fragment.BaseFragment;
import com.ws.mesh.gwi.R;

import java.util.Locale;

import unnamed.PinchBombBackListener;
import unnamed.BulbTouchListener;
import unnamed.LayoutChangeListener;
import unnamed.TimeCheckTask;
import unnamed.PinchBombStartTask;
import unnamed.TryAgainListener;
import unnamed.ConfirmListener;
import unnamed.PinchBombLayoutRunnable;
import unnamed.TaskScheduler;
import unnamed.UiUtils;

public class PinchBombFragment extends BaseFragment implements View.OnClickListener {
    /**
     * The three id arrays must keep the same length and order, since index i in each one refers to
     * the same bulb.
     */
    public static final int[] bulbIds = new int[]{
            R.id.deng0, R.id.deng1, R.id.deng2, R.id.deng3, R.id.deng4, R.id.deng5,
    };
    public static final int [] bulbTailIds=new int[]{
            R.id.deng_weiba0,R.id.deng_weiba1,R.id.deng_weiba2,R.id.deng_weiba3,R.id.deng_weiba4,R.id.deng_weiba5,
    };
    public static final int[] bulbGroundIds=new int[]{
            R.id.deng_ground_0, R.id.deng_ground_1, R.id.deng_ground_2, R.id.deng_ground_3, R.id.deng_ground_4, R.id.deng_ground_5,
    };

    public ImageView[] bulbs = new ImageView[bulbIds.length];
    public ImageView[] bulbTails = new ImageView[bulbIds.length];
    public RelativeLayout[] bulbGrounds = new RelativeLayout[bulbIds.length];

    public Handler handle = new Handler();

    public ImageView barrel;
    public ImageView back;
    public RelativeLayout bg_matters;
    public LinearLayout time_board;
    public LinearLayout hits_board;
    public TextView time;
    public TextView hits;
    public RelativeLayout bulb_ground;
    public ImageView monkey;
    public ObjectAnimator sjnr_zx_hover=null;
    public static final String TAG = PinchBombFragment.class.getSimpleName();
    public int mMeshAddress;

    public Point origBulbPos;

    public boolean showTail=true;

    /**
     * Zero means no round is running; startGame, stopGame and CheckGame all test it.
     */
    public long startTime=0;
    public int hitScore=0;
    public static final boolean isSJNR=false;

    public Runnable checkTime = new TimeCheckTask(this);

    /**
     * With no round running this starts one, for example on the first tap; otherwise it runs the
     * time check at once instead of waiting for the timer.
     */
    public final void CheckGame() {
        if (startTime == 0) {
            startGame();
        } else {
            checkTime.run();
        }
    }

    /**
     * Cleared by startGame. It is set true again here only when stopGame runs while the screen is
     * not resumed.
     */
    public boolean canStart=true;

    public Runnable adjustLayout = new PinchBombLayoutRunnable(this);

    private void showDialog() {
        AlertDialog gameOverDialog = new AlertDialog.Builder(getActivity(), R.style.CustomDialog).create();
        // The dialog is shown before setContentView, because an AlertDialog builds its own content
        // when first shown and would replace a layout set earlier.
        gameOverDialog.show();
        gameOverDialog.setCanceledOnTouchOutside(false);
        Window window = gameOverDialog.getWindow();
        window.setContentView(R.layout.pinch_game_over_view);

        Button tryAgain = (Button) window.findViewById(R.id.try_again);
        Button confirm = (Button) window.findViewById(R.id.game_confirm);
        TextView dialog_content = (TextView) window.findViewById(R.id.dialog_content);
        tryAgain.setOnClickListener(new TryAgainListener(this,gameOverDialog));
        confirm.setOnClickListener(new ConfirmListener(this,gameOverDialog));
        // The share message gets the final hitScore.
        dialog_content.setText(String.format(Locale.getDefault(), UiUtils.getString(R.string.pinch_bomb_share_msg),hitScore));
    }

    public final synchronized void startGame() {
        // Both conditions must hold, so a tap during a round or before canStart is set again does
        // nothing.
        if (startTime == 0 && canStart) {
            canStart = false;
            startTime = System.currentTimeMillis();
            hitScore = 0;
            // stopGame cancels this same Runnable, so checkTime must stay the same object for the
            // whole round.
            TaskScheduler.getTimerScheduler().schedule(checkTime, 1000L, 0L);
            hits.setText("0");
            time.setText("30S");
        }
    }

    /**
     * Does nothing when no game is running, so repeated calls, such as from onStop, are harmless.
     * A stop while the screen is resumed shows the dialog; a stop as it goes, such as from onStop,
     * shows none (its window would leak) and lets the next tap start a new round.
     */
    public final synchronized void stopGame(boolean gameResult) {
        if (startTime != 0) {
            long timeDiff = System.currentTimeMillis() - startTime;
            startTime = 0;
            TaskScheduler.getTimerScheduler().cancel(checkTime);
            time.setText("0S");
            Log.i(TAG, "canStart: " + canStart);
            Runnable allowRestart = new PinchBombStartTask(this);
            if (isResumed()) {
                showDialog();
            } else {
                canStart = true;
            }
            // The start task runs only when the dialog was shown, the round lasted over 30000 ms
            // and the result flag is true. For example, a stop at 30500 ms while resumed runs it,
            // while one at 20000 ms leaves canStart false.
            if (!canStart && timeDiff > 30000 && gameResult) {
                allowRestart.run();
            }
        }
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_pinch_bomb, null);
        // Falls back to 0xffff when the launching intent has no address extra.
        mMeshAddress=getActivity().getIntent().getIntExtra("mCurrMeshAddress",0xffff);

        back = (ImageView) view.findViewById(R.id.x);
        back.setOnClickListener(new PinchBombBackListener(this));
        barrel = view.findViewById(R.id.barrel);
        barrel.setX(view.getWidth() / 2 - barrel.getWidth());
        barrel.setY((float) (view.getHeight() * 19d / 20 - barrel.getHeight()));
        bulb_ground = (RelativeLayout) view.findViewById(R.id.deng_ground);

        hits_board = (LinearLayout) view.findViewById(R.id.hits_board);
        time_board = (LinearLayout) view.findViewById(R.id.time_board);
        hits = (TextView) view.findViewById(R.id.hits_score);
        time = (TextView) view.findViewById(R.id.rest_time);
        monkey = (ImageView) view.findViewById(R.id.monkey);

        for (int i = 0; i < bulbIds.length; i++) {
            bulbs[i] = (ImageView) view.findViewById(bulbIds[i]);
            bulbTails[i]= (ImageView) view.findViewById(bulbTailIds[i]);
            bulbTails[i].setVisibility(View.INVISIBLE);//先让尾巴不可见
            bulbGrounds[i] = (RelativeLayout) view.findViewById(bulbGroundIds[i]);
            // A bulb view that is missing from the layout gets no touch listener; the listener
            // receives the bulb index i.
            if (bulbs[i] != null) {
                bulbs[i].setOnTouchListener(new BulbTouchListener(this,i));
            }
        }
        RelativeLayout detectViewChange= (RelativeLayout) view.findViewById(R.id.detect_view_change);
        // Layout changes of this view are passed to LayoutChangeListener.
        detectViewChange.addOnLayoutChangeListener(new LayoutChangeListener(this));
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onStop() {
        // Ends the round before the fragment stops. The screen is no longer resumed at this point,
        // so no dialog appears and canStart is set again.
        stopGame(true);
        super.onStop();
    }
}
