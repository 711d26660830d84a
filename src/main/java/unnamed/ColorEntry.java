/*
 * Mutable record of a colour's value, name, number and time. toString lists all four fields.
 */
package unnamed;

public class ColorEntry{
    public int colorValues;
    public String colorName;
    public int colorNumber;
    public long colorTime;
    

    @Override
    public String toString() {
        return "mColorValues:"+colorValues+",mColorName:"+colorName+",mColorNumber"+colorNumber+",mColorTime"+colorTime;
    }
}
