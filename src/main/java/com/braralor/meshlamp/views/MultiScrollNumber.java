/*
 * Lays out a centred horizontal row of ScrollNumber views, rebuilt from scratch on every setNumber
 * call. Each digit of the new number is paired with the digit in the same place, counted from the
 * right, of the previous number. Each view is asked to start 10 ms after the one to its left.
 */
package com.braralor.meshlamp.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Rolling counter: one ScrollNumber per digit, each rolling from the digit the last number had.
 */
public class MultiScrollNumber extends LinearLayout {

    public int mNumber;
    public List<ScrollNumber> mScrollNumbers = new ArrayList<>();

    public MultiScrollNumber(Context context) {
        this(context, null);
    }

    public MultiScrollNumber(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setNumber(int number) {
        removeAllViews();
        mScrollNumbers.clear();
        String to = String.valueOf(number);
        String from = String.valueOf(mNumber);
        for (int i = 0; i < to.length(); i++) {
            // Digits are aligned from the right. Old 95 and new 123 give j = -1, 0, 1, so the
            // hundreds roll from 0, the tens from 9 and the units from 5.
            int j = from.length() - to.length() + i;
            ScrollNumber scrollNumber = new ScrollNumber(getContext());
            scrollNumber.setNumber(j < 0 ? 0 : from.charAt(j) - '0', to.charAt(i) - '0', i * 10);
            mScrollNumbers.add(scrollNumber);
            addView(scrollNumber);
        }
        mNumber = number;
    }
}
