/*
 * Shows a modal form that collects contract, start and finish dates, an interest figure, a payment
 * amount, a starting balance, a loan flag and a payment frequency, then writes them into the main
 * window's open IwizFile and reruns the schedule. The constructor builds the grid and then blocks
 * until the dialog closes. On Ok, QuickScheduleHandler validates the entries and either shows an
 * error and keeps the dialog open, or updates the file, sets the shared frequency, runs
 * Calculations.quickSchedule then Calculations.calculate, refreshes the main table and disposes.
 * QuickScheduleFocusPolicy fixes the Tab order through the inputs and buttons.
 */
package com.drasatix.iwiz.gui;

import com.drasatix.iwiz.Iwiz;
import com.drasatix.iwiz.calculations.CalculationParameters;
import com.drasatix.iwiz.calculations.Calculations;
import com.drasatix.iwiz.file.IwizFile;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FocusTraversalPolicy;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

public class IWQuickSchedule extends JDialog {

	private JButton btnOk = new JButton("   Ok   ");

	private JButton btnCancel = new JButton("Cancel");
	
	/**
	 * Each parsed value sits beside the field it comes from; only the Ok handler fills them in,
	 * and they are copied into the file only when every parse succeeds.
	 */
	private Date dateContractDate;
	private JTextField txtContractDate;
	private Date dateStartDate;
	private JTextField txtStartDate;
	private Date dateFinishDate;
	private JTextField txtFinishDate;
	
	private double dblInterest;
	private JTextField txtInterest;
	private double dblAmount;
	private JTextField txtAmount;
	private double dblBalance;
	private JTextField txtBalance;
	
	private JCheckBox chkLoan;
	
	private JRadioButton optWeekly;
	private JRadioButton optBiWeekly;
	private JRadioButton optBiMonthly;
	private JRadioButton optFirstAndFifteenth;
	private JRadioButton optMonthly;
	private JRadioButton optYearly;
	/**
	 * Comes from Iwiz, so the date pattern accepted here is set there, not by the '(mm/dd/yyyy)'
	 * hint label.
	 */
	private DateFormat dateFormatter = Iwiz.getDateFormatter();
	
	
	/**
	 * Whatever object getFile returned is what the Ok handler writes to before asking the main
	 * window to refresh its table.
	 */
	private IwizFile iwizFile;
	private InterestWizardGUI iwizGUI;

	
	
