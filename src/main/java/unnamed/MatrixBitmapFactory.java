/*
 * Converts a ZXing bit matrix into a black-and-white ARGB bitmap. It also holds two helpers: an
 * HSV colour that keeps normalized components alongside a packed ARGB value, and a time-based
 * throttle.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.common.BitMatrix;

import java.util.Locale;

//转换成二维码图片
public class MatrixBitmapFactory {
    /*把位矩阵转换为位图
    *matrix 位矩阵，true表示使用前景色；false表示使用背景色
    *像素数组的每个元素的数值都是一个像素的ARGB值。
     */
    public static Bitmap toBitmap(BitMatrix matrix){
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        //根据位矩阵的行列数，申请像素数组
        int[] pixels = new int[width * height];
        for(int y = 0; y < height; y++){  //从第一行开始
            for(int x = 0; x < width; x++){  //从第一列开始
                if(matrix.get(x,y)) {  //该位置有前景色
                    pixels[y * width + x] = Color.BLACK;  //把对应位置的像素处理为黑色
                } else {
                    pixels[y * width + x] = Color.WHITE;  //把对应位置的像素处理为白色
                }
            }
        }
        //根据具有像素值的原始整数数组来创建位图
        //该位图的颜色分量是包括阿尔法通道的ARGB四个通道
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        //设置位图的像素数组，该数组的每个元素是包括阿尔法通道的整数像素值
        bitmap.setPixels(pixels,0,width,0,0,width,height);
        return bitmap;
    }

    /**
     * Every entry of mHsva is held in the 0–1 range, including hue, which is stored as degrees
     * divided by 360.
     */
    public static class HsvColor {
        /**
         * 使用HSV颜色空间，其中保存着的每个数组值的取值均在 0.0-1.0 范围内
         * H（色调Hue）:0-360
         * S（饱和度Saturation）:0-1.0
         * V（亮度）:0-1.0
         * A （透明度）:0-1.0
         */
        public double[] mHsva = new double[4];
        /**
         * Packed ARGB colour, kept in sync with mHsva by the constructors and setHsva.
         */
        public long color = 0;

        public HsvColor(double hue, double saturation, double value){
            //不透明
            this(hue, saturation, value, 1);
        }
        public HsvColor(double hue, double saturation, double value, double alpha){
            setHsva(hue, saturation, value, alpha);
        }
        public HsvColor(int red, int green, int blue){
            //不透明
            this(red, green, blue, 255);
        }
        public HsvColor(int red, int green, int blue, int alpha){
            color = Color.argb(alpha, red, green, blue);
            float[] hsvHolder = new float[4];
            Color.RGBToHSV(red, green, blue, hsvHolder);
            // RGBToHSV returns hue in degrees, so it is normalized here: 180° becomes 0.5.
            hsvHolder[0] = (float)(hsvHolder[0] / 360.00);

            // Only hue, saturation and value are copied; the fourth slot of the holder stays
            // unused.
            for(int i = 0; i < 3; i++){
                mHsva[i] = hsvHolder[i];
            }
            //透明度的范围是0-1.0
            mHsva[3] = alpha / 255F;
            //处理越界
            if(mHsva[3] > 1){
                mHsva[3] = 1.0;
            }
            if(mHsva[3] < 0){
                mHsva[3] = 0.0;
            }
        }

        /**
         * 设置HSV颜色空间中的各个分量
         */
        public void setHsva(double hue, double saturation, double value, double alpha){
            mHsva[0] = hue;
            mHsva[1] = saturation;
            mHsva[2] = value;
            mHsva[3] = alpha;
            // All four components are clamped into 0–1; a saturation of 1.5 becomes 1.0.
            for(int i = 0; i < mHsva.length; i++){
                if(mHsva[i] > 1){
                    mHsva[i] = 1.0;
                }else if (mHsva[i] < 0){
                    mHsva[i] = 0.0;
                }
            }
            //色调 * 360 之后转换成 float，alpha为整数之后内部自动转换成 float
            color = Color.HSVToColor((int)(mHsva[3] * 255),new float[]{(float)(hue*360), (float)saturation , (float)value});
        }

        //对外输出
        public int getColor(){
            // The low 32 bits are the ARGB int that the channel getters below also read.
            return (int)color;
        }
        public int getRed(){
            return Color.red((int)color);
        }
        public int getGreen(){
            return Color.green((int)color);
        }
        public int getBlue(){
            return Color.blue((int)color);
        }
        public double getAlpha(){
            return mHsva[3];
        }
        public double getHue(){
            return mHsva[0];
        }
        public double getSaturation(){
            return mHsva[1];
        }
        public double getValue(){
            return mHsva[2];
        }


        /**
         * 对输出的字符串进行格式化
         */
        @Override
        public String toString() {
            return String.format(Locale.getDefault(), "A:%4f / R: %x G:%x B:%x / H:%4f S:%4f B:%4f", getAlpha(), getRed(), getGreen(), getBlue(), getHue(), getSaturation(), getValue());
        }
    }

    /**
     * 限速器：距上次触发已过指定的时间间隔时才允许再次触发
     */
    public static class ThrottleTimer {
        public long lastTickMillis = 0;
        public long intervalMillis = 0;

        /**
         * 限速器构造函数
         */
        public ThrottleTimer(long interval){
            // A negative interval is rejected.
            if(interval < 0){
                throw new IllegalArgumentException(ThrottleTimer.class.getSimpleName() + " Must init with a msGap >= 0");
            }
            intervalMillis = interval;
            // Backdating the last tick by one interval makes the first tryFire succeed
            // immediately.
            lastTickMillis = System.currentTimeMillis() - intervalMillis;
        }
        /**
         * Synchronized, so two callers cannot both pass in the same window. With an interval of
         * 500, a fire at 1000 blocks further fires until 1500.
         */
        public synchronized boolean tryFire(){
            long currTimeMillis = System.currentTimeMillis();
            if( currTimeMillis - lastTickMillis >= intervalMillis ){
                lastTickMillis = currTimeMillis;
                return true;
            }
            return false;
        }
    }
}
