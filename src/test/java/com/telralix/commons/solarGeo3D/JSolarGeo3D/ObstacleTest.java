/*
 * Checks obstacles on the shared example window. Each kind is placed with the mouse, is drawn, and
 * keeps modules off its area. Obstacles added after a layout remove the modules beneath them, and
 * an obstacle can be edited through the host dialog and deleted with a click. empty() clears
 * modules and obstacles before each test and inside the loop over kinds. plan() renders the area
 * to an image so two states can be compared pixel by pixel, and moduleCovers tells whether a roof
 * point lies under any module.
 */
package com.telralix.commons.solarGeo3D.JSolarGeo3D;

import static com.telralix.commons.solarGeo3D.JSolarGeo3D.DesignerFixture.edt;
import static com.telralix.commons.solarGeo3D.JSolarGeo3D.DesignerFixture.find;
import static com.telralix.commons.solarGeo3D.JSolarGeo3D.DesignerFixture.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telralix.commons.solarGeo3D.Impl.JSHindernisse;
import com.telralix.commons.solarGeo3D.Interface.ISolarGeo3D.ModusGeneratorfeld;

import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.JOptionPane;
import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Obstacles are drawn, keep modules off, and can be edited and deleted. */
class ObstacleTest extends DesignerTest
{
	@BeforeEach
	void empty()
	{
		// Deleting all barriers is a mode that acts when it is set. NONE follows so that later
		// clicks do nothing until a test picks a mode.
		run(() -> {
			f.designer.del_module();
			f.designer.set_modus(ModusGeneratorfeld.DELETE_ALL_BARRIERS);
			f.designer.set_modus(ModusGeneratorfeld.NONE);
		});
	}

	static BufferedImage plan()
	{
		return edt(() -> {
			// paintImmediately paints the area synchronously onto its draw image, and the copy
			// keeps that state after later paints.
			f.area.paintImmediately(f.area.getBounds());
			BufferedImage img = f.area.getJSGraphics2D().getDrawImage();
			BufferedImage copy = new BufferedImage(img.getWidth(), img.getHeight(), BufferedImage.TYPE_INT_RGB);
			copy.getGraphics().drawImage(img, 0, 0, null);
			return copy;
		});
	}

	/**
	 * b must be at least as wide and tall as a, or getRGB throws. Both images come from plan() or
	 * painted() on the same draw image, so they match.
	 */
	static int differingPixels(BufferedImage a, BufferedImage b)
	{
		int n = 0;
		for (int x = 0; x < a.getWidth(); x++)
			for (int y = 0; y < a.getHeight(); y++)
				if (a.getRGB(x, y) != b.getRGB(x, y))
					n++;
		return n;
	}

	/**
	 * Edges count as covered. Vertically, a module spans from m_y down to m_y - m_height.
	 */
	static boolean moduleCovers(float x, float y)
	{
		for (JSModul m : f.designer.getModule())
			if (x >= m.m_x && x <= m.m_x + m.m_length && y <= m.m_y && y >= m.m_y - m.m_height)
				return true;
		return false;
	}

