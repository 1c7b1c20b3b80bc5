/*
 * Drives CalculatorActivity by clicking its key views and reading the expression and result
 * displays back. press() turns each character of a key string into a click through the parallel
 * KEYS and IDS tables, so a test reads like the keys a user types. The last test also follows the
 * equals key into HistoryStore and the history key into HistoryActivity, where it reads the list's
 * texts.
 */
package com.lorlarix.appcon;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorlarix.appcon.calculator.CalculatorActivity;
import com.lorlarix.appcon.calculator.HistoryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import common.HistoryEntry;
import common.HistoryStore;
import com.benny.openlauncher.R;

/** The calculator as a user drives it: keys clicked on the started screen, displays read back. */
@RunWith(RobolectricTestRunner.class)
public class CalculatorTest {
    /**
     * A character's index in KEYS picks the view id at the same index in IDS. Here < is backspace,
     * s is the sign key, ( is the paren key and C is clear, and both tables must keep the same
     * length and order.
     */
    private static final String KEYS = "0123456789+-x/=%C<s(.";
    private static final int[] IDS = {R.id.button0, R.id.button1, R.id.button2, R.id.button3, R.id.button4,
            R.id.button5, R.id.button6, R.id.button7, R.id.button8, R.id.button9, R.id.btnPlus, R.id.btnMinus,
            R.id.btnMultiply, R.id.btnDivide, R.id.btnEquals, R.id.btnPercent, R.id.btnClear, R.id.btnBackspace,
            R.id.btnSign, R.id.btnParen, R.id.btnDecimal};

    /**
     * JUnit makes a new test instance per method, so every test gets a freshly started calculator.
     */
    private final Activity calc = Robolectric.buildActivity(CalculatorActivity.class).setup().get();

    private void press(String keys) {
        // A character missing from KEYS gives indexOf -1 and an ArrayIndexOutOfBoundsException.
        for (char key : keys.toCharArray()) calc.findViewById(IDS[KEYS.indexOf(key)]).performClick();
    }

    private String text(int id) {
        return ((TextView) calc.findViewById(id)).getText().toString();
    }

    @Test
    @Config(qualifiers = "de")
    public void arithmeticShowsResultsInTheLocaleSeparator() {
        press("12+3x4=");
        // Multiplication binds first: 12 + 3x4 = 24.
        assertEquals("24", text(R.id.resultText));
        press("7/2=");
        // Under the German locale, 7/2 = 3.5 is shown with a decimal comma.
        assertEquals("3,5", text(R.id.resultText));
        press("1.5+1=");
        assertEquals("2,5", text(R.id.resultText));
        // The single paren key opens on its first press here and closes on the second, so the
        // expression is (2+3)x4 = 20.
        press("C(2+3(x4=");
        assertEquals("20", text(R.id.resultText));
        press("8/0=");
        assertEquals("Error", text(R.id.resultText));
        // 5-10 gives -5, and the sign key then works on that result, leaving the expression
        // display at 5.
        press("5-10=s");
        assertEquals("5", text(R.id.expressionText));
        press("C(1+1.5=2.5(");
        // The expression display also uses the comma, and a paren typed after a number is joined
        // to it with an x.
        assertEquals("2,5x(", text(R.id.expressionText));
    }

    @Test
    public void editingKeys() {
        press("12+34C");
        // One clear removes only the entry being typed, leaving 12+, and the key then reads AC.
        assertEquals("12+", text(R.id.expressionText));
        assertEquals("0", text(R.id.resultText));
        assertEquals("AC", text(R.id.btnClear));
        // This C clears everything; 123 followed by backspace leaves 12, and the live result
        // follows the expression.
        press("C123<");
        assertEquals("12", text(R.id.expressionText));
        assertEquals("12", text(R.id.resultText));
        press("s");
        assertEquals("-12", text(R.id.expressionText));
        press("s");
        assertEquals("12", text(R.id.expressionText));
        press("C200+10%");
        // Percent after + takes that share of the left operand: 10% of 200 is 20.
        assertEquals("200+20", text(R.id.expressionText));
        assertEquals("20", text(R.id.resultText));
        // CC presses clear twice to empty everything whatever the key's state. On a bare bracketed
        // term, percent divides by 100: (2x3) = 6 gives 0.06.
        press("CC(2x3(%");
        assertEquals("0.06", text(R.id.resultText));
        // Backspace removes the trailing operator, so the next digit continues the number: 53.
        press("CC5+<3");
        assertEquals("53", text(R.id.expressionText));
        assertEquals("53", text(R.id.resultText));
        // A deleted decimal point can be typed again, giving 1.5 with a single point.
        press("CC1.<.5");
        assertEquals("1.5", text(R.id.expressionText));
        // Two sign presses on the last number cancel out.
        press("CC5-2+2ss");
        assertEquals("5-2+2", text(R.id.expressionText));
    }

    @Test
    public void equalsStoresOnceAndHistoryKeyListsIt() {
        // The second equals adds no second entry.
        press("2+2==");
        // Reads back what equals saved under the APP_CACU key.
        List<HistoryEntry> stored = HistoryStore.load("APP_CACU");
        assertEquals(1, stored.size());
        assertEquals("2+2", stored.get(0).getExpression());

        calc.findViewById(R.id.btnHistory).performClick();
        // The history key only records the intent, so the test starts HistoryActivity itself with
        // that intent.
        Intent started = shadowOf(calc).getNextStartedActivity();
        assertEquals(HistoryActivity.class.getName(), started.getComponent().getClassName());
        Activity history = Robolectric.buildActivity(HistoryActivity.class, started).setup().get();
        List<String> shown = new ArrayList<>();
        texts(history.findViewById(R.id.historyList), shown);
        // The row shows its expression first and then its result.
        assertEquals(List.of("2+2", "4"), shown);
    }

    private static void texts(View view, List<String> out) {
        // Every TextView is collected, empty or not, depth-first in child order.
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
