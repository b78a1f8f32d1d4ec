package com.drasatix.iwiz.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;

import javax.swing.JFrame;
import javax.swing.JWindow;

/**
 * This class is a lightweight Splash Screen highly dependant on one of the
 * AWT threading models.
 */

public class SplashScreen extends JWindow implements SplashScreenMessenger 
{
    
    // The image painted as the splash screen and the status message drawn
    // over it.
    private Image splashImage;
    /**
     * Written on the calling thread and read in paint; it must not be null, because drawString
     * rejects null.
     */
    private String status;

    /**
     * Set once, on the first paint, to release the threads waiting in the constructor and in
     * splash. An image whose size stays unknown is never painted, so then it is set at once.
     */
    private boolean paintCalled = false;
    
    /**
     * Implements a Splash Screen using normal heavy weight component.
     */
    public SplashScreen(JFrame owner, Image splashImage, String stat) 
    {
        
        super(owner);
        
        // Waiting for the image to load lets getWidth and getHeight return its real size; they
        // return -1 while it is unknown.
        MediaTracker mt = new MediaTracker(this);
        this.splashImage = splashImage;
        mt.addImage(splashImage, 0);
        
        owner.getRootPane().setOpaque(false);
        owner.getLayeredPane().setOpaque(false);

        try {
            // An interrupt ends the wait early, and the size may then be -1.
            mt.waitForID(0);
        } catch (InterruptedException e) {
            // No handling code at this time. 
        }
        
        status = stat;
        
        int imgWidth = splashImage.getWidth(this);
        int imgHeight = splashImage.getHeight(this);
        paintCalled = imgWidth < 0 || imgHeight < 0;
        setSize(imgWidth, imgHeight);
        
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        // Centred on screen, e.g. a 400x300 image on 1920x1080 goes to (760, 390).
        setLocation((screen.width-imgWidth) / 2,
            (screen.height-imgHeight) / 2);
        
        toFront();
        show();
        
        // Block until the first paint, unless we are on the dispatch thread.
        if (!EventQueue.isDispatchThread()) {
          
            // Skipped on the dispatch thread, since paint runs there and waiting would deadlock.
            // The loop guards against spurious wakeups, and interrupts are ignored, so it waits
            // until painted, or not at all when the image has no size.
            synchronized (this) {
                while (!paintCalled) {
                    try {
                        wait();
                    } catch (InterruptedException ie) {
                        // No handling code at this time.
                    }
                }
            }
        }
    }
    
    
    
    /**
     * Paints straight over the window without clearing the background first.
     */
    @Override
    public void update(Graphics g) 
    {
        g.setColor(getForeground());
        paint(g);
    }




    @Override
    public void paint(Graphics g) 
    {
        // Paint the actual splash screen.
        g.drawImage(splashImage, 0, 0, this);
        
        // Paint the status message on the screen.
        g.setColor(Color.WHITE);
        // Fixed coordinates, whatever the image size.
        g.drawString(status, 130, 195);
        
        if (!paintCalled) {
            paintCalled = true;
            
            synchronized (this) {
                notifyAll();
            }
        }
    }
    
    
    
        
    /**
     * Shows a splash screen owned by a new frame and returns that frame.
     */
    public static JFrame 
    splash(Image splashImage, String status) 
    {
        System.out.println(splashImage);
        JFrame f = new JFrame();
        
        // Off the dispatch thread the constructor has already waited, so the wait below ends at
        // once.
        final SplashScreen s = new SplashScreen(f, splashImage, status); 
        
        s.toFront();
        s.show();
        
        if (!EventQueue.isDispatchThread()) {
            
            synchronized (s) {
                while (!s.paintCalled) {
                    try {
                        s.wait();
                    } catch (InterruptedException ie) {
                        // No handling code at this time.
                    }
                }
            }
        }

        // The owner frame is never shown; disposing it also disposes the splash window it owns.
        return f;
    }




    @Override
    public void statusMessage(String message) 
    {
        // repaint is asynchronous, so the new message appears on the next paint.
        status = message;
        repaint();
    }



    @Override
    public void setProgress(float progress) 
    {
        // No code at this time.
    }
}
