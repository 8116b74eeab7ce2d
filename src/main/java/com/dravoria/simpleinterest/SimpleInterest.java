/*
 * Android fragment that solves the simple-interest relation I = P × R × T for whichever one of
 * interest, principal, rate or time the user picks in a radio group. The radio listener stores
 * that choice in missingVariable, hides the matching input, shows the formula text and clears the
 * form. The calculate button then branches on missingVariable, taking time in years either from
 * the duration fields or from two picked dates, depending on the date switch, whose state is
 * mirrored in switchStatus. Each result goes to the helper's history method with a label, and the
 * list adapter is refreshed. onResume and onPause clear the selection, so a choice does not
 * survive the fragment leaving the screen.
 */
package com.dravoria.simpleinterest;

import android.app.DatePickerDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class SimpleInterest extends Fragment {

    /**
     * The rate field shares its name with a local in calculate, which is why calculate reads it as
     * this.rate.
     */
    private EditText principal, rate, interest;
    private EditText numOfDays, numOfWeeks, numOfMonths, numOfYears;
    private TextInputLayout principalLayout, rateLayout, interestLayout;


    /**
     * durationLayout holds the day, week, month and year fields and datesLayout holds the from and
     * to buttons. The switch shows one and hides the other.
     */
    private LinearLayout durationLayout, datesLayout;
    private RelativeLayout timeLayout;
    private Switch dateSwitch;

    private TextView timeRangeSelector;
    /**
     * The selector label names the mode the switch would change to. While the dates are shown it
     * reads useDays, and otherwise it reads useDates.
     */
    private String useDays, useDates;
    /**
     * Mirrors the switch. True means calculate takes time from the picked dates instead of the
     * duration fields.
     */
    private boolean switchStatus;

    private Button fromButton, toButton;
    /**
     * Stay null until a date is picked and are set back to null by reset. calculate tests them for
     * null to prompt for a missing start or end date.
     */
    private Date fromDate = null, toDate = null;
    /**
     * Filled with today's date on each button click, only to seed the picker dialog.
     */
    private int fromYear, fromMonth, fromDay;
    private int toYear, toMonth, toDay;

    private TextView answerMessage, calculatedAnswer, usedFormula, accruedMessage, accruedAnswer;
    /**
     * Codes the unknown: 0 none, 1 interest, 2 principal, 3 rate, 4 time. Any other value makes
     * calculate do nothing.
     */
    private int missingVariable;
    private RadioGroup radioGroup;

    private CalculatorUtil calculatorUtil;
    /**
     * The adapter wraps this same list, so items added to it show up after notifyDataSetChanged.
     */
    private List<String> answers;
    private ArrayAdapter<String> adapter;

    /**
     * Formats the picked dates for the button labels. Locale.US keeps the month-day-year digits
     * the same on every device locale.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd-yyyy", Locale.US);
    /**
     * Assigned in onCreateView after the click listeners are installed. This works because a
     * dialog is only built when a button is clicked, and it reads the listener field at that
     * moment.
     */
    private DatePickerDialog.OnDateSetListener fromDateListener, toDateListener;

    public SimpleInterest() {
        // Required empty public constructor
    }

    /**
     * Sets up state that needs no views. The history list and adapter are created here rather than
     * in onCreateView, so a recreated view gets the existing history back.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        missingVariable =  0;
        switchStatus = false;
        answers = new ArrayList<>();
        calculatorUtil = new CalculatorUtil();
        useDays = getString(R.string.use_days);
        useDates = getString(R.string.use_dates);

        adapter =  new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, answers);
    }

    /**
     * Looks up every view and installs the switch, date, radio, reset and calculate listeners. The
     * fields assigned here are what all the private helpers below operate on.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_simple_interest, container, false);

        principalLayout = view.findViewById(R.id.principalLL);
        rateLayout = view.findViewById(R.id.rateLL);
        timeLayout = view.findViewById(R.id.timeLL);
        interestLayout = view.findViewById(R.id.interestLL);
        durationLayout = view.findViewById(R.id.durationLL);
        datesLayout = view.findViewById(R.id.dateRangeLL);
        usedFormula = view.findViewById(R.id.usedFormulaTV);

        answerMessage = view.findViewById(R.id.answerMessageTV);
        // The result and accrued texts start from the same resource texts that reset writes back.
        answerMessage.setText(R.string.result);
        calculatedAnswer = view.findViewById(R.id.calculatedAnswerTV);
        calculatedAnswer.setText(R.string.hint_result);

        accruedMessage = view.findViewById(R.id.accruedMessageTV);
        accruedAnswer = view.findViewById(R.id.accruedAnswerTV);
        accruedAnswer.setText(R.string.hint_result);

        principal = view.findViewById(R.id.amount);
        rate = view.findViewById(R.id.rate);
        interest = view.findViewById(R.id.interest);

        numOfDays = view.findViewById(R.id.numDaysET);
        numOfWeeks = view.findViewById(R.id.numWeeksET);
        numOfMonths = view.findViewById(R.id.numMonthsET);
        numOfYears = view.findViewById(R.id.numYearsET);
        timeRangeSelector = view.findViewById(R.id.timeRangeTV);

        dateSwitch = view.findViewById(R.id.dateSwitch);
        dateSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                // Checking swaps the duration fields for the date buttons and switches the label
                // to the other mode's name. Unchecking does the reverse.
                if (checked) {
                    switchStatus = true;
                    timeRangeSelector.setText(useDays);
                    datesLayout.setVisibility(View.VISIBLE);
                    durationLayout.setVisibility(View.GONE);
                } else {
                    switchStatus = false;
                    timeRangeSelector.setText(useDates);
                    datesLayout.setVisibility(View.GONE);
                    durationLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        // Date Range
        fromButton = view.findViewById(R.id.fromDateBtn);
        fromButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The picker always opens on today's date, not on a date picked earlier.
                Calendar calendar = Calendar.getInstance();
                fromYear = calendar.get(Calendar.YEAR);
                fromMonth = calendar.get(Calendar.MONTH);
                fromDay = calendar.get(Calendar.DAY_OF_MONTH);

                // Date Picker
                DatePickerDialog fromDialog = new DatePickerDialog(
                        getActivity(),
                        android.R.style.Theme_Holo_Light_Dialog_MinWidth,
                        fromDateListener,
                        fromYear, fromMonth, fromDay);

                // getWindow can return null, so the transparent background is only applied when a
                // window exists.
                if (fromDialog.getWindow() != null) {
                    fromDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                }

                fromDialog.show();
            }
        });
        fromDateListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                Calendar calendar = Calendar.getInstance();
                // set changes only the date fields, so the Calendar keeps the current time of day.
                // This is why getTimeFromDates rounds the difference to whole days. The month is
                // zero-based, as the picker delivers it.
                calendar.set(year, month, day);
                fromDate = calendar.getTime();


                // Set the chosen date as fromButton name
                fromButton.setText(dateFormat.format(fromDate));
            }
        };

        toButton = view.findViewById(R.id.toDateBtn);
        toButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Same flow as the from button, but for the end date, writing toDate and the to
                // button's label.
                Calendar calendar = Calendar.getInstance();
                toYear = calendar.get(Calendar.YEAR);
                toMonth = calendar.get(Calendar.MONTH);
                toDay = calendar.get(Calendar.DAY_OF_MONTH);

                // Date Picker
                DatePickerDialog toDialog = new DatePickerDialog(
                        getActivity(),
                        android.R.style.Theme_Holo_Light_Dialog_MinWidth,
                        toDateListener,
                        toYear, toMonth, toDay);

                if (toDialog.getWindow() != null) {
                    toDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                }

                toDialog.show();
            }
        });
        toDateListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                Calendar calendar = Calendar.getInstance();
                calendar.set(year, month, day);
                toDate = calendar.getTime();

                // Set the chosen date as toButton name
                toButton.setText(dateFormat.format(toDate));
            }
        };


        final ListView listView = view.findViewById(R.id.historyLV);
        listView.setAdapter(adapter);

        radioGroup = view.findViewById(R.id.variableRG);
        // Every selection first calls displayAllVariables to bring back any input hidden by an
        // earlier choice, then hides the new unknown and calls reset, so values typed for the
        // previous choice are cleared.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Reads the checked id from the group, which is the same value passed in as i.
                // When the group is cleared it is -1, which falls to the default branch.
                int id = radioGroup.getCheckedRadioButtonId();
                displayAllVariables();
                switch (id){
                    case R.id.interestRB:
                        missingVariable = 1;
                        interestLayout.setVisibility(View.GONE);
                        usedFormula.setText(R.string.interest_formula);
                        reset();
                        showHideTime();
                        break;
                    case R.id.principalRB:
                        missingVariable = 2;
                        principalLayout.setVisibility(View.GONE);
                        usedFormula.setText(R.string.principal_formula);
                        reset();
                        showHideTime();
                        break;
                    case R.id.rateRB:
                        missingVariable = 3;
                        rateLayout.setVisibility(View.GONE);
                        usedFormula.setText(R.string.rate_formula);
                        reset();
                        showHideTime();
                        break;
                    // For time, reset comes before hideTime. reset clears the duration fields and
                    // dates, then hideTime hides the whole time section, since time is the value
                    // being solved for.
                    case R.id.timeRB:
                        missingVariable = 4;
                        reset();
                        hideTime();
                        usedFormula.setText(R.string.time_formula);
                        break;
                    // Reached when resetOptions clears the group, so missingVariable drops back to
                    // 0 and the general formula message returns.
                    default:
                        missingVariable = 0;
                        displayAllVariables();
                        usedFormula.setText(R.string.formula_msg);
                        break;
                }
            }
        });

        final Button btnReset = view.findViewById(R.id.resetBtn);
        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // reset clears inputs and results. resetOptions then clears the radio choice,
                // which runs the default branch. displayAllVariables finally shows every input
                // again.
                reset();
                resetOptions();
                displayAllVariables();
            }
        });

        final Button btnCalculate = view.findViewById(R.id.calculateBtn);
        btnCalculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                calculate();
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        // Each return to the screen starts with all inputs visible and no unknown chosen.
        super.onResume();
        displayAllVariables();
        resetOptions();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing here means a half-finished choice is not kept while the fragment is paused.
        resetOptions();
    }

    /**
     * Shows the time section and matches the date range to switchStatus. Every caller runs reset
     * first, which unchecks the switch, so in practice this leaves the duration fields showing.
     */
    private void showHideTime() {
        timeLayout.setVisibility(View.VISIBLE);
        if (switchStatus) {
            datesLayout.setVisibility(View.VISIBLE);
        }
        else {
            datesLayout.setVisibility(View.GONE);
        }
    }

    // When Time (T) is missing variable, hide Time Layout
    private void hideTime() {
        // Unchecking a checked switch fires its listener, so switchStatus and the layouts return
        // to duration mode before the section is hidden.
        dateSwitch.setChecked(false);
        timeLayout.setVisibility(View.GONE);
    }

    /**
     * clearCheck fires the radio listener only when a button was checked. That listener's default
     * branch then also resets missingVariable and the formula text.
     */
    private void resetOptions(){
        missingVariable = 0;
        switchStatus = false;
        radioGroup.clearCheck();
    }

    /**
     * Clears inputs, results, picked dates and the accrued line, but keeps the history list and
     * the radio choice.
     */
    private void reset(){
        // CLEAR TEXT FIELD
        principal.setText("");
        rate.setText("");
        interest.setText("");

        // RESET MESSAGE
        answerMessage.setText(R.string.result);

        // RESET ANSWER
        calculatedAnswer.setText(R.string.hint_result);

        // RESET INPUT
        numOfDays.setText("");
        numOfWeeks.setText("");
        numOfMonths.setText("");
        numOfYears.setText("");

        // RESET DATE
        timeRangeSelector.setText(getString(R.string.use_dates));
        fromButton.setText(R.string.from_date);
        toButton.setText(R.string.to_date);
        fromDate = null;
        toDate = null;

        // RESET ACCRUED
        accruedAnswer.setText(R.string.hint_result);
        // Only an interest calculation shows the accrued amount, so it starts hidden again.
        accruedMessage.setVisibility(View.GONE);
        accruedAnswer.setVisibility(View.GONE);
        // If the switch was checked, this fires its listener, which sets switchStatus to false and
        // brings back the duration fields.
        dateSwitch.setChecked(false);
        datesLayout.setVisibility(View.GONE);
    }

    /**
     * Returns the years between the two picked dates, rounded to two decimals, or -1 when a date
     * is missing. Callers test fromDate and toDate for null before looking at this value, so their
     * own date prompts catch that case first.
     */
    private double getTimeFromDates() {
        double days, years, roundUp;
        double timeFromDates = -1;

        String strFrom = fromButton.getText().toString();
        String strTo =  toButton.getText().toString();

        // A button whose text is still exactly FROM or TO, or a null date, makes the method return
        // -1 without computing anything.
        if (strFrom.equals("FROM") || strTo.equals("TO")) {
            return timeFromDates;
        }

        if (fromDate == null || toDate == null) {
            return timeFromDates;
        }

        // abs makes the order of the two dates irrelevant, so picking the end date before the
        // start gives the same span.
        long diff = Math.abs(fromDate.getTime() - toDate.getTime());
        // Rounded to whole days, so a pick's time of day or a daylight-saving hour drops no day.
        // Years use a flat 365-day year, so 100 days gives 100/365 = 0.27397, which rounds to 0.27.
        days = Math.round(diff / (double) TimeUnit.DAYS.toMillis(1));
        years = days / 365;

        // Rounding happens before the caller's zero check; a range too short to round above 0
        // keeps its exact value. Identical dates give 0, which the caller reports as a missing
        // duration.
        roundUp = Math.round((years * 100));
        timeFromDates = roundUp > 0 ? roundUp / 100 : years;

        return timeFromDates;
    }

    /**
     * Converts the duration fields to years. Days, weeks × 7 and months × 30 are summed as days,
     * divided by 365, and whole years are added. For example, 2 weeks, 1 month and 1 year give 14
     * + 30 = 44 days, and 44 / 365 + 1 = 1.1205, which rounds to 1.12. All fields empty gives 0.
     */
    private double getTimeFromDuration() {
        String strDays = numOfDays.getText().toString();
        String strWeeks = numOfWeeks.getText().toString();
        String strMonths = numOfMonths.getText().toString();
        String strYears = numOfYears.getText().toString();

        double days = 0.0, years = 0.0;
        double roundUp, timeFromDuration = 0.0;

        // An empty field adds nothing, so any mix of the four fields can be filled.
        if (!TextUtils.isEmpty(strDays)) {
            days = Double.valueOf(strDays);
            timeFromDuration += days;
        }

        if (!TextUtils.isEmpty(strWeeks)) {
            double week = Double.valueOf(strWeeks);
            timeFromDuration = timeFromDuration + week * 7;
        }

        if (!TextUtils.isEmpty(strMonths)) {
            double month = Double.valueOf(strMonths);
            timeFromDuration = timeFromDuration + month * 30;
        }

        // Convert the collected days to years and add the whole years
        if (!TextUtils.isEmpty(strYears)) {
            years = Integer.valueOf(strYears).doubleValue();
            timeFromDuration = timeFromDuration / 365 + years;
        } else {
            timeFromDuration = timeFromDuration / 365;
        }

        // A duration that two-decimal rounding would turn into 0, such as a single day (1/365 =
        // 0.0027), keeps its exact value, so only empty fields count as a missing duration.
        roundUp = Math.round((timeFromDuration * 100));
        timeFromDuration = roundUp > 0 ? roundUp/100 : timeFromDuration;

        return timeFromDuration;
    }


    /**
     * Shows all three value inputs and the time section and hides the date range. The switch state
     * is not changed here.
     */
    private void displayAllVariables() {
        principalLayout.setVisibility(View.VISIBLE);
        rateLayout.setVisibility(View.VISIBLE);
        interestLayout.setVisibility(View.VISIBLE);

        datesLayout.setVisibility(View.GONE);
        // Brings back a time section hidden by hideTime. Setting it visible when it is already
        // visible has no effect.
        if (!timeLayout.isShown()){
            timeLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Solves for the unknown chosen in missingVariable. Each branch checks in order: empty fields,
     * then missing dates in date mode, then zero time, then parsed values that are not positive.
     * The first failed check shows a message and stops, and only a valid set reaches the formula,
     * the result text and the history.
     */
    private void calculate() {
        double p, r, i, timeRange, answer;
        double rate;
        if (missingVariable == 0) {
            Toast.makeText(getActivity(), getString(R.string.select_variable), Toast.LENGTH_LONG).show();
        }

        // Calculate I
        else if (missingVariable == 1) {
            String strPrincipal = principal.getText().toString();
            String strRate = this.rate.getText().toString();
            // Time is worked out before the checks, but it is only used once every earlier check
            // has passed.
            if (switchStatus)
                timeRange = getTimeFromDates();
            else
                timeRange = getTimeFromDuration();

            if (TextUtils.isEmpty(strPrincipal))
                calculatorUtil.showMessage(getActivity(), "Principal");
            else if (TextUtils.isEmpty(strRate))
                calculatorUtil.showMessage(getActivity(), "Rate");
            else if (switchStatus&&fromDate==null)
                calculatorUtil.blankPromptMessage(getActivity(), "Please enter start date");
            else if (switchStatus&&toDate==null)
                calculatorUtil.blankPromptMessage(getActivity(), "Please enter end date");
            else if (timeRange == 0)
                calculatorUtil.blankPromptMessage(getActivity(), "Please enter investment duration");
            else {
                p = Double.parseDouble(strPrincipal);
                r = Double.parseDouble(strRate);
                // The rate is entered as a percent, so 5 becomes 0.05.
                rate = r/100;

                if (p <= 0)
                    calculatorUtil.showMessage(getActivity(), "Principal");
                else if (r <= 0)
                    calculatorUtil.showMessage(getActivity(), "Rate");
                else {
                    // Interest = P × R × T. For example, P 1000, rate 5 and T 2 give 1000 × 0.05 ×
                    // 2 = 100, and the accrued amount is 1100.
                    i = p * rate * timeRange;
                    answer = calculatorUtil.round(i);

                    answerMessage.setText("Earned interest");
                    calculatedAnswer.setText(String.valueOf(answer));

                    calculatorUtil.addHistory(answers, "I = ", answer);
                    adapter.notifyDataSetChanged();

                    // The accrued amount adds the already rounded interest to the principal, and
                    // is then rounded again.
                    double accrued = calculatorUtil.round((p + answer));
                    accruedAnswer.setText(String.valueOf(accrued));
                    accruedMessage.setVisibility(View.VISIBLE);
                    accruedAnswer.setVisibility(View.VISIBLE);
                }
            }
        } else if (missingVariable == 2) {
            // Hides an accrued amount left over from an earlier interest calculation, since it
            // would not match this result.
            if (accruedAnswer.isShown())
                accruedAnswer.setVisibility(View.GONE);

            if (accruedMessage.isShown())
                accruedMessage.setVisibility(View.GONE);

            String strInterest = interest.getText().toString();
            String strRate = this.rate.getText().toString();
            double time;
            if (switchStatus)
                time = getTimeFromDates();
            else
                time = getTimeFromDuration();

            if (TextUtils.isEmpty(strRate))
                calculatorUtil.showMessage(getActivity(), "Rate");
            else if (TextUtils.isEmpty(strInterest))
                calculatorUtil.showMessage(getActivity(), "Interest");
            else if (switchStatus&&fromDate==null)
                calculatorUtil.blankPromptMessage(getActivity(), "Please enter start date");
            else if (switchStatus&&toDate==null)
                calculatorUtil.blankPromptMessage(getActivity(), "Please enter end date");
            else if (time == 0)
                calculatorUtil.blankPromptMessage(getActivity(), "Please enter investment period!");
            else {
                i = Double.parseDouble(strInterest);
                r = Double.parseDouble(strRate);
                rate = r/100;
                if (r <= 0)
                    calculatorUtil.showMessage(getActivity(), "Rate");
                else if (i <= 0)
                    calculatorUtil.showMessage(getActivity(), "Interest");
                else {
                    // Principal = I / (R × T). For example, I 100, rate 5 and T 2 give 100 / (0.05
                    // × 2) = 1000.
                    p = i / (rate * time);
                    answer = calculatorUtil.round(p);

                    answerMessage.setText("Calculated Principal");
                    calculatedAnswer.setText(String.valueOf(answer));

                    calculatorUtil.addHistory(answers, "P = ", answer);
                    adapter.notifyDataSetChanged();
                }
            }
        } else if (missingVariable == 3) {
            if (accruedAnswer.isShown())
                accruedAnswer.setVisibility(View.GONE);

            if (accruedMessage.isShown())
                accruedMessage.setVisibility(View.GONE);

            String strPrincipal = principal.getText().toString();
            String strInterest = interest.getText().toString();

            double time;
            if (switchStatus) {
                time = getTimeFromDates();
            } else {
                time = getTimeFromDuration();
            }


            if (TextUtils.isEmpty(strPrincipal))
                calculatorUtil.showMessage(getActivity(), "Principal");
            else if (TextUtils.isEmpty(strInterest))
                calculatorUtil.showMessage(getActivity(), "Interest");
            else if (switchStatus&&fromDate==null)
                calculatorUtil.blankPromptMessage(getActivity(), "Please enter start date");
            else if (switchStatus&&toDate==null)
                calculatorUtil.blankPromptMessage(getActivity(), "Please enter end date");
            else if (time == 0)
                calculatorUtil.blankPromptMessage(getActivity(), "Please enter investment period!");
            else {
                p = Double.parseDouble(strPrincipal);
                i = Double.parseDouble(strInterest);

                if (p <= 0)
                    calculatorUtil.showMessage(getActivity(), "Principal");
                else if (i <= 0)
                    calculatorUtil.showMessage(getActivity(), "Interest");
                else {
                    // Rate = I / (P × T) × 100, as a percent. For example, I 100, P 1000 and T 2
                    // give 100 / 2000 × 100 = 5.
                    r = (i / (p * time) * 100);
                    answer = calculatorUtil.round(r);

                    answerMessage.setText("Calculated rate in %");
                    calculatedAnswer.setText(String.valueOf(answer));

                    calculatorUtil.addHistory(answers, "R = ", answer);
                    adapter.notifyDataSetChanged();
                }
            }
        } else if (missingVariable == 4) {
            if (accruedAnswer.isShown())
                accruedAnswer.setVisibility(View.GONE);

            if (accruedMessage.isShown())
                accruedMessage.setVisibility(View.GONE);

            String strPrincipal = principal.getText().toString();
            String strRate = this.rate.getText().toString();
            String strInterest = interest.getText().toString();
            double timeInYear;

            // Time is the unknown here, so the duration fields and dates are never read, and only
            // the three amounts are checked.
            if (TextUtils.isEmpty(strPrincipal))
                calculatorUtil.showMessage(getActivity(), "Principal");
            else if (TextUtils.isEmpty(strRate))
                calculatorUtil.showMessage(getActivity(), "Rate");
            else if (TextUtils.isEmpty(strInterest))
                calculatorUtil.showMessage(getActivity(), "Interest");
            else {
                r = Double.parseDouble(strRate);
                rate = r/100;
                p = Double.parseDouble(strPrincipal);
                i = Double.parseDouble(strInterest);

                if (p<=0)
                    calculatorUtil.showMessage(getActivity(), "Principal");
                else if (r<=0)
                    calculatorUtil.showMessage(getActivity(), "Rate");
                else if (i<=0)
                    calculatorUtil.showMessage(getActivity(), "Interest");
                else {
                    String strTime;
                    double months;

                    // Time in years = I / (R × P). For example, I 150, P 1000 and rate 5 give 150
                    // / 50 = 3 years, or 36 months. Months are derived before either value is
                    // rounded, so each is rounded separately.
                    timeInYear = i / (rate*p);
                    months = timeInYear*12;
                    timeInYear = calculatorUtil.round(timeInYear);
                    months = calculatorUtil.round(months);

                    strTime = timeInYear + "yrs or " + months + " months";
                    answerMessage.setText("Calculated time");
                    calculatedAnswer.setText(strTime);

                    // Only the years value goes to the history, not the months.
                    calculatorUtil.addHistory(answers, "T = ", timeInYear);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }
}