	/**
	 * Construct the Quick Schedule.
	 * This should only be called from the main GUI
	 * which is passed here as <b>gui</b>.
	 */
	public IWQuickSchedule(InterestWizardGUI gui) {
		super(gui);
		
		iwizGUI = gui;
		iwizFile = iwizGUI.getFile();
		
		// Installed before any components exist; the policy compares against the component fields
		// only when focus moves, and by then they are assigned.
		setFocusTraversalPolicy(new QuickScheduleFocusPolicy());
		
		setResizable(false);
		setSize(420, 300);
		setTitle("Quick Schedule");
		JPanel content = new JPanel();
		JPanel panel = new JPanel(new BorderLayout());
		
		content.setOpaque(false);
		panel.setOpaque(false);
		
		JLayeredPane layeredPane = new JLayeredPane();
		
		
		// Modal, so the setVisible(true) at the end of the constructor blocks the caller until Ok,
		// Cancel or the close box disposes the dialog.
		setModal (true);

		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();				
		// Centres the dialog using the size set above; on a 1920x1080 screen the 420x300 dialog
		// lands at (750, 390).
		setLocation ((screen.width - getWidth()) / 2, (screen.height - getHeight()) / 2);
		panel.setLayout (new GridBagLayout());
		panel.setBorder (new EmptyBorder (new Insets(5, 5, 5, 5)));
		content.add (panel, BorderLayout.CENTER);
		
		// One constraints object is reused for every add, so anchor and insets carry over to later
		// components until they are reassigned.
		GridBagConstraints constraints = new GridBagConstraints();
		
		JLabel contractDate = new JLabel("Contract Date: ");
		JLabel startDate = new JLabel("Start Date: ");
		JLabel finishDate = new JLabel("Finish Date: ");
		JLabel interest = new JLabel("Interest: ");
		JLabel paymentAmount = new JLabel("Payment Amount: ");
		JLabel startingBalance = new JLabel("Starting Balance: ");
		JLabel loan = new JLabel("Loan? ");
		JLabel dateFormat = new JLabel("  (mm/dd/yyyy)");
		JLabel select = new JLabel("  Payment Frequency");
		
		// Column 1 holds right-aligned labels for rows 0 to 6; inputs go in column 2, and the date
		// hint and frequency choice go in columns 3 and 4.
		constraints.gridx = 1;
		constraints.gridy = 0;
		
		
		constraints.anchor = GridBagConstraints.EAST;
		panel.add(contractDate, constraints);
		
		constraints.gridy = 1;
		panel.add(startDate, constraints);
		
		constraints.gridy = 2;
		panel.add(finishDate, constraints);
		
		constraints.gridy = 3;
		panel.add(interest, constraints);
		
		constraints.gridy = 4;
		panel.add(paymentAmount, constraints);
		
		constraints.gridy = 5;
		panel.add(startingBalance, constraints);
		
		constraints.gridy = 6;
		panel.add(loan, constraints);
		
		constraints.gridx = 3;
		constraints.gridy = 0;
		constraints.anchor = GridBagConstraints.WEST;
		// The 20-pixel left inset set here stays on the radio buttons added below, separating the
		// frequency block from the inputs.
		constraints.insets = new Insets(0, 20, 0, 0);
		panel.add(dateFormat, constraints);
		
		constraints.gridy = 3;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.insets = new Insets(0, 20, 0, 0);
		panel.add(select, constraints);
		
		constraints.gridx = 4;
		ButtonGroup optFrequency = new ButtonGroup();
		optFrequency.add(optWeekly = new JRadioButton("Weekly"));
		optFrequency.add(optBiWeekly = new JRadioButton("Biweekly"));
		// ButtonGroup keeps only the first already-selected button it receives, so Monthly starts
		// selected and the later true flags on Bimonthly and 1st and 15th are cleared.
		optFrequency.add(optMonthly = new JRadioButton("Monthly", true));
		optFrequency.add(optBiMonthly = new JRadioButton("Bimonthly", true));
		optFrequency.add(optFirstAndFifteenth = new JRadioButton("1st and 15th", true));
		optFrequency.add(optYearly = new JRadioButton("Yearly"));
		
		
		optWeekly.setOpaque(false);
		optMonthly.setOpaque(false);
		optYearly.setOpaque(false);
		optBiMonthly.setOpaque(false);
		optBiWeekly.setOpaque(false);
		optFirstAndFifteenth.setOpaque(false);
		
		
		// Rows 4 to 6 of columns 3 and 4 form a two-by-three block of frequency options under the
		// label at row 3.
		constraints.gridx = 3;
		constraints.gridy = 4;
		panel.add(optWeekly, constraints);
		
		constraints.gridy = 5;
		panel.add(optBiWeekly, constraints);
		
		constraints.gridy = 6;
		panel.add(optMonthly, constraints);
		
		constraints.gridy = 4;
		constraints.gridx = 4;
		panel.add(optBiMonthly, constraints);
		
		constraints.gridy = 5;
		panel.add(optFirstAndFifteenth, constraints);
		
		constraints.gridy = 6;
		panel.add(optYearly, constraints);
		
		constraints.gridx = 2;
		constraints.gridy = 0;
		// Resets the inset so the input column gets a small top gap instead of the frequency
		// block's left gap.
		constraints.insets = new Insets(2, 0, 0, 0);
		panel.add(txtContractDate = new JTextField("", 8), constraints);
		
		constraints.gridy = 1;
		panel.add(txtStartDate = new JTextField("", 8), constraints);
		
		constraints.gridy = 2;
		panel.add(txtFinishDate = new JTextField("", 8), constraints);
		
		constraints.gridy = 3;
		panel.add(txtInterest = new JTextField("", 4), constraints);
		
		constraints.gridy = 4;
		panel.add(txtAmount = new JTextField("", 8), constraints);
		
		constraints.gridy = 5;
		panel.add(txtBalance = new JTextField("", 8), constraints);
		
		constraints.gridy = 6;
		// The checkbox has no text of its own; the 'Loan? ' label in column 1 names it.
		panel.add(chkLoan = new JCheckBox("", false), constraints);
		chkLoan.setOpaque(false);
		
		constraints.gridx = 1;
		constraints.gridy = 7;
		constraints.anchor = GridBagConstraints.EAST;
		constraints.insets = new Insets(10, 0, 0, 1);
		panel.add(btnOk, constraints);
		
		constraints.gridx = 2;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.insets = new Insets(10, 1, 0, 0);
		panel.add(btnCancel, constraints);

		// One handler serves both buttons and the window close box; actionPerformed tells the
		// buttons apart by event source.
		QuickScheduleHandler handler = new QuickScheduleHandler();
		
		btnOk.addActionListener (handler);
		btnCancel.addActionListener (handler);
		addWindowListener (handler);
		
		btnOk.setOpaque (true);
		btnCancel.setOpaque (true);

		// JLayeredPane lays out nothing itself, so content needs the explicit bounds below or it
		// has zero size and does not show.
		layeredPane.add(content, new Integer(1));
		
		content.setBounds(0, 0, 420, 300);
		
		getContentPane().add(layeredPane);
		
		// Must stay last: for a modal dialog this call does not return until the dialog is
		// disposed, so code placed after it would not run while the user is editing.
		setVisible (true);
	}



