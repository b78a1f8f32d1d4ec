/*
 * Checks the schedule and interest calculations directly, with no window.
 * Calculations.quickSchedule builds dated rows in a PropertyIwizFile, dayCount fills the days
 * column, and calculate fills the interest, payment and balance columns and the totals held by the
 * Calculations singleton. Each test either builds a schedule through the schedule helper or lays
 * rows in place with rows, then reads columns back as text or single cells as doubles. Many tests
 * change the shared CalculationParameters singleton, so it goes back to its start values after
 * each one and no test depends on the order they run in.
 */
package com.drasatix.iwiz.calculations;

import static com.drasatix.iwiz.TestSupport.date;
import static com.drasatix.iwiz.TestSupport.row;
import static org.junit.Assert.assertEquals;

import com.drasatix.iwiz.TestSupport;
import com.drasatix.iwiz.file.PropertyIwizFile;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;

public class CalculationsTest {

	/**
	 * JUnit makes a new instance for each test method, so every test starts from an empty case and
	 * rows never carry over.
	 */
	private PropertyIwizFile file = new PropertyIwizFile(new File("test.iwiz"));
	/**
	 * This is the same singleton Calculations reads, and it is shared with every other test, so a
	 * change made here lasts until resetParameters runs.
	 */
	private CalculationParameters params = CalculationParameters.getInstance();

	@After
	public void resetParameters() {
		TestSupport.resetParameters();
	}

	/**
	 * Sets up the case the way Quick Schedule does. The contract date 1/1/2012 becomes the first
	 * row, holding the 1000 starting balance, and payment rows of -100 at 10% follow from start to
	 * finish at the chosen frequency.
	 */
	private void schedule(int frequency, Date start, Date finish) {
		file.setContractDate(date(2012, 1, 1));
		file.setStartDate(start);
		file.setEndDate(finish);
		file.setInterestRate(10);
		file.setPaymentAmount(-100);
		file.setStartingBalance(1000);
		params.paymentFrequency = frequency;
		Calculations.quickSchedule(file);
	}

	/**
	 * Reads one column of every row as text, so Integer day counts, Double amounts and String
	 * dates compare against one list, e.g. "30" for an Integer and "1000.0" for a Double.
	 */
	private List column(int col) {
		List values = new ArrayList();
		for (Object r : file.getScheduleData())
			values.add(((Object[]) r)[col].toString());
		return values;
	}

	/**
	 * Casts to Double, so this works only for the numeric columns 1, 2, 5 and 6 to 10; the days
	 * column holds Integers.
	 */
	private double cell(int row, int col) {
		return ((Double) ((Object[]) file.getScheduleData().get(row))[col]).doubleValue();
	}

	/**
	 * Replaces the rows in place, because the tests reach the schedule only through
	 * getScheduleData.
	 */
	private void rows(Object[]... rows) {
		file.getScheduleData().clear();
		file.getScheduleData().addAll(Arrays.asList(rows));
	}

	@Test
	public void monthlyScheduleKeepsTheMonthEndAndFillsAmountsRatesAndDays() {
		schedule(CalculationParameters.MONTHLY, date(2012, 1, 31), date(2012, 5, 31));

		// A start on the 31st lands on each month's last day, 2/29 in the leap year and 4/30, then
		// returns to 5/31.
		assertEquals(Arrays.asList("1/1/2012", "1/31/2012", "2/29/2012", "3/31/2012", "4/30/2012", "5/31/2012"), column(0));
		// Days run from the row before. 2/29 to 3/31 counts 30, not 31, because the default
		// 365-day year leaves out the leap day.
		assertEquals(Arrays.asList("0", "30", "29", "30", "30", "31"), column(4));
		assertEquals(Arrays.asList("1000.0", "-100.0", "-100.0", "-100.0", "-100.0", "-100.0"), column(1));
		assertEquals(Arrays.asList("10.0", "10.0", "10.0", "10.0", "10.0", "10.0"), column(5));
	}

	@Test
	public void everyOtherFrequencyStepsFromTheStartDate() {
		schedule(CalculationParameters.WEEKLY, date(2012, 1, 2), date(2012, 1, 16));
		assertEquals(Arrays.asList("1/1/2012", "1/2/2012", "1/9/2012", "1/16/2012"), column(0));
		// Two-week steps from 1/2 give 1/16 and then 1/30, which passes the 1/20 finish and is
		// still kept; the weekly case above ends exactly on its finish date.
		schedule(CalculationParameters.BIWEEKLY, date(2012, 1, 2), date(2012, 1, 20));
		assertEquals(Arrays.asList("1/1/2012", "1/2/2012", "1/16/2012", "1/30/2012"), column(0));
		schedule(CalculationParameters.BIMONTHLY, date(2012, 1, 15), date(2012, 5, 15));
		assertEquals(Arrays.asList("1/1/2012", "1/15/2012", "3/15/2012", "5/15/2012"), column(0));
		// From 7/31, two-month steps fall to 9/30 and 11/30 but come back to 1/31 and 3/31. Each
		// date is counted from the start date, because stepping from 11/30 would give 1/30.
		schedule(CalculationParameters.BIMONTHLY, date(2012, 7, 31), date(2013, 5, 31));
		assertEquals(Arrays.asList("1/1/2012", "7/31/2012", "9/30/2012", "11/30/2012", "1/31/2013", "3/31/2013", "5/31/2013"), column(0));
		schedule(CalculationParameters.FIRSTANDFIFTEENTH, date(2012, 1, 10), date(2012, 2, 15));
		assertEquals(Arrays.asList("1/1/2012", "1/10/2012", "2/1/2012", "2/15/2012"), column(0));
		// A yearly step from 2/29 lands on 2/28 of the next year, which has no leap day.
		schedule(CalculationParameters.YEARLY, date(2012, 2, 29), date(2013, 2, 28));
		assertEquals(Arrays.asList("1/1/2012", "2/29/2012", "2/28/2013"), column(0));
	}

