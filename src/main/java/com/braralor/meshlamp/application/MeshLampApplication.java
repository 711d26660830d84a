/*
 * Builds the app's shared state at process start and again whenever MainActivity returns with the
 * mesh link logged out. It fills the AppState fields, loads the mesh table and adds the default
 * mesh if that table lacks it, then selects the mesh named by the cached account. It points the
 * light and group DAOs at that mesh's own tables and reloads lights, groups and alarms. Last, it
 * starts TelinkLightService and asks it to connect with the selected mesh's name and password.
 */
package com.braralor.meshlamp.application;

import android.content.Intent;
import android.os.Handler;

import com.braralor.meshlamp.model.Mesh;
import com.braralor.meshlamp.service.TelinkLightService;
import com.telink.TelinkApplication;

import unnamed.AppState;
import unnamed.CachePrefs;
import unnamed.ConnectionConfig;
import unnamed.DatabaseOpenHelper;
import unnamed.LampDataJson;
import unnamed.LanguageManager;
import unnamed.MeshTableManager;
import unnamed.UiUtils;

/**
 * The application: sets up the shared state, the database and the current mesh, then starts the
 * mesh link and logs in to the current mesh.
 */
public class MeshLampApplication extends TelinkApplication {

    /**
     * Name of the mesh row that must exist; doInit adds it through MeshTableManager when the
     * queried table has no entry under this key.
     */
    public static final String DEFAULT_MESH = "Fulife";

    @Override
    public void onCreate() {
        super.onCreate();
        doInit();
    }

    /**
     * Order matters: CachePrefs must exist before the cached account is read, and the database
     * helper is fetched with this context before any DAO is used.
     */
    public void doInit() {
        // UIConfig (built by the first AppState.getInstance()) reads a string through UiUtils.
        new UiUtils(this);
        new CachePrefs(this);
        AppState.application = this;
        AppState.context = this;
        LanguageManager.getInstance().apply();
        // Bound to the main looper, so work posted on AppState.handler (as MainActivity does) runs
        // on the UI thread.
        AppState.handler = new Handler(getMainLooper());

        AppState.getDatabaseHelper(this);
        AppState.getMeshDao().setTableName(DatabaseOpenHelper.MESH_TABLE);
        AppState.meshes = AppState.getMeshDao().queryMeshes();
        if (AppState.meshes.get(DEFAULT_MESH) == null) {
            // The map is queried again after the insert so it holds the newly added default row.
            MeshTableManager.getInstance().addDefaultMesh();
            AppState.meshes = AppState.getMeshDao().queryMeshes();
        }

        // Chosen by the account name cached in CachePrefs; its table names must reach the DAOs
        // before refreshLights and refreshGroups read from them.
        Mesh mesh = AppState.meshes.get(CachePrefs.getMeshAccount());
        AppState.getInstance().setMesh(mesh);
        AppState.getLightDao().setTableName(mesh.deviceTable);
        AppState.getGroupDao().setTableName(mesh.groupTable);
        AppState.getInstance().refreshLights();
        AppState.getInstance().refreshGroups();
        AppState.getInstance().setAlarmList(LampDataJson.parseSchedulesLegacy(mesh.mAlarmStr));
        AppState.getInstance().setCurrentIndex(0);

        startService(new Intent(this, TelinkLightService.class));
        ConnectionConfig config = ConnectionConfig.create();
        config.setMeshName(mesh.name);
        config.setPassword(mesh.password);
        config.setTimeoutSeconds(7);
        config.setAutoEnableNotification(true);
        // Logs in to the selected mesh with its name and password, with a 7-second timeout and
        // notifications switched on automatically.
        TelinkLightService.Instance().autoConnect(config);
    }
}
