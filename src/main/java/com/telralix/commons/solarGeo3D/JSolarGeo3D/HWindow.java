package com.telralix.commons.solarGeo3D.JSolarGeo3D;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.util.LinkedList;

import javax.swing.JPanel;

/**
 * Fenster (Index 0) und Sperre2D (Index 5): liegen flach auf dem Dach, im Plan ein Rechteck
 * m_length x m_depth mit dem Namen darin.
 */
public class HWindow extends HindernaceData
{
	HWindow(JSolarGeo3D _js, float x, float y, float height, float length, float depth, String name,
			BufferedImage _image, int _index)
	{
		super(x, y, height, length, depth, name, _index, _image);
	}

	/**
	 * Die Ecken des Rechtecks h.m_length x tiefe im Plan, um den Drehpunkt mit dem negativen
	 * Dachdrehwinkel gedreht; die erste Ecke wird zum Schliessen wiederholt.
	 */
	static LinkedList<JSPoint> getEcken(HindernaceData h, float tiefe, JSolarGeo3D _js, float x_drehpunkt,
			float y_drehpunkt, JSGraphics2D _gr, int x_null, int y_null, float massstab)
	{
		float rotwinkel = _js.getDachDrehwinkel();
		// Five corners in world mm with y pointing up, starting at (m_x, m_y); the fifth repeats
		// the first to close the shape.
		float[][] ecken = { { h.m_x, h.m_y }, { h.m_x + h.m_length, h.m_y }, { h.m_x + h.m_length, h.m_y + tiefe },
				{ h.m_x, h.m_y + tiefe }, { h.m_x, h.m_y } };
		LinkedList<JSPoint> punkte = new LinkedList<JSPoint>();
		for (float[] ecke : ecken)
		{
			// mm become pixels: x grows from x_null, and y is subtracted from y_null because
			// screen y grows downward. For example, with massstab 10 an m_x of 2500 lies 250 px
			// right of x_null.
			Point2D p = _gr.rotate_point2d(x_null + ecke[0] / massstab, y_null - ecke[1] / massstab, x_drehpunkt,
					y_drehpunkt, -rotwinkel);
			punkte.add(new JSPoint((float) p.getX(), (float) p.getY()));
		}
		return punkte;
	}

	/**
	 * Needs at least one point; get(0) throws on an empty list.
	 */
	static GeneralPath getPfad(LinkedList<JSPoint> punkte)
	{
		GeneralPath back = new GeneralPath();
		back.moveTo(punkte.get(0).get_x(), punkte.get(0).get_y());
		for (int i = 1; i < punkte.size(); i++)
			back.lineTo(punkte.get(i).get_x(), punkte.get(i).get_y());
		return back;
	}

	/**
	 * liefert den Umriss des Hindernisses im Plan
	 */
	public GeneralPath getGeneralPath(JSolarGeo3D _js, float x_drehpunkt_gebaeude, float y_drehpunkt_gebaeude,
			JSGraphics2D _gr, int image_width, int image_height, float massstab)
	{
		return getPfad(getEcken(this, m_depth, _js, x_drehpunkt_gebaeude, y_drehpunkt_gebaeude, _gr, image_width,
				image_height, massstab));
	}

	public void draw(float m_xnullpunkt, float m_ynullpunkt, JSGraphics2D _graphic, JSolarGeo3D _js, JPanel _panel,
			Graphics g, int image_width, int image_height, int image_dpi, int height, float massstab,
			boolean schattenrechnen, String name)
	{
		LinkedList<JSPoint> vektor = getEcken(this, m_depth, _js, m_xnullpunkt, m_ynullpunkt, _graphic, image_width,
				height, massstab);
		// Fenster hellblau, Sperre grau
		Color fill = (getIndex() == 0) ? new Color(0xcce0ff) : Color.LIGHT_GRAY;
		_graphic.draw_polygon2Color(Color.black, fill, vektor, 1, image_width, image_height);
		if (_js.getHindWithTextur() && m_image != null)
			_graphic.draw_polygon(Color.black, vektor, 1, m_image, false, true);

		// The first corner is (m_x, m_y) before rotation; the name is drawn 2 px right of it and 2
		// px above it.
		JSPoint links_unten = vektor.get(0);
		_graphic.draw_text(Color.black, links_unten.get_x() + 2, links_unten.get_y() - 2, name, 0);
	}
}
