/*
 * An update-check request is built from the app's version, id, name and icon and sent
 * asynchronously with OkHttp, and a VersionCallback bound to this instance receives the response.
 * The IVersionCheck passed to getInstance is kept in a static field that every later instance
 * shares. Only the two-argument constructor sets appId, while instances from create(Context) carry
 * the context that getCurrentVersion needs.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.braralor.meshlamp.deal.IVersionCheck;

import java.util.Locale;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class VersionChecker {
    /**
     * The meshlamp.version_url system property overrides the endpoint; without it the built-in
     * default is used.
     */
    public final String url = System.getProperty("meshlamp.version_url", "https://updates.example:8000/app/version");

    public final String paramOp = "op";
    public final String paramStatus = "st";
    public final String paramVersion = "ver";
    public final String paramAppId = "apid";
    public final String paramCode = "code";
    public final String paramAppName = "apn";
    public final String paramIcon = "ic";
    public final String paramNeedUpdate = "needUpdate";
    public final String paramDesc = "desc";
    public final String paramUpdatePath = "updatePath";
    public final String paramNewestVersion = "newestVersion";
    public final String paramErrCode = "ErrCode";

    public static IVersionCheck versionCheck;

    public String appId;
    public static VersionChecker instance;
    public Context context;

    public VersionChecker(Context context) {
        this.context = context;
    }

    public static IVersionCheck getVersionCheck() {
        return versionCheck;
    }

    public String getCurrentVersion() {
        String loccalVersion = "1.0.0";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            loccalVersion = packageInfo.versionName;
            // Keeps only the part before the first "(", so a versionName of "2.1.0(35)" becomes
            // "2.1.0". If the package lookup fails, the default "1.0.0" is returned.
            loccalVersion = loccalVersion.split("\\(")[0];
            Log.i("VersionCheck", "currVersion: " + loccalVersion);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return loccalVersion;
    }

    public static VersionChecker create(Context context) {
        return new VersionChecker(context);
    }

    public void checkVersion(String currVersion,
                             String appName,
                             int iconName) {
        String sAppId = appId;
        // Spaces are stripped from the app name before it goes into the query string, and every
        // other value is appended as given.
        appName = appName.replace(" ", "");
        Log.i("VersionCheck", "appid: " + sAppId);
        String urlStr = url + "?" + paramOp + "=0&" + paramStatus + "=1&" + paramVersion + "=" + currVersion + "&" + paramAppId + "=" + sAppId + "&" + paramAppName + "=" + appName + "&" + paramIcon + "=" + iconName;
        Log.i("VersionCheck", "url: " + urlStr);
        Request.Builder builder = new Request.Builder();
        builder.url(urlStr);
        Request httpRequest = builder.build();
        OkHttpClient okHttpClient = new OkHttpClient();
        // enqueue returns at once, and the result arrives in the callback on an OkHttp thread.
        okHttpClient.newCall(httpRequest).enqueue(new VersionCallback(this));
    }

    public static int getSimRegion(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String countryCode=telephonyManager.getSimCountryIso();
        // Only a non-empty SIM country code that contains CN in any case, such as "cn", yields 1.
        // Anything else, including an empty code, gives 0.
        if (!TextUtils.isEmpty(countryCode)&&countryCode.toUpperCase(Locale.US).contains("CN")) {
            return 1;
        }
        return 0;
    }

    public static VersionChecker getInstance(String appId, IVersionCheck versionCheck) {
        // A different callback always creates a fresh instance that replaces the singleton. With
        // the same callback the existing instance is kept, even if appId differs.
        if (versionCheck != VersionChecker.versionCheck) {
            return instance = new VersionChecker(appId, versionCheck);
        }
        if (instance == null) {
            synchronized (VersionChecker.class) {
                if (instance == null) {
                    instance = new VersionChecker(appId, versionCheck);
                }
            }
        }
        return instance;
    }

    public VersionChecker(String appId, IVersionCheck versionCheck) {
        this.appId = appId;
        VersionChecker.versionCheck = versionCheck;
    }
}
