/*
 * Builds the main application window: a frame whose content pane holds one panel with a toolbar
 * above and an IWIZTable in the centre, plus a menu bar. Every menu item, toolbar button and the
 * window itself report to a single InterestWizardEventHandler, which tells commands apart by their
 * action command strings. Menu and toolbar entries for the same task share one command string, so
 * the handler reacts to both alike. The radio button fields are public so that code holding this
 * frame can read the chosen calculation options. setFile keeps the frame's file and the table's
 * model pointing at the same IwizFile.
 */
package com.drasatix.iwiz.gui;

import com.drasatix.iwiz.file.IwizFile;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JToolBar;
import javax.swing.UIManager;

public class InterestWizardGUI extends JFrame 
{
    // GUI Components.
    private JMenuBar menuBar;
    private IWIZTable iwizTable;
    /**
     * Loaded from the classpath when the frame is constructed and later used as the window icon.
     */
    private ImageIcon applicationIcon = new ImageIcon(InterestWizardGUI.class.
        getResource("/com/thorpe/sa/iwiz/gui/grphx/app-icon.png"));

    /**
     * Field initialisers run before the constructor body, so the handler gets this frame before
     * its menus, toolbar and table exist.
     */
    private InterestWizardEventHandler iwizEventHandler = new InterestWizardEventHandler(this);
    /**
     * Created in the constructor before makeToolBar runs, because the toolbar is added to this
     * panel.
     */
    private JPanel mainPane;
    
    // Handles to menu items which we need access to.
    public JRadioButtonMenuItem simpleInterestItem;
    public JRadioButtonMenuItem annualItem;
    public JRadioButtonMenuItem semiannualItem;
    public JRadioButtonMenuItem quarterlyItem;
    public JRadioButtonMenuItem monthlyItem;
    public JRadioButtonMenuItem dailyItem;
    
    /**
     * Days-in-year choices, one selected at a time, defaulting to 365.
     */
    public JRadioButtonMenuItem diy365Item;
    public JRadioButtonMenuItem diy360Item;
    public JRadioButtonMenuItem diyActualItem;

    /**
     * Days-in-month choices, one selected at a time, defaulting to Actual.
     */
    public JRadioButtonMenuItem dimActualItem;
    public JRadioButtonMenuItem dim30Item;
    
    /**
     * Payment order choices; each field is paired with the menu label that spells out its order,
     * and the first is the default.
     */
    public JRadioButtonMenuItem e1i2p3Item;
    public JRadioButtonMenuItem e1p2i3Item;
    public JRadioButtonMenuItem i1e2p3Item;
    public JRadioButtonMenuItem i1p2e3Item;
    public JRadioButtonMenuItem p1e2i3Item;
    public JRadioButtonMenuItem p1i2e3Item;
    
    /**
     * Interest formula choices, one selected at a time, defaulting to the first.
     */
    public JRadioButtonMenuItem ilppItem;
    public JRadioButtonMenuItem ilpoItem;
    
    // The IwizFile object shown in the IWIZTable object.
    private IwizFile file;
    
