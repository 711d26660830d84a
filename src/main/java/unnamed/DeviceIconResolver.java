/*
 * Maps a mesh device's type code to a drawable icon and to a display name. Both methods split the
 * code the same way: the high byte (deviceType >> 8) picks a family. For the lamp families
 * 0xA0–0xA6 and 0xA9, the low byte (deviceType & 0xff) picks the lamp shape. The 0xC0 family
 * compares the whole code instead. getDeviceIcon also reads the device's ConnectionStatus to
 * choose an on, off or offline variant, while getDeviceName uses its Context only to look up
 * string resources. Neither method keeps state between calls.
 */
package unnamed;

import android.content.Context;

import com.telink.bluetooth.light.ConnectionStatus;
import com.ws.mesh.gwi.R;

public class DeviceIconResolver {
    /**
     * Returns a drawable resource id; unknown families and shapes land on an unknown-light icon
     * instead of failing. Example: type 0xA207 gives family 0xA2 and shape 0x07, so an ON device
     * gets icon_device_ceiling_light_on. The device's fields are read directly, so a null device
     * throws NullPointerException.
     */
    public static int getDeviceIcon(MeshDevice device) {
        // Read once so every branch below compares the same value; a null status matches none of
        // ON, OFF or OFFLINE and takes each branch's fallback.
        ConnectionStatus status = device.connectionStatus;
        // Arithmetic shift: a code above 0xFFFF, e.g. 0x1A207 >> 8 = 0x1A2, or a negative code
        // matches no case and gets the default off icon.
        switch (device.deviceType >> 8) {
            case 0xa0:
            case 0xa1:
            case 0xa2:
            case 0xa3:
            case 0xa4:
            case 0xa5:
            case 0xa6:
            case 0xa9:
                // Every branch of this inner switch returns, which is why the outer case needs no
                // break and never falls through into case 0xa7.
                switch (device.deviceType & 0xff) {
                    //灯带
                    case 0x0:
                        // Lamp pattern used for each shape: ON and OFF pick their own icons, and
                        // any other status, including OFFLINE and null, picks the offline icon.
                        if (status == ConnectionStatus.ON) {
                            return R.drawable.icon_device_lightwiths_light_on;
                        }
                        if (status == ConnectionStatus.OFF) {
                            return R.drawable.icon_device_lightwiths_light_off;
                        }
                        return R.drawable.icon_device_lightwiths_light_offline;
                    //吊灯
                    case 0x01:
                        if (status == ConnectionStatus.ON) {
                            return R.drawable.icon_device_droplight_on;
                        }
                        if (status == ConnectionStatus.OFF) {
                            return R.drawable.icon_device_droplight_off;
                        }
                        return R.drawable.icon_device_droplight_offline;
                    //轨道灯
                    case 0x02:
                        if (status == ConnectionStatus.ON) {
                            return R.drawable.icon_device_tarck_light_on;
                        }
                        if (status == ConnectionStatus.OFF) {
                            return R.drawable.icon_device_tarck_light_off;
                        }
                        return R.drawable.icon_device_tarck_light_offline;
                    //头桌灯
                    case 0x03:
                        if (status == ConnectionStatus.ON) {
                            return R.drawable.icon_device_table_lamp_on;
                        }
                        if (status == ConnectionStatus.OFF) {
                            return R.drawable.icon_device_table_lamp_off;
                        }
                        return R.drawable.icon_device_table_lamp_offline;
                    //面版灯
                    case 0x04:
                        if (status == ConnectionStatus.ON) {
                            return R.drawable.icon_device_pane_lamp_on;
                        }
                        if (status == ConnectionStatus.OFF) {
                            return R.drawable.icon_device_pane_lamp_off;
                        }
                        return R.drawable.icon_device_pane_lamp_offline;
                    //台灯（床头灯）
                    case 0x05:
                        if (status == ConnectionStatus.ON) {
                            return R.drawable.icon_device_desklamp_on;
                        }
                        if (status == ConnectionStatus.OFF) {
                            return R.drawable.icon_device_desklamp_off;
                        }
                        return R.drawable.icon_device_desklamp_offline;
                    //吸顶灯
                    case 0x06:
                        if (status == ConnectionStatus.ON) {
                            return R.drawable.icon_device_ceiling_light_on;
                        }
                        if (status == ConnectionStatus.OFF) {
                            return R.drawable.icon_device_ceiling_light_off;
                        }
                        return R.drawable.icon_device_ceiling_light_offline;
                    //灯泡
                    case 0x07:
                        // Shape 0x07 reuses the ceiling-light icon set of shape 0x06, while
                        // getDeviceName gives it its own light_vlz_b name.
                        if (status == ConnectionStatus.ON) {
                            return R.drawable.icon_device_ceiling_light_on;
                        }
                        if (status == ConnectionStatus.OFF) {
                            return R.drawable.icon_device_ceiling_light_off;
                        }
                        return R.drawable.icon_device_ceiling_light_offline;
                    case 0x08:
                        //球泡灯
                        if (status == ConnectionStatus.ON) {
                            return R.drawable.icon_device_a_bulb_light_on;
                        }
                        if (status == ConnectionStatus.OFF) {
                            return R.drawable.icon_device_a_bulb_light_off;
                        }
                        return R.drawable.icon_device_a_bulb_light_offline;
                    case 0x09:
                        //烛光灯
                        if (status == ConnectionStatus.ON) {
                            return R.drawable.icon_device_candle_light_on;
                        }
                        if (status == ConnectionStatus.OFF) {
                            return R.drawable.icon_device_candle_light_off;
                        }
                        return R.drawable.icon_device_candle_light_offline;
                    case 0x0a:
                        //BR灯
                        if (status == ConnectionStatus.ON) {
                            return R.drawable.icon_device_br_light_on;
                        }
                        if (status == ConnectionStatus.OFF) {
                            return R.drawable.icon_device_br_light_off;
                        }
                        return R.drawable.icon_device_br_light_offline;
                    case 0x0b:
                        //G灯泡
                        if (status == ConnectionStatus.ON) {
                            return R.drawable.icon_device_glamp_on;
                        }
                        if (status == ConnectionStatus.OFF) {
                            return R.drawable.icon_device_glamp_off;
                        }
                        return R.drawable.icon_device_glamp_offline;
                    case 0x0c:
                        //GU10射灯
                        if (status == ConnectionStatus.ON) {
                            return R.drawable.icon_device_gu10_on;
                        }
                        if (status == ConnectionStatus.OFF) {
                            return R.drawable.icon_device_gu10_off;
                        }
                        return R.drawable.icon_device_gu10_offline;
                    case 0x0d:
                        //MR16射灯
                        if (status == ConnectionStatus.ON) {
                            return R.drawable.icon_devive_mr16_on;
                        }
                        if (status == ConnectionStatus.OFF) {
                            return R.drawable.icon_devive_mr16_off;
                        }
                        return R.drawable.icon_devive_mr16_offline;
                    //PAR灯
                    case 0x0e:
                        if (status == ConnectionStatus.ON) {
                            return R.drawable.icon_device_par_on;
                        }
                        if (status == ConnectionStatus.OFF) {
                            return R.drawable.icon_device_par_off;
                        }
                        return R.drawable.icon_device_par_offline;
                    // Listed shapes are 0x00–0x0E, 0x10–0x12, 0x20–0x24 and 0xFF; any other low
                    // byte, such as 0x0F or 0x13, reaches default.
                    case 0x20:
                        //T5 T8灯管
                        if (status == ConnectionStatus.ON) {
                            return R.drawable.icon_device_t5t8_light_on;
                        }
                        if (status == ConnectionStatus.OFF) {
                            return R.drawable.icon_device_t5t8_light_off;
                        }
                        return R.drawable.icon_device_t5t8_light_offline;
                    //T5 T8一体化灯具
                    case 0x21:
                        if (status == ConnectionStatus.ON) {
                            return R.drawable.icon_device_t5t8_integral_on;
                        }
                        if (status == ConnectionStatus.OFF) {
                            return R.drawable.icon_device_t5t8_integral_off;
                        }
                        return R.drawable.icon_device_t5t8_integral_offline;
                    case 0x22:
                        //筒灯
                        if (status == ConnectionStatus.ON) {
                            return R.drawable.icon_device_canister_light_on;
                        }
                        if (status == ConnectionStatus.OFF) {
                            return R.drawable.icon_device_canister_light_off;
                        }
                        return R.drawable.icon_device_canister_light_offline;
                    case 0x23:
                        //植物生长灯
                        if (status == ConnectionStatus.ON) {
                            return R.drawable.icon_device_plant_light_on;
                        }
                        if (status == ConnectionStatus.OFF) {
                            return R.drawable.icon_device_plant_light_off;
                        }
                        return R.drawable.icon_device_plant_light_offline;
                    case 0x10:
                        //情景灯
                        if (status == ConnectionStatus.ON) {
                            return R.drawable.icon_device_scene_light_on;
                        }
                        if (status == ConnectionStatus.OFF) {
                            return R.drawable.icon_device_scene_light_off;
                        }
                        return R.drawable.icon_device_scene_light_offline;
                    // Shape 0xFF returns the same unknown-light icons as the default branch below.
                    case 0xFF:
                        if (status == ConnectionStatus.ON) {
                            return R.drawable.icon_device_unknow_light_on;
                        }
                        if (status == ConnectionStatus.OFF) {
                            return R.drawable.icon_device_unknow_light_off;
                        }
                        return R.drawable.icon_device_unknow_light_offline;
                    //异形灯
                    case 0x12:
                        if (status == ConnectionStatus.ON) {
                            return R.drawable.icon_device_special_light_on;
                        }
                        if (status == ConnectionStatus.OFF) {
                            return R.drawable.icon_device_special_light_off;
                        }
                        return R.drawable.icon_device_special_light_offline;
                    case 0x11:
                        //万向灯
                        if (status == ConnectionStatus.ON) {
                            return R.drawable.icon_device_gimbal_spot_light_on;
                        }
                        if (status == ConnectionStatus.OFF) {
                            return R.drawable.icon_device_gimbal_spot_light_off;
                        }
                        return R.drawable.icon_device_gimbal_spot_light_offline;
                    // No return here: 0x24 falls straight into default and gets the unknown-light
                    // icons, although getDeviceName names it color_light.
                    case 0x24:
                        //彩光灯
                    default:
                        if (status == ConnectionStatus.ON) {
                            return R.drawable.icon_device_unknow_light_on;
                        }
                        if (status == ConnectionStatus.OFF) {
                            return R.drawable.icon_device_unknow_light_off;
                        }
                        return R.drawable.icon_device_unknow_light_offline;
                }
            // Switches test OFF and OFFLINE first and treat every other status, null included, as
            // on. This is the reverse of the lamp branches, whose fallback is the offline icon.
            case 0xa7:
                //单灯开关类
                if (status == ConnectionStatus.OFF) {
                    return R.drawable.icon_device_switch_off;
                }
                if (status == ConnectionStatus.OFFLINE) {
                    return R.drawable.icon_device_switch_offline;
                }
                return R.drawable.icon_device_switch_on;
            // Sockets follow the same order as switches: OFF, then OFFLINE, else on.
            case 0xa8:
                //插座类
                if (status == ConnectionStatus.OFF) {
                    return R.drawable.icon_device_socket_off;
                }
                if (status == ConnectionStatus.OFFLINE) {
                    return R.drawable.icon_device_socket_offline;
                }
                return R.drawable.icon_device_socket_on;
            // The gateway family ignores status and shows the on icon for any low byte.
            case 0xc1:
                //网关
                return R.drawable.icon_device_gateway_on;
            case 0xc0:
                // Compares the full 16-bit code, e.g. 0xC001 rather than the low byte 0x01;
                // inside, the status order matches the lamps: ON, OFF, else offline.
                switch (device.deviceType) {
                    case 0xC001:
                        //壁挂式开关
                        if (status == ConnectionStatus.ON) {
                            return R.drawable.icon_device_panel_switch_on;
                        }
                        if (status == ConnectionStatus.OFF) {
                            return R.drawable.icon_device_panel_switch_off;
                        }
                        return R.drawable.icon_device_panel_switch_offline;
                    case 0xC000:
                        //遥控器
                        if (status == ConnectionStatus.ON) {
                            return R.drawable.icon_device_remote_control_on;
                        }
                        if (status == ConnectionStatus.OFF) {
                            return R.drawable.icon_device_remote_control_off;
                        }
                        return R.drawable.icon_device_remote_control_offline;
                    case 0xC002:
                        //钥匙
                        if (status == ConnectionStatus.ON) {
                            return R.drawable.icon_device_key_switch_on;
                        }
                        if (status == ConnectionStatus.OFF) {
                            return R.drawable.icon_device_key_switch_off;
                        }
                        return R.drawable.icon_device_key_switch_offline;
                    // Other 0xC0xx codes get the unknown-light on icon regardless of status.
                    default:
                        return R.drawable.icon_device_unknow_light_on;
                }
            // Family 0xB0 gets the on variant whatever the status, while unlisted families below
            // get the off variant.
            case 0xb0:
                return R.drawable.icon_device_unknow_light_on;
            default:
                return R.drawable.icon_device_unknow_light_off;
        }
    }

