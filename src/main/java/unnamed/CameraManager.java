package unnamed;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;

/**
 * This object wraps the Camera service object and expects to be the only one
 * talking to it. The implementation encapsulates the steps needed to take
 * preview-sized images, which are used for both preview and decoding.
 * 
 */
public final class CameraManager {

	public static final int SDK_INT;
	static {
		int sdkInt;
		try {
			// Build.VERSION.SDK is a string; an unparsable value is treated as 10000, newer than
			// any real level.
			sdkInt = Integer.parseInt(Build.VERSION.SDK);
		} catch (NumberFormatException nfe) {
			sdkInt = 10000;
		}
		SDK_INT = sdkInt;
	}

	public static CameraManager cameraManager;

	public final Context context;
	public final CameraConfigManager configManager;
	public Camera camera;
	public boolean isConfigured;
	public boolean previewing;
	public final boolean useOneShotPreview;
	/**
	 * Preview frame callback
	 */
	public final PreviewHandler previewHandler;
	/**
	 * Auto focus callback
	 */
	public final AutoFocusCallback autoFocusCallback;
	/*
	 * 扫描框区域
	 */
	public Rect frameRect;
	public Rect frameRectInPreview;

	public CameraManager(Context context) {

		this.context = context;
		this.configManager = new CameraConfigManager(context);

		// Above level 3 a one-shot preview callback is used; at or below it, a repeating callback
		// is used.
		useOneShotPreview = Integer.parseInt(Build.VERSION.SDK) > 3;

		previewHandler = new PreviewHandler(configManager, useOneShotPreview);
		autoFocusCallback = new AutoFocusCallback();
	}

	/**
	 * Initializes this static object with the Context of the calling Activity.
	 * 
	 * @param context
	 *            The Context in which the singleton Camera will be created
	 */
	public static void init(Context context) {
		// Only the first context is kept; later calls do nothing.
		if (cameraManager == null) {
			cameraManager = new CameraManager(context);
		}
	}

	/**
	 * Gets the object of this class
	 * 
	 * @return The CameraManager singleton instance
	 */
	public static CameraManager get() {
		return cameraManager;
	}

	/**
	 * Gets the member variable frameRect. And set the value for it Calculate
	 * the frameRect
	 * 
	 * @return The Rect of the framed
	 */
	public Rect getFrameRect() {
		Point point = configManager.getCameraResolution();
		// The result is computed once and cached; before a camera is open it is null and not
		// cached.
		if (frameRect == null) {
			if (camera == null) {
				return null;
			}

			// A centred square whose side is 70% of the shorter dimension. At 1280x720, the side
			// is 504, left is 388 and top is 108.
			int leftOffset = (point.x * 7) / 10;
			int theFrameLength = leftOffset;
			int topOffset = (point.y * 7) / 10;
			if (topOffset < leftOffset) {
				theFrameLength = topOffset;
				leftOffset = (point.x - theFrameLength) / 2;
				topOffset = (point.y - theFrameLength) / 2;
			} else {
				leftOffset = (point.x - theFrameLength) / 2;
				topOffset = (point.y - theFrameLength) / 2;
			}
			frameRect = new Rect(leftOffset, topOffset, leftOffset
					+ theFrameLength, topOffset + theFrameLength);
		}

		return frameRect;
	}

	/**
	 * Like {@link #getFrameRect} but coordinates are in terms of the preview
	 * frame, not UI
	 * 
	 * @return Rect expressing barcode scan area in terms of the preview size
	 */
	public Rect getFrameRectInPreview() {
		// The first call needs getFrameRect to return a rect, so the camera must be open. That rect
		// is worked out from the camera resolution, so it already lies in the preview frame.
		if (frameRectInPreview == null) {
			frameRectInPreview = new Rect(getFrameRect());
		}
		return frameRectInPreview;
	}

