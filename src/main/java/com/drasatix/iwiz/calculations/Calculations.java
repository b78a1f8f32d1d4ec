/*
 * Builds and evaluates a dated payment schedule held as rows of Object arrays in an IwizFile.
 * quickSchedule rebuilds the rows from the file's contract, start and end dates at the configured
 * payment frequency, then fills each row's day count, interest rate and amount. calculate then
 * walks the dated rows, accrues simple or compound interest, splits each payment among expenses,
 * interest and principal in the configured order, and writes per-row results into columns 6 to 10.
 * Settings come from the CalculationParameters singleton, running totals live in the single
 * Calculations instance and are copied to the file, and the date generators share three static
 * Calendar objects. calculate parses the day count in column 4 that dayCount writes, so the
 * schedule must be filled before it runs.
 */
package com.drasatix.iwiz.calculations;

import com.drasatix.iwiz.file.IwizFile;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.swing.JOptionPane;

/**
 * Every method is static; the only instance, reached through getInstance, carries the running
 * totals that calculate and the deduct helpers update.
 */
public class Calculations {

	/**
	 * Created on the first getInstance call and kept from then on.
	 */
	private static Calculations calcs;

	/**
	 * These totals are public and reset to zero when calculate starts. They are rewritten after
	 * each dated row, so once calculate returns they describe the last dated row.
	 * TotalInterestPaid and TotalPrincipalPaid grow only inside deductInterest and
	 * deductPrincipal.
	 */
	public double TotalPayments = 0.0;
	public double TotalInterestEarned = 0.0;
	public double TotalInterestPaid = 0.0;
	public double TotalPrincipalPaid = 0.0;
	public double PrincipalBalance = 0.0;
	public double UnpaidAccruedInterest = 0.0;
	public double TotalExpenses = 0.0;
	public double TotalAmountDue = 0.0;

	/**
	 * Scratch calendars shared by the date generators. Each generator sets all three from the file
	 * before reading them and then advances cStart in place, so their values mean nothing between
	 * calls.
	 */
	private static Calendar cContract = Calendar.getInstance();
	private static Calendar cStart = Calendar.getInstance();
	private static Calendar cFinish = Calendar.getInstance();


	/**
	 * Private, so the only instance comes from getInstance.
	 */
	private Calculations() {
	}


	public static Calculations getInstance() {
		if( calcs == null ) {
			calcs = new Calculations();
		}
		return calcs;
	}


	//TODO - put entire calculation algorithm in one place for all years. Only call FORMULA functions.
	