    /**
     * 获取deviceType对应设备名称
     */
    public static synchronized String getDeviceName(int deviceType, Context context) {
        // Starts empty, so codes that no branch names, such as 0xC002 or any 0xC1xx code other
        // than 0xC100, return an empty string. Being static synchronized, concurrent calls take
        // turns on the DeviceIconResolver class lock.
        String name = "";
        // Same split as getDeviceIcon: 0xA20B gives family 0xA2 and shape 0x0B, so the result is
        // the light_g_bulb string. Codes outside 0x0000–0xFFFF reach the default.
        switch (deviceType >> 8) {
            case 0xa0:
            case 0xa1:
            case 0xa2:
            case 0xa3:
            case 0xa4:
            case 0xa5:
            case 0xa6:
            case 0xa9:

                // Names are appended to the empty starting string, so each result is just the one
                // resource string. Unlisted shapes, 0xFF included, get the literal light.
                switch (deviceType & 0xff) {
                    case 0x00:
                        //灯带开关
                        name += context.getString(R.string.light_lightswith);
                        break;
                    //吊灯
                    case 0x01:
                        name += context.getString(R.string.light_droplight);
                        break;
                    //轨道灯
                    case 0x02:
                        name += context.getString(R.string.light_track_lighting);
                        break;
                    //头桌灯
                    case 0x03:
                        name += context.getString(R.string.light_floor_lamp);
                        break;
                    //面版灯
                    case 0x04:
                        name += context.getString(R.string.light_panel_light);
                        break;
                    //台灯（床头灯）
                    case 0x05:
                        name += context.getString(R.string.light_table_lamp);
                        break;
                    //吸顶灯
                    case 0x06:
                        name += context.getString(R.string.light_ceiling_lamp);

                        break;
                    //vlz_b灯泡
                    case 0x07:
                        name += context.getString(R.string.light_vlz_b);

                        break;
                    //球泡灯
                    case 0x08:
                        name += context.getString(R.string.light_a_bulb);

                        break;
                    //烛光灯
                    case 0x09:
                        name += context.getString(R.string.light_b_candle_light);

                        break;
                    //BR灯
                    case 0x0a:
                        name += context.getString(R.string.light_br_light);

                        break;
                    //G灯泡
                    case 0x0b:
                        name += context.getString(R.string.light_g_bulb);

                        break;
                    //GU10射灯
                    case 0x0c:
                        name += context.getString(R.string.light_gu10_led_spot_light);

                        break;
                    //MR16射灯
                    case 0x0d:
                        name += context.getString(R.string.light_mr16_led_spot_light);
                        break;
                    //PAR灯
                    case 0x0e:
                        name += context.getString(R.string.light_par_light);

                        break;
                    //情景灯
                    case 0x10:
                        name += context.getString(R.string.scene_light);

                        break;
                    //万向灯
                    case 0x11:
                        name += context.getString(R.string.gimbal_light);

                        break;

                    //T5 T8灯管
                    case 0x20:
                        name += context.getString(R.string.light_t5_t8_tube);

                        break;
                    //T5 T8一体化灯具
                    case 0x21:
                        name += context.getString(R.string.light_t5_t8_integration);

                        break;
                    //筒灯
                    case 0x22:
                        name += context.getString(R.string.light_down_light);

                        break;
                    //植物生长灯
                    case 0x23:
                        name += context.getString(R.string.light_plant);

                        break;
                    //彩光灯
                    case 0x24:
                        name += context.getString(R.string.color_light);

                        break;

                    //异形灯
                    case 0x12:
                        name += context.getString(R.string.special_shaped_lamp);
                        break;

                    default:
                        name += "light";
                        break;


                }
                // Leaves the outer switch; without it control would fall into case 0xa7 and
                // overwrite the lamp name with strong_switch.
                break;
            //单灯开关类
            case 0xa7:
                // Switch and socket families are named by family alone; the low byte is not
                // consulted.
                name = context.getResources().getString(R.string.strong_switch);
                break;
            //插座类
            case 0xa8:
                name = context.getResources().getString(R.string.strong_socket);
                break;
            case 0xC1:

                // Only the exact code 0xC100 is named; other 0xC1xx codes keep the empty string,
                // whereas getDeviceIcon shows the gateway icon for all of them.
                if (deviceType == 0xC100) {
                    name = context.getResources().getString(R.string.Gateway);
                }
                break;
            case 0xC0:
                // Only 0xC000 and 0xC001 are named here. 0xC002, which getDeviceIcon draws as a
                // key switch, and other 0xC0xx codes leave this switch with no default and return
                // an empty string.
                switch (deviceType) {
                    //遥控器
                    case 0xC000:
                        name = context.getString(R.string.hand_control);
                        break;
                    //壁挂式开关
                    case 0xC001:
                        name = context.getString(R.string.switch_panel);
                        break;
                }
                break;
            // Unlisted families, 0xB0 included, get the hard-coded literal light rather than a
            // string resource.
            default:
                name = "light";
                break;

        }
        return name;
    }
}
