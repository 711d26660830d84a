/*
 * SQLite helper for the file mesh_lamp.db at schema version 1. Building one opens the writable
 * database at once and publishes it as DatabaseHelper.instance, so getInstance returns null until
 * this constructor has run.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Creates the database file and the mesh table that MeshDao reads, and opens it as
 * DatabaseHelper's instance.
 */
public class DatabaseOpenHelper extends SQLiteOpenHelper {

    public static final String MESH_TABLE = "mesh_table";

    public DatabaseOpenHelper(Context context) {
        super(context, "mesh_lamp.db", null, 1);
        // The first time the file is made, getWritableDatabase runs onCreate, so the mesh table
        // exists before the database is shared.
        DatabaseHelper.instance = new DatabaseHelper(getWritableDatabase());
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table if not exists " + MESH_TABLE + " (_id integer primary key autoincrement, "
                + "account varchar, password varchar, factory_name varchar, factory_password varchar, "
                + "table_time varchar, device_table_name varchar, group_table_name varchar, gatewayId text, "
                + "color_lump text, mesh_scene_data text, mesh_alarm_data text, net_id varchar, Sid varchar);");
    }

    /**
     * With the version fixed at 1, no upgrade is ever requested, and this does nothing.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
