/*
 * Reads and writes mesh network rows in one SQLite table, using the shared database from
 * DatabaseHelper. The table name must be set with setTableName before any other call. Rows are
 * keyed by account: insertMesh adds one, deleteMesh and updateAlarmData match on it, and
 * queryMeshes loads every row into Mesh objects in a map keyed by that account. All four data
 * methods lock on the same MeshDao instance, so calls on one instance run one at a time.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.braralor.meshlamp.model.Mesh;

import java.util.HashMap;
import java.util.Map;

/**
 * 网络群组操作
 */

public class MeshDao {
    /**
     * Every insert, delete, update and query targets this table, so it must hold a table name
     * before any of them run.
     */
    public String tableName;

    /**
     * Maps each argument to its column and returns the new row ID from SQLiteDatabase.insert,
     * which is -1 when the insert fails.
     */
    public synchronized long insertMesh(String account, String password, String factoryName, String factoryPassword, String tableTime,
                                        String deviceTableName, String groupTableName, String gatewayId, String mColorLump, String meshSceneData,
                                        String sensorAlarm, String netId) {
        SQLiteDatabase database = DatabaseHelper.getInstance().getDatabase();
        ContentValues values = new ContentValues();
        values.put("account", account);
        values.put("password", password);
        values.put("factory_name", factoryName);
        values.put("factory_password", factoryPassword);
        values.put("table_time", tableTime);
        values.put("device_table_name", deviceTableName);
        values.put("group_table_name", groupTableName);
        values.put("gatewayId", gatewayId);
        values.put("color_lump", mColorLump);
        values.put("mesh_scene_data", meshSceneData);
        values.put("mesh_alarm_data", sensorAlarm);
        values.put("net_id", netId);
        return database.insert(tableName, null, values);
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    /**
     * Returns how many rows were removed; 0 when no row has that account.
     */
    public synchronized int deleteMesh(String account) {
        SQLiteDatabase database = DatabaseHelper.getInstance().getDatabase();
        return database.delete(tableName, "account=?", new String[]{account});
    }

    /**
     * Returns the number of rows changed. The in-memory Mesh in AppState.meshes is updated before
     * the database, and even when no row matches the account.
     */
    public synchronized int updateAlarmData(String account, String data) {
        SQLiteDatabase database = DatabaseHelper.getInstance().getDatabase();
        ContentValues values = new ContentValues();
        values.put("mesh_alarm_data", data);
        // The loaded network keeps the same list, for a switch back to it.
        if (AppState.meshes != null && AppState.meshes.get(account) != null) AppState.meshes.get(account).mAlarmStr = data;
        return database.update(tableName, values, "account=?", new String[]{account});
    }

    /**
     * Builds a new map on each call; it stays empty when DatabaseHelper has no instance or the
     * table has no rows.
     */
    public Map<String, Mesh> queryMeshes() {
        synchronized (this) {
            Map<String, Mesh> meshMap = new HashMap<>();
            if (DatabaseHelper.getInstance() != null) {
                SQLiteDatabase db = DatabaseHelper.getInstance().getDatabase();
                Cursor cursor = db.query(tableName, null, null, null, null, null, null);
                int accountIndex = cursor.getColumnIndex("account");
                int passwordIndex = cursor.getColumnIndex("password");
                int factoryNameIndex = cursor.getColumnIndex("factory_name");
                int factoryPasswordIndex = cursor.getColumnIndex("factory_password");
                int createTimeIndex = cursor.getColumnIndex("table_time");
                int deviceTableIndex = cursor.getColumnIndex("device_table_name");
                int groupTableIndex = cursor.getColumnIndex("group_table_name");
                int gatewayIdIndex = cursor.getColumnIndex("gatewayId");
                cursor.getColumnIndex("color_lump");
                cursor.getColumnIndex("Sid");
                int sensorAlarmIndex = cursor.getColumnIndex("mesh_alarm_data");
                int netIdIndex = cursor.getColumnIndex("net_id");
                // One Mesh per row; if two rows share an account, the later row replaces the
                // earlier one in the map, because the account is the key.
                while (cursor.moveToNext()) {
                    Mesh mesh = new Mesh();
                    mesh.name = cursor.getString(accountIndex);
                    // "Fulife" is shown as is, matching the default mesh account in CachePrefs.
                    // Other names are passed through stripVerifyCode.
                    if ("Fulife".equals(mesh.name)) {
                        mesh.showName = "Fulife";
                    } else {
                        // showName is the account after stripVerifyCode, except for the default
                        // account string, which is kept whole.
                        mesh.showName = CodeVerifier.stripVerifyCode(mesh.name);
                    }
                    mesh.password = cursor.getString(passwordIndex);
                    mesh.factoryName = cursor.getString(factoryNameIndex);
                    mesh.factoryPassword = cursor.getString(factoryPasswordIndex);
                    mesh.createTime = cursor.getString(createTimeIndex);
                    mesh.deviceTable = cursor.getString(deviceTableIndex);
                    mesh.groupTable = cursor.getString(groupTableIndex);
                    mesh.netId = cursor.getString(netIdIndex);
                    mesh.mAlarmStr = cursor.getString(sensorAlarmIndex);
                    // The gateway column is stored as a string and turned into gateway data by
                    // LampDataJson.parseGateways for each row.
                    mesh.gatewayData = LampDataJson.parseGateways(cursor.getString(gatewayIdIndex));
                    meshMap.put(mesh.name, mesh);
                }
                // The cursor is closed only after every row has been read into the map.
                cursor.close();
            }
            return meshMap;
        }
    }
}
