package unnamed;

import android.database.sqlite.SQLiteDatabase;

/**
 * The app-wide open database. Null until DatabaseOpenHelper has opened the file.
 */
public class DatabaseHelper {

    public static DatabaseHelper instance;

    public SQLiteDatabase database;

    public DatabaseHelper(SQLiteDatabase database) {
        this.database = database;
    }

    public static DatabaseHelper getInstance() {
        return instance;
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }
}
