/*
 * Drives the example designer through mode switches and mouse events, the way a user would, and
 * checks five kinds of editing: the roof outline, dimension lines, single modules, strings, and
 * zoom and pan. Before every test, reset() puts the shared window back to mode NONE, no modules,
 * the default roof and no dimension lines. Clicks go through DesignerFixture, which turns roof
 * millimetres into whole screen pixels. Because of that rounding, position checks allow twice the
 * designer's factor, which is millimetres per pixel. The model is read on the test thread only
 * after run has returned, when the event handlers have finished.
 */
package com.telralix.commons.solarGeo3D.JSolarGeo3D;

import static com.telralix.commons.solarGeo3D.JSolarGeo3D.DesignerFixture.find;
import static com.telralix.commons.solarGeo3D.JSolarGeo3D.DesignerFixture.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telralix.commons.solarGeo3D.Interface.ISolarGeo3D.ModusGeneratorfeld;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Editing with the mouse, single modules, strings, zoom. */
class EditTest extends DesignerTest
{
	/**
	 * Runs before each test because every test in the class shares one window. Without it, the
	 * modules, roof corners and dimension lines left by the previous test would change this test's
	 * counts.
	 */
	@BeforeEach
	void reset()
	{
		run(() -> {
			f.designer.set_modus(ModusGeneratorfeld.NONE);
			f.designer.del_module();
			f.designer.initRoofCoordinate();
			f.designer.BemassungAlleLoeschen();
		});
	}

	@Test
	void roofOutlineGetsAndLosesCornersWithTheMouse()
	{
		run(() -> {
			// The roof edit mode is entered first and the corner sub-mode chosen second.
			// END_EDIT_ROOF_LAYOUT below leaves the edit mode again.
			f.designer.set_modus(ModusGeneratorfeld.BEGIN_EDIT_ROOF_LAYOUT);
			f.designer.set_modus(ModusGeneratorfeld.NEW_ROOF_COORDINATE);
		});
		// a click on the top edge adds a corner there
		f.click(7000, 10000);
		List<JSRoofCoordinate> roof = f.designer.getRoofCoord();
		// The default outline has four corners, with (15000, 10000) at index 2. A click at (7000,
		// 10000) on the top edge adds a corner in front of that one, so the list has five corners
		// and the new one sits at index 2.
		assertEquals(5, roof.size());
		assertEquals(7000, roof.get(2).m_x, 2 * f.designer.getFactor());

		run(() -> f.designer.set_modus(ModusGeneratorfeld.DELETE_ROOF_COORDINATE));
		// In delete mode a click on the corner (15000, 10000) removes it, which brings the outline
		// back to four corners.
		f.click(15000, 10000);
		assertEquals(4, f.designer.getRoofCoord().size());
		for (JSRoofCoordinate c : f.designer.getRoofCoord())
			assertFalse(c.m_x == 15000 && c.m_y == 10000);
		run(() -> f.designer.set_modus(ModusGeneratorfeld.END_EDIT_ROOF_LAYOUT));

		// new roof data from the host replace the outline
		run(() -> {
			// The length is typed with a decimal comma: "12,5" is 12.5 m. dachdatenAktualisieren
			// rebuilds the outline from the host's fields, so the corner at index 2 moves to 12500
			// mm and the edited corners are gone.
			f.host.getRoofData().jTextField_laenge.setText("12,5");
			f.designer.dachdatenAktualisieren();
		});
		assertEquals(12500, f.designer.getRoofCoord().get(2).m_x, 0.1);
	}

