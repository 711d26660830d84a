package unnamed;

import com.braralor.meshlamp.ui.fragment.morefunction.ControlTimeEditFragment;
import com.telink.bluetooth.light.Opcode;

public class ControlTimeSender implements Runnable {

    public final ControlTimeEditFragment fragment;
    public final int commandType;
    public final AlarmData schedule;

    public ControlTimeSender(ControlTimeEditFragment fragment, int commandType, AlarmData schedule) {
        this.fragment = fragment;
        this.commandType = commandType;
        this.schedule = schedule;
    }

    @Override
    public void run() {
        // A nonzero week mask from the week data replaces the day byte and zeroes the
        // month byte. Zero keeps the schedule's month and day. mPosition 0 or 1 both send
        // getByteCode(-1).
        MeshCommands.sendCommandLogged(fragment.mMeshAddress, Opcode.BLE_GATT_OP_CTRL_E5.getValue(), new byte[]{
                0x02, (byte) fragment.mAlarmId, (byte) commandType,
                (byte) (UiUtils.fromBitArray(fragment.mWeekData) != 0 ? 0 : schedule.month),
                (byte) (UiUtils.fromBitArray(fragment.mWeekData) != 0 ? UiUtils.fromBitArray(fragment.mWeekData) : schedule.day),
                (byte) fragment.mCurrHours, (byte) fragment.mCurrMinutes, 0,
                fragment.mPosition > 1 ? UiUtils.getByteCode(fragment.mPosition - 2) : UiUtils.getByteCode(-1)});
    }
}
