/*
 * Runs the calculator through its screen under Robolectric. Before each test a fresh activity is
 * launched. The helpers then set field text, click buttons and radio buttons, switch to the
 * compound tab and confirm dates in the latest DatePickerDialog. Results are read back from
 * TextView text, view visibility, the latest toast and the history ListView adapters. Clicks, tab
 * switches and date picks idle the main looper, so queued UI work has run before each assert.
 * Tests that cross the clock change set the default time zone only while they calculate, then
 * restore the earlier one.
 */
package com.dravoria.simpleinterest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

/** Drives each job from the screen, as a user would, through the launched activity. */
@RunWith(RobolectricTestRunner.class)
public class InterestCalculatorTest {

    /**
     * Suffix that follows a field's label in each validation toast, so "Rate" + NOT_POSITIVE is
     * the whole message expected when the rate is blank or zero.
     */
    private static final String NOT_POSITIVE = " cannot be blank, less than or equal to ZERO";

    /**
     * Recreated by launch before every test, so no test sees another test's field values, history
     * or selected tab.
     */
    private InterestCalculator activity;

    @Before
    public void launch() {
        // setup() takes the activity through create, start and resume, so its toolbar, tabs and
        // pager pages exist when each test begins.
        activity = Robolectric.buildActivity(InterestCalculator.class).setup().get();
    }

    @Test
    public void launchShowsToolbarTabsPagesAndAd() {
        assertEquals("Interest Calculator", activity.getSupportActionBar().getTitle().toString());
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Simple", tabs.getTabAt(0).getText().toString());
        assertEquals("Compound", tabs.getTabAt(1).getText().toString());

        ViewPager pager = activity.findViewById(R.id.viewPager);
        assertEquals(0, pager.getCurrentItem());
        showCompound();
        assertEquals(1, pager.getCurrentItem());
        // getItem returns pages in the order addFragments was called, so a CompoundInterest at
        // index 1 confirms the page behind the second tab.
        assertTrue(((ViewPagerAdapter) pager.getAdapter()).getItem(1) instanceof CompoundInterest);
        // AdView.loadAd sets "Ad" only once MobileAds.initialize has stored a non-null application
        // id, so this checks that the activity initialises ads before it requests one.
        assertEquals("Ad", text(R.id.adView));
    }