	public static void calculate(IwizFile file) {

		// principal starts at zero and grows from positive amounts. deductPrincipal turns an
		// amount due into a negative deduction, so a first row of 1000 gives principal 0 - (-1000)
		// = 1000. balance also starts at zero, so the first row never earns interest.
		double principal = 0.0;
		double previousExpenses = 0.0;
		Date previousDate = new Date();
		double balance = 0.0;
		double totalInterest = 0.0;
		double expensesIncurred = 0.0;
		double expenses = 0.0;
		Date date = new Date();
		double amountDueOrReceived = 0.0;
		double interestRate = 0.0;
		double currentInterest = 0.0;
		double paymentAppliedToInterest = 0.0;
		double effectUponPrincipal = 0.0;
		double totalAccruedInterest = 0.0;
		int numOfDays = 0;

		// Reset before any row is read, so totals never carry over from an earlier run. This holds
		// even when the schedule is empty and nothing else is computed.
		getInstance().TotalPayments = 0.0;
		getInstance().TotalInterestEarned = 0.0;
		getInstance().TotalInterestPaid = 0.0;
		getInstance().TotalPrincipalPaid = 0.0;
		getInstance().PrincipalBalance = 0.0;
		getInstance().UnpaidAccruedInterest = 0.0;
		getInstance().TotalExpenses = 0.0;
		getInstance().TotalAmountDue = 0.0;

		// Each row is an Object array: 0 date text, 1 amount (negative for a payment, positive for
		// money due), 2 expenses incurred, 4 day count, 5 rate in percent, and 6 to 10 the outputs
		// written back below.
		List scheduleData = file.getScheduleData();

		// Nothing is computed unless there is at least one row and the first row has a date.
		// Otherwise the file's totals are left untouched.
		if( scheduleData.size() > 0 && !((Object[])scheduleData.get(0))[0].toString().equals("") ) {
			if( scheduleData.size() > 0 ) {
				// Seeds the previous date from row 0, so for the first row paymentLateBy measures
				// zero days passed. Date(String) is the deprecated text parser, which reads forms
				// such as month/day/year.
				previousExpenses = new Double(((Object[])scheduleData.get(0))[2].toString()).doubleValue();
				previousDate = new Date(((Object[])scheduleData.get(0))[0].toString());
			}
			for( int i = 0; i < scheduleData.size(); i++ ) {
				//rows without a date are skipped
				if( !((Object[])scheduleData.get(i))[0].toString().equals("") ) {
					// Numeric cells are parsed from their text form. A non-numeric cell throws
					// NumberFormatException out of calculate, and any rows before it have already
					// been updated. Column 4 must hold a whole number.
					date = new Date(((Object[])scheduleData.get(i))[0].toString());
					amountDueOrReceived = new Double(((Object[])scheduleData.get(i))[1].toString()).doubleValue();
					numOfDays = new Integer(((Object[])scheduleData.get(i))[4].toString()).intValue();
					interestRate = new Double(((Object[])scheduleData.get(i))[5].toString()).doubleValue();
					expensesIncurred = new Double(((Object[])scheduleData.get(i))[2].toString()).doubleValue();


					// TotalExpenses still holds the unpaid expenses left after the previous row,
					// so this row's new expenses are added to that carried amount.
					expenses = getInstance().TotalExpenses + expensesIncurred;



					// For a loan, a positive amount after row 0 is zeroed, so only the first row
					// can add to principal. Payments, which are negative amounts, pass through
					// unchanged.
					if( file.isLoan() ) {
						//dollar due is always zero, except in first row when actually a lump sum dispensed.
						if( i > 0 ) {
							if( amountDueOrReceived > 0 ) amountDueOrReceived = 0;
						}
					}

					// Under the late-payment formula, only payment rows have their day count
					// replaced, by the days beyond the expected interval. Rows with no payment
					// keep the count from column 4, so interest there still accrues for the full
					// interval.
					if( CalculationParameters.getInstance().interestFormula == CalculationParameters.LATE_PAYMENT_ONLY ) {
						//for a payment, count only the days it is late by.
						if( amountDueOrReceived >= 0 ) {
							//no payment in this row.  no need to adjust.
						} else {
							//payment.  need to adjust number of days that interest will be added for.
							numOfDays = paymentLateBy(date, previousDate);
						}
					}


					//simple interest or compound interest
					if( balance > 0 ) {
						// Interest accrues only while the balance left by the previous row is
						// positive. Simple interest is charged on principal alone: 1000 at 6
						// percent for 30 days of a 365-day year gives 1000 * 0.06 * 0.0822 = 4.93.
						// totalInterest holds unpaid interest for the payment split, while
						// totalAccruedInterest only ever grows.
						if( CalculationParameters.getInstance().interestType == CalculationParameters.SIMPLE_INTEREST ) {
							//simple interest
							//initial principal * (interest rate as decimal / 100) * time

							double t = calcT(date,numOfDays);
							double r = calcR(interestRate);
							currentInterest = simpleInterest(principal,r,t);
							totalInterest += currentInterest;
							totalAccruedInterest += currentInterest;
						} else {
							// Any interestType other than SIMPLE_INTEREST compounds on the whole
							// balance, which includes expenses and unpaid interest. calcN picks
							// the periods per year.
							double t = calcT(date,numOfDays);
							int n = calcN(date);
							double r = calcR(interestRate);
							currentInterest = compoundInterest(balance,r,t,n);
							totalInterest += currentInterest;
							totalAccruedInterest += currentInterest;
						}
					} else {
						currentInterest = 0.0;
					}

					// Counts every row's interest, whether or not it is later paid.
					getInstance().TotalInterestEarned += currentInterest;

					//TotalPayments
					if( amountDueOrReceived < 0 ) {
						// Payments are negative, so subtracting adds their size: an amount of -250
						// raises TotalPayments by 250.
						getInstance().TotalPayments = getInstance().TotalPayments  - amountDueOrReceived;
					}


					// Each deduct helper returns how much of the remaining amount one bucket
					// absorbs. Adding that back to amountDueOrReceived moves it toward zero, so
					// the next bucket sees only what is left. A payment of -300 with expenses 20,
					// unpaid interest 5 and principal 1000 takes 20, then 5, then 275, leaving
					// principal 725, remaining 0 and effectUponPrincipal -275. A positive amount
					// passes the expense and interest steps untouched and is added to principal.
					if( CalculationParameters.getInstance().paymentFormula == CalculationParameters.EXPENSES_1ST_INTEREST_2ND_PRINCIPAL_3RD ) { //Expenses>Interest>Principal
						double deduction = 0.0;

						//expenses>interest>principal
						deduction = deductExpenses(expenses, amountDueOrReceived);
						expenses -= deduction;
						amountDueOrReceived += deduction;
						deduction = deductInterest(totalInterest, amountDueOrReceived);
						amountDueOrReceived += deduction;
						paymentAppliedToInterest = deduction;
						deduction = deductPrincipal(principal, amountDueOrReceived);
						principal -= deduction;
						amountDueOrReceived += deduction;
						effectUponPrincipal = 0.0 - deduction;


					} else if( CalculationParameters.getInstance().paymentFormula == CalculationParameters.EXPENSES_1ST_PRINCIPAL_2ND_INTEREST_3RD ) { //Expenses>Principal>Interest
						// Because principal comes before interest here, a payment no larger than
						// the principal is used up there and leaves nothing for interest.
						double deduction = 0.0;

						//expenses>principal>interest
						deduction = deductExpenses(expenses, amountDueOrReceived);
						expenses -= deduction;
						amountDueOrReceived += deduction;


						deduction = deductPrincipal(principal, amountDueOrReceived);
						principal -= deduction;
						amountDueOrReceived += deduction;
						effectUponPrincipal = 0.0 - deduction;


						deduction = deductInterest(totalInterest, amountDueOrReceived);
						amountDueOrReceived += deduction;
						paymentAppliedToInterest = deduction;

					} else if( CalculationParameters.getInstance().paymentFormula == CalculationParameters.INTEREST_1ST_EXPENSES_2ND_PRINCIPAL_3RD ) { //Interest>Expenses>Principal
						double deduction = 0.0;

						//interest>expenses>principal
						deduction = deductInterest(totalInterest, amountDueOrReceived);
						amountDueOrReceived += deduction;
						paymentAppliedToInterest = deduction;

						deduction = deductExpenses(expenses, amountDueOrReceived);
						expenses -= deduction;
						amountDueOrReceived += deduction;


						deduction = deductPrincipal(principal, amountDueOrReceived);
						principal -= deduction;
						amountDueOrReceived += deduction;
						effectUponPrincipal = 0.0 - deduction;

					} else if( CalculationParameters.getInstance().paymentFormula == CalculationParameters.INTEREST_1ST_PRINCIPAL_2ND_EXPENSES_3RD ) { //Interest>Principal>Expenses
						double deduction = 0.0;

						//interest>principal>expenses
						deduction = deductInterest(totalInterest, amountDueOrReceived);
						amountDueOrReceived += deduction;
						paymentAppliedToInterest = deduction;

						deduction = deductPrincipal(principal, amountDueOrReceived);
						principal -= deduction;
						amountDueOrReceived += deduction;
						effectUponPrincipal = 0.0 - deduction;


						deduction = deductExpenses(expenses, amountDueOrReceived);
						expenses -= deduction;
						amountDueOrReceived += deduction;

					} else if( CalculationParameters.getInstance().paymentFormula == CalculationParameters.PRINCIPAL_1ST_EXPENSES_2ND_INTEREST_3RD ) { //Principal>Expenses>Interest
						// With principal taken first, a payment no larger than the principal is
						// used up at once, so expenses and interest stay unpaid and keep adding to
						// the balance.
						double deduction = 0.0;

						//principal>expenses>interest
						deduction = deductPrincipal(principal, amountDueOrReceived);
						principal -= deduction;
						amountDueOrReceived += deduction;
						effectUponPrincipal = 0.0 - deduction;


						deduction = deductExpenses(expenses, amountDueOrReceived);
						expenses -= deduction;
						amountDueOrReceived += deduction;


						deduction = deductInterest(totalInterest, amountDueOrReceived);
						amountDueOrReceived += deduction;
						paymentAppliedToInterest = deduction;

					} else if( CalculationParameters.getInstance().paymentFormula == CalculationParameters.PRINCIPAL_1ST_INTEREST_2ND_EXPENSES_3RD ) { //Principal>Interest>Expenses
						double deduction = 0.0;

						//principal>interest>expenses
						deduction = deductPrincipal(principal, amountDueOrReceived);
						principal -= deduction;
						amountDueOrReceived += deduction;
						effectUponPrincipal = 0.0 - deduction;


						deduction = deductInterest(totalInterest, amountDueOrReceived);
						amountDueOrReceived += deduction;
						paymentAppliedToInterest = deduction;

						deduction = deductExpenses(expenses, amountDueOrReceived);
						expenses -= deduction;
						amountDueOrReceived += deduction;

					}



					// Whatever the three steps could not absorb stays in amountDueOrReceived and
					// is added here. A payment larger than a positive principal leaves a negative
					// remainder, so the balance can go below zero. totalInterest still includes
					// interest paid this row, which is why the paid part is subtracted.
					balance = principal + expenses + (totalInterest - paymentAppliedToInterest) + amountDueOrReceived;




					getInstance().PrincipalBalance = principal;
					getInstance().UnpaidAccruedInterest = totalInterest - paymentAppliedToInterest;
					getInstance().TotalExpenses = expenses;
					getInstance().TotalAmountDue = balance;

					// Totals are pushed to the file after every dated row, not once at the end.
					// Then the row's amount, expenses and rate become Double values, and columns 6
					// to 10 take this row's interest, accrued interest, payment to interest,
					// principal change and balance.
					file.setTotalPayments(getInstance().TotalPayments);
					file.setTotalInterestEarned(getInstance().TotalInterestEarned);
					file.setTotalInterestPaid(getInstance().TotalInterestPaid);
					file.setTotalPrincipalPaid(getInstance().TotalPrincipalPaid);
					file.setPrincipalBalance(getInstance().PrincipalBalance);
					file.setUnpaidAccruedInterest(getInstance().UnpaidAccruedInterest);
					file.setTotalExpenses(getInstance().TotalExpenses);
					file.setTotalAmountDue(getInstance().TotalAmountDue);


					((Object[])scheduleData.get(i))[1] = new Double(((Object[])scheduleData.get(i))[1].toString());
					((Object[])scheduleData.get(i))[2] = new Double(expensesIncurred);
					((Object[])scheduleData.get(i))[5] = new Double(interestRate);
					((Object[])scheduleData.get(i))[6] = new Double(currentInterest);
					((Object[])scheduleData.get(i))[7] = new Double(totalAccruedInterest);
					((Object[])scheduleData.get(i))[8] = new Double(paymentAppliedToInterest);
					((Object[])scheduleData.get(i))[9] = new Double(effectUponPrincipal);
					((Object[])scheduleData.get(i))[10] = new Double(balance);

					previousExpenses = expenses;
					// Kept for the next payment row's lateness check, which measures from this
					// row's date.
					previousDate = date;

					// Done only after the row is written, so the next row's interest split sees
					// only the interest still unpaid.
					totalInterest -= paymentAppliedToInterest;
				}
			}

		}


	}


