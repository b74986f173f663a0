package com.telralix.commons.solarGeo3D.JSolarGeo3D;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Point2D;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import javax.swing.JPanel;

public class JSGeneratorArea extends JPanel implements MouseListener, MouseMotionListener, KeyListener {
	private int m_richtung = 0;
	private JSGraphics2D jsGraphics2D;
	private JSolarGeo3D m_jsolar3d;

	private LinkedList<JSModul> m_module = new LinkedList<JSModul>();
	private List<List<JSModul>> mModuleGrid = new ArrayList<List<JSModul>>(); // baut einen zweidimensionalen Array
																				// aus der LinkedList

	private float m_world_length = 1.0f;
	private float m_world_height = 1.0f;

	private int m_height = 1;
	private int m_length = 1;
	private int m_left = 1;
	private int m_top = 1;
	private float division_scale = 1000.0f;

	private boolean m_modify = false;

	private float m_factor = 1.0f;

	/**
	 * Draws the y-axis scale in metres: tick marks, their labels, and a top mark labelled with the
	 * total height. When a rotated rectangle exists from jsGraphics2D, it provides the axis
	 * position and length.
	 */
	public void inscribe_yaxis(Graphics pG) {
		float m_dreh_winkel = 0.0f; // nur für Teilansicht!
		float y = m_height;

		int anz_striche = (int) (m_world_height / division_scale);
		/*
		 * Überlegung. Wenn float modulo int gross genug ist, der Inhalt von anz_streiche muss
		 * um eins erhöht werden, weil der Array oder die Schleife immer von 0 bis n
		 * durchlaufen wird
		 */
		float modulo = (float) ((int) (m_world_height % division_scale));
		// Rounds the tick count up when more than half a step remains. For example, 4600 with a
		// scale of 1000 gives 4 ticks, and the remainder of 600 makes it 5.
		if (modulo > (division_scale / 2))
			anz_striche++;
		float lbx_m = 10f + m_left;
		float lay_m = y;
		if (jsGraphics2D != null && jsGraphics2D.getRect2D() != null) {
			lbx_m = 10f + (float) jsGraphics2D.getRect2D().getMinX();
			lay_m = (float) jsGraphics2D.getRect2D().getMaxY();
		}
		pG.setColor(Color.GRAY);

		// Kontrolle, ob die Skalenschritte ganzen Metern entsprechen
		float mod = Math.round(division_scale / 1000.0);
		if (mod > 0f)
			division_scale = (float) (mod * 1000.0);
		// Pixel distance between ticks, since m_factor converts pixels to world units. For
		// example, 1000 / 20 gives 50 px.
		float rest = division_scale / m_factor;
		rest = Math.round(rest);

		anz_striche = (int) (m_world_height / division_scale);

		/* skalenlänge des sich drehenden koordinatensystems */
		if (jsGraphics2D != null && jsGraphics2D.getRect2D() != null) {
			anz_striche = (int) (m_factor * jsGraphics2D.getRect2D().getHeight() / division_scale);
			anz_striche = (int) (m_factor
					* (jsGraphics2D.getRect2D().getMaxY() - jsGraphics2D.getRect2D().getMinY())
					/ division_scale);

			modulo = (float) (jsGraphics2D.getRect2D().getMaxY() - (float) jsGraphics2D.getRect2D().getMinY());
			// Metres left over beyond the whole ticks. For example, 230 px * 20 = 4.6 m; with 4
			// ticks the remainder is 0.6 > 0.5, so the count becomes 5.
			modulo = (float) (m_factor * modulo / 1000.0 - anz_striche * mod);
			if (modulo > (0.5 * mod))
				anz_striche++;
		}

		Font font = new Font("Helvetica", Font.PLAIN, 16);
		// A bold font marks the scale while the roof is rotated.
		if (m_jsolar3d.getDachDrehwinkel() > 0f) {
			font = new Font("Helvetica", Font.BOLD, 16);
		}
		NumberFormat f = new DecimalFormat("0.00");
		for (int i = 0; i < anz_striche; i++) {
			// The label is the tick's distance in metres, formatted to two decimals.
			String msg = f.format(i * mod);

			if (i <= anz_striche) {
				float origin_x = (m_length + m_left) / 2;
				float origin_y = (m_height + m_top) / 2;
				float lb1_x = m_left - 10;
				// Screen y grows downward, so each tick sits rest pixels higher than the one
				// before.
				float lb1_y = m_height - rest * i;
				/* Ergänzung bei der Drehung der Teilansicht */
				if (jsGraphics2D != null && jsGraphics2D.getRect2D() != null) {
					lb1_x = (float) jsGraphics2D.getRect2D().getMinX() - 10;
					lb1_y = (float) jsGraphics2D.getRect2D().getMaxY() - rest * i;
				}

				float lb2_x = (float) lbx_m;
				float lb2_y = (float) lay_m - rest * i;

				Point2D pP1 = jsGraphics2D.rotate_point2d(lb1_x, lb1_y, origin_x, origin_y, m_dreh_winkel);
				/*
				 * Punkt um den Winkel m_dreh_winkel in Gradmaß um die Koordinaten innerhalb der
				 * Klasse bestimmen
				 */
				lb1_x = (float) pP1.getX();
				lb1_y = (float) pP1.getY();

				Point2D pP2 = jsGraphics2D.rotate_point2d(lb2_x, lb2_y, origin_x, origin_y, m_dreh_winkel);
				/*
				 * Punkt um den Winkel m_dreh_winkel in Gradmaß um die Koordinaten innerhalb der
				 * Klasse bestimmen
				 */
				lb2_x = (float) pP2.getX();
				lb2_y = (float) pP2.getY();

				jsGraphics2D.draw_line(Color.black, lb1_x, lb1_y, lb2_x, lb2_y, 0, null);

				lb1_x = m_left - 45f;
				lb1_y = m_height - rest * i;
				if (jsGraphics2D != null && jsGraphics2D.getRect2D() != null) {
					lb1_x = (float) jsGraphics2D.getRect2D().getMinX() - 45f;
					lb1_y = (float) jsGraphics2D.getRect2D().getMaxY() - rest * i;
				}

				pP1 = jsGraphics2D.rotate_point2d(lb1_x, lb1_y, origin_x, origin_y, m_dreh_winkel);
				lb1_x = (float) pP1.getX();
				lb1_y = (float) pP1.getY();

				jsGraphics2D.draw_text2(Color.black, lb1_x, lb1_y, msg, m_dreh_winkel, font);
			}
		}
		// Y-Koordinate an Skala ausgeben
		// hier sind die Koordinten des Gesamtdaches zu nehmen
		String msg2 = f.format(m_world_height / 1000.0);
		if (jsGraphics2D != null && jsGraphics2D.getRect2D() != null) {
			modulo = (float) (jsGraphics2D.getRect2D().getMaxY() - (float) jsGraphics2D.getRect2D().getMinY());
			msg2 = f.format(m_factor * modulo / 1000.0);
		}
		// Koordinaten-Nullpunkt
		float origin_x = (m_length + m_left) / 2;
		float origin_y = (m_height + m_top) / 2;
		float lb3_x = m_left - 10;
		// The top mark sits at m_top, or at the rectangle's minimum y, and spans 10 px on either
		// side of the axis.
		float lb3_y = m_top;
		float lb4_x = m_left + 10;
		float lb4_y = m_top;
		if (jsGraphics2D != null && jsGraphics2D.getRect2D() != null) {
			lb3_x = (float) jsGraphics2D.getRect2D().getMinX() - 10;
			lb3_y = (float) jsGraphics2D.getRect2D().getMinY();
			lb4_x = (float) jsGraphics2D.getRect2D().getMinX() + 10;
			lb4_y = (float) jsGraphics2D.getRect2D().getMinY();
		}
		Point2D pP1 = jsGraphics2D.rotate_point2d(lb3_x, lb3_y, origin_x, origin_y, m_dreh_winkel);
		lb3_x = (float) pP1.getX();
		lb3_y = (float) pP1.getY();

		Point2D pP2 = jsGraphics2D.rotate_point2d(lb4_x, lb4_y, origin_x, origin_y, m_dreh_winkel);
		lb4_x = (float) pP2.getX();
		lb4_y = (float) pP2.getY();

		jsGraphics2D.draw_line(Color.black, lb3_x, lb3_y, lb4_x, lb4_y, 0, null);
		float lbm_x = m_left - 45f;
		float lbm_y = m_top;
		if (jsGraphics2D != null && jsGraphics2D.getRect2D() != null) {
			lbm_x = (float) jsGraphics2D.getRect2D().getMinX() - 45f;
			lbm_y = (float) jsGraphics2D.getRect2D().getMinY();
		}
		pP1 = jsGraphics2D.rotate_point2d(lbm_x, lbm_y, origin_x, origin_y, m_dreh_winkel);
		lbm_x = (float) pP1.getX();
		lbm_y = (float) pP1.getY();
		jsGraphics2D.draw_text2(Color.black, lbm_x, lbm_y, msg2, m_dreh_winkel, font);
	}

