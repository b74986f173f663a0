package com.telralix.commons.solarGeo3D.JSolarGeo3D;

/**
 * Eine Bemassungslinie zwischen zwei Punkten in Weltkoordinaten (mm). Der Typ bestimmt die
 * Zeichnung (Mass- oder Hilfslinie), parent fasst die Linien einer Bemassung zusammen.
 */
public class JSBemassungen
{
	private JSPoint m_1;
	private JSPoint m_2;
	private int m_type;
	private int m_parent;
	private boolean m_selected = false;

	/**
	 * Both points are kept by reference; a new line starts unselected.
	 */
	public JSBemassungen(JSPoint p1, JSPoint p2, int type, int parent)
	{
		m_1 = p1;
		m_2 = p2;
		m_type = type;
		m_parent = parent;
	}

	public JSPoint get1()
	{
		return m_1;
	}

	public JSPoint get2()
	{
		return m_2;
	}

	public int getType()
	{
		return m_type;
	}

	public int getParent()
	{
		return m_parent;
	}

	public boolean getSelected()
	{
		return m_selected;
	}

	public void setSelected(boolean selected)
	{
		m_selected = selected;
	}
}
