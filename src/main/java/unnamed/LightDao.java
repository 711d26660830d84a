/*
 * Stores device records in an SQLite table whose name is held in tableName, each row keyed by the
 * "id" column, which holds the mesh address as text. Each method fetches the database from
 * DatabaseHelper on every call. Updates and deletes select rows with "id=?" and return the number
 * of rows changed, which is 0 when the id is absent. Every public method except setTableName locks
 * this instance, the synchronized methods directly and loadAll through a synchronized block, so
 * calls on one instance do not interleave. loadAll turns all rows back into MeshDevice objects
 * keyed by that address.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.SparseArray;

public class LightDao {
    /**
     * Default table; every insert, query, update and delete uses the current value.
     */
    public String tableName = "DFulife";

    public void setTableName(String tableName) {
        // Null or empty names are ignored, keeping the current table.
        if (TextUtils.isEmpty(tableName))
            return;
        this.tableName = tableName;
    }

    /**
     * @param name  灯的名字
     * @param id    灯的物理地址
     * @param red   灯的R值
     * @param green 灯的G值
     * @param warm  灯的白光warm值
     * @param cold  灯的白光cold值
     * @param blue  灯的B值
     * @return -1失败，否则为新插入行的ID
     */
    public synchronized long insertLight(String name, String id, String scenetext, String grouptext, int red, int green, int blue, int warm,
                                         int cold, String type, String alarmtext, int brightness, String firmware, String macaddress,
                                         String dayandnight1, String net_name, String net_pid) {
        // Columns are named by fixed strings: dayandnight1 goes to "dayandnight", net_name to
        // "NetId" and net_pid to "Net_pid". The id is passed as text, which loadAll later parses
        // back to an int.
        SQLiteDatabase db = DatabaseHelper.getInstance().getDatabase();
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("id", id);
        values.put("type", type);
        values.put("red", red);
        values.put("green", green);
        values.put("warm", warm);
        values.put("cold", cold);
        values.put("blue", blue);
        values.put("grouptext", grouptext);
        values.put("scenetext", scenetext);
        values.put("alarmtext", alarmtext);
        values.put("firmware", firmware);
        values.put("brightness", brightness);
        values.put("macaddress", macaddress);
        values.put("dayandnight", dayandnight1);
        values.put("NetId", net_name);
        values.put("Net_pid", net_pid);
        return db.insert(tableName, null, values);
    }


    /**
     * Replaces only the day and night text of rows matching id.
     */
    public synchronized int updateDayAndNight(String id, String dayandnight1) {
        SQLiteDatabase db = DatabaseHelper.getInstance().getDatabase();
        ContentValues values = new ContentValues();
        values.put("dayandnight", dayandnight1);
        // The id is bound as a selection argument rather than joined into the SQL.
        return db.update(tableName, values, "id=?", new String[]{id});
    }

    /**
     * 根据灯的id更改灯的名字
     *
     * @param name 新的灯名
     * @param id   需要更改的灯的物理地址
     * @return 0失败非0表示数据表中更改的行数
     */
    public synchronized int updateName(String name, String id) {
        SQLiteDatabase db = DatabaseHelper.getInstance().getDatabase();
        ContentValues values = new ContentValues();
        values.put("name", name);//key为字段名，value为值
        return db.update(tableName, values, "id=?", new String[]{id});
    }

    /**
     * 根据灯的id更改灯的物理地址
     *
     * @param macaddress 新的物理地址
     * @param id         原来的物理地址
     * @return 0失败非0表示数据表中更改的条数
     */
    public synchronized int updateMacAddress(String macaddress, String id) {
        SQLiteDatabase db = DatabaseHelper.getInstance().getDatabase();
        ContentValues values = new ContentValues();
        values.put("macaddress", macaddress);
        return db.update(tableName, values, "id=?", new String[]{id});
    }


    /**
     * 检查队列中是否有重名名字
     *
     * @param name 要添加的灯型号
     * @return True存在重名不能添加else可以添加
     */
    public synchronized boolean existsByName(String name) {
        SQLiteDatabase db = DatabaseHelper.getInstance().getDatabase();
        // Only the id column is fetched, for rows whose name equals the argument exactly.
        Cursor cursor = db.query(tableName, new String[]{"id"}, "name=? ", new String[]{name}, null, null, null);
        while (cursor.moveToNext()) {
            int id = -1;
            // Cannot be -1 here, since the projection names "id".
            if (cursor.getColumnIndex("id") == -1) {
                return false;
            }
            // Only the first matching row is read. Its id text is parsed as a decimal int, so any
            // match reports true unless that id is "-1", and a non-numeric id throws
            // NumberFormatException.
            id = Integer.parseInt(cursor.getString(cursor.getColumnIndex("id")));
            cursor.close();
            if (id == -1) return false;
            return true;
        }
        // Reached only when no row matches.
        cursor.close();
        return false;
    }

    /**
     * 删除一个灯根据灯的物理地址
     *
     * @param id 删除的灯的物理地址
     * @return 删除的行数
     */
    public synchronized int deleteLight(String id) {
        SQLiteDatabase db = DatabaseHelper.getInstance().getDatabase();
        // Removes every row with this id and returns how many were removed.
        return db.delete(tableName, "id=?", new String[]{id});
    }

    /**
     * 更改设备警报数据
     *
     * @param alarmtext 增加的数据
     * @param id        设备物理地址
     * @return 大于0增加警报成功
     */
    public synchronized int updateAlarmText(String alarmtext, String id) {
        SQLiteDatabase db = DatabaseHelper.getInstance().getDatabase();
        ContentValues values = new ContentValues();
        values.put("alarmtext", alarmtext);
        return db.update(tableName, values, "id=?", new String[]{id});
    }

    /**
     * 更新设备的类型与名称
     *
     * @param type 要修改的类型
     * @param name 设备名称
     * @param id   设备物理地址
     * @return 大于0更改成功
     */
    public synchronized int updateTypeAndName(String type, String name, String id) {
        SQLiteDatabase db = DatabaseHelper.getInstance().getDatabase();
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("type", type);
        // Sets name and type in one update on rows matching id; 0 means no such row.
        return db.update(tableName, values, "id=?", new String[]{id});
    }

    /**
     * 加载所有底层保存的数据
     *
     * @return 数据集合 迭代器中的 key值--与 id相同，值--设备信息
     */
    public SparseArray<MeshDevice> loadAll() {
        // Locks the same monitor as the synchronized methods, so no write on this instance runs
        // while rows are read.
        synchronized (this) {
            SQLiteDatabase db = DatabaseHelper.getInstance().getDatabase();
            Cursor cursor = db.query(tableName, null, null, null, null, null, null);
            SparseArray<MeshDevice> datas = new SparseArray<>();
            // A null cursor yields an empty array.
            if (cursor != null) {
                // Column indexes are resolved once, before iterating rows.
                int nameindex = cursor.getColumnIndex("name");
                int typeindex = cursor.getColumnIndex("type");
                int idindex = cursor.getColumnIndex("id");
                int rindex = cursor.getColumnIndex("red");
                int bindex = cursor.getColumnIndex("blue");
                int gindex = cursor.getColumnIndex("green");
                int wrindex = cursor.getColumnIndex("warm");
                int cindex = cursor.getColumnIndex("cold");
                int brind = cursor.getColumnIndex("brightness");
                int fwin = cursor.getColumnIndex("firmware");
                int danindex = cursor.getColumnIndex("dayandnight");
                int alarindex = cursor.getColumnIndex("alarmtext");
                int Net_id = cursor.getColumnIndex("NetId");
                int Net_pid = cursor.getColumnIndex("Net_pid");
                int macIndex = cursor.getColumnIndex("macaddress");
                while (cursor.moveToNext()) {
                    String dname = cursor.getString(nameindex);// 名字
                    String did = cursor.getString(idindex);// id
                    String dtype = cursor.getString(typeindex);//type
                    String scenetext = cursor.getString(cursor.getColumnIndex("scenetext"));//scene
                    String grouptext = cursor.getString(cursor.getColumnIndex("grouptext"));//group
                    String alarmtext = cursor.getString(alarindex);//警报数据
                    String danData = cursor.getString(danindex);//类型数据
                    String netpid = cursor.getString(Net_pid);
                    String netid = cursor.getString(Net_id);
                    String macAddress = cursor.getString(macIndex);//macaddress
                    int brightness = cursor.getInt(brind);//亮度
                    int rData = cursor.getInt(rindex);//r颜色
                    int gData = cursor.getInt(gindex);//g颜色
                    int wrData = cursor.getInt(wrindex);//wr颜色
                    int cData = cursor.getInt(cindex);//c颜色
                    int bData = cursor.getInt(bindex);//b颜色
                    String firmware = cursor.getString(fwin);//固件号

                    MeshDevice deviceInfo = new MeshDevice();
                    // The id text becomes the mesh address and the array key; a non-numeric id
                    // throws NumberFormatException and ends the load.
                    deviceInfo.meshAddress = Integer.parseInt(did);
                    deviceInfo.name = dname;
                    deviceInfo.red = rData;
                    deviceInfo.blue = bData;
                    deviceInfo.green = gData;
                    deviceInfo.warm = wrData;
                    deviceInfo.cold = cData;
                    deviceInfo.macAddress = macAddress;
                    deviceInfo.brightness = brightness;
                    deviceInfo.firmware = firmware;
                    // LampDataJson turns the stored day-and-night and alarm text into the device's
                    // dayNightBean and alarms.
                    deviceInfo.dayNightBean = LampDataJson.parseDayNight(danData);
                    deviceInfo.alarms = LampDataJson.parseScheduleList(alarmtext);
                    // An empty type or the literal text "type" falls back to device type 0xA0FF;
                    // any other value must be a decimal integer.
                    if (TextUtils.isEmpty(dtype) || dtype.equals("type")) {
                        deviceInfo.deviceType = 0xA0FF;
                    } else {
                        deviceInfo.deviceType = Integer.parseInt(dtype,10);
                    }
                    // Runs after every field, including deviceType, has been set.
                    deviceInfo.update();
                    // Rows sharing an id collapse to one entry, because SparseArray.put keeps the
                    // later row.
                    datas.put(deviceInfo.meshAddress, deviceInfo);
                }
                // Closed only after all rows are read.
                cursor.close();
            }
            return datas;
        }
    }
}