	//TODO - change to "getInterestCalculation". New functions for "getInterestCompounded"
	private static double simpleInterest(double A, double r, double t) {

		//   n => number of times per period interest should be compounded
		//   A => amount of money initially investmented (principal)
		//   r => annual rate of interest, expressed as decimal
		//   t => time of investment
		//
		//   period means all the time unit, i.e if the rate of interest is per year,
		//      then, period means 1 year

		//	  n is considered 1 for simple interest

		double i = A * r * t;

		// Plain A * r * t with no compounding: 1000 * 0.05 * 0.5 = 25 for half a year at 5
		// percent.
		return i;
	}






	/**
	 * Returns only the growth A * (1 + r/n)^(t*n) - A, not the grown amount. With A 1000, r 0.06,
	 * n 12 and t one year this is 1000 * 1.005^12 - 1000, about 61.68.
	 */
	private static double compoundInterest(double A, double r, double t, int n) {

		//   n => number of times per period interest should be compounded
		//   A => amount of money initially investmented (principal)
		//   r => annual rate of interest, expressed as decimal
		//   t => time of investment
		//
		//   period means all the time unit, i.e if the rate of interest is per year,
		//      then, period means 1 year

		//	  n is considered 1 for simple interest

		double i = 0.00;

		double B = A * Math.pow( ((r / n) + 1), (t * n));


		i = B - A;

		return i;

	}





	/**
	 * Turns a percentage into a decimal, so 6 becomes 0.06.
	 */
	private static double calcR(double interestRate) {

		double r = interestRate / 100;

		return r;
	}




	/**
	 * Expresses a day count as a fraction of the year length that daysInYear gives for the row's
	 * date: 30 days over a 360-day year gives 0.0833.
	 */
	private static double calcT(Date date, int numOfDays) {

		double t = 0.00;

		t = (double) numOfDays / daysInYear(date);

		return t;
	}




