/*
 * Static helpers that move a schedule case, an IwizFile, between memory and disk: saveFile and
 * loadFile form a Properties round trip, loadOldFile reads an older one-value-per-line text
 * format, and exportToCsv writes the schedule as quoted CSV. Both loaders write the calculation
 * settings into the shared CalculationParameters instance rather than into the IwizFile, so
 * loading a file changes the settings seen everywhere that instance is read, and saveFile stores
 * whatever that instance holds at the time. The load and save methods report results as the int
 * codes declared below instead of throwing, while exportToCsv passes IOException to its caller.
 */
package com.drasatix.iwiz.io;

import com.drasatix.iwiz.Iwiz;
import com.drasatix.iwiz.calculations.CalculationParameters;
import com.drasatix.iwiz.file.CaseInformation;
import com.drasatix.iwiz.file.IwizFile;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Writer;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import org.apache.log4j.Logger;

public class DataIO
{
    /**
     * Shared by load and save, so the case's dates are written and read back in the same short
     * style of the default locale. Schedule rows hold the app's month/day/year text instead.
     */
    private static DateFormat dateFormatter = DateFormat.getDateInstance(DateFormat.SHORT);

    // File IO return values
    public static final int OK = 0;
    /**
     * loadFile, loadOldFile and saveFile each return one of these codes; OLD_COMPOUND_SAVE comes
     * only from loadOldFile, when the old file's interest type is not simple interest.
     */
    public static final int ERROR = 1;
    public static final int FILE_NOT_FOUND = 2;
    public static final int INVALID_FILE = 3;
    public static final int OLD_COMPOUND_SAVE = 4;

    // Default constructor
    private DataIO()
    {
    }

    /**
     * Export table to .csv file
     *
     * @param toCsv the destination file
     * @throws IOException on write failure
     */
    public static void exportToCsv(IwizFile iwFile, File toCsv) throws IOException
    {
        //  Should really use a csv style write
        BufferedWriter fout = new BufferedWriter(new FileWriter(toCsv));

        // Eleven headings, one per row position 0 to 10 as the loaders fill them, so the header
        // lines up with the cells writeRow emits for each row.
        String colHead[] = {"Date", "Amount Due or Received", "Expenses", "Transaction Description ", "Num. of Days",
                "Interest Rate", "Current Interest", "Total Accrued Interest", "Payment applied to Interest", "Transaction's Effect Upon Principal", "Balance"};
        writeRow(colHead, fout);
        fout.newLine();

        // Each element is cast to Object[]; an element of any other type throws
        // ClassCastException, which leaves this method unchecked.
        List schedule = iwFile.getScheduleData();
        for (int i = 0; i < schedule.size(); i++)
        {
            writeRow((Object[])schedule.get(i), fout);
            fout.newLine();
        }

        fout.close();
    }

    /**
     * Quotes every cell and puts a comma between cells but not after the last; the caller writes
     * the line break. Example: cells a"b, null and 2 become "a""b","","2".
     */
    private static void writeRow(Object[] row, Writer fout) throws IOException
    {
        for (int r = 0; r < row.length; r++)
        {
            Object value = row[r] != null ? row[r] : "";
            // Only Double cells go through the interest formatter. Integers and strings are
            // written as toString gives them, with each quote doubled as CSV escapes it.
            if (value instanceof Double)
                value = Iwiz.getInterestFormatter().format(value);
            fout.write("\"" + value.toString().replace("\"", "\"\"") + "\"");
            if (r < row.length - 1)
                fout.write(',');
        }
    }

