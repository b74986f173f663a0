package com.telralix.commons.solarGeo3D.JSolarGeo3D;

import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import javax.swing.JPanel;

/**
 * Swing panel that lays out solar modules on a roof area: the automatic methods fill m_module and
 * group it row by row in mModuleGrid, while the manual methods build one selected module in
 * m_jsModul.
 */
public class JSGeneratorArea extends JPanel implements MouseListener, MouseMotionListener, KeyListener {
	// Deklaration
	private float m_world_length = 1.0F;
	private float m_world_height = 1.0F;
	private float m_factor = 1.0F;
	private JSolarGeo3D m_jsolar3d;
	private JSGraphics2D jsGraphics2D;
	private boolean m_modify = false;
	private JSModul m_jsModul = null;
	private LinkedList<JSModul> m_module = new LinkedList<>();
	private List<List<JSModul>> mModuleGrid = new ArrayList<>();
	
	private int m_richtung = 0;

	public void create_module_rechts_unten(DACHTYPE dachtyp) throws OutOfMemoryError {
		// Löschen von bestehende Module
		this.clear_module();
		this.make_coordinate(this.m_world_length, this.m_world_height, false);
		float z_abstand = 0f;
		if (m_jsolar3d.moduleSchraegAufstaendern()) {
			// als Abstand zwischen den schraeg aufgestaenderten Modulen
			// wird der Abstand vom Modulreihen
			z_abstand = m_jsolar3d.get_rand_abstand(ABSTAENDE_TYP.ModulreihenAbstand);

		}
		try {
			float x_abstand = m_jsolar3d.get_rand_abstand(ABSTAENDE_TYP.ModulAbstand);
			float gruppen_abstand = m_jsolar3d.get_rand_abstand(ABSTAENDE_TYP.ModulgruppenAbstand);
			float x0 = m_jsolar3d.get_rand_abstand(ABSTAENDE_TYP.Links);
			float xn = m_jsolar3d.get_rand_abstand(ABSTAENDE_TYP.Rechts);
			float y0 = m_jsolar3d.get_rand_abstand(ABSTAENDE_TYP.Oben);
			float yn = m_jsolar3d.get_rand_abstand(ABSTAENDE_TYP.Unten);
			String modul_name = m_jsolar3d.getModulName();
			float module_b = m_jsolar3d.getModulOrgWidth();
			float module_h = m_jsolar3d.getModulOrgHeight();
			if (m_jsolar3d.getIsQuer() == true) {
				// vertauschen von b und h
				float h = module_h;
				module_h = module_b;
				module_b = h;
			}
			// Änderung für Z-abstand
			if (m_jsolar3d.moduleSchraegAufstaendern()) {
				if (dachtyp == DACHTYPE.FLACH) {
					// Tilted modules on a flat roof are shortened to their projection, h *
					// cos(neigung); the degree value is turned into radians via * 2 * PI / 360.
					// With h = 1.7 and 30 degrees, 1.7 * 0.866 gives about 1.47.
					module_h = (float) (module_h * Math.cos(m_jsolar3d.getModulNeigung() * 2f * Math.PI / 360));
					// Wenn der Abstand klein ist( z.B. 0) wird er auf den z_abstand geändert.
					// Sonst: wenn der Abstand groesser ist als z_abstand, wird
					// nixht veraendert
					if (gruppen_abstand < z_abstand) {
						gruppen_abstand = z_abstand;
					}
				} else {
					// On other roof types the width is projected instead, and the gap that takes
					// the row distance is x_abstand, not gruppen_abstand.
					module_b = (float) (module_b * Math.cos(m_jsolar3d.getModulNeigung() * 2f * Math.PI / 360));
					if (x_abstand < z_abstand) {
						x_abstand = z_abstand;
					}
				}
			}
			// rechter Rand der nächsten Modulposition
			float xc = this.m_world_length - xn;
			float yc = yn;
			//
			List gruppenList = new LinkedList();
			//
			// für X-Richtung
			float weltlaenge = m_world_length;
			// für Y-Richtung
			float weltbreite = m_world_height;
			//
			// Wenn das Drehwinkel zwischen Dachneigung und Modulneigung besteht
			// werden die Module in Recheck platziert, die koleniar zu der
			// Dachneigung sind.
			if (jsGraphics2D != null && jsGraphics2D.getRect2D() != null) {
				// With a rotation angle the usable area is the bounding rectangle of the drawn
				// shape scaled by m_factor, and its left and top margins start at 0 instead of the
				// configured edges.
				if ((m_jsolar3d.getDachDrehwinkel()) > 0) {
					weltlaenge = (float) ((jsGraphics2D.getRect2D().getMaxX() - jsGraphics2D.getRect2D().getMinX())
							* m_factor);
					weltbreite = (float) ((jsGraphics2D.getRect2D().getMaxY() - jsGraphics2D.getRect2D().getMinY())
							* m_factor);
					x0 = y0 = 0f;
					xc = weltlaenge - xn;
					yc = 0f;
				}
			}

			float yalt = yc;
			boolean result = false;
			int modulen_anzahl = 0;
			int p_nb = 1;
			if ((m_jsolar3d.getNumberOfModulesToBePlaced()) > 0) {
				result = true;
				modulen_anzahl = m_jsolar3d.getNumberOfModulesToBePlaced();
			}
			boolean todo = true;
			// Abbruch der Schleife wenn die Anzahl der zu platzierenden Module erreicht ist
			while (xc - module_b >= 0 && yc + module_h + y0 <= weltbreite && todo) {
				if (result) { // Anzahl der zu platzierenden Module vorgegeben
					p_nb++;
					if (p_nb > modulen_anzahl) {
						todo = false;
					}
				}
				if (xc - module_b >= 0) {
					if (yc > weltbreite) {
						yc = weltbreite;
					}
					JSModul jsmodul = new JSModul(modul_name, xc - module_b, yc + module_h, module_b, module_h, 0,
							m_jsolar3d.getIsQuer());
					jsmodul.m_bilddatei = m_jsolar3d.getBildDateiname();
					jsmodul.m_leerlauf_spannung = m_jsolar3d.getModulLtg();
					// A failed add stops the method early, so mModuleGrid keeps no trailing row
					// and m_modify is not set.
					if (!m_module.add(jsmodul)) {
						return;
					}
					// Rows are told apart by yc only; a change of more than 0.01 starts a new row.
					// The first change always adds the list built so far to mModuleGrid.
					if (Math.abs(yc - yalt) <= (0.01f)) { // Modul hinter sich gleicher Reihe
						gruppenList.add(jsmodul);
					} else {
						// Neue Reihe
						mModuleGrid.add(gruppenList);
						gruppenList= new LinkedList<>();
						gruppenList.add(jsmodul);
					}
					yalt = yc;
				}
				xc = xc - (x_abstand + module_b);
				// When the next module would cross the left margin x0, the cursor goes back to the
				// right edge and moves up one module height plus the row gap.
				if ((xc - module_b - x0) <= 0) {
					xc = weltlaenge - xn;
					yc = yc + (module_h + gruppen_abstand);
				}
			}
			// Hinzufuegen weil ausserhalb der while Scheife letzte Reihe
			mModuleGrid.add(gruppenList);
			this.del_not_allowed_module();
		} catch (Exception e) {
			this.clear_module();
		} catch (OutOfMemoryError e) {
			this.clear_module();
		}
		// Set on every path that gets past the try block, including after a failure.
		this.m_modify = true;
	}

