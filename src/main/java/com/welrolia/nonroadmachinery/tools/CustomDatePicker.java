package com.welrolia.nonroadmachinery.tools;

import android.content.Context;

import com.welrolia.nonroadmachinery.utils.DateFormatUtils;

/**
 * A date picker's settings: the selectable range, in milliseconds, and how it shows. The callback
 * is told the chosen timestamp.
 */
public class CustomDatePicker {

    public interface Callback {
        void onTimeSelected(long timestamp);
    }

    private Context mContext;
    private Callback mCallback;
    private long mBeginTime, mEndTime;
    /**
     * Defaults: cancelable, looping scroll and animation on, precise time off.
     */
    private boolean mCancelable = true, mCanShowPreciseTime, mScrollLoop = true, mCanShowAnim = true;

    /**
     * The range as date text, "yyyy-MM-dd" or "yyyy-MM-dd HH:mm".
     */
    public CustomDatePicker(Context context, Callback callback, String beginDateStr, String endDateStr) {
        // Both ends go through the same parse, then to the millisecond constructor.
        this(context, callback, DateFormatUtils.str2Long(beginDateStr, true),
                DateFormatUtils.str2Long(endDateStr, true));
    }

    public CustomDatePicker(Context context, Callback callback, long beginTimestamp, long endTimestamp) {
        mContext = context;
        mCallback = callback;
        // Begin and end are stored as given; nothing here orders them or checks the span.
        mBeginTime = beginTimestamp;
        mEndTime = endTimestamp;
    }

    public void setCancelable(boolean cancelable) {
        mCancelable = cancelable;
    }

    public void setCanShowPreciseTime(boolean canShowPreciseTime) {
        mCanShowPreciseTime = canShowPreciseTime;
    }

    public void setScrollLoop(boolean canLoop) {
        mScrollLoop = canLoop;
    }

    public void setCanShowAnim(boolean canShowAnim) {
        mCanShowAnim = canShowAnim;
    }

    /**
     * Lets go of the context and the callback, when the screen that built the picker goes away.
     */
    public void onDestroy() {
        mContext = null;
        mCallback = null;
    }
}
