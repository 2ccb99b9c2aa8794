/*
 * Robolectric tests that drive MainActivity by clicking its buttons and read back the result and
 * history text fields, checking button colours and sizes, number entry, operators, precedence,
 * percent, sign, backspace, cancel and errors. A new activity is built before each test, but keys
 * typed within one test build on each other, so many key strings begin with 'C' to cancel. type()
 * maps each character through KEYS to the button id at the same index in IDS.
 */
package com.dornera.veronica.simplecalculator;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    // '*' is ×, '/' is ÷, '<' is backspace, '~' is the sign key, 'C' is cancel.
    private static final String KEYS = "0123456789.+-*/=C<%~";
    /**
     * Every button checked by the colour and size tests, in KEYS order.
     */
    private static final int[] IDS = { R.id.button_zero, R.id.button_one, R.id.button_two, R.id.button_three,
            R.id.button_four, R.id.button_five, R.id.button_six, R.id.button_seven, R.id.button_eight,
            R.id.button_nine, R.id.button_point, R.id.button_plus, R.id.button_minus, R.id.button_multiply,
            R.id.button_divide, R.id.button_equals, R.id.button_cancel, R.id.button_backspace,
            R.id.button_percent, R.id.button_sign };

    private MainActivity activity;

    @Before
    public void start() {
        // setup() runs the activity through create, start and resume, so views are laid out and
        // have sizes before any test reads them.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Presses the keys and returns the display. */
    private String type(String keys) {
        // For example "5.3" clicks button_five, button_point and button_three in that order.
        for (char key : keys.toCharArray()) activity.findViewById(IDS[KEYS.indexOf(key)]).performClick();
        return ((TextView) activity.findViewById(R.id.editText_result)).getText().toString();
    }

    private String history() {
        return ((TextView) activity.findViewById(R.id.editText_history)).getText().toString();
    }

    private Button button(int id) {
        return (Button) activity.findViewById(id);
    }

    @Test
    public void startShowsColouredButtons() {
        assertEquals(Color.BLACK, ((ColorDrawable) activity.findViewById(R.id.background_layout).getBackground()).getColor());
        assertEquals(Color.RED, button(R.id.button_cancel).getCurrentTextColor());
        assertEquals(Color.RED, button(R.id.button_backspace).getCurrentTextColor());
        assertEquals(Color.YELLOW, button(R.id.button_divide).getCurrentTextColor());
        assertEquals(Color.YELLOW, button(R.id.button_percent).getCurrentTextColor());
        assertEquals(Color.YELLOW, button(R.id.button_sign).getCurrentTextColor());
        assertEquals(Color.GREEN, button(R.id.button_equals).getCurrentTextColor());
        assertEquals(Color.CYAN, button(R.id.button_seven).getCurrentTextColor());
        assertEquals(Color.CYAN, button(R.id.button_point).getCurrentTextColor());
        assertButtonSize(24.5, 15.6);
    }

    @Test
    @Config(qualifiers = "land-xxhdpi")
    public void landscapeButtonsAreSizedForLandscape() {
        assertButtonSize(24.9, 15.5);
    }

    /** Buttons take these percentages of the screen width and of its height less 2.8 status bars. */
    private void assertButtonSize(double widthPercent, double heightPercent) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        Resources resources = activity.getResources();
        int statusBar = resources.getDimensionPixelSize(resources.getIdentifier("status_bar_height", "dimen", "android"));
        int height = metrics.heightPixels - (statusBar + (int) (statusBar * 1.8));
        for (int id : IDS) {
            assertEquals((int) (metrics.widthPixels * widthPercent / 100), button(id).getWidth());
            assertEquals((int) (height * heightPercent / 100), button(id).getHeight());
        }
    }

    @Test
    public void enterNumber() {
        // The display keeps what earlier calls typed, so "5.3" after "0." gives "0.53": the second
        // point is expected to be ignored.
        assertEquals("0.", type("."));
        assertEquals("0.53", type("5.3"));
        assertEquals("0.53+0.", type("+."));
        assertEquals("7", type("C07"));
        assertEquals("105", type("C105"));
        assertEquals("3+5", type("C3+05"));
        // Thirteen digits are typed and only the first twelve are kept.
        assertEquals("123456789012", type("C1234567890123"));
        // After a percent sign, further digits and points are expected to be ignored.
        assertEquals("5%", type("C5%5."));
    }

    @Test
    public void expressionStopsAt64Characters() {
        // Eighty key presses, but the expression stops at 64 characters, which is 32 copies of
        // "1+".
        assertEquals("1+".repeat(32), type("1+".repeat(40)));
    }

    @Test
    public void operators() {
        assertEquals("0+", type("+"));
        // Only the first of several operators in a row is kept; the later ones do not replace it.
        assertEquals("0+5\u00d7", type("5*/-+"));
        // A number ending in a point is completed with 0 once an operator follows.
        assertEquals("5.0-", type("C5.-"));
        // An operator after a result continues from the result's value.
        assertEquals("24+", type("C6*4=+"));
    }

    @Test
    public void equalsEvaluatesTheExpression() {
        assertEquals("=24", type("12+3*4="));
        assertEquals("12+3\u00d74", history());
    }

    @Test
    public void precedenceAndLeftToRight() {
        assertEquals("=5", type("10-2-3="));
        assertEquals("=1", type("8/4/2="));
        // Matches 1/3 held as 0.3333333333 and then multiplied by 3.
        assertEquals("=0.9999999999", type("1/3*3="));
        assertEquals("=0.6666666667", type("2/3="));
        assertEquals("=100", type("25*4="));
        // The product is expected in full, with every digit exact.
        assertEquals("=15241578752906570358120", type("123456789012*123456789010="));
        assertEquals("=5", type("5.="));
        assertEquals("5.0", history());
    }

    @Test
    public void signedNumbers() {
        assertEquals("=-2", type("5~+3="));
        assertEquals("=-15", type("3*5~="));
        assertEquals("=8", type("3-5~="));
    }

    @Test
    public void equalsOnResultOrAfterOperatorDoesNothing() {
        // A second '=' leaves the display and the history unchanged.
        assertEquals("=24", type("6*4=="));
        assertEquals("6\u00d74", history());
        assertEquals("5+", type("5+="));
        assertEquals("6\u00d74", history());
    }

    @Test
    public void continueFromResult() {
        assertEquals("24.", type("6*4=."));
        assertEquals("24%", type("C6*4=%"));
        assertEquals("-24", type("C6*4=~"));
        assertEquals("7", type("C6*4=7"));
    }

    @Test
    public void percent() {
        assertEquals("=0.5", type("50%="));
        // After × or ÷ the percent is a plain fraction: 50% is 0.5, so 8/0.5 gives 16.
        assertEquals("=16", type("8/50%="));
        assertEquals("=2", type("4*50%="));
        // After + or − the percent is taken of the value to its left: 10% of 200 is 20, so 220.
        assertEquals("=220", type("200+10%="));
        assertEquals("=180", type("200-10%="));
        // The base is the whole preceding term: 5×200 is 1000, plus 10% of 1000 is 1100.
        assertEquals("=1100", type("5*200+10%="));
        assertEquals("=180", type("200+10~%="));
        assertEquals("=-0.3", type("3*10~%="));
        assertEquals("=-220", type("200~+10%="));
        // A percent right after an operator, or a second percent, is ignored.
        assertEquals("5+", type("C5+%"));
        assertEquals("5%", type("C5%%"));
        assertEquals("5.0%", type("C5.%"));
    }

    @Test
    public void sign() {
        assertEquals("-5", type("5~"));
        // The sign key toggles, so pressing it again on "-5" restores "5".
        assertEquals("5", type("~"));
        assertEquals("3+-5", type("C3+5~"));
        assertEquals("3+5", type("~"));
        assertEquals("3--5", type("C3-5~"));
        // Zero takes no sign, and a number ending in a percent cannot be negated.
        assertEquals("0", type("C0~"));
        assertEquals("5%", type("C5%~"));
    }

    @Test
    public void backspace() {
        assertEquals("12", type("123<"));
        // "125+0=" shows "=125"; backspace then edits the result as plain text, leaving "12".
        assertEquals("12", type("C125+0=<"));
    }

    @Test
    public void cancel() {
        assertEquals("", type("12+3=C"));
        assertEquals("", history());
    }

    @Test
    public void errorIsShownAndClearedByTheNextKey() {
        assertEquals("=/ by zero", type("5/0="));
        // After an error the next key starts over from 0.
        assertEquals("0+", type("+"));
    }
}
