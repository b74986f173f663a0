package com.telralix.commons.solarGeo3D.JSolarGeo3D;

import java.awt.BorderLayout;

import javax.swing.JPanel;

/**
 * 3D-Ansicht des Daches: zeigt die VRML-Datei, die JSGeneratorArea.dreiD schreibt, in einem
 * SimpleVrmlViewer. Jeder Schritt der Navigation bewegt die Szene um eine Einheit des Viewers.
 */
public class JSDreiDAnsicht extends JPanel
{
	static final long serialVersionUID = 0L;

	private JSolarGeo3D m_jsolar3d;
	private SimpleVrmlViewer m_viewer = null;
	private double m_fassadenhoehe = 0.0;
	/** zuletzt gesetzte Skalierung; sie gilt auch für neu geladene Szenen */
	private Integer m_scale = null;

	public JSDreiDAnsicht(JSolarGeo3D jsolar3d)
	{
		m_jsolar3d = jsolar3d;
		setLayout(new BorderLayout());
	}

	/**
	 * Lädt die VRML-Datei und ersetzt die bisher gezeigte Szene.
	 */
	public void init_it(String vrmlPath, double fassadenhoehe)
	{
		m_fassadenhoehe = fassadenhoehe;
		// The old viewer is removed and destroyed before its replacement is added.
		if (m_viewer != null)
		{
			remove(m_viewer);
			m_viewer.destroy();
		}
		m_viewer = new SimpleVrmlViewer(m_jsolar3d);
		m_viewer.init(vrmlPath);
		// Re-applies the last scale, so a reload keeps the zoom set earlier.
		if (m_scale != null)
			m_viewer.setScale(m_scale);
		add(m_viewer, BorderLayout.CENTER);
		// Re-lays out the panel after the child was swapped.
		revalidate();
	}

	/**
	 * Only stores the value; the loaded scene is not reloaded.
	 */
	public void setFassadenhoehe(double fassadenhoehe)
	{
		m_fassadenhoehe = fassadenhoehe;
	}

	public double getFassadenhoehe()
	{
		return m_fassadenhoehe;
	}

	public void setScale(int scale)
	{
		m_scale = scale;
		if (m_viewer != null)
			m_viewer.setScale(scale);
	}

	public void zoomIn()
	{
		// The navigation methods need init_it to have run first; before that m_viewer is null.
		m_viewer.zoom(1);
	}

	public void zoomOut()
	{
		m_viewer.zoom(-1);
	}

	public void linksVerschieben()
	{
		m_viewer.transformLR(-1);
	}

	public void rechtsVerschieben()
	{
		m_viewer.transformLR(1);
	}

	public void nachObenVerschieben()
	{
		m_viewer.transformOU(1);
	}

	public void nachUntenVerschieben()
	{
		m_viewer.transformOU(-1);
	}

	public void linksDrehen()
	{
		m_viewer.rotate(-1);
	}

	public void rechtsDrehen()
	{
		m_viewer.rotate(1);
	}
}
