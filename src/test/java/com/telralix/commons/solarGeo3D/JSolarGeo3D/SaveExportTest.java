/*
 * Checks saving and export. A plan with modules, a dormer, a window, a dimension line and an extra
 * roof corner is saved as XML. Opening that XML in a second fixture must reproduce the plan, and
 * the closed second fixture must still lay out and write a PNG. The plan is then exported as PNG
 * at three sizes and, through the designer's file chooser, as PNG, PDF and RTF. A print is written
 * as RTF, and so is a layout made while the frame is hidden. saveThroughChooser and the print step
 * use answerDialog to pick the file in the chooser.
 */
package com.telralix.commons.solarGeo3D.JSolarGeo3D;

import static com.telralix.commons.solarGeo3D.JSolarGeo3D.DesignerFixture.edt;
import static com.telralix.commons.solarGeo3D.JSolarGeo3D.DesignerFixture.find;
import static com.telralix.commons.solarGeo3D.JSolarGeo3D.DesignerFixture.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telralix.commons.solarGeo3D.Interface.ISolarGeo3D.ModusGeneratorfeld;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.JFileChooser;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Save and reload, export of the plan, best module. */
class SaveExportTest extends DesignerTest
{
	/**
	 * JUnit gives each test its own empty folder.
	 */
	@TempDir
	Path dir;

	@Test
	void aSavedLayoutComesBackInAFreshDesigner() throws Exception
	{
		run(() -> {
			f.designer.set_modus(ModusGeneratorfeld.MODULE_EINSETZEN_UNTEN_LINKS);
			f.designer.set_hinderance_data(new Spitzgaube(f.designer, 9, 6, 1, 2, 1.5f, "Spitzgaube", null));
			f.designer.fensterHinzufuegen();
			f.area.addBemassung(new JSBemassungen(new JSPoint(100, 200), new JSPoint(3000, 200), 0, 0));
			f.area.GrundrissNeueKoordinate();
		});
		// The XML is built on the event thread and passed on as text to the second designer.
		String xml = edt(() -> f.designer.toXML().toString());

		// The second fixture has its own window. The finally block closes it even after the
		// earlier close, because disposing a frame twice is harmless.
		DesignerFixture g = new DesignerFixture();
		try
		{
			run(() -> g.designer.open(xml));
			assertEquals(f.designer.getRoofCoord().size(), g.designer.getRoofCoord().size());
			for (int i = 0; i < f.designer.getRoofCoord().size(); i++)
			{
				assertEquals(f.designer.getRoofCoord().get(i).m_x, g.designer.getRoofCoord().get(i).m_x, 0.01);
				assertEquals(f.designer.getRoofCoord().get(i).m_y, g.designer.getRoofCoord().get(i).m_y, 0.01);
			}
			assertEquals(f.designer.getNumberOfPlacedModules(), g.designer.getNumberOfPlacedModules());
			for (int i = 0; i < f.designer.getModule().size(); i++)
			{
				JSModul a = f.designer.getModule().get(i), b = g.designer.getModule().get(i);
				assertEquals(a.m_x, b.m_x, 0.01);
				assertEquals(a.m_y, b.m_y, 0.01);
				assertEquals(a.m_length, b.m_length, 0.01);
			}
			List<HindernaceData> before = f.designer.getHindernisse(), after = g.designer.getHindernisse();
			assertEquals(2, after.size());
			for (int i = 0; i < 2; i++)
			{
				// Obstacles come back in their saved order, with the same class and kind index.
				assertEquals(before.get(i).getClass(), after.get(i).getClass());
				assertEquals(before.get(i).getIndex(), after.get(i).getIndex());
				assertEquals(before.get(i).m_x, after.get(i).m_x, 0.01);
				assertEquals(before.get(i).m_depth, after.get(i).m_depth, 0.01);
				assertEquals(before.get(i).m_height, after.get(i).m_height, 0.01);
			}
			JSBemassungen line = g.designer.getBemassungen().get(0);
			assertEquals(3000, line.get2().get_x(), 0.01);
			assertEquals(200, line.get1().get_y(), 0.01);

			// a designer whose window is closed still lays out and saves its plan
			g.close();
			String closed = dir.resolve("closed").toString();
			run(() -> {
				g.designer.set_modus(ModusGeneratorfeld.MODULE_EINSETZEN_MITTE_UNTEN);
				g.designer.saveGeneratorAreaAsPng(closed);
			});
			assertTrue(ImageIO.read(new File(closed + ".png")).getWidth() > 100);
		}
		finally
		{
			g.close();
		}
	}

