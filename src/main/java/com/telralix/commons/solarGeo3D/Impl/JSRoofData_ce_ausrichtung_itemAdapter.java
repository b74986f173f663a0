package com.telralix.commons.solarGeo3D.Impl;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Forwards item changes of the orientation selection to JSRoofData.
 */
class JSRoofData_ce_ausrichtung_itemAdapter
	implements ItemListener
{
	private JSRoofData adaptee;
	JSRoofData_ce_ausrichtung_itemAdapter(JSRoofData adaptee)
	{
		this.adaptee = adaptee;
	}

	/**
	 * itemStateChanged
	 *
	 * @param e ItemEvent
	 */
	public void itemStateChanged(ItemEvent e)
	{
		adaptee.ce_ausrichtung_itemStateChanged(e);
	}
}
