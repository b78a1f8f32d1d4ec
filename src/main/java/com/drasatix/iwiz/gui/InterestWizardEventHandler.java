/*
 * Routes the main window's close event and every menu and button action to its job: opening,
 * saving, exporting and printing the case file, editing table rows, opening dialogs and changing
 * calculation settings. actionPerformed splits events by source type, and menuHandler and
 * buttonHandler match the item's text or action command against fixed strings. Settings are
 * written to the shared CalculationParameters instance, and most changes end in calculateTable,
 * which recomputes the GUI's current file and refreshes the table. updateMenuItems works the other
 * way, setting the radio items from those parameters after a file loads.
 */
package com.drasatix.iwiz.gui;

import com.drasatix.iwiz.calculations.CalculationParameters;
import com.drasatix.iwiz.calculations.Calculations;
import com.drasatix.iwiz.file.PropertyIwizFile;
import com.drasatix.iwiz.io.DataIO;
import com.drasatix.iwiz.print.DefaultIwizPrintableConfig;
import com.drasatix.iwiz.print.IwizPrintable;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.File;
import java.io.IOException;

import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

/**
 * One instance can serve as window, action and table-model listener for the frame; every handler
 * reaches the data only through the frame given at construction.
 */
public class InterestWizardEventHandler implements WindowListener, ActionListener,
	TableModelListener {

	/**
	 * The frame whose file, table and menu items every handler reads and changes; it is set once
	 * by the public constructor.
	 */
	private InterestWizardGUI iwizGUI;

	/**
	 * Shared by all instances; each handled action is logged before it runs.
	 */
	private static Logger logger = Logger.getLogger(InterestWizardEventHandler.class);

	/**
	 * Being private and never called, this leaves the GUI-taking constructor as the only way to
	 * build a handler from other classes.
	 */
	@SuppressWarnings("unused")
	private InterestWizardEventHandler() {
	}
	
	/**
	 * Stores the frame; nothing is read from it until an event arrives, so the GUI may still be
	 * under construction when this runs.
	 */
	public InterestWizardEventHandler(InterestWizardGUI gui) {
		super();
		this.iwizGUI = gui;
	}

	/**
	 * Reacts only when the closing window is the main frame, so other windows with this listener
	 * close normally. log4j is shut down before System.exit so the exit message is flushed.
	 */
	public void windowClosing(WindowEvent e) {
		if (e.getSource() instanceof InterestWizardGUI) {
			logger.info("Exiting Program");
			LogManager.shutdown();
			System.exit(0);
		}
	}

	/**
	 * The remaining WindowListener callbacks are required by the interface and do nothing.
	 */
	public void windowOpened(WindowEvent e) {
	}

	public void windowClosed(WindowEvent e) {
	}

	public void windowActivated(WindowEvent e) {
	}

	public void windowDeactivated(WindowEvent e) {
	}

	public void windowIconified(WindowEvent e) {
	}

	public void windowDeiconified(WindowEvent e) {
	}

	/**
	 * Two separate checks, not else-if: a source that were both kinds would be handled twice, but
	 * menu items and buttons are distinct Swing types, so one handler runs.
	 */
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() instanceof JMenuItem
				|| e.getSource() instanceof JRadioButtonMenuItem) {
			menuHandler(e);
		}
		if (e.getSource() instanceof JButton) {
			buttonHandler(e);
		}
	}

	/**
	 * Empty, so direct cell edits do not trigger a recalculation; totals change only on Calculate
	 * or another action that calls calculateTable.
	 */
	public void tableChanged(TableModelEvent e) {
	}

	/**
	 * Runs three independent if-else chains in turn, so one event can fire at most one branch of
	 * each. Some branches compare getText and others getActionCommand; for a Swing button whose
	 * action command was never set, getActionCommand returns its text, so both match the visible
	 * label in that case.
	 */
	private void menuHandler(ActionEvent e) {
		if (((JMenuItem) e.getSource()).getText().equals("Open")) {
			logger.info("Opening File");
			openFile();
		} else if (((JMenuItem) e.getSource()).getText().equals("Save")) {
			logger.info("Saving File");
			saveFile();
		} else if (((JMenuItem) e.getSource()).getText().equals("Print")) {
			logger.info("Printing File");
			printFile();
		} else if (((JMenuItem) e.getSource()).getText().equals("Exit")) {
			logger.info("Exiting Program");
			// Exits without the LogManager shutdown done in windowClosing.
			System.exit(0);
		} else if (((JMenuItem) e.getSource()).getActionCommand().equals(
				"Case Information")) {
			logger.info("Showing Case Information");
			new IWCaseInfo(iwizGUI);
		} else if (((JMenuItem) e.getSource()).getActionCommand().equals(
				"Delete Row")) {
			logger.info("Deleting Row");
			// Row removal changes later balances, so the table is recalculated at once.
			iwizGUI.getTable().doRemoveRow();
			calculateTable();
		}

		// Second chain: row editing, interest type, day counts and the two formula choices.
		if (((JMenuItem) e.getSource()).getActionCommand().equals("Add Row")) {
			logger.info("Adding Row");
			// A new row is only added, not recalculated; calculation waits for a later action.
			iwizGUI.getTable().doAddNewRow();
		} else if (((JMenuItem) e.getSource()).getActionCommand().equals(
				"Add Multiple Rows")) {
			logger.info("Adding Multiple Rows");
			new IWMultipleSchedule(iwizGUI);
		} else if (((JMenuItem) e.getSource()).getActionCommand().equals(
				"Insert Values")) {
			logger.info("Inserting Values");
			// Only the amount column (index 1) and rate column (index 5) accept inserted values;
			// any other selection, including none (-1), skips the prompt.
			if (iwizGUI.getTable().getTable().getSelectedColumn() == 1) {
				// showInputDialog returns null when the user cancels, which the null check treats
				// as no change.
				String res = JOptionPane.showInputDialog("Enter New Amount: ");
				if (res != null) {
					try {
						// Double.valueOf accepts text such as "1250.75" or "1e3" (1000.0); "12,50"
						// throws NumberFormatException and is echoed back in an error message.
						iwizGUI.getTable().insertValue(Double.valueOf(res));
					} catch (NumberFormatException nfe) {
						res = "Input: '" + res
								+ "' is not a valid entry!";
						JOptionPane.showMessageDialog(null, res);
					}
				}
			} else if (iwizGUI.getTable().getTable().getSelectedColumn() == 5) {
				String res = JOptionPane.showInputDialog("Enter New Rate: ");
				if (res != null) {
					try {
						iwizGUI.getTable().insertValue(Double.valueOf(res));
					} catch (NumberFormatException nfe) {
						res = "Input: '" + res
								+ "' is not a valid entry!";
						JOptionPane.showMessageDialog(null, res);
					}
				}
			}
			// Runs even when nothing was inserted or the column was not 1 or 5.
			calculateTable();
		} else if (((JMenuItem) e.getSource()).getText().equals(
				"Simple Interest")) {
			// interestType: 0 = simple, otherwise compounding periods per year
			logger.info("Set Interest Type to Simple Interest");
			CalculationParameters.getInstance().interestType = CalculationParameters.SIMPLE_INTEREST;
			calculateTable();
		} else if (((JMenuItem) e.getSource()).getText().equals("Annual")) {
			logger.info("Set Interest Type to Annual Compound Interest");
			CalculationParameters.getInstance().interestType = CalculationParameters.ANNUAL_COMPOUND;
			calculateTable();
		} else if (((JMenuItem) e.getSource()).getText()
				.equals("Semi-Annual")) {
			logger.info("Set Interest Type to Semi-Annual Compound Interest");
			CalculationParameters.getInstance().interestType = CalculationParameters.SEMI_ANNUAL_COMPOUND;
			calculateTable();
		} else if (((JMenuItem) e.getSource()).getText().equals(
				"Quarterly")) {
			logger.info("Set Interest Type to Quarterly Compound Interest");
			CalculationParameters.getInstance().interestType = CalculationParameters.QUARTERLY_COMPOUND;
			calculateTable();
		} else if (((JMenuItem) e.getSource()).getText().equals("Monthly")) {
			logger.info("Set Interest Type to Monthly Compound Interest");
			CalculationParameters.getInstance().interestType = CalculationParameters.MONTHLY_COMPOUND;
			calculateTable();
		} else if (((JMenuItem) e.getSource()).getText().equals("Daily")) {
			logger.info("Set Interest Type to Daily Compound Interest");
			CalculationParameters.getInstance().interestType = CalculationParameters.DAILY_COMPOUND;
			calculateTable();
		} else if (((JMenuItem) e.getSource()).getText().equals("365")) {
			// daysInYear / daysInMonth: 0 = actual calendar days
			logger.info("Set Days in Year to 365");
			// A 365-day year is paired with actual month lengths, and the month radio item is
			// moved to match so the two menus agree.
			CalculationParameters.getInstance().daysInYear = 365;
			logger.info("Set Days in Month to Actual");
			CalculationParameters.getInstance().daysInMonth = CalculationParameters.ACTUAL;
			iwizGUI.dimActualItem.setSelected(true);
			calculateTable();
		} else if (((JMenuItem) e.getSource()).getText().equals(
				"360 (and 30 day months)")) {
			logger.info("Set Days in Year to 360");
			// The 360-day year is paired with 30-day months in the parameters and in the month
			// menu.
			CalculationParameters.getInstance().daysInYear = 360;
			logger.info("Set Days in Month to 30");
			CalculationParameters.getInstance().daysInMonth = 30;
			iwizGUI.dim30Item.setSelected(true);
			calculateTable();
		} else if (((JMenuItem) e.getSource()).getText().equals(
				"Actual (365 and leap year)")) {
			logger.info("Set Days in Year to Actual");
			// Actual year length also implies actual month lengths.
			CalculationParameters.getInstance().daysInYear = CalculationParameters.ACTUAL;
			logger.info("Set Days in Month to Actual");
			CalculationParameters.getInstance().daysInMonth = CalculationParameters.ACTUAL;
			iwizGUI.dimActualItem.setSelected(true);
			calculateTable();
		} else if (((JMenuItem) e.getSource()).getText().equals("Actual")) {
			logger.info("Set Days in Month to Actual");
			CalculationParameters.getInstance().daysInMonth = CalculationParameters.ACTUAL;
			// Only a 360-day year conflicts with actual months; a 365-day or actual year is left
			// as it is.
			if (CalculationParameters.getInstance().daysInYear == 360) {
				logger.info("Set Days in Year to Actual");
				CalculationParameters.getInstance().daysInYear = CalculationParameters.ACTUAL;
				iwizGUI.diyActualItem.setSelected(true);
			}
			calculateTable();
		} else if (((JMenuItem) e.getSource()).getText().equals(
				"30 (and 360 day year)")) {
			logger.info("Set Days in Month to 30");
			// Choosing 30-day months forces the 360-day year, the mirror of the 360 year branch.
			CalculationParameters.getInstance().daysInMonth = 30;
			logger.info("Set Days in Year to 360");
			CalculationParameters.getInstance().daysInYear = 360;
			iwizGUI.diy360Item.setSelected(true);
			calculateTable();
		} else if (((JMenuItem) e.getSource()).getText().equals(
				"Expenses (1st) -> Interest (2nd) -> Principal (3rd)")) {
			logger
					.info("Set Payment Formula to Expenses (1st) -> Interest (2nd) -> Principal (3rd)");
			// The six payment-formula branches below each store one ordering constant and
			// recalculate; the radio items themselves are not touched here because Swing selects
			// the clicked one.
			CalculationParameters.getInstance().paymentFormula = CalculationParameters.EXPENSES_1ST_INTEREST_2ND_PRINCIPAL_3RD;
			calculateTable();
		} else if (((JMenuItem) e.getSource()).getText().equals(
				"Expenses (1st) -> Principal (2nd) -> Interest (3rd)")) {
			logger
					.info("Set Payment Formula to Expenses (1st) -> Principal (2nd) -> Interest (3rd)");
			CalculationParameters.getInstance().paymentFormula = CalculationParameters.EXPENSES_1ST_PRINCIPAL_2ND_INTEREST_3RD;
			calculateTable();
		} else if (((JMenuItem) e.getSource()).getText().equals(
				"Interest (1st) -> Expenses (2nd) -> Principal (3rd)")) {
			logger
					.info("Set Payment Formula to Interest (1st) -> Expenses (2nd) -> Principal (3rd)");
			CalculationParameters.getInstance().paymentFormula = CalculationParameters.INTEREST_1ST_EXPENSES_2ND_PRINCIPAL_3RD;
			calculateTable();
		} else if (((JMenuItem) e.getSource()).getText().equals(
				"Interest (1st) -> Principal (2nd) -> Expenses (3rd)")) {
			logger
					.info("Set Payment Formula to Interest (1st) -> Principal (2nd) -> Expenses (3rd)");
			CalculationParameters.getInstance().paymentFormula = CalculationParameters.INTEREST_1ST_PRINCIPAL_2ND_EXPENSES_3RD;
			calculateTable();
		} else if (((JMenuItem) e.getSource()).getText().equals(
				"Principal (1st) -> Expenses (2nd) -> Interest (3rd)")) {
			logger
					.info("Set Payment Formula to Principal (1st) -> Expenses (2nd) -> Interest (3rd)");
			CalculationParameters.getInstance().paymentFormula = CalculationParameters.PRINCIPAL_1ST_EXPENSES_2ND_INTEREST_3RD;
			calculateTable();
		} else if (((JMenuItem) e.getSource()).getText().equals(
				"Principal (1st) -> Interest (2nd) -> Expenses (3rd)")) {
			logger
					.info("Set Payment Formula to Principal (1st) -> Interest (2nd) -> Expenses (3rd)");
			CalculationParameters.getInstance().paymentFormula = CalculationParameters.PRINCIPAL_1ST_INTEREST_2ND_EXPENSES_3RD;
			calculateTable();
		} else if (((JMenuItem) e.getSource()).getText().equals(
				"Interest on Late Payments/Principal")) {
			logger
					.info("Set Interest Formula to Interest on Late Payments/Principal");
			// The two interest-formula branches follow the same pattern as the payment formulas.
			CalculationParameters.getInstance().interestFormula = CalculationParameters.LATE_PAYMENT_AND_PRINCIPAL;
			calculateTable();
		} else if (((JMenuItem) e.getSource()).getText().equals(
				"Interest on Late Payments Only")) {
			logger
					.info("Set Interest Formula to Interest on Late Payments Only");
			CalculationParameters.getInstance().interestFormula = CalculationParameters.LATE_PAYMENT_ONLY;
			calculateTable();
		}

		// Third chain: calculate, summary, quick schedule and the About box.
		if (((JMenuItem) e.getSource()).getActionCommand().equals("Calculate")) {
			logger.info("Calculating");
			calculateTable();
		} else if (((JMenuItem) e.getSource()).getActionCommand().equals(
				"Summary Information")) {
			logger.info("Showing Summary Information");
			new IWSummaryInfo(iwizGUI);
		} else if (((JMenuItem) e.getSource()).getActionCommand().equals(
				"Automate")) {
			logger.info("Automating (Quick Schedule)");
			new IWQuickSchedule(iwizGUI);
		} else if (((JMenuItem) e.getSource()).getText().equals(
				"About Interest Wizard")) {
			// Shows the version field from the frame, centred on it.
			JOptionPane.showMessageDialog(
					iwizGUI,
					"Interest Wizard version " + iwizGUI.version,
					"About Interest Wizard", JOptionPane.INFORMATION_MESSAGE);
		}
	}

	/**
	 * Same three-chain layout as menuHandler, but every branch compares the action command. Export
	 * is reachable only from a button, while settings changes are reachable only from menus.
	 */
	private void buttonHandler(ActionEvent e) {
		if (((JButton) e.getSource()).getActionCommand().equals("Open")) {
			logger.info("Opening File");
			openFile();
		} else if (((JButton) e.getSource()).getActionCommand().equals("Save")) {
			logger.info("Saving File");
			saveFile();
		} else if (((JButton) e.getSource()).getActionCommand().equals("Print")) {
			logger.info("Printing File");
			printFile();
		} else if (((JButton) e.getSource()).getActionCommand()
				.equals("Export")) {
			logger.info("Exporting File");
			// Exporting does not recalculate; it writes the file's data as it stands.
			exportToCsv();
		}
		if (((JButton) e.getSource()).getActionCommand().equals("Calculate")) {
			logger.info("Calculating");
			calculateTable();
		} else if (((JButton) e.getSource()).getActionCommand().equals(
				"Automate")) {
			logger.info("Automating (Quick Schedule)");
			new IWQuickSchedule(iwizGUI);
		} else if (((JButton) e.getSource()).getActionCommand().equals(
				"Case Information")) {
			logger.info("Showing Case Information");
			new IWCaseInfo(iwizGUI);
		} else if (((JButton) e.getSource()).getActionCommand().equals(
				"Summary Information")) {
			logger.info("Showing Summary Information");
			new IWSummaryInfo(iwizGUI);
		}

		if (((JButton) e.getSource()).getActionCommand().equals("Add Row")) {
			logger.info("Adding Row");
			iwizGUI.getTable().doAddNewRow();
		} else if (((JButton) e.getSource()).getActionCommand().equals(
				"Delete Row")) {
			logger.info("Deleting Row");
			iwizGUI.getTable().doRemoveRow();
			// Same as the menu's Delete Row: remove, then recalculate.
			calculateTable();
		} else if (((JButton) e.getSource()).getActionCommand().equals(
				"Insert Values")) {
			logger.info("Inserting Values");
			if (iwizGUI.getTable().getTable().getSelectedColumn() == 1) {
				String res = JOptionPane.showInputDialog("Enter New Amount: ");
				if (res != null) {
					try {
						iwizGUI.getTable().insertValue(Double.valueOf(res));
					} catch (NumberFormatException nfe) {
						res = "Input: '" + res
								+ "' is not a valid entry!";
						JOptionPane.showMessageDialog(null, res);
					}
				}
			} else if (iwizGUI.getTable().getTable().getSelectedColumn() == 5) {
				String res = JOptionPane.showInputDialog("Enter New Rate: ");
				if (res != null) {
					try {
						iwizGUI.getTable().insertValue(Double.valueOf(res));
					} catch (NumberFormatException nfe) {
						res = "Input: '" + res
								+ "' is not a valid entry!";
						JOptionPane.showMessageDialog(null, res);
					}
				}
			}
			// As in the menu branch, recalculation happens whatever was selected or typed.
			calculateTable();
		} else if (((JButton) e.getSource()).getActionCommand().equals(
				"Add Multiple Rows")) {
			logger.info("Adding Multiple Rows");
			new IWMultipleSchedule(iwizGUI);
		}
	}

	/**
	 * Asks for a file, picks the loader from the name's last three letters, and only on success
	 * replaces the frame's file and refreshes menus and table. Each known failure code shows its
	 * own dialog; a code not listed shows nothing.
	 */
	private void openFile() {
		JFileChooser fileChooser;
		// Starts the chooser in the current file's folder when one is set, otherwise in the
		// chooser's default folder.
		if (iwizGUI.getFile().getFile() != null) {
			fileChooser = new JFileChooser(iwizGUI.getFile().getFile()
					.getParent());
		} else {
			fileChooser = new JFileChooser();
		}
		int returnVal = fileChooser.showOpenDialog(iwizGUI);
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			PropertyIwizFile newIwFile = new PropertyIwizFile(fileChooser
					.getSelectedFile());
			// Overwritten by one of the loaders below; the initial value only matters if neither
			// assignment runs.
			int loadResponse = DataIO.INVALID_FILE;
			String fileName = newIwFile.getFile().getName();
			String fileExtension = "";
			// Takes the last three characters in lower case with no dot check: "case.TFF" gives
			// "tff", "ab" gives "" and goes to the new-format loader.
			if (fileName.length() >= 3) {
				fileExtension = fileName.substring(fileName.length() - 3,
						fileName.length()).toLowerCase();
			}
			if (fileExtension.equals("tff")) {
				loadResponse = DataIO.loadOldFile(newIwFile);
			} else {
				loadResponse = DataIO.loadFile(newIwFile);
			}
			if (loadResponse == DataIO.OK) {
				// The frame's file is replaced only after a successful load, so a failed open
				// leaves the previous case in place.
				iwizGUI.setFile(newIwFile);
				logger.info("File Successfully Loaded");
				// Sets the radio items from CalculationParameters so the menus reflect the state
				// after the load.
				updateMenuItems();
				if (fileExtension.equals("tff")) {
					JOptionPane
							.showMessageDialog(
									iwizGUI,
									"This is an old Interest Wizard save file.\nOptions such as Days in the Month, Days in the Year,\nPayment Formula, and Interest Formula were not\npreviously saved.  Please check to see if all of this\ninformation is correct before re-calculating or saving.",
									"", JOptionPane.INFORMATION_MESSAGE);
					// Old-format files are shown without recalculating, letting the user correct
					// the settings first as the message asks.
					iwizGUI.updateTable();
				} else {
					calculateTable();
				}
			} else if (loadResponse == DataIO.INVALID_FILE) {
				JOptionPane.showMessageDialog(iwizGUI,
						"ERROR: Invalid File.", "ERROR",
						JOptionPane.ERROR_MESSAGE);
			} else if (loadResponse == DataIO.FILE_NOT_FOUND) {
				JOptionPane.showMessageDialog(iwizGUI,
						"ERROR: File Not Found.", "ERROR",
						JOptionPane.ERROR_MESSAGE);
			} else if (loadResponse == DataIO.ERROR) {
				JOptionPane.showMessageDialog(iwizGUI,
						"ERROR: An Unknown Error Occured.", "ERROR",
						JOptionPane.ERROR_MESSAGE);
			} else if (loadResponse == DataIO.OLD_COMPOUND_SAVE) {
				// An old file that used compound interest is refused; the current case stays
				// loaded.
				JOptionPane
						.showMessageDialog(
								iwizGUI,
								"This is an old Interest Wizard save file\nthat uses compound interest.  Because of\ncompatability issues and previous calculation\nerrors, this file cannot be opened in this version\nof the Interest Wizard..",
								"", JOptionPane.INFORMATION_MESSAGE);
			}
		}
	}

	/**
	 * Prompts for a target, adds ".iwiz" when needed, asks before replacing an existing file, then
	 * writes through DataIO.
	 */
	private void saveFile() {
		JFileChooser fileChooser;
		if (iwizGUI.getFile().getFile() != null) {
			fileChooser = new JFileChooser(iwizGUI.getFile().getFile()
					.getParent());
		} else {
			fileChooser = new JFileChooser();
		}
		if (fileChooser.showSaveDialog(iwizGUI) == JFileChooser.APPROVE_OPTION) {
			String newSuffix = "";
			// endsWith is case-sensitive: "case" becomes "case.iwiz", "case.iwiz" is kept, and
			// "case.IWIZ" becomes "case.IWIZ.iwiz".
			if (!fileChooser.getSelectedFile().getName().endsWith(".iwiz")) {
				newSuffix = ".iwiz";
			}
			File fileToSave = new File(fileChooser.getSelectedFile()
					.getParent(), fileChooser.getSelectedFile().getName()
					+ newSuffix);
			// showConfirmDialog returns OK_OPTION only for OK; Cancel or closing the dialog
			// returns without saving.
			if (fileToSave.exists()) {
				// showConfirmDialog returns OK_OPTION only for OK; Cancel or closing the
				// dialog returns without saving.
				if (JOptionPane
						.showConfirmDialog(
								iwizGUI,
								"A file by this name already exists. Do you want to overwrite it?",
								"File Exists", JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION) {
					// The old file is deleted before writing; if deletion fails the save stops and
					// the file on disk is left as it was.
					if (!fileToSave.delete()) {
						JOptionPane
								.showMessageDialog(
										iwizGUI,
										"Failed to save because the existing file could not be deleted! Perhaps it is in use?",
										"Failed to Save File",
										JOptionPane.ERROR_MESSAGE);
						return;
					}
				} else {
					return;
				}
			}
			// The frame's file takes the new path before the save is attempted, so it keeps that
			// path even if saving then fails.
			iwizGUI.getFile().setFile(fileToSave);
			int saveResponse = DataIO.saveFile(iwizGUI.getFile());
			// A response other than OK or ERROR produces no message.
			if (saveResponse == DataIO.OK) {
				logger.info("File Successfully Saved");
			} else if (saveResponse == DataIO.ERROR) {
				JOptionPane.showMessageDialog(iwizGUI,
						"ERROR: An Unknown Error Occured.", "ERROR",
						JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	/**
	 * Same chooser, suffix and overwrite steps as saveFile but with ".csv"; the frame's current
	 * file path is not changed.
	 */
	private void exportToCsv() {
		JFileChooser fileChooser;
		if (iwizGUI.getFile().getFile() != null) {
			fileChooser = new JFileChooser(iwizGUI.getFile().getFile()
					.getParent());
		} else {
			fileChooser = new JFileChooser();
		}
		if (fileChooser.showSaveDialog(iwizGUI) == JFileChooser.APPROVE_OPTION) {
			String newSuffix = "";
			if (!fileChooser.getSelectedFile().getName().endsWith(".csv")) {
				newSuffix = ".csv";
			}
			File fileToExport = new File(fileChooser.getSelectedFile()
					.getParent(), fileChooser.getSelectedFile().getName()
					+ newSuffix);
			if (fileToExport.exists()) {
				if (JOptionPane
						.showConfirmDialog(
								iwizGUI,
								"A file by this name already exists. Do you want to overwrite it?",
								"File Exists", JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION) {
					if (!fileToExport.delete()) {
						JOptionPane
								.showMessageDialog(
										iwizGUI,
										"Failed to export because the existing file could not be deleted! Perhaps it is in use?",
										"Failed to Export File",
										JOptionPane.ERROR_MESSAGE);
						return;
					}
				} else {
					return;
				}
			}
			try {
				// An IOException from the export is reported to the user and not logged.
				DataIO.exportToCsv(iwizGUI.getFile(), fileToExport);
			} catch (IOException e) {
				JOptionPane
						.showMessageDialog(
								iwizGUI,
								"An unexpected error occured while attempting to export the file! Perhaps it is in use?",
								"Failed to Export File",
								JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	/**
	 * Builds a print job named after the case file, with a printable made from the file and the
	 * table's JTable, and prints only if the user confirms the print dialog.
	 */
	private void printFile() {
		PrinterJob job = PrinterJob.getPrinterJob();
		job.setJobName(iwizGUI.getFile().getName());
		IwizPrintable iwp = new IwizPrintable(iwizGUI.getFile(),
				new DefaultIwizPrintableConfig(iwizGUI.getTable()
						.getTable()));
		// defaultPage supplies the page format the printable is laid out on.
		job.setPrintable(iwp, job.defaultPage());
		HashPrintRequestAttributeSet attr = new HashPrintRequestAttributeSet();
		// The same attribute set passed to the dialog is passed to print, so choices made in the
		// dialog, such as copies or page range, apply to the job.
		if (job.printDialog(attr)) {
			try {
				job.print(attr);
			} catch (PrinterException e) {
				logger.error("Caught an Exception while printing!", e);
				JOptionPane.showMessageDialog(iwizGUI,
						"There was an error printing your file!",
						"Failed to Print", JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	/**
	 * Shared by every action that changes data or settings; reads the frame's current file and the
	 * CalculationParameters values set by the menu branches.
	 */
	private void calculateTable() {

		try {
			// Day counts are computed first; calculate runs after them on the same file. Either
			// call can throw IllegalArgumentException, which is reported as a date-format error.
			Calculations.dayCount(iwizGUI.getFile());
			Calculations.calculate(iwizGUI.getFile());
		} catch (IllegalArgumentException iae) {
			JOptionPane
					.showMessageDialog(
							iwizGUI,
							"Bad Date Format: Please make sure the date is entered \nand in mm/dd/yyyy format.",
							"ERROR", JOptionPane.ERROR_MESSAGE);
		}
		// The table is refreshed even after an error, so it shows whatever state the file reached.
		iwizGUI.updateTable();
	}

	/**
	 * Selects the radio item matching each stored parameter: interest type, days in year, days in
	 * month, payment formula and interest formula. A value with no matching item leaves that
	 * group's selection unchanged.
	 */
	public void updateMenuItems() {
		if (CalculationParameters.getInstance().interestType == CalculationParameters.SIMPLE_INTEREST) {
			iwizGUI.simpleInterestItem.setSelected(true);
		} else if (CalculationParameters.getInstance().interestType == CalculationParameters.ANNUAL_COMPOUND) {
			iwizGUI.annualItem.setSelected(true);
		} else if (CalculationParameters.getInstance().interestType == CalculationParameters.SEMI_ANNUAL_COMPOUND) {
			iwizGUI.semiannualItem.setSelected(true);
		} else if (CalculationParameters.getInstance().interestType == CalculationParameters.QUARTERLY_COMPOUND) {
			iwizGUI.quarterlyItem.setSelected(true);
		} else if (CalculationParameters.getInstance().interestType == CalculationParameters.MONTHLY_COMPOUND) {
			iwizGUI.monthlyItem.setSelected(true);
		} else if (CalculationParameters.getInstance().interestType == CalculationParameters.DAILY_COMPOUND) {
			iwizGUI.dailyItem.setSelected(true);
		}

		// ACTUAL is tested before the fixed counts; only ACTUAL, 365 and 360 have items.
		if (CalculationParameters.getInstance().daysInYear == CalculationParameters.ACTUAL) {
			iwizGUI.diyActualItem.setSelected(true);
		} else if (CalculationParameters.getInstance().daysInYear == 365) {
			iwizGUI.diy365Item.setSelected(true);
		} else if (CalculationParameters.getInstance().daysInYear == 360) {
			iwizGUI.diy360Item.setSelected(true);
		}

		// Months have only two items, actual and 30.
		if (CalculationParameters.getInstance().daysInMonth == CalculationParameters.ACTUAL) {
			iwizGUI.dimActualItem.setSelected(true);
		} else if (CalculationParameters.getInstance().daysInMonth == 30) {
			iwizGUI.dim30Item.setSelected(true);
		}

		if (CalculationParameters.getInstance().paymentFormula == CalculationParameters.EXPENSES_1ST_INTEREST_2ND_PRINCIPAL_3RD) {
			iwizGUI.e1i2p3Item.setSelected(true);
		} else if (CalculationParameters.getInstance().paymentFormula == CalculationParameters.EXPENSES_1ST_PRINCIPAL_2ND_INTEREST_3RD) {
			iwizGUI.e1p2i3Item.setSelected(true);
		} else if (CalculationParameters.getInstance().paymentFormula == CalculationParameters.INTEREST_1ST_EXPENSES_2ND_PRINCIPAL_3RD) {
			iwizGUI.i1e2p3Item.setSelected(true);
		} else if (CalculationParameters.getInstance().paymentFormula == CalculationParameters.INTEREST_1ST_PRINCIPAL_2ND_EXPENSES_3RD) {
			iwizGUI.i1p2e3Item.setSelected(true);
		} else if (CalculationParameters.getInstance().paymentFormula == CalculationParameters.PRINCIPAL_1ST_EXPENSES_2ND_INTEREST_3RD) {
			iwizGUI.p1e2i3Item.setSelected(true);
		} else if (CalculationParameters.getInstance().paymentFormula == CalculationParameters.PRINCIPAL_1ST_INTEREST_2ND_EXPENSES_3RD) {
			iwizGUI.p1i2e3Item.setSelected(true);
		}

		if (CalculationParameters.getInstance().interestFormula == CalculationParameters.LATE_PAYMENT_AND_PRINCIPAL) {
			iwizGUI.ilppItem.setSelected(true);
		} else if (CalculationParameters.getInstance().interestFormula == CalculationParameters.LATE_PAYMENT_ONLY) {
			iwizGUI.ilpoItem.setSelected(true);
		}
	}
}
