package unnamed;

import com.braralor.meshlamp.ui.fragment.morefunction.ControlAlarmFragment;
import com.telink.bluetooth.light.Opcode;

/**
 * Sends a switch timer again (E5 sub-op 0x02) when it is turned back on.
 */
public class AlarmEnableCommandTask implements Runnable {
    public final ControlAlarmFragment.AlarmAdapter adapter;
    public final AlarmInfo alarm;
    public final int opcode;

    public AlarmEnableCommandTask(ControlAlarmFragment.AlarmAdapter adapter, AlarmInfo alarm, int opcode) {
        this.adapter = adapter;
        this.alarm = alarm;
        this.opcode = opcode;
    }

    @Override
    public void run() {
        // One-shot: month and day; repeating: 0 and the week mask.
        MeshCommands.sendCommandLogged(adapter.fragment.mMeshAddress, Opcode.BLE_GATT_OP_CTRL_E5.getValue(), new byte[]{
                0x02, (byte) alarm.id, (byte) opcode,
                (byte) (alarm.repeatDays != 0 ? 0 : alarm.month),
                (byte) (alarm.repeatDays != 0 ? alarm.repeatDays : alarm.day),
                (byte) alarm.hour, (byte) alarm.minute, 0, 0});
    }
}
