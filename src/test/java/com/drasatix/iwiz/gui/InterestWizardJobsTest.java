/*
 * Starts the whole program once for the class and drives it as a user would. The main method runs
 * on its own thread; the test waits for the Quick Schedule dialog, takes that dialog's owner as
 * the main window and cancels it. Before each test the window gets a fresh case in a temporary
 * folder and the calculation settings go back to their defaults. Actions that open a modal dialog
 * are clicked with clickLater so the test thread stays free to answer the dialog. Results are read
 * from the case's rows and the CalculationParameters singleton, and empty onEdt calls wait until
 * queued event-thread work has run.
 */
package com.drasatix.iwiz.gui;

import static com.drasatix.iwiz.TestSupport.all;
import static com.drasatix.iwiz.TestSupport.answerMessage;
import static com.drasatix.iwiz.TestSupport.button;
import static com.drasatix.iwiz.TestSupport.click;
import static com.drasatix.iwiz.TestSupport.clickLater;
import static com.drasatix.iwiz.TestSupport.date;
import static com.drasatix.iwiz.TestSupport.onEdt;
import static com.drasatix.iwiz.TestSupport.waitClosed;
import static com.drasatix.iwiz.TestSupport.waitFor;
import static com.drasatix.iwiz.TestSupport.waitForDialog;
import static com.drasatix.iwiz.TestSupport.writeOldFile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.drasatix.iwiz.Iwiz;
import com.drasatix.iwiz.TestSupport;
import com.drasatix.iwiz.calculations.CalculationParameters;
import com.drasatix.iwiz.calculations.Calculations;
import com.drasatix.iwiz.file.CaseInformation;
import com.drasatix.iwiz.file.IwizFile;
import com.drasatix.iwiz.file.PropertyIwizFile;
import com.drasatix.iwiz.io.DataIO;
import com.drasatix.iwiz.print.DefaultIwizPrintableConfig;
import com.drasatix.iwiz.print.IwizPrintable;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterJob;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolBar;

import org.apache.log4j.Logger;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * One test per job of the program, driven through its own window, menus, toolbar and dialogs.
 */
public class InterestWizardJobsTest {

	/**
	 * A new folder for each test, removed afterwards; new cases, saves and exports all go there.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Static because the program starts only once for the class, so every test shares this window.
	 */
	private static InterestWizardGUI gui;
	private static JDialog startDialog;
	private CalculationParameters params = CalculationParameters.getInstance();

	@BeforeClass
	public static void startProgram() throws Exception {
		// main gets its own thread so the test thread is free to find and close the start dialog.
		new Thread(() -> Iwiz.main(new String[0])).start();
		startDialog = waitForDialog("Quick Schedule");
		// The start dialog's owner is the only handle the test gets on the main window.
		gui = (InterestWizardGUI) startDialog.getOwner();
		click(button(startDialog, "Cancel"));
		waitClosed(startDialog);
	}

	@Before
	public void newCase() throws Exception {
		TestSupport.resetParameters();
		onEdt(() -> {
			// Setting a new file alone does not refresh the menus, so updateMenuItems runs next to
			// match them to the new case.
			gui.setFile(new PropertyIwizFile(new File(tmp.getRoot(), "Untitled.iwiz")));
			gui.getTable().iwizEventHandler.updateMenuItems();
		});
	}

	/** What Quick Schedule's Ok does for 1/15/2012, from 2/15/2012 at 10%, -100 a payment, 1000 owed. */
	private IwizFile schedule(int frequency, Date end) throws Exception {
		// Returns the window's own case, so later changes to it show in the table once it is
		// redrawn.
		IwizFile f = gui.getFile();
		f.setContractDate(date(2012, 1, 15));
		f.setStartDate(date(2012, 2, 15));
		f.setEndDate(end);
		f.setInterestRate(10);
		f.setPaymentAmount(-100);
		f.setStartingBalance(1000);
		params.paymentFrequency = frequency;
		// quickSchedule has to run first, because it builds the rows and day counts that calculate
		// reads.
		onEdt(() -> {
			Calculations.quickSchedule(f);
			Calculations.calculate(f);
			gui.updateTable();
		});
		return f;
	}

