package com.telralix.commons.solarGeo3D.JSolarGeo3D;

import static com.telralix.commons.solarGeo3D.JSolarGeo3D.DesignerFixture.edt;
import static com.telralix.commons.solarGeo3D.JSolarGeo3D.DesignerFixture.find;
import static com.telralix.commons.solarGeo3D.JSolarGeo3D.DesignerFixture.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telralix.commons.solarGeo3D.Interface.ISolarGeo3D.ModusGeneratorfeld;

import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Enumeration;
import java.util.function.IntPredicate;

import javax.media.j3d.Group;
import javax.media.j3d.Node;
import javax.media.j3d.Shape3D;
import javax.media.j3d.Transform3D;
import javax.swing.JFrame;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The 3D view, the standalone viewer and printing it. */
class View3DTest extends DesignerTest
{
	/**
	 * One window is shared by the tests in this class and disposed only after all of them.
	 */
	static JFrame window = new JFrame();

	@BeforeAll
	static void fill()
	{
		// The chimney and the removal of modules run once before any test, so both tests see the
		// same roof.
		run(() -> {
			f.designer.set_modus(ModusGeneratorfeld.MODULE_EINSETZEN_UNTEN_LINKS);
			f.designer.set_hinderance_data(new Schornstein(f.designer, 7, 5, 1, 1, 1, "Kamin", null, 1));
			f.area.del_not_allowed_module();
		});
	}

	@AfterAll
	static void closeWindow()
	{
		run(() -> window.dispose());
	}

	/**
	 * A Shape3D without geometry, as the loader makes for a shape that is not a face set, adds
	 * nothing to the count.
	 */
	static int shapes(Node n)
	{
		if (n instanceof Shape3D)
			return ((Shape3D) n).getGeometry() != null ? 1 : 0;
		int count = 0;
		if (n instanceof Group)
			for (Enumeration<?> e = ((Group) n).getAllChildren(); e.hasMoreElements();)
				count += shapes((Node) e.nextElement());
		return count;
	}

	static Transform3D scene(SimpleVrmlViewer v)
	{
		Transform3D t = new Transform3D();
		v.sceneTG.getTransform(t);
		return t;
	}

	/** a screenshot of a showing component, once Java 3D has drawn it */
	static BufferedImage shot(java.awt.Component c) throws Exception
	{
		// Java 3D draws in its own thread, so this is a fixed pause and not a wait on a finished
		// frame.
		Thread.sleep(1500);
		Point p = edt(() -> c.getLocationOnScreen());
		return new Robot().createScreenCapture(new Rectangle(p, c.getSize()));
	}

	/** the bounds of the pixels whose colour passes the test, or null */
	static Rectangle region(BufferedImage image, IntPredicate colour)
	{
		Rectangle r = null;
		// Each passing pixel widens the rectangle by union, so the result is the bounding box of
		// all of them.
		for (int x = 0; x < image.getWidth(); x++)
			for (int y = 0; y < image.getHeight(); y++)
				if (colour.test(image.getRGB(x, y) & 0xffffff))
					r = r == null ? new Rectangle(x, y, 1, 1) : r.union(new Rectangle(x, y, 1, 1));
		return r;
	}

