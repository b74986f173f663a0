package com.telralix.commons.solarGeo3D.JSolarGeo3D;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.text.JTextComponent;

/**
 * Prüft Dezimalzahlen mit Komma oder Punkt, etwa "2,5" oder "2.5". Mit nurPositiv (Größen und
 * Abstände) ist kein Minuszeichen erlaubt; setMinMax begrenzt den Wertebereich.
 */
public class JSDezimalVerifier extends InputVerifier
{
	private boolean m_nur_positiv;
	private boolean m_mit_bereich = false;
	private float m_min = 0.0f;
	private float m_max = 0.0f;

	public JSDezimalVerifier(boolean nurPositiv)
	{
		m_nur_positiv = nurPositiv;
	}

	/**
	 * Both bounds are inclusive, so with 0 to 360, "360" passes and "360,5" fails.
	 */
	public void setMinMax(float min, float max)
	{
		m_min = min;
		m_max = max;
		m_mit_bereich = true;
	}

	@Override
	public boolean verify(JComponent input)
	{
		// Comma becomes dot, so "2,5" and "2.5" read the same.
		String text = ((JTextComponent) input).getText().trim().replace(',', '.');
		// An optional minus and digits with an optional fraction, or a leading dot (".5"). Empty
		// text, exponents, grouping and a second separator fail.
		if (!text.matches("-?\\d+(\\.\\d*)?|-?\\.\\d+"))
			return false;
		float wert = Float.parseFloat(text);
		if (m_nur_positiv && wert < 0)
			return false;
		return !m_mit_bereich || (wert >= m_min && wert <= m_max);
	}
}