	//frequency
	private static int calcN(Date date) {

		// Periods per year for compounding. Daily uses the year length of the row's date, and any
		// other interestType gives 1.
		int n = 1;

		if( CalculationParameters.getInstance().interestType == CalculationParameters.ANNUAL_COMPOUND ) { //yearly
			n = 1;
		} else if( CalculationParameters.getInstance().interestType == CalculationParameters.SEMI_ANNUAL_COMPOUND ) { //semi annually
			n = 2;
		} else if( CalculationParameters.getInstance().interestType == CalculationParameters.QUARTERLY_COMPOUND ) { //quarterly
			n = 4;
		} else if( CalculationParameters.getInstance().interestType == CalculationParameters.MONTHLY_COMPOUND ) { //monthly
			n = 12;
		} else if( CalculationParameters.getInstance().interestType == CalculationParameters.DAILY_COMPOUND ) { //daily
			n = daysInYear(date);
		}

		return n;
	}








	/**
	 * Returns the share of a payment that goes to expenses, as a positive number. It is zero
	 * unless expenses are positive and the amount is a payment. Expenses 20 against -300 give 20;
	 * expenses 500 against -300 give 300, the whole payment.
	 */
	private static double deductExpenses(double expenses, double payment) {

		double deduct = 0.0;

		if ( expenses > 0 ) {
			if ( payment < 0 ) {
				// When expenses exactly equal the payment, the sum is zero and the else branch
				// returns the expenses, which is the same number.
				if( ( expenses + payment ) > 0 ) {
					deduct = 0.0 - payment;
				} else {
					deduct = expenses;
				}
			}
		} else {
			deduct = 0.0;
		}

		return deduct;

	}




	/**
	 * Same rule as deductExpenses, applied to unpaid interest. The amount returned is also added
	 * to TotalInterestPaid, so every call changes the totals.
	 */
	private static double deductInterest(double interest, double payment) {

		double deduct = 0.0;

		if ( interest > 0 ) {
			if ( payment < 0 ) {
				if( ( interest + payment ) > 0 ) {
					deduct = 0.0 - payment;
				} else {
					deduct = interest;
				}
			}
		} else {
			deduct = 0.0;
		}

		getInstance().TotalInterestPaid += deduct;

		return deduct;

	}




	/**
	 * For a payment, returns the part applied to principal as a positive number and adds it to
	 * TotalPrincipalPaid. For a non-negative amount it returns the amount negated, so the caller's
	 * principal -= deduction raises principal by that amount and TotalPrincipalPaid is unchanged.
	 */
	private static double deductPrincipal(double principal, double payment) {
		//TODO - if the deduction of + (loan money received) from principal is still zero, then add in
		//the amount that the payment will make open balance.

		//TODO - future: principal can be changed by user via LOAN screen. (TILA document, for example)

		double deduct = 0.0;

		if ( payment < 0 ) {
			if ( ( principal + payment ) > 0 ) {
				deduct = 0.0 - payment;
			} else {
				// A payment that meets or exceeds a positive principal takes only the principal
				// and leaves the rest to the caller. When principal is already zero or below, the
				// whole payment is taken and principal goes further negative: principal 0 and
				// payment -50 give principal -50.
				if ( principal > 0 ) {
					deduct = principal;
				} else {
					deduct = 0.0 - payment;
				}
			}
			getInstance().TotalPrincipalPaid += deduct;
		} else {
			deduct = 0.0 - payment; //this is an amount due, so it is added to the principal.
		}

		return deduct;

	}




	/**
	 * Rounds to two decimals through a count of hundredths: 4.936 gives Math.round(493.6) = 494,
	 * then 4.94.
	 */
	private static double roundTo2 (double numToRound) {
		return (int)Math.round(numToRound*100) / 100.0;
	}




	/**
	 * Gives 360 or 365 when set explicitly, and 365 for any other setting except ACTUAL. ACTUAL
	 * gives 366 when the year divides by 4. getYear counts from 1900, and 1900 divides by 4, so
	 * the remainder matches the calendar year's.
	 */
	private static int daysInYear(Date date) {
		int days = 365;
		int year = date.getYear();
		if( CalculationParameters.getInstance().daysInYear == 360 ) {
			days = 360;
		} else if ( CalculationParameters.getInstance().daysInYear == 365 ) {
			days = 365;
		} else if ( CalculationParameters.getInstance().daysInYear == CalculationParameters.ACTUAL ) { //actual days
			days = 365;
			if( year % 4 == 0 ) { //leap year
				days = 366;
			}
		}
		return days;
	}


	
	
	/**
	 * Returns the length of the date's month from a 12-entry table indexed by the zero-based
	 * getMonth. A 30 setting makes every month 30 and ACTUAL uses real lengths. Any other setting
	 * leaves the table zero-filled, so 0 is returned.
	 */
	private static int daysInMonth(Date date) {

		int year = date.getYear();
		int month = date.getMonth();
		int [] daysInArray = new int[12];


		if ( CalculationParameters.getInstance().daysInMonth == 30 ) {

			for (int i=0; i<12; i++) {
				daysInArray[i] = 30;
			}


		} else if ( CalculationParameters.getInstance().daysInMonth == CalculationParameters.ACTUAL ) { //actual days

			int January = 31;
			int February = 28;
			int March = 31;
			int April = 30;
			int May = 31;
			int June = 30;
			int July = 31;
			int August = 31;
			int September = 30;
			int October = 31;
			int November = 30;
			int December = 31;


			// February gets 29 only when the year setting is also ACTUAL, so a leap year under a
			// 365-day year keeps 28.
			if( CalculationParameters.getInstance().daysInYear == CalculationParameters.ACTUAL && year % 4 == 0 ) { //leap year
				February = 29;
			}

			daysInArray[0] = January;
			daysInArray[1] = February;
			daysInArray[2] = March;
			daysInArray[3] = April;
			daysInArray[4] = May;
			daysInArray[5] = June;
			daysInArray[6] = July;
			daysInArray[7] = August;
			daysInArray[8] = September;
			daysInArray[9] = October;
			daysInArray[10] = November;
			daysInArray[11] = December;

		}

		return daysInArray[month];

	}

	


