/*
 * Plays music through a bound PlayMusicService or captures microphone audio, and the player
 * buttons switch between the two modes. onCreateView builds the views and asks for audio and
 * storage permissions. Only when both are granted does bindService start and bind the service, and
 * the connection then fills the song list and gives the service a play listener. onClick ignores
 * every click until that connection has set musicService. Capture lives in RecordManager, which
 * onStart creates with audioRecordDataListener and onStop releases, so each visible period gets a
 * fresh AudioRecord.
 */
package com.braralor.meshlamp.ui.fragment.morefunction;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.braralor.meshlamp.service.PlayMusicService;
import com.braralor.meshlamp.ui.adapter.MusicAdapter;
import com.braralor.meshlamp.ui.fragment.BaseFragment;
import com.braralor.meshlamp.views.DividerGridItemDecoration;
import com.ws.mesh.gwi.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AudioRecordListener;
import unnamed.ItemSelectListener;
import unnamed.ListFadeOutListener;
import unnamed.ListSlideOutListener;
import unnamed.MatrixBitmapFactory.ThrottleTimer;
import unnamed.MusicData;
import unnamed.MusicImageAnimatorListener;
import unnamed.MusicPlayListener;
import unnamed.NewMusicPermissionsCallback;
import unnamed.PermissionsManager;
import unnamed.RecordReadTask;
import unnamed.SeekBarListener;
import unnamed.TaskScheduler;
import unnamed.Complex;
import unnamed.UiUtils;

public class NewMusicFragment extends BaseFragment implements View.OnClickListener {
    public TextView mTvMusicName;
    public TextView mTvMusicSinger;

    public ImageView imgPause;
    public ImageView imgNext;
    public ImageView imgList;
    public ImageView imgMode;
    public ImageView imgMusic;
    public ImageView imgRecord;
    public ImageView imgCenterIcon;

    public SeekBar sbMusic;
    public MusicServiceConnection conn;
    public PlayMusicService musicService;
    public RecyclerView musicList;
    public MusicAdapter musicAdapter;

    public List<MusicData> musicDatas;

    /**
     * Whether playback should be running. pauseClick flips it, nextClick and the return to music
     * mode set it true, and entering record mode sets it false.
     */
    public boolean isPlaying = false;
    /**
     * The order matches the modeIndex cases in modeClick: 0 is list loop, 1 single loop and 2
     * random.
     */
    public int[] modeIds = new int[]{R.drawable.icon_music_cycle, R.drawable.icon_music_single_cycle, R.drawable.icon_music_random};
    public int modeIndex = 0;
    public LinearLayout mLayoutList;

    /**
     * True in music mode and false in record mode; onClick and onStart branch on it.
     */
    public boolean isMusic = true;

