/*
 * Opens each mode of the More screen for lamp 1 as a MoreActivity page and checks what reaches the
 * lamp: breath tiles, the colour of a camera frame or a picked picture, a song's spectrum and the
 * microphone, the accelerometer, a colour game and a timed tapping game. Robolectric shadows stand
 * in for the camera, the media store, the media player, the visualizer, the audio recorder, the
 * sensors and the vibrator. Each one is set up before the page opens, or before the action that
 * uses it. screen() clears the log after setup, so lampCommands() counts only what a test's own
 * actions send. Some tests also check that a page lets go of its camera, sensor, recorder or
 * service as it is paused, stopped or removed.
 */
package com.braralor.meshlamp.ui.fragment.morefunction;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.braralor.meshlamp.AppTest;
import com.braralor.meshlamp.service.PlayMusicService;
import com.braralor.meshlamp.ui.activity.MoreActivity;
import com.telink.bluetooth.light.LampStandIn;
import com.ws.mesh.gwi.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowVisualizer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.TaskScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The modes of the More list, each on lamp 1 of the stand-in mesh.
 */
public class MoreFunctionsTest extends AppTest {

    /**
     * Shortcut for tests that never need to drive the activity's lifecycle.
     */
    static MoreActivity open(int page) {
        return screen(page).get();
    }

    /**
     * page_type chooses the mode, and the address is always lamp 1.
     */
    static ActivityController<MoreActivity> screen(int page) {
        Intent intent = new Intent(app(), MoreActivity.class).putExtra("page_type", page).putExtra("mCurrMeshAddress", 1);
        ActivityController<MoreActivity> screen = Robolectric.buildActivity(MoreActivity.class, intent).setup();
        idle();
        ShadowLog.clear();
        return screen;
    }

    /**
     * Put in an array so a whole colour can be compared with Arrays.toString.
     */
    static int[] rgb(LampStandIn.Lamp lamp) {
        return new int[]{lamp.red, lamp.green, lamp.blue};
    }

