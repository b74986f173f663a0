package com.telralix.commons.solarGeo3D.JSolarGeo3D;

import com.telralix.commons.solarGeo3D.Interface.ISolarGeo3D;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Area;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import javax.swing.JPanel;

public class JSGeneratorArea
		extends JPanel
		implements MouseListener, MouseMotionListener, KeyListener {
	private boolean m_modus_entfernen_bemassung = false;
	private int m_last_aktion = 0;

	private boolean mHasManualModules = false;
	private ISolarGeo3D.ModusGeneratorfeld m_bemassungstyp = ISolarGeo3D.ModusGeneratorfeld.NONE;
	private int m_linetyp = 0;

	private boolean m_modify = false;

	private JSModul m_jsModul = null;

	private JSGraphics2D jsGraphics2D;

	private LinkedList<JSRoofCoordinate> m_roof_coordinate = new LinkedList<JSRoofCoordinate>();
	private LinkedList<JSModul> m_module = new LinkedList<JSModul>();
	private List<List<JSModul>> mModuleGrid = new ArrayList<List<JSModul>>();

	public boolean m_grundriss_bearbeiten = false;

	private boolean m_module_gedragged = false;

	/** Umrechnungsfaktor von Bildschirm nach Weltkoordinaten in mm */
	private float m_factor = 1.0F;

	private float m_world_length = 1.0F;

	private int m_height = 1;
	private int m_length = 1;

	private int m_left = 1;
	private int m_top = 1;

	private float m_x_act = 1.0F;
	private float m_y_act = 1.0F;

	private float division_scale = 1000.0F;

	private JSolarGeo3D m_jsolar3d;

	private boolean m_modus_bemassen = false;
	private boolean m_module_verbinden = false;
	private JSPoint m_mass_1 = new JSPoint(-1.0F, -1.0F);
	private JSPoint m_mass_2 = new JSPoint(-1.0F, -1.0F);

	private JSPoint m_mass_move_1 = new JSPoint(-1.0F, -1.0F);

	private JSPoint m_mass_move_2 = new JSPoint(-1.0F, -1.0F);

	private JSPoint m_verbinden_1 = new JSPoint(-1.0F, -1.0F);
	private JSPoint m_verbinden_2 = new JSPoint(-1.0F, -1.0F);

	private boolean m_mass_verschieben = false;

	private boolean m_from_mouse_releasd = false;

	/**
	 * Two-click dimensioning. The first click stores the start point; the second click fixes the
	 * end point, locked to the start's y for horizontal or its x for vertical dimensioning, and
	 * starts moving the dimension line. -1 in m_mass_1 marks that no start point exists yet.
	 */
	private boolean modusBemassungEntfernen(MouseEvent event) {
		if ((this.m_modus_entfernen_bemassung)
				&& (event.getButton() == 1) && (this.m_modus_bemassen)) {
			Point2D.Double point = this.jsGraphics2D.transformPoint(
					event.getX(), event.getY());
			float x = (float) (point.x - this.m_left) * this.m_factor;
			float y = (float) (this.m_height - point.y) * this.m_factor;
			if (this.m_mass_1.get_x() != -1.0F) {
				if (this.m_bemassungstyp == ISolarGeo3D.ModusGeneratorfeld.HORIZONTAL_DIMENSIONING) {
					y = this.m_mass_1.get_y();
				} else if (this.m_bemassungstyp == ISolarGeo3D.ModusGeneratorfeld.VERTICAL_DIMENSIONING) {
					x = this.m_mass_1.get_x();
				}
				this.m_mass_2 = new JSPoint(x, y);

				this.m_mass_move_1 = new JSPoint(this.m_mass_1.get_x(),
						this.m_mass_1.get_y());
				this.m_mass_move_2 = new JSPoint(this.m_mass_2.get_x(),
						this.m_mass_2.get_y());
				this.m_mass_verschieben = true;

				repaint();
			} else {
				this.m_mass_1 = new JSPoint(x, y);
				this.m_mass_2 = new JSPoint(-1.0F, -1.0F);
			}
			this.m_modify = true;
			return true;
		}

		return false;
	}

	public void resetMarkedManualModule() {
		if (this.m_jsModul == null) {
			return;
		}

		this.m_jsModul.m_selected = false;
		this.m_jsModul = null;
		repaint();
	}

	public void insertModule(MouseEvent event) {
		if (this.m_jsModul != null) {
			int count = this.m_jsolar3d.modul_manuel_anzahl();
			if (count < 0) {
				resetMarkedManualModule();
				return;
			}
			this.mHasManualModules = true;

			this.m_last_aktion = this.m_jsolar3d.getEinfuegeArt();

			this.m_jsModul.m_selected = false;
			Point2D.Double point = this.jsGraphics2D.transformPoint(
					this.m_x_act, this.m_y_act);
			// Screen-to-world conversion: x from the left margin, y flipped because screen y grows
			// downward. With m_left 20, m_height 400, m_factor 10 and a point at (120, 300), the
			// result is (1000, 1000) mm.
			float x = (float) ((point.x - this.m_left) * this.m_factor);
			float y = (float) ((this.m_height - point.y) * this.m_factor);

			// When a drawing rectangle is set, its left and bottom edges replace m_left and
			// m_height as the origin.
			if ((this.jsGraphics2D != null)
					&& (this.jsGraphics2D.getRect2D() != null)) {
				x = (float) ((point.x - this.jsGraphics2D.getRect2D()
						.getMinX()) * this.m_factor);
				y = (float) ((this.jsGraphics2D.getRect2D().getMaxY() - point.y) * this.m_factor);
			}

			// A non-null snap position from autoPoint overrides the cursor position.
			Point2D autoPos = autoPoint(this.m_x_act, this.m_y_act,
					this.m_jsModul.m_is_quer);
			if (autoPos != null) {
				x = (float) autoPos.getX();
				y = (float) autoPos.getY();
			}
			this.m_jsModul.m_x = x;
			this.m_jsModul.m_y = y;
			// The module is placed only if it overlaps no existing module; otherwise nothing is
			// added, but the marked module is still released below.
			if (!istModulInModul(this.m_jsModul)) {
				this.m_jsModul.m_x = x;
				this.m_jsModul.m_y = y;
				this.m_jsModul.m_org_x = this.m_jsModul.m_x;
				this.m_jsModul.m_org_y = this.m_jsModul.m_y;

				// Inserting at the index returned for the same name keeps modules of one type
				// together in m_module; a negative index appends.
				int index = modulBereitsEingefuegt(this.m_jsModul.m_name);
				JSModul newModul = new JSModul(this.m_jsModul);
				newModul.m_bilddatei = this.m_jsModul.m_bilddatei;
				newModul.m_leerlauf_spannung = this.m_jsModul.m_leerlauf_spannung;
				if (index >= 0)
					this.m_module.add(index, newModul);
				else {
					this.m_module.add(newModul);
				}
				addManualModulesToGrid(newModul);

				point = this.jsGraphics2D.transformPoint(this.m_x_act,
						this.m_y_act);
				x = (float) ((point.x - this.m_left) * this.m_factor);
				y = (float) ((this.m_height - point.y) * this.m_factor);

				if ((this.jsGraphics2D != null)
						&& (this.jsGraphics2D.getRect2D() != null)) {
					x = (float) ((point.x - this.jsGraphics2D.getRect2D()
							.getMinX()) * this.m_factor);
					y = (float) ((this.jsGraphics2D.getRect2D().getMaxY() - point.y) * this.m_factor);
				}

				float moduleGap = this.m_jsolar3d
						.get_rand_abstand(ABSTAENDE_TYP.ModulAbstand);
				// count is the number of modules to insert; the first is already placed, so the
				// loop adds count - 1 more. A negative count cancels the insert.
				if (count > 1) {
					// place the further modules next to the previously inserted one
					for (int n = 1; n < count; n++) {
						JSModul nextModul = new JSModul(this.m_jsModul);
						// The reference point lies 1 mm left of and below the previous module's
						// corner so that nextmodulPoint does not treat that module's own edge as
						// occupied.
						float refX = this.m_jsModul.m_x - 1.0F;
						float refY = this.m_jsModul.m_y - 1.0F;

						// Default position is directly to the right of the previous module,
						// separated by the configured module gap; a result from nextmodulPoint
						// replaces it.
						nextModul.m_x = (this.m_jsModul.m_x
								+ this.m_jsModul.m_length + moduleGap);
						nextModul.m_y = this.m_jsModul.m_y;

						Point2D nextPos = nextmodulPoint(refX, refY, this.m_jsModul,
								nextModul.m_is_quer);
						if (nextPos != null) {
							float nextX = (float) nextPos.getX();
							float nextY = (float) nextPos.getY();
							nextModul.m_x = nextX;
							nextModul.m_y = nextY;
						}
						if (!istModulInModul(nextModul)) {
							// m_jsModul now points to the copy just placed, so each further module
							// is positioned relative to the previous one; a rejected position
							// leaves the reference unchanged and is retried with the same data.
							this.m_jsModul = new JSModul(nextModul);
							JSModul copy = new JSModul(nextModul);
							copy.m_bilddatei = nextModul.m_bilddatei;
							copy.m_leerlauf_spannung = nextModul.m_leerlauf_spannung;
							int nextIndex = modulBereitsEingefuegt(this.m_jsModul.m_name);
							if (nextIndex >= 0)
								this.m_module.add(nextIndex, copy);
							else {
								this.m_module.add(copy);
							}
							addManualModulesToGrid(copy);
						}
					}
				}
				// Runs after all copies are added and removes those that the placement rules do
				// not allow.
				del_not_allowed_module();
			}
			this.m_jsModul = null;
			this.m_modify = true;
			repaint();
		}
	}

	private void deleteModulesFromGrid(JSModul modul) {
		for (List<JSModul> row : this.mModuleGrid) {
			if (row.remove(modul)) {
				break;
			}
		}
	}

	/**
	 * Grid rows group modules whose y lies within an existing module's vertical range (m_y -
	 * m_height up to m_y), kept ordered by x. A module matching no row starts a new row at the
	 * end.
	 */
	private void addManualModulesToGrid(JSModul modul) {
		List<JSModul> newRow = new LinkedList<JSModul>();
		boolean inserted = false;
		// find the row whose height range contains the module and insert it ordered by x
		for (List<JSModul> row : this.mModuleGrid) {
			int index = 0;
			for (JSModul other : row) {
				// Checked first for each entry: a module at or right of the row's last entry is
				// appended instead of inserted.
				if ((modul.m_y >= other.m_y
						- other.m_height)
						&& (modul.m_y <= other.m_y)
						&& (modul.m_x >= row
								.get(row.size() - 1).m_x)) {
					inserted = row.add(modul);
					break;
				}
				if ((modul.m_y >= other.m_y
						- other.m_height)
						&& (modul.m_y <= other.m_y)
						&& (modul.m_x < other.m_x)) {
					row.add(index, modul);
					inserted = true;
					break;
				}
				index++;
			}

			if (inserted) {
				break;
			}
		}
		if (!inserted) {
			newRow.add(modul);
			this.mModuleGrid.add(newRow);
		}
	}

	/**
	 * Validates a finished drag of selected modules against the roof outline, the other modules
	 * and obstacles. On success the new positions become the original ones; otherwise every
	 * selected module is returned to its original position.
	 */
	private void reorgModule(MouseEvent event) {
		int selectedCount = moduleSelected();

		if ((this.m_module_gedragged) && (selectedCount > 0)) {
			mouseClicked(event);
			int allowed = 1;
			// Integer division happens before the float conversion, so the center is truncated to
			// whole pixels.
			float centerX = (this.m_length + this.m_left) / 2;
			float centerY = (this.m_height + this.m_top) / 2;
			float roofAngle = this.m_jsolar3d.getDachDrehwinkel();

			// outline of the roof, rotated back to the unrotated view
			GeneralPath path = new GeneralPath();

			// Needs at least one roof coordinate; an empty outline throws here.
			JSRoofCoordinate coordinate = this.m_roof_coordinate
					.get(0);

			// Roof corners are converted from world mm to screen and rotated by the negative roof
			// angle to match the unrotated module coordinates.
			Point2D point = this.jsGraphics2D.rotate_point2d(
					this.m_left + coordinate.m_x / this.m_factor,
					this.m_height - coordinate.m_y / this.m_factor, centerX,
					centerY, -roofAngle);
			path.moveTo((float) point.getX(),
					(float) point.getY());

			for (int n = 1; n < this.m_roof_coordinate.size(); n++) {
				coordinate = this.m_roof_coordinate
						.get(n);

				point = this.jsGraphics2D.rotate_point2d(this.m_left
						+ coordinate.m_x / this.m_factor, this.m_height
						- coordinate.m_y / this.m_factor, centerX, centerY, -roofAngle);
				path.lineTo((float) point.getX(),
						(float) point.getY());
			}

			// The first corner is appended again to close the outline.
			coordinate = this.m_roof_coordinate
					.get(0);
			point = this.jsGraphics2D.rotate_point2d(this.m_left
					+ coordinate.m_x / this.m_factor, this.m_height
					- coordinate.m_y / this.m_factor, centerX, centerY, -roofAngle);
			path.lineTo((float) point.getX(),
					(float) point.getY());

			Area area = new Area(path);

			for (JSModul modul : this.m_module) {
				if (modul.m_selected) {
					if (!isModulInCorrdinate(modul, area)) {
						allowed = 0;
						break;
					}
					// Overlap is only checked when some module is not selected; if all are
					// selected they move together and cannot collide with a fixed one.
					if ((this.m_module.size() > selectedCount) && (istModulInModul(modul)))
					{
						allowed = 0;
						break;
					}
					if (!modul_in_hindernace(modul)) {
						allowed = 0;
						break;
					}
				}
				// A pending module to insert that lies outside the roof is unmarked.
				if ((allowed == 0) || (this.m_jsModul == null)
						|| (isModulInCorrdinate(this.m_jsModul, area)))
					continue;
				this.m_jsModul.m_selected = false;
				this.m_jsModul = null;
				repaint();
			}

			if (allowed != 0) {
				for (int n = 0; n < this.m_module.size(); n++) {
					JSModul modul = this.m_module.get(n);
					modul.m_org_x = modul.m_x;
					modul.m_org_y = modul.m_y;
				}
			} else {
				for (int n = 0; n < this.m_module.size(); n++) {
					JSModul modul = this.m_module.get(n);
					if (modul.m_selected) {
						modul.m_x = modul.m_org_x;
						modul.m_y = modul.m_org_y;
					}
				}
			}

			this.m_modify = true;
			repaint();
		}

		this.m_module_gedragged = false;
	}

	@Override
	public void mouseReleased(MouseEvent event) {
		// 64: shift key held down
		if (event.getModifiersEx() == 64) {
			return;
		}
		// Set before any early return; it is cleared again only when the release reaches
		// insertModule at the end of this method.
		this.m_from_mouse_releasd = true;

		if (event.getButton() == 2) {
			return;
		}

		// Runs before any mode check, so a finished drag of selected modules is validated on every
		// release except middle-button and Shift-only ones.
		reorgModule(event);

		if (modusBemassungEinfuegen(event)) {
			return;
		}

		// Connection lines are only snapped while the roof is not rotated; with a rotation the
		// method also returns before the dimensioning handlers.
		if (this.m_jsolar3d.getDachDrehwinkel() == 0.0F) {
			mouseReleasedVerbinden(event);
		}

		if ((this.m_module_verbinden) && (event.getButton() == 1)
				&& (this.m_module_verbinden) && (this.m_verbinden_1.get_x() != -1.0F)) {
		}
		if (((event.getModifiersEx() != 64)
				&& (event.getModifiersEx() != 128) && (event
				.isPopupTrigger()))) {
			return;
		}
		if ((!this.m_modus_bemassen) && (this.m_grundriss_bearbeiten)
				&& (getCoord(event.getX(), event.getY()) >= 0))
			return;
		if (this.m_jsolar3d.getDachDrehwinkel() != 0.0F) {
			return;
		}

		if (modusBemassungEntfernen(event)) {
			return;
		}
		if (modusBemassung(event)) {
			return;
		}

		if ((event.getButton() == 1) && (this.m_module_verbinden)) {
			return;
		}

		// Module insertion goes through the external application rather than this panel's
		// insertModule directly.
		this.m_jsolar3d.getExternApplication().insertModule(event);

		this.m_from_mouse_releasd = false;
	}

	/**
	 * Snaps the end of a connection line to the module under the cursor: the right edge for line
	 * type 1, the lower edge for type 2. The snapped point becomes the new start point, and the
	 * end point is reset to -1.
	 */
	public void mouseReleasedVerbinden(MouseEvent event) {
		int modulIndex = getModul(event.getX(), event.getY());

		float roofAngle = this.m_jsolar3d.getDachDrehwinkel();

		float centerX = (this.m_length + this.m_left) / 2;
		float centerY = (this.m_height + this.m_top) / 2;

		Point2D point = this.jsGraphics2D.rotate_point2d(
				this.m_verbinden_1.get_x(), this.m_verbinden_1.get_y(), centerX, centerY,
				-1.0F * roofAngle);

		float startX = (float) point.getX();
		float startY = (float) point.getY();

		point = this.jsGraphics2D.rotate_point2d(
				this.m_verbinden_2.get_x(), this.m_verbinden_2.get_y(), centerX, centerY,
				-1.0F * roofAngle);

		float endX = (float) point.getX();
		float endY = (float) point.getY();

		if (modulIndex >= 0) {
			JSModul modul = this.m_module.get(modulIndex);
			if (this.m_linetyp == 1) {
				if (startX > endX) {
					endX = modul.m_x + modul.m_length;
					float shiftedStartX = startX - modul.m_length;
				} else {
					endX = modul.m_x;
				}
			} else if (this.m_linetyp == 2) {
				if (startY < endY) {
					endY = modul.m_y - modul.m_height;
					float shiftedStartY = startY - modul.m_height;
				} else {
					endY = modul.m_y;
				}
			}
		}
		// This second block overrides the direction-dependent result above, so the right or lower
		// edge is always used.
		if (modulIndex >= 0) {
			JSModul modul = this.m_module.get(modulIndex);
			if (this.m_linetyp == 1)
				endX = modul.m_x + modul.m_length;
			else if (this.m_linetyp == 2) {
				endY = modul.m_y - modul.m_height;
			}
		}
		this.m_verbinden_1 = new JSPoint(endX, endY);
		this.m_verbinden_2 = new JSPoint(-1.0F, -1.0F);

		this.m_modify = true;
		repaint();
	}

	public void inscribe_xaxis(Graphics graphics) {
		float angle = 0.0F;
		float originX = this.m_left;
		// Tick count is the number of whole scale steps, rounded up when the remainder is more
		// than half a step. For a 5300 mm length and a 1000 mm scale this gives 5.
		int tickCount = (int) (this.m_world_length / this.division_scale);
		if ((int) (this.m_world_length % this.division_scale) > this.division_scale / 2.0F) {
			tickCount++;
		}
		float tickBottom = this.m_height + 5;
		float tickTop = this.m_height - 5;

		if ((this.jsGraphics2D != null)
				&& (this.jsGraphics2D.getRect2D() != null)) {
			originX = (float) this.jsGraphics2D.getRect2D().getMinX();
			tickBottom = (float) this.jsGraphics2D.getRect2D().getMaxY() + 5.0F;
			tickTop = (float) this.jsGraphics2D.getRect2D().getMaxY() - 5.0F;

			tickCount = (int) (this.m_factor
					* this.jsGraphics2D.getRect2D().getWidth() / this.division_scale);
		}

		// scale step in metres
		float step = Math.round(this.division_scale / 1000.0D);
		if (step > 0.0F) {
			this.division_scale = (float) (step * 1000.0D);
		}

		tickCount = (int) (this.m_world_length / this.division_scale);
		if ((this.jsGraphics2D != null)
				&& (this.jsGraphics2D.getRect2D() != null)) {
			tickCount = (int) (this.m_factor
					* (this.jsGraphics2D.getRect2D().getMaxX() - this.jsGraphics2D
							.getRect2D().getMinX()) / this.division_scale);

			float width = (float) (this.jsGraphics2D.getRect2D().getMaxX() - (float) this.jsGraphics2D
					.getRect2D().getMinX());

			float remainder = (float) (this.m_factor * width / 1000.0D - tickCount * step);

			if (remainder > 0.5D * step) {
				tickCount++;
			}
		}

		NumberFormat format = new DecimalFormat("0.00");

		Font font = new Font("Helvetica", 0, 16);
		if (this.m_jsolar3d.getDachDrehwinkel() > 0.0F) {
			font = new Font("Helvetica", 1, 16);
		}

		// Converts the step in mm to pixels, rounded to whole pixels; rounding errors therefore
		// add up along the axis.
		float tickSpacing = Math.round(this.division_scale / this.m_factor);

		for (int n = 0; n < tickCount; n++) {
			String label = format.format(n * step);

			if (n < tickCount) {
				float centerX = (this.m_length + this.m_left) / 2;

				float centerY = (this.m_height + this.m_top) / 2;

				float tickStartY = tickTop;
				float tickEndY = tickBottom;

				Point2D point = this.jsGraphics2D.rotate_point2d(originX + n * tickSpacing,
						tickStartY, centerX, centerY, angle);
				float lineX1 = (float) point.getX();
				float lineY1 = (float) point.getY();

				point = this.jsGraphics2D.rotate_point2d(originX + n * tickSpacing,
						tickEndY, centerX, centerY, angle);
				float lineX2 = (float) point.getX();
				float lineY2 = (float) point.getY();

				this.jsGraphics2D.draw_line(Color.black, lineX1, lineY1, lineX2, lineY2, 0, null);

				float textX = originX + n * tickSpacing - 10.0F;
				float textY = this.m_height + 30;

				if ((this.jsGraphics2D != null)
						&& (this.jsGraphics2D.getRect2D() != null)) {
					textY = (float) this.jsGraphics2D.getRect2D().getMaxY() + 30.0F;
				}

				point = this.jsGraphics2D.rotate_point2d(textX, textY, centerX, centerY, angle);
				float textPosX = (float) point.getX();
				float textPosY = (float) point.getY();

				this.jsGraphics2D.draw_text2(Color.black, textPosX, textPosY, label, angle,
						font);
			}
		}

		// The final mark is labelled with the full length in metres rather than a multiple of the
		// step, so it can differ from the last tick.
		String label = format.format(this.m_world_length / 1000.0D);

		if ((this.jsGraphics2D != null)
				&& (this.jsGraphics2D.getRect2D() != null)) {
			float width = (float) (this.jsGraphics2D.getRect2D().getMaxX() - (float) this.jsGraphics2D
					.getRect2D().getMinX());
			label = format.format(this.m_factor * width / 1000.0D);
		}

		float centerX = (this.m_length + this.m_left) / 2;
		float centerY = (this.m_height + this.m_top) / 2;

		float tickStartY = tickTop;
		float tickEndY = tickBottom;

		Point2D point = this.jsGraphics2D.rotate_point2d(originX + tickCount * tickSpacing, tickStartY, centerX,
				centerY, angle);
		float lineX1 = (float) point.getX();
		float lineY1 = (float) point.getY();

		point = this.jsGraphics2D.rotate_point2d(originX + tickCount * tickSpacing, tickEndY, centerX, centerY,
				angle);
		float lineX2 = (float) point.getX();
		float lineY2 = (float) point.getY();

		this.jsGraphics2D.draw_line(Color.black, lineX1, lineY1, lineX2, lineY2, 0, null);

		float markTop = this.m_height - 10;
		float markBottom = this.m_height + 10;
		float markX1 = this.m_length;
		float markX2 = this.m_length;

		if ((this.jsGraphics2D != null)
				&& (this.jsGraphics2D.getRect2D() != null)) {
			markTop = (float) this.jsGraphics2D.getRect2D().getMaxY() - 10.0F;
			markBottom = (float) this.jsGraphics2D.getRect2D().getMaxY() + 10.0F;
			markX1 = (float) this.jsGraphics2D.getRect2D().getMaxX();
			markX2 = (float) this.jsGraphics2D.getRect2D().getMaxX();
		}

		point = this.jsGraphics2D.rotate_point2d(markX1, markTop, centerX, centerY, angle);
		float markLineX1 = (float) point.getX();
		float markLineY1 = (float) point.getY();

		point = this.jsGraphics2D.rotate_point2d(markX2, markBottom, centerX, centerY, angle);
		float markLineX2 = (float) point.getX();
		float markLineY2 = (float) point.getY();

		this.jsGraphics2D.draw_line(Color.black, markLineX1, markLineY1, markLineX2, markLineY2, 0, null);

		float textX = this.m_length - 10.0F;

		float textY = this.m_height + 30;
		if ((this.jsGraphics2D != null)
				&& (this.jsGraphics2D.getRect2D() != null)) {
			textY = (float) this.jsGraphics2D.getRect2D().getMaxY() + 30.0F;
			textX = (float) (this.jsGraphics2D.getRect2D().getMaxX() - 10.0D);
		}

		point = this.jsGraphics2D.rotate_point2d(textX, textY, centerX, centerY, angle);

		float textPosX = (float) point.getX();
		float textPosY = (float) point.getY();

		this.jsGraphics2D.draw_text2(Color.black, textPosX, textPosY, label, angle, font);
	}
}
