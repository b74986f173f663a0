/*
 * Centre panel of the designer: creates the JSGeneratorArea for the given world size and puts it
 * in the middle, with a coordinate entry row bound to that area and a blue label for mouse
 * coordinates below it. activate and deactivate only forward to the entry row.
 */
package com.telralix.commons.solarGeo3D.JSolarGeo3D;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToolBar;

/**
 * Mitte des Designers: das Generatorfeld, darunter die Eingabe von Koordinaten (JSInputCoord) und
 * die Anzeige der Mauskoordinaten.
 */
public class JSGenArrea extends JPanel
{
	static final long serialVersionUID = 0L;

	private JSGeneratorArea m_generator_area = null;
	private JSInputCoord m_input_coord = null;
	private JLabel m_info_coord_label = new JLabel(" ");

	public JSGenArrea(JSolarGeo3D jsolar3d, int world_length, int world_height)
	{
		setLayout(new BorderLayout());
		m_generator_area = new JSGeneratorArea(jsolar3d, world_length, world_height);
		m_input_coord = new JSInputCoord(jsolar3d, m_generator_area, null);
		// The entry row starts inactive, with no toolbar and empty info.
		m_input_coord.deactivate(null, "");
		m_info_coord_label.setForeground(Color.blue);

		JPanel unten = new JPanel(new BorderLayout());
		unten.add(m_input_coord, BorderLayout.CENTER);
		unten.add(m_info_coord_label, BorderLayout.EAST);
		add(m_generator_area, BorderLayout.CENTER);
		add(unten, BorderLayout.SOUTH);
	}

	public JSGeneratorArea getGeneratorArea()
	{
		return m_generator_area;
	}

	public JLabel get_info_coord_label()
	{
		return m_info_coord_label;
	}

	public void activate(int type, float len, float x, float y, String info, JToolBar toolBar)
	{
		m_input_coord.activate(type, len, x, y, info, toolBar);
	}

	public void deactivate(JToolBar toolBar, String info)
	{
		m_input_coord.deactivate(toolBar, info);
	}
}
