package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;

import com.telink.TelinkApplication;
import com.ws.mesh.gwi.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

/**界面展示工具
 */
public class UiUtils {
	//Application context
    public static Context appContext = null;
    //Container of display information
    public static DisplayMetrics dm;
    //Codes returned by getByteCode()
    public static byte[] byteCodes = {-15, -14, -13, -12, -11, -10, -9, -8, -7};

    /**
     * Initialize the context for this class
     * @param context context---appContext 
     */
    public static void setAppContext(Context context){
    	appContext = context;
    }
    
    /**
     * @param resId id of resource
     * @return get the string according the ident
     */
    public static String getString(int resId){
    	return appContext.getResources().getString(resId);
    }
    
    /**
     * Construct
     */
    public UiUtils(Context context){
    	appContext = context;
    	dm = appContext.getResources().getDisplayMetrics();
    }
    
    /**
     * Convert an integer to bits
     * the right bit will be at the index of 0
     * @param value
     * @return
     */
    public static int[] toBitArray(int value){
    	// Bit i of value goes to index i and only the low seven bits are kept, e.g. 5 gives
    	// {1,0,1,0,0,0,0}; a negative value gives all zeros.
    	int[] bitArray = new int[7];
    	if (value < 0) return bitArray;
    	for (int index = 0; index < bitArray.length; index++){
    		bitArray[index] = (value >> index) % 2;
    	}
    	return bitArray;
    }
    
    /**
     * Trans bits to an integer
     * @param bitArray
     * @return
     */
    public static int fromBitArray(int[] bitArray){
    	// Inverse of toBitArray: each entry is weighted by 1 << index, e.g. {1,0,1} gives 5. The
    	// array may be of any length.
    	int value = 0;
    	for (int index = 0; index < bitArray.length; index++){
    		value += bitArray[index] * (1 << index);
    	}
    	return value;
    }
    
    /**
     * @param index index into byteCodes
     * @return the code at the index, or 0 if the index is out of range
     */
    public static byte getByteCode(int index) {
    	// An index outside byteCodes returns 0 instead of throwing.
    	if (index >= 0 && index < byteCodes.length) {
    		return byteCodes[index];
    	}
    	return 0;
    }
    
    /**
     * Play a sound resource
     */
    public static void playSound(int resId) {
		/*
		 * play sound
		 */
		MediaPlayer mp = MediaPlayer.create(UiUtils.appContext, resId);
		mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mp.setOnCompletionListener(new MediaCompletionListener(mp));
		mp.start();
	}
    
    /**
     * Build month, day, hour, minute and second bytes for the given time
     * @return month, day, hour, minute and second as bytes
     */
    public static byte[] buildTimeBytes(int hour, int minute){
    	// Starts from the current month, day, hour, minute and second; the second is kept as it is
    	// now.
    	byte[] timeBytes = {
    			//month,1~12
    			(byte)(Calendar.getInstance().get(Calendar.MONTH) + 1),
    			//day
    			(byte)Calendar.getInstance().get(Calendar.DATE),
    			//hour
    			(byte)Calendar.getInstance().get(Calendar.HOUR_OF_DAY),
    			//minute
    			(byte)Calendar.getInstance().get(Calendar.MINUTE),
    			//second
    			(byte)Calendar.getInstance().get(Calendar.SECOND)};
    	//The time has already passed today, use the next day
    	if (hour * 60 + minute < timeBytes[2] * 60 + timeBytes[3]) {
			// The requested time is compared with the current time in minutes of the day. For
			// example, 07:30 is 450 and now 08:00 is 480, so the date moves forward by one day.
			Calendar tomorrow = Calendar.getInstance();
			tomorrow.add(Calendar.DATE, 1);
			timeBytes[0] = (byte)(tomorrow.get(Calendar.MONTH) + 1);
			timeBytes[1] = (byte)tomorrow.get(Calendar.DATE);
		}
    	//set the hour and minute
    	timeBytes[2] = (byte)hour;
    	timeBytes[3] = (byte)minute;
		return timeBytes;
    }
    
