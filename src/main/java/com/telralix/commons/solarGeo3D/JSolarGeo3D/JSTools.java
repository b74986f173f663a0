package com.telralix.commons.solarGeo3D.JSolarGeo3D;

import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;
import java.awt.MediaTracker;
import java.awt.image.BufferedImage;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;

public class JSTools
{
	//einige konstaten zur menüsteuerung der 3d-gui
	public int HINDERNISS_EINFUEGEN     = 1;
	public int HINDERNISS_BEARBEITEN    = 2;
	public int MAUSWAHL_OK 				= 3;
	public int MAUSWAHL_ABBRUCH    		= 4;
	public int MAUSWAHL_HILFE   		= 5;
	public int MAUSWAHL_ZURUECK			= 6;

	private JSolarGeo3D m_jsolar3d;

	/**
	 * This is a dummy component that only serves as the MediaTracker's owner and as the lock for
	 * handing out IDs.
	 */
	private static Component sComponent = new Component() {static final long serialVersionUID = 0L;};
	private static final MediaTracker sTracker = new MediaTracker(sComponent);
	private static int sID = 0;

	protected JSTools(JSolarGeo3D _jsolar)
	{
		m_jsolar3d = _jsolar;
	}

	protected  JButton createButton(String text, String tip, Action act)
	{
		JButton button = new JButton(text)
		{

			//wichtig 4 serializable
			static final long serialVersionUID = 0L;

			//**************************************************************************
			//**************************************************************************
			public float getAlignmentY()
			{
				return 0.5F;
			}
		};

		button.setRequestFocusEnabled(false);
		button.setMargin(new Insets(1, 1, 1, 1));
		button.setToolTipText(tip);
		button.addActionListener(act);
		return button;
	}

	/**
	 * legt iconische grafiken an
	 * @param filename String
	 * @return ImageIcon
	 */
	public ImageIcon createImageIcon( String filename )
	{
		try
		{
			ImageIcon reti = null;
			try
			{
				// getImage loads asynchronously and does not throw for a missing file, so a bad
				// name still yields an ImageIcon.
				Image im = this.m_jsolar3d.getToolkit().getImage(filename);
				reti = new ImageIcon(im);
			}
			catch( Exception e )
			{
			}
			return reti;
		}
		catch( Exception e )
		{
		}

		return null;

	}


	//*****************************************************************************************
	// diese methode macht den ausgewählten string für die verwendung im pfad brauchbar.
	//*****************************************************************************************
	public static String getSelectedString( String pSelectedString )
	{
		//großschreiben im string
		pSelectedString = pSelectedString.toUpperCase();

		String lNewString = "";
		for( int i = 0; i < pSelectedString.length(); i++ )
		{
			// Underscore, hyphen, parentheses, space and comma are dropped, so "Mod-A (1)" becomes
			// "MODA1". A null argument throws.
			if ( (( pSelectedString.charAt( i ) != '_') && ( pSelectedString.charAt( i ) != '-') ) &&
			     (((pSelectedString.charAt(  i ) != '(') && (pSelectedString.charAt( i ) != ')') ) &&
			        (( pSelectedString.charAt( i ) != ' ') && (pSelectedString.charAt( i ) != ',') )) )
			{
				//alle unerwünschten zeichen weglassen
				lNewString += pSelectedString.charAt( i );
			}
		}
		return lNewString;
	}

	/***************************************************************************************
    *  warten bis ein bild vollständig gezeichnet wurde
	* ***************************************************************************************/
	public static boolean waitForImage(Image image)
	{
	   int id;
	   synchronized (sComponent)
	   {
		   // Every call gets its own tracker ID, so waitForID waits only for this image and not
		   // for images loaded by other calls.
		   id = sID++;
	   }
	   // Each image is removed from the shared tracker once waited on, so it keeps no reference.
	   sTracker.addImage(image, id);
	   try
	   {
	  	 sTracker.waitForID(id);
	   }
	   catch (InterruptedException ie)
	   {
	  		sTracker.removeImage(image, id);
	  		return false;
	   }
	   // An image that failed to load returns false, so makeBufferedImage gives null instead of
	   // building a buffer with an invalid size.
	   boolean error = sTracker.isErrorID(id);
	   sTracker.removeImage(image, id);
	   if (error)
	   {
	  		return false;
	   }
	   return true;
	}

	/**
	 * zeichnet ein abgespeichertes bild in ein buffer xurück. ist ein bild buffertet können schneller
	 * operationen. bsp: skalierung. auf diesem bild ausgeführt werden
	 * @param image Image
	 * @return BufferedImage
	 */
	public BufferedImage makeBufferedImage(Image image)
	{
		// The default type is 16-bit 565 RGB, which has no alpha, so transparent pixels are lost.
		return makeBufferedImage(image, BufferedImage.TYPE_USHORT_565_RGB);
	}

	/**
	 * zeichnet ein abgespeichertes bild in ein buffer xurück. ist ein bild buffertet können schneller
	 * operationen. bsp: skalierung. auf diesem bild ausgeführt werden
	 * @param image Image
	 * @return BufferedImage
	 */
	public BufferedImage makeBufferedImage(Image image, int type)
	{
		if (!waitForImage(image))
		{
			return null;
		}
		BufferedImage bi = new BufferedImage(image.getWidth(null), image.getHeight(null), type);
		Graphics2D g = bi.createGraphics();
		g.drawImage(image, null, null);
		return bi;
	}


	/**
	 * save data to a text file
	 * @param filename String
	 * @param txt String
	 */
	public void writeToTextFile( String filename, String txt ) {

			try {
				// The file is opened in append mode, and writeChars writes two bytes per char in
				// UTF-16 without a byte order mark.
				DataOutputStream os = new DataOutputStream(new FileOutputStream(filename,true));

					os.writeChars(txt);
					os.writeChars("\n");

				os.close();
			} catch (IOException e) {
				System.out.println("Error.... file");
				// The error goes to the caller.
				throw new UncheckedIOException(e);
			}
	}

	/**
	 * Simple method to round to any number of decimal places
	 * @param d - Value to round
	 * @param dp - number of decimal places
	 * @return - rounded value
	 */
	double round( double d, int dp )
	{
		double mult = 1d;

		// dp must not be negative. For d = 2.345 and dp = 2, mult is 100 and the result is
		// Math.round(234.5) / 100 = 2.35.
		while( dp-- > 0 ) {
			mult *= 10d;
		}

		return Math.round( d * mult ) / mult;
	}

	/**
	 * umwandeln eines double in einen string, der der deutschen schreibweiße entspricht
	 * @param d double
	 * @return String
	 */
	public String double2String( double d )
	{
		// For example, 1.5 becomes "1,5". Large or small values come out in exponent form, such as
		// "1,0E10".
		return (new Double( d )).toString().replace( '.',',');
	}
}
