/*
 * Shows a modal dialog that edits a loan's start and finish dates, interest, payment amount and
 * payment frequency, then rebuilds the payment schedule. The constructor pre-fills the fields from
 * the IwizFile held by the parent InterestWizardGUI, lays them out, and blocks in setVisible until
 * the dialog is disposed. The inner handler validates and parses the input on Ok and writes it
 * back into that same IwizFile. It then sets the shared CalculationParameters frequency and runs
 * Calculations before refreshing the parent's table. A custom focus policy fixes the tab order
 * over the text fields and buttons.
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
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

public class IWMultipleSchedule extends JDialog {
	private JButton btnOk = new JButton("   Ok   ");
	private JButton btnCancel = new JButton("Cancel");
	private JTextField txtStartDate;
	private JTextField txtFinishDate;
	private JTextField txtInterest;
	private JTextField txtAmount;
	private JRadioButton optWeekly;
	private JRadioButton optMonthly;
	private JRadioButton optYearly;
	/**
	 * One formatter both writes the dates into the fields and parses them back, so the two
	 * directions agree on one pattern.
	 */
	private DateFormat dateFormatter = Iwiz.getDateFormatter();
	private IwizFile iwizFile;
	/**
	 * Used both for the dialog size and for the content panel's bounds inside the layered pane, so
	 * changing one keeps them matched.
	 */
	private int width = 420;
	private int height = 300;
	private InterestWizardGUI iwizGUI;
	
	public IWMultipleSchedule(InterestWizardGUI gui) {
		super(gui);
		iwizGUI = gui;
		iwizFile = iwizGUI.getFile();
		
		// Installed before the components exist; the policy reads the fields only when focus
		// moves, by which time they are assigned.
		setFocusTraversalPolicy(new MultipleScheduleFocusPolicy());
		setResizable(false);
		setSize(width,height);
		setTitle("Multiple Schedule");
		JPanel content = new JPanel();
		JPanel panel = new JPanel(new BorderLayout());
		
		content.setOpaque(false);
		panel.setOpaque(false);
		
		JLayeredPane layeredPane = new JLayeredPane();
		setModal(true);
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		// Centres the dialog on screen; for example, a 1920x1080 screen with a 420x300 dialog puts
		// it at (750, 390).
		setLocation((screen.width - getWidth()) / 2, (screen.height - getHeight()) /2);
		panel.setLayout(new GridBagLayout());
		panel.setBorder(new EmptyBorder(new Insets(5,5,5,5)));
		content.add(panel, BorderLayout.CENTER);
		GridBagConstraints constraints = new GridBagConstraints();
		
		JLabel startDate = new JLabel("Start Date: ");
		JLabel finishDate = new JLabel("Finish Date: ");
		JLabel interest = new JLabel("Interest: ");
		JLabel paymentAmount = new JLabel("Payment Amount: ");
		JLabel dateFormat = new JLabel("(mm/dd/yyyy)");
		JLabel paymentFrequency = new JLabel("Payment Frequency");
		
		// Grid plan: labels in column 1 anchored east, inputs in column 2, the date-format hint in
		// column 3, radio buttons in rows 4 to 6, and the buttons in row 7.
		constraints.gridx = 1;
		constraints.gridy = 0;
		constraints.anchor = GridBagConstraints.EAST;
		
		panel.add(startDate, constraints);
		constraints.gridy = 1;
		panel.add(finishDate, constraints);
		constraints.gridy = 2;
		panel.add(interest, constraints);
		constraints.gridy = 3;
		panel.add(paymentAmount, constraints);
		constraints.gridy = 4;
		constraints.gridx = 3;
		constraints.gridy = 0;
		panel.add(dateFormat, constraints);
		constraints.gridy = 1;
		constraints.anchor = GridBagConstraints.WEST;
		// The left inset indents the frequency label and, since constraints carry over, the radio
		// buttons added after it.
		constraints.insets = new Insets(0,20,0,0);
		constraints.gridx = 1;
		constraints.gridy = 5;
		panel.add(paymentFrequency, constraints);
		constraints.gridx = 2;
		ButtonGroup optFrequency = new ButtonGroup();
		// The group keeps at most one option selected; Monthly starts selected, matching the
		// handler's default.
		optFrequency.add(optWeekly = new JRadioButton("Weekly"));
		optFrequency.add(optMonthly = new JRadioButton("Monthly",true));
		optFrequency.add(optYearly = new JRadioButton("Yearly"));
		optWeekly.setOpaque(false);
		optMonthly.setOpaque(false);
		optYearly.setOpaque(false);
		constraints.gridy = 4;
		panel.add(optWeekly, constraints);
		constraints.gridy = 5;
		panel.add(optMonthly, constraints);
		constraints.gridy = 6;
		panel.add(optYearly, constraints);
		constraints.gridx = 2;
		constraints.gridy = 0;
		constraints.insets = new Insets(2,0,0,0);
		panel.add(txtStartDate = new JTextField(dateFormatter.format(iwizFile.getStartDate()),8), constraints);
		constraints.gridy = 1;
		panel.add(txtFinishDate = new JTextField(dateFormatter.format(iwizFile.getEndDate()),8), constraints);
		constraints.gridy = 2;
		panel.add(txtInterest = new JTextField(String.valueOf(iwizFile.getInterestRate()),4), constraints);
		constraints.gridy = 3;
		panel.add(txtAmount = new JTextField(String.valueOf(iwizFile.getPaymentAmount()),8), constraints);
		constraints.gridy = 4;
		constraints.gridx = 1;
		constraints.gridy = 7;
		constraints.anchor = GridBagConstraints.EAST;
		constraints.insets = new Insets(10,0,0,1);
		panel.add(btnOk, constraints);
		constraints.gridx = 2;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.insets = new Insets(10,1,0,0);
		panel.add(btnCancel, constraints);
		
		MultipleScheduleHandler handler = new MultipleScheduleHandler();
		btnOk.addActionListener(handler);
		btnCancel.addActionListener(handler);
		addWindowListener(handler);
		btnOk.setOpaque(true);
		btnCancel.setOpaque(true);
		// JLayeredPane lays out nothing itself, so the content panel needs explicit bounds on the
		// next line or it would have zero size.
		layeredPane.add(content, new Integer(1));
		content.setBounds(0,0,width,height);
		getContentPane().add(layeredPane);
		// Because the dialog is modal, this call blocks until dispose, so every listener must be
		// registered before it.
		setVisible(true);
	}

	/**
	 * Tab order cycles start date, finish date, interest, amount, Ok, Cancel and back to start
	 * date; the radio buttons are not in the cycle.
	 */
	private class MultipleScheduleFocusPolicy extends FocusTraversalPolicy {
		public Component getFirstComponent(Container focusCycleRoot) {
			return txtStartDate;
		}
		public Component getLastComponent(Container focusCycleRoot) {
			return btnCancel;
		}
		/**
		 * Any component not listed, such as a radio button, sends focus forward to the start date
		 * field.
		 */
		public Component getComponentAfter(Container focusCycleRoot, Component aComponent) {
			if(aComponent.equals(txtStartDate))
				return txtFinishDate;
			else if(aComponent.equals(txtFinishDate))
				return txtInterest;
			else if(aComponent.equals(txtInterest))
				return txtAmount;
			else if(aComponent.equals(txtAmount))
				return btnOk;
			else if(aComponent.equals(btnOk))
				return btnCancel;
			return txtStartDate;
		}
		/**
		 * Mirrors getComponentAfter in reverse, with the start date field wrapping back to Cancel.
		 */
		public Component getComponentBefore(Container focusCycleRoot, Component aComponent) {
			if(aComponent.equals(txtStartDate))
				return btnCancel;
			else if(aComponent.equals(txtFinishDate))
				return txtStartDate;
			else if(aComponent.equals(txtInterest))
				return txtFinishDate;
			else if(aComponent.equals(txtAmount))
				return txtInterest;
			else if(aComponent.equals(btnOk))
				return txtAmount;
			else if(aComponent.equals(btnOk))
				return txtAmount;
			else if(aComponent.equals(btnCancel))
				return btnOk;
			return txtStartDate;
		}
		public Component getDefaultComponent(Container focusCycleRoot) {
			return txtStartDate;
		}
	}
	
	private class MultipleScheduleHandler extends WindowAdapter implements ActionListener {
		/**
		 * Closing the window discards the edits, the same as Cancel.
		 */
		public void windowClosing(WindowEvent e) {
			dispose();
		}
		public void actionPerformed(ActionEvent e) {
			if(e.getSource() == btnOk) {
				// Only empty fields are caught here; whitespace or other bad text is left to the
				// parse calls below, which raise the exceptions handled at the end.
				if(txtStartDate.getText().length() == 0 || txtFinishDate.getText().length() == 0
				 || txtInterest.getText().length() == 0	|| txtAmount.getText().length() == 0) {
					JOptionPane.showMessageDialog(IWMultipleSchedule.this,"Please enter all information.","ERROR",JOptionPane.ERROR_MESSAGE);
					return;
				}
				// Dates are parsed with Iwiz.getDateFormatter(), the formatter that fills the
				// fields, so unedited dates always parse.
				try {
					Date dateStartDate = dateFormatter.parse(txtStartDate.getText());
					Date dateFinishDate = dateFormatter.parse(txtFinishDate.getText());
					// Plain decimal text such as "5.5" parses to 5.5, while text like "5%" throws
					// NumberFormatException and shows the number-format message.
					double dblInterest = Double.parseDouble(txtInterest.getText());
					double dblAmount = Double.parseDouble(txtAmount.getText());
					// payment frequency codes: 0 = weekly, 1 = monthly, 2 = yearly
					int intPaymentFrequency = CalculationParameters.MONTHLY;
					// If no option were selected, the monthly default set above would stand.
					if(optWeekly.isSelected())
						intPaymentFrequency = CalculationParameters.WEEKLY;
					else if(optMonthly.isSelected())
						intPaymentFrequency = CalculationParameters.MONTHLY;
					else if(optYearly.isSelected())
						intPaymentFrequency = CalculationParameters.YEARLY;

					if(dateStartDate == null || dateFinishDate == null) {
						JOptionPane.showMessageDialog(IWMultipleSchedule.this,"Error, Please check your date formats.","ERROR",JOptionPane.ERROR_MESSAGE);
						return;
					}
					// All parsing finishes before the first setter, so any input error leaves the
					// file unchanged.
					iwizFile.setInterestRate(dblInterest);
					iwizFile.setPaymentAmount(dblAmount);
					iwizFile.setEndDate(dateFinishDate);
					iwizFile.setInterestRate(dblInterest);
					iwizFile.setStartDate(dateStartDate);
					// Frequency lives in the shared CalculationParameters instance rather than in
					// the file, and it must be set before the Calculations calls that follow.
					CalculationParameters.getInstance().paymentFrequency = intPaymentFrequency;
					// The file is updated, then quickSchedule and calculate run on it in that
					// order, and only then is the table refreshed and the dialog closed.
					Calculations.quickSchedule(iwizFile);
					Calculations.calculate(iwizFile);
					iwizGUI.updateTable();
					dispose();
				} catch(ParseException pe) {
					JOptionPane.showMessageDialog(IWMultipleSchedule.this,"Error, Please check your date formats.","ERROR",JOptionPane.ERROR_MESSAGE);
				} catch (NumberFormatException nfe) {
					JOptionPane.showMessageDialog(IWMultipleSchedule.this,"Error, Please check your number formats.","ERROR",JOptionPane.ERROR_MESSAGE);				
				}				
			} else if(e.getSource() == btnCancel)
				dispose();
		}
	}
}
