/*
 * Builds a fixed-layout Swing panel of module layout options: four comma-decimal text fields and
 * four checkboxes, with defaults set in jbInit. Each numeric getter turns the field's comma into a
 * dot and parses a float; the three spacing getters multiply by 1000, while getModulNeigung
 * returns the value as entered. Setters take strings, replace a dot by a comma and store them
 * unscaled, so setMAbstand("0.03") followed by getMAbstand gives about 30. The checkbox getters
 * and setters read and write the selected state directly.
 */
package com.telralix.commons.solarGeo3D.Impl;

import com.telralix.commons.solarGeo3D.JSolarGeo3D.JSDezimalVerifier;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class JSOptions
	extends JPanel
{
	/**
	 * Vertical shift, set to 70 in jbInit and subtracted from the y of most controls, e.g.
	 * jCheckBox_m_textur ends at 289 - 70 = 219; jCheckBox_m_display_bemassung and
	 * jCheckBox_m_quer use their y as written.
	 */
	private int m_top_pos = 0;
	static final long serialVersionUID = 0L;
	JLabel jLabel_mneigung = new JLabel();
	JLabel jLabel_gab = new JLabel();
	JLabel jLabel_mab = new JLabel();
	JTextField jTextField_mab = new JTextField();
	JTextField jTextField_gab = new JTextField();
	JTextField jTextField_neigung = new JTextField();
	JCheckBox jCheckBox_m_hindernis_textur = new JCheckBox();
	JCheckBox jCheckBox_m_display_bemassung = new JCheckBox();
	JCheckBox jCheckBox_m_textur = new JCheckBox();
	JCheckBox jCheckBox_m_quer = new JCheckBox();
	JLabel jLabel_modulreihenabstand = new JLabel();
	JTextField jTextField_modulreihenabstand = new JTextField();
	JLabel jlabel_dbname = new JLabel();

	public JSOptions(String param)
	{
		// Exceptions while building the panel are only printed, and the background is then not
		// set.
		try
		{
			jbInit();
			this.setBackground(new Color(255, 255, 240));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public float getModulRAbstand()
	{
		// Example: "1,8" becomes 1.8 and then 1800.0; empty or non-numeric text throws
		// NumberFormatException, and a grouped value such as "1.234,5" turns into "1.234.5", which
		// cannot be parsed.
		return Float.parseFloat(jTextField_modulreihenabstand.getText().replace(',', '.')) * 1000.0f;
	}

	public void setModulRAbstand(String value)
	{
		// A null value throws NullPointerException here; the value is stored as given, not divided
		// by 1000.
		value = value.replace('.', ',');
		jTextField_modulreihenabstand.setText(value);
	}

	public void setModulNeigung(String value)
	{
		value = value.replace('.', ',');
		jTextField_neigung.setText(value);
	}

	public void setMAbstand(String value)
	{
		value = value.replace('.', ',');
		jTextField_mab.setText(value);
	}

	public float getModulNeigung()
	{
		// Not scaled: the default "30,0" gives 30.0.
		return Float.parseFloat(jTextField_neigung.getText().replace(',', '.'));
	}

	public void setGAbstand(String value)
	{
		value = value.replace('.', ',');
		jTextField_gab.setText(value);
	}

	public float getMAbstand()
	{
		// The default "0,03" gives about 30.
		return Float.parseFloat(jTextField_mab.getText().replace(',', '.')) * 1000.0f;
	}

	public boolean getDisplayBemassung()
	{
		return jCheckBox_m_display_bemassung.isSelected();
	}

	public void setDisplayBemassung(boolean value)
	{
		jCheckBox_m_display_bemassung.setSelected(value);
	}

	public boolean getWithTextur()
	{
		return jCheckBox_m_textur.isSelected();
	}

	public void setWithTextur(boolean value)
	{
		jCheckBox_m_textur.setSelected(value);
	}

	public boolean getHindWithTextur()
	{
		return jCheckBox_m_hindernis_textur.isSelected();
	}

	public void setHindWithTextur(boolean value)
	{
		jCheckBox_m_hindernis_textur.setSelected(value);
	}

	public void setIsQuer(boolean value)
	{
		jCheckBox_m_quer.setSelected(value);
	}

	public boolean getIsQuer()
	{
		return jCheckBox_m_quer.isSelected();
	}

	public float getGAbstand()
	{
		// The default "0,06" gives about 60.
		return Float.parseFloat(jTextField_gab.getText().replace(',', '.')) * 1000.0f;
	}

	private void jbInit() throws Exception
	{
		// Must be set before any bounds below subtract it.
		m_top_pos = 70;
		this.setLayout(null);
		// Without a layout manager the panel keeps this size and each control its own bounds.
		this.setSize(new Dimension(651, 582));

		// jCheckBox_m_textur and jCheckBox_m_display_bemassung start selected; jCheckBox_m_quer
		// and jCheckBox_m_hindernis_textur start unselected.
		jCheckBox_m_textur.setSelected(true);
		jCheckBox_m_textur.setActionCommand("jCheckBox");
		jCheckBox_m_textur.setText("Module mit Textur anzeigen/drucken");
		jCheckBox_m_textur.setBounds(new Rectangle(104, 289 - m_top_pos, 265, 27));
		jCheckBox_m_textur.setHorizontalAlignment(SwingConstants.LEFT);
		jCheckBox_m_textur.setBackground(new Color(255, 255, 240));
		jCheckBox_m_display_bemassung.setSelected(true);
		jCheckBox_m_display_bemassung.setActionCommand("jCheckBox");
		jCheckBox_m_display_bemassung.setText("Bemassung anzeigen");
		jCheckBox_m_display_bemassung.setBounds(new Rectangle(104, 244, 265, 27));
		jCheckBox_m_display_bemassung.setHorizontalAlignment(SwingConstants.LEFT);
		jCheckBox_m_display_bemassung.setBackground(new Color(255, 255, 240));
		jLabel_gab.setText("Abstand zwischen Modulgruppen [m]");
		jLabel_gab.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel_gab.setBounds(new Rectangle(41, 140 - m_top_pos, 228, 18));
		jLabel_mab.setText("Abstand zwischen Modulen [m]");
		jLabel_mab.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel_mab.setBounds(new Rectangle(41, 165 - m_top_pos, 228, 18));
		jLabel_mab.setBackground(new Color(255, 255, 240));
		// Default texts use a comma, matching the comma-to-dot step in the getters.
		jTextField_mab.setText("0,03");
		jTextField_mab.setHorizontalAlignment(SwingConstants.RIGHT);
		jTextField_mab.setBackground(Color.yellow);
		jTextField_mab.setInputVerifier(new JSDezimalVerifier(true));
		jTextField_mab.setBounds(new Rectangle(276, 163 - m_top_pos, 59, 23));
		jTextField_gab.setText("0,06");
		jTextField_gab.setHorizontalAlignment(SwingConstants.RIGHT);
		jTextField_gab.setBackground(Color.yellow);
		jTextField_gab.setInputVerifier(new JSDezimalVerifier(true));
		jTextField_gab.setBounds(new Rectangle(276, 138 - m_top_pos, 60, 23));
		jLabel_mneigung.setText("Modulneigung");
		jLabel_mneigung.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel_mneigung.setBounds(new Rectangle(41, 197 - m_top_pos, 228, 18));
		jLabel_mneigung.setBackground(new Color(255, 255, 240));
		jTextField_neigung.setText("30,0");
		jTextField_neigung.setHorizontalAlignment(SwingConstants.RIGHT);
		jTextField_neigung.setBackground(Color.yellow);
		jTextField_neigung.setInputVerifier(new JSDezimalVerifier(true));
		jTextField_neigung.setBounds(new Rectangle(276, 195 - m_top_pos, 59, 23));
		jLabel_modulreihenabstand.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel_modulreihenabstand.setText("Modulreihenabstand bei Flachdächern [m]");
		jLabel_modulreihenabstand.setBounds(new Rectangle(12, 112 - m_top_pos, 257, 18));
		jTextField_modulreihenabstand.setBackground(Color.yellow);
		jTextField_modulreihenabstand.setText("1,8");
		jTextField_modulreihenabstand.setHorizontalAlignment(SwingConstants.RIGHT);
		jTextField_modulreihenabstand.setInputVerifier(new JSDezimalVerifier(true));
		jTextField_modulreihenabstand.setBounds(new Rectangle(276, 107 - m_top_pos, 60, 23));
		jCheckBox_m_quer.setActionCommand("jCheckBox");
		jCheckBox_m_quer.setText("Module quer platzieren");
		jCheckBox_m_quer.setBounds(new Rectangle(104, 192, 365, 27));
		jCheckBox_m_quer.setHorizontalAlignment(SwingConstants.LEFT);
		jCheckBox_m_quer.setBackground(new Color(255, 255, 240));
		this.add(jCheckBox_m_textur, null);
		this.add(jLabel_mab, null);
		this.add(jTextField_mab, null);
		this.add(jCheckBox_m_quer, null);

		this.add(jTextField_modulreihenabstand, null);
		this.add(jTextField_gab, null);
		this.add(jLabel_gab, null);
		this.add(jLabel_mneigung, null);
		this.add(jTextField_neigung, null);
		this.add(jCheckBox_m_hindernis_textur, null);
		this.add(jCheckBox_m_display_bemassung, null);
		this.add(jLabel_modulreihenabstand, null);
	}
}