	/**
	 * Lays modules out from the top-left corner, filling each row left to right and then moving
	 * down. Every run first clears the old layout. Any Exception or OutOfMemoryError also clears
	 * the layout, so a partial result is never kept. m_modify is set to true in every case.
	 */
	public void create_module_links_oben(DACHTYPE pDachTyp) throws OutOfMemoryError {
		clear_module();
		make_coordinate(m_world_length, m_world_height, false);
		float min_abstand = 0.0f;
		if (m_jsolar3d.moduleSchraegAufstaendern())
			min_abstand = m_jsolar3d.get_rand_abstand(ABSTAENDE_TYP.ModulreihenAbstand);

		try {
			// Werte holen:
			float m_abstand = m_jsolar3d.get_rand_abstand(ABSTAENDE_TYP.ModulAbstand);
			float gruppen_abstand = m_jsolar3d.get_rand_abstand(ABSTAENDE_TYP.ModulgruppenAbstand);
			float left_abstand = m_jsolar3d.get_rand_abstand(ABSTAENDE_TYP.Links);
			float right_abstand = m_jsolar3d.get_rand_abstand(ABSTAENDE_TYP.Rechts);
			float top_abstand = m_jsolar3d.get_rand_abstand(ABSTAENDE_TYP.Oben);
			float bottom_abstand = m_jsolar3d.get_rand_abstand(ABSTAENDE_TYP.Unten);

			String m_modul_name = m_jsolar3d.getModulName();
			float m_modul_width = m_jsolar3d.getModulOrgWidth();
			float m_modul_height = m_jsolar3d.getModulOrgHeight();

			// Landscape orientation swaps width and height before any tilt projection is applied.
			if (m_jsolar3d.getIsQuer()) {
				float modul_height = m_modul_width;
				m_modul_width = m_modul_height;
				m_modul_height = modul_height;
			}

			if (m_jsolar3d.moduleSchraegAufstaendern()) {
				// Flat roofs and m_richtung == 0 shorten the height and widen the row gap. Every
				// other case shortens the width and widens the module gap instead.
				if (pDachTyp == DACHTYPE.FLACH || m_richtung == 0) {
					// !Die hohe richtet sich nach der Breite des Daches
					m_modul_height = (float) (m_modul_height
							* Math.cos(m_jsolar3d.getModulNeigung() * 2.0f * Math.PI / 360.0));
					if (gruppen_abstand < min_abstand)
						gruppen_abstand = min_abstand;
				} else {
					// !Die Breite richtet sich nach der Länge des Daches

					m_modul_width = (float) (m_modul_width *
							Math.cos(m_jsolar3d.getModulNeigung() * 2.0f * Math.PI / 360.0));
					if (m_abstand < min_abstand)
						m_abstand = min_abstand;
				}
			}
			float pos_x = left_abstand;
			// pos_y is the lower edge of the module. The JSModul is given pos_y + height, its
			// upper edge.
			float pos_y = m_world_height - top_abstand - m_modul_height;

			float schnittpunkt = pos_y;
			List<JSModul> row = new LinkedList<JSModul>();
			int count = 1;
			float l_world_length = m_world_length;
			float l_world_height = m_world_height;

			/* wenn sich das koordinatensystem bewegt */
			if (jsGraphics2D != null && jsGraphics2D.getRect2D() != null && m_jsolar3d.getDachDrehwinkel() > 0f) {
				l_world_length = (float) (m_factor
						* (jsGraphics2D.getRect2D().getMaxX() - jsGraphics2D.getRect2D().getMinX()));
				l_world_height = (float) (m_factor
						* (jsGraphics2D.getRect2D().getMaxY() - jsGraphics2D.getRect2D().getMinY()));
				bottom_abstand = 0;
				left_abstand = 0;
				top_abstand = 0;
				pos_x = left_abstand;
				pos_y = l_world_height - top_abstand - m_modul_height;
			}

			schnittpunkt = pos_y;

			// A target count of zero or less means "place as many modules as fit".
			if (m_jsolar3d.getNumberOfModulesToBePlaced() <= 0) {
				while (true) {
					// Zeilensprung:
					if (pos_x + m_modul_width + right_abstand <= l_world_length) {
						if (pos_y - bottom_abstand >= 0.0) {
							// Ist die rechte Seite des Moduls noch innerhalb der Koordinaten?
							if (pos_x + m_modul_width + right_abstand <= l_world_length) {
								if (pos_y < 0)
									pos_y = l_world_height - top_abstand - m_modul_height;

								JSModul JSModul = new JSModul(m_modul_name, pos_x, pos_y + m_modul_height, m_modul_width,
										m_modul_height, 0.0f, m_jsolar3d.getIsQuer());
								JSModul.m_bilddatei = m_jsolar3d.getBildDateiname();
								JSModul.m_leerlauf_spannung = m_jsolar3d.getModulLtg();
								if (m_module.add(JSModul) == false)
									return;
								// Test, ob Modul in der durchlaufenen Reihe liegt
								if (Math.abs(pos_y - schnittpunkt) <= 0.01f)
									row.add(JSModul);
								else {
									// neue Reihe
									mModuleGrid.add(row);
									row = new LinkedList<JSModul>();
									row.add(JSModul);
								}
								schnittpunkt = pos_y;
							}
						} else
							// es wurde nur ein Sonderfall abgefangen, nämlich gerade so das eine Modul
							// untergebracht werden kann.
							break;
					} else
						break;
					pos_x += (m_abstand + m_modul_width);

					/* Zellensprung */
					if (pos_x + m_modul_width + right_abstand >= l_world_length) {
						pos_x = left_abstand;
						pos_y -= (m_modul_height + gruppen_abstand);
					}
				}
				// The last row is added after the loop ends. If no module was placed, this row is
				// empty.
				mModuleGrid.add(row);
			} else {
				while (true) {
					// Zeilensprung:
					if (pos_x + m_modul_width + right_abstand <= l_world_length) {
						// count starts at 1 and is post-incremented, so exactly
						// getNumberOfModulesToBePlaced() modules are placed at most. The check
						// only runs once the vertical fit has passed.
						if (pos_y - bottom_abstand >= 0.0 && count++ <= m_jsolar3d.getNumberOfModulesToBePlaced()) {
							// Ist die rechte Seite des Moduls noch innerhalb der Koordinaten?
							if (pos_x + m_modul_width + right_abstand <= l_world_length) {
								if (pos_y < 0)
									pos_y = l_world_height - top_abstand - m_modul_height;

								JSModul JSModul = new JSModul(m_modul_name, pos_x, pos_y + m_modul_height, m_modul_width,
										m_modul_height, 0.0f, m_jsolar3d.getIsQuer());
								JSModul.m_bilddatei = m_jsolar3d.getBildDateiname();
								JSModul.m_leerlauf_spannung = m_jsolar3d.getModulLtg();
								if (m_module.add(JSModul) == false)
									return;
								// Test, ob Modul in der durchlaufenen Reihe liegt
								if (Math.abs(pos_y - schnittpunkt) <= 0.01f)
									row.add(JSModul);
								else {
									// neue Reihe
									mModuleGrid.add(row);
									row = new LinkedList<JSModul>();
									row.add(JSModul);
								}
								schnittpunkt = pos_y;
							}
						} else
							// es wurde nur ein Sonderfall abgefangen, nämlich gerade so das eine Modul
							// untergebracht werden kann.
							break;
					} else
						break;
					pos_x += (m_abstand + m_modul_width);

					/* Zellensprung */
					if (pos_x + m_modul_width + right_abstand >= l_world_length) {
						pos_x = left_abstand;
						pos_y -= (m_modul_height + gruppen_abstand);
					}
				}
				mModuleGrid.add(row);
			}
			// Runs only after mModuleGrid is complete, so removal sees the finished rows.
			del_not_allowed_module();
		} catch (Exception e) {
			clear_module();
		} catch (OutOfMemoryError err) {
			clear_module();
		}
		m_modify = true;
	}