	@Test
	void dimensionLinesGrowAndShrink()
	{
		run(() -> {
			f.designer.set_modus(ModusGeneratorfeld.BEGIN_DIMENSIONING);
			f.designer.set_modus(ModusGeneratorfeld.HORIZONTAL_DIMENSIONING);
		});
		// Three clicks give four entries in getBemassungen, and only the first is checked. It has
		// type 0, both ends at one y, and an x distance of 6000 - 1000 = 5000. The differing y of
		// the second click does not count in a horizontal measure.
		f.click(1000, 1000);
		f.click(6000, 1500);
		f.click(6000, 2500);
		List<JSBemassungen> lines = f.designer.getBemassungen();
		assertEquals(4, lines.size());
		JSBemassungen measured = lines.get(0);
		assertEquals(0, measured.getType());
		assertEquals(measured.get1().get_y(), measured.get2().get_y(), 0.01);
		assertEquals(5000, Math.abs(measured.get1().get_x() - measured.get2().get_x()), 2 * f.designer.getFactor());

		// the second painter draws a length line as the first does, the length at its middle
		run(() -> f.area.addBemassung(new JSBemassungen(new JSPoint(1000, 1000), new JSPoint(6000, 1000), 1, 0)));
		// Both images are painted on the same draw image after it has been cleared to white, so
		// any pixel that differs comes from the two painters alone.
		BufferedImage first = painted(g -> f.area.paintBemassung(g));
		assertEquals(0, ObstacleTest.differingPixels(first, painted(g -> f.area.paintBemassungNEU(g))));

		// This mode clears every dimension line as soon as it is set, without a click.
		run(() -> f.designer.set_modus(ModusGeneratorfeld.DELETE_ALL_DIMENSIONING));
		assertEquals(0, f.designer.getBemassungen().size());
		run(() -> f.designer.set_modus(ModusGeneratorfeld.END_DIMENSIONING));
	}

	/** the plan as one painter draws it on a white image */
	static BufferedImage painted(Consumer<Graphics> painter)
	{
		// Runs on the event thread. prepare_paint clears the area's shared draw image to white,
		// and the painter then draws on it. A copy is returned because the next call paints over
		// the same image.
		return DesignerFixture.edt(() -> {
			JSGraphics2D graphics = f.area.getJSGraphics2D();
			graphics.prepare_paint(Color.white);
			painter.accept(graphics.getDrawImage().getGraphics());
			BufferedImage copy = new BufferedImage(graphics.getDrawImage().getWidth(), graphics.getDrawImage().getHeight(),
					BufferedImage.TYPE_INT_RGB);
			copy.getGraphics().drawImage(graphics.getDrawImage(), 0, 0, null);
			return copy;
		});
	}

