package com.braralor.meshlamp.application;

import unnamed.AppState;
import unnamed.CachePrefs;
import unnamed.DatabaseHelper;
import unnamed.TaskScheduler;

/**
 * Robolectric builds this in place of MeshLampApplication (the "Test" prefix) for every test: it
 * clears what the previous test's application left in static fields, as a new process would, and
 * then starts as the app does.
 */
public class TestMeshLampApplication extends MeshLampApplication {

    @Override
    public void onCreate() {
        AppState.instance = null;
        AppState.databaseHelper = null;
        AppState.lightDao = null;
        AppState.groupDao = null;
        AppState.meshDao = null;
        AppState.sceneDao = null;
        AppState.meshes = null;
        AppState.lights = null;
        AppState.groups = null;
        AppState.activityMap.clear();
        AppState.bluetoothPromptShown = false;
        DatabaseHelper.instance = null;
        CachePrefs.context = null;
        TaskScheduler.instance = null;
        TaskScheduler.backgroundScheduler = null;
        super.onCreate();
    }
}