    /**
     * Load a .iwz file
     *
     * @param file the iwizFile to be loaded
     * @return OK if the load is successful, Error type on error
     */
    public static int loadFile(IwizFile file)
    {
        // The stream is opened before the isFile check, so a missing path already fails in the
        // FileInputStream constructor and returns FILE_NOT_FOUND from the outer catch.
        File src = file.getFile();
        FileInputStream iwizFileInputStream;
        try
        {
            iwizFileInputStream = new FileInputStream(src);
            Properties iwizProperties = new Properties();

            if (!src.isFile())
            {
                logger.error("FILE NOT FOUND ERROR on loadFile");
                return FILE_NOT_FOUND;
            }
            else
            {
                // The existing stream variable is used as the resource, so it is closed on every
                // exit from this block, including the INVALID_FILE and ERROR returns.
                try (iwizFileInputStream)
                {
                    iwizProperties.load(iwizFileInputStream);

                    // A key absent from the file hands null to the matching setter; no defaults
                    // are filled in here.
                    CaseInformation ci = file.getCaseInformation();
                    ci.setClientName(iwizProperties.getProperty("clientName"));
                    ci.setOther(iwizProperties.getProperty("other"));
                    ci.setCourtName(iwizProperties.getProperty("court"));
                    ci.setCaseNumber(iwizProperties.getProperty("caseNumber"));
                    ci.setFirmName(iwizProperties.getProperty("firmName"));
                    ci.setStreet(iwizProperties.getProperty("street"));
                    ci.setState(iwizProperties.getProperty("state"));
                    ci.setCity(iwizProperties.getProperty("city"));
                    ci.setZip(iwizProperties.getProperty("zip"));

                    // Integer.parseInt throws NumberFormatException on a missing or non-numeric
                    // value, and neither catch below handles it, so it propagates out of loadFile.
                    CalculationParameters.getInstance().interestType = Integer.parseInt(iwizProperties.getProperty("interestType"));
                    CalculationParameters.getInstance().daysInYear = Integer.parseInt(iwizProperties.getProperty("daysInYear"));
                    CalculationParameters.getInstance().daysInMonth = Integer.parseInt(iwizProperties.getProperty("daysInMonth"));
                    CalculationParameters.getInstance().paymentFormula = Integer.parseInt(iwizProperties.getProperty("paymentFormula"));
                    CalculationParameters.getInstance().interestFormula = Integer.parseInt(iwizProperties.getProperty("interestFormula"));
                    CalculationParameters.getInstance().paymentFrequency = Integer.parseInt(iwizProperties.getProperty("paymentFrequency"));

                    file.setLoan(Boolean.valueOf(iwizProperties.getProperty("loan")));
                    // Uses the same shared short-date format that saveFile writes with, so a date
                    // saved on this machine parses back; a value it cannot read ends in
                    // INVALID_FILE through the ParseException catch.
                    file.setContractDate(dateFormatter.parse(iwizProperties.getProperty("contractDate")));
                    file.setEndDate(dateFormatter.parse(iwizProperties.getProperty("endDate")));
                    file.setStartDate(dateFormatter.parse(iwizProperties.getProperty("startDate")));
                    file.setInterestRate(Double.parseDouble(iwizProperties.getProperty("interestRate")));
                    file.setPaymentAmount(Double.parseDouble(iwizProperties.getProperty("paymentAmount")));
                    file.setStartingBalance(Double.parseDouble(iwizProperties.getProperty("startingBalance")));

                    List schedule = file.getScheduleData();

                    String strNumRows = iwizProperties.getProperty("numRows");
                    // This check comes after the case fields, settings, dates and amounts are
                    // already set, so an INVALID_FILE return keeps those changes while the
                    // schedule is left as it was, because the clear comes later.
                    if (strNumRows == null)
                    {
                        logger.error("Invalid File, no data");
                        return INVALID_FILE;
                    }
                    int numRows = Integer.parseInt(strNumRows);
                    // Clearing first makes the loaded rows replace the schedule instead of
                    // appending; if a later row throws, the schedule keeps only the rows added
                    // before it.
                    schedule.clear();

                    for (int i = 0; i < numRows; i++)
                    {
                        // Indices 0 to 10 are filled below, so the field count must be at least
                        // eleven.
                        Object rowData[] = new Object[IwizFile.SCHEDULE_FIELD_COUNT];
                        // DateFormat.getInstance() expects a short date plus a time. A value with
                        // both is cut to the app's month/day/year date. Any other value, such as
                        // the date-only text saveFile writes, fails to parse and is kept as it is.
                        String dateString = iwizProperties.getProperty("column0row" + i);
                        DateFormat df = DateFormat.getInstance();
                        try
                        {
                            Date d = df.parse(dateString);
                            rowData[0] = Iwiz.getDateFormatter().format(d);
                        }
                        catch (ParseException e)
                        {
                            rowData[0] = dateString;
                        }
                        // saveFile writes no key for a null cell, so such a cell in a numeric
                        // column reaches new Double(null) here and throws NullPointerException,
                        // which loadFile does not catch. Values are the toString text saveFile
                        // stored, such as 1234.5.
                        rowData[1] = new Double(iwizProperties.getProperty("column1row" + i));
                        rowData[2] = new Double(iwizProperties.getProperty("column2row" + i));
                        rowData[3] = iwizProperties.getProperty("column3row" + i);
                        // Column 4 holds the day count and is read back as an Integer, matching
                        // the Integer that loadOldFile puts in that slot.
                        rowData[4] = new Integer(iwizProperties.getProperty("column4row" + i));
                        rowData[5] = new Double(iwizProperties.getProperty("column5row" + i));
                        rowData[6] = new Double(iwizProperties.getProperty("column6row" + i));
                        rowData[7] = new Double(iwizProperties.getProperty("column7row" + i));
                        rowData[8] = new Double(iwizProperties.getProperty("column8row" + i));
                        rowData[9] = new Double(iwizProperties.getProperty("column9row" + i));
                        rowData[10] = new Double(iwizProperties.getProperty("column10row" + i));
                        schedule.add(rowData);
                    }
                }
                catch (ParseException pex)
                {
                    logger.error("Failed to parse a date!", pex);
                    return INVALID_FILE;
                }
                catch (IOException ioe)
                {
                    logger.error("IO ERROR on loadFile", ioe);
                    return ERROR;
                }
            }
        }
        catch (FileNotFoundException fnf)
        {
            logger.error("FILE NOT FOUND ERROR on loadFile");
            return FILE_NOT_FOUND;
        }
        // Reached only after every row has been added; each failure path returns before this log
        // line.
        logger.info(src.getName() + " opened from " + src.getPath());
        return OK;
    }

