package unnamed;

/**
 * One cell of the More list: its title, its icon and the page it opens (MoreActivity's page_type).
 */
public class FunctionItem {
    public String title;
    public int iconRes;
    public int id;

    public FunctionItem(String title, int iconRes, int id) {
        this.title = title;
        this.iconRes = iconRes;
        this.id = id;
    }
}
