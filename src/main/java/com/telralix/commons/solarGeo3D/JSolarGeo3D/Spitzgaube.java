/*
 * Draws a roof obstacle of class 3 as three faces in plan view and builds a matching triangular
 * outline path. Both methods divide the stored position and size by dachFaktor and offset them
 * from the drawing origin. Each corner then goes through rotate_point2d with the building pivot
 * and the negative roof turn angle. Heights depend on the roof pitch read from JSolarGeo3D. Each
 * draw call also stores a side-view y value in g_y.
 */
package com.telralix.commons.solarGeo3D.JSolarGeo3D;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.util.LinkedList;

import javax.swing.JPanel;

public class Spitzgaube extends HindernaceData {
	// HindernisKlasse =3

	private BufferedImage m_image = null;
	/**
	 * Screen y of the back point in the unrotated side view, set by each draw call; 0 until then.
	 */
	float g_y = 0.0F;

	// Konstruktor
	Spitzgaube(JSolarGeo3D jSolarGeo3D, float x, float y, float height, float length, float depth, String type,
			BufferedImage image) {
		// Passes 3 as the obstacle class, matching getIndex.
		super(x, y, height, length, depth, type, 3, image);
		m_image = image;
	}

	public int getIndex() {
		return 3;
	}

	public String getName() {
		return m_name;
	}

	/**
	 * Returns a closed triangle made of the front-left corner, the front-right corner and an apex
	 * at mid-length, raised by the projected height. Screen y grows downward, so subtracting from
	 * yn moves points up.
	 */
	public GeneralPath getGeneralPath(JSolarGeo3D jSolarGeo3D, float x_drehpunkt_gebaeude, float y_drehpunkt_gebaeude,
			JSGraphics2D jsGrafik, int xn, int yn, float dachFaktor) {
		// Punkte für Dreickseite und Lageplan
		double schornstein_Neigung = 90.0 - jSolarGeo3D.getDachneigung();
		// With pitch r, 90 - r is stored, so the terms become height*sin(r) + depth*cos(r);
		// multiplying by 2π/360 turns degrees into radians. Example: r 30, height 2, depth 1 gives
		// 2*0.5 + 1*0.866 = 1.866.
		double hoehe = Math.abs(m_height * Math.cos(schornstein_Neigung * 2.0 * Math.PI / 360.0)
				+ m_depth * Math.cos((90.0 - schornstein_Neigung) * 2.0 * Math.PI / 360.0));

		Point2D ret;
		float p1x = xn + m_x / dachFaktor;
		float p1y = yn - m_y / dachFaktor;
		float p2x = p1x + m_length / dachFaktor;
		float p2y = p1y;
		float p3x = p1x + m_length / dachFaktor / 2.0F;
		float p3y = (float) (p1y - hoehe);

		GeneralPath dreieck = new GeneralPath();

		dreieck.moveTo(p1x, p1y);
		dreieck.lineTo(p2x, p2y);
		dreieck.lineTo(p3x, p3y);
		dreieck.reset();

		// Draufsicht Dreiecksseite
		float dw = jSolarGeo3D.getDachDrehwinkel();
		// Vorn
		p1x = xn + m_x / dachFaktor;
		p1y = yn - m_y / dachFaktor;
		ret = jsGrafik.rotate_point2d(p1x, p1y, x_drehpunkt_gebaeude, y_drehpunkt_gebaeude, -dw);
		dreieck.moveTo((float) ret.getX(), (float) ret.getY());

		p2x = xn + (m_x + m_length) / dachFaktor;
		p2y = yn - m_y / dachFaktor;
		ret = jsGrafik.rotate_point2d(p2x, p2y, x_drehpunkt_gebaeude, y_drehpunkt_gebaeude, -dw);
		dreieck.lineTo((float) ret.getX(), (float) ret.getY());

		p3x = xn + (m_x + m_length / 2.0F) / dachFaktor;
		// hoehe is added to m_y before dividing by dachFaktor, so it is treated in the same units
		// as the stored position.
		p3y = yn - (float) (m_y + hoehe) / dachFaktor;
		ret = jsGrafik.rotate_point2d(p3x, p3y, x_drehpunkt_gebaeude, y_drehpunkt_gebaeude, -dw);
		dreieck.lineTo((float) ret.getX(), (float) ret.getY());
		// anschliessend wieder von vorn
		p1x = xn + m_x / dachFaktor;
		p1y = yn - m_y / dachFaktor;
		ret = jsGrafik.rotate_point2d(p1x, p1y, x_drehpunkt_gebaeude, y_drehpunkt_gebaeude, -dw);
		// Repeating the first corner closes the outline rather than calling closePath.
		dreieck.lineTo((float) ret.getX(), (float) ret.getY());

		return dreieck;
	}

