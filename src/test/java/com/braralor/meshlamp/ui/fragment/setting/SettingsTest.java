/*
 * Robolectric tests of the settings screens that ThirdContentActivity shows. Its page_type extra
 * picks the page: 0 language, 1 networks, 2 about, 3 voice, as the menu test and the page(...)
 * calls show. The static helpers build a page and drain the main looper, lay out the network
 * RecyclerView by hand so its rows exist, drive the "+" popup and the name dialog, and read state
 * back. Each network change is checked everywhere it is kept: CachePrefs, AppState, the mesh DAO,
 * the network's own SQLite tables and LampStandIn's private loginMesh field. The version check
 * answers through a local VersionServer found via the meshlamp.version_url property, the
 * recognizer takes its text or error from system properties, and the scanner is fed a generated
 * NV21 frame.
 */
package com.braralor.meshlamp.ui.fragment.setting;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.os.Environment;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ImageView;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.braralor.meshlamp.AppTest;
import com.braralor.zxing.activity.CaptureActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;
import com.iflytek.cloud.SpeechRecognizer;
import com.braralor.meshlamp.ui.activity.MainActivity;
import com.braralor.meshlamp.ui.activity.SettingActivity;
import com.braralor.meshlamp.ui.activity.ThirdContentActivity;
import com.telink.bluetooth.light.LampStandIn;
import com.ws.mesh.gwi.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Locale;

import unnamed.AlarmInfo;
import unnamed.AppState;
import unnamed.CachePrefs;
import unnamed.CameraManager;
import unnamed.DatabaseHelper;
import unnamed.LampDataJson;
import unnamed.LanguageManager;
import unnamed.MeshTableManager;
import unnamed.VersionChecker;
import versionserver.VersionServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The settings (issue 11): menu, networks (create, switch, delete, share, add by QR), language,
 * about with the version check, voice.
 */
public class SettingsTest extends AppTest {

    @Override
    protected String lampsFile() {
        // Points the base class at a lamp data file of its own for these tests.
        return "src/test/resources/settings-lamps.txt";
    }

