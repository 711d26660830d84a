/*
 * Colors the status bar. On API 21 and above it sets the color on the window; on API 20 it adds a
 * colored view, as tall as the status bar, to the activity's content view; below API 20 it does
 * nothing. The bar height comes from the system dimension resource.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

public class StatusBarUtil {

    /**
     * Translucent black, used only on API 20 when the caller passes -1.
     */
    public static final int defaultStatusBarColor = Color.parseColor("#20000000");

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void setStatusBarColor(Activity activity, int statusColor) {
        int version = Build.VERSION.SDK_INT;
        if (version >= 21) {
            // Here -1 means keep the system color, so nothing is set.
            if (statusColor != -1){
                Window window = activity.getWindow();
                window.setStatusBarColor(statusColor);
            }
        } else if (version >= 20 && version < 21) {
            ViewGroup contentView = (ViewGroup) activity.findViewById(android.R.id.content);
            //如果传入的颜色是默认色，则设置默认颜色
            if (statusColor == -1) {
                statusColor = defaultStatusBarColor;
            }
            //设置一个和状态栏大小相同的色块
            View statusBarView = new View(activity);
            // If the height lookup finds nothing, the height is 0 and the bar view takes no space.
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity));
            statusBarView.setBackgroundColor(statusColor);
            contentView.addView(statusBarView, layoutParams);
        }
    }

    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the resource is missing, which leads to the 0 fallback
        // below.
        if (resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }
}