	@Test
	public void dayCountFollowsTheDaysInYearAndMonthSettings() {
		// February 2012 has 29 real days. The default 365-day year counts 28, a daysInYear of 0
		// counts the real 29, and 360 with 30-day months makes every month 30 days.
		rows(row("2/1/2012", 0, 0, 0, 0), row("3/1/2012", 0, 0, 0, 0));
		Calculations.dayCount(file);
		assertEquals("28", column(4).get(1)); // 365-day year: February has 28 days
		params.daysInYear = 0;
		Calculations.dayCount(file);
		assertEquals("29", column(4).get(1)); // actual days in the leap year
		params.daysInYear = 360;
		params.daysInMonth = 30;
		Calculations.dayCount(file);
		assertEquals("30", column(4).get(1));
	}

	@Test
	public void dayCountReadsRowsAsMonthDayYearInADayFirstLocale() {
		Locale locale = Locale.getDefault();
		Locale.setDefault(Locale.GERMANY);
		try {
			rows(row("1/15/2012", 0, 0, 0, 0), row("2/15/2012", 0, 0, 0, 0));
			Calculations.dayCount(file);
			assertEquals("31", column(4).get(1));
		} finally {
			Locale.setDefault(locale);
		}
	}

	@Test
	public void simpleInterestIsChargedOnPrincipalAndPaymentsGoToInterestFirst() {
		// Two 73-day periods at 10% on 1000. Row 2's payment of -100 first clears the 40 of
		// interest owed (column 8) and puts the remaining -60 against principal (column 9), so the
		// balance goes 1000 + 20 = 1020, then 1020 + 20 - 100 = 940.
		rows(row("1/1/2011", 1000, 0, 0, 10), row("3/15/2011", 0, 0, 73, 10), row("5/27/2011", -100, 0, 73, 10));
		Calculations.calculate(file);

		// 1000 * 10% * 73/365 = 20 each time, the unpaid 20 earns nothing
		assertEquals(20, cell(1, 6), 1e-9);
		assertEquals(1020, cell(1, 10), 1e-9);
		assertEquals(20, cell(2, 6), 1e-9);
		assertEquals(40, cell(2, 7), 1e-9);
		assertEquals(40, cell(2, 8), 1e-9);
		assertEquals(-60, cell(2, 9), 1e-9);
		assertEquals(940, cell(2, 10), 1e-9);
		// The totals come from the Calculations singleton that calculate fills; only the amount
		// due is read from the case.
		Calculations totals = Calculations.getInstance();
		assertEquals(100, totals.TotalPayments, 1e-9);
		assertEquals(40, totals.TotalInterestEarned, 1e-9);
		assertEquals(40, totals.TotalInterestPaid, 1e-9);
		assertEquals(60, totals.TotalPrincipalPaid, 1e-9);
		assertEquals(940, totals.PrincipalBalance, 1e-9);
		assertEquals(940, file.getTotalAmountDue(), 1e-9);
	}

	@Test
	public void compoundInterestIsChargedOnTheWholeBalance() {
		rows(row("1/1/2011", 1000, 0, 0, 10), row("3/15/2011", 0, 0, 73, 10), row("5/27/2011", -100, 0, 73, 10));
		params.interestType = CalculationParameters.ANNUAL_COMPOUND;
		Calculations.calculate(file);
		// 1000 * (1.1^0.2 - 1), then the same on 1019.2449
		assertEquals(19.244876, cell(1, 6), 1e-6);
		assertEquals(19.615242, cell(2, 6), 1e-6);
		// 1000 + 19.244876 + 19.615242 - 100 = 938.860118, so the whole payment comes off the
		// balance once.
		assertEquals(938.860118, cell(2, 10), 1e-6);

		// Daily compounding charges 20.198545 for the first 73 days. Column 7 then holds both
		// periods' interest together, 40.805072.
		params.interestType = CalculationParameters.DAILY_COMPOUND;
		Calculations.calculate(file);
		// 1000 * ((1 + 0.1/365)^73 - 1)
		assertEquals(20.198545, cell(1, 6), 1e-6);
		assertEquals(40.805072, cell(2, 7), 1e-6);
	}

