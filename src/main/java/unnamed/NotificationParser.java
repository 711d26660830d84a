/*
 * Keeps a global, class-locked registry of notification parsers keyed by the low 8 bits of their
 * opcode; lookup returns null for unregistered codes.
 */
package unnamed;

import android.util.SparseArray;

import com.telink.bluetooth.light.NotificationInfo;

/**
 * 通知包解析处理
 */
public abstract class NotificationParser<E> {

    public static final SparseArray<NotificationParser> REGISTRY = new SparseArray<NotificationParser>();

    public static void register(NotificationParser parser){
        synchronized (NotificationParser.class){
            // The 0xFF mask maps a negative byte code into 0–255 so that register and lookup
            // agree: (byte) 0xDC, which is -36, keys 220. Registering the same code again replaces
            // the earlier parser.
            REGISTRY.put(0xFF & parser.getCode(), parser);
        }
    }

    public static  NotificationParser lookup(int opType){
        synchronized (NotificationParser.class){
            return REGISTRY.get(0XFF & opType);
        }
    }

    public abstract byte getCode();

    public abstract E parse(NotificationInfo info);

}
