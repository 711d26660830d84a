/*
 * Declares an AlertDialog subclass whose two constructors only pass the context, and optionally a
 * theme, to the base class.
 */
package com.braralor.meshlamp.views;

import android.content.Context;
import android.support.v7.app.AlertDialog;

public class CustomChangeNetworkName extends AlertDialog {

    public CustomChangeNetworkName(Context context) {
        super(context);
    }

    public CustomChangeNetworkName(Context context, int theme){
        super(context, theme);
    }
}
