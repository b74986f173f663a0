/*
 * Keeps a Swing panel and an application path string handed over at construction; the path can
 * later be replaced through setApplicationPath, while the panel reference has only a getter.
 */
package com.telralix.commons.solarGeo3D.Impl;

import javax.swing.JPanel;

public class JSConfiguration
{
	static final long serialVersionUID = 0L;
	
	private JPanel 	m_solargeo3d_panel = null;
	private String m_app_path = "";

	public JSConfiguration(JPanel solargeo3d_panel , String parthname)
	{
		  m_app_path = parthname;
		  m_solargeo3d_panel = solargeo3d_panel;
	}	

	public void setApplicationPath(String m_app_path)
	{
		this.m_app_path = m_app_path;
	}

	public String getApplicationPath()
	{
		return this.m_app_path;
	}
	
	public JPanel get_solargeo3d_panel()
	{
	     return m_solargeo3d_panel;	
	}

	
	
}
