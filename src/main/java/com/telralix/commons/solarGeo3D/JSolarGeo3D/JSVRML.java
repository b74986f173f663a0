/*
 * Writes a VRML 2.0 scene into one BufferedWriter: a roof polygon, the modules placed on it and
 * the obstacles on it. getWRL is the entry point. It writes the header and the outer Transform,
 * then calls getRoofWRL_DachVorne, getModuleWRL and getWindowsWRL in that order, so every Shape
 * lands in the same children list, and then it closes the brackets. The roof method writes
 * straight to m_out, while each face builder returns a whole Shape as a String that its caller
 * appends. Every corner passes through the same steps: it is sloped by the getDachneigung angle,
 * centred on half the roof length, divided by TLG, scaled and offset, rotated in x/y through
 * rotate_point2d, and printed with '.' as the decimal mark.
 */
package com.telralix.commons.solarGeo3D.JSolarGeo3D;

import java.awt.geom.Point2D;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.LinkedList;

/**
 * Instances carry the target writer and fixed layout numbers. In the methods shown, the only
 * fields that change after construction are m_module_swrite_begin and m_module_swrite_end, and
 * getWRL sets both.
 */
public class JSVRML {

	/**
	 * Destination of all VRML text: getWRL, getRoofWRL_DachVorne, getModuleWRL and getWindowsWRL
	 * append to it. Nothing in this class flushes or closes it.
	 */
	private BufferedWriter m_out;
	/**
	 * Scene width in VRML units. getWRL divides it by the model size ratio to get scale, and
	 * shifts the whole scene by half of it, 4.0, along x.
	 */
	private float SCREEN_MAXX = 8;
	/**
	 * m_zm is added to the depth of every corner, and m_xm and m_ym are the rotation centre for
	 * modules and obstacles. No method shown assigns them after initialisation, so depth gets no
	 * shift and rotation is about (0, 0), the same centre the roof uses.
	 */
	private float m_zm = 0, m_xm = 0, m_ym = 0;

	/**
	 * Divisor for the face coordinates of the roof and of the modules and obstacles on it; they
	 * line up because all of them use it.
	 */
	private int TLG = 100;
	/**
	 * Vertical margin in scaled units. getWRL subtracts it from yoffset and uses it as the outer
	 * Transform's y translation: negative normally, positive for a FLACH roof.
	 */
	private float ABSTAND_UNTEN = 0.5f;

	/**
	 * getWRL fills this with the opening text of a module Shape that has an empty Appearance, up
	 * to "point[". The end string holds the matching closing text with the fixed face
	 * 0,1,2,3,0,-1, the same framing getModulWRL1_1 writes around its points.
	 */
	private String m_module_swrite_begin = "";
	private String m_module_swrite_end = "";


	/**
	 * Only stores the writer reference; every later write goes to it in call order.
	 */
	public JSVRML(BufferedWriter out) {
		m_out = out;
	}


	/**
	 * Writes the textured roof Shape for the JSRoofCoordinate list directly to m_out, one VRML
	 * point per list entry in order, and one face through all of them. It returns whatever sresult
	 * last held, which after a full run is the appearance-closing fragment rather than the shape.
	 * An empty list gives an empty point list and a coordIndex of only -1. getWRL calls it once,
	 * before the modules and obstacles, and ignores the return value.
	 */
	public String getRoofWRL_DachVorne(JSolarGeo3D parent, LinkedList coordinatesPointList, float minX,
			float minY, double zoom, double scale, double xoffset, double yoffset, double xpos, int status) {
		String sresult = "";

		try {
			// Sets how often the texture repeats: the generator area's width and height are each
			// divided by 25. A 500 by 250 area gives a TextureTransform scale of 20.0 10.0, so the
			// image tiles twenty times across and ten times down, since ImageTexture repeats by
			// default in VRML.
			double xScale = parent.getJSGeneratorArea().rect2d().getWidth() / 25;
			double yScale = parent.getJSGeneratorArea().rect2d().getHeight() / 25;

			// Double.toString always prints '.' as the decimal mark whatever the locale, so these
			// two values need no comma replacement, unlike the DecimalFormat output below.
			String xCordSize = new Double(xScale).toString();
			String yCordSize = new Double(yScale).toString();

			// Texture choice: null falls back to dinnen.jpg, the five colour names map to their
			// tile images, and any other string is used as a file name under images/ as it stands.
			// A FLACH roof then replaces all of this with daussen.jpg.
			String txtfile = parent.getDachDeckung();
			if (txtfile == null) {
				txtfile = "dinnen.jpg";
			}
			// compareTo(...) == 0 is an exact, case-sensitive match, so "rot" or "Rot " would not
			// map and would be used as a file name.
			if (txtfile.compareTo("Rot") == 0) {
				txtfile = "dachziegel_rot.JPG";
			}
			if (txtfile.compareTo("Schwarz") == 0) {
				txtfile = "dachziegel_schwarz.JPG";
			}
			if (txtfile.compareTo("Blau") == 0) {
				txtfile = "dachziegel_blau.JPG";
			}
			if (txtfile.compareTo("Lila") == 0) {
				txtfile = "dachziegel_lila.JPG";
			}
			if (txtfile.compareTo("Grün") == 0) {
				txtfile = "dachziegel_gruen.JPG";
			}
			// Checked after the colour mapping, so it overrides whatever getDachDeckung returned.
			if (parent.getDachtyp() == DACHTYPE.FLACH) {
				txtfile = "daussen.jpg";
			}

			// Stays 0, so y_db below equals getFassadenhoehe and the roof's lowest edge sits at
			// the facade height.
			double yDach = 0;

			// file:/ plus the application path and images/. Backslashes become '/', so an
			// application path of C:\app gives file:/C:/app/images/dinnen.jpg, a form VRML viewers
			// read as a URL.
			String dachDeckung = "file:/" + parent.getActPath() + "/images/" + txtfile;
			dachDeckung = dachDeckung.replace('\\', '/');
			// Lines are appended one at a time, so an IOException partway through leaves a partial
			// Shape in the stream, and the catch at the end only prints a message.
			sresult = "           Shape {\n";
			m_out.append(sresult);
			sresult = "              appearance Appearance {\n";
			m_out.append(sresult);
			sresult = "                material Material {\n";
			m_out.append(sresult);
			sresult = "                  diffuseColor 0.5 0.5 0.5\n";
			m_out.append(sresult);
			sresult = "                  specularColor 1 1 1\n";
			m_out.append(sresult);
			sresult = "                  shininess 1\n";
			m_out.append(sresult);

			sresult = "                }\n";
			m_out.append(sresult);
			sresult = "                texture ImageTexture {\n";
			m_out.append(sresult);

			sresult = "                  url \"" + dachDeckung + "\"\n";
			m_out.append(sresult);
			sresult = "                }\n";
			m_out.append(sresult);

			// With center 0 0, rotation 0 and translation 0 0, only the scale acts: the default
			// texture coordinates are multiplied by xCordSize and yCordSize.
			sresult = "                  textureTransform TextureTransform { \n";
			m_out.append(sresult);
			sresult = "                        center 0 0\n";
			m_out.append(sresult);
			sresult = "                        rotation 0\n";
			m_out.append(sresult);
			sresult = "                        scale " + xCordSize + " " + yCordSize + "\n";
			m_out.append(sresult);
			sresult = "                        translation 0 0\n";
			m_out.append(sresult);
			sresult = "                }\n";
			m_out.append(sresult);

			sresult = "              } #appearance \n\r";
			m_out.append(sresult);
			// solid FALSE renders both sides, ccw FALSE declares the vertex order as clockwise,
			// and convex FALSE makes the browser triangulate the face, so a concave roof outline
			// still fills correctly.
			m_out.append("              geometry IndexedFaceSet {\n\r");
			m_out.append("                solid FALSE\n");
			m_out.append("                ccw FALSE\n");
			m_out.append("                convex FALSE\n");
			m_out.append("                  coord Coordinate {\n");
			m_out.append("                    point[\n");

			// Collects the index list "0,1,…,n-1," while the points are written and gets "-1"
			// after the loop. The coordIndex then names every point once in list order as one
			// face.
			String point = "";

			// Half of this length is subtracted from each x, so a point at mid-length maps to x 0
			// before offset and rotation.
			double dach_length = parent.get_roof_length();
			double dach_high = parent.get_roof_height();

			// Degrees to radians as deg*2π/360. Example: a 30° pitch gives 0.5236 rad and cos 0.866,
			// so a roof height of 600 gives dh_y about 519.6.
			double dh_y = dach_high * Math.cos(parent.getDachneigung() * 2.0 * Math.PI / 360.0);

			// Base height added to every roof y; with yDach 0 it is the facade height.
			double y_db = parent.getFassadenhoehe() + yDach;

			// rotation centre
			float centerX = 0, centerY = 0;

			// Scientific pattern with two decimals and a three-digit exponent: 3.464 prints as
			// 3.46E000 and -0.05 as -5.00E-002. The replace(',', '.') calls below turn a locale's
			// decimal comma back into the '.' VRML needs.
			DecimalFormat formater = new DecimalFormat("0.00E000");

			// A FLACH roof uses half the depth. With the 30°/600 example, 519.6 becomes 259.8.
			// Every module and obstacle builder halves its own dh_y the same way, so all shapes
			// share one depth reference.
			if (parent.getDachtyp() == DACHTYPE.FLACH) {
				dh_y = dh_y / 2.0;
			}

			// One output point per roof coordinate, in list order. Its index is appended to point
			// before the coordinates are written, so the two stay aligned.
			for (int i = 0; i < coordinatesPointList.size(); i++) {

				// Every list item must be a JSRoofCoordinate. Anything else throws
				// ClassCastException, which the IOException catch does not handle.
				JSRoofCoordinate pt = (JSRoofCoordinate) coordinatesPointList.get(i);
				// Formats with the default locale. For indices below 1000 this is just the digits,
				// so 3 gives "3".
				String index = NumberFormat.getInstance().format(i).replace(',', '.');
				point = point + index;
				point = point + ",";

				// 2 Umrechnung mit Dachneigung
				float aktPhi = parent.getDachDrehwinkel();

				// Worked point with a 30° angle, roof height 600, facade 500, roof length 1000 and
				// pt (300, 200). zhoehe = 519.6 − 200·0.866 = 346.4. yhoehe = 200·0.5 + 500 = 600.
				// xbreite = (300 − 500)/100 = −2.0. After division by TLG, zhoehe and yhoehe
				// become 3.464 and 6.0.
				double zhoehe = m_zm + dh_y - pt.m_y * Math.cos(parent.getDachneigung() * 2.0 * Math.PI / 360.0);
				// A point with m_y 0 sits at the facade height and at depth dh_y. Growing m_y
				// raises it by the sine and reduces its depth by the cosine, following the slope.
				double yhoehe = pt.m_y * Math.sin(parent.getDachneigung() * 2.0 * Math.PI / 360.0) + y_db;

				// Dividing by TLG puts roof, modules and obstacles into the same units before
				// scale is applied.
				double xbreite = (pt.m_x - dach_length / 2.0) / TLG;
				yhoehe = yhoehe / TLG;
				zhoehe = zhoehe / TLG;

				// Only x and height go through rotate_point2d, with centre (0, 0) and the
				// getDachDrehwinkel angle; depth is written unrotated as scale·zhoehe. With scale
				// 0.4, xoffset 2.4 and yoffset 1.5, the point above is passed as (−3.2, 0.9), and
				// its depth prints as 1.39E000.
				Point2D remaped = parent.getJSGeneratorArea().getJSGraphics2D()
						.rotate_point2d(
						(float) (scale * xbreite - xoffset),
						(float) (scale * yhoehe - yoffset),
						centerX, centerY, aktPhi);

				// Each VRML point is written as x, y and z: rotated x, rotated y (the vertical
				// axis in VRML), then depth.
				String zn = formater.format(remaped.getX()).replace(',', '.');
				m_out.append("                      " + zn + "");

				zn = formater.format(remaped.getY()).replace(',', '.');
				m_out.append(" " + zn + "");

				zn = formater.format(scale * zhoehe).replace(',', '.');
				m_out.append(" " + zn + "\n");
			}
			// The closing -1 ends the single roof face.
			point = point + "-1";

			m_out.append("                    ] #point\n                  }\n");
			m_out.append("                  coordIndex [\n");
			m_out.append("                               " + point + "\n");
			m_out.append("                  ] # coordIndex\n");
			// No texCoord is written, so the viewer generates texture coordinates from the shape's
			// bounding box. The TextureTransform scale then repeats them.
			m_out.append("              } #geometry IndexedFaceSet");
			m_out.append("\n          } #shape \n\r");

		} catch (IOException e) {
			// The message goes to stderr and the method returns normally, so getWRL continues with
			// modules and obstacles after a partial roof.
			System.err.println("IOException starting process!");
		}
		// The return value is a text fragment, not the roof Shape; the Shape exists only in m_out.
		return sresult;
	}