	/**
	 * Counts days from earlierDate to laterDate. When either day setting is not ACTUAL, the count
	 * is the day-of-month difference plus the length of each month stepped through. Under a
	 * 30-day-month setting, 1/15 to 3/10 gives -5 + 30 + 30 = 55.
	 */
	private static int daysBetween(Date earlierDate, Date laterDate) {  
		int numDays = 0;

		if ( CalculationParameters.getInstance().daysInYear != CalculationParameters.ACTUAL || CalculationParameters.getInstance().daysInMonth != CalculationParameters.ACTUAL ) { 

			Calendar startDate = Calendar.getInstance();
			Calendar endDate = Calendar.getInstance();
			startDate.setTime(earlierDate);
			endDate.setTime(laterDate);

			int day1 = earlierDate.getDate();
			int day2 = laterDate.getDate();

			numDays += day2 - day1;

			// add days in each month inbtween
			while ( startDate.getTime().getMonth() != endDate.getTime().getMonth() || startDate.getTime().getYear() != endDate.getTime().getYear() ) {
				// Steps backward, subtracting month lengths, when the start lies after the end, so
				// reversed dates give a negative count.
				if ( startDate.getTimeInMillis() > endDate.getTimeInMillis() ) {
					numDays -= daysInMonth(startDate.getTime());
					startDate.add(Calendar.MONTH, -1);
				} else {
					numDays += daysInMonth(startDate.getTime());
					startDate.add(Calendar.MONTH, 1);
				}  
			}

		} else {  //CalculationParameters.daysInYear == 0 && CalculationParameters.daysInMonth == 0

			// 24 * 60 * 60 * 1000 = 86,400,000, which fits in an int before widening.
			long millisecondsPerDay = 24*60*60*1000*1; // One day in millis (<hrs> <min> <sec> <millis>).
			long earlierDateMilliseconds = earlierDate.getTime();
			long laterDateMilliseconds = laterDate.getTime();

			// Rounding rather than truncating counts a day that is an hour short or long as a
			// whole day: 29 days 23 hours gives 30.
			numDays = (int) Math.round((laterDateMilliseconds - earlierDateMilliseconds) / ((double) millisecondsPerDay));

		}

		return numDays;  

	}




	/**
	 * Returns how many days a payment is past the interval expected since the previous row, never
	 * less than zero. Monthly with actual days: previous 1/15 and current 2/20 pass 36 days
	 * against 31 expected for January, so 5 days late. A frequency matching none of the branches
	 * expects 0 days, so the whole interval counts as late.
	 */
	private static int paymentLateBy(Date currentDate, Date previousDate) {

		int daysPassed = daysBetween(previousDate, currentDate);

		int daysToPay = 0;

		if ( CalculationParameters.getInstance().paymentFrequency == CalculationParameters.MONTHLY ) { //monthly
			// A payment dated 3/29 to 3/31 expects exactly its day of month, so 3/30 expects 30
			// days.
			if ( currentDate.getMonth() == 2 && currentDate.getDate() > 28 ) { //March (zero-based month), after the 28th
				daysToPay = currentDate.getDate();
			} else if ( daysInMonth(previousDate) == 30 && currentDate.getDate() == 31 ) {
				daysToPay = 31;
			} else {
				daysToPay = daysInMonth(previousDate); //means that payment is expected at same month as previous payment.
			}
		} else if ( CalculationParameters.getInstance().paymentFrequency == CalculationParameters.WEEKLY ) { //weekly
			daysToPay = 7;
		} else if ( CalculationParameters.getInstance().paymentFrequency == CalculationParameters.YEARLY ) { //annually
			daysToPay = daysInYear(previousDate);
		} else if ( CalculationParameters.getInstance().paymentFrequency == CalculationParameters.BIMONTHLY ) { //bi-monthly
			// Two months: the previous date's month and the month after it.
			daysToPay = daysInMonth(previousDate) + daysInMonth(new Date(previousDate.getYear(), previousDate.getMonth() + 1, 1));
		} else if ( CalculationParameters.getInstance().paymentFrequency == CalculationParameters.FIRSTANDFIFTEENTH ) { //1st and 15th
			// From the 1st the payment is due on the 15th, from any other day on the next 1st.
			daysToPay = previousDate.getDate() == 1 ? 14 : daysInMonth(previousDate) - previousDate.getDate() + 1;
		} else if ( CalculationParameters.getInstance().paymentFrequency == CalculationParameters.BIWEEKLY ) { //bi-weekly
			daysToPay = 14;
		}


		// A weekly payment 10 days after the previous row is 10 - 7 = 3 days late. An early
		// payment gives a negative difference, which is returned as 0.
		int daysLate = daysPassed - daysToPay;

		if ( daysLate > 0 ) {
			return daysLate;
		} else {
			return 0;
		}
	}




	//fills in quick-schedule for actual date fields and interest rate fields
	public static void quickSchedule(IwizFile file) {


		//populate date fields    
		int paymentFrequency = CalculationParameters.getInstance().paymentFrequency;

		// Only one generator runs, and it clears and rebuilds the rows. An unrecognised frequency
		// leaves the existing rows, and the fills below write over them. Dates come first because
		// dayCount reads them from column 0.
		if( paymentFrequency == CalculationParameters.WEEKLY ) { //weekly
			dateWeeklyFields(file);
		} else if( paymentFrequency == CalculationParameters.MONTHLY ) { //monthly
			dateMonthFields(file);
		} else if( paymentFrequency == CalculationParameters.YEARLY ) { //annually
			dateYearlyFields(file);
		} else if( paymentFrequency == CalculationParameters.BIWEEKLY ) { //bi-weekly
			dateBiWeeklyFields(file);
		} else if( paymentFrequency == CalculationParameters.BIMONTHLY ) { //bi-monthly
			dateBiMonthlyFields(file);
		} else if( paymentFrequency == CalculationParameters.FIRSTANDFIFTEENTH ) { //1st-and-15th-days-of-month
			dateFirstAndFifteenthFields(file);
		}

		//populate "number of days" fields
		dayCount(file);

		//populate interest rate fields     
		fillInterestRate(file);

		//populate payment amount operations
		fillPaymentAmount(file);

	}

	
	
	
	