    /**
     * true--Software Navigation,false--Hardware Navigation
     * @param context
     * @return
     */
	public static boolean hasSoftwareNavigation(Context context) {
		/**
		 * Whether there is a permanent menu key
		 */
		boolean hasMenuKey = ViewConfiguration.get(context)
							 .hasPermanentMenuKey();
		/**
		 * Whether there is a return key
		 */
		boolean hasBackKey = KeyCharacterMap
							 .deviceHasKey(KeyEvent.KEYCODE_BACK);
		// Software navigation is reported only when the device has neither a permanent menu key
		// nor a back key.
		if (!hasMenuKey && !hasBackKey) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Get the navigation height
	 * @param context
	 * @return
	 */
	public static int getNavigationBarHeight(Context context) {
	    int result = 0;
	    Resources resources = context.getResources();
	    int resourceId = resources.getIdentifier("navigation_bar_height",
	                	 "dimen", "android");
	    // getIdentifier returns 0 when the system dimen is absent, so the height is then 0.
	    if (resourceId > 0) {
	    	result = resources.getDimensionPixelSize(resourceId);
	    }
	    return result;
	}

	/**
	 * Get function items for scenes
	 * @param sceneID the ID of the scene
	 * @return function items for the scenes
	 */
    public static List<FunctionItem> buildSceneItems(int sceneID){
    	List<FunctionItem> items = new ArrayList<FunctionItem>();
		// Only the bits above the low eight are tested. For 0xA4, 0xA5 and 0xA6 only the alarm and
		// day/night items are offered.
		if ((sceneID >> 8) == 0xA4 || (sceneID >> 8) == 0xA5 || (sceneID >> 8) == 0xA6) {
			items.add(new FunctionItem(TelinkApplication.getInstance()
					.getString(R.string.alarm),
													  R.drawable.icon_scene_timing, 7));
			items.add(new FunctionItem(
					TelinkApplication.getInstance().getString(R.string.dayAndNight),
													   R.drawable.icon_scene_day_night, 6));
		} else {
			items.add(new FunctionItem(TelinkApplication.getInstance()
					.getString(R.string.breath_mode),
													  R.drawable.icon_scene_breathe, 0));
			items.add(new FunctionItem(TelinkApplication.getInstance()
					.getString(R.string.camera_color),
													  R.drawable.icon_secen_camera, 1));
			items.add(new FunctionItem(TelinkApplication.getInstance()
					.getString(R.string.music),
													  R.drawable.icon_scene_music, 2));
			items.add(new FunctionItem(TelinkApplication.getInstance()
					.getString(R.string.shake),
													  R.drawable.icon_sence_shake, 3));
			// The list order is the order added here, which does not follow the third argument.
			items.add(new FunctionItem(TelinkApplication.getInstance().getString(R.string.hit_eggs),
													   R.drawable.icon_interaction_bounce, 5));
			items.add(new FunctionItem(TelinkApplication.getInstance()
					.getString(R.string.child_color),
				R.drawable.icon_interaction_baby_love_color, 4));
			items.add(new FunctionItem(TelinkApplication.getInstance()
					.getString(R.string.alarm),
													  R.drawable.icon_scene_timing, 7));
			items.add(new FunctionItem(
					TelinkApplication.getInstance().getString(R.string.dayAndNight),
													   R.drawable.icon_scene_day_night, 6));
		}
    	return items;
    }
    
    /**
     * Post the text message to the handler
     * @param message message to display
     */
    public static void postText(String message) {
		// The task runs on the thread of AppState.handler, not on the caller's thread.
		AppState.handler.post(new PostTextTask(message));
	}
    
    /**
     * Post the message to the handler
     * @param messageID id of the resource string to display
     */
    public static void postStatus(int messageID) {
		AppState.handler.post(new ShowToastTask(messageID));
	}
	
	/**
	 * Get the screen size
	 * @return Point containing the size of the screen
	 */
    public static final Point getScreenSize(){
		// dm is set only by the constructor, dpToPx or pxToDp; one of these must run before this.
		Point point = new Point(dm.widthPixels, dm.heightPixels);
		return point;
	}
    
    /**
     * Get the height of the phone screen
     * @param context
     * @return
     */
    public static int getScreenHeight(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int screenHeight = dm.heightPixels;
		return screenHeight;
	}
    
    /**
     * Get the width of the phone screen
     * @param context
     * @return
     */
    public static int getScreenWidth(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int screenWidth = dm.widthPixels;
		return screenWidth;
	}
	
	/**
	 * Convert DP unit to PX unit
	 * @param dp
	 * @return
	 */
	public static double dpToPx(double dp) {
		// This also replaces the shared dm. With density 2.0, 10 dp gives 20 px.
		dm = AppState.application.getResources()
							.getDisplayMetrics();
		return dp * ((double)dm.density);
	}
	
	/**
	 * Convert the PX unit to DP unit
	 * @param px
	 * @return
	 */
	public static double pxToDp(double px) {
		dm = AppState.application.getResources()
							.getDisplayMetrics();
		return px / ((double)dm.density);
	}

	public static boolean isPastSchedule(AlarmData alarm) {
		// An alarm for tomorrow, e.g. in the next month when set on the month's last evening, is
		// not past; one in any other month is.
		Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DATE, 1);
		if (alarm.month == tomorrow.get(Calendar.MONTH) + 1 && alarm.day == tomorrow.get(Calendar.DATE)) return false;
		if(alarm.month != (Calendar.getInstance().get(Calendar.MONTH) + 1)) return true;
		// Minutes from the start of the month, e.g. day 3 at 10:00 is 3*1440+600 = 4920.
		int alarmDate = alarm.day * 24 * 60 + alarm.hour * 60 + alarm.minute;
		int currentDate = Calendar.getInstance().get(Calendar.DATE) * 24 * 60 
				+ Calendar.getInstance().get(Calendar.HOUR_OF_DAY) * 60
				+ Calendar.getInstance().get(Calendar.MINUTE);
		return currentDate - alarmDate > 0;
	}
	
