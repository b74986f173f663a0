/*
 * Holds a float roof point (m_x, m_y) and an image file name, which stays null until
 * setImageFilename is called.
 */
package com.telralix.commons.solarGeo3D.JSolarGeo3D;

public class JSRoofCoordinate
{
	float m_x=0;
	float m_y=0;
	String m_image_filename = null;

	JSRoofCoordinate( float x,float y )
	{
		m_x=x;
		m_y=y;
	}
	public void setImageFilename( String _filename )
	{
		m_image_filename = _filename;
	}
}
