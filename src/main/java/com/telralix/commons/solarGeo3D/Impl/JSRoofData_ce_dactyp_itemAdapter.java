/*
 * Forwards each item event it receives to ce_dactyp_itemStateChanged of the JSRoofData instance
 * given at construction, adding no handling of its own.
 */
package com.telralix.commons.solarGeo3D.Impl;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class JSRoofData_ce_dactyp_itemAdapter
	implements ItemListener
{
	private JSRoofData adaptee;
	JSRoofData_ce_dactyp_itemAdapter(JSRoofData adaptee)
	{
		this.adaptee = adaptee;
	}

	/**
	 * itemStateChanged
	 *
	 * @param e ItemEvent
	 */
	public void itemStateChanged(ItemEvent e)
	{  // itemStateChanged
		adaptee.ce_dactyp_itemStateChanged(e);
	} // itemStateChanged
}
