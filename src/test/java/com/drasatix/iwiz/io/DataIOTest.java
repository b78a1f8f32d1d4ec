/*
 * Tests DataIO by filling in a case, scheduling and calculating it, and saving it to a temporary
 * file. The case is then loaded into a fresh PropertyIwizFile and compared field by field.
 * Calculation options live in the shared CalculationParameters instance, so they are reset after
 * each test and again between save and load. That way a passing load shows the options came from
 * the file. Other tests check that a file without numRows is refused, and that an old-format file
 * loads with fixed simple-interest defaults.
 */
package com.drasatix.iwiz.io;

import static com.drasatix.iwiz.TestSupport.date;
import static com.drasatix.iwiz.TestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.drasatix.iwiz.TestSupport;
import com.drasatix.iwiz.calculations.CalculationParameters;
import com.drasatix.iwiz.calculations.Calculations;
import com.drasatix.iwiz.file.CaseInformation;
import com.drasatix.iwiz.file.PropertyIwizFile;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DataIOTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * The shared instance: savedCase writes options into it and the asserts read them back, so the
	 * After method must reset it for the next test.
	 */
	private CalculationParameters params = CalculationParameters.getInstance();

	@After
	public void resetParameters() {
		TestSupport.resetParameters();
	}

	/**
	 * Fills every case-information field and the loan terms with known values, then schedules,
	 * calculates and saves. The test fails unless saveFile returns OK.
	 */
	private PropertyIwizFile savedCase(String name) throws Exception {
		PropertyIwizFile file = new PropertyIwizFile(tmp.newFile(name));
		CaseInformation ci = file.getCaseInformation();
		ci.setClientName("Ann Smith");
		ci.setOther("Estate of J. Smith");
		ci.setCourtName("District Court");
		ci.setCaseNumber("12-345");
		ci.setFirmName("Doe & Roe");
		ci.setStreet("1 Main St");
		ci.setCity("Springfield");
		ci.setState("IL");
		ci.setZip("62701");
		file.setLoan(true);
		file.setContractDate(date(2012, 1, 15));
		file.setStartDate(date(2012, 2, 15));
		file.setEndDate(date(2012, 6, 15));
		file.setInterestRate(7.5);
		file.setPaymentAmount(-250);
		file.setStartingBalance(5000);
		// These options are set on the shared parameters rather than on the file, so only saveFile
		// can carry them into the saved case.
		params.interestType = CalculationParameters.MONTHLY_COMPOUND;
		params.daysInYear = 360;
		params.daysInMonth = 30;
		params.paymentFormula = 3;
		params.interestFormula = 1;
		params.paymentFrequency = CalculationParameters.MONTHLY;
		Calculations.quickSchedule(file);
		Calculations.calculate(file);
		assertEquals(DataIO.OK, DataIO.saveFile(file));
		return file;
	}

	@Test
	public void saveThenLoadGivesBackCaseOptionsDatesAndSchedule() throws Exception {
		PropertyIwizFile saved = savedCase("case.iwiz");
		// Clears the options so that the asserts below pass only if loadFile restores them from
		// the file.
		TestSupport.resetParameters();

		PropertyIwizFile loaded = new PropertyIwizFile(saved.getFile());
		assertEquals(DataIO.OK, DataIO.loadFile(loaded));

		CaseInformation ci = loaded.getCaseInformation();
		assertEquals(Arrays.asList("Ann Smith", "Estate of J. Smith", "District Court", "12-345", "Doe & Roe", "1 Main St", "Springfield", "IL", "62701"),
				Arrays.asList(ci.getClientName(), ci.getOther(), ci.getCourtName(), ci.getCaseNumber(), ci.getFirmName(), ci.getStreet(), ci.getCity(), ci.getState(), ci.getZip()));
		// The values match savedCase in the same order, which pins MONTHLY_COMPOUND to 12 and
		// MONTHLY to 1.
		assertEquals(Arrays.asList(12, 360, 30, 3, 1, 1),
				Arrays.asList(params.interestType, params.daysInYear, params.daysInMonth, params.paymentFormula, params.interestFormula, params.paymentFrequency));
		assertTrue(loaded.isLoan());
		assertEquals(date(2012, 1, 15), loaded.getContractDate());
		assertEquals(date(2012, 2, 15), loaded.getStartDate());
		assertEquals(date(2012, 6, 15), loaded.getEndDate());
		assertEquals(7.5, loaded.getInterestRate(), 0);
		assertEquals(-250, loaded.getPaymentAmount(), 0);
		assertEquals(5000, loaded.getStartingBalance(), 0);
		List rows = saved.getScheduleData();
		assertEquals(rows.size(), loaded.getScheduleData().size());
		// Rows are Object arrays, so they are compared through Arrays.toString, because equals on
		// arrays tests identity only.
		for (int i = 0; i < rows.size(); i++)
			assertEquals(Arrays.toString((Object[]) rows.get(i)), Arrays.toString((Object[]) loaded.getScheduleData().get(i)));
	}

	@Test
	public void loadFileRefusesAFileWithoutRows() throws Exception {
		File f = savedCase("norows.iwiz").getFile();
		Properties p = new Properties();
		p.load(new FileInputStream(f));
		// Removes only the row count and rewrites the file, keeping every other key in place.
		p.remove("numRows");
		p.store(new FileOutputStream(f), "");
		PropertyIwizFile target = new PropertyIwizFile(f);
		// Seeds one row so the last assert can show that a refused load leaves the existing
		// schedule untouched.
		target.getScheduleData().add(row("1/1/2011", 1, 0, 0, 0));
		assertEquals(DataIO.INVALID_FILE, DataIO.loadFile(target));
		assertEquals(1, target.getScheduleData().size());
	}

	@Test
	public void oldSimpleInterestFileLoadsWithDefaultOptions() throws Exception {
		// Writes an old-format file with a quoted S marker and a single row whose amounts carry
		// thousands separators and one empty field.
		File old = TestSupport.writeOldFile(tmp.newFile("old.tff"), "\"S\"",
				"01/15/2010", "-1,250.00", "Payment", "31", "9.5", "10.00", "", "10.00", "1,240.00", "3,760.00");
		PropertyIwizFile file = new PropertyIwizFile(old);
		// Sets a non-default day count so the last assert proves loadOldFile sets it to 365.
		params.daysInYear = 360;
		assertEquals(DataIO.OK, DataIO.loadOldFile(file));
		// The separators are gone, a 0.0 is inserted after the amount, and the empty field reads
		// as 0.0.
		assertEquals("[01/15/2010, -1250.0, 0.0, Payment, 31, 9.5, 10.0, 0.0, 10.0, 1240.0, 3760.0]",
				Arrays.toString((Object[]) file.getScheduleData().get(0)));
		assertEquals(1, file.getScheduleData().size());
		assertTrue(file.isLoan());
		assertEquals(CalculationParameters.SIMPLE_INTEREST, params.interestType);
		assertEquals(365, params.daysInYear);
	}
}
