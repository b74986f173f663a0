/*
 * Turns a rectangular obstacle into screen geometry; its position m_x, m_y and footprint m_length
 * by m_depth are fields of the superclass. Both getGeneralPath and draw map each corner to the
 * image the same way: divide by massstab, add image_width to x and subtract y from an image
 * height. Each corner is then turned about a building pivot by the negated roof angle read from
 * JSolarGeo3D. getGeneralPath returns the corners as a GeneralPath, while draw hands them to
 * JSGraphics2D as a closed point list and adds an arc for the obstacle with index 1.
 */
package com.telralix.commons.solarGeo3D.JSolarGeo3D;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.util.LinkedList;

import javax.swing.JPanel;

public class Schornstein extends HindernaceData
{

	private BufferedImage m_image = null;
	private JSolarGeo3D m_js = null;

	/**
	 * The index and image go to the superclass; this class also keeps its own references to the
	 * image and to the JSolarGeo3D instance.
	 */
	Schornstein(JSolarGeo3D _js,float x,float y,float length,float depth,float height, String hindtyp, BufferedImage _image, int _index)
	{
		super( x,y,length,depth,height, hindtyp, _index,_image);
		m_image = _image;
		m_js = _js;
	}
	/**
	 * Returns the superclass field m_index; draw adds its extra arc only when this is 1.
	 */
	public int getIndex()
	{
		return m_index;
	}
	public String getName()
	{
		return m_name;
	}

	/**
	 * liefert den verbindungspfad des hindernicss zurück
	 * @param _js JSolarGeo3D
	 * @param x_drehpunkt_gebaeude float
	 * @param y_drehpunkt_gebaeude float
	 * @param _gr JSGraphics2D
	 * @param image_width int
	 * @param image_height int
	 * @param massstab float
	 * @return GeneralPath
	 */
	public GeneralPath getGeneralPath(JSolarGeo3D _js,float x_drehpunkt_gebaeude,float y_drehpunkt_gebaeude,
	JSGraphics2D _gr,int image_width,int image_height, float massstab)
	{
		GeneralPath back = null;
		back = new GeneralPath();

		// smooth
		float x = image_width+m_x/massstab;
		// Subtracting from image_height puts a larger m_y higher on screen. For example,
		// image_height 300, m_y 1 and massstab 0.5 give y = 298.
		float y = image_height-m_y/massstab;
		float w = m_length/massstab;
		float h = m_depth/massstab;


		back.moveTo(x,y);
		back.lineTo(x+w,y);
		back.lineTo(x+w,y-h);
		back.lineTo(x,y-h);
		back.moveTo(x,y);

		// This reset discards the rectangle just built, so none of those segments reach the
		// caller.
		back.reset();
		//*************************************************************
		//untergrundflächen drehen
		//*************************************************************

		float rotwinkel = _js.getDachDrehwinkel();
		Point2D pTemp  = _gr.rotate_point2d( image_width+m_x/massstab,image_height-m_y/massstab,
		x_drehpunkt_gebaeude,y_drehpunkt_gebaeude,-rotwinkel );
		back.moveTo( (float)pTemp.getX(), (float)pTemp.getY() );

		pTemp  = _gr.rotate_point2d( image_width+(m_x+this.m_length)/massstab,image_height-m_y/massstab,
		x_drehpunkt_gebaeude,y_drehpunkt_gebaeude,-rotwinkel );
		back.lineTo( (float)(pTemp.getX()/massstab), image_height - (float)(pTemp.getY()/massstab) );

		pTemp  = _gr.rotate_point2d( m_x+this.m_length/2f,m_y+this.m_depth,
		x_drehpunkt_gebaeude,y_drehpunkt_gebaeude,-rotwinkel );
		back.lineTo( image_width +(float)(pTemp.getX()/massstab), image_height - (float)(pTemp.getY()/massstab) );

		pTemp  = _gr.rotate_point2d( m_x,m_y+this.m_depth,
		x_drehpunkt_gebaeude,y_drehpunkt_gebaeude,-rotwinkel );
		back.lineTo( image_width +(float)(pTemp.getX()/massstab), image_height - (float)(pTemp.getY()/massstab) );

		pTemp  = _gr.rotate_point2d( m_x,m_y,
		x_drehpunkt_gebaeude,y_drehpunkt_gebaeude,-rotwinkel );
		back.lineTo( image_width +(float)(pTemp.getX()/massstab), image_height - (float)(pTemp.getY()/massstab) );

		// This second reset discards the rotated ground outline too, so the returned path holds
		// only the four roof corners added below.
		back.reset();
		//*************************************************************
		//dachflächen drehen
		//*************************************************************
		pTemp  = _gr.rotate_point2d( image_width+m_x/massstab,image_height-(m_y+m_depth)/massstab,
		x_drehpunkt_gebaeude,y_drehpunkt_gebaeude,-rotwinkel );
		// The corners run top-left, top-right, bottom-right, bottom-left, each turned about
		// (x_drehpunkt_gebaeude, y_drehpunkt_gebaeude). No closePath follows, so the returned path
		// ends at the fourth corner.
		back.moveTo( (float)pTemp.getX(), (float)pTemp.getY() );

		pTemp  = _gr.rotate_point2d( image_width+(m_x+m_length)/massstab,image_height-(m_y+m_depth)/massstab,
		x_drehpunkt_gebaeude,y_drehpunkt_gebaeude,-rotwinkel );
		back.lineTo( (float)pTemp.getX(), (float)pTemp.getY() );

		pTemp  = _gr.rotate_point2d( image_width+(m_x+m_length)/massstab,image_height-(m_y)/massstab,
		x_drehpunkt_gebaeude,y_drehpunkt_gebaeude,-rotwinkel );
		back.lineTo( (float)pTemp.getX(), (float)pTemp.getY() );

		pTemp  = _gr.rotate_point2d( image_width+m_x/massstab,image_height-(m_y)/massstab,
		x_drehpunkt_gebaeude,y_drehpunkt_gebaeude,-rotwinkel );
		back.lineTo( (float)pTemp.getX(), (float)pTemp.getY() );

		return back;
	}