    static ThirdContentActivity page(int type) {
        Intent intent = new Intent(app(), ThirdContentActivity.class).putExtra("page_type", type);
        ThirdContentActivity page = Robolectric.buildActivity(ThirdContentActivity.class, intent).setup().get();
        // Idling after setup runs any work the page posted while starting, so views read right
        // after this call show loaded data.
        idle();
        return page;
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static RecyclerView networks(ThirdContentActivity page) {
        RecyclerView list = page.findViewById(R.id.network_list);
        // A RecyclerView that is never attached to a screen has no child views; measuring and then
        // laying it out at 1000x2000 creates the holders for its visible rows.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    static View row(ThirdContentActivity page, int position) {
        // findViewHolderForAdapterPosition gives null for a row that was not laid out, so a
        // position past the list ends in a NullPointerException here.
        return networks(page).findViewHolderForAdapterPosition(position).itemView;
    }

    /** "+", then the popup's entry with this id. */
    static void popupEntry(ThirdContentActivity page, int id) {
        page.findViewById(R.id.add_new_network).performClick();
        // The latest popup window is the one the "+" click just opened.
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        popup.getContentView().findViewById(id).performClick();
        idle();
    }

    static void createNetwork(ThirdContentActivity page, String name) {
        popupEntry(page, R.id.local_add_new_network);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.new_network_name)).setText(name);
        dialog.findViewById(R.id.add_new_network_ok).performClick();
        // 1000 ms of main-looper time lets the steps the OK click schedules for later run, such as
        // the login that createNetwork checks afterwards.
        idleFor(1000);
    }

    static boolean tableExists(String name) {
        // The table name is bound as a parameter, and try-with-resources closes the cursor on
        // every path. moveToFirst is true only when sqlite_master has a table of that name.
        try (Cursor c = DatabaseHelper.getInstance().getDatabase().rawQuery(
                "select name from sqlite_master where type='table' and name=?", new String[]{name})) {
            return c.moveToFirst();
        }
    }

    static String loginMesh() throws Exception {
        // The field is private, so it is read by reflection from the singleton. Renaming it makes
        // getDeclaredField throw NoSuchFieldException.
        Field field = LampStandIn.class.getDeclaredField("loginMesh");
        field.setAccessible(true);
        return (String) field.get(LampStandIn.getInstance());
    }

    /** The network "Office" stored before the app (re)started. */
    static void storeOffice() {
        MeshTableManager.getInstance().addMesh("Office", "Office", "2846", "");
        // doInit runs the app's start-up again, so Office is loaded from storage just as after a
        // restart.
        app().doInit();
        idle();
    }

    /** Job 1: the menu shows the current network and the version; its rows open their pages. */
    @Test
    public void menuShowsNetworkAndVersionAndOpensPages() throws Exception {
        MainActivity main = startMain();
        main.findViewById(R.id.enter_setting).performClick();
        SettingActivity settings = nextActivity(main);
        idle();
        assertEquals(settings.getString(R.string.defalut_home), text(settings.getWindow().getDecorView(), R.id.tv_current_network_name));
        assertEquals("version V1.0.0", text(settings.getWindow().getDecorView(), R.id.tv_version));
        // Each pair is a menu row id and the page_type it must open. getNextStartedActivity takes
        // each started intent off the queue, so every loop pass sees only its own click.
        int[][] rows = {{R.id.enter_network_setting, 1}, {R.id.set_language, 0}, {R.id.rl_more_setting_info, 2}};
        for (int[] row : rows) {
            settings.findViewById(row[0]).performClick();
            Intent next = shadowOf(settings).getNextStartedActivity();
            assertEquals(ThirdContentActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(row[1], next.getIntExtra("page_type", -1));
        }
    }

    /** Job 2: a new network is stored with its tables and becomes current; used, long or empty names are refused. */
    @Test
    public void createNetwork() throws Exception {
        ThirdContentActivity page = page(1);
        createNetwork(page, "Office");

        assertEquals("Office", CachePrefs.getMeshAccount());
        assertEquals("Office", AppState.getInstance().getMesh().name);
        assertEquals("2846", AppState.getMeshDao().queryMeshes().get("Office").password);
        MeshTableManager tables = MeshTableManager.getInstance();
        assertTrue(tableExists(tables.deviceTableName("Office")));
        assertTrue(tableExists(tables.groupTableName("Office")));
        assertTrue(tableExists(tables.sceneTableName("Office")));
        assertEquals("Office", loginMesh());
        // Two rows: the default network plus the new Office.
        assertEquals(2, networks(page).getAdapter().getItemCount());
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, row(page, 1).getLayoutParams().width);

        createNetwork(page, "Office");
        assertEquals(page.getString(R.string.network_is_exist), ShadowToast.getTextOfLatestToast());
        // "ABCDEFGHIJK" has 11 characters and is refused, while the 6-character "Office" passes,
        // so the length limit is somewhere from 6 to 10.
        createNetwork(page, "ABCDEFGHIJK");
        assertEquals(page.getString(R.string.name_too_long), ShadowToast.getTextOfLatestToast());
        createNetwork(page, "");
        assertEquals(page.getString(R.string.name_can_not_null), ShadowToast.getTextOfLatestToast());
        // None of the three refused names was stored; the count is still the default plus Office.
        assertEquals(2, AppState.getMeshDao().queryMeshes().size());
    }

    /** Job 3: switching logs in to the network, the main screen shows its lamps, a restart keeps it. */
    @Test
    public void switchNetwork() throws Exception {
        storeOffice();
        // a timer of all devices, saved on Fulife as the timer page saves it
        AlarmInfo alarm = new AlarmInfo();
        // Group 0xFFFF makes this the all-devices timer. It is stored as JSON on the Fulife row so
        // that switching back to Fulife has to reload it from there.
        alarm.group = 0xFFFF;
        AppState.getInstance().getAlarmList().put(0, alarm);
        AppState.getMeshDao().updateAlarmData("Fulife", LampDataJson.schedulesToJson(AppState.getInstance().getAlarmList()).toString());
        ThirdContentActivity page = page(1);
        // Row 0 is the default network Fulife, so the stored Office comes second.
        assertEquals("Office", text(row(page, 1), R.id.network_name));
        row(page, 1).findViewById(R.id.chose_current_network).performClick();
        idleFor(1000);

        assertEquals("Office", loginMesh());
        assertEquals("Office", CachePrefs.getMeshAccount());
        // add_device is visible on the row of the network now in use.
        assertEquals(View.VISIBLE, row(page, 1).findViewById(R.id.add_device).getVisibility());
        // back on Fulife its timer is listed again
        row(page, 0).findViewById(R.id.chose_current_network).performClick();
        idleFor(1000);
        assertNotNull(AppState.getInstance().getAlarmList().get(0));
        row(page, 1).findViewById(R.id.chose_current_network).performClick();
        idleFor(1000);

        addLampsToNetwork();
        MainActivity main = startMain();
        assertEquals("Office", text(main.getWindow().getDecorView(), R.id.tv_title));
        assertEquals(1, AppState.lights.size());
        // After the switch only Office's devices are loaded: one light, at mesh address 9.
        assertEquals(9, AppState.lights.valueAt(0).meshAddress);

        // Another start-up must keep Office as the current mesh.
        app().doInit();
        assertEquals("Office", AppState.getInstance().getMesh().name);
    }

    /** Job 4: deleting a network removes its row, its mesh row and its tables. */
    @Test
    public void deleteNetwork() throws Exception {
        storeOffice();
        ThirdContentActivity page = page(1);
        // The default network at row 0 has no delete button, so only Office can be deleted.
        assertEquals(View.GONE, row(page, 0).findViewById(R.id.delete_network).getVisibility());
        row(page, 1).findViewById(R.id.delete_network).performClick();
        idle();

        assertEquals(1, networks(page).getAdapter().getItemCount());
        assertNull(AppState.getMeshDao().queryMeshes().get("Office"));
        assertFalse(AppState.meshes.containsKey("Office"));
        assertFalse(tableExists(MeshTableManager.getInstance().deviceTableName("Office")));
    }

    static String decodeQr(Bitmap bitmap) throws Exception {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        // Pixels are copied row by row with stride w into the ARGB array that RGBLuminanceSource
        // needs. decode throws NotFoundException if no QR code is found.
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();
    }

    /** Job 5: the shared QR decodes to the network's JSON; a long press saves the image. */
    @Test
    public void shareNetwork() throws Exception {
        // AsyncTask work runs at once on the calling thread, so the QR image is in place as soon
        // as the click returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ThirdContentActivity page = page(1);
        row(page, 0).findViewById(R.id.share).performClick();
        ImageView qr = shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.qr_code_img);
        JSONObject json = JSON.parseObject(decodeQr(((BitmapDrawable) qr.getDrawable()).getBitmap()));
        assertEquals("Fulife", json.getString("meshNetName"));
        assertEquals("912846", json.getString("meshNetPassword"));

        qr.performLongClick();
        idle();
        // The image is saved under external storage, in a folder named after the app, as the
        // network name plus ".png".
        File saved = new File(Environment.getExternalStorageDirectory(), page.getString(R.string.app_name) + "/Fulife.png");
        assertTrue(saved.exists());
        // The toast is the success text followed directly by the file's path.
        assertEquals(page.getString(R.string.success_photo) + saved, ShadowToast.getTextOfLatestToast());
    }

    /** Job 6: a scanned share QR adds the network and makes it current; other text is refused. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void addNetworkByScanningQr() throws Exception {
        // The qualifiers give 3x density, so 360dp by 640dp is 1080 by 1920 pixels, the size added
        // to the camera below.
        ThirdContentActivity page = page(1);
        popupEntry(page, R.id.scan_qr_code_add_network);
        ShadowActivity.IntentForResult scan = shadowOf(page).getNextStartedActivityForResult();
        // The scanner is started for a result, and its request code must be the one the fragment
        // checks.
        assertEquals(ChoseNetworkFragment.REQUEST_CODE, scan.requestCode);

        // The permission is granted before CaptureActivity starts, so the activity can open the
        // camera.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        // The camera starts at 640x480 and also offers the screen's size (1080x1920, in landscape).
        shadowOf(Camera.open().getParameters()).addSupportedPreviewSize(1920, 1080);
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan.intent).setup().get();
        SurfaceView preview = capture.findViewById(R.id.capture_preview);
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            // The test calls surfaceCreated on each registered callback itself, which lets the
            // capture activity start its preview on this holder.
            callback.surfaceCreated(preview.getHolder());
        }
        // The camera sees the share QR of "Kitchen" inside the scan frame (NV21: luminance first).
        Point size = CameraManager.get().configManager.getCameraResolution();
        Rect frame = CameraManager.get().getFrameRectInPreview();
        BitMatrix code = new QRCodeWriter().encode("{\"meshNetName\":\"Kitchen\",\"meshNetPassword\":\"912846\"}",
                BarcodeFormat.QR_CODE, frame.width(), frame.height());
        // In NV21 the Y plane (width × height bytes) is followed by a VU plane of half that size.
        // At 1920x1080 this is 2,073,600 + 1,036,800 = 3,110,400 bytes. Filling with 255 makes the
        // whole frame white.
        byte[] nv21 = new byte[size.x * size.y * 3 / 2];
        Arrays.fill(nv21, (byte) 255);
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                if (code.get(x, y)) {
                    // Dark QR modules are written into the Y plane in row-major order, offset by
                    // the scan frame's top and left, so the code sits inside the frame.
                    nv21[(frame.top + y) * size.x + frame.left + x] = 0;
                }
            }
        }
        // The frame reaches the app's preview callback as if the camera had delivered it.
        shadowOf(CameraManager.get().camera).invokePreviewCallback(nv21);
        idle();
        assertTrue(capture.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());

        // The capture activity's result intent is handed to the page as its activity result for
        // the scan request.
        shadowOf(page).receiveResult(scan.intent, Activity.RESULT_OK, shadowOf(capture).getResultIntent());
        idleFor(1000);
        assertEquals("Kitchen", AppState.getInstance().getMesh().name);
        assertEquals("Kitchen", CachePrefs.getMeshAccount());

        // A res_text that is not a share JSON gives the QR error toast.
        shadowOf(page).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("res_text", "hello"));
        assertEquals(page.getString(R.string.qr_code_isError), ShadowToast.getTextOfLatestToast());
    }

    /** Job 7: a new language restarts into the main screen in that language, and a restart keeps it. */
    @Test
    public void changeLanguage() throws Exception {
        ThirdContentActivity page = page(0);
        page.findViewById(R.id.chose_chinese).performClick();
        // Picking a language finishes the language page and starts MainActivity, which already
        // shows the Chinese text.
        assertTrue(page.isFinishing());
        MainActivity main = nextActivity(page);
        assertEquals("体验模式", text(main.getWindow().getDecorView(), R.id.enter_experience));

        app().doInit();
        // After the start-up runs again, the chosen locale is read back from storage and applied
        // to the app's resources.
        assertEquals(Locale.SIMPLIFIED_CHINESE, LanguageManager.getInstance().getLocale());
        assertEquals("设置", app().getString(R.string.set_title));
        // Drawable level 1 marks the chosen language and level 0 the others, as the German and
        // English checks show.
        assertEquals(1, ((ImageView) page(0).findViewById(R.id.chinese_img)).getDrawable().getLevel());

        page(0).findViewById(R.id.chose_german).performClick();
        ThirdContentActivity languages = page(0);
        assertEquals(1, ((ImageView) languages.findViewById(R.id.german_img)).getDrawable().getLevel());
        assertEquals(0, ((ImageView) languages.findViewById(R.id.english_img)).getDrawable().getLevel());
    }

    static Dialog awaitDialog() {
        // The reply comes over the network on OkHttp's thread, then to the main thread: wait for
        // that message, then run it.
        for (int i = 0; i < 50 && ShadowDialog.getLatestDialog() == null; i++) {
            ((ShadowPausedLooper) ShadowLooper.shadowMainLooper()).poll(100);
            idle();
        }
        return ShadowDialog.getLatestDialog();
    }

    /** Job 8: the version check shows "new version" or "newest"; phone, e-mail and web fire their intents. */
    @Test
    public void aboutChecksVersionAndContacts() throws Exception {
        VersionServer server = new VersionServer(0, "2.0", "default", "http://127.0.0.1/app.apk");
        System.setProperty("meshlamp.version_url", server.getUrl());
        try {
            ThirdContentActivity page = page(2);
            page.findViewById(R.id.tv_check_version).performClick();
            Dialog dialog = awaitDialog();
            // The server offers 2.0 while the app is V1.0.0, so the "new version" dialog shows
            // "(v2.0)" and the need-update flag is set.
            assertEquals(page.getString(R.string.find_new_version) + "(v2.0)", text(dialog.getWindow().getDecorView(), R.id.tv_title));
            assertEquals(page.getString(R.string.default_update_info), text(dialog.getWindow().getDecorView(), R.id.tv_content));
            assertTrue(CachePrefs.isNeedUpdate());
        } finally {
            // The server is stopped in finally even when an assertion fails.
            server.stop();
        }
        // This time the server offers 1.0.0, the version the app already has.
        server = new VersionServer(0, "1.0.0", "default", "http://127.0.0.1/app.apk");
        System.setProperty("meshlamp.version_url", server.getUrl());
        try {
            // Clearing the last dialog makes awaitDialog wait for this check's own dialog instead
            // of returning the first one.
            ShadowDialog.reset();
            ThirdContentActivity page = page(2);
            page.findViewById(R.id.tv_check_version).performClick();
            Dialog dialog = awaitDialog();
            // The "newest version" dialog has no tv_title view.
            assertNull(dialog.findViewById(R.id.tv_title));
            dialog.findViewById(R.id.btn_confirm).performClick();
            assertFalse(dialog.isShowing());

            String[][] rows = {{"rl_iphone", Intent.ACTION_DIAL, "tel:"}, {"rl_email", Intent.ACTION_SENDTO, "mailto:"}, {"rl_websites", Intent.ACTION_VIEW, "http:"}};
            for (String[] row : rows) {
                // Row views are looked up by resource name. Each click must start an intent with
                // the expected action and URI scheme.
                page.findViewById(page.getResources().getIdentifier(row[0], "id", page.getPackageName())).performClick();
                Intent intent = shadowOf(page).getNextStartedActivity();
                assertEquals(row[1], intent.getAction());
                assertTrue(intent.getDataString().startsWith(row[2]));
            }
        } finally {
            server.stop();
            // The property is cleared so later tests don't use this server's address.
            System.clearProperty("meshlamp.version_url");
        }
    }

    /** Job 8: an answer that comes after the About page was left is dropped. */
    @Test
    public void versionAnswerAfterLeavingAboutIsDropped() {
        System.setProperty("meshlamp.version_url", "http://127.0.0.1:1/app/version");
        try {
            ActivityController<ThirdContentActivity> about = Robolectric.buildActivity(ThirdContentActivity.class,
                    new Intent(app(), ThirdContentActivity.class).putExtra("page_type", 2)).setup();
            about.get().findViewById(R.id.tv_check_version).performClick();
            // The page is destroyed before any answer arrives.
            about.pause().stop().destroy();
            // The test supplies the answer itself, a newer 2.0, just as a late reply would.
            VersionChecker.getVersionCheck().versionCheck(true, "default", "2.0", "http://127.0.0.1/app.apk");
            idle();
            // No dialog is shown, because the page that asked is gone.
            assertNull(ShadowDialog.getLatestDialog());
        } finally {
            System.clearProperty("meshlamp.version_url");
        }
    }

    /** Job 9: the recognizer's text shows; error 10118 shows the hint. */
    @Test
    public void voiceShowsTextOrHint() throws Exception {
        try {
            System.setProperty(SpeechRecognizer.TEXT_PROPERTY, "打开厨房的灯");
            ThirdContentActivity page = page(3);
            page.findViewById(R.id.change_voice_mode).performClick();
            idle();
            assertEquals("打开厨房的灯", text(page.getWindow().getDecorView(), R.id.show_text_content));

            // The text property is still set, but when an error code is present the recognizer
            // reports the error instead of text. The hint then starts with example commands.
            System.setProperty(SpeechRecognizer.ERROR_PROPERTY, "10118");
            page.findViewById(R.id.change_voice_mode).performClick();
            idle();
            assertTrue(text(page.getWindow().getDecorView(), R.id.show_text_content).startsWith("打开厨房的灯\n把客厅灯调成红色"));
        } finally {
            // Both properties are cleared so that later tests start with no speech set.
            System.clearProperty(SpeechRecognizer.TEXT_PROPERTY);
            System.clearProperty(SpeechRecognizer.ERROR_PROPERTY);
        }
    }
}
