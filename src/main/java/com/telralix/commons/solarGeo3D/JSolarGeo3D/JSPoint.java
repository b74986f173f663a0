/*
 * Holds a mutable 2D point as two floats, built from raw values or from any Point2D.
 */
package com.telralix.commons.solarGeo3D.JSolarGeo3D;

import java.awt.geom.Point2D;

public class JSPoint
  {
    private float m_x;
    private float m_y;

    public JSPoint( float x, float y )
    {
      m_x = x;
      m_y = y;
    }

    public JSPoint( Point2D point )
    {
      // The Point2D's double coordinates are narrowed to float, so precision beyond float is lost.
      m_x = (float) point.getX();
      m_y = (float) point.getY();
    }

    public float get_x()
      {
        return m_x;
      }

    public void set_x( float x )
      {
        m_x = x;
      }

    public void set_y( float y )
      {
        m_y = y;
      }

    public float get_y()
      {
        return m_y;
      }

  }