	@Test
	void eachKindInsertedWithTheMouseIsDrawnAndKeepsModulesOff()
	{
		// A layout without obstacles sets the reference count. The point (5500, 5100) must be
		// under a module before any obstacle exists.
		run(() -> f.designer.set_modus(ModusGeneratorfeld.MODULE_EINSETZEN_UNTEN_LINKS));
		int free = f.designer.getNumberOfPlacedModules();
		assertTrue(moduleCovers(5500, 5100));
		for (int kind = 0; kind < 6; kind++)
		{
			// Clears the obstacle and modules left by the previous kind before the next one is
			// placed.
			empty();
			BufferedImage before = plan();
			HindernaceData template = new HindernaceData(0, 0, 0, 1, 1, "", kind, null);
			run(() -> f.designer.set_modus(ModusGeneratorfeld.INSERT_HINDERNICE, template));
			f.click(5000, 5000);
			run(() -> f.designer.set_modus(ModusGeneratorfeld.NONE));
			assertEquals(1, f.designer.getHindernisse().size());
			HindernaceData h = f.designer.getHindernisse().get(0);
			assertEquals(kind, h.getIndex());
			assertEquals(5000, h.m_x, 2 * f.designer.getFactor());
			// The template's size of 1 m becomes 1000 mm.
			assertEquals(1000, h.m_length, 0.1);
			assertTrue(differingPixels(before, plan()) > 50, "kind " + kind + " not drawn");

			run(() -> f.designer.set_modus(ModusGeneratorfeld.MODULE_EINSETZEN_UNTEN_LINKS));
			// The point lies within the 1000 mm obstacle placed at x 5000, so the new layout must
			// leave it free and place fewer modules.
			assertFalse(moduleCovers(5500, 5100), "kind " + kind + " covered by a module");
			assertTrue(f.designer.getNumberOfPlacedModules() < free);
		}
	}

	@Test
	void modulesAlreadyPlacedUnderANewObstacleAreRemoved()
	{
		// The obstacles are added after the modules. del_not_allowed_module then removes the
		// modules under them, while modules elsewhere stay.
		run(() -> {
			f.designer.set_modus(ModusGeneratorfeld.MODULE_EINSETZEN_UNTEN_LINKS);
			f.designer.fensterHinzufuegen();
			f.designer.set_hinderance_data(new Schornstein(f.designer, 5, 5, 1, 1, 1, "Kamin", null, 1));
			f.area.del_not_allowed_module();
		});
		// The window and the chimney are kept in the order they were added.
		assertEquals(2, f.designer.getHindernisse().size());
		assertTrue(f.designer.getHindernisse().get(0) instanceof HWindow);
		assertFalse(moduleCovers(700, 500));
		assertFalse(moduleCovers(5500, 5500));
		assertTrue(moduleCovers(10000, 5500));
		assertTrue(plan().getWidth() > 0);
	}

	@Test
	void theHostDialogEditsAnObstacleAndDeleteRemovesIt() throws Exception
	{
		run(() -> f.designer.set_hinderance_data(new Dachgaube(f.designer, 4, 4, 1, 2, 2, "Dachgaube", null)));
		// the window painter passes over a first obstacle that is no window
		run(() -> f.area.paintFenster(null));
		// a double click opens the example's JSHindernisse dialog; the user types a width of 3 m
		DesignerFixture.answerDialog(() -> {
			f.area.mousePressed(f.event(MouseEvent.MOUSE_PRESSED, 5000, 5000, 1, 0));
			f.area.mouseClicked(f.event(MouseEvent.MOUSE_CLICKED, 5000, 5000, 2, 0));
		}, dialog -> {
			JSHindernisse panel = find(dialog.getContentPane(), JSHindernisse.class);
			// The first text field shows the dormer's width of 2.
			assertEquals("2", find(panel, JTextField.class).getText().substring(0, 1));
			for (java.awt.Component c : panel.getComponents())
				if (c instanceof JTextField && c.getY() == 146)
					((JTextField) c).setText("3,0");
			// Setting OK on the option pane closes the modal dialog, so the double-click handler
			// returns and the edit is applied.
			find(dialog.getContentPane(), JOptionPane.class).setValue(JOptionPane.OK_OPTION);
		});
		HindernaceData h = f.designer.getHindernisse().get(0);
		assertTrue(h instanceof Dachgaube);
		assertEquals(3000, h.m_length, 0.1);
		assertEquals(4000, h.m_x, 0.1);

		run(() -> f.designer.set_modus(ModusGeneratorfeld.DELETE_HINDERNICE));
		// In delete mode, a click inside the 3 m dormer at 4 m removes it.
		f.click(4500, 4500);
		assertEquals(0, f.designer.getHindernisse().size());
	}
}