	/** Rows 1/15 to 6/15/2012, monthly: 31, 28, 31, 30 and 31 days. */
	private IwizFile monthlySchedule() throws Exception {
		return schedule(CalculationParameters.MONTHLY, date(2012, 6, 15));
	}

	private Object cell(int row, int col) {
		return ((Object[]) gui.getFile().getScheduleData().get(row))[col];
	}

	/**
	 * Only for Double columns; the days column holds Integers, which tests compare with int
	 * values.
	 */
	private double number(int row, int col) {
		return ((Double) cell(row, col)).doubleValue();
	}

	private int rowCount() {
		return gui.getFile().getScheduleData().size();
	}

	private JTable table() {
		return gui.getTable().getTable();
	}

	private JMenuItem menu(String text) {
		return TestSupport.menuItem(gui.getJMenuBar(), text);
	}

	private AbstractButton toolbar(String text) {
		// The content pane holds the toolbar looked up here, and buttons are matched by their
		// trimmed text.
		return button(all(gui.getContentPane(), JToolBar.class).get(0), text);
	}

	/**
	 * The second call extends the selection, so rows firstRow to lastRow are selected in one
	 * column; insertValue only writes in some columns.
	 */
	private void select(int firstRow, int lastRow, int col) throws Exception {
		onEdt(() -> {
			table().changeSelection(firstRow, col, false, false);
			table().changeSelection(lastRow, col, false, true);
		});
	}

	/** Types into the option pane's input field and presses OK. */
	private void answerInput(String text) throws Exception {
		// Finds any showing dialog that holds an option pane and types into its first text field.
		// The empty onEdt after OK lets the action behind the dialog finish before rows are read.
		JDialog d = waitFor(w -> !all(w, JOptionPane.class).isEmpty());
		onEdt(() -> all(d, JTextField.class).get(0).setText(text));
		click(button(d, "OK"));
		onEdt(() -> { });
	}

	/**
	 * Acting as if the user picked f and approved it closes the chooser's modal dialog, so the
	 * action started with clickLater can go on.
	 */
	private void choose(File f) throws Exception {
		JDialog d = waitFor(w -> !all(w, JFileChooser.class).isEmpty());
		JFileChooser chooser = all(d, JFileChooser.class).get(0);
		onEdt(() -> {
			chooser.setSelectedFile(f);
			chooser.approveSelection();
		});
		onEdt(() -> { });
	}

	/**
	 * Returns whether stopCellEditing stored the text. The cell's editor either converts the text
	 * to the column's type or refuses it and keeps editing. The one-element array carries the
	 * result out of the lambda.
	 */
	private boolean edit(int row, int col, String text) throws Exception {
		boolean[] stored = new boolean[1];
		onEdt(() -> {
			table().editCellAt(row, col);
			((JTextField) table().getEditorComponent()).setText(text);
			stored[0] = table().getCellEditor().stopCellEditing();
		});
		return stored[0];
	}

	@Test
	public void startShowsTheMainWindowWithQuickScheduleOverIt() throws Exception {
		// Starting the program must have set up a root appender named console.
		assertNotNull(Logger.getRootLogger().getAppender("console"));
		assertEquals("Interest Wizard", gui.getTitle());
		assertTrue(gui.isShowing());
		assertNotNull(gui.getIconImage());
		JMenuBar bar = gui.getJMenuBar();
		List menus = new ArrayList();
		for (int i = 0; i < bar.getMenuCount(); i++)
			menus.add(bar.getMenu(i).getText());
		assertEquals("[File, Edit, Insert, Interest, Calculation, Tools, Help]", menus.toString());
		assertEquals(12, all(gui.getContentPane(), JToolBar.class).get(0).getComponentCount());
		List lines = new ArrayList();
		int[] heights = new int[2];
		onEdt(() -> {
			JTable t = table();
			// Column 1's header renderer is a JList, and each line of the name becomes one list
			// element.
			JList header = (JList) t.getColumnModel().getColumn(1).getHeaderRenderer()
					.getTableCellRendererComponent(t, t.getColumnName(1), false, false, -1, 1);
			for (int i = 0; i < header.getModel().getSize(); i++)
				lines.add(header.getModel().getElementAt(i));
			heights[0] = t.getTableHeader().getPreferredSize().height;
			heights[1] = t.getFontMetrics(t.getTableHeader().getFont()).getHeight();
		});
		assertEquals("[Amount, Due or, Received]", lines.toString());
		// Three stacked header lines need a header at least three font lines tall.
		assertTrue(heights[0] >= 3 * heights[1]);
		assertSame(gui, startDialog.getOwner());
		assertTrue(startDialog.isModal());
	}

