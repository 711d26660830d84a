/*
 * Static helpers that build parameter byte arrays for mesh-light commands and send them through
 * the TelinkLightService singleton without waiting for a reply. Most go through sendCommandLogged,
 * which logs the parameters as hex and sends only when the service exists and is logged in;
 * otherwise the command is dropped silently. Multi-byte values are packed low byte first.
 */
package unnamed;

import android.util.Log;

import com.telink.bluetooth.light.Opcode;
import com.braralor.meshlamp.service.TelinkLightService;

import java.util.Calendar;
import java.util.HashMap;

public class MeshCommands {

	public static HashMap<String, Object> cache = new HashMap<>();

	/**
	 * Same existence and login check as sendCommandLogged, but nothing is logged.
	 */
	public static void sendCommand(int meshAddress, byte opcode, byte[] params) {
		if (TelinkLightService.Instance() != null) {
			if (TelinkLightService.Instance().isLogin()) {
				TelinkLightService.Instance().sendCommandNoResponse(opcode, meshAddress, params);
			}
		}
	}

	public static void sendCommandLogged(int meshAddress, byte opcode, byte[] params) {
		// Null params skip the log line but are still passed on to the service.
		if (params != null) {
			Log.i("we-smart", "meshAddress" + meshAddress + "opcode" + opcode + "params=" + HexUtils.toHexString(params));
		}

		if (TelinkLightService.Instance() != null) {
			if (TelinkLightService.Instance().isLogin()) {
				TelinkLightService.Instance().sendCommandNoResponse(opcode, meshAddress, params);
			}
		}
	}

	public static void deleteAlarm(int meshAddress, int alarmId) {
		// Eight-byte payload: a leading 1, the alarm id cut to one byte, then six zero bytes.
		sendCommandLogged(meshAddress, Opcode.BLE_GATT_OP_CTRL_E5.getValue(), new byte[]{1, (byte)alarmId, 0, 0, 0, 0, 0, 0});
	}

	public static void queryStatus(int meshAddress) {
		sendCommandLogged(meshAddress, Opcode.BLE_GATT_OP_CTRL_EA.getValue(), new byte[0]);
	}

	public static void setBrightness(int meshAddress, int brightness) {
		// Values of 1 or less, including negatives, send an empty parameter array instead of a
		// brightness byte; larger values are cast to one byte, so 300 becomes 44.
		if (brightness <= 1) {
			sendCommandLogged(meshAddress, Opcode.BLE_GATT_OP_CTRL_D2.getValue(), new byte[0]);
			return;
		}

		sendCommandLogged(meshAddress, Opcode.BLE_GATT_OP_CTRL_D2.getValue(), new byte[]{(byte)brightness});
	}

	public static void kickOut(int meshAddress) {
		// Sends opcode 0xe3 with null parameters and no log line.
		if (TelinkLightService.Instance() != null) {
			if (TelinkLightService.Instance().isLogin()) {
				TelinkLightService.Instance().sendCommandNoResponse((byte) 0xe3, meshAddress, null);
			}
		}
	}

	public static void sendCtrlD0(int meshAddress) {
		sendCommandLogged(meshAddress, Opcode.BLE_GATT_OP_CTRL_D0.getValue(), new byte[0]);
	}

	public static void sendCtrlFF(int meshAddress) {
		sendCommandLogged(meshAddress, Opcode.BLE_GATT_OP_CTRL_FF.getValue(), new byte[0]);
	}

	public static void sendCtrlDD(int meshAddress) {
		sendCommandLogged(meshAddress, Opcode.BLE_GATT_OP_CTRL_DD.getValue(), new byte[0]);
	}

	public static void sendCtrlF0(int meshAddress, int value) {
		sendCommandLogged(meshAddress, (byte)0xf0, new byte[]{1, (byte)value});
	}

	public static void sendCommandFlagged(int meshAddress, byte opcode, byte[] params, boolean flag) {
		sendCommandLogged(meshAddress, opcode, params);
	}