	/**
	 * Fills rows from the right, starting at the top margin and moving downward, as long as yc
	 * stays at or above the bottom margin yn.
	 */
	public void create_module_rechts_oben(DACHTYPE dachtyp) throws OutOfMemoryError {
		// Löschen von bestehende Module
		this.clear_module();
		this.make_coordinate(this.m_world_length, this.m_world_height, false);
		float z_abstand = 0f;
		if (m_jsolar3d.moduleSchraegAufstaendern() == true) {
			// als Abstand zwischen den schraeg aufgestaenderten Modulen
			// wird der Abstand vom Modulreihen
			z_abstand = m_jsolar3d.get_rand_abstand(ABSTAENDE_TYP.ModulreihenAbstand);
		}
		try {
			float x_abstand = m_jsolar3d.get_rand_abstand(ABSTAENDE_TYP.ModulAbstand);
			float gruppen_abstand = m_jsolar3d.get_rand_abstand(ABSTAENDE_TYP.ModulgruppenAbstand);
			float x0 = m_jsolar3d.get_rand_abstand(ABSTAENDE_TYP.Links);
			float xn = m_jsolar3d.get_rand_abstand(ABSTAENDE_TYP.Rechts);
			float y0 = m_jsolar3d.get_rand_abstand(ABSTAENDE_TYP.Oben);
			float yn = m_jsolar3d.get_rand_abstand(ABSTAENDE_TYP.Unten);
			float ylh = this.m_world_height - y0;
			String modul_name = m_jsolar3d.getModulName();
			float module_b = m_jsolar3d.getModulOrgWidth();
			float module_h = m_jsolar3d.getModulOrgHeight();
			if (m_jsolar3d.getIsQuer() == true) {
				float h = module_h;
				module_h = module_b;
				module_b = h;
			}
			if (m_jsolar3d.moduleSchraegAufstaendern()) {
				// Unlike the bottom-up fill, the height is also projected when m_richtung is 0,
				// whatever the roof type.
				if ((dachtyp == DACHTYPE.FLACH) || (m_richtung == 0)) {
					module_h = (float) (module_h * Math.cos(m_jsolar3d.getModulNeigung() * 2f * Math.PI / 360));
					// Wenn der Abstand klein ist( z.B. 0) wird er auf den z_abstand geändert.
					// Sonst: wenn der Abstand groesser ist als z_abstand, wird
					// nixht veraendert
					if (gruppen_abstand < z_abstand) {
						gruppen_abstand = z_abstand;
					}
				} else {
					module_b = (float) (module_b * Math.cos(m_jsolar3d.getModulNeigung() * 2f * Math.PI / 360));
					if (x_abstand < z_abstand) {
						x_abstand = z_abstand;
					}
				}
			}
			// rechter Rand der nächsten Modulposition
			float xc = this.m_world_length - xn;
			// yc is the lower edge of the first row: the top limit ylh less one module height.
			float yc = ylh - module_h;
			//
			List gruppenList = new LinkedList();
			//
			// für X-Richtung
			float weltlaenge = m_world_length; // for normal panel
			// für Y-Richtung
			float weltbreite = m_world_height; // for normal panel
			//
			// Wenn das Drehwinkel zwischen Dachneigung und Modulneigung besteht
			// werden die Module in Recheck platziert, die koleniar zu der
			// Dachneigung sind.
			if (jsGraphics2D != null && jsGraphics2D.getRect2D() != null) {
				if ((m_jsolar3d.getDachDrehwinkel()) > 0) {
					weltlaenge = (float) ((jsGraphics2D.getRect2D().getMaxX() - jsGraphics2D.getRect2D().getMinX())
							* m_factor);
					weltbreite = (float) ((jsGraphics2D.getRect2D().getMaxY() - jsGraphics2D.getRect2D().getMinY())
							* m_factor);
					// With a rotation angle the bottom and left margins become 0, and the first
					// row starts one module height below the top of the rectangle.
					yn = x0 = 0f;
					xc = weltlaenge - xn;
					yc = weltbreite - module_h;
				}
			}
			float yalt = yc;
			boolean result = false;
			int modulen_anzahl = 0;
			int beleg_nb = 1;
			if ((m_jsolar3d.getNumberOfModulesToBePlaced()) > 0) {
				result = true;
				modulen_anzahl = m_jsolar3d.getNumberOfModulesToBePlaced();
			}
			boolean todo = true;
			// Abbruch der Schleife wenn die Anzahl der zu platzierenden Module erreicht ist
			while (xc - module_b >= 0 && yc - yn >= 0 && todo) {
				if (result) {
					beleg_nb++;
					if (beleg_nb > modulen_anzahl) {
						todo = false;
					}
				}
				if (xc - module_b >= 0) {
					// Only reached if yc drops below 0 while the loop still runs, which needs yn
					// below 0; yc then jumps back to the top row less the bottom margin.
					if (yc < 0) {
						yc = weltbreite - yn - module_h;
					}
					JSModul jsmodul = new JSModul(modul_name, xc - module_b, yc + module_h, module_b, module_h, 0,
							m_jsolar3d.getIsQuer());
					jsmodul.m_bilddatei = m_jsolar3d.getBildDateiname();
					jsmodul.m_leerlauf_spannung = m_jsolar3d.getModulLtg();
					if (!m_module.add(jsmodul)) {
						return;
					}
					// die Kettung der Module im gleiche Reihe
					if (Math.abs(yc - yalt) <= (0.01f)) { // Modul hinter sich gleicher Reihe
						gruppenList.add(jsmodul);
					} else {
						// Neue Reihe
						mModuleGrid.add(gruppenList);
						gruppenList= new LinkedList<>();
						gruppenList.add(jsmodul);
					}
					yalt = yc;
				}
				xc = xc - (x_abstand + module_b);
				if ((xc - module_b - x0) <= 0) {
					xc = weltlaenge - xn;
					// Rows move down by module height plus row gap, the mirror of the bottom-up
					// fill.
					yc = yc - (module_h + gruppen_abstand);
				}
			}
			// Hinzufuegen weil ausserhalb der while Scheife letzte Reihe
			mModuleGrid.add(gruppenList);
			this.del_not_allowed_module();
		} catch (Exception e) {
			this.clear_module();
		} catch (OutOfMemoryError e) {
			this.clear_module();
		}
		this.m_modify = true;
	}

