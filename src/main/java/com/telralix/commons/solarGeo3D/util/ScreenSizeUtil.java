/*
 * Reads the local AWT graphics environment once, when the class loads, and answers screen
 * questions from it: whether there is more than one screen, the smallest width and height across
 * all screens, and a Java 3D configuration for the default screen.
 */
package com.telralix.commons.solarGeo3D.util;

import java.awt.Dimension;
import java.awt.DisplayMode;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.security.AccessController;
import java.security.PrivilegedAction;

import javax.media.j3d.GraphicsConfigTemplate3D;

public class ScreenSizeUtil {

	public final static GraphicsEnvironment sGRAPHIC_ENV = GraphicsEnvironment.getLocalGraphicsEnvironment();
	/**
	 * The screen list is captured at class load and never refreshed.
	 */
	public final static GraphicsDevice[] sGRAPHIC_DEVICES = sGRAPHIC_ENV.getScreenDevices();
	
	public static boolean hasMoreThanOneGraphicDevice() {
		return sGRAPHIC_DEVICES.length > 1;
	}
	
	public static Dimension getMinScreenDimensions() {
		DisplayMode displayMode = null;
		// Each minimum starts at MAX_VALUE, so with no screens both stay MAX_VALUE.
		int width = Integer.MAX_VALUE;
		int height = Integer.MAX_VALUE;
		// Width and height are minimised separately, so 1280x1200 plus 1920x1080 yields 1280x1080,
		// a size that neither screen has.
		for(int i = 0; i < sGRAPHIC_DEVICES.length; i++) {
			displayMode = sGRAPHIC_DEVICES[i].getDisplayMode();
			if(displayMode.getWidth() < width) {
				width = displayMode.getWidth();
			}
			if(displayMode.getHeight() < height) {
				height = displayMode.getHeight();
			}
		}
		return new Dimension(width, height);
	}
	
	public static GraphicsConfiguration getPreferredConfiguration() {
		GraphicsDevice gd = sGRAPHIC_ENV.getDefaultScreenDevice();
		
		
		GraphicsConfigTemplate3D template = new GraphicsConfigTemplate3D();
		template.setSceneAntialiasing(GraphicsConfigTemplate3D.REQUIRED);
		
		template.setDoubleBuffer(GraphicsConfigTemplate3D.PREFERRED);
		
		// check with system property
		String stereoSupport = null;
		// Reading the property inside doPrivileged lets it succeed under a security manager.
		stereoSupport = (String) AccessController.doPrivileged(new PrivilegedAction<Object>() {
			@Override
			public Object run() {
				return System.getProperty("j3d.stereo");
			}
		});
		// Any value other than REQUIRED or PREFERRED, or an unset property, leaves stereo at the
		// template default.
		if (stereoSupport != null) {
			if (stereoSupport.equals("REQUIRED")) {
				template.setStereo(GraphicsConfigTemplate3D.REQUIRED);
			}
			else if (stereoSupport.equals("PREFERRED")) {
				template.setStereo(GraphicsConfigTemplate3D.PREFERRED);
			}
		}
		
		return gd.getBestConfiguration(template);
	}
	
}
