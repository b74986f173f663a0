/*
 * Checks the opening roof and the automatic layout on the shared example window. The default
 * outline is 15 m by 10 m. For each of the six starting positions, a fill must keep its modules
 * inside 200 mm margins and 30 mm apart. The count must agree across the module list, the module
 * grid, the info text and the power text. Further tests check that a capped insertion leaves later
 * fills uncapped, and that a module texture loads from a folder whose name holds a space.
 */
package com.telralix.commons.solarGeo3D.JSolarGeo3D;

import static com.telralix.commons.solarGeo3D.JSolarGeo3D.DesignerFixture.edt;
import static com.telralix.commons.solarGeo3D.JSolarGeo3D.DesignerFixture.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telralix.commons.solarGeo3D.Interface.ISolarGeo3D.ModusGeneratorfeld;

import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.util.List;

import org.junit.jupiter.api.Test;

/** The designer opens on the roof and lays out modules from each corner. */
class LayoutTest extends DesignerTest
{
	/**
	 * Each mode lays out a fresh fill when set_modus is called with it.
	 */
	static final ModusGeneratorfeld[] CORNERS = { ModusGeneratorfeld.MODULE_EINSETZEN_OBEN_LINKS,
			ModusGeneratorfeld.MODULE_EINSETZEN_OBEN_RECHTS, ModusGeneratorfeld.MODULE_EINSETZEN_UNTEN_LINKS,
			ModusGeneratorfeld.MODULE_EINSETZEN_UNTEN_RECHTS, ModusGeneratorfeld.MODULE_EINSETZEN_MITTE_OBEN,
			ModusGeneratorfeld.MODULE_EINSETZEN_MITTE_UNTEN };

	/** the module's area on the roof in mm; m_y is its upper edge */
	static Rectangle2D.Float area(JSModul m)
	{
		// Because m_y is the upper edge, the rectangle starts at m_y - m_height.
		return new Rectangle2D.Float(m.m_x, m.m_y - m.m_height, m.m_length, m.m_height);
	}

	@Test
	void opensOnTheRoofOutline()
	{
		List<JSRoofCoordinate> roof = f.designer.getRoofCoord();
		assertEquals(4, roof.size());
		assertEquals(15000f, roof.get(2).m_x, 0.1f);
		assertEquals(10000f, roof.get(2).m_y, 0.1f);
		assertTrue(f.designer.getFactor() > 0);
		// The dimensions are given in metres, 15.0 by 10.0.
		assertEquals("15.0m x10.0m", f.designer.getDachMase());
	}

	@Test
	void everyStartingCornerFillsTheRoofInsideItsMarginsWithGaps()
	{
		for (ModusGeneratorfeld corner : CORNERS)
		{
			run(() -> f.designer.set_modus(corner));
			List<JSModul> modules = f.designer.getModule();
			int n = modules.size();
			assertTrue(n > 20, corner + " placed " + n);
			// margins 200 mm, module gap 30 mm
			Rectangle2D inner = new Rectangle2D.Float(199.9f, 199.9f, 15000 - 399.8f, 10000 - 399.8f);
			for (JSModul m : modules)
			{
				assertTrue(inner.contains(area(m)), corner + " outside the margins: " + m);
				for (JSModul o : modules)
				{
					Rectangle2D.Float grown = area(o);
					// Growing the other module by 29.9 mm on each side makes any gap narrower than
					// that intersect. The check o != m skips a module's comparison with itself.
					grown.setRect(grown.x - 29.9f, grown.y - 29.9f, grown.width + 59.8f, grown.height + 59.8f);
					assertFalse(o != m && grown.intersects(area(m)), corner + " without a gap: " + m + " " + o);
				}
			}
			int inGrid = 0;
			for (List<JSModul> row : f.designer.getModuleGrid())
				inGrid += row.size();
			assertEquals(n, f.designer.getNumberOfPlacedModules());
			assertEquals(n, inGrid, corner.toString());
			assertTrue(f.designer.getGenInfo().startsWith(n + " x Modul 250"), f.designer.getGenInfo());
			// Each module is counted as 250, so n = 40 gives 40 * 250 / 1000.0 = "10.0".
			assertEquals(Double.toString(n * 250 / 1000.0), f.designer.getModulLtgText());
		}
	}

	@Test
	void aCertainAmountCapsOnlyThatInsertion()
	{
		run(() -> f.designer.insertCertainAmountOfModules(ModusGeneratorfeld.MODULE_EINSETZEN_UNTEN_LINKS, 7));
		assertEquals(7, f.designer.getNumberOfPlacedModules());
		// A plain set_modus after the capped call places more than 7 modules, which shows the cap
		// applied only to that one insertion.
		run(() -> f.designer.set_modus(ModusGeneratorfeld.MODULE_EINSETZEN_UNTEN_LINKS));
		int n = f.designer.getNumberOfPlacedModules();
		assertTrue(n > 7);
		// the quick collision test by index does not compare a module with itself
		assertFalse(f.area.istModulInModul(0));
		// the info text counts the modules of each name up to where the name changes
		run(() -> {
			// Renaming the last module ends the first name's run one module early, so the info
			// text counts n - 1 of "Modul 250".
			f.designer.getModule().getLast().m_name = "B";
			f.area.setInfo();
		});
		assertTrue(f.area.getInfo().contains((n - 1) + " x Modul 250 = "), f.area.getInfo());
	}

	@Test
	void aModuleTextureIsLoadedFromAFolderWithASpace() throws Exception
	{
		// Writes an 8 by 8 blue PNG at "with space/blue.png" under the test classes. The loaded
		// image is then read from m_modul_image by reflection.
		String name = DesignerFixture.imageInFolderWithSpace("blue.png", 0x0000ff);
		BufferedImage texture = edt(() -> {
			f.area.create_akt_modul_imageTexturErsatz(name);
			Field image = JSGeneratorArea.class.getDeclaredField("m_modul_image");
			image.setAccessible(true);
			return (BufferedImage) image.get(f.area);
		});
		assertNotNull(texture);
	}
}