    @Test
    public void simpleSolvesForInterestWithAccruedTotal() {
        click(R.id.interestRB);
        type(R.id.amount, "1000");
        type(R.id.rate, "5");
        type(R.id.numYearsET, "2");
        click(R.id.calculateBtn);
        // I = P × r × t / 100 = 1000 × 5 × 2 / 100 = 100, and the accrued total P + I = 1000 + 100
        // = 1100.
        assertEquals("100.0", text(R.id.calculatedAnswerTV));
        assertEquals("1100.0", text(R.id.accruedAnswerTV));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.accruedAnswerTV).getVisibility());
    }

    @Test
    public void simpleSolvesForPrincipal() {
        click(R.id.principalRB);
        type(R.id.interest, "100");
        type(R.id.rate, "5");
        type(R.id.numYearsET, "2");
        click(R.id.calculateBtn);
        // Working back, P = I × 100 / (r × t) = 100 × 100 / (5 × 2) = 1000.
        assertEquals("1000.0", text(R.id.calculatedAnswerTV));
    }

    @Test
    public void simpleSolvesForRate() {
        click(R.id.rateRB);
        type(R.id.interest, "100");
        type(R.id.amount, "1000");
        type(R.id.numYearsET, "2");
        click(R.id.calculateBtn);
        // r = I × 100 / (P × t) = 100 × 100 / (1000 × 2) = 5.
        assertEquals("5.0", text(R.id.calculatedAnswerTV));
    }

    @Test
    public void simpleSolvesForTime() {
        click(R.id.timeRB);
        type(R.id.interest, "150");
        type(R.id.rate, "5");
        type(R.id.amount, "1000");
        click(R.id.calculateBtn);
        // t = I × 100 / (P × r) = 150 × 100 / (1000 × 5) = 3 years, also shown as 3 × 12 = 36
        // months. The duration row is hidden because time is the unknown.
        assertEquals("3.0yrs or 36.0 months", text(R.id.calculatedAnswerTV));
        assertEquals(View.GONE, activity.findViewById(R.id.timeLL).getVisibility());
    }

    @Test
    public void durationInDaysWeeksMonthsAndYearsInBothTabs() {
        click(R.id.interestRB);
        type(R.id.amount, "1000");
        type(R.id.rate, "5");
        // Fills every unit at once, so the test covers how they add up into a single year count
        // and not just one field.
        type(R.id.numDaysET, "10");
        type(R.id.numWeeksET, "2");
        type(R.id.numMonthsET, "3");
        type(R.id.numYearsET, "1");
        click(R.id.calculateBtn);
        // 1000 x 5 % x 1.31 years
        assertEquals("65.5", text(R.id.calculatedAnswerTV));
        typeOneDay(R.id.numDaysET, R.id.numWeeksET, R.id.numMonthsET, R.id.numYearsET);
        // One day is 1/365 ≈ 0.00274 years, so I = 1000 × 5 × 0.00274 / 100 ≈ 0.137, shown as
        // 0.14.
        click(R.id.calculateBtn);
        // a single day is 1/365 of a year, not a missing duration
        assertEquals("0.14", text(R.id.calculatedAnswerTV));

        showCompound();
        // The compound tab is filled through its own field ids, which are separate from the simple
        // tab's.
        type(R.id.cPrincipalET, "1000");
        type(R.id.cRateET, "5");
        type(R.id.cNumDaysET, "10");
        type(R.id.cNumWeeksET, "2");
        type(R.id.cNumMonthsET, "3");
        type(R.id.cNumYearsET, "1");
        click(R.id.cCalculateBtn);
        // 1000 x 1.05^1.31, compounded annually
        assertEquals("1066.0", text(R.id.resultAnswerTV));
        typeOneDay(R.id.cNumDaysET, R.id.cNumWeeksET, R.id.cNumMonthsET, R.id.cNumYearsET);
        click(R.id.cCalculateBtn);
        // One day compounds to 1000 × 1.05^(1/365) ≈ 1000.134, shown as 1000.13.
        assertEquals("1000.13", text(R.id.resultAnswerTV));
    }

    @Test
    public void dateRangeInBothTabs() {
        click(R.id.interestRB);
        type(R.id.amount, "1000");
        type(R.id.rate, "5");
        click(R.id.dateSwitch);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.dateRangeLL).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.durationLL).getVisibility());
        // Months are zero-based, as in DatePicker, so 0 and 3 are January and April. The buttons
        // then show each pick as month-day-year.
        pickDate(R.id.fromDateBtn, 2024, 0, 1);
        pickDate(R.id.toDateBtn, 2024, 3, 10);
        assertEquals("01-01-2024", text(R.id.fromDateBtn));
        assertEquals("04-10-2024", text(R.id.toDateBtn));
        // 1 January to 10 April 2024 spans 31 + 29 + 31 + 9 = 100 days in the leap year, and 100 /
        // 365 ≈ 0.274 is used as 0.27.
        click(R.id.calculateBtn);
        // 100 days are 0.27 years: 1000 x 5 % x 0.27
        assertEquals("13.5", text(R.id.calculatedAnswerTV));
        // The expected 0.5 comes from 2 / 365 ≈ 0.0055, used as 0.01 years, so the 47-hour span
        // must still count as two whole days.
        calculateOverClockChange(R.id.fromDateBtn, R.id.toDateBtn, R.id.calculateBtn);
        // the two days are 0.01 years: 1000 x 5 % x 0.01
        assertEquals("0.5", text(R.id.calculatedAnswerTV));

        showCompound();
        type(R.id.cPrincipalET, "1000");
        type(R.id.cRateET, "5");
        click(R.id.cDateSwitch);
        assertEquals(View.GONE, activity.findViewById(R.id.cDurationLL).getVisibility());
        pickDate(R.id.cFromDateBtn, 2024, 0, 1);
        pickDate(R.id.cToDateBtn, 2024, 3, 10);
        assertEquals("04-10-2024", text(R.id.cToDateBtn));
        click(R.id.cCalculateBtn);
        // 1000 × 1.05^0.27 ≈ 1013.26, the same 0.27 years as on the simple tab.
        assertEquals("1013.26", text(R.id.resultAnswerTV));
        calculateOverClockChange(R.id.cFromDateBtn, R.id.cToDateBtn, R.id.cCalculateBtn);
        // 1000 × 1.05^0.01 ≈ 1000.49, which again is two days despite the lost hour.
        assertEquals("1000.49", text(R.id.resultAnswerTV));
    }

    @Test
    public void compoundBalanceUsesTheFrequencySpinner() {
        showCompound();
        type(R.id.cPrincipalET, "1000");
        type(R.id.cRateET, "5");
        ((Spinner) activity.findViewById(R.id.frequencySpinner)).setSelection(3);
        // Idling lets the spinner's selection callback run before the duration is typed and the
        // calculation starts.
        idle();
        type(R.id.cNumYearsET, "2");
        click(R.id.cCalculateBtn);
        assertEquals("1104.94", text(R.id.resultAnswerTV));
        // One calculation leaves one history entry, labelled "A =" and holding the displayed
        // balance.
        assertEquals(Arrays.asList("A = 1104.94"), history(R.id.cHistoryLV));
    }

    @Test
    public void compoundTabShowsTheFormulaPage() throws Exception {
        // The formula view is found without switching tabs because the pager keeps the
        // neighbouring page's view created.
        WebView webView = activity.findViewById(R.id.formulaWV);
        assertEquals("file:///android_asset/formula.html", shadowOf(webView).getLastLoadedUrl());
        // Reads the packaged asset itself, to check that it carries the compound formula and not
        // just that a URL was requested.
        try (InputStream page = activity.getAssets().open("formula.html")) {
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("A = P(1 + r/n)"));
        }
    }

    @Test
    public void historyKeepsTheFiveNewestOldestFirst() {
        click(R.id.interestRB);
        type(R.id.amount, "1000");
        type(R.id.rate, "5");
        // Years 1 to 6 give I = 50, 100, 150, 200, 250 and 300, which is six results against a
        // five-entry history.
        for (int years = 1; years <= 6; years++) {
            type(R.id.numYearsET, String.valueOf(years));
            click(R.id.calculateBtn);
        }
        // The first result, 50.0, is dropped and the other five stay oldest first.
        assertEquals(Arrays.asList("I = 100.0", "I = 150.0", "I = 200.0", "I = 250.0", "I = 300.0"),
                history(R.id.historyLV));
    }

    @Test
    public void resetClearsEachTab() {
        click(R.id.interestRB);
        type(R.id.amount, "1000");
        type(R.id.rate, "5");
        type(R.id.numYearsET, "2");
        click(R.id.calculateBtn);
        click(R.id.resetBtn);
        assertEquals("", text(R.id.amount));
        assertEquals("", text(R.id.numYearsET));
        assertEquals("0", text(R.id.calculatedAnswerTV));
        assertEquals(View.GONE, activity.findViewById(R.id.accruedAnswerTV).getVisibility());
        // -1 is RadioGroup's value when no button is checked. With no unknown chosen, the interest
        // row is visible again.
        assertEquals(-1, ((RadioGroup) activity.findViewById(R.id.variableRG)).getCheckedRadioButtonId());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.interestLL).getVisibility());

        showCompound();
        type(R.id.cPrincipalET, "1000");
        type(R.id.cRateET, "5");
        ((Spinner) activity.findViewById(R.id.frequencySpinner)).setSelection(3);
        // Switches to dates and picks both, so reset has date labels, layout visibility and a
        // spinner position to restore.
        click(R.id.cDateSwitch);
        pickDate(R.id.cFromDateBtn, 2024, 0, 1);
        pickDate(R.id.cToDateBtn, 2024, 3, 10);
        click(R.id.cCalculateBtn);
        click(R.id.cResetBtn);
        assertEquals("", text(R.id.cPrincipalET));
        assertEquals("FROM", text(R.id.cFromDateBtn));
        assertEquals("TO", text(R.id.cToDateBtn));
        // The duration layout is visible again, as it is when date mode is off.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cDurationLL).getVisibility());
        assertEquals(0, ((Spinner) activity.findViewById(R.id.frequencySpinner)).getSelectedItemPosition());
        assertEquals("0", text(R.id.resultAnswerTV));
    }

    @Test
    public void choosingTheUnknownHidesItsFieldAndShowsItsFormula() {
        // With no unknown chosen, the calculate button only shows a toast asking for one.
        click(R.id.calculateBtn);
        assertEquals("Please select the value to calculate", ShadowToast.getTextOfLatestToast());

        // Each row pairs a radio button with the input row it should hide and the formula string
        // it should show.
        int[][] choices = {
                {R.id.interestRB, R.id.interestLL, R.string.interest_formula},
                {R.id.principalRB, R.id.principalLL, R.string.principal_formula},
                {R.id.rateRB, R.id.rateLL, R.string.rate_formula},
                {R.id.timeRB, R.id.timeLL, R.string.time_formula}};
        for (int[] choice : choices) {
            click(choice[0]);
            assertEquals(View.GONE, activity.findViewById(choice[1]).getVisibility());
            assertEquals(activity.getString(choice[2]), text(R.id.usedFormulaTV));
            // Every other row must be visible, so choosing a new unknown brings back the row that
            // the previous choice hid.
            for (int[] other : choices) {
                if (other != choice) {
                    assertEquals(View.VISIBLE, activity.findViewById(other[1]).getVisibility());
                }
            }
        }
    }

    @Test
    public void inputChecksStopTheCalculationInOrder() {
        click(R.id.principalRB);
        click(R.id.calculateBtn);
        // blank fields are checked before any value is parsed, rate first when P is the unknown
        assertEquals("Rate" + NOT_POSITIVE, ShadowToast.getTextOfLatestToast());
        type(R.id.rate, "5");
        // Zero interest draws the same message as a blank field, since the message covers values
        // less than or equal to zero.
        type(R.id.interest, "0");
        type(R.id.numYearsET, "2");
        click(R.id.calculateBtn);
        assertEquals("Interest" + NOT_POSITIVE, ShadowToast.getTextOfLatestToast());

        click(R.id.interestRB);
        type(R.id.amount, "1000");
        type(R.id.rate, "5");
        click(R.id.calculateBtn);
        assertEquals("Please enter investment duration", ShadowToast.getTextOfLatestToast());
        // In date mode the duration fields give way to start and end dates, and the start date is
        // checked first.
        click(R.id.dateSwitch);
        click(R.id.calculateBtn);
        assertEquals("Please enter start date", ShadowToast.getTextOfLatestToast());
        pickDate(R.id.fromDateBtn, 2024, 0, 1);
        click(R.id.calculateBtn);
        assertEquals("Please enter end date", ShadowToast.getTextOfLatestToast());
        // A failed check leaves the answer at its initial "0".
        assertEquals("0", text(R.id.calculatedAnswerTV));

        showCompound();
        type(R.id.cPrincipalET, "1000");
        click(R.id.cCalculateBtn);
        // With only the principal filled, the compound tab stops at the blank rate and leaves the
        // balance at "0".
        assertEquals("Rate" + NOT_POSITIVE, ShadowToast.getTextOfLatestToast());
        assertEquals("0", text(R.id.resultAnswerTV));
    }

    /**
     * Robolectric holds main-looper tasks until the looper is idled, and clicks, tab changes and
     * date picks call this so posted work runs before the asserts.
     */
    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /**
     * Sets the text directly, without key events and without idling the looper.
     */
    private void type(int id, String value) {
        ((TextView) activity.findViewById(id)).setText(value);
    }

    /**
     * Leaves exactly one day by blanking the other units instead of keeping values from the
     * previous calculation.
     */
    private void typeOneDay(int daysId, int weeksId, int monthsId, int yearsId) {
        type(daysId, "1");
        type(weeksId, "");
        type(monthsId, "");
        type(yearsId, "");
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Selecting the tab moves the pager to the compound page, and idling lets that switch finish.
     */
    private void showCompound() {
        ((TabLayout) activity.findViewById(R.id.tabLayout)).getTabAt(1).select();
        idle();
    }

    private void pickDate(int buttonId, int year, int month, int day) {
        click(buttonId);
        // Takes the most recent dialog, which is the one the click just opened.
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.getDatePicker().updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Picks 2024-03-09 to 2024-03-11, two days that hold only 47 hours in New York. */
    private void calculateOverClockChange(int fromId, int toId, int calculateId) {
        // The default zone is saved and restored in finally, so a failing pick or click cannot
        // leave New York set for later tests.
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        try {
            // Month 2 is March, because months are zero-based.
            pickDate(fromId, 2024, 2, 9);
            pickDate(toId, 2024, 2, 11);
            click(calculateId);
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    /**
     * Copies the list adapter's items in order and casts each one to String, so the assert sees
     * the history as the list shows it.
     */
    private List<String> history(int listId) {
        Adapter adapter = ((ListView) activity.findViewById(listId)).getAdapter();
        List<String> items = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            items.add((String) adapter.getItem(i));
        }
        return items;
    }
}
