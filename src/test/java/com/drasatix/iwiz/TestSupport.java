package com.drasatix.iwiz;

import com.drasatix.iwiz.calculations.CalculationParameters;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Shared test helpers: schedule data, the calculation defaults, and driving Swing windows from a
 * test thread.
 */
public class TestSupport {

	/** Puts the shared CalculationParameters back to the values the program starts with. */
	public static void resetParameters() {
		CalculationParameters p = CalculationParameters.getInstance();
		p.interestType = CalculationParameters.SIMPLE_INTEREST;
		p.daysInYear = 365;
		p.daysInMonth = CalculationParameters.ACTUAL;
		p.paymentFormula = 0;
		p.interestFormula = 0;
		p.paymentFrequency = CalculationParameters.MONTHLY;
	}

	/** Midnight of the given day; month is 1-based. */
	public static Date date(int year, int month, int day) {
		return new GregorianCalendar(year, month - 1, day).getTime();
	}

	/** A schedule row laid out as the program builds them, with the computed columns at zero. */
	public static Object[] row(String date, double amount, double expenses, int days, double rate) {
		return new Object[] { date, amount, expenses, "", days, rate, 0.0, 0.0, 0.0, 0.0, 0.0 };
	}

	/** Writes a file in the old line-based format: interest type, loan flag, count, quoted cells. */
	public static File writeOldFile(File f, String interestType, String... cells) throws IOException {
		Writer w = new FileWriter(f);
		w.write(interestType + "\n\"L\"\n" + (cells.length / 10 + 2) + "\n");
		for (String cell : cells)
			w.write("\"" + cell + "\"\n");
		w.close();
		return f;
	}

	public static void onEdt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	/** Clicks without waiting, for buttons whose action opens a modal dialog. */
	public static void clickLater(AbstractButton b) {
		SwingUtilities.invokeLater(b::doClick);
	}

	public static void click(AbstractButton b) throws Exception {
		onEdt(b::doClick);
	}

	public static JDialog waitForDialog(String title) throws InterruptedException {
		return waitFor(d -> title.equals(d.getTitle()));
	}

	/** Waits up to ten seconds for a showing dialog that matches. */
	public static JDialog waitFor(Predicate<JDialog> p) throws InterruptedException {
		for (int i = 0; i < 200; i++) {
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing() && p.test((JDialog) w))
					return (JDialog) w;
			Thread.sleep(50);
		}
		throw new AssertionError("no such dialog showed");
	}

	/** Waits for an option pane, answers it with the button named and returns its message. */
	public static String answerMessage(String button) throws Exception {
		JDialog d = waitFor(w -> !all(w, JOptionPane.class).isEmpty());
		String message = String.valueOf(all(d, JOptionPane.class).get(0).getMessage());
		click(button(d, button));
		return message;
	}

	public static void waitClosed(Window w) throws Exception {
		for (int i = 0; i < 200 && w.isShowing(); i++)
			Thread.sleep(50);
		onEdt(() -> { });
		if (w.isShowing())
			throw new AssertionError("window stayed open");
	}

	public static <T> List<T> all(Container c, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Component child : c.getComponents()) {
			if (type.isInstance(child))
				found.add(type.cast(child));
			if (child instanceof Container)
				found.addAll(all((Container) child, type));
		}
		return found;
	}

	public static AbstractButton button(Container c, String text) {
		for (AbstractButton b : all(c, AbstractButton.class))
			if (text.equals(b.getText().trim()))
				return b;
		throw new AssertionError("no button " + text);
	}

	public static JMenuItem menuItem(JMenuBar bar, String text) {
		for (int i = 0; i < bar.getMenuCount(); i++) {
			JMenuItem item = menuItem(bar.getMenu(i), text);
			if (item != null)
				return item;
		}
		throw new AssertionError("no menu item " + text);
	}

	private static JMenuItem menuItem(JMenu menu, String text) {
		for (Component c : menu.getMenuComponents()) {
			if (c instanceof JMenuItem && text.equals(((JMenuItem) c).getText()))
				return (JMenuItem) c;
			if (c instanceof JMenu && menuItem((JMenu) c, text) != null)
				return menuItem((JMenu) c, text);
		}
		return null;
	}
}
