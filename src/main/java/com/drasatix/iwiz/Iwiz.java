/*
 * Starts the application: it gives the shared interest format two decimals, sets up log4j from a
 * properties file on the classpath or falls back to the basic console setup, and creates an empty
 * case file named Untitled.iwiz. It then builds the calculation singletons and opens the main
 * window, which is passed on to a quick schedule. The date and interest formatters are static and
 * reached through static getters, so every caller shares one object; the currency formatter
 * belongs to each Iwiz instance.
 */
package com.drasatix.iwiz;

import com.drasatix.iwiz.calculations.CalculationParameters;
import com.drasatix.iwiz.calculations.Calculations;
import com.drasatix.iwiz.file.PropertyIwizFile;
import com.drasatix.iwiz.gui.IWQuickSchedule;
import com.drasatix.iwiz.gui.InterestWizardGUI;

import java.io.File;
import java.net.URL;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;

public class Iwiz {
	
    private static String version = "2012.1.0"; //$NON-NLS-1$

	/**
	 * One shared SimpleDateFormat, handed out as is by getDateFormatter, so callers all parse and
	 * format through the same object.
	 */
	private static DateFormat dateFormatter = new SimpleDateFormat("MM/dd/yyyy"); //$NON-NLS-1$
	static {
		// Typed dates are checked, not rolled over: 13/01/2020 is refused.
		dateFormatter.setLenient(false);
	}
    
    private static NumberFormat interestFormatter = NumberFormat.getInstance();
    private NumberFormat currencyFormatter = NumberFormat.getCurrencyInstance();
    
	private static Logger logger = Logger.getLogger(Iwiz.class);
	
	public static void main(String[] args) {

		// Set here rather than at class load, so the two-decimal rule holds only once main has
		// run; with it, 5.1 shows as 5.10 in a locale that uses a dot.
		interestFormatter.setMinimumFractionDigits(2);
		interestFormatter.setMaximumFractionDigits(2);
		
        //read log4j configuration from the classpath
        URL lprops = Iwiz.class.getResource("/com/drasatix/iwiz/log4j.properties"); //$NON-NLS-1$
        
        // Logging is set up before anything below writes to the log; on the fallback path the
        // warning itself goes through the basic configuration.
        if( lprops == null)
        {
        	//use the basic config if we can't find the config file.
            BasicConfigurator.configure();
        	logger.warn("Failed to load logger configuration! Falling back to basic."); //$NON-NLS-1$
        }
        else
        {
        	PropertyConfigurator.configure(lprops);
        }
        
        // The file is only named here; this constructor neither reads nor writes the disk.
        PropertyIwizFile iwFile = new PropertyIwizFile(new File("Untitled.iwiz")); //$NON-NLS-1$
        
        // Initialize the calculation objects.
        CalculationParameters.getInstance();
        // Calling getInstance now builds CalculationParameters with its defaults (simple interest,
        // monthly payments) before the GUI asks for it.
        Calculations.getInstance();
        
        logger.info("Application launched successfully! Bringing up view..."); //$NON-NLS-1$
        
        InterestWizardGUI iwizGUI = new InterestWizardGUI(version, iwFile);
        
        new IWQuickSchedule(iwizGUI);
	}
	
	public static DateFormat getDateFormatter() {
		return dateFormatter;
	}
	
	public static NumberFormat getInterestFormatter()
	{
		return interestFormatter;
	}
	
	/**
	 * Unlike the other two getters, this one needs an Iwiz instance.
	 */
	public NumberFormat getCurrencyFormatter() {
			return currencyFormatter;
	}
	
}