    /**
     * Load a file in the old format
     *
     * @param file the iwizFile to be loaded
     * @return OK if the load is successful, Error type on error
     */
    public static int loadOldFile(IwizFile file)
    {
        // Starts as null so the finally block can tell whether the stream was ever opened.
        FileInputStream iwizFileInputStream = null;
        InputStreamReader iwizFileInputStreamReader;
        BufferedReader iwizFileBufferedReader;
        String line;
        String strNumRows;

        try
        {
            // Unlike loadFile, this checks the path before opening anything, so a missing file
            // returns FILE_NOT_FOUND without touching the stream.
            if (!file.getFile().isFile())
            {
                logger.error("FILE NOT FOUND ERROR on loadFile");
                return FILE_NOT_FOUND;
            }
            else
            {
                try
                {
                    // Wrapped in an InputStreamReader without a charset, so the file is decoded
                    // with the platform default encoding.
                    iwizFileInputStream = new FileInputStream(file.getFile());

                    iwizFileInputStreamReader = new InputStreamReader(iwizFileInputStream);
                    iwizFileBufferedReader = new BufferedReader(iwizFileInputStreamReader);

                    // read in interest type
                    line = iwizFileBufferedReader.readLine().trim();
                    // The first line is the interest type: "S" in quotes means simple, and 0 to 4
                    // select the compounding periods. Any other text leaves interestType at
                    // whatever value it held before, and the check below then decides on that
                    // earlier value.
                    if (line.equals("\"S\""))
                    {
                        CalculationParameters.getInstance().interestType = CalculationParameters.SIMPLE_INTEREST;
                    }
                    else if (line.equals("0"))
                    {
                        CalculationParameters.getInstance().interestType = CalculationParameters.ANNUAL_COMPOUND;
                    }
                    else if (line.equals("1"))
                    {
                        CalculationParameters.getInstance().interestType = CalculationParameters.SEMI_ANNUAL_COMPOUND;
                    }
                    else if (line.equals("2"))
                    {
                        CalculationParameters.getInstance().interestType = CalculationParameters.QUARTERLY_COMPOUND;
                    }
                    else if (line.equals("3"))
                    {
                        CalculationParameters.getInstance().interestType = CalculationParameters.MONTHLY_COMPOUND;
                    }
                    else if (line.equals("4"))
                    {
                        CalculationParameters.getInstance().interestType = CalculationParameters.DAILY_COMPOUND;
                    }

                    // read in loan/investment type
                    line = iwizFileBufferedReader.readLine().trim();
                    // Only the exact quoted "L" marks a loan; any other second line sets loan to
                    // false.
                    file.setLoan(line.equals("\"L\""));

                    // set up defaults for new variables
                    CalculationParameters.getInstance().daysInYear = 365;
                    // The old format carries none of these settings, so fixed defaults are written
                    // into the shared instance; this happens before the type check, so even an
                    // OLD_COMPOUND_SAVE return leaves them in place.
                    CalculationParameters.getInstance().daysInMonth = CalculationParameters.ACTUAL;
                    CalculationParameters.getInstance().paymentFormula = CalculationParameters.EXPENSES_1ST_INTEREST_2ND_PRINCIPAL_3RD;
                    CalculationParameters.getInstance().interestFormula = CalculationParameters.LATE_PAYMENT_AND_PRINCIPAL;
                    CalculationParameters.getInstance().paymentFrequency = CalculationParameters.MONTHLY;

                    // read in number of rows in file
                    line = iwizFileBufferedReader.readLine().trim();
                    strNumRows = line;
                    // The third line is a count, and the loop runs numRows - 2 times, each time
                    // reading ten lines. Example: 12 gives 10 rows, or 100 lines; a count of 2 or
                    // less reads no rows.
                    int numRows = Integer.parseInt(strNumRows);

                    List schedule = file.getScheduleData();
                    // The schedule is cleared before the type check, so an OLD_COMPOUND_SAVE
                    // return leaves an empty schedule behind.
                    schedule.clear();

                    // only files with the "S" interest type can be read
                    if (CalculationParameters.getInstance().interestType != CalculationParameters.SIMPLE_INTEREST)
                    {
                        // The finally block below still closes the stream on this early return.
                        return OLD_COMPOUND_SAVE;
                    }

                    // read in each row's data
                    for (int i = 0; i < (numRows - 2); i++)
                    {
                        // date
                        line = iwizFileBufferedReader.readLine().trim();
                        // Each value line is wrapped in one character at each end, so substring
                        // drops the first and last. Example: "1,234.50" with its quotes becomes
                        // 1,234.50. A trimmed line shorter than two characters throws
                        // StringIndexOutOfBoundsException, which ends in ERROR. A readLine past
                        // end of file returns null, and trim then throws NullPointerException.
                        String date = line.substring(1, line.length() - 1);
                        // payment
                        line = iwizFileBufferedReader.readLine().trim();
                        String payment = line.substring(1, line.length() - 1);
                        // description
                        line = iwizFileBufferedReader.readLine().trim();
                        String description = line.substring(1, line.length() - 1);
                        // number of days
                        line = iwizFileBufferedReader.readLine().trim();
                        String numDays = line.substring(1, line.length() - 1);
                        // interest rate
                        line = iwizFileBufferedReader.readLine().trim();
                        String interestRate = line.substring(1, line.length() - 1);
                        // current interest
                        line = iwizFileBufferedReader.readLine().trim();
                        String currentInterest = line.substring(1, line.length() - 1);
                        // total interest
                        line = iwizFileBufferedReader.readLine().trim();
                        String totalInterest = line.substring(1, line.length() - 1);
                        // interest portion of payment
                        line = iwizFileBufferedReader.readLine().trim();
                        String interestPaid = line.substring(1, line.length() - 1);
                        // principal portion of payment
                        line = iwizFileBufferedReader.readLine().trim();
                        String principalPaid = line.substring(1, line.length() - 1);
                        // balance
                        line = iwizFileBufferedReader.readLine().trim();
                        String balance = line.substring(1, line.length() - 1);

                        // set defaults for missing values
                        if (payment.equals(""))
                        {
                            payment = "0.00";
                        }
                        if (numDays.equals(""))
                        {
                            numDays = "0";
                        }
                        if (interestRate.equals(""))
                        {
                            interestRate = "0.00";
                        }
                        if (currentInterest.equals(""))
                        {
                            currentInterest = "0.00";
                        }
                        if (totalInterest.equals(""))
                        {
                            totalInterest = "0.00";
                        }
                        if (interestPaid.equals(""))
                        {
                            interestPaid = "0.00";
                        }
                        if (principalPaid.equals(""))
                        {
                            principalPaid = "0.00";
                        }
                        if (balance.equals(""))
                        {
                            balance = "0.00";
                        }

                        // remove comma characters in the numbers
                        payment = payment.replaceAll(",", "");
                        numDays = numDays.replaceAll(",", "");
                        interestRate = interestRate.replaceAll(",", "");
                        currentInterest = currentInterest.replaceAll(",", "");
                        totalInterest = totalInterest.replaceAll(",", "");
                        interestPaid = interestPaid.replaceAll(",", "");
                        principalPaid = principalPaid.replaceAll(",", "");
                        balance = balance.replaceAll(",", "");

                        // setup row layout
                        Object rowData[] = new Object[IwizFile.SCHEDULE_FIELD_COUNT];
                        // new Date(String) parses the old date text and throws
                        // IllegalArgumentException on text it cannot read, which the outer catch
                        // turns into ERROR; the result is stored as text in the app's date format.
                        rowData[0] = Iwiz.getDateFormatter().format(new Date(date));
                        rowData[1] = new Double(payment);
                        // Slot 2 is filled so every row has all eleven cells, with the old
                        // format's lack of expenses recorded as zero.
                        rowData[2] = new Double(0.0);           // no expenses in old file
                        rowData[3] = description;
                        // Integer needs whole-number text, so a day count such as 3.5 throws
                        // NumberFormatException and the load ends in ERROR.
                        rowData[4] = new Integer(numDays);
                        rowData[5] = new Double(interestRate);
                        rowData[6] = new Double(currentInterest);
                        rowData[7] = new Double(totalInterest);
                        rowData[8] = new Double(interestPaid);
                        rowData[9] = new Double(principalPaid);
                        rowData[10] = new Double(balance);
                        schedule.add(rowData);
                    }
                }
                catch (IOException ioe)
                {
                    // Read failures return ERROR, and the finally block still runs afterwards to
                    // close the stream.
                    logger.error("IO ERROR on loadFile");
                    return ERROR;
                }
                finally
                {
                    // Closes the file on every return; a failed close ends below as ERROR.
                    if (iwizFileInputStream != null)
                    {
                        iwizFileInputStream.close();
                    }
                }
            }
        }
        catch (NullPointerException npe)
        {
            // Catches the NullPointerException from trimming a null line, which readLine returns
            // when the file ends before the expected count of lines.
            logger.error("NULL POINTER EXCEPTION (error in file) on loadOldFile");
            return ERROR;
        }
        catch (Exception e)
        {
            // Catches everything else thrown above, such as NumberFormatException,
            // StringIndexOutOfBoundsException, IllegalArgumentException from the date parse, or an
            // IOException from close.
            logger.error("EXCEPTION (error in file) on loadOldFile");
            return ERROR;
        }
        // Logged only when all rows were read and the stream closed without error.
        logger.info(file.getFile().getName() + "opened from " + file.getFile().getPath());
        return OK;
    }

