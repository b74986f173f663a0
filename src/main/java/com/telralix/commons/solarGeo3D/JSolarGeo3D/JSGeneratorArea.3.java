package com.telralix.commons.solarGeo3D.JSolarGeo3D;
import com.telralix.commons.solarGeo3D.Interface.ISolarGeo3D;
import java.awt.Cursor;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Area;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import javax.swing.JPanel;

/**
 * Drawing panel of the generator area. It holds the roof outline, obstacles and modules, maps
 * panel pixels to cm through m_factor, and takes mouse and key input.
 */
public class JSGeneratorArea
		extends JPanel
		implements MouseListener, MouseMotionListener, KeyListener {

	/**
	 * Records that mModuleGrid has already been reversed for a fill from the top. The grid is
	 * reversed at most once, so repeated calls do not flip it back.
	 */
	private boolean mIsAlreadyInversed = false;
	private boolean mHasManualModules = false;

	private boolean m_modify = false;

	private LinkedList<JSRoofCoordinate> m_roof_coordinate = new LinkedList<JSRoofCoordinate>();  //Liste mit den Dachkoordinaten
	private LinkedList<HindernaceData> m_hindernisse = new LinkedList<HindernaceData>(); //Liste mit den Hindernissen
	private LinkedList<JSModul> m_module = new LinkedList<JSModul>(); //Modulliste
	private List<List<JSModul>> mModuleGrid = new ArrayList<List<JSModul>>();
	private int currentSquareIndex = -1; //Tmp Index eines ausgewählten Elents
	/**
	 * Pixels times m_factor give cm. The drawing-area bounds below are in pixels.
	 */
	private float m_factor = 1.0F; //Multiplikationsfactor zum Umrechnen von pixel zu cm

	private int m_height = 1; //Höhe der Zeichenfläche 
	private int m_length = 1; //Breite der Zeichenfläche
	private int m_left = 1;
	private int m_top = 1;

	private JSGraphics2D jsGraphics2D;
	private JSolarGeo3D m_jsolar3d;

	/**
	 * fügt übergebene Stränge in die Generatorfläche ein
	 *
	 * @param strangeListe als Liste
	 */
    @SuppressWarnings("null")
    public void setStraenge(List<JSStrang> strangeListe) {
        // get the list of Modules in the Generatorarea

        m_module = getModulList();
        JSStrang strang;
        JSModul modul = null;

        // use this counter to set to the right modul index in Modullist
        int moduleCounter = 0;

        // needed if we fill from right
        int rowCounter = 0;

        // start from the upper Row
        rowCounter = mModuleGrid.size() - 1;

        // for change the fill order in the same row
        boolean bleft = false;

        ISolarGeo3D.ModusGeneratorfeld insertDirection = m_jsolar3d.getInsertDirection();

        // For the top-left and top-right modes the grid is reversed, so counting down from the
        // last index still begins at the intended edge.
        if (insertDirection == ISolarGeo3D.ModusGeneratorfeld.MODULE_EINSETZEN_OBEN_LINKS
                || insertDirection == ISolarGeo3D.ModusGeneratorfeld.MODULE_EINSETZEN_OBEN_RECHTS) {
            if (!mIsAlreadyInversed) {
                Collections.reverse(mModuleGrid);
                mIsAlreadyInversed = true;
            }
        } else if (insertDirection == ISolarGeo3D.ModusGeneratorfeld.MODULE_EINSETZEN_MITTE_UNTEN
                || insertDirection == ISolarGeo3D.ModusGeneratorfeld.MODULE_EINSETZEN_MITTE_OBEN) {
            mModuleGrid.clear();
        }

        // get the right Modul (if possible)
        List<JSModul> tempRow;
        Iterator<JSModul> myIterator = null;
        ListIterator<JSModul> rowListIterator = null;
        ListIterator<JSModul> myListIterator = null;

        // only if Generatorarea is not an empty space
        if (mModuleGrid.size() > 0) {
            tempRow = mModuleGrid.get(rowCounter);
            if (tempRow != null) {
                myIterator = tempRow.iterator();
                // Both iterators come from the same row. myIterator walks it left to right and
                // myListIterator right to left from the end. Only one of them is advanced while a
                // row is being filled.
                rowListIterator = tempRow.listIterator(tempRow.size());
                myListIterator = rowListIterator;
            }
        }

        //für jeden Strang
        for (int i = 0; i < strangeListe.size(); i++) {
            // Aktuellen Strang holen
            strang = (JSStrang) strangeListe.get(i);

            //für jede Gruppe
            for (int r = 0; r < strang.getAnzahlGruppen(); r++) {
                // geht in je der Zeile jedes Modul durch
                if (mModuleGrid.size() > 0) {
                    for (int j = 0; j < strang.getAnzahlModule(); j++) {

                        // check first if zig zag needed
                        if (insertDirection == ISolarGeo3D.ModusGeneratorfeld.MODULE_EINSETZEN_UNTEN_RECHTS
                                || insertDirection == ISolarGeo3D.ModusGeneratorfeld.MODULE_EINSETZEN_OBEN_RECHTS
                                || insertDirection == ISolarGeo3D.ModusGeneratorfeld.MODULE_EINSETZEN_MITTE_UNTEN
                                || mHasManualModules) {
                            bleft = ((rowCounter + 1) % 2 != 0);
                        } else if (insertDirection == ISolarGeo3D.ModusGeneratorfeld.MODULE_EINSETZEN_UNTEN_LINKS
                                || insertDirection == ISolarGeo3D.ModusGeneratorfeld.MODULE_EINSETZEN_OBEN_LINKS
                                || insertDirection == ISolarGeo3D.ModusGeneratorfeld.MODULE_EINSETZEN_MITTE_OBEN) {
                            bleft = !((rowCounter + 1) % 2 != 0);
                        }

                        // fill zig zag to the left if needed
                        if (bleft) {
                            // check if we are already at the end of a row
                            // and if there is another row. Than pick the new one
                            if (!myIterator.hasNext() && rowCounter >= 1) {
                                do {
                                    tempRow = mModuleGrid.get(--rowCounter);
                                    myIterator = tempRow.iterator();
                                } while (!myIterator.hasNext() && rowCounter >= 1);
                                rowListIterator = tempRow.listIterator(tempRow.size());
                                myListIterator = rowListIterator;

                                // The direction is worked out again for the new row, because its
                                // parity differs from the row just left.
                                if (insertDirection == ISolarGeo3D.ModusGeneratorfeld.MODULE_EINSETZEN_UNTEN_RECHTS
                                        || insertDirection == ISolarGeo3D.ModusGeneratorfeld.MODULE_EINSETZEN_OBEN_RECHTS
                                        || insertDirection == ISolarGeo3D.ModusGeneratorfeld.MODULE_EINSETZEN_MITTE_UNTEN
                                        || mHasManualModules) {
                                    bleft = ((rowCounter + 1) % 2 != 0);
                                } else if (insertDirection == ISolarGeo3D.ModusGeneratorfeld.MODULE_EINSETZEN_UNTEN_LINKS
                                        || insertDirection == ISolarGeo3D.ModusGeneratorfeld.MODULE_EINSETZEN_OBEN_LINKS
                                        || insertDirection == ISolarGeo3D.ModusGeneratorfeld.MODULE_EINSETZEN_MITTE_OBEN) {
                                    bleft = !((rowCounter + 1) % 2 != 0);
                                }
                            }

                            if (bleft) {
                                if (myIterator.hasNext()) {
                                    modul = myIterator.next();
                                    modul = setModuleInString(j, modul, strang);
                                }
                            } else {
                                if (myListIterator.hasPrevious()) {
                                    modul = myListIterator.previous();
                                    modul = setModuleInString(j, modul, strang);
                                }
                            }
                        }

                        // start from the right
                        else {
                            // check if we are already at the end of a row
                            // and if there is another row. Than pick the new one
                            if (!myListIterator.hasPrevious() && rowCounter >= 1) {
                                do {
                                    tempRow = mModuleGrid.get(--rowCounter);
                                    myIterator = tempRow.iterator();
                                } while (!myIterator.hasNext() && rowCounter >= 1);
                                rowListIterator = tempRow.listIterator(tempRow.size());
                                myListIterator = rowListIterator;

                                if (insertDirection == ISolarGeo3D.ModusGeneratorfeld.MODULE_EINSETZEN_UNTEN_RECHTS
                                        || insertDirection == ISolarGeo3D.ModusGeneratorfeld.MODULE_EINSETZEN_OBEN_RECHTS
                                        || insertDirection == ISolarGeo3D.ModusGeneratorfeld.MODULE_EINSETZEN_MITTE_UNTEN
                                        || mHasManualModules) {
                                    bleft = ((rowCounter + 1) % 2 != 0);
                                } else if (insertDirection == ISolarGeo3D.ModusGeneratorfeld.MODULE_EINSETZEN_UNTEN_LINKS
                                        || insertDirection == ISolarGeo3D.ModusGeneratorfeld.MODULE_EINSETZEN_OBEN_LINKS
                                        || insertDirection == ISolarGeo3D.ModusGeneratorfeld.MODULE_EINSETZEN_MITTE_OBEN) {
                                    bleft = !((rowCounter + 1) % 2 != 0);
                                }
                            }

                            if (bleft) {
                                if (myIterator.hasNext()) {
                                    modul = myIterator.next();
                                    modul = setModuleInString(j, modul, strang);
                                }
                            } else {
                                if (myListIterator.hasPrevious()) {
                                    modul = myListIterator.previous();
                                    modul = setModuleInString(j, modul, strang);
                                }
                            }
                        }

                        // Modul wurde schon vergeben - ich suche ein neues für das nächste Mal
                        if (bleft) {
                            // check if we are already at the end of a row
                            // and if there is another row. Than pick the new one
                            if (!myIterator.hasNext() && rowCounter >= 1) {
                                do {
                                    tempRow = mModuleGrid.get(--rowCounter);
                                    myIterator = tempRow.iterator();
                                } while (!myIterator.hasNext() && rowCounter >= 1);
                                rowListIterator = tempRow.listIterator(tempRow.size());
                                myListIterator = rowListIterator;
                            }
                        } else {
                            // check if we are already at the end of a row
                            // and if there is another row. Than pick the new one
                            if (!myListIterator.hasPrevious() && rowCounter >= 1) {
                                do {
                                    tempRow = mModuleGrid.get(--rowCounter);
                                    myIterator = tempRow.iterator();
                                } while (!myIterator.hasNext() && rowCounter >= 1);
                                rowListIterator = tempRow.listIterator(tempRow.size());
                                myListIterator = rowListIterator;
                            }
                        }
                    }
                } else {
                    // easy mode - simply pick the modules from the Modulelist
                    for (int j = 0; j < strang.getAnzahlModule(); j++) {
                        // Past the end of the list, modules are no longer assigned and the loop
                        // just runs out.
                        if (moduleCounter < m_module.size()) {
                            modul = m_module.get(moduleCounter++);
                            modul = setModuleInString(j, modul, strang);
                        }
                    }
                }
            }
        }
        // Restores the panel background so the new strand assignment is drawn.
        jsGraphics2D.bi_restore();
	}

	/**
	 * The index i is not used. Only the strand name and info are written onto the module.
	 */
	private JSModul setModuleInString(int i, JSModul modul, JSStrang strang) {
		// am Modul werden Strangname und Stranginfo gesetzt
		modul.m_strang = strang.getName();
		modul.m_strang_info = strang.getStrangInfo();

		return modul;
	}

	/**
	 * holt eine Liste mit den horizontal aufgereihten Modulen aus der Modulliste
	 */
	public LinkedList<JSModul> getModulList() {
		LinkedList<JSModul> tList = new LinkedList<JSModul>();

		float y = m_top;
		int j;

		// gehe in y-Richtung jeweils 20/m_factor*15 weiter
		while (y < m_height) {
			float x = m_left;
			// gehe in x-Richtung m_Modul[j].m_length
			j = 0;
			while (x < m_length) {
				j = getModul(x, y);
				if (j >= 0) {
					JSModul modul = m_module.get(j);
					ListIterator<JSModul> moduleIterator = tList.listIterator();

					boolean bSet = true;
					JSModul tModul = null;

					// get all Modules in the Generatorarea and go through all of them
					while (moduleIterator.hasNext()) {
						tModul = moduleIterator.next();
						if ((tModul.m_x == modul.m_x) && (tModul.m_y == modul.m_y)) {
							bSet = false;
							break;
						}
					}
					if (bSet) {
						tList.add(modul);
					}
					// After a hit the scan skips the module's own width, converted from cm to
					// pixels.
					x += modul.m_length / m_factor;
				} else {
					x += 20 / m_factor * 15;
				}
			}
			y += 20 / m_factor * 15;
		}
		return tList;
	}

	/**
	 * zum überprüfen ob noch Module in der Liste sind
	 */
	public int getModulListSize() {
		return m_module.size();
	}

	/**
	 * ermittelt welches Modul an der angeklickten Stelle ist
	 */
	public int getModul(float m_x, float m_y) {

		//Zentrale Punkt-Transformation
		Point2D.Double pt = jsGraphics2D.transformPoint(m_x, m_y);

		//X-Offset bzw. Abstand vom erwünschten Bezugspunkt
		float xOffset = m_left;
		//Boden
		float bottom = m_height;

		//und die Abstandberechnung
		if ((jsGraphics2D != null) && (jsGraphics2D.getRect2D() != null)) {
			xOffset = (float) (jsGraphics2D.getRect2D().getMinX());
			bottom = (float) (jsGraphics2D.getRect2D().getMaxY());
		}

		double x = (pt.x - xOffset) * m_factor;
		// Screen y grows downward and module y grows upward, so y is measured up from the bottom
		// edge.
		double y = (bottom - pt.y) * m_factor;

		int mi = 0;

		//Liste mit Allen Modulen, rumwandern mit dem Iterator
		Iterator<JSModul> moduleIterator = m_module.iterator();
		JSModul modul;

		while (moduleIterator.hasNext()) {
			modul = moduleIterator.next();

			// Get an GeneralPath representing that module
			GeneralPath gp = new GeneralPath();

			gp.moveTo(modul.m_x, modul.m_y);
			gp.lineTo(modul.m_x + modul.m_length, modul.m_y);
			// In this method a module's rectangle runs downward from m_y by m_height.
			gp.lineTo(modul.m_x + modul.m_length, modul.m_y - modul.m_height);
			gp.lineTo(modul.m_x, modul.m_y - modul.m_height);

			// Create the new Area of the Poly
			Area area = new Area(gp);

			// Check if the selected point is inside the Area
			if (area.contains(x, y) == true) {

				modul.m_org_x = modul.m_x;
				modul.m_org_y = modul.m_y;

				return mi;
			}
			mi++;
		}
		return -1;
	}

	/**
	 * ermittelt die angeklickte Koordinate
	 */
	public int getCoord(float m_x, float m_y) {
		int i;

		// Default Coordinate Count
		if (m_roof_coordinate.size() <= 0) {
			return -1;
		}

		// Calculate the real coordinates
		float x = ((m_x - m_left) * m_factor) / 1;
		float y = ((m_height - m_y) * m_factor) / 1;

		// Cycle through the coordinates, to find out which coordinate has been chosen
		JSRoofCoordinate coord;

		for (i = 0; i < m_roof_coordinate.size(); i++) {
			// Get an Roof Coordinate
			coord = m_roof_coordinate.get(i);
			float scale = 10 * m_factor;

			// Get an GeneralPath representing that coordinate
			GeneralPath gp = new GeneralPath();

			gp.moveTo(coord.m_x - scale, coord.m_y - scale);
			gp.lineTo(coord.m_x + scale, coord.m_y - scale);
			gp.lineTo(coord.m_x + scale, coord.m_y + scale);
			gp.lineTo(coord.m_x - scale, coord.m_y + scale);

			// Create the new Area of the Poly
			Area area = new Area(gp);

			// Check if the selected point is inside the Area
			if (area.contains(x, y) == true) {
				return i;
			}

		}
		// Error or unkown index
		return -1;
	}

	/**
	 * ermittelt wie weit entfernt die Maus von einem Liniensegment ist
	 */
	public static double onLine(Point2D start, Point2D end, Point2D point, Point2D rv) {
		double U = (end.getX() - start.getX()) * (end.getX() - start.getX());
		U += (end.getY() - start.getY()) * (end.getY() - start.getY());
		if (U == 0.0) {
			rv.setLocation(start);
		} else {
			U = (((point.getX() - start.getX()) * (end.getX() - start.getX()))
					+ ((point.getY() - start.getY()) * (end.getY() - start.getY()))) / U;

			if (U <= 0.0) {
				rv.setLocation(start);
			} else if (U >= 1.0) {
				rv.setLocation(end);
			} else {
				rv.setLocation(start.getX() + (U * (end.getX() - start.getX())),
						start.getY() + (U * (end.getY() - start.getY())));
			}
		}
		return rv.distanceSq(point);
	}

	/**
	 * Returns the index of the roof corner nearest in x only; y is ignored. On ties the later
	 * index wins because of <=. Fewer than two corners give -1.
	 */
	public int getCoordRelativ(float m_x, float m_y) {
		int i, k;

		// Default Coordinate Count
		if (m_roof_coordinate.size() <= 1) {
			return -1;
		}

		// Calculate the real coordinates
		float x = ((m_x - m_left) * m_factor) / 1;

		float distance = 0.0f;
		k = 0;
		if (m_roof_coordinate.size() > 0) {
			distance = Math.abs(x - ((JSRoofCoordinate) m_roof_coordinate.get(0)).m_x);

			for (i = 1; i < m_roof_coordinate.size(); i++) {
				float tDistance = Math.abs(x - ((JSRoofCoordinate) m_roof_coordinate.get(i)).m_x);
				if (tDistance <= distance) {
					distance = tDistance;
					k = i;
				}
			}
		}
		return k;
	}

	/**
	 * Returns the index i of the polygon edge (corner i-1 to corner i) crossed by a small cross
	 * centred on the point, or -1. The index equals the corner count for the closing edge back to
	 * corner 0.
	 */
	public int getCoordRelativNew(float m_x, float m_y) {
		int i;

		// Default Coordinate Count
		if (m_roof_coordinate.size() <= 1) {
			return -1;
		}

		//Die Punktkoordinaten die geschlossen werden sollen...
		LinkedList<JSRoofCoordinate> tList = new LinkedList<JSRoofCoordinate>();

		for (i = 0; i < m_roof_coordinate.size(); i++) {
			tList.add((JSRoofCoordinate) m_roof_coordinate.get(i));
		}

		//das erste Element an das Ende hängen
		tList.add((JSRoofCoordinate) m_roof_coordinate.get(0));

		//ab dem zweiten Element prüfen, ob das Kreuz um den Punkt die Kante schneidet

		//Zentrale Punkt-Transformation
		Point2D pt = jsGraphics2D.transformPoint(m_x, m_y);

		// Calculate the real coordinates
		double x = ((pt.getX() - m_left) * m_factor) / 1;
		double y = ((m_height - pt.getY()) * m_factor) / 1;

		// Points below the bottom edge are held at y 0.
		if (y < 0.0) {
			// y darf nicht negativ sein
			y = 0.0;
		}

		// Each arm of the cross is 10*m_factor cm from the centre.
		double wert = 10 * m_factor;

		Line2D verL = new Line2D.Double(new Point2D.Double(x - wert, y), new Point2D.Double(x + wert, y));
		Line2D horL = new Line2D.Double(new Point2D.Double(x, y - wert), new Point2D.Double(x, y + wert));

		JSRoofCoordinate coord1, coord2;
		for (i = 1; i < tList.size(); i++) {
			coord1 = tList.get(i - 1);
			coord2 = tList.get(i);

			float fx1 = coord1.m_x;
			float fy1 = coord1.m_y;
			float fx2 = coord2.m_x;
			float fy2 = coord2.m_y;

			Line2D l = new Line2D.Double(new Point2D.Double(fx1, fy1), new Point2D.Double(fx2, fy2));
			if (verL.intersectsLine(l) == true) {
				return i;
			}
			if (horL.intersectsLine(l) == true) {
				return i;
			}
		}

		// Error or unkown index
		return -1;
	}

	/**
	 * zählt wie viele Module selektiert sind
	 */
	public int modul_selected() {
		// gibt die Anzahl der Selektierten Module zurück
		JSModul tModul;
		int nr = 0;
		Iterator<JSModul> moduleIterator = m_module.iterator();
		while (moduleIterator.hasNext()) {
			tModul = moduleIterator.next();
			if (tModul.m_selected == true) {
				nr++;
			}
		}
		return nr;
	}

	/**
	 * führt einen Schnelltest auf Kollision des angegebenen Moduls (Index) durch
	 */
	public boolean istModulInModul(int m_i) {
		//Testet über GeneralPath ob ein Modul ein anderes berührt
		//damit soll verhindert werden das ein Modul auf ein schon Gesetztes kommt
		setCursor(new Cursor(Cursor.WAIT_CURSOR));

		// bestimme Modulkoordinaten 
		JSModul modul1 = m_module.get(m_i);
		GeneralPath gp2 = new GeneralPath();
		gp2.moveTo(modul1.m_x, modul1.m_y);
		gp2.lineTo(modul1.m_x + modul1.m_length, modul1.m_y);
		gp2.lineTo(modul1.m_x + modul1.m_length, modul1.m_y + modul1.m_height);
		gp2.lineTo(modul1.m_x, modul1.m_y + modul1.m_height);

		int i = 0;
		Iterator<JSModul> moduleIterator = m_module.iterator();
		JSModul modul2;

		while (moduleIterator.hasNext()) {
			if (m_i != i++) {
				modul2 = moduleIterator.next();

				if (modul2.m_selected == false) {
					GeneralPath gp = new GeneralPath();

					gp.moveTo(modul2.m_x, modul2.m_y);
					gp.lineTo(modul2.m_x + modul2.m_length, modul2.m_y);
					gp.lineTo(modul2.m_x + modul2.m_length, modul2.m_y + modul2.m_height);
					gp.lineTo(modul2.m_x, modul2.m_y + modul2.m_height);

					Area a = new Area(gp);
					//Schneiden zwei Rechtecke, testen ob Gleiches mit der Fläche
					if (a.intersects(modul1.m_x, modul1.m_y, modul1.m_length, modul1.m_height) == true) {
						setCursor(new Cursor(Cursor.CROSSHAIR_CURSOR));
						return true;
					}
				}
			}
		}
		setCursor(new Cursor(Cursor.CROSSHAIR_CURSOR));
		return false;
	}

	/**
	 * führt einen Schnelltest auf Kollision des angegebenen Moduls durch
	 */
	//Überladene Methode zur Überprüfung zum überschneiden zweier Module
	public boolean istModulInModul(JSModul modul) {
		//Testet über GeneralPath ob ein Modul ein anderes berührt
		//damit soll verhindert werden das ein Modul auf ein schon Gesetztes kommt
		setCursor(new Cursor(Cursor.WAIT_CURSOR));

		// bestimme Modulkoordinaten 
		GeneralPath gp2 = new GeneralPath();
		gp2.moveTo(modul.m_x, modul.m_y);
		gp2.lineTo(modul.m_x + modul.m_length, modul.m_y);
		gp2.lineTo(modul.m_x + modul.m_length, modul.m_y - modul.m_height);
		gp2.lineTo(modul.m_x, modul.m_y - modul.m_height);

		//Create an Area
		Area a2 = new Area(gp2);

		JSModul modul1;

		Iterator<JSModul> moduleIterator = m_module.iterator();
		while (moduleIterator.hasNext()) {
			modul1 = moduleIterator.next();

			if (modul1.m_selected == false) {
				GeneralPath gp = new GeneralPath();

				gp.moveTo(modul1.m_x, modul1.m_y);
				gp.lineTo(modul1.m_x + modul1.m_length, modul1.m_y);
				gp.lineTo(modul1.m_x + modul1.m_length, modul1.m_y - modul1.m_height);
				gp.lineTo(modul1.m_x, modul1.m_y - modul1.m_height);

				Area a = new Area(gp);
				if (a.intersects(gp2.getBounds2D()) == true) {
					setCursor(new Cursor(Cursor.CROSSHAIR_CURSOR));
					return true;
				}

				Rectangle2D rect = gp.getBounds2D();
				if (a2.intersects(rect) == true) {
					setCursor(new Cursor(Cursor.CROSSHAIR_CURSOR));
					return true;
				}
			}
		}

		setCursor(new Cursor(Cursor.CROSSHAIR_CURSOR));
		return false;
	}

	/**
	 * Ermittelt die angeklickte Koordinate
	 */
	public int getCoordinate(int m_x, int m_y) {
		int i;
		JSRoofCoordinate coord;
		for (i = 0; i < m_roof_coordinate.size(); i++) {
			coord = m_roof_coordinate.get(i);
			if (coord.m_x >= m_x - 4) {
				if (coord.m_x <= m_x + 4) {
					if (coord.m_y >= m_y - 4) {
						if (coord.m_y <= m_y + 4) {
							return i;
						}
					}
				}
			}
		}
		return -1;
	}

	/**
	 * ermittelt das angeklickte Hindernis
	 */
	//Berechnung eines angeklickten Hindernis (Schornstein, Gaube und Fenster)
	//zurückgegeben wird der Index, falls kein Hindernis gefunden wurde -1
	public int getHinderniss(float m_x, float m_y) {
		GeneralPath gp;
		// The sums are divided as ints before widening, so a half pixel is dropped.
		float centerX = (m_length + m_left) / 2;
		float centerY = (m_height + m_top) / 2;

		//Zentrale Punkt-Transformation
		Point2D pt = jsGraphics2D.transformPoint(m_x, m_y);

		HindernaceData hinderData = null;
		Area a;

		for (int i = 0; i < m_hindernisse.size(); i++) {
			hinderData = m_hindernisse.get(i);
			gp = null;

			if ((hinderData.getIndex() == 0) || (hinderData.getIndex() == 5)) {
				//Fenster
				gp = ((HWindow) hinderData).getGeneralPath(m_jsolar3d, centerX, centerY,
						jsGraphics2D, m_left, m_height, m_factor);

				a = new Area(gp);
				if (a.contains(pt.getX(), pt.getY()) == true) {
					return i;
				}
			} else if ((hinderData.getIndex() == 1) || (hinderData.getIndex() == 4)) {
				gp = ((Schornstein) hinderData).getGeneralPath(m_jsolar3d, centerX, centerY,
						jsGraphics2D, m_left, m_height, m_factor);
				a = new Area(gp);
				if (a.contains(pt.getX(), pt.getY()) == true) {
					return i;
				}
			} else if (hinderData.getIndex() == 2) {
				//Welche Gaube
				gp = ((Dachgaube) hinderData).getGeneralPath(m_jsolar3d,
						centerX, centerY, jsGraphics2D, m_left, m_height, m_factor);

				a = new Area(gp);
				if (a.contains(pt.getX(), pt.getY()) == true) {
					return i;
				}
			} else if (hinderData.getIndex() == 3) {
				//Welche Gaube
				gp = ((Spitzgaube) hinderData).getGeneralPath(m_jsolar3d,
						centerX, centerY, jsGraphics2D, m_left, m_height, m_factor);

				a = new Area(gp);
				if (a.contains(pt.getX(), pt.getY()) == true) {
					return i;
				}
			} else {
				return -1;
			}

		}
		return -1;
	}

	/**
	 * entfernt das Modul vom uebergebenen Index aus der Liste
	 */
	@Override
	public void remove(int i) {
		if ((i < 0) || (i >= m_module.size())) {
			return; //Destroyed already or wrong index
		}

		m_modify = true;
		m_module.remove(i);

		if (currentSquareIndex == i) {
			currentSquareIndex = -1;
		}

		repaint();
		setInfo();
	}

	private void jbInit() throws Exception {
		m_jsolar3d.getDachDrehwinkel();
	}

	/**
	 * Setzt neue Faktoren, hier Breite wird angepasst
	 */
	public void gen_coord_1(float pWidth, float pLength, int top, int pGenFX, int pGenFY) {
		// Example: pWidth 1000 cm over 500 px gives m_factor 2, so a pLength of 600 cm becomes 300
		// px high.
		m_factor = pWidth / (m_length - m_left);
		m_height = (int) (pLength / m_factor) + m_top;
		m_top += (m_jsolar3d.getHeight() - m_height - pGenFX) / 2;
		m_height += (m_jsolar3d.getHeight() - m_height - pGenFX) / 2;

		int korrX = 0;
		// While the area is still too tall, the left edge is reset to 54, the width is cut by one
		// more pixel each pass, and the fit is redone until the height fits.
		while (m_height > (m_jsolar3d.getHeight() - pGenFX)) {
			korrX++;
			m_left = 54;
			m_top = top;
			m_length = m_jsolar3d.getSize().width - pGenFY - korrX;
			m_factor = pWidth / (m_length - m_left);
			m_height = m_top + (int) (pLength / m_factor);
			m_top += (m_jsolar3d.getHeight() - m_height - pGenFX) / 2;
			m_height += (m_jsolar3d.getHeight() - m_height - pGenFX) / 2;
		}
	}

	/**
	 * Wichtig für Konverierung 2D-3D dann wird hier die Y-Richtung angepasst
	 */
	public void gen_coord_2(float pWidth, float pLength, int top, int pGenFX, int pGenFY) {
		m_factor = pLength / (m_height - m_top);
		m_length = (int) (pWidth / m_factor + m_left);
		m_left += (m_jsolar3d.getSize().width - m_length - pGenFY) / 2;
		m_length += (m_jsolar3d.getSize().width - m_length - pGenFY) / 2;

		int korrY = 0;
		// While the area is still too wide, the height is cut by two more pixels each pass and the
		// fit is redone until the width fits.
		while (m_length > (m_jsolar3d.getSize().width - pGenFY)) {
			korrY += 2;
			m_left = 54;
			m_top = top;
			m_height = m_jsolar3d.getHeight() - pGenFX - korrY;
			m_factor = pLength / (m_height - m_top);
			m_length = m_left + (int) (pWidth / m_factor);
			m_left += (m_jsolar3d.getSize().width - m_length - pGenFY) / 2;
			m_length += (m_jsolar3d.getSize().width - m_length - pGenFY) / 2;
		}
	}
}
