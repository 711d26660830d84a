package unnamed;

/**
 * One alarm slot of a lamp, a group or a switch. repeatDays is the week mask (bit 0 = Sunday,
 * 0 = one-shot); mode is the event (0 off, 1 on, 2 brightness); month/day are the date bytes of a
 * one-shot alarm; during is the sort key LampDataJson computes from hour and minute.
 */
public class AlarmData {
    public int id;
    public int hour;
    public int minute;
    public int second;
    public int month;
    public int day;
    public int repeatDays;
    public int mode;
    public int brightness;
    public boolean enabled;
    public int during;
    public int group;
    public String desc;
    public int type;
    public int repeat;
    public int state;
}
