/*
 * Runs a calculator screen in which each key tap goes through onClick and edits two text views:
 * expressionText holds the whole expression as typed, with "x", "÷" and the locale separator, and
 * resultText shows the number being typed or the latest value. Handlers choose what to append by
 * classifying the last character of expressionText with tokenType. They share the flags
 * parenDepth, decimalEntered, isNegative, justEvaluated and percentHandled, which record where the
 * user is inside the entry. On equals, and when an operator follows a digit, calculate rewrites
 * the text into script syntax, evaluates it with the engine made in onCreate and trims the value
 * to fit the display. After equals it also stores the expression and value in the history list
 * persisted by HistoryStore under "APP_CACU". onCreate must bind the views, create the engine and
 * capture defaultTextSize before any tap is handled, and onResume reapplies the colours kept by
 * HistoryStore.
 */
package com.lorlarix.appcon.calculator;

import app.ads.AdCompletionCallback;
import app.ads.AppOpenAdManager;

import app.util.Logger;
import app.util.SettingsStore;

import common.HistoryEntry;
import common.HistoryStore;
import common.TextAutoSizer;

import com.benny.openlauncher.R;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alnolor.base.BaseAdsActivity;
import com.alnolor.base.view.RlSplash;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;
import javax.script.ScriptException;

public class CalculatorActivity extends BaseAdsActivity implements View.OnClickListener, View.OnTouchListener {

    /**
     * Covers the screen while onCreate waits for the app-open ad; it is hidden at once for premium
     * users, or when the ad callback completes.
     */
    private RlSplash splash;

    /**
     * Evaluates rewritten expression text for calculate, applyOperator and applyPercentInline; it
     * is assigned in onCreate by looking up an engine by name.
     */
    ScriptEngine scriptEngine;
    Button button0;
    Button button1;
    Button button2;
    Button button3;
    Button button4;
    Button button5;
    Button button6;
    Button button7;
    Button button8;
    Button button9;
    Button btnParen;
    Button btnClear;
    Button btnPercent;
    ImageView btnDivide;
    ImageView btnMultiply;
    ImageView btnMinus;
    ImageView btnPlus;
    ImageView btnEquals;
    ImageView btnSign;
    Button btnDecimal;
    /**
     * Shows the number being typed or the last value. Handlers read its text back as well, for
     * example toggleSign looks up this text inside expressionText to find the current operand.
     */
    TextView resultText;
    /**
     * Holds the whole expression; its last character decides what every key does, and handlers put
     * "0" back instead of leaving it empty.
     */
    TextView expressionText;
    ImageView btnHistory;
    FrameLayout displayFrame;
    ImageView btnBackspace;

    /**
     * Counts brackets opened with openParen and not yet closed. The clear paths reset it, and so
     * does a digit or operator that follows equals.
     */
    private int parenDepth = 0;
    /**
     * True once the current number has a separator. Cleared when an operator, bracket, percent or
     * a digit after equals starts a new number, and when backspace removes the separator.
     */
    private boolean decimalEntered = false;
    /**
     * True while the current number carries a minus added by toggleSign, so a trailing "-" is read
     * as that sign, not as subtraction, by backspace, the C key and updateOperatorHighlights.
     */
    private boolean isNegative = false;
    /**
     * Set by the equals key before calculate runs. The next digit then starts a new expression,
     * the next operator continues from the shown value, and toggleSign works on that value.
     */
    private boolean justEvaluated = false;
    /**
     * Set by applyPercentInline once it has rewritten a percent, so the right-to-left loops in
     * applyOperator stop calling it for earlier positions; applyOperator resets it after each
     * loop.
     */
    boolean percentHandled;

    /**
     * Receives the trailing operand, with its leading operator, that buildOperandToken collects;
     * applyOperator resets it to empty after each percent or appended operator.
     */
    private String pendingOperand = "";
    private String tag = "atsm";
    /**
     * The separator shown on the key and typed into both views. onCreate switches it to "." when
     * the default number format groups thousands with ",". Evaluation always turns "," into "."
     * first.
     */
    private String decimalSeparator = ",";
    /**
     * Result text size captured in onCreate after auto-sizing is set up; each clear path and
     * onCreate itself restore it.
     */
    float defaultTextSize;
    /**
     * Raw engine text of the last evaluation that got past eval in calculate.
     */
    String lastResult = "";
    /**
     * Entries pair the expression text with its displayed value. It is replaced by the stored list
     * in onCreate and again before each equals result is added.
     */
    List history = new ArrayList<HistoryEntry>();