	public static void sendCtrlC7(int meshAddress) {
		// Unlike the other senders, this checks only that the service exists, not that it is
		// logged in, and it writes no log.
		if (TelinkLightService.Instance() != null)
			TelinkLightService.Instance().sendCommandNoResponse((byte)0xC7, meshAddress, new byte[0]);
	}

	public static void sendColorData(int meshAddress, byte opcode, MatrixBitmapFactory.HsvColor data) {
		// Nine-byte payload: 0x09, then red, green and blue cut to one byte each, three zeros,
		// then 0x01 and 0x07.
		sendCommandLogged(meshAddress, opcode, new byte[]{0x09, (byte)data.getRed(), (byte)data.getGreen() , (byte)data.getBlue(), 0x00, 0x00, 0x00, 0x01, 0x07});
	}

	public static void sendCtrlD0Flag(int meshAddress, boolean flag) {
		sendCommandLogged(meshAddress, Opcode.BLE_GATT_OP_CTRL_D0.getValue(), new byte[]{(byte)(flag ? 1 : 0), 0, 0});
	}

	public static void sendCtrlC4(int meshAddress, boolean on) {
		sendCommandLogged(meshAddress, (byte)0xC4, new byte[]{(byte)(on ? 1 : 0)});
	}

	public static void sendCtrlDA(int meshAddress) {
		sendCommandLogged(meshAddress, Opcode.BLE_GATT_OP_CTRL_DA.getValue(), new byte[0]);
	}

	public static void removeFromGroup(int meshAddress, int groupAddress) {
		// The group address goes low byte first, so 0x8001 gives {0, 0x01, 0x80}; the leading 0
		// here against 1 in addToGroup is the only difference.
		byte[] data = new byte[]{0, (byte)(groupAddress & 0xff), (byte)(groupAddress >> 8)};
		sendCommandLogged(meshAddress, Opcode.BLE_GATT_OP_CTRL_D7.getValue(), data);
	}

	public static void sendCurrentTime() {
		Calendar cal = Calendar.getInstance();
		// Addressed to 0xffff. The year takes two bytes, low byte first, then month plus one
		// because Calendar months start at 0, then day, 24-hour hour, minute and second at one
		// byte each.
		sendCommandLogged(0xffff, (byte)0xe4, new byte[]{(byte)((cal.get(Calendar.YEAR) >> 0) & 0xff), (byte)((cal.get(Calendar.YEAR) >> 8)&0xff), (byte)(cal.get(Calendar.MONTH) + 1), (byte)cal.get(Calendar.DAY_OF_MONTH), (byte)cal.get(Calendar.HOUR_OF_DAY), (byte)cal.get(Calendar.MINUTE), (byte)cal.get(Calendar.SECOND)});
	}

	public static void addToGroup(int meshAddress, int groupAddress) {
		byte[] data = new byte[]{1, (byte)(groupAddress & 0xff), (byte)(groupAddress >> 8)};
		sendCommandLogged(meshAddress, Opcode.BLE_GATT_OP_CTRL_D7.getValue(), data);
	}

	public static void deleteGroup(int groupAddress) {
		// Sent to the group address itself, using the same payload layout as removeFromGroup.
		sendCommandLogged(groupAddress, Opcode.BLE_GATT_OP_CTRL_D7.getValue(), new byte[]{0, (byte)(groupAddress & 0xff), (byte)(groupAddress >> 8)});
	}

	public static void setTimerValue(int meshAddress, int index, int value) {
		// Indexes above 13 are dropped without sending anything; negative indexes are not checked.
		if (index > 13) {
			return;
		}

		sendCommandLogged(meshAddress, Opcode.BLE_GATT_OP_CTRL_EE.getValue(), new byte[]{1, (byte)index, (byte)value, 0, 0, 0, 0, 0});
	}

	public static void sendCtrlE2(int meshAddress, byte[] data) {
		sendCommandLogged(meshAddress, Opcode.BLE_GATT_OP_CTRL_E2.getValue(), data);
	}

	public static void sendCtrlFC(int meshAddress, boolean flag) {
		sendCommandLogged(meshAddress, (byte)0xfc, new byte[0]);
	}

}
