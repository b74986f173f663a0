package com.telralix.commons.solarGeo3D.JSolarGeo3D;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.geom.GeneralPath;
import java.awt.image.BufferedImage;
import java.util.LinkedList;

import javax.swing.JPanel;

/**
 * Dachgaube mit flachem Dach (Hindernisklasse 2): steht auf der Grundfläche m_length x m_depth
 * des Daches; die Vorderwand der Höhe m_height erscheint im Plan um die Dachneigung verkürzt.
 */
public class Dachgaube extends HindernaceData
{
	Dachgaube(JSolarGeo3D _js, float x, float y, float height, float length, float depth, String name,
			BufferedImage _image)
	{
		// Obstacle class 2.
		super(x, y, height, length, depth, name, 2, _image);
	}

	public GeneralPath getGeneralPath(JSolarGeo3D _js, float x_drehpunkt_gebaeude, float y_drehpunkt_gebaeude,
			JSGraphics2D _gr, int image_width, int image_height, float massstab)
	{
		// The outline covers the full base m_length x m_depth, not just the front wall.
		return HWindow.getPfad(HWindow.getEcken(this, m_depth, _js, x_drehpunkt_gebaeude, y_drehpunkt_gebaeude, _gr,
				image_width, image_height, massstab));
	}

	public void draw(float m_xnullpunkt, float m_ynullpunkt, JSGraphics2D _graphic, JSolarGeo3D _js, JPanel _panel,
			Graphics g, int image_width, int image_height, int image_dpi, int height, float massstab,
			boolean schattenrechnen)
	{
		// Grundfläche mit dem flachen Gaubendach
		LinkedList<JSPoint> dach = HWindow.getEcken(this, m_depth, _js, m_xnullpunkt, m_ynullpunkt, _graphic,
				image_width, height, massstab);
		_graphic.draw_polygon2Color(Color.black, Color.LIGHT_GRAY, dach, 1, image_width, image_height);

		// Vorderwand: senkrecht stehend, im Plan mit dem Kosinus der Dachneigung verkürzt
		float wand = (float) Math.abs(m_height * Math.cos(Math.toRadians(90.0 - _js.getDachneigung())));
		// Capped at m_depth so the wall never reaches past the base.
		LinkedList<JSPoint> vorne = HWindow.getEcken(this, Math.min(wand, m_depth), _js, m_xnullpunkt, m_ynullpunkt,
				_graphic, image_width, height, massstab);
		_graphic.draw_polygon2Color(Color.black, Color.white, vorne, 1, image_width, image_height);
		// The texture is drawn only when textures are switched on and an image is present.
		if (_js.getHindWithTextur() && m_image != null)
			_graphic.draw_polygon(Color.black, vorne, 1, m_image, false, true);
	}
}
