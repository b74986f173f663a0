/*
 * Embeds a Java 3D view of a VRML file in a Swing panel and lets callers move, turn and scale the
 * loaded model. The constructor builds the canvas, the universe and the orbit control. init must
 * follow: it loads a file through loadScene, wraps it in createSceneGraph and attaches the result
 * to the universe. zoom, rotate, transformOU, transformLR and setScale all edit the one shared
 * sceneTG transform, so they only work after init. An off-screen canvas shares the same view and
 * is used by test_print to render and print a higher-resolution image.
 */
package com.telralix.commons.solarGeo3D.JSolarGeo3D;

import com.sun.j3d.loaders.IncorrectFormatException;
import com.sun.j3d.loaders.Loader;
import com.sun.j3d.loaders.ParsingErrorException;
import com.sun.j3d.utils.behaviors.vp.OrbitBehavior;
import com.sun.j3d.utils.picking.PickCanvas;
import com.sun.j3d.utils.universe.SimpleUniverse;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GraphicsConfiguration;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Enumeration;

import javax.media.j3d.Appearance;
import javax.media.j3d.Background;
import javax.media.j3d.BoundingBox;
import javax.media.j3d.BoundingSphere;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Canvas3D;
import javax.media.j3d.Shape3D;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.media.j3d.View;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.vecmath.AxisAngle4d;
import javax.vecmath.Color3f;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3f;

import org.jdesktop.j3d.loaders.vrml97.VrmlLoader;
import org.jdesktop.j3d.loaders.vrml97.VrmlScene;

public class SimpleVrmlViewer extends JPanel {

	static final long serialVersionUID = 0l;
	/**
	 * Pixel multiplier for the off-screen print render; a 400x300 canvas is rendered at 1200x900.
	 */
	private static final int OFF_SCREEN_SCALE = 3;
	private OffScreenCanvas3D offScreenCanvas3D;
	private SimpleUniverse universe = null;
	private PickCanvas pickCanvas;
	GraphicsConfiguration config;
	Canvas3D canvas;
	BranchGroup rootBGX;
	BranchGroup rootObj;
	BranchGroup rootBG;
	TransformGroup sceneTG;
	JSolarGeo3D m_jsolar3d;
	boolean m_initialisiert = false;
	/**
	 * Copy of sceneTG's transform taken right after the graph is built; sceneTG is freshly created
	 * at that point, so this holds the identity.
	 */
	Transform3D m_org_transform3D = null;

	public SimpleVrmlViewer(JSolarGeo3D jSolarGeo3D) {
		super.invalidate();
		m_jsolar3d = jSolarGeo3D;
		initialisiere();
	}

	public SimpleUniverse getSimpelUniverse() {
		return universe;
	}

	/**
	 * Adds 0.005 per step to the current uniform scale. Math.abs keeps the scale positive when a
	 * large negative step crosses zero: scale 1.0 with anzahl -300 gives |1.0 - 1.5| = 0.5.
	 */
	public void zoom(int anzahl) {
		Transform3D transform3D = new Transform3D();
		sceneTG.getTransform(transform3D);
		transform3D.setScale(Math.abs(transform3D.getScale() + (0.005) * anzahl));
		sceneTG.setTransform(transform3D);
	}

	/**
	 * Turns the model 5 degrees per unit about Y, so rotationInDeg 2 turns 10 degrees. The
	 * rotation is multiplied on the right, so it acts in the model's local frame, ahead of the
	 * existing scale and rotation.
	 */
	public void rotate(int rotationInDeg) {
		Transform3D transform3D = new Transform3D();
		sceneTG.getTransform(transform3D);
		Transform3D neu = new Transform3D();
		double grad = Math.toRadians(5 * rotationInDeg);
		neu.setRotation(new AxisAngle4d(0, 1, 0, grad));// Drehung
		transform3D.mul(neu);
		sceneTG.setTransform(transform3D);
	}

	/**
	 * Shifts the model 0.5 local units per step along Y. Because the shift is multiplied on the
	 * right, the current transform scales and turns it, so at scale 0.2 one step moves 0.1 world
	 * units.
	 */
	public void transformOU(int position3DoU) {
		Transform3D transform3D = new Transform3D();
		sceneTG.getTransform(transform3D);
		Transform3D neu = new Transform3D();
		neu.setTranslation(new Vector3f(0.0f, 0.5f * position3DoU, 0.0f));
		transform3D.mul(neu);
		sceneTG.setTransform(transform3D);
	}

	/**
	 * Same as transformOU, but along the local X axis.
	 */
	public void transformLR(int position3DL) {
		Transform3D transform3D = new Transform3D();
		sceneTG.getTransform(transform3D);
		Transform3D neu = new Transform3D();
		neu.setTranslation(new Vector3f(0.5f * position3DL, 0.0f, 0.0f));
		transform3D.mul(neu);
		sceneTG.setTransform(transform3D);
	}

