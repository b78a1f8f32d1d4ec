/*
 * Contract for a case file: its path on disk, the case information, the dates, rate, payment and
 * starting balance that set up a schedule, the schedule rows, and the summary totals. The totals
 * have setters, so they are stored values supplied by whoever works out the schedule, not values
 * derived from the rows.
 */
package com.drasatix.iwiz.file;

import java.io.File;
import java.util.Date;
import java.util.List;

public interface IwizFile
{
	/**
	 * Same count as the column count of the legacy file format.
	 */
	public final int SCHEDULE_FIELD_COUNT = 11;
	
	/**
	 * In PropertyIwizFile this is the backing file's name without its directory.
	 */
	public String getName();
	
	public File getFile();
	
	public void setFile(File file);
	
	public CaseInformation getCaseInformation();
	
	public void setCaseInformation(CaseInformation ci);
	
	public Date getContractDate();
	
	public void setContractDate(Date contractDate);
	
	public Date getEndDate();
	
	public void setEndDate(Date endDate);
	
	public double getInterestRate();
	
	public void setInterestRate(double interestRate);
	  
	public double getPaymentAmount();
	
	public void setPaymentAmount(double paymentAmount);
	
	/**
	 * Untyped list; in PropertyIwizFile each element is an Object[] row.
	 */
	public List getScheduleData();
	
	public Date getStartDate();

	public void setStartDate(Date startDate);
	
	public double getStartingBalance();
	
	public void setStartingBalance(double startingBalance);

	public boolean isLoan();
	
	/**
	 * In PropertyIwizFile a row index outside the schedule gives false rather than an error.
	 */
	public boolean isPaymentRow(int row);

	public void setLoan(boolean loan);
	
	public double getTotalPayments();
	
	public double getTotalInterestEarned();
	
	public double getTotalInterestPaid();
	
	public double getTotalPrincipalPaid();
	
	public double getPrincipalBalance();
	 
	public double getUnpaidAccruedInterest();
	
	public double getTotalExpenses();
	
	public double getTotalAmountDue();
	
	public void setPrincipalBalance(double principalBalance);
	
	public void setTotalAmountDue(double totalAmount);
	
	public void setTotalExpenses(double totalExpenses);

	public void setTotalInterestEarned(double totalInterest);
	  
	public void setTotalInterestPaid(double totalInterestPaid);

	public void setTotalPayments(double totalPayments);
	
	public void setTotalPrincipalPaid(double totalPrincipalPaid);
	 
	public void setUnpaidAccruedInterest(double unpaidInterest);
}
