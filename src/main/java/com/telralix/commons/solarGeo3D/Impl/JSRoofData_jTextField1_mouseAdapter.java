package com.telralix.commons.solarGeo3D.Impl;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards only mouse-exit events from the angle field to JSRoofData.
 */
class JSRoofData_jTextField1_mouseAdapter
	extends MouseAdapter
{
	private JSRoofData adaptee;
	JSRoofData_jTextField1_mouseAdapter(JSRoofData adaptee)
	{
		this.adaptee = adaptee;
	}

	/**
	 * mouseExited
	 *
	 * @param e MouseEvent
	 */
	public void mouseExited(MouseEvent e)
	{
		adaptee.jTextField2_mouseExited(e);
	}
}