    /**
     * Save a .iwz file
     *
     * @param file the file to save to
     * @return OK if the save is successful, ERROR on error
     */
    public static int saveFile(IwizFile file)
    {
        File src = file.getFile();
        FileOutputStream iwizFileOutputStream;
        try
        {
            src.createNewFile();
            // FileOutputStream truncates any existing content, so the saved properties replace the
            // whole previous file.
            iwizFileOutputStream = new FileOutputStream(src);
            Properties iwizProperties = new Properties();
            CaseInformation ci = file.getCaseInformation();

            // Properties is a Hashtable, so a null case field makes setProperty throw
            // NullPointerException, which the IOException catch below does not handle.
            iwizProperties.setProperty("clientName", ci.getClientName());
            iwizProperties.setProperty("other", ci.getOther());
            iwizProperties.setProperty("court", ci.getCourtName());
            iwizProperties.setProperty("caseNumber", ci.getCaseNumber());
            iwizProperties.setProperty("firmName", ci.getFirmName());
            iwizProperties.setProperty("street", ci.getStreet());
            iwizProperties.setProperty("city", ci.getCity());
            iwizProperties.setProperty("state", ci.getState());
            iwizProperties.setProperty("zip", ci.getZip());
            // Settings come from the shared CalculationParameters instance, not from the IwizFile,
            // so whatever is current at save time is written.
            iwizProperties.setProperty("interestType", Integer.toString(CalculationParameters.getInstance().interestType));
            iwizProperties.setProperty("daysInYear", Integer.toString(CalculationParameters.getInstance().daysInYear));
            iwizProperties.setProperty("daysInMonth", Integer.toString(CalculationParameters.getInstance().daysInMonth));
            iwizProperties.setProperty("paymentFormula", Integer.toString(CalculationParameters.getInstance().paymentFormula));
            iwizProperties.setProperty("interestFormula", Integer.toString(CalculationParameters.getInstance().interestFormula));
            iwizProperties.setProperty("paymentFrequency", Integer.toString(CalculationParameters.getInstance().paymentFrequency));
            iwizProperties.setProperty("loan", String.valueOf(file.isLoan()));
            // Written with the same shared short-date format that loadFile parses with, so the
            // dates round-trip on the same locale.
            iwizProperties.setProperty("contractDate", dateFormatter.format(file.getContractDate()));
            iwizProperties.setProperty("endDate", dateFormatter.format(file.getEndDate()));
            iwizProperties.setProperty("startDate", dateFormatter.format(file.getStartDate()));
            // String.valueOf gives the text form of the double, which Double.parseDouble reads
            // back in loadFile.
            iwizProperties.setProperty("interestRate", String.valueOf(file.getInterestRate()));
            iwizProperties.setProperty("paymentAmount", String.valueOf(file.getPaymentAmount()));
            iwizProperties.setProperty("startingBalance", String.valueOf(file.getStartingBalance()));

            List schedule = file.getScheduleData();
            // numRows is always written, even as 0 for an empty schedule, so a file saved here
            // never fails loadFile's missing-numRows check.
            iwizProperties.setProperty("numRows", Integer.toString(schedule.size()));

            for (int i = 0; i < schedule.size(); i++)
            {
                for (int j = 0; j < IwizFile.SCHEDULE_FIELD_COUNT; j++)
                {
                    // Keys follow "column" + j + "row" + i: column 4 of row 2 becomes column4row2,
                    // which is the name loadFile asks for. Null cells are skipped and leave no
                    // key.
                    Object cell = ((Object[])schedule.get(i))[j];
                    if (cell != null)
                    {
                        iwizProperties.setProperty("column" + j + "row" + i, cell.toString());
                    }
                }
            }
            // store writes ISO 8859-1 text with escapes for other characters, which
            // Properties.load reads back in loadFile.
            iwizProperties.store(iwizFileOutputStream, "");
            iwizFileOutputStream.close();
        }
        catch (IOException ioe)
        {
            logger.error("IO ERROR on loadFile");
            return ERROR;
        }
        logger.info(src.getName() + "saved to " + src.getPath());
        return OK;
    }

    /**
     * Static, so it is set when the class loads, before any method here can log, even though it is
     * declared last.
     */
    private static Logger logger = Logger.getLogger(DataIO.class);
}