	@Test
	public void quickScheduleBuildsAndCalculatesTheRows() throws Exception {
		clickLater(menu("Quick Schedule"));
		JDialog d = waitForDialog("Quick Schedule");
		List<JTextField> fields = all(d, JTextField.class);
		// Fields in order: contract, start and end date, rate, payment, starting balance.
		String[] typed = { "01/15/2012", "02/15/2012", "04/15/2012", "10", "-100", "1000" };
		onEdt(() -> {
			for (int i = 0; i < typed.length; i++)
				fields.get(i).setText(typed[i]);
		});
		click(button(d, "Ok"));
		waitClosed(d);

		// The 1/15 contract row plus monthly rows on 2/15, 3/15 and 4/15 make four rows. Row 1
		// earns 31 days of interest on 1000, and its balance is 1000 - 100 plus that interest.
		assertEquals(4, table().getRowCount());
		assertEquals("4/15/2012", table().getValueAt(3, 0));
		assertEquals(1000 * 0.1 * 31 / 365, number(1, 6), 1e-9);
		assertEquals(1000 - 100 + 1000 * 0.1 * 31 / 365, number(1, 10), 1e-9);
	}

	@Test
	public void quickScheduleStaysOpenOnEmptyOrBadInput() throws Exception {
		// The Automate toolbar button opens the same dialog as the menu item.
		clickLater(toolbar("Automate"));
		JDialog d = waitForDialog("Quick Schedule");
		List<JTextField> fields = all(d, JTextField.class);
		// Ok is pressed with every field empty. Each error appears in a message box over Quick
		// Schedule and is answered before the next try.
		clickLater(button(d, "Ok"));
		assertEquals("Please enter all information.", answerMessage("OK"));

		String[] typed = { "01/15/2012", "soon", "04/15/2012", "10", "-100", "1000" };
		onEdt(() -> {
			for (int i = 0; i < typed.length; i++)
				fields.get(i).setText(typed[i]);
		});
		clickLater(button(d, "Ok"));
		assertEquals("Error, Please check your date formats.", answerMessage("OK"));
		// 13/01/2012 is refused too: dates are read month first, and there is no month 13.
		onEdt(() -> fields.get(1).setText("13/01/2012"));
		clickLater(button(d, "Ok"));
		assertEquals("Error, Please check your date formats.", answerMessage("OK"));
		onEdt(() -> {
			fields.get(1).setText("02/15/2012");
			// A thousands separator in the starting balance is refused as a number.
			fields.get(5).setText("1,000");
		});
		clickLater(button(d, "Ok"));
		assertEquals("Error, Please check your number formats.", answerMessage("OK"));

		// After three refusals the dialog is still open and no rows were made.
		assertTrue(d.isShowing());
		assertEquals(0, rowCount());
		click(button(d, "Cancel"));
		waitClosed(d);
	}

	@Test
	public void multipleRowsRebuildsTheScheduleFromThePrefilledCase() throws Exception {
		monthlySchedule();
		clickLater(menu("Multiple Rows"));
		JDialog d = waitForDialog("Multiple Schedule");
		List<JTextField> fields = all(d, JTextField.class);
		// The dialog is prefilled with the start date, end date and payment of the case made by
		// monthlySchedule; field 2 is the rate.
		assertEquals("02/15/2012", fields.get(0).getText());
		assertEquals("06/15/2012", fields.get(1).getText());
		assertEquals("-100.0", fields.get(3).getText());
		onEdt(() -> fields.get(2).setText("ten"));
		clickLater(button(d, "Ok"));
		assertEquals("Error, Please check your number formats.", answerMessage("OK"));
		// June 31 does not exist, so this date is reported as a format error.
		onEdt(() -> fields.get(1).setText("06/31/2012"));
		clickLater(button(d, "Ok"));
		assertEquals("Error, Please check your date formats.", answerMessage("OK"));

		onEdt(() -> {
			fields.get(1).setText("06/15/2012");
			fields.get(2).setText("12");
			button(d, "Weekly").doClick();
		});
		click(button(d, "Ok"));
		waitClosed(d);
		// 1/15, then weekly from 2/15 until 6/15 is passed: 18 steps reach 6/20
		assertEquals(20, table().getRowCount());
		assertEquals("6/20/2012", cell(19, 0));
		assertEquals(12.0, cell(19, 5));
		// Row 2 is 2/22, seven days after 2/15, and the new rate of 12 reaches the last row.
		assertEquals(7, cell(2, 4));
	}

