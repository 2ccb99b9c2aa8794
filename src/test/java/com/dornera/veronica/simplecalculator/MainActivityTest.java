package com.dornera.veronica.simplecalculator;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private void press(int... ids) {
        for (int id : ids) activity.findViewById(id).performClick();
    }

    private String display() {
        return ((TextView) activity.findViewById(R.id.editText_result)).getText().toString();
    }

    private String history() {
        return ((TextView) activity.findViewById(R.id.editText_history)).getText().toString();
    }

    @Test
    public void equalsEvaluatesTheExpression() {
        press(R.id.button_one, R.id.button_two, R.id.button_plus, R.id.button_three,
                R.id.button_multiply, R.id.button_four, R.id.button_equals);
        assertEquals("=24", display());
        assertEquals("12+3\u00d74", history());
    }
}