	/**
	 * Row 0 gets the file's starting balance and every later row gets the payment amount,
	 * replacing any typed values. Row 0 must exist, since get(0) on an empty list throws.
	 */
	private static void fillPaymentAmount(IwizFile file) {

		Object[] obj = new Object[IwizFile.SCHEDULE_FIELD_COUNT];

		List scheduleData = file.getScheduleData();

		obj = (Object[])scheduleData.get(0);
		obj[1] = new Double(file.getStartingBalance());
		scheduleData.set(0, obj);

		for( int i = 1; i < scheduleData.size(); i++ ) {
			obj = (Object[])scheduleData.get(i);
			obj[1] = new Double(file.getPaymentAmount());
			scheduleData.set(i, obj);
		}

	}


	
	
	/**
	 * Writes the same file rate, in percent, into column 5 of every row, replacing rates set per
	 * row.
	 */
	private static void fillInterestRate(IwizFile file) {

		Object[] obj = new Object[IwizFile.SCHEDULE_FIELD_COUNT];

		List scheduleData = file.getScheduleData();

		//TODO - begin array on different row. Add two blank rows to beginning of schedule. 
		//       Or at least, INSERT those two rows. (forces rows to be at top of data set.)

		for( int i = 0; i < scheduleData.size(); i++ ) {
			obj = (Object[])scheduleData.get(i);
			obj[5] = new Double(file.getInterestRate());
			scheduleData.set(i, obj);
		}

	}

	
	
	
	
	
	
	/**
	 * Rebuilds the rows: the contract date, the start date, then one row every 7 days. The end
	 * test runs before each step, so the last row can fall after the end date: start 1/1 and end
	 * 1/20 give 1/8, 1/15 and 1/22.
	 */
	private static void dateWeeklyFields(IwizFile file) {

		cContract.setTime(file.getContractDate());	
		cStart.setTime(file.getStartDate());
		cFinish.setTime(file.getEndDate());

		List tblData = file.getScheduleData();


		tblData.clear();

		// Dates are written as month/day/year text, adding 1 because Calendar.MONTH counts from
		// zero. The other cells are zero placeholders, with an empty string in column 3 and
		// Integer 0 in column 4.
		String dString = (cContract.get(Calendar.MONTH)+1) + "/" + cContract.get(Calendar.DAY_OF_MONTH) + "/" + cContract.get(Calendar.YEAR);
		tblData.add(new Object[]{dString, new Double(0.0), new Double(0.0), "", new Integer(0), new Double(0.0), new Double(0.0), new Double(0.0), new Double(0.0), new Double(0.0), new Double(0.0)});


		dString = (cStart.get(Calendar.MONTH)+1) + "/" + cStart.get(Calendar.DAY_OF_MONTH) + "/" + cStart.get(Calendar.YEAR);
		tblData.add(new Object[]{dString, new Double(0.0), new Double(0.0), "", new Integer(0), new Double(0.0), new Double(0.0), new Double(0.0), new Double(0.0), new Double(0.0), new Double(0.0)});


		while ( cStart.getTimeInMillis() < cFinish.getTimeInMillis() ) {

			cStart.add(Calendar.DAY_OF_MONTH, 7);

			dString = (cStart.get(Calendar.MONTH)+1) + "/" + cStart.get(Calendar.DAY_OF_MONTH) + "/" + cStart.get(Calendar.YEAR);
			tblData.add(new Object[]{dString, new Double(0.0), new Double(0.0), "", new Integer(0), new Double(0.0), new Double(0.0), new Double(0.0), new Double(0.0), new Double(0.0), new Double(0.0)} );

		}//end while

	}


	
	
	/**
	 * Same as the weekly generator, with 14-day steps.
	 */
	private static void dateBiWeeklyFields(IwizFile file) {

		cContract.setTime(file.getContractDate());
		cStart.setTime(file.getStartDate());
		cFinish.setTime(file.getEndDate());

		List tblData = file.getScheduleData();


		tblData.clear();

		String dString = (cContract.get(Calendar.MONTH)+1) + "/" + cContract.get(Calendar.DAY_OF_MONTH) + "/" + cContract.get(Calendar.YEAR);
		tblData.add(new Object[]{dString, new Double(0.0), new Double(0.0), "", new Integer(0), new Double(0.0), new Double(0.0), new Double(0.0), new Double(0.0), new Double(0.0), new Double(0.0)});


		dString = (cStart.get(Calendar.MONTH)+1) + "/" + cStart.get(Calendar.DAY_OF_MONTH) + "/" + cStart.get(Calendar.YEAR);
		tblData.add(new Object[]{dString, new Double(0.0), new Double(0.0), "", new Integer(0), new Double(0.0), new Double(0.0), new Double(0.0), new Double(0.0), new Double(0.0), new Double(0.0)});


		while ( cStart.getTimeInMillis() < cFinish.getTimeInMillis() ) {

			cStart.add(Calendar.DAY_OF_MONTH, 14);

			dString = (cStart.get(Calendar.MONTH)+1) + "/" + cStart.get(Calendar.DAY_OF_MONTH) + "/" + cStart.get(Calendar.YEAR);
			tblData.add(new Object[]{dString, new Double(0.0), new Double(0.0), "", new Integer(0), new Double(0.0), new Double(0.0), new Double(0.0), new Double(0.0), new Double(0.0), new Double(0.0)} );

		}//end while

	}


	
	
