package com.telralix.commons.solarGeo3D.JSolarGeo3D;

import static com.telralix.commons.solarGeo3D.JSolarGeo3D.DesignerFixture.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telralix.commons.solarGeo3D.Impl.JSConfiguration;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

import com.lowagie.text.pdf.PdfReader;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** PDF and RTF of an image, property files, the image panel, and the module order the grid rests on. */
class ToolsTest
{
	@TempDir
	Path dir;

	@Test
	void anImageBecomesAPdfOrRtfScaledToThePage() throws Exception
	{
		// The 3:1 image is wider than the page allows, so the page width limits the scale.
		BufferedImage img = new BufferedImage(3000, 1000, BufferedImage.TYPE_INT_RGB);
		File png = dir.resolve("plan.png").toFile();
		ImageIO.write(img, "png", png);
		JSGenProposition prop = new JSGenProposition(new JSolarGeo3D(new JSConfiguration(null, "."), null));

		String pdf = prop.getPDFBild(png.getPath(), 0, 0, dir.resolve("a.pdf").toString(), 4);
		// A4 less 50 pt margins is 495 pt wide: the image is drawn scaled to 495 x 165
		String page = new String(new PdfReader(pdf).getPageContent(1), "ISO-8859-1");
		// The string being checked is the start of the image's matrix in the page content: 495
		// wide and 495 / 3 = 165 high.
		assertTrue(page.contains("495 0 0 165 "), page);

		String rtf = prop.getRTFBild(png.getPath(), 1000, 3000, 1, dir.resolve("a.rtf").toString());
		String text = new String(Files.readAllBytes(Path.of(rtf)), "ISO-8859-1");
		assertTrue(text.startsWith("{\\rtf") && text.contains("\\pngblip"));
		// scaled to landscape A4 less margins: 742 pt, 14840 twips wide
		assertTrue(text.contains("\\picw3000\\pich1000\\picwgoal14840"));

		// A missing image gives an empty string instead of the path of a written file.
		assertEquals("", prop.getPDFBild(dir.resolve("missing.png").toString(), 0, 0, dir.resolve("b.pdf").toString(), 4));
	}

	@Test
	void propertiesSurviveAStoreAndANewLoad() throws Exception
	{
		File file = dir.resolve("solar.properties").toFile();
		Files.write(file.toPath(), "modul=A\nalt=1\n".getBytes());
		JSProperties props = new JSProperties(file.getPath());
		assertEquals("A", props.get_property("modul"));
		props.set_property("modul", "B");
		props.set_property("neu", "2");
		props.remove_property("alt");
		props.store_properties();

		JSProperties again = new JSProperties(file.getPath());
		assertEquals("B", again.get_property("modul"));
		assertEquals("2", again.get_property("neu"));
		assertNull(again.get_property("alt"));

		// a resource in a folder whose name holds a space is stored back to the same file
		Files.write(DesignerFixture.folderWithSpace().resolve("solar.properties"), "modul=A\n".getBytes());
		String name = "/with space/solar.properties";
		JSProperties resource = new JSProperties(name);
		resource.set_property("modul", "C");
		resource.store_properties();
		assertEquals("C", new JSProperties(name).get_property("modul"));
	}

	@Test
	void aFileThatCannotBeWrittenIsReportedToTheCaller()
	{
		String missing = dir.resolve("missing").resolve("log.txt").toString();
		// The parent folder "missing" does not exist, so the write fails and the error reaches the
		// caller unchecked.
		assertThrows(UncheckedIOException.class, () -> new JSTools(null).writeToTextFile(missing, "text"));
	}

	@Test
	void theImagePanelDrawsTheImageScaledAndCentred() throws Exception
	{
		BufferedImage img = new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB);
		java.awt.Graphics g = img.getGraphics();
		g.setColor(Color.RED);
		g.fillRect(0, 0, 200, 100);
		BufferedImage shown = new BufferedImage(400, 400, BufferedImage.TYPE_INT_RGB);
		run(() -> {
			JSImagePanel panel = new JSImagePanel();
			panel.setSize(400, 400);
			panel.setBackground(Color.WHITE);
			panel.initImage(img, 200, 100);
			panel.paint(shown.getGraphics());
		});
		// 200 x 100 scaled by 2 into 400 x 200, centred from y 100 to 300
		assertEquals(Color.RED.getRGB(), shown.getRGB(5, 105));
		assertEquals(Color.RED.getRGB(), shown.getRGB(395, 295));
		assertEquals(Color.WHITE.getRGB(), shown.getRGB(200, 95));
		assertEquals(Color.WHITE.getRGB(), shown.getRGB(200, 305));

		// the see-through panel finds its image in a folder whose name holds a space
		String name = DesignerFixture.imageInFolderWithSpace("red.png", 0xff0000);
		BufferedImage seen = new BufferedImage(50, 50, BufferedImage.TYPE_INT_RGB);
		run(() -> {
			TransparentPanel glass = new TransparentPanel(name);
			glass.setSize(50, 50);
			glass.setBackground(Color.WHITE);
			glass.paintComponent(seen.getGraphics());
		});
		// The alpha byte is masked off, so any pixel that is not pure white shows that the image
		// was drawn.
		assertTrue((seen.getRGB(25, 25) & 0xffffff) != 0xffffff);
	}

	@Test
	void modulesOrderByRowFromTheTopThenByX()
	{
		JSModul lowLeft = new JSModul("M", 0, 1650, 1000, 1650, 0, false);
		JSModul lowRight = new JSModul("M", 1030, 1650, 1000, 1650, 0, false);
		JSModul high = new JSModul("M", 500, 3330, 1000, 1650, 0, false);
		List<JSModul> modules = new ArrayList<JSModul>(Arrays.asList(lowRight, lowLeft, high));
		// lowLeft and lowRight share the third argument 1650 and are ordered by 0 before 1030;
		// high, with 3330, sorts ahead of both.
		Collections.sort(modules);
		assertEquals(Arrays.asList(high, lowLeft, lowRight), modules);
		// a module left of and below another comes after it, and that one before it
		assertEquals(1, lowLeft.compareTo(high));
		assertEquals(-1, high.compareTo(lowLeft));
		// a point inside another module's area counts as the same place
		assertEquals(0, new JSModul("M", 400, 1000, 1000, 1650, 0, false).compareTo(lowLeft));
		// modules are found in grid rows by position
		assertTrue(Arrays.asList(lowLeft).contains(new JSModul(lowLeft)));
	}
}