	/**
	 * Builds and returns one Shape for a module rectangle without writing anything; getModuleWRL
	 * appends the result. The four corners come from m_x, m_y, m_length and m_height. They go
	 * through the roof's slope mapping and are then lifted in y by an amount chosen from
	 * moduleSchraegAufstaendern, getModulNeigung, the roof type, getRichtung and the corner index.
	 * The image is included only if its file exists.
	 */
	public String getModulWRL_1(JSolarGeo3D parent, float minX, float minY, JSModul modul, double zoom,
			double scale, double xoffset, double yoffset, String actTex) {
		// swrite collects the full Shape text; sresult only holds the fragment being added.
		String sresult = "", swrite = "";

		sresult = "           Shape {#Module 1 ";
		swrite = swrite + sresult;
		swrite = swrite + "\n\r";
		sresult = "              appearance Appearance {";
		swrite = swrite + sresult;
		swrite = swrite + "\n";
		sresult = "                material Material {";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "                  diffuseColor 0.5 0.5 0.5";
		swrite = swrite + sresult;
		swrite = swrite + "\n";
		sresult = "                  specularColor 1 1 1";
		swrite = swrite + sresult;
		swrite = swrite + "\n";
		sresult = "                  shininess 1";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "                }";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		// actTex arrives as file:/ plus a path. Removing that prefix gives a local path for
		// File.exists, so file:/C:/app/images/selected.jpg is checked as
		// C:/app/images/selected.jpg. If the file is missing, the Appearance keeps only the grey
		// Material and no ImageTexture is written.
		String actTex1 = actTex.replace("file:/", "");
		File texFile = new File(actTex1);
		boolean exists = texFile.exists();
		if (exists) {

			sresult = "                texture ImageTexture {";
			swrite = swrite + sresult;
			swrite = swrite + "\n";

			sresult = "                  url \"" + actTex + "\"\n";
			swrite = swrite + sresult;

			sresult = "                }";
			swrite = swrite + sresult;
			swrite = swrite + "\n";
		}

		sresult = "              } #appearance ";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "              geometry IndexedFaceSet {";
		swrite = swrite + sresult;
		swrite = swrite + "\n\r";
		sresult = "                solid FALSE";
		swrite = swrite + sresult;
		swrite = swrite + "\n";
		sresult = "                  coord Coordinate {";
		swrite = swrite + sresult;
		swrite = swrite + "\n";
		sresult = "                    point[";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		String point = "";

		// Fixed five decimals, unlike the roof's scientific pattern: 1.3856 prints as 1.38560 and
		// −3.2 as −3.20000.
		DecimalFormat formater = new DecimalFormat("0.00000");

		// Same depth base as the roof, including the FLACH halving. A module corner with the same
		// m_y as a roof point therefore lands on the roof surface before any lift.
		double dh_y = parent.get_roof_height() * Math.cos(parent.getDachneigung() * 2.0 * Math.PI / 360.0);

		if (parent.getDachtyp() == DACHTYPE.FLACH) {
			dh_y = dh_y * 0.5;
		}

		// Corner order: 0 (x, y), 1 (x, y − height), 2 (x + length, y − height), 3 (x + length,
		// y). The index tests below rely on it: 0 and 3 share the larger y, 0 and 1 share x, and 2
		// and 3 share x + length.
		LinkedList al = new LinkedList();
		al.add(new JSPoint(modul.m_x, modul.m_y));
		al.add(new JSPoint(modul.m_x, modul.m_y - modul.m_height));
		al.add(new JSPoint(modul.m_x + modul.m_length, modul.m_y - modul.m_height));
		al.add(new JSPoint(modul.m_x + modul.m_length, modul.m_y));

		// Tilt angle in degrees, turned into radians below with the same 2π/360 factor as the roof
		// angle.
		double modNeig = parent.getModulNeigung();
		double dach_length = parent.get_roof_length();
		double y_db = parent.getFassadenhoehe();

		for (int i = 0; i < al.size(); i++) {

			JSPoint pt = (JSPoint) al.get(i);

			String index = NumberFormat.getInstance().format(i).replace(',', '.');
			point = point + index;
			point = point + ",";

			// 2 Umrechnung mit Dachneigung
			float aktPhi = parent.getDachDrehwinkel();

			// Same depth and height steps as the roof.
			double zhoehe = dh_y + m_zm - pt.get_y() * Math.cos(parent.getDachneigung() * 2.0 * Math.PI / 360.0);
			double yhoehe = pt.get_y() * Math.sin(parent.getDachneigung() * 2.0 * Math.PI / 360.0) + y_db;
			double xbreite = (pt.get_x() - dach_length / 2.0) / TLG;
			yhoehe = yhoehe / TLG;
			zhoehe = zhoehe / TLG;

			// Lift arm: the module's original height, or its original width when m_is_quer is set,
			// divided by TLG. It stays 0 unless moduleSchraegAufstaendern is on. A height of 170
			// gives 1.7.
			double mh = 0.0;
			if (parent.moduleSchraegAufstaendern()) {
				mh = parent.getModulOrgHeight();
				if (modul.m_is_quer) {
					mh = parent.getModulOrgWidth();
				}
			}
			mh = mh / TLG;

			// Stegen
			if (parent.moduleSchraegAufstaendern() && modNeig > 0.0) {
				// With raising on and an angle above 0, a FLACH roof raises corners 0 and 3 by
				// mh·sin(angle): 1.7·sin 30° = 0.85. Its corners 1 and 2 reach the last else and
				// rise only 0.03. On other roofs getRichtung picks the raised edge: 0 or 3 raise
				// corners 0 and 3, 2 raises 2 and 3, 1 raises 0 and 1, and any other value raises
				// none.
				if (parent.getDachtyp() == DACHTYPE.FLACH && (i == 0 || i == 3)) {
					yhoehe += mh * Math.sin(modNeig * 2.0 * Math.PI / 360.0);
				} else if (parent.getDachtyp() != DACHTYPE.FLACH) {
					if ((parent.getRichtung() == 0 || parent.getRichtung() == 3) && (i == 0 || i == 3)) {
						yhoehe += mh * Math.sin(modNeig * 2.0 * Math.PI / 360.0);
					} else if (parent.getRichtung() == 2 && (i == 2 || i == 3)) {
						yhoehe += mh * Math.sin(modNeig * 2.0 * Math.PI / 360.0);
					} else if (parent.getRichtung() == 1 && (i == 0 || i == 1)) {
						yhoehe += mh * Math.sin(modNeig * 2.0 * Math.PI / 360.0);
					}
				} else {
					yhoehe += 0.03;
				}
			} else {
				// Without raising, or with an angle of 0 or less, all four corners rise by a flat
				// 0.7 in TLG units. That becomes 0.7·scale on screen, 0.28 with scale 0.4.
				yhoehe += 0.7;
			}

			// Rotation uses the same (0, 0) centre and angle as the roof, so modules turn together
			// with it.
			Point2D remaped = parent.getJSGeneratorArea().getJSGraphics2D()
					.rotate_point2d(
					(float) (scale * xbreite - xoffset),
					(float) (scale * yhoehe - yoffset),
					m_xm, m_ym, aktPhi);

			String a = formater.format(remaped.getX()).replace(',', '.');
			swrite = swrite + "                      " + a + "";

			a = formater.format(remaped.getY()).replace(',', '.');
			swrite = swrite + " " + a + "";

			String zn = formater.format(scale * zhoehe).replace(',', '.');
			swrite = swrite + " " + zn + "\n";
		}

		point = point + "-1";

		sresult = "                    ] #point";
		swrite = swrite + sresult;
		swrite = swrite + "\n";
		sresult = "                  }";
		swrite = swrite + sresult;
		swrite = swrite + "\n";
		sresult = "                  coordIndex [";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		// Lists the four corners and returns to corner 0 before the -1 terminator.
		sresult = "                                   0,1,2,3,0,-1";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "                  ] # coordIndex";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		// No texCoordIndex is written, so VRML applies coordIndex to these points. Corner 0 gets
		// (0,0), 1 gets (1,0), 2 gets (1,1) and 3 gets (0,1), which stretches one copy of the
		// image over the module.
		sresult = "                  texCoord TextureCoordinate {";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "                    point [0 0, 1 0, 1 1, 0 1]";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "                  } # textureCoordinate";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "              } #geometry IndexedFaceSet";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "           } #shape ";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		return swrite;
	}

	/**
	 * Returns a second Shape for the same module, with an empty Appearance and no texture
	 * coordinates. It uses the same corners and slope mapping, but lifts every corner by one fixed
	 * amount, 0.7 on sloped roofs and 0.1 on FLACH ones, instead of using the per-corner raising.
	 * getModuleWRL adds it only when moduleSchraegAufstaendern is set.
	 */
	public String getModulWRL1_1(JSolarGeo3D parent, float minX, float minY, JSModul modul, double zoom,
			double scale, double xoffset, double yoffset, String actTex) {
		String sresult = "", swrite = "";

		sresult = "           Shape {#Module 1 ";
		swrite = swrite + sresult;
		swrite = swrite + "\n\r";
		sresult = "              appearance Appearance {";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		// An Appearance without a Material is drawn unlit in plain white by VRML viewers.
		sresult = "              } #appearance ";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "              geometry IndexedFaceSet {";
		swrite = swrite + sresult;
		swrite = swrite + "\n\r";
		sresult = "                solid FALSE";
		swrite = swrite + sresult;
		swrite = swrite + "\n";
		sresult = "                  coord Coordinate {";
		swrite = swrite + sresult;
		swrite = swrite + "\n";
		sresult = "                    point[";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		String point = "";

		DecimalFormat formater = new DecimalFormat("0.00000");

		double dh_y = parent.get_roof_height() * Math.cos(parent.getDachneigung() * 2.0 * Math.PI / 360.0);

		if (parent.getDachtyp() == DACHTYPE.FLACH) {
			dh_y = dh_y * 0.5;
		}

		LinkedList al = new LinkedList();
		al.add(new JSPoint(modul.m_x, modul.m_y));
		al.add(new JSPoint(modul.m_x, modul.m_y - modul.m_height));
		al.add(new JSPoint(modul.m_x + modul.m_length, modul.m_y - modul.m_height));
		al.add(new JSPoint(modul.m_x + modul.m_length, modul.m_y));

		double dach_length = parent.get_roof_length();
		double y_db = parent.getFassadenhoehe();

		for (int i = 0; i < al.size(); i++) {

			JSPoint pt = (JSPoint) al.get(i);

			String index = NumberFormat.getInstance().format(i).replace(',', '.');
			point = point + index;
			point = point + ",";

			// 2 Umrechnung mit Dachneigung
			float aktPhi = parent.getDachDrehwinkel();

			double zhoehe = dh_y + m_zm - pt.get_y() * Math.cos(parent.getDachneigung() * 2.0 * Math.PI / 360.0);
			double yhoehe = pt.get_y() * Math.sin(parent.getDachneigung() * 2.0 * Math.PI / 360.0) + y_db;
			double xbreite = (pt.get_x() - dach_length / 2.0) / TLG;
			yhoehe = yhoehe / TLG;
			zhoehe = zhoehe / TLG;

			// All four corners get the same lift. A yhoehe of 6.0 becomes 6.7, or 6.1 on FLACH, so
			// with scale 0.4 and yoffset 1.5 the y passed on is 0.4·6.7 − 1.5 = 1.18.
			double yLifted;
			if (parent.getDachtyp() != DACHTYPE.FLACH) {
				yLifted = yhoehe + 0.7;
			} else {
				yLifted = yhoehe + 0.1;
			}

			double mh = 0.0;
			if (parent.getDachtyp() == DACHTYPE.FLACH || parent.moduleSchraegAufstaendern()) {
				mh = parent.getModulOrgHeight();
				if (modul.m_is_quer) {
					mh = parent.getModulOrgWidth();
				}
			}
			mh = mh / TLG;

			// Uses yLifted instead of yhoehe while depth stays scale·zhoehe, so this face is a
			// copy of the roof-plane rectangle moved only in y.
			Point2D remaped = parent.getJSGeneratorArea().getJSGraphics2D()
					.rotate_point2d(
					(float) (scale * xbreite - xoffset),
					(float) (scale * yLifted - yoffset),
					m_xm, m_ym, aktPhi);

			String a = formater.format(remaped.getX()).replace(',', '.');
			swrite = swrite + "                      " + a + "";

			a = formater.format(remaped.getY()).replace(',', '.');
			swrite = swrite + " " + a + "";

			String zn = formater.format(scale * zhoehe).replace(',', '.');
			swrite = swrite + " " + zn + "\n";
		}

		sresult = "                    ] #point";
		swrite = swrite + sresult;
		swrite = swrite + "\n";
		sresult = "                  }";
		swrite = swrite + sresult;
		swrite = swrite + "\n";
		sresult = "                  coordIndex [";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "                                   0,1,2,3,0,-1";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "                  ] # coordIndex";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "              } #geometry IndexedFaceSet";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "           } #shape ";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		return swrite;
	}


	/**
	 * Returns a third, untextured Shape per module. It first moves two corners onto the other two,
	 * so that after the same raising as getModulWRL_1 the quad stands between an edge on the roof
	 * and the raised edge. Unlike getModulWRL_1, it has no 0.03 or 0.7 fallback lift. The roof
	 * type and getRichtung choose which edge is used.
	 */
	public String getModulWRL1_2(JSolarGeo3D parent, float minX, float minY, JSModul modul, double zoom,
			double scale, double xoffset, double yoffset, String actTex) {
		String sresult = "", swrite = "";

		sresult = "           Shape {#Module 1 ";
		swrite = swrite + sresult;
		swrite = swrite + "\n\r";
		sresult = "              appearance Appearance {";
		swrite = swrite + sresult;
		swrite = swrite + "\n";
		sresult = "              } #appearance ";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "              geometry IndexedFaceSet {";
		swrite = swrite + sresult;
		swrite = swrite + "\n\r";
		sresult = "                solid FALSE";
		swrite = swrite + sresult;
		swrite = swrite + "\n";
		sresult = "                  coord Coordinate {";
		swrite = swrite + sresult;
		swrite = swrite + "\n";
		sresult = "                    point[";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		String point = "";

		DecimalFormat formater = new DecimalFormat("0.00000");

		double dh_y = parent.get_roof_height() * Math.cos(parent.getDachneigung() * 2.0 * Math.PI / 360.0);

		if (parent.getDachtyp() == DACHTYPE.FLACH) {
			dh_y = dh_y * 0.5;
		}

		LinkedList al = new LinkedList();
		al.add(new JSPoint(modul.m_x, modul.m_y));
		al.add(new JSPoint(modul.m_x, modul.m_y - modul.m_height));
		al.add(new JSPoint(modul.m_x + modul.m_length, modul.m_y - modul.m_height));
		al.add(new JSPoint(modul.m_x + modul.m_length, modul.m_y));

		double modNeig = parent.getModulNeigung();
		double dach_length = parent.get_roof_length();
		double y_db = parent.getFassadenhoehe();

		for (int i = 0; i < al.size(); i++) {

			JSPoint pt = (JSPoint) al.get(i);
			String index = NumberFormat.getInstance().format(i).replace(',', '.');
			point = point + index;
			point = point + ",";

			// Corner moves in roof units, before the slope mapping. FLACH moves corners 1 and 2 by
			// +m_height onto the y of 0 and 3. Other roofs move corners 0 and 1 by +m_length when
			// getRichtung is 2, or corners 1 and 2 by +m_height when it is 0 or 3. On FLACH with
			// m_y 300 and m_height 170, corners 1 and 2 go from y 130 to 300, so all four share y
			// 300.
			if (parent.getDachtyp() == DACHTYPE.FLACH || parent.moduleSchraegAufstaendern()) {
				if (parent.getDachtyp() == DACHTYPE.FLACH && (i == 1 || i == 2)) {
					// set_y changes only the JSPoint in the local list; the JSModul fields stay as
					// they were.
					pt.set_y(pt.get_y() + modul.m_height);
				} else if (parent.getDachtyp() != DACHTYPE.FLACH) {
					if (parent.getRichtung() == 2 && (i == 0 || i == 1)) {
						pt.set_x(pt.get_x() + modul.m_length);
					} else if (parent.getDachtyp() == DACHTYPE.FLACH && (i == 2 || i == 3)) {
						pt.set_x(pt.get_x() - modul.m_length);
					} else if ((parent.getRichtung() == 0 || parent.getRichtung() == 3) && (i == 1 || i == 2)) {
						pt.set_y(pt.get_y() + modul.m_height);
					}
				}
			}

			// 2 Umrechnung mit Dachneigung
			float aktPhi = parent.getDachDrehwinkel();

			double zhoehe = dh_y + m_zm - pt.get_y() * Math.cos(parent.getDachneigung() * 2.0 * Math.PI / 360.0);
			double yhoehe = pt.get_y() * Math.sin(parent.getDachneigung() * 2.0 * Math.PI / 360.0) + y_db;
			double xbreite = (pt.get_x() - dach_length / 2.0) / TLG;
			yhoehe = yhoehe / TLG;
			zhoehe = zhoehe / TLG;

			// Unlike getModulWRL_1, a FLACH roof alone is enough to give mh a value here.
			double mh = 0.0;
			if (parent.getDachtyp() == DACHTYPE.FLACH || parent.moduleSchraegAufstaendern()) {
				mh = parent.getModulOrgHeight();
				if (modul.m_is_quer) {
					mh = parent.getModulOrgWidth();
				}
			}
			mh = mh / TLG;

			//Stegen
			if ((parent.getDachtyp() == DACHTYPE.FLACH || parent.moduleSchraegAufstaendern()) && modNeig > 0.0) {
				if (parent.getDachtyp() == DACHTYPE.FLACH && (i == 0 || i == 3)) {
					yhoehe += mh * Math.sin(modNeig * 2.0 * Math.PI / 360.0);
				} else if (parent.getDachtyp() != DACHTYPE.FLACH) {
					if ((parent.getRichtung() == 0 || parent.getRichtung() == 3) && (i == 0 || i == 3)) {
						yhoehe += mh * Math.sin(modNeig * 2.0 * Math.PI / 360.0);
					} else if (parent.getRichtung() == 2 && (i == 2 || i == 3)) {
						yhoehe += mh * Math.sin(modNeig * 2.0 * Math.PI / 360.0);
					} else if (parent.getRichtung() == 1 && (i == 0 || i == 1)) {
						yhoehe += mh * Math.sin(modNeig * 2.0 * Math.PI / 360.0);
					}
				}
			}

			Point2D remaped = parent.getJSGeneratorArea().getJSGraphics2D().rotate_point2d(
					(float) (scale * xbreite - xoffset),
					(float) (scale * yhoehe - yoffset),
					m_xm, m_ym, aktPhi);

			String a = formater.format(remaped.getX()).replace(',', '.');
			swrite = swrite + "                      " + a + "";

			a = formater.format(remaped.getY()).replace(',', '.');
			swrite = swrite + " " + a + "";

			String zn = formater.format(scale * zhoehe).replace(',', '.');
			swrite = swrite + " " + zn + "\n";
		}

		sresult = "                    ] #point";
		swrite = swrite + sresult;
		swrite = swrite + "\n";
		sresult = "                  }";
		swrite = swrite + sresult;
		swrite = swrite + "\n";
		sresult = "                  coordIndex [";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "                                   0,1,2,3,0,-1";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "                  ] # coordIndex";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "              } #geometry IndexedFaceSet";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "           } #shape ";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		return swrite;
	}