    // Bean to contain the version of the program.
    String version;
    
    
    /**
     * Builds, places and shows the window; the frame is visible by the time the constructor
     * returns.
     */
    public InterestWizardGUI(String iwizVersion, IwizFile file)
    {
        super("Interest Wizard");
        
        this.version = iwizVersion;
        this.file = file;

        // Set look and feel according to platform the program is running on.
        try {
            // Set before the menus, toolbar and table are built so those components use the system
            // look; if it fails the default look and feel stays in place.
            UIManager.
              setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch (Exception e) {
            // No handling code at this time.
        }
              
        // The window is sized first because the centring below reads getWidth and getHeight.
        setSize(860, 550);
        setResizable(true);
        
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        // Centres the window, e.g. on a 1920x1080 screen: x = (1920 - 860) / 2 = 530, y = (1080 -
        // 550) / 2 = 265.
        setLocation((screen.width - getWidth()) / 2,
            (screen.height - getHeight()) / 2);

        // Set up layout.
        mainPane = new JPanel();
        mainPane.setLayout(new BorderLayout());
        // The vertical BoxLayout holds only mainPane, which carries the toolbar and table.
        getContentPane().setLayout(new BoxLayout(getContentPane(), BoxLayout.Y_AXIS));
        
        // Create menus.
        makeMenuBar();
        // Must follow the creation of mainPane, since the toolbar is placed in its NORTH region.
        makeToolBar();
        
        // Create main panel, adds table and finish up layout creation.
        mainPane.setMinimumSize(new Dimension(200, 50));
        // A 1 pixel top and 2 pixel side gap around the toolbar and table, none at the bottom.
        mainPane.setBorder(BorderFactory.createEmptyBorder(1, 2, 0, 2));
        
        mainPane.setBackground
            (UIManager.getColor("Panel.background"));
        
        // Add the table to the main panel and then the mainPane to the frame's
        // content panel.
        mainPane.add(iwizTable = new IWIZTable(iwizEventHandler, file), BorderLayout.CENTER);
        // The table sits in CENTER, so it takes the space left under the toolbar and grows with
        // the window.
        getContentPane().add(mainPane);
        
        // Set the icon and add the window listener.
        setIconImage(applicationIcon.getImage());
        // The same handler that receives menu and toolbar commands also receives window events.
        addWindowListener(iwizEventHandler);
        // Shown last, after the menus, toolbar, table and icon are in place.
        setVisible(true);

    }
    
    
    // ============================ END CONSTRUCTOR =========================== //
    
    
    /**
     * Return handle to our table object.
     */
    public IWIZTable getTable()
    {
        // Null only if called before the constructor has added the table.
        return this.iwizTable;
    }
    
    
    /**
     * Creates all required menus and sub-menus.
     */
    public void makeMenuBar()
    {
        // Set up menu bar.
        menuBar = new JMenuBar();
        
        // The file menu and items.
        JMenu fileMenu = new JMenu("File");
        // These items set no action command, so Swing uses their label text, e.g. "Open" and
        // "Save", which equal the toolbar buttons' commands.
        JMenuItem openItem = new JMenuItem("Open");
        JMenuItem saveItem = new JMenuItem("Save");
        JMenuItem printItem = new JMenuItem("Print");
        JMenuItem exitItem = new JMenuItem("Exit");
        
        // The handler tells these apart only by their command strings.
        openItem.addActionListener(iwizEventHandler);
        saveItem.addActionListener(iwizEventHandler);
        printItem.addActionListener(iwizEventHandler);
        exitItem.addActionListener(iwizEventHandler);

        fileMenu.add(openItem);
        fileMenu.add(saveItem);
        fileMenu.addSeparator();
        fileMenu.add(printItem);
        fileMenu.addSeparator();
        fileMenu.add(exitItem);
        
        
        // The edit menu.
        JMenu editMenu = new JMenu("Edit");
        // "Case Information" is also the command of the matching toolbar button.
        JMenuItem caseItem = new JMenuItem("Case Information");
        caseItem.setActionCommand("Case Information");
        caseItem.addActionListener(iwizEventHandler);
        editMenu.add(caseItem);
        
        editMenu.addSeparator();
        
        // Shares the "Delete Row" command with the toolbar button.
        JMenuItem deleteItem = new JMenuItem("Delete Row");
        deleteItem.setActionCommand("Delete Row");
        deleteItem.addActionListener(iwizEventHandler);
        editMenu.add(deleteItem);
        
        // The Insert menu.
        JMenu insertMenu = new JMenu("Insert");
        
        // The label reads "Values" but the command is "Insert Values", matching the toolbar
        // button.
        JMenuItem valuesItem = new JMenuItem("Values");
        valuesItem.setActionCommand("Insert Values");
        valuesItem.addActionListener(iwizEventHandler);
        insertMenu.add(valuesItem);
        
        // The label reads "Row" but the command is "Add Row", matching the toolbar button.
        JMenuItem insertItem = new JMenuItem("Row");
        insertItem.setActionCommand("Add Row");
        insertItem.addActionListener(iwizEventHandler);
        insertMenu.add(insertItem);
        
        // Shares "Add Multiple Rows" with the last toolbar button.
        JMenuItem multiItem = new JMenuItem("Multiple Rows");
        multiItem.setActionCommand("Add Multiple Rows");
        multiItem.addActionListener(iwizEventHandler);
        insertMenu.add(multiItem);
        
        // The Interest Calculation menu.
        JMenu interestMenu = new JMenu("Interest");
        // The group keeps selection exclusive even though its items sit both in this menu and in
        // the Compound submenu.
        ButtonGroup interestButtonGroup = new ButtonGroup();
        
        // No command set, so the handler receives the label text "Simple Interest".
        simpleInterestItem = new JRadioButtonMenuItem("Simple Interest");
        simpleInterestItem.addActionListener(iwizEventHandler);

        // Each compounding item's command is its label, e.g. "Semi-Annual".
        JMenu compoundMenu = new JMenu("Compound");
          annualItem = new JRadioButtonMenuItem("Annual");
          semiannualItem = new JRadioButtonMenuItem("Semi-Annual");
          quarterlyItem = new JRadioButtonMenuItem("Quarterly");
          monthlyItem = new JRadioButtonMenuItem("Monthly");
          dailyItem = new JRadioButtonMenuItem("Daily");

        annualItem.addActionListener(iwizEventHandler);
        semiannualItem.addActionListener(iwizEventHandler);
        quarterlyItem.addActionListener(iwizEventHandler);
        monthlyItem.addActionListener(iwizEventHandler);
        dailyItem.addActionListener(iwizEventHandler);
        
        // All six interest items join one group, so choosing a compounding period clears Simple
        // Interest.
        interestButtonGroup.add(simpleInterestItem);
        interestButtonGroup.add(annualItem);
        interestButtonGroup.add(semiannualItem);
        interestButtonGroup.add(quarterlyItem);
        interestButtonGroup.add(monthlyItem);
        interestButtonGroup.add(dailyItem);
        
        compoundMenu.add(annualItem);
        compoundMenu.add(semiannualItem);
        compoundMenu.add(quarterlyItem);
        compoundMenu.add(monthlyItem);
        compoundMenu.add(dailyItem);
        
        // setSelected fires no ActionEvent, so the handler is not told about these defaults; the
        // defaults of the other groups below behave the same way.
        simpleInterestItem.setSelected(true);
        
        interestMenu.add(simpleInterestItem);
        interestMenu.add(compoundMenu);
        
        // This will be the calculations menu
        JMenu calculationsMenu = new JMenu("Calculation");
        
        // Each days-in-year item's command is its full label, e.g. "360 (and 30 day months)".
        JMenu daysInYearMenu = new JMenu("Days In Year");
        ButtonGroup diyButtonGroup = new ButtonGroup();
        
        diy365Item = new JRadioButtonMenuItem("365");
        diy360Item = new JRadioButtonMenuItem("360 (and 30 day months)");
        diyActualItem = new JRadioButtonMenuItem("Actual (365 and leap year)");

        diy365Item.addActionListener(iwizEventHandler);
        diy360Item.addActionListener(iwizEventHandler);
        diyActualItem.addActionListener(iwizEventHandler);
        
        diyButtonGroup.add(diy365Item);
        diyButtonGroup.add(diy360Item);
        diyButtonGroup.add(diyActualItem);
        // The default days-in-year choice.
        diy365Item.setSelected(true);

        daysInYearMenu.add(diy365Item);
        daysInYearMenu.add(diy360Item);
        daysInYearMenu.add(diyActualItem);
        
        // Separate group, so the days-in-month choice is independent of the days-in-year choice.
        JMenu daysInMonthMenu = new JMenu("Days In Month");
        ButtonGroup dimButtonGroup = new ButtonGroup();
        
        dimActualItem = new JRadioButtonMenuItem("Actual");
        dim30Item = new JRadioButtonMenuItem("30 (and 360 day year)");

        dimActualItem.addActionListener(iwizEventHandler);
        dim30Item.addActionListener(iwizEventHandler);
        
        dimButtonGroup.add(dimActualItem);
        dimButtonGroup.add(dim30Item);
        // The default days-in-month choice.
        dimActualItem.setSelected(true);
        
        daysInMonthMenu.add(dimActualItem);
        daysInMonthMenu.add(dim30Item);
        
        
        // Six orderings of expenses, interest and principal; each item's command is its whole
        // label.
        JMenu paymentFormulaMenu = new JMenu("Change Payment Formula");
        ButtonGroup pfButtonGroup = new ButtonGroup();
        
        e1i2p3Item = new JRadioButtonMenuItem("Expenses (1st) -> Interest (2nd) -> Principal (3rd)");
        e1p2i3Item = new JRadioButtonMenuItem("Expenses (1st) -> Principal (2nd) -> Interest (3rd)");
        i1e2p3Item = new JRadioButtonMenuItem("Interest (1st) -> Expenses (2nd) -> Principal (3rd)");
        i1p2e3Item = new JRadioButtonMenuItem("Interest (1st) -> Principal (2nd) -> Expenses (3rd)");
        p1e2i3Item = new JRadioButtonMenuItem("Principal (1st) -> Expenses (2nd) -> Interest (3rd)");
        p1i2e3Item = new JRadioButtonMenuItem("Principal (1st) -> Interest (2nd) -> Expenses (3rd)");

        e1i2p3Item.addActionListener(iwizEventHandler);
        e1p2i3Item.addActionListener(iwizEventHandler);
        i1e2p3Item.addActionListener(iwizEventHandler);
        i1p2e3Item.addActionListener(iwizEventHandler);
        p1e2i3Item.addActionListener(iwizEventHandler);
        p1i2e3Item.addActionListener(iwizEventHandler);
        
        pfButtonGroup.add(e1i2p3Item);
        pfButtonGroup.add(e1p2i3Item);
        pfButtonGroup.add(i1e2p3Item);
        pfButtonGroup.add(i1p2e3Item);
        pfButtonGroup.add(p1e2i3Item);
        pfButtonGroup.add(p1i2e3Item);
        // The default ordering, expenses first, then interest, then principal.
        e1i2p3Item.setSelected(true);
        
        paymentFormulaMenu.add(e1i2p3Item);
        paymentFormulaMenu.add(e1p2i3Item);
        paymentFormulaMenu.add(i1e2p3Item);
        paymentFormulaMenu.add(i1p2e3Item);
        paymentFormulaMenu.add(p1e2i3Item);
        paymentFormulaMenu.add(p1i2e3Item);
        
        
        // Two interest formula choices in their own group.
        JMenu interestFormulaMenu = new JMenu("Change Interest Formula");
        ButtonGroup ifButtonGroup = new ButtonGroup();
        
        ilppItem = new JRadioButtonMenuItem("Interest on Late Payments/Principal");
        ilpoItem = new JRadioButtonMenuItem("Interest on Late Payments Only");

        ilppItem.addActionListener(iwizEventHandler);
        ilpoItem.addActionListener(iwizEventHandler);
        
        ifButtonGroup.add(ilppItem);
        ifButtonGroup.add(ilpoItem);
        // The default interest formula.
        ilppItem.setSelected(true);
        
        interestFormulaMenu.add(ilppItem);
        interestFormulaMenu.add(ilpoItem);
        
        // Separators split day counts, payment order and interest formula.
        calculationsMenu.add(daysInYearMenu);
        calculationsMenu.add(daysInMonthMenu);
        calculationsMenu.addSeparator();
        calculationsMenu.add(paymentFormulaMenu);
        calculationsMenu.addSeparator();
        calculationsMenu.add(interestFormulaMenu);
        
        // Set up tools menu,
        // components that will be there are: Calculate, Summary and
        // Quick Schedule.
        JMenu toolsMenu = new JMenu("Tools");
        // "Calculate" is also the command of the toolbar's Calculate button.
        JMenuItem calcItem = new JMenuItem("Calculate");
          calcItem.setActionCommand("Calculate");
          calcItem.addActionListener(iwizEventHandler);
        toolsMenu.add(calcItem);

        // The label "Summary..." differs from its command, which matches the toolbar's "Summary
        // Information" button.
        JMenuItem sumItem = new JMenuItem("Summary...");
        sumItem.setActionCommand("Summary Information");
        sumItem.addActionListener(iwizEventHandler);
        toolsMenu.add(sumItem);
        
        // The label "Quick Schedule" sends "Automate", the same command as the toolbar's Automate
        // button.
        JMenuItem schedItem = new JMenuItem("Quick Schedule");
        schedItem.setActionCommand("Automate");
        schedItem.addActionListener(iwizEventHandler);
        toolsMenu.add(schedItem);

        // Menu group for help components.
        JMenu helpMenu = new JMenu("Help");
          // No command set, so the handler receives "About Interest Wizard".
          JMenuItem aboutItem = new JMenuItem("About Interest Wizard");
          aboutItem.addActionListener(iwizEventHandler);
        helpMenu.add(aboutItem);
        
        // Add the sub-menus to the top level menu bar.
        menuBar.add(fileMenu);
        // Menus appear left to right in the order they are added.
        menuBar.add(editMenu);
        
        menuBar.add(insertMenu);
        
        menuBar.add(interestMenu);
        menuBar.add(calculationsMenu);
        
        menuBar.add(toolsMenu);
        
        menuBar.add(helpMenu);
        
        // Attach menu bar to the main program.
        setJMenuBar(menuBar);

    } // End of method
    
    
    /**
     * Creates a toolbar button with the given image, falling back to the
     * alternative text when the image cannot be loaded.
     */
    protected JButton makeToolBarButton(String image,
        String actionCmd, String toolTip, String alt) 
    {
        // The action command, not the icon or text, is what the handler uses to identify the
        // button.
        JButton button = new JButton();
        button.setActionCommand(actionCmd);
        button.setToolTipText(toolTip);
        // No filled area and an empty border, so only the icon or the fallback text shows.
        button.setContentAreaFilled(false);
        button.setBorder(BorderFactory.createEmptyBorder());
        button.addActionListener(iwizEventHandler);

        // Look for the image.
        URL imgUrl = InterestWizardGUI.class.getResource(image);

        // If the resource is missing, a message goes to standard error and the alt text is shown
        // instead, e.g. "Save"; the button still sends its command.
        if (imgUrl != null) {
            // Image found.
            button.setIcon(new ImageIcon(imgUrl));
        } else {
            // No image found.
            System.err.println("Failed to load class resource (image): " + image + " !");
            button.setText(alt);
        }

        // The caller adds the button to a toolbar; this method does not.
        return button;
    }
    
    
    /**
     * Adds a toolbar, buttons correspond to the menu items.
     */
    public void makeToolBar()
    {
        // Buttons are added in group order: file, tools, information, then row updates.
        JToolBar toolBar = new JToolBar("Worksheet Toolbar");
        
        // First group:  file commands
        toolBar.add(makeToolBarButton("/com/thorpe/sa/iwiz/gui/grphx/open.jpg",//img
            "Open",                                                            // actionCmd
            "Open file",                                                       // toolTip
            "Open"));                                                          // alt
        
        // Sends "Save", the same command as the File menu's Save item.
        toolBar.add(makeToolBarButton("/com/thorpe/sa/iwiz/gui/grphx/save.jpg", //img
            "Save",                                                             //actionCmd
            "Save file",                                                        //toolTip
            "Save"));                                                           //alt

        toolBar.add(makeToolBarButton("/com/thorpe/sa/iwiz/gui/grphx/print.jpg",
            "Print",
            "Print",
            "Print"));

        // "Export" has no menu counterpart, so this button is its only source.
        toolBar.add(makeToolBarButton("/com/thorpe/sa/iwiz/gui/grphx/export.jpg",
            "Export",
            "Export File",
            "Export"));
        
        // Second group:  tool commands.
        toolBar.add(makeToolBarButton("/com/thorpe/sa/iwiz/gui/grphx/calculate.jpg",
            "Calculate",
            "Calculate",
            "Calculate"));

        // Same "Automate" command as the Tools menu's Quick Schedule item.
        toolBar.add(makeToolBarButton("/com/thorpe/sa/iwiz/gui/grphx/automate.jpg",
            "Automate",
            "Automate",
            "Automate"));


        // Third group: information commands.
        toolBar.add(makeToolBarButton("/com/thorpe/sa/iwiz/gui/grphx/case-info.jpg",
            "Case Information",
            "Case Information",
            "Case Information"));            
            
        // Same command as the Tools menu's "Summary..." item.
        toolBar.add(makeToolBarButton("/com/thorpe/sa/iwiz/gui/grphx/sum-info.jpg",
            "Summary Information",
            "Summary Information",
            "Summary Information"));

        // Fourth group:  update commands.
        toolBar.add(makeToolBarButton("/com/thorpe/sa/iwiz/gui/grphx/add-row.jpg",
            "Add Row",
            "Add Row",
            "Add Row"));
            
        toolBar.add(makeToolBarButton("/com/thorpe/sa/iwiz/gui/grphx/delete-row.jpg",
            "Delete Row",
            "Delete Row",
            "Delete Row"));

        toolBar.add(makeToolBarButton("/com/thorpe/sa/iwiz/gui/grphx/insert-values.jpg",
            "Insert Values",
            "Insert Values",
            "Insert Values"));            
            
        // Reuses the add-row image, so only the tooltip and command separate it from the Add Row
        // button.
        toolBar.add(makeToolBarButton("/com/thorpe/sa/iwiz/gui/grphx/add-row.jpg",
            "Add Multiple Rows",
            "Add Multiple Rows",
            "Add Multiple Rows"));
            
        // Adds orientation to toolBar and packs it into GUI.
        toolBar.setOrientation(JToolBar.HORIZONTAL);
        // Placed in NORTH, above the table in CENTER.
        mainPane.add(toolBar, BorderLayout.NORTH);
    }
    
    
    /**
     * Updates the table display.
     */
    public void updateTable()
    {
        // Redrawing is left to the table's own update method.
        iwizTable.update();
    }
    
    /**
     * Returns handle to file object.
     *
     */
    public IwizFile getFile()
    {
        // Returns the file last passed to the constructor or to setFile.
        return file;
    }
    
    /**
     * Sets file to a new object.
     */
    public void setFile(IwizFile file)
    {
        // The frame's reference is updated first so that getFile and the table agree once the
        // model changes.
        this.file = file;

        // Make sure we alter the table accordingly.
        iwizTable.changeModelFile(this.file);

        // Valid only after construction, since iwizTable is set there.
        return;
    }

} // End of class