	/**
	 * Handles window and actions for quick schedule.
	 */
	private class QuickScheduleHandler extends WindowAdapter
	implements ActionListener {
		
		/**
		 * Closing by the window frame acts like Cancel: nothing is written to the file.
		 */
		public void windowClosing (WindowEvent e) {
			IWQuickSchedule.this.dispose();
		}

		public void actionPerformed (ActionEvent e) {
			// Ok button pressed
			if (e.getSource() == btnOk) {
				
				// Only emptiness is checked here; a field holding just spaces passes this test and
				// is then caught by the parse handlers below.
				if (
						txtContractDate.getText().length() != 0  &&
						txtStartDate.getText().length() != 0 &&
						txtFinishDate.getText().length() != 0 &&
						txtInterest.getText().length() != 0 &&
						txtAmount.getText().length() != 0  &&
						txtBalance.getText().length() != 0
				) {
					
					
					// Parses with the app's month/day/year formatter, the label's pattern. It is
					// not lenient, so an impossible day or month such as 13/01/2020 is refused.
					try {
					
						// Parsing runs in order and stops at the first failure; the file is
						// untouched until all six values parse, so a bad entry leaves the schedule
						// as it was.
						dateContractDate = dateFormatter.parse(txtContractDate.getText());
						dateStartDate = dateFormatter.parse(txtStartDate.getText());
						dateFinishDate = dateFormatter.parse(txtFinishDate.getText());
						// Plain Double parsing: '5.5' gives 5.5, but '5%' or '1,000' throws
						// NumberFormatException and shows the number-format message.
						dblInterest = Double.parseDouble(txtInterest.getText());
						dblAmount = Double.parseDouble(txtAmount.getText());
						dblBalance = Double.parseDouble(txtBalance.getText());
						
						// This default matters only if no option is selected; the group starts
						// with Monthly chosen.
						int intPaymentFrequency = CalculationParameters.MONTHLY; // default: monthly

						if (optWeekly.isSelected())
							intPaymentFrequency = CalculationParameters.WEEKLY;
						else if (optMonthly.isSelected())
							intPaymentFrequency = CalculationParameters.MONTHLY;
						else if (optYearly.isSelected())
							intPaymentFrequency = CalculationParameters.YEARLY;
						else if (optBiMonthly.isSelected())
							intPaymentFrequency = CalculationParameters.BIMONTHLY;
						else if (optBiWeekly.isSelected())
							intPaymentFrequency = CalculationParameters.BIWEEKLY;
						else if (optFirstAndFifteenth.isSelected())
							intPaymentFrequency = CalculationParameters.FIRSTANDFIFTEENTH;
						
						// A null date gets the same message as a ParseException, and the dialog
						// stays open for correction.
						if (
								dateContractDate == null ||
								dateStartDate == null ||
								dateFinishDate == null
						)

							JOptionPane.showMessageDialog(IWQuickSchedule.this, "Error, Please check your date formats.", "ERROR", JOptionPane.ERROR_MESSAGE);

						
						else {
							// All setters run before the calculations, so Calculations receives
							// the full set of new inputs at once.
							iwizFile.setInterestRate(dblInterest);
							iwizFile.setPaymentAmount(dblAmount);
							iwizFile.setStartingBalance(dblBalance);
							iwizFile.setContractDate(dateContractDate);
							iwizFile.setEndDate(dateFinishDate);
							iwizFile.setInterestRate(dblInterest);
							iwizFile.setLoan(chkLoan.isSelected());
							iwizFile.setStartDate(dateStartDate);
							
							// The frequency is kept on the shared CalculationParameters instance,
							// not on the file, and is set before the two Calculations calls.
							CalculationParameters.getInstance().paymentFrequency = intPaymentFrequency;
						
							// quickSchedule runs before calculate, and updateTable follows both so
							// the main table shows the recalculated file.
							Calculations.quickSchedule(iwizFile);
							Calculations.calculate(iwizFile);
							iwizGUI.updateTable();
							
							// Only a successful run closes the dialog; every error path leaves it
							// open with the entries intact.
							dispose();
						}
					}
					
					catch (ParseException pe) {
						JOptionPane.showMessageDialog(IWQuickSchedule.this, "Error, Please check your date formats.", "ERROR", JOptionPane.ERROR_MESSAGE);
					}

					catch (NumberFormatException nfe) {
						JOptionPane.showMessageDialog(IWQuickSchedule.this, "Error, Please check your number formats.", "ERROR", JOptionPane.ERROR_MESSAGE);
					}
				}
				else
					JOptionPane.showMessageDialog(IWQuickSchedule.this, "Please enter all information.", "ERROR", JOptionPane.ERROR_MESSAGE);
			}
				

			// Cancel button pressed
			else if (e.getSource() == btnCancel) {
				// Cancel discards the entries without touching the file or the shared frequency.
				dispose();
			}
		}
	}
	/**
	 * Encapsulates logic for determining
	 * the focus order for quick schedule dlg
	 */
	private class QuickScheduleFocusPolicy extends FocusTraversalPolicy {

