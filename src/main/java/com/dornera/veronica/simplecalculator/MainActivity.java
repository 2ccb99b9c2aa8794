package com.dornera.veronica.simplecalculator;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class MainActivity extends Activity {
    private TextView text;
    private TextView history;
    private RelativeLayout background;
    private int maximum_digits_in_number = 12; // limit on number of digits in a number entered by user
    private int maximum_characters_in_expression = 64; // limit on number of characters in an expression. prevents entering of additional numbers or operators.
    private final String DIVIDE_BY_ZERO_ERROR = "Division by zero";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        background = findViewById(R.id.background_layout);
        background.setBackgroundColor(Color.BLACK);

        history = findViewById(R.id.editText_history);
        history.setSelected(true);
        history.setBackgroundColor(Color.WHITE);
        history.setTextColor(Color.BLACK);
        history.setText("");
        history.setTypeface(Typeface.SERIF);

        text = findViewById(R.id.editText_result);
        text.setSelected(true);
        text.setBackgroundColor(Color.WHITE);
        text.setTextColor(Color.BLACK);
        text.setText("");
        text.setTypeface(Typeface.SERIF);

        // Disable text cursor and long-click.
        text.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                // Consuming every touch keeps focus, cursor and the long-click menu off the field,
                // so only the buttons edit it.
                return true;
            }
        });
        text.setCursorVisible(false);

        final int buttons[] = { R.id.button_zero, R.id.button_one, R.id.button_two, R.id.button_three, R.id.button_four, R.id.button_five,
                                R.id.button_six, R.id.button_seven, R.id.button_eight, R.id.button_nine, R.id.button_point, R.id.button_multiply,
                                R.id.button_divide, R.id.button_plus, R.id.button_minus, R.id.button_cancel, R.id.button_equals,
                                R.id.button_backspace, R.id.button_percent, R.id.button_sign };
        // layoutSetup sizes history and text, so it must run after both are looked up.
        layoutSetup(buttons);

        View.OnClickListener onButtonPressed = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Button b = (Button)v;
                // For digit and operator buttons the label text itself is appended. Labels must
                // therefore be exactly the characters searched for and split on below ('×' U+00D7,
                // '÷' U+00F7).
                String label = b.getText().toString();
                String expression = text.getText().toString();
                // After an error this clearing runs first, so the methods below see an empty
                // display and start fresh; "+" then gives "0+".
                if(expression.length() > 0) {
                    // If first character is equals sign and what follows is not a number, the previous result is an error message.
                    if(expression.charAt(0) == '=' && !isNumeric(expression.substring(1))) {
                        text.setText("");
                    }
                }

                switch (v.getId()) {
                    case R.id.button_zero:
                    case R.id.button_one:
                    case R.id.button_two:
                    case R.id.button_three:
                    case R.id.button_four:
                    case R.id.button_five:
                    case R.id.button_six:
                    case R.id.button_seven:
                    case R.id.button_eight:
                    case R.id.button_nine:
                        appendNumeric(label);
                        break;
                    case R.id.button_point:
                        appendPoint();
                        break;
                    case R.id.button_plus:
                    case R.id.button_minus:
                    case R.id.button_multiply:
                    case R.id.button_divide:
                        appendOperator(label);
                        break;
                    case R.id.button_equals:
                        evaluate();
                        break;
                    case R.id.button_cancel:
                        history.setText("");
                        text.setText("");
                        break;
                    case R.id.button_backspace:
                        backspace();
                        break;
                    case R.id.button_sign:
                        switch_sign_of_last_number();
                        break;
                    case R.id.button_percent:
                        appendPercent();
                        break;
                }
            }
        };

        for (int id : buttons)
        {
            Button b = findViewById(id);
            b.setTypeface(Typeface.SERIF);
            b.setOnClickListener(onButtonPressed);
        }
    }

    // Calculate button position and sizes based on screen size.
    private void layoutSetup(final int buttons[]) {
        int statusBarHeight = getStatusBarHeight();
        double adjusted = statusBarHeight * 1.8;
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int widthPixel = metrics.widthPixels;
        // Example: 1080×1920 with a 63 px status bar. adjusted is 113.4 and truncates to 113,
        // leaving 1920 − 176 = 1744 px.
        int heightPixel = metrics.heightPixels - (statusBarHeight + (int)adjusted);
        // Allow for different size buttons in portrait and landscape mode.
        double buttonWidthPercent = 24.9;
        double buttonHeightPercent = 15.5;
        boolean portrait = widthPixel <= heightPixel; // default: landscape
        if (portrait)
        {
            buttonWidthPercent = 24.5;
            buttonHeightPercent = 15.6;
        }
        // set textSize for operator display to make it fit in specified layout height
        int history_height = (int)(heightPixel * 8.6 / 100);
        history.setHeight(history_height);
        float history_size = (float)(history_height * 54.0 / 100);
        float history_size_upper_limit = (float)(widthPixel * 10.0 * 0.75 / 100);
        if (history_size > history_size_upper_limit) history_size = history_size_upper_limit;
        // COMPLEX_UNIT_PX sizes are raw pixels, so the user's font scale does not enlarge them.
        history.setTextSize(TypedValue.COMPLEX_UNIT_PX, history_size);

        // set textSize for editText field to make it fit in specified layout height
        int text_height = (int)(heightPixel * 11.4 / 100);
        text.setHeight(text_height);
        float text_size = (float)(text_height * 54.0 / 100);
        float text_size_upper_limit = (float)(widthPixel * 10.0 / 100);
        if (text_size > text_size_upper_limit) text_size = text_size_upper_limit;
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, text_size);

        // scale button size as function of screen size so always appears proportional
        int button_width = (int)(widthPixel * buttonWidthPercent / 100);
        int button_height = (int)(heightPixel * buttonHeightPercent / 100);
        float button_text_size = (float)(button_height * 43.0 / 100);
        float button_text_size_upper_limit = (float)(button_width * 44.0 / 100);
        if (button_text_size > button_text_size_upper_limit) button_text_size = button_text_size_upper_limit;

        for (int id : buttons)
        {
            Button b = findViewById(id);
            b.setWidth(button_width);
            b.setHeight(button_height);
            b.setHighlightColor(Color.GREEN);
            b.setTextColor(Color.WHITE);
            if (id == R.id.button_backspace)
            {
                // backspace button uses a smaller text size than the other buttons
                b.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float)(button_text_size * 0.75));
            }
            else
                b.setTextSize(TypedValue.COMPLEX_UNIT_PX, button_text_size);

            switch (id)
            {
                case R.id.button_cancel:
                case R.id.button_backspace:
                    b.setTextColor(Color.RED);
                    break;
                case R.id.button_divide:
                case R.id.button_multiply:
                case R.id.button_minus:
                case R.id.button_plus:
                case R.id.button_percent:
                case R.id.button_sign:
                    b.setTextColor(Color.YELLOW);
                    break;
                case R.id.button_equals:
                    b.setTextColor(Color.GREEN);
                    break;
                default:
                    b.setTextColor(Color.CYAN);
            }
        }
    }

    private int getStatusBarHeight()
    {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the resource is absent. The height is then 0 and
        // layoutSetup subtracts nothing for the bar.
        if (resourceId > 0)
            result = getResources().getDimensionPixelSize(resourceId);

        return result;
    }

    private boolean isNumeric(String str)
    {
        // Double.parseDouble accepts "Infinity" and "NaN", so they are rejected explicitly.
        // DIVIDE_BY_ZERO_ERROR must stay a final String set from a literal to be usable as a case
        // label.
        switch(str)
        {
            case DIVIDE_BY_ZERO_ERROR:
            case "Infinity":
            case "NaN":
                return false;
        }

        try
        {
            Double.parseDouble(str);
        }
        catch(NumberFormatException nfe)
        {
            return false;
        }

        return true;
    }

    /**
     * Returns -1 when every element is -1, which is when lastIndexOf found none of the characters;
     * callers read -1 as "no operator".
     */
    private int Largest(int array[]) {
        int largest = -1; // All elements in array must be > -1
        for (int element : array) {
            if (element > largest)
                largest = element;
        }
        return largest;
    }

    // return index of last operator in string represented by input argument
    private int lastOperatorPosition(final String string)
    {
        int last_multiply = string.lastIndexOf('\u00d7'); // string multiplication symbol "×"
        int last_divide = string.lastIndexOf('\u00f7'); // string division symbol "÷"
        int last_plus_position = string.lastIndexOf('+');
        // '-' counts even when it is a sign, so in "3×-5" the last number is "5".
        int last_minus_position = string.lastIndexOf('-');
        int[] last_operator_positions = new int[] { last_plus_position, last_minus_position, last_multiply, last_divide };
        return Largest(last_operator_positions);
    }

    private boolean isLastNumberDecimal(final String string)
    {
        int last_operator_position = lastOperatorPosition(string);
        // With no operator, -1 + 1 = 0 searches the whole string.
        int last_decimal_point_position = string.indexOf('.', last_operator_position + 1);
        return (last_decimal_point_position >= 0 ? true : false);
    }

    private int lastNumberLength(final String string)
    {
        int last_operator_position = lastOperatorPosition(string);
        // The length counts '.' and '%' too, so the 12-character limit in appendNumeric includes a
        // decimal point.
        String last_number = string.substring(last_operator_position + 1);
        return last_number.length();
    }

    private boolean isOperator(final String symbol)
    {
        switch (symbol)
        {
            case "+":
            case "-":
            case "\u00f7":
            case "\u00d7":
                return true;
        }
        return false;
    }

    // append operator
    private void appendOperator(final String operator)
    {
        String string = text.getText().toString();
        int n = string.length();
        // At 64 characters every append method ignores input; backspace and cancel still work.
        if (n >= maximum_characters_in_expression)
            return;

        if (n == 0) // user clicked operator as first character, start from zero
        {
            String result = "0" + operator;
            text.setText(result);
            return;
        }

        // don't allow two operators next to one another
        char last_char = string.charAt(n-1);
        boolean last_char_is_operator = isOperator(String.valueOf(last_char));

        if (last_char_is_operator)
        {
            // user clicked operator as last character, ignore
            return;
        }

        // if number ends with decimal, append a zero before the operator
        if (last_char == '.')
        {
            string = string + "0";
        }

        // if first character is equals sign, strip it off
        String first_character = string.substring(0, 1);
        if (first_character.equals("="))
            string = string.substring(1);

        String result = string + operator;
        text.setText(result);
    }

    private void appendPoint()
    {
        String string = text.getText().toString();
        int n = string.length();
        if (n >= maximum_characters_in_expression)
            return;

        if (n == 0)
        {
            String result = "0.";
            text.setText(result);
            return;
        }

        String last_char = string.substring(n-1); // get last character

        // Don't allow decimal point to be entered if last char is percent symbol (must enter operator and number between).
        // Don't allow two decimals in the same number.
        if (last_char.equals("%") || isLastNumberDecimal(string))
            return;

        // If decimal point follows the operator, add a zero before decimal ("3+." becomes "3+0.").
        boolean last_char_is_operator = isOperator(last_char);
        if (last_char_is_operator)
        {
            string = string + "0";
        }

        // if first character is equals sign, strip it off
        String first_character = string.substring(0, 1);
        if (first_character.equals("="))
            string = string.substring(1);

        String result = string + ".";
        text.setText(result);
    }

    private void appendPercent()
    {
        String string = text.getText().toString();
        int n = string.length();
        if (n == 0 || n >= maximum_characters_in_expression)
            return;

        String last_char = string.substring(n-1);
        if (last_char.equals("%")
                || isOperator(last_char)) // don't allow double percent symbol or percent symbol after operator
            return;

        // if first character is equals sign, strip it off
        String first_character = string.substring(0, 1);
        if (first_character.equals("="))
            string = string.substring(1);

        if (last_char.equals(".")) // if a decimal point precedes the %, convert decimal number by giving it a zero digit (avoids ".%")
        {
            string = string + "0";
        }
        string = string + "%";
        text.setText(string);
    }

    private void appendNumeric(final String number) {
        String string = text.getText().toString();
        int n = string.length();
        if (n >= maximum_characters_in_expression)
            return;
        // first number entered, or a digit after a previous result starts a new expression
        if (n == 0 || string.charAt(0) == '=')
        {
            text.setText(number);
            return;
        }

        char last_character = string.charAt(n-1);
        if (last_character == '%')
            return;
        else if (last_character == '0')
        {
            // Only a lone zero, at the start or right after an operator, is replaced: "3+0" then 5
            // gives "3+5", while "10" then 5 gives "105".
            if (n == 1 || isOperator(String.valueOf(string.charAt(n-2))))
            {
                // Replace a leading zero with number corresponding to clicked button.
                // This is so a single zero does not appear in calculation unnecessarily.
                string = string.substring(0, n-1) + number;
                text.setText(string);
                return;
            }
        }

        // allow no more than maximum_digits_in_number digits in a number
        if (lastNumberLength(string) >= maximum_digits_in_number)
            return;

        string = string + number;
        text.setText(string);
    }

    /**
     * Toggles the sign of the last number: "5" → "-5", "-5" → "5", "3+5" → "3+-5", "3+-5" → "3+5",
     * "3-5" → "3--5". A trailing "%" or a zero value leaves the text unchanged. A leading "=" is
     * dropped so a result becomes editable.
     */
    private void switch_sign_of_last_number()
    {
        String string = text.getText().toString();
        int n = string.length();
        if (n >= maximum_characters_in_expression)
            return;

        String result;
        if (n <= 0) // no numbers in the expression
        {
            return;
        }
        else
        {
            String last_char = string.substring(n-1);
            if (last_char.equals("%"))
            {
                // a percent follows last number and sign, not switching sign
                return;
            }

            if (string.charAt(0) == '=')
            {
                string = string.substring(1);
                // n must shrink with the string so the positions below index the stripped text.
                --n;
            }
        }

        int last_number_length = lastNumberLength(string);
        if (last_number_length == 0)
            return;

        int last_number_and_sign_position = n - last_number_length;
        double last_number = Double.parseDouble(string.substring(last_number_and_sign_position));
        // Don't negate zero.
        if (last_number == 0) return;

        // this will be true if entire expression is one number
        if (n == last_number_length) {
            result = "-" + string;
        } else if (n > last_number_length + 1) {
            // Here n ≥ last_number_length + 2, so last_operator_position ≥ 1 and the character
            // before it exists.
            int last_operator_position = last_number_and_sign_position - 1;
            // An operator directly before this one means the '-' here is a sign, as in "3+-5".
            boolean last_operator_is_sign = isOperator(String.valueOf(string.charAt(last_operator_position - 1)));
            if (last_operator_is_sign) // strip away old sign
            {
                result = string.substring(0, last_number_and_sign_position - 1) + string.substring(last_number_and_sign_position);
            } else {
                result = string.substring(0, last_number_and_sign_position) + "-" + string.substring(last_number_and_sign_position);
            }
        }
        // If we have a number which is preceded by sign, this must be stripped away.
        else {
            // The only remaining case is n == last_number_length + 1, a leading '-' sign: "-5" →
            // "5".
            result = string.substring(1);
        }

        text.setText(result);
    }

    // return last position of plus or minus symbol
    private int lastPlusMinusOperatorPosition(final String string)
    {
        int last_plus_position = string.lastIndexOf('+');
        int last_minus_position = string.lastIndexOf('-');
        int last_plus_minus_operator_position = Largest(new int[] { last_plus_position, last_minus_position });
        return last_plus_minus_operator_position;
    }

    // All percentage symbols ("%") in a string are replaced by operations, with or without numerical scaling of the last number.
    private String replacePercentageSymbol(String string)
    {
        String s = string; // create alias to input parameter, not going to modify it
        int index = s.indexOf("%", 0);
        char last_operator;

        while (index != -1)
        {
            String string_up_to_percent_sign = s.substring(0, index);
            // '~' is none of the four operators, so it lands in the no-operator case.
            last_operator = '~'; // non-operator arbitrary value
            int index_previous_operator = lastOperatorPosition(string_up_to_percent_sign);
            // A '-' right after × or ÷ is the number's sign ("3×-10%"), so the × or ÷ decides.
            if (index_previous_operator > 0 && "×÷".indexOf(string_up_to_percent_sign.charAt(index_previous_operator - 1)) > -1)
                --index_previous_operator;
            if (index_previous_operator > -1)
            {
                last_operator = string_up_to_percent_sign.charAt(index_previous_operator);
            }
            // With no operator before the number, or after ×, "%" means ÷100 ("50%" → "50÷100").
            // After ÷ it means ×100 ("8÷50%" → "8÷50×100" = 16, i.e. 8÷0.5). After + or - it takes
            // that share of everything back to the previous + or - ("5×200+10%" →
            // "5×200+10÷100×5×200" = 1100).
            switch (last_operator)
            {
                case '~':
                case '×':
                {
                    // Since there is only one occurrence of "%" before index, replace the first occurrence using single call.
                    s = s.replaceFirst("%", "÷100");
                    // Replacing one string with a longer string so increment index.
                    ++index;
                    break;
                }
                case '÷':
                {
                    s = s.replaceFirst("%", "×100");
                    ++index;
                    break;
                }
                case '+':
                case '-':
                {
                    // Get last number... look for previous operator.
                    int index_prevprev = lastPlusMinusOperatorPosition(string_up_to_percent_sign.substring(0, index_previous_operator));
                    // For "200+-10%" the '-' at 4 is a sign after the '+' at 3, so the base is
                    // taken before the '+', giving "200".
                    if (index_prevprev > -1 && index_prevprev == index_previous_operator - 1)
                    {
                        // the operator is a sign directly following another operator, step back over it
                        index_previous_operator = index_prevprev;
                        index_prevprev = lastPlusMinusOperatorPosition(string_up_to_percent_sign.substring(0, index_previous_operator));
                    }
                    // A '-' at the start or right after another operator is a sign of the base ("-200+10%",
                    // "5×-3+10%"), so the base starts before it.
                    while (index_prevprev > -1 && string_up_to_percent_sign.charAt(index_prevprev) == '-'
                            && (index_prevprev == 0 || isOperator(String.valueOf(string_up_to_percent_sign.charAt(index_prevprev - 1)))))
                        index_prevprev = lastPlusMinusOperatorPosition(string_up_to_percent_sign.substring(0, index_prevprev));
                    // When no + or - precedes, -1 becomes 0 and the base starts at the beginning
                    // of the expression.
                    index_prevprev = index_prevprev + 1; // Move ahead one character after the operator to include only the preceding number.
                    String last_number = string_up_to_percent_sign.substring(index_prevprev, index_previous_operator);

                    s = s.replaceFirst("%", "÷100×" + last_number);
                    ++index; // Replacing one string with a longer string so increment index.
                    break;
                }
            }
            index = s.indexOf("%", index); // Check for next percentage.
        }

        return s;
    }

    /**
     * Evaluates one "+"-free term by precedence: op '-' splits it into subtraction terms, each of
     * those is split on '×', and each factor is split on '÷'. A '-' at index 0 or right after
     * another operator is a number's sign, not subtraction, so "3×-5" and "3--5" keep "-5" whole.
     * "10-2-3" gives 5.
     */
    private BigDecimal eval_helper(final String expr, char op)
    {
        // ONE is the identity for the '×' product; the other branches overwrite it.
        BigDecimal result = BigDecimal.ONE;
        String[] term;
        if (op == '-')  // addition/subtraction
        {
            // '-', '×' and '÷' are not regex metacharacters, so these splits are literal.
            term = expr.split(String.valueOf(op));
            int last_term = 0, start = 0;
            for (int i = 1; i < expr.length(); i++)
            {
                if (expr.charAt(i) == '-')
                {
                    if (isOperator(String.valueOf(expr.charAt(i-1))))
                        continue; // do not split if minus sign follows other operator, or if first symbol of string
                    term[last_term] = expr.substring(start, i);
                    start = i+1; // exclude minus sign
                    ++last_term;
                }
            }
            // split each term over minus signs before evaluating
            term[last_term] = expr.substring(start);
            result = eval_helper(term[0], '×');
            for (int i = 1; i < last_term + 1; ++i)
            {
                // Empty terms are skipped instead of being parsed.
                if (term[i].length() > 0) {
                    result = result.subtract(eval_helper(term[i], '×'));
                }
            }
        }
        else if (op == '×') // multiplication/division
        {
            term = expr.split(String.valueOf(op));
            for (String s : term) {
                result = result.multiply(eval_helper(s, '÷'));
            }
        }
        else // division
        {
            term = expr.split(String.valueOf(op));
            result = new BigDecimal(term[0]);
            for (int i = 1; i < term.length; i++) {
                // Each ÷ chain runs left to right ("8÷4÷2" gives 1). Every quotient is rounded to
                // 10 places before it is multiplied, so "1÷3×3" gives 0.9999999999. A zero divisor
                // throws ArithmeticException, which evaluate shows after "=".
                result = result.divide(new BigDecimal(term[i]), 10, RoundingMode.HALF_UP);
            }
        }
        return result;
    }

    private void evaluate()
    {
        String initial_string = "=";
        BigDecimal result = BigDecimal.ZERO;
        String original_input = text.getText().toString();
        int n = original_input.length(); // original length
        if (n == 0) // nothing to evaluate
        {
            return;
        }

        // If a previous result appears (starting with '=') and no new number or operator has been input then there is no need to re-evaluate.
        String first_character = original_input.substring(0, 1);
        // Pressing "=" again on a shown result does nothing.
        if (first_character.equals("="))
            return;

        String last_character = original_input.substring(original_input.length() - 1);
        if (isOperator(last_character)) // operator was last button pressed, can't evaluate
        {
            return;
        }
        // convert "3.+4" into "3.0+4"
        if (last_character.equals(".")) // last character is decimal point
        {
            original_input = original_input + "0"; // append zero
        }
        // History gets the input after the trailing-point fix but before "%" is rewritten.
        history.setText(original_input); // show the evaluated expression in the history line

        // handle "%" in the expression before processing
        String text_to_process = replacePercentageSymbol(original_input);
        // if expression begins with minus sign, add zero so string can be split on plus sign
        if (first_character.equals("-"))
        {
            text_to_process = "0" + text_to_process;
        }

        // "+" is escaped because split takes a regex. Each piece is evaluated by eval_helper and
        // the pieces are summed.
        String[] term = text_to_process.split("\\+");
        try
        {
            n = term.length;
            for (int k = 0; k < n; ++k)
            {
                result = result.add(eval_helper(term[k], '-'));
            }
            String string_result = processResult(result);
            initial_string += string_result;
            text.setText(initial_string);
        }
        catch (Exception e)
        {
            // Any exception, such as a zero divisor or an unparsable term, is shown after "=".
            // isNumeric then treats the display as an error, so the next key press clears it.
            text.setText(initial_string + e.getMessage());
        }
    }

    private String processResult(BigDecimal result)
    {
        // Round the result to no more than desired decimal places
        BigDecimal roundedResult = result.setScale(10, RoundingMode.HALF_UP).stripTrailingZeros();

        // Convert a BigDecimal to String without having E+XXX exponential form
        String resultWithoutExponential = String.valueOf(roundedResult);
        // stripTrailingZeros can switch to exponent form: 100 at scale 10 becomes 1E+2, which
        // String.valueOf prints as "1E+2".
        if(resultWithoutExponential.contains("E"))
            resultWithoutExponential = convertExponentialToDecimal(resultWithoutExponential);

        String[] digits = resultWithoutExponential.split("\\.");
        if (digits.length > 1) {
            // Keeps at most 10 digits, so Long.parseLong cannot overflow. Leading zeros such as
            // "05" still parse, and an all-zero fraction falls back to the integer part.
            String part1 = digits[1].length() > 10 ? digits[1].substring(0, 10) : digits[1];
            long fractional_part = Long.parseLong(part1);
            if (fractional_part == 0) {
                return digits[0];
            }
            else {
                resultWithoutExponential = digits[0] + "." + part1;
            }
        }
        return resultWithoutExponential;
    }

    private String convertExponentialToDecimal(String exponential)
    {
        // BigDecimal keeps every digit and ignores the locale; "1E+2" gives "100".
        return new BigDecimal(exponential).toPlainString();
    }

    private void backspace()
    {
        String string = text.getText().toString();
        int n = string.length();

        String result;
        if (n > 0) {
            boolean previous_result = false;
            if (string.charAt(0) == '=')
            {
                previous_result = true;
            }

            if (previous_result) // if previous result exists remove first character "="
            {
                // Removes both "=" and the last digit: "=125" becomes "12", which is then ordinary
                // input.
                result = string.substring(1, n-1);
            }
            else
            {
                result = string.substring(0, n-1);
            }
            text.setText(result);
        }
    }
}
