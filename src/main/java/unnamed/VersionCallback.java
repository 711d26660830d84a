/*
 * Acts as an OkHttp callback. It parses the reply body and sends error codes to checkError. On
 * success it stores needUpdate in CachePrefs and then calls versionCheck with the description,
 * newest version and update path. The JSON key names come from the checker's param fields.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Reads the version server's JSON reply and hands it to VersionChecker's callback; a failed call
 * or a non-zero ErrCode goes to checkError (-1 when there is no code).
 */
public class VersionCallback implements Callback {
    public final VersionChecker checker;

    public VersionCallback(VersionChecker checker) {
        this.checker = checker;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        VersionChecker.getVersionCheck().checkError(-1);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        JSONObject json;
        try {
            // Parse failures are caught and turned into null, so they reach checkError(-1) just as
            // a failed call does.
            json = JSON.parseObject(response.body().string());
        } catch (RuntimeException e) {
            json = null;
        }
        if (json == null) {
            VersionChecker.getVersionCheck().checkError(-1);
            return;
        }
        // getIntValue gives 0 for a missing key, so a reply without an error code counts as
        // success.
        int errCode = json.getIntValue(checker.paramErrCode);
        if (errCode != 0) {
            VersionChecker.getVersionCheck().checkError(errCode);
            return;
        }
        // getBooleanValue gives false for a missing key, so a reply without the flag means no
        // update.
        boolean needUpdate = json.getBooleanValue(checker.paramNeedUpdate);
        CachePrefs.setNeedUpdate(needUpdate);
        VersionChecker.getVersionCheck().versionCheck(needUpdate, json.getString(checker.paramDesc),
                json.getString(checker.paramNewestVersion), json.getString(checker.paramUpdatePath));
    }
}
