/*
 * Registers mesh networks through the mesh DAO and creates or drops three SQLite tables per mesh,
 * for devices, groups and scenes. Each table name is a one-letter prefix followed by the
 * hex-encoded current user account and the hex-encoded mesh name, so every account gets its own
 * tables for a mesh. Both add methods first insert the mesh row with the three table names and
 * then create tables under the same name, so the stored names and the real tables match. A lazily
 * created singleton gives access.
 */
package unnamed;

import android.text.TextUtils;

/**
 * Adds meshes and keeps three tables (device, group, scene) per account and name.
 */
public class MeshTableManager {

    public static MeshTableManager instance;
    private static final String MESH_NAME = "Fulife";
    private static final String MESH_PASSWORD = "2846";

    /**
     * Get instance of MeshTableManager.
     *
     * @return MeshTableManager.
     */
    public static MeshTableManager getInstance() {
        // Double-checked creation: the outer check avoids locking once the instance exists, and
        // the inner check stops a second instance when two threads get past the first check
        // together.
        if (instance == null) {
            synchronized (MeshTableManager.class) {
                if (instance == null)
                    instance = new MeshTableManager();
            }
        }
        return instance;
    }

    /**
     * 以默认名称添加网络，并创建对应的表。
     */
    public long addDefaultMesh() {
        // The built-in name and password fill both the account pair and the mesh pair; the current
        // time in milliseconds is stored as a string.
        long value = AppState.getMeshDao().insertMesh(MESH_NAME, MESH_PASSWORD, MESH_NAME,
                MESH_PASSWORD,
                Long.toString(System.currentTimeMillis()),
                deviceTableName(MESH_NAME), groupTableName(MESH_NAME), "", "",
                sceneTableName(MESH_NAME), "", "");
        createTables(MESH_NAME);
        return value;
    }

    /**
     * 添加网络，并创建该名称对应的表。
     *
     * @param name 网络名
     */
    public long addMesh(String name, String account, String password, String netId) {
        // The account and password come from the caller, but the mesh name and password stay the
        // built-in ones; name only shapes the table names, and netId is stored as given.
        long value = AppState.getMeshDao().insertMesh(account, password, MESH_NAME,
                MESH_PASSWORD,
                Long.toString(System.currentTimeMillis()), deviceTableName(name), groupTableName(name),
                "", "", sceneTableName(name), "", netId);
        createTables(name);
        return value;
    }

    /**
     * These statements have no "if exists" clause, so execSQL fails on a table that isn't there,
     * and any table after it in this order stays in place.
     */
    public void dropTables(String name) {
        String deviceTable = "drop " + " table " + deviceTableName(name);
        String groupTable = "drop " + " table  " + groupTableName(name);
        String sceneTable = "drop " + " table  " + sceneTableName(name);
        DatabaseHelper.getInstance().getDatabase().execSQL(deviceTable);
        DatabaseHelper.getInstance().getDatabase().execSQL(groupTable);
        DatabaseHelper.getInstance().getDatabase().execSQL(sceneTable);
    }

    /**
     * Because of "if not exists", calling this again for the same name leaves existing tables and
     * their rows as they are.
     */
    public final void createTables(String name) {
        String deviceTable = "create table if not exists " + deviceTableName(name) + " (_id integer" +
                " primary key autoincrement, " + "dayandnight text, name varchar, id varchar, NetId varchar" +
                ", Net_pid varchar, type varchar, macaddress integer, changevalue varchar, " +
                "grouptext text, alarmtext text, scenetext text, red integer, firmware varchar, green " +
                "integer, blue integer, warm integer, cold integer, brightness " +
                "integer );";
        String groupTable = "create table if not exists " + groupTableName(name)
                + " (_id integer primary key autoincrement, GAlarmScene text,GScene text,GAlarm text," +
                "GroupIcon text,GName varchar,GNetId varchar,GId " +
                "varchar,GDevice text);";
        String sceneTable = "create table if not exists " + sceneTableName(name)
                + " (_id integer primary key autoincrement, SSub_id text,Sname varchar,Sid text," +
                "Scehasbeenset integer," +
                "Sred integer,Sceneluminance integer,Sgreen integer,Swarm integer,Scool" +
                " integer,Sisopen integer,Sblue integer);";
        DatabaseHelper.getInstance().getDatabase().execSQL(deviceTable);
        DatabaseHelper.getInstance().getDatabase().execSQL(groupTable);
        DatabaseHelper.getInstance().getDatabase().execSQL(sceneTable);
    }


    /**
     * The account is read on each call, so after the account changes the same mesh name gives a
     * different set of tables.
     */
    public String deviceTableName(String name) {
        return "D" + encodeName(CachePrefs.getUserAccount()) + encodeName(name);
    }

    public String groupTableName(String name) {
        return "G" + encodeName(CachePrefs.getUserAccount()) + encodeName(name);
    }

    public String sceneTableName(String name) {
        return "S" + encodeName(CachePrefs.getUserAccount()) + encodeName(name);
    }

    public final String encodeName(String name) {
        // Null or empty input gives an empty string, so a missing account or name drops out of the
        // table name; otherwise the default-charset bytes go to HexUtils.toHex.
        if (TextUtils.isEmpty(name)) return "";
        return HexUtils.toHex(name.getBytes());
    }
}
