package com.telralix.commons.solarGeo3D.JSolarGeo3D;

import java.awt.image.BufferedImage;

/**
 * Daten eines Hindernisses auf dem Dach (Fenster, Kamin, Gauben, Sperren). Position und Größen in
 * mm, vom unteren linken Eck des Daches aus. Der Index bestimmt die Hindernisklasse: 0 Fenster,
 * 1 Kamin, 2 Dachgaube, 3 Spitzgaube, 4 Sperre3D, 5 Sperre2D.
 */
public class HindernaceData
{
	/**
	 * The fields are public and are changed in place by other classes.
	 */
	public float m_x = 0.0f;
	public float m_y = 0.0f;
	public float m_height = 0.0f;
	public float m_length = 0.0f;
	public float m_depth = 0.0f;
	public String m_name = "";
	public int m_index = 0;
	public BufferedImage m_image = null;

	public HindernaceData(float x, float y, float height, float length, float depth, String name, int index,
			BufferedImage image)
	{
		m_x = x;
		m_y = y;
		m_height = height;
		m_length = length;
		m_depth = depth;
		m_name = name;
		m_index = index;
		m_image = image;
	}

	/**
	 * Copies the values; the image reference is shared, not copied.
	 */
	public HindernaceData(HindernaceData h)
	{
		this(h.m_x, h.m_y, h.m_height, h.m_length, h.m_depth, h.m_name, h.m_index, h.m_image);
	}

	public int getIndex()
	{
		return m_index;
	}

	public String getName()
	{
		return m_name;
	}
}
