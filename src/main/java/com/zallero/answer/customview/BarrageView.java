/*
 * Drives the barrage with a self-rescheduling Runnable posted on the view's own handler. start()
 * posts the first run, and each run picks a text and animates a new TextView across before posting
 * itself again. stop() cancels the pending run and clears the views. setData and addBarrage only
 * fill the two sources the loop reads from.
 */
package com.zallero.answer.customview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.liquid.box.message.BarrageMessageEvent;
import com.zallero.answer.home.answer.entity.QuestionEntity;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Barrage: while running, one message at a time scrolls across from the right, live messages
 * first, then the question's messages in turn.
 */
public class BarrageView extends FrameLayout {

    /**
     * A new item starts every 1.5 s and each crossing takes 6 s, so about 6000 / 1500 = 4 items
     * are in flight at once, alternating between the 2 rows.
     */
    private static final long INTERVAL = 1500;
    private static final long DURATION = 6000;
    private static final int ROWS = 2;

    private final List<String> messages = new ArrayList<>();
    /**
     * Live texts are polled, so each one is shown once. They are always taken before any question
     * message.
     */
    private final LinkedList<String> liveMessages = new LinkedList<>();
    /**
     * Cycles through the question messages: with 3 messages the indexes run 0, 1, 2, 0, 1, …
     */
    private int nextIndex;
    private int row;
    private boolean running;

    private final Runnable sendNext = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            String text = !liveMessages.isEmpty() ? liveMessages.poll()
                    : messages.isEmpty() ? null : messages.get(nextIndex++ % messages.size());
            if (text != null) {
                scroll(text);
            }
            // Reschedules even when there was nothing to show, so live messages added later still
            // appear within one interval.
            postDelayed(this, INTERVAL);
        }
    };

    public BarrageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(List<QuestionEntity.ScrollMsgListBean> list) {
        messages.clear();
        nextIndex = 0;
        for (QuestionEntity.ScrollMsgListBean bean : list) {
            messages.add(bean.getMsg());
        }
    }

    public void addBarrage(BarrageMessageEvent event) {
        liveMessages.add(event.msg);
    }

    public void start() {
        // Without this guard a second start() would post a second loop and double the rate.
        if (!running) {
            running = true;
            post(sendNext);
        }
    }

    public void stop() {
        running = false;
        // Removing the pending run ends the loop at once; the running flag also stops a run that
        // is already queued.
        removeCallbacks(sendNext);
        removeAllViews();
    }

    public boolean isRunning() {
        return running;
    }

    private void scroll(String text) {
        final TextView item = new TextView(getContext());
        item.setText(text);
        item.setSingleLine();
        item.setTextColor(Color.WHITE);
        item.setBackgroundColor(0x66000000);
        item.setPadding(16, 4, 16, 4);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Row 0 sits at the top and row 1 halfway down; for a 200 px tall view the margins are 0
        // and 100. Before layout getHeight() is 0, so every item lands at the top.
        params.topMargin = row * getHeight() / ROWS;
        row = (row + 1) % ROWS;
        addView(item, params);
        // Measuring with no limit gives the full text width before layout, which is needed to
        // start just past the right edge and end just past the left.
        item.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        item.setTranslationX(getWidth());
        // The end action removes the item, so finished items don't pile up as children.
        item.animate().translationX(-item.getMeasuredWidth()).setDuration(DURATION)
                .setInterpolator(new LinearInterpolator()).withEndAction(() -> removeView(item));
    }
}