	/**
	 * Replaces the whole transform, discarding earlier zoom, rotate and shift edits. The new
	 * transform is the fitted scale from getScaling plus a fixed -30 degree turn about Y.
	 */
	public void setScale(int adjust) {

		// drehen
		Transform3D transform3D = new Transform3D();
		double scale = getScaling(rootObj, adjust);
		transform3D.setScale(scale);
		Transform3D neu = new Transform3D();
		double grad = Math.toRadians(-30);
		neu.setRotation(new AxisAngle4d(0, 1, 0, grad));// Drehung
		transform3D.mul(neu);
		sceneTG.setTransform(transform3D);
	}

	/**
	 * Builds rootBGX, then rootBG, then sceneTG, holding the background and the loaded scene. If
	 * loading fails, sceneTG stays empty and rootObj stays null, but the graph is still returned.
	 * sceneTG's read and write capabilities must be set before compile and going live, or the
	 * later getTransform and setTransform calls would throw.
	 */
	public BranchGroup createSceneGraph(String filename) {
		rootBG = new BranchGroup();
		rootBG.setCapability(BranchGroup.ALLOW_CHILDREN_WRITE);

		sceneTG = new TransformGroup();
		sceneTG.setCapability(TransformGroup.ALLOW_TRANSFORM_READ);
		sceneTG.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
		VrmlScene scene = loadScene(filename);
		BranchGroup sceneBG = null;
		rootObj = null;
		if (scene != null && (sceneBG = scene.getSceneGroup()) != null) {
			rootObj = sceneBG;
			// Add a background
			Color3f bgColor = new Color3f(1.0f, 1.0f, 1.0f);
			Background bg = new Background();
			BoundingSphere bounds = new BoundingSphere();
			// The white background applies only while the view platform's activation region meets
			// these bounds, the default unit sphere at the origin.
			bg.setApplicationBounds(bounds);
			bg.setColor(bgColor);
			sceneTG.addChild(bg);
			sceneTG.addChild(sceneBG);
		}

		// Descend into the first group found and set capabilities on its shapes
		Enumeration childs = sceneTG.getAllChildren();
		// Each shape gets appearance and texture write capabilities so its texture can still be
		// swapped after compile. Meeting a group replaces the enumeration with that group's
		// children, so later siblings at the same level are not visited.
		add: while (childs.hasMoreElements()) {
			Object o = childs.nextElement();
			if (o instanceof Shape3D) {
				Shape3D obj = (Shape3D) o;
				obj.setCapability(Shape3D.ALLOW_APPEARANCE_WRITE);
				obj.getAppearance().setCapability(Appearance.ALLOW_TEXTURE_WRITE);
			} else if (o instanceof BranchGroup) {
				childs = ((BranchGroup) o).getAllChildren();
				continue add;
			} else if (o instanceof TransformGroup) {
				childs = ((TransformGroup) o).getAllChildren();
				continue add;
			}
		}

		rootBG.setCapability(31);
		rootBG.addChild(sceneTG);
		rootBG.compile();

		// ===============
		rootBGX = new BranchGroup();
		rootBGX.setCapability(31);
		m_org_transform3D = new Transform3D();
		// Taken before compile; m_initialisiert then marks that the graph exists.
		sceneTG.getTransform(m_org_transform3D);
		m_initialisiert = true;
		rootBGX.addChild(rootBG);
		rootBGX.compile();

		// Picking uses the same on-screen canvas and is limited to rootBG and its subtree.
		pickCanvas = new PickCanvas(canvas, rootBG);

		// ===============

		return rootBGX;
	}

	/**
	 * Must be called after construction. The returned graph goes live in the universe, which is
	 * why the capabilities set in createSceneGraph are needed for later edits.
	 */
	public void init(String filename) {
		universe.addBranchGraph(createSceneGraph(filename));
	}

	/**
	 * Returns half the ratio of the smaller to the larger of two values: the model's largest
	 * extent and ansoll divided by the factor. For positive sizes the result is therefore at most
	 * 0.5. Example: ansoll 10 and factor 2 give soll 5; an extent of 20 gives 5/20 * 0.5 = 0.125,
	 * while an extent of 2 gives 2/5 * 0.5 = 0.2.
	 */
	private double getScaling(BranchGroup rootObj2, int ansoll) {
		double Retscale = 1.0;
		// mittelpunkt bestimmen
		BoundingBox boundingBox = new BoundingBox(rootObj2.getBounds());
		Point3d lower = new Point3d();
		boundingBox.getLower(lower);
		Point3d upper = new Point3d();
		boundingBox.getUpper(upper);
		// Faktor setzen
		double soll = ansoll / m_jsolar3d.getFactor();
		double scale = getMaxDimension(lower, upper);
		if (scale > soll)
			Retscale = soll / scale;
		else
			Retscale = scale / soll;

		return Retscale * 0.5;
	}

	/**
	 * Largest of the box's X, Y and Z extents, or 0 if none is positive.
	 */
	private double getMaxDimension(Point3d lower, Point3d upper) {
		double mDimension = 0.0;
		if ((upper.x - lower.x) > mDimension)
			mDimension = (upper.x - lower.x);
		if ((upper.y - lower.y) > mDimension)
			mDimension = (upper.y - lower.y);
		if ((upper.z - lower.z) > mDimension)
			mDimension = (upper.z - lower.z);
		return mDimension;
	}

