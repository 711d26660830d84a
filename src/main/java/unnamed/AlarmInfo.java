package unnamed;

/**
 * The alarm model as the screens, LampDataJson and the device map hold it.
 */
public class AlarmInfo extends AlarmData {
}