	/**
	 * Monthly rows keep the start's day of month where the month allows it. From 1/31, adding a
	 * month gives 2/28. Since 28 < 31, a second row is added at once, one month on plus the 3 days
	 * lost, giving 3/31. The next pass reaches 4/30 and adds 5/31 the same way.
	 */
	private static void dateMonthFields(IwizFile file) {

		cContract.setTime(file.getContractDate());
		cStart.setTime(file.getStartDate());
		cFinish.setTime(file.getEndDate());

		List tblData = file.getScheduleData();

		tblData.clear();

		String dString = (cContract.get(Calendar.MONTH)+1) + "/" + cContract.get(Calendar.DAY_OF_MONTH) + "/" + cContract.get(Calendar.YEAR);
		tblData.add(new Object[]{dString, new Double(0.0), new Double(0.0), "", new Integer(0), new Double(0.0), new Double(0.0), new Double(0.0), new Double(0.0), new Double(0.0), new Double(0.0)});


		dString = (cStart.get(Calendar.MONTH)+1) + "/" + cStart.get(Calendar.DAY_OF_MONTH) + "/" + cStart.get(Calendar.YEAR);
		tblData.add(new Object[]{dString, new Double(0.0), new Double(0.0), "", new Integer(0), new Double(0.0), new Double(0.0), new Double(0.0), new Double(0.0), new Double(0.0), new Double(0.0)});


		while ( cStart.getTimeInMillis() < cFinish.getTimeInMillis() ) {

			// Read before each step, so after a correction row the restored day is what the next
			// step compares against.
			int dateOfMonthONE = cStart.get(Calendar.DATE);
			cStart.add(Calendar.MONTH, 1);

			dString = (cStart.get(Calendar.MONTH)+1) + "/" + cStart.get(Calendar.DAY_OF_MONTH) + "/" + cStart.get(Calendar.YEAR);
			tblData.add(new Object[]{dString, new Double(0.0), new Double(0.0), "", new Integer(0), new Double(0.0), new Double(0.0), new Double(0.0), new Double(0.0), new Double(0.0), new Double(0.0)} );


			//Note - This is needed in case starting day of month is 29, 30 or 31 and the month added above is shorter.
			int dateOfMonthTWO = cStart.get(Calendar.DATE);
			// The correction row is skipped once the end is reached, and the loop then ends
			// because it tests the same condition.
			if (dateOfMonthTWO < dateOfMonthONE) {
				if( cStart.getTimeInMillis() < cFinish.getTimeInMillis() ) {
					cStart.add(Calendar.MONTH, 1);
					cStart.add(Calendar.DATE, (dateOfMonthONE - dateOfMonthTWO));

					dString = (cStart.get(Calendar.MONTH)+1) + "/" + cStart.get(Calendar.DAY_OF_MONTH) + "/" + cStart.get(Calendar.YEAR);
					tblData.add(new Object[]{dString, new Double(0.0), new Double(0.0), "", new Integer(0), new Double(0.0), new Double(0.0), new Double(0.0), new Double(0.0), new Double(0.0), new Double(0.0)} );
				}
			}

		}//end while

	}
	

	
	
	/**
	 * From the 1st, the next row is 14 days on, the 15th; from any other day, it is the 1st of the
	 * next month. A start of 1/10 gives 2/1, 2/15, 3/1 and so on.
	 */
	private static void dateFirstAndFifteenthFields(IwizFile file) {

		cContract.setTime(file.getContractDate());
		cStart.setTime(file.getStartDate());
		cFinish.setTime(file.getEndDate());

		List tblData = file.getScheduleData();


		tblData.clear();

		String dString = (cContract.get(Calendar.MONTH)+1) + "/" + cContract.get(Calendar.DAY_OF_MONTH) + "/" + cContract.get(Calendar.YEAR);
		tblData.add(new Object[]{dString, new Double(0.0), new Double(0.0), "", new Integer(0), new Double(0.0), new Double(0.0), new Double(0.0), new Double(0.0), new Double(0.0), new Double(0.0)});


		dString = (cStart.get(Calendar.MONTH)+1) + "/" + cStart.get(Calendar.DAY_OF_MONTH) + "/" + cStart.get(Calendar.YEAR);
		tblData.add(new Object[]{dString, new Double(0.0), new Double(0.0), "", new Integer(0), new Double(0.0), new Double(0.0), new Double(0.0), new Double(0.0), new Double(0.0), new Double(0.0)});


		while ( cStart.getTimeInMillis() < cFinish.getTimeInMillis() ) {

			int day = cStart.get(Calendar.DAY_OF_MONTH);
			
			if( day == 1 ) {
				cStart.add(Calendar.DAY_OF_MONTH, 14);
			} else {
				// Adding the month before setting day 1 lets Calendar clamp a day such as 1/31 to
				// the end of February first; setting day 1 then lands on 2/1.
				cStart.add(Calendar.MONTH, 1);
				cStart.set(Calendar.DAY_OF_MONTH,1);
			}

			dString = (cStart.get(Calendar.MONTH)+1) + "/" + cStart.get(Calendar.DAY_OF_MONTH) + "/" + cStart.get(Calendar.YEAR);
			tblData.add(new Object[]{dString, new Double(0.0), new Double(0.0), "", new Integer(0), new Double(0.0), new Double(0.0), new Double(0.0), new Double(0.0), new Double(0.0), new Double(0.0)} );

		}//end while

	}
	

	
	
	
	
	
	