	 /**
     * Pulse View animation
     * @param v
     */
    public static void pulseView(final View v) {
    	ObjectAnimator enlargeX = ObjectAnimator.ofFloat(v, "scaleX", 
				1f, 1.2f);
    	ObjectAnimator enlargeY = ObjectAnimator.ofFloat(v, "scaleY", 
				1f, 1.2f);
    	// Both axes grow from 1 to 1.2 over 150 ms.
    	enlargeX.setDuration(150);
    	enlargeY.setDuration(150);
    	enlargeX.start();
    	enlargeY.start();
    	// The listener is attached to the X animator only, after it has started.
    	enlargeX.addListener(new PulseAnimatorListener(v));
    }
    
    /**
     * Automatic formate time
     * @param value value to format
     * @return formatted string
     */
    public static String formatTwoDigits(int value) {
		if (value < 10) {
			// -1 means no value and formats as an empty string; other values below 10 get a
			// leading zero, e.g. 7 gives "07".
			if (value == -1) {
				return "";
			}
			return "0" + value;
		} 
		return Integer.toString(value);
	}
    
    /**
     * Format the time as 12-hour time with AM/PM
     * @param hr hour
     * @param min minute
     * @return special string the formatted time
     */
    public static String formatTime(int hr, int min) {
		// -1 in either field gives an empty string.
		if (hr == -1 || min == -1) return "";
		String s = "";
		// Hour 12 stays 12 PM, 13 becomes 01 PM, and 0 becomes 12 AM; e.g. (13, 5) gives "01:05
		// PM".
		if (hr < 0 || hr >= 12) {
			if (hr != 12) {
				hr -= 12;
			}
			s = "PM";
		} else {
			if (hr == 0) {
				hr = 12;
			}
			s = "AM";
		}
		StringBuilder sb = new StringBuilder();
		sb.append(formatTwoDigits(hr)).append(':')
				.append(formatTwoDigits(min)).append(' ').append(s);
		return sb.toString();
	}

    /**
     * Disable clicks on the view for a while
     * @param v view
     * @param delayTime time delayed
     */
	public static void disableClickTemporarily(View v, int delayTime) {
		v.setClickable(false);
		// The runnable runs on AppState.handler after delayTime milliseconds.
		AppState.handler.postDelayed(new DisableClickRunnable(v), delayTime);
	}
	
	/**
	 * Returns {hue in degrees 0..360, saturation 0..1, value 0..1}, e.g. (255,0,0) gives {0,1,1}
	 * and (0,255,0) gives hue 120; a grey has hue 0.
	 */
	public static float[] rgbToHsv(int r, int g, int b) {
		int[] array = new int[] { r, g, b };
		Arrays.sort(array);
		int big = array[2];
		int small = array[0];

		float br = big / 255f;
		// A black input has no maximum to divide by, so its saturation is 0.
		float sr = big == 0 ? 0 : ((big - small) / (float) big);
		float hr = 0;

		if (big == small) {
			hr = 0;
		} else if (big == r && g >= b) {
			hr = (g - b) * 60f / (big - small);
		} else if (big == r && g < b) {
			hr = 360f + (g - b) * 60f / (big - small);
		} else if (big == g) {
			hr = 120f + (b - r) * 60f / (big - small);
		} else if (big == b) {
			hr = 240f + (r - g) * 60f / (big - small);
		}
		return new float[] { hr, sr, br };
	}

	/**
	 * If the set is null or empty, returns true.
	 */
	public static boolean isNullOrEmpty(List list) {
		return !(list != null && list.size() != 0);
	}

	/**
	 * Find the first unused key of the device array
	 * 
	 * @param devices
	 * @return >=1 && <=253, or -1 if all keys are used
	 */
	public static synchronized int findFreeKey(SparseArray<MeshDevice> devices) {
		// Keys are tried in ascending order from 1 to 253, so the lowest free key wins. i is below
		// 256, so the mask leaves it unchanged.
		for (int i = 1; i < 254; i++) {
			int key = i & 0x00FF;
			if (devices.get(key) == null) {
				return key;
			}
		}
		return -1;
	}

	/**
	 * Builds repeating animations for a view; the flag bits 0x01 (scale),
	 * 0x02 (rotation) and 0x20 (alpha) select them.
	 */
	public static final class AnimatorBuilder {
		public static final AnimParams DEFAULT_PARAMS = new AnimParams();

