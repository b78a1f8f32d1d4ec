/*
 * Shows a modal, read-only dialog of eight totals taken from the shared Calculations instance:
 * payments, interest earned and paid, principal paid and balance, unpaid accrued interest,
 * expenses and total due. The values are formatted once in the constructor, so the dialog shows a
 * snapshot and does not update if a later calculation changes them. The Ok button, the only
 * component given a listener, disposes the dialog.
 */
package com.drasatix.iwiz.gui;

import com.drasatix.iwiz.calculations.Calculations;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.NumberFormat;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

public class IWSummaryInfo extends JDialog
implements ActionListener {

	/**
	 * Uses the default locale; with the two-digit limits set below, 1234.5 shows as 1,234.50 in a
	 * US locale.
	 */
	private NumberFormat formatter = NumberFormat.getInstance();
	
	
	private JButton btnOk = new JButton(" Ok ");
	
	/* Total Payment Amount. */
	private String strPayment;
	private JTextField txtPayment;
	
	/* Total Interest Earned. */
	private String strInterestEarned;
	private JTextField txtInterestEarned;
	
	/* Total Interest Paid. */
	private String strInterestPaid;
	private JTextField txtInterestPaid;
	
	/* Total Principal Paid. */
	private String strPrincipalPaid;
	private JTextField txtPrincipalPaid;
	
	/* Principal Balance. */
	private String strPrincipalBalance;
	private JTextField txtPrincipalBalance;
	
	/* Unpaid Accrued Interest. */
	private String strUnpaidAccrued;
	private JTextField txtUnpaidAccrued;
	
	/* Extra Expenses. */
	private String strExpenses;
	private JTextField txtExpenses;
	
	/* Total Amount. */
	private String strAmount;
	private JTextField txtAmount;

	
	/**
	 * Not meant to be constructed without being passed
	 * reference to the parent JFrame
	 */
	private IWSummaryInfo() {
		
	}
	
	/**
	 * Creates a Summary Information Dlg.
	 * @param gui the parent frame.
	 */
	public IWSummaryInfo(JFrame gui) {
		super (gui);
		
		// Both minimum and maximum are set so every total has exactly two decimals, e.g. 7 shows
		// as 7.00 and 3.14159 as 3.14.
		formatter.setMinimumFractionDigits(2);
		formatter.setMaximumFractionDigits(2);
		
		// The singleton is read only here, so the totals must already be computed before this
		// dialog is created.
		strPayment = formatter.format(Calculations.getInstance().TotalPayments);
		strInterestEarned = formatter.format(Calculations.getInstance().TotalInterestEarned);
		strInterestPaid = formatter.format(Calculations.getInstance().TotalInterestPaid);
		strPrincipalPaid = formatter.format(Calculations.getInstance().TotalPrincipalPaid);
		strPrincipalBalance = formatter.format(Calculations.getInstance().PrincipalBalance);
		strUnpaidAccrued = formatter.format(Calculations.getInstance().UnpaidAccruedInterest);
		strExpenses = formatter.format(Calculations.getInstance().TotalExpenses);
		strAmount = formatter.format(Calculations.getInstance().TotalAmountDue);
		
		setResizable(false);
		// Size is set before the centring below; the content bounds further down repeat these
		// 240x250 numbers and must change with them.
		setSize(240, 250);
		setTitle("Summary Information");
		JPanel content = new JPanel();
		JPanel panel = new JPanel(new BorderLayout());
		
		content.setOpaque(false);
		panel.setOpaque(false);
		
		JLayeredPane layeredPane = new JLayeredPane();
		
		
		// Modal, so the final setVisible call blocks the caller until the dialog is closed.
		setModal (true);

		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();				
		setLocation ((screen.width - getWidth()) / 2, (screen.height - getHeight()) / 2);
		panel.setLayout (new GridBagLayout());
		panel.setBorder (new EmptyBorder (new Insets(5, 5, 5, 5)));
		content.add (panel, BorderLayout.CENTER);
		
		GridBagConstraints constraints = new GridBagConstraints();
		
		JLabel paymentTotal = new JLabel("Payment Total: ");
		JLabel totalInterestEarned = new JLabel("Total Interest Earned: ");
		JLabel totalInterestPaid = new JLabel("Total Interest Paid: ");
		JLabel totalPrincipalPaid = new JLabel("Total Principal Paid: ");
		JLabel principalBalance = new JLabel("Principal Balance: ");
		JLabel unpaidAccrued = new JLabel("Unpaid Accrued: ");
		JLabel extraExpenses = new JLabel("Extra Expenses: ");
		JLabel totalAmount = new JLabel("Total Amount: ");
		
		
		constraints.gridx = 1;
		constraints.gridy = 0;
		
		
		constraints.anchor = GridBagConstraints.EAST;
		panel.add(paymentTotal, constraints);
		
		constraints.gridy = 1;
		panel.add(totalInterestEarned, constraints);
		
		constraints.gridy = 2;
		panel.add(totalInterestPaid, constraints);
		
		constraints.gridy = 3;
		panel.add(totalPrincipalPaid, constraints);
		
		constraints.gridy = 4;
		panel.add(principalBalance, constraints);
		
		constraints.gridy = 5;
		panel.add(unpaidAccrued, constraints);
		
		constraints.gridy = 6;
		panel.add(extraExpenses, constraints);
		
		constraints.gridy = 7;
		panel.add(totalAmount, constraints);
		
		
		// Values go in column 2, left-aligned beside the right-aligned labels of column 1, one row
		// per total.
		constraints.gridx = 2;
		constraints.gridy = 0;
		constraints.anchor = GridBagConstraints.WEST;
		
		panel.add(txtPayment = new JTextField(strPayment, 10), constraints);    
		// Read-only, so the fields display the computed totals but cannot alter them.
		txtPayment.setEditable(false);
		
		constraints.gridy = 1;
		panel.add(txtInterestEarned = new JTextField(strInterestEarned, 10), constraints);
		txtInterestEarned.setEditable(false);
		
		constraints.gridy = 2;
		panel.add(txtInterestPaid = new JTextField(strInterestPaid, 10), constraints);
		txtInterestPaid.setEditable(false);
		
		constraints.gridy = 3;
		panel.add(txtPrincipalPaid = new JTextField(strPrincipalPaid, 10), constraints);
		txtPrincipalPaid.setEditable(false);
		
		constraints.gridy = 4;
		panel.add(txtPrincipalBalance = new JTextField(strPrincipalBalance, 10), constraints);
		txtPrincipalBalance.setEditable(false);
		
		constraints.gridy = 5;
		panel.add(txtUnpaidAccrued = new JTextField(strUnpaidAccrued, 10), constraints);
		txtUnpaidAccrued.setEditable(false);
		
		constraints.gridy = 6;
		panel.add(txtExpenses = new JTextField(strExpenses, 10), constraints);
		txtExpenses.setEditable(false);
		
		constraints.gridy = 7;
		panel.add(txtAmount = new JTextField(strAmount, 10), constraints);
		txtAmount.setEditable(false);
		
		constraints.gridy = 8;
		constraints.gridx = 2;
		constraints.anchor = GridBagConstraints.WEST;
		// Only the Ok button gets a top inset, which sets it 10 pixels below the last total.
		constraints.insets = new Insets(10, 0, 0, 0);
		panel.add(btnOk, constraints);
		
		
		btnOk.addActionListener(this);
		btnOk.setOpaque (true);
		

		// JLayeredPane does no layout, so content shows only because of the explicit bounds set
		// next.
		layeredPane.add(content, new Integer(1));
		
		content.setBounds(0, 0, 240, 250);
		
		getContentPane().add(layeredPane);
		
		// Last step: for a modal dialog this call returns only after the dialog closes.
		setVisible (true);
	
	}


	/**
	 * Any action closes the dialog; only btnOk is registered, so no source check is needed.
	 */
	public void actionPerformed(ActionEvent e) {
		dispose();
	}
}