	// Draw
	public void draw(float x_drehpunkt_gebaeude, float y_drehpunkt_gebaeude, JSGraphics2D jsGrafik,
			JSolarGeo3D jSolarGeo3D, JPanel panel, Graphics g,
			int xn, int yn, int w, int h, float dachFaktor) {

		// Unlike getGeneralPath, draw measures y from the panel height h rather than yn, while the
		// polygons are drawn with offsets xn and yn. Because 90 - pitch is stored here, z1 equals
		// height*sin(pitch).
		double schornstein_Neigung = 90.0 - jSolarGeo3D.getDachneigung();
		float dw = jSolarGeo3D.getDachDrehwinkel();
		// z1 is the projected ridge height and z3 the raw depth.
		double z1 = m_height * Math.cos(schornstein_Neigung * 2.0 * Math.PI / 360.0);
		double z3 = m_depth;

		float p1x = xn + m_x / dachFaktor;
		float p1y = h - m_y / dachFaktor;
		float p2x = p1x + m_length / (2.0F * dachFaktor);
		float p2y = (float) (p1y - z1);
		float p3y = (float) (p1y - z3);

		LinkedList Dreieck = new LinkedList();
		Dreieck.add(new JSPoint(p1x, p1y));// aka A
		Dreieck.add(new JSPoint(p2x, p2y));// aka B
		Dreieck.add(new JSPoint(p2x, p3y));// backhinten
		Dreieck.add(new JSPoint(p1x, p1y));// aka A

		int anzeigen = 1;// Dachflaeche solar 0/ nicht solar 1 =xDach
		if (!jSolarGeo3D.getHindWithTextur())
			anzeigen = 1;

		// Draufsicht LinksDEcke
		Dreieck.clear();
		Point2D ret;
		// Screen y of the front edge, shared by the left and right front corners.
		float m_py = h - m_y / dachFaktor;
		float k;
		// vorne
		k = xn + m_x / dachFaktor;
		ret = jsGrafik.rotate_point2d(k, m_py, x_drehpunkt_gebaeude, y_drehpunkt_gebaeude, -dw);
		Dreieck.add(new JSPoint((float) ret.getX(), (float) ret.getY()));
		// Goldene Mitte
		float kx = xn + (m_x + m_length / 2.0F) / dachFaktor;// 2.0F=half
		float ky = h - (float) (m_y + z1) / dachFaktor;
		ret = jsGrafik.rotate_point2d(kx, ky, x_drehpunkt_gebaeude, y_drehpunkt_gebaeude, -dw);
		Dreieck.add(new JSPoint((float) ret.getX(), (float) ret.getY()));
		// hinten
		float k2 = xn + (m_x + m_length / 2.0F) / dachFaktor;// 2.0F=half
		// The back point lies on the centre line, z3 behind the front edge. The left and right
		// faces share the edge from the mid-length point at z1 to this point.
		float m_pyh = h - (float) (m_y + z3) / dachFaktor;
		ret = jsGrafik.rotate_point2d(k2, m_pyh, x_drehpunkt_gebaeude, y_drehpunkt_gebaeude, -dw);
		Dreieck.add(new JSPoint((float) ret.getX(), (float) ret.getY()));
		// vorne
		k = xn + m_x / dachFaktor;
		ret = jsGrafik.rotate_point2d(k, m_py, x_drehpunkt_gebaeude, y_drehpunkt_gebaeude, -dw);
		Dreieck.add(new JSPoint((float) ret.getX(), (float) ret.getY()));

		// Each face is outlined in black and filled white, with anzeigen passed as 1.
		jsGrafik.draw_polygon2Color(Color.black, Color.white, Dreieck, anzeigen, xn, yn);

		// g_y keeps p3y, the back point before rotation and without the xn offset.
		g_y = p3y;
		Dreieck.clear();
		// Rechtsecke
		Dreieck.add(new JSPoint(p2x, p3y));// backhinten
		Dreieck.add(new JSPoint(p2x + p2x - p1x, p1y));// aka C
		Dreieck.add(new JSPoint(p2x, p2y));// aka B
		Dreieck.clear();
		// Draufsicht RechtsDEcke
		// hinten
		k2 = xn + (m_x + m_length / 2.0F) / dachFaktor;// 2.0F=half
		m_pyh = h - (float) (m_y + z3) / dachFaktor;
		ret = jsGrafik.rotate_point2d(k2, m_pyh, x_drehpunkt_gebaeude, y_drehpunkt_gebaeude, -dw);
		Dreieck.add(new JSPoint((float) ret.getX(), (float) ret.getY()));
		// rechts,vorne
		k = xn + (m_x + m_length) / dachFaktor;
		m_py = h - m_y / dachFaktor;
		ret = jsGrafik.rotate_point2d(k, m_py, x_drehpunkt_gebaeude, y_drehpunkt_gebaeude, -dw);
		Dreieck.add(new JSPoint((float) ret.getX(), (float) ret.getY()));
		// goldenemitte
		float kx2 = xn + (m_x + m_length / 2.0F) / dachFaktor;// 2.0F=half
		float ky2 = h - (float) (m_y + z1) / dachFaktor;
		ret = jsGrafik.rotate_point2d(kx2, ky2, x_drehpunkt_gebaeude, y_drehpunkt_gebaeude, -dw);
		Dreieck.add(new JSPoint((float) ret.getX(), (float) ret.getY()));

		jsGrafik.draw_polygon2Color(Color.black, Color.white, Dreieck, anzeigen, xn, yn);

		// z-Ansicht anpassen
		Dreieck.clear();
		// Rueckseite
		Dreieck.add(new JSPoint(p2x, p2y));// aka B
		Dreieck.add(new JSPoint(p2x + p2x - p1x, p1y));// aka C
		Dreieck.add(new JSPoint(p1x, p1y));// aka A
		Dreieck.add(new JSPoint(p2x, p2y));// aka B

		// Draufsicht hinten
		Dreieck.clear();
		// goldenemitte
		kx2 = xn + (m_x + m_length / 2.0F) / dachFaktor;// 2.0F=half
		ky2 = h - (float) (m_y + z1) / dachFaktor;
		ret = jsGrafik.rotate_point2d(kx2, ky2, x_drehpunkt_gebaeude, y_drehpunkt_gebaeude, -dw);
		Dreieck.add(new JSPoint((float) ret.getX(), (float) ret.getY()));
		// rechts,vorne
		k = xn + (m_x + m_length) / dachFaktor;
		m_py = h - m_y / dachFaktor;
		ret = jsGrafik.rotate_point2d(k, m_py, x_drehpunkt_gebaeude, y_drehpunkt_gebaeude, -dw);
		Dreieck.add(new JSPoint((float) ret.getX(), (float) ret.getY()));
		// links,vorne
		k = xn + (m_x) / dachFaktor;
		m_py = h - m_y / dachFaktor;
		ret = jsGrafik.rotate_point2d(k, m_py, x_drehpunkt_gebaeude, y_drehpunkt_gebaeude, -dw);
		Dreieck.add(new JSPoint((float) ret.getX(), (float) ret.getY()));
		// goldenemitte
		kx2 = xn + (m_x + m_length / 2.0F) / dachFaktor;// 2.0F=half
		ky2 = h - (float) (m_y + z1) / dachFaktor;
		ret = jsGrafik.rotate_point2d(kx2, ky2, x_drehpunkt_gebaeude, y_drehpunkt_gebaeude, -dw);
		Dreieck.add(new JSPoint((float) ret.getX(), (float) ret.getY()));

		// This last face is the front triangle: the apex, both front corners and the apex again.
		jsGrafik.draw_polygon2Color(Color.black, Color.white, Dreieck, anzeigen, xn, yn);

		// Textur
		if (jSolarGeo3D.getHindWithTextur())
			jsGrafik.draw_polygon(Color.white, Dreieck, 1, m_image, false, true);
	}
	// End of draw();
}
