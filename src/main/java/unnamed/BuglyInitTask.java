package unnamed;

import android.content.Context;

import com.tencent.bugly.BuglyStrategy;

public final class BuglyInitTask implements Runnable {

    public BuglyStrategy myStrategy;
    public Context myContext;

    public BuglyInitTask(Context context, BuglyStrategy buglyStrategy) {
        this.myContext = context;
        this.myStrategy = buglyStrategy;
    }

    @Override
    public final void run() {
        com.tencent.bugly.crashreport.biz.b.b(this.myContext, this.myStrategy);
    }

}
