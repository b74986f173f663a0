/*
 * Tests the host-side panels: JSRoofData turning metres typed with a comma into mm, enums and
 * texts, its area limit, JSOptions distances and switches, the JSHindernisse round trip, and
 * JSDezimalVerifier alone and as attached to panel fields. One JSExample, built on the event
 * dispatch thread before any test, supplies the labels and acts as host for the obstacle panels.
 */
package com.telralix.commons.solarGeo3D.Impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telralix.commons.solarGeo3D.JSolarGeo3D.ABSTAENDE_TYP;
import com.telralix.commons.solarGeo3D.JSolarGeo3D.DACHAUSRICHTUNG;
import com.telralix.commons.solarGeo3D.JSolarGeo3D.DACHTYPE;
import com.telralix.commons.solarGeo3D.JSolarGeo3D.HindernaceData;
import com.telralix.commons.solarGeo3D.JSolarGeo3D.JSDezimalVerifier;
import com.telralix.commons.solarGeo3D.example.JSExample;

import java.awt.Component;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The panels a surrounding application shows, and their decimal check. */
class PanelsTest
{
	static JSExample host;

	@BeforeAll
	static void open() throws Exception
	{
		// invokeAndWait returns only once the host exists, so every test finds it set.
		SwingUtilities.invokeAndWait(() -> host = new JSExample(new JPanel(), "."));
	}

	/**
	 * Only direct children, in the order added; the indices used below depend on the panel adding
	 * its fields straight to itself.
	 */
	static List<JTextField> fields(JPanel panel)
	{
		List<JTextField> list = new ArrayList<JTextField>();
		for (Component c : panel.getComponents())
			if (c instanceof JTextField)
				list.add((JTextField) c);
		return list;
	}

	@Test
	void roofDataComeBackInMmEnumsAndTexts() throws Exception
	{
		JSRoofData roof = new JSRoofData("designer");
		roof.initTranslation(host);
		roof.updateFields();
		assertFalse(roof.isModifyed());

		roof.jTextField_laenge.setText("12,5");
		roof.jTextField_oben.setText("0,4");
		roof.ce_dactyp.setSelectedIndex(1);
		roof.ce_ausrichtung.setSelectedIndex(3);
		// Reading the flag resets it: true once after the edits, then false.
		assertTrue(roof.isModifyed());
		assertFalse(roof.isModifyed());

		// "12,5" m gives 12500 mm and "0,4" gives 400.
		assertEquals(12500, roof.get_roof_length(), 0.01);
		assertEquals(400, roof.get_oabstand(), 0.01);
		assertEquals(DACHTYPE.FLACH, roof.getDachart());
		// A flat roof reports tilt 0 and the raised-mounting flag set.
		assertEquals(0f, roof.get_DachNeigung());
		assertTrue(roof.getMouleSchraegAufstaendern());
		assertEquals(DACHAUSRICHTUNG.Südost, roof.getAusrichtung());
		assertEquals("Südost", roof.getDirectionText());
		// Entry 3, Südost, gives the angle text "45,0" and a direction of π/4.
		assertEquals("45,0", roof.getWinkel());
		assertEquals(Math.PI / 4, roof.getDirection(), 1e-9);
		// The breadth, not typed here, shows as 10,00m.
		assertEquals("12,5m x 10,00m", roof.getDachMase());
		assertTrue(roof.check_data());

		// the example hands its panel's values to the designer
		host.getRoofData().jTextField_oben.setText("0,4");
		assertEquals(400, host.get_rand_abstand(ABSTAENDE_TYP.Oben), 0.01);
	}

	@Test
	void aRoofOver10000SquareMetresIsRefused() throws Exception
	{
		JSRoofData roof = new JSRoofData("designer");
		// 200 x 50 m is exactly 10000 m² and passes; 50,1 gives 10020 m² and is refused.
		roof.jTextField_laenge.setText("200");
		roof.jTextField_breite.setText("50");
		assertTrue(roof.check_data());
		roof.jTextField_breite.setText("50,1");
		boolean[] ok = new boolean[1];
		// The refusal shows a modal dialog, so this thread polls every 50 ms, up to 200 times, for
		// a showing JDialog and closes it on the event thread, letting check_data return.
		Thread answer = new Thread(() -> {
			try
			{
				for (int i = 0; i < 200; i++)
				{
					Thread.sleep(50);
					for (Window w : Window.getWindows())
						if (w instanceof JDialog && w.isShowing())
						{
							SwingUtilities.invokeLater(() -> ((JDialog) w).dispose());
							return;
						}
				}
			}
			catch (InterruptedException e)
			{
			}
		});
		answer.start();
		SwingUtilities.invokeAndWait(() -> ok[0] = roof.check_data());
		// join waits until the helper has closed the dialog or given up.
		answer.join();
		assertFalse(ok[0]);
	}