	/**
	 * Returns the back face of a box obstacle. The quad lies m_y + m_depth up the slope, spans m_x
	 * to m_x + m_length, and reaches m_height at right angles to the slope. getWindowsWRL uses it
	 * for type 4 with the SPERRE3D image.
	 */
	public String getSonstigeHinten_1(JSolarGeo3D parent, float minX, float minY, HindernaceData obj, double zoom, double scale,
			double xoffset, double yoffset, boolean src, String actTexture) {
		String sresult = "", swrite = "";

		sresult = "           Shape {# Sonstige3D ->hinten";
		swrite = swrite + sresult;
		swrite = swrite + "\n\r";
		sresult = "              appearance Appearance {";
		swrite = swrite + sresult;
		swrite = swrite + "\n";
		sresult = "                material Material {";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "                  diffuseColor 0.5 0.5 0.5";
		swrite = swrite + sresult;
		swrite = swrite + "\n";
		sresult = "                  specularColor 1 1 1";
		swrite = swrite + sresult;
		swrite = swrite + "\n";
		sresult = "                  shininess 1";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "                }";
		swrite = swrite + sresult;
		swrite = swrite + "\n";
		sresult = "                texture ImageTexture {";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "                  url \"" + actTexture + "\"\n";
		swrite = swrite + sresult;

		sresult = "                }";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "              } #appearance ";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "              geometry IndexedFaceSet {";
		swrite = swrite + sresult;
		swrite = swrite + "\n\r";
		sresult = "                solid FALSE";
		swrite = swrite + sresult;
		swrite = swrite + "\n";
		sresult = "                  coord Coordinate {";
		swrite = swrite + sresult;
		swrite = swrite + "\n";
		sresult = "                    point[";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		String point = "";

		DecimalFormat formater = new DecimalFormat("0.00000");

		// m_y and m_depth along the slope become (sin, −cos) steps in height and depth, the same
		// as the roof's own formulas. The height uses the complementary angle, so its step (h·cos
		// a, h·sin a) is at right angles to the slope. With a = 30°, m_y 200, m_depth 100 and
		// m_height 150: ySin 100, yCos 173.2, depthSin 50, depthCos 86.6, heightSin 129.9,
		// heightCos 75.
		double xp = obj.m_x;
		double ySin = obj.m_y * Math.sin(parent.getDachneigung() * 2.0 * Math.PI / 360.0);
		double yCos = obj.m_y * Math.cos(parent.getDachneigung() * 2.0 * Math.PI / 360.0);
		double depthSin = obj.m_depth * Math.sin(parent.getDachneigung() * 2.0 * Math.PI / 360.0);
		double depthCos = obj.m_depth * Math.cos(parent.getDachneigung() * 2.0 * Math.PI / 360.0);
		double heightSin = obj.m_height * Math.sin((90.0 - parent.getDachneigung()) * 2.0 * Math.PI / 360.0);
		double heightCos = obj.m_height * Math.cos((90.0 - parent.getDachneigung()) * 2.0 * Math.PI / 360.0);

		double dh_y = parent.get_roof_height() * Math.cos(parent.getDachneigung() * 2.0 * Math.PI / 360.0);

		if (parent.getDachtyp() == DACHTYPE.FLACH) {
			dh_y = dh_y * 0.5;
		}

		// Corners go bottom-left, top-left, top-right, bottom-right. With the numbers above, the
		// bottom edge is at height 150 and depth −259.8, and the top edge is at 279.9 and −184.8,
		// before facade height and dh_y are added.
		LinkedList al = new LinkedList();
		al.add(new JSPoint3d(xp, ySin + depthSin, -yCos - depthCos));
		al.add(new JSPoint3d(xp, ySin + depthSin + heightSin, -yCos - depthCos + heightCos));
		al.add(new JSPoint3d(xp + obj.m_length, ySin + depthSin + heightSin, -yCos - depthCos + heightCos));
		al.add(new JSPoint3d(xp + obj.m_length, ySin + depthSin, -yCos - depthCos));

		double dach_length = parent.get_roof_length();
		double y_db = parent.getFassadenhoehe();

		for (int i = 0; i < al.size(); i++) {
			JSPoint3d pt = (JSPoint3d) al.get(i);
			String index = NumberFormat.getInstance().format(i).replace(',', '.');
			point = point + index;
			point = point + ",";

			// 2 Umrechnung mit Dachneigung
			float aktPhi = parent.getDachDrehwinkel();

			// Same as the roof mapping: height adds the facade height and depth adds dh_y, so a
			// corner with no height offset lies on the roof surface. The rotation and the scale
			// also match the roof's.
			double znx = (pt.get_x() - dach_length / 2.0) / TLG;
			double zny = (pt.get_y() + y_db) / TLG;
			double znz = (dh_y + m_zm + pt.get_z()) / TLG;

			Point2D remaped = parent.getJSGeneratorArea().getJSGraphics2D()
					.rotate_point2d(
					(float) (scale * znx - xoffset),
					(float) (scale * zny - yoffset),
					m_xm, m_ym, aktPhi);

			String a = formater.format(remaped.getX()).replace(',', '.');
			swrite = swrite + "                      " + a + "";
			a = formater.format(remaped.getY()).replace(',', '.');
			swrite = swrite + " " + a + "";
			String zn1 = formater.format(scale * znz).replace(',', '.');
			swrite = swrite + " " + zn1 + "\n";
		}

		point = point + "-1";
		sresult = "                    ] #point";
		swrite = swrite + sresult;
		swrite = swrite + "\n";
		sresult = "                  }";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "                  coordIndex [";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		// No -1 at the end: VRML treats the last run of indices as a face even without a
		// terminator.
		sresult = "                                   0,1,2,3";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "                  ] # coordIndex";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "                  texCoord TextureCoordinate {";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		// Corners 0 to 3 take (0,0), (0,1), (1,1) and (1,0), so the image's v axis follows the
		// height and u follows m_length.
		sresult = "                    point [0 0, 0 1, 1 1, 1 0]";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "                  } # textureCoordinate";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "              } #geometry IndexedFaceSet";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "           } #shape ";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		return swrite;
	}


	/**
	 * Returns the front face of the same box: from the base line at m_y up m_height at right
	 * angles to the slope, across m_length, with no depth offset. With the numbers from
	 * getSonstigeHinten_1, its bottom is at height 100 and depth −173.2 and its top at 229.9 and
	 * −98.2.
	 */
	public String getSonstigeVorne_1(JSolarGeo3D parent, float minX, float minY, HindernaceData obj, double zoom, double scale,
			double xoffset, double yoffset, boolean src, String actTexture) {
		String sresult = "", swrite = "";

		sresult = "           Shape {# Sonstige3D ->vorne";
		swrite = swrite + sresult;
		swrite = swrite + "\n\r";
		sresult = "              appearance Appearance {";
		swrite = swrite + sresult;
		swrite = swrite + "\n";
		sresult = "                material Material {";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "                  diffuseColor 0.5 0.5 0.5";
		swrite = swrite + sresult;
		swrite = swrite + "\n";
		sresult = "                  specularColor 1 1 1";
		swrite = swrite + sresult;
		swrite = swrite + "\n";
		sresult = "                  shininess 1";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "                }";
		swrite = swrite + sresult;
		swrite = swrite + "\n";
		sresult = "                texture ImageTexture {";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "                  url \"" + actTexture + "\"\n";
		swrite = swrite + sresult;

		sresult = "                }";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "              } #appearance ";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "              geometry IndexedFaceSet {";
		swrite = swrite + sresult;
		swrite = swrite + "\n\r";
		sresult = "                solid FALSE";
		swrite = swrite + sresult;
		swrite = swrite + "\n";
		sresult = "                  coord Coordinate {";
		swrite = swrite + sresult;
		swrite = swrite + "\n";
		sresult = "                    point[";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		String point = "";

		DecimalFormat formater = new DecimalFormat("0.00000");

		double xp = obj.m_x;
		double ySin = obj.m_y * Math.sin(parent.getDachneigung() * 2.0 * Math.PI / 360.0);
		double yCos = obj.m_y * Math.cos(parent.getDachneigung() * 2.0 * Math.PI / 360.0);
		double heightSin = obj.m_height * Math.sin((90.0 - parent.getDachneigung()) * 2.0 * Math.PI / 360.0);
		double heightCos = obj.m_height * Math.cos((90.0 - parent.getDachneigung()) * 2.0 * Math.PI / 360.0);

		double dh_y = parent.get_roof_height() * Math.cos(parent.getDachneigung() * 2.0 * Math.PI / 360.0);

		if (parent.getDachtyp() == DACHTYPE.FLACH) {
			dh_y = dh_y * 0.5;
		}

		// These front corners equal the front edges of the side faces from getSonstigeRL_1, so the
		// faces meet without gaps.
		LinkedList al = new LinkedList();
		al.add(new JSPoint3d(xp, ySin, -yCos));
		al.add(new JSPoint3d(xp, ySin + heightSin, -yCos + heightCos));
		al.add(new JSPoint3d(xp + obj.m_length, ySin + heightSin, -yCos + heightCos));
		al.add(new JSPoint3d(xp + obj.m_length, ySin, -yCos));

		double dach_length = parent.get_roof_length();
		double y_db = parent.getFassadenhoehe();

		for (int i = 0; i < al.size(); i++) {
			JSPoint3d pt = (JSPoint3d) al.get(i);
			String index = NumberFormat.getInstance().format(i).replace(',', '.');
			point = point + index;
			point = point + ",";

			// 2 Umrechnung mit Dachneigung
			float aktPhi = parent.getDachDrehwinkel();

			double znx = (pt.get_x() - dach_length / 2.0) / TLG;
			double zny = (pt.get_y() + y_db) / TLG;
			double znz = (dh_y + m_zm + pt.get_z()) / TLG;

			Point2D remaped = parent.getJSGeneratorArea().getJSGraphics2D()
					.rotate_point2d(
					(float) (scale * znx - xoffset),
					(float) (scale * zny - yoffset),
					m_xm, m_ym, aktPhi);

			String a = formater.format(remaped.getX()).replace(',', '.');
			swrite = swrite + "                      " + a + "";
			a = formater.format(remaped.getY()).replace(',', '.');
			swrite = swrite + " " + a + "";
			String zn1 = formater.format(scale * znz).replace(',', '.');
			swrite = swrite + " " + zn1 + "\n";
		}

		point = point + "-1";
		sresult = "                    ] #point";
		swrite = swrite + sresult;
		swrite = swrite + "\n";
		sresult = "                  }";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "                  coordIndex [";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "                                   0,1,2,3";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "                  ] # coordIndex";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "                  texCoord TextureCoordinate {";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "                    point [0 0, 0 1, 1 1, 1 0]";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "                  } # textureCoordinate";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "              } #geometry IndexedFaceSet";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "           } #shape ";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		return swrite;
	}


