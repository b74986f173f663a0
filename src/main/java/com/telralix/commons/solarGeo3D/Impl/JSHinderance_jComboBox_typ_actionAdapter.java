/*
 * Forwards each action event it receives to jComboBox_typ_actionPerformed of the JSHindernisse
 * given at construction; jbInit there registers it on jComboBox_typ.
 */
package com.telralix.commons.solarGeo3D.Impl;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class JSHinderance_jComboBox_typ_actionAdapter
	implements ActionListener
{
	private JSHindernisse adaptee;
	JSHinderance_jComboBox_typ_actionAdapter(JSHindernisse adaptee)
	{
		this.adaptee = adaptee;
	}

	/**
	 * actionPerformed
	 *
	 * @param e ActionEvent
	 */
	public void actionPerformed(ActionEvent e)
	{
		adaptee.jComboBox_typ_actionPerformed(e);
	}
}
