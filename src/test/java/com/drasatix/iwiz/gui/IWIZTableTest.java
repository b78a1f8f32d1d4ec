/*
 * Drives IWIZTable's row and value commands on the event thread against a four-row case. Results
 * are read from the case's schedule list, which the table's commands change directly. The rules
 * checked are which row Add Row and Delete Row act on when a row is being edited, selected or
 * neither, and which columns Insert Values writes to.
 */
package com.drasatix.iwiz.gui;

import static com.drasatix.iwiz.TestSupport.onEdt;
import static com.drasatix.iwiz.TestSupport.row;
import static org.junit.Assert.assertEquals;

import com.drasatix.iwiz.file.PropertyIwizFile;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;

import org.junit.Before;
import org.junit.Test;

/**
 * The rules behind Add Row, Delete Row and Insert Values: which row or column they act on.
 */
public class IWIZTableTest {

	private PropertyIwizFile file = new PropertyIwizFile(new File("t.iwiz"));
	private IWIZTable iwizTable;
	private JTable table;

	@Before
	public void buildTable() throws Exception {
		// Rows are dated 1/1 to 1/4/2012, with amounts 0 to 3 and a rate of 10.
		for (int i = 0; i < 4; i++)
			file.getScheduleData().add(row("1/" + (i + 1) + "/2012", i, 0, 0, 10));
		onEdt(() -> {
			iwizTable = new IWIZTable(new InterestWizardEventHandler(null), file);
			table = iwizTable.getTable();
		});
	}

	private List dates() {
		List dates = new ArrayList();
		for (Object r : file.getScheduleData())
			dates.add(((Object[]) r)[0]);
		return dates;
	}

	@Test
	public void anEditedRowComesBeforeTheSelectedOneAndWithNeitherRowsGoLast() throws Exception {
		List inserted = new ArrayList();
		// Records each model event's row range as "first-last", so the test can check that the add
		// made exactly one insert event.
		table.getModel().addTableModelListener(e -> inserted.add(e.getFirstRow() + "-" + e.getLastRow()));
		onEdt(() -> {
			table.changeSelection(0, 1, false, false);
			table.editCellAt(2, 1);
			iwizTable.doAddNewRow();
		});
		// The edited row 2 wins over the selected row 0, so the blank row goes in at index 2.
		assertEquals("[1/1/2012, 1/2/2012, , 1/3/2012, 1/4/2012]", dates().toString());
		assertEquals("[2-2]", inserted.toString());
		// With no row selected or edited any more, the next blank row is added at the end, index
		// 5.
		onEdt(() -> iwizTable.doAddNewRow());
		assertEquals("", dates().get(5));

		onEdt(() -> {
			table.changeSelection(0, 1, false, false);
			table.editCellAt(3, 1);
			// Delete Row follows the same rule: it removes the edited row 3 (1/3/2012), not the
			// selected row 0.
			iwizTable.doRemoveRow();
		});
		assertEquals("[1/1/2012, 1/2/2012, , 1/4/2012, ]", dates().toString());
		// With nothing selected or edited, Delete Row removes nothing and the count stays at 5.
		onEdt(() -> iwizTable.doRemoveRow());
		assertEquals(5, file.getScheduleData().size());
	}

	@Test
	public void insertValueWritesOnlyTheAmountOrRateOfTheSelectedRows() throws Exception {
		onEdt(() -> {
			table.changeSelection(1, 2, false, false);
			table.changeSelection(2, 2, false, true);
			iwizTable.insertValue(7.0);
		});
		// Column 2 is not one insertValue writes to, so selecting it changes nothing.
		assertEquals(0.0, table.getModel().getValueAt(1, 2));
		onEdt(() -> {
			table.changeSelection(1, 5, false, false);
			table.changeSelection(2, 5, false, true);
			iwizTable.insertValue(7.0);
		});
		// In column 5 only the selected rows 1 and 2 take 7.0; rows 0 and 3 keep 10.0.
		assertEquals(10.0, table.getModel().getValueAt(0, 5));
		assertEquals(7.0, table.getModel().getValueAt(1, 5));
		assertEquals(7.0, table.getModel().getValueAt(2, 5));
		assertEquals(10.0, table.getModel().getValueAt(3, 5));
	}
}
