/*
 * Records trace-file parse callbacks into one process info object: the process header fills its a,
 * b and c fields, and each thread adds an entry to its d map, which is created on first use. The
 * header callback returns continueScan, the thread callback returns true and the end callback
 * returns false.
 */
package unnamed;

import com.tencent.bugly.crashreport.crash.anr.TraceFileHelper;
import com.tencent.bugly.proguard.x;

import java.util.HashMap;

public final class AnrTraceCallback implements TraceFileHelper.b {
    public TraceFileHelper.a processInfo;
    public boolean continueScan;

    public AnrTraceCallback(TraceFileHelper.a traceProcess, boolean continueScan) {
        processInfo = traceProcess;
        this.continueScan = continueScan;
    }

    @Override
    public final boolean a(long processPid, long processAge, String processName) {
        x.c("new process %s", processName);
        processInfo.a = processPid;
        processInfo.b = processName;
        processInfo.c = processAge;
        if (!continueScan) {
            return false;
        }
        return true;
    }

    @Override
    public final boolean a(String threadName, int threadPid, String threadId, String threadState) {
        x.c("new thread %s", threadName);
        if (processInfo.d == null) {
            processInfo.d = new HashMap<String, String[]>();
        }
        // Same-named threads overwrite each other; the pid is kept as text, so 123 becomes "123".
        processInfo.d
                .put(threadName, new String[]{threadId, threadState, threadPid + ""});
        return true;
    }

    @Override
    public final boolean a(long processPid) {
        x.c("process end %d", processPid);
        return false;
    }
}
