/*
 * Stores app settings in Android SharedPreferences through static methods that all read the one
 * static context set by the constructor, so a CachePrefs must be constructed before any other
 * call. Color lump strings go through getPref and putPref into the "MeshLamp" file. The mesh
 * account goes into the "mesh" file, and the user account, newest local version and update flag go
 * into the "user" file. Every write uses apply, and every getter falls back to a default when its
 * key is absent.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * 缓存相关信息
 */

public class CachePrefs {
    /**
     * Shared by every static method here; it stays null until the first constructor call, and each
     * method dereferences it.
     */
    @SuppressLint("StaticFieldLeak")
    public static Context context;

    /**
     * Only the first context passed in is kept; later constructions leave the stored context
     * unchanged, so their argument is ignored.
     */
    public CachePrefs(Context context) {
        if (CachePrefs.context == null) {
            CachePrefs.context = context;
        }
    }

    /**
     * Reads from the "MeshLamp" file and returns defValue when the key was never written; the
     * color lump getters pass "", so an unset lump comes back as an empty string rather than null.
     */
    public static String getPref(String key, String defValue) {
        SharedPreferences sp = context.getSharedPreferences("MeshLamp", Context.MODE_PRIVATE);

        return sp.getString(key, defValue);
    }

    public static String getColorLumpFive() {
        return getPref("color_lump_five", "");
    }

    public static void setColorLumpFive(String lump) {
        putPref("color_lump_five", lump);
    }

    public static void setColorLumpOneW(String lump) {
        putPref("color_lump_one_w", lump);
    }

    /**
     * apply updates the in-memory preferences at once and writes to disk in the background, so a
     * getPref right after this call already sees the new value.
     */
    public static void putPref(String key, String value) {
        SharedPreferences sp = context.getSharedPreferences("MeshLamp", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * Returns "Fulife" when no mesh account has been stored.
     */
    public static String getMeshAccount() {
        SharedPreferences sp = context.getSharedPreferences("mesh", Context.MODE_PRIVATE);
        return sp.getString("account", "Fulife");
    }

    public static void setMeshAccount(String account) {
        SharedPreferences sp = context.getSharedPreferences("mesh", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("account", account);
        editor.apply();
    }

    /**
     * Uses the same key "account" as getMeshAccount, but in the "user" file, so the two accounts
     * never overwrite each other; an unset user account reads as "".
     */
    public static String getUserAccount() {
        SharedPreferences sp = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        return sp.getString("account", "");
    }

    public static void setUserAccount(String account) {
        SharedPreferences sp = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("account", account);
        editor.apply();
    }

    public static void setColorLumpOneC(String lump) {
        putPref("color_lump_one_c", lump);
    }

    public static String getColorLumpOneC() {
        return getPref("color_lump_one_c","");
    }

    public static void setColorLumpTwo(String lump) {
        putPref("color_lump_two", lump);
    }

    public static String getColorLumpTwo() {
        return getPref("color_lump_two","");
    }

    public static void setColorLumpThree(String lump) {
        putPref("color_lump_three", lump);
    }

    public static String getColorLumpThree() {
        return getPref("color_lump_three","");
    }


    public static void setColorLumpFourC(String lump) {
        putPref("color_lump_four_c", lump);
    }

    public static String getColorLumpFourC() {
        return getPref("color_lump_four_c","");
    }

    public static void setColorLumpFourW(String lump) {
        putPref("color_lump_four_w", lump);
    }

    public static String getColorLumpFourW() {
        return getPref("color_lump_four_w","");
    }



    public static String getColorLumpOneW() {
        return getPref("color_lump_one_w","");
    }


    /**
     * Kept in the "user" file next to the user account, with "" when no version has been stored.
     */
    public static String getLocalNewestVersion() {
        SharedPreferences sp = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        return sp.getString("local_newest_version", "");
    }

    public static void setLocalNewestVersion(String version) {
        SharedPreferences sp = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("local_newest_version", version);
        editor.apply();
    }

    /**
     * Reads false until setNeedUpdate has stored a value.
     */
    public static boolean isNeedUpdate() {
        SharedPreferences sp = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        return sp.getBoolean("need_update", false);
    }

    public static void setNeedUpdate(boolean needUpdate) {
        SharedPreferences sp = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("need_update", needUpdate);
        editor.apply();
    }

    /**
     * Opens whichever preferences file is named by dbName, and defaults to true when the key is
     * absent, unlike isNeedUpdate, which defaults to false.
     */
    public static Boolean getBooleanPref(String dbName, String key) {
        SharedPreferences sp = context.getSharedPreferences(dbName, Context.MODE_PRIVATE);
        return sp.getBoolean(key, true);
    }
}
