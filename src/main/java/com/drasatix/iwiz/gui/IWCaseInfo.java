/*
 * A modal dialog for viewing and editing the case information held by the parent window's current
 * file. The constructor reads the nine values from that file's CaseInformation and uses them to
 * fill the text fields. It then lays out a label/field grid and sends both buttons and the window
 * events to one handler. Only Ok copies the field texts back into the same CaseInformation object.
 * Cancel and closing the window discard any edits.
 */
package com.drasatix.iwiz.gui;

import com.drasatix.iwiz.file.CaseInformation;
import com.drasatix.iwiz.file.IwizFile;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

/**
 * This dialog provides the user an opportunity to enter case information.
 *
 */
public class IWCaseInfo extends JDialog
{
	private JButton btnOk = new JButton("   Ok   ");
	private JButton btnCancel = new JButton("Cancel");
	private String strClientName;
	private JTextField txtClientName;
	private String strOther;
	private JTextField txtOther;
	private String strCourt;
	private JTextField txtCourt;
	private String strCaseNumber;
	private JTextField txtCaseNumber;
	private String strFirmName;
	private JTextField txtFirmName;
	private String strStreet;
	private JTextField txtStreet;
	private String strCity;
	private JTextField txtCity;
	private String strState;
	private JTextField txtState;
	private String strZip;
	private JTextField txtZip;
	private InterestWizardGUI view;
	private IwizFile file;