	@Test
	public void typedCellsAreStoredAsTheColumnType() throws Exception {
		monthlySchedule();
		// The amount column takes a Double, and the date and note columns keep text. A -250.5
		// amount makes row 2 a payment row.
		assertTrue(edit(2, 1, "-250.5"));
		assertTrue(edit(2, 0, "3/20/2012"));
		assertTrue(edit(2, 3, "Late payment"));
		assertEquals(-250.5, cell(2, 1));
		assertEquals("3/20/2012", cell(2, 0));
		assertEquals("Late payment", cell(2, 3));
		assertTrue(gui.getFile().isPaymentRow(2));

		// "ten" in the expenses column is refused: stopCellEditing returns false, editing goes on
		// and the cell keeps 0.0. Cancelling afterwards keeps an open editor out of the next test.
		assertFalse(edit(2, 2, "ten"));
		assertTrue(table().isEditing());
		assertEquals(0.0, cell(2, 2));
		onEdt(() -> table().getCellEditor().cancelCellEditing());
	}

	@Test
	public void calculateRecountsDaysAndBalances() throws Exception {
		monthlySchedule();
		((Object[]) gui.getFile().getScheduleData().get(1))[0] = "2/25/2012";
		((Object[]) gui.getFile().getScheduleData().get(1))[1] = -300.0;
		click(menu("Calculate"));

		assertEquals(41, cell(1, 4)); // 1/15 to 2/25
		assertEquals(18, cell(2, 4)); // 2/25 to 3/15, February counted as 28 days
		// Interest now runs 41 days on 1000, and the -300 payment leaves 700 plus that interest.
		assertEquals(1000 * 0.1 * 41 / 365, number(1, 6), 1e-9);
		assertEquals(1000 - 300 + 1000 * 0.1 * 41 / 365, number(1, 10), 1e-9);
	}

	@Test
	public void addRowPutsABlankRowAtTheSelectedRowElseAtTheEnd() throws Exception {
		monthlySchedule();
		// With row 2 selected, the new blank row takes index 2 and pushes 3/15 down to index 3.
		select(2, 2, 1);
		click(menu("Row"));
		assertEquals(7, table().getRowCount());
		assertEquals("", cell(2, 0));
		assertEquals("3/15/2012", cell(3, 0));
		// The toolbar button adds a second blank row at the end, index 7.
		click(toolbar("Add Row"));
		assertEquals(8, table().getRowCount());
		assertEquals("", cell(7, 0));
	}

	@Test
	public void deleteRowRemovesTheSelectedRowAndRecalculates() throws Exception {
		monthlySchedule();
		select(2, 2, 1);
		click(menu("Delete Row"));
		// 2/15 to 4/15/2012 is 60 calendar days. The recount gives 59 because the default 365-day
		// year leaves out 2/29.
		assertEquals(5, table().getRowCount());
		assertEquals("4/15/2012", cell(2, 0));
		assertEquals(59, cell(2, 4));
	}

	@Test
	public void insertValuesWritesANumberIntoTheSelectedRows() throws Exception {
		monthlySchedule();
		select(2, 3, 1);
		clickLater(menu("Values"));
		answerInput("-50");
		// Only the selected rows 2 and 3 take -50; rows 1 and 4 keep -100.
		assertEquals(Arrays.asList(-100.0, -50.0, -50.0, -100.0), Arrays.asList(cell(1, 1), cell(2, 1), cell(3, 1), cell(4, 1)));
		// Insert Values recalculates, so row 2's principal paid is the -50 payment less the
		// interest it paid first.
		assertEquals(-50 + number(2, 6), number(2, 9), 1e-9);

		select(2, 2, 1);
		clickLater(toolbar("Insert Values"));
		// A value that is not a number gets a second message, and the cell keeps -50.
		answerInput("abc");
		assertEquals("Input: 'abc' is not a valid entry!", answerMessage("OK"));
		assertEquals(-50.0, cell(2, 1));
	}

