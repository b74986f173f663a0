/*
 * Holds a float rectangle at (m_x, m_y) sized m_length by m_height; m_depth always starts at zero.
 */
package com.telralix.commons.solarGeo3D.JSolarGeo3D;

public class JSZiegel
{
	float m_x=0;
	float m_y=0;
	float m_length;
	float m_height;
	float m_depth;

	JSZiegel(float x,float y,float length,float height)
	{
		m_x=x;
		m_y=y;
		m_length = length;
		m_height = height;
		m_depth = 0;
	}
}