		/**
		 * Tab order runs from Contract Date through the text fields, the loan checkbox, Ok and
		 * Cancel. The radio buttons are skipped, and Cancel or any unlisted component leads back
		 * to Contract Date.
		 */
		public Component getComponentAfter(Container focusCycleRoot,
				Component aComponent) {
			if(aComponent.equals(txtContractDate)) {
				return txtStartDate;
			}
			else if (aComponent.equals(txtStartDate)) 
				return txtFinishDate;
			else if (aComponent.equals(txtFinishDate))
				return txtInterest;
			else if (aComponent.equals(txtInterest))
				return txtAmount;
			else if (aComponent.equals(txtAmount))
				return txtBalance;
			else if (aComponent.equals(txtBalance))
				return chkLoan;
			else if (aComponent.equals(chkLoan))
				return btnOk;
			else if (aComponent.equals(btnOk))
				return btnCancel;
			else
				return txtContractDate;
		}

		/**
		 * Reverse of getComponentAfter: Contract Date wraps to Cancel, and an unlisted component
		 * such as a radio button goes to Contract Date.
		 */
		public Component getComponentBefore(Container focusCycleRoot,
				Component aComponent) {
			if(aComponent.equals(txtContractDate)) {
				return btnCancel;
			}
			else if (aComponent.equals(txtStartDate)) 
				return txtContractDate;
			else if (aComponent.equals(txtFinishDate))
				return txtStartDate;
			else if (aComponent.equals(txtInterest))
				return txtFinishDate;
			else if (aComponent.equals(txtAmount))
				return txtInterest;
			else if (aComponent.equals(txtBalance))
				return txtAmount;
			else if (aComponent.equals(chkLoan))
				return txtBalance;
			else if (aComponent.equals(btnOk))
				return chkLoan;
			else if (aComponent.equals(btnCancel))
				return btnOk;
			else
				return txtContractDate;
		}

		/**
		 * Contract Date is both first and default, so it takes focus when the dialog opens.
		 */
		public Component getDefaultComponent(Container focusCycleRoot) {
			return txtContractDate;
		}

		/**
		 * Cancel is last, matching the wrap from Contract Date in getComponentBefore.
		 */
		public Component getLastComponent(Container focusCycleRoot) {
			return btnCancel;
		}

		public Component getFirstComponent(Container focusCycleRoot) {
			return txtContractDate;
		}
		
	}
}