	@Test
	void singleModulesAreMarkedRemovedInsertedAndMoved()
	{
		// A full layout from the lower left gives modules to work on, and n is the count before
		// any edit.
		run(() -> f.designer.set_modus(ModusGeneratorfeld.MODULE_EINSETZEN_UNTEN_LINKS));
		int n = f.designer.getNumberOfPlacedModules();
		JSModul first = f.designer.getModule().get(0);

		run(() -> f.designer.set_modus(ModusGeneratorfeld.MODUL_MARK_REMARK));
		// m_y is a module's upper edge, so a point 100 mm right of m_x and 100 mm below m_y lies
		// inside the module.
		f.click(first.m_x + 100, first.m_y - 100);
		assertTrue(first.m_selected);
		run(() -> f.designer.markierte_module_entfernen());
		assertEquals(n - 1, f.designer.getNumberOfPlacedModules());

		run(() -> {
			// Mode NONE comes between the two modes, as the reset does at the start of each test.
			f.designer.set_modus(ModusGeneratorfeld.NONE);
			f.designer.set_modus(ModusGeneratorfeld.DELETE_SINGLE_MODULES);
		});
		JSModul second = f.designer.getModule().get(0);
		f.click(second.m_x + 100, second.m_y - 100);
		assertEquals(n - 2, f.designer.getNumberOfPlacedModules());
		assertFalse(f.designer.getModule().contains(second));

		// manual insert of one module where the first was: the click is its upper left corner
		run(() -> {
			f.designer.set_modus(ModusGeneratorfeld.NONE);
			f.designer.modul_manuel_laengs();
			// A move event reaches the area before the click, as it would from a real mouse.
			f.area.mouseMoved(f.event(MouseEvent.MOUSE_MOVED, 300, 1900, 0, 0));
		});
		f.click(300, 1900);
		// The inserted module brings the count back from n - 2 to n - 1.
		assertEquals(n - 1, f.designer.getNumberOfPlacedModules());

		// typed coordinates move the marked module: OK in JSInputCoord calls move_modul
		run(() -> f.designer.insertCertainAmountOfModules(ModusGeneratorfeld.MODULE_EINSETZEN_UNTEN_LINKS, 1));
		JSModul m = f.designer.getModule().get(0);
		run(() -> f.designer.set_modus(ModusGeneratorfeld.MODUL_MARK_REMARK));
		f.click(m.m_x + 100, m.m_y - 100);
		// Marking a module shows the coordinate input inside the designer, which is why it can be
		// found there.
		JSInputCoord input = find(f.designer, JSInputCoord.class);
		run(() -> {
			assertTrue(input.isShowing());
			// The input shows metres. A module from the lower-left start reads 0.2, its 200 mm
			// margin.
			assertEquals(0.2f, input.get_x(), 0.001);
			input.setInfo("Modul 1");
			// setInfo puts three spaces in front of the text in the first label of the first
			// panel.
			assertEquals("   Modul 1", ((JLabel) ((JPanel) input.getComponent(0)).getComponent(0)).getText());
			input.set_x(1234.5f);
			assertEquals(1234.5f, input.get_x(), 0.001);
			// set_x(5.0f) and set_y(3.0f) are in metres. After OK, m_x is 5000 mm and the lower
			// edge, m_y - m_height, is 3000 mm.
			input.set_x(5.0f);
			input.set_y(3.0f);
			find(input, JButton.class).doClick();
		});
		assertEquals(5000, m.m_x, 0.1);
		assertEquals(3000 + m.m_height, m.m_y, 0.1);

		// a Ctrl-drag moves the marked module by the drag, wherever the mouse was before
		int ctrl = InputEvent.BUTTON1_DOWN_MASK | InputEvent.CTRL_DOWN_MASK;
		run(() -> {
			// The pointer starts at (9000, 6000), far from the module. The module still moves by
			// the drag, not to the pointer: 10000 - 9000 = 1000 mm takes m_x from 5000 to 6000,
			// and y stays the same because both events have y 6000.
			f.area.mouseMoved(f.event(MouseEvent.MOUSE_MOVED, 9000, 6000, 0, 0));
			f.area.mousePressed(f.event(MouseEvent.MOUSE_PRESSED, 9000, 6000, 1, ctrl));
			f.area.mouseDragged(f.event(MouseEvent.MOUSE_DRAGGED, 10000, 6000, 0, ctrl));
			f.area.mouseReleased(f.event(MouseEvent.MOUSE_RELEASED, 10000, 6000, 1, InputEvent.CTRL_DOWN_MASK));
		});
		assertEquals(6000, m.m_x, 2 * f.designer.getFactor());
		assertEquals(3000 + m.m_height, m.m_y, 2 * f.designer.getFactor());
	}

	@Test
	void stringsAreCarriedByTheirModules()
	{
		run(() -> f.designer.set_modus(ModusGeneratorfeld.MODULE_EINSETZEN_UNTEN_LINKS));
		// String "1" should get 4 modules and string "2" should get 3. These counts match the last
		// constructor arguments and are checked by the loop below.
		run(() -> f.host.setStrings(Arrays.asList(new JSStrang("1", "S1", 1, 4), new JSStrang("2", "S2", 1, 3))));
		int in1 = 0, in2 = 0;
		for (JSModul m : f.designer.getModule())
		{
			in1 += "1".equals(m.m_strang) ? 1 : 0;
			in2 += "2".equals(m.m_strang) ? 1 : 0;
		}
		assertEquals(4, in1);
		assertEquals(3, in2);

		// After marking string "2", a module is selected exactly when it belongs to that string.
		run(() -> f.designer.markModulesOfCertainString("2"));
		for (JSModul m : f.designer.getModule())
			assertEquals("2".equals(m.m_strang), m.m_selected);
		run(() -> {
			f.designer.remark_module();
			f.designer.markierte_module_gruppieren("7");
		});

		// manual string mode: a click takes a module out of its string, the rest are handed out
		run(() -> f.designer.set_modus(ModusGeneratorfeld.MANUAL_STRING_MANIPULATION));
		// The loop overwrites inString each time, so it ends with the last module of string "1".
		JSModul inString = null;
		for (JSModul m : f.designer.getModule())
			if ("1".equals(m.m_strang))
				inString = m;
		JSModul clicked = inString;
		f.click(clicked.m_x + 100, clicked.m_y - 100);
		assertEquals("", clicked.m_strang);
		// Removing the clicked module lowers the count of map entry 1 from 4 to 3. Handing out the
		// remaining modules below gives it back to "1" and restores the count to 4.
		assertEquals(3, f.host.getSolarGeo3DStringMap().get(1).getAnzahlModule());
		run(() -> f.designer.handleRemainingModulesNotInString());
		assertEquals("1", clicked.m_strang);
		assertEquals(4, f.host.getSolarGeo3DStringMap().get(1).getAnzahlModule());
	}