		public static AnimatorSet createAnimatorSet(View view, int flag, AnimParams params) {
			AnimatorSet set = new AnimatorSet();
			if (flag != 0) {
				int loops = params.loops;
				// Only a positive loop count or -1 builds anything; otherwise an empty set is
				// returned.
				if (loops > 0 || loops == -1) {
					// Each step lasts durationScale * 256 ms, e.g. 1.5 gives 384 ms.
					long duration = (long) (params.durationScale * 256.0F);
					LinkedList<Animator> first = new LinkedList<>();
					LinkedList<Animator> second = new LinkedList<>();
					LinkedList<Animator> third = new LinkedList<>();
					// Bits 0 to 5 are scanned, but only bits 0, 1 and 5 add animators.
					for (int bit = 0; bit < 6; bit++) {
						int mask = flag & 1 << bit;
						if (mask == 1) {
							first.add(ObjectAnimator.ofFloat(view, "scaleY", 1.0f, params.amplitude * 1.0618f)
									.setDuration(duration));
							first.add(ObjectAnimator.ofFloat(view, "scaleX", 1.0f, params.amplitude * 1.0618f)
									.setDuration(duration));
							second.add(ObjectAnimator.ofFloat(view, "scaleY", params.amplitude * 1.0618f, 1.0f)
									.setDuration(duration));
							second.add(ObjectAnimator.ofFloat(view, "scaleX", params.amplitude * 1.0618f, 1.0f)
									.setDuration(duration));
						} else if (mask == 2) {
							// Rotation swings 0 to -15*amplitude, then to +15*amplitude, then back
							// to 0 across the three groups.
							first.add(ObjectAnimator.ofFloat(view, "rotation",
									0.0f, params.amplitude * -15.0f + 0.0f).setDuration(duration));
							second.add(ObjectAnimator.ofFloat(view, "rotation",
									-15.0f * params.amplitude + 0.0f, params.amplitude * 15.0f + 0.0f)
									.setDuration(duration));
							third.add(ObjectAnimator.ofFloat(view, "rotation",
									params.amplitude * 15.0f + 0.0f, 0.0f).setDuration(duration));
						} else if (mask == 32) {
							// Alpha dips to 0.768/amplitude and comes back to 1.
							first.add(ObjectAnimator.ofFloat(view, "alpha", 1.0f, 0.768f / params.amplitude)
									.setDuration(duration));
							second.add(ObjectAnimator.ofFloat(view, "alpha", 0.768f / params.amplitude, 1.0f)
									.setDuration(duration));
						}
					}
					// Each group's members play together, so ordering the first member of each
					// group orders the whole groups.
					set.playTogether(first);
					set.playTogether(second);
					set.playTogether(third);
					if (second.size() > 0 && first.size() > 0) {
						set.play(second.get(0)).after(first.get(0));
					}
					// Only rotation fills the third group, so this link is skipped without bit 1.
					if (third.size() > 0 && second.size() > 0) {
						set.play(third.get(0)).after(second.get(0));
					}
					// The decelerate interpolator applies to every child animator in the set.
					set.setInterpolator(new DecelerateInterpolator());
					set.setTarget(view);
					set.addListener(new AnimatorSetListener(params, set, flag, view, first, second));
				}
			}
			return set;
		}

		public static final class AnimParams {
			//strength of the effect
			public float amplitude = 1.0f;
			//multiplier of the 256 ms step duration
			public float durationScale = 1.0f;
			//remaining loops, -1 for endless
			public int loops = 1;
			public boolean enabled = true;

			/**
			 * Returns this so the call can be chained after construction.
			 */
			public AnimParams setDurationScale(float durationScale) {
				this.durationScale = durationScale;
				return this;
			}
		}
	}

	/**
	 * Lets an action pass at most once per msGap milliseconds
	 */
	public static class Throttle {
		public long lastTime = 0L;
		public long msGap = 0L;

		public Throttle(long msGap) {
			if (msGap < 0L) {
				throw new IllegalArgumentException(Throttle.class.getSimpleName() + " Must init with a msGap >= 0");
			}
			this.msGap = msGap;
			// Back-dating lastTime by one gap lets the first tryPass succeed. A gap of 0 passes
			// every call.
			lastTime = System.currentTimeMillis() - this.msGap;
		}

		public synchronized boolean tryPass() {
			long currentTimeMillis = System.currentTimeMillis();
			// With msGap 500, a pass at t blocks t+300 and allows t+500. Synchronization lets only
			// one of several concurrent callers pass.
			if (currentTimeMillis - lastTime >= msGap) {
				lastTime = currentTimeMillis;
				return true;
			}
			return false;
		}
	}

}
