package com.drasatix.iwiz.file;

import java.util.Vector;

/**
 * Singleton holding the data of a case in the legacy format: the file name and path,
 * the court and firm information, and the interest schedule.
 * 
 * The schedule is a Vector of rows, each row holding the columns of the interest schedule.
 */

public class LegacyIwizFile {
	/**
	 * The data structure. structure contains each row of the schedule.
	 */
    public Vector data = new Vector();
    
	/**
	* Number of columns in the schedule */
	public static final int NUMBER_OF_COLUMNS = 11;
    
    /**
     * The court this case is in.
     */
    public String court;
    
    /**
     * The case number for this case
     */
    public String caseNumber;
    
    /**
     * The particulars for this case
     */
    public String firmName;
    /**
     * These address fields start out null, like the other strings here. Until they are set,
     * toString prints "null" for each one.
     */
    public String street;
    public String city;
    public String state;
    public String zip;
    
    /**
     * The name of the current file in use.
     */
    public String fileName;
    /**
     * The filepath of the current file in use.
     */
    public String filePath;
    /**
     * The directory where the files are located.
     */
    public String saveDirectory;
    
    /**
     * Defaults to false until a caller sets it.
     */
    public boolean loan = false;
    
    /**
     * The one and only instance of this class for this program.
     */
    private static LegacyIwizFile iwiz_file;
    
    /**
     * Constructor. Unable to be instantiated by *anyone but* the getInstance() method.
     */
    private LegacyIwizFile()
    {
    }

	/**
	 * Returns the declared instance of this class, or creates one if it has not been created yet.
	 * @return the instance of the LegacyIwizFile.
	 */
	public static LegacyIwizFile getInstance()
	{
		// The instance is created lazily and without synchronization. All of its fields are public
		// and mutable, so any caller can change the shared state.
		if(iwiz_file == null)
			iwiz_file = new LegacyIwizFile();
		
		return iwiz_file;
	}
    
    /**
     * Returns a String object that when displayed will neatly display the contents of the data handled by this object.
     * @return the formatted string representing the contents of this object
     */
    public String toString()
    {
    	// Null fields are concatenated as the text "null" and do not throw.
    	String information = "";
    	
    	information += "\n"; //$NON-NLS-1$
    	information += "\n-------------IWIZ  FILE-------------"; //$NON-NLS-1$
    	information += "\nFile Name:\t\t\t" + fileName; //$NON-NLS-1$
    	information += "\nFile Path:\t\t\t" + filePath; //$NON-NLS-1$
    	information += "\n"; //$NON-NLS-1$
    	information += "\nCourt:\t\t\t\t" + court; //$NON-NLS-1$
    	information += "\nCase Number:\t\t\t" + caseNumber; //$NON-NLS-1$
    	information += "\nFirm Name:\t\t\t" + firmName; //$NON-NLS-1$
    	information += "\nStreet:\t\t\t\t" + street; //$NON-NLS-1$
    	information += "\nCity:\t\t\t\t" + city; //$NON-NLS-1$
    	information += "\nState:\t\t\t\t" + state; //$NON-NLS-1$
    	information += "\nZip:\t\t\t\t" + zip; //$NON-NLS-1$
    	information += "\n"; //$NON-NLS-1$
    	// This uses Vector.toString, which lists rows in brackets separated by commas. An empty
    	// schedule prints "[]".
    	information += "\nData:\t\t\t\t" + data; //$NON-NLS-1$
    	information += "\n------------------------------------"; //$NON-NLS-1$
    	information += "\n"; //$NON-NLS-1$
    	
    	return information;
    }
}