	/** answers the designer's file chooser with a file in the temp folder */
	void saveThroughChooser(String type, File file) throws Exception
	{
		// dachplan_speichern opens a modal file chooser. answerDialog starts it on the event
		// thread, picks the file and waits for the call to return.
		DesignerFixture.answerDialog(() -> f.designer.dachplan_speichern(type), dialog -> {
			JFileChooser chooser = find(dialog.getContentPane(), JFileChooser.class);
			chooser.setSelectedFile(file);
			chooser.approveSelection();
		});
	}

	@Test
	void thePlanIsExportedAsPngPdfAndRtf() throws Exception
	{
		run(() -> f.designer.set_modus(ModusGeneratorfeld.MODULE_EINSETZEN_MITTE_UNTEN));
		// The plan's image at its own size is the reference for the widths below.
		BufferedImage plan = edt(() -> f.area.getJPG());

		String base = dir.resolve("plan").toString();
		// Fitting to 400 by 300 gives a width of 400. The 0.5 scale gives round(width * 0.5), for
		// example 1101 * 0.5 = 550.5, which rounds to 551.
		run(() -> f.designer.saveGeneratorAreaAsPng(base + "-fit", 400, 300));
		assertEquals(400, ImageIO.read(new File(base + "-fit.png")).getWidth());
		run(() -> f.designer.saveGeneratorAreaAsPng(base + "-half", 0.5));
		assertEquals(Math.round(plan.getWidth() * 0.5), ImageIO.read(new File(base + "-half.png")).getWidth());
		assertTrue(edt(() -> f.designer.saveGeneratorAreaAsPng(base)));
		assertTrue(ImageIO.read(new File(base + ".png")).getWidth() > 100);

		saveThroughChooser("PNG", dir.resolve("chosen.png").toFile());
		assertEquals(plan.getWidth(), ImageIO.read(dir.resolve("chosen.png").toFile()).getWidth());
		saveThroughChooser("PDF", dir.resolve("plan.pdf").toFile());
		// A PDF file starts with "%PDF". An RTF file starts with "{\rtf" and needs a "\pict" group
		// to hold the image.
		assertTrue(new String(Files.readAllBytes(dir.resolve("plan.pdf"))).startsWith("%PDF"));
		saveThroughChooser("RTF", dir.resolve("plan.rtf").toFile());
		String rtf = new String(Files.readAllBytes(dir.resolve("plan.rtf")));
		assertTrue(rtf.startsWith("{\\rtf") && rtf.contains("\\pict"), rtf.substring(0, 20));

		DesignerFixture.answerDialog(() -> f.area.dpPrint(), dialog -> {
			JFileChooser chooser = find(dialog.getContentPane(), JFileChooser.class);
			// Only "print" is chosen, and the check reads "print.rtf".
			chooser.setSelectedFile(dir.resolve("print").toFile());
			chooser.approveSelection();
		});
		rtf = new String(Files.readAllBytes(dir.resolve("print.rtf")));
		assertTrue(rtf.startsWith("{\\rtf") && rtf.contains("\\pict"), rtf.substring(0, 20));

		// a layout made while the plan is not shown, and so not painted, is exported as well
		run(() -> f.frame.setVisible(false));
		try
		{
			DesignerFixture.answerDialog(() -> {
				f.designer.set_modus(ModusGeneratorfeld.MODULE_EINSETZEN_UNTEN_LINKS);
				f.designer.dachplan_speichern("RTF");
			}, dialog -> {
				JFileChooser chooser = find(dialog.getContentPane(), JFileChooser.class);
				chooser.setSelectedFile(dir.resolve("hidden.rtf").toFile());
				chooser.approveSelection();
			});
		}
		finally
		{
			// The frame is shown again even if the export fails, because later tests share it.
			run(() -> f.frame.setVisible(true));
		}
		assertTrue(new String(Files.readAllBytes(dir.resolve("hidden.rtf"))).contains("\\pict"));
	}

	@Test
	void bestModuleLaysOutEachTypeAndEndsWithALayout() throws Exception
	{
		run(() -> f.designer.del_module());
		LinkedList<JSModulStruct> types = new LinkedList<JSModulStruct>();
		for (String v : new String[] { "37.0", "44.5" })
		{
			JSModulStruct s = new JSModulStruct();
			s.setLeersp(v);
			types.add(s);
		}
		// best_modul lays out each of the two module types in a BestModulThread. Each such thread
		// is joined for up to 10 s, so the count is read after the last layout.
		run(() -> f.designer.best_modul(types));
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (t instanceof BestModulThread)
				t.join(10000);
		assertTrue(f.designer.getNumberOfPlacedModules() > 20);
	}
}