	/**
	 * Mirror of the top-left layout: it starts at the bottom margin and rows grow upward. Here
	 * only DACHTYPE.FLACH projects the height; m_richtung is not consulted. The same
	 * clear-on-failure and m_modify rules apply.
	 */
	public void create_module_links_unten(DACHTYPE pDachTyp) throws OutOfMemoryError {
		clear_module();
		make_coordinate(m_world_length, m_world_height, false);
		float min_abstand = 0.0f;
		if (m_jsolar3d.moduleSchraegAufstaendern())
			min_abstand = m_jsolar3d.get_rand_abstand(ABSTAENDE_TYP.ModulreihenAbstand);

		try {
			// Werte holen:
			float m_abstand = m_jsolar3d.get_rand_abstand(ABSTAENDE_TYP.ModulAbstand);
			float gruppen_abstand = m_jsolar3d.get_rand_abstand(ABSTAENDE_TYP.ModulgruppenAbstand);
			float left_abstand = m_jsolar3d.get_rand_abstand(ABSTAENDE_TYP.Links);
			float right_abstand = m_jsolar3d.get_rand_abstand(ABSTAENDE_TYP.Rechts);
			float top_abstand = m_jsolar3d.get_rand_abstand(ABSTAENDE_TYP.Oben);
			float bottom_abstand = m_jsolar3d.get_rand_abstand(ABSTAENDE_TYP.Unten);

			String m_modul_name = m_jsolar3d.getModulName();
			float m_modul_width = m_jsolar3d.getModulOrgWidth();
			float m_modul_height = m_jsolar3d.getModulOrgHeight();

			if (m_jsolar3d.getIsQuer()) {
				float modul_height = m_modul_width;
				m_modul_width = m_modul_height;
				m_modul_height = modul_height;
			}

			if (m_jsolar3d.moduleSchraegAufstaendern()) {
				if (pDachTyp == DACHTYPE.FLACH) {
					// !Die hohe richtet sich nach der Breite des Daches
					m_modul_height = (float) (m_modul_height
							* Math.cos(m_jsolar3d.getModulNeigung() * 2.0f * Math.PI / 360.0));
					if (gruppen_abstand < min_abstand)
						gruppen_abstand = min_abstand;
				} else {
					// !Die Breite richtet sich nach der Länge des Daches

					m_modul_width = (float) (m_modul_width *
							Math.cos(m_jsolar3d.getModulNeigung() * 2.0f * Math.PI / 360.0));
					if (m_abstand < min_abstand)
						m_abstand = min_abstand;
				}
			}
			float ankre_x = left_abstand;
			float ankre_y = bottom_abstand;

			float schnittpunkt = ankre_y;
			List<JSModul> row = new LinkedList<JSModul>();
			int count = 1;
			float l_world_length = m_world_length;
			float l_world_height = m_world_height;

			/* wenn sich das koordinatensystem bewegt */
			if (jsGraphics2D != null && jsGraphics2D.getRect2D() != null && m_jsolar3d.getDachDrehwinkel() > 0f) {
				l_world_length = (float) (m_factor
						* (jsGraphics2D.getRect2D().getMaxX() - jsGraphics2D.getRect2D().getMinX()));
				l_world_height = (float) (m_factor
						* (jsGraphics2D.getRect2D().getMaxY() - jsGraphics2D.getRect2D().getMinY()));
				left_abstand = 0;
				top_abstand = 0;
				// In the rotated case, the first module starts at the rectangle's minimum x. Later
				// rows restart at left_abstand, which has been set to 0.
				ankre_x = (float) jsGraphics2D.getRect2D().getMinX();
				ankre_y = 0;
			}

			schnittpunkt = ankre_y;
			if (m_jsolar3d.getNumberOfModulesToBePlaced() <= 0) {
				while (true) {
					if (ankre_x + m_modul_width + right_abstand <= l_world_length) {
						// A row fits only if its upper edge plus the top margin stays within the
						// height.
						if (ankre_y + m_modul_height + top_abstand <= l_world_height) {
							if (ankre_x + m_modul_width + right_abstand <= l_world_length) {
								if (ankre_y > l_world_height)
									ankre_y = l_world_height;

								JSModul pJSModul = new JSModul(m_modul_name, ankre_x, ankre_y + m_modul_height,
										m_modul_width, m_modul_height, 0.0f, m_jsolar3d.getIsQuer());
								pJSModul.m_bilddatei = m_jsolar3d.getBildDateiname();
								pJSModul.m_leerlauf_spannung = m_jsolar3d.getModulLtg();
								if (m_module.add(pJSModul) == false)
									return;
								if (Math.abs(ankre_y - schnittpunkt) <= 0.01f) {
									row.add(pJSModul);
								} else {
									// neue Reihe
									mModuleGrid.add(row);
									row = new LinkedList<JSModul>();
									row.add(pJSModul);
								}

							}
						} else
							// es wurde nur ein Sonderfall abgefangen, nämlich gerade so das eine Modul
							// untergebracht werden kann.
							break;
					} else
						break;

					// Updated on every pass, so the next module is compared with the y of the
					// module just handled.
					schnittpunkt = ankre_y;
					ankre_x += (m_abstand + m_modul_width);

					/*
					 * Wenn eine neue Zeile getestet werden sollte, wird als nächstes y-Coordinate
					 * die Höhe plus Abstand verwendet
					 */
					if (ankre_x + m_modul_width + right_abstand >= l_world_length) {
						ankre_x = left_abstand;
						ankre_y += (m_modul_height + gruppen_abstand);
					}
				}
				mModuleGrid.add(row);
			} else {
				while (true) {
					if (ankre_x + m_modul_width + right_abstand <= l_world_length) {
						// Same counting rule as the top-left layout: the post-increment limits
						// placement to the requested number of modules.
						if (ankre_y + m_modul_height + top_abstand <= l_world_height
								&& count++ <= m_jsolar3d.getNumberOfModulesToBePlaced()) {
							if (ankre_x + m_modul_width + right_abstand <= l_world_length) {
								if (ankre_y > l_world_height)
									ankre_y = l_world_height;

								JSModul pJSModul = new JSModul(m_modul_name, ankre_x, ankre_y + m_modul_height,
										m_modul_width, m_modul_height, 0.0f, m_jsolar3d.getIsQuer());
								pJSModul.m_bilddatei = m_jsolar3d.getBildDateiname();
								pJSModul.m_leerlauf_spannung = m_jsolar3d.getModulLtg();
								if (m_module.add(pJSModul) == false)
									return;
								if (Math.abs(ankre_y - schnittpunkt) <= 0.01f) {
									row.add(pJSModul);
								} else {
									// neue Reihe
									mModuleGrid.add(row);
									row = new LinkedList<JSModul>();
									row.add(pJSModul);
								}

								schnittpunkt = ankre_y;
							}
						} else
							// es wurde nur ein Sonderfall abgefangen, nämlich gerade so das eine Modul
							// untergebracht werden kann.
							break;
					} else
						break;
					ankre_x += (m_abstand + m_modul_width);

					/*
					 * Wenn eine neue Zeile getestet werden sollte, wird als nächstes y-Coordinate
					 * die Höhe plus Abstand verwendet
					 */
					if (ankre_x + m_modul_width + right_abstand >= l_world_length) {
						ankre_x = left_abstand;
						ankre_y += (m_modul_height + gruppen_abstand);
					}
				}
				mModuleGrid.add(row);
			}
			del_not_allowed_module();
		} catch (Exception e) {
			clear_module();
		} catch (OutOfMemoryError err) {
			clear_module();
		}
		m_modify = true;
	}
}
