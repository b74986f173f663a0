/*
 * Prints one image on one page with the default PrinterJob, scaled evenly to fit the imageable
 * area.
 */
package com.telralix.commons.solarGeo3D.JSolarGeo3D;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

/**
 * Druckt ein Bild auf eine Seite, in den bedruckbaren Bereich eingepasst.
 */
public class ImagePrinter implements Printable
{
	private BufferedImage m_image;

	public ImagePrinter(BufferedImage image)
	{
		m_image = image;
	}

	public void print()
	{
		PrinterJob job = PrinterJob.getPrinterJob();
		job.setPrintable(this);
		try
		{
			// No print dialog is shown; a PrinterException is only printed.
			job.print();
		}
		catch (PrinterException e)
		{
			e.printStackTrace();
		}
	}

	public int print(Graphics g, PageFormat pf, int pageIndex)
	{
		// Only page 0 exists.
		if (pageIndex > 0)
			return NO_SUCH_PAGE;
		Graphics2D g2 = (Graphics2D) g;
		// The smaller ratio keeps the aspect: a 468 x 648 area and a 936 x 648 image give min(0.5,
		// 1.0) = 0.5; smaller images are enlarged.
		double scale = Math.min(pf.getImageableWidth() / m_image.getWidth(),
				pf.getImageableHeight() / m_image.getHeight());
		g2.translate(pf.getImageableX(), pf.getImageableY());
		g2.scale(scale, scale);
		g2.drawImage(m_image, 0, 0, null);
		return PAGE_EXISTS;
	}
}
