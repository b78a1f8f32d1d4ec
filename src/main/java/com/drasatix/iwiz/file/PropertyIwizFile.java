/*
 * Case file held in memory: a File reference, case information, the inputs of a schedule, its rows
 * and its summary totals. No method here reads or writes the file. The getters hand back the
 * stored List and Date objects themselves, so callers share them, and changes made through them
 * change this file. The totals are stored just as they are set.
 */
package com.drasatix.iwiz.file;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PropertyIwizFile implements IwizFile
{
	private File file;

	private CaseInformation caseInformation;

	/**
	 * isPaymentRow casts each element to Object[] and reads index 1 as a Double or null.
	 */
	private ArrayList data = new ArrayList();

	private boolean loan;

	/**
	 * All three dates start as the moment this object was built, until a setter replaces them.
	 */
	private Date contractDate = new Date();

	private Date endDate = new Date();

	private Date startDate = new Date();

	private double startingBalance;

	private double paymentAmount;

	private double interestRate;

	private double totalPayments;

	private double totalInterestEarned;

	private double totalInterestPaid;

	private double totalPrincipalPaid;

	private double principalBalance;

	private double unpaidAccruedInterest;

	private double totalExpenses;

	private double totalAmountDue;

	/**
	 * Case information starts empty; its getters give empty strings, not null.
	 */
	public PropertyIwizFile(File f)
	{
		file = f;
		caseInformation = new CaseInformation();
	}

	public String getName()
	{
		// Throws NullPointerException if the file was given or set as null.
		return file.getName();
	}

	public CaseInformation getCaseInformation()
	{
		return caseInformation;
	}

	public List getScheduleData()
	{
		// The live list, not a copy: rows a caller adds become part of this file.
		return data;
	}

	public boolean isLoan()
	{
		return loan;
	}

	// A row is a payment row when its payment column holds a negative amount.
	public boolean isPaymentRow(int row)
	{
		// With 3 rows, an index of 3 or -1 returns false instead of throwing.
		if (row >= 0 && row <= data.size() - 1)
		{
			Object[] rawRow = (Object[]) data.get(row);

			if (rawRow[1] == null)
				return false;

			// A payment of -250.0 gives true, and 0.0 gives false; anything at index 1 other than
			// a Double throws ClassCastException.
			if (((Double) rawRow[1]).doubleValue() < 0.0)
				return true;
			else
				return false;
		}

		return false;
	}

	/**
	 * Accepts null, and getCaseInformation then returns null.
	 */
	public void setCaseInformation(CaseInformation ci)
	{
		caseInformation = ci;
	}

	public void setLoan(boolean loan)
	{
		this.loan = loan;
	}

	/**
	 * @return the contractDate
	 */
	public Date getContractDate()
	{
		return contractDate;
	}

	/**
	 * @return the endDate
	 */
	public Date getEndDate()
	{
		return endDate;
	}

	/**
	 * @return the interestRate
	 */
	public double getInterestRate()
	{
		return interestRate;
	}

	/**
	 * @return the paymentAmount
	 */
	public double getPaymentAmount()
	{
		return paymentAmount;
	}

	/**
	 * @return the startDate
	 */
	public Date getStartDate()
	{
		return startDate;
	}

	public double getStartingBalance()
	{
		return startingBalance;
	}

	public void setStartingBalance(double startingBalance)
	{
		this.startingBalance = startingBalance;
	}

	/**
	 * @param contractDate
	 *            the contractDate to set
	 */
	public void setContractDate(Date contractDate)
	{
		// Keeps the caller's Date object, so a later change to it also changes this date.
		this.contractDate = contractDate;
	}

	/**
	 * @param endDate
	 *            the endDate to set
	 */
	public void setEndDate(Date endDate)
	{
		this.endDate = endDate;
	}

	/**
	 * @param interestRate
	 *            the interestRate to set
	 */
	public void setInterestRate(double interestRate)
	{
		this.interestRate = interestRate;
	}

	/**
	 * @param startDate
	 *            the startDate to set
	 */
	public void setStartDate(Date startDate)
	{
		this.startDate = startDate;
	}

	public void setPaymentAmount(double paymentAmount)
	{
		this.paymentAmount = paymentAmount;
	}

	public File getFile()
	{
		return file;
	}

	public void setFile(File f)
	{
		file = f;
	}

	public double getTotalPayments()
	{
		return totalPayments;
	}

	public double getTotalInterestEarned()
	{
		return totalInterestEarned;
	}

	public double getTotalInterestPaid()
	{
		return totalInterestPaid;
	}

	public double getTotalPrincipalPaid()
	{
		return totalPrincipalPaid;
	}

	public double getPrincipalBalance()
	{
		return principalBalance;
	}

	public double getUnpaidAccruedInterest()
	{
		return unpaidAccruedInterest;
	}

	public double getTotalExpenses()
	{
		return totalExpenses;
	}

	public double getTotalAmountDue()
	{
		return totalAmountDue;
	}

	/**
	 * Stored as given, and not checked against the other totals or the rows.
	 */
	public void setPrincipalBalance(double principalBalance)
	{
		this.principalBalance = principalBalance;
	}

	public void setTotalAmountDue(double totalAmountDue)
	{
		this.totalAmountDue = totalAmountDue;
	}

	public void setTotalExpenses(double totalExpenses)
	{
		this.totalExpenses = totalExpenses;
	}

	public void setTotalInterestEarned(double totalInterestEarned)
	{
		this.totalInterestEarned = totalInterestEarned;
	}

	public void setTotalInterestPaid(double totalInterestPaid)
	{
		this.totalInterestPaid = totalInterestPaid;
	}

	public void setTotalPayments(double totalPayments)
	{
		this.totalPayments = totalPayments;
	}

	public void setTotalPrincipalPaid(double totalPrincipalPaid)
	{
		this.totalPrincipalPaid = totalPrincipalPaid;
	}

	public void setUnpaidAccruedInterest(double unpaidAccruedInterest)
	{
		this.unpaidAccruedInterest = unpaidAccruedInterest;
	}
}
