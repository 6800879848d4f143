package com.liquid.box;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScreenTest extends ScreenTestBase {

    @Test
    public void opensWithTabsQuestionAndAnswers() {
        open();
        RecyclerView answers = view(R.id.recycler_question);
        assertEquals(4, answers.getAdapter().getItemCount());
        assertEquals("请选择问题答案".equals(((TextView) view(R.id.tv_question_title)).getText().toString()), false);
        assertEquals(View.VISIBLE, view(R.id.music_view).getVisibility());
        assertTrue(server.requests().get(0).startsWith("/game/question_navigation"));
    }
}