	/**
	 * Returns one side face of the box, at x = m_x when src is true or at m_x + m_length when it
	 * is false; getWindowsWRL calls it with both. All four corners share that x and go front
	 * bottom, front top, back top, back bottom.
	 */
	public String getSonstigeRL_1(JSolarGeo3D parent, float minX, float minY, HindernaceData obj, double zoom, double scale,
			double xoffset, double yoffset, boolean src, String actTexture) {
		String sresult = "", swrite = "";

		sresult = "           Shape {# Sonstige3D ->rechts/links";
		swrite = swrite + sresult;
		swrite = swrite + "\n\r";
		sresult = "              appearance Appearance {";
		swrite = swrite + sresult;
		swrite = swrite + "\n";
		sresult = "                material Material {";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "                  diffuseColor 0.5 0.5 0.5";
		swrite = swrite + sresult;
		swrite = swrite + "\n";
		sresult = "                  specularColor 1 1 1";
		swrite = swrite + sresult;
		swrite = swrite + "\n";
		sresult = "                  shininess 1";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "                }";
		swrite = swrite + sresult;
		swrite = swrite + "\n";
		sresult = "                texture ImageTexture {";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "                  url \"" + actTexture + "\"\n";
		swrite = swrite + sresult;

		sresult = "                }";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "              } #appearance ";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "              geometry IndexedFaceSet {";
		swrite = swrite + sresult;
		swrite = swrite + "\n\r";
		sresult = "                solid FALSE";
		swrite = swrite + sresult;
		swrite = swrite + "\n";
		sresult = "                  coord Coordinate {";
		swrite = swrite + sresult;
		swrite = swrite + "\n";
		sresult = "                    point[";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		String point = "";

		DecimalFormat formater = new DecimalFormat("0.00000");

		double xp = obj.m_x;
		// src false moves the face to the far side: m_x 400 with m_length 120 gives x 520.
		if (!src) {
			xp += obj.m_length;
		}
		double ySin = obj.m_y * Math.sin(parent.getDachneigung() * 2.0 * Math.PI / 360.0);
		double yCos = obj.m_y * Math.cos(parent.getDachneigung() * 2.0 * Math.PI / 360.0);
		double depthSin = obj.m_depth * Math.sin(parent.getDachneigung() * 2.0 * Math.PI / 360.0);
		double depthCos = obj.m_depth * Math.cos(parent.getDachneigung() * 2.0 * Math.PI / 360.0);
		double heightSin = obj.m_height * Math.sin((90.0 - parent.getDachneigung()) * 2.0 * Math.PI / 360.0);
		double heightCos = obj.m_height * Math.cos((90.0 - parent.getDachneigung()) * 2.0 * Math.PI / 360.0);

		double dh_y = parent.get_roof_height() * Math.cos(parent.getDachneigung() * 2.0 * Math.PI / 360.0);

		if (parent.getDachtyp() == DACHTYPE.FLACH) {
			dh_y = dh_y * 0.5;
		}

		// Height and depth values are the same as the corners of getSonstigeVorne_1 and
		// getSonstigeHinten_1, so this face joins their edges.
		LinkedList al = new LinkedList();
		al.add(new JSPoint3d(xp, ySin, -yCos));
		al.add(new JSPoint3d(xp, ySin + heightSin, -yCos + heightCos));
		al.add(new JSPoint3d(xp, ySin + depthSin + heightSin, -yCos - depthCos + heightCos));
		al.add(new JSPoint3d(xp, ySin + depthSin, -yCos - depthCos));

		double dach_length = parent.get_roof_length();
		double y_db = parent.getFassadenhoehe();

		for (int i = 0; i < al.size(); i++) {
			JSPoint3d pt = (JSPoint3d) al.get(i);
			String index = NumberFormat.getInstance().format(i).replace(',', '.');
			point = point + index;
			point = point + ",";

			// 2 Umrechnung mit Dachneigung
			float aktPhi = parent.getDachDrehwinkel();

			double znx = (pt.get_x() - dach_length / 2.0) / TLG;
			double zny = (pt.get_y() + y_db) / TLG;
			double znz = (dh_y + m_zm + pt.get_z()) / TLG;

			Point2D remaped = parent.getJSGeneratorArea().getJSGraphics2D()
					.rotate_point2d(
					(float) (scale * znx - xoffset),
					(float) (scale * zny - yoffset),
					m_xm, m_ym, aktPhi);

			String a = formater.format(remaped.getX()).replace(',', '.');
			swrite = swrite + "                      " + a + "";
			a = formater.format(remaped.getY()).replace(',', '.');
			swrite = swrite + " " + a + "";
			String zn1 = formater.format(scale * znz).replace(',', '.');
			swrite = swrite + " " + zn1 + "\n";
		}

		point = point + "-1";
		sresult = "                    ] #point";
		swrite = swrite + sresult;
		swrite = swrite + "\n";
		sresult = "                  }";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "                  coordIndex [";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "                                   0,1,2,3";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "                  ] # coordIndex";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "                  texCoord TextureCoordinate {";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "                    point [0 0, 0 1, 1 1, 1 0]";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "                  } # textureCoordinate";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "              } #geometry IndexedFaceSet";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "           } #shape ";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		return swrite;
	}


	/**
	 * Returns the box's top face, which joins the front top edge to the back top edge over the
	 * whole m_length. Both edges are offset by the same height step as the front and back faces,
	 * so the box closes.
	 */
	public String getSonstigeOben_1(JSolarGeo3D parent, float minX, float minY, HindernaceData obj, double zoom, double scale,
			double xoffset, double yoffset, boolean src, String actTexture) {
		String sresult = "", swrite = "";

		sresult = "           Shape {# Sonstige3D ->oben";
		swrite = swrite + sresult;
		swrite = swrite + "\n\r";
		sresult = "              appearance Appearance {";
		swrite = swrite + sresult;
		swrite = swrite + "\n";
		sresult = "                material Material {";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "                  diffuseColor 0.5 0.5 0.5";
		swrite = swrite + sresult;
		swrite = swrite + "\n";
		sresult = "                  specularColor 1 1 1";
		swrite = swrite + sresult;
		swrite = swrite + "\n";
		sresult = "                  shininess 1";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "                }";
		swrite = swrite + sresult;
		swrite = swrite + "\n";
		sresult = "                texture ImageTexture {";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "                  url \"" + actTexture + "\"\n";
		swrite = swrite + sresult;

		sresult = "                }";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "              } #appearance ";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "              geometry IndexedFaceSet {";
		swrite = swrite + sresult;
		swrite = swrite + "\n\r";
		sresult = "                solid FALSE";
		swrite = swrite + sresult;
		swrite = swrite + "\n";
		sresult = "                  coord Coordinate {";
		swrite = swrite + sresult;
		swrite = swrite + "\n";
		sresult = "                    point[";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		String point = "";

		DecimalFormat formater = new DecimalFormat("0.00000");

		double xp = obj.m_x;
		double ySin = obj.m_y * Math.sin(parent.getDachneigung() * 2.0 * Math.PI / 360.0);
		double yCos = obj.m_y * Math.cos(parent.getDachneigung() * 2.0 * Math.PI / 360.0);
		double depthSin = obj.m_depth * Math.sin(parent.getDachneigung() * 2.0 * Math.PI / 360.0);
		double depthCos = obj.m_depth * Math.cos(parent.getDachneigung() * 2.0 * Math.PI / 360.0);
		double heightSin = obj.m_height * Math.sin((90.0 - parent.getDachneigung()) * 2.0 * Math.PI / 360.0);
		double heightCos = obj.m_height * Math.cos((90.0 - parent.getDachneigung()) * 2.0 * Math.PI / 360.0);

		double dh_y = parent.get_roof_height() * Math.cos(parent.getDachneigung() * 2.0 * Math.PI / 360.0);

		if (parent.getDachtyp() == DACHTYPE.FLACH) {
			dh_y = dh_y * 0.5;
		}

		// Corners go front-left, back-left, back-right, front-right, all at the height offset.
		LinkedList al = new LinkedList();
		al.add(new JSPoint3d(xp, ySin + heightSin, -yCos + heightCos));
		al.add(new JSPoint3d(xp, ySin + depthSin + heightSin, -yCos - depthCos + heightCos));
		al.add(new JSPoint3d(xp + obj.m_length, ySin + depthSin + heightSin, -yCos - depthCos + heightCos));
		al.add(new JSPoint3d(xp + obj.m_length, ySin + heightSin, -yCos + heightCos));

		double dach_length = parent.get_roof_length();
		double y_db = parent.getFassadenhoehe();

		for (int i = 0; i < al.size(); i++) {
			JSPoint3d pt = (JSPoint3d) al.get(i);
			String index = NumberFormat.getInstance().format(i).replace(',', '.');
			point = point + index;
			point = point + ",";

			// 2 Umrechnung mit Dachneigung
			float aktPhi = parent.getDachDrehwinkel();

			double znx = (pt.get_x() - dach_length / 2.0) / TLG;
			double zny = (pt.get_y() + y_db) / TLG;
			double znz = (dh_y + m_zm + pt.get_z()) / TLG;

			Point2D remaped = parent.getJSGeneratorArea().getJSGraphics2D()
					.rotate_point2d(
					(float) (scale * znx - xoffset),
					(float) (scale * zny - yoffset),
					m_xm, m_ym, aktPhi);

			String a = formater.format(remaped.getX()).replace(',', '.');
			swrite = swrite + "                      " + a + "";
			a = formater.format(remaped.getY()).replace(',', '.');
			swrite = swrite + " " + a + "";
			String zn1 = formater.format(scale * znz).replace(',', '.');
			swrite = swrite + " " + zn1 + "\n";
		}

		point = point + "-1";
		sresult = "                    ] #point";
		swrite = swrite + sresult;
		swrite = swrite + "\n";
		sresult = "                  }";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "                  coordIndex [";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "                                   0,1,2,3";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "                  ] # coordIndex";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "                  texCoord TextureCoordinate {";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "                    point [0 0, 0 1, 1 1, 1 0]";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "                  } # textureCoordinate";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "              } #geometry IndexedFaceSet";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "           } #shape ";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		return swrite;
	}


	/**
	 * Returns the back face of an obstacle raised straight up rather than at right angles to the
	 * slope. The top is at ySin + m_height, measured from the front base height, so this wall is
	 * shorter than the front by depthSin. With a = 30°, m_y 200, m_depth 100 and m_height 150, it
	 * runs from height 150 to 250 at depth −259.8.
	 */
	public String getSchornsteinHinten_1(JSolarGeo3D parent, float minX, float minY, HindernaceData obj, double zoom,
			double scale, double xoffset, double yoffset, boolean src, String actTexture) {

		String sresult = "", swrite = "";

		sresult = "           Shape {# Schornstein ->hinten";
		swrite = swrite + sresult;
		swrite = swrite + "\n\r";
		sresult = "              appearance Appearance {";
		swrite = swrite + sresult;
		swrite = swrite + "\n";
		sresult = "                material Material {";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "                  diffuseColor 0.5 0.5 0.5";
		swrite = swrite + sresult;
		swrite = swrite + "\n";
		sresult = "                  specularColor 1 1 1";
		swrite = swrite + sresult;
		swrite = swrite + "\n";
		sresult = "                  shininess 1";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "                }";
		swrite = swrite + sresult;
		swrite = swrite + "\n";
		sresult = "                texture ImageTexture {";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "                  url \"" + actTexture + "\"\n";
		swrite = swrite + sresult;

		sresult = "                }";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "              } #appearance ";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "              geometry IndexedFaceSet {";
		swrite = swrite + sresult;
		swrite = swrite + "\n\r";
		sresult = "                solid FALSE";
		swrite = swrite + sresult;
		swrite = swrite + "\n";
		sresult = "                  coord Coordinate {";
		swrite = swrite + sresult;
		swrite = swrite + "\n";
		sresult = "                    point[";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		String point = "";

		DecimalFormat formater = new DecimalFormat("0.00000");

		// Depth offsets use the roof angle, but m_height is added to the height unchanged, which
		// makes every face of this obstacle upright or level.
		double ySin = obj.m_y * Math.sin(parent.getDachneigung() * 2.0 * Math.PI / 360.0);
		double yCos = obj.m_y * Math.cos(parent.getDachneigung() * 2.0 * Math.PI / 360.0);
		double depthSin = obj.m_depth * Math.sin(parent.getDachneigung() * 2.0 * Math.PI / 360.0);
		double depthCos = obj.m_depth * Math.cos(parent.getDachneigung() * 2.0 * Math.PI / 360.0);

		double dh_y = parent.get_roof_height() * Math.cos(parent.getDachneigung() * 2.0 * Math.PI / 360.0);

		if (parent.getDachtyp() == DACHTYPE.FLACH) {
			dh_y = dh_y * 0.5;
		}

		LinkedList al = new LinkedList();
		// All four corners share depth −yCos − depthCos, so the face is upright.
		al.add(new JSPoint3d(obj.m_x, ySin + depthSin, -yCos - depthCos));
		al.add(new JSPoint3d(obj.m_x, ySin + obj.m_height, -yCos - depthCos));
		al.add(new JSPoint3d(obj.m_x + obj.m_length, ySin + obj.m_height, -yCos - depthCos));
		al.add(new JSPoint3d(obj.m_x + obj.m_length, ySin + depthSin, -yCos - depthCos));

		double dach_length = parent.get_roof_length();
		double y_db = parent.getFassadenhoehe();

		for (int i = 0; i < al.size(); i++) {
			JSPoint3d pt = (JSPoint3d) al.get(i);
			String index = NumberFormat.getInstance().format(i).replace(',', '.');
			point = point + index;
			point = point + ",";

			// 2 Umrechnung mit Dachneigung
			float aktPhi = parent.getDachDrehwinkel();

			double znx = (pt.get_x() - dach_length / 2.0) / TLG;
			double zny = (pt.get_y() + y_db) / TLG;
			double znz = (dh_y + m_zm + pt.get_z()) / TLG;

			Point2D remaped = parent.getJSGeneratorArea().getJSGraphics2D()
					.rotate_point2d(
					(float) (scale * znx - xoffset),
					(float) (scale * zny - yoffset),
					m_xm, m_ym, aktPhi);

			String a = formater.format(remaped.getX()).replace(',', '.');
			swrite = swrite + "                      " + a + "";
			a = formater.format(remaped.getY()).replace(',', '.');
			swrite = swrite + " " + a + "";
			String zn1 = formater.format(scale * znz).replace(',', '.');
			swrite = swrite + " " + zn1 + "\n";
		}

		point = point + "-1";
		sresult = "                    ] #point";
		swrite = swrite + sresult;
		swrite = swrite + "\n";
		sresult = "                  }";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "                  coordIndex [";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "                                   0,1,2,3";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "                  ] # coordIndex";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "                  texCoord TextureCoordinate {";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "                    point [0 0, 0 1, 1 1, 1 0]";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "                  } # textureCoordinate";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "              } #geometry IndexedFaceSet";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "           } #shape ";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		return swrite;
	}


