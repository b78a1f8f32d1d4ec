package com.drasatix.iwiz.gui;

/**
 * Lets startup code report status to a splash screen.
 */
public interface SplashScreenMessenger 
{
    /**
     * Print a status message on the splash screen
     */
    public void statusMessage(String message);
    
    /**
     * Set the progress percentage
     */
    public void setProgress(float progress);
}