	@Test
	public void interestTypeSwitchesToCompoundAndBack() throws Exception {
		monthlySchedule();
		// Each Interest menu choice recalculates at once, so row 1's interest can be read right
		// after the click.
		click(menu("Monthly"));
		assertEquals(CalculationParameters.MONTHLY_COMPOUND, params.interestType);
		// 1000 * ((1 + 0.1/12)^(12 * 31/365) - 1)
		assertEquals(8.4938275, number(1, 6), 1e-7);
		click(menu("Simple Interest"));
		assertEquals(CalculationParameters.SIMPLE_INTEREST, params.interestType);
		assertEquals(1000 * 0.1 * 31 / 365, number(1, 6), 1e-9);
	}

	@Test
	public void calculationOptionsKeepYearAndMonthPairedAndRecalculate() throws Exception {
		monthlySchedule();
		// One item sets both the 360-day year and 30-day months, so 2/15 to 3/15 becomes 30 days.
		// Actual then counts the leap year's 29, and 365 keeps actual months but leaves out 2/29,
		// giving 28.
		click(menu("30 (and 360 day year)"));
		assertEquals(Arrays.asList(360, 30), Arrays.asList(params.daysInYear, params.daysInMonth));
		assertTrue(gui.diy360Item.isSelected());
		assertEquals(30, cell(2, 4));
		click(menu("Actual"));
		assertEquals(Arrays.asList(0, 0), Arrays.asList(params.daysInYear, params.daysInMonth));
		assertTrue(gui.diyActualItem.isSelected());
		assertEquals(29, cell(2, 4));
		click(menu("365"));
		assertEquals(Arrays.asList(365, 0), Arrays.asList(params.daysInYear, params.daysInMonth));
		assertTrue(gui.dimActualItem.isSelected());
		assertEquals(28, cell(2, 4));

		// Formula 5 pays principal first, so row 1's whole -100 payment goes to principal and none
		// to interest.
		click(menu("Principal (1st) -> Interest (2nd) -> Expenses (3rd)"));
		assertEquals(5, params.paymentFormula);
		assertEquals(0.0, number(1, 8), 0);
		assertEquals(-100.0, number(1, 9), 0);
		click(menu("Interest on Late Payments Only"));
		assertEquals(CalculationParameters.LATE_PAYMENT_ONLY, params.interestFormula);
		assertEquals(0.0, number(1, 6), 0); // paid on time
	}

	@Test
	public void caseInformationOkStoresTheFieldsAndCancelDropsEdits() throws Exception {
		clickLater(menu("Case Information"));
		JDialog d = waitForDialog("Case Information");
		// added in this order: state, zip, client, other, court, case number, firm, street, city
		String[] typed = { "IL", "62701", "Ann Smith", "Estate", "District Court", "12-345", "Doe & Roe", "1 Main St", "Springfield" };
		onEdt(() -> {
			for (int i = 0; i < typed.length; i++)
				all(d, JTextField.class).get(i).setText(typed[i]);
		});
		// Ok copies every field into the case's CaseInformation.
		click(button(d, "Ok"));
		CaseInformation ci = gui.getFile().getCaseInformation();
		assertEquals(Arrays.asList(typed), Arrays.asList(ci.getState(), ci.getZip(), ci.getClientName(), ci.getOther(),
				ci.getCourtName(), ci.getCaseNumber(), ci.getFirmName(), ci.getStreet(), ci.getCity()));

		clickLater(toolbar("Case Information"));
		JDialog again = waitForDialog("Case Information");
		// Field 2 is the client name, filled in again from the case when the dialog reopens.
		JTextField client = all(again, JTextField.class).get(2);
		assertEquals("Ann Smith", client.getText());
		onEdt(() -> client.setText("Bob"));
		// Cancel throws away the typed name and leaves the stored one as it was.
		click(button(again, "Cancel"));
		assertEquals("Ann Smith", ci.getClientName());
	}

