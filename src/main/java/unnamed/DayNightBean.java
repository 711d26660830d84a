package unnamed;

/**
 * A lamp's sunset (day) and sunrise (night) lighting: start time, fade minutes and on/off.
 * -1 means not set.
 */
public class DayNightBean {
    public int sunsetHour = -1;
    public int sunsetMinute = -1;
    public int sunsetDuration = -1;
    public boolean sunsetEnabled;
    public int sunriseHour = -1;
    public int sunriseMinute = -1;
    public int sunriseDuration = -1;
    public boolean sunriseEnabled;
}