	/**
	 * Returns the level top at height ySin + m_height, reaching from depth −yCos to −yCos −
	 * depthCos across m_length. With the numbers used for the back face, it is at height 250 from
	 * −173.2 to −259.8.
	 */
	public String getSchornsteinOben_1(JSolarGeo3D parent, float minX, float minY, HindernaceData obj, double zoom,
			double scale, double xoffset, double yoffset, boolean src, String actTexture) {
		String sresult = "", swrite = "";

		sresult = "           Shape {# Schornstein ->oben";
		swrite = swrite + sresult;
		swrite = swrite + "\n\r";
		sresult = "              appearance Appearance {";
		swrite = swrite + sresult;
		swrite = swrite + "\n";
		sresult = "                material Material {";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "                  diffuseColor 0.5 0.5 0.5";
		swrite = swrite + sresult;
		swrite = swrite + "\n";
		sresult = "                  specularColor 1 1 1";
		swrite = swrite + sresult;
		swrite = swrite + "\n";
		sresult = "                  shininess 1";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "                }";
		swrite = swrite + sresult;
		swrite = swrite + "\n";
		sresult = "                texture ImageTexture {";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "                  url \"" + actTexture + "\"\n";
		swrite = swrite + sresult;

		sresult = "                }";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "              } #appearance ";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "              geometry IndexedFaceSet {";
		swrite = swrite + sresult;
		swrite = swrite + "\n\r";
		sresult = "                solid FALSE";
		swrite = swrite + sresult;
		swrite = swrite + "\n";
		sresult = "                  coord Coordinate {";
		swrite = swrite + sresult;
		swrite = swrite + "\n";
		sresult = "                    point[";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		String point = "";

		DecimalFormat formater = new DecimalFormat("0.00000");

		double ySin = obj.m_y * Math.sin(parent.getDachneigung() * 2.0 * Math.PI / 360.0);
		double yCos = obj.m_y * Math.cos(parent.getDachneigung() * 2.0 * Math.PI / 360.0);
		double depthCos = obj.m_depth * Math.cos(parent.getDachneigung() * 2.0 * Math.PI / 360.0);

		double dh_y = parent.get_roof_height() * Math.cos(parent.getDachneigung() * 2.0 * Math.PI / 360.0);

		if (parent.getDachtyp() == DACHTYPE.FLACH) {
			dh_y = dh_y * 0.5;
		}

		// All four corners have the same height, so the face is level. Its two depths match the
		// front and back walls.
		LinkedList al = new LinkedList();
		al.add(new JSPoint3d(obj.m_x, ySin + obj.m_height, -yCos));
		al.add(new JSPoint3d(obj.m_x, ySin + obj.m_height, -yCos - depthCos));
		al.add(new JSPoint3d(obj.m_x + obj.m_length, ySin + obj.m_height, -yCos - depthCos));
		al.add(new JSPoint3d(obj.m_x + obj.m_length, ySin + obj.m_height, -yCos));

		double dach_length = parent.get_roof_length();
		double y_db = parent.getFassadenhoehe();

		for (int i = 0; i < al.size(); i++) {
			JSPoint3d pt = (JSPoint3d) al.get(i);
			String index = NumberFormat.getInstance().format(i).replace(',', '.');
			point = point + index;
			point = point + ",";

			// 2 Umrechnung mit Dachneigung
			float aktPhi = parent.getDachDrehwinkel();

			double znx = (pt.get_x() - dach_length / 2.0) / TLG;
			double zny = (pt.get_y() + y_db) / TLG;
			double znz = (dh_y + m_zm + pt.get_z()) / TLG;

			Point2D remaped = parent.getJSGeneratorArea().getJSGraphics2D()
					.rotate_point2d(
					(float) (scale * znx - xoffset),
					(float) (scale * zny - yoffset),
					m_xm, m_ym, aktPhi);

			String a = formater.format(remaped.getX()).replace(',', '.');
			swrite = swrite + "                      " + a + "";
			a = formater.format(remaped.getY()).replace(',', '.');
			swrite = swrite + " " + a + "";
			String zn1 = formater.format(scale * znz).replace(',', '.');
			swrite = swrite + " " + zn1 + "\n";
		}

		point = point + "-1";
		sresult = "                    ] #point";
		swrite = swrite + sresult;
		swrite = swrite + "\n";
		sresult = "                  }";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "                  coordIndex [";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "                                   0,1,2,3";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "                  ] # coordIndex";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "                  texCoord TextureCoordinate {";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "                    point [0 0, 0 1, 1 1, 1 0]";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "                  } # textureCoordinate";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "              } #geometry IndexedFaceSet";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "           } #shape ";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		return swrite;
	}


	/**
	 * Returns a side face at x = m_x (src true) or m_x + m_length (src false), with corners front
	 * bottom, front top, back top, back bottom. The top edge is level and the bottom edge follows
	 * the slope: with the running numbers the heights are 100, 250, 250 and 150.
	 */
	public String getSchornsteinRL_1(JSolarGeo3D parent, float minX, float minY, HindernaceData obj, double zoom,
			double scale, double xoffset, double yoffset, boolean src, String actTexture) {
		String sresult = "", swrite = "";

		sresult = "           Shape {# Schornstein ->rechts/links";
		swrite = swrite + sresult;
		swrite = swrite + "\n\r";
		sresult = "              appearance Appearance {";
		swrite = swrite + sresult;
		swrite = swrite + "\n";
		sresult = "                material Material {";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "                  diffuseColor 0.5 0.5 0.5";
		swrite = swrite + sresult;
		swrite = swrite + "\n";
		sresult = "                  specularColor 1 1 1";
		swrite = swrite + sresult;
		swrite = swrite + "\n";
		sresult = "                  shininess 1";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "                }";
		swrite = swrite + sresult;
		swrite = swrite + "\n";
		sresult = "                texture ImageTexture {";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "                  url \"" + actTexture + "\"\n";
		swrite = swrite + sresult;

		sresult = "                }";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "              } #appearance ";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "              geometry IndexedFaceSet {";
		swrite = swrite + sresult;
		swrite = swrite + "\n\r";
		sresult = "                solid FALSE";
		swrite = swrite + sresult;
		swrite = swrite + "\n";
		sresult = "                  coord Coordinate {";
		swrite = swrite + sresult;
		swrite = swrite + "\n";
		sresult = "                    point[";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		String point = "";

		DecimalFormat formater = new DecimalFormat("0.00000");

		double xp = obj.m_x;
		if (!src) {
			xp += obj.m_length;
		}
		double ySin = obj.m_y * Math.sin(parent.getDachneigung() * 2.0 * Math.PI / 360.0);
		double yCos = obj.m_y * Math.cos(parent.getDachneigung() * 2.0 * Math.PI / 360.0);
		double depthSin = obj.m_depth * Math.sin(parent.getDachneigung() * 2.0 * Math.PI / 360.0);
		double depthCos = obj.m_depth * Math.cos(parent.getDachneigung() * 2.0 * Math.PI / 360.0);

		double dh_y = parent.get_roof_height() * Math.cos(parent.getDachneigung() * 2.0 * Math.PI / 360.0);

		if (parent.getDachtyp() == DACHTYPE.FLACH) {
			dh_y = dh_y * 0.5;
		}

		// The side's four corners are also corners of the front, back and top faces, so the five
		// faces close around the obstacle.
		LinkedList al = new LinkedList();
		al.add(new JSPoint3d(xp, ySin, -yCos));
		al.add(new JSPoint3d(xp, ySin + obj.m_height, -yCos));
		al.add(new JSPoint3d(xp, ySin + obj.m_height, -yCos - depthCos));
		al.add(new JSPoint3d(xp, ySin + depthSin, -yCos - depthCos));

		double dach_length = parent.get_roof_length();
		double y_db = parent.getFassadenhoehe();

		for (int i = 0; i < al.size(); i++) {
			JSPoint3d pt = (JSPoint3d) al.get(i);
			String index = NumberFormat.getInstance().format(i).replace(',', '.');
			point = point + index;
			point = point + ",";

			// 2 Umrechnung mit Dachneigung
			float aktPhi = parent.getDachDrehwinkel();

			double znx = (pt.get_x() - dach_length / 2.0) / TLG;
			double zny = (pt.get_y() + y_db) / TLG;
			double znz = (dh_y + m_zm + pt.get_z()) / TLG;

			Point2D remaped = parent.getJSGeneratorArea().getJSGraphics2D()
					.rotate_point2d(
					(float) (scale * znx - xoffset),
					(float) (scale * zny - yoffset),
					m_xm, m_ym, aktPhi);

			String a = formater.format(remaped.getX()).replace(',', '.');
			swrite = swrite + "                      " + a + "";
			a = formater.format(remaped.getY()).replace(',', '.');
			swrite = swrite + " " + a + "";
			String zn1 = formater.format(scale * znz).replace(',', '.');
			swrite = swrite + " " + zn1 + "\n";
		}

		point = point + "-1";
		sresult = "                    ] #point";
		swrite = swrite + sresult;
		swrite = swrite + "\n";
		sresult = "                  }";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "                  coordIndex [";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "                                   0,1,2,3";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "                  ] # coordIndex";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "                  texCoord TextureCoordinate {";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "                    point [0 0, 0 1, 1 1, 1 0]";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "                  } # textureCoordinate";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "              } #geometry IndexedFaceSet";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "           } #shape ";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		return swrite;
	}


	/**
	 * Returns the front wall, an upright quad at depth −yCos from base height ySin up to ySin +
	 * m_height across m_length. With the running numbers, it spans heights 100 to 250 at depth
	 * −173.2. Unlike the other chimney faces it takes no src flag.
	 */
	public String getSchornsteinVorne_1(JSolarGeo3D parent, float minX, float minY, HindernaceData obj, double zoom,
			double scale, double xoffset, double yoffset, String actTexture) {
		String sresult = "", swrite = "";

		sresult = "           Shape {# Schornstein -> vorne";
		swrite = swrite + sresult;
		swrite = swrite + "\n\r";
		sresult = "              appearance Appearance {";
		swrite = swrite + sresult;
		swrite = swrite + "\n";
		sresult = "                material Material {";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "                  diffuseColor 0.5 0.5 0.5";
		swrite = swrite + sresult;
		swrite = swrite + "\n";
		sresult = "                  specularColor 1 1 1";
		swrite = swrite + sresult;
		swrite = swrite + "\n";
		sresult = "                  shininess 1";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "                }";
		swrite = swrite + sresult;
		swrite = swrite + "\n";
		sresult = "                texture ImageTexture {";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "                  url \"" + actTexture + "\"\n";
		swrite = swrite + sresult;

		sresult = "                }";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "              } #appearance ";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "              geometry IndexedFaceSet {";
		swrite = swrite + sresult;
		swrite = swrite + "\n\r";
		sresult = "                solid FALSE";
		swrite = swrite + sresult;
		swrite = swrite + "\n";
		sresult = "                  coord Coordinate {";
		swrite = swrite + sresult;
		swrite = swrite + "\n";
		sresult = "                    point[";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		String point = "";

		DecimalFormat formater = new DecimalFormat("0.00000");

		double ySin = obj.m_y * Math.sin(parent.getDachneigung() * 2.0 * Math.PI / 360.0);
		double yCos = obj.m_y * Math.cos(parent.getDachneigung() * 2.0 * Math.PI / 360.0);

		double dh_y = parent.get_roof_height() * Math.cos(parent.getDachneigung() * 2.0 * Math.PI / 360.0);

		if (parent.getDachtyp() == DACHTYPE.FLACH) {
			dh_y = dh_y * 0.5;
		}

		// Corners go bottom-left, top-left, top-right, bottom-right, the same order as the back
		// face, so the two use the same texture orientation.
		LinkedList al = new LinkedList();
		al.add(new JSPoint3d(obj.m_x, ySin, -yCos));
		al.add(new JSPoint3d(obj.m_x, ySin + obj.m_height, -yCos));
		al.add(new JSPoint3d(obj.m_x + obj.m_length, ySin + obj.m_height, -yCos));
		al.add(new JSPoint3d(obj.m_x + obj.m_length, ySin, -yCos));

		double dach_length = parent.get_roof_length();
		double y_db = parent.getFassadenhoehe();

		for (int i = 0; i < al.size(); i++) {
			JSPoint3d pt = (JSPoint3d) al.get(i);
			String index = NumberFormat.getInstance().format(i).replace(',', '.');
			point = point + index;
			point = point + ",";

			// 2 Umrechnung mit Dachneigung
			float aktPhi = parent.getDachDrehwinkel();

			double znx = (pt.get_x() - dach_length / 2.0) / TLG;
			double zny = (pt.get_y() + y_db) / TLG;
			double znz = (dh_y + m_zm + pt.get_z()) / TLG;

			Point2D remaped = parent.getJSGeneratorArea().getJSGraphics2D()
					.rotate_point2d(
					(float) (scale * znx - xoffset),
					(float) (scale * zny - yoffset),
					m_xm, m_ym, aktPhi);

			String a = formater.format(remaped.getX()).replace(',', '.');
			swrite = swrite + "                      " + a + "";
			a = formater.format(remaped.getY()).replace(',', '.');
			swrite = swrite + " " + a + "";
			String zn1 = formater.format(scale * znz).replace(',', '.');
			swrite = swrite + " " + zn1 + "\n";
		}

		point = point + "-1";
		sresult = "                    ] #point";
		swrite = swrite + sresult;
		swrite = swrite + "\n";
		sresult = "                  }";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "                  coordIndex [";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "                                   0,1,2,3";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "                  ] # coordIndex";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "                  texCoord TextureCoordinate {";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "                    point [0 0, 0 1, 1 1, 1 0]";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "                  } # textureCoordinate";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "              } #geometry IndexedFaceSet";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "           } #shape ";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		return swrite;
	}


