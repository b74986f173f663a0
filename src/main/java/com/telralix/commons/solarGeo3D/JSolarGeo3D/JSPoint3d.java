/*
 * Holds a mutable 3D point as three doubles; the class is package-private, so only code in this
 * package can use it.
 */
package com.telralix.commons.solarGeo3D.JSolarGeo3D;

class JSPoint3d
  {
    private double m_x;
    private double m_y;
    private double m_z;

    public JSPoint3d( double x, double y, double z )
    {
      m_x = x;
      m_y = y;
      m_z = z;
    }

    /**
     * Copies the three coordinates, so later setter calls on either point leave the other
     * unchanged.
     */
    public JSPoint3d( JSPoint3d point3d )
    {
      m_x = point3d.get_x();
      m_y = point3d.get_y();
      m_z = point3d.get_z();
    }

    public double get_x()
      {
        return m_x;
      }

    public void set_x( double x )
      {
        m_x = x;
      }

    public void set_y( double y )
      {
        m_y = y;
      }

    public double get_y()
      {
        return m_y;
      }

    public double get_z()
      {
        return m_z;
      }

    public void set_z( double z )
      {
        m_z = z;
      }

  }
