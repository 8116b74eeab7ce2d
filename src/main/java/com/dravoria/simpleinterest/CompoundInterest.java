/*
 * Computes compound interest in a tab fragment from a principal, a yearly rate in percent, a
 * compounding frequency picked in a spinner, and a time span given either as days, weeks, months
 * and years or as two picked dates, with a switch choosing between them. Listeners wired in
 * onCreateView update shared fields (compoundedFrequency, optionSwitchStatus, firstDay, lastDay)
 * that calculateCompound reads later. calculateCompound turns the span into years through
 * getTimeFromDates or getDurationTime, checks the inputs in order, applies A = P(1 + r/n)^(nt),
 * shows the rounded balance and appends it to a short history list. resetValues puts every input
 * back to its blank state.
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
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class CompoundInterest extends Fragment {

    private WebView webView;
    private EditText principalAmount, interestRate;
    private EditText timeInDays, timeInWeeks, timeInMonths, timeInYears;
    private Button startDate, endDate;
    private LinearLayout durationLayout, datesLayout;
    private Switch timeOptionSwitch;
    private boolean optionSwitchStatus;
    private TextView balanceMessage, compoundResult, timeRangeSelector;
    /**
     * firstDay and lastDay stay null until a date is picked and again after a reset;
     * calculateCompound treats null as a missing date in date mode.
     */
    private Date firstDay = null;
    private Date lastDay = null;
    /**
     * Used only for the button labels; the fixed US locale keeps the month-day-year label
     * independent of the device locale.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd-yyyy", Locale.US);
    private DatePickerDialog fromDialog, toDialog;
    /**
     * These hold today's date only to open each picker on it; the picked values arrive through the
     * listeners instead.
     */
    private int year1, year2;
    private int month1, month2;
    private int day1, day2;
    private DatePickerDialog.OnDateSetListener startDateListener, endDateListener;
    private Spinner frequencySpinner;
    /**
     * Compounding periods per year, n in the formula; set from the spinner position, and set to 1
     * on reset.
     */
    private int compoundedFrequency;
    /**
     * list backs adapter and is refilled in place by addHistory, so it must stay the same object
     * the adapter was built with.
     */
    private List<String> list;
    private ArrayAdapter<String> adapter;
    private CalculatorUtil calculatorUtil;

    public CompoundInterest() {
        this.compoundedFrequency = 0;
        this.optionSwitchStatus = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Because these are made in onCreate, they outlast a rebuilt view; onCreateView only
        // attaches adapter to each new ListView.
        list = new ArrayList<>();
        calculatorUtil = new CalculatorUtil();
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, list);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_compound_interest, container, false);

        webView = view.findViewById(R.id.formulaWV);
        durationLayout = view.findViewById(R.id.cDurationLL);
        datesLayout = view.findViewById(R.id.cDatesLL);

        ListView listView = view.findViewById(R.id.cHistoryLV);
        listView.setAdapter(adapter);

        balanceMessage = view.findViewById(R.id.resultMessageTV);
        balanceMessage.setText(R.string.total_balance);
        compoundResult = view.findViewById(R.id.resultAnswerTV);
        compoundResult.setText(R.string.hint_result);

        principalAmount = view.findViewById(R.id.cPrincipalET);
        interestRate = view.findViewById(R.id.cRateET);

        timeInDays = view.findViewById(R.id.cNumDaysET);
        timeInWeeks = view.findViewById(R.id.cNumWeeksET);
        timeInMonths = view.findViewById(R.id.cNumMonthsET);
        timeInYears = view.findViewById(R.id.cNumYearsET);

        frequencySpinner = view.findViewById(R.id.frequencySpinner);
        ArrayAdapter<CharSequence> spinnerAdapter = ArrayAdapter.createFromResource(getActivity(),
                R.array.compound_array, android.R.layout.simple_spinner_item);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        frequencySpinner.setAdapter(spinnerAdapter);
    //set compoundedFrequency up on spinner item change
        frequencySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Maps the position to periods per year, e.g. position 3 gives 12 and position 6
                // gives 365; any other position leaves the current value.
                switch (parent.getSelectedItemPosition()){
                    case 0:
                        compoundedFrequency = 1;
                        break;
                    case 1:
                        compoundedFrequency = 2;
                        break;
                    case 2:
                        compoundedFrequency = 4;
                        break;
                    case 3:
                        compoundedFrequency = 12;
                        break;
                    case 4:
                        compoundedFrequency = 24;
                        break;
                    case 5:
                        compoundedFrequency = 52;
                        break;
                    case 6:
                        compoundedFrequency = 365;
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    //use either a time range selector or set duration option
    //to know how to evaluate the principal amount
        timeRangeSelector = view.findViewById(R.id.cTimeRangeTV);
        timeOptionSwitch = view.findViewById(R.id.cDateSwitch);
        timeOptionSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The switch state alone decides which time input calculateCompound uses and which
                // layout is shown.
                showHideTimeLayout(b);
            }
        });
    //setup for selecting different time ranges
    //using day,month and year selector dialog
        startDate = view.findViewById(R.id.cFromDateBtn);
        startDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Each opening starts the picker at today's date, not at an earlier pick.
                final Calendar c = Calendar.getInstance();
                year1 = c.get(Calendar.YEAR);
                month1 = c.get(Calendar.MONTH);
                day1 = c.get(Calendar.DAY_OF_MONTH);

                // startDateListener is read here at click time; it is assigned further down in
                // onCreateView, which finishes before any click can arrive.
                fromDialog = new DatePickerDialog(getActivity(), android.R.style.Theme_Holo_Light_Dialog_MinWidth
                        ,startDateListener, year1, month1, day1);
                if (fromDialog.getWindow() != null) {
                    fromDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                }
                fromDialog.show();
            }
        });

        startDateListener = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker datePicker, int yr, int mt, int dy) {
                // getInstance keeps the current time of day and set replaces only the date, so two
                // picks can differ by a fraction of a day that getTimeFromDates rounds away;
                // months are zero-based in both the picker and Calendar, so mt passes through
                // unchanged.
                Calendar c = Calendar.getInstance();
                c.set(yr,mt,dy);
                firstDay = c.getTime();
                startDate.setText(dateFormat.format(firstDay));
            }
        };

        endDate = view.findViewById(R.id.cToDateBtn);
        endDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                final Calendar c = Calendar.getInstance();
                year2 = c.get(Calendar.YEAR);
                month2 = c.get(Calendar.MONTH);
                day2 = c.get(Calendar.DAY_OF_MONTH);

                toDialog = new DatePickerDialog(getActivity(), android.R.style.Theme_Holo_Light_Dialog_MinWidth
                        ,endDateListener, year2, month2, day2);
                if (toDialog.getWindow() != null) {
                    toDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                }
                toDialog.show();
            }
        });
        // Same as startDateListener, but fills lastDay and the end button.
        endDateListener = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker datePicker, int yr, int mt, int dy) {
                Calendar c = Calendar.getInstance();
                c.set(yr,mt,dy);
                lastDay = c.getTime();
                endDate.setText(dateFormat.format(lastDay));
            }
        };
    //setup reset and calculate buttons
        Button cResetBtn = view.findViewById(R.id.cResetBtn);
        cResetBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetValues();
            }
        });

        Button cCalculateBtn = view.findViewById(R.id.cCalculateBtn);
        cCalculateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                calculateCompound();
            }
        });


        return view;
    }
    //when switch is checked,show the layout containing datePicker
    //else display duration editText layout
    private void showHideTimeLayout(boolean showDateLayout){
        // optionSwitchStatus mirrors the switch so calculateCompound can read the mode without
        // querying the view.
        if (showDateLayout){
            optionSwitchStatus = true;
            timeRangeSelector.setText(getString(R.string.use_days));
            datesLayout.setVisibility(View.VISIBLE);
            durationLayout.setVisibility(View.GONE);

        }
        else {
            optionSwitchStatus = false;
            timeRangeSelector.setText(getString(R.string.use_dates));
            durationLayout.setVisibility(View.VISIBLE);
            // Leaving date mode restores the hints but keeps firstDay and lastDay, so switching
            // back reuses the earlier picks.
            startDate.setHint(R.string.from_date);
            endDate.setHint(R.string.to_date);
            datesLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        webView.setBackgroundColor(Color.TRANSPARENT);
        // formula.html is loaded from the app's assets; JavaScript is enabled for that page and
        // its text is zoomed to 150 percent.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setTextZoom(150);
        webView.loadUrl("file:///android_asset/formula.html");
    }

    private void resetValues(){
        principalAmount.setText("");
        interestRate.setText("");
        timeInDays.setText("");
        timeInWeeks.setText("");
        timeInMonths.setText("");
        timeInYears.setText("");
        startDate.setText(R.string.from_date);
        endDate.setText(R.string.to_date);
        timeRangeSelector.setText(getString(R.string.use_dates));
        // Clearing both dates makes calculateCompound ask for a start date again in date mode.
        firstDay = lastDay = null;
        frequencySpinner.setSelection(0);
        // If the switch was on, this fires its listener, which runs showHideTimeLayout(false) and
        // shows the duration fields.
        timeOptionSwitch.setChecked(false);
        // Set directly to 1, the value position 0 maps to, rather than waiting on the spinner
        // listener.
        compoundedFrequency = 1;
        balanceMessage.setText(R.string.total_balance);
        compoundResult.setText(R.string.hint_result);
    }
 //calculate the total investment balance after compounding years
    private void calculateCompound(){
        String interest_Rate = interestRate.getText().toString();
        String principal_Amount = principalAmount.getText().toString();
        //declare timeInYear to be assigned value depending on if duration or date option selected
        double timeInYear;
    //check what option is selected
        if (optionSwitchStatus){
            // Both helpers run before validation; in date mode a missing date yields -1, which the
            // null checks below report before the zero check is reached.
            timeInYear = getTimeFromDates();
        }
        else {
            timeInYear = getDurationTime();
        }

        // Only the first failing check shows a message, in this order: principal, rate, start date
        // and end date in date mode, then a zero duration.
        if (TextUtils.isEmpty(principal_Amount)){
            calculatorUtil.showMessage(getActivity(), "Principal");
            principalAmount.setFocusable(true);
        }
        else if (TextUtils.isEmpty(interest_Rate)){
            calculatorUtil.showMessage(getActivity(), "Rate");
            interestRate.setFocusable(true);
        }

        else if (optionSwitchStatus && (firstDay == null)){
            calculatorUtil.blankPromptMessage(getActivity(),"Please enter start date");
        }

        else if (optionSwitchStatus && (lastDay == null)){
            calculatorUtil.blankPromptMessage(getActivity(),"Please enter end date");
        }
        else if (timeInYear == 0 ){
            calculatorUtil.blankPromptMessage(getActivity(),"Please enter investment duration");
        }
        else {
            //assign principal amount and interest rate if not blank
            double principalAmount = Double.parseDouble(principal_Amount);
            // The rate is entered in percent, so 5 becomes 0.05; with P = 1000, n = 12 and t = 1
            // the balance is 1000 × (1 + 0.05/12)^12, about 1051.16 after rounding.
            double rate = Double.parseDouble(interest_Rate) / 100;
            //compound results between interval dates
            double balance = principalAmount * (Math.pow(1 + (rate/compoundedFrequency) , compoundedFrequency*timeInYear));
            //round result to 2 decimal places
            double total_balance = calculatorUtil.round(balance);
            balanceMessage.setText("Investment balance");
            compoundResult.setText(String.valueOf(total_balance));
            // The entry reads "A = " followed by the balance; the queue behind addHistory keeps
            // only the five newest results, dropping the oldest.
            calculatorUtil.addHistory(list,"A = ",total_balance);
            // addHistory changes list in place, so the adapter has to be told to redraw.
            adapter.notifyDataSetChanged();
        }
    }

    //converted input date into years
    private double getTimeFromDates() {
        // -1 is returned when either date is unset or a button still shows its FROM or TO label.
        double numberOfYears = -1;

        String valueFrom = startDate.getText().toString();
        String valueTo = endDate.getText().toString();
        if(!valueFrom.equals("FROM") && !valueTo.equals("TO")) {
            if (firstDay != null && lastDay != null) {
                // Math.abs makes the order of the two dates irrelevant, so an end date before the
                // start still gives a positive span.
                long diff = Math.abs(firstDay.getTime() - lastDay.getTime());
                // Rounds to whole days, so a pick's time of day or a daylight-saving hour drops
                // no day.
                int days = (int) Math.round(diff / (double) TimeUnit.DAYS.toMillis(1));
                // Example: 100 days give 0.27397 years, which times 100 rounds to 27 and returns
                // 0.27; a same-day range gives 0 days and returns 0.
                double years = days / 365.0;
                double number = Math.round(years * 100);
                // A range too short to round above 0 keeps its exact value.
                numberOfYears = number > 0 ? (number / 100) : years;
            }
        }
        return numberOfYears;
    }
     //converting days,weeks,months and years input to a number of years
    private double getDurationTime() {
        // Days, weeks and months are gathered as days, using 7 days a week and 30 days a month;
        // years are kept apart and added whole.
        double totalDays = 0;
        double yrs = 0;

        String numDays = timeInDays.getText().toString();
        String numWeeks = timeInWeeks.getText().toString();
        String numMonths = timeInMonths.getText().toString();
        String numYears = timeInYears.getText().toString();

        // Blank fields are skipped, so any mix of the four can be filled.
        if (!TextUtils.isEmpty(numDays)){
            double days = Double.valueOf(numDays);
            totalDays += days;
        }
        if (!TextUtils.isEmpty(numWeeks)){
            double weeks = Double.valueOf(numWeeks);
            totalDays += (weeks*7);
        }
        if (!TextUtils.isEmpty(numMonths)){
            double months = Double.valueOf(numMonths);
            totalDays += (months*30);
        }
        if (!TextUtils.isEmpty(numYears)){
            yrs = Double.valueOf(numYears);
        }
        //years are added as they are, the rest is converted from days
        double totalYears = yrs + totalDays/365 ;
        // Example: 10 days, 2 weeks, 3 months and 1 year give 114 days, so 1 + 114/365 = 1.3123,
        // rounded to 1.31. A duration that would round to 0, such as 1 day, keeps its exact value.
        double number = Math.round(totalYears*100);
        return number > 0 ? number/100 : totalYears;
    }
}