	/** where a roof corner (mm) stands on screen, through the drawing's zoom and move */
	java.awt.geom.Point2D screen(JSRoofCoordinate c)
	{
		// Applies the drawing's master transform, its zoom and move, to the fixture's unzoomed
		// pixel position of the corner. The result is where the corner appears in the panel.
		return f.area.getJSGraphics2D().get_masterTransform()
				.transform(new java.awt.geom.Point2D.Float(f.sx(c.m_x), f.sy(c.m_y)), null);
	}

	/**
	 * Fails naming the first roof corner whose transformed point lies outside the panel's size.
	 */
	void assertRoofInView()
	{
		for (JSRoofCoordinate c : f.designer.getRoofCoord())
			assertTrue(new java.awt.Rectangle(f.area.getSize()).contains(screen(c)), screen(c) + " outside the panel");
	}

	@Test
	void zoomAndPanChangeTheDrawing()
	{
		float zoom = f.area.getJSGraphics2D().get_zoom();
		// With true as the first argument the call zooms: in when the second argument is true, out
		// when it is false. One step each way returns to the starting zoom, within 0.001.
		run(() -> f.designer.handleGeneratorFieldZoom(true, true, 0, 0));
		assertTrue(f.area.getJSGraphics2D().get_zoom() > zoom);
		assertRoofInView();
		run(() -> f.designer.handleGeneratorFieldZoom(true, false, 0, 0));
		assertEquals(zoom, f.area.getJSGraphics2D().get_zoom(), 0.001);
		assertRoofInView();
		java.awt.geom.Point2D before = f.area.getJSGraphics2D().transformPoint(300, 300);
		// dispatchEvent sends the event to the area's own wheel listener. It is one unit of
		// rotation -1 at pixel (300, 300).
		run(() -> f.area.dispatchEvent(new java.awt.event.MouseWheelEvent(f.area, MouseEvent.MOUSE_WHEEL,
				System.currentTimeMillis(), 0, 300, 300, 0, false, java.awt.event.MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, -1)));
		// the wheel zooms about the mouse: the point under it stays
		assertEquals(before.getX(), f.area.getJSGraphics2D().transformPoint(300, 300).getX(), 0.01);
		assertEquals(before.getY(), f.area.getJSGraphics2D().transformPoint(300, 300).getY(), 0.01);

		// a move shifts every corner by the deltas on screen, also when zoomed
		JSRoofCoordinate first = f.designer.getRoofCoord().getFirst(), last = f.designer.getRoofCoord().getLast();
		java.awt.geom.Point2D a = screen(first), b = screen(last);
		// With false as the first argument the call moves the drawing. Every corner shifts by 40
		// and 20 screen pixels, whatever the zoom.
		run(() -> f.designer.handleGeneratorFieldZoom(false, false, 40, 20));
		assertEquals(a.getX() + 40, screen(first).getX(), 0.01);
		assertEquals(a.getY() + 20, screen(first).getY(), 0.01);
		assertEquals(b.getX() + 40, screen(last).getX(), 0.01);
		assertEquals(b.getY() + 20, screen(last).getY(), 0.01);
		// bi_restore resets the view, so the zoom is back at its starting value for later tests.
		run(() -> f.area.getJSGraphics2D().bi_restore());
		assertEquals(zoom, f.area.getJSGraphics2D().get_zoom(), 0.001);
	}
}