	/**
	 * Throws IndexOutOfBoundsException for an index outside m_module.
	 */
	public JSModul getModul(int idx) {
		return m_module.get(idx);
	}


	// Platzierung eines Moduls beliebig auf der Dach

	public void create_module_links_unten_manuel(
			float x0, float y0, DACHTYPE dachtyp, int richtung) throws OutOfMemoryError {
		boolean isQuer = false;
		if (richtung == 1) {
			isQuer = true;
		}
		float z_abstand = 0;
		this.make_coordinate(m_world_length, m_world_height, false);
		if (m_jsolar3d.moduleSchraegAufstaendern()) {
			// als Abstand zwischen den schraeg aufgestaenderten Modulen
			// wird der Abstand vom Modulreihen
			z_abstand = m_jsolar3d.get_rand_abstand(ABSTAENDE_TYP.ModulreihenAbstand);
		}
		try {
			String modul_name = m_jsolar3d.getModulName();
			float x_abstand = m_jsolar3d.get_rand_abstand(ABSTAENDE_TYP.ModulAbstand);
			float gruppen_abstand = m_jsolar3d.get_rand_abstand(ABSTAENDE_TYP.ModulgruppenAbstand);
			float module_b = m_jsolar3d.getModulOrgWidth();
			float module_h = m_jsolar3d.getModulOrgHeight();
			if (isQuer == true) {
				float faux = module_h;
				module_h = module_b;
				module_b = faux;
			}
			// Änderung für Z-abstand
			if (m_jsolar3d.moduleSchraegAufstaendern()) {
				if (dachtyp == DACHTYPE.FLACH) {
					module_h = (float) (module_h * Math.cos(m_jsolar3d.getModulNeigung() * 2f * Math.PI / 360));
					// Wenn der Abstand klein ist( z.B. 0) wird er auf den z_abstand geändert.
					// Sonst: wenn der Abstand groesser ist als z_abstand, wird
					// nixht veraendert
					if (gruppen_abstand < z_abstand) {
						gruppen_abstand = z_abstand;
					}
				} else {
					module_b = (float) (module_b * Math.cos(m_jsolar3d.getModulNeigung() * 2f * Math.PI / 360));
					if (x_abstand < z_abstand) {
						x_abstand = z_abstand;
					}
				}
			}
			// x0,y0 ist die Koordinate des Mittelspunktes
			x0 = (x0 - module_b / 2);
			y0 = (y0 + module_h / 2);
			m_jsModul = new JSModul(modul_name, x0, y0, module_b, module_h, 0, isQuer);
			m_jsModul.m_bilddatei = m_jsolar3d.getBildDateiname();
			m_jsModul.m_leerlauf_spannung = m_jsolar3d.getModulLtg();
			m_jsModul.m_selected = true;
			repaint();
		} catch (Exception e) {
			// A failure here clears all existing modules as well, not only the pending one.
			this.clear_module();
		} catch (OutOfMemoryError e) {
			this.clear_module();
		}
		this.m_modify = true;
	}

