/*
 * Holds process-wide app state: static caches of groups, lights and meshes, lazily created DAO and
 * database helper singletons, tables of resource ids for colors, temperatures and control slots,
 * and a registry of live activities by class name. One shared instance from getInstance keeps the
 * current mesh, the set of selected ids and an alarm list. Color presets for seven slots are read
 * and written as JSON through LampDataJson and CachePrefs, and getLightSourceArray and
 * saveLightData use the same index-to-slot mapping. refreshLights and refreshGroups replace the
 * static caches with fresh DAO results.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.util.SparseArray;

import com.braralor.meshlamp.application.MeshLampApplication;
import com.braralor.meshlamp.model.Mesh;
import com.braralor.meshlamp.ui.activity.BaseActivity;
import com.braralor.meshlamp.utils.UIConfig;
import com.ws.mesh.gwi.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppState {

    /**
     * Set to true by the static initializer when the class loads; nothing here resets it.
     */
    public static boolean enabled;
    public static Map<String, Mesh> meshes;
    public static boolean ready;
    /**
     * getTabTitles reads this, so it must be set before that call or a NullPointerException
     * follows.
     */
    public static Context context;
    public static Handler handler;
    public static MeshLampApplication application;
    public Mesh mesh;
    /**
     * Each selected id is stored as both key and value; the array stays null until addSelection or
     * setMesh creates it.
     */
    public SparseArray<Integer> selectedIds;
    /**
     * -1 until setCurrentIndex is called.
     */
    public int currentIndex = -1;
    public SparseArray<AlarmInfo> alarmList;
    public static DatabaseOpenHelper databaseHelper;
    public static LightDao lightDao;
    public static GroupDao groupDao;
    public static SceneDao sceneDao;
    public static MeshDao meshDao;
    public static AppState instance = null;

    static {
        enabled = true;
    }

    public static SparseArray<GroupItem> groups;

    public static SparseArray<MeshDevice> lights;

    /**
     * Seven icons in the same order as colorNameIds, so one index picks both an icon and its name.
     */
    public static final int[] colorIconIds = {
            R.drawable.icon_color_red,
            R.drawable.icon_color_orange,
            R.drawable.icon_color_yellow,
            R.drawable.icon_color_green,
            R.drawable.icon_color_cyan,
            R.drawable.icon_color_blue,
            R.drawable.icon_color_purple
    };

    /**
     * Two rows of eight values; each of the first seven entries in the second row is 1 minus the
     * matching entry in the first (0.3 pairs with 0.7, 1.0 with 0.0), and both rows end in 0.
     */
    public static final double[][] temperatureCurves = {
            {0, 0.3, 0.45, 0.6, 0.75, 0.9, 1.0, 0f},
            {1.0, 0.7, 0.55, 0.4, 0.25, 0.1, 0.0, 0f}
    };

    /**
     * Keyed by class name, so registering a second activity under the same name replaces the
     * first.
     */
    public static Map<String, BaseActivity> activityMap = new HashMap<>();

    public UIConfig uiConfig = new UIConfig();

    public static boolean bluetoothPromptShown = false;

    public static final int[] colorNameIds = {R.string.color_red, R.string.color_orange, R.string.color_yellow, R.string.color_green, R.string.color_cyan, R.string.color_blue, R.string.color_purple};


    /**
     * Seven icons matching temperatureNameIds index by index, from 3000K to 6000K in 500K steps.
     */
    public static final int[] temperatureIconIds = {
            R.drawable.icon_temperature_3000k,
            R.drawable.icon_temperature_3500k,
            R.drawable.icon_temperature_4000k,
            R.drawable.icon_temperature_4500k,
            R.drawable.icon_temperature_5000k,
            R.drawable.icon_temperature_5500k,
            R.drawable.icon_temperature_6000k
    };

    public static final int[] temperatureNameIds = {
            R.string.temperature_3000k,
            R.string.temperature_3500k,
            R.string.temperature_4000k,
            R.string.temperature_4500k,
            R.string.temperature_5000k,
            R.string.temperature_5500k,
            R.string.temperature_6000k
    };

    /**
     * Icon and text arrays share indexes; the Extended arrays below repeat these seven ids and add
     * an eighth slot.
     */
    public static int[] controlIconIds = {
            R.id.iv_ctrl_1,
            R.id.iv_ctrl_2,
            R.id.iv_ctrl_3,
            R.id.iv_ctrl_4,
            R.id.iv_ctrl_5,
            R.id.iv_ctrl_6,
            R.id.iv_ctrl_7,
    };

    public static int[] controlTextIds = {
            R.id.tv_ctrl_1,
            R.id.tv_ctrl_2,
            R.id.tv_ctrl_3,
            R.id.tv_ctrl_4,
            R.id.tv_ctrl_5,
            R.id.tv_ctrl_6,
            R.id.tv_ctrl_7,
    };

    public static int[] controlIconIdsExtended = {
            R.id.iv_ctrl_1,
            R.id.iv_ctrl_2,
            R.id.iv_ctrl_3,
            R.id.iv_ctrl_4,
            R.id.iv_ctrl_5,
            R.id.iv_ctrl_6,
            R.id.iv_ctrl_7,
            R.id.iv_ctrl_8
    };

    public static int[] controlTextIdsExtended = {
            R.id.tv_ctrl_1,
            R.id.tv_ctrl_2,
            R.id.tv_ctrl_3,
            R.id.tv_ctrl_4,
            R.id.tv_ctrl_5,
            R.id.tv_ctrl_6,
            R.id.tv_ctrl_7,
            R.id.tv_ctrl_8,
    };

    public void addSelection(int selection) {
        if (selectedIds == null)
            selectedIds = new SparseArray<>();
        // Putting the same id twice keeps one entry, and isSelected checks only whether the key is
        // present.
        selectedIds.put(selection, selection);
    }

    /**
     * Created on first call; the second null check inside the lock stops two threads that both
     * passed the first check from each creating one.
     */
    public static GroupDao getGroupDao() {
        if (groupDao == null) {
            synchronized (AppState.class) {
                if (groupDao == null)
                    groupDao = new GroupDao();
            }
        }
        return groupDao;
    }

    /**
     * Same lazy creation as getGroupDao, for the light DAO.
     */
    public static LightDao getLightDao() {
        if (lightDao == null) {
            synchronized (AppState.class) {
                if (lightDao == null)
                    lightDao = new LightDao();
            }
        }
        return lightDao;
    }

    public static SceneDao getSceneDao() {
        if (sceneDao == null) {
            synchronized (AppState.class) {
                if (sceneDao == null)
                    sceneDao = new SceneDao();
            }
        }
        return sceneDao;
    }

    public static MeshDao getMeshDao() {
        if (meshDao == null) {
            synchronized (AppState.class) {
                if (meshDao == null)
                    meshDao = new MeshDao();
            }
        }
        return meshDao;
    }

    /**
     * Lazily creates the one shared instance, with the same two null checks as the DAO getters.
     */
    public static AppState getInstance() {
        if (instance == null) {
            synchronized (AppState.class) {
                if (instance == null)
                    instance = new AppState();
            }
        }
        return instance;
    }

    /**
     * Keeps the array but empties it, and does nothing if no selection was ever made.
     */
    public void clearSelection() {
        if (selectedIds != null)
            selectedIds.clear();
    }

    public boolean isSelected(int selection) {
        // Gives false instead of a NullPointerException while no selection array exists.
        return selectedIds != null && selectedIds.get(selection) != null;
    }

    public void removeSelection(int selection) {
        if (selectedIds != null)
            selectedIds.remove(selection);
    }

    public SparseArray<AlarmInfo> getAlarmList() {
        return alarmList;
    }

    public void setAlarmList(SparseArray<AlarmInfo> alarmList) {
        this.alarmList = alarmList;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * This locks on DatabaseOpenHelper.class rather than AppState.class. The context is used only on
     * the first call, and later calls ignore their argument.
     */
    public static DatabaseOpenHelper getDatabaseHelper(Context context) {
        synchronized (DatabaseOpenHelper.class) {
            if (databaseHelper == null) {
                databaseHelper = new DatabaseOpenHelper(context);
            }
        }
        return databaseHelper;
    }

    // Loads the stored color presets for the given slot; null for an unknown slot.
    public static SparseArray<ColorEntry> getLightSourceArray(int index) {
        SparseArray<ColorEntry> array = null;
        // Index mapping: 0 OneW, 1 OneC, 2 Two, 3 Three, 4 FourW, 5 FourC, 6 Five; saveLightData
        // writes through the same mapping, so a value saved under one index reads back under it.
        switch (index) {
            case 0:
                array = LampDataJson.parseColors(CachePrefs.getColorLumpOneW());
                break;
            case 1:
                array = LampDataJson.parseColors(CachePrefs.getColorLumpOneC());
                break;
            case 2:
                array = LampDataJson.parseColors(CachePrefs.getColorLumpTwo());
                break;
            case 3:
                array = LampDataJson.parseColors(CachePrefs.getColorLumpThree());
                break;
            case 4:
                array = LampDataJson.parseColors(CachePrefs.getColorLumpFourW());
                break;
            case 5:
                array = LampDataJson.parseColors(CachePrefs.getColorLumpFourC());
                break;
            case 6:
                array = LampDataJson.parseColors(CachePrefs.getColorLumpFive());
                break;
        }
        return array;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    /**
     * Returns two titles in fixed order, group first, then device, resolved through the static
     * context.
     */
    public List<String> getTabTitles() {
        List<String> titles = new ArrayList<>();
        titles.add(context.getString(R.string.group));
        titles.add(context.getString(R.string.device));
        return titles;
    }

    public Mesh getMesh() {
        return mesh;
    }

    /**
     * Switching mesh always leaves an empty, non-null selection, so ids chosen under the previous
     * mesh do not carry over.
     */
    public void setMesh(Mesh mesh) {
        if (selectedIds != null)
            selectedIds.clear();
        else
            selectedIds = new SparseArray<>();
        this.mesh = mesh;
    }

    public boolean hasNoMesh() {
        return mesh == null;
    }

    /**
     * The old array is emptied before being replaced, so any code still holding it sees no lights;
     * the field then points to whatever loadAll returns.
     */
    public void refreshLights() {
        if (lights != null) {
            lights.clear();
            lights = null;
        }
        lights = getLightDao().loadAll();
    }

    /**
     * Same replacement as refreshLights, with the result of queryAllGroups.
     */
    public void refreshGroups() {
        if (groups != null) {
            groups.clear();
            groups = null;
        }
        groups = getGroupDao().queryAllGroups();

    }

    public static void registerActivity(BaseActivity activity, String className) {
        activityMap.put(className, activity);
    }

    public static void unregisterActivity(String className) {
        activityMap.remove(className);
    }

    /**
     * Serializes the array once, then stores it under the slot for index; an index outside 0 to 6
     * is serialized but stored nowhere.
     */
    public static void saveLightData(SparseArray<ColorEntry> mainArray, int index) {
        String jsonStr = LampDataJson.colorsToJson(mainArray);
        switch (index) {
            case 0:
                CachePrefs.setColorLumpOneW(jsonStr);
                break;
            case 1:
                CachePrefs.setColorLumpOneC(jsonStr);
                break;
            case 2:
                CachePrefs.setColorLumpTwo(jsonStr);
                break;
            case 3:
                CachePrefs.setColorLumpThree(jsonStr);
                break;
            case 4:
                CachePrefs.setColorLumpFourW(jsonStr);
                break;
            case 5:
                CachePrefs.setColorLumpFourC(jsonStr);
                break;
            case 6:
                CachePrefs.setColorLumpFive(jsonStr);
                break;
        }
    }

}
