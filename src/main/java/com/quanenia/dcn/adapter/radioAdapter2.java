package com.quanenia.dcn.adapter;

import android.content.Context;

import com.quanenia.dcn.data.Radio;

import java.util.List;

/**
 * Horizontal strip of the radio channels on the radio catch-up page: the same strip and selection rule as
 * radioAdapter.
 */
public class radioAdapter2 extends radioAdapter {

    public radioAdapter2(Context context, List<Radio> radioList) {
        super(context, radioList);
    }
}