	@Test
	void theViewShowsRoofModulesAndObstacleAndMovesOnEachCall() throws Exception
	{
		// a module without an image file of its own gets the default image
		run(() -> f.designer.getModule().getFirst().m_bilddatei = "");
		String vrml = new String(Files.readAllBytes(Paths.get(edt(() -> f.designer.getVrmlFile()))));
		assertTrue(vrml.startsWith("#VRML V2.0 utf8"));
		assertTrue(vrml.contains("/images/selected.jpg\""));

		JSDreiDAnsicht view = edt(() -> f.designer.getPanel3D());
		run(() -> {
			window.add(view);
			window.setSize(700, 500);
			window.setVisible(true);
			f.designer.setScale(1500);
		});
		SimpleVrmlViewer viewer = edt(() -> find(view, SimpleVrmlViewer.class));
		int placed = f.designer.getNumberOfPlacedModules();
		// roof, every module and the chimney's faces
		assertTrue(shapes(viewer.rootObj) > placed + 1, shapes(viewer.rootObj) + " shapes for " + placed);
		// the modules show their image's blue (placeholder art) within the roof's red-brown
		BufferedImage shown = shot(viewer);
		// Channels are read from the masked RGB: for 0x3050c0, blue 192 exceeds red 48 by more
		// than 40, so that pixel counts as a module.
		Rectangle modules = region(shown, rgb -> (rgb & 0xff) > (rgb >> 16 & 0xff) + 40);
		Rectangle roof = region(shown, rgb -> (rgb >> 16 & 0xff) > (rgb & 0xff) + 40);
		assertNotNull(modules);
		assertTrue(roof.contains(modules), roof + " around " + modules);

		Runnable[] moves = { f.designer::zoomIn, f.designer::zoomOut, f.designer::linksVerschieben,
				f.designer::rechtsVerschieben, f.designer::nachObenVerschieben, f.designer::nachUntenVerschieben,
				f.designer::linksDrehen, f.designer::rechtsDrehen };
		for (Runnable move : moves)
		{
			Transform3D before = scene(viewer);
			run(move);
			// Transform3D equality compares the matrices, so each move must change the scene
			// transform.
			assertNotEquals(before, scene(viewer));
		}

		// a new facade height rebuilds the scene in a new viewer
		run(() -> f.designer.zoomReset(3.0));
		assertEquals(3.0, f.designer.getFassadenhoehe(), 0.0);
		SimpleVrmlViewer rebuilt = edt(() -> find(view, SimpleVrmlViewer.class));
		assertNotSame(viewer, rebuilt);
		assertNotNull(rebuilt.rootObj);
		// The rebuilt viewer replaces the old one in the panel instead of sitting beside it.
		assertEquals(1, edt(() -> view.getComponentCount()));
	}

	@Test
	void theStandaloneViewerShowsTheFileNamedInMainAndPrintsIt() throws Exception
	{
		// main reads a Windows file name, which on this system names a file in the working folder
		File named = new File("D:\\abfall\\VRML3544932355829565408_falsch.wrl");
		Files.copy(Paths.get(edt(() -> f.designer.getVrmlFile())), named.toPath());
		try
		{
			run(() -> SimpleVrmlViewer.main(new String[0]));
			SimpleVrmlViewer viewer = null;
			JFrame frame = null;
			// If several showing frames hold a viewer, the last one found is kept.
			for (Frame fr : Frame.getFrames())
			{
				SimpleVrmlViewer v = fr instanceof JFrame && fr.isShowing()
						? find(((JFrame) fr).getContentPane(), SimpleVrmlViewer.class) : null;
				if (v != null)
				{
					viewer = v;
					frame = (JFrame) fr;
				}
			}
			assertNotNull(viewer);
			assertTrue(shapes(viewer.rootObj) > f.designer.getNumberOfPlacedModules());

			JFrame shown = frame;
			SimpleVrmlViewer v = viewer;
			// zoomed out until the whole roof lies inside the canvas
			run(() -> {
				shown.setSize(600, 400);
				v.zoom(-190);
			});
			Rectangle onScreen = region(shot(v.canvas), rgb -> rgb != 0xffffff);
			assertNotNull(onScreen);
			// the off-screen image goes to the print system: .ci/run sets up CUPS with its PDF
			// printer, which writes each job to ~/PDF
			File printed = new File(System.getProperty("user.home"), "PDF");
			// The folder's files are counted before printing, so a new job is told apart from
			// earlier ones; list() is only called while the folder exists.
			int before = printed.exists() ? printed.list().length : 0;
			run(() -> v.test_print(v.canvas));
			// Printing finishes outside this thread, so the loop polls up to 100 times at 200 ms,
			// 20 s in all, for one more file in the folder.
			for (int i = 0; i < 100 && (printed.exists() ? printed.list().length : 0) == before; i++)
				Thread.sleep(200);
			assertEquals(before + 1, printed.list().length);
			// the printed image frames the scene as the canvas does, at OFF_SCREEN_SCALE times its pixels
			Field off = SimpleVrmlViewer.class.getDeclaredField("offScreenCanvas3D");
			off.setAccessible(true);
			BufferedImage image = ((OffScreenCanvas3D) off.get(v)).getOffScreenBuffer().getImage();
			Rectangle inImage = region(image, rgb -> rgb != 0xffffff);
			// The factor 3 is OFF_SCREEN_SCALE, and the delta of 4 pixels allows for rounding at
			// the region's edges.
			assertEquals(3 * onScreen.x, inImage.x, 4);
			assertEquals(3 * onScreen.y, inImage.y, 4);
			assertEquals(3 * onScreen.width, inImage.width, 4);
			assertEquals(3 * onScreen.height, inImage.height, 4);
			run(() -> shown.dispose());
		}
		finally
		{
			// The file is deleted even when an assertion fails, because the Files.copy above
			// throws if the target already exists, which would break the next run.
			named.delete();
		}
	}
}