	@Test
	public void summaryShowsTheTotalsOfTheLastCalculation() throws Exception {
		monthlySchedule();
		clickLater(menu("Summary..."));
		JDialog d = waitForDialog("Summary Information");
		// Totals of the monthly schedule: five payments of 100 and 33.66 of interest, all paid.
		// That leaves 466.34 of principal paid and 1000 - 466.34 = 533.66 still owed.
		List shown = new ArrayList();
		for (JTextField f : all(d, JTextField.class))
			shown.add(f.getText());
		// payments, interest earned and paid, principal paid and left, unpaid interest, expenses, total
		assertEquals("[500.00, 33.66, 33.66, 466.34, 533.66, 0.00, 0.00, 533.66]", shown.toString());
		click(button(d, "Ok"));
		waitClosed(d);
	}

	@Test
	public void saveAddsTheSuffixAndAsksBeforeOverwriting() throws Exception {
		monthlySchedule().getCaseInformation().setClientName("Ann");
		clickLater(menu("Save"));
		// The name is typed without a suffix and saved as case.iwiz, a properties file with a key
		// for each case field and the row count.
		choose(new File(tmp.getRoot(), "case"));
		File saved = new File(tmp.getRoot(), "case.iwiz");
		Properties p = new Properties();
		p.load(new FileInputStream(saved));
		assertEquals("Ann", p.getProperty("clientName"));
		assertEquals("6", p.getProperty("numRows"));

		// The second save picks the same file. Answering Cancel to the overwrite question leaves
		// the earlier save, with Ann, on disk.
		gui.getFile().getCaseInformation().setClientName("Bob");
		clickLater(toolbar("Save"));
		choose(saved);
		assertEquals("A file by this name already exists. Do you want to overwrite it?", answerMessage("Cancel"));
		p.load(new FileInputStream(saved));
		assertEquals("Ann", p.getProperty("clientName"));
	}

	@Test
	public void openRestoresASavedCaseWithItsMenus() throws Exception {
		monthlySchedule();
		params.interestType = CalculationParameters.MONTHLY_COMPOUND;
		params.daysInYear = 360;
		params.daysInMonth = 30;
		File saved = new File(tmp.getRoot(), "saved.iwiz");
		// The case is saved straight through DataIO with settings that are not the defaults.
		// newCase then resets both the case and the parameters, so only Open can bring them back.
		gui.getFile().setFile(saved);
		assertEquals(DataIO.OK, DataIO.saveFile(gui.getFile()));
		newCase();

		clickLater(menu("Open"));
		choose(saved);
		assertEquals(saved, gui.getFile().getFile());
		assertEquals(6, table().getRowCount());
		assertTrue(gui.monthlyItem.isSelected());
		assertTrue(gui.diy360Item.isSelected());
		assertTrue(gui.dim30Item.isSelected());
		assertEquals(30, cell(1, 4)); // recalculated in 30-day months
	}

	@Test
	public void openTellsAboutOldCompoundAndMissingFiles() throws Exception {
		// An old line-based file: a quoted simple-interest flag and one row of ten quoted cells.
		// An amount with a separator, 1,000.00, is read as 1000.0.
		File old = writeOldFile(new File(tmp.getRoot(), "old.tff"), "\"S\"",
				"01/15/2010", "1,000.00", "", "0", "9", "", "", "", "", "1,000.00");
		clickLater(toolbar("Open"));
		choose(old);
		assertTrue(answerMessage("OK").startsWith("This is an old Interest Wizard save file.\nOptions such as Days in the Month"));
		assertEquals(1, table().getRowCount());
		assertEquals(1000.0, cell(0, 1));

		// An unquoted 1 in the interest-type line brings up the compound-interest warning instead.
		writeOldFile(old, "1", "01/15/2010", "1,000.00", "", "0", "9", "", "", "", "", "1,000.00");
		clickLater(menu("Open"));
		choose(old);
		assertTrue(answerMessage("OK").startsWith("This is an old Interest Wizard save file\nthat uses compound interest."));

		// A file that does not exist is reported in a message box.
		clickLater(menu("Open"));
		choose(new File(tmp.getRoot(), "missing.iwiz"));
		assertEquals("ERROR: File Not Found.", answerMessage("OK"));
	}