	/**
	 * Runs from the constructor, before init, because init needs universe and createSceneGraph
	 * needs canvas. A rot Y factor of 0 stops mouse turning about the vertical axis; rotate()
	 * turns about that axis instead.
	 */
	public void initialisiere() {
		setLayout(new BorderLayout());

		// The 3D canvas
		config = SimpleUniverse.getPreferredConfiguration();
		canvas = new Canvas3D(config);
		this.add("Center", canvas);
		offScreenCanvas3D = new OffScreenCanvas3D(config, true);
		OrbitBehavior orbit = new OrbitBehavior(canvas, 64);

		orbit.setRotationCenter(new Point3d(0.0, 0.0, 0.0));
		orbit.setZoomFactor(0.3);
		orbit.setRotYFactor(0.0);
		orbit.setRotXFactor(0.1);
		orbit.setTransXFactor(0.1);
		orbit.setTransYFactor(0.1);

		orbit.setSchedulingBounds(new BoundingSphere(new Point3d(0.0, 10d, 0.0), 0.0));
		// ====================================
		// This will move the ViewPlatform back a bit so the
		// objects in the scene can be viewed.
		universe = new SimpleUniverse(canvas);
		universe.getViewingPlatform().setViewPlatformBehavior(orbit);
		universe.getViewingPlatform().setNominalViewingTransform();
		canvas.getView().setSceneAntialiasingEnable(true);
		canvas.getView().setWindowEyepointPolicy(View.RELATIVE_TO_WINDOW);
		// Adding the off-screen canvas to the same View makes it render the same scene from the
		// same eye point for test_print.
		universe.getViewer().getView().addCanvas3D(offScreenCanvas3D);
		canvas.addMouseListener(new MouseAdapter() {

			public void mouseDragged(MouseEvent e) {
			}

			public void mouseClicked(MouseEvent e) {
			}

			public void mouseReleased(MouseEvent e) {
			}

			public void mouseEntered(MouseEvent e) {
			}

			public void mouseExited(MouseEvent e) {
			}

			public void mousePressed(MouseEvent e) {
			}

			public void mouseMoved(MouseEvent e) {
			}

		});
		// ====================================
	}

	/**
	 * Releases the universe and its canvases; the viewer should not be used afterwards.
	 */
	public void destroy() {
		universe.cleanup();
	}

	/**
	 * Returns null after printing the stack trace on any I/O, format or parse failure;
	 * createSceneGraph treats that as an empty scene. The base URL is the file's own URI, so
	 * relative references inside the VRML resolve against its folder. The reader uses the platform
	 * default charset.
	 */
	private VrmlScene loadScene(String name) {
		VrmlScene vrmlScene = null;
		try {

			// Open the scene file for reading.
			FileInputStream fis = new FileInputStream(name);

			InputStreamReader isr = new InputStreamReader(fis);
			BufferedReader br = new BufferedReader(isr);

			String urlStr = new File(name).toURI().toString();
			URL url = new java.net.URL(urlStr);

			System.out.println("Scene URL = " + urlStr);

			Loader loader = new VrmlLoader();
			loader.setBaseUrl(url);

			System.out.println("Base  URL = " + loader.getBaseUrl().toString());

			try {
				vrmlScene = (VrmlScene) loader.load(br);
			} catch (FileNotFoundException fnf) {
				fnf.printStackTrace();
			} catch (IncorrectFormatException ife) {
				ife.printStackTrace();
			} catch (ParsingErrorException pee) {
				pee.printStackTrace();
			}

			fis.close();
			br.close();
		} catch (java.io.IOException ioe) {
			ioe.printStackTrace();
		}
		return vrmlScene;
	}

	/**
	 * Standalone start: opens a maximized frame and loads one fixed local file.
	 */
	public static void main(String[] args) {
		JFrame mainFrame = new JFrame();
		mainFrame.setExtendedState(mainFrame.getExtendedState() | JFrame.MAXIMIZED_BOTH);
		mainFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

		SimpleVrmlViewer t = new SimpleVrmlViewer(null);
		t.init("D:\\abfall\\VRML3544932355829565408_falsch.wrl");
		mainFrame.add(t);
		mainFrame.setVisible(true);
	}

	/**
	 * Renders off screen at OFF_SCREEN_SCALE times the canvas pixel size but the same physical
	 * size, so the image has three times the resolution, then hands it to ImagePrinter. The canvas
	 * must be showing, because getLocationOnScreen is called first.
	 */
	public void test_print(Canvas3D canvas) {
		Point m_location = canvas.getLocationOnScreen();
		offScreenCanvas3D.setOffScreenLocation(m_location);

		Dimension dim = canvas.getSize();
		dim.width = dim.width * OFF_SCREEN_SCALE;
		dim.height = dim.height * OFF_SCREEN_SCALE;
		BufferedImage bImage = offScreenCanvas3D.doRender(dim.width, dim.height, canvas.getPhysicalWidth(),
				canvas.getPhysicalHeight());

		ImagePrinter imagePrinter = new ImagePrinter(bImage);
		imagePrinter.print();
	}
}
