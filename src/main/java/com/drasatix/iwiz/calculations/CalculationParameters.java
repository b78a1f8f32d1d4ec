package com.drasatix.iwiz.calculations;

/**
 * This class controls how calculations are performed and applied.
 * 
 * It is used much like a lookup table and contains the constant static values
 * describing interest types, payment formulas and payment frequencies.
 */

public class CalculationParameters {
		
	  /**
	   * Contains the one instance of this object for this application according to the singleton design pattern.
	   */
    private static CalculationParameters calc_params;
    
    /**
     * Interest Calculation Types.
     */
    public static final int 
		SIMPLE_INTEREST = 0, 
		ANNUAL_COMPOUND = 1, 
		SEMI_ANNUAL_COMPOUND = 2, 
		QUARTERLY_COMPOUND = 4,
		MONTHLY_COMPOUND = 12,
		DAILY_COMPOUND = 365;
    
    /**
     * Year/Month length types for interest calculations
     */
    public static final int
    	ACTUAL = 0;
    
    /**
     * Payment Formulas for the three payment options
     */
    public static final int
    	EXPENSES_1ST_INTEREST_2ND_PRINCIPAL_3RD = 0,
    	EXPENSES_1ST_PRINCIPAL_2ND_INTEREST_3RD = 1,
    	INTEREST_1ST_EXPENSES_2ND_PRINCIPAL_3RD = 2,
    	INTEREST_1ST_PRINCIPAL_2ND_EXPENSES_3RD = 3,
    	PRINCIPAL_1ST_EXPENSES_2ND_INTEREST_3RD = 4,
    	PRINCIPAL_1ST_INTEREST_2ND_EXPENSES_3RD = 5;
    
    /**
     * Interest formula types
     */
    public static final int
		LATE_PAYMENT_AND_PRINCIPAL = 0,
		LATE_PAYMENT_ONLY = 1;
    
	/**
	 * Member variables
	 */
	public int
		interestType = SIMPLE_INTEREST,	// value from list of interest types described above
		daysInYear = DAILY_COMPOUND,	// number of days in a year - used in daily calculation
		daysInMonth = ACTUAL,			// number of days to be used in a month for daily and monthly calculation
		paymentFormula = EXPENSES_1ST_INTEREST_2ND_PRINCIPAL_3RD,	// formula to be used in calculating payments
		interestFormula = LATE_PAYMENT_AND_PRINCIPAL;	// formula to be used in calculating interest
	
	
	/**
	 * Payment Frequencies for the various options
	 */
	public static final int
		WEEKLY = 0,
		MONTHLY = 1,
		YEARLY = 2,
		BIWEEKLY = 3,
		BIMONTHLY = 4,
		FIRSTANDFIFTEENTH = 5;
	
	/**
	 * Member variables
	 */
	public int paymentFrequency = MONTHLY;
	
	
	/**
	 * Returns the one instance of the CalculationParameters object, making sure that if one has not 
	 * been created already, it will be created and then returned.
	 * 
	 * @return The CalculationParameters object for this application
	 */
	public static CalculationParameters getInstance()
	{
		// The instance is created lazily and without synchronization, so two threads making the
		// first call together could each build one. There is one shared, mutable parameter set for
		// the whole program.
		if(calc_params == null)
			calc_params = new CalculationParameters();
		
		return calc_params;
	}
	
	
	/**
	 * Constructor for this class. Nothing should ever call this except "getInstance" method (singleton).
	 */
	private CalculationParameters()
	{
	}
	
	/**
	 * Returns a string containing the attributes and values contained within the class.
	 * 
	 * @return String object containing values contained within this object.
	 */
	public String toString()
	{
		// Every value prints as its raw int code, not a name. The interest type and payment
		// frequency codes overlap: 1 is both ANNUAL_COMPOUND and MONTHLY. Because they are plain
		// ints, the compiler will not catch one used for the other.
		String information = "";
		
		information += "\n"; //$NON-NLS-1$
		information += "\n-------CALCULATION PARAMETERS-------"; //$NON-NLS-1$
		// Compounding codes are not consecutive. Each equals its periods per year: 12 for monthly,
		// 365 for daily, and 0 for simple interest.
		information += "\nInterest Type:\t\t\t" + interestType; //$NON-NLS-1$
		// The default of 365 comes from reusing the DAILY_COMPOUND constant; here it is a day
		// count.
		information += "\nDays In Year:\t\t\t" + daysInYear; //$NON-NLS-1$
		// A 0 here is ACTUAL, meaning no fixed month length, not a month of zero days.
		information += "\nDays In Month:\t\t\t" + daysInMonth; //$NON-NLS-1$
		information += "\nPayment Formula:\t\t" + paymentFormula; //$NON-NLS-1$
		information += "\nInterest Formula:\t\t" + interestFormula; //$NON-NLS-1$
		information += "\n------------------------------------"; //$NON-NLS-1$
		information += "\n"; //$NON-NLS-1$
		
		return information;
	}
}