    /**
     * Returning false leaves the event unconsumed, so the click listener on the same view still
     * fires.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    /**
     * Dispatches every key by view id. Most handlers return true only when they changed the
     * display, and only then is justEvaluated cleared here, so a rejected key right after equals
     * keeps the result state.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Uniform auto-sizing is switched back on at each tap on API 26 and above, because the
        // clear paths turn it off to restore defaultTextSize.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            resultText.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM);
        }
        int id = v.getId();
        if (id == R.id.btnHistory) {
            // Opens the history screen; the calculator state is left unchanged.
            startActivity(new Intent(this, HistoryActivity.class));
        } else if (id == R.id.button0) {
            if (appendDigit("0")) {
                justEvaluated = false;
            }
        } else if (id == R.id.btnBackspace) {
            // Handlers read the last character of expressionText, so every path that shortens it
            // puts back "0" rather than leave it empty. A trailing "(", ")" or operator (not a typed
            // minus sign) is removed on its own, and resultText is left as is.
            int lastType = tokenType("" + expressionText.getText().charAt(expressionText.getText().length() - 1));
            if (lastType == 2 || lastType == 3 || (lastType == 1 && !isNegative)) {
                expressionText.setText(expressionText.getText().toString().substring(0, expressionText.getText().length() - 1));
                if ((expressionText.getText().toString().length()) == 0) {
                    expressionText.setText("0");
                }
            } else {
                // With "0" shown there is nothing to delete, so only the backspace icon changes.
                if (resultText.getText().toString().equals("0")) {
                    btnBackspace.setImageResource(R.drawable.bksp2);
                } else {
                    btnBackspace.setImageResource(R.drawable.bksp1);
                    // Deleting the separator clears decimalEntered, so addDecimal accepts a
                    // separator again.
                    if (resultText.getText().toString().endsWith(decimalSeparator)) {
                        decimalEntered = false;
                    }
                    resultText.setText(resultText.getText().toString().substring(0, resultText.getText().length() - 1));
                    if ((resultText.getText().toString().length()) == 0) {
                        resultText.setText("0");
                    }
                    // After equals, the shortened value also becomes the expression, so editing
                    // continues from it: a result of "125" gives "12" in both views.
                    if (justEvaluated) {
                        if ((expressionText.getText().toString().length()) == 0) {
                            expressionText.setText("0");
                        } else {
                            expressionText.setText(resultText.getText());
                        }
                        justEvaluated = false;
                    } else {
                        // Before equals, one character is dropped from the expression as well,
                        // keeping the views in step: "7+45" with "45" shown becomes "7+4" with
                        // "4".
                        expressionText.setText(expressionText.getText().toString().substring(0, expressionText.getText().length() - 1));
                        if ((expressionText.getText().toString().length()) == 0) {
                            expressionText.setText("0");
                        }

                    }
                }
            }
        } else if (id == R.id.button1) {
            if (appendDigit("1")) {
                justEvaluated = false;
            }
        } else if (id == R.id.button2) {
            if (appendDigit("2")) {
                justEvaluated = false;
            }
        } else if (id == R.id.button3) {
            if (appendDigit("3")) {
                justEvaluated = false;
            }
        } else if (id == R.id.button4) {
            if (appendDigit("4")) {
                justEvaluated = false;
            }
        } else if (id == R.id.button5) {
            if (appendDigit("5")) {
                justEvaluated = false;
            }
        } else if (id == R.id.button6) {
            if (appendDigit("6")) {
                justEvaluated = false;
            }
        } else if (id == R.id.button7) {
            if (appendDigit("7")) {
                justEvaluated = false;
            }
        } else if (id == R.id.button8) {
            if (appendDigit("8")) {
                justEvaluated = false;
            }
        } else if (id == R.id.button9) {
            if (appendDigit("9")) {
                justEvaluated = false;
            }
        } else if (id == R.id.btnPlus) {
            if (applyOperator("+")) {
                justEvaluated = false;
            }
        } else if (id == R.id.btnMinus) {
            if (applyOperator("-")) {
                justEvaluated = false;
            }
        } else if (id == R.id.btnMultiply) {
            if (applyOperator("x")) {
                justEvaluated = false;
            }
        } else if (id == R.id.btnDivide) {
            if (applyOperator("÷")) {
                justEvaluated = false;
            }
        } else if (id == R.id.btnPercent) {
            // Percent is ignored while the expression is "0" or "-0". Right after an operator it
            // is refused with a toast, and that includes a previous "%", which tokenType also
            // ranks as an operator.
            if (!expressionText.getText().toString().equals("0") && !expressionText.getText().toString().equals("-0")) {
                if (tokenType("" + expressionText.getText().charAt(expressionText.getText().length() - 1)) == 1) {
                    Toast.makeText(getApplicationContext(), "invalid format used", Toast.LENGTH_SHORT).show();

                } else {
                    if (applyOperator("%")) {
                        justEvaluated = false;
                    }
                }
            }
        } else if (id == R.id.btnDecimal) {
            // The separator key is ignored once the shown text reaches nine characters, counting
            // sign and separator.
            if (resultText.getText().length() < 9) {
                if (addDecimal()) {
                    justEvaluated = false;
                }
            }
        } else if (id == R.id.btnParen) {
            if (openParen()) {
                justEvaluated = false;
            }
        } else if (id == R.id.btnSign) {
            if (toggleSign("-")) {
                justEvaluated = false;
            }
        } else if (id == R.id.btnClear) {
            // The key label holds the mode: afterTextChanged sets "C" whenever the expression
            // becomes something other than "0", and each branch here sets "AC" again. "C" before
            // equals removes only the current number; "C" after equals and "AC" reset everything.
            if (btnClear.getText().equals("C")) {
                if (!justEvaluated) {
                    // clear everything after last operator
                    int cutAt = 0;
                    // Example: "12+34" finds "+" at index 2, so cutAt is 3 and the expression
                    // becomes "12+". "1234" has no operator and becomes "0". With isNegative set,
                    // "5x-3" skips the sign and is cut after "x", leaving "5x".
                    String full = expressionText.getText().toString();
                    for (int i = full.length() - 1; i >= 0; i--) {
                        String token = String.valueOf(full.charAt(i));
                        if (token.equals("x") || token.equals("+") || (token.equals("-") && !isNegative) || token.equals("÷")) {
                            cutAt = i + 1;
                            break;
                        }
                    }
                    if (cutAt == 0) {
                        expressionText.setText("0");
                    } else {
                        expressionText.setText(full.substring(0, cutAt));
                    }
                    isNegative = false;
                    btnClear.setText("AC");
                    // Auto-sizing is turned off so the fixed defaultTextSize can take effect for
                    // the cleared "0"; the next tap turns uniform sizing on again.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        //setAutoSizeTextTypeWithDefaults API only in Android 8.0 (API level 26)
                        resultText.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_NONE);
                    }
                    resultText.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTextSize);
                    resultText.setText("0");
                    parenDepth = 0;
                    decimalEntered = false;
                    justEvaluated = false;
                    updateOperatorHighlights();
                } else {
                    btnClear.setText("AC");
                    expressionText.setText("0");
                    resultText.setText("0");
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        //setAutoSizeTextTypeWithDefaults API only in Android 8.0 (API level 26)
                        resultText.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_NONE);
                    }
                    resultText.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTextSize);
                    isNegative = false;
                    parenDepth = 0;
                    decimalEntered = false;
                    justEvaluated = false;
                    updateOperatorHighlights();
                }

            } else {
                btnClear.setText("AC");
                expressionText.setText("0");
                resultText.setText("0");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    //setAutoSizeTextTypeWithDefaults API only in Android 8.0 (API level 26)
                    resultText.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_NONE);
                }
                resultText.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTextSize);
                parenDepth = 0;
                isNegative = false;
                decimalEntered = false;
                justEvaluated = false;
                updateOperatorHighlights();
            }
        } else if (id == R.id.btnEquals) {
            // justEvaluated is set before calculate so that calculate reloads the stored history
            // and records this expression with its value.
            if(expressionText.getText().toString() != null){
                if(!expressionText.getText().toString().equals("")){
                    justEvaluated = true;
                    calculate(expressionText.getText().toString());
                }
            }
        }
    }

    /**
     * Evaluates input and shows the formatted value in resultText. It returns the formatted text
     * when the raw engine text has a negative exponent and the raw text otherwise. After equals it
     * appends an entry of the current expressionText and the value, unless isInHistory already
     * finds that expression.
     */
    private String calculate(String input) {
        // After equals, the stored list replaces the in-memory one before anything is appended, so
        // the entry is added to what HistoryStore holds.
        if (justEvaluated) {
            history.clear();
            history = HistoryStore.load("APP_CACU");
        }
        String result = "";
        String resultStr = "";
        // close unclosed brackets silently
        int lastTokenType = tokenType(String.valueOf(expressionText.getText().toString().charAt(expressionText.getText().length() - 1)));
        // The check uses the last character of expressionText, not of input. When it is an
        // operator, "0" is appended so the text stays valid: "5+" is evaluated as "5+0", which is
        // 5.
        if (lastTokenType == 1) {
            input += "0";
        }
        // For example "(2+3" becomes "(2+3)".
        input = closeOpenParens(input);
        Logger.debug("calculate 000 " + input);
        // Before eval the display symbols become script syntax: "%" becomes "/100", "x" becomes
        // "*", any non-ASCII character such as "÷" becomes "/", "," becomes "." and "--" becomes
        // "+". So "6÷-2" is evaluated as "6/-2", giving -3, and "5--3" as "5+3".
        try {
            // sanitize input
            input = input
                    .replaceAll("%", "/100")
                    .replaceAll("x", "*")
                    .replaceAll("[^\\x00-\\x7F]", "/")
                    .replaceAll(",", ".")
                    .replace("--", "+");
            // resultStr starts as the engine text, so if BigDecimal cannot parse that text, the
            // catch block below still has it to display.
            result = scriptEngine.eval(input).toString();
            resultStr = result;
            lastResult = result;
            BigDecimal bd = new BigDecimal(result);
            String num = bd.toPlainString();
            String exponent = "";
            // Splits engine text such as "1.23456789E12" into num "1.23456789" and exponent "E12".
            for (int i = 0; i < result.length() - 1; i++) {
                String ch = String.valueOf(result.charAt(i)).toLowerCase();
                if (ch.equals("e")) {
                    num = result.substring(0, i);
                    exponent = result.substring(i, result.length());
                    break;
                }
            }

            // small exponents are shown as a plain number
            if (exponent.length() > 0 && Integer.parseInt(exponent.replace("E", "")) <= 8) {
                // For example "1.5E7" gives exponent 7, which is at most 8, so it is shown as
                // "15000000". A negative exponent always passes this test: "1.5E-5" is shown as
                // "0.000015".
                num = bd.toPlainString();
                exponent = "";
                resultStr = num;
            }
            // With a large exponent the mantissa is cut to seven characters: "1.23456789E12" keeps
            // "1.23456", then gets "E12" back and is shown as "1,23456e12" when the separator is
            // ",". A seven-character mantissa with a three-digit exponent is cut to six characters
            // instead.
            if (num.length() > 7 && exponent.length() != 0) {
                num = resultStr.substring(0, 7);
            } else if (num.length() > 6 && exponent.length() > 2) {
                num = resultStr.substring(0, 6);
            } else if (countDigits(num) > 9) {
                // With more than nine digits and no exponent, the number is rounded half-up so
                // integer and fraction together make nine digits. Five integer digits keep four
                // decimals, six keep three, seven keep two and eight keep one: 12345.678901
                // becomes 12345.6789. Nine or more integer digits are cut at the ninth digit, and
                // with four or fewer integer digits no branch matches and num keeps the full plain
                // string.
                if (bd.toPlainString().contains(".")) {
                    String[] parts = bd.toPlainString().split("\\.");
                    if (parts[0].length() >= 9) {
                        num = truncateToNineDigits(resultStr);
                    } else if (parts[0].length() == 8) {
                        num = bd.setScale(1, RoundingMode.HALF_UP).toString();
                    } else if (parts[0].length() == 7) {
                        num = bd.setScale(2, RoundingMode.HALF_UP).toString();
                    } else if (parts[0].length() == 6) {
                        num = bd.setScale(3, RoundingMode.HALF_UP).toString();
                    } else if (parts[0].length() == 5) {
                        num = bd.setScale(4, RoundingMode.HALF_UP).toString();
                    }
                    // When the fraction holds nine zeros in a row, that run is removed from num.
                    if (parts[1].contains("000000000")) {
                        num = num.replace("000000000", "");
                    }
                } else {
                    // An integer with more than nine digits keeps its first nine characters:
                    // 1234567890 is shown as "123456789".
                    num = resultStr.substring(0, 9);
                }
            }
            // Trailing zeros and a bare point are stripped only when the raw text has a ".", so
            // "2.50" becomes "2.5" and "3.0" becomes "3". Applied to an integer such as "100", the
            // same regex would strip its zeros.
            if (resultStr.contains(".")) {
                resultStr = num.replaceAll("\\.?0*$", "") + exponent;
            } else {
                resultStr = num + exponent;
            }
            // Lower-cases the exponent marker, so "E12" becomes "e12", and then swaps in the
            // display separator.
            resultStr = resultStr.toLowerCase();
            resultStr = resultStr.replace(".", decimalSeparator);
            Logger.debug("calculate 111 " + resultStr);
            resultText.setText(resultStr);
            // Both branches record the same entry and differ only in what they return.
            if (result.contains("E-")) {
                if (justEvaluated && (!isInHistory())) {
                    history.add(new HistoryEntry(expressionText.getText().toString(), resultStr));
                    HistoryStore.save("APP_CACU", history);
                }
                return resultStr;
            } else {
                if (justEvaluated && (!isInHistory())) {
                    history.add(new HistoryEntry(expressionText.getText().toString(), resultStr));
                    HistoryStore.save("APP_CACU", history);
                }
                return result;
            }


        } catch (Exception e) {
            // Reached when eval throws or BigDecimal rejects the engine text. "Error" stays on
            // screen only for the text "Infinity". A failed eval leaves resultStr empty, which is
            // shown as "0", and other unparsable text is shown after trimming.
            Logger.error("calculate " + e.getMessage());
            resultText.setText("Error");
            if (resultStr.equals("Infinity")) {
                resultText.setText("Error");
                return "Error";
            }
            if (resultStr.contains(".")) {
                resultStr = resultStr.replaceAll("\\.?0*$", "");
            }
            resultStr = resultStr.replace(".", decimalSeparator);

            if (resultStr.length() == 0) {
                resultStr = "0";
            }
            Logger.debug("calculate 222 " + resultStr);
            resultText.setText(resultStr);
            // After equals the entry is recorded here too: resultStr for a negative exponent,
            // otherwise the raw result text, which is empty when eval itself failed.
            if (result.contains("E-")) {
                if (justEvaluated && (!isInHistory())) {
                    history.add(new HistoryEntry(expressionText.getText().toString(), resultStr));
                    HistoryStore.save("APP_CACU", history);
                }
                return resultStr;
            } else {
                if (justEvaluated && (!isInHistory())) {
                    history.add(new HistoryEntry(expressionText.getText().toString(), result));
                    HistoryStore.save("APP_CACU", history);
                }
                return result;
            }
        }
    }