    //mesh address
    public static int mDeviceAddress;
    public PermissionsManager permissionsManager;
    public String[] permissions = new String[]{
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    /**
     * Stays null until the first onStart, which replaces it on every start.
     */
    public RecordManager recordMngr;

    public PlayMusicService.OnMusicPlayListener musicPlayListener = new MusicPlayListener(this);

    /**
     * Wraps one 8 kHz mono 16-bit AudioRecord on the microphone. pause, resume and release are
     * synchronized on the manager so that isRecording, the scheduled readTask and the recorder
     * state change together.
     */
    public static class RecordManager {
        public int sampleStep = 4;
        public ArrayList<short[]> sampleBuffers = new ArrayList<>();
        public ArrayList<int[]> fftBuffers = new ArrayList<>();
        public int fftSize = 256;
        public PlayMusicService.IAudioRecordDataListener dataListener;

        /**
         * The constructor computes this value again, so this initializer never decides the final
         * size.
         */
        public int minBufferSize = AudioRecord.getMinBufferSize(8000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        public AudioRecord audioRecord;
        public boolean isRecording = false;
        public Runnable readTask = new RecordReadTask(this);

        public void setDataListener(PlayMusicService.IAudioRecordDataListener l) {
            dataListener = l;
        }

        public RecordManager() {
            this(AudioRecord.getMinBufferSize(8000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT));
        }

        public RecordManager(int minBufferSize) {
            this.minBufferSize = minBufferSize;
            this.minBufferSize = AudioRecord.getMinBufferSize(8000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
            // One sample step per 128 bytes of buffer, e.g. a minimum of 1024 bytes gives 8 and
            // 100 bytes gives 1, so the step is never 0.
            this.sampleStep = (this.minBufferSize > 128) ? (this.minBufferSize / 128) : 1;
            // The recorder gets exactly the minimum buffer size for this format.
            this.audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, 8000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, this.minBufferSize);
        }

        /**
         * Acts only while recording, so a second call does nothing. readTask is cancelled before
         * the recorder stops, and stop is called only when the recorder really is recording.
         */
        synchronized public void pauseRecord() {
            Log.i("MusicFragment", "Start to pause record!");
            if (isRecording) {
                isRecording = false;
                TaskScheduler.getBackgroundScheduler().cancel(readTask);
                if (this.audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                    this.audioRecord.stop();
                }
            }
        }

        /**
         * The recorder is started only from the stopped state, so a call while it is already
         * recording does not restart it. isRecording is set and readTask is scheduled either way.
         */
        synchronized public void resumeRecord() {
            Log.i("MusicFragment", "Start to resume record!");
            if (this.audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_STOPPED) {
                this.audioRecord.startRecording();
            }
            isRecording = true;
            TaskScheduler.getBackgroundScheduler().schedule(readTask, 80L, 0L);
        }

        /**
         * Pauses first so that readTask is cancelled before the recorder is freed. After release
         * the manager cannot record again, which is why onStart builds a new one.
         */
        synchronized public void releaseRecord() {
            Log.i("MusicFragment", "Start to release record!");
            this.pauseRecord();
            if (this.audioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
                this.audioRecord.release();
            }
        }

        /**
         * Only logs. Callers still call it before every start of capture.
         */
        synchronized public void initRecord() {
            Log.i("MusicFragment", "Start to init record!");
        }

        /**
         * Doubles r until it passes v and then halves it once, which gives the largest power of
         * two not above v: v=300 lets r reach 512 and returns 256, v=256 returns 256, and v of 0
         * or less returns 0.
         */
        public static int floorPowerOfTwo(int v) {
            int r;
            for (r = 1; r <= v; r <<= 1) {}
            return r>>=1;
        }

        // Recursive radix-2 FFT
        public static Complex[] fft(Complex[] x) {
            // Splits the input into even and odd samples, transforms each half recursively and
            // combines them. The length must be a power of two: an odd length above 1 throws, and
            // 6 passes this level but throws when its halves of 3 are transformed.
            int N = x.length;
            if (N == 1) {
                return new Complex[] {x[0]};
            }
            if ((N % 2) != 0) {
                throw new RuntimeException("n is not a power of 2");
            }
            // temp is reused for the odd samples because the first recursive call has already
            // returned a new array; even the length-1 case copies its element into a fresh array.
            Complex[] temp = new Complex[N/2];
            for (int i=0; i<N/2; ++i) {
                temp[i] = x[2*i];
            }
            Complex[] q = fft(temp);
            for (int i=0; i<N/2; ++i) {
                temp[i] = x[2*i + 1];
            }
            Complex[] r = fft(temp);
            Complex[] y = new Complex[N];
            for (int k=0; k<N/2; ++k) {
                // wk is e^(-2πik/N). For N=4 and k=1 the angle is -π/2, so wk is about -i.
                double kth = -2*k * Math.PI / N;
                Complex wk = new Complex(Math.cos(kth), Math.sin(kth));
                y[k] = q[k].plus(wk.times(r[k]));
                // The second half uses minus because the twiddle factor for k+N/2 is the negative
                // of wk.
                y[k+N/2] = q[k].minus(wk.times(r[k]));
            }
            return y;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_music_play, null);

        // The address is static, so it is shared by every instance. It falls back to 0xFFFF when
        // the launching intent has no such extra.
        mDeviceAddress = getActivity().getIntent().getIntExtra("mCurrMeshAddress", 0xFFFF);

        initView(view);
        initListener();

        // The outcome arrives in NewMusicPermissionsCallback or in onRequestPermissionsResult
        // below.
        permissionsManager = new PermissionsManager(getActivity(), permissions);
        permissionsManager.requestPermissions(new NewMusicPermissionsCallback(this));
        return view;
    }


    /**
     * Every button goes to onClick; the seek bar has its own listener.
     */
    private void initListener() {
        imgMode.setOnClickListener(this);
        imgList.setOnClickListener(this);
        imgNext.setOnClickListener(this);
        imgPause.setOnClickListener(this);
        imgMusic.setOnClickListener(this);
        imgRecord.setOnClickListener(this);
        sbMusic.setOnSeekBarChangeListener(new SeekBarListener(this));
    }

    private void initView(View view) {
        sbMusic = (SeekBar) view.findViewById(R.id.sb_music);
        musicList = (RecyclerView) view.findViewById(R.id.music_list);
        imgPause = (ImageView) view.findViewById(R.id.img_pause);
        imgNext = (ImageView) view.findViewById(R.id.img_next);
        imgList = (ImageView) view.findViewById(R.id.img_list);
        imgMode = (ImageView) view.findViewById(R.id.img_music_mode);
        mTvMusicName = (TextView) view.findViewById(R.id.tv_music_name);
        mTvMusicSinger = (TextView) view.findViewById(R.id.tv_music_singer);
        mLayoutList = (LinearLayout) view.findViewById(R.id.llayout_list);
        imgRecord = (ImageView) view.findViewById(R.id.iv_record);
        imgMusic = (ImageView) view.findViewById(R.id.img_music);
        imgCenterIcon = (ImageView) view.findViewById(R.id.iv_center_icon);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Also after a transaction removed the fragment: the host stays until onDetach.
        if (this.getActivity() != null) {
            if (conn != null) {
                this.getActivity().unbindService(conn);
                if (musicService != null) {
                    musicService.stop();
                }
            }
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 100 is handled, and below API 23 the result is ignored here.
        if (requestCode == 100) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int recordPermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO);
                int sdcardPermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE);
                // Results are matched by name, not by position. A permission missing from the
                // result, e.g. of an interrupted request, keeps its current state.
                for (int i = 0; i < permissions.length; i++) {
                    if (permissions[i].equals(Manifest.permission.RECORD_AUDIO)) {
                        recordPermission = grantResults[i];
                    }
                    if (permissions[i].equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        sdcardPermission = grantResults[i];
                    }
                }
                checkPermissionUseful(recordPermission, sdcardPermission);
            }
        }
    }

    /**
     * Picks a message by which permissions are denied. For example, audio granted but storage
     * denied gives no_sdcard_permission. Only when both are granted does it bind the service, and
     * it then returns without a tip.
     */
    private void checkPermissionUseful(int recordPermission, int sdcardPermission) {
        String msg;
        if (recordPermission != PackageManager.PERMISSION_GRANTED && sdcardPermission != PackageManager.PERMISSION_GRANTED) {
            msg = getString(R.string.no_recode_sdcard_permission);
        } else if (recordPermission != PackageManager.PERMISSION_GRANTED) {
            msg = getString(R.string.no_recode_permission);
        } else if (sdcardPermission != PackageManager.PERMISSION_GRANTED) {
            msg = getString(R.string.no_sdcard_permission);
        } else {
            bindService();
            return;
        }
        permissionsManager.showPermissionTip(msg, this.getString(R.string.tip_no_locate_permission));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 101) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // permissions[0] is audio recording and permissions[1] is storage, in the order of
                // the array.
                int recordPermission = ContextCompat.checkSelfPermission(getActivity(), permissions[0]);
                int sdcardPermission = ContextCompat.checkSelfPermission(getActivity(), permissions[1]);
                checkPermissionUseful(recordPermission, sdcardPermission);
            }
        }
    }

    private void startRecord() {
        recordMngr.resumeRecord();
    }

    private void stopRecord() {
        recordMngr.pauseRecord();
    }

    /**
     * Does nothing once a service is connected. startService comes first, so the service stays
     * started apart from the binding. onDestroy later unbinds and stops it.
     */
    public final void bindService() {
        if (musicService == null) {
            Intent intent = new Intent(getActivity(), PlayMusicService.class);
            this.getActivity().startService(intent);
            conn = new MusicServiceConnection();
            this.getActivity().bindService(intent, conn, Service.BIND_AUTO_CREATE);
        }
    }


    public class MusicServiceConnection implements ServiceConnection {

        public MusicServiceConnection() {}

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder is cast to PlayMusicService.MusicBinder, so the service must hand out
            // that binder type.
            musicService = ((PlayMusicService.MusicBinder) service).getService();
            musicService.setMusicPlayListener(musicPlayListener);
            musicDatas = musicService.getMusicData();
            // The adapter is built over the list the service returned.
            musicAdapter = new MusicAdapter(getActivity(), musicDatas);

            musicList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            musicList.addItemDecoration(new DividerGridItemDecoration(getContext(),
                    DividerItemDecoration.VERTICAL, Color.parseColor("#7A848A")));
            musicList.setAdapter(musicAdapter);
            musicAdapter.setItemSelectListener(new ItemSelectListener(NewMusicFragment.this));
            // Runs last, after the play listener, adapter and item listener are in place.
            musicService.initMediaData();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Clears the listener before dropping the reference. After this onClick ignores clicks
            // again until a new connection is made.
            musicService.setMusicPlayListener(null);
            musicService = null;
        }
    }


    @Override
    public void onClick(View v) {
        // In music mode every player button responds. In record mode only img_music does, and it
        // switches back to music mode. Before the service is bound, e.g. after a permission was
        // denied, no button responds.
        if (musicService == null) {
            return;
        }
        if (isMusic) {
            switch (v.getId()) {
                case R.id.img_pause:
                    pauseClick();
                    break;
                case R.id.img_next:
                    nextClick();
                    break;
                case R.id.img_list:
                    listClick();
                    break;
                case R.id.img_music_mode:
                    modeClick();
                    break;
                case R.id.iv_record:
                    // Switches the screen to record mode: the icons change, and the song name and
                    // singer are hidden.
                    imgMusic.setBackgroundResource(R.drawable.icon_music_normal);
                    imgRecord.setBackgroundResource(R.drawable.icon_music_record_highlight);
                    imgCenterIcon.setImageResource(R.drawable.icon_record_note);
                    mTvMusicSinger.setVisibility(View.GONE);
                    mTvMusicName.setVisibility(View.GONE);
                    isMusic = false;
                    // Capture starts before the music is paused.
                    recordMngr.initRecord();
                    startRecord();
                    isPlaying = false;
                    musicService.pause();
                    // An open list first slides out through listClick. Then the list and mode
                    // buttons are hidden, because they have no use in record mode.
                    if (mLayoutList.getVisibility() == View.VISIBLE) {
                        listClick();
                    }
                    imgList.setVisibility(View.INVISIBLE);
                    imgMode.setVisibility(View.INVISIBLE);
                    break;
                // Enters record mode like iv_record but leaves the views unchanged.
                case R.id.llayout_record:
                    isMusic = false;
                    recordMngr.initRecord();
                    startRecord();
                    isPlaying = false;
                    musicService.pause();
                    break;
            }
        } else {
            if (v.getId() == R.id.img_music) {
                imgMusic.setBackgroundResource(R.drawable.icon_music_highlight);
                imgRecord.setBackgroundResource(R.drawable.icon_music_record_normal);
                imgCenterIcon.setImageResource(R.drawable.icon_music_note);
                mTvMusicSinger.setVisibility(View.VISIBLE);
                mTvMusicName.setVisibility(View.VISIBLE);
                isMusic = true;
                // Capture stops before playback resumes. isPlaying is set true and the pause icon
                // is shown, because the music starts again.
                stopRecord();
                isPlaying = true;
                imgPause.setImageResource(R.drawable.icon_music_paused);
                musicService.start();
                if (imgList.getVisibility() == View.INVISIBLE) {
                    imgList.setVisibility(View.VISIBLE);
                    imgMode.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private ObjectAnimator translateX(float from, float to, int time) {
        // Animates the absolute X of mLayoutList. The animator is started at once and returned so
        // that the caller can attach a listener for its end.
        ObjectAnimator translate = ObjectAnimator.ofFloat(mLayoutList, "X", from, to).setDuration(time);
        translate.setInterpolator(new AccelerateDecelerateInterpolator());
        translate.start();
        return translate;
    }

    public final ObjectAnimator alphaAnimator(View target, float from, float to, int time) {
        ObjectAnimator alpha = ObjectAnimator.ofFloat(target, "alpha", from, to).setDuration(time);
        alpha.setInterpolator(new AccelerateDecelerateInterpolator());
        alpha.start();
        return alpha;
    }

    /**
     * The paused drawable is shown while playing and the playing drawable while paused.
     */
    public void pauseClick() {
        isPlaying = !isPlaying;
        if (isPlaying) {
            imgPause.setImageResource(R.drawable.icon_music_paused);
            musicService.start();
        } else {
            imgPause.setImageResource(R.drawable.icon_music_playing);
            musicService.pause();
        }
    }

    public void nextClick() {
        // The result of nextMusic is passed to the adapter's itemChange, and then the whole list
        // is redrawn. The player always ends up in the playing state.
        musicAdapter.itemChange(musicService.nextMusic());
        musicAdapter.notifyDataSetChanged();

        imgPause.setImageResource(R.drawable.icon_music_paused);
        isPlaying = true;
    }

    public void listClick() {
        // The visibility decides the direction. When the list is GONE it slides in from its
        // current X, which onStart set to the screen width, to 0 over 500 ms. The list button is
        // blocked for as long as the slide lasts, so it cannot be tapped again mid-animation.
        if (mLayoutList.getVisibility() == View.GONE) {
            mLayoutList.setVisibility(View.VISIBLE);
            translateX(mLayoutList.getX(), 0, 500);
            alphaAnimator(imgList, 1, 0, 250).addListener(new MusicImageAnimatorListener(this));
            UiUtils.disableClickTemporarily(imgList, 500);
        } else {
            // Slides out to the screen width over 300 ms. The listeners attached to the two
            // animators handle what follows once they finish.
            translateX(0, getActivity().getWindowManager().getDefaultDisplay().getWidth(), 300).addListener(new ListSlideOutListener(this));
            alphaAnimator(imgList, 1, 0, 250).addListener(new ListFadeOutListener(this));
            UiUtils.disableClickTemporarily(imgList, 300);
        }
    }

    public void modeClick() {
        // Cycles the index 0→1→2→0, e.g. from 2 it goes to 0, which shows the cycle icon and sets
        // LIST_LOOP.
        imgMode.setImageResource(modeIds[modeIndex = (modeIndex < 2) ? (++modeIndex) : (modeIndex = 0)]);
        switch (modeIndex) {
            case 0:
                musicService.setPlayMode(PlayMusicService.MODE.LIST_LOOP);
                break;

            case 1:
                musicService.setPlayMode(PlayMusicService.MODE.SINGLE_LOOP);
                break;

            case 2:
                musicService.setPlayMode(PlayMusicService.MODE.RANDOM_LOOP);
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Parks the list off screen to the right, so the first listClick slides it in.
        mLayoutList.setX(getActivity().getWindowManager().getDefaultDisplay().getWidth());
        // A new manager on every start, because onStop released the previous recorder.
        recordMngr = new RecordManager();
        recordMngr.setDataListener(audioRecordDataListener);
        recordMngr.initRecord();
        // Back in record mode, capture starts again as the record button starts it.
        if (!isMusic) {
            startRecord();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // The listener is detached before the recorder is released.
        recordMngr.setDataListener(null);
        recordMngr.releaseRecord();
    }

    /**
     * Set when the fragment is constructed, so it already exists when onStart hands it to the
     * manager.
     */
    public PlayMusicService.IAudioRecordDataListener audioRecordDataListener = new AudioRecordListener(this);

    public ThrottleTimer gapCtl = new ThrottleTimer(80L);
}