	/**
	 * Steps two months at a time, clamping to the month's length. From 12/31 it gives 2/28, and
	 * since 28 < 31 an extra row at 4/30. The next pass gives 6/30 and an extra 8/31.
	 */
	private static void dateBiMonthlyFields(IwizFile file) {

		cContract.setTime(file.getContractDate());
		cStart.setTime(file.getStartDate());
		cFinish.setTime(file.getEndDate());

		List tblData = file.getScheduleData();


		tblData.clear();

		String dString = (cContract.get(Calendar.MONTH)+1) + "/" + cContract.get(Calendar.DAY_OF_MONTH) + "/" + cContract.get(Calendar.YEAR);
		tblData.add(new Object[]{dString, new Double(0.0), new Double(0.0), "", new Integer(0), new Double(0.0), new Double(0.0), new Double(0.0), new Double(0.0), new Double(0.0), new Double(0.0)});


		dString = (cStart.get(Calendar.MONTH)+1) + "/" + cStart.get(Calendar.DAY_OF_MONTH) + "/" + cStart.get(Calendar.YEAR);
		tblData.add(new Object[]{dString, new Double(0.0), new Double(0.0), "", new Integer(0), new Double(0.0), new Double(0.0), new Double(0.0), new Double(0.0), new Double(0.0), new Double(0.0)});


		// The start's day of month, kept for every row so a short month does not move later rows.
		int dateOfMonthONE = cStart.get(Calendar.DATE);
		while ( cStart.getTimeInMillis() < cFinish.getTimeInMillis() ) {

			cStart.add(Calendar.MONTH, 2);
			cStart.set(Calendar.DATE, Math.min(dateOfMonthONE, cStart.getActualMaximum(Calendar.DATE)));

			dString = (cStart.get(Calendar.MONTH)+1) + "/" + cStart.get(Calendar.DAY_OF_MONTH) + "/" + cStart.get(Calendar.YEAR);
			tblData.add(new Object[]{dString, new Double(0.0), new Double(0.0), "", new Integer(0), new Double(0.0), new Double(0.0), new Double(0.0), new Double(0.0), new Double(0.0), new Double(0.0)} );


			//Note - When the month reached above is shorter than the start's day, the next row is added here at once, the same way the loop adds it.
			int dateOfMonthTWO = cStart.get(Calendar.DATE);
			if (dateOfMonthTWO < dateOfMonthONE) {
				if( cStart.getTimeInMillis() < cFinish.getTimeInMillis() ) {
					cStart.add(Calendar.MONTH, 2);
					// Back to the start's day, or the month's last day when it is shorter.
					cStart.set(Calendar.DATE, Math.min(dateOfMonthONE, cStart.getActualMaximum(Calendar.DATE)));

					dString = (cStart.get(Calendar.MONTH)+1) + "/" + cStart.get(Calendar.DAY_OF_MONTH) + "/" + cStart.get(Calendar.YEAR);
					tblData.add(new Object[]{dString, new Double(0.0), new Double(0.0), "", new Integer(0), new Double(0.0), new Double(0.0), new Double(0.0), new Double(0.0), new Double(0.0), new Double(0.0)} );
				}
			}

		}//end while

	}



	
	
	
	
	
	/**
	 * One row per year from the start. Calendar clamps a 2/29 start to 2/28 in the next year, and
	 * later rows stay on the 28th because each step starts from the previous row.
	 */
	private static void dateYearlyFields(IwizFile file) {

		cContract.setTime(file.getContractDate());
		cStart.setTime(file.getStartDate());
		cFinish.setTime(file.getEndDate());

		List tblData = file.getScheduleData();


		tblData.clear();

		String dString = (cContract.get(Calendar.MONTH)+1) + "/" + cContract.get(Calendar.DAY_OF_MONTH) + "/" + cContract.get(Calendar.YEAR);
		tblData.add(new Object[]{dString, new Double(0.0), new Double(0.0), "", new Integer(0), new Double(0.0), new Double(0.0), new Double(0.0), new Double(0.0), new Double(0.0), new Double(0.0)});


		dString = (cStart.get(Calendar.MONTH)+1) + "/" + cStart.get(Calendar.DAY_OF_MONTH) + "/" + cStart.get(Calendar.YEAR);
		tblData.add(new Object[]{dString, new Double(0.0), new Double(0.0), "", new Integer(0), new Double(0.0), new Double(0.0), new Double(0.0), new Double(0.0), new Double(0.0), new Double(0.0)});


		while ( cStart.getTimeInMillis() < cFinish.getTimeInMillis() ) {

			cStart.add(Calendar.YEAR, 1);

			dString = (cStart.get(Calendar.MONTH)+1) + "/" + cStart.get(Calendar.DAY_OF_MONTH) + "/" + cStart.get(Calendar.YEAR);
			tblData.add(new Object[]{dString, new Double(0.0), new Double(0.0), "", new Integer(0), new Double(0.0), new Double(0.0), new Double(0.0), new Double(0.0), new Double(0.0), new Double(0.0)} );
			
		}//end while

	}



	
	
	/**
	 * Writes into column 4 of each row the days since the row before, using daysBetween, so the
	 * count follows the day settings. Row 0 gets the text 0, while later rows get Integer values.
	 */
	public static void dayCount(IwizFile file) {

		List scheduleData = file.getScheduleData();

		if( scheduleData.size() > 0 ) {
			Object[] objPrevious = new Object[IwizFile.SCHEDULE_FIELD_COUNT];
			Object[] objCurrent = new Object[IwizFile.SCHEDULE_FIELD_COUNT];

			objCurrent = (Object[])scheduleData.get(0);
			objCurrent[4] = "0"; //zero for day count, beginning with first date
			scheduleData.set(0, objCurrent);

			for( int i = 0; i < scheduleData.size() -1; i++ ) {

				objPrevious = (Object[])scheduleData.get(i);
				objCurrent = (Object[])scheduleData.get(i + 1);

				// Stops at the first pair with an empty date, leaving that row's count and every
				// later row's count as they were.
				if( objPrevious[0].toString().equals("") || objCurrent[0].toString().equals("") ) {
					return;
				} else {
					try {
						// Rows hold month/day/year text, read the same way calculate reads it. A
						// failure prints the trace and leaves that row's count unchanged.
						Date datePrevious = new Date(objPrevious[0].toString());
						Date dateCurrent = new Date(objCurrent[0].toString());

						objCurrent[4] = new Integer(daysBetween(datePrevious, dateCurrent));
						// A negative count, from dates out of order, opens a message dialog with
						// the count and date, but the count is still stored.
						if( Integer.parseInt(objCurrent[4].toString()) < 0 ) {
							JOptionPane.showMessageDialog(null,"days: "+objCurrent[4]+", date: "+objCurrent[0]);
						}
					} catch(Exception pex) {
						pex.printStackTrace();
					}

					scheduleData.set(i + 1, objCurrent);
				}
			}

		}

	}


}