    /**
     * Scans the list and compares only expressions, so an expression already stored is not added
     * again even if its value now differs.
     */
    private boolean isInHistory() {
        for (Iterator<HistoryEntry> i = history.iterator(); i.hasNext(); ) {
            HistoryEntry item = i.next();
            if (expressionText.getText().toString().equals(item.getExpression())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Flips the sign of the current number in both views and returns true on every path that ends
     * without an exception. When unsigned, a "-" goes after the last operator: "5+3" becomes
     * "5+-3" with "-3" shown, and "5-3" becomes "5--3", which calculate evaluates as 8. When
     * signed, the "-" is removed again.
     */
    private boolean toggleSign(String sign) {
        if(isInputLocked()){
            return false;
        }
        // After equals, the sign applies to the shown result, which becomes the expression.
        if (justEvaluated) {
            // isNegative then follows the value taken over, so a negative result goes to the undo
            // branch below.
            expressionText.setText(resultText.getText().toString());
            isNegative = resultText.getText().toString().startsWith("-");
        }
        if (isNegative == false) {
            boolean foundOperator = false;
            try {
                String expression = expressionText.getText().toString();
                int indexStart = 0;
                String token = "";
                for (int i = (expression.length() - 1); i >= 0; i--) {
                    token = String.valueOf(expression.charAt(i));
                    if (token.equals("x") || token.equals("+") || token.equals("÷") || token.equals("-")) {
                        indexStart = i;
                        foundOperator = true;
                        break;
                    }
                }
                if (foundOperator) {
                    String before = expression.substring(0, indexStart);
                    String after = expression.substring(indexStart + 1, expression.length());
                    isNegative = true;
                    // When the shown number itself starts with an operator character such as "-",
                    // that text is cut from the expression and put back without its "-".
                    int resultTokenType = tokenType("" + resultText.getText().charAt(0));
                    if (resultTokenType == 1) {
                        expressionText.setText((expressionText.getText().toString()).replace(resultText.getText().toString(), ""));
                        resultText.setText(resultText.getText().toString().replace("-", ""));
                        expressionText.setText(expressionText.getText().toString() + resultText.getText().toString());
                    } else {
                        //neu la so thi chuyen sang so am
                        expressionText.setText(before + token + "-" + after);
                        // An operator with nothing after it shows "-0": "5+" becomes "5+-", and
                        // appendDigit later replaces the "0".
                        if (after.length() != 0) {
                            resultText.setText("-" + after);
                        } else {
                            resultText.setText("-0");
                        }
                        updateOperatorHighlights();
                    }
                    return true;
                }
            } catch (Exception e) {
            }
            // No operator in the expression: a lone "-" resets to "0", and a digits-only number or
            // "0" gets a leading "-" in both views, so "12" becomes "-12".
            if (foundOperator == false) {
                try {
                    if (expressionText.getText().toString().equals("-")) {
                        expressionText.setText("0");
                        resultText.setText("0");
                        isNegative = false;
                        updateOperatorHighlights();
                        return true;
                    }
                    if (TextUtils.isDigitsOnly(expressionText.getText().toString()) || expressionText.getText().toString().equals("0")) {
                        expressionText.setText("-" + expressionText.getText().toString());
                        resultText.setText("-" + resultText.getText().toString());
                        isNegative = true;
                        updateOperatorHighlights();
                        return true;
                    } else {
                        // After "(" the sign is appended: "(" becomes "(-".
                        int lastExpressionTokenType = tokenType("" + expressionText.getText().charAt(expressionText.getText().length() - 1));
                        if (lastExpressionTokenType == 2) {
                            expressionText.setText(expressionText.getText().toString() + "-");
                            resultText.setText("-" + resultText.getText().toString());
                            isNegative = true;
                            updateOperatorHighlights();
                            return true;
                        } else {
                            // Any other number with a separator is signed if it parses as a float
                            // once "," becomes ".", so "12,5" becomes "-12,5". Text that fails to
                            // parse throws into the empty catch, and the key then only refreshes
                            // the highlights.
                            if (Float.parseFloat(expressionText.getText().toString().replace(",", ".")) < Float.MAX_VALUE) {
                                expressionText.setText("-" + expressionText.getText().toString());
                                resultText.setText("-" + resultText.getText().toString());
                                isNegative = true;
                                updateOperatorHighlights();
                                return true;
                            }
                        }
                    }
                } catch (Exception e) {

                }

            }
            if (foundOperator == false && isNegative) {
                resultText.setText(resultText.getText().toString().substring(1, resultText.getText().length()));
                expressionText.setText(expressionText.getText().toString().substring(1, expressionText.getText().length()));
            }
        } else {
            //neu la so thi chuyen sang so duong
            int lastExpressionTokenType = tokenType("" + expressionText.getText().charAt(expressionText.getText().length() - 1));
            // Undoing the sign. After a digit, the trailing number is cut from the expression and
            // re-appended without "-", so "5+-3" gives "5+3". After "(" a "-" is appended. After
            // anything else the last character is dropped, so "5+-" gives "5+".
            if (lastExpressionTokenType == 0) {
                // lastIndexOf finds the shown number at the end of the expression, so everything
                // from that point on is cut off before the unsigned number is put back.
                String expression = expressionText.getText().toString();
                expressionText.setText(expression.substring(0, expression.lastIndexOf(resultText.getText().toString())));
                resultText.setText(resultText.getText().toString().replace("-", ""));
                expressionText.setText(expressionText.getText().toString() + resultText.getText().toString());
                isNegative = false;
            } else if (lastExpressionTokenType == 2) {
                expressionText.setText(expressionText.getText().toString() + "-");
                resultText.setText("-" + resultText.getText().toString());
                isNegative = false;
            } else {
                expressionText.setText(expressionText.getText().toString().substring(0, expressionText.getText().length() - 1));
                resultText.setText(resultText.getText().toString().replace("-", ""));
                isNegative = false;
            }
            return true;
        }
        updateOperatorHighlights();
        return true;
    }

    private boolean hasOperator(String input) {
        String token = "";
        boolean hasOp = false;
        for (int i = (input.length() - 1); i >= 0; i--) {
            token = String.valueOf(input.charAt(i));
            if (i == 0 && token.equals("-")) {
                if (token.contains("*") || token.contains("+") || token.contains("÷") || token.contains("(")) {
                    hasOp = true;
                    break;
                }
            } else {
                if (token.contains("*") || token.contains("+") || token.contains("-") || token.contains("÷") || token.contains("(")) {
                    hasOp = true;
                    break;
                }
            }
        }
        return hasOp;
    }

    private String closeOpenParens(String input) {
        int openCount = 0;
        int closeCount = 0;
        for (int i = 0; i < input.length(); i++) {
            if (("" + input.charAt(i)).equals("(")) {
                openCount++;
            }
            if (("" + input.charAt(i)).equals(")")) {
                closeCount++;
            }
        }
        if (openCount > closeCount) {
            for (int j = 0; j < (openCount - closeCount); j++) {
                input = input + ")";
            }

        }
        return input;
    }

    private int countDigits(String str) {
        int count = 0;
        for (int i = 0, len = str.length(); i < len; i++) {
            if (Character.isDigit(str.charAt(i))) {
                count++;
            }
        }
        return count;
    }

    private int tokenType(String s) {
        try {
            Integer.parseInt(s);
            return 0;  // number
        } catch (NumberFormatException e) {
            if (s.equals("+") || s.equals("-") || s.equals("x") || s.equals("÷") || s.equals("%")) {
                return 1;  // operator
            }
            if (s.equals("(")) {
                return 2;  // open paren
            }
            if (s.equals(")")) {
                return 3;  // close paren
            }
            if (s.equals(decimalSeparator)) {
                return 4;  // decimal
            }
            return -1;  // anything else
        }
    }

    private boolean appendDigit(String digit) {

        if (justEvaluated) {
            expressionText.setText(digit);
            resultText.setText(digit);
            decimalEntered = false;
            parenDepth = 0;
            isNegative = false;
            return true;
        }
        if(isInputLocked()){
            return false;
        }
        int exLength = expressionText.getText().length();
        if (exLength > 0) {
            int lastTokenType = tokenType("" + expressionText.getText().charAt(exLength - 1));
            String lastChar = "" + expressionText.getText().charAt(exLength - 1);
            if (countDigits(resultText.getText().toString()) > 8) {
                if (lastTokenType == 1 || lastChar.equals("%")) {
                    resultText.setText(digit);
                    expressionText.setText(expressionText.getText() + digit);
                }
                return true;
            } else {
                if (!expressionText.getText().toString().equals("0") && lastChar.equals("0")) {
                    if (resultText.getText().toString().equals("0") || resultText.getText().toString().equals("-0")) {
                        expressionText.setText(expressionText.getText().toString().substring(0, expressionText.getText().length() - 1) + digit);
                        if(resultText.getText().toString().contains("-")){
                            resultText.setText("-" + digit);
                        } else {
                            resultText.setText(digit);
                        }
                        return true;
                    }
                } else {
                    if (resultText.getText().toString().equals("-0")) {
                        resultText.setText("-" + digit);
                        if (expressionText.getText().toString().equals("-0")) {
                            expressionText.setText("-" + digit);
                        } else {
                            expressionText.setText(expressionText.getText() + digit);
                        }
                        return true;
                    }
                }
                if (exLength == 1 && lastTokenType == 0 && lastChar.equals("0")) {
                    expressionText.setText(digit);
                    resultText.setText(digit);
                } else if (lastTokenType == 2) {
                    expressionText.setText(expressionText.getText() + digit);
                    resultText.setText(digit);
                } else if (lastTokenType == 3 || lastChar.equals("%")) {
                    expressionText.setText(expressionText.getText() + "x" + digit);
                    resultText.setText(digit);
                } else if (lastTokenType == 1) {
                    resultText.setText(digit);
                    expressionText.setText(expressionText.getText() + digit);
                } else if (lastTokenType == 0 || lastTokenType == 4) {
                    expressionText.setText(expressionText.getText() + digit);
                    resultText.setText(resultText.getText() + digit);
                } else {
                    updateOperatorHighlights();
                    return false;
                }
            }
        } else {
            if (resultText.getText().toString().equals("0")) {
                resultText.setText(digit);
            } else {
                resultText.setText(resultText.getText() + digit);
            }
            if (expressionText.getText().toString().equals("0")) {
                expressionText.setText(digit);
            } else {
                expressionText.setText(expressionText.getText() + digit);
            }
        }
        updateOperatorHighlights();
        return true;
    }

    private boolean addDecimal() {
        if(isInputLocked()){
            return false;
        }
        if (resultText.getText().length() == 0) {
            resultText.setText("0" + decimalSeparator);
            expressionText.setText("0" + decimalSeparator);
            decimalEntered = true;
            return true;
        } else {
            if (decimalEntered) {
                return false; // already has a decimal in current number
            } else {
                int lastTokenType = tokenType("" + expressionText.getText().charAt(expressionText.getText().length() - 1));
                if (lastTokenType == 1) {
                    // last char is operator, prefix "0."
                    resultText.setText("0" + decimalSeparator);
                    expressionText.setText(expressionText.getText() + "0" + decimalSeparator);
                    decimalEntered = true;
                } else if (lastTokenType == 0) {
                    // append decimal to display
                    resultText.setText(resultText.getText() + decimalSeparator);
                    expressionText.setText(expressionText.getText() + decimalSeparator);
                    decimalEntered = true;
                } else {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Handles "+", "-", "x", "÷" and "%". After a digit it first shows a running value through
     * calculate, then replaces a trailing operator, works out a percent in place, or appends the
     * operator. It returns false when nothing was appended or replaced. It clears justEvaluated
     * itself at the end, whatever the outcome.
     */
    private boolean applyOperator(String operator) {
        // After equals the shown value becomes the expression, so "8" on screen followed by "+"
        // gives "8+".
        if (justEvaluated) {
            expressionText.setText(resultText.getText().toString());
            parenDepth = 0;
        }

        String lastToken = expressionText.getText().toString();
        int exLength = expressionText.getText().length();
        int indexStart = 0;
        String token = "";
        boolean handled = true;

        // The running value for "x" and "÷" covers only the term after the last "+" or "-",
        // because those bind tighter: "2+3x4" followed by "÷" shows 12. For "+" and "-" the whole
        // expression is evaluated with its brackets closed, so "2+3x4" followed by "+" shows 14.
        if (tokenType("" + expressionText.getText().charAt(expressionText.getText().length() - 1)) == 0 && !operator.equals("%")) {
            if (operator.equals("x") || operator.equals("÷")) {
                // evaluate only the term after the last + or -
                for (int i = (lastToken.length() - 1); i >= 0; i--) {
                    token = String.valueOf(lastToken.charAt(i));
                    String preToken = "";
                    if (lastToken.length() > 1 && i > 0) {
                        preToken = String.valueOf(lastToken.charAt(i - 1));
                    }
                    if (token.equals("+")) {
                        indexStart = i;
                        lastToken = lastToken.substring(indexStart + 1, lastToken.length());
                        break;
                    } else if (token.equals("-")) {
                        // A "-" preceded by "-" or "+" is a sign, so it stays with the term:
                        // "5+-3x2" followed by "x" evaluates "-3x2".
                        if (preToken.equals("-") || preToken.equals("+")) {
                            indexStart = i;
                            lastToken = lastToken.substring(indexStart, lastToken.length());
                            break;
                        }
                        indexStart = i;
                        lastToken = lastToken.substring(indexStart + 1, lastToken.length());
                        break;
                    }

                }
                calculate(lastToken);
            } else {
                calculate(closeOpenParens(expressionText.getText().toString()));
            }
        }
        if(isInputLocked()){
            return false;
        }

        // The text is read again after the running value. If it ends with an operator character,
        // that character is swapped for the new one, so "5+" followed by "x" becomes "5x".
        lastToken = expressionText.getText().toString();
        exLength = expressionText.getText().length();
        if (exLength > 0) {
            token = "" + expressionText.getText().charAt(exLength - 1);
            if (token.equals("+") || token.equals("-") || token.equals("*") || token.equals("x") || token.equals("÷") || token.equals("%")) {
                lastToken = expressionText.getText().toString().substring(0, exLength - 1);
                expressionText.setText(lastToken + operator);
                updateOperatorHighlights();
                return true;
            } else {
                // Percent after a digit is worked out in place by applyPercentInline, which is
                // called from the last character backwards until it sets percentHandled.
                if (operator.equals("%") && tokenType(token) == 0) {
                    //tinh % truc tiep
                    if(lastToken.contains("(")){
                        lastToken = expressionText.getText().toString();
                        String expression = "";
                        buildOperandToken(lastToken);
                        String subExpression = "";
                        // The text is split at the last "(" only when it holds no ")"; the part
                        // after the "(" is rewritten and the prefix is kept. So "(200+10" becomes
                        // "(200+" followed by the value of 200x10/100, which is 20. When any ")"
                        // is present, the whole text is passed on.
                        for (int i = (lastToken.length() - 1); i >= 0; i--) {
                            String c = String.valueOf(lastToken.charAt(i));
                            if(c.equals("(")){
                                if(!lastToken.contains(")")){
                                    expression = lastToken.substring(0, i+1);
                                    subExpression = lastToken.substring(i+1, lastToken.length());
                                    break;
                                } else {
                                    expression = "";
                                    subExpression = lastToken;
                                }
                            }
                        }
                        String percentResult = "";
                        for (int i = (subExpression.length() - 1); i >= 0; i--) {
                            token = String.valueOf(subExpression.charAt(i));
                            String preToken = "";
                            if (subExpression.length() > 1 && i > 0) {
                                preToken = String.valueOf(subExpression.charAt(i - 1));
                            }
                            if(percentHandled == false) {
                                percentResult = applyPercentInline(token, i, preToken, subExpression);
                            }
                        }
                        percentHandled = false;
                        expressionText.setText(expression + percentResult);
                    } else {
                        // Without brackets the whole expression is passed: "200+10" becomes "200+"
                        // followed by 20, which is 10 percent of 200.
                        String expression = expressionText.getText().toString();
                        for (int i = (expression.length() - 1); i >= 0; i--) {
                            token = String.valueOf(expression.charAt(i));
                            String preToken = "";
                            if (expression.length() > 1 && i > 0) {
                                preToken = String.valueOf(expression.charAt(i - 1));
                            }
                            if(percentHandled == false) {
                                applyPercentInline(token, i, preToken, expression);
                            }
                        }
                        percentHandled = false;
                    }
                    // A bare number is divided by 100 and rounded to as many significant digits as
                    // its text has characters: "50" gives 0.5 and "1234" gives 12.34. A value with
                    // ten or more digits is not shown.
                    if (TextUtils.isDigitsOnly(lastToken) || hasOperator(lastToken) == false) {
                        try {
                            String expression = lastToken+ "/100";
                            expression = expression.replaceAll(",", ".");
                            // Tính giá trị
                            String result = scriptEngine.eval(expression).toString();
                            // Giữ đúng số chữ số ban đầu
                            MathContext mathContext = new MathContext(lastToken.length());
                            String resultStr = new BigDecimal(result).round(mathContext).toPlainString();
                            if (countDigits(resultStr) < 10) {
                                expressionText.setText(resultStr);
                                resultStr = resultStr.replace(".", decimalSeparator);
                                resultText.setText(resultStr);
                            }
                        } catch (ScriptException e) {
                            e.printStackTrace();
                        }
                    }
                    decimalEntered = false;
                    justEvaluated = false;
                    pendingOperand = "";
                } else if (operator.equals("%") && tokenType(token) == 3){
                    // Percent right after ")" divides the whole expression by 100, so "(2+3)"
                    // gives 0.05. It is saved to history straight away, without the isInHistory
                    // check, under the rewritten "/100" text.
                    try {
                        String expression = lastToken + "/100";
                        expression = expression.replaceAll(",", ".");
                        // Tính giá trị
                        String result = scriptEngine.eval(expression.replaceAll("x", "*").replaceAll("[^\\x00-\\x7F]", "/").replace("--", "+")).toString();
                        history.add(new HistoryEntry(expression, result));
                        HistoryStore.save("APP_CACU", history);
                        // Giữ đúng số chữ số ban đầu
                        MathContext mathContext = new MathContext(lastToken.length());
                        String resultStr = new BigDecimal(result).round(mathContext).toPlainString();
                        if (countDigits(resultStr) < 10) {
                            expressionText.setText(resultStr);
                            resultStr = resultStr.replace(".", decimalSeparator);
                            resultText.setText(resultStr);
                        }
                    } catch (ScriptException e) {
                        e.printStackTrace();
                    }
                    handled = false;
                } else {
                    // A plain append, so "12" followed by "+" gives "12+"; the next number starts
                    // without a sign or separator. Percent after "(" or a separator is refused.
                    if (!operator.equals("%")) {
                        isNegative = false;
                        expressionText.setText(expressionText.getText() + operator);
                        decimalEntered = false;
                        justEvaluated = false;
                        pendingOperand = "";
                    } else {
                        handled = false;
                    }
                }
            }
        } else {
            // An empty expression takes no operator.
            handled = false;
        }
        justEvaluated = false;
        updateOperatorHighlights();
        return handled;
    }

    /**
     * Collects the trailing operand with its leading operator into pendingOperand: "5+12" gives
     * "+12". For a ")" ending it takes the bracket group back to its "(" plus the operator before
     * it, so "5x(2+3)" gives "x(2+3)". When the start is reached without an operator, the field
     * ends up empty. Text of one character leaves the field unchanged.
     */
    private void buildOperandToken(String lastToken) {
        String token = "" + lastToken.charAt(lastToken.length() - 1);
        if (lastToken.length() > 1) {
            if (token.equals(")")) {
                pendingOperand = ")";
                int countCloseBracket = 1;
                for (int i = (lastToken.length() - 2); i >= 0; i--) {
                    if (countCloseBracket > 0) {
                        token = "" + lastToken.charAt(i);
                        if (token.equals(")")) {
                            countCloseBracket += 1;
                        } else if (token.equals("(")) {
                            countCloseBracket -= 1;
                        }
                        pendingOperand = token + pendingOperand;
                    } else if (tokenType("" + lastToken.charAt(i)) == 1) {
                        pendingOperand = lastToken.charAt(i) + pendingOperand;
                        break;
                    } else {
                        pendingOperand = "";
                    }
                }
            } else {
                if (tokenType("" + token) == 0) {
                    pendingOperand = token;
                    for (int i = (lastToken.length() - 2); i >= 0; i--) {
                        token = "" + lastToken.charAt(i);
                        if (tokenType(token) == 0 || tokenType(token) == 4) {
                            pendingOperand = token + pendingOperand;
                        } else if (tokenType(token) == 1) {
                            pendingOperand = token + pendingOperand;
                            break;
                        }
                        if (i == 0) {
                            pendingOperand = "";
                        }
                    }
                }
            }
        }
    }

    /**
     * One key serves both brackets. "0" becomes "(" and "-0" becomes "-(". While brackets are
     * open, it closes after a digit or ")" and opens after an operator or "(", so "(2+3" becomes
     * "(2+3)". With none open, it opens after an operator and otherwise multiplies by a new
     * bracket: "5" becomes "5x(". A separator at the end returns false.
     */
    private boolean openParen() {
        int exLength = expressionText.getText().length();
        if (expressionText.getText().toString().equals("0")) {
            expressionText.setText("(");
            decimalEntered = false;
            parenDepth++;
            return true;
        } else {
            if(expressionText.getText().toString().equals("-0")){
                expressionText.setText("-" + "(");
                decimalEntered = false;
                parenDepth++;
                return true;
            }else if (parenDepth > 0 && exLength > 0) {
                int lastTokenType = tokenType("" + expressionText.getText().charAt(exLength - 1));
                if (lastTokenType == 0) {  // number
                    expressionText.setText(expressionText.getText() + ")");
                    parenDepth--;
                    decimalEntered = false;
                    return true;
                } else if (lastTokenType == 1) {  // operator
                    expressionText.setText(expressionText.getText() + "(");
                    parenDepth++;
                    decimalEntered = false;
                    return true;
                } else if (lastTokenType == 2) {  // open paren
                    expressionText.setText(expressionText.getText() + "(");
                    parenDepth++;
                    decimalEntered = false;
                    return true;
                } else if (lastTokenType == 3) {  // close paren
                    expressionText.setText(expressionText.getText() + ")");
                    parenDepth--;
                    decimalEntered = false;
                    return true;
                }
            } else if (parenDepth == 0 && exLength > 0) {
                // after an operator open a bracket, otherwise multiply by a new bracket
                int lastTokenType = tokenType("" + expressionText.getText().charAt(exLength - 1));
                if (lastTokenType != 1) {
                    expressionText.setText(expressionText.getText() + "x" + "(");
                    decimalEntered = false;
                    parenDepth++;
                    return true;
                } else {
                    expressionText.setText(expressionText.getText() + "(");
                    decimalEntered = false;
                    parenDepth++;
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Checked at the start of most entry handlers; it returns false here, so those handlers go on.
     */
    public boolean isInputLocked() {
        return false;
    }

    /**
     * Returns the text after the last "*", "+", "-" or "÷": "5x3+12" gives "12". Text without one
     * of these comes back whole, and a trailing operator gives "".
     */
    public String lastOperand(String input) {
        for (int i = (input.length() - 1); i >= 0; i--) {
            String token = String.valueOf(input.charAt(i));
            if (token.equals("*") || token.equals("+") || token.equals("-") || token.equals("÷")) {
                return input.substring(i + 1, input.length());
            }
        }
        return input;
    }

    /**
     * Called for one position i, with token being the character at i and preToken the one before
     * it; it returns the expression text after any change. Without a typed sign, "+" or "-" at i >
     * 0 turns a ± b% into a ± a·b/100, with a the evaluated prefix. With a sign set, "+" uses the
     * last operand of the prefix, and "--" is read as minus a negative, so "200--10" becomes
     * "200--20". After "x" or "÷" only the number that follows is divided by 100.
     */
    public String applyPercentInline(String token, int i, String preToken, String lastToken) {
        String expression;
        String percentValue;
        if (isNegative == false) {
            // Index 0 is skipped because a "-" there is a leading sign with no prefix to take a
            // percent of.
            if ((token.equals("+") || token.equals("-")) && !justEvaluated) {
                if (i != 0) {
                    String prefix = lastToken.substring(0, i);
                    try {
                        expression = "(" + scriptEngine.eval(prefix.replaceAll("x", "*").replaceAll("[^\\x00-\\x7F]", "/").replace("--", "+").replace("--", "+").replaceAll(",", ".")).toString() + "x" + lastToken.substring(i + 1, lastToken.length()) + ")/100";
                        percentValue = scriptEngine.eval(expression.replaceAll("x", "*").replaceAll("[^\\x00-\\x7F]", "/").replace("--", "+").replace("--", "+").replaceAll(",", ".")).toString();
                        percentValue = percentValue.replace(".", decimalSeparator);
                        expressionText.setText(prefix + token + percentValue);
                        resultText.setText(percentValue);
                        isNegative = false;
                        percentHandled = true;
                    } catch (ScriptException e) {
                        e.printStackTrace();
                    }
                    return expressionText.getText().toString();
                }
            }
        } else {
            if (token.equals("+")) {
                try {
                    String prefix = lastToken.substring(0, i);
                    String operand = lastOperand(prefix);
                    expression = "(" + operand + "x" + lastToken.substring(i + 1, lastToken.length()) + ")/100";
                    percentValue = scriptEngine.eval(expression.replaceAll("x", "*").replaceAll("[^\\x00-\\x7F]", "/").replace("--", "+").replaceAll(",", ".")).toString();
                    percentValue = percentValue.replace(".", decimalSeparator);
                    expressionText.setText(prefix + token + percentValue);
                    isNegative = false;
                    resultText.setText(percentValue);
                } catch (ScriptException e) {
                    e.printStackTrace();
                }
            } else if (token.equals("-") && preToken.equals("-") && !justEvaluated) {
                String prefix = lastToken.substring(0, i - 1);
                String operand = lastOperand(prefix);
                try {
                    expression = "(" + operand + "x" + lastToken.substring(i, lastToken.length()) + ")/100";
                    percentValue = scriptEngine.eval(expression.replaceAll("x", "*").replaceAll("[^\\x00-\\x7F]", "/").replace("--", "+").replaceAll(",", ".")).toString();
                    percentValue = percentValue.replace(".", decimalSeparator);
                    expressionText.setText(prefix + token + percentValue);
                    isNegative = false;
                    resultText.setText(percentValue);
                } catch (ScriptException e) {
                    e.printStackTrace();
                }
                percentHandled = true;
                return expressionText.getText().toString();
            }
        }
        // A text with no operator is divided by 100 and rounded as in applyOperator, so "50" gives
        // 0.5.
        if (TextUtils.isDigitsOnly(lastToken) || hasOperator(lastToken) == false) {
            try {
                expression = lastToken+ "/100";
                expression = expression.replaceAll(",", ".");
                // Tính giá trị
                String result = scriptEngine.eval(expression).toString();
                // Giữ đúng số chữ số ban đầu
                MathContext mathContext = new MathContext(lastToken.length());
                String resultStr = new BigDecimal(result).round(mathContext).toPlainString();
                if (countDigits(resultStr) < 10) {
                    resultStr = resultStr.replace(".", decimalSeparator);
                    expressionText.setText(resultStr);
                    resultText.setText(resultStr);
                }
            } catch (ScriptException e) {
                e.printStackTrace();
            }
        }
        decimalEntered = false;
        justEvaluated = false;
        // The number after "x" or "÷" becomes a fraction, so a multiplier of 10 becomes 0.1. The
        // value is not scaled by the prefix.
        if (token.equals("x") || token.equals("÷")) {
            String prefix = lastToken.substring(0, i);
            String expressionPercent = lastToken.substring(i + 1, lastToken.length());
            expressionPercent = expressionPercent + "/100";
            try {
                percentValue = scriptEngine.eval(expressionPercent.replaceAll("x", "*").replaceAll("[^\\x00-\\x7F]", "/").replace("--", "+").replaceAll(",", ".")).toString();
                percentValue = percentValue.replace(".", decimalSeparator);
                expressionText.setText(prefix + token + percentValue);
                isNegative = false;
                resultText.setText(percentValue);
                percentHandled = true;
                return expressionText.getText().toString();
            } catch (ScriptException e) {
                e.printStackTrace();
            }
        }
        return expressionText.getText().toString();
    }

    /**
     * Keeps input up to and including its ninth digit; sign and separator are not counted:
     * "-123456789.5" gives "-123456789". Input with fewer than nine digits gives "".
     */
    private String truncateToNineDigits(String input) {
        int digitCount = 0;
        int len = input.length();
        for (int i = 0; i < len; i++) {
            char c = input.charAt(i);
            if (Character.isDigit(c)) {
                digitCount++;
                if (digitCount == 9) {
                    return input.substring(0, i + 1); // gồm tới chữ số thứ 9
                }
            }
        }
        return ""; // Không đủ 9 chữ số
    }

    /**
     * Resets all four operator keys and then highlights the one matching the expression's last
     * character, so the operator waiting for its next number stays marked. "%", digits and
     * brackets highlight none.
     */
    private void updateOperatorHighlights() {
        btnPlus.setBackgroundResource(R.drawable.btn_ripple);
        btnPlus.setColorFilter(null);
        btnMinus.setBackgroundResource(R.drawable.btn_ripple);
        btnMinus.setColorFilter(null);
        btnMultiply.setBackgroundResource(R.drawable.btn_ripple);
        btnMultiply.setColorFilter(null);
        btnDivide.setBackgroundResource(R.drawable.btn_ripple);
        btnDivide.setColorFilter(null);
        int exLength = expressionText.getText().length();
        // An empty expression leaves every key reset.
        if (exLength == 0) return;

        String expression = expressionText.getText().toString();
        // A "-" that isNegative marks as a typed sign does not highlight the minus key.
        String token = String.valueOf(expression.charAt(exLength - 1));
        if (token.equals("+")) {
            btnPlus.setBackgroundResource(R.drawable.btn_operator_active);
            btnPlus.setColorFilter(getResources().getColor(R.color.light_yellow));
        } else if (token.equals("-") && !isNegative) {
            btnMinus.setBackgroundResource(R.drawable.btn_operator_active);
            btnMinus.setColorFilter(getResources().getColor(R.color.light_yellow));
        } else if (token.equals("x")) {
            btnMultiply.setBackgroundResource(R.drawable.btn_operator_active);
            btnMultiply.setColorFilter(getResources().getColor(R.color.light_yellow));
        } else if (token.equals("÷")) {
            btnDivide.setBackgroundResource(R.drawable.btn_operator_active);
            btnDivide.setColorFilter(getResources().getColor(R.color.light_yellow));
        } else {
            btnPlus.setBackgroundResource(R.drawable.btn_ripple);
            btnPlus.setColorFilter(null);
            btnMinus.setBackgroundResource(R.drawable.btn_ripple);
            btnMinus.setColorFilter(null);
            btnMultiply.setBackgroundResource(R.drawable.btn_ripple);
            btnMultiply.setColorFilter(null);
            btnDivide.setBackgroundResource(R.drawable.btn_ripple);
            btnDivide.setColorFilter(null);
        }
    }

    /**
     * Every key goes to the single onClick dispatcher, which tells them apart by view id.
     */
    private void setClickListeners() {
        button0.setOnClickListener(this);
        button1.setOnClickListener(this);
        button2.setOnClickListener(this);
        button3.setOnClickListener(this);
        button4.setOnClickListener(this);
        button5.setOnClickListener(this);
        button6.setOnClickListener(this);
        button7.setOnClickListener(this);
        button8.setOnClickListener(this);
        button9.setOnClickListener(this);
        btnParen.setOnClickListener(this);
        btnClear.setOnClickListener(this);
        btnSign.setOnClickListener(this);
        btnPercent.setOnClickListener(this);
        btnDivide.setOnClickListener(this);
        btnMultiply.setOnClickListener(this);
        btnMinus.setOnClickListener(this);
        btnPlus.setOnClickListener(this);
        btnEquals.setOnClickListener(this);
        btnDecimal.setOnClickListener(this);
        btnHistory.setOnClickListener(this);
        btnBackspace.setOnClickListener(this);
    }

    /**
     * onTouch returns false, so these registrations leave the click handling unchanged.
     */
    private void setTouchListeners() {
        button0.setOnTouchListener(this);
        button1.setOnTouchListener(this);
        button2.setOnTouchListener(this);
        button3.setOnTouchListener(this);
        button4.setOnTouchListener(this);
        button5.setOnTouchListener(this);
        button6.setOnTouchListener(this);
        button7.setOnTouchListener(this);
        button8.setOnTouchListener(this);
        button9.setOnTouchListener(this);
        btnClear.setOnTouchListener(this);
        btnSign.setOnTouchListener(this);
        btnPercent.setOnTouchListener(this);
        btnDivide.setOnTouchListener(this);
        btnMultiply.setOnTouchListener(this);
        btnMinus.setOnTouchListener(this);
        btnPlus.setOnTouchListener(this);
        btnDecimal.setOnTouchListener(this);
    }

    /**
     * Must run after setContentView. Every handler and both listener setups assume these fields
     * are filled.
     */
    private void bindViews() {
        button0 = findViewById(R.id.button0);
        button1 = findViewById(R.id.button1);
        button2 = findViewById(R.id.button2);
        button3 = findViewById(R.id.button3);
        button4 = findViewById(R.id.button4);
        button5 = findViewById(R.id.button5);
        button6 = findViewById(R.id.button6);
        button7 = findViewById(R.id.button7);
        button8 = findViewById(R.id.button8);
        button9 = findViewById(R.id.button9);
        btnParen = findViewById(R.id.btnParen);
        btnClear = findViewById(R.id.btnClear);
        btnSign = findViewById(R.id.btnSign);
        btnPercent = findViewById(R.id.btnPercent);
        btnDivide = findViewById(R.id.btnDivide);
        btnMultiply = findViewById(R.id.btnMultiply);
        btnMinus = findViewById(R.id.btnMinus);
        btnPlus = findViewById(R.id.btnPlus);
        btnEquals = findViewById(R.id.btnEquals);
        btnDecimal = findViewById(R.id.btnDecimal);
        resultText = findViewById(R.id.resultText);
        expressionText = findViewById(R.id.expressionText);
        btnHistory = findViewById(R.id.btnHistory);
        displayFrame = findViewById(R.id.displayFrame);
        btnBackspace = findViewById(R.id.btnBackspace);
    }

    /**
     * Order matters here: HistoryStore is set up before the list is loaded, the views are bound
     * before listeners are added, and defaultTextSize is read only after auto-sizing is applied.
     * After that the separator is chosen and the splash is shown or hidden.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calculator);
        splash = findViewById(R.id.splash);
        HistoryStore.init(getApplicationContext());
        new HistoryStore(getApplicationContext());
        history = HistoryStore.load("APP_CACU");
        // The empty fallback lets isInHistory and add work when nothing is stored yet.
        if (history == null) {
            history = new ArrayList<HistoryEntry>();
        }
        bindViews();
        setClickListeners();
        setTouchListeners();

        // The engine is looked up by name; calculate and the percent code call eval on it.
        ScriptEngineManager manager = new ScriptEngineManager();
        // create a JavaScript engine
        scriptEngine = manager.getEngineByName("rhino");

        LinearLayout buttonsLayout = findViewById(R.id.buttonsLayout);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) buttonsLayout.getLayoutParams();

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        layoutParams.width = displayMetrics.widthPixels;
        // The keypad fills the screen width, and its height is width/4×5 for four columns and five
        // rows of keys, so a width of 1080 gives a height of 1350. The integer division comes
        // first, so 1081 also gives 1350.
        layoutParams.height = (layoutParams.width / 4) * 5;
        buttonsLayout.setLayoutParams(layoutParams);
        // set auto-size properties
        TextAutoSizer.apply(resultText);
        // defaultTextSize is captured after TextAutoSizer.apply. It is the size every clear path
        // restores.
        defaultTextSize = resultText.getTextSize();
        expressionText.setMovementMethod(new ScrollingMovementMethod());
        // Keeps the last line of a long expression in view, and relabels the clear key "C" once
        // there is something to clear.
        expressionText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The offset is how far the laid-out text reaches below the view; scrolling by it
                // shows the bottom line, otherwise the view goes back to the top.
                int offset = expressionText.getLayout().getLineTop(expressionText.getLineCount()) - expressionText.getHeight();
                if (offset > 0)
                    expressionText.scrollTo(0, offset);
                else
                    expressionText.scrollTo(0, 0);

                if (s.toString().length() > 0 && !s.toString().equals("0")) {
                    btnClear.setText("C");
                }
            }
        });


        // When the default number format groups 2222222 with ",", the decimal separator becomes
        // "."; otherwise it stays ",".
        if (NumberFormat.getNumberInstance().format(2222222).contains(",")) {
            decimalSeparator = ".";
        }
        btnDecimal.setText(decimalSeparator);

        // The result view starts at the fixed size with auto-sizing off; onClick turns uniform
        // sizing on at the first tap.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //setAutoSizeTextTypeWithDefaults API only in Android 8.0 (API level 26)
            resultText.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_NONE);
        }
        resultText.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTextSize);

        // Premium users never see the splash; otherwise it stays up until the ad manager calls
        // onComplete, and any error while hiding it is ignored.
        if (SettingsStore.getInstance().isPremiumUser()) {
            splash.setVisibility(View.GONE);
        } else {
            splash.setVisibility(View.VISIBLE);
            AppOpenAdManager.getInstance().waitAndShowAd(CalculatorActivity.this, new AdCompletionCallback() {
                @Override
                public void onComplete() {
                    try {
                        splash.setVisibility(View.GONE);
                    } catch (Exception e) {
                    }
                }
            }, 100);
        }
    }

    /**
     * Colours and the expression line's visibility are read from HistoryStore on every resume, so
     * settings changed elsewhere take effect on return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // One try covers every setting, so a colour that fails to parse skips the remaining
        // settings without an error.
        try {
            getWindow().setStatusBarColor(Color.parseColor(HistoryStore.getBackgroundColor()));
            getWindow().setNavigationBarColor(Color.parseColor(HistoryStore.getBackgroundColor()));
            expressionText.setTextColor(Color.parseColor(HistoryStore.getTextColor()));
            resultText.setTextColor(Color.parseColor(HistoryStore.getTextColor()));
            displayFrame.setBackgroundColor(Color.parseColor(HistoryStore.getBackgroundColor()));
            // The flag hides the expression line with INVISIBLE, which still keeps its space in
            // the layout.
            expressionText.setVisibility(HistoryStore.getFlag("POINT_CHECK") ? View.INVISIBLE : View.VISIBLE);
        } catch (Exception e) {
        }

    }

}