	public void create_module_links_oben_manuel(
			float x0, float yn, DACHTYPE dachtyp,
			int richtung) throws OutOfMemoryError {
		this.make_coordinate(m_world_length, m_world_height, false);
		float z_abstand = 0;
		if (m_jsolar3d.moduleSchraegAufstaendern() == true) {
			// als Abstand zwischen den schraeg aufgestaenderten Modulen
			// wird der Abstand vom Modulreihen
			z_abstand = m_jsolar3d.get_rand_abstand(ABSTAENDE_TYP.ModulreihenAbstand);
		}
		try {
			String modul_name = m_jsolar3d.getModulName();
			float x_abstand = m_jsolar3d.get_rand_abstand(ABSTAENDE_TYP.ModulAbstand);
			float gruppen_abstand = m_jsolar3d.get_rand_abstand(ABSTAENDE_TYP.ModulgruppenAbstand);
			float module_b = m_jsolar3d.getModulOrgWidth();
			float module_h = m_jsolar3d.getModulOrgHeight();
			if (richtung == 1) {
				float h = module_h;
				module_h = module_b;
				module_b = h;
			}
			// Änderung für Z-abstand
			if (m_jsolar3d.moduleSchraegAufstaendern()) {
				// Here the landscape choice comes from the richtung parameter, but the projection
				// test reads the field m_richtung.
				if ((dachtyp == DACHTYPE.FLACH) || (m_richtung == 0)) {
					module_h = (float) (module_h * Math.cos(m_jsolar3d.getModulNeigung() * 2f * Math.PI / 360));
					// Wenn der Abstand klein ist( z.B. 0) wird er auf den z_abstand geändert.
					// Sonst: wenn der Abstand groesser ist als z_abstand, wird
					// nixht veraendert
					if (gruppen_abstand < z_abstand) {
						gruppen_abstand = z_abstand;
					}
				} else {
					module_b = (float) (module_b * Math.cos(m_jsolar3d.getModulNeigung() * 2f * Math.PI / 360));
					if (x_abstand < z_abstand) {
						x_abstand = z_abstand;
					}
				}
			}
			// x0,yn ist die Koordinate des Mittelspunktes
			x0 = (x0 - module_b / 2);
			yn = (yn + module_h / 2);

			m_jsModul = new JSModul(modul_name, x0, yn, module_b, module_h, 0, (richtung == 1 ? true : false));
			m_jsModul.m_bilddatei = m_jsolar3d.getBildDateiname();
			m_jsModul.m_leerlauf_spannung = m_jsolar3d.getModulLtg();
			m_jsModul.m_selected = true;
			repaint();
		} catch (Exception e) {
			this.clear_module();
		} catch (OutOfMemoryError e) {
			this.clear_module();
		}
		this.m_modify = true;
	}