	/**
	 * Returns a front triangle at depth −yCos. Its two base corners lie on the roof line at m_x
	 * and m_x + m_length, and the apex sits in the middle, m_height higher. With m_x 400 and
	 * m_length 120, the apex is at x 460.
	 */
	public String getSpitzgaubeVorne_1(JSolarGeo3D parent, float minX, float minY, HindernaceData obj, double zoom, double scale,
			double xoffset, double yoffset, String actTexture) {

		String sresult = "", swrite = "";

		sresult = "           Shape {# SGaube1 -> Vorne";
		swrite = swrite + sresult;
		swrite = swrite + "\n\r";
		sresult = "              appearance Appearance {";
		swrite = swrite + sresult;
		swrite = swrite + "\n";
		sresult = "                material Material {";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "                  diffuseColor 0.5 0.5 0.5";
		swrite = swrite + sresult;
		swrite = swrite + "\n";
		sresult = "                  specularColor 1 1 1";
		swrite = swrite + sresult;
		swrite = swrite + "\n";
		sresult = "                  shininess 1";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "                }";
		swrite = swrite + sresult;
		swrite = swrite + "\n";
		sresult = "                texture ImageTexture {";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "                  url \"" + actTexture + "\"\n";
		swrite = swrite + sresult;

		sresult = "                }";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "              } #appearance ";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "              geometry IndexedFaceSet {";
		swrite = swrite + sresult;
		swrite = swrite + "\n\r";
		sresult = "                solid FALSE";
		swrite = swrite + sresult;
		swrite = swrite + "\n";
		sresult = "                  coord Coordinate {";
		swrite = swrite + sresult;
		swrite = swrite + "\n";
		sresult = "                    point[";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		String point = "";

		DecimalFormat formater = new DecimalFormat("0.00000");

		double xp = obj.m_x;
		double ySin = obj.m_y * Math.sin(parent.getDachneigung() * 2.0 * Math.PI / 360.0);
		double yCos = obj.m_y * Math.cos(parent.getDachneigung() * 2.0 * Math.PI / 360.0);

		double dh_y = parent.get_roof_height() * Math.cos(parent.getDachneigung() * 2.0 * Math.PI / 360.0);

		if (parent.getDachtyp() == DACHTYPE.FLACH) {
			dh_y = dh_y * 0.5;
		}

		// Three points, not four: base-left, apex, base-right.
		LinkedList al = new LinkedList();
		al.add(new JSPoint3d(xp, ySin, -yCos));
		al.add(new JSPoint3d(xp + obj.m_length / 2.0f, ySin + obj.m_height, -yCos));
		al.add(new JSPoint3d(xp + obj.m_length, ySin, -yCos));

		double dach_length = parent.get_roof_length();
		double y_db = parent.getFassadenhoehe();

		for (int i = 0; i < al.size(); i++) {
			JSPoint3d pt = (JSPoint3d) al.get(i);
			String index = NumberFormat.getInstance().format(i).replace(',', '.');
			point = point + index;
			point = point + ",";

			// 2 Umrechnung mit Dachneigung
			float aktPhi = parent.getDachDrehwinkel();

			double znx = (pt.get_x() - dach_length / 2.0) / TLG;
			double zny = (pt.get_y() + y_db) / TLG;
			double znz = (dh_y + m_zm + pt.get_z()) / TLG;

			Point2D remaped = parent.getJSGeneratorArea().getJSGraphics2D()
					.rotate_point2d(
					(float) (scale * znx - xoffset),
					(float) (scale * zny - yoffset),
					m_xm, m_ym, aktPhi);

			String a = formater.format(remaped.getX()).replace(',', '.');
			swrite = swrite + "                      " + a + "";
			a = formater.format(remaped.getY()).replace(',', '.');
			swrite = swrite + " " + a + "";
			String zn1 = formater.format(scale * znz).replace(',', '.');
			swrite = swrite + " " + zn1 + "\n";
		}

		point = point + "-1";
		sresult = "                    ] #point";
		swrite = swrite + sresult;
		swrite = swrite + "\n";
		sresult = "                  }";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "                  coordIndex [";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		// One triangle through all three points, with no terminator needed at the end.
		sresult = "                                   0,1,2";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "                  ] # coordIndex";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "                  texCoord TextureCoordinate {";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		// Base-left takes (0 0), the apex (0 1) and base-right (1 1) through coordIndex.
		sresult = "                    point [0 0, 0 1, 1 1]";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "                  } # textureCoordinate";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "              } #geometry IndexedFaceSet";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "           } #shape ";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		return swrite;
	}


	/**
	 * Returns one sloped side triangle. It runs from a front base corner to the apex, then to a
	 * point m_depth up the slope at the middle x. With src1 true it starts at m_x and goes right
	 * by half the length; with false it starts at m_x + m_length and goes left. getWindowsWRL
	 * calls it for both sides, so the two triangles meet along the middle line.
	 */
	public String getSpitzgaubeWRLR_1(JSolarGeo3D parent, float minX, float minY, HindernaceData obj, double zoom,
			double scale, double xoffset, double yoffset, boolean src1, String actTexture) {

		String sresult = "", swrite = "";

		sresult = "           Shape {# SGaube1 -> linke/rechte Dreieck";
		swrite = swrite + sresult;
		swrite = swrite + "\n\r";
		sresult = "              appearance Appearance {";
		swrite = swrite + sresult;
		swrite = swrite + "\n";
		sresult = "                material Material {";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "                  diffuseColor 0.5 0.5 0.5";
		swrite = swrite + sresult;
		swrite = swrite + "\n";
		sresult = "                  specularColor 1 1 1";
		swrite = swrite + sresult;
		swrite = swrite + "\n";
		sresult = "                  shininess 1";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "                }";
		swrite = swrite + sresult;
		swrite = swrite + "\n";
		sresult = "                texture ImageTexture {";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "                  url \"" + actTexture + "\"\n";
		swrite = swrite + sresult;

		sresult = "                }";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "              } #appearance ";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "              geometry IndexedFaceSet {";
		swrite = swrite + sresult;
		swrite = swrite + "\n\r";
		sresult = "                solid FALSE";
		swrite = swrite + sresult;
		swrite = swrite + "\n";
		sresult = "                  coord Coordinate {";
		swrite = swrite + sresult;
		swrite = swrite + "\n";
		sresult = "                    point[";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		String point = "";

		DecimalFormat formater = new DecimalFormat("0.00000");

		double xp = obj.m_x;
		// The far side starts at the right corner, so x 400 with length 120 gives 520, and the
		// middle point is then 520 − 60 = 460.
		if (!src1) {
			xp = obj.m_x + obj.m_length;
		}

		double dh_y = parent.get_roof_height() * Math.cos(parent.getDachneigung() * 2.0 * Math.PI / 360.0);

		if (parent.getDachtyp() == DACHTYPE.FLACH) {
			dh_y = dh_y * 0.5;
		}

		double ySin = obj.m_y * Math.sin(parent.getDachneigung() * 2.0 * Math.PI / 360.0);
		double yCos = obj.m_y * Math.cos(parent.getDachneigung() * 2.0 * Math.PI / 360.0);
		double depthSin = obj.m_depth * Math.sin(parent.getDachneigung() * 2.0 * Math.PI / 360.0);
		double depthCos = obj.m_depth * Math.cos(parent.getDachneigung() * 2.0 * Math.PI / 360.0);

		// With the running numbers the three points are (100, −173.2) at the corner, (250, −173.2)
		// at the apex and (150, −259.8) on the slope, as height and depth before the facade height
		// and dh_y are added.
		LinkedList al = new LinkedList();
		al.add(new JSPoint3d(xp, ySin, -yCos));
		if (src1) {
			al.add(new JSPoint3d(xp + obj.m_length / 2.0f, ySin + obj.m_height, -yCos));
			al.add(new JSPoint3d(xp + obj.m_length / 2.0f, ySin + depthSin, -yCos - depthCos));
		} else {
			al.add(new JSPoint3d(xp - obj.m_length / 2.0f, ySin + obj.m_height, -yCos));
			al.add(new JSPoint3d(xp - obj.m_length / 2.0f, ySin + depthSin, -yCos - depthCos));
		}

		double dach_length = parent.get_roof_length();
		double y_db = parent.getFassadenhoehe();

		for (int i = 0; i < al.size(); i++) {
			JSPoint3d pt = (JSPoint3d) al.get(i);
			String index = NumberFormat.getInstance().format(i).replace(',', '.');
			point = point + index;
			point = point + ",";

			// 2 Umrechnung mit Dachneigung
			float aktPhi = parent.getDachDrehwinkel();

			double znx = (pt.get_x() - dach_length / 2.0) / TLG;
			double zny = (pt.get_y() + y_db) / TLG;
			double znz = (dh_y + m_zm + pt.get_z()) / TLG;

			Point2D remaped = parent.getJSGeneratorArea().getJSGraphics2D()
					.rotate_point2d(
					(float) (scale * znx - xoffset),
					(float) (scale * zny - yoffset),
					m_xm, m_ym, aktPhi);

			String a = formater.format(remaped.getX()).replace(',', '.');
			swrite = swrite + "                      " + a + "";
			a = formater.format(remaped.getY()).replace(',', '.');
			swrite = swrite + " " + a + "";
			String zn1 = formater.format(scale * znz).replace(',', '.');
			swrite = swrite + " " + zn1 + "\n";
		}

		point = point + "-1";
		sresult = "                    ] #point";
		swrite = swrite + sresult;
		swrite = swrite + "\n";
		sresult = "                  }";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "                  coordIndex [";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "                                   0,1,2";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "                  ] # coordIndex";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "                  texCoord TextureCoordinate {";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		// Points 0, 1 and 2 take (0 0), (1 0) and (1 1) through coordIndex.
		sresult = "                    point [0 0, 1 0, 1 1, 0 1]";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "                  } # textureCoordinate";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "              } #geometry IndexedFaceSet";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "           } #shape ";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		return swrite;
	}


	/**
	 * Returns the front wall for getWindowsWRL type 2: an upright quad at depth −yCos from base
	 * height ySin up m_height, across m_length. It is textured with the image passed in, which
	 * that call sets to the window image.
	 */
	public String getDachgaubeVorne_1(JSolarGeo3D parent, float minX, float minY, HindernaceData obj, double zoom, double scale,
			double xoffset, double yoffset, String actTexture) {

		String sresult = "", swrite = "";

		sresult = "           Shape {# Gaube -> vorne";
		swrite = swrite + sresult;
		swrite = swrite + "\n\r";
		sresult = "              appearance Appearance {";
		swrite = swrite + sresult;
		swrite = swrite + "\n";
		sresult = "                material Material {";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "                  diffuseColor 0.5 0.5 0.5";
		swrite = swrite + sresult;
		swrite = swrite + "\n";
		sresult = "                  specularColor 1 1 1";
		swrite = swrite + sresult;
		swrite = swrite + "\n";
		sresult = "                  shininess 1";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "                }";
		swrite = swrite + sresult;
		swrite = swrite + "\n";
		sresult = "                texture ImageTexture {";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "                  url \"" + actTexture + "\"\n";
		swrite = swrite + sresult;

		sresult = "                }";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "              } #appearance ";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "              geometry IndexedFaceSet {";
		swrite = swrite + sresult;
		swrite = swrite + "\n\r";
		sresult = "                solid FALSE";
		swrite = swrite + sresult;
		swrite = swrite + "\n";
		sresult = "                  coord Coordinate {";
		swrite = swrite + sresult;
		swrite = swrite + "\n";
		sresult = "                    point[";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		String point = "";

		DecimalFormat formater = new DecimalFormat("0.00000");

		double ySin = obj.m_y * Math.sin(parent.getDachneigung() * 2.0 * Math.PI / 360.0);
		double yCos = obj.m_y * Math.cos(parent.getDachneigung() * 2.0 * Math.PI / 360.0);

		double dh_y = parent.get_roof_height() * Math.cos(parent.getDachneigung() * 2.0 * Math.PI / 360.0);

		if (parent.getDachtyp() == DACHTYPE.FLACH) {
			dh_y = dh_y * 0.5;
		}

		// Corners go bottom-left, top-left, top-right, bottom-right; with the running numbers the
		// heights are 100 and 250 at depth −173.2.
		LinkedList al = new LinkedList();
		al.add(new JSPoint3d(obj.m_x, ySin, -yCos));
		al.add(new JSPoint3d(obj.m_x, ySin + obj.m_height, -yCos));
		al.add(new JSPoint3d(obj.m_x + obj.m_length, ySin + obj.m_height, -yCos));
		al.add(new JSPoint3d(obj.m_x + obj.m_length, ySin, -yCos));

		double dach_length = parent.get_roof_length();
		double y_db = parent.getFassadenhoehe();

		for (int i = 0; i < al.size(); i++) {
			JSPoint3d pt = (JSPoint3d) al.get(i);
			String index = NumberFormat.getInstance().format(i).replace(',', '.');
			point = point + index;
			point = point + ",";

			// 2 Umrechnung mit Dachneigung
			float aktPhi = parent.getDachDrehwinkel();

			double znx = (pt.get_x() - dach_length / 2.0) / TLG;
			double zny = (pt.get_y() + y_db) / TLG;
			double znz = (dh_y + m_zm + pt.get_z()) / TLG;

			Point2D remaped = parent.getJSGeneratorArea().getJSGraphics2D()
					.rotate_point2d(
					(float) (scale * znx - xoffset),
					(float) (scale * zny - yoffset),
					m_xm, m_ym, aktPhi);

			String a = formater.format(remaped.getX()).replace(',', '.');
			swrite = swrite + "                      " + a + "";
			a = formater.format(remaped.getY()).replace(',', '.');
			swrite = swrite + " " + a + "";
			String zn1 = formater.format(scale * znz).replace(',', '.');
			swrite = swrite + " " + zn1 + "\n";
		}

		point = point + "-1";
		sresult = "                    ] #point";
		swrite = swrite + sresult;
		swrite = swrite + "\n";
		sresult = "                  }";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "                  coordIndex [";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "                                   0,1,2,3,0,-1";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "                  ] # coordIndex";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "                  texCoord TextureCoordinate {";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		// Bottom-left takes (0 1) and top-left (0 0), so the image's v runs opposite to the wall's
		// height compared with the other faces.
		sresult = "                    point [0 1, 0 0, 1 0, 1 1]";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "                  } # textureCoordinate";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "              } #geometry IndexedFaceSet";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "           } #shape ";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		return swrite;
	}


