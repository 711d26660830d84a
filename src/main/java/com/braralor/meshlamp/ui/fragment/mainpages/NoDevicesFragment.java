/*
 * Shows a fixed empty-state screen: the view is inflated from fragment_no_devices with no
 * bindings, listeners or state.
 */
package com.braralor.meshlamp.ui.fragment.mainpages;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.braralor.meshlamp.ui.fragment.BaseFragment;
import com.ws.mesh.gwi.R;

/**
 * Holds no fields. The layout is inflated without attaching it, and the fragment framework
 * attaches it.
 */
public class NoDevicesFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        /*This fragment simply returns the view from fragment_no_devices*/
        return inflater.inflate(R.layout.fragment_no_devices, container, false);
    }

}