	/**
	 * Tells the camera to start drawing preview frames.
	 */
	public void startPreview() {
		if (camera != null && !previewing) {
			camera.startPreview();
			previewing = true;
		}
	}

	/**
	 * Tells the camera to stop sending preview.
	 */
	public void stopPreview() {
		if (camera != null && previewing) {
			// The repeating callback must be removed before stopping, or frames keep arriving; a
			// one-shot callback removes itself.
			if (!useOneShotPreview) {
				camera.setPreviewCallback(null);
			}
			camera.stopPreview();
			// The handlers are detached so that callbacks arriving after the stop have no target.
			previewHandler.setHandler(null, 0);
			autoFocusCallback.setHandler(null, 0);
			previewing = false;
		}
	}

	/**
	 * A single preview frame will be returned.
	 * 
	 * @param hander
	 *            The hander to send the message to when a preview frame is
	 *            available
	 * @param message
	 *            The message to send when a preview frame is available
	 */
	public void requestPreviewFrame(Handler hander, int message) {
		if (camera != null && previewing) {
			previewHandler.setHandler(hander, message);
			if (useOneShotPreview) {
				// A one-shot callback delivers one frame, so each frame needs another request.
				camera.setOneShotPreviewCallback(previewHandler);
			} else {
				camera.setPreviewCallback(previewHandler);
			}
		}
	}

	/**
	 * Opens the camera driver and initializes the harwaare parameters.
	 * 
	 * @param holder
	 *            The surface holder to use for preview
	 * @throws IOException
	 *             Indicates the camera driver failed to open
	 */
	public void openDriver(SurfaceHolder holder) throws IOException {
		if (camera == null) {
			camera = Camera.open();
			if (camera == null) {
				throw new IOException();
			}
			camera.setPreviewDisplay(holder);
			// Camera parameters are read only on the first open; the desired parameters are
			// applied on every open.
			if (!isConfigured) {
				isConfigured = true;
				configManager.initFromCameraParameters(camera);
			}
			configManager.setDesiredCameraParameters(camera);
			CameraTrace.start();
		}
	}

	/**
	 * Closes the camera driver if still open
	 */
	public void closeDriver() {
		if (camera != null) {
			CameraTrace.stop();
			camera.release();
			// Clearing camera lets openDriver open it again.
			camera = null;
		}
	}

	/**
	 * Asks the camera hardwaare to execute auto-focus
	 * 
	 * @param handler
	 *            The Handler to notify when the auto-focus completes
	 * @param message
	 *            The message to send when auto-focus completes
	 */
	public void requestAutoFocus(Handler handler, int message) {
		if (camera != null && previewing) {
			autoFocusCallback.setHandler(handler, message);
			camera.autoFocus(autoFocusCallback);
		}
	}

	/**
	 * Builds a PlanarYUVLuminanceSource frame.
	 * 
	 * @param data
	 *            A preview frame.
	 * @param width
	 *            The width of the image.
	 * @param height
	 *            The height of the image.
	 * @return a PlanarYUVLuminanceSource instance
	 */
	public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width,
			int height) {
		Rect rect = getFrameRectInPreview();
		int previewFormat = configManager.getPreviewFormat();
		String previewFormaString = configManager.getPreviewFormatString();
		// The crop is the frame rect in preview coordinates. Any other format throws.
		switch (previewFormat) {
		case PixelFormat.YCbCr_420_SP:
		case PixelFormat.YCbCr_422_SP:
			return new PlanarYUVLuminanceSource(data, width, height, rect.left,
					rect.top, rect.width(), rect.height(), false);
		default:
			if ("yuv420p".equals(previewFormaString)) {
				return new PlanarYUVLuminanceSource(data, width, height,
						rect.left, rect.top, rect.width(), rect.height(), false);
			}
			break;
		}
		throw new IllegalArgumentException("Unsupported picture format: "
				+ previewFormat + '/' + previewFormaString);
	}

}
