/*
 * Stores light-group rows in the SQLite table named by tableName: insert, single-column updates
 * keyed by GId, delete, name lookup, a duplicate-name check and a full load into a SparseArray
 * keyed by mesh address. Every call takes the database from the DatabaseHelper singleton, and all
 * queries use the tableName field, so setTableName has to run first with a non-empty name. Eight
 * of the ten methods are synchronized on the DAO; setTableName and queryAllGroups are not.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.SparseArray;

/**
 * 分组接口
 */
public class GroupDao {


    /**
     * Stays null until setTableName receives a non-empty name.
     */
    public String tableName;

    /**
     * 添加灯组
     */
    public synchronized long insertGroup(String name, String id,
                                         String device, String alarm, String scene, String icon, String netId, String alarmScene) {
        SQLiteDatabase db = DatabaseHelper.getInstance().getDatabase();
        ContentValues cv = new ContentValues();
        cv.put("GName", name);
        cv.put("GId", id);
        cv.put("GDevice", device);
        cv.put("GScene", scene);
        cv.put("GAlarm", alarm);
        cv.put("GroupIcon", icon);
        cv.put("GAlarmScene", alarmScene);
        cv.put("GNetId", netId);

        // Returns the new row id from SQLiteDatabase.insert, or -1 on failure; nothing here stops
        // a duplicate GId or GName, and duplicate names are detected only by hasGroup.
        return db.insert(tableName, null, cv);
    }

    /**
     * 更新灯组
     */
    public synchronized int updateGroupDevice(String iconIds, String id) {
        SQLiteDatabase db = DatabaseHelper.getInstance().getDatabase();
        ContentValues cv = new ContentValues();
        cv.put("GDevice", iconIds);

        String whereClause = "GId=?";
        String[] whereArgs = {id};

        // Returns the number of rows whose GId matched, so 0 means no group has that id; despite
        // the parameter name, the value is written to GDevice.
        return db.update(tableName, cv, whereClause, whereArgs);
    }

    /**
     * 更新灯组图标
     */
    public synchronized int updateGroupIcon(String id, String icon) {
        SQLiteDatabase db = DatabaseHelper.getInstance().getDatabase();
        ContentValues cv = new ContentValues();
        cv.put("GroupIcon", icon);

        String whereClause = "GId=?";
        String[] whereArgs = {id};

        return db.update(tableName, cv, whereClause, whereArgs);
    }

    public void setTableName(String tableName) {
        // Null or empty names are ignored, keeping the previous table name.
        if (TextUtils.isEmpty(tableName)) {
            return;
        }
        this.tableName = tableName;
    }

    /**
     * 更新灯组名称
     */
    public synchronized int updateGroupName(String name, String id) {
        SQLiteDatabase db = DatabaseHelper.getInstance().getDatabase();
        ContentValues cv = new ContentValues();
        cv.put("GName", name);

        String whereClause = "GId=?";
        String[] whereArgs = {id};

        return db.update(tableName, cv, whereClause, whereArgs);
    }

    /**
     * 查询指定灯组的名称
     */
    public synchronized String queryGroupName(String id) {
        SQLiteDatabase db = DatabaseHelper.getInstance().getDatabase();

        String[] coloums = {"GName"};

        String selection = "GId=? ";
        String[] selectionArgs = {id};
        Cursor cursor = db.query(tableName, coloums, selection,
                selectionArgs, null, null, null);
        String name = null;
        // Only the first matching row is read before the break, so a duplicated GId yields the
        // first stored name and no match leaves name null.
        while (cursor.moveToNext()) {
            int nameIndex = cursor.getColumnIndex("GName");
            if (nameIndex == -1) {
                return null;
            }
            name = cursor.getString(nameIndex);
            break;
        }
        cursor.close();
        return name;
    }

    /**
     * 判断是否已存在相同名称的灯组
     */
    public synchronized boolean hasGroup(String name) {
        SQLiteDatabase db = DatabaseHelper.getInstance().getDatabase();

        String[] coloums = {"GId"};

        String selection = "GName=? ";
        String[] selectionArgs = {name};
        Cursor cursor = db.query(tableName, coloums, selection, selectionArgs,
                null, null, null);
        int id = -1;

        // Only the first row with this name is examined; its GId is parsed as an int, so a
        // non-numeric GId throws NumberFormatException.
        while (cursor.moveToNext()) {
            int index = cursor.getColumnIndex("GId");
            if (index == -1) {
                return false;
            }
            id = Integer.parseInt(cursor.getString(index));
            break;
        }
        cursor.close();
        if (id == -1) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 删除灯组
     */
    public synchronized int deleteGroup(String id) {
        SQLiteDatabase db = DatabaseHelper.getInstance().getDatabase();
        String whereClause = "GId=?";
        String[] whereArgs = {id};

        // Returns the count of deleted rows, 0 when no group has that id.
        return db.delete(tableName, whereClause, whereArgs);
    }

    /**
     * 更新灯组闹钟情景
     */
    public synchronized int updateGroupAlarmScene(String scene, String id) {
        SQLiteDatabase db = DatabaseHelper.getInstance().getDatabase();
        ContentValues cv = new ContentValues();
        cv.put("GAlarmScene", scene);

        String whereClause = "GId=?";
        String[] whereArgs = {id};

        return db.update(tableName, cv, whereClause, whereArgs);
    }

    /**
     * 查询所有灯组
     */
    public SparseArray<GroupItem> queryAllGroups() {
        SparseArray<GroupItem> groups = new SparseArray<>();
        // A missing DatabaseHelper instance yields an empty map instead of a failure.
        if (DatabaseHelper.getInstance() == null) return groups;

        SQLiteDatabase db = DatabaseHelper.getInstance().getDatabase();

        // All columns are fetched; the column indices below are resolved once and reused for every
        // row.
        Cursor c = db.query(tableName, null, null, null, null, null, null);

        int idIndex = c.getColumnIndex("GId");
        int nameIndex = c.getColumnIndex("GName");
        int groupIconIndex = c.getColumnIndex("GroupIcon");
        int groupSceneIndex = c.getColumnIndex("GScene");
        int imageNameIndex = c.getColumnIndex("GAlarm");
        int iconIdsIndex = c.getColumnIndex("GDevice");
        int groupNetIdIndex = c.getColumnIndex("GNetId");
        int groupAlarmSceneIndex = c.getColumnIndex("GAlarmScene");


        while (c.moveToNext()) {
            GroupItem item = new GroupItem();

            // GId and GroupIcon are stored as text and parsed to int, so a non-numeric value
            // throws NumberFormatException and aborts the whole load.
            item.meshAddress = Integer.parseInt(c.getString(idIndex));
            item.groupName = c.getString(nameIndex);
            item.iconIndex = Integer.parseInt(c.getString(groupIconIndex));
            item.dayNightBean = LampDataJson.parseDayNight(c.getString(groupSceneIndex));
            item.imageName = c.getString(imageNameIndex);
            // keyIds is parsed from GAlarmScene, deviceIds from GDevice, and imageName is taken
            // from GAlarm.
            item.keyIds = LampDataJson.parseIdList(c.getString(groupAlarmSceneIndex));
            item.deviceIds = LampDataJson.parseIds(c.getString(iconIdsIndex));

            // Keyed by the parsed GId, so if several rows share a GId only the last one read
            // remains.
            groups.put(item.meshAddress, item);
        }

        c.close();
        return groups;
    }
}
