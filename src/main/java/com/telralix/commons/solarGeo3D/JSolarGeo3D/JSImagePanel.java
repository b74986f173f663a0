/*
 * Displays one BufferedImage, scaled uniformly so that its longer side fills the panel, and
 * centred within the panel. initImage must be called with the image and its intended width and
 * height. It computes the scale factor from the panel's current size and stores the dimensions
 * that paintComponent later uses to place and size the drawing. deleteImgae clears the image and
 * repaints, after which nothing is drawn.
 */
package com.telralix.commons.solarGeo3D.JSolarGeo3D;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

public class JSImagePanel extends JPanel 
{
	static final long serialVersionUID = 0L;
	BorderLayout 	borderLayout1 = new BorderLayout();
	private BufferedImage   m_img = null;
	private float        	m_faktor;
	private int 			m_height; 
	private int 			m_length;


	@Override
	public void paintComponent( Graphics dc ) 
	{
		super.paintComponent( dc );
		if ( null==m_img )
			return;

		Dimension 	dm = getSize();
		Insets      im = getInsets();
		// Centres the scaled image; m_length (initImage's white_x) is the drawn width and m_height
		// (white_y) the drawn height.
		int x = (int) ( dm.width/2  - Math.round( 0.5 * ( m_length - im.left - im.right ) * m_faktor ) );
		int y = (int) ( dm.height/2 - Math.round( 0.5 * ( m_height - im.top  - im.bottom ) * m_faktor ) );

		// With a zero stored dimension the image is placed at the inset corner instead of being
		// centred.
		if ( (m_height==0) || ( m_length==0 ) )
		{
			x = im.left;
			y = im.top;
		}
		dc.drawImage(m_img, x, y, Math.round( (m_length - im.left - im.right) *m_faktor), Math.round( (m_height  - im.top - im.bottom) *m_faktor), this);

	}  

	public JSImagePanel() 
	{
		try 
		{
			jbInit();

			addMouseListener( new MouseAdapter()
			{
				@Override
				public void mouseClicked(MouseEvent e)
				{
				}
				@Override
				public void mouseEntered(MouseEvent e) 
				{
				}
				@Override
				public void mouseExited(MouseEvent e) 
				{
				}
			}); 
		}
		catch( Exception e ) 
		{
			e.printStackTrace();
		}
	}
	
	public void deleteImgae()
	{
		this.m_img=null;
		this.repaint();
		 
	}

	/**
	 * The factor comes from the panel size at call time and is not recalculated on resize.
	 * Example: a 400 by 300 panel with white_x 800 and white_y 600 gives 0.5, so the image is
	 * drawn 400 by 300 (less insets) at x 0. A zero dimension, or a zero factor from a panel not
	 * yet laid out, falls back to factor 1. No repaint is requested here.
	 */
	public void initImage( BufferedImage p_img, float white_x, float white_y  ) 
	{
		Dimension dm = getSize();	//  get the size of the Draw from the Screen 

		m_length = (int)white_x;
		m_height = (int)white_y;

		if ( white_x > white_y )
					m_faktor = dm.width / white_x ;
		else
			m_faktor = dm.height  /white_y;
		
		if ( ( white_x==0) || ( white_y==0) )
		{
			m_faktor = 1;
			m_height = dm.height;
			m_length = dm.width;	
		}
		
		if ( m_faktor==0)
			   m_faktor = 1 ;
		
		m_img = p_img;
	}

	private void jbInit() throws Exception 
	{
		this.setLayout( borderLayout1 );
	}

}
