/*
 * Represents one placed module as a mutable record of public fields: name, current and original
 * position, size, string assignment and connection data. Equality, hash code and natural ordering
 * depend on position. equals and hashCode compare only m_x and m_y, while compareTo sorts by row
 * and then column and treats a module whose point falls inside another's box as equal.
 * Constructors chain from the ten-argument form down to the seven-argument one, which sets the
 * geometry. The copy constructor duplicates position, size and string fields.
 */
package com.telralix.commons.solarGeo3D.JSolarGeo3D;

import java.awt.geom.Point2D;
import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class JSModul implements Comparable< JSModul >, Serializable
{
	private static final long serialVersionUID = 7419654321465764303L;

	public String   m_name;
	public boolean  m_selected;
	public float    m_org_x;
	public float    m_org_y;
	/**
	 * Current position, initialised from the original position; equals and hashCode use only these
	 * two values.
	 */
	public float    m_x;
	public float    m_y;
	public float    m_length;
	public float    m_height;
	public float    m_depth;
	public float    m_aplfa;
	public double 	m_leerlauf_spannung = 0;
	
	public boolean  m_is_quer;
	/*
	 *  Strangbelegung
	 */
	public   Point2D    m_eingang    = null;
	public   Point2D    m_ausgang    = null;
	/**
	 * Stays -1 unless code outside the constructors sets it.
	 */
	public   int        m_ausgang_modul_index = -1;
	public   int        m_linetyp    = -1;
	public   String     m_strang = "";
	public   String     m_strang_info = "";
	
	public String     	m_bilddatei = "";
	
	/**
	 * -1 unless one of the constructors that take a line value supplies one.
	 */
	public int  mLine = -1;

	/**
	 * Chains through the line constructor to the base constructor, then sets the string name and
	 * its info text.
	 */
	public JSModul( String name, String strang,String strang_info, float x, float y, float length, float height, float depth, boolean is_quer,int line)
	{
		this( name, x,y,length,height,depth,is_quer,line );
		
		this.m_strang = strang;
		this.m_strang_info = strang_info;
	}
	
	JSModul( String name, float x, float y, float length, float height, float depth, boolean is_quer,int line)
	{
		this(name, x,y,length,height,depth,is_quer);
		
		this.mLine = line;
	}

	/**
	 * Original and current positions start equal, the module is unselected, and
	 * m_leerlauf_spannung is 0. m_strang keeps its default empty string, so toString returns ""
	 * for modules made only through this constructor.
	 */
	JSModul( String name, float x, float y, float length, float height, float depth, boolean is_quer)
	{
		m_is_quer = is_quer;

		m_org_x         = x;
		m_org_y         = y;
		m_name         = name;
		m_selected     = false;
		m_length       = length;
		m_height       = height;
		m_depth        = depth;
		m_x            = m_org_x;
		m_y            = m_org_y;
		m_aplfa        = 0;
		m_strang_info ="";
		m_leerlauf_spannung = 0.0;
	}

	/**
	 * Copies position, size, selection, string and picture file. mLine, the entry and exit points,
	 * the exit index and m_linetyp keep their field defaults, and m_leerlauf_spannung is reset to
	 * 0.
	 */
	JSModul( JSModul modul )
	{
		m_is_quer = modul.m_is_quer;

		m_org_x         = modul.m_org_x;
		m_org_y         = modul.m_org_y;
		m_name         = modul.m_name;
		m_selected     = modul.m_selected;
		m_length       = modul.m_length;
		m_height       = modul.m_height;
		m_depth        = modul.m_depth;
		m_x            = modul.m_x;
		m_y            = modul.m_y;
		m_aplfa        = modul.m_aplfa;
		m_strang       = modul.m_strang;
		m_bilddatei   = modul.m_bilddatei;
		m_strang_info  = modul.m_strang_info;

		m_leerlauf_spannung = 0.0;
	}

	@Override
	public boolean equals(Object a_obj) 
	{
		if (a_obj == null) {
			return false;
		}
		if (a_obj == this) {
			return true;
		}
		if (a_obj.getClass() != getClass()) {
			return false;
		} 

		JSModul modul = (JSModul) a_obj;
		// Compares only the position, so two modules at the same coordinates are equal whatever
		// their names or sizes.
		return new EqualsBuilder()
		.append(m_x, modul.m_x)
		.append(m_y, modul.m_y)
		.isEquals();
	}

	@Override
	public int hashCode() 
	{
		// two distinct odd numbers as initial value and multiplier
		return new HashCodeBuilder( 17, 31)
		.append( m_x )
		.append( m_y )
		.toHashCode();
	}

	@Override
	public String toString()
	{
		return  m_strang;
	}

	/**
	 * Returns 0 when this module's point lies inside obj's box, from obj.m_x to obj.m_x plus
	 * this.m_length and from obj.m_y down to obj.m_y minus this.m_height, so sorting treats
	 * overlapping modules as equal; modules above, or to the left in the same row, come first.
	 */
	@Override
	public int compareTo(JSModul obj)
	{
		// Example with obj at (0, 10), this.m_length 10 and this.m_height 4: at (5, 10) this lies
		// in the box and gives 0; at (20, 10) it gives 1 (same row, further right); at any y above
		// 10 it gives -1.
		int lex           = Float.compare( this.m_x, obj.m_x );
		int         rex  = Float.compare( this.m_x, obj.m_x+this.m_length );
		int		    ljw  = Float.compare( this.m_y, obj.m_y );
		int         rjw  = Float.compare( this.m_y, obj.m_y-this.m_height );

		if       ( ( lex==0)                            && ( ljw==0)                          ) return 0; 
		else if  ( ( lex>=0)  && ( rex<=0)             && ( ljw<=0)  && ( rjw>=0)            ) return 0; 
		else if  ( ( ljw>0) || (( ljw==0) && ( lex<0))                                       ) return -1; 
		else if  ( ( ljw<0) || ( lex>0)                                                      ) return 1; 
		// Not reached: the branches above cover every pair; with assertions off, 0 is returned.
		assert this.equals(obj) : "compareTo() inconsistent with equals";
		return 0; 
	}


}//===================================================================================================
