/*
 * Checks that building a SplashScreen from an image made of zero bytes, which cannot load, returns
 * within ten seconds with the splash already showing.
 */
package com.drasatix.iwiz.gui;

import static org.junit.Assert.assertTrue;

import java.awt.Toolkit;

import javax.swing.JFrame;

import org.junit.Test;

public class SplashScreenTest {

	@Test(timeout = 10000)
	public void anImageThatFailsToLoadDoesNotBlockTheCaller() throws Exception {
		JFrame owner = new JFrame();
		SplashScreen splash = new SplashScreen(owner, Toolkit.getDefaultToolkit().createImage(new byte[0]), "Loading");
		assertTrue(splash.isShowing());
		owner.dispose();
	}
}