	public void draw( float m_xnullpunkt, float m_ynullpunkt,JSGraphics2D _graphic,JSolarGeo3D _js,JPanel _panel, Graphics g,
	int image_width, int image_height, int image_dpi, int height, float massstab, boolean schattenrechnen )
	{
		g.setColor(Color.LIGHT_GRAY);


		// The rotations below use this angle negated.
		float norden_drehwinkel = _js.getDachDrehwinkel();
		float breite = this.m_length;
		float tiefe = this.m_depth;

		 //skalieren und translieren (temp)
		// smooth
		float x = image_width+m_x/massstab;
		float y = height-m_y/massstab;

		// 1 = mit textur, 2 = nur farbe
		int textur = 1;
		if ( !_js.getHindWithTextur() ) textur = 2;

		LinkedList vektor = new LinkedList();

		//******************************************************************************
		//hintergrundflächen festlegen
		vektor.add(new JSPoint(x,y-m_depth));   //oben links!
		vektor.add(new JSPoint(x+breite,y-m_depth));
		vektor.add(new JSPoint(x+breite,y));
		vektor.add(new JSPoint(x,y));
		vektor.add(new JSPoint(x,y-m_depth));

		//untergrund feld zeichnen
		vektor.clear();


		// The corners are taken from top-left around to bottom-left, and the fifth point repeats
		// the first to close the outline. Width and depth stay in model units and are divided
		// together with m_x and m_y. For example, image_width 100, height 300, massstab 0.5, m_x
		// 2, m_y 1 and tiefe 4 give x1 = 104 and y1 = 300 - 10 = 290 before rotation.
		float x1 = image_width+m_x/massstab;
		float y1 = height-(m_y + tiefe)/massstab;
		Point2D pTemp = _graphic.rotate_point2d( x1, y1,
		m_xnullpunkt,m_ynullpunkt,-norden_drehwinkel );
		vektor.add(new JSPoint(  (float)pTemp.getX(),   (float)pTemp.getY() ));

		float x2 = image_width+(m_x + breite)/massstab;
		float y2 = height-(m_y + tiefe)/massstab;
		pTemp = _graphic.rotate_point2d( x2, y2,
		m_xnullpunkt,m_ynullpunkt,-norden_drehwinkel );
		vektor.add(new JSPoint(   (float)pTemp.getX(),   (float)pTemp.getY() ));

		float x3 = image_width+(m_x + breite)/massstab;
		float y3 = height-(m_y)/massstab;
		pTemp = _graphic.rotate_point2d( x3, y3,
		m_xnullpunkt,m_ynullpunkt,-norden_drehwinkel );
		vektor.add(new JSPoint(   (float)pTemp.getX(), (float)pTemp.getY() ));

		float x4 = image_width+m_x/massstab;
		float y4 = height-(m_y)/massstab;
		pTemp = _graphic.rotate_point2d( x4, y4,
		m_xnullpunkt,m_ynullpunkt,-norden_drehwinkel );
		vektor.add(new JSPoint((float)pTemp.getX(),(float)pTemp.getY() ));

		float x5 = image_width+m_x/massstab;
		float y5 = height-(m_y + tiefe)/massstab;
		pTemp = _graphic.rotate_point2d( x5, y5,
		m_xnullpunkt,m_ynullpunkt,-norden_drehwinkel );
		vektor.add(new JSPoint(   (float)pTemp.getX(),   (float)pTemp.getY() ));

		// Draws the rotated outline in black and white. The texture mode chosen above, 1 or 2,
		// decides how draw_polygon2Color fills it.
		_graphic.draw_polygon2Color( Color.black, Color.white, vektor,textur,image_width,image_height );
		//landscape abschließen
		if ( getIndex() == 1 )
		{
			// The index-1 obstacle reuses the rotated top-left corner. An arc is drawn there sized
			// breite/massstab; for example, breite 1.5 and massstab 0.5 give 3. A one-point
			// polygon with mode 1 follows, whatever the texture setting is.
			float xpos = image_width+m_x/massstab;
			float ypos = height-(m_y + tiefe)/massstab;
			vektor.clear();
			pTemp = _graphic.rotate_point2d( xpos, ypos,
			m_xnullpunkt,m_ynullpunkt,-norden_drehwinkel );
			vektor.add(new JSPoint(   (float)(pTemp.getX()),   (float)(pTemp.getY())));
			_graphic.draw_arc( Color.black, (float)pTemp.getX(), (float)pTemp.getY(), (breite/massstab) );
			_graphic.draw_polygon2Color( Color.black, Color.white, vektor,1,image_width,image_height );
		}
	}

}
