package unnamed;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * 组信息
 */

public class GroupItem {

    public String groupName;                    //组名
    public int meshAddress;                     //组mesh地址
    /**
     * Starts as an empty list. dayNightBean, deviceIds and imageName start null.
     */
    public List<Integer> keyIds = new ArrayList<>(); //the keys bound to the group
    public DayNightBean dayNightBean;           //day/night lighting
    public int iconIndex;                       //图标索引
    public SparseArray<Integer> deviceIds;
    public String imageName;
}