	/**
	 * Returns the sloped top. It runs from the front top edge, at height ySin + m_height and depth
	 * −yCos, down to the roof line m_depth further up the slope, at height ySin + depthSin and
	 * depth −yCos − depthCos, across m_length. With a = 30°, m_y 200, m_depth 100 and m_height
	 * 150, it runs from (250, −173.2) to (150, −259.8).
	 */
	public String getDachgaubeOben_1(JSolarGeo3D parent, float minX, float minY, HindernaceData obj, double zoom, double scale,
			double xoffset, double yoffset, String actTexture) {

		String sresult = "", swrite = "";

		sresult = "           Shape {# Gaube -> oben Viereck";
		swrite = swrite + sresult;
		swrite = swrite + "\n\r";
		sresult = "              appearance Appearance {";
		swrite = swrite + sresult;
		swrite = swrite + "\n";
		sresult = "                material Material {";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "                  diffuseColor 0.5 0.5 0.5";
		swrite = swrite + sresult;
		swrite = swrite + "\n";
		sresult = "                  specularColor 1 1 1";
		swrite = swrite + sresult;
		swrite = swrite + "\n";
		sresult = "                  shininess 1";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "                }";
		swrite = swrite + sresult;
		swrite = swrite + "\n";
		sresult = "                texture ImageTexture {";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "                  url \"" + actTexture + "\"\n";
		swrite = swrite + sresult;

		sresult = "                }";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "              } #appearance ";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "              geometry IndexedFaceSet {";
		swrite = swrite + sresult;
		swrite = swrite + "\n\r";
		sresult = "                solid FALSE";
		swrite = swrite + sresult;
		swrite = swrite + "\n";
		sresult = "                  coord Coordinate {";
		swrite = swrite + sresult;
		swrite = swrite + "\n";
		sresult = "                    point[";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		String point = "";

		DecimalFormat formater = new DecimalFormat("0.00000");

		double dh_y = parent.get_roof_height() * Math.cos(parent.getDachneigung() * 2.0 * Math.PI / 360.0);

		if (parent.getDachtyp() == DACHTYPE.FLACH) {
			dh_y = dh_y * 0.5;
		}

		double ySin = obj.m_y * Math.sin(parent.getDachneigung() * 2.0 * Math.PI / 360.0);
		double yCos = obj.m_y * Math.cos(parent.getDachneigung() * 2.0 * Math.PI / 360.0);
		double depthSin = obj.m_depth * Math.sin(parent.getDachneigung() * 2.0 * Math.PI / 360.0);
		double depthCos = obj.m_depth * Math.cos(parent.getDachneigung() * 2.0 * Math.PI / 360.0);

		// Its two long edges are the top edge of getDachgaubeVorne_1 and the roof edge of the side
		// triangles, so the shapes share corners.
		LinkedList al = new LinkedList();
		al.add(new JSPoint3d(obj.m_x, ySin + obj.m_height, -yCos));
		al.add(new JSPoint3d(obj.m_x, ySin + depthSin, -yCos - depthCos));
		al.add(new JSPoint3d(obj.m_x + obj.m_length, ySin + depthSin, -yCos - depthCos));
		al.add(new JSPoint3d(obj.m_x + obj.m_length, ySin + obj.m_height, -yCos));

		double dach_length = parent.get_roof_length();
		double y_db = parent.getFassadenhoehe();

		for (int i = 0; i < al.size(); i++) {
			JSPoint3d pt = (JSPoint3d) al.get(i);
			String index = NumberFormat.getInstance().format(i).replace(',', '.');
			point = point + index;
			point = point + ",";

			// 2 Umrechnung mit Dachneigung
			float aktPhi = parent.getDachDrehwinkel();

			double znx = (pt.get_x() - dach_length / 2.0) / TLG;
			double zny = (pt.get_y() + y_db) / TLG;
			double znz = (dh_y + m_zm + pt.get_z()) / TLG;

			Point2D remaped = parent.getJSGeneratorArea().getJSGraphics2D()
					.rotate_point2d(
					(float) (scale * znx - xoffset),
					(float) (scale * zny - yoffset),
					m_xm, m_ym, aktPhi);

			String a = formater.format(remaped.getX()).replace(',', '.');
			swrite = swrite + "                      " + a + "";
			a = formater.format(remaped.getY()).replace(',', '.');
			swrite = swrite + " " + a + "";
			String zn1 = formater.format(scale * znz).replace(',', '.');
			swrite = swrite + " " + zn1 + "\n";
		}

		point = point + "-1";
		sresult = "                    ] #point";
		swrite = swrite + sresult;
		swrite = swrite + "\n";
		sresult = "                  }";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "                  coordIndex [";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "                                   0,1,2,3,0,-1";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "                  ] # coordIndex";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "                  texCoord TextureCoordinate {";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "                    point [0 0, 1 0, 1 1, 0 1]";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "                  } # textureCoordinate";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "              } #geometry IndexedFaceSet";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "           } #shape ";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		return swrite;
	}


	/**
	 * Appends up to three Shapes per module, in list order: getModulWRL_1 always, then
	 * getModulWRL1_1 and getModulWRL1_2 when moduleSchraegAufstaendern is set. It returns the last
	 * Shape string built, or "" for an empty list; the output itself goes only through m_out. The
	 * miny argument, not minY, is passed on as each builder's minY.
	 */
	public String getModuleWRL(JSolarGeo3D parent, float minX, float minY, float miny, LinkedList modulObjektLinkedList,
			double zoom, double scale, double xoffset, double yoffset, float maxX, float maxY) {
		String sresult = "";

		try {

			DecimalFormat formater = new DecimalFormat("0.00E000");
			formater.format(maxX / (100.0 * zoom)).replace(',', '.');
			formater.format(maxY / (100.0 * zoom)).replace(',', '.');

			int anzModule = modulObjektLinkedList.size();
			for (int ii = 0; ii < anzModule; ii++) {

				// Every item must be a JSModul. Anything else throws ClassCastException, which the
				// IOException catch does not handle.
				JSModul modul = (JSModul) modulObjektLinkedList.get(ii);

				String actFile = modul.m_bilddatei;
				String actTex = "";
				// A module with an image file name uses that image. Otherwise it uses the default
				// selected image. Both are written with "file:/", which getModulWRL_1 strips
				// before it checks that the file exists.
				if (actFile != null && actFile.length() > 0) {
					actTex = "file:/" + parent.getActPath() + "/images/" + actFile;
				} else {
					actTex = "file:/" + parent.getActPath() + "/images/" + "selected.jpg";
				}

				// Turns the backslashes of a platform path into '/', so
				// file:/C:\app/images/selected.jpg becomes file:/C:/app/images/selected.jpg.
				// getModulWRL_1 checks the file's existence in this form, after dropping file:/.
				actTex = actTex.replace("\\", "/");

				sresult = getModulWRL_1(parent, minX, miny, modul, zoom, scale, xoffset, yoffset,
										actTex);

				// Each Shape is appended as soon as it is built, so the output order follows the
				// module list. An IOException ends the loop and skips the remaining modules.
				m_out.append(sresult);
				// Both extra Shapes go right after the module's own, so a module's three Shapes
				// stay together in the file.
				if (parent.moduleSchraegAufstaendern()) {

					sresult = getModulWRL1_1(parent, minX, miny, modul, zoom, scale, xoffset, yoffset,
											 actTex);

					m_out.append(sresult);

					sresult = getModulWRL1_2(parent, minX, miny, modul, zoom, scale, xoffset, yoffset,
											 actTex);

					m_out.append(sresult);
				}
			}
		} catch (IOException e) {
			System.err.println("IOException starting process!");
		}

		// The returned string is not used by getWRL; the full output is in m_out.
		return sresult;
	}


	/**
	 * Returns a side triangle at x = m_x (src true) or m_x + m_length (src false). Its points are
	 * the base on the roof at m_y, the front top corner m_height above it, and the roof point
	 * m_depth up the slope. Together with getDachgaubeOben_1 and getDachgaubeVorne_1, these
	 * triangles close the obstacle's sides and top.
	 */
	public String getDachgaubeWRLR_1(JSolarGeo3D parent, float minX, float minY, HindernaceData obj, double zoom,
			double scale, double xoffset, double yoffset, boolean src, String actTexture) {

		String sresult = "", swrite = "";

		sresult = "           Shape {# Gaube -> linke/rechte Dreieck";
		swrite = swrite + sresult;
		swrite = swrite + "\n\r";
		sresult = "              appearance Appearance {";
		swrite = swrite + sresult;
		swrite = swrite + "\n";
		sresult = "                material Material {";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "                  diffuseColor 0.5 0.5 0.5";
		swrite = swrite + sresult;
		swrite = swrite + "\n";
		sresult = "                  specularColor 1 1 1";
		swrite = swrite + sresult;
		swrite = swrite + "\n";
		sresult = "                  shininess 1";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "                }";
		swrite = swrite + sresult;
		swrite = swrite + "\n";
		sresult = "                texture ImageTexture {";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "                  url \"" + actTexture + "\"\n";
		swrite = swrite + sresult;

		sresult = "                }";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "              } #appearance ";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "              geometry IndexedFaceSet {";
		swrite = swrite + sresult;
		swrite = swrite + "\n\r";
		sresult = "                solid FALSE";
		swrite = swrite + sresult;
		swrite = swrite + "\n";
		sresult = "                  coord Coordinate {";
		swrite = swrite + sresult;
		swrite = swrite + "\n";
		sresult = "                    point[";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		String point = "";

		DecimalFormat formater = new DecimalFormat("0.00000");

		double xp = obj.m_x;
		if (!src) {
			xp += obj.m_length;
		}

		double dh_y = parent.get_roof_height() * Math.cos(parent.getDachneigung() * 2.0 * Math.PI / 360.0);

		if (parent.getDachtyp() == DACHTYPE.FLACH) {
			dh_y = dh_y * 0.5;
		}

		double ySin = obj.m_y * Math.sin(parent.getDachneigung() * 2.0 * Math.PI / 360.0);
		double yCos = obj.m_y * Math.cos(parent.getDachneigung() * 2.0 * Math.PI / 360.0);
		double depthSin = obj.m_depth * Math.sin(parent.getDachneigung() * 2.0 * Math.PI / 360.0);
		double depthCos = obj.m_depth * Math.cos(parent.getDachneigung() * 2.0 * Math.PI / 360.0);

		// With the running numbers the points are (100, −173.2), (250, −173.2) and (150, −259.8),
		// matching the ends of the top face's edges.
		LinkedList al = new LinkedList();
		al.add(new JSPoint3d(xp, ySin, -yCos));
		al.add(new JSPoint3d(xp, ySin + obj.m_height, -yCos));
		al.add(new JSPoint3d(xp, ySin + depthSin, -yCos - depthCos));

		double dach_length = parent.get_roof_length();
		double y_db = parent.getFassadenhoehe();

		for (int i = 0; i < al.size(); i++) {
			JSPoint3d pt = (JSPoint3d) al.get(i);
			String index = NumberFormat.getInstance().format(i).replace(',', '.');
			point = point + index;
			point = point + ",";

			// 2 Umrechnung mit Dachneigung
			float aktPhi = parent.getDachDrehwinkel();

			// The same mapping as the other faces, split into separate subtract, add and divide
			// steps.
			double znx = pt.get_x() - dach_length / 2.0;
			double znz = dh_y + m_zm + pt.get_z();
			double zny = pt.get_y() + y_db;
			znx = znx / TLG;
			zny = zny / TLG;
			znz = znz / TLG;

			Point2D remaped = parent.getJSGeneratorArea().getJSGraphics2D()
					.rotate_point2d(
					(float) (scale * znx - xoffset),
					(float) (scale * zny - yoffset),
					m_xm, m_ym, aktPhi);

			String a = formater.format(remaped.getX()).replace(',', '.');
			swrite = swrite + "                      " + a + "";
			a = formater.format(remaped.getY()).replace(',', '.');
			swrite = swrite + " " + a + "";
			String zn1 = formater.format(scale * znz).replace(',', '.');
			swrite = swrite + " " + zn1 + "\n";
		}

		point = point + "-1";
		sresult = "                    ] #point";
		swrite = swrite + sresult;
		swrite = swrite + "\n";
		sresult = "                  }";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "                  coordIndex [";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "                                   0,1,2";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "                  ] # coordIndex";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "                  texCoord TextureCoordinate {";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "                    point [0 0, 1 0, 1 1, 0 1]";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "                  } # textureCoordinate";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "              } #geometry IndexedFaceSet";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		sresult = "           } #shape ";
		swrite = swrite + sresult;
		swrite = swrite + "\n";

		return swrite;
	}


	/**
	 * Returns a flat quad lying in the roof plane. It runs from m_y to m_y + m_depth up the slope
	 * and from m_x to m_x + m_length, and is raised by 0.7 in TLG units before scaling, like a
	 * module without raising. getWindowsWRL uses it for types 0 and 5, each with a different
	 * image.
	 */
	public String getWindowWRL_1(JSolarGeo3D parent, float minX, float minY, HindernaceData data, double zoom, double scale,
			double xoffset, double yoffset, String actTex) {
		String reval = "", swrite = "";

		reval = "           Shape {#Fernser ";
		swrite += reval;
		swrite += "\n\r";
		reval = "              appearance Appearance {";
		swrite += reval;
		swrite += "\n";
		reval = "                material Material {";
		swrite += reval;
		swrite += "\n";

		reval = "                  diffuseColor 0.5 0.5 0.5";
		swrite += reval;
		swrite += "\n";
		reval = "                  specularColor 1 1 1";
		swrite += reval;
		swrite += "\n";
		reval = "                  shininess 1";
		swrite += reval;
		swrite += "\n";

		reval = "                }";
		swrite += reval;
		swrite += "\n";
		reval = "                texture ImageTexture {";
		swrite += reval;
		swrite += "\n";

		reval = "                  url \"" + actTex + "\"\n";
		swrite += reval;

		reval = "                }";
		swrite += reval;
		swrite += "\n";

		reval = "              } #appearance ";
		swrite += reval;
		swrite += "\n";

		reval = "              geometry IndexedFaceSet {";
		swrite += reval;
		swrite += "\n\r";
		reval = "                solid FALSE";
		swrite += reval;
		swrite += "\n";
		reval = "                  coord Coordinate {";
		swrite += reval;
		swrite += "\n";
		reval = "                    point[";
		swrite += reval;
		swrite += "\n";

		String point = "";

		DecimalFormat formater = new DecimalFormat("0.00000");

		double xkor1 = data.m_x;

		double dh_y = parent.get_roof_height() * Math.cos(parent.getDachneigung() * 2.0 * Math.PI / 360.0);

		if (parent.getDachtyp() == DACHTYPE.FLACH) {
			dh_y = dh_y * 0.5;
		}

		double ySin = data.m_y * Math.sin(parent.getDachneigung() * 2.0 * Math.PI / 360.0);
		double yCos = data.m_y * Math.cos(parent.getDachneigung() * 2.0 * Math.PI / 360.0);
		double depthSin = data.m_depth * Math.sin(parent.getDachneigung() * 2.0 * Math.PI / 360.0);
		double depthCos = data.m_depth * Math.cos(parent.getDachneigung() * 2.0 * Math.PI / 360.0);

		// Corners go front-left, back-left, back-right, front-right, all with no height offset, so
		// the quad follows the roof surface.
		LinkedList vec = new LinkedList();
		vec.add(new JSPoint3d(xkor1, ySin, -yCos));
		vec.add(new JSPoint3d(xkor1, ySin + depthSin, -yCos - depthCos));
		vec.add(new JSPoint3d(xkor1 + data.m_length, ySin + depthSin, -yCos - depthCos));
		vec.add(new JSPoint3d(xkor1 + data.m_length, ySin, -yCos));

		double dach_length = parent.get_roof_length();
		double y_db = parent.getFassadenhoehe();

		for (int i = 0; i < vec.size(); i++) {
			JSPoint3d pt = (JSPoint3d) vec.get(i);

			String index = NumberFormat.getInstance().format(i).replace(',', '.');
			point += index;
			point += ",";

			// 2 Umrechnung mit Dachneigung
			float aktPhi = parent.getDachDrehwinkel();

			double znz = dh_y + m_zm + pt.get_z();
			double zny = pt.get_y() + y_db;
			double znx = (pt.get_x() - dach_length / 2.0) / TLG;
			zny = zny / TLG;
			znz = znz / TLG;

			// The 0.7 is added to y only, and depth stays on the roof. A zny of 6.0 with scale 0.4
			// and yoffset 1.5 gives 0.4·6.7 − 1.5 = 1.18.
			Point2D remaped = parent.getJSGeneratorArea().getJSGraphics2D()
					.rotate_point2d(
					(float) (scale * znx - xoffset),
					(float) (scale * (zny + 0.7) - yoffset),
					m_xm, m_ym, aktPhi);

			String a = formater.format(remaped.getX()).replace(',', '.');
			swrite += "                      " + a + "";
			a = formater.format(remaped.getY()).replace(',', '.');
			swrite += " " + a + "";
			String zn1 = formater.format(scale * znz).replace(',', '.');
			swrite += " " + zn1 + "\n";
		}

		reval = "                    ] #point";
		swrite += reval;
		swrite += "\n";
		reval = "                  }";
		swrite += reval;
		swrite += "\n";

		reval = "                  coordIndex [";
		swrite += reval;
		swrite += "\n";

		reval = "                                   0,1,2,3,0,-1";
		swrite += reval;
		swrite += "\n";
		reval = "                  ] # coordIndex";
		swrite += reval;
		swrite += "\n";

		reval = "                  texCoord TextureCoordinate {";
		swrite += reval;
		swrite += "\n";

		// The front-left corner takes (0 1) and the back-left corner (0 0), so v decreases going
		// up the slope while u follows m_length.
		reval = "                    point [0 1, 0 0, 1 0, 1 1]";
		swrite += reval;
		swrite += "\n";

		reval = "                  } # textureCoordinate";
		swrite += reval;
		swrite += "\n";

		reval = "              } #geometry IndexedFaceSet";
		swrite += reval;
		swrite += "\n";

		reval = "           } #shape ";
		swrite += reval;
		swrite += "\n";

		return swrite;
	}


