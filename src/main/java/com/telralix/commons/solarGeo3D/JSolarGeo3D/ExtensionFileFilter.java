/*
 * File chooser filter accepting every directory and any file whose name ends in a dot plus one of
 * the extensions, case ignored, so "Plan.XML" passes for "xml".
 */
package com.telralix.commons.solarGeo3D.JSolarGeo3D;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Dateifilter des Dateidialogs: zeigt Verzeichnisse und Dateien mit einer der Endungen.
 */
public class ExtensionFileFilter extends FileFilter
{
	private String m_description;
	private String[] m_extensions;

	public ExtensionFileFilter(String description, String[] extensions)
	{
		m_description = description;
		m_extensions = extensions;
	}

	@Override
	public boolean accept(File f)
	{
		if (f.isDirectory())
			return true;
		String name = f.getName().toLowerCase();
		for (String ext : m_extensions)
		{
			// The dot is added here, so extensions are given without it; "planxml" does not match
			// "xml".
			if (name.endsWith("." + ext.toLowerCase()))
				return true;
		}
		return false;
	}

	@Override
	public String getDescription()
	{
		return m_description;
	}
}
