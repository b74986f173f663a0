/*
 * Forwards mouse-exit events to jTextField_bereite_mouseExited of the JSHindernisse given at
 * construction; other mouse events keep MouseAdapter's empty defaults.
 */
package com.telralix.commons.solarGeo3D.Impl;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class JSHinderance_jTextField_bereite_mouseAdapter
	extends MouseAdapter
{
	private JSHindernisse adaptee;
	JSHinderance_jTextField_bereite_mouseAdapter(JSHindernisse adaptee)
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
		adaptee.jTextField_bereite_mouseExited(e);
	}
}
