/*
 * Runnable that calls onValueChange(true) on the DeviceFourCtrlFragment it was built with whenever
 * it is executed.
 */
package unnamed;

import com.braralor.meshlamp.ui.fragment.devicedetails.DeviceFourCtrlFragment;

public class FourCtrlValueTask implements Runnable {

	public final DeviceFourCtrlFragment fragment;

	public FourCtrlValueTask(DeviceFourCtrlFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.onValueChange(true);
	}

}