	@Test
	public void exportWritesTheScheduleAsCsv() throws Exception {
		monthlySchedule();
		clickLater(toolbar("Export"));
		// The .csv suffix is added to the chosen name. A header line plus six rows makes seven
		// lines, with every cell quoted, amounts given with two decimals and eleven cells to a
		// row.
		choose(new File(tmp.getRoot(), "out"));
		List<String> lines = Files.readAllLines(new File(tmp.getRoot(), "out.csv").toPath());
		assertEquals(7, lines.size());
		assertTrue(lines.get(0).startsWith("\"Date\","));
		assertTrue(lines.get(2).startsWith("\"2/15/2012\",\"-100.00\",\"0.00\",\"\",\"31\",\"10.00\""));
		assertEquals(11, lines.get(2).split("\",\"").length);
	}

	@Test
	public void printLaysALongScheduleOverTwoPagesWithPaymentsShaded() throws Exception {
		schedule(CalculationParameters.WEEKLY, date(2013, 10, 15));
		// 89 weekly rows do not fit on one page, so pages 0 and 1 exist and page 2 does not.
		assertEquals(89, rowCount()); // 1/15/2012, then 88 weeks from 2/15/2012
		IwizPrintable printable = new IwizPrintable(gui.getFile(), new DefaultIwizPrintableConfig(table()));
		PageFormat page = PrinterJob.getPrinterJob().defaultPage();
		BufferedImage first = new BufferedImage(612, 842, BufferedImage.TYPE_INT_RGB);
		assertEquals(Printable.PAGE_EXISTS, printable.print(first.createGraphics(), page, 0));
		BufferedImage second = new BufferedImage(612, 842, BufferedImage.TYPE_INT_RGB);
		assertEquals(Printable.PAGE_EXISTS, printable.print(second.createGraphics(), page, 1));
		assertEquals(Printable.NO_SUCH_PAGE, printable.print(second.createGraphics(), page, 2));

		// Payment rows are filled with this colour. Over 100 matching pixels down the line x = 300
		// of page one shows that several rows are shaded.
		int shaded = new Color(204, 221, 232).getRGB();
		int found = 0;
		for (int y = 0; y < first.getHeight(); y++)
			if (first.getRGB(300, y) == shaded)
				found++;
		assertTrue(found > 100);
	}

	@Test
	public void printKeepsEveryPageInsideItsImageableArea() throws Exception {
		// the tallest case block, and 119 rows: 54 on page one, 64 on page two, the last alone
		schedule(CalculationParameters.WEEKLY, date(2014, 5, 14));
		assertEquals(119, rowCount());
		// Filling client, other, street and city gives the case block at the top of page one its
		// full height.
		CaseInformation ci = gui.getFile().getCaseInformation();
		ci.setClientName("Ann Smith");
		ci.setOther("Estate");
		ci.setStreet("1 Main St");
		ci.setCity("Springfield");
		IwizPrintable printable = new IwizPrintable(gui.getFile());
		PageFormat page = new PageFormat();
		// The bottom edge of the default page's imageable area; every pixel below it must stay
		// white on all three pages.
		int bottom = (int) (page.getImageableY() + page.getImageableHeight());
		for (int i = 0; i < 3; i++) {
			BufferedImage image = new BufferedImage(612, 792, BufferedImage.TYPE_INT_RGB);
			Graphics2D g = image.createGraphics();
			g.setColor(Color.WHITE);
			g.fillRect(0, 0, 612, 792);
			assertEquals(Printable.PAGE_EXISTS, printable.print(g, page, i));
			for (int y = bottom; y < 792; y++)
				for (int x = 0; x < 612; x++)
					assertEquals("page " + i + " at " + x + "," + y, Color.WHITE.getRGB(), image.getRGB(x, y));
		}
		// There is no fourth page for 119 rows.
		assertEquals(Printable.NO_SUCH_PAGE, printable.print(new BufferedImage(1, 1, 1).createGraphics(), page, 3));
	}

	@Test
	public void aboutShowsTheVersion() throws Exception {
		clickLater(menu("About Interest Wizard"));
		// About shows the version text in a message box.
		assertEquals("Interest Wizard version 2012.1.0", answerMessage("OK"));
	}
}