	@Test
	public void eachPaymentFormulaPaysInItsOwnOrder() {
		// Owed at row 1: principal 15, interest 15 * 80% = 12, expenses 10; paid 20.
		rows(row("1/1/2011", 15, 0, 0, 80), row("1/1/2012", -20, 10, 365, 80));
		// Each pair is interest paid and principal paid for formulas 0 to 5. Formula 0 pays
		// expenses 10, then interest 10. Formula 1 pays expenses, then principal 10. Formula 2
		// pays interest 12, then expenses. Formula 3 pays interest 12, then principal 8. Formula 4
		// pays principal 15, then expenses 5. Formula 5 pays principal 15, then interest 5.
		double[][] interestAndPrincipalPaid = { { 10, 0 }, { 0, -10 }, { 12, 0 }, { 12, -8 }, { 0, -15 }, { 5, -15 } };
		for (int formula = 0; formula < 6; formula++) {
			params.paymentFormula = formula;
			Calculations.calculate(file);
			assertEquals("formula " + formula, interestAndPrincipalPaid[formula][0], cell(1, 8), 1e-9);
			assertEquals("formula " + formula, interestAndPrincipalPaid[formula][1], cell(1, 9), 1e-9);
			// The balance is 15 + 12 + 10 - 20 = 17 under every formula, because a formula only
			// changes how the 20 paid is split.
			assertEquals("formula " + formula, 17, cell(1, 10), 1e-9);
		}
	}

	@Test
	public void lateOnlyFormulaChargesAPaymentForTheDaysItIsLate() {
		// 1/15 to 2/20 is 36 days, so ordinary interest is 1000 × 10% × 36/365.
		rows(row("1/15/2011", 1000, 0, 0, 10), row("2/20/2011", -100, 0, 36, 10));
		Calculations.calculate(file);
		assertEquals(1000 * 0.1 * 36 / 365, cell(1, 6), 1e-9);
		params.interestFormula = CalculationParameters.LATE_PAYMENT_ONLY;
		Calculations.calculate(file);
		// due a month (31 days) after 1/15, so 5 days late
		assertEquals(1000 * 0.1 * 5 / 365, cell(1, 6), 1e-9);

		// on time: two weeks, two months, and the 15th to the next 1st
		Object[][][] onTime = { { row("1/1/2011", 1000, 0, 0, 10), row("1/15/2011", -100, 0, 14, 10) },
				{ row("1/1/2011", 1000, 0, 0, 10), row("3/1/2011", -100, 0, 59, 10) },
				{ row("1/15/2011", 1000, 0, 0, 10), row("2/1/2011", -100, 0, 17, 10) } };
		// Each frequency pairs with the case at the same index. Biweekly is due 14 days after 1/1,
		// bimonthly two months after 1/1 on 3/1, and first-and-fifteenth on the 1st after the
		// 15th. Each payment falls on its due date, so no interest is charged.
		int[] frequencies = { CalculationParameters.BIWEEKLY, CalculationParameters.BIMONTHLY, CalculationParameters.FIRSTANDFIFTEENTH };
		for (int i = 0; i < onTime.length; i++) {
			params.paymentFrequency = frequencies[i];
			rows(onTime[i]);
			Calculations.calculate(file);
			assertEquals("frequency " + frequencies[i], 0, cell(1, 6), 1e-9);
		}
	}

	@Test
	public void aLoanTakesAPositiveAmountOnlyInTheFirstRow() {
		// Both rows are positive amounts on the same day. Without the loan flag the second 500
		// adds to the balance, giving 1500.
		rows(row("1/1/2011", 1000, 0, 0, 10), row("1/1/2011", 500, 0, 0, 10));
		Calculations.calculate(file);
		assertEquals(1500, cell(1, 10), 1e-9);
		file.setLoan(true);
		Calculations.calculate(file);
		// With the flag, only the first row's amount is lent. The 500 stays in column 1 but is
		// left out of the balance.
		assertEquals(1000, cell(1, 10), 1e-9);
		assertEquals(500, cell(1, 1), 1e-9);
	}

	@Test
	public void theYearLengthSetsTheInterestTime() {
		// 1/1 to 3/13/2012 is 72 days. A 360-day year gives 1000 × 10% × 72/360 = 20 exactly, and
		// ACTUAL divides by 366 because 2012 is a leap year.
		rows(row("1/1/2012", 1000, 0, 0, 10), row("3/13/2012", 0, 0, 72, 10));
		Calculations.calculate(file);
		assertEquals(1000 * 0.1 * 72 / 365, cell(1, 6), 1e-9);
		params.daysInYear = 360;
		Calculations.calculate(file);
		assertEquals(20, cell(1, 6), 1e-9);
		params.daysInYear = CalculationParameters.ACTUAL;
		Calculations.calculate(file);
		assertEquals(1000 * 0.1 * 72 / 366, cell(1, 6), 1e-9);
	}
}