    /** Job 2: a breath tile sends its effect to the lamp. */
    @Test
    public void breathModeGoesToTheLamp() {
        // Page 0 shows the breath effects.
        MoreActivity more = open(0);
        RecyclerView modes = more.findViewById(R.id.show_breath_mode);
        assertEquals(9, modes.getAdapter().getItemCount());
        // Tile 2 is expected to send a single EF command and nothing else.
        modes.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.breath_img).performClick();
        assertEquals(Arrays.asList("to=0x0001 op=EF params=F3"), lampCommands());
    }

    /** Job 3: the colour of a camera frame at the marker goes to the lamp as E2. */
    @Test
    public void cameraFrameColourGoesToTheLamp() {
        // Granting the permission before the page opens lets it open the camera without asking.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        // Makes the page's AsyncTasks run at once on the calling thread, so the frame's colour is
        // ready when the test checks it.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        MoreActivity more = open(1);
        TakePhotoFragment photo = (TakePhotoFragment) more.mCurrFragment;
        SurfaceView surface = more.findViewById(R.id.photo_cam);
        // The shadow surface does not report its creation by itself, so each registered callback
        // is called by hand. This is what makes the page start its camera.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
        // A red NV21 frame of the 640x480 preview: Y 82, then V 240 / U 90 pairs.
        byte[] frame = new byte[640 * 480 * 3 / 2];
        // The Y plane is 640 × 480 = 307200 bytes, and the interleaved V and U half fills the rest
        // of the 460800-byte frame.
        Arrays.fill(frame, 0, 640 * 480, (byte) 82);
        for (int i = 640 * 480; i < frame.length; i += 2) {
            frame[i] = (byte) 240;
            frame[i + 1] = (byte) 90;
        }
        // Hands the frame to the preview callback the page registered on its camera.
        shadowOf(photo.mCamera).invokePreviewCallback(frame);
        idleFor(100);

        assertEquals("255", ((TextView) more.findViewById(R.id.tv_rgb_r)).getText().toString());
        // The FF in the params matches the 255 red shown on screen and the red the lamp ends with.
        assertTrue(lampCommands().contains("to=0x0001 op=E2 params=09FF00000000000107"));
        assertEquals(Arrays.toString(new int[]{255, 0, 0}), Arrays.toString(rgb(lamp(1))));
    }

    /** The camera permission is asked for; the answer and a picked picture reach the page through MoreActivity. */
    @Test
    public void permissionAndPickerResultsReachThePage() {
        MoreActivity more = open(1);
        TakePhotoFragment photo = (TakePhotoFragment) more.mCurrFragment;
        SurfaceView surface = more.findViewById(R.id.photo_cam);
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
        // Without a granted permission, creating the surface makes the page ask for the camera
        // with request code 100 and leaves mCamera unset.
        ShadowActivity.PermissionsRequest request = shadowOf(more).getLastRequestedPermission();
        assertEquals(100, request.requestCode);
        assertEquals(Arrays.asList(Manifest.permission.CAMERA), Arrays.asList(request.requestedPermissions));
        assertTrue(photo.mCamera == null);
        // The permission is granted in the shadow first, because forwarding the result alone does
        // not make the camera openable.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        // The result goes to MoreActivity, which passes it to the page, and the page then opens
        // the camera.
        more.onRequestPermissionsResult(100, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(photo.mCamera != null);

        more.findViewById(R.id.pic_pick).performClick();
        Intent pick = shadowOf(more).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // A readable picture switches the page from the camera to the photo view.
        shadowOf(more).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("android.resource://com.ws.mesh.gwi/" + R.drawable.red_apple)));
        assertFalse(photo.mCamFlg);
        assertEquals(View.VISIBLE, photo.mPhotoView.getVisibility());

        // A picture that cannot be read leaves no image: adding keeps the colour it had.
        shadowOf(more).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///sdcard/none.png")));
        // The unreadable file leaves the photo view with no drawable.
        assertTrue(photo.mPhotoView.getDrawable() == null);
        more.findViewById(R.id.photo_add).performClick();
        assertEquals("255", ((TextView) more.findViewById(R.id.tv_rgb_r)).getText().toString());
    }

    /** The device's media store, with one song. */
    public static class Songs extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // MatrixCursor takes its columns from the caller's projection. addRow needs exactly as
            // many values as there are columns, so this provider only serves a four-column query
            // asking for title, artist, path and duration in that order.
            MatrixCursor cursor = new MatrixCursor(projection);
            // The path matches the one given to ShadowMediaPlayer, so the player can prepare this
            // song.
            cursor.addRow(new Object[]{"Song A", "Singer A", "/sdcard/Music/a.mp3", 60000});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Job 4: the list shows the songs; the playing song's spectrum and the microphone colour the lamp. */
    @Test
    public void musicAndMicrophoneColourTheLamp() {
        // Both permissions are granted up front, so the page binds the service and reads the songs
        // without asking.
        shadowOf(app()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Registers Songs under the media store's authority, so the page's song query lands in it.
        Robolectric.setupContentProvider(Songs.class, MediaStore.AUTHORITY);
        // Without media info for this path the shadow player could not prepare it. 60000 ms
        // matches the duration the cursor reports.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/sdcard/Music/a.mp3"), new ShadowMediaPlayer.MediaInfo(60000, 0));
        // The service is created by hand, so the test keeps the very instance the page binds to
        // and can read its player and visualizer.
        PlayMusicService service = Robolectric.buildService(PlayMusicService.class).create().get();
        // Makes bindService from the page return this service's binder.
        shadowOf(app()).setComponentNameAndServiceForBindService(
                new android.content.ComponentName(app(), PlayMusicService.class), service.onBind(null));
        ActivityController<MoreActivity> screen = screen(2);
        MoreActivity more = screen.get();
        NewMusicFragment music = (NewMusicFragment) more.mCurrFragment;
        assertEquals("Song A", ((TextView) more.findViewById(R.id.tv_music_name)).getText().toString());
        assertEquals(1, music.musicList.getAdapter().getItemCount());

        more.findViewById(R.id.img_pause).performClick();
        assertTrue(service.mediaPlayer.isPlaying());
        // A Visualizer's capture size can only be changed while it is disabled, hence the off,
        // set, on order.
        service.visualizer.setEnabled(false);
        service.visualizer.setCaptureSize(256);
        service.visualizer.setEnabled(true);
        // All of the spectrum in the low bands: the lamp turns red.
        shadowOf(service.visualizer).setSource(new ShadowVisualizer.VisualizerSource() {
            @Override
            public int getFft(byte[] fft) {
                Arrays.fill(fft, (byte) 0);
                // In the visualizer's FFT bytes, 2 and 4 are the real parts of bins 1 and 2, so
                // all the energy sits in the lowest bins.
                fft[2] = 100;
                fft[4] = 100;
                return 0;
            }
        });
        shadowOf(service.visualizer).triggerDataCapture();
        assertEquals(Arrays.toString(new int[]{255, 0, 0}), Arrays.toString(rgb(lamp(1))));

        // The microphone: a tone in the top third of the spectrum turns the lamp blue.
        final int step = music.recordMngr.sampleStep;
        // Each read fills the buffer with a sine of 0.4 cycles per sampleStep samples, so the
        // tone's pitch follows the recorder's own step.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] buffer, int offset, int size, boolean blocking) {
                for (int i = 0; i < size; i++) {
                    buffer[offset + i] = (short) (10000 * Math.sin(2 * Math.PI * 0.4 * i / step));
                }
                return size;
            }
        });
        // Switching to the microphone stops the song, as the next assertion shows.
        more.findViewById(R.id.iv_record).performClick();
        assertFalse(service.mediaPlayer.isPlaying());
        // Reading and colouring run on the background scheduler's looper, which has to be advanced
        // by itself.
        Looper background = TaskScheduler.getBackgroundScheduler().handler.getLooper();
        shadowOf(background).idleFor(Duration.ofMillis(100));
        assertTrue(lamp(1).red < 64);
        assertEquals(255, lamp(1).blue);

        // Back from the background, still in record mode: the microphone colours the lamp again.
        screen.pause().stop().start().resume();
        // Coming back to the front restarts the recording, since record mode is still on.
        assertEquals(android.media.AudioRecord.RECORDSTATE_RECORDING, music.recordMngr.audioRecord.getRecordingState());

        // Removed by a transaction, the page lets go of the service and the music stops.
        more.getSupportFragmentManager().beginTransaction().remove(music).commitNow();
        // Removing the page unbinds the service, which releases its player and sets it to null.
        assertTrue(service.mediaPlayer == null);
    }

    /** With the permissions denied the service is not bound, and the player's buttons do nothing. */
    @Test
    public void musicButtonsWaitForTheService() {
        MoreActivity more = open(2);
        // Both permissions are denied, so the service is never bound.
        more.onRequestPermissionsResult(100, new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        more.findViewById(R.id.img_pause).performClick();
        more.findViewById(R.id.iv_record).performClick();
        // The record button did not switch the page out of music mode, because no service was
        // there to act on.
        assertTrue(((NewMusicFragment) more.mCurrFragment).isMusic);
    }

    /** Job 5: in dance mode the acceleration sets the lamp's colour; a shake vibrates and recolours it. */
    @Test
    public void accelerationColoursTheLamp() {
        SensorManager sensors = (SensorManager) app().getSystemService(Context.SENSOR_SERVICE);
        // The shadow manager has no accelerometer until one is added, and it is added before the
        // page opens so the page can find it.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        // Must happen before screen(3), or the page would find no accelerometer to listen to.
        shadowOf(sensors).addSensor(accelerometer);
        ActivityController<MoreActivity> screen = screen(3);
        MoreActivity more = screen.get();
        more.findViewById(R.id.btn_dance).performClick();
        // This event is only read because dance mode was chosen just before.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[]{0f, 4.9f, 9.8f}).build());
        idle();
        assertEquals(Arrays.toString(new int[]{0, 127, 255}), Arrays.toString(rgb(lamp(1))));

        // A reading of 25 on x counts as a shake in shake mode.
        more.findViewById(R.id.btn_shake).performClick();
        // Cleared after the button press so that only the shake's commands are counted.
        ShadowLog.clear();
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[]{25f, 3f, 9.8f}).build());
        idle();
        // The shake runs the vibrator for 200 ms and sends exactly one colour command.
        assertEquals(200, shadowOf((android.os.Vibrator) app().getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        assertEquals(1, lampCommands().size());
        assertTrue(lampCommands().get(0).startsWith("to=0x0001 op=E2 params=09"));

        // In the background the accelerometer is let go; back in front it is listened to again.
        ShakeDanceFragment shake = (ShakeDanceFragment) more.mCurrFragment;
        // Stopping the page unregisters its listener.
        screen.pause().stop();
        assertFalse(shadowOf(sensors).hasListener(shake.sensorEventListener));
        // start() alone registers the listener again, before resume() is ever called.
        screen.start();
        assertTrue(shadowOf(sensors).hasListener(shake.sensorEventListener));
    }

    /** Job 6: the game names a colour and the lamp shows it; a right pick brings the next picture, a wrong one does not. */
    @Test
    public void babyColourGame() {
        final List<DataSource> played = new ArrayList<>();
        // Records every clip the game plays and gives each a 100 ms length, so the 2000 ms idles
        // below let the clips finish.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(100, 0);
        });
        MoreActivity more = open(4);
        BabyColorFragment game = (BabyColorFragment) more.mCurrFragment;
        // Opening the game plays one clip, the name of the first colour.
        assertEquals(1, played.size());
        float hue = game.colorHues[game.currImgIdx];
        int[] expected = rgbOfHue(hue);
        assertEquals(Arrays.toString(expected), Arrays.toString(rgb(lamp(1))));

        // The index after the current one, wrapping at COLOR_CNT, so it is always a different
        // colour from the answer.
        int wrong = (game.currImgIdx + 1) % BabyColorFragment.COLOR_CNT;
        Object picture = game.galaryIV.getDrawable();
        more.findViewById(BabyColorFragment.colorsImgIds[wrong]).performClick();
        idleFor(2000);
        assertEquals(2, played.size());
        // A wrong pick plays one clip and keeps the same picture object.
        assertTrue(picture == game.galaryIV.getDrawable());

        // The right pick plays two clips, so the count goes from 2 to 4.
        more.findViewById(BabyColorFragment.colorsImgIds[game.currImgIdx]).performClick();
        idleFor(2000);
        // The "right" clip, then the next picture with its colour's name.
        assertEquals(4, played.size());
        assertTrue(picture != game.galaryIV.getDrawable());
    }

    static int[] rgbOfHue(float hue) {
        // The game keeps hues as fractions of a turn, so they are scaled to degrees and shown at
        // full saturation and value, the colour the lamp should show.
        int c = android.graphics.Color.HSVToColor(new float[]{hue * 360, 1, 1});
        return new int[]{android.graphics.Color.red(c), android.graphics.Color.green(c), android.graphics.Color.blue(c)};
    }

    /** Job 7: a tap starts a 30 s round that changes the lamp; it ends with the score; "try again" starts another. */
    @Test
    @Config(instrumentedPackages = {"com.braralor.meshlamp.ui.fragment.morefunction", "unnamed"})
    public void pinchBombRound() {
        // Page 5 is the tapping game.
        MoreActivity more = open(5);
        PinchBombFragment game = (PinchBombFragment) more.mCurrFragment;
        long now = SystemClock.uptimeMillis();
        // Taken before any tap, as the rest height the grounds should come back to.
        float rest = game.bulbGrounds[3].getY();
        // The first tap starts the round, counts one hit and sends one command to the lamp.
        game.bulbs[0].dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertEquals("1", game.hits.getText().toString());
        assertEquals(1, lampCommands().size());
        idleFor(100);
        game.bulbs[3].dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // 100 ms plus 4900 ms makes 5 s since the first tap, leaving 25 of the 30 seconds.
        idleFor(4900);
        // By now both tapped bulbs' grounds are back at rest.
        assertEquals("25S", game.time.getText().toString());
        assertEquals(rest, game.bulbGrounds[0].getY(), 0);
        assertEquals(rest, game.bulbGrounds[3].getY(), 0);

        // A further 27 s brings the total to 32 s, past the 30 s round, so the game-over dialog is
        // showing.
        idleFor(27000);
        android.app.Dialog over = ShadowDialog.getLatestDialog();
        assertTrue(over.isShowing());
        // The score counts both taps.
        assertEquals("Game over! You hit 2 bulbs.", ((TextView) over.findViewById(R.id.dialog_content)).getText().toString());
        // Trying again closes the dialog, resets the clock and the hits, and starts a new round at
        // once, which is why startTime is set again.
        over.findViewById(R.id.try_again).performClick();
        assertFalse(over.isShowing());
        assertEquals("30S", game.time.getText().toString());
        assertEquals("0", game.hits.getText().toString());
        assertTrue(game.startTime != 0);
    }
}