	@Test
	void optionsGiveDistancesInMmTiltAndCheckBoxes()
	{
		JSOptions options = new JSOptions("");
		// Point and comma are both read: "0.05" gives 50 mm, "0,1" 100 and "2.5" 2500, while the
		// tilt of 25 is not scaled.
		options.setMAbstand("0.05");
		options.setGAbstand("0,1");
		options.setModulRAbstand("2.5");
		options.setModulNeigung("25");
		options.setIsQuer(true);
		options.setDisplayBemassung(false);
		assertEquals(50, options.getMAbstand(), 0.01);
		assertEquals(100, options.getGAbstand(), 0.01);
		assertEquals(2500, options.getModulRAbstand(), 0.01);
		assertEquals(25, options.getModulNeigung(), 0.01);
		assertTrue(options.getIsQuer());
		assertFalse(options.getDisplayBemassung());
	}

	@Test
	void aTypedObstacleComesBackAndZeroWidthGivesNull()
	{
		// A panel built for index 2 shows "Dachgaube"; aktData with index 1 switches it to
		// "Kamin".
		JSHindernisse panel = new JSHindernisse(host, 2, host, ".");
		assertEquals("Dachgaube", panel.getTyp());
		panel.aktData(new HindernaceData(2500, 1000, 300, 1200, 800, "Kamin", 1, null), 1);
		assertEquals("Kamin", panel.getTyp());
		List<JTextField> f = fields(panel);
		// fields in order: width, depth, height, y, x
		assertEquals("2,5", f.get(4).getText());
		f.get(0).setText("1,5");
		// getHd gives metres: the typed width 1,5 and 0.8, 0.3 from the given depth and height.
		HindernaceData hd = panel.getHd();
		assertEquals(1, hd.getIndex());
		assertEquals("Kamin", hd.getName());
		assertEquals(2.5f, hd.m_x, 0.001);
		assertEquals(1.5f, hd.m_length, 0.001);
		assertEquals(0.8f, hd.m_depth, 0.001);
		assertEquals(0.3f, hd.m_height, 0.001);

		// large values are shown without grouping, so they are read back
		panel.aktData(new HindernaceData(1234500, 1000, 300, 1200, 800, "Kamin", 1, null), 1);
		// 1234500 mm reads back as 1234.5.
		assertEquals(1234.5, panel.getHd().m_x, 0.01);

		f.get(0).setText("0");
		// A zero width gives null, the same result editHindernice passes on.
		assertNull(panel.getHd());
	}

	@Test
	void badOrOutOfRangeDecimalsAreRefused()
	{
		JTextField field = new JTextField();
		JSDezimalVerifier size = new JSDezimalVerifier(true);
		JSDezimalVerifier coord = new JSDezimalVerifier(false);
		JSDezimalVerifier angle = new JSDezimalVerifier(false);
		angle.setMinMax(0f, 360f);
		// ",5" passes through the regex's second branch.
		for (String good : new String[] { "2,5", "2.5", "10", ",5" })
		{
			field.setText(good);
			assertTrue(size.verify(field), good);
		}
		// "" and "abc" fail the regex, "2,5,1" becomes "2.5.1" and fails, "1e3" has no exponent
		// form, and "-1" passes the regex but nurPositiv refuses it.
		for (String bad : new String[] { "", "abc", "2,5,1", "1e3", "-1" })
		{
			field.setText(bad);
			assertFalse(size.verify(field), bad);
		}
		// A coordinate may be negative; the angle range 0 to 360 includes both ends, so 360 passes
		// while 360,5 and -0,1 fail.
		field.setText("-1,5");
		assertTrue(coord.verify(field));
		field.setText("360");
		assertTrue(angle.verify(field));
		field.setText("360,5");
		assertFalse(angle.verify(field));
		field.setText("-0,1");
		assertFalse(angle.verify(field));
	}

	@Test
	void thePanelsCheckTheirFieldsWithTheVerifier()
	{
		JSRoofData roof = new JSRoofData("designer");
		roof.jTextField_laenge.setText("250");
		// The length field's own verifier refuses 250.
		assertFalse(roof.jTextField_laenge.getInputVerifier().verify(roof.jTextField_laenge));
		JSHindernisse panel = new JSHindernisse(host, 0, host, ".");
		JTextField width = fields(panel).get(0);
		width.setText("-2");
		// The obstacle width refuses -2 while the x coordinate accepts it.
		assertFalse(width.getInputVerifier().verify(width));
		JTextField x = fields(panel).get(4);
		x.setText("-2");
		assertTrue(x.getInputVerifier().verify(x));
	}
}