	/**
	 * Class Constructor.
	 */
	public IWCaseInfo(InterestWizardGUI view)
	{
		super(view);
		this.view = view;

		// The file reference is kept so the handler can fetch this same file's CaseInformation
		// again when Ok is pressed.
		file = this.view.getFile();
		CaseInformation ci = file.getCaseInformation();

		// These strings only seed the text fields; the handler writes back from the fields, not
		// from these copies.
		strClientName = ci.getClientName();
			strOther = ci.getOther();
			strCourt = ci.getCourtName();
			strCaseNumber = ci.getCaseNumber();
			strFirmName = ci.getFirmName();
			strStreet = ci.getStreet();
			strCity = ci.getCity();
			strState = ci.getState();
			strZip = ci.getZip();

		this.setTitle("Case Information");
		this.setSize(255,280);
		this.setResizable(false);
		this.setModal(true);

		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();

		// Centers the fixed-size dialog on the screen: on a 1920x1080 screen, x = (1920-255)/2 =
		// 832 and y = (1080-280)/2 = 400.
		this.setLocation(((screen.width-this.getWidth())/2), ((screen.height-this.getHeight())/2));

		JPanel content = new JPanel();
		JPanel p = new JPanel(new BorderLayout());
		content.setOpaque(false);
		p.setOpaque(false);

		JLayeredPane layeredPane = new JLayeredPane();
		p.setLayout(new GridBagLayout());
		p.setBorder(new EmptyBorder(new Insets(8,5,5,5)));
		content.add(p,BorderLayout.CENTER);

		GridBagConstraints c = new GridBagConstraints();

		JLabel clientName = new JLabel("Client Name: ");
		JLabel other = new JLabel("Other: ");
		JLabel court = new JLabel("Court: ");
		JLabel caseNumber = new JLabel("Case No.: ");
		JLabel firmName = new JLabel("Firm Name: ");
		JLabel street = new JLabel("Street: ");
		JLabel city = new JLabel("City: ");
		JLabel state = new JLabel("State: ");
		JLabel zip = new JLabel("   Zip: ");

		// Labels go in column 1, right-aligned so they sit against their fields in column 2.
		c.gridx = 1;
		c.gridy = 0;
		c.anchor = GridBagConstraints.EAST;
		p.add(clientName,c);

		c.gridy = 1;
		p.add(other,c);

		c.gridy = 2;
		p.add(court,c);

		c.gridy = 3;
		p.add(caseNumber,c);

		c.gridy = 4;
		p.add(firmName,c);

		c.gridy = 5;
		p.add(street,c);

		c.gridy = 6;
		p.add(city,c);

		c.gridy = 7;
		p.add(state,c);

		// With RELATIVE, the state field, the zip label and the zip field each follow the previous
		// cell in row 7, so that row holds four components side by side.
		c.gridx = GridBagConstraints.RELATIVE;
		p.add(txtState = new JTextField(strState, 3),c);

		c.gridx = GridBagConstraints.RELATIVE;
		p.add(zip,c);

		c.gridx = GridBagConstraints.RELATIVE;
		p.add(txtZip = new JTextField(strZip, 5),c);

		// now add text fields

		c.gridx = 2;
		c.gridy = 0;
		// A width of three columns lets the longer fields in rows 0 to 6 span the cells that the
		// state and zip components use in row 7.
		c.gridwidth = 3;
		c.anchor = GridBagConstraints.WEST;
		p.add(txtClientName = new JTextField(strClientName, 11),c);

		c.gridy = 1;
		p.add(txtOther = new JTextField(strOther, 11),c);

		c.gridy = 2;
		p.add(txtCourt = new JTextField(strCourt, 11),c);

		c.gridy = 3;
		p.add(txtCaseNumber = new JTextField(strCaseNumber, 11),c);

		c.gridy = 4;
		p.add(txtFirmName = new JTextField(strFirmName, 14),c);

		c.gridy = 5;
		p.add(txtStreet = new JTextField(strStreet, 14),c);

		c.gridy = 6;
		p.add(txtCity = new JTextField(strCity, 14),c);

		// gridwidth is still 3 here, so Ok and Cancel each span three columns starting at columns
		// 1 and 3.
		c.gridy = 8;
		c.gridx = 1;
		c.anchor = GridBagConstraints.CENTER;
		c.insets = new Insets(10,0,0,1);
		p.add(btnOk,c);

		c.gridx = 3;
		c.insets = new Insets(10,1,0,0);
		p.add(btnCancel,c);

		btnOk.setOpaque(true);
		btnCancel.setOpaque(true);

		// add listener(s)

		CaseInfoHandler handler = new CaseInfoHandler();
		btnOk.addActionListener(handler);
		btnCancel.addActionListener(handler);
		// The same handler also receives window events, so closing the window through its frame is
		// handled like Cancel.
		addWindowListener(handler);

		// JLayeredPane has no layout manager, so content needs explicit bounds; without setBounds
		// it would have zero size and not appear.
		layeredPane.add(content, new Integer(1));
		content.setBounds(0,0,255,280);

		this.getContentPane().add(layeredPane);

		// Because the dialog is modal, this call blocks the constructor until the dialog is
		// disposed.
		this.setVisible(true);
	}

  	private class CaseInfoHandler extends WindowAdapter
	implements ActionListener
  	{
    	// close the dialog

		public void windowClosing(WindowEvent e)
		{
			// Closing the window writes nothing back, so any edits are lost.
			IWCaseInfo.this.dispose();
		}

		// process actions based on user selection

		public void actionPerformed(ActionEvent e)
		{
			if ( e.getSource() == btnOk )
			{
				// fill in the CaseInformation object, and close the dialog...

				CaseInformation ci = file.getCaseInformation();

				// All nine fields are written every time Ok is pressed, even unchanged ones; an
				// empty field stores an empty string.
				ci.setClientName(txtClientName.getText());
				ci.setOther(txtOther.getText());
				ci.setCourtName(txtCourt.getText());
				ci.setCaseNumber(txtCaseNumber.getText());
				ci.setFirmName(txtFirmName.getText());
				ci.setStreet(txtStreet.getText());
				ci.setCity(txtCity.getText());
				ci.setState(txtState.getText());
				ci.setZip(txtZip.getText());

				IWCaseInfo.this.dispose();
			}
			else if ( e.getSource() == btnCancel )
			{
				// Cancel only disposes the dialog, leaving the CaseInformation as it was.
				IWCaseInfo.this.dispose();
			}
		}
	}
}
