/*
 * Runnable that shows a short toast of the string resource messageId, using the Application held
 * in AppState as context.
 */
package unnamed;

import android.app.Application;
import android.widget.Toast;

public final class ShowToastTask implements Runnable {
    public final int messageId;

    public ShowToastTask(int messageId) {
        this.messageId = messageId;
    }

    @Override
    public void run() {
        Application application = AppState.application;
        Toast.makeText(application, application.getString(messageId), Toast.LENGTH_SHORT).show();
    }
}