	/**
	 * Same as the other manual placement, but when the width is projected no minimum is applied to
	 * a module gap. m_modify is set before the try block, so it holds even if an Error other than
	 * OutOfMemoryError escapes.
	 */
	public void create_module_manuell(float x0, float y0, DACHTYPE dachtyp, int richtung) throws OutOfMemoryError {
        this.make_coordinate(m_world_length, m_world_height, false);
		this.m_modify = true;
		float z_abstand = 0;
		if (m_jsolar3d.moduleSchraegAufstaendern() == true) {
			// als Abstand zwischen den schraeg aufgestaenderten Modulen
			// wird der Abstand vom Modulreihen
			z_abstand = m_jsolar3d.get_rand_abstand(ABSTAENDE_TYP.ModulreihenAbstand);
		}
		try {
			float gruppen_abstand = m_jsolar3d.get_rand_abstand(ABSTAENDE_TYP.ModulgruppenAbstand);
			String modul_name = m_jsolar3d.getModulName();
			float module_b = m_jsolar3d.getModulOrgWidth();
			float module_h = m_jsolar3d.getModulOrgHeight();
			if (richtung == 1) {
				float h = module_h;
				module_h = module_b;
				module_b = h;
			}
			// Änderung für Z-abstand
			if (m_jsolar3d.moduleSchraegAufstaendern()) {
				if ((dachtyp == DACHTYPE.FLACH) || (m_richtung == 0)) {
					module_h = (float) (module_h * Math.cos(m_jsolar3d.getModulNeigung() * 2f * Math.PI / 360));
					// Wenn der Abstand klein ist( z.B. 0) wird er auf den z_abstand geändert.
					// Sonst: wenn der Abstand groesser ist als z_abstand, wird
					// nixht veraendert
					if (gruppen_abstand < z_abstand) {
						gruppen_abstand = z_abstand;
					}
				} else {
					module_b = (float) (module_b * Math.cos(m_jsolar3d.getModulNeigung() * 2f * Math.PI / 360));
				}
			}
			// x0,y0 ist die Koordinate des Mittelspunktes
			x0 = (x0 - module_b / 2);
			y0 = (y0 + module_h / 2);
			m_jsModul = new JSModul(modul_name, x0, y0, module_b, module_h, 0, (richtung == 1 ? true : false));
			m_jsModul.m_bilddatei = m_jsolar3d.getBildDateiname();
			m_jsModul.m_leerlauf_spannung = m_jsolar3d.getModulLtg();
			m_jsModul.m_selected = true;
			repaint();
		} catch (Exception e) {
			this.clear_module();
		} catch (OutOfMemoryError e) {
			this.clear_module();
		}
		this.m_modify = true;
	}

}
