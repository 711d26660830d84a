package unnamed;

/**
 * One song of the device: what the list shows and where it is stored.
 */
public class MusicData {
    public String title;
    public String singer;
    public String path;
    public int duration;

    public MusicData(String title, String singer, String path, int duration) {
        this.title = title;
        this.singer = singer;
        this.path = path;
        this.duration = duration;
    }
}