	/**
	 * Appends the Shapes for each obstacle in list order, choosing the face builders by getIndex.
	 * Types 0 and 5 give one flat quad with the window or SPERRE2D image. Type 1 gives five faces
	 * with the wall image, 2 gives two triangles, a top and a window-textured front, 3 gives two
	 * triangles and a front triangle, and 4 gives five faces with the SPERRE3D image. Other values
	 * write nothing. The return value is "" in every case.
	 */
	public String getWindowsWRL(JSolarGeo3D parent, LinkedList windowObjektLinkedList, float minX, float minY, double zoom,
			double scale, double xoffset, double yoffset) {
		String sresult = "";
		// The image URLs are built once before the loop, each from file:/, the application path
		// and a fixed file under images/.
		String wandST = "", fensterST = "", spitzgaubeST = "", sonstigeST = "", sperre2dST = "";
		try {

			wandST = "file:/" + parent.getActPath() + "/images/TEXTUREDG.JPG";
			fensterST = "file:/" + parent.getActPath() + "/images/FENSTER3D.JPG";
			spitzgaubeST = "file:/" + parent.getActPath() + "/images/SGAUBE.JPG";
			sonstigeST = "file:/" + parent.getActPath() + "/images/SPERRE3D.JPG";
			sperre2dST = "file:/" + parent.getActPath() + "/images/SPERRE2D.JPG";

			wandST = wandST.replace("\\", "/");
			fensterST = fensterST.replace("\\", "/");
			spitzgaubeST = spitzgaubeST.replace("\\", "/");
			sonstigeST = sonstigeST.replace("\\", "/");
			sperre2dST = sperre2dST.replace("\\", "/");

		} catch (Exception e1) {
			e1.printStackTrace();
		}

		try {

			int anzhd = windowObjektLinkedList.size();

			for (int i = 0; i < anzhd; i++) {

				// Every item must be a HindernaceData. Anything else throws ClassCastException,
				// which the IOException catch does not handle.
				HindernaceData obj = (HindernaceData) windowObjektLinkedList.get(i);
				int typ = obj.getIndex();

				// Types 0 and 5 share one case body, and the inner if tells them apart by image.
				switch (typ) {
				case 0:
				case 5:
					// Type 0 gets the window image and leaves the switch here; only type 5 reaches
					// the SPERRE2D call.
					if (typ == 0) {
						m_out.append(getWindowWRL_1(parent, minX, minY, obj, zoom, scale,
													xoffset, yoffset, fensterST));
						break;
					}
					m_out.append(getWindowWRL_1(parent, minX, minY, obj, zoom, scale,
												xoffset, yoffset, sperre2dST));
					break;

				// Five upright or level faces: front, far side (src false), near side (src true),
				// top and back, all with the wall image.
				case 1:
					m_out.append(getSchornsteinVorne_1(parent, minX, minY, obj, zoom, scale,
													   xoffset, yoffset, wandST));
					m_out.append(getSchornsteinRL_1(parent, minX, minY, obj, zoom, scale,
													xoffset, yoffset, false, wandST));
					m_out.append(getSchornsteinRL_1(parent, minX, minY, obj, zoom, scale,
													xoffset, yoffset, true, wandST));
					m_out.append(getSchornsteinOben_1(parent, minX, minY, obj, zoom, scale,
													  xoffset, yoffset, true, wandST));
					m_out.append(getSchornsteinHinten_1(parent, minX, minY, obj, zoom, scale,
														xoffset, yoffset, true, wandST));
					break;

				// Both side triangles first, then the sloped top, then the front with the window
				// image.
				case 2:
					m_out.append(getDachgaubeWRLR_1(parent, minX, minY, obj, zoom, scale,
													xoffset, yoffset, true, wandST));
					m_out.append(getDachgaubeWRLR_1(parent, minX, minY, obj, zoom, scale,
													xoffset, yoffset, false, wandST));
					m_out.append(getDachgaubeOben_1(parent, minX, minY, obj, zoom, scale,
													xoffset, yoffset, wandST));
					m_out.append(getDachgaubeVorne_1(parent, minX, minY, obj, zoom, scale,
													 xoffset, yoffset, fensterST));
					break;

				// Far side (src1 false) first, then near side, then the front triangle with the
				// SGAUBE image.
				case 3:
					m_out.append(getSpitzgaubeWRLR_1(parent, minX, minY, obj, zoom, scale,
													 xoffset, yoffset, false, wandST));
					m_out.append(getSpitzgaubeWRLR_1(parent, minX, minY, obj, zoom, scale,
													 xoffset, yoffset, true, wandST));
					m_out.append(getSpitzgaubeVorne_1(parent, minX, minY, obj, zoom, scale,
													  xoffset, yoffset, spitzgaubeST));
					break;

				// Five faces at right angles to the slope: top, far side, near side, front and
				// back.
				case 4:
					m_out.append(getSonstigeOben_1(parent, minX, minY, obj, zoom, scale,
												   xoffset, yoffset, true, sonstigeST));
					m_out.append(getSonstigeRL_1(parent, minX, minY, obj, zoom, scale,
												 xoffset, yoffset, false, sonstigeST));
					m_out.append(getSonstigeRL_1(parent, minX, minY, obj, zoom, scale,
												 xoffset, yoffset, true, sonstigeST));
					m_out.append(getSonstigeVorne_1(parent, minX, minY, obj, zoom, scale,
													xoffset, yoffset, true, sonstigeST));
					m_out.append(getSonstigeHinten_1(parent, minX, minY, obj, zoom, scale,
													 xoffset, yoffset, true, sonstigeST));
					break;

				// Unknown type indices are skipped without output.
				default:
					break;
				}

			}

		} catch (IOException e) {
			// An IOException ends the loop, so obstacles after the failing one are not written.
			System.err.println("IOException starting process!");
		}

		// sresult is never reassigned, so this returns "".
		return sresult;
	}


	/**
	 * Writes the whole VRML file in one pass: the header, an outer Transform that shifts the
	 * scene, and a DEF SolarGeo Transform with a TimeSensor. The roof, the modules and the
	 * obstacles go inside it, followed by the closing brackets. Scale and offsets are worked out
	 * once and passed to every writer, so all shapes share one frame. Returns "" in every case.
	 */
	public String getWRL(JSolarGeo3D parent, LinkedList dachefaechenLinkedList, LinkedList modulObjektLinkedList,
						 LinkedList hindernisse, float minX, float minY, float maxX, float maxY,
						 double dimension, double dimension_Min, double zoom,
						 float modul_minX, float modul_minY, float modul_maxX, float modul_maxY) {

		DecimalFormat formater = new DecimalFormat("0.00E000");

		// Ratio base: the larger of dimension/100 and dimension_Min/100. dimension 1600 and
		// dimension_Min 2000 give 20, so scale = 8 / 20 = 0.4, and scale can never exceed 8 /
		// (dimension_Min/100). If both are 0, scale becomes infinite.
		double minMaxRatioDouble = dimension / 100.0;
		if (minMaxRatioDouble < dimension_Min / 100.0) {
			minMaxRatioDouble = dimension_Min / 100.0;
		}

		formater.format((90.0 - parent.getDachneigung().doubleValue()) * Math.PI / 180.0).replace(',', '.');

		// SCREEN_MAXX divided by the ratio, so a model of the ratio's size in TLG units spans the
		// 8-unit scene width.
		double scale = SCREEN_MAXX / minMaxRatioDouble;
		// Offsets are half the scaled extent, (extent)·zoom/200·scale. A 1000 height extent with
		// zoom 1 and scale 0.4 gives yoffset 2.0 − 0.5 = 1.5, and a 1200 width extent gives
		// xoffset 2.4.
		double yoffset = (maxY - minY) * zoom / 200.0 * scale - ABSTAND_UNTEN;

		double xoffset = (maxX - minX) * zoom / 200.0 * scale;

		String swrite = "";

		// "#VRML V2.0 utf8" has to be the file's first line for a VRML97 reader, so nothing may be
		// written to m_out before it.
		swrite = "#VRML V2.0 utf8\n";
		swrite += "NavigationInfo {type \"EXAMINE\" headlight TRUE}\n";
		try {
			m_out.append(swrite);

			m_out.append("Transform {\n");

			// Outer translation: x is half of SCREEN_MAXX, printed as "4.0", and y is "-0.5", or
			// "0.5" for FLACH roofs.
			String dy2 = (new Float(-ABSTAND_UNTEN)).toString();
			if (parent.getDachtyp() == DACHTYPE.FLACH) {
				dy2 = (new Float(ABSTAND_UNTEN)).toString();
			}

			String dx = (new Double(SCREEN_MAXX / 2.0f)).toString();
			m_out.append("   translation " + dx + " " + dy2 + " " + "0" + "\n");

			m_out.append("   children [\n");

			// SolarGeo is the group that all shapes go into. Inside it, WiggleClock is declared as
			// a looping TimeSensor with a 10 second cycle starting at time 0.
			m_out.append("      DEF SolarGeo Transform {\n");
			m_out.append("         children [\n");
			m_out.append("         DEF WiggleClock TimeSensor{\n");
			m_out.append("           loop TRUE\n");
			m_out.append("           startTime 0\n");
			m_out.append("           cycleInterval 10\n");
			m_out.append("         }\n");

			// The roof goes first, with maxY in its minY slot; its return value is ignored.
			getRoofWRL_DachVorne(parent, dachefaechenLinkedList, minX, maxY, zoom,
					scale, xoffset, yoffset, 0.0, 1);

			// Rebuilt on every call; the text equals the framing that getModulWRL1_1 writes around
			// its points.
			m_module_swrite_begin = "";
			m_module_swrite_begin += "           Shape {#Module 1 ";
			m_module_swrite_begin += "\n\r";
			m_module_swrite_begin += "              appearance Appearance {";
			m_module_swrite_begin += "\n";
			m_module_swrite_begin += "              } #appearance ";
			m_module_swrite_begin += "\n";
			m_module_swrite_begin += "              geometry IndexedFaceSet {";
			m_module_swrite_begin += "\n\r";
			m_module_swrite_begin += "                solid FALSE";
			m_module_swrite_begin += "\n";

			m_module_swrite_begin += "                  coord Coordinate {";
			m_module_swrite_begin += "\n";

			m_module_swrite_begin += "                    point[";
			m_module_swrite_begin += "\n";

			m_module_swrite_end = "";
			m_module_swrite_end += "                    ] #point";
			m_module_swrite_end += "\n";
			m_module_swrite_end += "                  }";
			m_module_swrite_end += "\n";

			m_module_swrite_end += "                  coordIndex [";
			m_module_swrite_end += "\n";
			m_module_swrite_end += "                                   0,1,2,3,0,-1";
			m_module_swrite_end += "\n";

			m_module_swrite_end += "                  ] # coordIndex";
			m_module_swrite_end += "\n";
			m_module_swrite_end += "              } #geometry IndexedFaceSet";
			m_module_swrite_end += "\n";
			m_module_swrite_end += "           } #shape ";
			m_module_swrite_end += "\n";

			// The module bounds go in as minX and miny, and the roof's minY as minY; modul_maxX
			// and modul_maxY fill maxX and maxY.
			getModuleWRL(parent, modul_minX, minY, modul_minY,
						 modulObjektLinkedList, zoom, scale, xoffset, yoffset, modul_maxX, modul_maxY);

			// Obstacles come last, so in the file they follow the modules inside the same children
			// list.
			getWindowsWRL(parent, hindernisse, minX, maxY, zoom, scale, xoffset, yoffset);

			// Closes, in order, the SolarGeo children list, the SolarGeo Transform, the outer
			// children list and the outer Transform. These lines must stay after every shape
			// writer.
			m_out.append("         ] #children\n");
			m_out.append("      } #DEF SolarGeo Transform\n");
			m_out.append("  ]\n");

			m_out.append("}");

		} catch (IOException e) {
			// An IOException skips the remaining writes, so the output may lack later shapes and
			// the closing brackets.
			System.err.println("IOException starting process!");
		}

		// The result exists only in m_out, so the returned string is always "".
		return "";
	}

}
